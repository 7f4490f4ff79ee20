/*
 * Home dashboard titled with the app name, listing the pages in activity_000_classes. It reports
 * itself as the home screen with ads shown, and its "none" gate always passes the AdGate check.
 */
package com.mivorio.dev672710.app718852;

/**
 * The home screen: the dashboard that the launcher opens.
 */
public class MainActivity extends DashboardActivity {

	@Override
	protected boolean isHomeScreen() {
		return true;
	}

	@Override
	protected boolean shouldShowAds() {
		return true;
	}

	@Override
	protected boolean checkAdGate() {
		return new MivorioActivity.AdGate().check(this, "none");
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.app_name);
	}
}
