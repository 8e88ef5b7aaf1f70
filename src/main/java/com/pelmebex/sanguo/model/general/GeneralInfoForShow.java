/*
 * Takes a snapshot of a General's displayed stats once, in the constructor, by calling each
 * IGeneralInfoForShow getter on it. The General's calculateAttributes must run first, or the
 * copied attack, defense and rate values are whatever its attValues last held. Values are kept in
 * plain fields under short JSON keys, several of them the same as General's, and the getters just
 * return those fields. calculateAttributes does nothing here, since the numbers are fixed at
 * construction.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

public class GeneralInfoForShow implements IGeneralInfoForShow {
    public static final String ADD_ATTRIBUTE = "aa";

    /**
     * These keys name derived stats that General keeps only in its transient array; here they are
     * ordinary saved fields.
     */
    public static final String NORMALDAMAGE = "nda";

    public static final String NORMALDEFENSE = "ndf";

    public static final String SKILLDAMAGE = "sda";

    public static final String SKILLDEFENSE = "ske";

    public static final String STRATAGEMATTACK = "sat";

    public static final String STRATAGEMDEFENSE = "sde";

    public static final String DODGERATE = "ddr";

    public static final String BLOCKRATE = "bra";

    public static final String CRITICALRATE = "cra";

    public static final String COUNTERATTACKRATE = "car";

    public static final String NORMALDAMAGESTR = "nds";

    public static final String SKILLDAMAGESTR = "sds";

    public static final String STRATAGEMATTACKSTR = "sas";

    public static final String LEVEL = "glv";

    public static final String SILDIER_LEVEL = "slv";

    public static final String SOLDIER_NUM = "scn";

    public static final String SOLDIERNUMMAX = "snm";
    @SerializedName("rid")
    int rawId;
    @SerializedName(ADD_ATTRIBUTE)
    private short addAttribute[];
    @SerializedName(NORMALDAMAGE)
    private int normalDamage;
    @SerializedName(NORMALDEFENSE)
    private int normalDefense;
    @SerializedName(SKILLDAMAGE)
    private int skillDamage;
    @SerializedName(SKILLDEFENSE)
    private int skillDefense;
    @SerializedName(STRATAGEMATTACK)
    private int stratagemAttack;
    @SerializedName(STRATAGEMDEFENSE)
    private int stratagemDefense;
    /**
     * Rates are stored already unscaled, as fractions such as 0.05, not as General's integers
     * scaled by 10000.
     */
    @SerializedName(DODGERATE)
    private double dodgeRate;
    @SerializedName(BLOCKRATE)
    private double blockRate;
    @SerializedName(CRITICALRATE)
    private double criticalRate;
    @SerializedName(COUNTERATTACKRATE)
    private double counterattackRate;
    @SerializedName(NORMALDAMAGESTR)
    private String normalDamageStr;
    @SerializedName(SKILLDAMAGESTR)
    private String skillDamageStr;
    @SerializedName(STRATAGEMATTACKSTR)
    private String stratagemAttackStr;
    @SerializedName(LEVEL)
    private short level;
    @SerializedName(SILDIER_LEVEL)
    short soldierLevel;
    @SerializedName(SOLDIER_NUM)
    private int soldierNum;
    @SerializedName(SOLDIERNUMMAX)
    private int soldierNumMax;

    /**
     * Copied from the General but transient, so after a save and reload getGeneralRaw fetches it
     * again by rawId.
     */
    private transient GeneralRaw generalRaw;

    public GeneralInfoForShow(General general) {

        rawId = general.getRawId();
        // Shares the General's array rather than copying it, so later changes to the General's
        // added attributes also show here.
        addAttribute = general.getAddAttribute();
        blockRate = general.getBlockRate();
        counterattackRate = general.getCounterattackRate();
        criticalRate = general.getCriticalRate();
        dodgeRate = general.getDodgeRate();
        level = general.getLevel();
        normalDamage = general.getNormalDamage();
        // The display strings are frozen as well, including the 无 placeholder when the soldier
        // lacks that kind of damage.
        normalDamageStr = general.getNormalDamageStr();
        normalDefense = general.getNormalDefense();
        skillDefense = general.getSkillDefense();
        soldierLevel = general.getSoldierLevel();
        soldierNum = general.getSoldierNum();
        // The troop cap comes from getSoldierNumMax, recomputed from equipment and science at this
        // moment, not from the troop cap slot in attValues.
        soldierNumMax = general.getSoldierNumMax();
        stratagemAttack = general.getStratagemAttack();
        stratagemAttackStr = general.getStratagemAttackStr();
        stratagemDefense = general.getStratagemDefense();
        generalRaw = general.getGeneralRaw();

        skillDamage = general.getSkillDamage();
        skillDamageStr = general.getSkillDamageStr();
    }

    @Override
    public int getNormalDamage() {
        return normalDamage;
    }

    @Override
    public int getNormalDefense() {
        return normalDefense;
    }

    @Override
    public int getSkillDamage() {
        return skillDamage;
    }

    @Override
    public int getSkillDefense() {
        return skillDefense;
    }

    @Override
    public int getStratagemAttack() {
        return stratagemAttack;
    }

    @Override
    public String getNormalDamageStr() {
        return normalDamageStr;
    }
    @Override
    public String getSkillDamageStr(){
        return  skillDamageStr;
    }

    @Override
    public String getStratagemAttackStr() {
        return stratagemAttackStr;
    }

    @Override
    public int getStratagemDefense() {
        return stratagemDefense;
    }

    @Override
    public double getDodgeRate() {
        return dodgeRate;
    }

    @Override
    public double getBlockRate() {
        return blockRate;
    }

    @Override
    public double getCriticalRate() {
        return criticalRate;
    }

    @Override
    public double getCounterattackRate() {
        return counterattackRate;
    }

    /**
     * @return 武将id
     */
    @Override
    public int getRawId() {
        return rawId;
    }

    /**
     * @return 武将数据
     */
    @Override
    public GeneralRaw getGeneralRaw() {
        // The lookup runs only while the field is null, as it is after deserialization.
        if (generalRaw == null) {
            generalRaw = GeneralRawDataMgr.getInstance().getData(getRawId());
        }
        return generalRaw;
    }

    /**
     * @return 带兵等级
     */
    @Override
    public short getSoldierLevel() {
        return soldierLevel;
    }

    /**
     * @return 兵力数
     */
    @Override
    public int getSoldierNum() {
        return soldierNum;
    }

    /**
     * @return 兵力值最大值
     */
    @Override
    public int getSoldierNumMax() {
        return soldierNumMax;
    }

    /**
     * @return 英雄等级
     */
    @Override
    public short getLevel() {
        return level;
    }

    /**
     * @return 士兵等级
     */
    @Override
    public String getSoldierLevelName() {
        return LevelNameDef.getLevelName(soldierLevel);
    }

    /**
     * @return 附加属性
     */
    @Override
    public short[] getAddAttribute() {
        return addAttribute;
    }

    /**
     * Does nothing, because every value was fixed in the constructor; calling it does not refresh
     * the snapshot.
     */
    @Override
    public void calculateAttributes() {
    }

}
