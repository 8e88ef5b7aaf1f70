/*
 * Static helpers for the war path map: reward arithmetic, completion judged from a progress's
 * defeated armies, and an opened flag per map id kept in PreferenceManager, which setOpened writes
 * and highlightNext reads.
 */
package com.pelmebex.sanguo.view.warpath;

import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.WarpathMapRawMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

public class WarpathUtils {
	/**
	 * The prefix is joined with the map id, for example warpath_opened_3.
	 */
	private static final String MAP_OPENED = "warpath_opened_";

	/** 击败部队获得的军功：基础军功乘以部队等级 */
	public static int calculateJunGong(int level, int reward) {
		// Level 3 with a base of 20 gives 60.
		return level * reward;
	}

	/** 地图的关键部队已被击败即为通关 */
	public static boolean isComplete(WarpathMapProgressData progressData) {
		WarpathMapRaw raw = WarpathMapRawMgr.getInstance().getData(progressData.getMapId());
		for (WarpathDefeatedArmyInfo info : progressData.getDefeatedArmyInfoList()) {
			if (info.getId() == raw.getCompleteKeyArmyId()) {
				return true;
			}
		}
		return false;
	}

	/** 下一张地图还没打开过时高亮右按钮 */
	public static boolean highlightNext(int mapId) {
		int[] follow = WarpathMapRawMgr.getInstance().getData(mapId).getFollowMapIds();
		// Only the first follow map is checked, and a map whose follow list is null is never
		// highlighted.
		return follow != null && !PreferenceManager.getInstance().getBoolean(MAP_OPENED + follow[0], false);
	}

	static void setOpened(int mapId) {
		PreferenceManager.getInstance().edit().putBoolean(MAP_OPENED + mapId, true).commit();
	}
}
