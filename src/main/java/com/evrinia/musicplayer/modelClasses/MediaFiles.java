/*
 * Describes one library entry, either a track or an album, and is Serializable so it can be passed
 * whole between components. Each constructor fills a different subset of fields, and any field a
 * constructor leaves out keeps its starting value. List-screen state such as the check and delete
 * flags lives on the same object, and equality depends only on the song id.
 */
package com.evrinia.musicplayer.modelClasses;

import java.io.Serializable;

public class MediaFiles implements Serializable {
    private String title, artist, album, data;
    /**
     * The numeric fields start at -1, so any of them that a constructor does not assign reads -1
     * rather than 0. For example, an entry from the album constructor returns -1 from
     * getDuration().
     */
    private long song_id = -1, albumID = -1, date_added = -1;
    private int sNum = -1, duration = -1, totalTracks = -1, trackNumber = -1;
    /**
     * These flags start false, and isChecked gets the same default implicitly. Only the setters
     * below change the three UI flags, while isAlbum is fixed by the constructor.
     */
    private boolean isAlbum = false, isDeleteClicked = false, isDeleteVisible = false;
    private boolean isChecked;

    public MediaFiles(long song_id, int sNum, String title, String artist, String album, int duration, long albumID) {
        this.song_id = song_id;
        this.sNum = sNum;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.albumID = albumID;
        this.album = album;
    }

    public MediaFiles(long song_id, int sNum, String title, String artist, String album, int duration, boolean isAlbum, long albumID) {
        this.song_id = song_id;
        this.sNum = sNum;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.isAlbum = isAlbum;
        this.albumID = albumID;
        this.album = album;
    }

    /**
     * albumID arrives boxed and is unboxed on assignment, so passing null here throws a
     * NullPointerException. sNum and trackNumber stay -1.
     */
    public MediaFiles(long song_id, Long albumID, String title, String artist, String album, int duration, String data) {
        this.song_id = song_id;
        this.albumID = albumID;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.data = data;
        this.album = album;
    }

    public MediaFiles(long song_id, Long albumID, String title, String artist, String album, int duration, String data, long date_added) {
        this.song_id = song_id;
        this.albumID = albumID;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.data = data;
        this.date_added = date_added;
    }

    /**
     * Album form: only albumID, title, track count and the flag are set, so song_id stays -1 and
     * artist, album and data stay null.
     */
    public MediaFiles(long albumID, String title, int totalTracks, boolean isAlbum) {
        this.albumID = albumID;
        this.title = title;
        this.totalTracks = totalTracks;
        this.isAlbum = isAlbum;
    }

    public MediaFiles(long song_id, String title, String artist, String album, int duration, int trackNumber, long albumID, String data) {
        this.song_id = song_id;
        this.albumID = albumID;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.album = album;
        this.trackNumber = trackNumber;
        this.data = data;
    }

    public MediaFiles(long song_id, String title, String artist, String album, int duration, long albumID) {
        this.song_id = song_id;
        this.title = title;
        this.artist = artist;
        this.albumID = albumID;
        this.duration = duration;
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getSong_id() {
        return song_id;
    }
    public long getAlbumID() {
        return albumID;
    }
    public void setAlbumID(long albumID) { this.albumID = albumID;}
    public int getsNum() {
        return sNum;
    }
    public String getTitle() {
        return title;
    }
    public String getArtist() {
        return artist;
    }
    public String getAlbum() {
        return album;
    }
    public int getDuration() {
        return duration;
    }
    public int getTotalTracks() {
        return totalTracks;
    }
    public int getTrackNumber() {
        return trackNumber;
    }
    public boolean isAlbum() { return isAlbum; }
    public String getData() {
        return data;
    }
    public boolean isChecked() {
        return isChecked;
    }
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
    public boolean isDeleteClicked() {
        return isDeleteClicked;
    }
    public void setIsDeleteClicked(boolean isDeleteClicked) {
        this.isDeleteClicked = isDeleteClicked;
    }
    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }
    public void setIsDeleteVisible(boolean isDeleteVisible) {
        this.isDeleteVisible = isDeleteVisible;
    }

    /**
     * Two entries are equal exactly when their song_id values match, whatever their titles or
     * flags. Entries made with the album constructor all keep song_id -1 and so compare equal to
     * one another. List contains and remove rely on this to match a track by id.
     */
    @Override
    public boolean equals(Object obj) {
        if ((obj == null) || !(obj instanceof MediaFiles))
            return false;
        else {
            MediaFiles mediaFilesTwo = (MediaFiles) obj;
            if (song_id == mediaFilesTwo.song_id)
                return true;
            else
                return false;
        }
    }
}
