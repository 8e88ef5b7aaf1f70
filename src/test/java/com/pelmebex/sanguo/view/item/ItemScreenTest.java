/*
 * Tests the item screen, which is opened with screen -301 after a JSON model is loaded. The shop
 * tab must list wares two to a row of buttons, show the first ware and follow gold updates. A ware
 * of colour 4 must be refused below VIP 5, and discount texts must format correctly under a German
 * locale. The appoint tab must pick the best hired merchant, appoint it, receive an item and sell
 * it. Server traffic goes through TestGame.lastSent for requests and TestGame.reply for answers.
 */
package com.pelmebex.sanguo.view.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class ItemScreenTest {

	/**
	 * Starts a fresh game for each test, so models and replies do not carry over between tests.
	 */
	private static PageCard open(String model) {
		TestGame.start();
		TestGame.loadModel(model);
		TestGame.open(-301);
		return (PageCard) GameMain.getInstance().getGameStage().getMainWindow();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void shopListsWaresTwoToARowShowsTheFirstAndFollowsGold() throws Exception {
		View shop = open("{\"pi\":{\"lv\":20,\"gl\":500},\"sh\":{\"nl\":[2]},\"eq\":{\"stc\":25}}").getSelectedView();
		// Opening the shop tab must already have sent request 509.
		assertTrue(TestGame.lastSent(509) != null);
		ViewGroup list = (ViewGroup) shop.findViewById(R.id.shop_layout_list);
		assertEquals(4, list.getChildCount()); // 7 wares up to level 20
		// The fourth row holds a single button because seven wares fill three full rows of two.
		assertEquals(1, ((ViewGroup) list.getChildAt(3)).getChildCount());
		assertEquals("铁剑", text(shop, R.id.shop_tv_name));
		assertEquals("2", text(shop, R.id.shop_tv_limitbuy));
		assertEquals("10", text(shop, R.id.shop_tv_limitmax));
		assertEquals("60", text(shop, R.id.shop_tv_spaceprice));
		assertEquals("500", text(shop, R.id.shop_tv_mygold));

		// A 10000 reply that sets pi.gl to 800 must refresh the shown gold without reopening the
		// tab.
		TestGame.reply("[10000,\"pi.gl\",800,[]]");
		assertEquals("800", text(shop, R.id.shop_tv_mygold));
	}

	@Test
	public void colourFourWareNeedsVipFive() throws Exception {
		View shop = open("{\"pi\":{\"lv\":30,\"vl\":4}}").getSelectedView();
		ViewGroup list = (ViewGroup) shop.findViewById(R.id.shop_layout_list);
		Button red = (Button) ((ViewGroup) list.getChildAt(3)).getChildAt(1);
		assertEquals("赤兔马", red.getText().toString());
		red.performClick();
		shop.findViewById(R.id.shop_btn_buy).performClick();
		// At VIP 4 the buy is refused with a toast, and no 510 request goes out.
		assertEquals("VIP5以上才能购买，充值金币可提升VIP等级", ShadowToast.getTextOfLatestToast());
		assertNull(TestGame.lastSent(510));

		((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
		// After the first ware of the first row is picked, the same buy sends 510 with 1 as its
		// second value.
		shop.findViewById(R.id.shop_btn_buy).performClick();
		assertEquals(1, TestGame.lastSent(510).getInt(1));
	}

	@Test
	public void discountsShowUnderACommaDecimalLocale() throws Exception {
		Locale locale = Locale.getDefault();
		// German uses a comma as the decimal separator, so any number formatting that follows the
		// default locale is tested against it. The finally block restores the locale for later
		// tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			TestGame.start();
			// edce -0.15 for calling a merchant, esbce -0.25 for the shop
			TestGame.reply("[10206,\"[0,0,-0.15,0,0,0,0,-0.25,0,0,0,0,0,0,0]\"]");
			TestGame.loadModel("{\"pi\":{\"lv\":20,\"vl\":2},\"de\":{\"ml\":[0,1]}}");
			TestGame.open(-301);
			PageCard card = (PageCard) GameMain.getInstance().getGameStage().getMainWindow();
			// The shop discount is shown as a whole percentage, 25%, so no decimal separator
			// appears in the text.
			assertEquals("8金币(活动已减25%)", text(card.getSelectedView(), R.id.shop_tv_minor));

			card.selectCard(R.layout.appoint);
			card.getSelectedView().findViewById(R.id.appoint_iv_hcall3).performClick();
			// Only the start of the call question is compared, with the price 26 gold.
			assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msgDialog_tvMessage)
					.startsWith("您确定花费26金币"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void appointTabSelectsBestMerchantAppointsAndSells() throws Exception {
		PageCard card = open("{\"pi\":{\"sl\":9000},\"de\":{\"ml\":[0,1,12]},"
				+ "\"eq\":{\"el\":[{\"id\":77,\"rid\":8,\"lv\":1,\"ra\":[[3,40],[8,250]]}]}}");
		card.selectCard(R.layout.appoint);
		View v = card.getSelectedView();
		// Each slot's drawable is compared through its resource id on the shadow, since Drawable
		// instances cannot be compared directly.
		assertEquals(R.drawable.appoint_horsecouper2,
				shadowOf(((ImageView) v.findViewById(R.id.appoint_iv_horseer2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.appoint_horsewho,
				shadowOf(((ImageView) v.findViewById(R.id.appoint_iv_horseer3)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, v.findViewById(R.id.appoint_iv_mselect3).getVisibility());
		// With merchants [0,1,12], the third slot is marked selected and its merchant name is
		// shown.
		assertEquals("绣娘", text(v, R.id.appoint_tv_merchantname));
		assertEquals("9000", text(v, R.id.appoint_tv_mysilver));

		v.findViewById(R.id.appoint_btn_sell).performClick();
		// With no equipment to sell yet, the sell button only shows a message dialog.
		assertEquals("没东西可卖……", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msgDialog_tvMessage));

		v.findViewById(R.id.appoint_btn_appoint).performClick();
		// Appointing sends 508 with the selected merchant 12. The silver shown then follows the
		// 10000 reply, and a 10510 reply hands over item 77.
		assertEquals(12, TestGame.lastSent(508).getInt(1));
		TestGame.reply("[10000,\"pi.sl\",1000,[]]");
		assertEquals("1000", text(v, R.id.appoint_tv_mysilver));
		TestGame.reply("[10510,77]");
		assertEquals(View.VISIBLE, v.findViewById(R.id.appoint_layout_equipment).getVisibility());
		assertEquals("锦绣披风", text(v, R.id.appoint_tv_name));
		// Attribute pairs [3,40] and [8,250] are shown as +40 and +2.50%, so the second attribute
		// is displayed divided by 100.
		assertEquals("[战法防御+40, 闪避+2.50%]", TestGame.texts(v.findViewById(R.id.appotion_llEquipment_info)).toString());
		assertEquals("1000", text(v, R.id.appoint_tv_mysilver));

		v.findViewById(R.id.appoint_btn_sell).performClick(); // colour 3 asks first
		ShadowDialog.getLatestDialog().findViewById(R.id.msgDialog_btnConfirm).performClick();
		// Confirming the dialog sells item 77 with request 503, and the 10503 reply hides the item
		// panel.
		assertEquals(77, TestGame.lastSent(503).getInt(1));
		TestGame.reply("[10503]");
		assertEquals(View.GONE, v.findViewById(R.id.appoint_layout_equipment).getVisibility());
	}
}
