package com.pelmebex.sanguo.model.shop;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.common.ShopItemRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopData {
	/** Bought counts, one per ware of common/shop.json in its order. */
	@SerializedName("nl")
	private byte[] numList = new byte[0];

	private transient ArrayList<ShopItem> shopItemList;

	private ArrayList<ShopItem> getShopItemList() {
		if (shopItemList == null) {
			shopItemList = new ArrayList<ShopItem>();
			AssetsFileLoader loader = AssetsFileLoader.getInstance();
			for (ShopItemRaw raw : loader.getGson().fromJson(loader.loadFileToString("common/shop.json"), ShopItemRaw[].class)) {
				shopItemList.add(new ShopItem(raw));
			}
			RefreshShopItemList();
		}
		return shopItemList;
	}

	/**
	 * The wares on sale at that player level; the same ShopItem objects on every call.
	 */
	public List<ShopItem> getVisibleShopItemList(short level) {
		List<ShopItem> list = new ArrayList<ShopItem>();
		for (ShopItem item : getShopItemList()) {
			if (item.getRawData().getLevel() <= level) {
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Copies the bought counts into the wares.
	 */
	public void RefreshShopItemList() {
		for (int i = 0; i < getShopItemList().size(); i++) {
			shopItemList.get(i).setCurNum(i < numList.length ? numList[i] : 0);
		}
	}
}
