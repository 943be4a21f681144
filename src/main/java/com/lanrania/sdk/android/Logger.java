/*
 * Sends the SDK's messages to Android's debug log.
 */
package com.lanrania.sdk.android;

import android.util.Log;

/**
 * The SDK's debug log.
 */
public final class Logger {
	private Logger() {
	}

	public static void log(final String tag, final String message) {
		// A null message is logged as the text "null".
		Log.d(tag, String.valueOf(message));
	}
}
