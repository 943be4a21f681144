/*
 * The forgot-password dialog's cancel button closes the dialog without sending anything.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;

final class ForgotPasswordCancelListener implements DialogInterface.OnClickListener {
	private final LoginActivity activity;

	ForgotPasswordCancelListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Unlike dismiss(), cancel() also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
}
