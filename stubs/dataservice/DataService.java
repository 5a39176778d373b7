/*
 * Stand-in for the data service at sdk.example, sdk.dataservice.example and sdk.dataapi.example,
 * which cannot be had here (stubs/hosts points those hosts at this machine). It listens on port 80:
 *   GET  /initapi?<hex>     answers 1 when the decoded parameters hold an openid, else 0;
 *   POST /api, /api2 <hex>  decodes the call and makes it (uri with method and params), answering
 *                           with that reply's body, or with status 502 when the call fails;
 *   /data                   stands for a data API that an app names as uri.
 * <hex> is what the LibJuheSDK.Encrypt stand-in (stubs/juhesdk.c) makes: UTF-8 bytes as hex.
 * Run alone with: java stubs/dataservice/DataService.java
 */
package dataservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class DataService implements HttpHandler {

	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
	}

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", new DataService());
		// it calls itself (uri /data), so each exchange needs a thread of its own
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(read(exchange.getRequestBody()), "UTF-8");
		if (path.equals("/initapi")) {
			String openid = fields(unhex(query), false).get("openid");
			answer(exchange, 200, openid == null || openid.isEmpty() ? "0" : "1");
		} else if (path.equals("/api") || path.equals("/api2")) {
			Map<String, String> call = fields(unhex(body), true);
			String reply = call(call.get("uri"), call.get("method"), call.containsKey("params") ? call.get("params") : "");
			if (reply == null)
				answer(exchange, 502, "");
			else
				answer(exchange, 200, reply);
		} else if (path.equals("/data")) {
			String got = (query != null ? query : body).replace("\\", "\\\\").replace("\"", "\\\"");
			answer(exchange, 200, "{\"resultcode\":2000,\"reason\":\"success\",\"result\":\"" + got + "\"}");
		} else {
			answer(exchange, 404, "");
		}
	}

	private static String call(String uri, String method, String params) {
		try {
			boolean post = "post".equals(method);
			HttpURLConnection connection = (HttpURLConnection) new URL(post ? uri : uri + "?" + params).openConnection();
			if (post) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(params.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != 200)
				return null;
			return new String(read(connection.getInputStream()), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Map<String, String> fields(String text, boolean encoded) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			int at = pair.indexOf('=');
			if (at > 0) {
				String value = pair.substring(at + 1);
				map.put(pair.substring(0, at), encoded ? URLDecoder.decode(value, "UTF-8") : value);
			}
		}
		return map;
	}

	private static String unhex(String hex) throws IOException {
		if (hex == null)
			return "";
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return new String(bytes, "UTF-8");
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
