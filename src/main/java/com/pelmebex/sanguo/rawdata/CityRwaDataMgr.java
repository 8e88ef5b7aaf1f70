package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 城池原始数据，按id取，数据来自 common/city.json
 */
public class CityRwaDataMgr {
	private static CityRwaDataMgr instance;
	private final SparseArray<CityRaw> data = new SparseArray<CityRaw>();

	public static CityRwaDataMgr getInstance() {
		if (instance == null) {
			instance = new CityRwaDataMgr();
		}
		return instance;
	}

	private CityRwaDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (CityRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/city.json"), CityRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public CityRaw getData(int id) {
		return data.get(id);
	}
}
