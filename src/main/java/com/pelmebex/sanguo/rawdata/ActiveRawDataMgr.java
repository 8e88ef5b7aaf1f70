/*
 * Loads the daily activity item table from the assets on the first getInstance call. It keeps the
 * table for the life of the process and serves entries by array index.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 每日活跃项目原始数据，按序号取，数据来自 common/active/active.json
 */
public class ActiveRawDataMgr {
	private static ActiveRawDataMgr instance;
	private final ActiveRaw[] data;

	public static ActiveRawDataMgr getInstance() {
		if (instance == null) {
			instance = new ActiveRawDataMgr();
		}
		return instance;
	}

	private ActiveRawDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		// Gson parses the file's top-level JSON array into one ActiveRaw per element, in file
		// order.
		data = loader.getGson().fromJson(loader.loadFileToString("common/active/active.json"), ActiveRaw[].class);
	}

	public int getSize() {
		return data.length;
	}

	public ActiveRaw getData(int index) {
		// There is no bounds check. An index outside 0 to getSize()-1 throws.
		return data[index];
	}
}
