package com.evrinia.musicplayer.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evrinia.musicplayer.GlobalVariablesClass;
import com.evrinia.musicplayer.listeners.HeadsetBroadcastReceiver;
import com.evrinia.musicplayer.modelClasses.MediaFiles;
import com.evrinia.musicplayer.utilities.AppPrefs;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Plays the song at AppPrefs' last position in songs, on the application's current MediaPlayer.
 * While it lives, it listens for the headset and for the media buttons.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener
{
    public ArrayList<MediaFiles> songs;
    private MediaFiles song;
    private AppPrefs appPrefs;
    private final IBinder musicBind = new MusicBinder();
    private final HeadsetBroadcastReceiver headsetReceiver = new HeadsetBroadcastReceiver();

    /**
     * MediaButtonReceiver saves the position to play, then sends this.
     */
    private final BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            setSong();
            playSong();
        }
    };

    public class MusicBinder extends Binder
    {
        public MusicService getService()
        {
            return MusicService.this;
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appPrefs = new AppPrefs(this);
        // Android sends the headset broadcast only to receivers registered at run time.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        LocalBroadcastManager.getInstance(this).registerReceiver(mediaButtonReceiver, new IntentFilter("com.music.musicplayer.MediaButtonRec"));
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return musicBind;
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(headsetReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mediaButtonReceiver);
        super.onDestroy();
    }

    /**
     * Takes the song at the saved last position, which must lie inside songs.
     */
    public void setSong()
    {
        song = songs.get(appPrefs.getLastSongPosition());
        GlobalVariablesClass.isCurrentListNull = false;
        GlobalVariablesClass.currentListSize = songs.size();
    }

    /**
     * Prepares the song set by setSong from its media store URI; onPrepared starts it.
     */
    public void playSong()
    {
        GlobalVariablesClass.isMediaPlayerPrepared = false;
        MediaPlayer player = GlobalVariablesClass.gaplessMediaPlayer.resetMediaPlayer();
        Uri trackUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.getSong_id());
        try
        {
            player.setDataSource(getApplicationContext(), trackUri);
        }
        catch(IOException e)
        {
            Log.e("MusicService", "Error setting data source", e);
            return;
        }
        player.setOnPreparedListener(this);
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.start();
        GlobalVariablesClass.isMediaPlayerPrepared = true;
        GlobalVariablesClass.isAlreadyPaused = false;
        appPrefs.setIsPlaying(true);
    }
}
