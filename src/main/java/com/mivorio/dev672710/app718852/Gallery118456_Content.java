/*
 * Shows one gallery photo full size, picked by the index_position extra. The asset path is the
 * gallery folder plus that entry of the photo file array. The path is set as the ImageView's tag
 * before the image is asked from ImageCache. On a cache miss, ImageLoadTask fills the view later,
 * and it does so only while the tag still matches this path.
 */
package com.mivorio.dev672710.app718852;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows one photo of the gallery full size: the one at extra index_position.
 */
public class Gallery118456_Content extends MivorioActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		// A missing extra gives 0, the first photo; the value must be a valid index into the photo
		// file array.
		final int position = getIntent().getIntExtra("index_position", 0);
		// Same asset folder prefix as Gallery118456.getPhotoPath.
		final String photoPath = "Gallery118456/gallery_718852_672710_118456/"
			+ getResources().getStringArray(R.array.Gallery118456_photo_files)[position];
		final ImageView photo = findViewById(R.id.photo);
		photo.setTag(photoPath);
		final BitmapDrawable drawable = ImageCache.getInstance(this)
			.loadDrawable(photoPath, new ImageLoadTask(photo, photoPath));
		// On a cache hit no task was started, so the image is shown now and the tag is cleared to
		// mark the view as filled.
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
	}

	@Override
	protected boolean checkAdGate() {
		// The "none" gate always passes, so this screen's ads refresh on each resume.
		return new MivorioActivity.AdGate().check(this, "none");
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.Gallery118456_activity_title);
	}

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.photo_content);
	}
}
