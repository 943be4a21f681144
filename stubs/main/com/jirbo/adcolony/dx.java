// Stand-in for AdColony's video ad: a listener, the confirmation and results dialog options, show().
// show() answers the listener on the main thread with what dl reports for the zone.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

public class dx {
	private final String zone;
	private do_ listener;
	boolean confirmationDialog;
	boolean resultsDialog;

	public dx(String zone) {
		this.zone = zone;
	}

	public dx a(do_ l) {
		listener = l;
		return this;
	}

	public dx e() {
		confirmationDialog = true;
		return this;
	}

	public dx f() {
		resultsDialog = true;
		return this;
	}

	public void k() {
		final dn ad = new dn(dl.fill(zone));
		if (listener != null) {
			final do_ l = listener;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					l.a(ad);
				}
			});
		}
	}
}
