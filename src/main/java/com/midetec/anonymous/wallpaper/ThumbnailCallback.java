/*
 * Holds one view and the asset path that view was bound to when its load began.
 */
package com.midetec.anonymous.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Sets a loaded photo into its view, unless the view has since been bound to another asset. */
public final class ThumbnailCallback {

    private final ImageView imageView;
    private final String assetPath;

    public ThumbnailCallback(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    public void onThumbnailLoaded(BitmapDrawable drawable) {
        // Clearing the tag marks the view as filled, so any further result for the same path is
        // ignored.
        if (assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
