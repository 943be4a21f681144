package com.elmelix.cashpirate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Leaves the progress view shown or gone once its fade has ended. */
final class ProgressFadeListener extends AnimatorListenerAdapter {
	private final LoginActivity activity;
	private final boolean show;

	ProgressFadeListener(final LoginActivity activity, final boolean show) {
		this.activity = activity;
		this.show = show;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.loginStatus.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
