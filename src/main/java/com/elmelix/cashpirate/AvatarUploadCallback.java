package com.elmelix.cashpirate;

import android.widget.Toast;

import unnamed.ApiCallback;

/** After the avatar upload the account section loads again and shows the avatar from the server. */
final class AvatarUploadCallback implements ApiCallback {
	private final Overview overview;

	AvatarUploadCallback(final Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onResult(final boolean success, final String message) {
		if (success) {
			overview.navigateToSection(5);
		}
		else {
			Toast.makeText(overview.getApplicationContext(), message == null ? overview.getString(R.string.errorNetworkConnection) : message, Toast.LENGTH_LONG).show();
		}
	}
}
