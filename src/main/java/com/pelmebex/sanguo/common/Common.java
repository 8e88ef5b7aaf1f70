package com.pelmebex.sanguo.common;

import android.graphics.Color;
import android.util.DisplayMetrics;

import com.pelmebex.sanguo.GameApplication;
import com.pelmebex.sanguo.model.GameModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Common {
	/**
	 * 1 for the 480x320 class of screen (long side at most 480 pixels), else 0.
	 */
	public static int getTypes() {
		DisplayMetrics dm = GameApplication.getContext().getResources().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels) <= 480 ? 1 : 0;
	}

	/**
	 * Gold for the next warehouse space: the first beyond the 20 every player starts with costs 10,
	 * each further one 10 more (capacity 25 gives 60).
	 */
	public static int getBuySpacePrice() {
		return (GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
				.getStoreCapacity() - 19) * 10;
	}

	/** The client's time in milliseconds. */
	public static long Now() {
		return System.currentTimeMillis();
	}

	/** Milliseconds as text in the pattern, e.g. "HH:mm:ss". */
	public static String CTime(long time, String pattern) {
		return getSimpleDateFormat(pattern).format(new Date(time));
	}

	public static SimpleDateFormat getSimpleDateFormat(String pattern) {
		return new SimpleDateFormat(pattern);
	}

	/** 0.25 gives "25%". */
	public static String getPercent(float value) {
		return Math.round(value * 100) + "%";
	}

	/** "fd2222" (hex, no '#') gives the opaque colour; eight digits carry their own alpha. */
	public static int str2Color(String color) {
		return Color.parseColor("#" + color);
	}

	/** A count-down in milliseconds as "HH:mm:ss"; hours may pass 24. */
	public static String ReciprocalTime(long time) {
		long s = time / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}

	/**
	 * The game's season for a server time in seconds: each local day is one season, cycling 0
	 * spring, 1 summer, 2 autumn, 3 winter.
	 */
	public static byte getGameSeason(long serverTime) {
		long ms = serverTime * 1000;
		return (byte) ((ms + TimeZone.getDefault().getOffset(ms)) / 86400000L % 4);
	}
}
