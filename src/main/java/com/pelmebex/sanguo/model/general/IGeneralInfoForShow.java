/*
 * Read-only view of a general's displayed stats. It is implemented by General, which computes the
 * stats, and by GeneralInfoForShow, which holds a fixed snapshot. Rates are returned as fractions.
 * The String variants give the number as text, or a placeholder when the general's soldier lacks
 * that kind of damage.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

public interface IGeneralInfoForShow {

    /**
     * In General this rebuilds the stats, and the stat getters return current values only after it
     * runs; in GeneralInfoForShow it does nothing.
     */
    void calculateAttributes();

    /**
     *  正常攻击力 
     */
    public abstract int getNormalDamage();

    /**
     *  正常防御力  
     */
    public abstract int getNormalDefense();

    /**
     *  技能攻击力 
     */
    public abstract int getSkillDamage();

    /**
     *  技能防御力 
     */
    public abstract int getSkillDefense();

    /**
     *  谋略攻击力 
     */
    public abstract int getStratagemAttack();

    /**
     *  正常攻击力字符串 
     */
    public abstract String getNormalDamageStr();

    /**
     *  技能攻击力字符串 
     */
    public abstract String getSkillDamageStr();

    /**
     *  谋略攻击力字符串 
     */

    public abstract String getStratagemAttackStr();

    /**
     *  谋略防御力  
     */
    public abstract int getStratagemDefense();

    /**
     *  闪避率 
     */
    public abstract double getDodgeRate();

    /**
     *  格挡率 
     */
    public abstract double getBlockRate();

    /**
     *  暴击率 
     */
    public abstract double getCriticalRate();

    /**
     *  反击率 
     */
    public abstract double getCounterattackRate();

    /**
     *  武将id 
     */
    public abstract int getRawId();

    /**
     *  武将数据 
     */
    public abstract GeneralRaw getGeneralRaw();

    /**
     *  带兵等级 
     */

    public short getSoldierLevel();

    /**
     *  兵力数 
     */

    public abstract int getSoldierNum();

    /**
     *  兵力值最大值 
     */
    public abstract int getSoldierNumMax();

    /**
     *  英雄等级 
     */
    public abstract short getLevel();

    /**
     *  士兵等级 
     */
    public abstract String getSoldierLevelName();

    /**
     *  附加属性 
     */
    public short[] getAddAttribute();

}
