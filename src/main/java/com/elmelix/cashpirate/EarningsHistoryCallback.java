package com.elmelix.cashpirate;

import android.widget.Toast;

import unnamed.ResponseCallback;

final class EarningsHistoryCallback implements ResponseCallback {
	final Overview overview;

	EarningsHistoryCallback(final Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onResult(final boolean success, final String htmlText) {
		if (success && htmlText!=null) {
			overview.showInformationDialog(overview.getString(R.string.titleEarnignsHistoryDialog), htmlText);
		}
		else {
			final Toast toast = Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
