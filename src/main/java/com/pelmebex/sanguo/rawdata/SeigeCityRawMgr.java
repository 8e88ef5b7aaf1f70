/*
 * Holds the siege cities of common/seige_city.json in file order. The first getInstance call
 * parses the whole file into one array, and both getters read from that array.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 攻城战城池，按文件中的顺序，数据来自 common/seige_city.json
 */
public class SeigeCityRawMgr {
	private static SeigeCityRawMgr instance;
	private final SeigeCityRaw[] data;

	public static SeigeCityRawMgr getInstance() {
		if (instance == null) {
			instance = new SeigeCityRawMgr();
		}
		return instance;
	}

	private SeigeCityRawMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		data = loader.getGson().fromJson(loader.loadFileToString("common/seige_city.json"), SeigeCityRaw[].class);
	}

	/**
	 * Returns the held array itself, so a change made through it is seen by every caller.
	 */
	public SeigeCityRaw[] getAllSeigeCityRaw() {
		return data;
	}

	/**
	 * The index is a position in the file, not an id; a value outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SeigeCityRaw getSeigeCityRaw(int index) {
		return data[index];
	}
}
