/*
 * Touch listener that returns false, so it never consumes touch events.
 */
package com.evrinia.musicplayer.listeners;

import android.view.MotionEvent;
import android.view.View;

public class ReshuffleTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
