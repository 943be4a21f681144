// Stand-in for the analytics SDK's easy tracker: a tracker (bf) whose activity start sends the activity's screen
// view and whose last activity stop ends the session.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class p extends bf {
	private static p instance;
	private int started;
	private String screen;

	private p(Context context) {
		super(context);
	}

	public static synchronized p a(Context context) {
		if (instance == null) {
			instance = new p(context);
		}
		return instance;
	}

	public synchronized void a(Activity activity) {
		screen = activity.getClass().getCanonicalName();
		sendScreen(started++ == 0 ? "start" : null);
	}

	public synchronized void a() {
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
		a(hit);
	}
}
