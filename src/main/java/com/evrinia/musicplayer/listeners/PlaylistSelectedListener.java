package com.evrinia.musicplayer.listeners;

/**
 * No arguments are passed, so implementers look up the selected playlist themselves.
 */
public interface PlaylistSelectedListener {
    /*
    Interface method for making changes after playlist selected from sheet
     */
    void onPlaylistChanged();
}
