/*
 * Opens a real game board window before each test and closes it after, with a BoardGraphicsInf
 * that records every press it receives as text in presses. Tests drive the board through its
 * public calls or synthetic mouse and button events, always on the Swing event thread through
 * invokeAndWait. They then check the recorded presses, the child components, or the colours of
 * pixels painted from the panel. Tile (column, row) corresponds to tile number row * 8 + column,
 * so (2,1) is tile 10 and (3,4) is tile 35.
 */
package com.drarario.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Each board job run as a game runs it, from the project root where config.json is; what the
 * board shows is read from the panel painted into an image.
 */
public class BoardJobsTest
{
    /**
     * Colour an edge strip paints where no wall is shown, compared against RGB values with alpha
     * already masked off.
     */
    private static final int BLACK = 0x000000;
    /**
     * Filled by the listener below in the order the board calls it, so tests can check both
     * content and order.
     */
    private final List<String> presses = new ArrayList<>();
    private final BoardGraphicsInf game = new BoardGraphicsInf()
    {
        public void tilePressed(int tileNumber)
        {
            presses.add("tile " + tileNumber);
        }
        
        public void tilePressed(int x, int y)
        {
            presses.add("tile " + x + "," + y);
        }
        
        public void buttonPressed(GraphicsClickTypes clickType)
        {
            presses.add(clickType.name());
        }
    };
    /**
     * Assigned inside invokeAndWait, so the board is fully built before any test reads it.
     */
    private GameGraphics graphics;
    
    @Before
    public void openBoard() throws Exception
    {
        // invokeAndWait blocks until the window exists, which keeps tests from racing its
        // construction on the event thread.
        SwingUtilities.invokeAndWait(() -> graphics = new GameGraphics(game));
    }
    
