package com.elmelix.cashpirate;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** Signs in when the password field's IME action (or the login action) is pressed. */
final class ImeActionListener implements TextView.OnEditorActionListener {
	private final LoginActivity activity;

	ImeActionListener(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == R.id.login || id == EditorInfo.IME_NULL) {
			activity.attemptLogin();
			return true;
		}
		return false;
	}
}
