/*
 * Exercises the war-path map screen `WarpathView2` and its `ArmyAdapter` under the test harness.
 * The `open` helper loads a player with 5 of the resource named 军令 and a locked cooldown, marks
 * earlier armies as already revealed, and answers the map request with the given progress. The
 * tests check which armies and map buttons a progress reply shows and the attack and map-switch
 * requests clicks send. They also check the cooldown countdown and its paid clear, tips timers
 * across reset and close, and adapter cells reused between armies. Some requests and reveals
 * finish off the test thread, so helpers poll for them.
 */
package com.pelmebex.sanguo.view.warpath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.PreferenceKeys;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class WarpathViewTest {
	/**
	 * Progress for every army of map 1 (101 to 104); with four armies, each beaten one is 25
	 * points of the bar.
	 */
	private static final String ALL_OF_MAP1 = "{\"mid\":1,\"dl\":[{\"id\":101,\"sl\":3},{\"id\":102,\"sl\":1},{\"id\":103,\"sl\":1},{\"id\":104,\"sl\":2}]}";

	/** Opens -400 for a player with 5 军令 and a locked 军令 cooldown ending at second 1000. */
	private static WarpathView2 open(String progress) throws Exception {
		TestGame.start();
		// The cooldown has `t` 1, `i` 0, ends at second 1000 and is locked, which later shows the
		// clear button.
		TestGame.loadModel("{\"pi\":{\"jl\":5},\"cd\":{\"cl\":[{\"t\":1,\"i\":0,\"ft\":1000,\"lk\":true}]}}");
		// armies up to this id were revealed before, so no reveal animation runs
		PreferenceManager.getInstance().edit().putInt(PreferenceKeys.WARPATH_ISNEW, 999).commit();
		TestGame.open(-400);
		// The first map request has one element only, so it names no map.
		assertEquals(1, TestGame.lastSent(401).length());
		TestGame.reply("[40101," + progress + "]");
		return (WarpathView2) GameMain.getInstance().getGameStage().getMainWindow();
	}

	private static void waitSent(String line) throws Exception {
		// The map switch request can appear after the click returns, so this polls up to 200 × 10
		// ms, about two seconds, before the final check.
		for (int i = 0; i < 200 && !TestGame.sent().contains(line); i++) {
			Thread.sleep(10);
		}
		assertTrue(TestGame.sent().contains(line));
	}

	/**
	 * Only `ArmyView` children count; other children of the army layout are skipped.
	 */
	private static List<ArmyView> armies(View view) {
		ViewGroup lay = (ViewGroup) view.findViewById(R.id.warpath_layArmy);
		List<ArmyView> out = new ArrayList<ArmyView>();
		for (int i = 0; i < lay.getChildCount(); i++) {
			if (lay.getChildAt(i) instanceof ArmyView) {
				out.add((ArmyView) lay.getChildAt(i));
			}
		}
		return out;
	}

	@Test
	public void progressReplyShowsVisibleArmiesBarAndMapButtons() throws Exception {
		// Only army 101 is beaten, with 3 stars.
		WarpathView2 view = open("{\"mid\":1,\"dl\":[{\"id\":101,\"sl\":3}]}");
		List<ArmyView> armies = armies(view);
		// The beaten army and the next attackable one are shown, and only the second is marked
		// last attackable.
		assertEquals(2, armies.size());
		assertEquals("false", armies.get(0).getData().get("isLastAttackable"));
		assertEquals("true", armies.get(1).getData().get("isLastAttackable"));
		assertEquals(3, ((ViewGroup) armies.get(0).findViewById(R.id.army_layStar)).getChildCount());
		// One of map 1's four armies beaten gives 1/4 = 25.
		assertEquals(25, ((ProgressBar) view.findViewById(R.id.warpath_bar)).getProgress());
		// Map 1 has no earlier map, so the left button is hidden.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.warpath_btnLeft).getVisibility());
		// The right arrow stays hidden until the key army 104 is beaten.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.warpath_ivRight).getVisibility());
		assertEquals(Arrays.asList("黄巾之乱", "讨伐董卓"), Arrays.asList(
				((TextView) view.findViewById(R.id.warpath_btnMiddle)).getText().toString(),
				((TextView) view.findViewById(R.id.warpath_btnRight)).getText().toString()));

		armies.get(1).performClick();
		// Clicking the attackable army sends `[402, map id 1, army id 102]`.
		assertEquals("[402,1,102]", TestGame.lastSent(402).toString());
		// The attack reply carries the army id, the win flag and new progress; the view keeps the
		// first two and redraws from the third.
		TestGame.reply("[40201,102,true,{\"mid\":1,\"dl\":[{\"id\":101,\"sl\":3},{\"id\":102,\"sl\":1}]}]");
		assertEquals(102, view.getDefeatedArmyId());
		assertTrue(view.isDefeated());
		assertEquals(3, armies(view).size());
		// Two of four beaten gives 50.
		assertEquals(50, ((ProgressBar) view.findViewById(R.id.warpath_bar)).getProgress());
		assertEquals(View.INVISIBLE, view.findViewById(R.id.warpath_ivRight).getVisibility());
		// the key army 104 beaten
		TestGame.reply("[40101," + ALL_OF_MAP1 + "]");
		assertEquals(4, armies(view).size());
		// All four beaten gives 100, and the next army-less slot is not added beyond the map's
		// four armies.
		assertEquals(100, ((ProgressBar) view.findViewById(R.id.warpath_bar)).getProgress());
		assertEquals(View.VISIBLE, view.findViewById(R.id.warpath_ivRight).getVisibility());

		view.findViewById(R.id.warpath_btnRight).performClick();
		// The right button asks for map 2.
		waitSent("[401,2]");
		TestGame.reply("[40101,{\"mid\":2,\"dl\":[]}]");
		// An empty map 2 still shows its first army to attack.
		assertEquals(1, armies(view).size());
		// Map 2 has no later map button, while the left button now names map 1.
		assertEquals(View.INVISIBLE, view.findViewById(R.id.warpath_btnRight).getVisibility());
		assertEquals("黄巾之乱", ((TextView) view.findViewById(R.id.warpath_btnLeft)).getText().toString());

		// a tap at the left button's centre, with the chat bar shown, goes back to map 1
		View left = view.findViewById(R.id.warpath_btnLeft);
		// The tap is sent through the root view at window coordinates, so it must pass any views
		// drawn over the button.
		int[] at = new int[2];
		left.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			TestGame.touch(view.getRootView(), action, at[0] + left.getWidth() / 2, at[1] + left.getHeight() / 2);
		waitSent("[401,1]");
	}

	@Test
	public void junLingCooldownCountsDownAndClearsForGold() throws Exception {
		WarpathView2 view = open("{\"mid\":1,\"dl\":[]}");
		TextView cd = (TextView) view.findViewById(R.id.warpath_tvJunLingCD);
		View clear = view.findViewById(R.id.warpath_btnClearJunLingCD);
		assertEquals("5", ((TextView) view.findViewById(R.id.warpath_tvJunLingValue)).getText().toString());
		TestGame.tick(910);
		assertEquals("00:01:30", cd.getText().toString());
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) dialog.findViewById(R.id.msgDialog_tvMessage)).getText().toString().contains("2金币"));
		dialog.findViewById(R.id.msgDialog_btnConfirm).performClick();
		assertEquals("[1001,1,0]", TestGame.lastSent(1001).toString());

		// The model update replaces the cooldown entry with one ending at 2000 and unlocked, then
		// 军令 drops to 4.
		TestGame.reply("[10000,\"cd.cl._E\",{\"t\":1,\"i\":0,\"ft\":2000,\"lk\":false},[1,0]]");
		TestGame.reply("[10000,\"pi.jl\",4,[]]");
		assertEquals("4", ((TextView) view.findViewById(R.id.warpath_tvJunLingValue)).getText().toString());
		TestGame.tick(1999);
		// At 1999 one second is left, and the clear button is hidden because the cooldown is no
		// longer locked.
		assertEquals("00:00:01", cd.getText().toString());
		assertEquals(View.INVISIBLE, clear.getVisibility());
		TestGame.tick(2000);
		// At the end time the text empties and the view reports no cooldown.
		assertEquals("", cd.getText().toString());
		assertEquals(0, view.getJunLingCD());
	}

	/** The timer threads alive now that were not among the given ones. */
	private static int newTimers(Set<Thread> before) {
		int n = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-") && t.isAlive() && !before.contains(t)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void tipsKeepLaterArmiesInTheirRowAndStopWithTheMap() throws Exception {
		// Snapshot taken before `open` so that timers from earlier tests are not counted.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		WarpathView2 view = open("{\"mid\":1,\"dl\":[]}");
		// the first army, the last attackable one, speaks; the two after it are beaten
		WarpathMapRaw map = GameModel.getGson().fromJson("{\"id\":9,\"name\":\"官渡\",\"backGroundId\":1,\"preMapId\":1,"
				+ "\"preMapName\":\"黄巾之乱\",\"armyDatas\":[{\"id\":1,\"name\":\"袁军\",\"tips\":\"来者何人！\"},"
				+ "{\"id\":2,\"name\":\"颜良\"},{\"id\":3,\"name\":\"文丑\"}]}", WarpathMapRaw.class);
		WarpathMapProgressData progress = GameModel.getGson().fromJson("{\"mid\":9,\"dl\":[{\"id\":2,\"sl\":1},{\"id\":3,\"sl\":1}]}",
				WarpathMapProgressData.class);
		// Two resets in a row: the check below for exactly one new timer shows the second reset
		// does not leave a second one running.
		view.resetArmies(map, progress);
		view.resetArmies(map, progress);
		TestGame.idle();
		List<ArmyView> armies = armies(view);
		// Beaten armies 2 and 3 sit side by side on one row, the second starting where the first
		// ends.
		assertEquals(armies.get(1).getRight(), armies.get(2).getLeft());
		assertEquals(armies.get(1).getTop(), armies.get(2).getTop());

		// one tips timer for the map on screen, none once it is closed
		TestGame.waitUntil(() -> newTimers(before) == 1);
		assertEquals(1, newTimers(before));
		// Closing the main window must stop the map's tips timer.
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
		TestGame.waitUntil(() -> newTimers(before) == 0);
		assertEquals(0, newTimers(before));
		// set up again after it was closed, then closed once more
		view.init(map, progress);
		GameMain.getInstance().getGameStage().setMainWindow(view, true);
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
	}

	/**
	 * Builds the string map `ArmyAdapter` reads; every value, flags and numbers alike, is a
	 * string.
	 */
	private static HashMap<String, String> army(int id, String name, boolean isNew, boolean isLastAttackable) {
		HashMap<String, String> army = new HashMap<String, String>();
		army.put("id", String.valueOf(id));
		army.put("name", name);
		army.put("type", "0");
		army.put("startLevel", "0");
		army.put("leaderGeneralRawId", "0");
		army.put("isNew", String.valueOf(isNew));
		army.put("isLastAttackable", String.valueOf(isLastAttackable));
		return army;
	}

	@Test
	public void armyAdapterCellReusedForAnotherArmyShowsOnlyThatArmy() throws Exception {
		open("{\"mid\":1,\"dl\":[]}");
		ArmyAdapter adapter = new ArmyAdapter(GameMain.getInstance().getActivity(), Arrays.asList(
				army(1000, "西凉兵", true, false), army(1001, "华雄军", true, false), army(1002, "董卓军", true, false),
				army(101, "黄巾兵", false, true), army(102, "程远志", false, false)));
		// a reveal ends with the army's picture and name
		View row = adapter.getView(0, null, null);
		TextView name = (TextView) row.findViewById(R.id.army_tvName2);
		ImageView front = (ImageView) row.findViewById(R.id.army_ivFront);
		TestGame.waitUntil(() -> name.getText().toString().equals("西凉兵"));
		// The revealed army's front image is the same drawable object as
		// `WarpathView2._armyImgs[0]`.
		assertSame(WarpathView2._armyImgs[0], front.getDrawable());

		// a cell reused while it reveals one army shows the next one only
		adapter.getView(1, row, null);
		adapter.getView(3, row, null);
		View other = adapter.getView(2, null, null);
		TestGame.waitUntil(() -> "董卓军".equals(((TextView) other.findViewById(R.id.army_tvName2)).getText().toString()));
		// Waiting for the other cell's reveal gives the reused row's reveals time to finish, and
		// it still shows only 黄巾兵.
		assertEquals("黄巾兵", name.getText().toString());

		// the highlight of the last attackable army goes with it
		adapter.getView(4, row, null);
		// After reuse for army 102, which is not last attackable, a touch must not bring back the
		// highlight animation.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse(row.findViewById(R.id.army_ivBg).getBackground() instanceof AnimationDrawable);
	}

	@Test
	public void armyAdapterRendersThroughWarpathView2Images() throws Exception {
		open("{\"mid\":1,\"dl\":[]}");
		HashMap<String, String> army = army(101, "黄巾兵", false, false);
		// A beaten army with `startLevel` 2 shows two stars.
		army.put("defeated", "true");
		army.put("startLevel", "2");
		ArmyAdapter adapter = new ArmyAdapter(GameMain.getInstance().getActivity(), Arrays.asList(army));
		View row = adapter.getView(0, null, null);
		Drawable front = ((ImageView) row.findViewById(R.id.army_ivFront)).getDrawable();
		assertSame(WarpathView2._armyImgs[0], front);
		assertEquals(2, ((ViewGroup) row.findViewById(R.id.army_layStar)).getChildCount());
		// Both name fields show the army name.
		assertEquals(Arrays.asList("黄巾兵", "黄巾兵"), TestGame.texts(row));
	}
}
