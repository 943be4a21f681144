package com.elmelix.cashpirate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Leaves the login form gone or shown once its fade has ended. */
final class LoginFormFadeListener extends AnimatorListenerAdapter {
	private final LoginActivity activity;
	private final boolean show;

	LoginFormFadeListener(final LoginActivity activity, final boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
	}
}
