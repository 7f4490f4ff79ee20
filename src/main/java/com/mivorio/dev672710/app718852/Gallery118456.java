/*
 * Shows a grid of photos bundled as app assets, opens a detail screen when one is tapped, and
 * offers a long-press menu to share a photo or set it as wallpaper. onCreate sizes square columns
 * from the display and attaches PhotoAdapter, whose ThumbnailHolder rows send taps to onItemClick
 * and build the context menu. Each menu item's group id picks the action and its item id carries
 * the adapter position; onContextItemSelected reads both. Setting a wallpaper may first wait for
 * the storage permission, then copies the asset into public Pictures, finds or adds its MediaStore
 * row, and offers an ATTACH_DATA chooser, or else writes the asset straight into WallpaperManager.
 * The wallpaperPending flag is shared with WallpaperSetReceiver, which shows a success toast on
 * the next wallpaper-changed broadcast.
 */
package com.mivorio.dev672710.app718852;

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
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class Gallery118456 extends MivorioActivity implements OnIndexItemClickListener {
    /**
     * Both feature flags are static and set once in the static initializer; ThumbnailHolder reads
     * them to decide which context menu entries to add and whether to add a menu at all.
     */
    private static boolean shareEnabled;
    private static boolean wallpaperEnabled;
    
    /**
     * -1 means the theme has not been resolved yet; onCreate fills it in only in that case.
     */
    int themeId = -1;
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int lastPosition = -1;
	/**
	 * Set to 2 before any permission request; onRequestPermissionsResult acts only on request code
	 * 2.
	 */
	int permissionRequestCode;
	/**
	 * Remembers which photo the user picked while the permission request or rationale dialog is
	 * pending, so the result handler can set the same photo afterwards.
	 */
	private int pendingPosition;
	/**
	 * Set to true only around a direct WallpaperManager.setStream call and cleared on IOException;
	 * WallpaperSetReceiver shows its success toast only while this is true. The chooser path never
	 * sets it.
	 */
	private boolean wallpaperPending = false;
	/**
	 * One gate instance is shared by every instance of this activity.
	 */
	private static MivorioActivity.AdGate adGate;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * columnWidth and columnCount are computed in onCreate; columnWidth is also the edge length of
	 * each square thumbnail.
	 */
	private int columnWidth = 0;
	private int columnCount = 0;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value gives a plain vertical list.
	 */
	private int layoutMode = 1;

	@Override
	protected final boolean checkAdGate() {
		// Delegates the ad check to the shared gate, passing "none".
		return Gallery118456.adGate.check(this, "none");
	}

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

	@Override
	protected final String getActivityTitle() {
        return this.getString(R.string.Gallery118456_activity_title);
	}

	static {
		// On a restricted device the wallpaper menu entry is never added and setAsWallpaper does
		// nothing.
		wallpaperEnabled = !DeviceRestrictions.isRestricted();
		shareEnabled = true;
		adGate = new MivorioActivity.AdGate();
	}
	

	@Override
	protected final void setContentLayout() {
		this.setContentView(R.layout.photo_index_main);
	}

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the pair must stay balanced or
        // unregisterReceiver throws.
        final IntentFilter filter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        this.registerReceiver(this.wallpaperReceiver, filter);
        // A theme already resolved is kept.
        if (this.themeId == -1) {
            this.themeId = NavigationMenuHandler.getThemeId(this);
        }
        this.initViews();
        final Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            // Starts from a third of the shorter display side. Worked example: on a 1000x1920
            // display, min(333, 640) gives 333. 1000/333 gives 3 columns, and since 3 < 3.003 that
            // rounds up to 4. The width is then recomputed as 1000/4 = 250, so the columns fill
            // the width exactly. On 1080x1920 the result is 3 columns of 360.
            this.columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = display.getWidth() / this.columnWidth;
            if (this.columnCount < display.getWidth() / (double)this.columnWidth) {
                ++this.columnCount;
            }
            this.columnWidth = display.getWidth() / this.columnCount;
            // Item changes do not alter the RecyclerView's own size, so layout can skip
            // re-measuring it.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                default: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 0: {
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                }
                case 1: {
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                }
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // The activity is the click listener, so a thumbnail tap ends up in onItemClick.
            this.adapter = new PhotoAdapter(this, this.columnWidth, this);
            if (this.layoutMode == 1) {
                // Spacing between cells is only added in grid mode.
                this.recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // refreshAds repeats this same load into the same container.
        AdManager.loadContentAd(this, this.findViewById(R.id.contentAdLayout));
    }
    
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }
    
    protected void onStart() {
        super.onStart();
    }
    
    protected void onStop() {
        super.onStop();
    }
    
    protected void onPause() {
        super.onPause();
    }
    
    protected void onResume() {
        super.onResume();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }
    
    /**
     * Reloads the content ad after the base class refresh.
     */
    public final void refreshAds() {
        super.refreshAds();
        AdManager.loadContentAd(this, this.findViewById(R.id.contentAdLayout));
    }

    public boolean onContextItemSelected(final MenuItem item) {
        // The item id is the adapter position set in onCreateContextMenu. -1 is RecyclerView's
        // NO_POSITION, so a menu built for an unbound row falls through to super.
        final int itemid = item.getItemId();
        if (itemid != -1) {
            final int groupId = item.getGroupId();
            // Group 1 is set-as-wallpaper and group 3 is share, both added by ThumbnailHolder.
            // Group 2 is consumed with no action, and any other group goes to super.
            switch (groupId) {
                case 3: {
                    if (Gallery118456.shareEnabled) {
                        Intent shareIntent;
                        if (Gallery118456.shareEnabled) {
                            final Intent sendIntent = new Intent("android.intent.action.SEND");
                            sendIntent.setType("image/jpeg");
                            // An empty path means the photo_files entry at this position is blank,
                            // so no chooser is shown.
                            final String photoPath = this.getPhotoPath(itemid);
                            if (photoPath != "") {
                                // the asset is served through the app's own content provider
                                sendIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev672710.app718852.provider.FileAssetProvider/" + photoPath));
                                shareIntent = Intent.createChooser(sendIntent, this.getString(R.string.share_using));
                            }
                            else {
                                shareIntent = null;
                            }
                        }
                        else {
                            shareIntent = null;
                        }
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
                    break;
                }
                case 1: {
                    if (Gallery118456.wallpaperEnabled) {
                        this.permissionRequestCode = 2;
                        this.pendingPosition = itemid;
                        // Three outcomes follow. If the permission is already granted, the
                        // wallpaper is set at once. If a rationale should be shown, a dialog comes
                        // first. Otherwise the permission is requested directly. The last two
                        // continue in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                            this.setAsWallpaper(this.pendingPosition);
                            break;
                        }
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            final String message = this.getString(R.string.file_save_permission_request);
                            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                public final void onClick(final DialogInterface dialog, final int which) {
                                    // Cancel closes the dialog without requesting permission.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Uses the field rather than a literal so the code matches
                                        // the case in onRequestPermissionsResult.
                                        ActivityCompat.requestPermissions(Gallery118456.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery118456.this.permissionRequestCode);
                                    }
                                }
                            };
                            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            break;
                        }
                        ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, this.permissionRequestCode);
                        break;
                    }
                    break;
                }
                case 2: {
                    break;
                }
                default: {
                    return super.onContextItemSelected(item);
                }
            }
            return true;
        }
        return super.onContextItemSelected(item);
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            default: {
                // Request codes this screen did not issue are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
            case 2: {
                // grantResults can be empty when the request is interrupted. Only when granted is
                // the wallpaper set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.setAsWallpaper(this.pendingPosition);
                    break;
                }
                break;
            }
        }
    }
    
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Maps a position to an asset path by indexing photo_files, while the adapter indexes
     * photo_index_files for thumbnails. The two arrays must therefore list photos in the same
     * order, and position must be a valid index. A blank entry yields "".
     */
    private String getPhotoPath(final int position) {
        final String[] photoPaths = this.getResources().getStringArray(R.array.Gallery118456_photo_files);
        String file = "";
        if (!"".equals(photoPaths[position])) {
            file = "Gallery118456/gallery_718852_672710_118456/" + photoPaths[position];
        }
        return file;
    }
    
    /**
     * Tries the system set-as flow first, offering the photo through MediaStore to any app that
     * handles ATTACH_DATA. If no such app exists, it uses WallpaperHelper's fallback or streams
     * the asset into WallpaperManager. Devices where neither the version check nor
     * supportsAttachData passes go straight to the direct stream.
     */
    private void setAsWallpaper(final int position) {
        if (Gallery118456.wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.supportsAttachData()) {
                Uri uri = null;
                if (Gallery118456.wallpaperEnabled) {
                    final String file = this.getPhotoPath(position);
                    if (file != "") {
                        // Copies the asset into public storage and returns a file: uri for the
                        // copy.
                        uri = this.prepareImageUri(position, wallpaperEnabled);
                        final File wall = new File(uri.getPath());
                        final String absolutePath = wall.getAbsolutePath();
                        final Cursor c = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
                        if (c != null && c.moveToFirst()) {
                            final int id = c.getInt(c.getColumnIndex("_id"));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        }
                        else if (wall.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put("_data", absolutePath);
                            uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        else {
                            uri = null;
                        }
                        // Closed after whichever branch ran, so the cursor is released in every
                        // case where it was returned.
                        if (c != null) {
                            c.close();
                        }
                        if (uri != null) {
                            final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // So the receiving app may open the image.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                            // Launches in a new task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    
				            // ActivityNotFoundException means no app accepts ATTACH_DATA for
				            // images; the catch then picks the helper fallback or a direct
				            // wallpaper write.
				            try {
				            	this.startActivity(chooser);
				            }
				            catch (ActivityNotFoundException notFound) {
				                if (WallpaperHelper.hasFallback()) {
				                	WallpaperHelper.showFallback(this);
				                }
				                else {
				                	// no "set as" handler: set the wallpaper directly
				                	try {
		                				if (file != "") {
		                					try {
		                						// Raised before setStream so the following
		                						// WALLPAPER_CHANGED broadcast triggers the success
		                						// toast; it is lowered again if the asset cannot be
		                						// read.
		                						this.wallpaperPending = true;
		                						final InputStream stream = Gallery118456.this.getResources().getAssets().open(file);
		                						try {
		                							WallpaperManager.getInstance(Gallery118456.this).setStream(stream);
		                						}
		                						finally {
		                							stream.close();
		                						}
		                					}
		                					catch (IOException ex) {
		                						Gallery118456.this.wallpaperPending = false;
		                						Toast.makeText(Gallery118456.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		                					}
		                				}
				                	}
				                	catch (NullPointerException ex) {
					                	
					                }
				                }
                			}
                        }
                    }
                }
            }
            else {
                // Direct path with no chooser: the asset stream is written straight to the
                // wallpaper, with the same pending flag and failure toast as the fallback above.
                final String assetName = this.getPhotoPath(position);
                if (assetName != "") {
                    try {
                        this.wallpaperPending = true;
                        final InputStream stream = this.getResources().getAssets().open(assetName);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        finally {
                            stream.close();
                        }
                    }
                    catch (IOException ex) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    
    /**
     * Builds a file name, picks a folder under public Pictures, and reserves a free name through
     * uniqueFileUrl. It then copies the asset there and asks the media scanner to index it.
     * Example with wallpaper true and asset ".../beach.png": ext ".png" and name "wallpaper" give
     * wallpaper.png, or wallpaper1.png if that is taken. If the copy fails, the partial file is
     * deleted but the uri naming it is still returned.
     */
    private Uri prepareImageUri(final int position, final boolean wallpaper) {
        Uri uri = null;
        final String source = this.getPhotoPath(position);
        File dest = null;
        if (source != "") {
            uri = Uri.parse(source);
            if (uri != null) {
                final String filename = uri.getLastPathSegment();
                // ext includes the dot, so it can be appended to a bare name.
                String ext = filename.substring(filename.lastIndexOf("."));
                String nameWoExt = "image";
                if (wallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        nameWoExt = "wallpaper";
                    }
                    else {
                        nameWoExt = "wallpaper";
                        ext = ".jpg";
                    }
                }
                else if (filename != null && !"".equals(filename)) {
                    nameWoExt = filename;
                }
                else {
                    nameWoExt = "image";
                    ext = ".jpg";
                }
                File outputDir;
                // Uses the public Pictures directory on FROYO and later, or builds the same path
                // by hand on older versions; the subfolder is created if missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Chocolate Wallpaper");
                }
                else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Chocolate Wallpaper");
                }
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                final String folder = outputDir.getAbsolutePath();
                String fileAddress = null;
                if (folder != null) {
                    fileAddress = uniqueFileUrl(folder, nameWoExt, ext);
                }
                if (fileAddress != null) {
                    uri = Uri.parse(fileAddress);
                    if (uri != null) {
                        dest = new File(uri.getPath());
                    }
                }
                else {
                    uri = null;
                }
                if (dest != null) {
                    try {
                        copyAsset(this.getResources().getAssets().openFd(source), dest);
                        // The scan broadcast lets MediaStore index the copy, which the _data
                        // lookup in setAsWallpaper then relies on.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
                    }
                    catch (IOException e) {
                    	e.printStackTrace();
                    	dest.delete();
                    	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return uri;
    }
    
    private static String uniqueFileUrl(final String folder, final String name, final String extension) {
        String fileUrl = name + extension;
        int no = 0;
        for (File file = new File(folder, fileUrl); file.exists(); file = new File(folder, fileUrl)) {
            ++no;
            fileUrl = name + no + extension;
        }
        return "file://" + folder + File.separator + fileUrl;
    }
    
    /**
     * Streams the asset to dest through an 8 KB buffer until read returns -1. Both streams are
     * closed in finally, and any IOException is logged and rethrown so the caller can delete the
     * partial file.
     */
    private static void copyAsset(final AssetFileDescriptor fd, final File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            in = new BufferedInputStream(fd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(dest));
            while (true) {
                final int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                out.write(buffer, 0, len);
            }
        }
        catch (IOException e) {
        	e.printStackTrace();
        	throw e;
        }
        finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
    }
    
    public final void onItemClick(final int position) {
        try {
            // The detail activity is found by name at run time; if that class is absent, the tap
            // does nothing.
            final Class contentClass = Class.forName("com.mivorio.dev672710.app718852.Gallery118456_Content");
            final Intent intent = new Intent(this, contentClass);
            // An existing instance of the content activity is brought forward rather than stacked
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads index_position to know which photo to show.
            intent.putExtra("index_position", position);
            ActivityLauncher.launch(this, intent);
        }
        catch (ClassNotFoundException ex) {}
    }

    protected final boolean isSpecialActivity() {
        return false;
    }
    
    protected final String getModuleType() {
        return "Photo Index";
    }
    
    /**
     * Binds one square thumbnail per entry of the photo_index_files array, loading bitmaps through
     * the shared ImageCache. The row count equals that array's length.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {
        private ImageCache imageCache;
        Resources resources;
        String[] photoPaths;
        private int columnWidth;
        int photoArrayId;
        private OnIndexItemClickListener listener;
        private final LayoutInflater inflater;
        
        public PhotoAdapter(final Context context, final int columnWidth, final OnIndexItemClickListener listener) {
            this.imageCache = null;
            this.photoArrayId = R.array.Gallery118456_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoPaths = this.resources.getStringArray(this.photoArrayId);
            this.columnWidth = columnWidth;
            this.listener = listener;
        }
        
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // it later.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(view, this.columnWidth, this.listener);
        }
        
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The view's tag holds the path while the image is not yet available. On a cache
                // hit the drawable is set at once and the tag cleared; otherwise imageTask is
                // handed to the cache to fill the view later.
                final String photoPath = "Gallery118456/gallery_718852_672710_118456/" + this.photoPaths[position];
                final ImageLoadTask imageTask = new ImageLoadTask(thumbnailHolder.thumbnail, photoPath);
                thumbnailHolder.thumbnail.setTag(photoPath);
                final BitmapDrawable holderDrawable = this.imageCache.loadDrawable(photoPath, imageTask);
                if (holderDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(holderDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }
        
        public final int getItemCount() {
            return this.photoPaths.length;
        }
        
        /**
         * Sizes each thumbnail to columnWidth square, sends taps to the listener, and builds the
         * long-press menu.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail;
            private OnIndexItemClickListener listener;
            
            public ThumbnailHolder(final View itemView, final int columnWidth, final OnIndexItemClickListener listener) {
                super(itemView);
                this.thumbnail = null;
                this.listener = listener;
                itemView.setOnClickListener(this);
                // With both features off, no context menu is registered, so a long press shows
                // nothing.
                if (Gallery118456.wallpaperEnabled || Gallery118456.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
                    this.thumbnail.setLayoutParams(layoutParams);
                }
            }
            
            public final void onClick(final View view) {
                if (this.listener != null) {
                    // getAdapterPosition can be -1 while the layout is changing; the value is
                    // passed on unchanged.
                    final int position = this.getAdapterPosition();
                    this.listener.onItemClick(position);
                }
            }
            
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                final int position = this.getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery118456.wallpaperEnabled) {
                    // The group id and the item id (the position) are what onContextItemSelected
                    // decodes.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery118456.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
    
    /**
     * Listens for the wallpaper-changed broadcast registered in onCreate.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        public final void onReceive(final Context context, final Intent intent) {
            // Acts only after a direct setStream call, so wallpaper changes made elsewhere or
            // through the chooser produce no toast.
            if (Gallery118456.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery118456.this.wallpaperPending = false;
            }
        }
    }
}
