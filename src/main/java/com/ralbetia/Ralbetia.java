/*
 * Static entry point of an ad SDK. initialize configures RalbetiaSettings, starts a
 * RalbetiaSyncThread and registers the app key, while reportInstall starts a thread only when none
 * is running and then reports an install event. startWithActivity stores the status listener and
 * either reports AppNotRegistered or shows RalbetiaActivity. notifyStatus clears the ad cache,
 * resets interstitial state and passes the status to that listener.
 */
package com.ralbetia;

import android.app.Activity;
import android.content.Context;

public class Ralbetia {
	private static RalbetiaSyncThread syncThread;
	private static RalbetiaAdCache adCache;
	private static RalbetiaListener statusListener;

	public enum Status {
		OK,
		NotAvailable,
		AppNotRegistered
	}

	public interface RalbetiaListener {
		public void onAdStatus(Status status);
	}
	
	public interface RewardListener {
	}
	
	public interface EventCallbackListener {
	}
	
	/**
	 * Synchronized on the class, the same lock startSyncThread holds while it replaces the thread.
	 */
	private static synchronized RalbetiaAdCache getAdCache() {
		return adCache;
	}
	
	public static Boolean initialized = false;

	public static void startWithActivity(Activity activity, String placementId, RalbetiaListener listener) {
		statusListener = listener;
		// Without an app id in the settings, no activity is shown and the listener gets
		// AppNotRegistered at once.
		if(RalbetiaSettings.getAppId() == null) {
			statusListener.onAdStatus(Status.AppNotRegistered);
		}
		else {
			RalbetiaActivity.show(activity, placementId);
		}
	}

	private static synchronized void startSyncThread(Context context) {
		syncThread = new RalbetiaSyncThread(context);
		syncThread.start();
		// waitUntilReady is called before this returns, so callers use the thread only after it
		// has been started and waited on.
		syncThread.waitUntilReady();
	}

	public static void initialize(Context context, String appKey) {
		RalbetiaSettings.init(context, null);
		startSyncThread(context);
		getSyncThread().register(appKey);
	}

	static void notifyStatus(Status status) {
		if(getAdCache() != null)
			getAdCache().clear();
		RalbetiaInterstitial.reset();
		if(statusListener != null)
			statusListener.onAdStatus(status);
	}



	public static void setAppKey(String appKey) {
		RalbetiaSettings.setAppKey(appKey);
	}

	public static void setUserId(String userId) {
		RalbetiaSettings.setUserId(userId);
	}

	private static synchronized RalbetiaSyncThread getSyncThread() {
		return syncThread;
	}

	public static void reportInstall(Context context, String advertiserId) {
		RalbetiaSettings.init(context, advertiserId);
		// A thread is started only when none exists or the last one has ended; with a live thread
		// nothing is reported.
		if (getSyncThread() == null || !getSyncThread().isAlive()) {
			startSyncThread(context);
			getSyncThread().reportEvent("__install__");
		}
	}
}
