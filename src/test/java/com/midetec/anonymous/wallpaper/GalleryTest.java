/*
 * Robolectric tests of the photo grid, each launched the way the launcher starts the app. They
 * cover the column count and cell size for the screen width, thumbnails from ImageLoader and a tap
 * that opens the viewer. They also cover the long-press menu, which shares through
 * FileAssetProvider or, once storage permission is settled, copies the photo out for the set-as
 * chooser.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    private Photogallery_1590226769_770878ce15 grid;

    /**
     * This also sets the grid field, so a test must call it before using grid.
     */
    private RecyclerView cells() throws Exception {
        grid = Host.launchGrid();
        return grid.findViewById(R.id.recycler);
    }

    private static ImageView thumbnail(RecyclerView cells, int position) {
        // A child index equals the adapter position only while the grid is unscrolled and every
        // cell is laid out.
        return cells.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsOneSquareThumbnailPerPhotoFromTheLoader() throws Exception {
        // The default display is 320 x 470: cells of 106 give 3.02 columns, rounded up to 4 of 80.
        RecyclerView cells = cells();
        assertEquals(4, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        assertTrue(cells.getItemDecorationAt(0) instanceof GridSpacingDecoration);
        // There is one cell per photo, ordered sunrise, forest, ocean, desert, night, as the tests
        // below use them.
        assertEquals(5, cells.getChildCount());
        // Thumbnails decode on the loader's thread and arrive through the main looper, so the test
        // waits for the last cell before checking them all.
        Host.idleUntil(() -> thumbnail(cells, 4).getDrawable() != null);
        for (int i = 0; i < 5; i++) {
            ImageView thumbnail = thumbnail(cells, i);
            assertNotNull(thumbnail.getDrawable());
            // A null tag shows that each callback found its view still bound and filled it.
            assertNull(thumbnail.getTag());
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
        }
        // The photo is cached by now, so it comes back at once and the null callback is never
        // touched.
        assertNotNull(ImageLoader.getInstance(grid).loadThumbnail(Host.GALLERY + "night.jpg", null));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void columnsThatFillTheWidthAreKept() throws Exception {
        RecyclerView cells = cells();
        // 1080dp split into three columns of 360 fills the width exactly, so no fourth column is
        // expected.
        assertEquals(3, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        assertEquals(360, thumbnail(cells, 0).getLayoutParams().width);
    }

    @Test
    public void loadedPhotoSkipsAViewBoundToAnotherAsset() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("other");
        // The view is bound to another asset, so the drawable must not land on it.
        new ThumbnailCallback(view, Host.GALLERY + "ocean.jpg").onThumbnailLoaded(new android.graphics.drawable.BitmapDrawable());
        assertNull(view.getDrawable());
        assertEquals("other", view.getTag());
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() throws Exception {
        cells().getChildAt(3).performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(Photogallery_1590226769_770878ce15_Content.class.getName(), started.getComponent().getClassName());
        // The cell's position travels as the index_position extra.
        assertEquals(3, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressShareSendsTheAssetThroughItsProvider() throws Exception {
        // Item 1 of the long-press menu is Share; item 0, used below, is set as wallpaper.
        Host.pickFromContextMenu(cells().getChildAt(1), 1);
        // The started activity is a chooser, which carries the real intent in EXTRA_INTENT.
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The uri is FileAssetProvider's authority followed by the asset path, and reading it
        // through the resolver must give the asset's bytes.
        assertEquals("content://com.midetec.anonymous.wallpaper.provider.FileAssetProvider/" + Host.GALLERY + "forest.jpg", stream.toString());
        assertArrayEquals(Host.asset("forest.jpg"), Host.read(stream));
    }

    @Test
    public void longPressSetAsWallpaperCopiesThePhotoAndOffersSetAs() throws Exception {
        RecyclerView cells = cells();
        Host.pickFromContextMenu(cells.getChildAt(2), 0);
        // Without the permission, the screen asks first, with request code 2.
        assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
        // A result of 0 is a grant, after which the copy is made and the chooser starts.
        Host.answerStorageRequest(grid, 0);
        Intent attach = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        File copy = new File(Host.wallpaperFolder(), "wallpaper.jpg");
        assertArrayEquals(Host.asset("ocean.jpg"), java.nio.file.Files.readAllBytes(copy.toPath()));
        // The copy gets a new media row.
        assertEquals("content://media/external/images/media/1", attach.getData().toString());

        // With the permission held it goes straight on, and a taken name gets a number.
        Host.pickFromContextMenu(cells.getChildAt(0), 0);
        // Cell 0 holds sunrise.jpg, so its copy lands next to the first copy.
        assertNotNull(shadowOf(grid).getNextStartedActivity());
        assertArrayEquals(Host.asset("sunrise.jpg"), java.nio.file.Files.readAllBytes(new File(Host.wallpaperFolder(), "wallpaper1.jpg").toPath()));
    }

    @Test
    public void storagePermissionAsksAfterTheRationaleAndStopsWhenDenied() throws Exception {
        RecyclerView cells = cells();
        // With a rationale due, a dialog comes first, and no request is made until its positive
        // button is pressed.
        shadowOf(grid.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Host.pickFromContextMenu(cells.getChildAt(0), 0);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(grid).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(STORAGE, shadowOf(grid).getLastRequestedPermission().requestedPermissions[0]);

        // A denial (-1), and then an answer with no results, both leave nothing started.
        Host.answerStorageRequest(grid, -1);
        Host.answerStorageRequest(grid);
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void setWallpaperWithoutASetAsAppToastsOnceAfterItsOwnChange() throws Exception {
        RecyclerView cells = cells();
        // Cell 4 is night.jpg, set through menu item 0.
        Host.assertToastsOnceAfterItsOwnSet(grid, () -> Host.pickFromContextMenu(cells.getChildAt(4), 0));
    }
}
