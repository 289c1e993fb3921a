/*
 * Checks how the app's headset-plug and media-button broadcast receivers steer the real
 * MusicService. Each check sends a system broadcast through the Robolectric application and then
 * reads the current MediaPlayer's shadow. Before each test, setup prepares the phone, gives the
 * service three songs and starts the first, so position 0 is playing. The helpers send a broadcast
 * and then run the main looper, so a receiver's work is done before any assertion. Preferences
 * written to the default SharedPreferences switch which behaviours apply.
 */
package com.evrinia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.evrinia.musicplayer.modelClasses.MediaFiles;
import com.evrinia.musicplayer.services.MusicService;
import com.evrinia.musicplayer.utilities.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import phone.Start;

/**
 * The headset and media button receivers, driving the real MusicService with a list of the first
 * three songs of the media store stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application application;
    private AppPrefs appPrefs;

    /**
     * The three entries sit at positions 0 to 2, which the tests pair with ids 1 to 3 through
     * assertPlaying. setSong comes before playSong, and the zero idle runs the posted work so that
     * the first song is playing when a test begins.
     */
    @Before
    public void playFirstSong() throws Exception {
        application = RuntimeEnvironment.getApplication();
        appPrefs = new AppPrefs(application);
        MusicService service = Start.setUpPhone();
        service.songs = new ArrayList<>(Arrays.asList(new MediaFiles(1, "Wind Song", "Ana Lima", "Open Air", 181000, 1),
                new MediaFiles(2, "Blue River", "Ana Lima", "Open Air", 204000, 1),
                new MediaFiles(3, "Copper Bells", "Lanterns", "Night Lines", 195000, 2)));
        service.setSong();
        service.playSong();
        idle(Duration.ZERO);
    }

    /**
     * Advances the paused main looper's clock by duration and runs each task that falls due;
     * Duration.ZERO runs only the tasks already due.
     */
    private void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * Read from a static global on each call, so after a track change it returns whichever player
     * is current at that moment.
     */
    private MediaPlayer player() {
        return GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer();
    }

    /**
     * Passes only if the current player's data source equals the media store content URI ending in
     * songId, for example /2 for assertPlaying(2), and that player is playing.
     */
    private void assertPlaying(long songId) {
        assertEquals(DataSource.toDataSource(application, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId)),
                shadowOf(player()).getDataSource());
        assertTrue(player().isPlaying());
    }

    /**
     * state follows the platform extra of ACTION_HEADSET_PLUG: 0 means unplugged and 1 means
     * plugged.
     */
    private void headset(int state) {
        application.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle(Duration.ZERO);
    }

    /**
     * One call sends one KeyEvent, so a full click needs a DOWN call and an UP call.
     */
    private void press(int keyCode, int action) {
        application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, keyCode)));
        idle(Duration.ZERO);
    }

    private void setPreference(String key, Object value) {
        // Any value that is not a Boolean is cast to String, so passing an Integer here would
        // throw ClassCastException.
        if (value instanceof Boolean) PreferenceManager.getDefaultSharedPreferences(application).edit().putBoolean(key, (Boolean) value).apply();
        else PreferenceManager.getDefaultSharedPreferences(application).edit().putString(key, (String) value).apply();
    }

    @Test
    public void headsetUnplugPausesAndPlugResumesAsPreferred() {
        // Five seconds of looper time move the playing position to 5000 ms, which is the figure
        // the unplug must save as last-song progress.
        idle(Duration.ofSeconds(5));
        headset(0);
        assertFalse(player().isPlaying());
        assertEquals(5000, appPrefs.getLastSongProgress());
        headset(1);
        assertPlaying(1);
        assertEquals(5000, player().getCurrentPosition());

        // With the custom media function on, a pause made by key must not be undone by a later
        // plug event.
        setPreference("pref_key_custom_media_function", true);
        press(KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.ACTION_DOWN);
        headset(1);
        assertFalse(player().isPlaying());

        press(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.ACTION_DOWN);
        // With resume-on-plug turned off, unplugging and plugging back in must leave playback
        // stopped.
        setPreference("pref_key_resume_headset_playback", false);
        headset(0);
        headset(1);
        assertFalse(player().isPlaying());
    }

    @Test
    public void nextAndPreviousKeysWrapAroundAndPlay() {
        setPreference("pref_key_custom_media_function", true);
        // Starting at the last position, 2, NEXT wraps to 0. The UP event must not advance again,
        // or the position would be 1.
        appPrefs.setLastSongPosition(2);
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP);
        assertEquals(0, appPrefs.getLastSongPosition());
        assertPlaying(1);
        // PREVIOUS from position 0 wraps back to 2, the third song, id 3.
        press(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN);
        assertEquals(2, appPrefs.getLastSongPosition());
        assertPlaying(3);
    }

    @Test
    public void pauseAndPlayKeysToggleThePlayingSong() {
        setPreference("pref_key_custom_media_function", true);
        press(KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.ACTION_DOWN);
        assertFalse(player().isPlaying());
        // The pause key must also raise the shared isAlreadyPaused flag.
        assertTrue(GlobalVariablesClass.isAlreadyPaused);
        press(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.ACTION_DOWN);
        assertPlaying(1);
    }

    @Test
    public void headsetKeyClickActsAfterTheDelay() {
        setPreference("pref_key_custom_media_function", true);
        // Single click is mapped to choice 3, which this test shows moving to the next song.
        setPreference("pref_key_single_click_function", "3");
        // Four quick presses form a run that leaves the position at 0. The 500 ms wait lets that
        // run end before the single click below starts a new one.
        for (int i = 0; i < 4; i++) press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
        idle(Duration.ofMillis(500));
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN);
        press(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP);
        // Right after the click nothing has happened yet. The action runs only once a further 500
        // ms pass, moving to position 1 and song id 2.
        assertEquals(0, appPrefs.getLastSongPosition());
        idle(Duration.ofMillis(500));
        assertEquals(1, appPrefs.getLastSongPosition());
        assertPlaying(2);
    }

    @Test
    public void keysAreIgnoredWithoutTheCustomMediaFunction() {
        // Without pref_key_custom_media_function set, NEXT and PAUSE change nothing: the position
        // stays 0 and song 1 keeps playing.
        press(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN);
        press(KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.ACTION_DOWN);
        assertEquals(0, appPrefs.getLastSongPosition());
        assertPlaying(1);
    }
}
