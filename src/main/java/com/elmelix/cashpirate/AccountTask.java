package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.widget.Toast;

import com.elmelix.cashpirate.messages.AccountResponseMessage;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/** Loads the account section: the account's details and figures. */
final class AccountTask extends AsyncTask<SectionFragment, Void, AccountResponseMessage> {
	private final Overview overview;
	private SectionFragment fragment;

	AccountTask(final Overview overview) {
		this.overview = overview;
	}

	@Override
	protected final void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected final AccountResponseMessage doInBackground(final SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			return new JsonResponseParser().parse(new ApiRequest().sendSync("Modules/account"), AccountResponseMessage.class);
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final AccountResponseMessage message) {
		overview.hideProgressIndicator();
		if (message == null || !"success".equals(message.getStatus())) {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
		else if (fragment.getView() != null) {
			overview.showAccount(message, fragment);
		}
	}
}
