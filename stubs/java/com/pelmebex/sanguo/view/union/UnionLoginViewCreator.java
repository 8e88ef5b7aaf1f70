package com.pelmebex.sanguo.view.union;

import android.os.Message;

import com.pelmebex.lib.utils.Log;

/**
 * Stands in for the union sign-in platform's screen, which is outside code: sign-in is not
 * rebuilt, so the messages handed to it are only logged.
 */
public class UnionLoginViewCreator {
	private static final UnionLoginViewCreator _instance = new UnionLoginViewCreator();

	public static UnionLoginViewCreator getInstance() {
		return _instance;
	}

	public void receiveMsg(Message msg) {
		if (Log.enable)
			Log.i("UnionLoginViewCreator", "union sign-in screen stand-in got arg1=" + msg.arg1);
	}
}
