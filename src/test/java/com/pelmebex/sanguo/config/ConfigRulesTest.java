/*
 * Checks two things: how LoginInfo builds its server lists and update links from the static fields
 * of ServerInfo, and how ClientConfig sorts simulated screens into size classes.
 */
package com.pelmebex.sanguo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.Gson;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.view.union.UnionCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

	/**
	 * Gson's fromJson parses leniently, which is why the unquoted names and single-quoted strings
	 * in these tests are accepted.
	 */
	private static ServerData[] servers(String json) {
		return new Gson().fromJson(json, ServerData[].class);
	}

	@Test
	public void serverListsAndUpdateLinks() {
		// A fresh Setting keeps server lists from earlier tests in this JVM out of the result.
		ServerInfo.setting = new Setting();
		ServerInfo.setting.serverList = servers("[{id:1,name:'a',limitVer:true},{id:2,name:'b',limitVer:true,commend:true},"
				+ "{id:3,name:'c',limitVer:false,commend:true}]");
		LoginInfo info = new LoginInfo();
		assertNull(info.getLastServerList());
		// Ids are recorded in the order 1, 3, 2. The last-server list gives the newest first and
		// drops server 3 because its limitVer is false.
		UnionCommon.addLastServerId(1);
		UnionCommon.addLastServerId(3);
		UnionCommon.addLastServerId(2);
		// The latest first; server 3 is not open to this version.
		assertEquals(2, info.getLastServerList().get(0).getId());
		assertEquals(1, info.getLastServerList().get(1).getId());
		assertEquals(2, info.getLastServerList().size());
		// Server 3 is commended too, but only server 2 is both commended and open to this version.
		assertEquals(1, info.getCommendServerList().size());
		assertEquals(2, info.getAllServerList().size());
		// When server 3, closed to this version, is the only one left, all three lists come back
		// null rather than empty.
		ServerInfo.setting.serverList = servers("[{id:3,limitVer:false,commend:true}]");
		assertNull(info.getLastServerList());
		assertNull(info.getCommendServerList());
		assertNull(info.getAllServerList());

		ServerInfo.updateInfo = new ServerInfo.UpdateInfo();
		// An UpdateInfo with no links gives an empty string. A %s in a link is filled with "dev".
		// Once updateLink is set, it is used in place of the apk link.
		assertEquals("", info.getUpdateLink());
		ServerInfo.updateInfo.apkDlLink = new String[] { "http://h/game_%s.apk" };
		assertEquals("http://h/game_dev.apk", info.getUpdateLink());
		ServerInfo.updateInfo.updateLink = "http://h/page?c=%s";
		assertEquals("http://h/page?c=dev", info.getUpdateLink());
	}

	/**
	 * A new GameMain is created on a fresh activity after the qualifiers change, so loadConfig
	 * reads the new screen.
	 */
	private static void load(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		GameMain.create(Robolectric.buildActivity(Activity.class).setup().get());
		ClientConfig.loadConfig();
	}

	@Test
	public void screenClasses() {
		load("w1280dp-h720dp-land-mdpi");
		assertEquals(ClientConfig.PX1280x720, ClientConfig.getPixelsType());
		assertEquals(1280, ClientConfig.getScreenWidth());
		assertTrue(ClientConfig.isOver854x480());
		// An 854x480 screen falls in the 800x480 class with width 800 and is not counted as over
		// 480x320, while 600x400 is.
		load("w854dp-h480dp-land-mdpi");
		assertEquals(ClientConfig.PX800x480, ClientConfig.getPixelsType());
		assertEquals(800, ClientConfig.getScreenWidth());
		assertFalse(ClientConfig.isOver480x320());
		load("w600dp-h400dp-land-mdpi");
		assertEquals(ClientConfig.PX800x480, ClientConfig.getPixelsType());
		assertTrue(ClientConfig.isOver480x320());
		load("w480dp-h320dp-land-mdpi");
		assertEquals(ClientConfig.PX480x320, ClientConfig.getPixelsType());
		// On 480x320 a text size of 24 comes out as 16.
		assertEquals(16, ClientConfig.getTextSize(24));
		// Later tests in this JVM keep ClientConfig's statics: leave the usual screen.
		load("w800dp-h480dp-land-mdpi");
	}
}
