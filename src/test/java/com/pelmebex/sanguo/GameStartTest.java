package com.pelmebex.sanguo;

import static org.junit.Assert.assertEquals;

import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameStartTest {

	/**
	 * The start reads the setting file, connects to the commended server (the game server stand-in
	 * of stubs/), asks for the game settings and the stand-in's reply reaches GameSetting.
	 */
	@Test
	public void startConnectsToTheStandInAndLoadsGameSettings() throws Exception {
		TestGame.start();
		Process stub = new ProcessBuilder("python3", "stubs/gameserver/gameserver.py", "--port", "0")
				.redirectErrorStream(true).start();
		String old = com.pelmebex.sanguo.Config.instance().settingUrl;
		try {
			String first = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
			int port = Integer.parseInt(first.split(":")[1].split(",")[0]);
			TestGame.web.put("/stub-setting.json", "{\"serverList\":["
					+ "{\"id\":1,\"name\":\"一区\",\"limitVer\":true,\"ip\":\"127.0.0.1\",\"port\":1},"
					+ "{\"id\":2,\"name\":\"二区\",\"limitVer\":true,\"commend\":true,\"ip\":\"127.0.0.1\",\"port\":" + port + "}]}");
			com.pelmebex.sanguo.Config.instance().settingUrl = TestGame.webBase() + "stub-setting.json";
			ServerInfo.connectedServerInfo = null;
			Robolectric.buildActivity(GameActivity.class).setup();
			long end = System.currentTimeMillis() + 5000;
			// An srp of 0 is read as "settings not yet arrived". Idling the main looper lets the
			// game's posted work run, and the loop gives up after five seconds.
			while (GameSetting.getInstance().getSrp() == 0 && System.currentTimeMillis() < end) {
				Thread.sleep(20);
				TestGame.idle();
			}
			assertEquals("二区", ServerInfo.connectedServerInfo.getName());
			assertEquals(0.5f, GameSetting.getInstance().getTrainExpEffectParam(), 0);
			assertEquals(3f, GameSetting.getInstance().getEdce(), 0);
			assertEquals(50f, GameSetting.getInstance().getSrp(), 0);
		} finally {
			// The shared Config instance is restored and the python process is ended even when an
			// assertion fails.
			com.pelmebex.sanguo.Config.instance().settingUrl = old;
			stub.destroy();
		}
	}
}
