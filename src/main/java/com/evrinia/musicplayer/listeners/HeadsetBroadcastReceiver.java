/*
 * Reacts to headset plug broadcasts by pausing playback on unplug and resuming it on the next
 * plug. Both paths read preferences and act on the shared player held in GlobalVariablesClass.
 * They keep the playing flag and last position in AppPrefs in step, and broadcast a PlayPauseMedia
 * intent with state 0 or 1 so that local listeners can update. The static pausedByUnplug flag
 * links the two calls, so a plug resumes only what an unplug paused.
 */
package com.evrinia.musicplayer.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evrinia.musicplayer.GlobalVariablesClass;
import com.evrinia.musicplayer.utilities.AppPrefs;

public class HeadsetBroadcastReceiver extends BroadcastReceiver {

    // Set when an unplug paused playback, so that only the next plug resumes it.
    private static boolean pausedByUnplug = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
            AppPrefs appPrefs = new AppPrefs(context);
            // The platform sends 0 for unplugged and 1 for plugged; a missing extra yields -1,
            // which falls to default and does nothing.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case 0:
                    Log.e("MusicService", "Unplugged()");
                    boolean pause_playback = SP.getBoolean("pref_key_pause_headset_playback", true);
                    if (pause_playback && GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer() != null && appPrefs.getIsPlaying()) {
                        appPrefs.setIsPlaying(false);
                        GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().pause();
                        // Saving the position here lets the plug branch seekTo it before starting
                        // again.
                        appPrefs.setLastSongProgress(GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().getCurrentPosition());
                        GlobalVariablesClass.isAlreadyPaused = true;
                        pausedByUnplug = true;
                        Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
                        i.putExtra("state", 0);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    }
                    break;
                case 1:
                    Log.e("MusicService", "plugged()");
                    boolean resume_playback = SP.getBoolean("pref_key_resume_headset_playback", true);
                    // Resumes only a prepared player that the last unplug paused and that is still
                    // marked as not playing, and only if the resume preference is on (default true).
                    if (resume_playback && pausedByUnplug && GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer() != null && GlobalVariablesClass.isMediaPlayerPrepared && !appPrefs.getIsPlaying()) {
                        appPrefs.setIsPlaying(true);
                        // Seeks to the last saved progress, which the unplug branch stored when it
                        // paused.
                        GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().seekTo(appPrefs.getLastSongProgress());
                        GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().start();
                        GlobalVariablesClass.isAlreadyPaused = false;
                        Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
                        i.putExtra("state", 1);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
                    }
                    // Cleared on every plug, whether or not it resumed, so the pause from one
                    // unplug can never be resumed by some later plug.
                    pausedByUnplug = false;
                    break;
                default:
                    break;
            }
        }
    }
}
