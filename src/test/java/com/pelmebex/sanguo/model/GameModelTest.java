/*
 * Drives GameModel through TestGame. The login reply 10101 loads the model, and each push 10000
 * carries a path, a value and keys, then reaches the methods bound with BindToData. It also checks
 * pure rules in Common.
 */
package com.pelmebex.sanguo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.cd.CdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameModelTest {

	/**
	 * Each bound call is stored as {old, new, keys} in arrival order, so the test reads calls by
	 * position.
	 */
	public static class Recorder implements IBindable {
		final List<Object[]> calls = new ArrayList<Object[]>();

		/**
		 * It always reports valid, so BindManager keeps delivering to it for the whole test.
		 */
		public boolean isBindValid() {
			return true;
		}

		@BindToData("pi.gl")
		public void gold(int oldValue, int newValue, Object[] keys) {
			calls.add(new Object[] { oldValue, newValue, keys });
		}

		/**
		 * _E marks a list element picked by the push's keys. Here [7,0] matches the element with t
		 * 7 and i 0.
		 */
		@BindToData("cd.cl._E")
		public void cd(CdInfo oldValue, CdInfo newValue, Object[] keys) {
			calls.add(new Object[] { oldValue, newValue, keys });
		}
	}

	/**
	 * The login reply loads the model; pushes change a field or a list element located by its keys
	 * (replaced, or added when none matches) and reach the bound methods with old and new values;
	 * a path the client does not model is dropped; the server time runs on with the clock.
	 */
	@Test
	public void pushesReachBoundDataMethods() {
		TestGame.start();
		TestGame.reply("[10101,{\"pi\":{\"id\":5,\"gl\":100,\"lv\":12},\"gi\":{\"st\":1000},"
				+ "\"cd\":{\"cl\":[{\"t\":7,\"i\":0,\"ft\":1500,\"lk\":false}]}}]");
		ModelDataRoot root = GameModel.getInstance().getModelDataRoot();
		assertEquals(12, root.getPlayerInfoData().getLevel().shortValue());
		// The login reply sends no kingdom, and the model gives -1.
		assertEquals(-1, root.getPlayerInfoData().getKindomId());
		assertEquals(1000, root.getGameInfoModelData().getCurrentServerTime());
		// Moving the looper clock three seconds takes server time from 1000 to 1003, so the model
		// counts server seconds on the main looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1003, root.getGameInfoModelData().getCurrentServerTime());

		Recorder r = new Recorder();
		BindManager bm = new BindManager(r);
		// Binding uses reflection over the recorder's annotated methods. unbindAll in finally
		// keeps later pushes from reaching a finished test's recorder.
		bm.bindIBindableToData(r);
		try {
			// An empty key list addresses a plain field. The old value 100 comes from the login
			// reply.
			TestGame.reply("[10000,\"pi.gl\",80,[]]");
			assertEquals(100, r.calls.get(0)[0]);
			assertEquals(80, r.calls.get(0)[1]);
			assertEquals(80, root.getPlayerInfoData().getGold());

			// The element matching [7,0] is replaced, so the old value is the login's CdInfo with
			// finish time 1500.
			TestGame.reply("[10000,\"cd.cl._E\",{\"t\":7,\"i\":0,\"ft\":2000,\"lk\":true},[7,0]]");
			assertEquals(1500, ((CdInfo) r.calls.get(1)[0]).getFinishTime());
			CdInfo shop = (CdInfo) r.calls.get(1)[1];
			assertTrue(shop.isLocked());
			assertEquals(shop, root.getCdModelData().getCdInfo((byte) 7, 0));
			assertEquals(7, ((Object[]) r.calls.get(1)[2])[0]);

			// No element has t 4, so one is added, the old value passed is null, and element 7
			// keeps its 2000.
			TestGame.reply("[10000,\"cd.cl._E\",{\"t\":4,\"i\":0,\"ft\":900},[4,0]]");
			assertNull(r.calls.get(2)[0]);
			assertEquals(900, root.getCdModelData().getCdInfo((byte) 4, 0).getFinishTime());
			assertEquals(2000, root.getCdModelData().getCdInfo((byte) 7, 0).getFinishTime());

			// The model has no pi.zz, so the push is dropped and no fourth call appears.
			TestGame.reply("[10000,\"pi.zz\",1,[]]");
			assertEquals(3, r.calls.size());
		} finally {
			bm.unbindAll();
		}
	}

	/**
	 * Count-downs, percentages, colours, seasons (one per local day) and the screen class.
	 */
	@Test
	public void commonTimeAndColourRules() {
		// Milliseconds are cut to whole seconds: 3723999 ms gives 3723 s, which is 1:02:03. Hours
		// do not wrap, so 90000000 ms shows 25 hours.
		assertEquals("01:02:03", Common.ReciprocalTime(3723999));
		assertEquals("25:00:00", Common.ReciprocalTime(90000000));
		assertEquals("25%", Common.getPercent(0.25f));
		// Six hex digits get a full ff alpha; eight digits are used as given.
		assertEquals(0xfffd2222, Common.str2Color("fd2222"));
		assertEquals(0x8058ced5, Common.str2Color("8058ced5"));
		TimeZone zone = TimeZone.getDefault();
		try {
			// With GMT+8 fixed, epoch 0 prints 08:00 and the first local midnight falls at 86400 -
			// 28800 = 57600 s.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			assertEquals("08:00:00", Common.CTime(0, "HH:mm:ss"));
			long day1 = 86400 - 8 * 3600;
			// The asserts fit local days since the epoch taken modulo 4. One second before day1 is
			// still day 0. Day1 gives 1, two days later gives 3, and three days later wraps to 0.
			assertEquals(0, Common.getGameSeason(day1 - 1));
			assertEquals(1, Common.getGameSeason(day1));
			assertEquals(3, Common.getGameSeason(day1 + 2 * 86400));
			assertEquals(0, Common.getGameSeason(day1 + 3 * 86400));
		} finally {
			TimeZone.setDefault(zone);
		}
		assertEquals(0, Common.getTypes());
		// The new qualifiers take effect at once: the 800x480 screen gives type 0 and 480x320
		// gives type 1.
		RuntimeEnvironment.setQualifiers("w480dp-h320dp-land-mdpi");
		assertEquals(1, Common.getTypes());
	}
}
