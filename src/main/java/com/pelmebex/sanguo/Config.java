package com.pelmebex.sanguo;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.pelmebex.lib.utils.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The client's settings: version from the package, the rest from the asset config.properties. A
 * system property of the same name with the prefix "sanguo." overrides a setting.
 */
public class Config {
	private static Config _instance;

	public String VersionName = "";
	public int VersionCode = 0;
	/** The channel key filled into download links. */
	public String QD_Key = "";
	public boolean ShareQuest = false;
	/** Address of the server setting file, which lists the game servers. */
	public String settingUrl = "";

	public static Config instance() {
		if (_instance == null) {
			_instance = new Config();
			_instance.load(GameApplication.getContext());
		}
		return _instance;
	}

	private void load(Context context) {
		Properties p = new Properties();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			VersionName = info.versionName;
			VersionCode = info.versionCode;
			InputStream in = context.getAssets().open("config.properties");
			p.load(in);
			in.close();
		} catch (Exception e) {
			if (Log.enable)
				Log.e("Config", "config load failed: " + e);
		}
		QD_Key = get(p, "QD_Key");
		ShareQuest = Boolean.parseBoolean(get(p, "ShareQuest"));
		settingUrl = get(p, "settingUrl");
	}

	private static String get(Properties p, String name) {
		return System.getProperty("sanguo." + name, p.getProperty(name, ""));
	}
}
