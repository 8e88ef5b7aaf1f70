package com.pelmebex.sanguo.common;

public class PreferenceKeys {
	/** Id of the warpath army newly opened, -1 when none. */
	public static final String WARPATH_ISNEW = "warpath_isnew";
}
