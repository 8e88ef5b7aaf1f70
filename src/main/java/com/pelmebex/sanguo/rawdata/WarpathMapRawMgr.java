/*
 * Gives warpath map raw data by map id: the first getInstance call creates the single manager,
 * whose base constructor reads common/warpath_map.json and indexes every map by id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 战役地图原始数据，按地图id取，数据来自 common/warpath_map.json
 */
public class WarpathMapRawMgr extends RawDataMgrBase<WarpathMapRaw> {
	private static WarpathMapRawMgr instance;

	public static WarpathMapRawMgr getInstance() {
		if (instance == null) {
			instance = new WarpathMapRawMgr();
		}
		return instance;
	}

	private WarpathMapRawMgr() {
		super("common/warpath_map.json", WarpathMapRaw[].class);
	}

	@Override
	protected int getId(WarpathMapRaw raw) {
		return raw.getId();
	}
}
