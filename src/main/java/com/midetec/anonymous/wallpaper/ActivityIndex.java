/*
 * Looks up a screen's own position among the class names that the screen itself lists.
 */
package com.midetec.anonymous.wallpaper;

import java.util.Arrays;

public final class ActivityIndex {

    private ActivityIndex() {
    }

    /** The position of the activity's class in its getActivityClasses(), or -1 when it is not listed. */
    public static int find(AndromoActivity activity) {
        // Matches the runtime class's full name exactly; if a name is listed twice, the first
        // position wins.
        return Arrays.asList(activity.getActivityClasses()).indexOf(activity.getClass().getName());
    }
}
