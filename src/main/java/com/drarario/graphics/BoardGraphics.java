/*
 * Builds a Swing panel with an 8x8 grid of tile buttons, wall graphics, optional Start, Reset and
 * Next buttons, and an optional message area. The button and message-area settings and the image
 * files come from config.json when the panel is constructed. The same tile objects can be reached
 * by a running tile number through a map or by [column][row] through an array. Public methods swap
 * a tile's image by name or show, hide or toggle one of its walls, then repaint. paintComponent
 * then has each tile draw its walls.
 */
package com.drarario.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class BoardGraphics extends JPanel {
	
	
	/**
	 * Holds at most eight messages, with the oldest at index 0.
	 */
	private ArrayList<String> textList = null;
	private JTextArea textArea = null;
	/**
	 * Indexed [column][row]: the constructor stores tileArray[i][j] with i as the column and j as
	 * the row.
	 */
	private TileGraphics tileArray[][];
	/**
	 * Tile numbers run 0 to 63, row by row, so row j, column i gets 8*j + i; tile 10 is column 2,
	 * row 1.
	 */
	private HashMap<Integer, TileGraphics> tileHash;
	/**
	 * Keys are the eight names stored in the constructor; any other name looks up null.
	 */
	private HashMap<String, BufferedImage> imageHash;
	private boolean startButton = false;
	private boolean resetButton = false;
	private boolean nextButton = false;
	private boolean infoArea = false;
	
	/**
	 * A tileNumber outside 0..63 finds no tile, so the call on tile throws NullPointerException.
	 */
	public void changeTileImage(int tileNumber, String imageName) {
		TileGraphics tile = tileHash.get(tileNumber);
		tile.changeGraphic(imageHash.get(imageName));
		repaint();
	}
	
	/**
	 * col and row must each be 0..7, or the array access throws.
	 */
	public void changeTileImage(int col, int row, String imageName) {
		TileGraphics tile = tileArray[col][row];
		tile.changeGraphic(imageHash.get(imageName));
		repaint();
	}
	
	public void wallGraphicSetVisible(int col, int row, GraphicsWallDirections direction, boolean b) {
		TileGraphics tile = tileArray[col][row];
		tile.getWall(direction).setVisible(b);
		repaint();
	}
	
	public void wallGraphicSetVisible(int tileNumber, GraphicsWallDirections direction, boolean b) {
		TileGraphics tile = tileHash.get(tileNumber);
		tile.getWall(direction).setVisible(b);
		repaint();
	}

	public void toggleWallGraphic(int tileNumber, GraphicsWallDirections direction) {
		TileGraphics tile = tileHash.get(tileNumber);
		// Reads the wall's current visibility and sets the opposite.
		tile.getWall(direction).setVisible(!tile.getWall(direction).isVisible());
		repaint();
	}
	
	public void toggleWallGraphic(int col, int row, GraphicsWallDirections direction) {
		TileGraphics tile = tileArray[col][row];
		tile.getWall(direction).setVisible(!tile.getWall(direction).isVisible());
		repaint();
	}
	
	public BoardGraphics(BoardGraphicsInf boardGraphicsInf) {
		
		// config.json is opened relative to this working directory, so printing it shows where the
		// file is expected.
		System.out.println("\nProgram Launched from: " + System.getProperty("user.dir") + "\n");
		
		textList = new ArrayList<String>();
		tileHash = new HashMap<Integer, TileGraphics>();
		imageHash = new HashMap<String, BufferedImage>();
		BufferedImage tileImage = null;
		BufferedImage wallImage = null;
		BufferedImage hero1Image = null;
		BufferedImage hero2Image = null;
		BufferedImage antagonistImage = null;
		BufferedImage goalImage = null;
		BufferedImage start1Image = null;
		BufferedImage start2Image = null;
		
		// GET CONFIGS
		try (FileReader reader = new FileReader("config.json")) {
			
			JSONParser parser = new JSONParser();
			JSONObject jsonObj = (JSONObject)parser.parse(reader);
			 
			String start = (String)jsonObj.get("StartButton");
			String reset = (String)jsonObj.get("ResetButton");
			String next = (String)jsonObj.get("NextButton");
			String info = (String)jsonObj.get("InfoArea");
			// Only the exact string "true" turns a feature on; a missing key leaves it off.
			infoArea = "true".equals(info);
			startButton = "true".equals(start);
			resetButton = "true".equals(reset);
			nextButton = "true".equals(next);
			// The file name is appended to ImagePath with no separator added, so for example
			// "img/" + "tile.png" needs the trailing slash in ImagePath.
			String path = (String) jsonObj.get("ImagePath");
			Map map = (Map)jsonObj.get("Images");
			
			tileImage = ImageIO.read(new File(path + (String)(map.get("TILE"))));
			wallImage = ImageIO.read(new File(path + (String)(map.get("WALL"))));
			hero1Image = ImageIO.read(new File(path + (String)(map.get("HERO1"))));
			hero2Image = ImageIO.read(new File(path + (String)(map.get("HERO2"))));
			antagonistImage = ImageIO.read(new File(path + (String)(map.get("ANTAGONIST"))));
			goalImage = ImageIO.read(new File(path + (String)(map.get("GOAL"))));
			start1Image = ImageIO.read(new File(path + (String)(map.get("START1"))));
			start2Image = ImageIO.read(new File(path + (String)(map.get("START2"))));
			
		} 
		catch (IOException e) {
			// Failures are only printed and construction continues. Flags not yet set stay false
			// and images not yet read stay null.
			e.printStackTrace();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		
		// STORE IMAGES BY NAME
		imageHash.put("TILE", tileImage);
		// These keys match the keys read from the Images object, so callers of changeTileImage use
		// the same names as the config.
		imageHash.put("WALL", wallImage);
		imageHash.put("HERO1", hero1Image);
		imageHash.put("HERO2", hero2Image);
		imageHash.put("ANTAGONIST", antagonistImage);
		imageHash.put("GOAL", goalImage);
		imageHash.put("START1", start1Image);
		imageHash.put("START2", start2Image);
		
		// With no layout manager, each child shows only where setBounds places it; a preferred
		// size alone does not position it.
		setLayout(null);
		
		int buttonSize = 90;
		int buttonX = 630;
		
		// ADD BUTTONS
		
		if(startButton) {
			GraphicsButton startBtn = new GraphicsButton(boardGraphicsInf,GraphicsClickTypes.START);
			startBtn.setText("Start");
			final Dimension size1 = new Dimension(buttonSize, buttonSize);
			startBtn.setPreferredSize(size1);
			// Buttons stack at x=630 with tops at y=140, 230 and 320. The 90-pixel step equals the
			// button height, so they touch.
			startBtn.setBounds(buttonX, buttonSize + 50, size1.width, size1.height);
			add(startBtn);
		}
		if(resetButton) {
			GraphicsButton resetBtn = new GraphicsButton(boardGraphicsInf,GraphicsClickTypes.RESET);
			resetBtn.setText("Reset");
			final Dimension size1 = new Dimension(buttonSize, buttonSize);
			resetBtn.setPreferredSize(size1);
			resetBtn.setBounds(buttonX, buttonSize + 140, size1.width, size1.height);
			add(resetBtn);
		}
		if(nextButton) {
			GraphicsButton nextBtn = new GraphicsButton(boardGraphicsInf,GraphicsClickTypes.NEXT);
			nextBtn.setText("Next Turn");
			final Dimension size1 = new Dimension(buttonSize, buttonSize);
			nextBtn.setPreferredSize(size1);
			nextBtn.setBounds(buttonX, buttonSize + 230, size1.width, size1.height);
			add(nextBtn);
		}
		
		// DETERMINE DISPLAY SIZE
		int height = 600;
		// 600 * 1.3333333333 + 0.5 is about 800.5, which truncates to 800, so the preferred size
		// is 800x600.
		int width = (int) ((height * 1.3333333333f) + 0.5f);
		setPreferredSize(new Dimension(width, height));
		
		// CREATE TILE OBJECTS
		tileArray = new TileGraphics[8][8];
		int ind = 0;
		// The outer loop walks rows and the inner loop walks columns. Tiles are 70 pixels wide at
		// x = 10 + 70*i, so the grid spans 10 to 570 on each axis.
		for(int j = 0; j < 8; ++j) {
			for(int i = 0; i < 8; ++i) {
				
				TileGraphics tile = new TileGraphics(tileImage,this,boardGraphicsInf);
				tile.setTileNum(ind);
				final Dimension size = new Dimension(70, 70);
				
				tile.setPreferredSize(size);
				
				int x = 10 + i * 70;
				int y = 10 + j * 70;
				
				tile.setX_pos(x);
				tile.setY_pos(y);
				tile.setHeight(size.height);
				tile.setWidth(size.width);
				
				tile.setBorderPainted(false);
				tile.setBounds(x, y ,size.width, size.height);
				tile.setContentAreaFilled(false);
				tile.initializeWalls(wallImage);
				tile.setRow(j);
				tile.setColumn(i);
				
				add(tile);
				tileHash.put(ind,tile);
				tileArray[i][j] = tile;
				ind += 1;
			}
		}
		
		// CREATE MESSAGE AREA
		textArea = new JTextArea();
		final Dimension size1 = new Dimension(150, 130);
		textArea.setPreferredSize(size1);
		textArea.setBounds(600, 430, size1.width, size1.height);
		textArea.setBackground(Color.lightGray);
		textArea.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,Color.gray));
		textArea.setForeground(Color.black);
		textArea.setEditable(false);
		if(infoArea) {
			add(textArea);
		}
		setBackground(Color.BLACK);
		repaint();
		
	}
	
	public void addTextToInfoArea(String text) {
		
		textList.add(text);
		// Adding a ninth message drops the oldest, keeping the count at eight.
		if(textList.size() > 8) {
			textList.remove(0);
		}
		String str = "";
		for(int i = 0; i < textList.size(); ++i) {
			// Each entry is prepended, so the newest shows at the top: the list [a, b, c] gives
			// "c\nb\na\n".
			str = textList.get(i) + "\n" + str;
		}
		textArea.setText(str);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Runs after the background is cleared. Swing paints the child tiles after paintComponent
		// returns, so they draw over anything drawn here.
		drawWalls(g);
	}
	
	private void drawWalls(Graphics g) {
		for(int j = 0; j < 8; ++j) {
			for(int i = 0; i < 8; ++i) {
				TileGraphics tile = tileArray[i][j];
				tile.drawWalls(g,this);
			}
		}
	}
	
	/**
	 * Steps the screen height down to a fixed size. For example, a 1080-pixel screen gives 960 and
	 * a 700-pixel screen gives 480.
	 */
	private int determineHeight() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int height = screenSize.height;
		if (height >= 1200) {
			height = 1024;
		} else if (height >= 1024) {
			height = 960;
		} else if (height >= 960) {
			height = 864;
		} else if (height >= 864) {
			height = 768;
		} else if (height >= 768) {
			height = 600;
		} else if (height >= 600) {
			height = 480;
		} else {
			height = 240;
		}
		return height;
	}
}
