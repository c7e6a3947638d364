/*
 * Draws one board square as an icon-only button that also owns the four wall images around it and
 * reports mouse presses to the game. GameGraphics sets position, size, number, row and column
 * through the setters, then calls initializeWalls, which reads those stored values. The walls are
 * drawn later by drawWalls onto the panel's Graphics rather than by the button itself. A press
 * sends tilePressed(tileNum) and then tilePressed(column, row), and hovering shows a yellow
 * border.
 */
package com.drarario.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

class TileGraphics extends JButton
{
    /**
     * Created only by initializeWalls; getWall and drawWalls expect it to have run.
     */
    private WallGraphics northWall;
    private WallGraphics southWall;
    private WallGraphics eastWall;
    private WallGraphics westWall;
    /**
     * Panel coordinates of the tile's top-left corner, stored apart from the Swing bounds and used
     * for wall placement.
     */
    private int x_pos;
    private int y_pos;
    /**
     * getHeight and getWidth below return these fields in place of the component's own size, so
     * they read 0 until the setters run.
     */
    private int height;
    private int width;
    private int tileNum = 0;
    private JPanel jPanel;
    private int row;
    private int column;
    private BoardGraphicsInf boardGraphicsInf;
    
    
    /**
     * Wraps the image in a new ImageIcon and sets it as the icon, or clears the icon for an image
     * that failed to load; the caller repaints.
     */
    public void changeGraphic(Image image)
    {
        setIcon(image == null ? null : new ImageIcon(image));
    }
    
    public TileGraphics(Image image, JPanel panel, BoardGraphicsInf boardGraphicsInf)
    {
        super(image == null ? null : new ImageIcon(image));
        this.boardGraphicsInf = boardGraphicsInf;
        this.jPanel = panel;
        
        initUI();
    }
    
    public void initializeWalls(BufferedImage image)
    {
        // The 5 px offsets put each wall across a tile edge. With x_pos = 10 and width 70, the
        // east wall sits at x = 75, the same x as the west wall of the next tile at x_pos = 80, so
        // neighbours share one wall position.
        northWall = new WallGraphics(image, getX_pos(), getY_pos() - 5, 10, 70);
        
        southWall = new WallGraphics(image, getX_pos(), getY_pos() + getHeight() - 5, 10, 70);
        
        westWall = new WallGraphics(image, getX_pos() - 5, getY_pos(), 70, 10);
        
        eastWall = new WallGraphics(image, getX_pos() + getWidth() - 5, getY_pos(), 70, 10);
    }
    
    /**
     * Draws each visible wall at its own stored position and size; the panel is passed as the
     * observer, so it is told when an image finishes loading.
     */
    public void drawWalls(Graphics g, ImageObserver observer)
    {
        if(northWall.isVisible())
        {
            g.drawImage(northWall.getImage(), northWall.getX_pos(), northWall.getY_pos(),
                        northWall.getWidth(), northWall.getHeight(), observer);
        }
        if(southWall.isVisible())
        {
            g.drawImage(southWall.getImage(), southWall.getX_pos(), southWall.getY_pos(),
                        southWall.getWidth(), southWall.getHeight(), observer);
        }
        if(westWall.isVisible())
        {
            g.drawImage(westWall.getImage(), westWall.getX_pos(), westWall.getY_pos(),
                        westWall.getWidth(), westWall.getHeight(), observer);
        }
        if(eastWall.isVisible())
        {
            g.drawImage(eastWall.getImage(), eastWall.getX_pos(), eastWall.getY_pos(),
                        eastWall.getWidth(), eastWall.getHeight(), observer);
        }
    }
    
    private void initUI()
    {
        addMouseListener(new MouseListener()
        {
            
            @Override
            public void mouseClicked(MouseEvent e)
            {
            
            }
            
            @Override
            public void mousePressed(MouseEvent e)
            {
                // Both forms are sent on every press, number first and then column and row, so the
                // receiver gets two calls per press.
                boardGraphicsInf.tilePressed(tileNum);
                boardGraphicsInf.tilePressed(column, row);
            }
            
            @Override
            public void mouseReleased(MouseEvent e)
            {
            
            }
            
            @Override
            public void mouseEntered(MouseEvent e)
            {
                // Hover highlight: a yellow line border is set on entry and hidden on exit by
                // turning border painting off.
                setBorderPainted(true);
                setBorder(BorderFactory.createLineBorder(Color.yellow));
            }
            
            @Override
            public void mouseExited(MouseEvent e)
            {
                setBorderPainted(false);
            }
        });
    }
    
    public int getTileNum()
    {
        return tileNum;
    }
    
    public void setTileNum(int tileNumber)
    {
        this.tileNum = tileNumber;
    }
    
    public void setX_pos(int x_pos)
    {
        this.x_pos = x_pos;
    }
    
    public void setY_pos(int y_pos)
    {
        this.y_pos = y_pos;
    }
    
    public int getX_pos()
    {
        return x_pos;
    }
    
    public int getY_pos()
    {
        return y_pos;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public void setWidth(int width)
    {
        this.width = width;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public int getRow()
    {
        return this.row;
    }
    
    public int getColumn()
    {
        return this.column;
    }
    
    public void setColumn(int column)
    {
        this.column = column;
    }
    
    public void setRow(int row)
    {
        this.row = row;
    }
    
    /**
     * Returns null only for a null direction, since all four enum values are matched.
     */
    public WallGraphics getWall(GraphicsWallDirections direction)
    {
        if(direction == GraphicsWallDirections.NORTH) return northWall;
        if(direction == GraphicsWallDirections.SOUTH) return southWall;
        if(direction == GraphicsWallDirections.EAST) return eastWall;
        if(direction == GraphicsWallDirections.WEST) return westWall;
        return null;
    }
    
    public WallGraphics getNorthWall()
    {
        return northWall;
    }
    
    public WallGraphics getSouthWall()
    {
        return southWall;
    }
    
    public WallGraphics getEastWall()
    {
        return eastWall;
    }
    
    public WallGraphics getWestWall()
    {
        return westWall;
    }
}
