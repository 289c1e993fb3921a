/*
 * A platform Notification subclass that also acts as a View click listener.
 */
package com.evrinia.musicplayer.notification;

import android.app.Notification;
import android.view.View;

public class NotificationBarControls extends Notification implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
