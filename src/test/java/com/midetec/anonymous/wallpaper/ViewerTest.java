/*
 * Robolectric tests of the photo viewer, always reached by tapping a grid cell so that its intent
 * comes from the grid itself. They cover the opening page and its texts, caption toggling on live
 * pages and after recreation, and sharing through a FileProvider copy. They also cover set as
 * wallpaper, from both menus, with the storage permission.
 */
package com.midetec.anonymous.wallpaper;

import static android.os.Looper.getMainLooper;
import static com.midetec.anonymous.wallpaper.Host.STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * Kept so that a test can recreate the same viewer.
     */
    private ActivityController<Photogallery_1590226769_770878ce15_Content> controller;
    private Photogallery_1590226769_770878ce15_Content viewer;

    /** Opens the viewer from the grid by tapping the photo at that position. */
    private PhotoViewPager openAt(int position) throws Exception {
        Photogallery_1590226769_770878ce15 grid = Host.launchGrid();
        ((android.support.v7.widget.RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(position).performClick();
        controller = Host.openViewer(shadowOf(grid).getNextStartedActivity());
        viewer = controller.get();
        return viewer.findViewById(R.id.pager);
    }

    /** The live page that shows the photo of that title. */
    private static View page(PhotoViewPager pager, String title) {
        // A pager's child order follows when pages were added, not their positions, so pages are
        // found by title; a page outside the live window gives null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (title.contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.title)).getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static int captionVisibility(PhotoViewPager pager, String title) {
        // Throws if the page is not live.
        return page(pager, title).findViewById(R.id.caption).getVisibility();
    }

    @Test
    public void opensAtTheTappedPhotoWithItsTitleAndCaption() throws Exception {
        PhotoViewPager pager = openAt(4);
        // Five photos, opened at the last one, Night.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(4, pager.getCurrentItem());
        assertNull(pager.pendingPage);
        View page = page(pager, "Night");
        assertEquals("A clear night sky", ((TextView) page.findViewById(R.id.caption)).getText().toString());
        ImageView photo = page.findViewById(R.id.photo);
        // The photo decodes in the background, so the view fills only after the looper has run.
        Host.idleUntil(() -> photo.getDrawable() != null);
        assertEquals(64, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void captionsHideAnimatedOnTheCurrentPageAndAtOnceElsewhereAndSurviveRecreation() throws Exception {
        PhotoViewPager pager = openAt(2);
        // Toggling turns captions off on every live page.
        assertTrue(Host.pickFromOptionsMenu(viewer, R.id.captions));
        // Ocean is the current page, so its caption fades out and stays visible until the fade
        // ends.
        assertEquals(View.VISIBLE, captionVisibility(pager, "Ocean"));
        // Forest and Desert, the pages on either side, hide at once.
        assertEquals(View.GONE, captionVisibility(pager, "Forest"));
        assertEquals(View.GONE, captionVisibility(pager, "Desert"));
        // One second is long enough for the fade to end and for its end action to hide the
        // caption.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captionVisibility(pager, "Ocean"));

        // Recreation rebuilds the pages from their saved arguments, which keep the hidden state.
        pager = controller.recreate().get().findViewById(R.id.pager);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(pager, "Ocean"));
        // Night was not live before, since only one page on either side of Ocean is kept, yet it
        // must still come up with its caption hidden.
        pager.setCurrentItem(4, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, captionVisibility(pager, "Night"));
    }

    @Test
    public void shareCopiesThePhotoIntoTheAppFilesAndSendsItsFileProviderUri() throws Exception {
        openAt(1);
        // With no files folder to copy into, Share starts nothing.
        File files = viewer.getFilesDir();
        // The files folder is swapped for a plain file, so the copy cannot be written.
        assertTrue(files.delete() && files.createNewFile());
        assertTrue(Host.pickFromOptionsMenu(viewer, R.id.share));
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // The folder is put back before the second try.
        assertTrue(files.delete() && files.mkdir());

        assertTrue(Host.pickFromOptionsMenu(viewer, R.id.share));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // This is a FileProvider authority, not FileAssetProvider's, because the photo is first
        // copied into the app's files.
        assertEquals("com.midetec.anonymous.wallpaper.provider", stream.getAuthority());
        File copy = new File(viewer.getFilesDir(), stream.getLastPathSegment());
        assertTrue(copy.getName().matches("\\d+\\.jpg"));
        // Page 1 is forest.jpg, and the bytes read through the uri must equal the asset.
        assertArrayEquals(Host.asset("forest.jpg"), Host.read(stream));
    }

    @Test
    public void longPressOnThePhotoSharesOrSetsItAsTheWallpaper() throws Exception {
        PhotoViewPager pager = openAt(3);
        View photo = page(pager, "Desert").findViewById(R.id.photo);
        // Item 1 of the photo's long-press menu shares it.
        Host.pickFromContextMenu(photo, 1);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(Host.asset("desert.jpg"), Host.read(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        // The permission is granted beforehand, so item 0 starts the chooser with no permission
        // request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Host.pickFromContextMenu(photo, 0);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The first copy into the wallpaper folder takes the plain name.
        assertArrayEquals(Host.asset("desert.jpg"), java.nio.file.Files.readAllBytes(new File(Host.wallpaperFolder(), "wallpaper.jpg").toPath()));
    }

    @Test
    public void setAsWallpaperAsksForStorageAndGoesOnOnlyOnceGranted() throws Exception {
        openAt(0);
        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Host.pickFromOptionsMenu(viewer, R.id.set_as_wallpaper);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(viewer).getLastRequestedPermission());

        shadowOf(viewer.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        Host.pickFromOptionsMenu(viewer, R.id.set_as_wallpaper);
        // An answer with no results starts nothing; a later grant to the same request code goes on
        // to the chooser.
        Host.answerStorageRequest(viewer);
        assertNull(shadowOf(viewer).getNextStartedActivity());
        Host.answerStorageRequest(viewer, 0);
        Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser is given the copy's uri as its data.
        assertNotNull(attach.getData());
    }

    @Test
    public void setWallpaperWithoutASetAsAppToastsOnceAfterItsOwnChange() throws Exception {
        openAt(0);
        // Page 0, set through the options menu rather than the long-press menu.
        Host.assertToastsOnceAfterItsOwnSet(viewer, () -> Host.pickFromOptionsMenu(viewer, R.id.set_as_wallpaper));
    }
}
