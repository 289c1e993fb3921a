/*
 * An empty activity: onCreate only calls the superclass and sets no layout, so it shows nothing of
 * its own.
 */
package com.evrinia.musicplayer.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class HoverMusicPlayer extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
