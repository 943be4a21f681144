package com.lanrania.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BrandConnectListener;

/**
 * Receives the Brand Connect broadcasts for ad completion and for running out of offers.
 */
final class BrandConnectReceiver extends BroadcastReceiver {
	/**
	 * Reference to the LanraNiaPublisherAgent that owns this receiver.
	 */
	final LanraNiaPublisherAgent agent;

	/**
	 * Binds the agent to this receiver.
	 * 
	 * @param agent
	 *          LanraNiaPublisherAgent that is bound to this
	 *          BrandConnectReceiver.
	 */
	BrandConnectReceiver(final LanraNiaPublisherAgent agent) {
		// Bind the agent that owns this BrandConnectReceiver
		super();
		this.agent = agent;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// A null action would throw NullPointerException in the comparisons below.
		String action = intent.getAction();

		// method for ad complete
		if (action.equals("com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_AD_COMPLETE")) {
			// The action extra is read, but not used
			intent.getIntExtra("key_activity_data_action", 0);

			if (this.agent.brandConnectListener != null) {
				BrandConnectListener listener = this.agent.brandConnectListener;
			}
		} else {
			// We should check if it contains our next action.
			if (action.contains("com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_NO_MORE_OFFERS")) {
				BrandConnectListener listener = this.agent.brandConnectListener;

				// Mark the cache as not ready.
				if (this.agent.downloadManager != null) {
					// Clearing the ready flag is skipped when no download manager was created,
					// which happens when no banners are cached.
					this.agent.downloadManager.setCacheReady(false);
				}
			}
		}
	}

}
