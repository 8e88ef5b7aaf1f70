package com.pelmebex.sanguo.rawdata;

import android.util.SparseArray;

import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

/**
 * 技能原始数据，按id取，数据来自 common/skill.json
 */
public class SkillRawDataMgr {
	private static SkillRawDataMgr instance;
	private final SparseArray<SkillRaw> data = new SparseArray<SkillRaw>();

	public static SkillRawDataMgr getInstance() {
		if (instance == null) {
			instance = new SkillRawDataMgr();
		}
		return instance;
	}

	private SkillRawDataMgr() {
		AssetsFileLoader loader = AssetsFileLoader.getInstance();
		for (SkillRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/skill.json"), SkillRaw[].class)) {
			data.put(raw.getId(), raw);
		}
	}

	public SkillRaw getData(int id) {
		return data.get(id);
	}
}
