package com.pelmebex.sanguo.model.gameInfo;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

public class GameInfoModelData {
	/** Server time in seconds when the server last set it. */
	@SerializedName("st")
	private long serverTime;

	// The clock reading when serverTime was set: the load (Gson constructs this then), or the first
	// read after a change pushed to "gi.st" (the time tick reads every second).
	private transient long _setAt = SystemClock.elapsedRealtime();
	private transient Long _setServerTime;

	/**
	 * The server's time in seconds, advanced by the client's clock since the server last set it.
	 */
	public long getCurrentServerTime() {
		if (_setServerTime == null) {
			_setServerTime = serverTime;
		} else if (serverTime != _setServerTime) {
			_setServerTime = serverTime;
			_setAt = SystemClock.elapsedRealtime();
		}
		return serverTime + (SystemClock.elapsedRealtime() - _setAt) / 1000;
	}
}
