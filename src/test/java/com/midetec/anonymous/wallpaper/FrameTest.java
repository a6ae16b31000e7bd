/*
 * Checks that the grid and the viewer each come up with the expected theme and title, an Up button
 * that finishes them, and an ad slot that stays empty.
 */
package com.midetec.anonymous.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    private static void assertFramed(AndromoActivity screen, int theme) {
        assertEquals(theme, screen.getThemeResId());
        // Both screens are expected to carry one and the same title string.
        assertEquals(screen.getString(R.string.Photogallery_1590226769_770878ce15_activity_title), screen.getSupportActionBar().getTitle().toString());
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        LinearLayout adSlot = screen.findViewById(R.id.contentAdLayout);
        // The slot is shown first, so the check after reloadAds proves that reloadAds hides it
        // again, not that it started hidden.
        adSlot.setVisibility(View.VISIBLE);
        screen.reloadAds();
        assertEquals(View.GONE, adSlot.getVisibility());
        assertEquals(0, adSlot.getChildCount());
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachScreenGetsItsThemeTitleUpAndNoAd() throws Exception {
        Photogallery_1590226769_770878ce15 grid = Host.launchGrid();
        ((android.support.v7.widget.RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(0).performClick();
        AndromoActivity viewer = Host.openViewer(shadowOf(grid).getNextStartedActivity()).get();
        assertFramed(grid, R.style.AppTheme);
        // The viewer is expected to use the pinned detail style, not the grid's AppTheme.
        assertFramed(viewer, R.style.DetailOverrides_PinnedNoImage);
    }
}
