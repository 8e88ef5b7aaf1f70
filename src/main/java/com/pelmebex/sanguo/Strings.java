package com.pelmebex.sanguo;

/**
 * Texts the client shows, grouped by screen.
 */
public class Strings {
	public static class opening {
		/** The title of the update download, before the new version. */
		public static final String $风云天下_C5$ = "游戏更新";
	}
}
