/*
 * Progress on one campaign map: its id and the armies beaten so far.
 */
package com.pelmebex.sanguo.model.warpath;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 一张战役地图的进度（回复40101）：地图id与已击败的部队
 */
public class WarpathMapProgressData {
	@SerializedName("mid")
	private int mapId;
	@SerializedName("dl")
	private ArrayList<WarpathDefeatedArmyInfo> defeatedArmyInfoList = new ArrayList<WarpathDefeatedArmyInfo>();

	public int getMapId() {
		return mapId;
	}

	/**
	 * Returns the live list. It starts empty, so callers can iterate before data arrives.
	 */
	public ArrayList<WarpathDefeatedArmyInfo> getDefeatedArmyInfoList() {
		return defeatedArmyInfoList;
	}
}
