/*
 * Read-only view of a general's static raw data: base stats, rates, skill and soldier references,
 * and display strings. GeneralRawInfoForShow implements it from a copied GeneralRaw and resolves
 * the skill and soldier objects by id when they are missing.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

public interface IGeneralRawInfoForShow {

    public abstract double getCounterattack();

    public abstract short getCourage();

    public abstract double getCritical();

    public abstract String getDescription();

    public abstract double getDodge();

    public abstract int getHeadId();

    /**
     *  id 
     */
    public abstract int getId();

    public abstract int getInitalSoliderNum();

    public abstract short getIntelligence();

    public abstract short getLeadership();

    public abstract String getName();

    public abstract int getNormalAttack();

    public abstract String getNormalDamageStr();

    public abstract int getNormalDefense();

    public abstract int getPolicyAttack();

    public abstract int getPolicyDefense();

    public abstract String getSkillDamageStr();

    public abstract String getSkillName();

    /**
     * In GeneralRawInfoForShow, this getter and getSoldierRaw may call the data managers on first
     * use; the plain id getters never do.
     */
    public abstract SkillRaw getSkillRaw();

    public abstract SoldierAnimRaw getSoldierAnimRaw();

    public abstract int getSoldierId();

    public abstract String getSoldierLevelName();

    public abstract int getSoldierNumMax();

    public abstract SoldierRaw getSoldierRaw();

    public abstract String getStratagemAttackStr();

    public abstract int getWarAttack();

    public abstract int getWarDefense();

    public abstract double getWithstand();

}
