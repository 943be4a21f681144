package com.elmelix.cashpirate;

import android.os.AsyncTask;
import android.util.Log;

import unnamed.DeviceInfo;

/** Reads the device's identifiers in the background while the login screen shows, for the requests that send them. */
final class PrefetchTask extends AsyncTask<Void, Void, Void> {
	private final LoginActivity activity;

	PrefetchTask(final LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... voids) {
		try {
			new DeviceInfo(activity.getApplicationContext());
		}
		catch (RuntimeException e) {
			Log.e("PrefetchTask", "" + e.getMessage());
		}
		return null;
	}
}
