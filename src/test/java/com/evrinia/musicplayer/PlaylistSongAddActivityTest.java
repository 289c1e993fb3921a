/*
 * Robolectric tests of the song picker: the five songs listed by title, the selection count text
 * as rows are tapped and cleared, the songs returned in the result when Done is pressed, and that
 * Clear and Done still work while the list has not loaded.
 */
package com.evrinia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evrinia.musicplayer.activities.PlaylistSongAddActivity;
import com.evrinia.musicplayer.modelClasses.MediaFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import phone.Start;

/**
 * A 640dp screen height lets all five rows be laid out at once, so each can be found and tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class PlaylistSongAddActivityTest {
    private PlaylistSongAddActivity activity;
    private RecyclerView list;

    @Before
    public void startPicker() throws Exception {
        Start.setUpPhone();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistSongAddActivity.class).putExtra("name", "Road Mix");
        activity = Robolectric.buildActivity(PlaylistSongAddActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        list = (RecyclerView) activity.findViewById(R.id.rv_playlist_songs);
    }

    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.tv_playlist_act_total_count)).getText().toString();
    }

    @Test
    public void listsMusicByTitleKeyAndCountsTheSelection() {
        assertEquals("Road Mix", ((TextView) activity.findViewById(R.id.tv_playlist_act_title)).getText().toString());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_playlist_song_title)).getText().toString());
        }
        assertEquals("[Blue River, Copper Bells, Echo Hall, The Last Light, Wind Song]", titles.toString());
        // Taps flip rows: 0 on, 3 on, then 0 off, so the count goes 1, 2, 1, and the singular and
        // plural texts differ.
        tap(0);
        assertEquals("1 song selected", count());
        tap(3);
        assertEquals("2 songs selected", count());
        tap(0);
        assertEquals("1 song selected", count());
        // Clear unchecks every song and reports zero, shown as No song selected.
        Start.press(activity, "Clear");
        assertEquals("No song selected", count());
    }

    @Test
    public void doneReturnsTheChosenSongs() {
        tap(2);
        Start.press(activity, "Done");
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<MediaFiles> chosen = (ArrayList<MediaFiles>) shadow.getResultIntent().getSerializableExtra("list");
        assertEquals(1, chosen.size());
        assertEquals("Echo Hall", chosen.get(0).getTitle());
    }

    @Test
    public void clearAndDoneWhileLoadingReturnNoSongs() {
        // A no-op executor keeps the background task from ever running, so the activity opens with
        // no songs.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        activity = Robolectric.buildActivity(PlaylistSongAddActivity.class).setup().get();
        Start.press(activity, "Clear");
        Start.press(activity, "Done");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With nothing loaded, Done still returns RESULT_OK and an empty list.
        assertEquals(0, ((ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("list")).size());
    }
}
