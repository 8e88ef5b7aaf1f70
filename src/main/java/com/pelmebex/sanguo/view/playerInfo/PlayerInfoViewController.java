package com.pelmebex.sanguo.view.playerInfo;

/**
 * The player info bar's controller, which this project does not hold; only its Notice type is
 * named (by IPlayerInfoView).
 */
public class PlayerInfoViewController {
	/** One event notice of the player info bar. */
	public static class Notice {
	}
}
