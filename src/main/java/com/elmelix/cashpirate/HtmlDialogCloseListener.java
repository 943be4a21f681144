/*
 * Pressing the HTML dialog's close button dismisses that dialog.
 */
package com.elmelix.cashpirate;

import android.content.DialogInterface;

/** Close button of Overview.showHtmlDialog. */
final class HtmlDialogCloseListener implements DialogInterface.OnClickListener {
	final Overview overview;

	HtmlDialogCloseListener(Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// dismiss() is used rather than cancel(), so no cancel listener runs.
		dialog.dismiss();
	}
}
