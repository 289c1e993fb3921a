/*
 * Robolectric tests of the genre screen on a library and music service prepared by
 * Start.setUpPhone. Each test opens the Folk genre and idles the main looper, then checks the
 * grid's content and layout, that a tap plays the song through MusicService and the shared media
 * player, and the main menu's contents and actions.
 */
package com.evrinia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evrinia.musicplayer.activities.GenreActivity;
import com.evrinia.musicplayer.activities.SettingsActivity;
import com.evrinia.musicplayer.services.MusicService;
import com.evrinia.musicplayer.utilities.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import phone.Start;

@RunWith(RobolectricTestRunner.class)
public class GenreActivityTest {
    private MusicService service;
    private GenreActivity activity;
    private RecyclerView grid;

    @Before
    public void startFolkGenre() throws Exception {
        // Keeps the service so the tap test can read the list it was given.
        service = Start.setUpPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenreActivity.class)
                .putExtra("title", "Folk").putExtra("genreID", 1L).putExtra("type", 0);
        activity = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        // Runs the work queued on the main thread so the grid is filled before any test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        grid = (RecyclerView) activity.findViewById(R.id.rv_viewAll);
    }

    /**
     * Works only for positions the grid has laid out, since findViewHolderForAdapterPosition
     * returns null for others.
     */
    private String text(int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGenreSongsByTitleInThreeColumns() {
        assertEquals("Folk", ((TextView) activity.findViewById(R.id.tv_va_title)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) titles.add(text(i, R.id.tv_genre_song_title));
        // Three of the library's songs belong to this genre, listed in title order.
        assertEquals("[Blue River, The Last Light, Wind Song]", titles.toString());
        assertEquals("Lanterns", text(1, R.id.tv_genre_song_artist));
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(3, layout.getSpanCount());
        assertEquals(GridLayoutManager.VERTICAL, layout.getOrientation());
    }

    @Test
    @Config(qualifiers = "land")
    public void otherOrientationsGetTwoHorizontalRows() {
        GridLayoutManager layout = (GridLayoutManager) grid.getLayoutManager();
        assertEquals(2, layout.getSpanCount());
        assertEquals(GridLayoutManager.HORIZONTAL, layout.getOrientation());
    }

    @Test
    public void tappingASongPlaysItThroughTheService() {
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = GlobalVariablesClass.gaplessMediaPlayer.getCurrentMediaPlayer();
        long lastLightId = service.songs.get(1).getSong_id();
        assertEquals("The Last Light", service.songs.get(1).getTitle());
        // The player's source must be the media store URI that MusicService.playSong builds from
        // the tapped song's id, and the saved position must match the tapped cell.
        assertEquals(DataSource.toDataSource(activity, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, lastLightId)),
                shadowOf(player).getDataSource());
        // isPlaying holds only once onPrepared has started the player, which the looper idle above
        // lets happen.
        assertTrue(player.isPlaying());
        assertEquals(1, new AppPrefs(activity).getLastSongPosition());
    }

    @Test
    public void overflowOpensTheMainMenuOverTheBlurredScreen() {
        Start.press(activity, "Menu");
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu's background is a bitmap as wide as the screen width the application recorded
        // at start.
        Bitmap backdrop = ((BitmapDrawable) menu.getWindow().getDecorView().getBackground()).getBitmap();
        assertEquals(GlobalVariablesClass.screenWidth, backdrop.getWidth());
        // Before any tap no song is set, so the menu shows the nothing-playing text.
        assertEquals("Nothing is playing", ((TextView) menu.findViewById(R.id.tv_main_menu_title)).getText().toString());
        menu.dismiss();

        // Playing the third cell gives the menu a song to show when it next opens.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Start.press(activity, "Menu");
        menu = ShadowDialog.getLatestDialog();
        assertEquals("Wind Song", ((TextView) menu.findViewById(R.id.tv_main_menu_title)).getText().toString());
        assertEquals("Ana Lima", ((TextView) menu.findViewById(R.id.tv_main_menu_artist)).getText().toString());
        ((CheckBox) menu.findViewById(R.id.cb_main_menu_repeat)).setChecked(true);
        // Checking the box writes through CustomDialogMainMenu.onCheckedChanged straight away.
        assertTrue(new AppPrefs(activity).getIsRepeat());
        menu.findViewById(R.id.tv_main_menu_settings).performClick();
        // The settings entry must start SettingsActivity.
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
