// Stand-in for the analytics SDK's screen resolution provider: "&sr" as width x height in pixels.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.DisplayMetrics;

final class ScreenResolutionDefaultProvider {
	private static ScreenResolutionDefaultProvider instance;
	private final Context context;

	private ScreenResolutionDefaultProvider(Context context) {
		this.context = context;
	}

	static synchronized void initializeProvider(Context context) {
		if (instance == null) {
			instance = new ScreenResolutionDefaultProvider(context);
		}
	}

	static synchronized ScreenResolutionDefaultProvider getProvider() {
		return instance;
	}

	String getValue(String field) {
		if (!"&sr".equals(field)) {
			return null;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
