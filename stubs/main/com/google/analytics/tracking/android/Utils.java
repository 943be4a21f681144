// Stand-in for the analytics SDK's utilities: put a field when absent, the language tag of a locale.
package com.google.analytics.tracking.android;

import java.util.Locale;
import java.util.Map;

final class Utils {
	static void putIfAbsent(Map<String, String> map, String key, String value) {
		if (!map.containsKey(key)) {
			map.put(key, value);
		}
	}

	static String getLanguage(Locale locale) {
		if (locale == null || locale.getLanguage().length() == 0) {
			return null;
		}
		String tag = locale.getLanguage().toLowerCase();
		return locale.getCountry().length() == 0 ? tag : tag + "-" + locale.getCountry().toLowerCase();
	}
}
