package unnamed;

import com.google.gson.Gson;

/** Turns a JSON answer of the API server into the given message class. */
public final class JsonResponseParser {
	private final Gson gson = new Gson();

	public <T> T parse(final String json, final Class<T> type) {
		return gson.fromJson(json, type);
	}
}
