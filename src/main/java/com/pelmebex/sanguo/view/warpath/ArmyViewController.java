/*
 * Sets one click listener on the army view on first attach. Each click reads the view's current
 * data map. If attackableBool is "true" (in any case), the click sends the attack request with
 * mapId and id; otherwise it toasts the name in attackableName.
 */
package com.pelmebex.sanguo.view.warpath;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.HashMap;

/**
 * 点击可攻击的部队即请求攻击，否则提示先击败其前置部队
 */
public class ArmyViewController extends GameViewControllerBase<IArmyView> {

	public ArmyViewController(IArmyView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setArmyOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> data = getViewInterface().getData();
				// Boolean.valueOf gives false for null, so a missing flag leads to the toast.
				if (Boolean.valueOf(data.get("attackableBool"))) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(
							WarpathViewController.REQ_ATTACK, Integer.parseInt(data.get("mapId")), Integer.parseInt(data.get("id"))),
							WarpathViewController.ATTACK_REPLY);
				} else {
					ToastMgr.getInstance().showToast("请先击败" + data.get("attackableName"));
				}
			}
		});
	}
}
