package com.mivorio.dev672710.app718852;

import android.app.WallpaperManager;
import android.os.Build;

/**
 * What the device forbids the app.
 */
public final class DeviceRestrictions {

	private DeviceRestrictions() {}

	/**
	 * True where the app may not set the wallpaper.
	 */
	public static boolean isRestricted() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
			&& !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
	}
}
