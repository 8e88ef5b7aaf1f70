/*
 * Connects the activity view to the server. On every attach it binds its message handlers and
 * sends request 2700, whose reply 12700 refreshes the quest list and then the gifts. Reply 12701
 * reports a claimed reward with a toast. Detaching unbinds everything.
 */
package com.pelmebex.sanguo.view.active;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveViewController extends GameViewControllerBase<IActiveView>
{
	private final static String TAG = ActiveViewController.class.getSimpleName();

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Depends on _bindProcessor, declared just above, already being initialised.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ActiveViewController(IActiveView viewInterface)
	{
		super(viewInterface);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		// Handlers are bound before the request is sent so that the reply reaches them.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(2700),
				12700);
	}

	private class BindProcessor implements IBindable
	{
		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToMessage(12700)
		public void receive_active_update_resp(Message msg)
		{
			if(Log.enable)
			{
				Log.e(TAG,"receive_active_update_resp");
			}

			JSONArray obj = (JSONArray)msg.obj;

			try
			{
				// The payload object sits at position 1: "ms" holds per-task completion counts,
				// "rw" holds chest statuses, and "rt" holds a rate that defaults to 1.0.
				JSONObject jo = obj.optJSONObject(1);
				JSONArray questList = jo.optJSONArray("ms");
				JSONArray rewardList = jo.optJSONArray("rw");
				double rate = jo.optDouble("rt",1.0);

				// Quests are updated first because the gift glow compares against the progress
				// they set.
				getViewInterface().updateQuestList(questList);
				getViewInterface().updateGiftList(rewardList,rate);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@BindToMessage(12701)
		public void receive_active_reward_resp(Message msg)
		{
			if(Log.enable)
			{
				Log.e(TAG,"receive_active_reward_resp");
			}

			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);

			if(Log.enable)
			{
				Log.d(TAG, "result:" + result);
			}

			// Only result 0 shows a toast; an unrecognised type leaves the reward label empty.
			if(result == 0)
			{
				String type = ja.optString(1);
				int rewardValue = ja.optInt(2);

				String typeStr = "";
				if("jg".equals(type))
				{
					typeStr = "军功";
				}
				else if("jl".equals(type))
				{
					typeStr = "军令";
				}
				else if("ww".equals(type))
				{
					typeStr = "威望";
				}
				else if("sl".equals(type))
				{
					typeStr = "银币";
				}
				else if("gl".equals(type))
				{
					typeStr = "金币";
				}

				ToastMgr.getInstance().showToast(String.format("获得%1$s%2$s",rewardValue,typeStr));

				// A silver reward is also forwarded to the union login view as a message with arg1
				// 104.
				if("sl".equals(type))
				{
					//通知联合登录界面
					Message unionMsg = new Message();
					unionMsg.arg1 = 104;
					UnionLoginViewCreator.getInstance().receiveMsg(unionMsg);
				}
			}
		}
	}
}
