/*
 * Drives the gallery's context menu on the first thumbnail. Share must send a chooser holding the
 * provider URI of photo_1.jpg. Wallpaper with storage permission must copy the photo under
 * Pictures/Chocolate Wallpaper, number repeat copies, and offer set-as on the new MediaStore row.
 * Without the permission, it must request with code 2, act on the result, and show a rationale
 * dialog first when asked. With no set-as app, it must set the system wallpaper and show one
 * success toast for several change broadcasts.
 */
package com.mivorio.dev672710.app718852;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoContextMenuTest {

	private static final String PHOTO = "Gallery118456/gallery_718852_672710_118456/photo_1.jpg";
	/**
	 * Group ids of the wallpaper and share items in the thumbnail's context menu, used by choose.
	 */
	private static final int WALLPAPER = 1;
	private static final int SHARE = 3;

	/**
	 * Keeps MediaStore rows as a device does. Robolectric's own media provider refuses the _data
	 * column that the app inserts.
	 */
	public static final class MediaRows extends ContentProvider {
		/**
		 * Inserts count up from 1, so the first saved copy becomes row 1 of the images URI.
		 */
		private int rows;

		@Override public boolean onCreate() { return true; }
		/**
		 * Queries return null; these tests only need inserts to yield row URIs.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, ++rows); }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final Gallery118456 gallery = Robolectric.buildActivity(Gallery118456.class).setup().get();

	@Before
	public void installMediaRows() {
		// Registers MediaRows under the MediaStore authority so the app's image inserts reach it.
		Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
	}

	/** Chooses the item of the given group in the first thumbnail's context menu. */
	private void choose(int group) {
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		final Gallery118456.PhotoAdapter.ThumbnailHolder holder =
			(Gallery118456.PhotoAdapter.ThumbnailHolder) recycler.findViewHolderForAdapterPosition(0);
		final ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
		// The holder fills the menu itself; the gallery then handles each chosen item as it would
		// after a real long press.
		holder.onCreateContextMenu(menu, holder.itemView, null);
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			if (item.getGroupId() == group) {
				// Every item in the chosen group must be handled, or the test fails.
				assertTrue(gallery.onContextItemSelected(item));
			}
		}
	}

	private Intent chooserTarget(String action) {
		final Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real intent in EXTRA_INTENT.
		final Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(action, target.getAction());
		return target;
	}

	private static File savedCopy(String name) {
		// Public Pictures directory plus the app's folder, where the wallpaper flow saves copies.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
			"Chocolate Wallpaper/" + name);
	}

	@Test
	public void shareSendsTheProviderUri() {
		choose(SHARE);
		assertEquals(Uri.parse("content://com.mivorio.dev672710.app718852.provider.FileAssetProvider/" + PHOTO),
			chooserTarget(Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void grantedWallpaperCopiesThePhotoAndOffersSetAs() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		choose(WALLPAPER);
		assertTrue(savedCopy("wallpaper.jpg").exists());
		final Intent setAs = chooserTarget(Intent.ACTION_ATTACH_DATA);
		// Row 1 is the first insert MediaRows saw, so set-as points at the copy just saved.
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), setAs.getData());

		choose(WALLPAPER);
		// A second copy does not overwrite the first: its name gets a 1 appended.
		assertTrue(savedCopy("wallpaper1.jpg").exists());
	}

	@Test
	public void permissionIsRequestedAndItsResultFollowed() {
		choose(WALLPAPER);
		// Without a grant, the gallery requests storage access with request code 2.
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
		// Clears earlier starts so the denial check below sees an empty queue.
		shadowOf(gallery).clearNextStartedActivities();

		final String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		// -1 is PERMISSION_DENIED, so nothing starts; 0 is PERMISSION_GRANTED, so the wallpaper
		// flow resumes and offers set-as.
		gallery.onRequestPermissionsResult(2, permissions, new int[] { -1 });
		assertNull(shadowOf(gallery).getNextStartedActivity());
		gallery.onRequestPermissionsResult(2, permissions, new int[] { 0 });
		chooserTarget(Intent.ACTION_ATTACH_DATA);
	}

	@Test
	public void rationaleDialogComesBeforeTheRequest() {
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
			Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		choose(WALLPAPER);
		// When a rationale is due, no request is made until the dialog's positive button is
		// pressed.
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutSetAsAppThePhotoBecomesTheWallpaper() {
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With activity checks on and no app registered for set-as, the flow that sets the
		// wallpaper directly is taken.
		shadowOf(app).checkActivities(true);
		choose(WALLPAPER);
		assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two change broadcasts must still yield a single toast, so the success message appears
		// only once.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
	}
}
