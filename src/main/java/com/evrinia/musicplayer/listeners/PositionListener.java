/*
 * Callback passing a position plus a which value to the implementer.
 */
package com.evrinia.musicplayer.listeners;

public interface PositionListener {
    void setPosition(int position, int which);
}
