package com.evrinia.musicplayer.listeners;

/**
 * No arguments are passed, so implementers re-read the new order themselves.
 */
public interface OrderChangeListener {
    /*
    Interface method for making changes after reorder request from fragment go through
     */
    void onPlaylistOrderChange();
}
