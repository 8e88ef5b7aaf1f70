/*
 * Starts the game before each test, then drives ChatView with chat replies (id 10300), posted
 * messages and clicks. The checks cover the one-line bar, the full list, channel filters, scroll
 * waiting and the 300 requests the game server receives.
 */
package com.pelmebex.sanguo.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.ScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ChatViewTest {
	private ChatView chat;

	@Before
	public void setUp() {
		TestGame.start();
		// ChatView is found as the parent of its one-line bar.
		chat = (ChatView) GameMain.getInstance().getGameStage().findViewById(R.id.chat_simple_list).getParent();
	}

	private String lastSimpleLine() {
		// Only the newest line of the bar's multi-line text is compared.
		String[] lines = ((TextView) chat.findViewById(R.id.chat_simple_list)).getText().toString().split("\n");
		return lines[lines.length - 1];
	}

	private List<String> fullLines() {
		return TestGame.texts(chat.findViewById(R.id.chat_ll_list));
	}

	private void click(int id) {
		chat.findViewById(id).performClick();
		TestGame.idle();
	}

	private static void assertSent(String line) throws InterruptedException {
		for (int i = 0; i < 100 && !TestGame.sent().contains(line); i++)
			Thread.sleep(20);
		assertTrue(TestGame.sent().toString(), TestGame.sent().contains(line));
	}

	@Test
	public void chatKindsReachTheChatBar() {
		// Markup such as <b> is removed before the line is shown.
		TestGame.reply("[10300,5,\"张三\",\"\",\"你好<b>啊</b>\"]");
		assertEquals("[世界]张三：你好啊", lastSimpleLine());
		TestGame.reply("[10300,14,\"李四\",\"\",\"出征\",1,0]");
		assertEquals("[国家]『蜀•王』李四：出征", lastSimpleLine());
		// An equipment record is shown by the name of its raw item, and a general record either by
		// raw id or by name. The channel label follows the kind number.
		TestGame.reply("[10300,33,\"王五\",\"\",{\"id\":9,\"rid\":2,\"lv\":3}]");
		assertEquals("[地区]王五 淡定地展示了拥有的装备 青钢剑。", lastSimpleLine());
		TestGame.reply("[10300,45,\"赵六\",\"\",{\"rid\":1,\"glv\":20},true]");
		assertEquals("[世界]赵六 淡定地展示了麾下武将 关羽。", lastSimpleLine());
		TestGame.reply("[10300,42,\"赵六\",\"\",{\"name\":\"诸葛亮\"},false]");
		assertEquals("[军团]赵六 淡定地展示了麾下武将 诸葛亮。", lastSimpleLine());
		// Kind 10004 shows its prepared text under the country label. Kind -2 becomes the mute
		// notice.
		TestGame.reply("[10300,10004,29,6,{\"sbi\":\"s77\"},\"张三单挑胜李四\"]");
		assertEquals("[国家]张三单挑胜李四", lastSimpleLine());
		TestGame.reply("[10300,-2]");
		assertEquals("[系统]您已被禁言！", lastSimpleLine());
	}

	@Test
	public void sensitiveWordsBecomeStars() {
		// Each character of a sensitive word becomes one star: "外挂FUCK" gives six, "私服" gives two.
		TestGame.reply("[10300,5,\"张三\",\"\",\"卖外挂FUCK\"]");
		assertEquals("[世界]张三：卖******", lastSimpleLine());
		TestGame.reply("[10300,10004,7,\"有人在用私服\"]");
		assertEquals("[国家]有人在用**", lastSimpleLine());
	}

	@Test
	public void linesWaitWhileScrolledUp() {
		// Tapping the bar opens the full list that fullLines reads.
		click(R.id.chat_simple_list);
		for (int i = 0; i < 30; i++)
			TestGame.reply("[10300,5,\"张三\",\"\",\"第" + i + "句\"]");
		ScrollView sv = (ScrollView) chat.findViewById(R.id.chat_sv_list);
		assertTrue(sv.getScrollY() > 0 && sv.isVerticalScrollEnd());
		// While scrolled away from the end, new lines are held back: the list stays at 30 until it
		// is scrolled back down. After that, both held lines are appended in arrival order.
		sv.scrollTo(0, 0);
		TestGame.reply("[10300,5,\"李四\",\"\",\"等一\"]");
		TestGame.reply("[10300,4,\"李四\",\"\",\"等二\"]");
		assertEquals(30, fullLines().size());
		sv.scrollTo(0, 100000);
		TestGame.idle();
		List<String> lines = fullLines();
		assertEquals(32, lines.size());
		assertEquals("[世界]李四：等一", lines.get(30));
		assertEquals("[国家]李四：等二", lines.get(31));
	}

	@Test
	public void worldMessageTapsAfterAChannelSwitch() {
		click(R.id.chat_simple_list);
		// A world message posted straight to the main thread appears in the area5 filter. Tapping
		// its row must run without an exception.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.SHOW_WORLDMSG, "世界消息：活动开始"));
		TestGame.idle();
		click(R.id.chat_btn_area5);
		assertEquals("[世界]世界消息：活动开始", String.join("|", fullLines()));
		((ViewGroup) chat.findViewById(R.id.chat_ll_list)).getChildAt(0).performClick();
		TestGame.idle();
	}

	@Test
	public void arenaYearEndListsTheFiveWinners() {
		click(R.id.chat_simple_list);
		// Kind 10005 with five names gives one line per rank, each with its fixed reward, followed
		// by a line announcing the new year's contest: six lines in all.
		TestGame.reply("[10300,10005,25,\"甲\",\"乙\",\"丙\",\"丁\",\"戊\"]");
		List<String> lines = fullLines();
		assertEquals(6, lines.size());
		assertEquals("[世界]年度群英会落幕，首名：甲，奖：100000银币 500金币 1000威望.", lines.get(0));
		assertEquals("[世界]年度群英会落幕，五名：戊，奖：20000银币 50金币 200威望.", lines.get(4));
		assertTrue(lines.get(5).startsWith("[世界]新一年群英会已开始"));
	}

	@Test
	public void channelsFilterAndSend() throws Exception {
		click(R.id.chat_simple_list);
		TestGame.reply("[10300,4,\"张三\",\"\",\"国\"]");
		TestGame.reply("[10300,5,\"李四\",\"\",\"世\"]");
		// Area4 shows only the country line. With receive unchecked, area6 shows only the world
		// line.
		click(R.id.chat_btn_area4);
		assertEquals("[国家]张三：国", String.join("|", fullLines()));
		((CheckBox) chat.findViewById(R.id.chat_cb_receive)).setChecked(false);
		click(R.id.chat_btn_area6);
		assertEquals("[世界]李四：世", String.join("|", fullLines()));

		((EditText) chat.findViewById(R.id.chat_et_input)).setText("大家好");
		click(R.id.chat_input_submit);
		// A plain send uses kind 5, the same number that labels incoming world lines, with an
		// empty target name.
		assertSent("[300,5,\"\",\"大家好\"]");

		Bundle b = new Bundle();
		b.putString("nickName", "王五");
		// Asking to chat with a player shortens the label to its first character plus "...", and
		// the next send uses kind 1 with the full nickname.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.PLAYER_INFO_TIPS_CHAT, b));
		TestGame.idle();
		assertEquals("王...", ((TextView) chat.findViewById(R.id.chat_input_area)).getText().toString());
		((EditText) chat.findViewById(R.id.chat_et_input)).setText("在吗");
		click(R.id.chat_input_submit);
		assertSent("[300,1,\"王五\",\"在吗\"]");
	}
}
