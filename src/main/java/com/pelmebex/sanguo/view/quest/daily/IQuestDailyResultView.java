/*
 * View contract for reporting the result of an automatic daily-quest refresh.
 */
package com.pelmebex.sanguo.view.quest.daily;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

public interface IQuestDailyResultView extends IGameViewBase
{
    void setDetail(JSONArray newValue);
}
