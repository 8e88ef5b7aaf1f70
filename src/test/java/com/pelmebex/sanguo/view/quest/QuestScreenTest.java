/*
 * Tests the quest screen, which is opened with -1200. The first test checks which tab opens and
 * which tabs exist for several models. The second drives the main quest list from server replies
 * through detail, claiming and the state where no quests are left. The third feeds a JSON list of
 * rounds to QuestDailyResultView. open loads a model and opens the screen again each time, so one
 * started game serves several cases.
 */
package com.pelmebex.sanguo.view.quest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.quest.daily.QuestDailyResultView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class QuestScreenTest {

	private static PageCard open(String model) {
		TestGame.loadModel(model);
		TestGame.open(-1200);
		return (PageCard) GameMain.getInstance().getGameStage().getMainWindow();
	}

	@Test
	public void questScreenOpensOnTheTabItsRulesPick() {
		TestGame.start();
		PageCard card = open("{\"pi\":{\"lv\":39},\"dq\":{\"tcn\":6}}");
		// At level 39 the screen opens on main quests, has no daily tab and keeps the target
		// panel.
		assertEquals(R.layout.quest_main, card.getCurrentId());
		assertNull(card.getCard(R.layout.quest_daily));
		assertNotNull(card.getCard(R.layout.main_target_panel));

		// At level 40, tcn 6 with ts [1,1] opens on the active tab and drops the target panel.
		card = open("{\"pi\":{\"lv\":40},\"dq\":{\"tcn\":6},\"mt\":{\"ts\":[1,1]}}");
		assertEquals(R.layout.active, card.getCurrentId());
		assertNotNull(card.getCard(R.layout.quest_daily));
		assertNull(card.getCard(R.layout.main_target_panel));

		// tcn 5 with ts [1,0] opens on the daily tab and keeps the target panel.
		card = open("{\"pi\":{\"lv\":40},\"dq\":{\"tcn\":5},\"mt\":{\"ts\":[1,0]}}");
		assertEquals(R.layout.quest_daily, card.getCurrentId());
		assertNotNull(card.getCard(R.layout.main_target_panel));
	}

	@Test
	public void mainQuestReplyFillsTheListAndClicksShowDetailAndClaim() throws Exception {
		TestGame.start();
		View view = open("{\"pi\":{\"lv\":20}}").getSelectedView();
		assertNotNull(TestGame.lastSent(1200));
		// Reply 11200 lists quests 101 and 102, each with a second value, and the first quest is
		// shown in detail at once.
		TestGame.reply("[11200,[[101,1],[102,0]]]");
		ViewGroup list = (ViewGroup) view.findViewById(R.id.questMain_layList);
		View detail = view.findViewById(R.id.mq_layDetail);
		assertEquals(2, list.getChildCount());
		assertTrue(TestGame.texts(detail).contains("初入乱世"));

		list.getChildAt(1).performClick();
		List<String> texts = TestGame.texts(detail);
		assertTrue(texts.contains("招兵买马"));
		assertTrue(texts.contains("800银币 10金币"));
		// Claiming while quest 102, whose second value is 0, is selected sends nothing. Only quest
		// 101 sends 1201, as the count below proves.
		view.findViewById(R.id.mq_btnReward).performClick();
		list.getChildAt(0).performClick();
		assertTrue(TestGame.texts(detail).contains("500银币"));
		view.findViewById(R.id.mq_btnReward).performClick();
		assertEquals(101, TestGame.lastSent(1201).getInt(1));
		int claims = 0;
		for (String line : TestGame.sent()) {
			claims += line.startsWith("[1201,") ? 1 : 0;
		}
		assertEquals(1, claims);

		TestGame.reply("[11201,0]");
		// An empty list after the claim removes every row and puts a congratulation text first.
		TestGame.reply("[11200,[]]");
		assertEquals(0, list.getChildCount());
		assertTrue(TestGame.texts(view).get(0).startsWith("恭喜主公"));
	}

	@Test
	public void autoRefreshResultShowsEachRoundAndTheCost() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		QuestDailyResultView view = (QuestDailyResultView) activity.getLayoutInflater()
				.inflate(R.layout.quest_daily_result, null);
		view.setDetail(new JSONArray("[{\"ccq\":[{\"lv\":3},{\"lv\":5}]},{\"ccq\":[{\"lv\":2}]}]"));
		// Each round reports its highest star level, 5 and then 2. Reaching a 2-star task stops
		// after two rounds, with a total cost of 20 gold.
		assertEquals("第1次 刷到的任务最高星数为5星\n第2次 刷到的任务最高星数为2星\n刷到2星任务，自动刷新已停止，共消耗20金币",
				TestGame.texts(view).get(1));
	}
}
