/*
 * Shows the player's active generals as a row of buttons and fills a detail panel for the selected
 * one: portrait, level, soldier level, base and added stats, and a side-by-side of current and
 * newly rolled added stats. The selected general's id lives in genShowId, which every server
 * request sent from here reuses. onFinishInflate must run first: it binds the widgets, loads the
 * general list, builds the buttons, shows the first general and only then creates the
 * FosterController. The set...ClickListener methods let that controller attach handlers, and the
 * do... methods send the matching protocol message, some after a confirmation dialog.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.model.general.GeneralModelData;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;
import java.util.List;

public class FosterView extends GeneralTabViewBase<IFosterView> implements IFosterView {

	LinearLayout generalArea = null;

	LinearLayout newAttrArea = null;

	ImageView genPhoto = null;
	TextView genName = null;
	FlickerText genLevel = null;
	TextView genSoldierName = null;
	TextView genSkillName = null;
	FlickerText soldierLevel = null;

	FlickerText genLeadership = null;
	FlickerText genCourage = null;
	FlickerText genIntelligence = null;

	TextView genLeadership1 = null;
	TextView genCourage1 = null;
	TextView genIntelligence1 = null;
	TextView genLeadership2 = null;
	TextView genCourage2 = null;
	TextView genIntelligence2 = null;

	TextView fosterJunGongCost = null;

	RadioGroup changeRadioGroup = null;

	Button btnReplaceProperty = null;
	Button btnChangeProperty = null;

	Button btnKeepProperty = null;

	Button btnRecoverProperty = null;

	Button btnReborn = null;
	private int oldAttrValueSum = 0;// 旧属性值之和
	private int newAttrValueSum = 0;// 新属性值之和

	private Button btnInherit = null;// 传功按钮

	private AnimationDrawable animationDrawable = null;

	/**
	 * Six labels: the current added leadership, courage and intelligence, then the new rolled
	 * values in the same order, so index i lines up with getAddAttribute()[i].
	 */
	List<TextView> genAttrs = new ArrayList<TextView>();
	/**
	 * Added-attribute array of the general last passed to showResult; doRecoveryProperty falls
	 * back to it when no best record exists.
	 */
	private short[] attrs = { 0, 0, 0 };

	GeneralModelData genModelData = null;
	GeneralHeadImageMgr headImage = null;

	List<General> genlist = new ArrayList<General>();
	/**
	 * Raw id of the selected general; stays -1 until showGeneralList picks the first general in
	 * the list.
	 */
	int genShowId = -1;

	int mainBuildLevel = 0;
	int mainBuildId = 0;

	public FosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		generalArea = (LinearLayout) findViewById(R.id.foster_llGeneralArea);

		changeRadioGroup = (RadioGroup) findViewById(R.id.foster_rbRadioGroup);

		((RadioButton) changeRadioGroup.getChildAt(0)).setChecked(true);
		// Each radio button's id is set to its index, so a click handler can pass v.getId()
		// straight to setRadioButtonChecked, and doChangeProperty can read the checked index as
		// the change type.
		for (int i = 0; i < changeRadioGroup.getChildCount(); i++) {
			RadioButton radioButton = (RadioButton) changeRadioGroup.getChildAt(i);
			radioButton.setId(i);
			radioButton.setPadding(50, 0, 10, 0);
			radioButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setRadioButtonChecked(v.getId());
				}
			});
		}

		genPhoto = (ImageView) findViewById(R.id.foster_ivGeneralPhoto);
		genName = (TextView) findViewById(R.id.foster_tvGeneralName);
		genLevel = (FlickerText) findViewById(R.id.foster_tvGeneralLevel);
		genSoldierName = (TextView) findViewById(R.id.foster_tvSoldierName);
		genSkillName = (TextView) findViewById(R.id.foster_tvSkillName);
		soldierLevel = (FlickerText) findViewById(R.id.foster_tvSoldierLevel);
		genLeadership = (FlickerText) findViewById(R.id.foster_tvGeneralLeadership);
		genCourage = (FlickerText) findViewById(R.id.foster_tvGeneralCourage);
		genIntelligence = (FlickerText) findViewById(R.id.foster_tvGeneralIntelligence);
		genLeadership1 = (TextView) findViewById(R.id.foster_tvGeneralLeadership1);
		genCourage1 = (TextView) findViewById(R.id.foster_tvGeneralCourage1);
		genIntelligence1 = (TextView) findViewById(R.id.foster_tvGeneralIntelligence1);
		genLeadership2 = (TextView) findViewById(R.id.foster_tvGeneralLeadership2);
		genCourage2 = (TextView) findViewById(R.id.foster_tvGeneralCourage2);
		genIntelligence2 = (TextView) findViewById(R.id.foster_tvGeneralIntelligence2);
		fosterJunGongCost = (TextView) findViewById(R.id.foster_tvJunGongCost);

		btnReplaceProperty = (Button) findViewById(R.id.foster_btnReplaceProperty);
		btnKeepProperty = (Button) findViewById(R.id.foster_btnKeepProperty);
		btnRecoverProperty = (Button) findViewById(R.id.foster_btnRecoverProperty);
		btnChangeProperty = (Button) findViewById(R.id.foster_btnChangeProperty);
		newAttrArea = (LinearLayout) findViewById(R.id.foster_llNewAttrArea);

		genAttrs.add((TextView) findViewById(R.id.foster_tvGeneralLeadership_old));
		genAttrs.add((TextView) findViewById(R.id.foster_tvGeneralCourage_old));
		genAttrs.add((TextView) findViewById(R.id.foster_tvGeneralIntelligence_old));

		genAttrs.add((TextView) findViewById(R.id.foster_tvGeneralLeadership_new));
		genAttrs.add((TextView) findViewById(R.id.foster_tvGeneralCourage_new));
		genAttrs.add((TextView) findViewById(R.id.foster_tvGeneralIntelligence_new));

		genModelData = GameModel.getInstance().getModelDataRoot().getGeneralModelData();
		headImage = GeneralHeadImageMgr.getInstance();

		setNewData(-1);

		btnReborn = (Button) findViewById(R.id.foster_btnReBorn);
		btnInherit = (Button)findViewById(R.id.foster_btnInherit);
		showGeneralList();
		setController(new FosterController(this));
	}

	/**
	 * Checks only the button at index id and clears the rest.
	 */
	private void setRadioButtonChecked(int id) {
		for (int j = 0; j < changeRadioGroup.getChildCount(); j++) {
			RadioButton radioButton = (RadioButton) changeRadioGroup.getChildAt(j);
			if (id == j) {
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}
		}
	}

	/**
	 * Only -1 and 0 reload the active general list and the level of the building with id
	 * mainBuildId; any other value leaves both untouched.
	 */
	public void setNewData(int dType) {
		if (dType == -1 || dType == 0) {
			genlist = genModelData.getActiveGeneralList();
			mainBuildLevel = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(mainBuildId);
		}
	}

	public void showGeneralList() {
		// With no generals the method returns before clearing, so any buttons already in the row
		// stay.
		if (genlist.size() == 0)
			return;

		generalArea.removeAllViews();

		// One LayoutParams instance is shared by every button; each iteration sets the same
		// margins on it.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		int width = 98;
		int height = 40;
		// Buttons are 98x40 px by default and 163x60 px when ClientConfig reports a screen over
		// 800x480.
		if (ClientConfig.isOver800x480()) {
			width = 163;
			height = 60;
		}
		int fontsize = ClientConfig.getTextSize(22);
		for (General gen : genlist) {
			Button item = new Button(getContext(), null, R.style.btn_1);
			// The tag carries the raw id after a "general_" prefix; the click handler strips the
			// prefix and parses the rest back into the id.
			item.setTag("general_" + gen.getRawId());
			item.setGravity(Gravity.CENTER);
			item.setHeight(height);
			item.setWidth(width);
			item.setText(gen.getGeneralRaw().getName());
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontsize);
			item.setBackgroundResource(R.drawable.btn_1);
			item.setTextColor(getContext().getResources().getColor(R.drawable.yellowT2));
			item.setShadowLayer(3f, 0, 0, getContext().getResources().getColor(R.drawable.black));
			lp.setMargins(10, 10, 10, 0);
			item.setLayoutParams(lp);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showGeneralInfo(Integer.parseInt(v.getTag().toString().replace("general_", "")));
				}

			});
			generalArea.addView(item);
		}

		// Keeps an earlier selection across rebuilds; otherwise the first general in the list is
		// shown.
		if (genShowId == -1) {
			genShowId = genlist.get(0).getRawId();
		}
		showGeneralInfo(genShowId);
		GuideManager.getInstance().triggerGuidEvent(20007);// 触发新手引导
	}

	/**
	 * Linear search of genlist by raw id; returns null for -1 or for an id not in the list.
	 */
	private General getGen(int genId) {
		if (genId != -1) {
			for (General gen : genlist) {
				if (genId == gen.getRawId()) {
					return gen;
				}
			}
		}
		return null;
	}

	public void showGeneralInfo(int genId) {
		showGeneralInfo(genId, 0, false);
	}

	/**
	 * genId -1 redisplays the current selection; any other id becomes the selection, even if
	 * getGen then finds no general and nothing is drawn. isFlash 2 flickers the level and soldier
	 * level, 1 flickers the three total stats, and any other value sets them without flicker.
	 */
	public void showGeneralInfo(int genId, int isFlash, boolean isGenPhotoFlash) {
		if (genId == -1) {
			genId = genShowId;
		} else {
			genShowId = genId;
		}

		final General gen = getGen(genId);
		if (gen != null) {
			// Saved so that doReBorn can compare the player's level against this general's rebirth
			// level later.
			generalRebornLevel = gen.getRebornLevel();

			// Highlights only the button whose tag matches the selected id and resets every other
			// button.
			for (int i = 0; i < generalArea.getChildCount(); i++) {
				Button item = (Button) generalArea.getChildAt(i);
				if (item.getTag().toString().equals("general_" + genId)) {
					item.setBackgroundResource(R.drawable.btn_1_down);
				} else {
					item.setBackgroundResource(R.drawable.btn_1);
				}
			}
			genPhoto.setImageBitmap(headImage.getData(gen.getGeneralRaw().getHeadId()));
			genPhoto.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.GENERAL_TIPS_SHOW, gen));
				}
			});
			genName.setText(gen.getGeneralRaw().getName());
			genSoldierName.setText(gen.getGeneralRaw().getSoldierRaw().getName());
			genSkillName.setText(gen.getGeneralRaw().getSkillName());

			if (isFlash == 2) {
				genLevel.setFlicker(String.valueOf(gen.getLevel()));
				if (Log.enable)
					Log.i("TAG", "当前转生等级" + gen.getLevel());
				if (Log.enable)
					Log.i("TAG", "当前转生等级" + String.valueOf(gen.getLevel()));
				soldierLevel.setFlicker(gen.getSoldierLevelName(), true, true);
				if (Log.enable)
					Log.i("change", "" + gen.getSoldierLevelName());
			} else {
				genLevel.setFlicker(String.valueOf(gen.getLevel()), false);
				soldierLevel.setFlicker(gen.getSoldierLevelName(), false);
			}

			short[] attrs = gen.getAddAttribute();
			if (isGenPhotoFlash) {
				genPhoto.setBackgroundResource(R.drawable.better_eqimg_anim);
				genPhoto.setScaleType(ImageView.ScaleType.CENTER);
				animationDrawable = (AnimationDrawable) genPhoto.getBackground();
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				animationDrawable.start();
			}
			if (isFlash == 1) {
				// Each total is the base stat plus the added value (index 0 leadership, 1 courage,
				// 2 intelligence); base leadership 80 with attrs[0] = 12 shows 92.
				genLeadership.setFlicker(String.valueOf(gen.getGeneralRaw().getLeadership() + attrs[0]));
				genIntelligence.setFlicker(String.valueOf(gen.getGeneralRaw().getIntelligence() + attrs[2]));
				genCourage.setFlicker(String.valueOf(gen.getGeneralRaw().getCourage() + attrs[1]));
			} else {
				genLeadership.setFlicker(String.valueOf(gen.getGeneralRaw().getLeadership() + attrs[0]), false);
				genIntelligence.setFlicker(String.valueOf(gen.getGeneralRaw().getIntelligence() + attrs[2]), false);
				genCourage.setFlicker(String.valueOf(gen.getGeneralRaw().getCourage() + attrs[1]), false);
			}

			genLeadership1.setText(String.valueOf(gen.getGeneralRaw().getLeadership()));
			genIntelligence1.setText(String.valueOf(gen.getGeneralRaw().getIntelligence()));
			genCourage1.setText(String.valueOf(gen.getGeneralRaw().getCourage()));

			genLeadership2.setText(String.valueOf(gen.getGeneralRaw().getLeadership()));
			genIntelligence2.setText(String.valueOf(gen.getGeneralRaw().getIntelligence()));
			genCourage2.setText(String.valueOf(gen.getGeneralRaw().getCourage()));

			// The cost is the main building level times four; level 5 shows "20军功".
			fosterJunGongCost.setText(String.format("%s军功", mainBuildLevel * 4));

			// 如果当前武将等级达到转生等级，就显示转生按钮
			if (gen.getLevel() >= gen.getRebornLevel()) {
				btnReborn.setVisibility(VISIBLE);
			} else {
				btnReborn.setVisibility(INVISIBLE);
			}

			showResult(gen);
		}
	}

	public void showResult(int genId) {
		if (genId == -1) {
			genId = genShowId;
		} else {
			genShowId = genId;
		}
		General gen = getGen(genId);
		showResult(gen);
	}

	/**
	 * Reads at least six entries from getAddAttribute(): 0 to 2 are the current added values and 3
	 * to 5 are the new roll. Both sums are rebuilt from scratch on each call.
	 */
	private void showResult(General gen) {
		if (gen != null) {
			attrs = gen.getAddAttribute();
			Boolean isResult = false;
			String value = "";
			oldAttrValueSum = 0;
			newAttrValueSum = 0;
			for (int i = 0; i < genAttrs.size(); i++) {
				if (i < 3) {
					oldAttrValueSum += attrs[i];
				} else {
					newAttrValueSum += attrs[i];
				}
				try {
					value = "" + attrs[i];
				} catch (Exception e) {
					value = "";
					continue;
				}
				// A negative new value means there is no pending roll: isResult is cleared and the
				// loop stops before that label is written. isResult ends true only when all three
				// new values are zero or more. Each arrow compares a new value with the old value
				// of the same stat three slots earlier.
				if (i > 2) {
					if (attrs[i] < 0) {
						isResult = false;
						break;
					} else if (attrs[i] > attrs[i - 3]) {
						value += " ↑";
					} else if (attrs[i] < attrs[i - 3]) {
						value += " ↓";
					}
					isResult = true;
				}
				// The cap is the general's level plus 20, and the "(满)" text replaces any arrow;
				// at level 30, a value of 50 shows "50(满)".
				if (attrs[i] >= gen.getLevel() + 20) {
					value = String.format("%s(满)", attrs[i]);
				}
				genAttrs.get(i).setText(value);
				if (Log.enable)
					Log.i("peiyang", "属性值：" + value);
			}

			// While a roll is pending, only keep and replace are offered. Otherwise change and
			// recover are shown, and keep and replace are removed from the layout.
			if (isResult) {
				newAttrArea.setVisibility(VISIBLE);
				btnChangeProperty.setVisibility(INVISIBLE);
				btnRecoverProperty.setVisibility(INVISIBLE);
				btnKeepProperty.setVisibility(VISIBLE);
				btnReplaceProperty.setVisibility(VISIBLE);
			} else {
				newAttrArea.setVisibility(INVISIBLE);
				btnChangeProperty.setVisibility(VISIBLE);
				btnRecoverProperty.setVisibility(VISIBLE);
				btnKeepProperty.setVisibility(GONE);
				btnReplaceProperty.setVisibility(GONE);
			}
		}
	}

	public void setReBornClickListener(OnClickListener l) {
		btnReborn.setOnClickListener(l);
	}

	public void setChangePropertyClickListener(OnClickListener l) {
		findViewById(R.id.foster_btnChangeProperty).setOnClickListener(l);
	}

	public void doChangeProperty() {
		// Stays 0 when no radio button is checked; otherwise it is the index of the first checked
		// one.
		int changeType = 0;

		for (int i = 0; i < changeRadioGroup.getChildCount(); i++) {
			RadioButton item = (RadioButton) changeRadioGroup.getChildAt(i);
			if (item.isChecked()) {
				changeType = i;
				break;
			}
		}
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(812, genShowId, changeType), 10817);
	}

	public void setRecoverPropertyClickListener(OnClickListener l) {
		btnRecoverProperty.setOnClickListener(l);
	}

	public void doRecoveryProperty() {
		// Each stat is looked up on the active general with id genShowId, and each part of the
		// message shows base plus best, for example "80+15".
		short[] bestAttr = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(genShowId).getHeroBestAttribute();
		short leader = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(genShowId).getGeneralRaw().getLeadership();
		short courage = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(genShowId).getGeneralRaw().getCourage();
		short intelligence = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneral(genShowId).getGeneralRaw().getIntelligence();
		if (bestAttr == null) {
			bestAttr = attrs;
		}

		final MsgDialog msgDialog = MsgDialog.getInstance();
		msgDialog.setMessage(String.format("该武将历史最好属性为:\n\t<font color='#77d253'>统:%1$s</font> \n\t<font color='#3a94e9'>勇:%2$s</font> \n\t<font color='#c6b654'>智:%3$s</font> \n您确定花费20金币恢复到此属性吗？", leader+"+"+bestAttr[0], courage+"+"+bestAttr[1], intelligence+"+"+bestAttr[2]));
		msgDialog.setConfirm("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// genShowId is read when confirm is tapped, not when the dialog was opened.
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(826, genShowId), 10832);
				msgDialog.close();
			}
		});

		msgDialog.showAuto();
	}

	public void setKeepPropertyClickListener(OnClickListener l) {
		findViewById(R.id.foster_btnKeepProperty).setOnClickListener(l);
	}

	public void doKeepProperty() {
		GameMain.getInstance()
				.sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(814, genShowId), 10819);
	}

	public void setReplacePropertyClickListener(OnClickListener l) {
		findViewById(R.id.foster_btnReplaceProperty).setOnClickListener(l);
	}

	public void doReplaceProperty() {
		if (Log.enable)
			Log.i("peiyang", "旧属性值：" + oldAttrValueSum + "  新属性值:" + newAttrValueSum);
		// Asks before replacing only when the new sum is at least 10 below the old one. Old 30 and
		// new 19 (a gap of 11) asks first; old 30 and new 21 (a gap of 9) sends at once.
		if (oldAttrValueSum - newAttrValueSum >= 10) {
			final MsgDialog dialog = MsgDialog.getInstance();
			dialog.setMessage("武将新属性总数值低于原数值，确认要替换么？");
			dialog.setConfirm("").setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(813, genShowId),
							10818);
					dialog.close();
				}
			});

			dialog.showAuto();
		} else {
			GameMain.getInstance().sendMsgToServerCheckWaiting(
					ProtocolDefine.makeProtocolMsg(813, genShowId),
					10818);
		}

		// Runs right after the dialog is opened or the request is sent, without waiting for
		// confirmation or a reply.
		update();
	}

	
	public void doReBorn() {
		// 将军转生判断弹出层
		int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		String askMsg = "<font color=\"#ffff00\">转生后武将等级降为1</font>，初始部队等级增加，部队等级越高，武将的攻击防御能力越高，确认转生么？";
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage(askMsg);
		dialog.setConfirm("").setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.close();
				// level is the player's level. A gap under 8 opens a second confirmation that
				// carries the same rebirth request; a gap of 8 or more sends it directly. Player
				// level 40 against rebirth level 35 gives 5, so the warning appears.
				if (level - generalRebornLevel < 8) {
					String msg = "<font color=\"#fe1d1d\">警告：</font>"
							+"<font color=\"#ffff00\">武将低于主城等级8级以上,转生后增加的部队初始星级才可能达到最大效果。</font>"
							+"当前武将等级与主城等级相差小于8级，<font color=\"#fe1d1d\">转生无法达到最好效果！</font>"
							+"确定要转生么？";
					dialog.OpenConfirm(msg, ProtocolDefine.makeProtocolMsg(821, genShowId), 0);
				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(821, genShowId), 10828);
				}
			}
		});
		dialog.showAuto();
		if (Log.enable)
			Log.i("guang", "当前主城等级" + level + "  当前武将转生需要等级" + generalRebornLevel);

	}

	/**
	 * 武将转生所需等级
	 */
	private int generalRebornLevel = 0;

	@Override
	public void setBtnInheritOnClickListener(OnClickListener l) {
		btnInherit.setOnClickListener(l);
	}

	@Override
	public void toInheritView() {
		Message msgMessage = MessageFactory.creatMessage(GameMessageDefine.INHERIT_SHOW);
		
		// Defaults to 0 when nothing matches, and the last matching index wins. Matching uses
		// getGeneralRaw().getId(), while genShowId is set from getRawId() elsewhere.
		int selectedIndex = 0;
		for(int i = 0; i < genlist.size(); i++) {
			if(genlist.get(i).getGeneralRaw().getId() == genShowId) {
				selectedIndex = i;
			}
		}
		
		// The receiver gets the selected position in arg1 and the list length in arg2.
		msgMessage.arg1 = selectedIndex;
		msgMessage.arg2 = genlist.size();
		GameMain.getInstance().sendMsgToMainThread(msgMessage);

	}
	
	@Override
	public void update() {
		// Only makes the recover button visible again; the other buttons keep their current state.
		btnRecoverProperty.setVisibility(VISIBLE);
	}

}
