package com.pelmebex.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test helper: starts the game through its real start against in-test stand-ins, a web server
 * for the setting file and a game server that records each request line.
 */
public class TestGame {
	/** Files the web stand-in serves, by path; tests may add their own. */
	public static final Map<String, String> web = new HashMap<String, String>();
	private static final List<String> received = new ArrayList<String>();
	private static HttpServer http;
	private static ServerSocket gameServer;

	public static String webBase() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	private static void startStandIns() throws Exception {
		if (http != null) {
			return;
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				String body = web.get(ex.getRequestURI().getPath());
				byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
				ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
				if (body != null) {
					ex.getResponseBody().write(bytes);
				}
				ex.close();
			}
		});
		http.start();
		gameServer = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket s = gameServer.accept();
						Thread reader = new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
									String line;
									while ((line = in.readLine()) != null) {
										synchronized (received) {
											received.add(line);
										}
									}
								} catch (Exception e) {
								}
							}
						});
						reader.setDaemon(true);
						reader.start();
					}
				} catch (Exception e) {
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		String base = webBase();
		web.put("/setting.json", "{\"customUrl\":\"" + base + "\",\"upgradeUrl\":\"" + base + "update.json\","
				+ "\"serverList\":[{\"id\":7,\"name\":\"测试一区\",\"limitVer\":true,\"commend\":true,"
				+ "\"brUrl\":\"" + base + "br\",\"ip\":\"127.0.0.1\",\"port\":" + gameServer.getLocalPort() + "}]}");
		web.put("/update.json", "{\"newVerCode\":2,\"newVerName\":\"1.1\",\"apkSize\":\"20M\","
				+ "\"apkDlLink\":[\"" + base + "game_%s.apk\"],\"updateLink\":\"\",\"verMsg\":\"新版本\"}");
	}

	/**
	 * Launches the activity through the real start and waits until it is connected.
	 */
	public static GameActivity start() {
		try {
			startStandIns();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (GameMain.getInstance() != null) {
			// What the previous test's activity would do on destroy: its bindings and connection go.
			GameMain.getInstance().destroy();
		}
		synchronized (received) {
			received.clear();
		}
		ServerInfo.connectedServerInfo = null;
		Config.instance().settingUrl = webBase() + "setting.json";
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		long end = System.currentTimeMillis() + 5000;
		while (ServerInfo.connectedServerInfo == null || lastSent(101, 0) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not connect");
			}
			sleepIdle();
		}
		return controller.get();
	}

	private static void sleepIdle() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		idle();
	}

	/** Turns the main looper until the condition holds, for up to five seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			sleepIdle();
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> sent() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	/**
	 * The last request with that id that the game server received, waiting up to two seconds.
	 */
	public static JSONArray lastSent(int id) {
		return lastSent(id, 2000);
	}

	private static JSONArray lastSent(int id, long waitMs) {
		long end = System.currentTimeMillis() + waitMs;
		do {
			List<String> lines = sent();
			for (int i = lines.size() - 1; i >= 0; i--) {
				try {
					JSONArray ja = new JSONArray(lines.get(i));
					if (ja.getInt(0) == id) {
						return ja;
					}
				} catch (Exception e) {
				}
			}
			sleepIdle();
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/**
	 * Delivers one game server line [replyId, ...] as the connection would.
	 */
	public static void reply(String line) {
		GameMain.getInstance().onServerLine(line);
		idle();
	}

	public static void open(int messageId) {
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(messageId));
		idle();
	}

	/** Dispatches one touch event at window coordinates (x, y), as the screen would. */
	public static void touch(View root, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}

	public static void loadModel(String json) {
		GameModel.getInstance().loadData(json);
		idle();
	}

	public static void tick(long serverTime) {
		GameMain.getInstance().getTimeTickTask().tick(serverTime);
		idle();
	}

	/**
	 * The texts of the visible TextViews under v, in layout order.
	 */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
