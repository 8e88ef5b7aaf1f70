/*
 * A warpath map record that Gson fills from common/warpath_map.json and WarpathMapRawMgr serves.
 * It links to the previous and following maps by id and name, and it holds the map's armies, which
 * are found by id with a linear scan.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 战役地图。preMapId为-1表示首张地图，followMapIds为空表示最后一张；击败completeKeyArmyId即通关
 */
public class WarpathMapRaw {
	private int id;
	private String name;
	private int backGroundId;
	/**
	 * -1 and the empty army array are the values a map keeps when its JSON leaves these fields
	 * out.
	 */
	private int preMapId = -1;
	private String preMapName;
	private int[] followMapIds;
	private String[] followMapNames;
	private int completeKeyArmyId;
	private WarpathArmyRaw[] armyDatas = new WarpathArmyRaw[0];

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getBackGroundId() {
		return backGroundId;
	}

	public int getPreMapId() {
		return preMapId;
	}

	public String getPreMapName() {
		return preMapName;
	}

	public int[] getFollowMapIds() {
		return followMapIds;
	}

	public String[] getFollowMapNames() {
		return followMapNames;
	}

	public int getCompleteKeyArmyId() {
		return completeKeyArmyId;
	}

	public WarpathArmyRaw[] getArmyDatas() {
		return armyDatas;
	}

	/**
	 * Returns the first army with a matching id, or null, for example when the id is 0 or belongs
	 * to another map.
	 */
	public WarpathArmyRaw getWarpathArmyRawById(int armyId) {
		for (WarpathArmyRaw army : armyDatas) {
			if (army.getId() == armyId) {
				return army;
			}
		}
		return null;
	}
}
