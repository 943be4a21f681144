/*
 * Tapping the sign-in button calls LoginActivity.attemptLogin, the same entry point the IME action
 * uses.
 */
package com.elmelix.cashpirate;

import android.view.View;

final class SignInClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	SignInClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.attemptLogin();
	}
}
