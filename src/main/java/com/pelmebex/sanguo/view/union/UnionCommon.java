/*
 * Stores the server ids as one comma-joined string under a single key in the private "union"
 * preferences. getLastServerId splits that string back into ints. addLastServerId reads the stored
 * list, puts the new id first and drops its earlier copy.
 */
package com.pelmebex.sanguo.view.union;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.sanguo.GameApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the servers this device entered, the latest first, kept on the device.
 */
public class UnionCommon {
	private static final String KEY = "last_server_ids";

	private static SharedPreferences prefs() {
		return GameApplication.getContext().getSharedPreferences("union", Context.MODE_PRIVATE);
	}

	/**
	 * Null when no server was entered yet.
	 */
	public static int[] getLastServerId() {
		String s = prefs().getString(KEY, "");
		if (s.length() == 0) {
			return null;
		}
		String[] parts = s.split(",");
		int[] ids = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// A part that is not a number throws NumberFormatException.
			ids[i] = Integer.parseInt(parts[i]);
		}
		return ids;
	}

	public static void addLastServerId(int id) {
		List<String> ids = new ArrayList<String>();
		// Entering 7 when "3,7,5" is stored saves "7,3,5".
		ids.add(String.valueOf(id));
		int[] old = getLastServerId();
		if (old != null) {
			for (int o : old) {
				if (o != id) {
					ids.add(String.valueOf(o));
				}
			}
		}
		prefs().edit().putString(KEY, android.text.TextUtils.join(",", ids)).commit();
	}
}
