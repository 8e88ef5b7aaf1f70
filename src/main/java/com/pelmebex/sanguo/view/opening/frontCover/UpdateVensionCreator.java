/*
 * Handles the OPENING_GAME_UPDATE message by connecting to the update service, asking for its
 * state, and then picking the next opening screen. Control passes through two nested listeners:
 * the connect reply issues a state check, and the state-check reply calls onReadyUpdateChecker.
 * Only after that does the code read getServiceState. It shows the download progress view while an
 * update is under way, and otherwise puts the update-version layout in as the main window.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameApplication;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.UpdateServiceChecker;
import com.pelmebex.sanguo.message.GameMessageDefine;

public class UpdateVensionCreator implements IBindable{

	/**
	 * Returns true unconditionally, so this object always reports itself as valid for binding.
	 */
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/**
	 * 监听界面的自动检测更新，
	 * 进入游戏界面
	 * 
	 * @param msg
	 */
	@BindToMessage(GameMessageDefine.OPENING_GAME_UPDATE)
	public void Opening_game_enter(Message msg){
		prepareUpdateChecker();
	}

	/**
	 * 准备更新插件服务
	 */
	private void prepareUpdateChecker() {
		UpdateServiceChecker.getInstance().connect(GameApplication.getContext(), new UpdateServiceChecker.Listenner() {

			@Override
			public void onReply() {
				// The state check is issued only from inside the connect reply, so the service
				// state is read only after the connection has answered.
				UpdateServiceChecker.getInstance().checkServiceState(new UpdateServiceChecker.Listenner() {
					
					@Override
					public void onReply() {
						onReadyUpdateChecker();
						// Called again with a null listener right after the state has been acted
						// on.
						UpdateServiceChecker.getInstance().checkServiceState(null);
					}
				});
				return;
			}
		});
		return;
	}

	/**
	 * 动作
	 */
	private void onReadyUpdateChecker() {
		
		// The failed and idle states lead to the version screen; any other state shows the
		// download progress view instead.
		if(	UpdateServiceChecker.getInstance().getServiceState() != UpdateServiceChecker.STATE_FAILED &&
			UpdateServiceChecker.getInstance().getServiceState() != UpdateServiceChecker.STATE_IDLE)
		{
			UpdateDownloadView.getInstance().show();
		}
		else
		{
			// Inflated with no parent and then set as the main window, so the update screen
			// replaces whatever main window was shown.
			View v = GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.update_version, null);
			GameMain.getInstance().getGameStage().setMainWindow(v, false);
		}
	}
}
