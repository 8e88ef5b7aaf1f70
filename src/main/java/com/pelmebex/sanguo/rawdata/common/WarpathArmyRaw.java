/*
 * One army on a warpath map. Gson fills it as an element of the armyDatas array in WarpathMapRaw,
 * and its fields have getters only.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 战役地图上的一支部队。type: 0-2普通兵, 3军团, 4BOSS；1-4显示首领武将头像。
 * visiableKeyArmyId/attackableKeyArmyId: 击败该部队后本部队可见/可攻，0表示无条件
 */
public class WarpathArmyRaw {
	private int id;
	private String name;
	private byte type;
	private int visiableKeyArmyId;
	private int attackableKeyArmyId;
	/**
	 * The no-argument constructor keeps these initializers, so an entry that leaves out words or
	 * tips gives an empty string instead of null.
	 */
	private String words = "";
	private int level;
	private int rewardJunGong;
	private int leaderGeneralRawId;
	private int dropItemId;
	private int dropRate;
	private String tips = "";

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public byte getType() {
		return type;
	}

	public int getVisiableKeyArmyId() {
		return visiableKeyArmyId;
	}

	public int getAttackableKeyArmyId() {
		return attackableKeyArmyId;
	}

	public String getWords() {
		return words;
	}

	public int getLevel() {
		return level;
	}

	public int getRewardJunGong() {
		return rewardJunGong;
	}

	public int getLeaderGeneralRawId() {
		return leaderGeneralRawId;
	}

	public int getDropItemId() {
		return dropItemId;
	}

	public int getDropRate() {
		return dropRate;
	}

	public String getTips() {
		return tips;
	}
}
