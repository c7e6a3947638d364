/*
 * Names the images loaded from config and kept in GameGraphics' imageHash.
 */
package com.drarario.graphics;

public enum GraphicImageTypes
{
    TILE,
    WALL,
    HERO1,
    HERO2,
    ANTAGONIST,
    GOAL,
    BASE1,
    BASE2
}
