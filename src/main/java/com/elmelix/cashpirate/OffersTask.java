package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.CashPirateOffersResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the app's own offers from the server and hands it to Overview.showCashPirateOffers. */
final class OffersTask extends AsyncTask<SectionFragment, Void, CashPirateOffersResponseMessage> {
	private final Overview overview;
	private SectionFragment fragment;

	OffersTask(Overview overview) {
		this.overview = overview;
	}

	@Override
	protected void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected CashPirateOffersResponseMessage doInBackground(SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			return new JsonResponseParser().parse(new ApiRequest().sendSync("Modules/cashpirate_offers"), CashPirateOffersResponseMessage.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(CashPirateOffersResponseMessage message) {
		overview.hideProgressIndicator();
		if (message != null && "success".equals(message.getStatus())) {
			if (fragment.getView() != null) {
				overview.showCashPirateOffers(message, fragment);
			}
		} else {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
	}
}
