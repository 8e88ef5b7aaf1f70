package com.pelmebex.sanguo.model.quest;

import com.google.gson.annotations.SerializedName;

/**
 * One daily quest offered to the player; its level is its star count.
 */
public class DailyQuest {
	@SerializedName("lv")
	private byte level;

	public byte getLevel() {
		return level;
	}
}
