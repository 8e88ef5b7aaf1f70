/*
 * One equipment piece of the player, as the server sends it. Its raw template is looked up from
 * EquipmentRawDataMgr by rawId on first use and then cached.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;

/**
 * 玩家的一件装备
 */
public class Equipment {
	@SerializedName("id")
	private int id;
	@SerializedName("rid")
	private int rawId;
	@SerializedName("lv")
	private short level;
	/** 精炼属性 {属性序号, 值}，序号同武将属性 (6 兵力，7 以上为万分率) */
	@SerializedName("ra")
	private int[][] refineAtts;
	@SerializedName("ml")
	private byte mountLevel;//镶嵌等级

	/**
	 * Transient, so Gson neither reads nor writes it. It stays null until getEquipmentRaw first
	 * fills it.
	 */
	private transient EquipmentRaw equipmentRaw;

	public int getId() {
		return id;
	}

	public EquipmentRaw getEquipmentRaw() {
		if (equipmentRaw == null) {
			equipmentRaw = EquipmentRawDataMgr.getInstance().getData(rawId);
		}
		return equipmentRaw;
	}

	/**
	 * @return 名称带等级，如 "青钢剑(3级)"
	 */
	public String getName() {
		return getEquipmentRaw().getName() + "(" + level + "级)";
	}

	public short getLevel() {
		return level;
	}

	/**
	 * Uses the level passed in, not the piece's own. Level 1 gives the initial value, and each
	 * level above adds one growth. For example, initial 100 and growth 12.5 at level 3 give 125.
	 * The cast truncates any fraction.
	 */
	public int getMainAttributeValue(short level) {
		return (int) (getEquipmentRaw().getInitialAttributeValue() + getEquipmentRaw().getGrowth() * (level - 1));
	}

	public int[][] getAllRefineAtts() {
		return refineAtts;
	}

	public boolean hasRefineAtt() {
		return refineAtts != null && refineAtts.length > 0;
	}

	public byte getMountLevel() {
		return mountLevel;
	}

	/**
	 * @return 精炼带来的兵力，含镶嵌加成 (每级10%)
	 */
	public int getAddSoldier() {
		int num = 0;
		if (refineAtts != null) {
			for (int[] att : refineAtts) {
				if (att[0] == 6) {
					// Code 6 is soldier count. The mount bonus is truncated: a base of 150 at
					// mount level 2 gives 150 + 30 = 180.
					num += att[1] + (int) (att[1] * (mountLevel * 0.1f));
				}
			}
		}
		return num;
	}
}
