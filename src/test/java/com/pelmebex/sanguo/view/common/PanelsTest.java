/*
 * Tests three shared panel widgets built directly on a plain Activity or in a started game.
 * FunctionPanel is checked for the size and centring of its content, its two title texts and
 * whether the help button is attached for a given type. PageCard is checked for a help click made
 * before any content tab exists. PanelView is checked for content replacement and its title
 * fields. Where sizes matter, the panel is put into a LinearLayout and TestGame.idle lets layout
 * run before positions are read.
 */
package com.pelmebex.sanguo.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PanelsTest {

	@Test
	public void functionPanelCentresContentAtBackgroundSizeAndHidesHelpForType3() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Type 3 is the case whose help button must stay unattached.
		FunctionPanel panel = new FunctionPanel(activity, 3);
		View content = new View(activity);
		panel.addContentView(content);
		panel.setTitle("武将");
		LinearLayout root = new LinearLayout(activity);
		root.addView(panel);
		activity.setContentView(root);
		TestGame.idle();
		// function_panel_bg is 400x300
		assertEquals(400, content.getWidth());
		assertEquals(300, content.getHeight());
		int[] p = new int[2], c = new int[2];
		panel.getLocationInWindow(p);
		content.getLocationInWindow(c);
		// The centre of the panel must equal the content's left edge plus half of its width of
		// 400, so the content is centred horizontally. The next line checks the vertical centre
		// the same way, with half of 300.
		assertEquals(p[0] + panel.getWidth() / 2, c[0] + 200);
		assertEquals(p[1] + panel.getHeight() / 2, c[1] + 150);
		// setTitle fills two text views, so the collected texts hold the title twice.
		assertEquals("[武将, 武将]", TestGame.texts(panel).toString());
		assertNull(panel.btnHelp.getParent());

		FunctionPanel withHelp = new FunctionPanel(activity, 0);
		withHelp.addContentView(new View(activity));
		// With type 0, the help button's parent is the panel itself.
		assertSame(withHelp, withHelp.btnHelp.getParent());

		// a dialog dismissed and shown again: the panel is detached, attached and filled anew
		root.removeView(panel);
		root.addView(panel);
		View again = new View(activity);
		// The close listener is cleared before the panel is filled again, and the new content must
		// still get the full background width after layout.
		panel.setCloseBtnOnClickListener(null);
		panel.addContentView(again);
		TestGame.idle();
		assertEquals(400, again.getWidth());
	}

	@Test
	public void pageCardHelpBeforeAnyContentTabDoesNothing() {
		TestGame.start();
		PageCard card = new PageCard(GameMain.getInstance().getActivity());
		card.addCard("武将", 0, true);
		// Help is clicked when only a card label exists and no content tab has been chosen yet.
		card.findViewById(R.id.pagecard_iv_help).performClick();
		// The click selects no button, and the test passing shows it threw nothing.
		assertNull(card.getSelectedButton());
	}

	@Test
	public void panelViewReplacesContentAndSetsBothTitles() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PanelView panel = (PanelView) activity.getLayoutInflater().inflate(R.layout.common_panel, null);
		TextView first = new TextView(activity), second = new TextView(activity);
		panel.setContentView(first);
		panel.setContentView(second);
		ViewGroup content = (ViewGroup) panel.findViewById(R.id.commonPanel_layContent);
		// After two calls the content area holds exactly one child, the second view, so each call
		// replaces the content and does not append to it.
		assertEquals(1, content.getChildCount());
		assertSame(second, content.getChildAt(0));
		panel.setTitle("公告");
		assertEquals("公告", ((TextView) panel.findViewById(R.id.commonPanel_tvTitle)).getText().toString());
		assertEquals("公告", ((TextView) panel.findViewById(R.id.commonPanel_tvTitleBorder)).getText().toString());
		// The panel's layout params carry a width of 540 even though it was inflated without a
		// parent.
		assertEquals(540, panel.getLayoutParams().width);
	}
}
