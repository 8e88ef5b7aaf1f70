package com.pelmebex.sanguo.config;

/**
 * One game server of the setting file's list.
 */
public class ServerData {
	private int id;
	private String name;
	/** Whether this client version may enter the server. */
	private boolean limitVer;
	private boolean commend;
	/** Base address of the server's battle reports. */
	private String brUrl;
	private String ip;
	private int port;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isLimitVer() {
		return limitVer;
	}

	public boolean isCommend() {
		return commend;
	}

	public String getBrUrl() {
		return brUrl;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}
}
