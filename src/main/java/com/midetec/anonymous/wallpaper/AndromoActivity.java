/*
 * onCreate asks the subclass, in a fixed order, for its theme, its layout and its title. The
 * options handler turns the Up item into a Back press. The two nested helpers decide from their
 * string alone and treat any value other than "none" as yes.
 */
package com.midetec.anonymous.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of every screen: theme, layout and title come from the subclass, and the action bar
 * gets an Up button on screens that are not the home screen.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    public abstract String[] getActivityClasses();

    protected abstract String getActivityTitle();

    protected abstract void setContentLayout();

    protected abstract String getActivityType();

    protected boolean shouldShowAds() {
        return false;
    }

    protected boolean isHomeActivity() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean hasBackgroundImage() {
        return false;
    }

    /** Screens with an ad slot load it again after calling this. */
    public void reloadAds() {
    }

    /**
     * Detail screens choose between two unpinned styles by whether they have a background image,
     * and every other screen gets AppTheme; for example, a detail screen with an image gets
     * DetailOverrides_UnpinnedWithBackgroundImage.
     */
    protected int getThemeStyle() {
        if (isDetailActivity()) {
            return hasBackgroundImage() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
        }
        return R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be in place before super.onCreate, which styles the window from it.
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
    }

    /** The title is already set in onCreate; this adds Up on screens that are not the home screen. */
    protected void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the home screen goes without Up; a screen with no action bar is skipped.
            actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like Back, and returning true stops the item from being handled any further.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class AdPolicy {
        public boolean shouldShow(Activity activity, String adType) {
            // Any value other than "none", null included, counts as showing ads.
            return !"none".equals(adType);
        }
    }

    public static class BackgroundImageHelper {
        public boolean hasImage(Activity activity, String imageName) {
            return !"none".equals(imageName);
        }
    }
}
