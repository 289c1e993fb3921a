/*
 * Reads and writes the playback state in a private preferences file named AppPrefs, kept apart
 * from the default preferences the settings screen uses. Each getter falls back to 0 or false when
 * nothing was saved, so a fresh install starts at position 0, not playing, with repeat and shuffle
 * off.
 */
package com.evrinia.musicplayer.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The playback state kept between runs: the last song's position in the current list and its
 * progress in ms, and the playing, repeat and shuffle flags.
 */
public class AppPrefs
{
    private static final String PREFS_NAME = "AppPrefs";
    private final SharedPreferences prefs;

    public AppPrefs(Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getLastSongPosition()
    {
        return prefs.getInt("lastSongPosition", 0);
    }

    public void setLastSongPosition(int position)
    {
        // Every setter uses apply, so a getter called right after sees the new value even before
        // the disk write ends.
        prefs.edit().putInt("lastSongPosition", position).apply();
    }

    public int getLastSongProgress()
    {
        return prefs.getInt("lastSongProgress", 0);
    }

    public void setLastSongProgress(int progress)
    {
        prefs.edit().putInt("lastSongProgress", progress).apply();
    }

    public boolean getIsPlaying()
    {
        return prefs.getBoolean("isPlaying", false);
    }

    public void setIsPlaying(boolean isPlaying)
    {
        prefs.edit().putBoolean("isPlaying", isPlaying).apply();
    }

    public boolean getIsRepeat()
    {
        return prefs.getBoolean("isRepeat", false);
    }

    public void setIsRepeat(boolean isRepeat)
    {
        prefs.edit().putBoolean("isRepeat", isRepeat).apply();
    }

    public boolean getIsShuffle()
    {
        return prefs.getBoolean("isShuffle", false);
    }

    public void setIsShuffle(boolean isShuffle)
    {
        prefs.edit().putBoolean("isShuffle", isShuffle).apply();
    }
}
