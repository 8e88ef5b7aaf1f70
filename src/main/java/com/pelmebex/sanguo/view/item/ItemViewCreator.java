/*
 * Answers the item-show message by building a page card with a top margin. The shop card is added
 * first and selected, and the appointment card follows. The card is then set as the stage's main
 * window.
 */
package com.pelmebex.sanguo.view.item;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * Opens the item page card: the shop tab (selected) and the merchant appointment tab.
 */
public class ItemViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.ITEM_SHOW)
	public void show(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.setMarginTop();
		pagecard.addCard("商店", R.layout.shop, true);
		pagecard.addCard("委派", R.layout.appoint);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
