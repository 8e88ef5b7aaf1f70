/*
 * Filled by Gson as the anim field of SoldierRaw; it has no accessors.
 */
package com.pelmebex.sanguo.rawdata.client;

/**
 * 兵种动画：帧图片名前缀和帧数
 */
public class SoldierAnimRaw {
	private String name;
	private byte frameNum;
}
