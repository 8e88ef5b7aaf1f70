package com.pelmebex.sanguo.view.quest.main;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;
import java.util.List;

public interface IQuestMainView extends IGameViewBase {
	void updateList(List<HashMap<String, String>> lvData);
	void selectedByIndex(int index);
	void setRewardButtonOnClickListener(View.OnClickListener l);
	/** The id of the quest whose detail is shown. */
	int getId();
	void clearAll();
}
