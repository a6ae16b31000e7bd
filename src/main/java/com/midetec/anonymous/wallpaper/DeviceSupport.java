/*
 * Reports whether the device's maker is Amazon, in any letter case, from a value worked out once
 * when the class loads.
 */
package com.midetec.anonymous.wallpaper;

import android.os.Build;

public final class DeviceSupport {

    /** Amazon's Fire devices keep apps from changing the wallpaper. */
    private static final boolean WALLPAPER_RESTRICTED = "Amazon".equalsIgnoreCase(Build.MANUFACTURER);

    private DeviceSupport() {
    }

    public static boolean isWallpaperRestricted() {
        return WALLPAPER_RESTRICTED;
    }
}
