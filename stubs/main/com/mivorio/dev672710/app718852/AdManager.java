package com.mivorio.dev672710.app718852;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt: it shows no ad and has nothing to refresh.
 */
public final class AdManager {

	private AdManager() {}

	/**
	 * Shows no ad: the layout stays empty.
	 */
	public static void loadContentAd(Activity activity, LinearLayout layout) {
	}

	public static void refresh() {
	}
}
