package com.pelmebex.sanguo.model.rechargeActivity;

import com.google.gson.annotations.SerializedName;

/**
 * The running recharge activity: its time in seconds, the recharge each reward tier needs and each
 * tier's reward items as [type, id] (type 1 general, 2 equipment, 9 gem of level id).
 */
public class RechargeActivityModelData {
	@SerializedName("ot")
	private long activityOpenTime;
	@SerializedName("ct")
	private long activityCloseTime;
	@SerializedName("pl")
	private int[] activityPriceList = new int[0];
	@SerializedName("rl")
	private int[][][] activityRewardList = new int[0][][];

	public long getActivityOpenTime() {
		return activityOpenTime;
	}

	public long getActivityCloseTime() {
		return activityCloseTime;
	}

	public int[] getActivityPriceList() {
		return activityPriceList;
	}

	public int[][][] getActivityRewardList() {
		return activityRewardList;
	}
}
