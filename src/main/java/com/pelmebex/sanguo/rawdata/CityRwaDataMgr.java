/*
 * Gives city raw data by id: the first getInstance call creates the single manager, whose base
 * constructor reads common/city.json and indexes each entry by getId.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 城池原始数据，按id取，数据来自 common/city.json
 */
public class CityRwaDataMgr extends RawDataMgrBase<CityRaw> {
	private static CityRwaDataMgr instance;

	public static CityRwaDataMgr getInstance() {
		if (instance == null) {
			instance = new CityRwaDataMgr();
		}
		return instance;
	}

	private CityRwaDataMgr() {
		super("common/city.json", CityRaw[].class);
	}

	@Override
	protected int getId(CityRaw raw) {
		return raw.getId();
	}
}
