/*
 * Shows short toasts through one shared instance, using the application context rather than an
 * activity.
 */
package com.pelmebex.sanguo.view.common;

import android.widget.Toast;

import com.pelmebex.sanguo.GameApplication;

public class ToastMgr {
	private static final ToastMgr _instance = new ToastMgr();

	public static ToastMgr getInstance() {
		return _instance;
	}

	public void showToast(String text) {
		Toast.makeText(GameApplication.getContext(), text, Toast.LENGTH_SHORT).show();
	}
}
