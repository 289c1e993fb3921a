/*
 * A dialog listing colour names; tapping one looks up the colour at the same index in
 * R.array.accent_colors and reports it with the id given to newInstance. onAttach takes the
 * activity as listener, onCreateDialog builds the list, and onDismiss, which runs on each close,
 * uses colorPicked to decide whether to report a dismissal instead.
 */
package com.evrinia.musicplayer.colorPicker.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.evrinia.musicplayer.R;

/**
 * Offers the named colours of R.array.accent_color_names. A pick goes to the activity's
 * onColorSelected; closing without a pick calls its onDialogDismissed.
 */
public class ColorPickerDialogFragment extends DialogFragment
{
    public interface ColorPickerDialogListener
    {
        void onColorSelected(int dialogId, int color);

        void onDialogDismissed(int dialogId);
    }

    private ColorPickerDialogListener listener;
    private int dialogId;
    /**
     * Set before the listener is called, so the dismissal that follows a pick does not also report
     * onDialogDismissed.
     */
    private boolean colorPicked = false;

    public static ColorPickerDialogFragment newInstance(int dialogId)
    {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("id", dialogId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host activity must implement ColorPickerDialogListener, or this cast throws
        // ClassCastException.
        listener = (ColorPickerDialogListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        dialogId = getArguments().getInt("id");
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.pref_title_accent_color)
                .setItems(R.array.accent_color_names, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        TypedArray colors = getResources().obtainTypedArray(R.array.accent_colors);
                        colorPicked = true;
                        // The names and accent_colors arrays must line up index by index; an index
                        // with no colour yields 0.
                        listener.onColorSelected(dialogId, colors.getColor(which, 0));
                        colors.recycle();
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if(!colorPicked) listener.onDialogDismissed(dialogId);
    }
}
