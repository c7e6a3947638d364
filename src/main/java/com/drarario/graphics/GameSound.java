/*
 * Keeps the bytes of each MP3 sound and plays one through JLayer's player on a thread of its own,
 * so the caller (the Swing event thread) is not held up and a sound can be played again.
 */
package com.drarario.graphics;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

class GameSound
{
    private ArrayList<byte[]> sounds = new ArrayList<>();
    
    /**
     * Reads and closes the stream; the returned number is what play takes. A stream that cannot
     * be read is printed and gives null.
     */
    public Integer addSound(FileInputStream stream)
    {
        try(FileInputStream in = stream)
        {
            sounds.add(in.readAllBytes());
            return sounds.size() - 1;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Throws for a null sound, one that was never loaded, and when JLayer has no audio device to
     * make; the sound line is opened by the playing thread, which prints a failure to get it, to
     * decode or to write.
     */
    public void play(Integer sound) throws JavaLayerException
    {
        if(sound == null)
        {
            throw new JavaLayerException("No sound was loaded for this type");
        }
        Player player = new Player(new ByteArrayInputStream(sounds.get(sound)));
        new Thread(() ->
        {
            try
            {
                player.play();
            }
            catch(JavaLayerException e)
            {
                e.printStackTrace();
            }
        }, "GameSound").start();
    }
}
