package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 装备原始数据，按id取，数据来自 common/equipment.json
 */
public class EquipmentRawDataMgr {
	private static EquipmentRawDataMgr instance;
	private final SparseArray<EquipmentRaw> data = new SparseArray<EquipmentRaw>();

	public static EquipmentRawDataMgr getInstance() {
		if (instance == null) {
			instance = new EquipmentRawDataMgr();
		}
		return instance;
	}

	private EquipmentRawDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (EquipmentRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/equipment.json"), EquipmentRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public EquipmentRaw getData(int id) {
		return data.get(id);
	}
}
