/*
 * Gives general raw data by id: the first getInstance call creates the single manager, whose base
 * constructor reads common/general.json and indexes every entry by its id.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 武将原始数据，按id取，数据来自 common/general.json
 */
public class GeneralRawDataMgr extends RawDataMgrBase<GeneralRaw> {
	private static GeneralRawDataMgr instance;

	public static GeneralRawDataMgr getInstance() {
		if (instance == null) {
			instance = new GeneralRawDataMgr();
		}
		return instance;
	}

	private GeneralRawDataMgr() {
		super("common/general.json", GeneralRaw[].class);
	}

	@Override
	protected int getId(GeneralRaw raw) {
		return raw.getId();
	}
}
