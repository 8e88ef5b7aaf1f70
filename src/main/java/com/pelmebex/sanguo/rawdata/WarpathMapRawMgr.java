package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 战役地图原始数据，按地图id取，数据来自 common/warpath_map.json
 */
public class WarpathMapRawMgr {
	private static WarpathMapRawMgr instance;
	private final SparseArray<WarpathMapRaw> data = new SparseArray<WarpathMapRaw>();

	public static WarpathMapRawMgr getInstance() {
		if (instance == null) {
			instance = new WarpathMapRawMgr();
		}
		return instance;
	}

	private WarpathMapRawMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (WarpathMapRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/warpath_map.json"), WarpathMapRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public WarpathMapRaw getData(int mapId) {
		return data.get(mapId);
	}
}
