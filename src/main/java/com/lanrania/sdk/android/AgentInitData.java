package com.lanrania.sdk.android;

import java.util.Map;

/**
 * Holds the server URL, token and additional parameters used when initializing
 * the agent.
 * 
 */
public final class AgentInitData {
	/**
	 * Server URL.
	 */
	private String serverUrl;

	/**
	 * Token.
	 */
	private String token;

	/**
	 * Additional parameters.
	 */
	private Map<String, String> extras;

	/**
	 * Constructor.
	 * 
	 * @param serverUrl
	 *          Server URL.
	 * @param token
	 *          Token.
	 * @param extras
	 *          Additional parameters.
	 */
	public AgentInitData(String serverUrl, String token, Map<String, String> extras) {
		super();
		// The constructor stores the three references as given, so no copy or null check is made;
		// later changes to the caller's map show through getExtras.
		this.serverUrl = serverUrl;
		this.token = token;
		this.extras = extras;
	}

	/**
	 * Returns the server URL.
	 * 
	 * @return Server URL.
	 */
	public final String getServerUrl() {
		return this.serverUrl;
	}

	/**
	 * Returns the token.
	 * 
	 * @return Token.
	 */
	public final String getToken() {
		return this.token;
	}

	/**
	 * Returns additional parameters.
	 * 
	 * @return Mapping of additional parameters.
	 */
	public final Map<String, String> getExtras() {
		return this.extras;
	}
}
