// Stand-in for AdColony's main class: custom id, configure (app id and zones) and resume.
// No ad server is reached, so a configured zone has no video to fill with (no fill); an unconfigured one is not shown.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdColony {
	static String customId;
	static String appId;
	static String clientOptions;
	static final Set<String> zones = new HashSet<String>();
	static Activity activity;

	public static void setCustomID(String id) {
		customId = id;
	}

	public static synchronized void configure(Activity current, String options, String app, String... zoneIds) {
		activity = current;
		clientOptions = options;
		appId = app;
		zones.addAll(Arrays.asList(zoneIds));
	}

	public static synchronized void resume(Activity current) {
		activity = current;
	}

	static synchronized int fill(String zone) {
		return appId == null || !zones.contains(zone) ? 2 : 0;
	}
}
