package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the app's API server. The signed-in user's credentials and the app version are
 * kept statically and go with every request, beside the parameters added to this one.
 */
public final class ApiRequest {
	/** The server's address; the system property cashpirate.api.url points it elsewhere. */
	public static String baseUrl = System.getProperty("cashpirate.api.url", "http://localhost:8080/");

	private static String email = "";
	private static String password = "";
	private static String appVersion = "";
	private static String userId = "";

	private final Map<String, String> parameters = new LinkedHashMap<String, String>();

	public static void setEmail(final String value) {
		email = value;
	}

	public static void setPassword(final String encodedPassword) {
		password = encodedPassword;
	}

	public static String getStoredPassword() {
		return password;
	}

	public static void setAppVersion(final String value) {
		appVersion = value;
	}

	public static void setUserId(final String value) {
		userId = value;
	}

	public static String getUserId() {
		return userId;
	}

	public ApiRequest addParameter(final String name, final String value) {
		parameters.put(name, value);
		return this;
	}

	/** Posts the request to baseUrl + path and returns the answer's body, or null when it failed. */
	public String sendSync(final String path) {
		try {
			final StringBuilder body = new StringBuilder();
			final Map<String, String> all = new LinkedHashMap<String, String>();
			all.put("email", email);
			all.put("password", password);
			all.put("app_version", appVersion);
			all.put("user_id", userId);
			all.putAll(parameters);
			for (Map.Entry<String, String> entry : all.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			final HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			final OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			final InputStream in = connection.getInputStream();
			final ByteArrayOutputStream answer = new ByteArrayOutputStream();
			ImageLoader.copyStream(in, answer);
			in.close();
			return answer.toString("UTF-8");
		}
		catch (Exception e) {
			Log.e("ApiRequest", path + ": " + e);
			return null;
		}
	}

	/** Sends in the background; the callback runs on the owner's UI thread. */
	public void sendAsync(final String path, final Activity owner, final ApiCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String contents = sendSync(path);
				final ResultMessage result = contents == null ? null : parse(contents);
				final Runnable answer = new Runnable() {
					@Override
					public void run() {
						callback.onResult(result != null && "success".equals(result.status), result == null ? null : result.message);
					}
				};
				if (owner != null) {
					owner.runOnUiThread(answer);
				}
				else {
					new Handler(Looper.getMainLooper()).post(answer);
				}
			}
		}).start();
	}

	/** Sends in the background; the callback runs on the main thread. */
	public void sendAsync(final String path, final ApiCallback callback) {
		sendAsync(path, null, callback);
	}

	private static ResultMessage parse(final String contents) {
		try {
			return new JsonResponseParser().parse(contents, ResultMessage.class);
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	/** The status and message that every answer of the server holds. */
	static final class ResultMessage {
		String status;
		String message;
	}
}
