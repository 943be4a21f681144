// Stand-in for the analytics SDK's client id provider: "&cid", a random id made once and kept in preferences.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class ClientIdDefaultProvider {
	private static ClientIdDefaultProvider instance;
	private final String clientId;

	private ClientIdDefaultProvider(String clientId) {
		this.clientId = clientId;
	}

	static synchronized void initializeProvider(Context context) {
		if (instance != null) {
			return;
		}
		// The id is kept in SharedPreferences named gaClientId here, while the SDK keeps it in a
		// private file of that name.
		SharedPreferences prefs = context.getSharedPreferences("gaClientId", Context.MODE_PRIVATE);
		String id = prefs.getString("cid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("cid", id).commit();
		}
		instance = new ClientIdDefaultProvider(id);
	}

	static synchronized ClientIdDefaultProvider getProvider() {
		return instance;
	}

	String getValue(String field) {
		return "&cid".equals(field) ? clientId : null;
	}
}
