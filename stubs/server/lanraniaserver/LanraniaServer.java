/*
 * Stand-in for the lanrania ad server (an ad service that can't be had here): a small HTTP server
 * on loopback (JDK HttpServer) that answers the agent's init, Brand Connect, ad and offerwall
 * calls from the publisher apps in stubs/server-data/lanraniaserver/apps.json, serves the campaign
 * and global asset files beside it (404 for a file it does not hold) and records the broken-asset
 * reports it is sent.
 */
package lanraniaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.simple.JSONValue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LanraniaServer {
	private static LanraniaServer instance;

	/** Every call received, as path?query, in order. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	/** The query parameters of each broken-asset report received. */
	public final List<Map<String, String>> brokenAssetReports = Collections.synchronizedList(new ArrayList<>());

	private final HttpServer http;
	private final Map<String, Object> apps;

	@SuppressWarnings("unchecked")
	private LanraniaServer() throws IOException {
		apps = (Map<String, Object>) JSONValue.parse(new String(resource("apps.json"), StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	/** Starts the server once per JVM and points the agent's host (lanrania.host) at it. */
	public static synchronized LanraniaServer start() {
		if (instance == null) {
			try {
				instance = new LanraniaServer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("lanrania.host", instance.host());
		return instance;
	}

	public String host() {
		return "127.0.0.1:" + http.getAddress().getPort();
	}

	private static byte[] resource(String path) throws IOException {
		try (InputStream in = LanraniaServer.class.getResourceAsStream("/lanraniaserver/" + path)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	@SuppressWarnings("unchecked")
	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(query == null ? path : path + "?" + query);
		Map<String, String> params = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		Map<String, Object> app = (Map<String, Object>) apps.get(params.get("applicationKey"));
		int code = 200;
		String type = "application/json";
		Object answer;
		if (path.startsWith("/files/")) {
			byte[] file = resource(path.substring(1));
			send(exchange, file == null ? 404 : 200, "application/octet-stream",
					file == null ? "Not found".getBytes(StandardCharsets.UTF_8) : file);
			return;
		} else if (path.equals("/api/v1/mobileSDKLog.php")) {
			brokenAssetReports.add(params);
			answer = status("ok");
		} else if (app == null) {
			code = 403;
			answer = status("Unknown application key");
		} else if (path.equals("/api/v1/init.php")) {
			answer = status("ok");
			((Map<String, Object>) answer).put("command", app.get("command"));
			((Map<String, Object>) answer).put("settings", app.get("settings"));
		} else if (path.equals("/api/v1/brandConnect.php")) {
			code = app.containsKey("brandConnect") ? 200 : 404;
			answer = code == 200 ? withUrls(app.get("brandConnect")) : status("No Brand Connect campaigns");
		} else if (path.equals("/api/v1/ad.php")) {
			Map<String, Object> placements = (Map<String, Object>) app.getOrDefault("placements", Map.of());
			Object ad = placements.get(params.get("placementId"));
			code = ad == null ? 404 : 200;
			answer = status(ad == null ? "No ad for the placement" : "ok");
			((Map<String, Object>) answer).put("ad", ad);
		} else if (path.equals("/delivery/mobilePanel.php")) {
			StringBuilder html = new StringBuilder("<html><body><h1>Offers for ")
					.append(params.get("applicationUserId")).append("</h1><ul>");
			for (Map<String, Object> offer : (List<Map<String, Object>>) app.getOrDefault("offers", List.of())) {
				html.append("<li>").append(offer.get("title")).append(": ").append(offer.get("credits")).append(" credits</li>");
			}
			type = "text/html";
			answer = html.append("</ul></body></html>").toString();
		} else {
			code = 404;
			answer = status("Unknown call");
		}
		send(exchange, code, type, (answer instanceof String ? (String) answer : JSONValue.toJSONString(answer))
				.getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> status(String status) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("status", status);
		return answer;
	}

	/** A copy of the data in which each relative "files/..." path is this server's URL of it. */
	@SuppressWarnings("unchecked")
	private Object withUrls(Object value) {
		if (value instanceof Map) {
			Map<String, Object> copy = new LinkedHashMap<>();
			((Map<String, Object>) value).forEach((k, v) -> copy.put(k, withUrls(v)));
			return copy;
		} else if (value instanceof List) {
			List<Object> copy = new ArrayList<>();
			((List<Object>) value).forEach(v -> copy.add(withUrls(v)));
			return copy;
		}
		return value instanceof String && ((String) value).startsWith("files/") ? "http://" + host() + "/" + value : value;
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
