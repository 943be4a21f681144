package com.elmelix.cashpirate;

import android.content.DialogInterface;
import android.widget.EditText;

final class RegisterConfirmListener implements DialogInterface.OnClickListener {
	private final LoginTask loginTask;
	private final EditText emailInput;

	RegisterConfirmListener(final LoginTask loginTask, EditText emailInput) {
		this.loginTask = loginTask;
		this.emailInput = emailInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final String value = emailInput.getText().toString();
		// restart the login task again, in register mode
		loginTask.activity.loginTask = new LoginTask(loginTask.activity);
		loginTask.activity.loginTask.enableRegistration();
		loginTask.activity.loginTask.setReferralCode(value);
		loginTask.activity.loginTask.execute((Void) null);
	}
}
