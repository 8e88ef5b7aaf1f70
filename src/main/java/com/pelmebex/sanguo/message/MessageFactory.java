package com.pelmebex.sanguo.message;

import android.os.Bundle;
import android.os.Message;

/**
 * Makes the messages that GameMain.sendMsgToMainThread hands to the bound methods.
 */
public class MessageFactory {

	public static Message creatMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		return msg;
	}

	/**
	 * A Bundle is also set as the message's data.
	 */
	public static Message creatMessage(int what, Object obj) {
		Message msg = creatMessage(what);
		msg.obj = obj;
		if (obj instanceof Bundle) {
			msg.setData((Bundle) obj);
		}
		return msg;
	}

	public static Message creatMessageInt(int what, int arg1) {
		Message msg = creatMessage(what);
		msg.arg1 = arg1;
		return msg;
	}
}
