/*
 * Tests the home screen as the launcher starts it. The launch intent must name MainActivity. The
 * grid must hold a single cell titled as the gallery, which opens Gallery118456. The action bar
 * must show no Up. The share item must start a text chooser naming the package. The grid must use
 * two columns in portrait and more in landscape, keeping that count after the recycler is detached
 * and reattached.
 */
package com.mivorio.dev672710.app718852;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

	private static MainActivity startHome() {
		// The intent comes from the manifest's launcher entry, so the test also checks which
		// activity is the app's entry point.
		final Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		final MainActivity activity = (MainActivity) Robolectric
			.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// Idling lets posted layout and binding finish before the grid is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void homeShowsTheGalleryCellWithoutUpAndOpensIt() {
		final MainActivity activity = startHome();
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		// Exactly one page is listed, the gallery.
		assertEquals(1, recycler.getChildCount());
		final TextView cell = (TextView) recycler.getChildAt(0);
		assertEquals(activity.getString(R.string.Gallery118456_activity_title), cell.getText().toString());
		final ActionBar actionBar = activity.getSupportActionBar();
		// Masking with DISPLAY_HOME_AS_UP gives 0 only when Up is off on the home screen.
		assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		cell.performClick();
		assertEquals(Gallery118456.class.getName(),
			shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareItemSharesTheApp() {
		final MainActivity activity = startHome();
		final RoboMenu menu = new RoboMenu(activity);
		// The menu is inflated into a RoboMenu by hand to prove the share item exists;
		// clickMenuItem then drives the activity's real handler.
		activity.onCreateOptionsMenu(menu);
		assertNotNull(menu.findItem(R.id.share));

		shadowOf(activity).clickMenuItem(R.id.share);
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the package name within the text is checked, not the whole link.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
	}

	private static int columns(Activity activity) {
		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		// The span count of the grid layout manager is the number of columns.
		return ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount();
	}

	@Test
	public void portraitKeepsTheDefaultColumns() {
		assertEquals(2, columns(startHome()));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeAddsColumnsAndKeepsThemWhenReattached() {
		final MainActivity activity = startHome();
		final int adapted = columns(activity);
		assertTrue(adapted > 2);

		final RecyclerView recycler = activity.findViewById(R.id.recycler);
		final ViewGroup parent = (ViewGroup) recycler.getParent();
		// Removing and re-adding the recycler detaches and reattaches it, which must not reset the
		// adapted column count.
		parent.removeView(recycler);
		parent.addView(recycler, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(adapted, columns(activity));
	}
}
