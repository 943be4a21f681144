/*
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on loopback
 * (JDK HttpServer) with in-memory state, answering the calls the app makes from what it sent.
 * Catalogue data lives in the data files under stubs/server-data/apiserver.
 */
package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {
	/** One call's form parameters, its client address and the account they sign in as. */
	public static final class Call {
		public final Map<String, String> params;
		public final String clientAddress;
		public final State.Account account;

		Call(Map<String, String> params, String clientAddress, State.Account account) {
			this.params = params;
			this.clientAddress = clientAddress;
			this.account = account;
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}
	}

	/** Answers one path: returns the object sent back as JSON, or a byte[] sent as it is. */
	public interface Endpoint {
		Object handle(Call call) throws Exception;
	}

	private static ApiServer instance;

	public final State state = new State();
	private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
	private final Map<String, Endpoint> userEndpoints = new ConcurrentHashMap<>();
	private final HttpServer http;
	private final Gson gson = new Gson();

	private ApiServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.start();
		UserEndpoints.register(this);
		SectionEndpoints.register(this);
		PayoutEndpoints.register(this);
		BackgroundEndpoints.register(this);
	}

	/** Starts the server once per JVM and points the app's requests at it. */
	public static synchronized ApiServer start() {
		if (instance == null) {
			try {
				instance = new ApiServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("cashpirate.api.url", instance.url());
		return instance;
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** An endpoint open to any caller. */
	public void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** An endpoint for a signed-in account: other callers get a failure with a message. */
	public void onUser(String path, Endpoint endpoint) {
		userEndpoints.put(path, endpoint);
	}

	/** The answer every call carries: a status and an optional message, plus further fields. */
	public static Map<String, Object> result(String status, Object message) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("status", status);
		if (message != null) {
			answer.put("message", message);
		}
		return answer;
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] body;
		int code = 200;
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map<String, String> params = new HashMap<>();
			String query = exchange.getRequestURI().getRawQuery();
			parseForm(query, params);
			parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
			State.Account account = state.signIn(params.get("email"), params.get("password"));
			Call call = new Call(params, exchange.getRemoteAddress().getAddress().getHostAddress(), account);
			Object answer;
			if (endpoints.containsKey(path)) {
				answer = endpoints.get(path).handle(call);
			} else if (userEndpoints.containsKey(path)) {
				answer = account == null || account.banned ? result("failure", "Please sign in again.")
						: userEndpoints.get(path).handle(call);
			} else {
				answer = null;
			}
			if (answer == null) {
				code = 404;
				body = new byte[0];
			} else {
				body = answer instanceof byte[] ? (byte[]) answer : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** A data file of the catalogue, read as the given type. */
	public static <T> T catalogue(String name, Class<T> type) {
		return new Gson().fromJson(text(name), type);
	}

	/** A text file of the catalogue. */
	public static String text(String name) {
		try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/" + name)) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
