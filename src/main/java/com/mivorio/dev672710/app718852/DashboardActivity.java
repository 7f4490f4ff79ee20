/*
 * Abstract base for dashboard screens. The home screen hides the Up button, and each other screen
 * finds its position in getDashboardPages by matching its own class name. On create, each screen
 * optionally loads a content ad and always refreshes ads. The options menu adds a share action
 * that is always shown and is handled before the navigation menu.
 */
package com.mivorio.dev672710.app718852;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Dashboard activity 
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {

	int selectedIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isHomeScreen()) {
			final ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(false);
			}
		}
		else {
			// Each page entry is prefixed with the package name and a dot before it is compared
			// with the full class name, so entries must be relative to the package; if no entry
			// matches, selectedIndex stays -1.
			if (selectedIndex == -1) {
				final String[] dashboardPages = getDashboardPages();
				final String activityCls = getClass().getName();
				final String clsPrefix = getPackageName() + ".";
				for (int i = 0, len = dashboardPages.length; i < len; ++i) {
					final String cls = clsPrefix + dashboardPages[i];
					if (activityCls.equals(cls)) {
						selectedIndex = i;
						break;
					}
				}
			}
		}

		if (shouldShowAds()) {
			AdManager.loadContentAd(
				this,
				findViewById(R.id.contentAdLayout));
		}

		AdManager.refresh();
	}

	private ImageView headerImage;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (headerImage != null) {
			headerImage.setImageDrawable(null);
			headerImage.setBackgroundDrawable(null);
			headerImage = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		if (inflater != null)
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		
		MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		if(i == R.id.share) {
			startActivity(ShareIntents.createShareIntent(this));
			return true;
		}
		// Items other than share go to the navigation handler, and reach the superclass only when
		// the handler returns false.
		return NavigationMenuHandler.handleMenuItem(this, item)
			|| super.onOptionsItemSelected(item);
	}

	protected abstract boolean isHomeScreen();
	protected abstract boolean shouldShowAds();
}
