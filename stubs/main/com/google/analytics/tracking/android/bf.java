// Stand-in for the analytics SDK's tracker: sends a hit, with the client id and app fields added, through ao.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class bf {
	private final ao analytics;

	bf(Context context) {
		analytics = ao.a(context);
	}

	public void a(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		bh.a(hit, "&cid", j.a().a("&cid"));
		for (String field : new String[] { "&an", "&av", "&aid" }) {
			bh.a(hit, field, i.a().a(field));
		}
		analytics.a(hit);
	}
}
