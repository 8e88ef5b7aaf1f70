package com.pelmebex.sanguo.view.boradcast;

/**
 * The notice named by the server setting file.
 */
public class Notice {
	private String url;

	public String getUrl() {
		return url;
	}
}
