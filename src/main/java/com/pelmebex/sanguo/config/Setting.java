/*
 * Fetches a JSON settings document over HTTP GET and maps it with Gson onto the public fields. It
 * drops a notice that has no URL. It returns null when the request or parsing throws.
 */
package com.pelmebex.sanguo.config;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.HttpUtils;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.boradcast.Notice;

/**
 * 包含服务器必须的配置文件,区服信息等
 * 
 */
public final class Setting {
	/**
	 * 获取充值连接URL
	 */
	public String payUrl = "";
	/**
	 * 获取官网连接URL
	 */
	public String customUrl = "";
	/**
	 * 获取公告连接URL
	 */
	public String noticeUrl = "";
	
	/**
	 * 获取升级连接的URL
	 */
	public String upgradeUrl = "";
	/**
	 * 服务器列表
	 */
	public ServerData[] serverList = null;
	/**
	 * 广播内容
	 */
	public Notice notice = null;

	/**
	 * 获取配置文件信息
	 * 
	 * @param url
	 *            配置文件所在Url路径
	 * @return 配置信息,失败时为null
	 */
	public static Setting load(String url) {
		// A millisecond timestamp makes each request URL different, so a cached reply is not
		// reused.
		url = url + "?t=" + System.currentTimeMillis();
		if (Log.enable) {
			Log.i("Setting", "loading setting:" + url);
		}
		String json = null;
		Setting setting = null;
		try {
			json = HttpUtils.httpGet(url);
			setting = AssetsFileLoader.getInstance().getGson3().fromJson(json, Setting.class);
			// A notice with a null or empty URL is discarded, so callers only need to check notice
			// for null.
			if (setting != null && setting.notice != null
					&& (setting.notice.getUrl() == null || setting.notice.getUrl().equals(""))) {
				setting.notice = null;
			}
		} catch (Exception ex) {
			// On failure, the raw reply is logged when logging is on, and setting stays null.
			if (Log.enable) {
				Log.e("Setting", "setting json:" + json);
			}
			ex.printStackTrace();
		}
		return setting;
	}
}
