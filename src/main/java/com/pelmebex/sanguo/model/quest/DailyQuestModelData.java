package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;

/**
 * The daily quests of the player: how many were done today and the ones offered to choose from.
 */
public class DailyQuestModelData {
	@SerializedName("tcn")
	private int todateCompletedNum;

	@SerializedName("ccq")
	private DailyQuest[] currentCanChoiceQuests = new DailyQuest[0];

	public int getTodateCompletedNum() {
		return todateCompletedNum;
	}

	public DailyQuest[] getCurrentCanChoiceQuestsList() {
		return currentCanChoiceQuests;
	}
}
