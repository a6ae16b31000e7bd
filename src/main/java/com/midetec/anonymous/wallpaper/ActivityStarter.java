/*
 * Starts one activity from another through a static call that hands the intent straight to
 * startActivity.
 */
package com.midetec.anonymous.wallpaper;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {

    private ActivityStarter() {
    }

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
