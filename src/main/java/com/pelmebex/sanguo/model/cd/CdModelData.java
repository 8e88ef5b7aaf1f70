package com.pelmebex.sanguo.model.cd;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CdModelData {
	@SerializedName("cl")
	private ArrayList<CdInfo> cdList = new ArrayList<CdInfo>();

	/**
	 * The cooldown of that type and id; one that the server has not sent is a finished, unlocked one.
	 */
	public CdInfo getCdInfo(byte type, int id) {
		for (CdInfo cd : cdList) {
			if (cd.getType() == type && cd.getId() == id) {
				return cd;
			}
		}
		return new CdInfo();
	}
}
