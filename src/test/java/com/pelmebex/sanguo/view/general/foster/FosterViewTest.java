/*
 * Tests the general foster tab, which is opened with screen -702 on a model holding two generals.
 * The first general is built by guan with base values 10,12,8 and bonus values 20,18,15. In aa,
 * the first three numbers are the current attributes and the last three are the candidate ones; -1
 * there keeps the new-attribute area hidden. change clicks the change button, checks request
 * [812,1,0] and replies 10817 with a new aa. The tests cover the list and the general shown first,
 * the display of new attributes, the threshold that triggers the replace question, and the recover
 * question.
 */
package com.pelmebex.sanguo.view.general.foster;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.GameMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FosterViewTest {
	private View view;

	/**
	 * Builds one general record with rid 1, glv 30, slv 2, a caller-supplied aa array and a fixed
	 * ba array.
	 */
	private static String guan(String aa) {
		return "{\"rid\":1,\"glv\":30,\"slv\":2,\"aa\":[" + aa + "],\"ba\":[20,18,15]}";
	}

	@Before
	public void open() {
		TestGame.start();
		TestGame.loadModel("{\"pi\":{\"id\":1001,\"lv\":60},\"mc\":{\"bl\":[15]},\"ge\":{\"agl\":["
				+ guan("10,12,8,-1,-1,-1") + ",{\"rid\":5,\"glv\":20,\"aa\":[1,2,3,-1,-1,-1]}]}}");
		TestGame.open(-702);
		// The tests work on the tab selected inside the PageCard main window.
		view = ((PageCard) GameMain.getInstance().getGameStage().getMainWindow()).getSelectedView();
	}

	private String text(int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private boolean shown(int id) {
		return view.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void change(String aa) {
		view.findViewById(R.id.foster_btnChangeProperty).performClick();
		assertEquals("[812,1,0]", TestGame.lastSent(812).toString());
		// Replying with the same rid 1 makes the open view take in the new aa values.
		TestGame.reply("[10817," + guan(aa) + "]");
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Reads the message of the most recent dialog; it fails if no dialog has been shown.
		return ((TextView) d.findViewById(R.id.msgDialog_tvMessage)).getText().toString();
	}

	@Test
	public void listsGeneralsAndShowsTheFirst() {
		ViewGroup list = (ViewGroup) view.findViewById(R.id.foster_llGeneralArea);
		assertEquals(2, list.getChildCount());
		assertEquals("张飞", ((TextView) list.getChildAt(1)).getText().toString());
		assertEquals("关羽", text(R.id.foster_tvGeneralName));
		assertEquals("105", text(R.id.foster_tvGeneralLeadership));
		assertEquals("60军功", text(R.id.foster_tvJunGongCost));
		assertTrue(shown(R.id.foster_btnChangeProperty));
		// With all candidate slots at -1, neither the keep button nor the new-attribute area is
		// visible.
		assertFalse(shown(R.id.foster_btnKeepProperty) || shown(R.id.foster_llNewAttrArea));
	}

	@Test
	public void changeShowsNewAttributesWithArrows() {
		change("10,12,8,14,12,50");
		// 14 beats the old value 10 and gets an arrow, 12 equals the old 12 and gets none, and 50
		// is shown as full.
		assertEquals("14 ↑", text(R.id.foster_tvGeneralLeadership_new));
		assertEquals("12", text(R.id.foster_tvGeneralCourage_new));
		assertEquals("50(满)", text(R.id.foster_tvGeneralIntelligence_new));
		assertTrue(shown(R.id.foster_llNewAttrArea) && shown(R.id.foster_btnKeepProperty) && shown(R.id.foster_btnReplaceProperty));
		assertFalse(shown(R.id.foster_btnChangeProperty));
	}

	@Test
	public void replaceAsksOnlyWhenTenOrMoreBelow() {
		// The new sum is 5+10+5=20 against an old sum of 10+12+8=30. That is 10 lower, so replace
		// opens a confirmation dialog.
		change("10,12,8,5,10,5");
		view.findViewById(R.id.foster_btnReplaceProperty).performClick();
		assertEquals("武将新属性总数值低于原数值，确认要替换么？", dialogText());
		// This time the sum is 21, only 9 lower, so replace sends [813,1] without asking.
		change("10,12,8,5,10,6");
		view.findViewById(R.id.foster_btnReplaceProperty).performClick();
		assertEquals("[813,1]", TestGame.lastSent(813).toString());
		// Requests arrive in order, so the question sent nothing before this one.
		int n = 0;
		for (String line : TestGame.sent()) {
			n += line.startsWith("[813,") ? 1 : 0;
		}
		assertEquals(1, n);
	}

	@Test
	public void recoverAsksWithBestAttributes() {
		view.findViewById(R.id.foster_btnRecoverProperty).performClick();
		String q = dialogText();
		// The question adds each bonus to the displayed value, for example 95+20, 97+18 and 75+15.
		assertTrue(q, q.contains("统:95+20") && q.contains("勇:97+18") && q.contains("智:75+15"));
		ShadowDialog.getLatestDialog().findViewById(R.id.msgDialog_btnConfirm).performClick();
		// Only confirming the dialog sends the recover request 826 for rid 1.
		assertEquals("[826,1]", TestGame.lastSent(826).toString());
	}
}
