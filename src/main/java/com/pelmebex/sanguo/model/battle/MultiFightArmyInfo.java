package com.pelmebex.sanguo.model.battle;

/**
 * One army of a multi-player fight; rewardValues are {prestige, silver}.
 */
public class MultiFightArmyInfo {
	public String name;
	public byte kindomId;
	public short level;
	public int winNum;
	public int[] rewardValues;
}
