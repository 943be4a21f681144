// Stand-in for the analytics SDK's tracker: sends a hit, with the client id and app fields added, through
// GoogleAnalytics.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
	private final GoogleAnalytics analytics;

	Tracker(Context context) {
		analytics = GoogleAnalytics.getInstance(context);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		Utils.putIfAbsent(hit, "&cid", ClientIdDefaultProvider.getProvider().getValue("&cid"));
		for (String field : new String[] { "&an", "&av", "&aid" }) {
			Utils.putIfAbsent(hit, field, AppFieldsDefaultProvider.getProvider().getValue(field));
		}
		analytics.sendHit(hit);
	}
}
