// Stand-in for the analytics SDK's app fields provider: app name "&an", version "&av" and package "&aid".
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class i {
	private static i instance;
	private final Map<String, String> fields = new HashMap<String, String>();

	static synchronized void a(Context context) {
		if (instance != null) {
			return;
		}
		instance = new i();
		instance.fields.put("&aid", context.getPackageName());
		instance.fields.put("&an", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		try {
			instance.fields.put("&av", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			// no version
		}
	}

	static synchronized i a() {
		return instance;
	}

	String a(String field) {
		return fields.get(field);
	}
}
