// Stand-in for SponsorPay's credentials: app id and user id under one credentials token.
package unnamed;

import java.util.UUID;

public final class SponsorPayCredentials {
	private final String appId;
	private final String userId;
	private final String token = UUID.randomUUID().toString();

	SponsorPayCredentials(String appId, String userId) {
		this.appId = appId;
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public String getAppId() {
		return appId;
	}

	public String getUserId() {
		return userId;
	}
}
