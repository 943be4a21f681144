package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.OverviewResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the overview section from the server and hands it to Overview.showOverview. */
final class OverviewTask extends AsyncTask<SectionFragment, Void, OverviewResponseMessage> {
	private final Overview overview;
	private SectionFragment fragment;

	OverviewTask(Overview overview) {
		this.overview = overview;
	}

	@Override
	protected void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected OverviewResponseMessage doInBackground(SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			return new JsonResponseParser().parse(new ApiRequest().sendSync("Modules/overview"), OverviewResponseMessage.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(OverviewResponseMessage message) {
		overview.hideProgressIndicator();
		if (message != null && "success".equals(message.getStatus())) {
			if (fragment.getView() != null) {
				overview.showOverview(message, fragment);
			}
		} else {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
	}
}
