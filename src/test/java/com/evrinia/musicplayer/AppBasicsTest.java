/*
 * Robolectric checks that need no media: three screens open without finishing and use AppTheme,
 * the library scroll listener's threshold, and the equality and text rules of the model classes.
 */
package com.evrinia.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrinia.musicplayer.activities.HoverMusicPlayer;
import com.evrinia.musicplayer.activities.MuzokNowActivity;
import com.evrinia.musicplayer.activities.PAESActivity;
import com.evrinia.musicplayer.listeners.LibraryRecyclerScrollListener;
import com.evrinia.musicplayer.modelClasses.MediaFiles;
import com.evrinia.musicplayer.modelClasses.PlayList;
import com.evrinia.musicplayer.modelClasses.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppBasicsTest {

    @Test
    public void emptyScreensOpenWithTheAppTheme() {
        for (Class<? extends Activity> screen : Arrays.asList(HoverMusicPlayer.class, MuzokNowActivity.class, PAESActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertFalse(activity.isFinishing());
            // Reads the theme declared for the activity in the manifest, looked up through the
            // activity's own intent.
            assertEquals(R.style.AppTheme, activity.getPackageManager().resolveActivity(activity.getIntent(), 0).activityInfo.getThemeResource());
        }
    }

    @Test
    public void scrollListenerTogglesOnlyPastThirtyPixels() {
        final StringBuilder calls = new StringBuilder();
        LibraryRecyclerScrollListener listener = new LibraryRecyclerScrollListener() {
            @Override
            public void onHide() {
                calls.append("hide ");
            }

            @Override
            public void onShow() {
                calls.append("show ");
            }
        };
        // Per these calls, 30 pixels down do not hide; one more makes 31 and hides, and 31 back up
        // shows again.
        listener.onScrolled(null, 0, 30);
        listener.onScrolled(null, 0, 0);
        assertEquals("", calls.toString());
        listener.onScrolled(null, 0, 1);
        listener.onScrolled(null, 0, 0);
        assertEquals("hide ", calls.toString());
        listener.onScrolled(null, 0, -31);
        listener.onScrolled(null, 0, 0);
        assertEquals("hide show ", calls.toString());
    }

    @Test
    public void modelEqualityAndPointText() {
        // Per these asserts, MediaFiles are equal whenever the first argument matches, whatever
        // the other fields or constructor, and never equal a String.
        assertEquals(new MediaFiles(7, "A", "B", "C", 1, 2), new MediaFiles(7, 3L, "X", "Y", "Z", 4, "/x"));
        assertNotEquals(new MediaFiles(7, "A", "B", "C", 1, 2), new MediaFiles(8, "A", "B", "C", 1, 2));
        assertNotEquals(new MediaFiles(7, "A", "B", "C", 1, 2), "A");
        // PlayList equality likewise turns on the first argument alone and is false for null.
        assertTrue(new PlayList(1, "Mix", 2, 3).equals(new PlayList(1, "Renamed", 5, 6)));
        assertFalse(new PlayList(1, "Mix", 2, 3).equals(new PlayList(2, "Mix", 2, 3)));
        assertFalse(new PlayList(1, "Mix", 2, 3).equals(null));
        Point point = new Point();
        point.x = 1.5f;
        point.y = 2;
        point.dx = 9;
        // toString prints only x and y; dx stays out of the text.
        assertEquals("1.5, 2.0", point.toString());
    }
}
