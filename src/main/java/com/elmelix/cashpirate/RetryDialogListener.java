package com.elmelix.cashpirate;

import android.content.DialogInterface;

/** "Try again": loads the panel when the network is back, else asks again. */
final class RetryDialogListener implements DialogInterface.OnClickListener {
	private final RadiumOne activity;

	RetryDialogListener(RadiumOne activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.isNetworkAvailable()) {
			activity.webView.loadUrl(RadiumOne.buildImpressionUrl());
		} else {
			// shown again once the button's own dismiss has run
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.showDialog(1);
				}
			});
		}
	}
}
