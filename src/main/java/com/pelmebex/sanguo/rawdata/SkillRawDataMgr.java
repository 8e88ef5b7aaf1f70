/*
 * Gives skill raw data by id: the first getInstance call creates the single manager, whose base
 * constructor reads common/skill.json and indexes every entry.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.RawDataMgrBase;

/**
 * 技能原始数据，按id取，数据来自 common/skill.json
 */
public class SkillRawDataMgr extends RawDataMgrBase<SkillRaw> {
	private static SkillRawDataMgr instance;

	public static SkillRawDataMgr getInstance() {
		if (instance == null) {
			instance = new SkillRawDataMgr();
		}
		return instance;
	}

	private SkillRawDataMgr() {
		super("common/skill.json", SkillRaw[].class);
	}

	@Override
	protected int getId(SkillRaw raw) {
		return raw.getId();
	}
}
