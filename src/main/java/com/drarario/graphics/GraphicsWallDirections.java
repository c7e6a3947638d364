/*
 * Identifies which of a tile's four walls to show, hide or toggle.
 */
package com.drarario.graphics;

public enum GraphicsWallDirections
{
    NORTH,
    SOUTH,
    EAST,
    WEST;
    
    
}
