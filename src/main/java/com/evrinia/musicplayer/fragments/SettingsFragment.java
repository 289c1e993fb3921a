/*
 * Builds the preference screen from R.xml.preferences and shows the accent colour as a hex
 * summary. A tap on the accent item opens the picker; onColorSelected stores the picked colour in
 * the default shared preferences under the preference's own key and refreshes the summary.
 */
package com.evrinia.musicplayer.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.colorPicker.dialog.ColorPickerDialogFragment;

/**
 * The preferences that the receivers read, and the accent colour, chosen in the colour picker
 * whose listener is the activity.
 */
public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener
{
    private static final int PREFERENCE_DIALOG_ID = 1;
    private static final String KEY_ACCENT_COLOR = "pref_key_accent_color";
    private Preference accentColorPreference;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        accentColorPreference = findPreference(KEY_ACCENT_COLOR);
        accentColorPreference.setOnPreferenceClickListener(this);
        // With nothing saved yet, the summary shows R.color.colorAccent.
        showAccentColor(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getInt(KEY_ACCENT_COLOR, getResources().getColor(R.color.colorAccent)));
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        ColorPickerDialogFragment.newInstance(PREFERENCE_DIALOG_ID).show(getFragmentManager(), "color_picker");
        return true;
    }

    public void onColorSelected(int dialogId, int color)
    {
        // apply updates the in-memory store at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt(KEY_ACCENT_COLOR, color).apply();
        showAccentColor(color);
    }

    public void onDialogDismissed(int dialogId)
    {
        // Closed without a pick: the saved colour stays.
    }

    private void showAccentColor(int color)
    {
        // The mask drops alpha and %06X pads to six digits: 0xFF00AA11 becomes #00AA11.
        accentColorPreference.setSummary(String.format("#%06X", color & 0xFFFFFF));
    }
}
