package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.EarnResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the earn section from the server and hands it to Overview.showEarn. */
final class EarnTask extends AsyncTask<SectionFragment, Void, EarnResponseMessage> {
	private final Overview overview;
	private SectionFragment fragment;

	EarnTask(Overview overview) {
		this.overview = overview;
	}

	@Override
	protected void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected EarnResponseMessage doInBackground(SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			return new JsonResponseParser().parse(new ApiRequest().sendSync("Modules/earn"), EarnResponseMessage.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(EarnResponseMessage message) {
		overview.hideProgressIndicator();
		if (message != null && "success".equals(message.getStatus())) {
			if (fragment.getView() != null) {
				overview.showEarn(message, fragment);
			}
		} else {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
	}
}
