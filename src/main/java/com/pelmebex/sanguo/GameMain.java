/*
 * Runs the client's session with one game server. start binds the model and screen creators to
 * message ids, starts the tick task and, on a background thread, loads the server setting and
 * opens a socket. A reader thread turns each server line into a Message, and a Handler on the main
 * looper dispatches it through BindManager, clearing the waiting panel when the awaited reply id
 * comes. Requests go out through a single writer thread in call order. getInstance returns null
 * until create has run, and destroy unbinds, stops the ticks and closes the socket.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerData;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.config.Setting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.city.forceMigrate.ForceMigrateViewCreator;
import com.pelmebex.sanguo.view.general.foster.FosterViewCreator;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.kindomFight.KindomFightResultViewCreator;
import com.pelmebex.sanguo.view.opening.frontCover.UpdateVensionCreator;
import com.pelmebex.sanguo.view.opening.verifyPackageVersion.VerifyPackageChecker;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;
import com.pelmebex.sanguo.view.question.list.QuestionListViewCreator;
import com.pelmebex.sanguo.view.rechargeactivity.RechargeActivityViewCreator;
import com.pelmebex.sanguo.view.union.UnionCommon;
import com.pelmebex.sanguo.view.warpath.WarpathViewCreator;
import com.pelmebex.sanguo.view.world.WorldViewCreator;

import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The game's singleton: holds the activity and the game stage, loads the server setting file,
 * connects to a game server and hands each of its lines to the main thread as a Message whose
 * what is the reply id and whose obj is the rest of the line.
 */
public class GameMain {
	private static final String TAG = "GameMain";
	/**
	 * Replaced by every create; getInstance hands back the latest.
	 */
	private static GameMain _instance;

	private final Activity _activity;
	private final GameStage _gameStage;
	private final TimeTickTask _timeTickTask = new TimeTickTask();
	/**
	 * Its target is this object, so bindMethodToMessage looks up public methods of GameMain such
	 * as onGameSettingReply.
	 */
	private final BindManager _bindManager = new BindManager(this);
	/**
	 * One thread, so request lines leave in the order sendMsgToServer was called and never block
	 * the caller.
	 */
	private final ExecutorService _writer = Executors.newSingleThreadExecutor();
	/**
	 * Volatile because connect and destroy write it on different threads while the writer thread
	 * reads it.
	 */
	private volatile Socket _socket;
	/**
	 * 0 means no reply is awaited; only one id is kept, so a later showWaitingPanel replaces an
	 * earlier one.
	 */
	private int _waitingReplyId = 0;

