/*
 * Shows the update download screen and keeps its bar and text in step with UpdateServiceChecker.
 * show inflates the layout, sets it as the main window and calls refresh. refresh reads the
 * checker's state and byte counts, then posts _refresh to run one second later. Each tick first
 * asks the checker to check the service state and refreshes only when the checker replies, so the
 * loop goes on only while the download is neither done nor failed.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * The progress of the update download, read from the download once a second while shown. A failed
 * download goes back to the version screen (-51), from which it can be started again.
 */
public class UpdateDownloadView {
	private static UpdateDownloadView _instance;

	private View _view;
	private ProgressBar _bar;
	private TextView _tvProgress;

	private final Runnable _refresh = new Runnable() {
		@Override
		public void run() {
			UpdateServiceChecker.getInstance().checkServiceState(new UpdateServiceChecker.Listenner() {
				@Override
				public void onReply() {
					refresh();
				}
			});
		}
	};

	public static UpdateDownloadView getInstance() {
		if (_instance == null) {
			_instance = new UpdateDownloadView();
		}
		return _instance;
	}

	public void show() {
		_view = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.update_download, null);
		_bar = (ProgressBar) _view.findViewById(R.id.updateDownload_bar);
		_tvProgress = (TextView) _view.findViewById(R.id.updateDownload_tvProgress);
		GameMain.getInstance().getGameStage().setMainWindow(_view, false);
		refresh();
	}

	private void refresh() {
		UpdateServiceChecker checker = UpdateServiceChecker.getInstance();
		// Clears any tick already posted on the current view before deciding whether to post a new
		// one.
		_view.removeCallbacks(_refresh);
		switch (checker.getServiceState()) {
		case UpdateServiceChecker.STATE_DONE:
			_bar.setProgress(100);
			_tvProgress.setText("下载完成，请在通知栏点击安装");
			return;
		case UpdateServiceChecker.STATE_FAILED:
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.OPENING_GAME_UPDATE));
			return;
		}
		long total = checker.getTotalBytes();
		// Gives the percent of the total, or 0 while the total is zero or negative; for example,
		// 3145728 of 10485760 bytes gives 314572800 / 10485760 = 30.
		int percent = total > 0 ? (int) (checker.getBytesSoFar() * 100 / total) : 0;
		_bar.setProgress(percent);
		// Sizes are shown in kilobytes by integer division, and a negative total shows as 0K.
		_tvProgress.setText(String.format("正在下载 %1$d%% (%2$dK/%3$dK)", percent, checker.getBytesSoFar() / 1024,
				Math.max(total, 0) / 1024));
		_view.postDelayed(_refresh, 1000);
	}
}
