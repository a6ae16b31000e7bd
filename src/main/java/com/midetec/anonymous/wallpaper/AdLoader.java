/*
 * Clears away a screen's ad slot whenever that screen turns ads off.
 */
package com.midetec.anonymous.wallpaper;

import android.view.View;
import android.widget.LinearLayout;

/** Fills an ad slot. No ad network is part of the app, so no ad is ever placed in it. */
public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(AndromoActivity activity, LinearLayout layout, AdSettings.AdPlacements placement) {
        // A null layout, or a screen that allows ads, leaves everything as it was; the placement
        // is never read.
        if (layout != null && !activity.shouldShowAds()) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }
}
