/*
 * A ViewPager that remembers the page last asked for through setPage; null means no request is
 * waiting.
 */
package com.midetec.anonymous.wallpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {

    /** The page asked for by setPage, until the pager reports it selected. */
    public Integer pendingPage;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(int page, boolean smoothScroll) {
        // The page is stored first because setCurrentItem can report it selected before returning,
        // and listeners may need to see it at that moment.
        this.pendingPage = page;
        setCurrentItem(page, smoothScroll);
    }
}
