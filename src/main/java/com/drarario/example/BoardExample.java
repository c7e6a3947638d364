/*
 * A short example that does a game's part and no more, so that every board job can be tried by
 * hand: a tile press shows that tile's next image, writes a message, plays a sound and toggles the
 * tile's north wall; Start, Reset and Next each write a message and play a sound, and Reset clears
 * the board. No game rules.
 */
package com.drarario.example;

import javax.swing.SwingUtilities;

import com.drarario.graphics.BoardGraphicsInf;
import com.drarario.graphics.GameGraphics;
import com.drarario.graphics.GraphicImageTypes;
import com.drarario.graphics.GraphicsClickTypes;
import com.drarario.graphics.GraphicsSoundTypes;
import com.drarario.graphics.GraphicsWallDirections;

public class BoardExample implements BoardGraphicsInf
{
    private GameGraphics gameGraphics;
    /**
     * The GraphicImageTypes ordinal each tile shows, by tile number.
     */
    private int[] tileImages = new int[64];
    
    public static void main(String[] args)
    {
        SwingUtilities.invokeLater(BoardExample::new);
    }
    
    public BoardExample()
    {
        gameGraphics = new GameGraphics(this);
    }
    
    @Override
    public void tilePressed(int tileNumber)
    {
        GraphicImageTypes[] images = GraphicImageTypes.values();
        tileImages[tileNumber] = (tileImages[tileNumber] + 1) % images.length;
        gameGraphics.changeTileImage(tileNumber, images[tileImages[tileNumber]]);
        gameGraphics.addTextToInfoArea("Tile " + tileNumber + ": " + images[tileImages[tileNumber]]);
        gameGraphics.playSound(GraphicsSoundTypes.PLAYER_MOVE);
    }
    
    @Override
    public void tilePressed(int x, int y)
    {
        gameGraphics.toggleWallGraphic(x, y, GraphicsWallDirections.NORTH);
    }
    
    @Override
    public void buttonPressed(GraphicsClickTypes clickType)
    {
        gameGraphics.addTextToInfoArea(clickType + " pressed");
        if(clickType == GraphicsClickTypes.START)
        {
            gameGraphics.playSound(GraphicsSoundTypes.ON);
        }
        else if(clickType == GraphicsClickTypes.NEXT)
        {
            gameGraphics.playSound(GraphicsSoundTypes.PLAYER_ONE);
        }
        else
        {
            for(int x = 0; x < 8; x++)
            {
                for(int y = 0; y < 8; y++)
                {
                    gameGraphics.changeTileImage(x, y, GraphicImageTypes.TILE);
                }
            }
            for(int tileNumber = 0; tileNumber < 64; tileNumber++)
            {
                tileImages[tileNumber] = 0;
                for(GraphicsWallDirections direction : GraphicsWallDirections.values())
                {
                    gameGraphics.wallGraphicSetVisible(tileNumber, direction, false);
                }
            }
            gameGraphics.playSound(GraphicsSoundTypes.DEFEAT);
        }
    }
}
