package com.pelmebex.sanguo.rawdata;

/**
 * Folders of the assets that code builds file names in.
 */
public class PathDefine {
	/** world.jpg (the map) and city.png. */
	public static final String WORLD_CITY_SHOW_PATH = "image/world/";
	/** Warpath map backgrounds, <background id>.jpg. */
	public static final String WARPHTH_MAP_BG_FILE_PATH = "image/warpath/";
}
