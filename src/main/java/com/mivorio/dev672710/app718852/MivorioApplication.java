package com.mivorio.dev672710.app718852;

import android.app.Application;

/**
 * Application that keeps its running instance for code without a context of its own.
 */
public class MivorioApplication extends Application {

	private static MivorioApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MivorioApplication getInstance() {
		return instance;
	}
}
