/*
 * Tests the customer question list, which is opened with -2301 and fetches its pages from the fake
 * web server under /question/list/7/1001/<page>. setUp registers a list of two pages, and the
 * first page holds one answered and one unanswered question. The first test checks paging through
 * the more-row, the details of a selected question and the default reply. The second test points
 * the URL at a local socket that answers late with 503, to check that opening does not wait for it
 * and that the failure is shown as a toast.
 */
package com.pelmebex.sanguo.view.question.list;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.common.PageCard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class QuestionListViewTest {

	@Before
	public void setUp() {
		TestGame.start();
		TestGame.loadModel("{\"pi\":{\"id\":1001}}");
		String q = "\"typeName\":\"BUG\",\"time\":\"05-01 10:00\",\"replyTime\":\"05-01 12:00\",";
		TestGame.web.put("/question/list/7/1001/1", "[{\"pageNum\":1,\"totalPage\":2},{" + q
				+ "\"content\":\"无法登录\",\"state\":1,\"reply\":\"已修复\"},{" + q + "\"content\":\"增加武将\",\"state\":0}]");
		TestGame.web.put("/question/list/7/1001/2", "[{\"pageNum\":2,\"totalPage\":2},{" + q
				+ "\"content\":\"元宝未到账\",\"state\":1,\"reply\":\"已补发\"}]");
	}

	private static View open() {
		TestGame.open(-2301);
		return ((PageCard) GameMain.getInstance().getGameStage().getMainWindow()).getSelectedView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void listsPagesAndShowsQuestionAndReply() {
		View view = open();
		ViewGroup list = (ViewGroup) view.findViewById(R.id.curstomer_lvQuestionList);
		TestGame.waitUntil(() -> list.getChildCount() == 3); // the page is fetched off the UI thread
		// Two questions plus the more-row make three children.
		assertEquals(3, list.getChildCount());
		assertEquals("[BUG]：无法登录", text(view, R.id.curstomer_tvSQuestionInfo));
		assertEquals("[客服MM]：已修复", text(view, R.id.curstomer_tvReply));
		assertEquals("〖未回复〗", text(list.getChildAt(1), R.id.question_tvItemIsReply));
		TextView more = (TextView) list.getChildAt(2);
		assertEquals("点击查看更多...", more.getText().toString());

		more.performClick();
		// While page 2 loads, the more-row shows a loading text.
		assertEquals("数据加载中...", more.getText().toString());
		TestGame.waitUntil(() -> more.getParent() == null);
		// The more-row is removed and replaced by page 2's single row, because page 2 is the last
		// page, so the count stays at 3.
		assertEquals(3, list.getChildCount());
		assertEquals("元宝未到账", text(list.getChildAt(2), R.id.question_tvItemInfo));

		list.getChildAt(1).performClick();
		// An unanswered question shows the default reply asking the user to wait.
		assertEquals("[客服MM]：请耐心等待客服的回复", text(view, R.id.curstomer_tvReply));
	}

	@Test
	public void slowServerHoldsNothingUpAndItsFailureIsReported() throws Exception {
		// Port 0 lets the system choose a free port, and the socket listens only on loopback with
		// a backlog of 5.
		ServerSocket slow = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		ServerInfo.setting.customUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/";
		long start = System.currentTimeMillis();
		open();
		assertTrue(System.currentTimeMillis() - start < 3000); // the fetch waits up to 5 s
		// The connection is accepted only after open has returned, and it is then answered with
		// 503 and an empty body.
		Socket request = slow.accept();
		request.getOutputStream().write("HTTP/1.1 503 Busy\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
		request.close();
		slow.close();
		TestGame.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The failed fetch ends in the network-error toast.
		assertEquals("网络连接错误", ShadowToast.getTextOfLatestToast());
	}
}
