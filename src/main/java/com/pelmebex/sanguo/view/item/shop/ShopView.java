/*
 * Shows the shop screen: a two-column grid of item buttons, a detail panel for the selected
 * equipment, gold, storage capacity, per-item purchase limits and a cooldown countdown. Inflation
 * looks up the child views, installs a ShopViewController and fills every panel. Clicking an item
 * button goes through RefreshEquipmentRaw, which stores the selection and refreshes the limits.
 * isBuyState is set when the player starts a purchase and is cleared by the next RefreshSpace or,
 * once an item is selected, by RefreshRestrictionsPurchase, so only refreshes that follow the
 * player's own buy flicker. CDInfoChange loads the cooldown end and registers for server time
 * ticks, and onTimeTick hides the countdown and unregisters once it expires.
 */
package com.pelmebex.sanguo.view.item.shop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.ShopItem;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShopView
		extends
		GameViewBase<IShopView>
		implements
		IShopView, TimeTickTask.TimeTickListener {
	
	/**
	 * 当前选中的商品
	 */
	private ShopItem selectShopItem = null;

	private int buyPrice = 0;

	private EquipmentRaw currentEquipment = null;

	/**
	 * Countdown display state: 0 after CDInfoChange, 1 while time remains, 2 once expired, so
	 * visibility changes and listener removal happen only when the state changes.
	 */
	private int keepStat = 0;

	private boolean isBuyState = false;

	private LinearLayout cdLayout;
	private TextView cdTime;
	/**
	 * Cooldown end in milliseconds, from CdInfo's finish time multiplied by 1000.
	 */
	private long finishTime;

	private LinearLayout equipmentShow;

	public ShopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts the countdown, because detaching unregisters the tick listener.
		CDInfoChange();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		this.setController(new ShopViewController(this));
		// Views must be looked up before the refresh calls below, which use wareLayout,
		// buttonList, equipmentShow and btnBuy; the detail panel starts hidden and becomes visible
		// only once an item is selected.
		cdLayout = (LinearLayout) findViewById(R.id.shop_layout_cd);
		cdTime = (TextView) findViewById(R.id.shop_tv_cdtime);
		equipmentShow = (LinearLayout)this.findViewById(R.id.shop_layout_equipment);
		wareLayout = (LinearLayout) this.findViewById(R.id.shop_layout_list);
		GoldText =(FlickerText)this.findViewById(R.id.shop_tv_mygold);
		equipmentShow.setVisibility(INVISIBLE);
		buttonList = new ArrayList<Button>();
		btnBuy = (Button)this.findViewById(R.id.shop_btn_buy);
		RefreshShopList();
		RefreshSpace();
		RefreshGold(-999);
	}

	private LinearLayout wareLayout = null;

	private List<Button> buttonList = null;

	private FlickerText GoldText = null;

	/**
	 * Any value other than -999 is shown exactly as passed, as with the bound gold update.
	 */
	public void RefreshGold(int gold) {
		// -999 表示从玩家数据读取当前金币
		if(gold!=-999){
		}else{
			gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
		}
		GoldText.setFlicker(""+gold);
	}

	@Override
	public void setShopViewOnclickListener(
			View.OnClickListener l) {
		// Both purchase buttons share the controller's listener, which dispatches on view id.
		this.findViewById(R.id.shop_btn_spacebuy).setOnClickListener(l);
		btnBuy.setOnClickListener(l);
	}

	private Button btnBuy = null;

	public void ShopWareHouseSpaceBuy() {
	}

	/**
	 * 获取当前选中的EquipmentRaw
	 */
	public EquipmentRaw getCurrentEquipmentRaw() {
		return currentEquipment;
	}

	/**
	 * 刷新仓库界面
	 */
	public void RefreshSpace() {
		FlickerText shopSpaceMax = (FlickerText)this.findViewById(R.id.shop_tv_spacemax);
		FlickerText spacePrice = (FlickerText)this.findViewById(R.id.shop_tv_spaceprice);
		// Capacity and space price flicker only when isBuyState is set, and the flag is then
		// cleared so later refreshes do not flicker.
		shopSpaceMax.setFlicker(""+GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreCapacity(),isBuyState);
		spacePrice.setFlicker("" + Common.getBuySpacePrice(),isBuyState);
		isBuyState = false;
	}

	public void RefreshRestrictionsPurchase(boolean isFlicker) {
		// Nothing happens until an item is selected; RefreshShopItemList is called on the shop
		// data before the item's current count is read.
		if (selectShopItem != null) {
			GameModel.getInstance().getModelDataRoot().getShopData()
					.RefreshShopItemList();
			// 只有自己购买后才闪烁
			if (isFlicker && !isBuyState) {
				isFlicker = false;
			}
			isBuyState=false;
			FlickerText LimitBuy = (FlickerText)this.findViewById(R.id.shop_tv_limitbuy);
			FlickerText LimitMax = (FlickerText)this.findViewById(R.id.shop_tv_limitmax);
			LimitBuy.setFlicker(""
					+ selectShopItem.getCurNum(), isFlicker);
			LimitMax.setFlicker(""
						+ selectShopItem.getRawData().getNumberLimit(), isFlicker);
			FlickerText shopSpace = (FlickerText)this.findViewById(R.id.shop_tv_space);
			shopSpace.setFlicker(""+GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum(), isFlicker);
		}

	}

	public void RefreshShopList() {
		// Rebuilds the grid from scratch; if the visible list is empty it returns after clearing,
		// leaving the previous selection untouched.
		wareLayout.removeAllViews();
		buttonList.clear();

		// 获取商店物品列表
		List<ShopItem> list = GameModel.getInstance().getModelDataRoot()
				.getShopData().getVisibleShopItemList(
						GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getLevel().shortValue());

		if (list.size() < 1) {
			return;
		} else {
			if (selectShopItem == null) {
				selectShopItem = list.get(0);
			}
		}
		if (Log.enable) {
			Log.i("TIGER", "==" + list.size());
		}
		// Sizes for screens above 800x480; attr holds layout width, height, horizontal gap and top
		// margin, with smaller values for smaller screens.
		int Width = 163;
		int Height = 60;
		int attr[] = {143,60,18,5};
		if(!ClientConfig.isOver800x480()){
			attr[0]=86;
			attr[1]=40;
			attr[2]=12;
			attr[3]=3;
			Height = 40;
			Width = 98;
		}
		LinearLayout EquipmentLayout = null;
		int childCount = 0;
		for (final ShopItem shopitem : list) {
			final Button button = new Button(getContext());
			button.setWidth(Width);
			button.setHeight(Height);
			button.setTextSize(12);
			button.setPadding(0, 1, 0, 0);
			button.setText(shopitem.getRawData().getEquipmentRaw().getName());
			button.setTextColor(shopitem.getRawData().getEquipmentRaw().getEquipmentColor());
			button
					.setBackgroundResource(R.drawable.btn_1);
			// Buttons go two per row: childCount is read before the button is added, so for items
			// 1, 2 and 3 it is 0, 1 and then 2, which starts a new row for item 3 and resets the
			// count to 0.
			if (EquipmentLayout == null) {
				// 如果为空或者两个按钮，添加一个布局
				EquipmentLayout = new LinearLayout(getContext());
				childCount = 0;
			} else {
				childCount = EquipmentLayout.getChildCount();
				if (childCount >= 2) {// 两个按钮
					EquipmentLayout = new LinearLayout(getContext());
					childCount = 0;
				}
			}
			buttonList.add(button);
			EquipmentLayout.addView(button);
			// Only the button whose item equals the stored selection gets the pressed look and
			// fills the detail panel.
			if (selectShopItem.equals(shopitem))
				this.RefreshEquipmentRaw(shopitem, button);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(attr[0],attr[1]);
			// Each row is added to the grid once, together with its first button; the first button
			// gets a right gap and the second a left gap.
			if (childCount == 0) {
				wareLayout.addView(EquipmentLayout);
				layoutParams.setMargins(0, attr[3], attr[2], 0);
			} else {
				layoutParams.setMargins(attr[2], attr[3], 0, 0);
			}
			button.setLayoutParams(layoutParams);

			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShopView.this.RefreshEquipmentRaw(shopitem,(Button) v);
				}
			});
		}
	}

	public void RefreshEquipmentRaw(ShopItem shopItem,Button selectButton) {
		int Width = 163;
		int Height = 60;
		if(!ClientConfig.isOver800x480()){
			Height = 40;
			Width = 98;
		}
		// Every button is reset to the normal background before the clicked one is marked pressed.
		for(Button button : buttonList){
			button.setHeight(Height);
			button.setWidth(Width);
			button.setBackgroundResource(R.drawable.btn_1);
		}
		selectButton.setHeight(Height);
		selectButton.setWidth(Width);
		selectButton.setBackgroundResource(R.drawable.btn_1_down);
		selectShopItem = shopItem;
		EquipmentRaw equipmentRaw = shopItem.getRawData()
				.getEquipmentRaw();
		equipmentShow.setVisibility(VISIBLE);
		currentEquipment = equipmentRaw;
		Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(
				equipmentRaw.getId());
		ImageView photo = (ImageView)this.findViewById(R.id.shop_iv_photo);
		photo.setImageBitmap(bPhoto);
		TextView eqName = (TextView)this.findViewById(R.id.shop_tv_name);
		eqName.setText(equipmentRaw.getName());
		eqName.setTextColor(equipmentRaw.getEquipmentColor());
		TextView wearleven = (TextView)this.findViewById(R.id.shop_tv_wearvleven);
		wearleven.setText("" + equipmentRaw.getRequireLevel());
		TextView chief = (TextView)this.findViewById(R.id.shop_tv_chief);
		chief.setText(""+(int)equipmentRaw.getInitialAttributeValue());
		buyPrice = equipmentRaw.getBuyPrice();
		float bgparam = GameSetting.getInstance().getEsbce();
		TextView minor = (TextView)this.findViewById(R.id.shop_tv_minor);
		String buyPriceStr = String.format("%s金币", buyPrice);
		// A negative bgparam shows a reduced price: df formats 1+bgparam to two decimals before
		// multiplying, and the result is rounded up, so a price of 200 with -0.25 uses 0.75 and
		// shows 150, next to abs(bgparam) formatted by Common.getPercent.
		if(bgparam < 0){
			buyPriceStr = String.format("<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>", (int)Math.ceil(buyPrice * Float.parseFloat(df.format((1+bgparam)))),Common.getPercent(Math.abs(bgparam)));
		}
		minor.setText(Html.fromHtml(buyPriceStr));
		
		// Quality 3 and above shows an unknown secondary attribute; lower quality shows none.
		if (currentEquipment.getColor() >= 3)
			((TextView) this.findViewById(R.id.fushu)).setText("副属："
					+ "？");
		else
			((TextView) this.findViewById(R.id.fushu)).setText("副属："
					+ "无");
		// The buy button gets its enabled look first, then is greyed out for quality 4 and above
		// when the VIP level is below 5, the same rule that buyEquipmentRaw enforces.
		btnBuy.setBackgroundResource(R.drawable.btn_3);
		btnBuy.setTextColor(getResources().getColor(R.drawable.bt3_font_style));
		if (currentEquipment.getColor() >= 4) {
			byte myvipLevel = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getVipLevel();
			if (myvipLevel < 5) {
				btnBuy.setBackgroundResource(R.drawable.btn_3_disable);
				btnBuy.setTextColor(Color.GRAY);
			}
		}
		// Refreshes the limit and storage counts without flicker; this also clears isBuyState.
		RefreshRestrictionsPurchase(false);
	}

	/**
	 * 购买仓库位置
	 */
	public void buyWareHouseSpace() {
		// Capacity is capped at 50; at the cap only a toast appears and no dialog opens.
		if (GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getStoreCapacity() >= 50) {
			ToastMgr.getInstance().showToast(String.format("仓库位最多只能%1$d个",
					50));
			return;
		}
		 final MsgDialog dialog = MsgDialog.getInstance();
		 dialog
				.setMessage(String.format("确认要花费%d金币购买1个仓库位置？",
						Common.getBuySpacePrice()));
		 dialog.setConfirm("").setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServerCheckWaiting(
								ProtocolDefine.makeProtocolMsg(505),10505);
						// The flag is set only after the player confirms, so the next RefreshSpace
						// flickers.
						isBuyState = true;
						dialog.close();
					}
				});
		 dialog.showAuto();
	}

	public void buyEquipmentRaw() {
		// 购买装备
		if (currentEquipment == null) {
			MsgDialog.getInstance().OpenMessage("请选择您要购买的装备！");
			return;
		}
		// 品质4及以上的装备需要VIP5以上
		if (currentEquipment.getColor() >= 4) {
			byte myvipLevel = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getVipLevel();
			if (myvipLevel < 5) {
				ToastMgr.getInstance().showToast(
						String.format("VIP%d以上才能购买，充值金币可提升VIP等级", 5));
				return;
			}
		}
		// Set before sending, so that the next RefreshRestrictionsPurchase(true), such as the one
		// from the controller's number-list binding, flickers.
		isBuyState = true;
		GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(
						510,
						currentEquipment.getId()),10512);
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// finishTime is in milliseconds and currentServerTime is scaled up from seconds, so dTime
		// is the remaining milliseconds.
		long dTime = this.finishTime - (currentServerTime * 1000);
		if (dTime > 0) {
			if(keepStat!=1)
				cdLayout.setVisibility(View.VISIBLE);
			cdTime.setText(Common.ReciprocalTime(dTime));
			keepStat = 1;
		} else {
			// On the first tick after expiry the countdown is hidden and the listener removed;
			// keepStat 2 stops this from repeating.
			if(keepStat!=2){
				cdLayout.setVisibility(View.INVISIBLE);
				GameMain.getInstance().removeTimeTickListener(this);
			}
			keepStat = 2;
		}
	}

	/**
	 * Locale.US keeps the decimal separator a dot, so Float.parseFloat can read the formatted
	 * multiplier.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	@Override
	public void CDInfoChange() {
		// Reads the cooldown entry of type 7; a locked cooldown shows its time in red, otherwise
		// in white.
		CdInfo cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte) 7,0);
		
		finishTime = cdinfo.getFinishTime()*1000L;
		keepStat = 0;

		if(cdinfo.isLocked())
			cdTime.setTextColor(Color.RED);
		else
			cdTime.setTextColor(Color.WHITE);
		
		GameMain.getInstance().addTimeTickListener(this);
	}

}
