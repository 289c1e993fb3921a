// Stand-in for the phone's media store: a ContentProvider for the authority "media" over an
// in-memory SQLite table of audio rows. It answers the audio media URI and the genre members URIs,
// and lets Robolectric's MediaPlayer play each song it holds for that song's duration.
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {
    private static final Uri MEDIA_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private SQLiteDatabase db;

    /**
     * Installs the media store with the songs of a CSV file whose first line names the columns;
     * an empty field is null.
     */
    public static void install(Path songList) throws IOException {
        MediaStoreStandIn store = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(store::mediaInfo);
        List<String> lines = Files.readAllLines(songList);
        String[] columns = lines.get(0).split(",");
        for (String line : lines.subList(1, lines.size())) {
            String[] fields = line.split(",", -1);
            ContentValues values = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                if (fields[i].isEmpty()) values.putNull(columns[i]);
                else values.put(columns[i], fields[i]);
            }
            store.getContext().getContentResolver().insert(MEDIA_URI, values);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT,"
                + " album_id INTEGER, duration INTEGER, title_key TEXT, _data TEXT, date_added INTEGER,"
                + " is_music INTEGER, genre_id INTEGER)");
        return true;
    }

    /**
     * For a genre's members URI (.../audio/genres/ID/members) only the rows of that genre.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (path.size() == 5 && path.get(2).equals("genres")) {
            selection = DatabaseUtils.concatenateWhere(selection, "genre_id = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] {path.get(3)});
        }
        return db.query("audio", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * As on the phone, the title key is made from the title and the date added is now.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put(MediaStore.Audio.Media.TITLE_KEY, MediaStore.Audio.keyFor(values.getAsString(MediaStore.Audio.Media.TITLE)));
        values.put(MediaStore.Audio.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        return ContentUris.withAppendedId(MEDIA_URI, db.insert("audio", null, values));
    }

    private ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        try (Cursor songs = db.query("audio", new String[] {"_id", "duration"}, null, null, null, null, null)) {
            while (songs.moveToNext()) {
                if (DataSource.toDataSource(getContext(), ContentUris.withAppendedId(MEDIA_URI, songs.getLong(0))).equals(source)) {
                    return new ShadowMediaPlayer.MediaInfo(songs.getInt(1), 0);
                }
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
