/*
 * A Start, Reset or Next button: pressing it sends buttonPressed with its type to the game.
 */
package com.drarario.graphics;

import javax.swing.JButton;

class GraphicsButton extends JButton
{
    public GraphicsButton(BoardGraphicsInf boardGraphicsInf, GraphicsClickTypes clickType)
    {
        addActionListener(e -> boardGraphicsInf.buttonPressed(clickType));
    }
}
