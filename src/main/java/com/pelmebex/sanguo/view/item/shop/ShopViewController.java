/*
 * Connects the shop view to game data and input. On attach it binds BindProcessor to data and
 * messages and sends a request to the server, and on detach it unbinds everything. The first
 * attach records an entry flag in preferences and installs one click listener that routes the
 * space-buy and item-buy buttons to the view's purchase methods. BindProcessor turns data changes
 * into view refreshes for gold, cooldowns, shop purchase counts and storage capacity.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.content.SharedPreferences;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class ShopViewController
		extends GameViewControllerBase<IShopView> {
	
	public ShopViewController(IShopView viewInterface) {
		super(viewInterface);
	}

	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Request 509 is sent on every attach, not only the first.
		GameMain
				.getInstance()
				.sendMsgToServerCheckWaiting(
						ProtocolDefine
								.makeProtocolMsg(509),
						10511);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		writeEnterInfo();
		this.getViewInterface().setShopViewOnclickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						if (v.getId() == R.id.shop_btn_spacebuy) {
							if (Log.enable)
								Log.i("TIGER", "购买仓库位！");
							getViewInterface().buyWareHouseSpace();
						}else if (v.getId() == R.id.shop_btn_buy) {
							if (Log.enable)
								Log.i("TIGER", "购买商品！");
							getViewInterface().buyEquipmentRaw();
						} 
					}
				});
	}

	public void writeEnterInfo() {
		GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel().shortValue();
		SharedPreferences sp = PreferenceManager.getInstance();
		String key = "";
		int id = GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getPlayerId();
		// The key combines the connected server id and the player id, and 1 is written only when
		// the key is absent, so later entries leave it unchanged.
		key = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_buy_button_"
				+ id;
		if (!sp.contains(key)) {
			SharedPreferences.Editor e = sp.edit();
			e.putInt(key, 1);
			e.commit();
		}
	}

	private class BindProcessor
			implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("pi.gl")
		public void updateGold(int oldValue, int newValue, Object[] locateKeys) {
			ShopViewController.this.getViewInterface().RefreshGold(newValue);
		}

		@BindToData("cd.cl._E")
		public void update_cd_cdList_E(CdInfo oldValue, CdInfo newValue,
				Object[] locateKeys) {
			if (Log.enable)
				Log.e(ShopViewController.class.getSimpleName(),
						"update_cd_cdList_E ");
			// Only cooldown entries of type 7, the type ShopView reads, trigger a countdown
			// reload.
			if (newValue.getType() == 7) {
				ShopViewController.this.getViewInterface().CDInfoChange();
			}
		}

		/**
		 * 更新商店可购买数量列表
		 */
		@BindToData("sh.nl")
		public void update_shop_numList(byte[] oldValue, byte[] newValue, Object[] locateKeys){
			if(Log.enable){
				Log.e("shop", "update_shop_numList. length : " + newValue.length);
			}
			// Flicker is requested here but happens only when isBuyState is set; with an item
			// selected, that call clears the flag before RefreshSpace runs.
			ShopViewController.this.getViewInterface().RefreshRestrictionsPurchase(true);
			ShopViewController.this.getViewInterface().RefreshSpace();
		}
		
		/**
		 * 仓库容量
		 */
		@BindToData("eq.stc")
		public void updateStoreCapacity(byte oldValue, byte newValue
				, Object[] locateKeys) {
			if(Log.enable){
				Log.e("shop", "updateStoreCapacity");
			}
			// A capacity change refreshes only the space panel.
			ShopViewController.this.getViewInterface().RefreshSpace();
		}
	}
}
