/*
 * Keeps the login account state, such as account name, password, guest flag and key. Most getters
 * pass through to the static ServerInfo settings and update info. The three server-list methods
 * filter ServerInfo.setting.serverList down to entries where isLimitVer() is true. They return
 * null, not an empty list, when nothing matches. The download-link methods choose a URL by screen
 * size and density from ClientConfig, so ClientConfig.loadConfig should have run first.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.union.UnionCommon;

import java.util.ArrayList;
import java.util.List;

public class LoginInfo {

	private byte result = 0;
	// OpenID
	private String openid = "";
	// 账号
	private String username = "";
	// 密码
	private String password = "";
	// 是否是游客
	private int guest = 0;
	// 加密钥匙
	private String key = "";
	// 时间戳
	private String timestamp = null;

	
	public byte getResult() {
		return this.result;
	}


	public int getUserId(){
		// The id comes from the game model's player data, not from a field stored here.
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	}
	
	public String getKey() {
		return key;
	}

	public String getOpenId() {
		return openid;
	}


	public String getAccount() {
		return username;
	}


	public String getPassWord() {
		return password;
	}

	public boolean isGuest() {
		return guest == 1;
	}
	
	public List<ServerData> getLastServerList() {
		List<ServerData> lastServerList = null;
		int[] lastServerIds = UnionCommon.getLastServerId();
		// Results follow the order of the saved ids, not the order of the server list. An id that
		// appears twice, or that matches two servers, adds more than one entry.
		if (lastServerIds != null && getServerList() != null) {
			for (int id : lastServerIds) {
				for (ServerData server : getServerList()) {
					if (server.isLimitVer() && server.getId() == id) {
						if(Log.enable) Log.i("UNION", "GET_LAST_SERVER=" + server.getName()
								+ "/id=" + id);
						if (lastServerList == null) {
							lastServerList = new ArrayList<ServerData>();
						}
						lastServerList.add(server);
					}
				}
			}
		}
		return lastServerList;
	}
	
	public List<ServerData> getCommendServerList() {
		List<ServerData> commendServerList = null;
		if (getServerList() != null) {
			for (ServerData server : getServerList()) {
				if (server.isLimitVer() && server.isCommend()) {
					if (commendServerList == null) {
						commendServerList = new ArrayList<ServerData>();
					}
					commendServerList.add(server);
				}
			}
		}
		return commendServerList;
	}
	
	public List<ServerData> getAllServerList() {
		List<ServerData> allServerList = null;
		if (getServerList() != null) {
			for (ServerData server : getServerList()) {
				if (server.isLimitVer()) {
					if (allServerList == null) {
						allServerList = new ArrayList<ServerData>();
					}
					allServerList.add(server);
				}
			}
		}	
		return allServerList;
	}
	
	
	public ServerData[] getServerList() {
		return ServerInfo.setting.serverList;
	}

	
	public final int getNewVerCode() {
		return ServerInfo.updateInfo.newVerCode;
	}
	
	public final String getNewVerName() {
		return ServerInfo.updateInfo.newVerName;
	}
	
	public final String getApkSize() {
		return ServerInfo.updateInfo.apkSize;
	}
	
	
	public final String getApkDlLink() {
		String downUrl = "";
		// 多个下载地址时按屏幕分辨率和密度选择
		if(ServerInfo.updateInfo.apkDlLink!=null){
			if(ServerInfo.updateInfo.apkDlLink.length!=0){
				if(ServerInfo.updateInfo.apkDlLink.length==1){
					downUrl=ServerInfo.updateInfo.apkDlLink[0];
				}else{
					// With two or more links, index 1 serves 800–854 wide screens of at least 480
					// height below 240 dpi, or screens above 854x480. Examples: 800x480 at 160 dpi
					// gets index 1, 1280x720 gets index 1, and 800x480 at 240 dpi gets index 0.
					if (ClientConfig.getScreenWidth()>=800&&ClientConfig.getScreenWidth()<=854&&ClientConfig.getScreenHeight() >= 480&&ClientConfig.getDensityDpi()<ClientConfig.SCREEN_NORMAL_DPI) {
						downUrl=ServerInfo.updateInfo.apkDlLink[1];
					} else if (ClientConfig.getScreenWidth() > 854 && ClientConfig.getScreenHeight() > 480) {
						downUrl=ServerInfo.updateInfo.apkDlLink[1];
					}else{
						downUrl=ServerInfo.updateInfo.apkDlLink[0];
					}
				}
				// A "%s" placeholder is filled with the channel key from Config.
				if (downUrl != null && downUrl.contains("%s")) {
					downUrl = String.format(downUrl,
							Config.instance().QD_Key);
				}
			}
		}
		return downUrl;
	}
	
	public final String getUpdateLink() {
		String downUrl = "";
		// A null or empty update link falls back to the screen-based APK link.
		if (ServerInfo.updateInfo.updateLink == null  || ServerInfo.updateInfo.updateLink
				.equals(""))
			downUrl = getApkDlLink();
		else {
			downUrl = ServerInfo.updateInfo.updateLink;
			if (downUrl != null && downUrl.contains("%s")) {
				downUrl = String.format(downUrl,
						Config.instance().QD_Key);
			}
		}
		return downUrl;
	}
	
	public final String getVerMsg() {
		return ServerInfo.updateInfo.verMsg;
	}
	

	public void bindAccount(String nAccount, String nPassword) {
		// Binding a named account also clears the guest flag.
		this.username = nAccount;
		this.password = nPassword;
		this.guest = 0;
	}
	
	public String getTimeStamp() {
		return timestamp;
	}
}
