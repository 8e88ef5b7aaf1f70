/*
 * Handles RECHARGE_ACTIVITY_SHOW by building a page card whose one card is the recharge activity
 * layout and setting it as the main window. isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.view.common.PageCard;

public class RechargeActivityViewCreator implements IBindable {

	@Override
	public boolean isBindValid() {
		return true;
	}

	@BindToMessage(GameMessageDefine.RECHARGE_ACTIVITY_SHOW)
	public void show(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("充值活动", R.layout.recharge_activity, true);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}
}
