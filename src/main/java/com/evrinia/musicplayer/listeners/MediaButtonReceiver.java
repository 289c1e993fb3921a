/*
 * Handles media button broadcasts when the custom media function preference is on. Headset hook
 * and play-pause presses become single, double or triple click actions, while next, previous,
 * play, pause and stop keys map directly. Each action goes through playPause, next or previous,
 * which change the shared player in GlobalVariablesClass, update the playing flag, position and
 * progress in AppPrefs, and send local broadcasts for other components to load or reflect the
 * change. Click counting lives in static fields and a Handler-posted runnable, so it spans
 * successive onReceive calls, and onReceive must set appPrefs before the three action methods run.
 */
package com.evrinia.musicplayer.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.evrinia.musicplayer.GlobalVariablesClass;
import com.evrinia.musicplayer.utilities.AppPrefs;

public class MediaButtonReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; playPause, next and previous read it, so they need
     * onReceive to have run on this instance first.
     */
    private AppPrefs appPrefs;
    /**
     * Static so burst state outlives each onReceive call: pressCount counts presses in the current
     * burst, n_click is the latest count the runnable reads when it runs, and count tracks how
     * many times the runnable has run in this burst.
     */
    private static int pressCount = 0, n_click = 0, count = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        final SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(context);
        appPrefs = new AppPrefs(context);
        String action = intent.getAction();
        // With this preference off, which is the default, the receiver ignores every broadcast.
        boolean customMediaButtons = SP.getBoolean("pref_key_custom_media_function", false);
        if (customMediaButtons) {
            // Only ACTION_MEDIA_BUTTON intents are handled, and their key event decides the
            // action.
            if (action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON))
            {

                KeyEvent ev = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                if (ev != null && (ev.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK
                        || ev.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || ev.getAction() == KeyEvent.ACTION_DOWN
                )) {
                    switch (ev.getKeyCode()) {
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            switch (ev.getAction()) {
                                case KeyEvent.ACTION_DOWN:
                                    // Presses within the delay are counted to tell single, double and triple clicks apart
                                    pressCount++;
                                    n_click = pressCount;
                                    // A no-argument Handler posts to the looper of the thread
                                    // running onReceive.
                                    final Handler handler = new Handler();
                                    // The runnable reads n_click when it runs, not when it was
                                    // built, so presses that arrive during the delay change which
                                    // branch it takes.
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            // Counts the runs of this burst's runnable; only the
                                            // double-click branch uses it.
                                            count++;
                                            if (n_click == 1) {
                                                // Choice "1" and any unknown value do nothing; "2"
                                                // toggles playback, "3" skips forward and "4" goes
                                                // back.
                                                String choice = SP.getString("pref_key_single_click_function", "1");
                                                switch (choice) {
                                                    case "1":

                                                        break;
                                                    case "2":
                                                        //pause and start
                                                        playPause(context);
                                                        break;
                                                    case "3":
                                                        //next song
                                                        next(context);
                                                        break;
                                                    case "4":
                                                        //previous song
                                                        previous(context);
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                // Resetting pressCount lets the next press start a
                                                // new burst. Without it, the pressCount == 1 check
                                                // below would never match again, and no runnable
                                                // would be scheduled.
                                                pressCount = 0;
                                                //First Click
                                            }

                                            // A double click waits two more delays before acting:
                                            // count reaches 1, 2 and 3 on runs at about 500, 1000
                                            // and 1500 ms after the first press, and the action
                                            // happens on the third. During that wait a third press
                                            // raises n_click to 3, so the next run takes the
                                            // triple branch instead.
                                            if (n_click == 2) {
                                                if (count < 3) {
                                                    // Reposting this same runnable keeps the burst open
                                                    // without needing a new press.
                                                    handler.postDelayed(this, 500);
                                                } else {
                                                    count = 0;
                                                    String choice = SP.getString("pref_key_double_click_function", "1");
                                                    switch (choice) {
                                                        case "1":

                                                            break;
                                                        case "2":
                                                            //pause and start
                                                            playPause(context);
                                                            break;
                                                        case "3":
                                                            //next song
                                                            next(context);
                                                            break;
                                                        case "4":
                                                            //previous song
                                                            previous(context);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    pressCount = 0;
                                                }
                                                //Second Click
                                            }
                                            if (n_click == 3) {

                                                // Maps the triple-click choice strings to 0 to 3
                                                // before acting; an unknown string keeps 0, so
                                                // nothing happens.
                                                int value = 0;
                                                String choice = SP.getString("pref_key_triple_click_function", "1");
                                                switch (choice) {
                                                    case "1":
                                                        value = 0;
                                                        break;
                                                    case "2":
                                                        value = 1;
                                                        break;
                                                    case "3":
                                                        value = 2;
                                                        break;
                                                    case "4":
                                                        value = 3;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                switch (value) {
                                                    case 0:

                                                        break;
                                                    case 1:
                                                        //pause and start
                                                        playPause(context);
                                                        break;
                                                    case 2:
                                                        //next song
                                                        next(context);
                                                        break;
                                                    case 3:
                                                        //previous song
                                                        previous(context);
                                                        break;
                                                    default:
                                                        break;
                                                }
//TripleClick
                                                pressCount = 0;
                                            }
                                            // More presses do nothing but end the burst too.
                                            if (n_click > 3) {
                                                pressCount = 0;
                                            }


                                        }
                                    };

                                    // Only the first press of a burst schedules the runnable, 500
                                    // ms later. Further presses only raise pressCount and n_click
                                    // until the runnable resets pressCount to 0. For example, two
                                    // presses within 500 ms leave n_click at 2 when the first run
                                    // happens.
                                    if (pressCount == 1) {
                                        count = 0;
                                        handler.postDelayed(r, 500);
                                    }
                                    break;
                                // Releases are ignored; only the down event counts as a press.
                                case KeyEvent.ACTION_UP:


                                    break;
                            }
                            break;
                        // Next and previous keys act at once, with no click counting.
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            next(context);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            previous(context);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                        // Stop and pause call the toggle only while playing, and play only while
                        // not playing, so no key does the opposite of its name.
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            if (appPrefs.getIsPlaying() && GlobalVariablesClass.isMediaPlayerPrepared) playPause(context);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            // When the player isn't prepared, playPause asks for loading only if
                            // the current list is non-null and non-empty.
                            if (!(appPrefs.getIsPlaying() && GlobalVariablesClass.isMediaPlayerPrepared)) playPause(context);
                            break;
                    }
                }
            }
        }


    }

    /**
     * Toggles between pausing and starting, choosing a branch from the playing flag in AppPrefs
     * and the prepared flag in GlobalVariablesClass.
     */
    public void playPause(Context context) {
        // Pausing saves the current position as last song progress so a later start can seekTo it,
        // and sends PlayPauseMedia with state 0.
        if (appPrefs.getIsPlaying() && GlobalVariablesClass.isMediaPlayerPrepared) {
            appPrefs.setIsPlaying(false);
            GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().pause();
            appPrefs.setLastSongProgress(GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().getCurrentPosition());
            GlobalVariablesClass.isAlreadyPaused = true;
            Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
            i.putExtra("state", 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } else {
            // With no prepared player but a non-empty current list, it marks playing and sends
            // MediaButtonRec, leaving it to that broadcast's receiver to load and start the song.
            if (!GlobalVariablesClass.isMediaPlayerPrepared && !GlobalVariablesClass.isCurrentListNull && GlobalVariablesClass.currentListSize > 0) {
                appPrefs.setIsPlaying(true);
                GlobalVariablesClass.isAlreadyPaused = false;
                Intent medBut = new Intent("com.music.musicplayer.MediaButtonRec");
                LocalBroadcastManager.getInstance(context).sendBroadcast(medBut);
            } else if (GlobalVariablesClass.isMediaPlayerPrepared) {
                GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().seekTo(appPrefs.getLastSongProgress());
                GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer().start();
                appPrefs.setIsPlaying(true);
                GlobalVariablesClass.isAlreadyPaused = false;
                Intent i = new Intent("com.music.musicplayer.PlayPauseMedia");
                i.putExtra("state", 1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(i);
            }
        }
    }

    /**
     * Advances the last song position with wrap-around and asks, through MediaButtonRec, for that
     * song to be played; it does nothing when the current list is null or empty.
     */
    public void next(Context context) {
        if (!GlobalVariablesClass.isCurrentListNull && GlobalVariablesClass.currentListSize > 0) {
            // Progress resets to 0 so that a later seekTo on the new song starts at its beginning.
            appPrefs.setLastSongProgress(0);
            // Wraps past the end: with 5 songs, position 4 becomes 0, and position 2 becomes 3.
            if (appPrefs.getLastSongPosition() + 1 >= GlobalVariablesClass.currentListSize) {
                appPrefs.setLastSongPosition(0);
            } else {
                appPrefs.setLastSongPosition(appPrefs.getLastSongPosition() + 1);
            }
            appPrefs.setIsPlaying(true);
            Intent medBut = new Intent("com.music.musicplayer.MediaButtonRec");
            LocalBroadcastManager.getInstance(context).sendBroadcast(medBut);
        }
    }

    /**
     * Mirrors next, stepping back with wrap-around under the same list checks.
     */
    public void previous(Context context) {
        if (!GlobalVariablesClass.isCurrentListNull && GlobalVariablesClass.currentListSize != 0) {
            appPrefs.setLastSongProgress(0);
            // With 5 songs, position 0 wraps to 4, and position 3 becomes 2.
            if (appPrefs.getLastSongPosition() - 1 < 0) {
                appPrefs.setLastSongPosition(GlobalVariablesClass.currentListSize - 1);
            } else {
                appPrefs.setLastSongPosition(appPrefs.getLastSongPosition() - 1);
            }
            appPrefs.setIsPlaying(true);
            Intent medBut = new Intent("com.music.musicplayer.MediaButtonRec");
            LocalBroadcastManager.getInstance(context).sendBroadcast(medBut);
        }
    }


}
