/*
 * Keeps static interstitial state; reset, called by Ralbetia.notifyStatus, clears the last-shown
 * time, loaded flag and ad unit.
 */
package com.ralbetia;

import java.util.Date;

final class RalbetiaInterstitial {

	private static Date lastShown;
	private static Boolean loaded;
	private static String adUnitId;

	public interface Listener {
	}
	
	public static void reset() {
		lastShown = null;
		loaded = false;
		adUnitId = null;
	}
}
