/*
 * Handles QUESTION_LIST_VIEW_SHOW by building a page card with the question list as its one card
 * and making it the main window. isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.question.list;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.view.common.PageCard;

public class QuestionListViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.QUESTION_LIST_VIEW_SHOW)
	public void onQuestionListShow(Message msg) {
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		// Of the page card creators here, only this one sets the top margin; the recharge creator
		// does not.
		pagecard.setMarginTop();
		pagecard.addCard("我的问题", R.layout.question_list, true);
		GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
