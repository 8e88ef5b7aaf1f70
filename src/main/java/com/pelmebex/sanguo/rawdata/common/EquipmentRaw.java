/*
 * An equipment record that Gson fills from common/equipment.json. Besides plain getters, it maps
 * the quality byte to a display color.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 装备原始数据。color 品质：0白 1绿 2蓝 3紫 4橙 5红
 */
public class EquipmentRaw {
	private static final int[] COLORS = { 0xFFFFFFFF, 0xFF2EE62E, 0xFF2E9BFF, 0xFFC050FF, 0xFFFF9A1E, 0xFFFF2E2E };

	private int id;
	private String name;
	private byte color;
	private short requireLevel;
	private float initialAttributeValue;//1级主属性
	private float growth;//每级主属性成长
	private int sellPrice;
	private int buyPrice;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public byte getColor() {
		return color;
	}

	/**
	 * @return 品质颜色 ARGB
	 */
	public int getEquipmentColor() {
		// color is used directly as an index into COLORS, so quality 2 gives the third entry; a
		// value below 0 or above 5 throws ArrayIndexOutOfBoundsException.
		return COLORS[color];
	}

	public short getRequireLevel() {
		return requireLevel;
	}

	public float getInitialAttributeValue() {
		return initialAttributeValue;
	}

	public float getGrowth() {
		return growth;
	}

	public int getSellPrice() {
		return sellPrice;
	}

	public int getBuyPrice() {
		return buyPrice;
	}
}
