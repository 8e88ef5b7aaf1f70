package com.pelmebex.sanguo.config;

/**
 * What the start learnt: the server setting file, the update info, the login and the server the
 * client is connected to.
 */
public class ServerInfo {
	public static Setting setting = null;
	public static UpdateInfo updateInfo = new UpdateInfo();
	public static LoginInfo loginInfo = new LoginInfo();
	public static ServerData connectedServerInfo = null;

	/**
	 * The JSON read from the setting file's upgradeUrl.
	 */
	public static class UpdateInfo {
		public int newVerCode = 0;
		public String newVerName = "";
		public String apkSize = "";
		public String[] apkDlLink = null;
		public String updateLink = "";
		public String verMsg = "";
	}
}
