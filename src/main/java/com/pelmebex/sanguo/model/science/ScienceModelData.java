/*
 * Holds one level per science index. Until the server sends its list, the 28 slots all read 0.
 */
package com.pelmebex.sanguo.model.science;

import com.google.gson.annotations.SerializedName;

/**
 * 军师科技，按科技序号的等级
 */
public class ScienceModelData {
	@SerializedName("sll")
	private short[] scienceLevelList = new short[28];

	public short[] getScienceLevelList() {
		return scienceLevelList;
	}
}
