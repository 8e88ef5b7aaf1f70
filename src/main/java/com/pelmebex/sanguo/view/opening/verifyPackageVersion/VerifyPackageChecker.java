package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ServerInfo;

/**
 * At start, once the update info is loaded: the download link chosen for this screen names the
 * package meant for it by its channel key. When that link names another channel than this
 * package's (Config.QD_Key), this package does not fit the screen and the popup asks to update.
 */
public class VerifyPackageChecker {

	public static boolean isPackageFit() {
		String link = ServerInfo.loginInfo.getApkDlLink();
		return link.length() == 0 || link.contains(Config.instance().QD_Key);
	}

	/**
	 * May be called from any thread; the popup is shown on the main thread.
	 */
	public static void showIfNotFit() {
		if (isPackageFit()) {
			return;
		}
		final Activity activity = GameMain.getInstance().getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VerifyPackageTypeView v = (VerifyPackageTypeView) activity.getLayoutInflater().inflate(
						R.layout.verify_package, null);
				NetworkInfo net = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo();
				v.initUI(net != null && net.getType() == ConnectivityManager.TYPE_WIFI);
				GameMain.getInstance().getGameStage().setPopupWindow(v, false);
			}
		});
	}
}
