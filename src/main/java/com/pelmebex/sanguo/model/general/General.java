/*
 * Holds one general's saved state (raw id, level, experience, soldier level and count, equipped
 * item ids, attribute arrays, inheritance flags) and derives its combat stats from it.
 * calculateAttributes zeroes the transient attValues array and refills it from equipped items, the
 * science level list in GameModel, the GeneralRaw growth and the soldier's rates. The int and rate
 * getters only read slots of that array, so they reflect the last calculateAttributes call.
 * getSoldierNumMax instead recomputes a troop cap on each call from the same sources. Field keys
 * are short JSON names, several of them shared with GeneralInfoForShow.
 */
package com.pelmebex.sanguo.model.general;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.define.ActionEffectType;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;

/**
 * 武将
 */
public class General extends ModelDataSimple implements IGeneralInfoForShow{
    public static final String EXP = "exp";
    public static final String LEVEL = "glv";
    public static final String ADD_ATTRIBUTE = "aa";
    public static final String HERO_BEST_ATTR = "ba";
    public static final String IS_HERO_INHERITED = "ihi";
    public static final String IS_HERO_INHERIT_ACCEPTED = "ihia";

    public static final String SILDIER_LEVEL = "slv";

    public static final String SOLDIER_NUM = "scn";
    public static final String EQUIPED_EQUIPMENT = "ee";

    public static final String REBORN_LEVEL = "rnl";

    @SerializedName(IS_HERO_INHERIT_ACCEPTED)
    private boolean is_hero_inherit_accepted;

    @SerializedName(IS_HERO_INHERITED)
    private boolean is_hero_inherited;

    @SerializedName(REBORN_LEVEL)
    private short rebornLevel;//重生等级

    @SerializedName(HERO_BEST_ATTR)
    private short best_attribute[];//最合适的属性

    @SerializedName(ADD_ATTRIBUTE)
    private short addAttribute[];//增加属性

    /**
     * Slot layout read by the getters: 0 normal damage, 1 normal defense, 2 skill damage, 3 skill
     * defense, 4 stratagem attack, 5 stratagem defense, 6 troop cap, 7 critical, 8 dodge, 9 block,
     * 10 counterattack. The four rates are stored as integers scaled by 10000. The array is
     * transient, so it is never saved and has to be rebuilt by calculateAttributes.
     */
    private transient int attValues[]= new int[11];//可计算 属性值

    @SerializedName(LEVEL)
    private short level;
    @SerializedName(EXP)
    private int experience;

    @SerializedName("rid")
    int rawId;

    /**
     * Filled on the first getGeneralRaw call from rawId; because it is transient, only rawId is
     * persisted.
     */
    private transient GeneralRaw generalRaw;


    //兵种相关
    @SerializedName(SILDIER_LEVEL)
    short soldierLevel;

    @SerializedName(SOLDIER_NUM)
    private int soldierNum;

    @SerializedName(EQUIPED_EQUIPMENT)
    int equipedEquipmentIdList[] = new int[]{-1,-1,-1,-1,-1};


