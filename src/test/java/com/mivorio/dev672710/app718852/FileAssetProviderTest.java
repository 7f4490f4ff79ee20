/*
 * Tests the content provider under the FileAssetProvider authority, whose URI path is an asset
 * path. For photo_2.jpg it must stream the asset's exact bytes, report image/jpeg, and answer a
 * query with the file name and its size in bytes. For a missing asset, opening must throw
 * FileNotFoundException whose message is the unable_to_open_file string formatted with the URI.
 */
package com.mivorio.dev672710.app718852;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {

	private static final String PHOTO = "Gallery118456/gallery_718852_672710_118456/photo_2.jpg";
	private static final String PREFIX = "content://com.mivorio.dev672710.app718852.provider.FileAssetProvider/";

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Test
	public void providerServesThePhoto() throws Exception {
		final Uri uri = Uri.parse(PREFIX + PHOTO);
		final byte[] expected;
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
			// Bytes read straight from the assets are the reference that the provider's stream and
			// SIZE column must match.
			expected = in.readAllBytes();
		}
		try (InputStream in = resolver.openInputStream(uri)) {
			assertArrayEquals(expected, in.readAllBytes());
		}
		assertEquals("image/jpeg", resolver.getType(uri));
		try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
			// At least one row is required; moveToFirst returns false on an empty cursor.
			assertTrue(cursor.moveToFirst());
			assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
			assertEquals(expected.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
		}
	}

	@Test
	public void missingAssetNamesTheUri() {
		final Uri uri = Uri.parse(PREFIX + "none.jpg");
		final FileNotFoundException e =
			assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(uri));
		// The message must carry the exact URI, formatted through the app's own string resource.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unable_to_open_file, uri),
			e.getMessage());
	}
}