    @After
    public void closeBoard() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> graphics.close());
    }
    
    @Test
    public void opensGameBoardWindowWithTilesButtonsAndMessageArea() throws Exception
    {
        // The panel's window ancestor is the frame GameGraphics opened.
        JFrame frame = (JFrame)SwingUtilities.getWindowAncestor(graphics);
        assertEquals("Game Board", frame.getTitle());
        assertTrue(frame.isShowing());
        assertEquals(new Dimension(800, 600), graphics.getSize());
        // components looks only at the panel's direct children, so tiles nested deeper would not
        // be counted.
        assertEquals(64, count(graphics, TileGraphics.class));
        BufferedImage shot = paint(graphics);
        for(int column = 0; column < 8; column++)
        {
            for(int row = 0; row < 8; row++)
            {
                assertEquals(colour("tile.png"), tilePixel(shot, column, row));
                // Every north strip is black at start, which shows that walls begin hidden.
                assertEquals(BLACK, wallPixel(shot, column, row, GraphicsWallDirections.NORTH));
            }
        }
        assertEquals(Arrays.asList("Start", "Reset", "Next Turn"), buttonTexts(graphics));
        assertEquals(1, count(graphics, JTextArea.class));
    }
    
    @Test
    public void aConfigWithoutAFlagOrNoConfigAtAllStillOpensTheWindow() throws Exception
    {
        String config = new String(Files.readAllBytes(Paths.get("config.json")));
        // Removes the "NextButton" entry together with the whitespace before it and its trailing
        // comma, so the rest of the config still applies.
        reopenBoardWithConfig(config.replaceAll("\\s*\"NextButton\"[^,]*,", ""));
        assertEquals(colour("tile.png"), tilePixel(paint(graphics), 2, 1));
        assertEquals(Arrays.asList("Start", "Reset"), buttonTexts(graphics));
        
        // With the file deleted, the board must still open with all 64 tiles.
        reopenBoardWithConfig(null);
        assertTrue(SwingUtilities.getWindowAncestor(graphics).isShowing());
        assertEquals(64, count(graphics, TileGraphics.class));
    }
    
    @Test
    public void tilePressSendsNumberThenColumnAndRowAndHoverShowsYellowBorder() throws Exception
    {
        // The point (185, 115) is the centre of column 2, row 1, which is tile 10.
        JButton tile = (JButton)graphics.getComponentAt(10 + 70 * 2 + 35, 10 + 70 * 1 + 35);
        SwingUtilities.invokeAndWait(() -> mouse(tile, MouseEvent.MOUSE_PRESSED));
        // One press produces two calls, the number form first and then the column and row form.
        assertEquals(Arrays.asList("tile 10", "tile 2,1"), presses);
        
        // The border appears only while the pointer is over the tile and is hidden again on exit.
        SwingUtilities.invokeAndWait(() -> mouse(tile, MouseEvent.MOUSE_ENTERED));
        assertTrue(tile.isBorderPainted());
        assertEquals(Color.yellow, ((LineBorder)tile.getBorder()).getLineColor());
        SwingUtilities.invokeAndWait(() -> mouse(tile, MouseEvent.MOUSE_EXITED));
        assertFalse(tile.isBorderPainted());
    }
    
    @Test
    public void startResetAndNextSendTheirButtonTypes() throws Exception
    {
        for(String text : Arrays.asList("Start", "Reset", "Next Turn"))
        {
            SwingUtilities.invokeAndWait(() -> button(graphics, text).doClick());
        }
        // The presses record enum names, which differ from the button text, as with "Next Turn"
        // and NEXT.
        assertEquals(Arrays.asList("START", "RESET", "NEXT"), presses);
    }
    
    @Test
    public void changeTileImageByNumberAndByColumnAndRowShowsTheImage() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            graphics.changeTileImage(10, GraphicImageTypes.HERO1);
            graphics.changeTileImage(3, 4, GraphicImageTypes.GOAL);
        });
        BufferedImage shot = paint(graphics);
        assertEquals(colour("hero1.png"), tilePixel(shot, 2, 1));
        assertEquals(colour("goal.png"), tilePixel(shot, 3, 4));
        // Tile (4,3) is checked to make sure column and row were not swapped when (3,4) was set.
        assertEquals(colour("tile.png"), tilePixel(shot, 4, 3));
    }
    
    @Test
    public void wallsAreShownAndHiddenOnTheirOwnEdgeEitherWay() throws Exception
    {
        int wall = colour("wall.png");
        for(GraphicsWallDirections direction : GraphicsWallDirections.values())
        {
            SwingUtilities.invokeAndWait(() -> graphics.wallGraphicSetVisible(10, direction, true));
            // The direction name is the assertion message, so a failure names the edge that broke.
            assertEquals(direction.name(), wall, wallPixel(paint(graphics), 2, 1, direction));
            // A wall shown by number 10 is hidden by (2,1), which shows both forms address the
            // same tile.
            SwingUtilities.invokeAndWait(() -> graphics.wallGraphicSetVisible(2, 1, direction, false));
            assertEquals(direction.name(), BLACK, wallPixel(paint(graphics), 2, 1, direction));
            
            SwingUtilities.invokeAndWait(() -> graphics.toggleWallGraphic(3, 4, direction));
            assertEquals(direction.name(), wall, wallPixel(paint(graphics), 3, 4, direction));
            // Tile 35 is (3,4), so this toggle undoes the one made by column and row.
            SwingUtilities.invokeAndWait(() -> graphics.toggleWallGraphic(35, direction));
            assertEquals(direction.name(), BLACK, wallPixel(paint(graphics), 3, 4, direction));
        }
    }
    
    @Test
    public void infoAreaShowsTheLastEightMessagesNewestFirst() throws Exception
    {
        SwingUtilities.invokeAndWait(() ->
        {
            for(int i = 0; i < 10; i++)
            {
                graphics.addTextToInfoArea("m" + i);
            }
        });
        JTextArea textArea = (JTextArea)components(graphics, JTextArea.class).get(0);
        // Ten messages were added, but only m9 down to m2 remain, each followed by a newline.
        assertEquals("m9\nm8\nm7\nm6\nm5\nm4\nm3\nm2\n", textArea.getText());
    }
    
    /**
     * Runs with XDG_CONFIG_HOME at stubs/ (set in the pom), so the device is the file stand-in.
     * The sound is played twice, since a game replays its sounds.
     */
    @Test
    public void playSoundWritesTheDecodedSoundToTheDeviceEachTime() throws Exception
    {
        // wall.mp3 is 0.3 s of 16-bit mono at 44100 Hz; decoding adds the encoder's padding frames.
        int decodedBytes = 44100 * 2 * 3 / 10;
        File device = new File("target/sound-device.raw");
        for(int play = 0; play < 2; play++)
        {
            // The file is deleted before each play, so its size reflects only that play.
            device.delete();
            // Called from the test thread, since the sound plays on a thread of its own.
            graphics.playSound(GraphicsSoundTypes.WALL);
            long size = settledSize(device);
            assertTrue("wrote " + size, size >= decodedBytes && size < decodedBytes * 3 / 2);
        }
    }
    
    @Test
    public void closeDisposesTheWindow() throws Exception
    {
        JFrame frame = (JFrame)SwingUtilities.getWindowAncestor(graphics);
        SwingUtilities.invokeAndWait(() -> graphics.close());
        // After dispose the frame is no longer displayable.
        assertFalse(frame.isDisplayable());
    }
    
    @Test
    public void earlierBoardPanelShowsImagesByNameWallsAndMessages() throws Exception
    {
        JFrame frame = new JFrame();
        // A one-element array holds the panel, because a lambda can only assign into an
        // effectively final holder.
        BoardGraphics[] board = new BoardGraphics[1];
        SwingUtilities.invokeAndWait(() ->
        {
            board[0] = new BoardGraphics(game);
            frame.add(board[0]);
            frame.pack();
            frame.setVisible(true);
            board[0].changeTileImage(10, "HERO1");
            // The earlier panel takes image names as strings, not GraphicImageTypes values.
            board[0].changeTileImage(3, 4, "START1");
            board[0].wallGraphicSetVisible(10, GraphicsWallDirections.SOUTH, true);
            board[0].toggleWallGraphic(3, 4, GraphicsWallDirections.EAST);
            board[0].addTextToInfoArea("a");
            board[0].addTextToInfoArea("b");
            button(board[0], "Start").doClick();
        });
        try
        {
            assertEquals(64, count(board[0], TileGraphics.class));
            BufferedImage shot = paint(board[0]);
            assertEquals(colour("hero1.png"), tilePixel(shot, 2, 1));
            assertEquals(colour("start1.png"), tilePixel(shot, 3, 4));
            assertEquals(colour("wall.png"), wallPixel(shot, 2, 1, GraphicsWallDirections.SOUTH));
            assertEquals(colour("wall.png"), wallPixel(shot, 3, 4, GraphicsWallDirections.EAST));
            assertEquals("b\na\n", ((JTextArea)components(board[0], JTextArea.class).get(0)).getText());
            assertEquals(Arrays.asList("START"), presses);
        }
        finally
        {
            // Disposed in finally, so a failed assertion does not leave this extra window open.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }
    
    /**
     * Opens the board again from the given config.json text, or with no config.json for null,
     * then puts the project's own config.json back.
     */
    private void reopenBoardWithConfig(String config) throws Exception
    {
        // The current window is closed first, so only the reopened board is checked.
        closeBoard();
        Path path = Paths.get("config.json");
        // The project's bytes are kept before any change and written back in finally, even if
        // opening fails.
        byte[] original = Files.readAllBytes(path);
        try
        {
            if(config == null)
            {
                Files.delete(path);
            }
            else
            {
                Files.write(path, config.getBytes());
            }
            openBoard();
        }
        finally
        {
            Files.write(path, original);
        }
    }
    
    private static void mouse(Component component, int id)
    {
        // A single button-1 event at (35, 35), inside the component, with no modifier keys.
        component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, 35, 35, 1,
                                               false, MouseEvent.BUTTON1));
    }
    
    private static List<Component> components(JPanel panel, Class<?> type)
    {
        return Arrays.stream(panel.getComponents()).filter(type::isInstance).collect(Collectors.toList());
    }
    
    private static int count(JPanel panel, Class<?> type)
    {
        return components(panel, type).size();
    }
    
    private static List<String> buttonTexts(JPanel panel)
    {
        // Texts are returned in the panel's component order, which the tests compare against the
        // expected left-to-right list.
        return components(panel, GraphicsButton.class).stream().map(b -> ((JButton)b).getText())
                                                     .collect(Collectors.toList());
    }
    
    private static JButton button(JPanel panel, String text)
    {
        return (JButton)components(panel, GraphicsButton.class).stream()
                                                             .filter(b -> ((JButton)b).getText().equals(text))
                                                             .findFirst().get();
    }
    
    private static BufferedImage paint(JPanel panel) throws Exception
    {
        // TYPE_INT_RGB keeps no alpha, but getRGB still returns opaque alpha bits, which is why
        // callers mask with 0xFFFFFF.
        BufferedImage shot = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> panel.paint(shot.getGraphics()));
        return shot;
    }
    
    private static int colour(String imageFile) throws Exception
    {
        // Takes the image's top-left pixel as its colour, with alpha masked so it compares with
        // painted pixels.
        return ImageIO.read(new File("images/" + imageFile)).getRGB(0, 0) & 0xFFFFFF;
    }
    
    /**
     * The centre of the tile at that column and row; tiles are 70 px from a 10 px margin.
     */
    private static int tilePixel(BufferedImage shot, int column, int row)
    {
        return shot.getRGB(10 + 70 * column + 35, 10 + 70 * row + 35) & 0xFFFFFF;
    }
    
    /**
     * A point inside the tile's 5 px strip on that edge, which its 60 px icon leaves uncovered.
     */
    private static int wallPixel(BufferedImage shot, int column, int row, GraphicsWallDirections direction)
    {
        int x = 10 + 70 * column;
        int y = 10 + 70 * row;
        switch(direction)
        {
            // A point 2 px into the strip; the other cases use 67 px, which is 2 px inside the far
            // edge of the 70 px cell.
            case NORTH: return shot.getRGB(x + 35, y + 2) & 0xFFFFFF;
            case SOUTH: return shot.getRGB(x + 35, y + 67) & 0xFFFFFF;
            case WEST: return shot.getRGB(x + 2, y + 35) & 0xFFFFFF;
            default: return shot.getRGB(x + 67, y + 35) & 0xFFFFFF;
        }
    }
    
    /**
     * The file's size once it has not changed for half a second, waiting ten seconds at most.
     */
    private static long settledSize(File file) throws InterruptedException
    {
        long size = -1;
        // A length of 0 or less, or one that changed since the last check, keeps the loop going;
        // 20 rounds of 500 ms give the ten-second limit.
        for(int i = 0; i < 20 && (size <= 0 || size != file.length()); i++)
        {
            size = file.length();
            Thread.sleep(500);
        }
        // Reads the length again rather than returning size, so a write that finishes during the
        // final sleep is still counted.
        return file.length();
    }
}
