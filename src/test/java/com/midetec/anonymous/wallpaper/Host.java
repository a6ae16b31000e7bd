/*
 * Test helpers that drive the app the way a user or the system would. They launch the grid, pick
 * menu items, answer permission requests and broadcasts, and read back assets, content uris and
 * the wallpaper folder. Throughout, they step Robolectric's main looper by hand.
 */
package com.midetec.anonymous.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What the tests do as a user or as the system would. */
final class Host {

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The asset folder holding the gallery photos; asset() and the provider uris put file names
     * after it.
     */
    static final String GALLERY = "Photogallery_1590226769_770878ce15/gallery_0/";

    private Host() {
    }

    static Photogallery_1590226769_770878ce15 launchGrid() throws Exception {
        // Each test is a new process with a new files folder: FileProvider must not keep the last one's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is static, hence get(null), and it must be cleared before the launch.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return (Photogallery_1590226769_770878ce15) LaunchApp.launch(RuntimeEnvironment.getApplication().getPackageName());
    }

    static ActivityController<Photogallery_1590226769_770878ce15_Content> openViewer(Intent intent) {
        // setup brings the viewer up to resumed and visible before it is returned.
        return Robolectric.buildActivity(Photogallery_1590226769_770878ce15_Content.class, intent).setup();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds; on timeout it returns quietly, and the
        // caller's own assertions fail instead.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** Long-presses the view and picks an item of the context menu that opens. */
    static void pickFromContextMenu(View view, int item) {
        view.performLongClick();
        // Idling here lets the menu dialog appear before it is looked up; the idle after the click
        // lets the chosen action's posted work run.
        shadowOf(getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(item);
        shadowOf(getMainLooper()).idle();
    }

    static boolean pickFromOptionsMenu(Activity activity, int id) {
        // The AppCompat action bar is a Toolbar with this id; performIdentifierAction returns
        // whether some item took the id.
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        return actionBar.getMenu().performIdentifierAction(id, 0);
    }

    /** The system's answer to a storage permission request, which it took as a started activity. */
    static void answerStorageRequest(Activity activity, int... grantResults) {
        // The request was recorded as a started activity; taking it off the queue leaves the next
        // one for the caller's own check.
        shadowOf(activity).getNextStartedActivity();
        // 0 is PERMISSION_GRANTED. The grant is made before the callback, so a permission check
        // inside the callback already sees it; empty or other results grant nothing.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        // The screen's last request code is reused so the callback matches its own request.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, new String[]{STORAGE}, grantResults);
    }

    /** Wallpaper changes stay silent until the screen sets one itself with no set-as app: then one toast. */
    static void assertToastsOnceAfterItsOwnSet(Activity screen, Runnable setWallpaper) {
        Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
        screen.sendBroadcast(changed);
        shadowOf(getMainLooper()).idle();
        // A change that the screen did not cause shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // With activity checking on, starting an intent that no app resolves fails as it would on
        // a device, so the screen sets the wallpaper itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        setWallpaper.run();
        // The screen must have stored a system wallpaper bitmap itself.
        assertNotNull(shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        screen.sendBroadcast(changed);
        // Two broadcasts after the screen's own set still give just one toast.
        screen.sendBroadcast(changed);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    static byte[] asset(String name) throws Exception {
        try (InputStream input = RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name)) {
            return input.readAllBytes();
        }
    }

    static byte[] read(android.net.Uri uri) throws Exception {
        try (InputStream input = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return input.readAllBytes();
        }
    }

    static File wallpaperFolder() {
        // A folder named Anonymous Wallpaper inside the shared Pictures directory, where the
        // set-as-wallpaper copies go.
        return new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "Anonymous Wallpaper");
    }
}
