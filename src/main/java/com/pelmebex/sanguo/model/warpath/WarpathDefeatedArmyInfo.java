/*
 * One defeated army of a campaign map and the star level won against it.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;

/**
 * 已击败的部队及获得的星级
 */
public class WarpathDefeatedArmyInfo {
	@SerializedName("id")
	private int id;
	@SerializedName("sl")
	private int startLevel;

	public int getId() {
		return id;
	}

	public int getStartLevel() {
		return startLevel;
	}
}
