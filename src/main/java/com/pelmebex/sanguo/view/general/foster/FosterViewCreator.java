/*
 * On the foster-show message, builds a page card with a top margin and one selected card, "武将培养",
 * holding the foster layout. The card then becomes the stage's main window.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.view.common.PageCard;

public class FosterViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.SOLDIER_FOSTER_SHOW)
	public void onFosterShow(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("武将培养", R.layout.foster, true);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
