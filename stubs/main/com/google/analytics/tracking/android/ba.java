// Stand-in for the analytics SDK's screen resolution provider: "&sr" as width x height in pixels.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.DisplayMetrics;

final class ba {
	private static ba instance;
	private final Context context;

	private ba(Context context) {
		this.context = context;
	}

	static synchronized void a(Context context) {
		if (instance == null) {
			instance = new ba(context);
		}
	}

	static synchronized ba a() {
		return instance;
	}

	String a(String field) {
		if (!"&sr".equals(field)) {
			return null;
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}
}
