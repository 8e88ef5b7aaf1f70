/*
 * A plain city record that Gson fills from common/city.json. Its fields have getters only, so
 * every value comes from the JSON.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 城池原始数据。id的百位为国家(1魏 2蜀 3吴)，100以下为野城；坐标为世界地图上的像素位置
 */
public class CityRaw {
	private int id;
	private String name;
	private int posX;
	private int posY;
	private int levelLimit;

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

	public int getLevelLimit() {
		return levelLimit;
	}
}
