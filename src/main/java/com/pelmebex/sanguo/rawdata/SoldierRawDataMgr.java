/*
 * Gives soldier raw data by id: the first getInstance call creates the single manager, whose base
 * constructor reads common/soldier.json and indexes every entry by its id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SoldierRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 兵种原始数据，按id取，数据来自 common/soldier.json
 */
public class SoldierRawDataMgr extends RawDataMgrBase<SoldierRaw> {
	private static SoldierRawDataMgr instance;

	public static SoldierRawDataMgr getInstance() {
		if (instance == null) {
			instance = new SoldierRawDataMgr();
		}
		return instance;
	}

	private SoldierRawDataMgr() {
		super("common/soldier.json", SoldierRaw[].class);
	}

	@Override
	protected int getId(SoldierRaw raw) {
		return raw.getId();
	}
}
