package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.PayoutsResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the payouts section: the countries and the goals for the stored country. */
final class PayoutsTask extends AsyncTask<SectionFragment, Void, PayoutsResponseMessage> {
	private final Overview overview;
	private SectionFragment fragment;

	PayoutsTask(final Overview overview) {
		this.overview = overview;
	}

	@Override
	protected final void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected final PayoutsResponseMessage doInBackground(final SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			final String country = PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext()).getString(Overview.countrySelectionPrefKey, "");
			return new JsonResponseParser().parse(new ApiRequest().addParameter("country", country).sendSync("Modules/payouts"), PayoutsResponseMessage.class);
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final PayoutsResponseMessage message) {
		overview.hideProgressIndicator();
		if (message == null || !"success".equals(message.getStatus())) {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
		else if (fragment.getView() != null) {
			overview.showPayouts(message, fragment);
		}
	}
}
