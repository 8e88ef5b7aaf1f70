/*
 * Codes for the kind of damage a troop action deals. Code 2 counts as both normal and stratagem
 * damage.
 */
package com.pelmebex.sanguo.model.battle.define;

/**
 * 兵种的行动效果
 */
public class ActionEffectType {
	public static final byte NORMAL_DAMAGE = 0;//物理伤害
	public static final byte STRATAGEM_DAMAGE = 1;//谋略伤害
	public static final byte NORMAL_AND_STRATAGEM_DAMAGE = 2;//物理和谋略伤害

	/**
	 * Any code other than 0, 1 or 2 gives false from both tests.
	 */
	public static boolean hasNormalDamage(byte type) {
		return type == NORMAL_DAMAGE || type == NORMAL_AND_STRATAGEM_DAMAGE;
	}

	public static boolean hasStratagemDamage(byte type) {
		return type == STRATAGEM_DAMAGE || type == NORMAL_AND_STRATAGEM_DAMAGE;
	}
}
