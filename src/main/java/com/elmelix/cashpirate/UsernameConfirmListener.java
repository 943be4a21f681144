/*
 * Handles the confirm button of a username dialog by sending the typed text as the username
 * parameter to the set-username endpoint asynchronously, with a callback built from this listener
 * to handle the reply.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;
import android.widget.EditText;

import unnamed.ApiRequest;

final class UsernameConfirmListener implements DialogInterface.OnClickListener {
	final Overview overview;
	private final EditText input;

	UsernameConfirmListener(final Overview overview, final EditText input) {
		this.overview = overview;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String username = input.getText().toString();
		final ApiRequest apiRequest = new ApiRequest().addParameter("username", username);
		apiRequest.sendAsync("Modules/set_username", overview, new UsernameChangeCallback(this));
	}
}
