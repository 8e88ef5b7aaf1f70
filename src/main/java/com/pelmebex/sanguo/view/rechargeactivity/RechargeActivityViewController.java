/*
 * Sets the explain, recharge and reward button listeners on first attach, loads the static
 * activity data into the view and requests the player's status; message binding lasts only while
 * the view is attached. _flags mirrors the server's claimed flags and gates claims. A claim is
 * sent only for the first 0 flag, and its index is kept in _rewardIndex so the view can mark it
 * when the reply comes. After a successful claim, the flags from the reply replace _flags, and the
 * reward button is filtered once none is left.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

/**
 * Asks the game server for the player's recharge points and claimed flags (4600, reply
 * [14600, points, [flag per tier]], 1 = claimed) and claims the first unclaimed reward (4601 with
 * its index, reply [14601, result, [flags]], result 0 = claimed). Payment is not part of this
 * client: the recharge button only opens the pay screen.
 */
public class RechargeActivityViewController extends GameViewControllerBase<IRechargeActivityView> implements IBindable {
	private final BindManager _bindManager = new BindManager(this);
	/**
	 * Null until the first 14600 reply; getReward does nothing before then.
	 */
	private int[] _flags = null;
	/**
	 * -1 before any claim; after that, the index sent with the latest 4601.
	 */
	private int _rewardIndex = -1;

	public RechargeActivityViewController(IRechargeActivityView viewInterface) {
		super(viewInterface);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
		getViewInterface().setOnExplainClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(GameMessageDefine.RECHARGE_ACTIVITY_EXPLAIN_SHOW));
			}
		});
		getViewInterface().setOnRechargeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(GameMessageDefine.VIP_GIFT_OPEN_CHARGE));
			}
		});
		getViewInterface().setOnGetRewardClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getReward();
			}
		});
		getViewInterface().init(GameModel.getInstance().getModelDataRoot().getRechargeActivityModelData());
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4600), 14600);
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		_bindManager.bindIBindableToMessage(this);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private void getReward() {
		// No claim is made once the activity has ended or before the status has arrived.
		if (getViewInterface().isRechargeActivityEnd() || _flags == null) {
			return;
		}
		// With flags [1, 0, 0] this is 1, so tier 1 is the one claimed.
		_rewardIndex = firstUnclaimed();
		if (_rewardIndex < 0) {
			return;
		}
		// The view is marked before sending, and onGetReward checks isClickGetRewardBtn before
		// acting on a 14601 reply.
		getViewInterface().setGetRewardBtnClick();
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(4601, _rewardIndex), 14601);
	}

	private int firstUnclaimed() {
		for (int i = 0; i < _flags.length; i++) {
			if (_flags[i] == 0) {
				return i;
			}
		}
		return -1;
	}

	private static int[] toInts(JSONArray ja) {
		// A missing array gives an empty result, for which firstUnclaimed returns -1.
		int[] out = new int[ja == null ? 0 : ja.length()];
		for (int i = 0; i < out.length; i++) {
			// Missing or non-numeric entries read as 0, which counts as unclaimed.
			out[i] = ja.optInt(i);
		}
		return out;
	}

	@BindToMessage(14600)
	public void onPlayInfo(Message msg) {
		JSONArray payload = (JSONArray) msg.obj;
		// In msg.obj, index 0 holds the points and index 1 holds the flag array.
		_flags = toInts(payload.optJSONArray(1));
		getViewInterface().loadChargeActivityPlayInfo(_flags, payload.optInt(0));
	}

	@BindToMessage(14601)
	public void onGetReward(Message msg) {
		if (!getViewInterface().isClickGetRewardBtn()) {
			return;
		}
		JSONArray payload = (JSONArray) msg.obj;
		// Any nonzero result only shows a toast; _flags and the view stay as they were.
		if (payload.optInt(0) != 0) {
			ToastMgr.getInstance().showToast("未达到领取条件");
			return;
		}
		_flags = toInts(payload.optJSONArray(1));
		// The image filter uses the index sent with the claim, not one taken from the reply.
		getViewInterface().setImageViewFilter(_rewardIndex);
		getViewInterface().changeFirstReward();
		getViewInterface().updateChargeActivityPlayInfo(_flags);
		// When no flag is 0, including for an empty array, the reward button gets its filter.
		if (firstUnclaimed() < 0) {
			getViewInterface().setGetRewardButtonFilter();
		}
	}
}
