package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.widget.Toast;

import unnamed.ApiRequest;
import unnamed.JsonResponseParser;

/**
 * Loads one section from the server and hands its message to the Overview method that fills the
 * section; a failed call shows the network error.
 */
abstract class SectionTask<M> extends AsyncTask<SectionFragment, Void, M> {
	final Overview overview;
	private final String path;
	private final Class<M> type;
	private SectionFragment fragment;

	SectionTask(final Overview overview, final String path, final Class<M> type) {
		this.overview = overview;
		this.path = path;
		this.type = type;
	}

	/** The section's request; sections with a stored choice add it. */
	ApiRequest request() {
		return new ApiRequest();
	}

	abstract void show(M message, SectionFragment fragment);

	@Override
	protected final void onPreExecute() {
		overview.setProgressBarIndeterminateVisibility(true);
	}

	@Override
	protected final M doInBackground(final SectionFragment... fragments) {
		fragment = fragments[0];
		try {
			final String contents = request().sendSync(path);
			final JsonResponseParser parser = new JsonResponseParser();
			return "success".equals(parser.parse(contents, Status.class).status) ? parser.parse(contents, type) : null;
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final M message) {
		overview.hideProgressIndicator();
		if (message == null) {
			Toast.makeText(overview.getApplicationContext(), overview.getString(R.string.errorNetworkConnection), Toast.LENGTH_LONG).show();
		}
		else if (fragment.getView() != null) {
			show(message, fragment);
		}
	}

	/** The status every answer carries. */
	private static final class Status {
		String status;
	}
}
