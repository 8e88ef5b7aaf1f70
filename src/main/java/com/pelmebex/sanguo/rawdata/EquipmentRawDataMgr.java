/*
 * Gives equipment raw data by id: the first getInstance call creates the single manager, whose
 * base constructor reads common/equipment.json and indexes every entry by its id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 装备原始数据，按id取，数据来自 common/equipment.json
 */
public class EquipmentRawDataMgr extends RawDataMgrBase<EquipmentRaw> {
	private static EquipmentRawDataMgr instance;

	public static EquipmentRawDataMgr getInstance() {
		if (instance == null) {
			instance = new EquipmentRawDataMgr();
		}
		return instance;
	}

	private EquipmentRawDataMgr() {
		super("common/equipment.json", EquipmentRaw[].class);
	}

	@Override
	protected int getId(EquipmentRaw raw) {
		return raw.getId();
	}
}
