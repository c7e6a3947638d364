/*
 * Receives board clicks from the graphics: a tile by number or by column and row, or a control
 * button by its type.
 */
package com.drarario.graphics;

public interface BoardGraphicsInf
{
    void tilePressed(int tileNumber);
    
    void tilePressed(int x, int y);
    
    void buttonPressed(GraphicsClickTypes clickType);
}
