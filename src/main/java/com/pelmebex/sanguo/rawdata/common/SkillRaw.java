/*
 * A skill record holding only an id and a name, filled by Gson from common/skill.json.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 技能
 */
public class SkillRaw {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