    @Override
    public void calculateAttributes()  {
        // Reset first so that repeated calls don't stack new bonuses on top of the previous
        // totals.
        int k = 0;
        for (k = 0; k < attValues.length; k++) {
            attValues[k] = 0;
        }

        //加上装备的加成,和精炼带来的 影响
        for (int i = 0; i < equipedEquipmentIdList.length; i++) {
            int eqId = equipedEquipmentIdList[i];
            if (eqId < 0) {
                continue;
            }
            Equipment equipment = GameModel.getInstance().getModelDataRoot()
                    .getEquipmentModelData().getEquipment(eqId);
            // An id with no Equipment in the model is logged and ignored, so one missing item
            // doesn't stop the rest of the calculation.
            if (equipment == null) {
                if (Log.enable) {
                	Log.v("General", "equipment is null :" + eqId);
                }
                continue;
            }

            // A slot's main attribute goes into the attValues entry with the same index, except
            // that index 5 is redirected to the troop cap at 6.
            if (i == 5) {
                attValues[6] += equipment.getMainAttributeValue(equipment
                        .getLevel());
            } else {
                attValues[i] += equipment.getMainAttributeValue(equipment
                        .getLevel());
            }

            // Each refine row is a pair of an attribute index and a value, and the index must fall
            // within 0..10. A nonzero mount level adds a further tenth of the value per level,
            // truncated to int by the compound assignment. For example, a value of 40 at mount
            // level 2 adds 40 and then 8, for 48 in all.
            int[][] eqAllAtts = equipment.getAllRefineAtts();
            if (eqAllAtts != null) {
                for (int j = 0; j < eqAllAtts.length; j++) {
                    attValues[eqAllAtts[j][0]] += eqAllAtts[j][1];
                    if (equipment.getMountLevel() != 0) {
                        float rate = equipment.getMountLevel() * 0.1f;
                        attValues[eqAllAtts[j][0]] += eqAllAtts[j][1] * rate;
                    }
                }
            }

        }

        // 加上军师的 属性
        short[] scienceLevels = GameModel.getInstance().getModelDataRoot()
                .getScienceModelData().getScienceLevelList();
        // Each pair of science levels adds a fixed amount per level to one stat. For example,
        // level 3 at index 0 and level 2 at index 22 add 3*10 + 2*10 = 50 normal damage. The list
        // must hold at least 28 entries.
        attValues[0] += scienceLevels[0] * 10 + scienceLevels[22] * 10;
        attValues[1] += scienceLevels[6] * 7 + scienceLevels[23] * 7;
        attValues[2] += scienceLevels[4] * 25 + scienceLevels[24] * 25;
        attValues[3] += scienceLevels[7] * 18 + scienceLevels[25] * 18;
        attValues[4] += scienceLevels[9] * 12 + scienceLevels[26] * 12;
        attValues[5] += scienceLevels[11] * 10 + scienceLevels[27] * 10;

        // The troop cap grows linearly from the base. Base 100 with growth 5 at level 10 gives 100
        // + 5*9 = 145 before science; level 1 adds no growth.
        attValues[6] += getGeneralRaw().getInitalSoliderNum();
        attValues[6] += getGeneralRaw().getGrowth() * (level - 1);
        attValues[6] += scienceLevels[2] * 10;
        attValues[6] += scienceLevels[13] * 20;

        //闪避、格挡、暴击、反击，默认值取自武将的兵种
        attValues[8] += getGeneralRaw().getSoldierRaw().getDodgeRate() * 10000;
        attValues[9] += getGeneralRaw().getSoldierRaw().getBlockRate()*10000;
        attValues[7] += getGeneralRaw().getSoldierRaw().getCriticalRate()*10000;
        attValues[10] += getGeneralRaw().getSoldierRaw().getCounterattackRate()*10000;

    }

    @Override
    public final int getNormalDamage() {
        return attValues[0];
    }

    @Override
    public final int getNormalDefense() {
        return attValues[1];
    }

    @Override
    public final int getSkillDamage() {
        return attValues[2];
    }

    @Override
    public final int getSkillDefense() {
        return attValues[3];
    }

    @Override
    public final int getStratagemAttack() {
        return attValues[4];
    }

    @Override
    public final String getNormalDamageStr() {
        // Shows the placeholder 无 instead of the number when the soldier's action effect type
        // carries no normal damage.
        if (ActionEffectType.hasNormalDamage(getGeneralRaw().getSoldierRaw()
                .getActionEffectType())) {
            return "" + attValues[0];
        } else {
            return "无";
        }
    }

    @Override
    public final String getSkillDamageStr(){
        // Only soldier type 0 shows a skill damage number; any other type shows 无.
        if (getGeneralRaw().getSoldierRaw().getSoldierType() != 0) {
            //不是物理兵种
                return "无";
        } else {
            return "" + attValues[2];
        }
    }

    @Override
    public final String getStratagemAttackStr() {
        if (ActionEffectType.hasStratagemDamage(getGeneralRaw().getSoldierRaw()
                .getActionEffectType())) {
            return "" + attValues[4];
        } else {
            return "无";
        }
    }

    @Override
    public final int getStratagemDefense() {
        return attValues[5];
    }

