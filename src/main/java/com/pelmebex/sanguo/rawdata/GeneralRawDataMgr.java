package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 武将原始数据，按id取，数据来自 common/general.json
 */
public class GeneralRawDataMgr {
	private static GeneralRawDataMgr instance;
	private final SparseArray<GeneralRaw> data = new SparseArray<GeneralRaw>();

	public static GeneralRawDataMgr getInstance() {
		if (instance == null) {
			instance = new GeneralRawDataMgr();
		}
		return instance;
	}

	private GeneralRawDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (GeneralRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/general.json"), GeneralRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public GeneralRaw getData(int id) {
		return data.get(id);
	}
}
