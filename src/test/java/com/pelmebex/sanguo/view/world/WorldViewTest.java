/*
 * Checks the world map screen opened by -1405: it centres on the player's city, flags and siege
 * cities come from the model, and entries are left out without a kingdom. It also checks clicks on
 * the map post messages to other screens, and dragging moves the map. `open` loads the player and
 * the shared city list, opens the screen and returns the draggable map layout. A `Probe` bound by
 * annotation records the messages clicks produce.
 */
package com.pelmebex.sanguo.view.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.kindomFight.KindomFightEntranceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WorldViewTest {
	/**
	 * Three visible cities, two of them with `op` 2 and one with `op` 1, plus names for two siege
	 * cities, the second one empty.
	 */
	private static final String CITIES = "\"wo\":{\"vcl\":[{\"ri\":101,\"op\":2},{\"ri\":202,\"op\":2},{\"ri\":1,\"op\":1}],\"bfn\":[\"汉\",\"\"]}";

	/** Records the messages a world map click sends to the screens of other areas. */
	public static class Probe implements IBindable {
		final List<String> got = new ArrayList<String>();

		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-600)
		public void city(Message m) {
			got.add("-600:" + m.arg1);
		}

		@BindToMessage(-653)
		public void seige(Message m) {
			got.add("-653:" + m.arg1);
		}

		@BindToMessage(-4200)
		public void mine(Message m) {
			got.add("-4200");
		}

		@BindToMessage(-4300)
		public void kindomFight(Message m) {
			got.add("-4300");
		}
	}

	private static DragScaleableLayout open(String player) {
		TestGame.loadModel("{\"pi\":" + player + "," + CITIES + "}");
		TestGame.open(-1405);
		// The map layout is the first child of the main window.
		return (DragScaleableLayout) ((ViewGroup) GameMain.getInstance().getGameStage().getMainWindow()).getChildAt(0);
	}

	/** The flag drawable of a city view shares its state with the drawable of that resource id. */
	private static boolean hasFlag(View city, int flagId) {
		Drawable flag = ((ImageView) city.findViewById(R.id.worldCity_ivFlag)).getDrawable();
		// `getDrawable` returns a new object each call, so flags are compared by `ConstantState`,
		// which drawables from one resource share; id 0 means no flag is expected.
		return flagId == 0 ? flag == null
				: flag.getConstantState() == city.getResources().getDrawable(flagId).getConstantState();
	}

	@Test
	public void worldShowsCitiesSeigeCitiesAndEntriesAndSendsClicks() {
		TestGame.start();
		// a 魏 player in 许昌 (1000,250) on the 1600x960 map of an 800x480 screen
		DragScaleableLayout map = open("{\"lv\":30,\"ki\":0,\"cc\":101}");
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) map.getLayoutParams();
		// 许昌 at (1000,250) is centred on the 800×480 screen: 400 − 1000 = −600 and 240 − 250 =
		// −10.
		assertEquals(Arrays.asList(-600, -10), Arrays.asList(lp.leftMargin, lp.topMargin));
		assertTrue(hasFlag(map.findViewWithTag(101), R.drawable.wei_flag));
		assertTrue(hasFlag(map.findViewWithTag(202), R.drawable.shu_flag));
		assertTrue(hasFlag(map.findViewWithTag(1), 0));
		// Siege city views carry tag 10000 plus their number.
		assertEquals("汉", ((TextView) map.findViewWithTag(10001).findViewById(R.id.worldCity_tvFlagName)).getText().toString());
		// This one shows 曹 although its `bfn` entry is empty.
		assertEquals("曹", ((TextView) map.findViewWithTag(10002).findViewById(R.id.worldCity_tvFlagName)).getText().toString());
		// 3 cities, 2 siege cities, the mine fight and the kingdom fight entries
		assertEquals(7, map.getChildCount());

		Probe probe = new Probe();
		// The probe is bound for the rest of the test, so later taps are recorded too.
		new BindManager(probe).bindIBindableToMessage(probe);
		map.findViewWithTag(202).performClick();
		// A siege city click posts -653 with its number, 10002 − 10000 = 2.
		map.findViewWithTag(10002).performClick();
		for (int i = 0; i < map.getChildCount(); i++) {
			View v = map.getChildAt(i);
			if (v instanceof ScaleableImageView || v instanceof KindomFightEntranceView) {
				v.performClick();
			}
		}
		TestGame.idle();
		// `idle` runs the posted messages before the list is checked.
		assertEquals(Arrays.asList("-600:202", "-653:2", "-4200", "-4300"), probe.got);

		// without a kingdom: no entries, and 成都 (200,600) pins the map to the left edge
		map = open("{\"lv\":30,\"ki\":-1,\"cc\":201}");
		lp = (RelativeLayout.LayoutParams) map.getLayoutParams();
		// Centring 成都 (200,600) would give a left margin of 400 − 200 = 200, which would show
		// empty space, so it is pinned to 0; the top margin 240 − 600 = −360 stays, as it is
		// within −480 to 0.
		assertEquals(Arrays.asList(0, -360), Arrays.asList(lp.leftMargin, lp.topMargin));
		// With `ki` −1 the two entries are gone, leaving 5 children.
		assertEquals(5, map.getChildCount());

		// a drag brings 许昌 (1000,250), beyond the screen's top right, onto the screen; a tap reaches it
		View root = map.getRootView();
		TestGame.touch(root, MotionEvent.ACTION_DOWN, 400, 200);
		// Eight moves of (−50,+30) drag the finger 400 left and 240 down in total.
		for (int i = 1; i <= 8; i++)
			TestGame.touch(root, MotionEvent.ACTION_MOVE, 400 - 50 * i, 200 + 30 * i);
		TestGame.touch(root, MotionEvent.ACTION_UP, 0, 440);
		View xuchang = map.findViewWithTag(101);
		int[] at = new int[2];
		xuchang.getLocationInWindow(at);
		// The message shows the actual position if 许昌 is not fully on screen.
		assertTrue(Arrays.toString(at), at[0] > 0 && at[0] + xuchang.getWidth() <= 800 && at[1] > 0);
		TestGame.touch(root, MotionEvent.ACTION_DOWN, at[0] + xuchang.getWidth() / 2, at[1] + 20);
		TestGame.touch(root, MotionEvent.ACTION_UP, at[0] + xuchang.getWidth() / 2, at[1] + 20);
		// After the drag, a tap near the top of 许昌 must still reach it.
		assertEquals("-600:101", probe.got.get(probe.got.size() - 1));
	}

	@Test
	public void cityWithoutRawDataIsLeftOut() {
		TestGame.start();
		// City 999 is listed in the model but has no raw data.
		TestGame.loadModel("{\"pi\":{\"lv\":30,\"ki\":0,\"cc\":101},\"wo\":{\"vcl\":[{\"ri\":101,\"op\":2},{\"ri\":999,\"op\":2}],\"bfn\":[\"汉\",\"\"]}}");
		TestGame.open(-1405);
		ViewGroup map = (ViewGroup) ((ViewGroup) GameMain.getInstance().getGameStage().getMainWindow()).getChildAt(0);
		assertNotNull(map.findViewWithTag(101));
		// No view is made for city 999, while the city that has raw data is still shown.
		assertNull(map.findViewWithTag(999));
	}
}