    @Override
    public final double getDodgeRate() {
        // Dividing by 10000.0 undoes the scaling done in calculateAttributes.
        return attValues[8] / 10000.0;
    }

    @Override
    public final double getBlockRate() {
        return attValues[9] / 10000.0;
    }

    @Override
    public final double getCriticalRate() {
        return attValues[7] / 10000.0;
    }

    @Override
    public final double getCounterattackRate() {
        return attValues[10] / 10000.0;
    }

    /**
     *@return 兵力最大值，根据计算的属性值
     */
    public final int getSoldierNumMaxByCaclulateAtts(){
        // Reads the troop cap left by calculateAttributes. getSoldierNumMax builds its own total
        // from each item's getAddSoldier instead, so the two results can differ.
        return attValues[6];
    }


    /**
     * @return 武将id
     */
    @Override
    public final int getRawId() {
        return rawId;
    }

    /**
     * @return 武将数据
     */
    @Override
    public final GeneralRaw getGeneralRaw() {
        // Looks the data up again on every call until the manager returns non-null data.
        if (generalRaw == null) {
            generalRaw = GeneralRawDataMgr.getInstance().getData(getRawId());
        }
        return generalRaw;
    }

    /**
     * @return 带兵等级
     */
    @Override
    public final short getSoldierLevel() {
        return soldierLevel;
    }

    /**
     * @return 兵力数
     */
    @Override
    public final int getSoldierNum() {
        return soldierNum;
    }

    /**
     * @return 兵力值最大值
     */
    @Override
    public final int getSoldierNumMax() {
        // Recomputed on each call and independent of attValues. It sums the base, the growth per
        // level above 1, each equipped item's getAddSoldier, and the same science terms used in
        // calculateAttributes (index 2 at 10 per level, index 13 at 20 per level).
        int num = 0;
        num += getGeneralRaw().getInitalSoliderNum();
        num += getGeneralRaw().getGrowth() * (level - 1);

        //加上装备带来的兵力增加
        for (int eqId : equipedEquipmentIdList) {
            if (eqId < 0) {
                continue;
            }
            Equipment equipment = GameModel.getInstance().getModelDataRoot()
                    .getEquipmentModelData().getEquipment(eqId);
            if (equipment != null) {
                num += equipment.getAddSoldier();
            } else {
                if (Log.enable) {
                	Log.v("General", "equipment is null :" + eqId);
                }
            }
        }

        //加上军师的影响
        num += GameModel.getInstance().getModelDataRoot()
                .getScienceModelData().getScienceLevelList()[2] * 10;
        num += GameModel.getInstance().getModelDataRoot()
                .getScienceModelData().getScienceLevelList()[13] * 20;

        return num;
    }

    /**
     * @return 英雄等级
     */
    @Override
    public final short getLevel() {
        return level;
    }


    public final short getRebornLevel(){
        // Values below 51 are raised to 51 and written back to the field, so this getter changes
        // state; a saved 0 reads as 51.
        if (rebornLevel < 51) {//保底
            rebornLevel = 51;
        }
        return rebornLevel;
    }

    /**
     * @return 士兵等级
     */
    @Override
    public final String getSoldierLevelName() {
        return LevelNameDef.getLevelName(soldierLevel);
    }


    public final int getExperience() {
        return experience;
    }

    /**
     * @return 附加属性
     */
    @Override
    public final short[] getAddAttribute() {
        return addAttribute;
    }

    /**
     * @return 最佳属性
     */
    public final short[] getHeroBestAttribute() {
        return best_attribute;
    }

    /**
     * @return 已穿装备的ID
     */
    public final int[] getEquipedEquipmentIdList() {
        // Returns the live array, so a caller writing into it changes the equipped slots.
        return equipedEquipmentIdList;
    }

    public void addExp(int addValue) {
        // Only accumulates, with no level-up or cap here; very large sums wrap around as int
        // arithmetic does.
        experience += addValue;
    }

    /**
     * @return 是否已传承
     */
    public boolean isIs_hero_inherited() {
        return is_hero_inherited;
    }

    public boolean isIs_hero_inherit_accepted() {
        return is_hero_inherit_accepted;
    }



}
