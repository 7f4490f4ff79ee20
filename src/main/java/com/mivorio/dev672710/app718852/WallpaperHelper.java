package com.mivorio.dev672710.app718852;

import android.app.Activity;
import android.content.Intent;

/**
 * Which apps can set a wallpaper for the app.
 */
public final class WallpaperHelper {

	private WallpaperHelper() {}

	/**
	 * Whether an installed app takes ATTACH_DATA ("set as") for images.
	 */
	public static boolean supportsAttachData() {
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * Whether an installed app, the system's wallpaper picker, takes SET_WALLPAPER.
	 */
	public static boolean hasFallback() {
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void showFallback(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean isHandled(Intent intent) {
		return !MivorioApplication.getInstance().getPackageManager()
			.queryIntentActivities(intent, 0).isEmpty();
	}
}
