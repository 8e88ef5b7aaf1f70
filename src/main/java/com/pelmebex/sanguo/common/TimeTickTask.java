package com.pelmebex.sanguo.common;

import android.os.Handler;
import android.os.Looper;

import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls each listener once a second on the main thread with the server time in seconds.
 */
public class TimeTickTask implements Runnable {

	public static interface TimeTickListener {
		public void onTimeTick(long serverTime);
	}

	private final List<TimeTickListener> _listeners = new ArrayList<TimeTickListener>();
	private final Handler _handler = new Handler(Looper.getMainLooper());

	public void start() {
		_handler.removeCallbacks(this);
		_handler.postDelayed(this, 1000);
	}

	public void stop() {
		_handler.removeCallbacks(this);
	}

	public void addListener(TimeTickListener listener) {
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public void removeListener(TimeTickListener listener) {
		_listeners.remove(listener);
	}

	@Override
	public void run() {
		tick(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime());
		_handler.postDelayed(this, 1000);
	}

	public void tick(long serverTime) {
		// A copy, as a listener may remove itself.
		for (TimeTickListener l : new ArrayList<TimeTickListener>(_listeners)) {
			l.onTimeTick(serverTime);
		}
	}
}
