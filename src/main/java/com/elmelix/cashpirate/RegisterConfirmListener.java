/*
 * Handles the confirm button of the registration dialog by starting a new login task in register
 * mode with the referral code typed into the dialog, which may be empty.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;
import android.widget.EditText;

final class RegisterConfirmListener implements DialogInterface.OnClickListener {
	private final LoginTask loginTask;
	private final EditText referralCodeInput;

	RegisterConfirmListener(final LoginTask loginTask, EditText referralCodeInput) {
		this.loginTask = loginTask;
		this.referralCodeInput = referralCodeInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String referralCode = referralCodeInput.getText().toString();
		// restart the login task again, in register mode
		loginTask.activity.loginTask = new LoginTask(loginTask.activity);
		loginTask.activity.loginTask.enableRegistration();
		loginTask.activity.loginTask.setReferralCode(referralCode);
		loginTask.activity.loginTask.execute((Void) null);
	}
}
