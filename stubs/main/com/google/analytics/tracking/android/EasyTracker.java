// Stand-in for the analytics SDK's easy tracker: a Tracker whose activity start sends the activity's screen
// view and whose last activity stop ends the session.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EasyTracker extends Tracker {
	private static EasyTracker instance;
	private int started;
	private String screen;

	private EasyTracker(Context context) {
		super(context);
	}

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker(context);
		}
		return instance;
	}

	public synchronized void activityStart(Activity activity) {
		screen = activity.getClass().getCanonicalName();
		sendScreen(started++ == 0 ? "start" : null);
	}

	public synchronized void activityStop() {
		if (started > 0 && --started == 0) {
			sendScreen("end");
		}
	}

	private void sendScreen(String session) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", screen);
		if (session != null) {
			hit.put("&sc", session);
		}
		send(hit);
	}
}
