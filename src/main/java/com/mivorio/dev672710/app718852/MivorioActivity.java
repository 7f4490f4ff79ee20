/*
 * Base of the app's screens. onCreate sets the layout through the subclass's setContentLayout.
 * onResume refreshes ads through AdManager only when the subclass's checkAdGate passes. Options
 * items go first to NavigationMenuHandler. Subclasses call initViews themselves, after
 * super.onCreate has set the layout, to set the title and turn on Up.
 */
package com.mivorio.dev672710.app718852;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: content layout, title, Up navigation and ad refresh.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Decides whether a screen's ads may refresh.
	 */
	public static class AdGate {
		/**
		 * "none" gates nothing, so it passes.
		 */
		public boolean check(Activity activity, String gateType) {
			// Only the exact string "none" passes; any other type, or null, fails because equals
			// is called on the literal.
			return "none".equals(gateType);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (checkAdGate()) {
			refreshAds();
		}
	}

	protected void initViews() {
		setTitle(getActivityTitle());
		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	public void refreshAds() {
		AdManager.refresh();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up is consumed here, and any other item falls through to AppCompat's handling.
		return NavigationMenuHandler.handleMenuItem(this, item)
			|| super.onOptionsItemSelected(item);
	}

	protected abstract boolean checkAdGate();
	public abstract String[] getActivityClasses();
	protected abstract String getActivityTitle();
	protected abstract void setContentLayout();
}
