/*
 * Hosts SettingsFragment in a full-screen, portrait-locked screen and routes color picker
 * callbacks to it. Only callbacks with dialog id 1 are forwarded; a picked color also goes out as
 * a local broadcast so receivers elsewhere in the app can react to the accent change.
 */
package com.evrinia.musicplayer.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.colorPicker.dialog.ColorPickerDialogFragment;
import com.evrinia.musicplayer.fragments.SettingsFragment;

public class SettingsActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener
{
    /**
     * Callbacks with any other id fall through to the default case and are ignored.
     */
    private static final int PREFERENCE_DIALOG_ID = 1;

    SettingsFragment  settingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        settingsFragment = new SettingsFragment();

        // The transaction is committed before setContentView creates the settings_fragment
        // container; commit only schedules it, so it runs after the layout exists.
        getFragmentManager().beginTransaction().replace(R.id.settings_fragment, settingsFragment).commit();
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onColorSelected(int dialogId, int color)
    {
        switch(dialogId)
        {
            case PREFERENCE_DIALOG_ID:
                settingsFragment.onColorSelected(dialogId, color);
                // LocalBroadcastManager delivers this only within the app's process, to receivers
                // registered for this exact action string.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.music.musicplayer.AccentColorChanged"));
                break;

            default: break;
        }
    }

    @Override
    public void onDialogDismissed(int dialogId)
    {
        switch(dialogId)
        {
            case PREFERENCE_DIALOG_ID:
                settingsFragment.onDialogDismissed(dialogId);
                break;

            default: break;
        }
    }
}
