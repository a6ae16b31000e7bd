/*
 * One shared loader keeps an in-memory map from asset path to decoded photo and fills it on a
 * single background thread. Each finished decode is reported through a callback run on the main
 * thread. A caller either shows the returned drawable at once or waits for that callback.
 */
package com.midetec.anonymous.wallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the gallery's photos from the assets: decoded off the main thread, handed back on it, and
 * kept in memory so that a second request is served at once.
 */
public final class ImageLoader {

    private static ImageLoader instance;

    private final Resources resources;
    private final Map<String, BitmapDrawable> cache = new HashMap<>();
    /**
     * Having one thread means decodes run one at a time, in the order they were asked for.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // Holding the application's resources, not the caller's, keeps no reference to the calling
        // activity.
        this.resources = context.getApplicationContext().getResources();
    }

    /**
     * The first call creates the loader; later calls get the same one, whatever context they pass.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Returns the cached photo, or null while it is decoded; the callback then gets it on the main thread. */
    public BitmapDrawable loadThumbnail(final String assetPath, final ThumbnailCallback callback) {
        // A miss schedules a decode and returns null. Two requests for the same path made before
        // the first finishes both decode, and the later drawable replaces the earlier one in the
        // map.
        synchronized (cache) {
            BitmapDrawable cached = cache.get(assetPath);
            if (cached != null) {
                return cached;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable;
                try (InputStream input = resources.getAssets().open(assetPath)) {
                    drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(input));
                } catch (IOException e) {
                    // A failed open or read only logs and returns, so the callback never runs and
                    // the view keeps its tag.
                    e.printStackTrace();
                    return;
                }
                synchronized (cache) {
                    cache.put(assetPath, drawable);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onThumbnailLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
