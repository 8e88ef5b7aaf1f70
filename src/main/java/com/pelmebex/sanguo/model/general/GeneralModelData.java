/*
 * Keeps the player's active generals. getActiveGeneral scans them in order by raw id and returns
 * the first match or null.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩家麾下的武将
 */
public class GeneralModelData {
	@SerializedName("agl")
	private List<General> activeGeneralList = new ArrayList<General>();

	/**
	 * Returns the live list. EquipmentModelData.getStoreEquipmentNum iterates it directly.
	 */
	public List<General> getActiveGeneralList() {
		return activeGeneralList;
	}

	/**
	 * @return 该武将id的武将，没有时为null
	 */
	public General getActiveGeneral(int rawId) {
		for (General general : activeGeneralList) {
			if (general.getRawId() == rawId) {
				return general;
			}
		}
		return null;
	}
}
