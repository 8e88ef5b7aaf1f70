/*
 * Shows the merchant appointment screen: owned merchants, a selection highlight and merchant
 * details, equipment found by appointing, selling it, the player's silver, and the appointment
 * cooldown. onFinishInflate looks up the child views, installs an AppointViewController and then
 * fills the screen through RefreshAppoint and RefreshSilver. Merchant ids index the 14-slot image
 * and highlight arrays directly. Ids 0-3 fill the horse slots and ids 10-13 the manteau slots.
 * selectId, lastType and the two max-quality fields are shared by RefreshAppoint, showMerchant,
 * ForAppoint and the summon click handlers. The cooldown is tracked by registering this view as a
 * time-tick listener in CDInfoChange; onTimeTick and onDetachedFromWindow unregister it, and
 * clearPrice reads the seconds the last tick left behind.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.DelegateMerchantRawMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.common.CdConfigRaw;
import com.pelmebex.sanguo.rawdata.common.DelegateMerchantRaw;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Implements TimeTickTask.TimeTickListener so that GameMain can push server time into onTimeTick
 * once CDInfoChange has registered it.
 */
public class AppointView extends GameViewBase<IAppointView> implements IAppointView, TimeTickTask.TimeTickListener
{
	/** 当前选中的商人id(从0开始) */
	private int selectId = -1;
	
	/** 商人图片 */
	private ImageView[] publicImgAry = new ImageView[14];
	
	/** 选择框 */
	private ImageView[] selAry = new ImageView[14];

	/**
	 * Set by RefreshEquipment. It stays null when no equipment is shown, and SellEquipment checks
	 * for that before building a sell message.
	 */
	private Equipment selectEquipment = null; //当前装备

	private LinearLayout equipmentLayout = null;// 装备展示的layout
	
	/** 委派剩余时间CD */
	private LinearLayout cdLayout;
	
	/** 委派时间*/
	private TextView cdTime;
	
	/**
	 * End of the cooldown in milliseconds, made from the CdInfo finish time in seconds multiplied
	 * by 1000.
	 */
	private long finishTime;
	
	/**
	 * Whole seconds left as of the last tick; it is zero or negative once the cooldown has ended.
	 * clearPrice reads this value.
	 */
	private long finishSecond = 0;
	
	/** CD显示状态：0未定，1倒计时中，2已结束 */
	private int keepStat = 0;
	
	/** 卖出价格 */
	private TextView SellPrice = null;
	
	/**
	 * Set to each horse id as RefreshAppoint walks the merchant list, so it ends as the last such
	 * id in list order. call_delegateMerchant may overwrite it with the id offered for summoning.
	 */
	private int maxHqualityId = 0; // 记录现有马夫最高品质。
	
	/**
	 * Set the same way for ids of 10 and above. call_delegateMerchant stores its argument plus 6
	 * here, so 6 becomes 12.
	 */
	private int maxMqualityId = 0; // 记录现有布衣最高品质。
	
	/**	上一次查看商人类型，0查看全部，1，马夫，2，布衣*/
	private int lastType= 0;
	
	private FlickerText mySilverText = null;
	
	/**
	 * Pixel size for the refine attribute lines. RefreshEquipment lowers it to 12 when
	 * Common.getTypes() is 1, and nothing raises it back.
	 */
	private int textSize = 18;
	
	public AppointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Re-reads the cooldown and registers the tick listener each time the view is attached.
		// The removal on detach is its counterpart.
		CDInfoChange();
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	/** 召唤图标1*/
	private ImageView horse_call=null;
	
	/** 召唤图标2*/
	private ImageView manteau_call=null;
	
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();

		equipmentLayout=(LinearLayout)findViewById(R.id.appoint_layout_equipment);
		equipmentLayout.setVisibility(View.GONE);
		
		//委派剩余时间CD
		cdLayout=(LinearLayout)findViewById(R.id.appoint_layout_cd);
		cdTime=(TextView)findViewById(R.id.appoint_tv_cdtime);
		SellPrice = (TextView)findViewById(R.id.appoint_tv_sellprice);
		
