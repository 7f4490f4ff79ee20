package com.mivorio.dev672710.app718852;

import android.content.Context;
import android.content.Intent;

/**
 * Intents that share the app itself.
 */
public final class ShareIntents {

	private ShareIntents() {}

	/**
	 * A chooser for a text naming the app with its store page link.
	 */
	public static Intent createShareIntent(Context context) {
		final String appName = context.getString(R.string.app_name);
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
		sendIntent.putExtra(Intent.EXTRA_TEXT, appName
			+ " https://play.google.com/store/apps/details?id=" + context.getPackageName());
		return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
	}
}
