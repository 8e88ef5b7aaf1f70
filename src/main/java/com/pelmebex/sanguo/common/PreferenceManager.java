/*
 * Gives the private preference file "game" from the application context, so
 * GameApplication.onCreate must have run first.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmebex.sanguo.GameApplication;

/**
 * The game's SharedPreferences.
 */
public class PreferenceManager {
	public static SharedPreferences getInstance() {
		return GameApplication.getContext().getSharedPreferences("game", Context.MODE_PRIVATE);
	}
}
