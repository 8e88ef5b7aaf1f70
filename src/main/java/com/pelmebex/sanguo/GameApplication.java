package com.pelmebex.sanguo;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's application class; hands its context to code that has no view at hand.
 */
public class GameApplication extends Application {
	private static Context _context;

	@Override
	public void onCreate() {
		super.onCreate();
		_context = getApplicationContext();
	}

	public static Context getContext() {
		return _context;
	}
}
