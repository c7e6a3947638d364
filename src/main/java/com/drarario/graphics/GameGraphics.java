/*
 * Builds an 800×600 Swing window for an 8×8 tile board, reading image paths, sound paths and which
 * controls to show from config.json in the working directory. The constructor loads settings and
 * images first, then adds buttons, tiles, the message area and sounds, and only then wraps the
 * panel in a frame, because each later step reads the flags and images the first step sets. Tiles
 * are stored twice, by number in tileHash and by column and row in tileArray, so callers can
 * address a tile either way and both reach the same TileGraphics. Clicks go back to the game
 * through the BoardGraphicsInf handed to buttons and tiles. The game drives the display through
 * the image, wall, text and sound methods, and the image and wall methods repaint.
 */
package com.drarario.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import javazoom.jl.decoder.JavaLayerException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class GameGraphics extends JPanel
{
    //attributes
    private JFrame jFrame;
    /**
     * Messages in arrival order, oldest first; addTextToInfoArea caps the list at eight and
     * reverses it for display.
     */
    private ArrayList<String> textList = null;
    private JTextArea textArea = null;
    /**
     * Indexed [column][row], so the first index is the x grid position, matching
     * tilePressed(column, row) sent by the tiles.
     */
    private TileGraphics[][] tileArray;
    /**
     * The same tiles keyed by number row * 8 + column, so tile 10 is column 2, row 1.
     */
    private HashMap<Integer, TileGraphics> tileHash;
    private HashMap<GraphicImageTypes, BufferedImage> imageHash;
    /**
     * Flags set from config; each stays false unless its key holds exactly the string "true".
     */
    private boolean startButton = false;
    private boolean resetButton = false;
    private boolean nextButton = false;
    private boolean infoArea = false;
    /**
     * Kept as fields as well as in imageHash because InitializeTiles reads them to build every
     * tile and its walls.
     */
    private BufferedImage tileImage = null;
    private BufferedImage wallImage = null;
    private GameSound gameSound = new GameSound();
    /**
     * Maps each sound type to the Integer returned by gameSound.addSound; playSound passes that
     * value back to gameSound.play.
     */
    private HashMap<GraphicsSoundTypes, Integer> soundHash;
    
    //public constructor
    public GameGraphics(BoardGraphicsInf boardGraphicsInf)
    {
        // Printed because config.json, and any relative paths inside it, are resolved against this
        // directory.
        System.out.println("\nProgram Launched from: " + System.getProperty("user.dir") + "\n");
        this.textList = new ArrayList<>();
        this.tileHash = new HashMap<>();
        this.imageHash = new HashMap<>();
        this.soundHash = new HashMap<>();
        JSONParser parser = new JSONParser();
        // If the file is missing or malformed, the stack trace is printed and jsonObj stays null,
        // so the initializers below run on a null jsonObj.
        JSONObject jsonObj = null;
        try(FileReader reader = new FileReader("config.json"))
        {
            jsonObj = (JSONObject)parser.parse(reader);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
        // A null layout keeps every button, tile and the text area at the exact bounds set on it.
        this.setLayout(null);
        int height = 600;
        // The width is 4:3 of the height, rounded: 600 * 4/3 + 0.5 = 800.5, which is cast to 800,
        // giving an 800×600 panel.
        this.setPreferredSize(new Dimension((int)(height * (4f / 3f) + 0.5f), height));
        this.setBackground(Color.BLACK);
        // Must run first, because the button, tile and text-area steps read the flags and the
        // tileImage and wallImage it sets.
        InitializeGraphics(jsonObj);
        InitializeButtons(boardGraphicsInf);
        InitializeTiles(boardGraphicsInf);
        InitializeTextArea();
        InitializeSound(jsonObj);
        
        // The frame is built after all children are added, so pack sizes it from the 800×600
        // preferred size; closing it ends the program.
        jFrame = new JFrame();
        jFrame.add(this);
        jFrame.setResizable(false);
        jFrame.pack();
        jFrame.setTitle("Game Board");
        jFrame.setLocationRelativeTo(null);
        jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jFrame.setVisible(true);
        this.repaint();
    }
    
    //public method
    public void playSound(GraphicsSoundTypes graphicsSoundType)
    {
        try
        {
            // Looks up the value saved by InitializeSound for this type; a JavaLayerException
            // thrown by play is printed, not passed on.
            gameSound.play(soundHash.get(graphicsSoundType));
        }
        catch(JavaLayerException e)
        {
            e.printStackTrace();
        }
    }
    
    //main class methods
    public void close()
    {
        // Releases the frame created in the constructor, which holds this panel.
        jFrame.dispose();
    }
    
    /**
     * tileNumber must be 0 to 63 (row * 8 + column), because other numbers have no tileHash entry.
     * The shared image from imageHash is reused, not reloaded.
     */
    public void changeTileImage(int tileNumber, GraphicImageTypes imageName)
    {
        TileGraphics tile = tileHash.get(tileNumber);
        tile.changeGraphic(imageHash.get(imageName));
        this.repaint();
    }
    
    /**
     * x is the column and y the row, each 0 to 7, following tileArray's [column][row] order.
     */
    public void changeTileImage(int x, int y, GraphicImageTypes imageName)
    {
        TileGraphics tile = tileArray[x][y];
        tile.changeGraphic(imageHash.get(imageName));
        this.repaint();
    }
    
    /**
     * Walls are not components; only their visible flag changes, and the repaint lets
     * paintComponent redraw them.
     */
    public void wallGraphicSetVisible(int x, int y, GraphicsWallDirections direction, boolean visible)
    {
        TileGraphics tile = tileArray[x][y];
        tile.getWall(direction).setVisible(visible);
        this.repaint();
    }
    
    public void wallGraphicSetVisible(int tileNumber, GraphicsWallDirections direction, boolean visible)
    {
        TileGraphics tile = tileHash.get(tileNumber);
        tile.getWall(direction).setVisible(visible);
        this.repaint();
    }
    
    /**
     * Flips the current visibility, so two calls restore the original state.
     */
    public void toggleWallGraphic(int tileNumber, GraphicsWallDirections direction)
    {
        TileGraphics tile = tileHash.get(tileNumber);
        tile.getWall(direction).setVisible(!tile.getWall(direction).isVisible());
        this.repaint();
    }
    
    public void toggleWallGraphic(int x, int y, GraphicsWallDirections direction)
    {
        TileGraphics tile = tileArray[x][y];
        tile.getWall(direction).setVisible(!tile.getWall(direction).isVisible());
        this.repaint();
    }
    
    //keeps the last 8 messages, newest shown first
    public void addTextToInfoArea(String text)
    {
        this.textList.add(text);
        // Removing index 0 drops the oldest message, so the list never holds more than eight.
        if(textList.size() > 8)
        {
            this.textList.remove(0);
        }
        // Each message is prepended, which reverses the order: for a, b, c the text becomes
        // "c\nb\na\n".
        String str = "";
        for(int i = 0; i < textList.size(); i++)
        {
            str = textList.get(i) + "\n" + str;
        }
        // This works even when the info area is hidden, because InitializeTextArea always creates
        // textArea.
        textArea.setText(str);
    }
    
    @Override
    public void paintComponent(Graphics g)
    {
        // super fills the black background first, and the walls are then drawn straight onto the
        // panel's Graphics.
        super.paintComponent(g);
        drawWalls(g);
    }
    
    private void drawWalls(Graphics g)
    {
        // Visits all 64 tiles row by row; each tile draws only the walls marked visible.
        for(int j = 0; j < 8; j++)
        {
            for(int i = 0; i < 8; i++)
            {
                TileGraphics tile = tileArray[i][j];
                tile.drawWalls(g, this);
            }
        }
    }
    
    //Initializations
    private void InitializeGraphics(JSONObject jsonObj)
    {
        BufferedImage hero1Image = null;
        BufferedImage hero2Image = null;
        BufferedImage antagonistImage = null;
        BufferedImage goalImage = null;
        BufferedImage base1Image = null;
        BufferedImage base2Image = null;
        try
        {
            // Each value is cast to String, so a missing key gives null, which leaves its flag
            // false. A failure further on stops loading, and the later images stay null.
            String start = (String)jsonObj.get("StartButton");
            String reset = (String)jsonObj.get("ResetButton");
            String next = (String)jsonObj.get("NextButton");
            String info = (String)jsonObj.get("InfoArea");
            this.infoArea = "true".equals(info);
            this.startButton = "true".equals(start);
            this.resetButton = "true".equals(reset);
            this.nextButton = "true".equals(next);
            String imagePath = (String)jsonObj.get("ImagePath");
            // Image file names are appended directly to ImagePath, so the path must end with its
            // own separator.
            Map map = (Map)jsonObj.get("Images");
            this.tileImage = ImageIO.read(new File(imagePath + (String)map.get("TILE")));
            this.wallImage = ImageIO.read(new File(imagePath + (String)map.get("WALL")));
            hero1Image = ImageIO.read(new File(imagePath + (String)map.get("HERO1")));
            hero2Image = ImageIO.read(new File(imagePath + (String)map.get("HERO2")));
            antagonistImage = ImageIO.read(new File(imagePath + (String)map.get("ANTAGONIST")));
            goalImage = ImageIO.read(new File(imagePath + (String)map.get("GOAL")));
            base1Image = ImageIO.read(new File(imagePath + (String)map.get("BASE1")));
            base2Image = ImageIO.read(new File(imagePath + (String)map.get("BASE2")));
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // All eight keys are always put, even after a failure, so imageHash.get never misses a
        // type but may return null.
        imageHash.put(GraphicImageTypes.TILE, tileImage);
        imageHash.put(GraphicImageTypes.WALL, wallImage);
        imageHash.put(GraphicImageTypes.HERO1, hero1Image);
        imageHash.put(GraphicImageTypes.HERO2, hero2Image);
        imageHash.put(GraphicImageTypes.ANTAGONIST, antagonistImage);
        imageHash.put(GraphicImageTypes.GOAL, goalImage);
        imageHash.put(GraphicImageTypes.BASE1, base1Image);
        imageHash.put(GraphicImageTypes.BASE2, base2Image);
    }
    
    private void InitializeButtons(BoardGraphicsInf boardGraphicsInf)
    {
        // The buttons share x = 630 and size 90. Their y values are 90 + 50, 90 + 140 and 90 +
        // 230, which give 140, 230 and 320, so they stack with no gap.
        int buttonSize = 90;
        int buttonX = 630;
        if(startButton)
        {
            GraphicsButton startBtn = new GraphicsButton(boardGraphicsInf, GraphicsClickTypes.START);
            startBtn.setText("Start");
            
            Dimension size1 = new Dimension(buttonSize, buttonSize);
            startBtn.setPreferredSize(size1);
            startBtn.setBounds(buttonX, buttonSize + 50, size1.width, size1.height);
            
            add(startBtn);
        }
        
        if(resetButton)
        {
            GraphicsButton resetBtn = new GraphicsButton(boardGraphicsInf, GraphicsClickTypes.RESET);
            resetBtn.setText("Reset");
            Dimension size1 = new Dimension(buttonSize, buttonSize);
            resetBtn.setPreferredSize(size1);
            resetBtn.setBounds(buttonX, buttonSize + 140, size1.width, size1.height);
            
            add(resetBtn);
        }
        
        if(nextButton)
        {
            GraphicsButton nextBtn = new GraphicsButton(boardGraphicsInf, GraphicsClickTypes.NEXT);
            nextBtn.setText("Next Turn");
            Dimension size1 = new Dimension(buttonSize, buttonSize);
            nextBtn.setPreferredSize(size1);
            nextBtn.setBounds(buttonX, buttonSize + 230, size1.width, size1.height);
            
            add(nextBtn);
        }
    }
    
    private void InitializeTiles(BoardGraphicsInf boardGraphicsInf)
    {
        // The outer loop is row j and the inner loop is column i, so ind = j * 8 + i, and tile 10
        // lands at column 2, row 1.
        tileArray = new TileGraphics[8][8];
        int ind = 0;
        for(int j = 0; j < 8; j++)
        {
            for(int i = 0; i < 8; i++)
            {
                TileGraphics tile = new TileGraphics(tileImage, this, boardGraphicsInf);
                tile.setTileNum(ind);
                Dimension size = new Dimension(70, 70);
                tile.setPreferredSize(size);
                // Tiles are 70 px with a 10 px margin, so column i spans x = 10 + 70i to 80 + 70i.
                // The grid covers 10 to 570 on both axes, left of the buttons at 630.
                int x = 10 + 70 * i;
                int y = 10 + 70 * j;
                // Position and size must be set before initializeWalls, which places the walls
                // from these stored values.
                tile.setX_pos(x);
                tile.setY_pos(y);
                tile.setHeight(size.height);
                tile.setWidth(size.width);
                // The button draws only its icon, with no border or background; TileGraphics turns
                // the border on while the mouse is over the tile.
                tile.setBorderPainted(false);
                tile.setBounds(x, y, size.width, size.height);
                tile.setContentAreaFilled(false);
                
                tile.initializeWalls(wallImage);
                tile.setRow(j);
                tile.setColumn(i);
                
                add(tile);
                tileHash.put(ind, tile);
                tileArray[i][j] = tile;
                ind++;
            }
        }
    }
    
    private void InitializeTextArea()
    {
        // textArea is always created but only added to the panel when InfoArea is "true".
        textArea = new JTextArea();
        Dimension size1 = new Dimension(150, 130);
        textArea.setPreferredSize(size1);
        // Placed at 600,430 with size 150×130, below the buttons, ending at 750,560.
        textArea.setBounds(600, 430, size1.width, size1.height);
        textArea.setBackground(Color.lightGray);
        textArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.gray));
        textArea.setForeground(Color.black);
        textArea.setEditable(false);
        if(infoArea)
        {
            add(textArea);
        }
    }
    
    private void InitializeSound(JSONObject jsonObj)
    {
        // With no config there is nothing to load, and soundHash stays empty.
        if(jsonObj == null)
        {
            return;
        }
        // Sound names are joined to SoundPath with no separator added, in the same way as images.
        String soundPath = (String)jsonObj.get("SoundPath");
        Map map = (Map)jsonObj.get("Sounds");
    
        // All eleven streams are opened before any is registered, so one missing file leaves
        // soundHash with no entries at all.
        try
        {
            FileInputStream defeatStream = new FileInputStream(new File(soundPath + (String)map.get("DEFEAT")));
            FileInputStream foeAttacksStream = new FileInputStream(new File(soundPath + (String)map.get("FOE_ATTACKS")));
            FileInputStream foeMovesStream = new FileInputStream(new File(soundPath + (String)map.get("FOE_MOVES")));
            FileInputStream illegalMoveStream = new FileInputStream(new File(soundPath + (String)map.get("ILLEGAL_MOVE")));
            FileInputStream onStream = new FileInputStream(new File(soundPath + (String)map.get("ON")));
            FileInputStream goalStream = new FileInputStream(new File(soundPath + (String)map.get("GOAL")));
            FileInputStream wallStream = new FileInputStream(new File(soundPath + (String)map.get("WALL")));
            FileInputStream playerMoveStream = new FileInputStream(new File(soundPath + (String)map.get("PLAYER_MOVE")));
            FileInputStream playerOneStream = new FileInputStream(new File(soundPath + (String)map.get("PLAYER_ONE")));
            FileInputStream playerTwoStream = new FileInputStream(new File(soundPath + (String)map.get("PLAYER_TWO")));
            FileInputStream winnerStream = new FileInputStream(new File(soundPath + (String)map.get("WINNER")));
            soundHash.put(GraphicsSoundTypes.DEFEAT, gameSound.addSound(defeatStream));
            soundHash.put(GraphicsSoundTypes.FOE_ATTACKS, gameSound.addSound(foeAttacksStream));
            soundHash.put(GraphicsSoundTypes.FOE_MOVES, gameSound.addSound(foeMovesStream));
            soundHash.put(GraphicsSoundTypes.ILLEGAL_MOVE, gameSound.addSound(illegalMoveStream));
            soundHash.put(GraphicsSoundTypes.ON, gameSound.addSound(onStream));
            soundHash.put(GraphicsSoundTypes.GOAL, gameSound.addSound(goalStream));
            soundHash.put(GraphicsSoundTypes.WALL, gameSound.addSound(wallStream));
            soundHash.put(GraphicsSoundTypes.PLAYER_MOVE, gameSound.addSound(playerMoveStream));
            soundHash.put(GraphicsSoundTypes.PLAYER_ONE, gameSound.addSound(playerOneStream));
            soundHash.put(GraphicsSoundTypes.PLAYER_TWO, gameSound.addSound(playerTwoStream));
            soundHash.put(GraphicsSoundTypes.WINNER, gameSound.addSound(winnerStream));
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }
}
