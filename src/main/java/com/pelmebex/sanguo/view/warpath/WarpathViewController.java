/*
 * Drives the war path screen. On each attach it binds messages and data, then asks for the current
 * map's progress. The left and right buttons ask for a neighbour map, and the right one does so
 * only once the map is complete. Every progress or attack reply goes through showProgress, which
 * parses the progress with Gson, marks the map opened, and either builds the view the first time
 * or resets its armies afterwards. Data bindings on pi.jl and cd.cl._E pass junling changes and
 * junling cooldown changes to the view.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.WarpathMapRawMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONArray;

/**
 * 请求地图进度 [401(, mapId)] -> [40101, {progress}]；攻击 [402, mapId, armyId] -> [40201, armyId, isWin, {progress}]
 */
public class WarpathViewController extends GameViewControllerBase<IWarpathView> implements IBindable {
	private static final String TAG = "WarpathViewController";
	static final int REQ_MAP_PROGRESS = 401;
	static final int REQ_ATTACK = 402;
	static final int MAP_PROGRESS_REPLY = 40101;
	static final int ATTACK_REPLY = 40201;
	static final int CLEAR_CD = 1001;
	/** 军令冷却的CD类型 */
	static final byte JUNLING_CD_TYPE = 1;

	private final BindManager _bindManager = new BindManager(this);
	/**
	 * False until the first reply builds the view; it is never reset, so later replies, even after
	 * a detach, only reset the armies.
	 */
	private boolean _inited = false;

	public WarpathViewController(IWarpathView viewInterface) {
		super(viewInterface);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setLeftButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestMap(getViewInterface().getPreMapId());
			}
		});
		getViewInterface().setRightButtonOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getViewInterface().isComplete()) {
					requestMap(getViewInterface().getNextMapId());
				}
			}
		});
		getViewInterface().setClearButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming sends the clear request for cooldown type 1, and the dialog is given
				// CLEAR_CD + 10000 (11001) as the reply id.
				MsgDialog.getInstance().OpenConfirm(
						String.format("确定花费<font color=\"#FFFF00\">%d金币</font>清除军令冷却吗？", getViewInterface().getJunLingCD()),
						ProtocolDefine.makeProtocolMsg(CLEAR_CD, JUNLING_CD_TYPE, 0), CLEAR_CD + 10000);
			}
		});
		getViewInterface().setRetuanButtonVisibility(true);
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding comes before the request so the 40101 reply already has a handler.
		_bindManager.bindIBindableToMessage(this);
		_bindManager.bindIBindableToData(this);
		// Sent without a map id, unlike requestMap.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(REQ_MAP_PROGRESS), MAP_PROGRESS_REPLY);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private void requestMap(int mapId) {
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(REQ_MAP_PROGRESS, mapId), MAP_PROGRESS_REPLY);
	}

	@BindToMessage(MAP_PROGRESS_REPLY)
	public void onMapProgress(Message msg) {
		// Payload index 0 holds the progress object, turned back into a JSON string for Gson.
		showProgress(((JSONArray) msg.obj).optJSONObject(0).toString());
	}

	@BindToMessage(ATTACK_REPLY)
	public void onAttackResult(Message msg) {
		JSONArray a = (JSONArray) msg.obj;
		if (Log.enable)
			Log.i(TAG, "attack " + a);
		// Index 0 is the army id and index 1 the win flag; optBoolean gives false when the flag is
		// missing.
		getViewInterface().setDefeatedArmyId(a.optInt(0));
		getViewInterface().setIsDefeated(a.optBoolean(1));
		// Index 2 holds the progress after the attack.
		showProgress(a.optJSONObject(2).toString());
	}

	private void showProgress(String json) {
		WarpathMapProgressData progress = GameModel.getGson().fromJson(json, WarpathMapProgressData.class);
		WarpathMapRaw mapRaw = WarpathMapRawMgr.getInstance().getData(progress.getMapId());
		// Every shown map is recorded as opened, after which WarpathUtils.highlightNext no longer
		// highlights it as a follow map.
		WarpathUtils.setOpened(progress.getMapId());
		if (_inited) {
			getViewInterface().resetArmies(mapRaw, progress);
			return;
		}
		_inited = true;
		getViewInterface().init(mapRaw, progress);
		Bundle bundle = new Bundle();
		// The junling cooldown is read only on the first build; later changes reach the view
		// through updateCd.
		CdInfo cd = GameModel.getInstance().getModelDataRoot().getCdModelData().getCdInfo(JUNLING_CD_TYPE, 0);
		bundle.putInt("Junling", GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunLing());
		bundle.putLong("cdFT", cd.getFinishTime());
		bundle.putBoolean("cdIL", cd.isLocked());
		getViewInterface().setPlayerDetail(bundle);
	}

	@BindToData("pi.jl")
	public void updateJunLing(int oldValue, int newValue, Object[] locateKeys) {
		getViewInterface().updateJunLing(newValue);
	}

	@BindToData("cd.cl._E")
	public void updateCd(CdInfo oldValue, CdInfo newValue, Object[] locateKeys) {
		// Cooldown changes of any other type are ignored.
		if (newValue.getType() == JUNLING_CD_TYPE) {
			getViewInterface().updateJunLingCd(newValue);
		}
	}
}
