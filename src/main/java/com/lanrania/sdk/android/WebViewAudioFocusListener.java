package com.lanrania.sdk.android;

import android.media.AudioManager;

/**
 * Audio focus change listener bound to a WebViewActivity.
 * 
 */
final class WebViewAudioFocusListener implements
		AudioManager.OnAudioFocusChangeListener {
	/**
	 * WebViewActivity this is bound to.
	 */
	final WebViewActivity activity;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *          The WebViewActivity that needs the WebViewAudioFocusListener.
	 */
	WebViewAudioFocusListener(final WebViewActivity activity) {
		// The activity is kept but never used, since focus changes are ignored.
		this.activity = activity;
	}

	/**
	 * Method that gets run when an AudioManager's Audio Focus status changes.
	 * Focus changes are ignored.
	 */
	@Override
	public final void onAudioFocusChange(final int focusChange) {
	}
}
