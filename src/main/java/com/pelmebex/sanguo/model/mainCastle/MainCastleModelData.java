package com.pelmebex.sanguo.model.mainCastle;

import com.google.gson.annotations.SerializedName;

/**
 * The main castle: the level of each building, indexed by building id (0 is the main building).
 */
public class MainCastleModelData {
	@SerializedName("bl")
	private short[] buildingLevelList = new short[0];

	/**
	 * 0 for a building the castle does not have.
	 */
	public int getBuildingLevelById(int id) {
		return id >= 0 && id < buildingLevelList.length ? buildingLevelList[id] : 0;
	}
}
