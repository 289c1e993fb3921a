package com.evrinia.musicplayer.utilities;

import android.media.MediaPlayer;

/**
 * Holds the MediaPlayer that plays now. It is null until the first song.
 */
public class GaplessMediaPlayer
{
    private MediaPlayer currentMediaPlayer;

    public MediaPlayer getCurrentMediaPlayer()
    {
        return currentMediaPlayer;
    }

    /**
     * Gives the player for the next song: the current one reset, or a new one for the first song.
     */
    public MediaPlayer resetMediaPlayer()
    {
        if(currentMediaPlayer == null) currentMediaPlayer = new MediaPlayer();
        else currentMediaPlayer.reset();
        return currentMediaPlayer;
    }
}
