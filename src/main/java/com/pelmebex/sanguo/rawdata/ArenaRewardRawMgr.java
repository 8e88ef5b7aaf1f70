/*
 * Loads the arena yearly reward table on the first getInstance call and keeps it. Each rank maps
 * to one row.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 群英会年度奖励，按名次（0 为首名）取，数据来自 common/arena/arenaReward.json
 */
public class ArenaRewardRawMgr {
	/**
	 * Gson fills these fields by their names, so the JSON keys must read sil, gold and weiwang.
	 */
	public static class ArenaRewardRaw {
		private int sil;
		private int gold;
		private int weiwang;

		public int getSil() {
			return sil;
		}

		public int getGold() {
			return gold;
		}

		public int getWeiwang() {
			return weiwang;
		}
	}

	private static ArenaRewardRawMgr instance;
	private final ArenaRewardRaw[] data;

	public static ArenaRewardRawMgr getInstance() {
		if (instance == null) {
			instance = new ArenaRewardRawMgr();
		}
		return instance;
	}

	private ArenaRewardRawMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		// The file must be a top-level JSON array, one element per rank in rank order.
		data = loader.getGson().fromJson(loader.loadFileToString("common/arena/arenaReward.json"), ArenaRewardRaw[].class);
	}

	public ArenaRewardRaw getData(int index) {
		// A rank past the table's last row throws ArrayIndexOutOfBoundsException.
		return data[index];
	}
}
