package com.pelmebex.sanguo.model.battle;

/**
 * A multi-player (kingdom) fight: armyInfos[0] the attackers, armyInfos[1] the defenders.
 */
public class MultiFightData {
	public MultiFightArmyInfo[][] armyInfos;
	private boolean attackerWin;

	public boolean isAttackerWin() {
		return attackerWin;
	}
}
