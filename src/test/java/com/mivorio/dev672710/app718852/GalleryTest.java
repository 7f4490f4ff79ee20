/*
 * Exercises the gallery with Robolectric and native graphics. The index grid must show each
 * thumbnail asset. A tap must open Gallery118456_Content with that index, and its full photo must
 * load. An ImageLoadTask must leave alone a view now tagged for another path. Up must finish the
 * gallery while other items pass on. Images are compared by their top-left pixel against the same
 * asset decoded directly.
 */
package com.mivorio.dev672710.app718852;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	private static final String FOLDER = "Gallery118456/gallery_718852_672710_118456/";

	@Before
	public void loadImagesInPlace() {
		// Makes AsyncTasks run inline instead of on a pool thread, so loads complete within the
		// test and their results post to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private static int pixelOfAsset(String path) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
			// The pixel at 0,0 is a quick fingerprint: a shown image that matches the asset there
			// is taken as that asset.
			return BitmapFactory.decodeStream(in).getPixel(0, 0);
		}
	}

	@Test
	public void galleryShowsEveryThumbnail() throws Exception {
		final Gallery118456 gallery = Robolectric.buildActivity(Gallery118456.class).setup().get();
		// Idling runs the posted onPostExecute calls that set each thumbnail's drawable.
		shadowOf(Looper.getMainLooper()).idle();
		final String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery118456_photo_index_files);
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Every thumbnail must be laid out as a child, so the whole index must fit on the test
		// screen.
		assertEquals(thumbnails.length, recycler.getChildCount());
		for (int i = 0; i < thumbnails.length; i++) {
			final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
			final BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
			assertEquals(pixelOfAsset(FOLDER + thumbnails[i]), drawable.getBitmap().getPixel(0, 0));
		}
	}

	@Test
	public void tappedThumbnailOpensThatPhoto() throws Exception {
		final Gallery118456 gallery = Robolectric.buildActivity(Gallery118456.class).setup().get();
		final RecyclerView recycler = gallery.findViewById(R.id.recycler);
		// Position 1 is used, so the default of 0 cannot pass by chance; the -1 default below
		// catches a missing extra.
		recycler.getChildAt(1).performClick();
		final Intent intent = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery118456_Content.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("index_position", -1));

		final Gallery118456_Content content =
			Robolectric.buildActivity(Gallery118456_Content.class, intent).setup().get();
		// Runs the pending image load result so the photo's drawable is set before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		final ImageView photo = content.findViewById(R.id.photo);
		final String file = content.getResources().getStringArray(R.array.Gallery118456_photo_files)[1];
		assertEquals(pixelOfAsset(FOLDER + file),
			((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
	}

	@Test
	public void loadLeavesAViewBoundToAnotherPath() {
		final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setTag(FOLDER + "thumb_2.jpg");
		// The task loads thumb_3 while the view's tag says thumb_2, as when a recycled cell was
		// rebound before the load finished.
		new ImageLoadTask(view, FOLDER + "thumb_3.jpg").executeOnExecutor(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		// The tag is untouched because only a load whose path matches clears it.
		assertEquals(FOLDER + "thumb_2.jpg", view.getTag());
	}

	@Test
	public void upFinishesTheGalleryAndOtherItemsPassOn() {
		final Gallery118456 gallery = Robolectric.buildActivity(Gallery118456.class).setup().get();
		// share is not consumed here: false means it passed on, and the activity keeps running.
		assertFalse(gallery.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
		assertFalse(gallery.isFinishing());
		assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(gallery.isFinishing());
	}
}
