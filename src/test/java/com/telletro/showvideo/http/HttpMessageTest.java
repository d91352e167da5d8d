/*
 * Sends an UpdateVersionRq through HttpMessage to a local HttpServer and checks both the request
 * and what reaches the handler. The server binds a free port under "/web/", records path, method,
 * content type and decoded form fields, and replies with `status` and `answer`, set by each test
 * before sending. setUp points the static VideoJNIUtil.httpAddress at it and tearDown restores it.
 * waitForMessage idles the main looper until the handler has copied the message into `received`.
 */
package com.telletro.showvideo.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritero.showvideo.function.logic.VideoJNIUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.telletro.showvideo.http.entity.UpdateVersionRq;
import com.telletro.showvideo.http.entity.UpdateVersionRs;
import com.telletro.showvideo.http.message.HttpMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpMessage sends a request through HttpConnectionUtil to a server on 127.0.0.1 (the address is
 * VideoJNIUtil.httpAddress + "<action>.action"), as a form-encoded POST whose "method" field is the
 * request's getMap() value, and hands the parsed answer to the handler with what = the request code.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpMessageTest {

	private HttpServer server;
	/**
	 * The address is static and shared, so its earlier value is kept and put back after each test.
	 */
	private String savedAddress;
	/**
	 * Read by the server thread when a request arrives, so it must be set before the HttpMessage
	 * is created.
	 */
	private int status;
	private String answer;
	private String receivedPath;
	private String receivedMethod;
	private String receivedContentType;
	private Map<String, String> receivedParams;
	private Message received;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free port, read back below for the address.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		server.createContext("/web/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				receivedPath = exchange.getRequestURI().getPath();
				receivedMethod = exchange.getRequestMethod();
				receivedContentType = exchange.getRequestHeaders().getFirst("Content-Type");
				receivedParams = parseForm(readAll(exchange.getRequestBody()));
				// The body length is in bytes, so the UTF-8 encoding of the Chinese msg is
				// counted, not its char count.
				byte[] body = answer.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		savedAddress = VideoJNIUtil.httpAddress;
		VideoJNIUtil.httpAddress = "http://127.0.0.1:" + server.getAddress().getPort() + "/web/";
	}

	@After
	public void tearDown() {
		VideoJNIUtil.httpAddress = savedAddress;
		server.stop(0);
	}

	@Test
	public void requestIsPostedAsFormAndAnswerReachesHandler() throws Exception {
		status = 200;
		answer = "{\"result\":\"1\",\"msg\":\"有新版本\",\"key\":{\"version\":\"7.4\",\"update\":\"1\"}}";
		UpdateVersionRq rq = new UpdateVersionRq();
		rq.userid = "1001";
		rq.version = "7.3";
		rq.channelID = "10001";

		// The constructor alone starts the request; 1021 comes back as the message's what.
		new HttpMessage(handler(), 1021, rq);
		waitForMessage();

		assertEquals("/web/getVersionUpdate.action", receivedPath);
		assertEquals("POST", receivedMethod);
		assertTrue(receivedContentType.startsWith("application/x-www-form-urlencoded"));
		// The form carries exactly the request's getMap() fields, no more.
		assertEquals(rq.getMap(), receivedParams);
		JSONObject sent = new JSONObject(receivedParams.get("method"));
		assertEquals("04", sent.getString("code"));
		assertEquals("1001", sent.getJSONObject("data").getString("userid"));
		assertEquals("7.3", sent.getJSONObject("data").getString("version"));

		assertEquals(1021, received.what);
		Bundle data = received.getData();
		// isNetWork is true when the request reached the server, whether or not the answer parsed.
		assertTrue(data.getBoolean("isNetWork"));
		UpdateVersionRs rs = data.getParcelable("result");
		assertNotNull(rs);
		assertEquals("1", rs.result);
		assertEquals("有新版本", rs.msg);
		assertEquals("7.4", rs.key.version);
	}

	@Test
	public void serverErrorGivesNoResult() throws Exception {
		status = 500;
		answer = "{\"result\":\"1\",\"msg\":\"ignored\"}";
		UpdateVersionRq rq = new UpdateVersionRq();
		rq.userid = "1001";

		new HttpMessage(handler(), 1021, rq);
		waitForMessage();

		assertEquals("/web/getVersionUpdate.action", receivedPath);
		assertEquals(1021, received.what);
		assertTrue(received.getData().getBoolean("isNetWork"));
		// A 500 status still delivers a message with the same what, but with no parsed result.
		assertNull(received.getData().getParcelable("result"));
	}

	private Handler handler() {
		// Bound to the main looper, so replies only arrive while waitForMessage idles it.
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles the dispatched message once handleMessage
				// returns.
				received = Message.obtain(msg);
			}
		};
	}

	private void waitForMessage() throws InterruptedException {
		// Gives up after 10 s, then the assertion reports that nothing arrived.
		long deadline = System.currentTimeMillis() + 10000;
		while (received == null && System.currentTimeMillis() < deadline) {
			// The reply is posted from another thread, so the looper is idled again on each 20 ms
			// round.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNotNull("no message reached the handler", received);
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, len);
		}
		return new String(bytes.toByteArray(), "UTF-8");
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		// An empty body gives an empty map rather than a single blank pair.
		if (body.length() == 0) {
			return params;
		}
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			// Name and value are split at the first '=', so '=' inside an encoded value stays in
			// the value.
			params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
					URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return params;
	}
}
