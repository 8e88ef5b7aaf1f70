/*
 * Tests the popup for a kingdom fight result and the row adapter for battle reports. The first
 * test decodes a MultiFightData from JSON and posts it to the main thread as message -4304. It
 * then reads the popup's list rows, result image, own reward and join count, and closes the popup.
 * The second test builds one report row, clicks the defender link and the report button, and
 * captures the report URL through a ReportReceiver bound to message -509.
 */
package com.pelmebex.sanguo.view.kindomFight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.kingCompetition.BattleReportAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class KindomFightResultTest {

	@Test
	public void resultListsBothSidesByWinStreakWithOutcomeAndOwnReward() {
		TestGame.start();
		TestGame.loadModel("{\"pi\":{\"nn\":\"赵云\"}}");
		MultiFightData data = GameModel.getGson().fromJson("{\"attackerWin\":false,\"armyInfos\":["
				+ "[{\"name\":\"赵云\",\"kindomId\":1,\"level\":40,\"winNum\":3,\"rewardValues\":[500,2000]},"
				+ "{\"name\":\"马超\",\"kindomId\":1,\"level\":38,\"winNum\":0,\"rewardValues\":[100,400]}],"
				+ "[{\"name\":\"周瑜\",\"kindomId\":2,\"level\":45,\"winNum\":1,\"rewardValues\":[300,900]}]]}",
				MultiFightData.class);
		// The popup is built only after TestGame.idle lets the posted message run.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4304, data));
		TestGame.idle();
		View v = GameMain.getInstance().getGameStage().getPopupWindow();
		ListView list = (ListView) v.findViewById(R.id.kindomFightResult_lvResult);
		String rows = "";
		// getView is called for every adapter position, and the texts of all rows are joined into
		// a single string.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows += TestGame.texts(list.getAdapter().getView(i, null, list));
		}
		// Rows from both sides are ordered by winNum ascending (0, 1, 3). Each row shows the
		// kingdom name, player, level, wins and the two reward values.
		assertEquals("[蜀, 马超, 38级, 0, 100/400][吴, 周瑜, 45级, 1, 300/900][蜀, 赵云, 40级, 3, 500/2000]", rows);
		// With attackerWin false, the result image is the defence-victory drawable.
		assertEquals(R.drawable.mutil_fight_defense_victory,
				shadowOf(v.findViewById(R.id.kindomFightResult_ivResult).getBackground()).getCreatedFromResId());
		// The own reward comes from the row whose name matches the model's nn, 赵云, so it shows 500
		// and 2000. The join count of 3 covers the players of both sides.
		assertEquals("500威望 2000银币", ((TextView) v.findViewById(R.id.kindomFightResult_tvRewardValue)).getText().toString());
		assertEquals("3人", ((TextView) v.findViewById(R.id.kindomFightResult_tvJoinNumValue)).getText().toString());

		v.findViewById(R.id.kindomFightResult_btnReturn).performClick();
		TestGame.idle();
		assertNull(GameMain.getInstance().getGameStage().getPopupWindow());
	}

	/**
	 * Records the obj of each -509 message. isBindValid returns true, so BindManager treats the
	 * binding as live for the whole test.
	 */
	public static class ReportReceiver implements IBindable {
		Object url;

		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-509)
		public void onReport(Message msg) {
			url = msg.obj;
		}
	}

	@Test
	public void reportRowLinksAskForThePlayerAndShowTheReport() throws Exception {
		TestGame.start();
		TestGame.loadModel("{\"pi\":{\"ki\":2}}");
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("atkName", "吕布");
		// The trailing space is kept in the shown text but is missing from the name sent with 407.
		row.put("defName", "张飞 ");
		row.put("defPosition", "夺得了王位");
		row.put("battleReportId", "88");
		data.add(row);
		ListView list = new ListView(GameMain.getInstance().getActivity());
		list.setAdapter(new BattleReportAdapter(data, list.getContext()));
		View item = list.getAdapter().getView(0, null, list);
		TextView result = (TextView) item.findViewById(R.id.kingCompetitionBattleReport_tvResult);
		assertEquals("吕布击败了张飞 \n夺得了王位", result.getText().toString());

		Spannable text = (Spannable) result.getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// The second clickable span is the defender link, and clicking it sends request 407 with
		// the name.
		links[1].onClick(result);
		assertEquals("张飞", TestGame.lastSent(407).getString(1));

		ReportReceiver receiver = new ReportReceiver();
		BindManager bind = new BindManager(receiver);
		bind.bindIBindableToMessage(receiver);
		item.findViewById(R.id.kingCompetitionBattleReport_tvBattleReport).performClick();
		TestGame.idle();
		// The receiver is unbound after the click and the idle, so no binding is left behind.
		bind.unbindAll();
		// The URL joins the web base, kingdom_arena, the model's ki value 2 and report id 88.
		assertEquals(TestGame.webBase() + "br/kingdom_arena/2/88", receiver.url);
	}
}
