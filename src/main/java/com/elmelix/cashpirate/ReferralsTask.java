package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.ReferralsResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the referrals section: the filters and the referrals the stored filter selects. */
final class ReferralsTask extends AsyncTask<SectionFragment, Void, ReferralsResponseMessage> {
	private final Overview overview;
	private SectionFragment fragment;

	ReferralsTask(final Overview overview) {
		this.overview = overview;
	}

	@Override
	protected final void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected final ReferralsResponseMessage doInBackground(final SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			final String filter = PreferenceManager.getDefaultSharedPreferences(overview.getApplicationContext()).getString(Overview.referralsFilterPrefKey, "");
			return new JsonResponseParser().parse(new ApiRequest().addParameter("filter", filter).sendSync("Modules/referrals"), ReferralsResponseMessage.class);
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final ReferralsResponseMessage message) {
		overview.hideProgressIndicator();
		if (message == null || !"success".equals(message.getStatus())) {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
		else if (fragment.getView() != null) {
			overview.showReferrals(message, fragment);
		}
	}
}
