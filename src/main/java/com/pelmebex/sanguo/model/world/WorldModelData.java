/*
 * Holds the world map's visible cities and the siege cities' flag names. Both start empty, so
 * readers need no null check before the server's data arrives.
 */
package com.pelmebex.sanguo.model.world;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WorldModelData {
	@SerializedName("vcl")
	private ArrayList<City> visibleCityList = new ArrayList<City>();
	/** 攻城战城池的旗号，与SeigeCityRawMgr中的城池一一对应；空时用守城NPC军团名的首字 */
	@SerializedName("bfn")
	private String[] battleCityFlagNameList = new String[0];

	public List<City> getVisibleCityList() {
		return visibleCityList;
	}

	public String[] getBattleCityFlagNameList() {
		return battleCityFlagNameList;
	}
}
