package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 兵种原始数据，按id取，数据来自 common/soldier.json
 */
public class SoldierRawDataMgr {
	private static SoldierRawDataMgr instance;
	private final SparseArray<SoldierRaw> data = new SparseArray<SoldierRaw>();

	public static SoldierRawDataMgr getInstance() {
		if (instance == null) {
			instance = new SoldierRawDataMgr();
		}
		return instance;
	}

	private SoldierRawDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (SoldierRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/soldier.json"), SoldierRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public SoldierRaw getData(int id) {
		return data.get(id);
	}
}
