// Stand-in for the Ralbetia SDK's settings: app context, app key, advertiser id, user id, and the app id
// that registration (RalbetiaSyncThread.register) gives.
package com.ralbetia;

import android.content.Context;

final class RalbetiaSettings {
	static Context context;
	static String appKey;
	static String appId;
	static String advertiserId;
	static String userId;

	static synchronized void init(Context c, String advertiser) {
		context = c.getApplicationContext();
		if (advertiser != null) {
			advertiserId = advertiser;
		}
	}

	static synchronized String getAppId() {
		return appId;
	}

	static synchronized void setAppKey(String key) {
		appKey = key;
	}

	static synchronized void setUserId(String id) {
		userId = id;
	}
}
