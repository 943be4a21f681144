// Stand-in for AdColony's video ad: a listener, the confirmation and results dialog options, show().
// show() answers the listener on the main thread with what AdColony reports for the zone.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class AdColonyVideoAd {
	private final String zone;
	private AdColonyAdListener listener;
	boolean confirmationDialog;
	boolean resultsDialog;

	public AdColonyVideoAd(String zone) {
		this.zone = zone;
	}

	public AdColonyVideoAd withListener(AdColonyAdListener l) {
		listener = l;
		return this;
	}

	public AdColonyVideoAd withConfirmationDialog() {
		confirmationDialog = true;
		return this;
	}

	public AdColonyVideoAd withResultsDialog() {
		resultsDialog = true;
		return this;
	}

	public void show() {
		final AdColonyAd ad = new AdColonyAd(AdColony.fill(zone));
		if (listener != null) {
			final AdColonyAdListener l = listener;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.onAdColonyAdAttemptFinished(ad);
				}
			});
		}
	}
}
