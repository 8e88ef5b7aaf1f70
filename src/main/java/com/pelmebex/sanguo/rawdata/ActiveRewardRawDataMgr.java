/*
 * Loads the daily activity reward chest table from the assets on the first getInstance call. It
 * keeps the table for the process and serves entries by array index.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 每日活跃宝箱原始数据，按序号取，数据来自 common/active/activeReward.json
 */
public class ActiveRewardRawDataMgr {
	private static ActiveRewardRawDataMgr instance;
	private final ActiveRewardRaw[] data;

	public static ActiveRewardRawDataMgr getInstance() {
		if (instance == null) {
			instance = new ActiveRewardRawDataMgr();
		}
		return instance;
	}

	private ActiveRewardRawDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		// Gson parses the file's top-level JSON array into one ActiveRewardRaw per element, in
		// file order.
		data = loader.getGson().fromJson(loader.loadFileToString("common/active/activeReward.json"), ActiveRewardRaw[].class);
	}

	public ActiveRewardRaw getData(int index) {
		// There is no bounds check, and no size getter. An index past the end throws.
		return data[index];
	}
}
