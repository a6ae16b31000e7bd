/*
 * Shows a scrolling grid of photo thumbnails drawn from bundled assets and lets the user open a
 * photo, set it as wallpaper or share it from a long-press menu. onCreate sizes square cells from
 * the screen and hands them to PhotoAdapter. Its view holders report taps to onPhotoSelected and
 * build the context menu, whose group and item ids onContextItemSelected reads back as action and
 * adapter position. Setting wallpaper first checks storage permission, then either streams the
 * asset into WallpaperManager or copies it to public Pictures, registers it with MediaStore and
 * offers a Set-as chooser. The wallpaperPending flag links the direct path to
 * WallpaperChangeReceiver, which confirms success with a toast.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Photogallery_1590226769_770878ce15 extends AndromoActivity implements PhotoSelectListener {
	
    /**
     * Computed once when the class loads and shared by every instance and by the nested view
     * holder, which uses it and shareAllowed to decide whether to offer a context menu and which
     * entries to add.
     */
    private static boolean wallpaperAllowed = !DeviceSupport.isWallpaperRestricted();
    private static boolean shareAllowed = true;

    /**
     * One policy object serves all instances; shouldShowAds asks it with the fixed argument none.
     */
    private static AndromoActivity.AdPolicy adPolicy = new AndromoActivity.AdPolicy();
    
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Request code read by the rationale dialog's listener; onRequestPermissionsResult acts only
     * on code 2.
     */
    int permissionRequestCode;
    
    /**
     * Stays at -1 until onCreate fills it from ActivityIndex.find; a new instance always starts at
     * -1, so the lookup runs on every create.
     */
    int startIndex = -1;
    /**
     * Adapter position chosen for wallpaper, kept across the asynchronous permission request so
     * the result callback knows which photo to apply.
     */
    private int selectedItemId;
    private int selectedIndex = -1;
    /**
     * Set true just before a direct WallpaperManager write and cleared on failure or when the
     * change broadcast arrives, so the receiver toasts only while such a write is outstanding.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangeReceiver();
	private int itemWidth = 0;
	private int spanCount = 0;
	/**
	 * Selects the layout manager in onCreate: 1 gives a grid with spacing decoration, 0 or any
	 * other value a vertical list.
	 */
	private int layoutType = 1;

    @Override
    protected final boolean shouldShowAds() {
        return Photogallery_1590226769_770878ce15.adPolicy.shouldShow(this, "none");
    }

    @Override
    public final String[] getActivityClasses() { 
        return getResources().getStringArray(R.array.activity_000_classes);
    }    

    @Override
    protected final String getActivityTitle() { 
        return getString(R.string.Photogallery_1590226769_770878ce15_activity_title);
    }

    @Override
    protected final boolean isHomeActivity() {
        return false;
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }
    
    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the pair must stay matched, or the
        // receiver leaks or unregistering throws.
        registerReceiver(wallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (this.startIndex == -1) {
        	this.startIndex = ActivityIndex.find(this);
        }
        setupActionBar();
		recyclerView = findViewById(R.id.recycler);
		if(recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
			// Cells aim for a third of the shorter side, then the span is rounded up so whole
			// cells fill the width. For a 1000x1600 display: min(333, 533) = 333, 1000/333 = 3,
			// and since 3 < 3.003 the span becomes 4 and each cell 1000/4 = 250 pixels. On
			// 1080x1920 the division is exact, giving 3 columns of 360.
			this.itemWidth = Math.min(display.getWidth()/3,display.getHeight()/3);
			this.spanCount = display.getWidth()/this.itemWidth;
			if(spanCount < (double)display.getWidth()/itemWidth)
				spanCount += 1;
			this.itemWidth = display.getWidth()/spanCount;
			// The list's own size does not depend on its contents, so RecyclerView can skip
			// resizing itself when items change.
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 0: layoutManager = new LinearLayoutManager(this);
						break;
				case 1: layoutManager = new GridLayoutManager(this, spanCount);
						break;
				default: layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);
			// The activity is passed as the tap listener, so holder taps land in onPhotoSelected;
			// all cells share the computed itemWidth.
			adapter = new PhotoAdapter(this, itemWidth, this);
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));				
			}
			recyclerView.setAdapter(adapter);
		}
    	// Runs even when no recycler view is found, so the content ad loads regardless of the
    	// grid.
    	AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.AdPlacements.CONTENT);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperChangedReceiver);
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
    
    @Override
    public final void reloadAds() {
        super.reloadAds();
    	// Reloads into the same content ad layout used in onCreate.
    	AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.AdPlacements.CONTENT);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The item id is the adapter position passed to menu.add in onCreateContextMenu. A
        // position of RecyclerView.NO_POSITION means the holder was not bound to an item.
        if (itemId != RecyclerView.NO_POSITION) {
            // Group 1 is set wallpaper and group 3 is share, matching the groups PhotoViewHolder
            // adds; when wallpaper is not allowed, group 1 falls through to case 2 and just
            // returns true.
            switch (item.getGroupId()) {
            case 1:
            	if (wallpaperAllowed) {
                    permissionRequestCode = 2;
                    selectedItemId = itemId;
                    // Storage permission matters for the chooser path, which copies the photo into
                    // public Pictures before offering it.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When the user has denied the request before, a dialog explains why
                        // before asking again; only its OK button triggers the request, and Cancel
                        // does nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {        				
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
                    			@Override
                    	        public final void onClick(DialogInterface dialog, int which) {
                    	            if (which == DialogInterface.BUTTON_POSITIVE) {
                    	                ActivityCompat.requestPermissions(Photogallery_1590226769_770878ce15.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                    	            }
                    	        }
                            };
                            (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                        // Leaves the switch; applyWallpaper then runs later from
                        // onRequestPermissionsResult if the user grants access.
                        break;
                    } else {
                        applyWallpaper(this.selectedItemId);
                    }
                    break;
                }
            case 2:
            	break;
            case 3:
            	if (Photogallery_1590226769_770878ce15.shareAllowed) {
                    Intent sendIntent = null;
                    if (Photogallery_1590226769_770878ce15.shareAllowed) {
                        sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("image/jpeg");
                        // The stream URI is the provider URI with the asset path under gallery_0
                        // appended; with no path the intent is dropped and nothing starts.
                        String photoAssetPath = getPhotoPath(itemId);
                        if (photoAssetPath != "") {
                            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.midetec.anonymous.wallpaper.provider.FileAssetProvider/" + photoAssetPath));
                            sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                        } else {
                            sendIntent = null;
                        }
                    }
                    if (sendIntent != null) {
                        startActivity(sendIntent);
                    }                    
                }
                break;
            default:
                return super.onContextItemSelected(item);
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request was interrupted, so the length check
                // comes first; a denial simply does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.selectedItemId);
                    return;
                }
                return;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	return super.onCreateOptionsMenu(menu);
    }    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }    
    
    /**
     * Maps an adapter position to an asset path under gallery_0 using the photo_files array, while
     * the adapter's thumbnails come from photo_index_files, so both arrays must list photos in the
     * same order. A position outside the array throws ArrayIndexOutOfBoundsException; callers
     * treat an empty result as no photo.
     */
    private String getPhotoPath(int itemId) {
        String[] photoFiles = getResources().getStringArray(R.array.Photogallery_1590226769_770878ce15_photo_files);
        String photoAssetPath = "";
        if (photoFiles[itemId] != "") {
            photoAssetPath = "Photogallery_1590226769_770878ce15/gallery_0/" + photoFiles[itemId];
        }
        return photoAssetPath;    	
    }
    
    /**
     * The direct path sets wallpaperPending so the change broadcast can confirm success, while the
     * chooser path leaves the outcome to the chosen app.
     */
    private void applyWallpaper(int itemId) {
    	String photoAssetPath;
        if (wallpaperAllowed) {
            // Older platforms set the wallpaper directly from the asset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                photoAssetPath = getPhotoPath(itemId);
                if (photoAssetPath != "") {
                    InputStream inputStream;
                    try {
                        this.wallpaperPending = true;
                        inputStream = getResources().getAssets().open(photoAssetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            // Closed in finally so the asset stream is released even when
                            // setStream throws; an IOException from either reaches the catch
                            // below.
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                // Returns so the chooser path is not also tried on old platforms, even when the
                // path was empty.
                return;
            }
            setWallpaperViaIntent(itemId);
        }
    }
 
    // Try and present an interface for setting the wallpaper if possible,
    // otherwise set the wallpaper silently.
    private void setWallpaperViaIntent(int itemId) {
        Uri uri;
        Intent viewIntent;
        String photoAssetPath;
        if (wallpaperAllowed) {
            photoAssetPath = getPhotoPath(itemId);
            if (photoAssetPath != "") {
                // Copies the asset to a file named wallpaper with the asset's extension; a null
                // result means the copy failed.
                uri = savePhotoToPictures(itemId, wallpaperAllowed);
                if (uri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                uri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (uri != null) {
                    viewIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    viewIntent.setDataAndType(uri, "image/*");
                    viewIntent.putExtra("mimeType", "image/*");
                    // Lets the chosen app access the image URI.
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    viewIntent = Intent.createChooser(viewIntent, getString(R.string.set_as_chooser_title));
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        if (!WallpaperHelper.hasFallback()) {
                            try {
                                if (photoAssetPath != "") {
                                    InputStream inputStream;
                                    try {
                                        this.wallpaperPending = true;
                                        inputStream = getResources().getAssets().open(photoAssetPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                    } catch (IOException e2) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e3) {                            	
                            }
                        } else {
                            WallpaperHelper.showFallback(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks up the image row whose _data column equals the file's absolute path and returns its
     * content URI, built from _id, e.g. the external images URI with /42 appended for _id 42. With
     * no row but an existing file, it inserts a row holding only that path and returns the new
     * URI; otherwise it returns null. The cursor is closed whenever one was obtained.
     */
    private static Uri findOrInsertMediaUri(Context context, File file) {
        final String filePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        Uri mediaUri = null;
        if (cursor != null && cursor.moveToFirst()) {
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
        } else if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            mediaUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cursor != null) {
            cursor.close();
        }
        return mediaUri;
    }

	private Uri savePhotoToPictures(int index, boolean saveForWallpaper) {
        String assetPath = getPhotoPath(index);
        File photoFile = null;
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String fileName = assetUri.getLastPathSegment();
                String suffix = fileName.substring(fileName.lastIndexOf("."));
                if (saveForWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        suffix = ".jpg";
                    } else {
                        suffix = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else if (fileName == null || "".equals(fileName)) {
                    fileName = "image";
                    suffix = ".jpg";
                }
                String pictures;
                File picturesDir;
                // The public Pictures directory call exists only from API 8; older systems build
                // the same location from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Anonymous Wallpaper");
                } else {
                    picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Anonymous Wallpaper");
                }
                if (!picturesDir.exists()) {
                    // A folder that cannot be created shows up later as an IOException from the
                    // copy, which makes this method return null.
                    picturesDir.mkdirs();
                }
                pictures = picturesDir.getAbsolutePath();
                if (pictures != null) {
                    pictures = uniqueFilePath(pictures, fileName, suffix);
                }
                Uri fileUri = null;
                if (pictures != null) {
                    fileUri = Uri.parse(pictures);
                    if (fileUri != null) {
                        photoFile = new File(fileUri.getPath());
                	}
                }
                if (photoFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed; a compressed asset
                        // throws an IOException here, which also returns null. The scanner
                        // broadcast then makes the new file visible to media apps.
                        copyAssetToFile(getResources().getAssets().openFd(assetPath), photoFile);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                // A copy that failed gives null, so no missing or partial file is offered.
                return fileUri;
            }
        }
        return null;
    }

    // Appends a counter to the name until no file with that name exists.
    private static String uniqueFilePath(String outputPath, String baseName, String extension) {
        int i = 0;
        String fileName = baseName + extension;
        File file = new File(outputPath, fileName);
        for (; file.exists(); file = new File(outputPath, fileName)) {
            i++;
            fileName = baseName + i + extension;
        }
        return "file://" + outputPath + File.separator + fileName;
    }

    /**
     * Streams the asset through an 8 KB buffer until read returns -1. Closing the buffered output
     * flushes its last bytes to the file, so the close in finally is needed for a complete copy.
     * Errors are logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File targetFile) throws IOException {
        byte[] buffer = new byte[8192];
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

	@Override
	public final void onPhotoSelected(final int position) {
        try {
            // The detail activity is looked up by name at run time; if that class is absent, the
            // tap does nothing.
            Class<?> contentClass = Class.forName("com.midetec.anonymous.wallpaper.Photogallery_1590226769_770878ce15_Content");
            final Intent intent = new Intent(this, contentClass);
            // An existing instance of the detail activity and everything above it is reused
            // rather than stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped adapter position under index_position.
            intent.putExtra("index_position", position);
            ActivityStarter.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
	}    
   
    /**
     * Binds one square thumbnail per entry of the photo_index_files array; its positions are the
     * ones getPhotoPath uses for full photos.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		Resources resources;
		private int itemWidth;
		private PhotoSelectListener clickListener;
		int itemsArrayId = R.array.Photogallery_1590226769_770878ce15_photo_index_files;
		String[] items;
		
        /**
         * Each holder forwards taps to the listener and, when wallpaper or share is allowed,
         * builds the long-press menu.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
        	
            ImageView thumbnail = null;
            private PhotoSelectListener clickListener;
            
            public PhotoViewHolder(View itemView, int width, PhotoSelectListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                if (wallpaperAllowed || shareAllowed) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Makes the thumbnail a width-by-width square so cells fill their grid column.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));
                }
            }
			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// getAdapterPosition can be RecyclerView.NO_POSITION while the holder is
					// between layouts; it is passed on unchanged.
					int position = this.getAdapterPosition();
					clickListener.onPhotoSelected(position);
				}
			}
			@Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id and the group names the action: 1 for
                // wallpaper and 3 for share, as read back by onContextItemSelected.
                int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperAllowed) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareAllowed) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }				
			}
        }

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder,int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            BitmapDrawable drawable;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
            	// The tag marks which asset this view is waiting for; when the loader returns a
            	// drawable at once, the drawable is shown and the tag cleared.
            	final String assetName = "Photogallery_1590226769_770878ce15/gallery_0/" + this.items[position];
                ThumbnailCallback callback = new ThumbnailCallback(photoViewHolder.thumbnail, assetName);
                photoViewHolder.thumbnail.setTag(assetName);
                // Get the thumbnail image for this asset.
                drawable = this.imageLoader.loadThumbnail(assetName, callback);
                if (drawable != null) {
                	// Use the image if it is already available.
                	photoViewHolder.thumbnail.setImageDrawable(drawable);
                    photoViewHolder.thumbnail.setTag(null);
                }
            }
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, itemWidth, clickListener);
		}

	    public PhotoAdapter(Context _context, int width, PhotoSelectListener clickListener) {
	        super();
	        this.inflater = LayoutInflater.from(_context);
	        imageLoader = ImageLoader.getInstance(_context);
	        resources = _context.getResources();
	        // The item names are read once here, so getItemCount stays the array length for the
	        // adapter's life.
	        items = resources.getStringArray(itemsArrayId);
	        this.itemWidth = width;
	        this.clickListener = clickListener;
	    }

		@Override
		public final int getItemCount() {
	        return this.items.length;
		}

    }

    
    /**
     * Inner class so it can read and clear the activity's wallpaperPending flag.
     */
    class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Toasts at most once per direct write, since the flag is cleared after the first
            // broadcast.
            if (Photogallery_1590226769_770878ce15.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1590226769_770878ce15.this.wallpaperPending = false;
            }
        }
    }

}
