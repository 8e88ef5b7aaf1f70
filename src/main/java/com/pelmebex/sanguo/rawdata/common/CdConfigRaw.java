/*
 * Looks up cooldown settings by type. The first getCdConfigData call parses common/cdConfig.json
 * into a static array that later calls share, and every call then scans that array in order.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * Settings of one cooldown type, from common/cdConfig.json.
 */
public class CdConfigRaw {
	private static CdConfigRaw[] _data;

	private byte type;
	/** Seconds of cooldown that one gold clears. */
	private int clearCdTimePerGold;

	/**
	 * Returns the first entry whose type matches, or null when none matches, so a later entry with
	 * a repeated type is never returned.
	 */
	public static CdConfigRaw getCdConfigData(byte type) {
		if (_data == null) {
			AssetsFileLoader loader = AssetsFileLoader.getInstance();
			_data = loader.getGson().fromJson(loader.loadFileToString("common/cdConfig.json"), CdConfigRaw[].class);
		}
		for (CdConfigRaw raw : _data) {
			if (raw.type == type) {
				return raw;
			}
		}
		return null;
	}

	public int getClearCdTimePerGold() {
		return clearCdTimePerGold;
	}
}
