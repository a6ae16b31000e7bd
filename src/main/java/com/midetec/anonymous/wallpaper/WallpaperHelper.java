/*
 * Answers the screens' wallpaper questions with fixed values: the chooser is never preferred, no
 * fallback is offered, and showFallback does nothing.
 */
package com.midetec.anonymous.wallpaper;

import android.app.Activity;

/**
 * Alternatives to the "set as" chooser. None is known, so the screens set the wallpaper from the
 * asset themselves when no app takes the chooser.
 */
public final class WallpaperHelper {

    private WallpaperHelper() {
    }

    /** Whether platforms that could set the wallpaper directly use the chooser anyway. */
    public static boolean prefersChooser() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    /** Only called when hasFallback() is true. */
    public static void showFallback(Activity activity) {
    }
}
