package com.mivorio.dev672710.app718852;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MenuItem;

/**
 * Navigation shared by every screen.
 */
public final class NavigationMenuHandler {

	private NavigationMenuHandler() {}

	/**
	 * Up finishes the activity, going back to the screen that opened it. Returns false for any
	 * other item, for the caller to pass on.
	 */
	public static boolean handleMenuItem(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			activity.finish();
			return true;
		}
		return false;
	}

	/**
	 * The theme the activity runs with: its own, else the application's.
	 */
	public static int getThemeId(Activity activity) {
		try {
			return activity.getPackageManager()
				.getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			return activity.getApplicationInfo().theme;
		}
	}
}
