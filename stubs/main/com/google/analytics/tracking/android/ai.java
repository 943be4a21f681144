// Stand-in for the analytics SDK's dispatch thread: with no collection server, every hit ao hands it is kept,
// in order, where b() reads it.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ai implements h {
	private static ai instance;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	static synchronized ai a(Context context) {
		if (instance == null) {
			instance = new ai();
		}
		return instance;
	}

	public synchronized void a(Map<String, String> hit) {
		hits.add(new HashMap<String, String>(hit));
	}

	synchronized List<Map<String, String>> b() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
