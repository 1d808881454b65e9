package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The maker's more-apps server stand-in (stubs/host, not the real server): a small HTTP server on
 * 127.0.0.1, on a free port, answering the three paths of ApiService from a JSON data file
 * (stubs/host/more_apps.json): more_game.php lists "games", more_app.php lists "apps" (with
 * customer=false only those whose "customer" is false). The asking package_name is left out of
 * the list; without one, meta.success is false with a message. Answers have the form
 * {"meta": {"success": ..., "message": ...}, "apps": [...]}.
 */
public class MoreAppsServer {
	public static final File DATA_FILE = new File("stubs/host/more_apps.json");

	private final HttpServer mServer;
	private final JsonObject mData;

	private MoreAppsServer(final JsonObject pData) throws IOException {
		this.mData = pData;
		this.mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		this.mServer.createContext("/Game/API/more_game.php", this.list("games"));
		this.mServer.createContext("/App/API/more_app.php", this.list("apps"));
		this.mServer.start();
	}

	public static MoreAppsServer start(final File pDataFile) throws IOException {
		final Reader reader = new InputStreamReader(new FileInputStream(pDataFile), StandardCharsets.UTF_8);
		try {
			return new MoreAppsServer(JsonParser.parseReader(reader).getAsJsonObject());
		} finally {
			reader.close();
		}
	}

	/** The base URL for NetworkConfig.init. */
	public String getEndpoint() {
		return "http://127.0.0.1:" + this.mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		this.mServer.stop(0);
	}

	private HttpHandler list(final String pKey) {
		return new HttpHandler() {
			@Override
			public void handle(final HttpExchange pExchange) throws IOException {
				final Map<String, String> query = query(pExchange.getRequestURI().getRawQuery());
				final String packageName = query.get("package_name");
				final JsonObject meta = new JsonObject();
				final JsonObject answer = new JsonObject();
				answer.add("meta", meta);
				if (packageName == null || packageName.isEmpty()) {
					meta.addProperty("success", false);
					meta.addProperty("message", "package_name is required");
				} else {
					final JsonArray apps = new JsonArray();
					for (final JsonElement app : MoreAppsServer.this.mData.getAsJsonArray(pKey)) {
						final JsonObject fields = app.getAsJsonObject();
						final boolean customer = !fields.has("customer") || fields.get("customer").getAsBoolean();
						if (!packageName.equals(fields.get("package_name").getAsString())
								&& !("false".equals(query.get("customer")) && customer)) {
							apps.add(fields);
						}
					}
					meta.addProperty("success", true);
					meta.addProperty("message", "OK");
					answer.add("apps", apps);
				}
				final byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
				pExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				pExchange.sendResponseHeaders(200, body.length);
				final OutputStream out = pExchange.getResponseBody();
				out.write(body);
				out.close();
			}
		};
	}

	private static Map<String, String> query(final String pRawQuery) throws IOException {
		final Map<String, String> query = new HashMap<String, String>();
		if (pRawQuery != null) {
			for (final String pair : pRawQuery.split("&")) {
				final int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
							URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