	/**
	 * Every server line and sendMsgToMainThread message ends here, so all bound methods run on the
	 * main thread.
	 */
	private final Handler _handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The panel is hidden before dispatch, so a bound method that sends another checked
			// request shows it again and keeps it up.
			if (_waitingReplyId != 0 && msg.what == _waitingReplyId) {
				_waitingReplyId = 0;
				_gameStage.showWaitingPanel(false);
			}
			BindManager.dispatchMessage(msg);
		}
	};

	private GameMain(Activity activity) {
		_activity = activity;
		_gameStage = new GameStage(activity);
	}

	public static GameMain create(Activity activity) {
		_instance = new GameMain(activity);
		return _instance;
	}

	public static GameMain getInstance() {
		return _instance;
	}

	/**
	 * The model and the screen creators, each bound to its messages at start.
	 */
	private IBindable[] creators() {
		// A new array on each call; GameModel is its singleton, the creators are fresh objects.
		return new IBindable[] {
			GameModel.getInstance(),
			new QuestViewCreator(),
			new WarpathViewCreator(),
			new WorldViewCreator(),
			new ItemViewCreator(),
			new KindomFightResultViewCreator(),
			new UpdateVensionCreator(),
			new RechargeActivityViewCreator(),
			new ForceMigrateViewCreator(),
			new FosterViewCreator(),
			new QuestionListViewCreator(),
		};
	}

	public void start() {
		ClientConfig.loadConfig();
		// Binds each object's @BindToMessage methods; a target and method already bound are
		// skipped.
		for (IBindable creator : creators()) {
			_bindManager.bindIBindableToMessage(creator);
		}
		// The reply's obj is the JSONArray payload built by onServerLine.
		_bindManager.bindMethodToMessage(10206, "onGameSettingReply");
		// The chat bar is always there, above the main window and under the others.
		_gameStage.addChatView(_activity.getLayoutInflater().inflate(R.layout.chat, _gameStage, false));
		_timeTickTask.start();
		// connect does HTTP and socket work, which Android refuses on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				connect();
			}
		}, "GameMain-start").start();
	}

	/**
	 * Loads the setting file and its update info, then connects to the first server of the last
	 * used, else the commended, else all servers.
	 */
	private void connect() {
		final Setting setting = Setting.load(Config.instance().settingUrl);
		// A null setting ends the start with a notice; nothing is connected.
		if (setting == null) {
			showNotice("无法读取服务器配置,请检查网络后重试");
			return;
		}
		ServerInfo.setting = setting;
		// A failed update fetch is only logged; the start goes on without fresh update info.
		try {
			// A null or empty upgradeUrl skips the fetch and leaves ServerInfo.updateInfo as it
			// was.
			if (setting.upgradeUrl != null && setting.upgradeUrl.length() > 0) {
				ServerInfo.updateInfo = new Gson().fromJson(HttpUtils.httpGet(setting.upgradeUrl),
						ServerInfo.UpdateInfo.class);
			}
		} catch (Exception e) {
			if (Log.enable)
				Log.e(TAG, "update info: " + e);
		}
		VerifyPackageChecker.showIfNotFit();
		// Lists are tried in order last used, commended, all; the first non-null list wins.
		List<ServerData> servers = ServerInfo.loginInfo.getLastServerList();
		if (servers == null) {
			servers = ServerInfo.loginInfo.getCommendServerList();
		}
		if (servers == null) {
			servers = ServerInfo.loginInfo.getAllServerList();
		}
		if (servers == null) {
			showNotice("没有可进入的服务器");
			return;
		}
		// Only the first server of the chosen list is tried.
		final ServerData server = servers.get(0);
		try {
			Socket socket = new Socket();
			// Gives up after 5000 ms; _socket is set only after success, so the writer never sees
			// an unconnected socket.
			socket.connect(new InetSocketAddress(server.getIp(), server.getPort()), 5000);
			_socket = socket;
		} catch (Exception e) {
			if (Log.enable)
				Log.e(TAG, "connect " + server.getName() + ": " + e);
			showNotice("无法连接服务器 " + server.getName());
			return;
		}
		// The server is recorded as last used only once the connection is up.
		UnionCommon.addLastServerId(server.getId());
		ServerInfo.connectedServerInfo = server;
		new Thread(new Runnable() {
			@Override
			public void run() {
				read(_socket);
			}
		}, "GameMain-read").start();
		// onConnected touches the game setting load and sends, so it is moved onto the main
		// thread.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				onConnected();
			}
		});
	}

	private void onConnected() {
		if (Log.enable)
			Log.i(TAG, "connected to " + ServerInfo.connectedServerInfo.getName());
		// Request 101 goes out without the waiting panel; its reply id 10101 is only logged.
		sendMsgToServer(ProtocolDefine.makeProtocolMsg(101), 10101);
		GameSetting.load(new GameSetting.GameSettingLoadCompletedListener() {
			@Override
			public void onLoadCompleted() {
				if (Log.enable)
					Log.i(TAG, "game setting loaded");
			}
		});
	}

	/**
	 * Must stay public, as getMethod in BindManager finds only public methods.
	 */
	public void onGameSettingReply(Message msg) {
		GameSetting.onloadComplated((JSONArray) msg.obj);
	}

	/**
	 * Ends when readLine returns null at end of stream; an error, including the one the close in
	 * destroy causes, is only logged.
	 */
	private void read(Socket socket) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				onServerLine(line);
			}
		} catch (Exception e) {
			if (Log.enable)
				Log.e(TAG, "read: " + e);
		}
	}

	/**
	 * One line from the game server: [replyId, payload...].
	 */
	public void onServerLine(String line) {
		// Example: "[10206,{"a":1},2]" gives what 10206 and obj [{"a":1},2]; "[]" or text that is
		// not a JSON array throws and the line is logged and dropped.
		try {
			JSONArray ja = new JSONArray(line);
			JSONArray payload = new JSONArray();
			for (int i = 1; i < ja.length(); i++) {
				payload.put(ja.get(i));
			}
			Message msg = Message.obtain();
			msg.what = ja.getInt(0);
			msg.obj = payload;
			// The handler moves the message to the main thread whatever thread called this.
			_handler.sendMessage(msg);
		} catch (Exception e) {
			if (Log.enable)
				Log.e(TAG, "bad line: " + line);
		}
	}

	private void showNotice(final String text) {
		// Posted because connect calls this off the main thread and views may be changed only on
		// it.
		_handler.post(new Runnable() {
			@Override
			public void run() {
				_gameStage.showNotice(text);
			}
		});
	}

	/**
	 * Ends the game with its activity: drops the bindings and the windows (whose controllers
	 * unbind on detach) and closes the connection.
	 */
	public void destroy() {
		// Unbinding first means messages still queued reach no bound method.
		_bindManager.unbindAll();
		_timeTickTask.stop();
		_gameStage.removeAllViews();
		// Taken and cleared at once, so later sends are dropped and this socket is closed only
		// once.
		Socket socket = _socket;
		_socket = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}

	public Activity getActivity() {
		return _activity;
	}

	public GameStage getGameStage() {
		return _gameStage;
	}

	public TimeTickTask getTimeTickTask() {
		return _timeTickTask;
	}

	/**
	 * Sends one request line; replyId names the reply it expects.
	 */
	public void sendMsgToServer(final String msg, int replyId) {
		// replyId is only logged here; the waiting panel is driven by showWaitingPanel.
		if (Log.enable)
			Log.i(TAG, "send " + msg + " wait " + replyId);
		_writer.execute(new Runnable() {
			@Override
			public void run() {
				// A local copy, so a destroy that clears _socket mid-send cannot turn it null
				// between the test and the write.
				Socket socket = _socket;
				if (socket == null) {
					if (Log.enable)
						Log.e(TAG, "not connected, dropped " + msg);
					return;
				}
				try {
					OutputStream out = socket.getOutputStream();
					// The newline ends the request, since the server side is read line by line in
					// the same way.
					out.write((msg + "\n").getBytes("UTF-8"));
					out.flush();
				} catch (Exception e) {
					if (Log.enable)
						Log.e(TAG, "send: " + e);
				}
			}
		});
	}

	/**
	 * Sends the request and shows the waiting panel until its reply arrives.
	 */
	public void sendMsgToServerCheckWaiting(String msg, int replyId) {
		// The awaited id is set before the request goes out, so the reply matches however fast it
		// arrives.
		showWaitingPanel(replyId);
		sendMsgToServer(msg, replyId);
	}

	public void showWaitingPanel(int replyId) {
		_waitingReplyId = replyId;
		_gameStage.showWaitingPanel(true);
	}

	public void sendMsgToMainThread(Message msg) {
		// Goes through the same handler, so it also clears the waiting panel when its what is the
		// awaited id.
		_handler.sendMessage(msg);
	}

	public void addTimeTickListener(TimeTickTask.TimeTickListener listener) {
		_timeTickTask.addListener(listener);
	}

	public void removeTimeTickListener(TimeTickTask.TimeTickListener listener) {
		_timeTickTask.removeListener(listener);
	}
}
