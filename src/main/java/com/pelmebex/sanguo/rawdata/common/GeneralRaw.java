/*
 * A general record that Gson fills from common/general.json; it also serves
 * IGeneralRawInfoForShow, so a general can be displayed from raw data alone. Every call looks up
 * the skill and the soldier type again through SkillRawDataMgr and SoldierRawDataMgr. Dodge,
 * block, critical and counterattack come from the soldier record, not from this one. Each damage
 * string is either a number or 无, chosen by the soldier's action effect type or by its soldier
 * type.
 */
package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;

/**
 * 武将原始数据。闪避、格挡、暴击、反击取自兵种；未招募的武将兵种等级为1、兵力为初始兵力
 */
public class GeneralRaw implements IGeneralRawInfoForShow {
	private int id;
	private String name;
	private int headId;
	private int soldierId;
	private int skillId;
	private int initalSoliderNum;
	private int growth;//每级兵力成长
	private short leadership;
	private short courage;
	private short intelligence;
	private String description;
	private int normalAttack;
	private int normalDefense;
	private int warAttack;
	private int warDefense;
	private int policyAttack;
	private int policyDefense;

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getHeadId() {
		return headId;
	}

	@Override
	public int getSoldierId() {
		return soldierId;
	}

	@Override
	public SoldierRaw getSoldierRaw() {
		// A soldierId with no raw data gives null, and then every method below that reads the
		// soldier record throws NullPointerException.
		return SoldierRawDataMgr.getInstance().getData(soldierId);
	}

	@Override
	public SoldierAnimRaw getSoldierAnimRaw() {
		return getSoldierRaw().getSoldierAnimRaw();
	}

	@Override
	public SkillRaw getSkillRaw() {
		return SkillRawDataMgr.getInstance().getData(skillId);
	}

	public int getSkillId() {
		return skillId;
	}

	@Override
	public String getSkillName() {
		return getSkillRaw().getName();
	}

	@Override
	public int getInitalSoliderNum() {
		return initalSoliderNum;
	}

	public int getGrowth() {
		return growth;
	}

	@Override
	public int getSoldierNumMax() {
		// With no level to apply, the maximum is the initial count; growth is not added here.
		return initalSoliderNum;
	}

	@Override
	public String getSoldierLevelName() {
		// Always the name of level 1, which matches the level-1 rule for generals not yet
		// recruited.
		return LevelNameDef.getLevelName((short) 1);
	}

	@Override
	public short getLeadership() {
		return leadership;
	}

	@Override
	public short getCourage() {
		return courage;
	}

	@Override
	public short getIntelligence() {
		return intelligence;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public int getNormalAttack() {
		return normalAttack;
	}

	@Override
	public int getNormalDefense() {
		return normalDefense;
	}

	@Override
	public int getWarAttack() {
		return warAttack;
	}

	@Override
	public int getWarDefense() {
		return warDefense;
	}

	@Override
	public int getPolicyAttack() {
		return policyAttack;
	}

	@Override
	public int getPolicyDefense() {
		return policyDefense;
	}

	@Override
	public double getDodge() {
		return getSoldierRaw().getDodgeRate();
	}

	@Override
	public double getWithstand() {
		return getSoldierRaw().getBlockRate();
	}

	@Override
	public double getCritical() {
		return getSoldierRaw().getCriticalRate();
	}

	@Override
	public double getCounterattack() {
		return getSoldierRaw().getCounterattackRate();
	}

	@Override
	public String getNormalDamageStr() {
		// Shows normalAttack as text when the soldier's action effect type has normal damage and 无
		// otherwise; for example, normalAttack 120 gives "120".
		return ActionEffectType.hasNormalDamage(getSoldierRaw().getActionEffectType()) ? "" + normalAttack : "无";
	}

	@Override
	public String getSkillDamageStr() {
		// Only soldier type 0 shows warAttack; any other soldier type shows 无, whatever warAttack
		// holds.
		return getSoldierRaw().getSoldierType() != 0 ? "无" : "" + warAttack;
	}

	@Override
	public String getStratagemAttackStr() {
		// Works like the normal damage string but uses the stratagem test and policyAttack.
		return ActionEffectType.hasStratagemDamage(getSoldierRaw().getActionEffectType()) ? "" + policyAttack : "无";
	}
}
