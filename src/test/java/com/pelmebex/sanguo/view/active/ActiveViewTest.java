/*
 * Loads a level 40 model, opens the activity tab with message -1200 and checks that request 2700
 * reaches the game server. It then feeds reply 12700 to fill the quest list, the progress bar and
 * the chests, and reply 12701 to raise a toast.
 */
package com.pelmebex.sanguo.view.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.view.common.PageCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ActiveViewTest {

	private static View openActiveTab() {
		TestGame.start();
		TestGame.loadModel("{\"pi\":{\"lv\":40},\"dq\":{\"tcn\":6}}");
		TestGame.open(-1200);
		// The tab is the selected view of the PageCard that the stage shows as its main window.
		View view = ((PageCard) GameMain.getInstance().getGameStage().getMainWindow()).getSelectedView();
		assertNotNull(TestGame.lastSent(2700));
		return view;
	}

	@Test
	public void activeReplyFillsListBarAndChests() throws Exception {
		View view = openActiveTab();
		// Items 0 and 1 are done (5/5 each, 2 activity apiece), item 2 once: 21 of 103.
		TestGame.reply("[12700,0,{\"ms\":[5,5,1],\"rw\":[1,0,0,0,0,0]}]");
		ListView list = (ListView) view.findViewById(R.id.active_lvQuest);
		assertEquals(11, list.getAdapter().getCount());
		assertEquals(Arrays.asList("征收银币", "1", "1/10", "征收"),
				TestGame.texts(list.getAdapter().getView(0, null, list)));
		// The adapter's order differs from the reply's: position 10 holds item index "1".
		assertEquals("1", ((HashMap<?, ?>) list.getAdapter().getItem(10)).get("index"));
		ActiveProgress bar = (ActiveProgress) view.findViewById(R.id.active_barExp);
		assertEquals(103, bar.getMax());
		assertEquals(21, bar.getProgress());
		// At 21 of 103, only the blue chest has a background, and clicking it sends 2701 with 1.
		assertNull(view.findViewById(R.id.active_giftWhite).getBackground());
		assertNotNull(view.findViewById(R.id.active_giftBlue).getBackground());
		assertNull(view.findViewById(R.id.active_giftGreen).getBackground());

		view.findViewById(R.id.active_giftBlue).performClick();
		assertEquals(1, TestGame.lastSent(2701).getInt(1));
		view.findViewById(R.id.active_giftWhite).performClick(); // claimed
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void activeRewardReplyShowsTheToast() {
		openActiveTab();
		// A reward reply naming "sl" and 1200 shows the amount as silver in a toast.
		TestGame.reply("[12701,0,\"sl\",1200]");
		assertEquals("获得1200银币", ShadowToast.getTextOfLatestToast());
	}
}
