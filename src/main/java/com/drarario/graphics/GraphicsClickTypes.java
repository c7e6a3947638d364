/*
 * Identifies which of the Start, Reset or Next buttons was pressed.
 */
package com.drarario.graphics;

public enum GraphicsClickTypes
{
    START,
    RESET,
    NEXT
}
