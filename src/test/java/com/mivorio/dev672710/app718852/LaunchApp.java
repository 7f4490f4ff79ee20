/*
 * A runnable rather than an assertion. It starts whatever activity the launcher intent names,
 * prints the screen title and each grid cell's text, and draws the window's decor view to
 * target/screen.png. It expects a recycler with id recycler whose children are TextViews.
 */
package com.mivorio.dev672710.app718852;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does and shows its first screen; not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is loaded from the manifest's launcher entry, so this follows whichever
		// activity that entry names.
		final Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
			.asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Idling finishes pending layout and binding, so the cells and the drawing are complete.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		System.out.println("Screen: " + activity.getTitle());
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		for (int i = 0; i < recycler.getChildCount(); i++) {
			System.out.println("Cell: " + ((TextView) recycler.getChildAt(i)).getText());
		}
		final View decor = activity.getWindow().getDecorView();
		// setup has laid out the decor, so its size sizes the bitmap; createBitmap throws if
		// either side is 0.
		final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The path is relative to the working directory the tests run in.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/screen.png");
	}
}
