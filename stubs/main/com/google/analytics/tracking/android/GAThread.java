// Stand-in for the analytics SDK's dispatch thread: with no collection server, every hit GoogleAnalytics hands it is
// kept, in order, where getHits() reads it.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GAThread implements AnalyticsThread {
	private static GAThread instance;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	static synchronized GAThread getInstance(Context context) {
		if (instance == null) {
			instance = new GAThread();
		}
		return instance;
	}

	public synchronized void sendHit(Map<String, String> hit) {
		hits.add(new HashMap<String, String>(hit));
	}

	synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
