package com.pelmebex.sanguo.model.chat;

import org.json.JSONArray;

/**
 * Broadcast pushes: [10000 + channel, broadcastType, params...].
 */
public class ChatDefine {
	/** Arena year end: the five winners' names. */
	public static final int BROADCAST_ARENA_WINNERS = 25;
	/** A battle report: param 2 its sub-type, param 3 the object that holds its report id, param 4 the text. */
	public static final int BROADCAST_REPORT = 29;

	/**
	 * The text of a broadcast: for the arena year end the five names (params 0-4) joined by "_",
	 * for a battle report param 4, for the others the text the server sends as the first param.
	 */
	public static String getBroadCastContent(int type, JSONArray ja) {
		if (type == BROADCAST_REPORT)
			return ja.optString(4);
		if (type != BROADCAST_ARENA_WINNERS)
			return ja.optString(2);
		StringBuilder names = new StringBuilder();
		for (int i = 2; i < 7; i++)
			names.append(i > 2 ? "_" : "").append(ja.optString(i));
		return names.toString();
	}
}
