/*
 * Toasts the server's reply after an install has been reported; failures and empty replies stay
 * silent.
 */
package com.elmelix.cashpirate;

import android.content.Context;
import android.widget.Toast;

import unnamed.ApiCallback;

/** Shows the server's answer to a completed offer's report. */
final class InstallCompleteCallback implements ApiCallback {
	final InstallReceiver receiver;
	final Context context;

	InstallCompleteCallback(final InstallReceiver receiver, final Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void onResult(boolean success, String message) {
		// A failure shows nothing, and neither does a success without a message.
		if (success && message != null) {
			Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
		}
	}
}
