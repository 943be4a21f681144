package com.lanrania.sdk.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Message;

import com.lanrania.sdk.data.ResponseParser;
import com.lanrania.sdk.data.SdkRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdManager;
import unnamed.AgentListener;
import unnamed.BrandConnectListener;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.ErrorHelper;
import unnamed.JsonParseException;
import unnamed.JsonParser;

/**
 * The publisher agent: initialises against the lanrania ad server for an application key and user,
 * opens the offerwall, loads ads, and after the init fetches the Brand Connect data that
 * ConnectHandler hands to the DownloadManager's campaign cache. One agent per process.
 */
public final class LanraNiaPublisherAgent implements DownloadListener {
	private static final String TAG = "LanraNiaPublisherAgent";

	/**
	 * Host (and port) of the ad server; the system property lanrania.host points it elsewhere.
	 */
	public static String host = "www.lanrania.com";

	static Context context;
	static AdManager adLoader;
	static AgentInitData agentInitData;
	static int refreshInterval = 30;
	/**
	 * The limit the server's init settings give; 0 until one is given.
	 */
	static int limit;
	static LanraNiaPublisherAgent instance;

	final ConnectHandler connectHandler = new ConnectHandler(this);
	String applicationKey;
	String userId;
	boolean initialized;
	String responseCommand;
	ResponseParser.InitSettings initSettings;
	Map<String, Object> agentSettings = new HashMap<String, Object>();
	Map<String, Object> initData;
	AgentListener initializationListener;
	BrandConnectListener brandConnectListener;
	IntTriple connectTriple;
	boolean allowMultiInitCalls;
	long numOfBannersToCache;
	DownloadManager downloadManager;

	private LanraNiaPublisherAgent() {
	}

	/**
	 * Binds the agent to the app (made on the first call, which registers its Brand Connect
	 * receiver) and reads the ad server's host.
	 */
	public static synchronized LanraNiaPublisherAgent getInstance(final Context activity) {
		context = activity.getApplicationContext();
		host = System.getProperty("lanrania.host", host);
		if (instance == null) {
			instance = new LanraNiaPublisherAgent();
			IntentFilter filter = new IntentFilter("com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_AD_COMPLETE");
			filter.addAction("com.lanrania.sdk.android.actions.ACTION_BRAND_CONNECT_NO_MORE_OFFERS");
			context.registerReceiver(new BrandConnectReceiver(instance), filter);
		}
		return instance;
	}

	/**
	 * Initialises the agent for the application key and user (once, unless the server allows
	 * more init calls) and opens the offerwall for them.
	 */
	public static void showOfferwall(final Activity activity, final String applicationKey, final String userId) {
		LanraNiaPublisherAgent agent = getInstance(activity);
		if (!agent.initialized || agent.allowMultiInitCalls) {
			agent.init(applicationKey, userId);
		}
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", baseUrl() + "delivery/mobilePanel.php?applicationUserId=" + Uri.encode(userId)
				+ "&applicationKey=" + Uri.encode(applicationKey));
		activity.startActivity(intent);
	}

	static String baseUrl() {
		return "http://" + host + "/";
	}

	private void init(final String applicationKey, final String userId) {
		this.applicationKey = applicationKey;
		this.userId = userId;
		adLoader = new AdManager(baseUrl() + "api/v1/ad.php?applicationKey=" + Uri.encode(applicationKey)
				+ "&applicationUserId=" + Uri.encode(userId) + "&placementId=");
		SdkRequests.send(baseUrl() + "api/v1/init.php?applicationKey=" + Uri.encode(applicationKey)
				+ "&applicationUserId=" + Uri.encode(userId) + "&sdkVersion=" + DeviceInfo.getSdkVersionName(),
				new InitResponseListener(this), new ErrorListener(this));
	}

	/**
	 * Keeps the server's settings, tells the initialisation listener, then asks the server for the
	 * Brand Connect data.
	 */
	void onInitSuccess(final String command, final ResponseParser.InitSettings settings,
			final AgentListener listener) {
		this.initialized = true;
		if (settings != null) {
			this.agentSettings = settings;
		}
		if (listener != null) {
			listener.onInitSuccess();
		}
		final Map<String, String> extras = new HashMap<String, String>();
		extras.put("applicationUserId", this.userId);
		final AgentInitData data = new AgentInitData(baseUrl(), this.applicationKey, extras);
		SdkRequests.send(baseUrl() + "api/v1/brandConnect.php?applicationKey=" + Uri.encode(this.applicationKey)
				+ "&applicationUserId=" + Uri.encode(this.userId), result -> {
			try {
				this.initData = (Map<String, Object>) new JsonParser().parse(result.toString());
			} catch (JsonParseException e) {
				return;
			}
			List<?> campaigns = (List<?>) this.initData.get("campaigns");
			Message message = this.connectHandler.obtainMessage(1, data);
			message.getData().putSerializable("brand_connect",
					new IntTriple(campaigns == null ? 0 : campaigns.size(), 0, 0));
			message.sendToTarget();
		}, error -> {
			Message message = this.connectHandler.obtainMessage(2);
			message.getData().putString("brand_connect_error_description", ErrorHelper.describe(error));
			message.sendToTarget();
		});
	}

	static void applyLimit(final int limit) {
		LanraNiaPublisherAgent.limit = limit;
	}

	static void setRefreshInterval(final int refreshInterval) {
		LanraNiaPublisherAgent.refreshInterval = refreshInterval;
	}

	static void setAgentInitSettings(final Context context, final AgentInitData data) {
		LanraNiaPublisherAgent.context = context;
		agentInitData = data;
	}

	void setAllowMultiInitCalls(final boolean allow) {
		this.allowMultiInitCalls = allow;
	}

	void setNumOfBannersToCache(final long count) {
		this.numOfBannersToCache = count;
	}

	long getNumOfBannersToCache() {
		return this.numOfBannersToCache;
	}

	@Override
	public void onCacheResult(final int result) {
		Logger.log(TAG, "Brand Connect cache ready: " + result);
	}

	@Override
	public void onDownloadError() {
		Logger.log(TAG, "Brand Connect download error");
	}
}
