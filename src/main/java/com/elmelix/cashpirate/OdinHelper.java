package com.elmelix.cashpirate;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;

import unnamed.CredentialEncoder;

/** ODIN-1: the lowercase hex SHA-1 of the device's ANDROID_ID; null without one. */
final class OdinHelper {
	static String getOdin(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			return null;
		}
		try {
			return CredentialEncoder.hex(MessageDigest.getInstance("SHA-1").digest(androidId.getBytes("ISO-8859-1")));
		} catch (Exception e) {
			return null;
		}
	}
}
