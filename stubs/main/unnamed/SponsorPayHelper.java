// Stand-in for SponsorPay's SDK entry point: start(app id, user id) keeps the credentials and
// returns their token; the last started token is the current one. With no user id the generated one is used;
// no server checks the security token.
package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public final class SponsorPayHelper {
	private static final SponsorPayHelper instance = new SponsorPayHelper();
	private static final Map<String, SponsorPayCredentials> credentials = new HashMap<String, SponsorPayCredentials>();
	private String requestToken;

	public static synchronized String start(String appId, String userId, String securityToken, Activity activity) {
		if (appId == null || appId.trim().length() == 0) {
			throw new IllegalArgumentException("SponsorPay app id is required");
		}
		if (userId == null || userId.length() == 0) {
			userId = UserIdGenerator.getUserId(activity);
		}
		SponsorPayCredentials c = new SponsorPayCredentials(appId.trim(), userId);
		credentials.put(c.getToken(), c);
		instance.requestToken = c.getToken();
		return instance.requestToken;
	}

	public static SponsorPayHelper getInstance() {
		return instance;
	}

	public synchronized String getRequestToken() {
		return requestToken;
	}

	public static synchronized SponsorPayCredentials createCredentials(String token) {
		SponsorPayCredentials c = credentials.get(token);
		if (c == null) {
			throw new IllegalStateException("SponsorPay was not started for this token");
		}
		return c;
	}
}
