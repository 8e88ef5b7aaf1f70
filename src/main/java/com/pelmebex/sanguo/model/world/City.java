/*
 * A world-map city, identified by raw id, with the level of access the player has to it.
 */
package com.pelmebex.sanguo.model.world;

import com.google.gson.annotations.SerializedName;

/**
 * 世界地图上可见的城池。operable: 2可操作, 1不可操作但能看到名字, 0不可操作也看不到
 */
public class City {
	@SerializedName("ri")
	private int rawId;
	@SerializedName("op")
	private byte operable;

	public int getRawId() {
		return rawId;
	}

	public byte getOperable() {
		return operable;
	}
}
