/*
 * Builds a menu dialog from a snapshot of the playing song and the repeat and shuffle flags passed
 * to the constructor. onCreate fills the views from that snapshot; the checkbox listener then
 * writes each toggle straight to AppPrefs, and the settings entry opens SettingsActivity and
 * closes the menu. The dialog reads no preferences itself, so the caller must supply the current
 * flags.
 */
package com.evrinia.musicplayer.customDialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.activities.SettingsActivity;
import com.evrinia.musicplayer.modelClasses.MediaFiles;
import com.evrinia.musicplayer.utilities.AppPrefs;

/**
 * Full-screen menu over the caller's backdrop: the playing song, repeat and shuffle toggles saved
 * through AppPrefs, and the way to the settings.
 */
public class CustomDialogMainMenu extends Dialog implements CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    private final MediaFiles song;
    private final boolean isRepeat, isShuffle;
    private AppPrefs appPrefs;

    /**
     * song is null when nothing is playing.
     */
    public CustomDialogMainMenu(Context context, MediaFiles song, boolean isRepeat, boolean isShuffle)
    {
        super(context);
        this.song = song;
        this.isRepeat = isRepeat;
        this.isShuffle = isShuffle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_main_menu);
        // Set after the content so the window spans the screen in both directions instead of
        // wrapping the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        appPrefs = new AppPrefs(getContext());

        TextView title = (TextView) findViewById(R.id.tv_main_menu_title);
        TextView artist = (TextView) findViewById(R.id.tv_main_menu_artist);
        if(song != null)
        {
            title.setText(song.getTitle());
            artist.setText(song.getArtist());
        }
        else
        {
            title.setText(R.string.nothing_playing);
        }

        CheckBox repeat = (CheckBox) findViewById(R.id.cb_main_menu_repeat);
        CheckBox shuffle = (CheckBox) findViewById(R.id.cb_main_menu_shuffle);
        repeat.setChecked(isRepeat);
        shuffle.setChecked(isShuffle);
        // The listeners are attached after setChecked so that showing the saved flags does not
        // write them back to AppPrefs.
        repeat.setOnCheckedChangeListener(this);
        shuffle.setOnCheckedChangeListener(this);

        findViewById(R.id.tv_main_menu_settings).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Only the repeat and shuffle boxes use this listener, so anything that is not repeat
        // counts as shuffle.
        if(buttonView.getId() == R.id.cb_main_menu_repeat) appPrefs.setIsRepeat(isChecked);
        else appPrefs.setIsShuffle(isChecked);
    }

    @Override
    public void onClick(View v)
    {
        getContext().startActivity(new Intent(getContext(), SettingsActivity.class));
        dismiss();
    }
}
