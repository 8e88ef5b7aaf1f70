/*
 * Checks a long defender name that runs onto the second line of the result text. The adapter must
 * still create exactly three clickable spans, and the span at the start of the second line must
 * request the full defender name. The test runs in Robolectric's native graphics mode.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleReportAdapterTest {

	@Test
	public void defenderNameWrappedOntoTheSecondLineStillNamesTheDefender() {
		TestGame.start();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("atkName", "曹操");
		row.put("defName", "诸葛孔明卧龙先生南阳人氏");
		row.put("defPosition", "占据第1位");
		row.put("battleReportId", "5");
		// getView is given a null parent and a null convert view, so the adapter builds the row
		// itself.
		View v = new BattleReportAdapter(Arrays.asList(row), GameMain.getInstance().getActivity()).getView(0, null, null);
		Spanned text = (Spanned) ((TextView) v.findViewById(R.id.kingCompetitionBattleReport_tvResult)).getText();
		// secondLine is the index just after the first newline, so the span probed there is the
		// link that covers the start of the second line.
		int secondLine = text.toString().indexOf('\n') + 1;
		assertEquals(3, text.getSpans(0, text.length(), ClickableSpan.class).length);
		text.getSpans(secondLine, secondLine + 1, ClickableSpan.class)[0].onClick(v);
		// The request carries the whole defender name even though the click landed on the wrapped
		// part.
		assertEquals("[407,\"诸葛孔明卧龙先生南阳人氏\"]", TestGame.lastSent(407).toString());
	}
}
