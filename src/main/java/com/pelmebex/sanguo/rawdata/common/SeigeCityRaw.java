/*
 * A siege city record that Gson fills from common/seige_city.json; SeigeCityRawMgr serves it by
 * position in the file.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 攻城战城池，npcCropsName为守城NPC军团名
 */
public class SeigeCityRaw {
	private int id;
	private String name;
	private int posX;
	private int posY;
	private String npcCropsName;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public String getNpcCropsName() {
		return npcCropsName;
	}
}
