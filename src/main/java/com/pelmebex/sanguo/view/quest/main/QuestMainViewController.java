/*
 * Binds its inner BindProcessor while the view is attached and unbinds it on detach, so server
 * replies reach the handlers only while the screen is shown. Each attach requests the list. The
 * reply is joined with the quest asset by quest id into string maps for the view, which then
 * selects the first row. A successful reward reply requests the list again, so the view refreshes
 * after every claim.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Asks the game server for the player's main quests (1200, reply 11200: [[questId, complete], ...])
 * on every attach and claims a complete quest's reward (1201 with the quest id, reply 11201:
 * [result]). The quest texts come from the raw data asset.
 */
public class QuestMainViewController extends GameViewControllerBase<IQuestMainView> {
	private static final String TAG = QuestMainViewController.class.getSimpleName();
	private static final String QUEST_RAW = "common/quest/mainQuest.json";

	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The manager is built with the processor, and on attach it binds that same processor.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public QuestMainViewController(IQuestMainView viewInterface) {
		super(viewInterface);
		// The listener is set once per controller and reads the shown quest's id only at click
		// time.
		viewInterface.setRewardButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's tag is the shown quest's completion flag.
				if (Boolean.TRUE.equals(v.getTag())) {
					// The claim is sent with 11201 as the reply to wait for, which
					// receive_quest_reward_resp handles.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1201, getViewInterface().getId()), 11201);
				}
			}
		});
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Binding comes before requestList so the 11200 reply already has a handler when it
		// arrives.
		_bindManager.bindIBindableToMessage(_bindProcessor);
		requestList();
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private void requestList() {
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(1200), 11200);
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(11200)
		public void receive_quest_list_resp(Message msg) {
			// The payload's first element holds the list of [questId, complete] pairs.
			JSONArray quests = ((JSONArray) msg.obj).optJSONArray(0);
			if (quests == null || quests.length() == 0) {
				// No quest left: every main quest is done.
				getViewInterface().clearAll();
				return;
			}
			JSONArray raws = AssetsFileLoader.getInstance().loadJSONArray(QUEST_RAW);
			List<HashMap<String, String>> lvData = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < quests.length(); i++) {
				JSONArray quest = quests.optJSONArray(i);
				// Each server quest is matched against every asset entry, so an id with two asset
				// entries gives two rows and an id with none gives no row.
				for (int j = 0; j < raws.length(); j++) {
					JSONObject raw = raws.optJSONObject(j);
					if (raw.optInt("questId") == quest.optInt(0)) {
						HashMap<String, String> item = new HashMap<String, String>();
						// Every asset field is copied as a string, so each row carries all the raw
						// keys plus isComplete.
						for (Iterator<String> keys = raw.keys(); keys.hasNext();) {
							String key = keys.next();
							item.put(key, raw.optString(key));
						}
						// Flag 1 becomes "true"; any other value, including a missing one read as
						// 0, becomes "false".
						item.put("isComplete", String.valueOf(quest.optInt(1) == 1));
						lvData.add(item);
					}
				}
			}
			if (Log.enable)
				Log.i(TAG, "main quests: " + lvData.size());
			getViewInterface().updateList(lvData);
			// The first row is selected after every list update, so the detail shows the first
			// matched quest.
			getViewInterface().selectedByIndex(0);
		}

		@BindToMessage(11201)
		public void receive_quest_reward_resp(Message msg) {
			// Result 0: the reward is taken and the quest list has changed.
			if (((JSONArray) msg.obj).optInt(0) == 0) {
				// Any nonzero result leaves the list as it is.
				requestList();
			}
		}
	}
}
