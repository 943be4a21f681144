package com.lanrania.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParseException;
import unnamed.JsonParser;

/**
 * Reads the parts of the init service's answer: the command and the agent's settings.
 */
public final class ResponseParser {
	private ResponseParser() {
	}

	public static String parseResponseCommand(final JSONObject response) throws JSONException {
		return response.getString("command");
	}

	/**
	 * The "settings" object with json-simple's values (numbers as Long), or null when it is not
	 * valid JSON.
	 */
	public static InitSettings parseInitSettings(final JSONObject response) throws JSONException {
		try {
			return new InitSettings((Map<String, Object>) new JsonParser().parse(
					response.getJSONObject("settings").toString()));
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * The agent's settings from the init answer.
	 */
	public static final class InitSettings extends HashMap<String, Object> {
		InitSettings(final Map<String, Object> values) {
			super(values);
		}

		/**
		 * The "limit" setting, 0 when absent.
		 */
		public int getLimit() {
			Object limit = get("limit");
			return limit instanceof Number ? ((Number) limit).intValue() : 0;
		}
	}
}
