package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;

/**
 * One ware of the shop (common/shop.json): the equipment sold, how many a player may buy, and the
 * player level from which it is on sale.
 */
public class ShopItemRaw {
	private int equipmentId;
	private int numberLimit;
	private short level;

	public EquipmentRaw getEquipmentRaw() {
		return EquipmentRawDataMgr.getInstance().getData(equipmentId);
	}

	public int getNumberLimit() {
		return numberLimit;
	}

	public short getLevel() {
		return level;
	}
}
