package com.pelmebex.sanguo.model.mainTarget;

import com.google.gson.annotations.SerializedName;

/**
 * The main targets ("乱世之路") of the player.
 */
public class MainTargetModelData {
	/** One state per main target, 1 once it is finished. */
	@SerializedName("ts")
	private byte[] targetStates = new byte[0];

	/**
	 * True when the model holds targets and every one is finished.
	 */
	public boolean isFinishAll(MainTargetModelData model) {
		for (byte state : model.targetStates) {
			if (state != 1) {
				return false;
			}
		}
		return model.targetStates.length > 0;
	}
}
