package com.pelmebex.lib.utils;

import android.os.SystemClock;

/**
 * Logs the milliseconds since get() with each label.
 */
public class TimingLogger {
	private final long _start = SystemClock.elapsedRealtime();

	public static TimingLogger get() {
		return new TimingLogger();
	}

	public void log(String label) {
		if (Log.enable)
			Log.d("TimingLogger", label + ": " + (SystemClock.elapsedRealtime() - _start) + "ms");
	}
}