		mySilverText= (FlickerText)findViewById(R.id.appoint_tv_mysilver);			


		horse_call=(ImageView)findViewById(R.id.appoint_iv_hcall3);
		manteau_call=(ImageView)findViewById(R.id.appoint_iv_mcall3);
		
		// A negative value is a discount fraction that the summon dialogs apply to the 30-gold
		// price.
		zhBgParam = GameSetting.getInstance().getEdce();
	
		setController(new AppointViewController(this));
		lastType= 0;
		// lastType is reset to 0 first, so the showMerchant(-1) call inside RefreshAppoint picks
		// between both sides.
		RefreshAppoint();
		
		RefreshSilver(-999);
		
	}

	/**
	 * 更新银币
	 * @param mySilver 为-999时从玩家数据读取
	 */
	public void RefreshSilver(int mySilver)
	{
		int silver = mySilver;
		// -999 is a sentinel meaning the count is read from the player data rather than taken from
		// the caller.
		if(mySilver == -999)
		{
			PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
			silver = playerInfoData.getSilver();
		}
		
		mySilverText.setFlicker(silver+"");
	}
	/**
	 * 设置所有按钮的点击事件。主要用来设置AppointController
	 */
	public void setAppointOnclickListener(OnClickListener listener)
	{
		findViewById(R.id.appoint_btn_appoint).setOnClickListener(listener);// 委派按钮
		findViewById(R.id.appoint_btn_confirm).setOnClickListener(listener);// 确认按钮
		findViewById(R.id.appoint_btn_sell).setOnClickListener(listener);// 卖出
		findViewById(R.id.appoint_iv_delcd).setOnClickListener(listener);
	}

	/**
	 * Holds 8 view ids: the first four for horse slots and the last four for manteau slots.
	 * RefreshAppoint moves entries 4-7 to array indexes 10-13 so that indexes match merchant ids.
	 */
	int[] imgId = {R.id.appoint_iv_horseer1,R.id.appoint_iv_horseer2,R.id.appoint_iv_horseer3,R.id.appoint_iv_horseer4,
								  R.id.appoint_iv_manteau1,R.id.appoint_iv_manteau2,R.id.appoint_iv_manteau3,R.id.appoint_iv_manteau4};
	
	int[] selId = {R.id.appoint_iv_hselect1,R.id.appoint_iv_hselect2,R.id.appoint_iv_hselect3,R.id.appoint_iv_hselect4,
									 R.id.appoint_iv_mselect1,R.id.appoint_iv_mselect2,R.id.appoint_iv_mselect3,R.id.appoint_iv_mselect4};
	
	public void RefreshAppoint()
	{
		//初始化所有商人图片
		for(int i=0; i<imgId.length; i++)
		{
			int index = i;

			if(index >=4)
			{
				// For example, i = 5 becomes index 11.
				index+= 6;
			}
			
			publicImgAry[index] = (ImageView)findViewById(imgId[i]);
			publicImgAry[index].setImageResource((index >= 10)?R.drawable.appoint_manteauwho:R.drawable.appoint_horsewho);
			// Every slot starts as a placeholder with no click listener, so only merchants in the
			// list become clickable below.
			publicImgAry[index].setOnClickListener(null);
			
			selAry[index] = (ImageView)findViewById(selId[i]);
			selAry[index].setVisibility(View.GONE);
			selAry[index].setOnClickListener(null);
		}
		
		ArrayList<Integer> MerchantIdList = GameModel.getInstance().getModelDataRoot().getDelegateData().getMerchantIdList();
		if(Log.enable){
			Log.i("TIGER", "Merchant="+MerchantIdList.size());
		}
		
		//已拥有的商人显示对应图片
		maxHqualityId = 0;
		maxMqualityId = 0;
		Iterator<Integer> iter = MerchantIdList.iterator();
		while(iter.hasNext())
		{
			Integer Id = iter.next();
			int imId;
			
			// Drawable names are built from the id. Id 12 gives appoint_manteau3, and horse id 2
			// gives appoint_horsecouper3.
			if(Id >= 10)
			{
				imId = super.getResources().getIdentifier("appoint_manteau" + (Id - 9), "drawable", getContext().getPackageName());
				maxMqualityId = Id; // 更新最高品质布衣
			}
			else
			{
				imId = super.getResources().getIdentifier("appoint_horsecouper" + (Id + 1), "drawable", getContext().getPackageName());
				maxHqualityId = Id; // 更新最高品质马夫
			}
			
			// The id is used directly as the array index, so any id outside 0-13 would throw here.
			publicImgAry[Id].setImageResource(imId);
			publicImgAry[Id].setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
				      showMerchant(Id);
				}
			});
			
		}
		// Passing -1 lets showMerchant choose a merchant from lastType and the max ids just
		// computed.
		showMerchant(-1);

		// If id 2 or id 12 is owned, that side's summon icon is hidden. If one is missing,
		// call_delegateMerchant is called for that side.
		int horseFlag = 0;
		int manteauFlag  = 0;
		iter = MerchantIdList.iterator();
		while(iter.hasNext())
		{
			Integer Merchantid = iter.next();
			if(Log.enable) Log.e("appont", "MerchantIdList:"+Merchantid);			
			if(Merchantid==2)
			{
				horseFlag = 2;
				horse_call.setVisibility(View.GONE);
			}
			if(Merchantid==12)
			{
				manteauFlag = 12;
				manteau_call.setVisibility(View.GONE);
			}
		}
		
		if(horseFlag == 0){
			if(Log.enable) Log.e("appont", "horseFlag:"+horseFlag);
			// The manteau side is requested as 6, which call_delegateMerchant turns into 12 by
			// adding 6.
			call_delegateMerchant(2);//马夫id 2 布衣id 6
		}
		if(manteauFlag == 0){
			if(Log.enable) Log.e("appont", "manteauFlag:"+manteauFlag);
			call_delegateMerchant(6);		
		}
		
	}

	
	/**
	 * Acts only when the VIP level is 2 or higher; otherwise neither icon is touched. Ids up to 3
	 * set up the horse icon, and larger ids set up the manteau icon.
	 */
	public void call_delegateMerchant(int MerchantId){
		 //召唤一个品质最大，派给自动最好的马夫或者布衣，但是需要金币30
		 if(Log.enable) Log.e("call_delegateMerchant", "call_delegateMerchant " + MerchantId );			                

		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		if(playerInfoData.getVipLevel() >= 2){
			if(MerchantId <= 3){
					horse_call.setVisibility(View.VISIBLE);
					maxHqualityId = MerchantId;
					horse_call.setOnClickListener(new OnClickListener(){
							
							@Override
							public void onClick(View v)
							{
								
								MsgDialog dialog = MsgDialog.getInstance();
								
	                                 // Type 0 requests a horse summon and type 1 a manteau summon.
	                                 // lastType records the side so that a later showMerchant(-1)
	                                 // prefers it. In this listener MerchantId is at most 3, so
	                                 // type is always 0.
	                                 int type = 0;       
	                                  if(MerchantId <= 3){
	                                  	type= 0;
	                                  	lastType = 1;
	                                  }
	                                  else{
	                                  	type = 1;
	                                  	lastType = 2;	
	                                  }
	                                  
	                                 // The preference "501" defaults to true. When it is false,
	                                 // the request is sent without a confirmation dialog.
	                                 boolean needWarning = PreferenceManager.getInstance().getBoolean("501", true);
	                                if(!needWarning){
							 		GameMain.getInstance().sendMsgToServerCheckWaiting(
				   							ProtocolDefine.makeProtocolMsg(513,type),
											10515);								                                  
	                                }
	                                else{
									String dialogString="您确定花费<font color=\"#FFFF00\">30金币</font>召唤出此商人吗？";
									int zhPrice=30;
							 		if(zhBgParam<0){
												// The factor goes through the US-locale "0.00"
												// format before parsing. With zhBgParam = -0.25,
												// "0.75" times 30 gives 22.5, and the ceiling makes
												// it 23.
												zhPrice=(int)Math.ceil(zhPrice*Float.parseFloat(df.format(1+zhBgParam)));
												dialogString=String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？", 
												zhPrice,Common.getPercent(Math.abs(zhBgParam)));
									}		
			     						// The same protocol message and 10515 are handed to the
			     						// dialog instead of being sent directly.
			     						dialog.OpenConfirm(dialogString,
			                                    ProtocolDefine.makeProtocolMsg(513,type),
			                                    10515);		
			     					}
							}
						});

			}
			else{
				manteau_call.setVisibility(View.VISIBLE);
				maxMqualityId = MerchantId + 6;
				manteau_call.setOnClickListener(new OnClickListener(){

							@Override
							public void onClick(View v)
							{
								MsgDialog dialog = MsgDialog.getInstance();
								
	                                            int type = 0;       
	                                            if(MerchantId <= 3){
	                                            	type= 0;
	                                            	lastType = 1;
	                                            }
	                                            else{
	                                            	type = 1;
	                                            	lastType = 2;	
	                                            }
	                                             
	                                            boolean needWarning = PreferenceManager.getInstance().getBoolean("501", true);
	                                            if(!needWarning){
									GameMain.getInstance().sendMsgToServerCheckWaiting(
										ProtocolDefine.makeProtocolMsg(513,type),
										10515);									                                             		                                            	
	                                            }
	                                            else{
										String dialogString="您确定花费<font color=\"#FFFF00\">30金币</font>召唤出此商人吗？";
									int zhPrice=30;
							 		if(zhBgParam<0){
											zhPrice=(int)Math.ceil(zhPrice*Float.parseFloat(df.format(1+zhBgParam)));
											dialogString=String.format("您确定花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>召唤出此商人吗？", 
											zhPrice,Common.getPercent(Math.abs(zhBgParam)));
									}							                                            	
									dialog.OpenConfirm(dialogString,
			     										   ProtocolDefine.makeProtocolMsg(513,type),
															10515);		
	                                            }
							}
						});
	
			}
		}
	}
	
	/**
	 * 刷新显示当前装备信息
	 */
	public void RefreshEquipment(int id)
	{
		if(Common.getTypes()==1)
		{
			textSize=12;
		}
		
		// A negative id clears the selection and hides the panel.
		if(id < 0)
		{
			selectEquipment = null;
			equipmentLayout.setVisibility(View.GONE);
		}
		else
		{
			
			equipmentLayout.setVisibility(View.VISIBLE);
			selectEquipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(id);
			
			// When the id is not found, the method returns with the panel already visible, still
			// holding whatever the previous call filled in.
			if(selectEquipment == null)
			{
				if(Log.enable) Log.i("AppointView", "equipment == null!!! id = "+id);
				return;
			}
			
			EquipmentRaw equipmentRaw = selectEquipment.getEquipmentRaw();
			
			Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(equipmentRaw.getId());
			((ImageView)findViewById(R.id.appoint_iv_photo)).setImageBitmap(bPhoto);
			
			TextView eqName = (TextView)findViewById(R.id.appoint_tv_name);
			eqName.setText(equipmentRaw.getName());
			eqName.setTextColor(equipmentRaw.getEquipmentColor());
			((TextView)findViewById(R.id.appoint_tv_wearvleven)).setText(""+equipmentRaw.getRequireLevel());

			TextView chiefName = (TextView)findViewById(R.id.appoint_tv_chiefname);
			
			// The label depends on the selected merchant's side, with ids 10 and above getting
			// defense.
			if(selectId >= 10)
			{
				chiefName.setText("战法防御+");
			}
			else
			{
				chiefName.setText("战法攻击+");
			}
			LinearLayout otherAttrLayout = (LinearLayout)findViewById(R.id.appotion_llEquipment_info);
			// Old attribute lines are removed first so that repeated calls don't pile them up.
			otherAttrLayout.removeAllViews(); //清空附加属性
			
			// One LayoutParams object is shared by every attribute line; each pass of the loop
			// sets the same margins again.
			LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			SellPrice.setText(""+equipmentRaw.getSellPrice());
			
			
			if(selectEquipment.hasRefineAtt())
			{
				for(int i=0;i<selectEquipment.getAllRefineAtts().length;i++)
				{
					TextView otherAttTV = new TextView(getContext());
					otherAttTV.setTextColor(Common.str2Color("dedede"));
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					// Attribute types up to 6 show a flat value. Higher types are stored times
					// 100, so 1250 is shown as 12.50%.
					if(selectEquipment.getAllRefineAtts()[i][0]<=6)
					{
						otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[selectEquipment.getAllRefineAtts()[i][0]]+"+"+selectEquipment.getAllRefineAtts()[i][1]);
					}
					/********************带百分是要显示100倍后的数值********************/
					else
					{
						BigDecimal attrNewValue1 = new BigDecimal(selectEquipment.getAllRefineAtts()[i][1]/100.0).setScale(2,BigDecimal.ROUND_HALF_UP);
						otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[selectEquipment.getAllRefineAtts()[i][0]]+"+"+attrNewValue1+"%");
					}
					/********************带百分是要显示100倍后的数值********************/
					
					if(ClientConfig.isOver800x480()){
						pic_llp.setMargins(0, 0, 0, 1);
					}else{
						pic_llp.setMargins(0, 1, 0, 0);
					}
					
					otherAttTV.setLayoutParams(pic_llp);
					otherAttrLayout.addView(otherAttTV);
				}
				
				
			}
			((TextView)findViewById(R.id.appoint_tv_chief)).setText(""+(int)equipmentRaw.getInitialAttributeValue());//装备属性由配置决定
		} 
	
		
	}
	
	/** 卖出 */
	public void SellEquipment()
	{
		// This is null when nothing is selected or when RefreshEquipment got a negative or unknown
		// id.
		if(selectEquipment == null)
		{
			MsgDialog.getInstance().OpenMessage("没东西可卖……");
		}
		//等级大于1级或品质较高的装备弹出确认框，其余直接出售
		else if(selectEquipment.getLevel() > 1 || selectEquipment.getEquipmentRaw().getColor() > 2)
		{
			String confirmText = "确认要卖出<font color=\"#%1$s\">%2$s</font>？";
			/********************超过1级,提示降级，获得银币********************/
			if(selectEquipment.getLevel()>1){
				// %1$s, the color, is used several times, and %3$s is the sell price.
				confirmText = "确认要将<font color=\"#%1$s\">%2$s</font>降到1级并卖出么？" +
						"该装备<font color=\"#FF0000\">降到1级</font>并可获得" +
						"<font color=\"#%1$s\">%3$s</font><font color=\"#%1$s\">银币</font>，卖出装备后无法找回！";
			}		
			String eqColor = Integer.toHexString(selectEquipment.getEquipmentRaw().getEquipmentColor()) ;//去掉前两位透明度
			// For an opaque color the hex string has 8 digits. 0xFF00FF00 gives "ff00ff00", and
			// dropping two characters leaves "00ff00".
			eqColor=eqColor.substring(2);
			confirmText = String.format(confirmText,eqColor,selectEquipment.getName(),selectEquipment.getEquipmentRaw().getSellPrice());
			/********************超过1级,提示降级，获得银币********************/
			
			MsgDialog dialog = MsgDialog.getInstance();
			dialog.OpenConfirm(confirmText,ProtocolDefine.makeProtocolMsg(503,selectEquipment.getId()),10503);
		}
		else
		{
			GameMain.getInstance().sendMsgToServerCheckWaiting(
				   		   ProtocolDefine.makeProtocolMsg(503,selectEquipment.getId()),
					 	   10503);
		}
	}
	
	/** 委派 */
	public void ForAppoint()
	{
		// selectId starts at -1, so appointing is refused until a merchant is shown or selected.
		if(selectId < 0)
		{
			// 请选择商人
			MsgDialog.getInstance().OpenMessage("请先选择您要委派的商人！");
		}
		else
		{
			// Records the side of the appointed merchant so a later showMerchant(-1) chooses from
			// that side.
			lastType= selectId>=10?2:1;
			GameMain.getInstance().sendMsgToServerCheckWaiting(
				ProtocolDefine.makeProtocolMsg(508,selectId),
				10510);								                                  
		}
	}
	/**
	 * Locale.US makes the formatted text use '.', so Float.parseFloat in the summon handlers can
	 * read it whatever the device locale is.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	float zhBgParam;
	/** 设置当前所选择的商人id */
	public void showMerchant(int Id)
	{
		if(Id < 0)
		{
			// 未指定时按上一次查看的类型选择最高品质商人
			if(lastType== 0){
			// Compares the drawable rank of each side: manteau id minus 9 against horse id plus 1.
			// With maxM = 12 and maxH = 1, 3 > 2, so 12 is chosen. With both at 0, horse id 0 is
			// chosen.
			if(maxMqualityId - 9 > maxHqualityId+1) // 比较马夫和布衣的品质
			{
				Id = maxMqualityId; // 以最高品质布衣显示
			}
			else
			{
				Id = maxHqualityId; // 以最高品质马夫显示
			}
			}else if(lastType== 2){
				Id= maxMqualityId;
			}else{
				Id= maxHqualityId;
			}
		}
		
		// Hides the previous highlight before moving it.
		if(selectId>=0)
		{
			if(selAry[selectId] != null)
			{
				selAry[selectId].setVisibility(View.GONE);
			}
		}
		
		// Slots 4-9 are never filled, so they are null. An id outside 0-13 would still throw.
		if(selAry[Id]!=null)
		{
			selAry[Id].setVisibility(View.VISIBLE);
		}
		
		selectId = Id;
		
		TextView MerchantName = (TextView)findViewById(R.id.appoint_tv_merchantname);
		TextView Description = (TextView)findViewById(R.id.appoint_tv_description);
		TextView MerchantCost = (TextView)findViewById(R.id.appoint_tv_merchantcost);
		
		// Name, description and cost come from the raw merchant table for the new selection.
		DelegateMerchantRaw MerchantRaw = DelegateMerchantRawMgr.getInstance().getData(selectId);
			
		MerchantName.setText(MerchantRaw.getName());
		Description.setText(MerchantRaw.getDescription());
		MerchantCost.setText((""+MerchantRaw.getCost()));
		
	}
	
	/**更新委派CD*/
	public void CDInfoChange()
	{
		CdInfo cdinfo = null;
		// The cooldown is read from CdInfo type 4, index 0.
		cdinfo = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo((byte)4, 0);
		finishTime = cdinfo.getFinishTime()*1000L;
		
		// Resetting the state makes the next tick show or hide the cooldown layout again.
		keepStat = 0;
		GameMain.getInstance().addTimeTickListener(this);
		
		if(cdTime!=null)
		{
			// A locked cooldown is drawn in red, and an unlocked one in the other color.
			cdTime.setTextColor(Common.str2Color(cdinfo.isLocked()?"fd2222":"58ced5"));
		}
	}
	
	@Override
	public void onTimeTick(long currentServerTime)
	{
		// Server time arrives in seconds and is scaled to milliseconds to match finishTime.
		long dTime = finishTime - (currentServerTime*1000);
		finishSecond = dTime / 1000;
		if(dTime > 0)
		{
			// keepStat makes each visibility change happen only once per state: visible when
			// counting, invisible on expiry, when the listener also unregisters itself.
			if(keepStat!=1)
			{
				cdLayout.setVisibility(View.VISIBLE);
			}
			cdTime.setText(Common.ReciprocalTime(dTime));
			keepStat = 1;
		}
		else
		{
			
			if(keepStat != 2)
			{
				cdLayout.setVisibility(View.INVISIBLE);
				GameMain.getInstance().removeTimeTickListener(this);	
			}
			keepStat = 2; 
		}
	}
	
	/**获取清除CD要支付的金币	 */
	@Override
	public int clearPrice()
	{
		int PerGold = CdConfigRaw.getCdConfigData((byte)4).getClearCdTimePerGold();
		// Ceiling division of the remaining seconds by the seconds per gold. With 125 s and 60,
		// (124 / 60) + 1 = 3; with 120 s, 119 / 60 + 1 = 2. It is 0 once the cooldown has ended.
		return finishSecond>0?(int)(((finishSecond-1)/PerGold)+1):0;
	}
}
