package com.evrinia.musicplayer;

import android.app.Application;
import android.util.DisplayMetrics;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.evrinia.musicplayer.utilities.GaplessMediaPlayer;

/**
 * The application: holds the app's one analytics tracker and the playback state that the screens,
 * the service and the receivers share. The state starts anew with the process.
 */
public class GlobalVariablesClass extends Application
{
    public static int screenWidth, screenHeight;
    public static GaplessMediaPlayer gaplessMediaPlayer;
    public static boolean isAlreadyPaused, isMediaPlayerPrepared, isCurrentListNull;
    public static int currentListSize;
    private Tracker mTracker;

    @Override
    public void onCreate()
    {
        super.onCreate();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        gaplessMediaPlayer = new GaplessMediaPlayer();
        isAlreadyPaused = false;
        isMediaPlayerPrepared = false;
        // No song list is set until a screen hands one to the music service.
        isCurrentListNull = true;
        currentListSize = 0;
    }

    synchronized public Tracker getDefaultTracker()
    {
        if(mTracker == null)
        {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
