package com.pelmebex.sanguo.model.world;

/**
 * Kingdom ids as the world map uses them: 0 魏, 1 蜀, 2 吴; -1 (or any other id) has no kingdom.
 */
public class KindomDefine {
	private static final String[] NAMES = { "魏", "蜀", "吴" };

	public static String getName(byte kindomId) {
		return kindomId >= 0 && kindomId < NAMES.length ? NAMES[kindomId] : "无";
	}
}
