/*
 * Shows the kingdom fight result as a popup. The kindomfight_result layout's root must be a
 * KindomFightResultView, or the cast throws ClassCastException. The view is filled from the
 * message's MultiFightData and then handed to the stage as its popup.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.model.battle.MultiFightData;

/**
 * Opens the kingdom fight result as a popup for the MultiFightData the message carries.
 */
public class KindomFightResultViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.KINDOM_FIGHT_RESULT_SHOW)
	public void show(Message msg) {
		KindomFightResultView view = (KindomFightResultView) GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.kindomfight_result, null);
		// update runs before setPopupWindow, so the popup first appears with its data already
		// filled.
		view.update((MultiFightData) msg.obj);
		GameMain.getInstance().getGameStage().setPopupWindow(view, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
