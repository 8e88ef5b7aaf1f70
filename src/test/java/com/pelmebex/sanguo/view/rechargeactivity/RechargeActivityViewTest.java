/*
 * Drives the recharge-activity screen through the test game harness and checks what it shows from
 * a points reply. It checks the next-target text, the progress bar, which reward icons animate,
 * and how a claim reply greys rewards. It also checks how the countdown changes colour and text
 * across the close time and the claim window. The `open` helper loads a model whose activity ends
 * at `CLOSE`, opens the screen with -4600 and feeds the 14600 reply. Every test then acts on the
 * returned main window.
 */
package com.pelmebex.sanguo.view.rechargeactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.BindManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RechargeActivityViewTest {
	/**
	 * Activity close time in the same seconds that `TestGame.tick` takes; a day is 86400 of them
	 * in these tests.
	 */
	private static final long CLOSE = 1000000;
	/**
	 * Holds `arg1` of each -211 message caught while the probe is bound.
	 */
	public final List<Integer> closed = new ArrayList<Integer>();

	/**
	 * Bound by its name string through `BindManager`, so the name must stay `onClose`.
	 */
	public void onClose(Message msg) {
		closed.add(msg.arg1);
	}

	/**
	 * Opens -4600 for an activity with prices 100 and 300 (an equipment, then a level 3 gem), then
	 * gives the player's points and claims.
	 */
	private static View open(String playInfo) {
		TestGame.start();
		// The `ra` block sets `ot` seven days before `CLOSE`, `ct` at `CLOSE`, price list 100 and
		// 300, and one reward list per price.
		TestGame.loadModel("{\"gi\":{\"st\":" + (CLOSE - 5 * 86400) + "},\"ra\":{\"ot\":" + (CLOSE - 7 * 86400)
				+ ",\"ct\":" + CLOSE + ",\"pl\":[100,300],\"rl\":[[[2,1]],[[9,3]]]}}");
		TestGame.open(-4600);
		// The screen must have sent its 4600 request before the reply is handed in.
		assertNotNull(TestGame.lastSent(4600));
		TestGame.reply(playInfo);
		return GameMain.getInstance().getGameStage().getMainWindow();
	}

	/**
	 * Reward `n` sits at child `n + 1` of the reward row, whose first child is not a reward slot;
	 * the icon is child 1 of that slot.
	 */
	private static ImageView icon(View v, int reward) {
		return (ImageView) ((ViewGroup) ((ViewGroup) v.findViewById(R.id.recharge_activity_reward))
				.getChildAt(reward + 1)).getChildAt(1);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void pointsShowNextRechargeBarAndReachedRewardThenClaimIt() {
		View v = open("[14600,150,[0,0]]");
		assertEquals("已充150金", text(v, R.id.recharge_activity_past));
		// 150 points against the next price 300 leaves 300 − 150 = 150 to go.
		assertEquals("再充150金获得下一奖励", text(v, R.id.recharge_activity_next));
		ProgressBar bar = (ProgressBar) v.findViewById(R.id.recharge_activity_progress);
		// The bar reads 125 of 200 for 150 points with prices 100 and 300.
		assertEquals(125, bar.getProgress());
		assertEquals(200, bar.getMax());
		assertTrue(TestGame.texts(v).contains("3级战魂"));
		// Reward 0 (price 100) is reached and unclaimed, so it animates; reward 1 (price 300) is
		// not reached and has no background.
		assertTrue(icon(v, 0).getBackground() instanceof AnimationDrawable);
		assertNull(icon(v, 1).getBackground());

		v.findViewById(R.id.recharge_activity_getreward).performClick();
		// With -1 as the default, a claim request without an element at index 1 fails here.
		assertEquals(0, TestGame.lastSent(4601).optInt(1, -1));
		// Flag list `[1,0]` marks reward 0 claimed: its animation goes and its icon gets a colour
		// filter.
		TestGame.reply("[14601,0,[1,0]]");
		assertNull(icon(v, 0).getBackground());
		assertNotNull(icon(v, 0).getDrawable().getColorFilter());
	}

	@Test
	public void overTheTopPriceAClaimReplyGreysEveryClaimedReward() {
		View v = open("[14600,400,[0,0]]");
		// 400 points is past the top price 300, so the top-limit text replaces the next-target
		// text.
		assertEquals("已达本次活动充值积分上限", text(v, R.id.recharge_activity_next));
		v.findViewById(R.id.recharge_activity_getreward).performClick();
		// Flags `[1,1]` mark both rewards claimed, so reward 1 is greyed too.
		TestGame.reply("[14601,0,[1,1]]");
		assertNotNull(icon(v, 1).getDrawable().getColorFilter());
	}

	@Test
	public void countdownTurnsRedThenClaimWindowThenEnds() {
		View v = open("[14600,150,[0,0]]");
		TextView countdown = (TextView) v.findViewById(R.id.recharge_activity_countdown);
		// 3×86400 + 3661 seconds before close reads as 3 days, 1 hour, 1 minute, 1 second.
		TestGame.tick(CLOSE - (3 * 86400 + 3661));
		assertEquals("活动倒计时:3天1时01分01秒", countdown.getText().toString());
		assertFalse(countdown.getCurrentTextColor() == Color.RED);
		// 90061 = 86400 + 3661 gives 1 day 1:01:01, and at this point the text is red.
		TestGame.tick(CLOSE - 90061);
		assertEquals("活动倒计时:1天1时01分01秒", countdown.getText().toString());
		assertEquals(Color.RED, countdown.getCurrentTextColor());
		// Ten seconds after close the claim countdown reads 47:59:50 (1 day 23:59:50), so the
		// claim window runs 48 hours.
		TestGame.tick(CLOSE + 10);
		assertEquals("领取终止倒计时:1天23时59分50秒", countdown.getText().toString());
		assertEquals("充值活动已结束，请及时领取奖励", text(v, R.id.recharge_activity_time));

		// The probe is bound only around the window end, so only the -211 messages from these two
		// ticks are caught.
		BindManager probe = new BindManager(this);
		probe.bindMethodToMessage(-211, "onClose");
		// Two ticks past the window end record a single close with `arg1` 8, so the close is not
		// repeated.
		TestGame.tick(CLOSE + 48 * 3600 + 1);
		TestGame.tick(CLOSE + 48 * 3600 + 2);
		probe.unbindAll();
		assertEquals("[8]", closed.toString());
		assertEquals("充值活动已结束,无法领取奖励", text(v, R.id.recharge_activity_time));
		// Once the window has ended, the claim button's background carries a colour filter.
		assertNotNull(v.findViewById(R.id.recharge_activity_getreward).getBackground().getColorFilter());
		// an ended activity claims nothing
		v.findViewById(R.id.recharge_activity_getreward).performClick();
		// The click after the end must send no 4601 request.
		assertFalse(TestGame.sent().toString().contains("[4601"));
	}
}
