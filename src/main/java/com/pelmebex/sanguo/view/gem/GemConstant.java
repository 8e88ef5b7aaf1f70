/*
 * Maps gem levels to their "down" drawable icons.
 */
package com.pelmebex.sanguo.view.gem;

import com.pelmebex.sanguo.R;

public class GemConstant {
	private static final int[] GEM_DOWN = { R.drawable.gem_down_1, R.drawable.gem_down_2, R.drawable.gem_down_3,
			R.drawable.gem_down_4, R.drawable.gem_down_5, R.drawable.gem_down_6, R.drawable.gem_down_7,
			R.drawable.gem_down_8, R.drawable.gem_down_9, R.drawable.gem_down_10 };

	/**
	 * The icon of a gem of level 1 to 10.
	 */
	public static int getGemDownResourceId(int level) {
		// Levels are 1-based, so level 1 reads index 0. A level outside 1 to 10 throws
		// ArrayIndexOutOfBoundsException.
		return GEM_DOWN[level - 1];
	}
}
