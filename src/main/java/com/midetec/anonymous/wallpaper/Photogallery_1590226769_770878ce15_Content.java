/*
 * Shows a swipeable, full-screen photo gallery whose pages, titles and captions come from resource
 * string arrays naming image assets, with options to toggle captions, share a photo or set it as
 * the wallpaper. PhotoPagerAdapter builds one PhotoViewerFragment per asset and keeps weak
 * references to live fragments, so the caption toggle can reach pages that already exist. Sharing
 * copies the asset into the app's private files directory and hands out a FileProvider URI.
 * Setting a wallpaper first needs storage permission, then either streams the asset straight to
 * WallpaperManager or copies it into public Pictures storage and offers an ATTACH_DATA chooser.
 * The settingWallpaper flag links the direct path to WallpaperSetReceiver, which shows the success
 * toast.
 */
package com.midetec.anonymous.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the pager's page change listener in onCreate, so the caption state is pushed
 * to pages as they scroll into view.
 */
public class Photogallery_1590226769_770878ce15_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Both are assigned in onCreate; every menu, context menu and permission handler reads the
     * pager's current item, so none of them can run before onCreate.
     */
    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Static, so it is shared by all instances; hasBackgroundImage asks it with the key "none".
     */
    private static AndromoActivity.BackgroundImageHelper helper = new AndromoActivity.BackgroundImageHelper() ;
    int lastIndex = -1;
    /**
     * When true, onCreate moves the pager to the page given by the intent's index_position extra.
     */
    private boolean applyIntentIndex = true;
    /**
     * Fixed when the activity is built; when false, the wallpaper menu items are not offered and
     * every wallpaper method returns early.
     */
    private boolean wallpaperEnabled = !DeviceSupport.isWallpaperRestricted();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream, so the receiver toasts only for
     * wallpapers this activity set; reset to false on IOException or once the broadcast arrives.
     */
    private boolean settingWallpaper = false;
    private boolean captionsVisible = captionsEnabled;
    private ImageLoader imageLoader = null;
    /**
     * Set to 2 in setAsWallpaper and sent as the request code from the rationale dialog;
     * onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequest;

    @Override
    public final void reloadAds() {
        super.reloadAds();
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.AdPlacements.CONTENT);
    }

    @Override
    protected final boolean hasBackgroundImage() {
        return helper.hasImage(this, "none");
    }

    @Override
    protected final int getThemeStyle() {
        // Maps the two unpinned detail styles to their pinned versions; any other style is
        // returned unchanged.
        int style = super.getThemeStyle();
        if(style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if(style == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return style;
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Photogallery_1590226769_770878ce15_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setupActionBar();

        if(savedState != null) {
            // Defaults to true when the bundle has no CaptionState key.
            this.captionsVisible = savedState.getBoolean("CaptionState", true);
        }
        else {
            this.captionsVisible = this.captionsEnabled;
        }

        // Must be set before the adapter is attached, because getItem passes this loader to every
        // fragment it creates.
        this.imageLoader = ImageLoader.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver fires on any wallpaper change, including ones made by other apps; the
        // settingWallpaper flag filters these out.
        this.registerReceiver(this.wallpaperChangedReceiver, filter);
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());

        this.pager = this.findViewById(R.id.pager);
        // 16dp becomes 32 px at density 2.0.
        this.pager.setPageMargin(((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, this.getResources()
                .getDisplayMetrics())));
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(this);
        // -1 means "no requested page": no extras, or extras without index_position, leave the
        // pager on its default page.
        int index = -1;
        if(this.applyIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            if(extras != null) {
                index = extras.getInt("index_position", -1);
            }

            if(index != -1) {
                // For example, an extra of 3 calls setPage(3, false); the value is passed on
                // without a range check here.
                this.pager.setPage(index, false);
            }
        }
        AdLoader.loadAd(this, this.findViewById(R.id.contentAdLayout), AdSettings.AdPlacements.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperChangedReceiver);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    /**
     * Copies the asset at the index into getFilesDir() under a name made of the current millis
     * plus the asset's extension, for example "<millis>.png", then attaches a FileProvider content
     * URI as EXTRA_STREAM. Returns null when sharing is disabled, when the index has no path, or
     * when any step of the copy throws.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        if(this.shareEnabled) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String path = this.getPhotoPath(index);
            if(path != "") {
                String extension = path.substring(path.lastIndexOf("."));
                String fileName = System.currentTimeMillis() + extension;
                File file = new File(this.getFilesDir(), fileName);
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    input = this.getAssets().open(path);
                    byte[] buffer = new byte[1024];
                    output = new FileOutputStream(file);
                    while(true) {
                        int read = input.read(buffer, 0, 1024);
                        // read returns -1 at end of stream; 0 also ends the loop.
                        if(read <= 0) {
                            break;
                        }

                        output.write(buffer, 0, read);
                    }

                    // Closing before the URI is built means the file is fully written before
                    // another app can read it.
                    output.close();
                    input.close();
                    // The authority is the package name plus ".provider", so it must match the
                    // provider declared for this app.
                    Uri uri = android.support.v4.content.FileProvider.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", file);
                    // Without this grant the receiving app could not open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                catch(Exception e) {
                    try {
                        if(input != null) {
                            input.close();
                        }
                        if(output != null) {
                            output.close();
                        }
                    }
                    catch(IOException closeError) {
                    }
                    return null;
                }
            }
            else {
                return null;
            }

        }

        return intent;
    }

    /**
     * Returns null when sharing is disabled or no share intent could be built, and callers skip
     * startActivity on null.
     */
    private Intent createShareChooser(int index) {
        Intent chooser = null;
        if(this.shareEnabled) {
            Intent intent = this.createShareIntent(index);
            if(intent != null) {
                chooser = Intent.createChooser(intent, this.getString(R.string.share_using));
            }
        }
        return chooser;
    }

    /**
     * Turns an index into an asset path. For example, files[2] = "c.jpg" gives
     * "Photogallery_1590226769_770878ce15/gallery_0/c.jpg", while an out-of-range index gives "".
     * getItem builds the same prefix, so the two must agree.
     */
    private String getPhotoPath(int index) {
        String path = "";
        String[] files = this.getResources().getStringArray(R.array.Photogallery_1590226769_770878ce15_photo_files);
        if(index >= 0 && index < files.length && files[index] != "") {
            path = files[index];
            path = "Photogallery_1590226769_770878ce15/gallery_0/" + path;
        }

        return path;
    }

    /**
     * instantiateItem returns the pager's existing fragment for the position or creates one, and
     * it also refreshes the weak reference in the adapter's map. The range check matters for
     * position + 1 on the last page.
     */
    private void updateFragment(int index, boolean showCaption, boolean animate) {
        if(index >= 0 && index < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.pager, index);
            if(fragment != null) {
                fragment.setCaptionVisible(showCaption, animate);
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        // While a page is being dragged both it and the next page can be on screen, so both get
        // the current caption state without animation.
        this.updateFragment(position, this.captionsVisible, false);
        this.updateFragment(position + 1, this.captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        // Selecting a page clears the pager's pendingPage, which onCreate may have set through
        // setPage.
        this.pager.pendingPage = null;
        this.updateFragment(position, this.captionsVisible, false);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if(menu != null) {
            // The inflated menu is trimmed by the feature flags, so disabled actions never appear.
            if(!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if(!this.wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if(this.shareEnabled) {
            // The share item is added in code rather than inflated, and is always shown as an
            // action-bar icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if(shareItem != null) {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.set_as_wallpaper:
                this.setAsWallpaper();
                break;
            case R.id.share:
                Intent chooser = this.createShareChooser(this.pager.getCurrentItem());
                if(chooser != null) {
                    this.startActivity(chooser);
                }
                break;
            case R.id.captions:
                // Only the visible page animates its caption change. The loop below updates the
                // other live fragments instantly, so they already match when swiped to.
                this.captionsVisible = !this.captionsVisible;
                int currentItem = this.pager.getCurrentItem();
                this.updateFragment(currentItem, this.captionsVisible, true);
                int i = 0;
                while(true) {
                    if(i >= this.pagerAdapter.getCount()) {
                        break;
                    }
                    Fragment existing = null;
                    // Positions that were never created, or whose fragment was destroyed or
                    // garbage-collected, give null and are skipped.
                    WeakReference<Fragment> reference = this.pagerAdapter.fragments.get(i);
                    if(reference != null) {
                        existing = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)existing;
                    if(i != currentItem && fragment != null) {
                        fragment.setCaptionVisible(this.captionsVisible, false);
                    }
                    ++i;
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    private void setAsWallpaper() {
        this.permissionRequest = 2;
        // Without storage permission, a rationale dialog is shown if the platform says one is
        // needed; otherwise the permission is requested directly. The wallpaper is applied only
        // after onRequestPermissionsResult reports a grant.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showPermissionDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1590226769_770878ce15_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Photogallery_1590226769_770878ce15_Content.this.permissionRequest);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // Permission is already held, so the current page is applied at once.
            this.applyWallpaper(this.pager.getCurrentItem());
        }
    }

    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        // One listener serves both buttons, so it must check which; the cancel button does
        // nothing.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case 2:
                // An empty grantResults array means the request was interrupted, and is treated as
                // a denial. On a grant, the page shown at that moment is used.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.applyWallpaper(this.pager.getCurrentItem());
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(this.wallpaperEnabled) {
            // Items are told apart by group id (1 is wallpaper, 3 is share); every item id is 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if(this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int i = this.pager.getCurrentItem();
        // A current item of -1 is passed to the superclass unhandled.
        if(i == -1) {
            return super.onContextItemSelected(item);
        }

        switch(item.getGroupId()) {
            case 1:
                if(this.wallpaperEnabled) {
                    this.setAsWallpaper();
                }

                break;
            // Group 2 is consumed with no action.
            case 2:
                break;
            case 3:
                if(this.shareEnabled) {
                    Intent chooser = this.createShareChooser(i);
                    if(chooser != null) {
                        this.startActivity(chooser);
                    }
                }

                break;
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    private void applyWallpaper(int index) {
        if(this.wallpaperEnabled) {
            // Before Gingerbread, unless WallpaperHelper prefers a chooser, the asset is streamed
            // straight into WallpaperManager and the broadcast receiver shows the success toast.
            // Every other case goes through the chooser path below.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                String path = this.getPhotoPath(index);
                if(path != "") {
                    try {
                        // Set before setStream, so the flag is already true when the resulting
                        // broadcast is received.
                        this.settingWallpaper = true;
                        InputStream input = this.getResources().getAssets().open(path);
                        try {
                            WallpaperManager.getInstance(this).setStream(input);
                        }
                        finally {
                            input.close();
                        }
                    }
                    catch(IOException e) {
                        this.settingWallpaper = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return;
            }
            this.sendSetWallpaperIntent(index);
        }
    }

    /**
     * Copies the photo into public Pictures storage, resolves it to a MediaStore content URI and
     * offers apps that accept ATTACH_DATA. When no app handles it, it uses WallpaperHelper's
     * fallback if there is one, or else sets the wallpaper directly from the asset.
     */
    private void sendSetWallpaperIntent(int index) {
        if(this.wallpaperEnabled) {
            String path = this.getPhotoPath(index);
            if(path != "") {
                Uri fileUri = this.copyPhotoToGallery(index, this.wallpaperEnabled);
                if(fileUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                // The copied file's URI uses the file scheme, so getPath gives the absolute path
                // that the MediaStore lookup matches on.
                Uri mediaUri = getMediaStoreUri(this, new File(fileUri.getPath()));
                // When no MediaStore URI can be found or created, the method ends without starting
                // anything.
                if(mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Grants both read and write access on the content URI to the chosen app.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    // NEW_TASK starts the chooser as a new task.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        this.startActivity(chooser);
                        return;
                    }
                    catch(ActivityNotFoundException e) {
                        if(WallpaperHelper.hasFallback()) {
                            WallpaperHelper.showFallback(this);
                            return;
                        }

                        try {
                            if(path != "") {
                                this.settingWallpaper = true;
                                InputStream input = this.getResources().getAssets().open(path);
                                try {
                                    WallpaperManager.getInstance(this).setStream(input);
                                }
                                finally {
                                    input.close();
                                }
                            }
                        }
                        catch(NullPointerException npe) {
                            return;
                        }
                        catch(IOException ioe) {
                            this.settingWallpaper = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image's MediaStore row by its _data path. A match gives the row URI, so id 42
     * becomes EXTERNAL_CONTENT_URI/42. Otherwise, if the file exists, a new row with only _data is
     * inserted and its URI is returned. If neither works, the result is null. The cursor is closed
     * on every path.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
        int id = -1;
        Uri uri = null;
        String absolutePath = file.getAbsolutePath();
        String[] projection = new String[]{"_id"};
        String selection = "_data=? ";
        String[] selectionArgs = new String[]{absolutePath};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, selectionArgs, null);
        if(cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex("_id"));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        }
        else if(file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        if(cursor != null) {
            cursor.close();
        }

        return uri;
    }

    /**
     * Copies the asset into Pictures/Anonymous Wallpaper under a name that does not clash with
     * existing files, asks the media scanner to index it, and returns its file URI. It returns
     * null when the index has no path or the copy throws.
     */
    private Uri copyPhotoToGallery(int index, boolean forWallpaper) {
        String path = this.getPhotoPath(index);
        File targetFile = null;
        if(path != "") {
            Uri assetUri = Uri.parse(path);
            if(assetUri != null) {
                String name = assetUri.getLastPathSegment();
                // For wallpaper copies only the extension is kept, so sun.png becomes
                // wallpaper.png before the uniqueness step.
                String extension = name.substring(name.lastIndexOf("."));
                if(forWallpaper) {
                    if(name != null && !"".equals(name)) {
                        extension = name.substring(name.lastIndexOf("."));
                        name = "wallpaper";
                    }
                    else {
                        name = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if(name == null || "".equals(name)) {
                    name = "image";
                    extension = ".jpg";
                }

                File directory;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    // Before Froyo the public Pictures directory is built by hand from the
                    // external storage root.
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anonymous Wallpaper");
                }
                else {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anonymous Wallpaper");
                }

                if(!directory.exists()) {
                    directory.mkdirs();
                }

                String targetPath = directory.getAbsolutePath();
                if(targetPath != null) {
                    // buildUniqueFileUri returns a file-scheme URI string, so the code below
                    // parses it back into a Uri and then a File.
                    targetPath = Photogallery_1590226769_770878ce15_Content.buildUniqueFileUri(targetPath, name, extension);
                }

                Uri targetUri;
                if(targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                    if(targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }
                else {
                    targetUri = null;
                }

                if(targetFile != null) {
                    try {
                        // openFd only works on assets stored uncompressed in the APK. A compressed
                        // asset throws IOException here, and a copy that fails gives null.
                        Photogallery_1590226769_770878ce15_Content.copyAssetToFile(this.getResources()
                                .getAssets().openFd(path), targetFile);
                        // The scan broadcast asks the media scanner to index the new file, the
                        // same table that getMediaStoreUri queries.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri));
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }

                return targetUri;
            }
        }

        return null;
    }

    private static String buildUniqueFileUri(String directory, String name, String extension) {
        int counter = 0;
        String fileName = name + extension;
        File file = new File(directory, fileName);
        while(file.exists()) {
            fileName = name + (++counter) + extension;
            file = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies through an 8 KB buffer with buffered streams on both sides. On failure it closes both
     * streams and rethrows the original error, but an IOException from closing replaces that
     * error.
     */
    private static void copyAssetToFile(AssetFileDescriptor descriptor, File file) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        byte[] buffer = new byte[8192];
        try {
            input = new BufferedInputStream(descriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        }
        catch(Throwable error) {
            if(error instanceof IOException) {
                error.printStackTrace();
            }
            try {
                if(input != null) {
                    input.close();
                }
                if(output != null) {
                    output.close();
                }
            }
            catch(IOException closeError) {
                closeError.printStackTrace();
                throw closeError;
            }
            throw error;
        }

        try {
            // Closing the buffered output flushes its last partial buffer to disk, so the copy is
            // not complete until this succeeds.
            input.close();
            output.close();
        }
        catch(IOException closeError) {
            closeError.printStackTrace();
            throw closeError;
        }
    }

    /**
     * Inner class that reads and clears the outer activity's settingWallpaper flag, so a success
     * toast is shown at most once for each direct set.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {

        private WallpaperSetReceiver() {
            super();
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if(Photogallery_1590226769_770878ce15_Content.this.settingWallpaper) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1590226769_770878ce15_Content.this.settingWallpaper = false;
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(outState != null) {
            // Read back under the same key in onCreate and in onRestoreInstanceState.
            outState.putBoolean("CaptionState", this.captionsVisible);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if(savedState != null) {
            // Set before super so that fragments restored during the superclass call can see the
            // restored value.
            this.captionsVisible = savedState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * A state-saving adapter that can destroy and rebuild fragments. The map holds only weak
     * references by position, so it never keeps a fragment alive and may give null or a cleared
     * reference.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments;


        public PhotoPagerAdapter(FragmentManager manager) {
            super(manager);
            this.fragments = new HashMap<>();
        }

        @Override
        public final int getCount() {
            // The files array decides the page count. The titles and captions arrays are indexed
            // by the same position in getItem, so they must be at least as long.
            return Photogallery_1590226769_770878ce15_Content.this.getResources()
                    .getStringArray(R.array.Photogallery_1590226769_770878ce15_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources resources = Photogallery_1590226769_770878ce15_Content.this.getResources();
            if(resources != null) {
                String[] files = resources.getStringArray(R.array.Photogallery_1590226769_770878ce15_photo_files);
                String[] titles = resources.getStringArray(R.array.Photogallery_1590226769_770878ce15_photo_titles);
                String[] captions = resources.getStringArray(R.array.Photogallery_1590226769_770878ce15_photo_captions);
                if(files != null && titles != null && captions != null) {
                    String file = files[position];
                    String title = titles[position];
                    String caption = captions[position];
                    // New pages are given the current caption toggle, so pages created later match
                    // what the user last chose.
                    return PhotoViewerFragment.newInstance("Photogallery_1590226769_770878ce15/gallery_0/" + file,
                            title, caption, captionsVisible, imageLoader);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> reference = this.fragments.get(position);
            if(reference != null) {
                // The map entry stays, but its reference is cleared, so lookups for this position
                // then give null.
                reference.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if(item != null) {
                WeakReference<Fragment> reference = this.fragments.get(position);
                if(reference != null) {
                    reference.clear();
                }

                // Overwrites any earlier reference for this position, after clearing it above.
                this.fragments.put(position, new WeakReference<Fragment>((Fragment)item));
            }

            return item;
        }
    }
}
