package com.pelmebex.sanguo.model.equipment;

import com.pelmebex.sanguo.rawdata.common.ShopItemRaw;

/**
 * A shop ware with the number the player has bought of it.
 */
public class ShopItem {
	private final ShopItemRaw rawData;
	private int curNum;

	public ShopItem(ShopItemRaw rawData) {
		this.rawData = rawData;
	}

	public ShopItemRaw getRawData() {
		return rawData;
	}

	public int getCurNum() {
		return curNum;
	}

	public void setCurNum(int curNum) {
		this.curNum = curNum;
	}
}
