/*
 * Keeps a display copy of a GeneralRaw's static data. The constructor reads each getter once into
 * plain fields, and the getters return those fields. skillRaw and soldierRaw are transient, so
 * when they are missing they are looked up again by skillId and soldierId through SkillRawDataMgr
 * and SoldierRawDataMgr and then cached. Primitive and string values stay as copied, whatever
 * later happens to the GeneralRaw.
 */
package com.pelmebex.sanguo.model.general;

import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SoldierRawDataMgr;
import com.pelmebex.sanguo.rawdata.client.SoldierAnimRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierRaw;

/**
 * @brief 显示武将信息        
 */
public class GeneralRawInfoForShow implements IGeneralRawInfoForShow {

    /**
     * Rates are copied as the doubles the GeneralRaw returns; no scaling is applied here, unlike
     * General's scaled integers.
     */
    private double dodge;
    private double withstand;
    private double critical;
    private double counterattack;
    private int id;

    private int initalSoliderNum;
    private short leadership;
    private short courage;
    private short intelligence;
    private String description;
    /**
     * Excluded from serialization; getSkillRaw restores it from skillId.
     */
    private transient SkillRaw skillRaw;
    private int skillId;
    private String skillName;
    private int soldierNumMax;
    private String soldierLevelName;
    /**
     * Not transient, unlike skillRaw and soldierRaw, so it is serialized with the rest of the copy
     * and has no lookup fallback.
     */
    private SoldierAnimRaw soldierAnimRaw;
    private int normalAttack;
    private int normalDefense;
    private int warAttack;
    private int warDefense;
    private int policyAttack;
    private int policyDefense;
    private int headId;

    private String name;

    private int soldierId;
    /**
     * Excluded from serialization; getSoldierRaw restores it from soldierId.
     */
    private transient SoldierRaw soldierRaw;

    private String normalDamageStr;
    private String skillDamageStr;
    private String stratagemAttackStr;

    public GeneralRawInfoForShow(GeneralRaw genRaw) {
        // Copies both the resolved raw objects and their ids, so the lazy getters look anything up
        // only after the transient objects have been lost.
        counterattack = genRaw.getCounterattack();
        courage = genRaw.getCourage();
        critical = genRaw.getCritical();
        description = genRaw.getDescription();
        dodge = genRaw.getDodge();
        headId = genRaw.getHeadId();
        id = genRaw.getId();
        initalSoliderNum = genRaw.getInitalSoliderNum();
        intelligence = genRaw.getIntelligence();
        leadership = genRaw.getLeadership();
        name = genRaw.getName();
        normalAttack = genRaw.getNormalAttack();
        normalDamageStr = genRaw.getNormalDamageStr();
        normalDefense = genRaw.getNormalDefense();
        policyAttack = genRaw.getPolicyAttack();
        policyDefense = genRaw.getPolicyDefense();
        skillDamageStr = genRaw.getSkillDamageStr();
        skillId = genRaw.getSkillId();
        skillName = genRaw.getSkillName();
        skillRaw = genRaw.getSkillRaw();
        soldierAnimRaw = genRaw.getSoldierAnimRaw();
        soldierId = genRaw.getSoldierId();
        soldierLevelName = genRaw.getSoldierLevelName();
        // Taken from the GeneralRaw as is; unlike General.getSoldierNumMax, nothing for level,
        // equipment or science is added here.
        soldierNumMax = genRaw.getSoldierNumMax();
        soldierRaw = genRaw.getSoldierRaw();
        stratagemAttackStr = genRaw.getStratagemAttackStr();
        warAttack = genRaw.getWarAttack();
        warDefense = genRaw.getWarDefense();
        withstand = genRaw.getWithstand();
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final SoldierRaw getSoldierRaw() {
        // Asks the manager again on each call while it returns null; once a result is found, it is
        // cached.
        if (soldierRaw == null) {
            soldierRaw = SoldierRawDataMgr.getInstance().getData(soldierId);
        }
        return soldierRaw;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int getHeadId() {
        return headId;
    }

    @Override
    public final int getSoldierId() {
        return soldierId;
    }

    @Override
    public final int getInitalSoliderNum() {
        return initalSoliderNum;
    }

    @Override
    public final short getLeadership() {
        return leadership;
    }

    @Override
    public final short getCourage() {
        return courage;
    }

    @Override
    public final short getIntelligence() {
        return intelligence;
    }

    @Override
    public final String getDescription() {
        return description;
    }

    @Override
    public final SkillRaw getSkillRaw() {
        // Same lazy pattern as getSoldierRaw, keyed by skillId.
        if (skillRaw == null) {
            skillRaw = SkillRawDataMgr.getInstance().getData(skillId);
        }
        return skillRaw;
    }

    @Override
    public final String getSkillName() {
        return skillName;
    }

    @Override
    public final int getSoldierNumMax() {
        return soldierNumMax;
    }

    @Override
    public final String getSoldierLevelName() {
        return soldierLevelName;
    }

    @Override
    public final SoldierAnimRaw getSoldierAnimRaw() {
        return soldierAnimRaw;
    }

    @Override
    public final int getNormalAttack() {
        return normalAttack;
    }

    @Override
    public final int getNormalDefense() {
        return normalDefense;
    }

    @Override
    public final int getWarAttack() {
        return warAttack;
    }

    @Override
    public final int getWarDefense() {
        return warDefense;
    }

    @Override
    public final int getPolicyAttack() {
        return policyAttack;
    }

    @Override
    public final int getPolicyDefense() {
        return policyDefense;
    }

    @Override
    public final double getDodge() {
        return dodge;
    }

    @Override
    public final double getWithstand() {
        return withstand;
    }

    @Override
    public final double getCritical() {
        return critical;
    }

    @Override
    public final double getCounterattack() {
        return counterattack;
    }

    @Override
    public final String getNormalDamageStr() {
        return normalDamageStr;
    }

    @Override
    public final String getSkillDamageStr() {
        return skillDamageStr;
    }

    @Override
    public final String getStratagemAttackStr() {
        return stratagemAttackStr;
    }

}
