/*
 * Resolves the package's launcher activity through the package manager and brings it up under
 * Robolectric. Host uses launch for every grid test, while the test method only prints the first
 * screen's title and cell count.
 */
package com.midetec.anonymous.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import host.MediaStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as the launcher would and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Activity activity = launch(RuntimeEnvironment.getApplication().getPackageName());
        RecyclerView grid = activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + activity.getTitle() + ", thumbnails in the grid: " + grid.getChildCount());
    }

    /** Starts the activity that the package's manifest names as MAIN/LAUNCHER. */
    static Activity launch(String packageName) throws ClassNotFoundException {
        // The media store provider must be registered before the activity starts, so that the
        // app's media store calls reach it.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        // resolveActivity gives null when nothing matches, and this line then throws.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        intent.setClassName(packageName, info.name);
        // This throws if the named class is not an Activity; setup leaves the activity resumed and
        // visible.
        return Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
    }
}
