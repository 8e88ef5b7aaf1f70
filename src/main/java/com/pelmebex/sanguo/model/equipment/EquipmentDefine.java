package com.pelmebex.sanguo.model.equipment;

/**
 * Refine attribute codes, the same indices General.calculateAttributes adds them to; codes above 6
 * are rates held as 100 times a percentage.
 */
public class EquipmentDefine {
	public static final String[] REFINE_ATTRIBUTE_NAMES = { "普通攻击", "普通防御", "战法攻击", "战法防御", "谋略攻击",
			"谋略防御", "兵力", "暴击", "闪避", "格挡", "反击" };
}
