/*
 * Each page keeps its asset path, its texts and its caption flag in its arguments, which are
 * restored with it. The loader is only a field, so it is set by newInstance or looked up again.
 * onCreateView applies the caption state without animation and binds the photo view's tag to the
 * path, so a late result lands only on a view still bound to that path.
 */
package com.midetec.anonymous.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: the photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {

    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String SHOW_CAPTION = "showCaption";

    private ImageLoader loader;
    /**
     * Null until onCreateView has run.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean showCaption, ImageLoader loader) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOW_CAPTION, showCaption);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        this.captionView = view.findViewById(R.id.caption);
        this.captionView.setText(args.getString(CAPTION));
        setCaptionVisible(args.getBoolean(SHOW_CAPTION), false);

        ImageView photo = view.findViewById(R.id.photo);
        String assetPath = args.getString(ASSET_PATH);
        if (this.loader == null) {
            // A page restored with its activity is created without newInstance.
            this.loader = ImageLoader.getInstance(getActivity());
        }
        // The tag must be set before asking, so that the callback can tell this view still waits
        // for this path.
        photo.setTag(assetPath);
        BitmapDrawable drawable = this.loader.loadThumbnail(assetPath, new ThumbnailCallback(photo, assetPath));
        // A cache hit comes back at once with no callback, so the view is filled and unbound here.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // Long-pressing the photo opens the activity's context menu.
        registerForContextMenu(photo);
        return view;
    }

    public void setCaptionVisible(final boolean visible, boolean animate) {
        // Kept in the arguments, which are saved with the page.
        getArguments().putBoolean(SHOW_CAPTION, visible);
        // Before the view exists, only the argument is stored, and onCreateView applies it later.
        if (this.captionView == null) {
            return;
        }
        // Cancelling drops the end action of an earlier fade, which could otherwise hide a caption
        // that has since been shown at once.
        this.captionView.animate().cancel();
        if (animate) {
            // The caption must be visible for a fade-in to be seen; a fade-out hides it only once
            // the alpha reaches zero.
            this.captionView.setVisibility(View.VISIBLE);
            this.captionView.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            this.captionView.setAlpha(visible ? 1f : 0f);
            this.captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
