/*
 * Contract through which the controller pushes quest completion counts and chest statuses into the
 * activity view.
 */
package com.pelmebex.sanguo.view.active;

import com.pelmebex.sanguo.view.IGameViewBase;

import org.json.JSONArray;

public interface IActiveView extends IGameViewBase
{
	public void updateQuestList(JSONArray newValue);
	public void updateGiftList(JSONArray newValue,double rate);
}
