/*
 * A soldier type record that Gson fills from common/soldier.json. GeneralRaw reads its rates, its
 * two type bytes and its animation to display a general.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

/**
 * 兵种。soldierType 0 为物理兵种；actionEffectType 见 ActionEffectType；各率为小数(0.05 = 5%)
 */
public class SoldierRaw {
	private int id;
	private String name;
	private byte soldierType;
	private byte actionEffectType;
	private double dodgeRate;
	private double blockRate;
	private double criticalRate;
	private double counterattackRate;
	/**
	 * Filled from the JSON field named anim and returned by getSoldierAnimRaw; when an entry has
	 * no anim, Gson leaves it null.
	 */
	private SoldierAnimRaw anim;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public byte getSoldierType() {
		return soldierType;
	}

	public byte getActionEffectType() {
		return actionEffectType;
	}

	public double getDodgeRate() {
		return dodgeRate;
	}

	public double getBlockRate() {
		return blockRate;
	}

	public double getCriticalRate() {
		return criticalRate;
	}

	public double getCounterattackRate() {
		return counterattackRate;
	}

	public SoldierAnimRaw getSoldierAnimRaw() {
		return anim;
	}
}
