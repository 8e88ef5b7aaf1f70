/*
 * Screen that offers a newer version of the game. After inflation it fills in the local version
 * name, the server-reported new version name and the version message, all taken from
 * ServerInfo.loginInfo. It then wires up two buttons. One starts an in-app APK download through
 * UpdateServiceChecker and shows the download progress view when the service replies. The other
 * opens the update link in an external viewer. The back key is consumed while this view handles
 * it.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.Strings;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * 升级版本界面
 * 
 */
public class UpdateVersionView extends GameViewBase<IUpdateVersionView> implements IUpdateVersionView, IOnKeyBackDown {
	private TextView text_Info = null;
	private Button btn_auto_update = null;
	private Button btn_web_update = null;
	private TextView txt_old_version = null;
	private TextView txt_new_version = null;
	private EditText tv_VerMsg = null;
	

	public UpdateVersionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		txt_old_version = (TextView) findViewById(R.id.update_tvOldVersion);
		txt_new_version = (TextView) findViewById(R.id.update_tvNewVersion);
		btn_auto_update = (Button) findViewById(R.id.update_ivlink);
		btn_web_update = (Button) findViewById(R.id.update_btnUpdate);
		tv_VerMsg = (EditText) findViewById(R.id.update_tvVerMsg);
		// Both version labels get a "v" prefix, so a VersionName of 1.2 is shown as v1.2.
		// new_version is final because the download listener captures it for the download title.
		final String old_version = "v" + Config.instance().VersionName;
		final String new_version = "v" + ServerInfo.loginInfo.getNewVerName();
		txt_old_version.setText(old_version);
		txt_new_version.setText(new_version);
		tv_VerMsg.setText(ServerInfo.loginInfo.getVerMsg());
		btn_auto_update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The link is read at click time, not at inflation, so it reflects loginInfo when
				// the button is pressed.
				String apkUrl = ServerInfo.loginInfo.getApkDlLink();
				Toast.makeText(getContext(), "开始下载", Toast.LENGTH_SHORT).show();

				try {

					// The download title is a fixed opening string followed by the prefixed new
					// version. Any exception is only printed, so the toast has already appeared
					// even if the download never starts.
					UpdateServiceChecker.getInstance().beginDownload(apkUrl,Strings.opening.$风云天下_C5$ + new_version, new UpdateServiceChecker.Listenner() {

						@Override
						public void onReply() {
							UpdateDownloadView.getInstance().show();
						}
					});

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});
		this.btn_web_update.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				down();

			}
		});
	}

	void down() {
		// ACTION_VIEW with the parsed update link hands the URL to whatever activity handles it,
		// typically a browser.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(ServerInfo.loginInfo.getUpdateLink()));
		getContext().startActivity(intent);
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true so the back press counts as handled. The log line is written only when
		// Log.enable is set.
		if (Log.enable)
			Log.e("updateVesion", "返回键禁用!");
		return true;
	}
}
