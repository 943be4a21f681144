package com.lanrania.sdk.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ImageLoader;
import unnamed.RequestError;
import unnamed.RequestErrorListener;
import unnamed.RequestQueue;
import unnamed.ResponseListener;

/**
 * Holds the request queue of the SDK screen now showing: init makes a new one owned by the given
 * context, so that context's cancelAll stops only its own requests.
 */
public final class SdkRequests {

	private static RequestQueue queue;

	public static void init(final Context context) {
		queue = new RequestQueue(context);
	}

	public static RequestQueue getQueue() {
		return queue;
	}

	/**
	 * The agent's service calls: GETs the URL on a background thread, then on the main thread hands
	 * the answer's JSONObject to the listener, or a RequestError (HTTP status, 0 when no JSON
	 * answer came) to the error listener.
	 */
	public static void send(final String url, final ResponseListener listener,
			final RequestErrorListener errorListener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Object result;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				int status = connection.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					result = new RequestError(status, connection.getResponseMessage());
				} else {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = connection.getInputStream()) {
						ImageLoader.copyStream(in, body);
					}
					result = new JSONObject(body.toString("UTF-8"));
				}
				connection.disconnect();
			} catch (Exception e) {
				result = new RequestError(0, e.toString());
			}
			final Object answer = result;
			main.post(() -> {
				if (answer instanceof RequestError) {
					errorListener.onError((RequestError) answer);
				} else {
					listener.onResponse(answer);
				}
			});
		}).start();
	}
}
