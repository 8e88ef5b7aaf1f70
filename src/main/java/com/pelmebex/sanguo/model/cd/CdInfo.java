package com.pelmebex.sanguo.model.cd;

import com.google.gson.annotations.SerializedName;

/**
 * One cooldown; type and id locate it in the cooldown list (keys of a "cd.cl._E" change).
 */
public class CdInfo {
	@SerializedName("t")
	private byte type;
	@SerializedName("i")
	private int id;
	/** Seconds of server time. */
	@SerializedName("ft")
	private long finishTime;
	@SerializedName("lk")
	private boolean locked;

	public byte getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public long getFinishTime() {
		return finishTime;
	}

	public boolean isLocked() {
		return locked;
	}
}
