// Stand-in for the analytics SDK's app fields provider: app name "&an", version "&av" and package "&aid".
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

final class AppFieldsDefaultProvider {
	private static AppFieldsDefaultProvider instance;
	private final Map<String, String> fields = new HashMap<String, String>();

	static synchronized void initializeProvider(Context context) {
		if (instance != null) {
			return;
		}
		instance = new AppFieldsDefaultProvider();
		instance.fields.put("&aid", context.getPackageName());
		instance.fields.put("&an", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
		try {
			instance.fields.put("&av", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			// no version
		}
	}

	static synchronized AppFieldsDefaultProvider getProvider() {
		return instance;
	}

	String getValue(String field) {
		return fields.get(field);
	}
}
