package com.elmelix.cashpirate;

import android.content.DialogInterface;

/** Declining to try again closes the RadiumOne panel. */
final class CloseDialogListener implements DialogInterface.OnClickListener {
	private final RadiumOne activity;

	CloseDialogListener(RadiumOne activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
