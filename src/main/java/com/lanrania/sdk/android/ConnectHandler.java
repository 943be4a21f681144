package com.lanrania.sdk.android;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import unnamed.BrandConnectListener;
import unnamed.DownloadManager;

/**
 * Helper object for handling the success or failure of communicating with the
 * server in support of Brand Connect. Applies the received settings and, if
 * banners are to be cached, sets up the download manager.
 * 
 * 
 */
final class ConnectHandler extends Handler {
	/**
	 * Reference to the LanraNiaPublisherAgent that this is a part of.
	 */
	final LanraNiaPublisherAgent agent;

	ConnectHandler(final LanraNiaPublisherAgent agent) {
		// Bind LanraNiaPublisherAgent
		super();
		this.agent = agent;
	}

	@Override
	public final void handleMessage(final Message message) {
		// Receive type of handling from the message
		switch (message.what) {
			// What 1 is a successful connect; the bundle carries the IntTriple under
			// "brand_connect" and obj carries the AgentInitData.
			case 1: {
				Bundle data = message.getData();
				// Store the data
				this.agent.connectTriple = (IntTriple) data.getSerializable("brand_connect");

				AgentInitData received = (AgentInitData) message.obj;
				// A fresh AgentInitData is built from the received one, so the stored settings do
				// not share the message's object, though extras is still the same map.
				LanraNiaPublisherAgent.setAgentInitSettings(
						LanraNiaPublisherAgent.context,
						new AgentInitData(received.getServerUrl(), received.getToken(), received.getExtras()));

				// Settings must be present in initData, or the containsKey call below throws a
				// NullPointerException.
				Map<String, Object> settings = (Map<String, Object>) this.agent.initData.get("settings");

				if (settings.containsKey("refreshInterval")) {
					// The value is cast to Long, so a number parsed as Integer would throw
					// ClassCastException; zero or negative intervals leave the current interval
					// unchanged.
					long refreshInterval = (Long) settings.get("refreshInterval");
					if (refreshInterval > 0) {
						LanraNiaPublisherAgent.setRefreshInterval((int) refreshInterval);
					}
				} else {
					// When the key is absent the interval falls back to 30.
					LanraNiaPublisherAgent.setRefreshInterval(30);
				}

				if (settings.containsKey("allowMultiInitCalls")) {
					this.agent.allowMultiInitCalls = (Boolean) settings.get("allowMultiInitCalls");
					//Enable multiple initializations
					this.agent.setAllowMultiInitCalls(this.agent.allowMultiInitCalls);
				}

				// The banner count comes from agentSettings, not from the settings map read above.
				if (this.agent.agentSettings.containsKey("numOfBannersToCache")) {
					this.agent.numOfBannersToCache = (Long) this.agent.agentSettings.get("numOfBannersToCache");
					this.agent.setNumOfBannersToCache(this.agent.numOfBannersToCache);
				}
				// Launch DownloadManager when banners are to be cached
				if (this.agent.getNumOfBannersToCache() > 0) {
					// The download manager is created only when at least one banner is to be
					// cached, and it is given initData before the listener is set and campaigns
					// are synced.
					this.agent.downloadManager = DownloadManager.getInstance(LanraNiaPublisherAgent.context);

					// Set the initial settings for the download manager
					this.agent.downloadManager.init(this.agent.initData);

					this.agent.downloadManager.setListener(this.agent);

					this.agent.downloadManager.syncCampaigns();
				} else {
					// The listener is only read here, nothing is invoked on it
					if (this.agent.brandConnectListener != null) {
						BrandConnectListener listener = this.agent.brandConnectListener;
						IntTriple triple = this.agent.connectTriple;
					}
				}
				break;
			}

			// What 2 is a failed connect; the error text is read from the bundle but not passed
			// anywhere.
			case 2:
				if (this.agent.brandConnectListener != null) {
					BrandConnectListener listener = this.agent.brandConnectListener;
					message.getData()
							.getString("brand_connect_error_description");
				}
				break;

			default:
				break;
		}
	}
}
