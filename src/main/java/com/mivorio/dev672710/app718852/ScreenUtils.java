package com.mivorio.dev672710.app718852;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen facts for sizing grids.
 */
public final class ScreenUtils {

	private ScreenUtils() {}

	/**
	 * Adaptive columns are on in landscape.
	 */
	public static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getConfiguration().orientation
			== Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The shorter side of the screen in pixels, which is the width in portrait.
	 */
	public static int getReferenceWidth(Context context) {
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
