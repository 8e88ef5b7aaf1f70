/*
 * View contract driven by RechargeActivityViewController. The setters take the three button
 * listeners, and init and the load/update methods receive static data, points and claimed flags.
 * The other methods mark or query the reward button, filter reward images and report whether the
 * activity has ended.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import android.view.View;

import com.pelmebex.sanguo.model.rechargeActivity.RechargeActivityModelData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IRechargeActivityView extends IGameViewBase {
	void setOnExplainClickListener(View.OnClickListener listener);

	void setOnRechargeClickListener(View.OnClickListener listener);

	void setOnGetRewardClickListener(View.OnClickListener listener);

	void init(RechargeActivityModelData rechargeActivityModelData);

	void loadChargeActivityPlayInfo(int[] chargeGiftGetArray, int chargePoint);

	void updateChargeActivityPlayInfo(int[] chargeGiftGetArray);

	void setImageViewFilter(int rewardIndex);

	boolean isClickGetRewardBtn();

	void setGetRewardBtnClick();

	void changeFirstReward();

	void setGetRewardButtonFilter();

	boolean isRechargeActivityEnd();
}
