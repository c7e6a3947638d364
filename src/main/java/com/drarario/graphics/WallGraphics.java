/*
 * One wall bar beside a tile: its image and the panel rectangle it is drawn into. TileGraphics
 * places four of them across its edges; a wall starts hidden until the game shows it.
 */
package com.drarario.graphics;

import java.awt.image.BufferedImage;

class WallGraphics
{
    private BufferedImage image;
    private int x_pos;
    private int y_pos;
    private int height;
    private int width;
    private boolean visible = false;
    
    public WallGraphics(BufferedImage image, int x_pos, int y_pos, int height, int width)
    {
        this.image = image;
        this.x_pos = x_pos;
        this.y_pos = y_pos;
        this.height = height;
        this.width = width;
    }
    
    public BufferedImage getImage()
    {
        return image;
    }
    
    public int getX_pos()
    {
        return x_pos;
    }
    
    public int getY_pos()
    {
        return y_pos;
    }
    
    public int getHeight()
    {
        return height;
    }
    
    public int getWidth()
    {
        return width;
    }
    
    public boolean isVisible()
    {
        return visible;
    }
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
}
