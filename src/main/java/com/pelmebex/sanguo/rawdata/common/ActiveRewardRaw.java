package com.pelmebex.sanguo.rawdata.common;

/**
 * One daily activity chest: the activity needed to open it.
 */
public class ActiveRewardRaw {
	private int requireActive;

	public int getRequireActive() {
		return requireActive;
	}
}
