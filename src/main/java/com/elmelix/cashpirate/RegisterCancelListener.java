/*
 * Handles the cancel button of the registration dialog by putting an unregistered-email error on
 * the email field, focusing it and hiding the progress indicator so the user can edit the form.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class RegisterCancelListener implements DialogInterface.OnClickListener {
	private final LoginTask loginTask;

	RegisterCancelListener(final LoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		loginTask.activity.emailField.setError(loginTask.activity.getString(R.string.error_unregistered_email));
		loginTask.activity.emailField.requestFocus();
		loginTask.activity.showProgress(false);
	}
}
