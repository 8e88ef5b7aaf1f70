/*
 * Wires the result popup's two buttons once, on first attach. Both clear the stage's popup window.
 * Replay then posts BATTLE_SHOW_MULTIFIGHT to the main thread, carrying the MultiFightData the
 * view currently holds.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * Return closes the result; replay closes it and shows the same fight again.
 */
public class KindomFightResultViewController extends GameViewControllerBase<IKindomFightResultView> {

	public KindomFightResultViewController(IKindomFightResultView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setReturnButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Passing null as the popup window removes the current popup.
				GameMain.getInstance().getGameStage().setPopupWindow(null, true);
			}
		});
		getViewInterface().setReplayButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setPopupWindow(null, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(
						GameMessageDefine.BATTLE_SHOW_MULTIFIGHT, getViewInterface().getData()));
			}
		});
	}
}
