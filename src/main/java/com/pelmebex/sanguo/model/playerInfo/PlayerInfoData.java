/*
 * Holds the player's basic figures under the short keys that change paths such as "pi.gl" name.
 * The class has no setters. Pushed changes set these fields through reflection in
 * GameModel.applyChange.
 */
package com.pelmebex.sanguo.model.playerInfo;

import com.google.gson.annotations.SerializedName;

public class PlayerInfoData {
	@SerializedName("id")
	private int playerId;
	@SerializedName("nn")
	private String nickName = "";
	/**
	 * A boxed Short, unlike the primitive fields, so it can be null if the JSON carries an
	 * explicit null. It starts at 1 until the server sends a level.
	 */
	@SerializedName("lv")
	private Short level = 1;
	@SerializedName("gl")
	private int gold;
	@SerializedName("sl")
	private int silver;
	@SerializedName("vl")
	private byte vipLevel;
	/** -1 before the player joins a kingdom. */
	@SerializedName("ki")
	private byte kindomId = -1;
	@SerializedName("cc")
	private int currentCityRawId;
	@SerializedName("gs")
	private int gameStep;
	/** 军令 */
	@SerializedName("jl")
	private int junLing;

	public int getPlayerId() {
		return playerId;
	}

	public String getNickName() {
		return nickName;
	}

	public Short getLevel() {
		return level;
	}

	public int getGold() {
		return gold;
	}

	public int getSilver() {
		return silver;
	}

	public byte getVipLevel() {
		return vipLevel;
	}

	public byte getKindomId() {
		return kindomId;
	}

	public int getCurrentCityRawId() {
		return currentCityRawId;
	}

	public int getGameStep() {
		return gameStep;
	}

	public int getJunLing() {
		return junLing;
	}
}
