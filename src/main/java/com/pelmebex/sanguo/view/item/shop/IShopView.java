/*
 * Declares what a shop screen offers its controller: refreshing gold, storage space, purchase
 * limits, the item list and selected equipment details, starting equipment or storage purchases,
 * and reacting to cooldown changes.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.view.View;
import android.widget.Button;

import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IShopView extends IGameViewBase {
	public void ShopWareHouseSpaceBuy();

	/**
	 * 获取当前选中的EquipmentRaw
	 */
	EquipmentRaw getCurrentEquipmentRaw();

	/**
	 * 刷新仓库数据
	 */
	void RefreshSpace();

	void setShopViewOnclickListener(View.OnClickListener l);

	void RefreshRestrictionsPurchase(boolean isFlicker);

	void RefreshGold(int gold);

	void RefreshEquipmentRaw(ShopItem shopItem, Button selectButton);

	void RefreshShopList();

	void buyWareHouseSpace();

	void buyEquipmentRaw();
	
	void CDInfoChange();
}
