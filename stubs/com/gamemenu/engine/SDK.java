package com.gamemenu.engine;

import android.util.Log;

/** Stand-in for the ad and more-games SDK: each call only logs what it was asked. */
public class SDK {
	private static final String TAG = "SDK";

	public static void onShowMore() {
		Log.i(TAG, "onShowMore");
	}

	public static void onShare() {
		Log.i(TAG, "onShare");
	}

	public static void onShowBanner() {
		Log.i(TAG, "onShowBanner");
	}

	public static void onHideBanner() {
		Log.i(TAG, "onHideBanner");
	}

	public static void onShowAd(String place) {
		Log.i(TAG, "onShowAd " + place);
	}

	public static void onExit() {
		Log.i(TAG, "onExit");
	}
}
