/*
 * Abstract scroll listener that calls onHide after enough downward scrolling and onShow after
 * enough upward scrolling, for subclasses to toggle their controls.
 */
package com.evrinia.musicplayer.listeners;

import android.support.v7.widget.RecyclerView;

public abstract class LibraryRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final int HIDE_THRESHOLD = 30;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The threshold is checked before this call's dy is added, so with visible controls,
        // scrolls of 20 then 15 reach 35 but onHide fires only on the following call.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }

        // Only motion toward the next toggle counts; motion the other way leaves the distance
        // unchanged.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
