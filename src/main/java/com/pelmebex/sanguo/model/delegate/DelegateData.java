package com.pelmebex.sanguo.model.delegate;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DelegateData {
	/** The merchants the player has: 0-3 horse dealers, 10-13 cloth dealers, in ascending order. */
	@SerializedName("ml")
	private ArrayList<Integer> merchantIdList = new ArrayList<Integer>();

	public ArrayList<Integer> getMerchantIdList() {
		return merchantIdList;
	}
}
