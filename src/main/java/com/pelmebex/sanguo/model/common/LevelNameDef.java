/*
 * Maps a soldier level to one of ten rank names.
 */
package com.pelmebex.sanguo.model.common;

/**
 * 士兵等级名称，等级从1开始
 */
public class LevelNameDef {
	private static final String[] NAMES = { "新兵", "老兵", "精兵", "锐士", "劲卒", "虎贲", "铁卫", "羽林", "禁军", "天兵" };

	public static String getLevelName(short level) {
		// A level of 0 or below gives the first name, and 11 or above gives the last.
		return NAMES[Math.max(0, Math.min(level, NAMES.length) - 1)];
	}
}
