/*
 * Lets the user pick songs from the device's music library and returns the picks to the activity
 * that started it. onCreate shows the name and cover bitmap passed in the intent, then an
 * AsyncTask queries the MediaStore audio rows flagged as music, hiding the list behind a spinner
 * until the result is handed to a ListAdapter. The selection count arrives through updateCount,
 * the clear button empties the selection, and the done button puts the selected MediaFiles into a
 * result intent with RESULT_OK and finishes.
 */
package com.evrinia.musicplayer.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.adapters.ListAdapter;
import com.evrinia.musicplayer.listeners.CountListener;
import com.evrinia.musicplayer.modelClasses.MediaFiles;

import java.util.ArrayList;

public class PlaylistSongAddActivity extends AppCompatActivity implements CountListener
{
    RecyclerView musicListRecyclerView;
    LinearLayoutManager musicLayoutManager;
    ListAdapter adapter;
    ProgressBar indeterminateProgressBar;
    /**
     * Written on the worker thread by doInBackground and read in onPostExecute; AsyncTask makes
     * the write visible to the main thread there.
     */
    private ArrayList<MediaFiles> songList = new ArrayList<>();
    /**
     * Keeps only rows that MediaStore flags as music.
     */
    String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
    /**
     * Every column read in getAllSongs must appear here; TITLE_KEY is also the column the query
     * sorts on.
     */
    String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.TITLE_KEY,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DATE_ADDED
    };

    TextView name, totalTracksSelected;
    ImageView playerCover;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Locking to portrait means rotating the device does not recreate the activity and restart
        // the song load.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_playlist_songadd);

        initialize();

        // The song query runs off the main thread. adapter stays null until onPostExecute creates
        // it, so until then clear and done find nothing selected.
        LoadRecyclerView loadRecyclerView = new LoadRecyclerView();
        loadRecyclerView.execute();
    }

    class LoadRecyclerView extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            indeterminateProgressBar.setIndeterminate(true);
            indeterminateProgressBar.setVisibility(ProgressBar.VISIBLE);
            // The list is made invisible rather than gone, so it keeps its layout space while the
            // spinner shows.
            musicListRecyclerView.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread, so only the query happens here and no views are touched.
            songList = getAllSongs();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            // Back on the main thread, the adapter is built from the loaded list and the layout
            // manager attached before the list is shown again. An empty library still gets an
            // adapter, just with no rows.
            updateRecyclerView(songList);
            musicListRecyclerView.setLayoutManager(musicLayoutManager);

            indeterminateProgressBar.setVisibility(ProgressBar.GONE);
            musicListRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows come sorted on TITLE_KEY ascending. A null cursor or an empty result gives an empty
     * list, and the cursor is closed whenever it is non-null.
     */
    private ArrayList<MediaFiles> getAllSongs()
    {
        ContentResolver mediaResolver = getContentResolver();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor musicCursor = mediaResolver.query(musicUri,
                                                 projection,
                                                 selection,
                                                 null,
                                                 MediaStore.Audio.Media.TITLE_KEY + " ASC");

        ArrayList<MediaFiles> resultList = new ArrayList<>();

        if(musicCursor != null && musicCursor.moveToFirst())
        {
            int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int durationColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int dataColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            do
            {
                long thisId = musicCursor.getLong(idColumn);
                String thisTitle = musicCursor.getString(titleColumn);
                String thisArtist = musicCursor.getString(artistColumn);
                String thisAlbum = musicCursor.getString(albumColumn);
                // Unlike the other columns, ALBUM_ID is looked up on every row and with
                // getColumnIndexOrThrow, which throws instead of returning -1 if the column is
                // absent.
                Long albumId = musicCursor.getLong(musicCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                int duration = musicCursor.getInt(durationColumn);
                String data = musicCursor.getString(dataColumn);

                // This constructor takes the album id second and the file path last, after
                // duration.
                resultList.add(new MediaFiles(thisId,
                                              albumId,
                                              thisTitle,
                                              thisArtist,
                                              thisAlbum,
                                              duration,
                                              data));
            }while (musicCursor.moveToNext());
        }

        if(musicCursor != null) musicCursor.close();
        return resultList;
    }

    private void initialize()
    {
        Log.e("PlaylistSongAddActivity", "Initialize");
        musicListRecyclerView = (RecyclerView) findViewById(R.id.rv_playlist_songs);
        musicLayoutManager = new LinearLayoutManager(this);
        indeterminateProgressBar = (ProgressBar) findViewById(R.id.musicFragmentProgressBar);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        musicListRecyclerView.setHasFixedSize(true);

        name = (TextView) findViewById(R.id.tv_playlist_act_title);
        totalTracksSelected = (TextView) findViewById(R.id.tv_playlist_act_total_count);
        playerCover = (ImageView) findViewById(R.id.iv_playlist_cover);

        // A missing "name" extra yields null, which TextView shows as empty text.
        name.setText(getIntent().getStringExtra("name"));
        Log.e("PlaylistSongAddActivity", "getting bitmap");
        // A missing "BitmapImage" extra gives null, and setImageBitmap(null) shows no image.
        Bitmap bi = getIntent().getParcelableExtra("BitmapImage");
        playerCover.setImageBitmap(bi);
        Log.e("PlaylistSongAddActivity", "bitmap set");
    }

    @Override
    public void updateCount(int count)
    {
        // Picks the wording by count: 0 gives "No song selected", 1 gives "1 song selected", and 4
        // gives "4 songs selected".
        if(count == 0) totalTracksSelected.setText("No song selected");
        else if(count == 1) totalTracksSelected.setText(count + " song selected");
        else totalTracksSelected.setText(count + " songs selected");
    }

    public void clearSelectionButtonClicked(View view)
    {
        if(adapter != null) adapter.clearSelection();
    }

    public void doneButtonClicked(View view)
    {
        Bundle b = new Bundle();
        // Stored as Serializable, so MediaFiles must be serializable to pass through the intent;
        // if loading has not finished, an empty list is sent.
        b.putSerializable("list", adapter != null ? adapter.getSelectedItem() : new ArrayList<MediaFiles>());

        Intent intent = new Intent();
        intent.putExtras(b);
        // The starting activity receives RESULT_OK and this bundle in its result callback once
        // finish runs.
        setResult(RESULT_OK, intent);
        finish();
    }

    private void updateRecyclerView(ArrayList<MediaFiles> songList)
    {
        // Each call builds a fresh adapter, dropping any earlier selection; here it is called
        // once, after loading.
        adapter = new ListAdapter(this, songList);
        musicListRecyclerView.setAdapter(adapter);
    }
}
