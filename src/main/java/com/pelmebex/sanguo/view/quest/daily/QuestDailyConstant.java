package com.pelmebex.sanguo.view.quest.daily;

import com.pelmebex.sanguo.model.quest.DailyQuest;

public class QuestDailyConstant {
	/**
	 * The highest star level among the quests, 0 for none.
	 */
	public static int getQuestMaxLevel(DailyQuest[] quests) {
		int max = 0;
		for (DailyQuest quest : quests) {
			max = Math.max(max, quest.getLevel());
		}
		return max;
	}
}
