/*
 * Drives the real SettingsActivity under Robolectric and checks its accent colour preference: the
 * screen's preference rows, choosing a colour from the picker dialog, and dismissing that dialog.
 * Setup builds the activity and takes the SettingsFragment and its ListView. It also registers a
 * LocalBroadcastManager receiver that records each accent-change action into a list, which the
 * tests compare as a string. The picker is opened by clicking the accent row in that list and is
 * taken from Robolectric's latest shown dialog.
 */
package com.evrinia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.evrinia.musicplayer.activities.SettingsActivity;
import com.evrinia.musicplayer.fragments.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private SettingsActivity activity;
    private SettingsFragment fragment;
    private ListView list;
    /**
     * Filled by the receiver; "[]" means no accent broadcast was sent.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void startSettings() {
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs work the activity posted during setup, so the fragment's view and list exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_fragment);
        list = (ListView) fragment.getView().findViewById(android.R.id.list);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("com.music.musicplayer.AccentColorChanged"));
    }

    /**
     * Rows are matched by identity with the preference object, and the click passes a null view
     * with the row position as id. The idle lets the dialog show before it is fetched. With no
     * match, the result is whatever dialog was shown last, or null.
     */
    private AlertDialog openColorPicker() {
        Preference accent = fragment.findPreference("pref_key_accent_color");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == accent) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void pickingAnAccentColourSavesAndAnnouncesIt() {
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) keys.add(((Preference) list.getAdapter().getItem(i)).getKey());
        // Seven rows in this order; the accent row must be in the list for openColorPicker to find
        // it.
        assertEquals("[pref_key_pause_headset_playback, pref_key_resume_headset_playback, pref_key_custom_media_function,"
                + " pref_key_single_click_function, pref_key_double_click_function, pref_key_triple_click_function,"
                + " pref_key_accent_color]", keys.toString());

        // Choosing row 1 of the picker must store 0xFF2196F3 and set the summary to the same
        // colour as #RRGGBB without alpha. It must also send exactly one accent broadcast.
        openColorPicker().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFF2196F3, PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_key_accent_color", 0));
        assertEquals("#2196F3", fragment.findPreference("pref_key_accent_color").getSummary());
        assertEquals("[com.music.musicplayer.AccentColorChanged]", broadcasts.toString());
    }

    @Test
    public void dismissingThePickerChangesNothing() {
        AlertDialog picker = openColorPicker();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Dismissal must leave the key absent and send no broadcast.
        assertFalse(preferences.contains("pref_key_accent_color"));
        assertEquals("[]", broadcasts.toString());
    }
}
