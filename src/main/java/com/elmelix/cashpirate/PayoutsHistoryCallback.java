/*
 * Shows the HTML returned by an asynchronous API request in a dialog titled from the
 * payouts-history string resource. When the request fails or returns null text, it shows a long
 * network-error toast instead.
 */
package com.elmelix.cashpirate;

import android.widget.Toast;

import unnamed.ApiCallback;

final class PayoutsHistoryCallback implements ApiCallback {
	final Overview overview;

	PayoutsHistoryCallback(final Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onResult(final boolean success, final String htmlText) {
		if (success && htmlText!=null) {
			Overview.showHtmlDialog(overview, overview.getString(R.string.titlePayoutsHistoryDialog), htmlText);
		}
		else {
			final Toast toast = Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
