/*
 * An empty activity; onCreate calls the superclass and sets no content view.
 */
package com.evrinia.musicplayer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class PAESActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
