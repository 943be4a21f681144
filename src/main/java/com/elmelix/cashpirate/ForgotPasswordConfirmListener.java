/*
 * One object serves as the dialog's confirm handler and as the request callback: onClick posts the
 * typed address asynchronously and onResult reports the outcome.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.ApiCallback;
import unnamed.ApiRequest;

/** Sends the address typed in the forgot-password dialog to the server and shows its answer. */
final class ForgotPasswordConfirmListener implements DialogInterface.OnClickListener, ApiCallback {
	private final LoginActivity activity;
	private final EditText input;

	ForgotPasswordConfirmListener(final LoginActivity activity, final EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The text is sent as typed, with no format check, and this object is passed so that
		// onResult receives the answer.
		new ApiRequest().addParameter("email", input.getText().toString()).sendAsync("Users/forgot_password", activity, this);
	}

	@Override
	public final void onResult(boolean success, String message) {
		// The server's message is shown on success and on failure alike; a null message falls back
		// to the network error text.
		Toast.makeText(activity.getApplicationContext(), message == null ? activity.getString(R.string.error_network) : message,
				Toast.LENGTH_LONG).show();
	}
}
