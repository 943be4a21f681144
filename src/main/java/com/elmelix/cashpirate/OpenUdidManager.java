package com.elmelix.cashpirate;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/** OpenUDID: a random 64-bit id in hex, made once and kept in the app's preferences. */
final class OpenUdidManager {
	private static String openUdid;

	static synchronized void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid_prefs", Context.MODE_PRIVATE);
		openUdid = prefs.getString("openudid", null);
		if (openUdid == null) {
			openUdid = String.format("%016x", new SecureRandom().nextLong());
			prefs.edit().putString("openudid", openUdid).commit();
		}
	}

	static synchronized String getOpenUdid() {
		return openUdid;
	}
}
