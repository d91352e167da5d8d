package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's HTTP API server, which can't be had: a small server on 127.0.0.1 that
 * answers a request to /web/<action>.action with the body of <data folder>/<action>.json (no file:
 * an empty body) and prints each request's action and parameters. It invents no answer.
 */
public class ApiServer {

	private final HttpServer server;
	private final File dataFolder;
	private final Map<String, List<String>> received = new ConcurrentHashMap<String, List<String>>();

	public ApiServer(File dataFolder, int port) throws IOException {
		this.dataFolder = dataFolder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/web/", this::answer);
	}

	/** Starts serving; the app's VideoJNIUtil.httpAddress is then http://127.0.0.1:<port>/web/. */
	public ApiServer start() {
		server.start();
		return this;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getHttpAddress() {
		return "http://127.0.0.1:" + getPort() + "/web/";
	}

	/** The decoded parameters of each <action>.action request so far, oldest first. */
	public List<String> requests(String action) {
		List<String> list = received.get(action);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = path.substring("/web/".length()).replaceAll("\\.action$", "");
		String query = exchange.getRequestURI().getRawQuery();
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			body = "(multipart upload, " + body.length() + " chars)";
		}
		String params = (query == null ? "" : query) + (query != null && !body.isEmpty() ? "&" : "") + body;
		String decoded = URLDecoder.decode(params, "UTF-8");
		received.computeIfAbsent(action, a -> new CopyOnWriteArrayList<String>()).add(decoded);
		System.out.println("[api] " + action + " " + decoded);
		File file = new File(dataFolder, action + ".json");
		byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** java stubserver.ApiServer <data folder> <port> */
	public static void main(String[] args) throws IOException {
		ApiServer api = new ApiServer(new File(args[0]), Integer.parseInt(args[1])).start();
		System.out.println("[api] serving " + args[0] + " at " + api.getHttpAddress());
	}
}
