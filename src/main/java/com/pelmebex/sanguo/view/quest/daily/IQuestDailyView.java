/*
 * View contract for the daily quest panel. A controller registers click handlers for the refresh,
 * auto-refresh, accept, cancel, complete and quest-name actions. It then feeds quest data in
 * through updateList, selects rows and details by index or id, and toggles button and timer
 * visibility. Auto-refresh outcomes are handed over as a JSONArray to showAutoRefreshResultView.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.view.View;

import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

public interface IQuestDailyView extends IGameViewBase
{
	void setRefreshButtonOnClickListener(View.OnClickListener clickListener);
	void setAutoRefreshButtonOnClickListener(View.OnClickListener clickListener);
	void setAcceptButtonOnClickListener(View.OnClickListener clickListener);	
	void setCancelButtonOnClickListener(View.OnClickListener clickListener);
	void setCompleteButtonOnClickListener(View.OnClickListener clickListener);
	void setRefreshButtonVisibility(boolean isVisible);
	void setIsCompleteButtonOnClickListener(View.OnClickListener clickListener);
	void setQuestNameOnClickListener(View.OnClickListener clickListener);
	void swapButton(int type);
	void selectedByIndex(int index);
	void setFinishedTimeVisibility(boolean isVisible);
	boolean hasHighLevelQuest();	
	int getIdByIndex(int index);
	int getQuestId();
	void updateList(DailyQuest[] questListData);
	void setDetail(int id);
	void showAutoRefreshResultView(JSONArray newValue);
    void SundayDealing();
    
}
