/*
 * Shows the songs of one MediaStore genre in a grid and plays a tapped song through a bound
 * MusicService. onCreate reads the genre id and title from the launching intent, queries the
 * genre's members into MediaFiles, and hands them to a GenreActivityAdapter, with the grid shape
 * chosen by screen orientation. onStart binds the service and onDestroy unbinds it, and the
 * connection callbacks fill musicSrv, which the tap handler, the overflow menu and the song-list
 * accessors all share. A tap copies the tapped list into the service, stores the position in
 * AppPrefs and starts playback.
 */
package com.evrinia.musicplayer.activities;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.evrinia.musicplayer.GlobalVariablesClass;
import com.evrinia.musicplayer.R;
import com.evrinia.musicplayer.adapters.GenreActivityAdapter;
import com.evrinia.musicplayer.customDialogs.CustomDialogMainMenu;
import com.evrinia.musicplayer.listeners.RecyclerItemClickListener;
import com.evrinia.musicplayer.modelClasses.MediaFiles;
import com.evrinia.musicplayer.services.MusicService;
import com.evrinia.musicplayer.utilities.AppPrefs;
import com.evrinia.musicplayer.utilities.ImageUtilties;

import java.util.ArrayList;

public class GenreActivity extends AppCompatActivity implements RecyclerItemClickListener
{
    GenreActivityAdapter adapter;
    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    AppPrefs appPrefs;
    TextView title;
    private Tracker mTracker;
    /**
     * "external" names the MediaStore external volume used to build genreUri.
     */
    private String volumeName = "external";
    private Uri genreUri;
    long genre_id;
    /**
     * Columns requested for each genre member; getAllGenreSongs reads all six of them by name.
     */
    private String[] projection = {MediaStore.Audio.Genres.Members._ID, MediaStore.Audio.Genres.Members.TITLE,
            MediaStore.Audio.Genres.Members.ARTIST,MediaStore.Audio.Genres.Members.ALBUM,
            MediaStore.Audio.Genres.Members.ALBUM_ID, MediaStore.Audio.Genres.Members.DURATION};
    /**
     * Replaced by the query result in initialize.
     */
    ArrayList<MediaFiles> songsList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view_all);
        // getExtras() is null when the launching intent carries no extras, so callers must put a
        // "title" extra or this line throws.
        String sTitle = getIntent().getExtras().getString("title");

        // initialize must run first: it finds title and creates gridLayoutManager and adapter,
        // which the next lines use.
        initialize();

        title.setText(sTitle);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initialize()
    {
        // A missing "genreID" falls back to 0; genreUri is derived from it and must be set before
        // getAllGenreSongs runs below.
        genre_id = getIntent().getLongExtra("genreID", 0);
        genreUri = MediaStore.Audio.Genres.Members.getContentUri(volumeName, genre_id);

        songsList = getAllGenreSongs();

        appPrefs = new AppPrefs(this);

        title = (TextView) findViewById(R.id.tv_va_title);
        recyclerView = (RecyclerView) findViewById(R.id.rv_viewAll);

        // The "type" extra defaults to 0 and is passed to the adapter unchanged.
        adapter = new GenreActivityAdapter(this, songsList, getIntent().getIntExtra("type", 0));

        // Span count and scroll direction follow orientation: portrait gives 3 columns scrolling
        // vertically, while landscape and undefined both give 2 rows scrolling horizontally.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_UNDEFINED)
        {
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            gridLayoutManager = new GridLayoutManager(this, 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        }
        else
        {
            gridLayoutManager = new GridLayoutManager(this, 2);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        }

        // The cast only succeeds if the manifest's application class is GlobalVariablesClass.
        GlobalVariablesClass application = (GlobalVariablesClass) getApplication();
        mTracker = application.getDefaultTracker();

        // Records one screen view under this name each time the activity is created.
        mTracker.setScreenName("Image~Genre Activity");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void overflowButtonClicked(View view)
    {
        // The current song is the service list entry at the saved last position, or null when that
        // list is null or empty.
        CustomDialogMainMenu mainMenu = new CustomDialogMainMenu(this,
                                                                 musicSrv.songs != null && musicSrv.songs.size() > 0 ? musicSrv.songs.get(appPrefs.getLastSongPosition()) : null,
                                                                 appPrefs.getIsRepeat(),
                                                                 appPrefs.getIsShuffle());

        // Above KITKAT_WATCH the dialog background is a blurred screenshot: the capture is shrunk
        // to 360x480, blurred, then stretched to the stored screen size; older versions get a
        // transparent background.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH)
        {
            //Capture Screenshot
            Bitmap bgBitmap = ImageUtilties.takeScreenShot(this);

            //Blur Bitmap
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bgBitmap, 360, 480, true);
            // Blurring the small copy rather than the full capture limits how many pixels the blur
            // has to process.
            Bitmap bmpbg = ImageUtilties.blurBitmap(resizedBitmap, this, 25);

            //Resize to equal to phone resolution
            bmpbg = Bitmap.createScaledBitmap(bmpbg, GlobalVariablesClass.screenWidth, GlobalVariablesClass.screenHeight, true);
            Drawable dbg = new BitmapDrawable(getResources(), bmpbg);

            mainMenu.getWindow().setBackgroundDrawable(dbg);
        }
        else
        {
            mainMenu.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mainMenu.show();
    }

    /**
     * Runs on the calling thread, here the main thread during onCreate. Rows come back sorted by
     * title ascending; a null cursor or no rows yields an empty list, and a non-null cursor is
     * always closed before returning.
     */
    private ArrayList<MediaFiles> getAllGenreSongs()
    {
        ContentResolver mediaResolver = getContentResolver();
        Cursor genreCursor = mediaResolver.query(genreUri, projection, null, null, MediaStore.Audio.Media.TITLE + " ASC");
        ArrayList<MediaFiles> resultList = new ArrayList<>();

        if(genreCursor != null && genreCursor.moveToFirst())
        {
            // Indices are looked up once for the whole loop. Each column must be in projection,
            // or getColumnIndex returns -1.
            int titleColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.Members.TITLE);
            int idColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.Members._ID);
            int artistColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.Members.ARTIST);
            int albumColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.Members.ALBUM);
            int durationColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.Members.DURATION);
            int albumIDColumn = genreCursor.getColumnIndex(MediaStore.Audio.Genres.Members.ALBUM_ID);

            do
            {
                long thisId = genreCursor.getLong(idColumn);
                String thisTitle = genreCursor.getString(titleColumn);
                String thisArtist = genreCursor.getString(artistColumn);
                String thisAlbum = genreCursor.getString(albumColumn);
                long albumID = genreCursor.getInt(albumIDColumn);
                int duration = genreCursor.getInt(durationColumn);

                // This constructor takes duration before the album id, an order that differs from
                // the one PlaylistSongAddActivity uses.
                resultList.add(new MediaFiles(thisId,
                                              thisTitle,
                                              thisArtist,
                                              thisAlbum,
                                              duration,
                                              albumID));
            }while (genreCursor.moveToNext());
        }
        if(genreCursor != null) genreCursor.close();
        return resultList;
    }

    private MusicService musicSrv;

    /**
     * musicSrv stays null until onServiceConnected runs. A song tap before that is ignored; the
     * other methods that dereference it rely on the bind having completed.
     */
    private ServiceConnection musicConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MusicService.MusicBinder binder = (MusicService.MusicBinder) service;
            //get musicService
            musicSrv = binder.getService();
            // musicBound tracks connection state; it is reset on disconnect while musicSrv keeps
            // its last value.
            musicBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicBound = false;
        }
    };

    /**
     * Doubles as a record that the bind was requested, so onStart binds only once per activity
     * instance even though it runs on every return to the foreground.
     */
    private Intent playIntent;
    private boolean musicBound = false;

    @Override
    protected void onStart() {
        super.onStart();

        if(playIntent==null)
        {
            playIntent = new Intent(getApplicationContext(), MusicService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(playIntent, musicConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Balances the single bindService call made in onStart.
        unbindService(musicConnection);
    }


    public ArrayList<MediaFiles> getCurrentSongList()
    {
        // Returns the service's own list, not a copy, so changes made through it affect the
        // service queue.
        return musicSrv.songs;
    }

    public void setCurrentSongList(ArrayList<MediaFiles> songsList)
    {
        // Copies the given list, so later changes to the caller's list do not alter the service
        // queue.
        musicSrv.songs = new ArrayList<>(songsList);
    }

    @Override
    public void recylerItemClicked(View v, int position, long id, ArrayList<MediaFiles> songList)
    {
        if(musicSrv == null) return;
        setCurrentSongList(songList);
        // The saved position indexes into the list just given to the service;
        // overflowButtonClicked reads the same pair to find the current song. Tapping the third
        // item stores 2, so songs.get(2) is what it later treats as current.
        appPrefs.setLastSongPosition(position);
        musicSrv.setSong();
        musicSrv.playSong();
    }
}
