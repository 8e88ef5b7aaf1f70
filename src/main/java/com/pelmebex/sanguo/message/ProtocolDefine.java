package com.pelmebex.sanguo.message;

import org.json.JSONArray;

/**
 * A request to the game server is one JSON array: [id, params...].
 */
public class ProtocolDefine {

	public static String makeProtocolMsg(int id, Object... params) {
		JSONArray ja = new JSONArray();
		ja.put(id);
		for (Object p : params) {
			ja.put(p);
		}
		return ja.toString();
	}
}
