/*
 * Represents one playlist by id, name, track count and total duration, with an optional cover
 * bitmap that stays null unless the five-argument constructor or the setter supplies one. Count
 * and duration are stored as given and never recomputed here, so callers must update them when
 * tracks change. Equality rests on the id alone.
 */
package com.evrinia.musicplayer.modelClasses;

import android.graphics.Bitmap;

public class PlayList {
    long playListID;
    String playListName;
    int tracksCount, totalDuration;
    Bitmap defaultBitmap = null;
    long dateModified;

    public PlayList(long playListID, String playListName, int tracksCount, int totalDuration) {
        this.playListID = playListID;
        this.playListName = playListName;
        this.tracksCount = tracksCount;
        this.totalDuration = totalDuration;
    }

    /**
     * Same as the four-argument form, but it also stores the bitmap reference as given.
     */
    public PlayList(long playListID, String playListName, int tracksCount, int totalDuration, Bitmap defaultBitmap) {
        this.playListID = playListID;
        this.playListName = playListName;
        this.tracksCount = tracksCount;
        this.totalDuration = totalDuration;
        this.defaultBitmap = defaultBitmap;
    }

    /**
     * Two playlists with the same id are equal even if their name, count or bitmap differ, so a
     * renamed copy still matches its original in a list search.
     */
    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof PlayList))
            return false;
        else {
            PlayList playListTwo = (PlayList) obj;
            if (this.playListID == playListTwo.playListID)
                return true;
            else
                return false;
        }
    }

    public int getTracksCount() {
        return tracksCount;
    }

    public void setTracksCount(int tracksCount) {
        this.tracksCount = tracksCount;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getPlayListID() {
        return playListID;
    }

    public void setPlayListID(long playListID) {
        this.playListID = playListID;
    }

    public String getPlayListName() {
        return playListName;
    }

    public void setPlayListName(String playListName) {
        this.playListName = playListName;
    }

    public Bitmap getDefaultBitmap() {
        return defaultBitmap;
    }

    public void setDefaultBitmap(Bitmap defaultBitmap) {
        this.defaultBitmap = defaultBitmap;
    }
}
