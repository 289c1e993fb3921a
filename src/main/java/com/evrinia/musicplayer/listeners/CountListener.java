/*
 * Callback that receives an updated count as a single integer.
 */
package com.evrinia.musicplayer.listeners;

public interface CountListener {
    void updateCount(int count);
}
