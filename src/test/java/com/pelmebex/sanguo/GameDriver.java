package com.pelmebex.sanguo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The host's part of the README's start command (not a test; surefire runs it only by name):
 * launches the game against the stand-ins, keeps the main looper turning, sends the message id
 * given as -Dscreen like the game's own buttons, prints the texts on screen and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameDriver {

	private static void turn(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 100) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void run() throws Exception {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		turn(3000);
		System.out.println("connected to: " + (ServerInfo.connectedServerInfo == null ? "-" : ServerInfo.connectedServerInfo.getName()));
		String screen = System.getProperty("screen", "");
		if (screen.length() > 0) {
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(Integer.parseInt(screen)));
			turn(2000);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("on screen: " + TestGame.texts(root));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen written to target/screen.png");
	}
}
