/*
 * Names each sound loaded from config and played through GameSound.
 */
package com.drarario.graphics;

public enum GraphicsSoundTypes
{
    DEFEAT,
    FOE_ATTACKS,
    FOE_MOVES,
    ILLEGAL_MOVE,
    ON,
    GOAL,
    WALL,
    PLAYER_MOVE,
    PLAYER_ONE,
    PLAYER_TWO,
    WINNER
}
