/*
 * Drives the forced-migration prompt from start to finish in a started game. The model sets server
 * time 1000, and opening screen -210 must show a ForceMigrateView as the main window, with its
 * text and both images. The test then checks three things in order: Back leaves the activity and
 * the prompt in place, the finger hint animates again from tick 1004, and the migrate button
 * closes the window, sends [901,2] and shows a waiting text that reply 10902 clears.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameActivity;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.TimeTickTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ForceMigrateViewTest {

	@Test
	public void promptSwallowsBackRepeatsFingerAndMigrates() {
		GameActivity activity = TestGame.start();
		TestGame.loadModel("{\"gi\":{\"st\":1000}}");
		TestGame.open(-210);
		View view = GameMain.getInstance().getGameStage().getMainWindow();
		assertTrue(view instanceof ForceMigrateView);
		assertTrue(TestGame.texts(view).toString().contains("迁徙到洛阳后，主城等级上限将可提升至20级"));
		assertNotNull(((ImageView) view.findViewById(R.id.migrate_birthland_img)).getDrawable());
		assertNotNull(((ImageView) view.findViewById(R.id.migrate_destination_img)).getDrawable());

		// Down and then up are both dispatched, so the activity receives a complete Back press and
		// not just half of it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertSame(view, GameMain.getInstance().getGameStage().getMainWindow());

		// The first finger move (from server time 1000) is over; it starts again at 1004.
		View finger = view.findViewById(R.id.migrate_finger);
		TimeTickTask ticks = GameMain.getInstance().getTimeTickTask();
		// At 1003 the finger still has no animation attached, so the next tick is the first one
		// that starts it.
		ticks.tick(1003);
		assertNull(finger.getAnimation());
		ticks.tick(1004);
		assertNotNull(finger.getAnimation());

		// Clicking migrate must drop the main window at once and send request 901 before any reply
		// arrives.
		view.findViewById(R.id.migrate_force_btn).performClick();
		assertNull(GameMain.getInstance().getGameStage().getMainWindow());
		assertEquals("[901,2]", TestGame.lastSent(901).toString());
		assertTrue(TestGame.texts(GameMain.getInstance().getGameStage()).contains("请稍候..."));
		TestGame.reply("[10902]");
		assertFalse(TestGame.texts(GameMain.getInstance().getGameStage()).contains("请稍候..."));
	}
}
