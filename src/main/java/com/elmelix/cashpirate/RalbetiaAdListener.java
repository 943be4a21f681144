/*
 * Receives ad status callbacks from the ad SDK and only logs them under the Overview tag. One
 * message is logged when an ad was shown and another when the app is not registered; other
 * statuses are ignored.
 */
package com.elmelix.cashpirate;

import android.util.Log;

import com.ralbetia.Ralbetia.RalbetiaListener;
import com.ralbetia.Ralbetia.Status;

final class RalbetiaAdListener implements RalbetiaListener {
	private final Overview overview;

	RalbetiaAdListener(final Overview overview) {
		this.overview = overview;
	}

	@Override
	public final void onAdStatus(final Status status) {
		if (status == Status.OK) {
			Log.i("Overview", "Ad showed");
		} else if (status == Status.AppNotRegistered) {
			Log.i("Overview", "This app was not registered in Ralbetia. Call registerApp to register in Ralbetia.");
		}
	}
}
