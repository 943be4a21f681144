package com.lanrania.sdk.android;

import com.lanrania.sdk.data.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResponseListener;

/**
 * 
 * The object that handles the response upon successfully resolving an init
 * service call. Stores the parsed response and settings on the agent.
 * 
 */
final class InitResponseListener implements ResponseListener {
	/**
	 * Reference to the LanraNiaPublisherAgent that owns this
	 * InitResponseListener.
	 */
	final LanraNiaPublisherAgent agent;

	/**
	 * Constructor for the InitResponseListener.
	 * 
	 * @param agent
	 *          the bound agent
	 */
	InitResponseListener(final LanraNiaPublisherAgent agent) {
		super();
		this.agent = agent;
	}

	@Override
	public final void onResponse(final Object result) {
		JSONObject response = (JSONObject) result;
		try {
			// Only a status of "ok", in any letter case, is acted on; a missing status throws
			// JSONException, which is printed and ignored.
			if ("ok".equalsIgnoreCase((String) response.get("status"))) {
				Logger.log(
						"LanraNiaPublisherAgent",
						response.toString());
				// The command and settings are stored on the agent before onInitSuccess is called,
				// so that call sees the same values.
				this.agent.responseCommand = ResponseParser.parseResponseCommand(response);
				this.agent.initSettings = ResponseParser.parseInitSettings(response);
				this.agent.onInitSuccess(this.agent.responseCommand, this.agent.initSettings, this.agent.initializationListener);
				// Apply the limit from the init settings when it is positive
				if (this.agent.initSettings != null) {
					// A limit of zero or less leaves the current limit unchanged.
					int limit = this.agent.initSettings.getLimit();
					if (limit > 0) {
						LanraNiaPublisherAgent.applyLimit(limit);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
