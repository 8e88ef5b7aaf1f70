package com.pelmebex.sanguo.rawdata.common;

/**
 * One daily activity item: what to do, the activity each time gives, how many times count, the
 * level it opens at and the name of the screen it leads to.
 */
public class ActiveRaw {
	private String condition;
	private int perActive;
	private int maxComplete;
	private int requireLevel;
	private String linkName;

	public String getCondition() {
		return condition;
	}

	public int getPerActive() {
		return perActive;
	}

	public int getMaxComplete() {
		return maxComplete;
	}

	public int getRequireLevel() {
		return requireLevel;
	}

	public String getLinkName() {
		return linkName;
	}
}
