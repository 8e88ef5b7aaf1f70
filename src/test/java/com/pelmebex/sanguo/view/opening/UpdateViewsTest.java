/*
 * Tests the screens of the update flow. The first test opens the version screen with -51 and
 * checks its version texts, that Back keeps the activity alive, and that the update button starts
 * a view intent for the apk URL. It then checks that the link icon enqueues a DownloadManager
 * request whose progress screen polls size and status and returns to the version screen on
 * failure. The second test serves an update.json whose second apk link makes start show the
 * package popup, then checks the button order and what each button does. The test object itself
 * receives message -60 through on, which records into got.
 */
package com.pelmebex.sanguo.view.opening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pelmebex.sanguo.GameActivity;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.TestGame;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.opening.frontCover.UpdateVersionView;
import com.pelmebex.sanguo.view.opening.verifyPackageVersion.VerifyPackageTypeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class UpdateViewsTest {
	/**
	 * Filled by on with the what of each delivered message; the second test checks its size.
	 */
	public final List<Integer> got = new ArrayList<Integer>();

	public void on(Message msg) {
		got.add(msg.what);
	}

	private static View main() {
		return GameMain.getInstance().getGameStage().getMainWindow();
	}

	@Test
	public void versionScreenDownloadsOpensLinkAndSwallowsBack() {
		GameActivity activity = TestGame.start();
		TestGame.open(-51);
		View v = main();
		assertTrue(v instanceof UpdateVersionView);
		List<String> texts = TestGame.texts(v);
		assertTrue(texts.toString(), texts.contains("v1.0") && texts.contains("v1.1") && texts.contains("新版本"));

		activity.onBackPressed();
		// The back press is swallowed, so the activity does not finish.
		assertFalse(activity.isFinishing());

		v.findViewById(R.id.update_btnUpdate).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The update button hands the apk URL to the system as an ACTION_VIEW intent and does not
		// download it in the app.
		assertEquals(TestGame.webBase() + "game_dev.apk", intent.getDataString());

		v.findViewById(R.id.update_ivlink).performClick();
		ShadowDownloadManager dm = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(DownloadManager.class));
		// The link icon, by contrast, enqueues exactly one download request.
		assertEquals(1, dm.getRequestCount());
		DownloadManager.Request request = dm.getRequest(0);
		assertEquals("游戏更新v1.1", shadowOf(request).getTitle().toString());
		// the progress view reads the download once a second
		shadowOf(request).setTotalSize(1024 * 1024);
		shadowOf(request).setBytesSoFar(512 * 1024);
		// Advancing the main looper by one second lets the poll run once: 512K of 1024K is 50%.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(50, ((ProgressBar) main().findViewById(R.id.updateDownload_bar)).getProgress());
		assertTrue(TestGame.texts(main()).contains("正在下载 50% (512K/1024K)"));
		// a failed download goes back to the version screen
		shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(main() instanceof UpdateVersionView);
	}

	@Test
	public void startShowsPackagePopupThatSwapsButtonsAndAnswers() {
		TestGame.start();
		assertNull(GameMain.getInstance().getGameStage().getPopupWindow());
		// The original response is saved so that the shared fake server gets it back even if the
		// restart throws.
		String update = TestGame.web.get("/update.json");
		// an 800x480 mdpi screen takes the second link, a package of another channel than "dev"
		TestGame.web.put("/update.json", "{\"newVerName\":\"1.1\",\"apkDlLink\":[\"" + TestGame.webBase()
				+ "game_dev.apk\",\"" + TestGame.webBase() + "game_hd.apk\"]}");
		try {
			// The second start reads the replaced update.json, and that is what brings up the
			// package popup.
			TestGame.start();
		} finally {
			TestGame.web.put("/update.json", update);
		}
		VerifyPackageTypeView v = (VerifyPackageTypeView) GameMain.getInstance().getGameStage().getPopupWindow();
		Button left = (Button) v.findViewById(R.id.verify_package_leftBtn);
		Button right = (Button) v.findViewById(R.id.verify_package_rightBtn);
		// Robolectric's network is not Wi-Fi
		assertEquals("更新游戏", left.getText().toString());
		assertEquals("暂不更新", right.getText().toString());
		// initUI(true) swaps the two buttons and puts an AnimationDrawable behind the right one.
		v.initUI(true);
		assertEquals("暂不更新", left.getText().toString());
		assertEquals("更新游戏", right.getText().toString());
		assertTrue(v.findViewById(R.id.verify_package_rightBtnAnimLayout).getBackground() instanceof AnimationDrawable);

		BindManager probe = new BindManager(this);
		// The test itself is bound to message -60, so the effect of each click can be observed.
		probe.bindMethodToMessage(-60, "on");
		left.performClick();
		TestGame.idle();
		// While first-setting is false, the left button only closes the popup and posts nothing.
		assertNull(GameMain.getInstance().getGameStage().getPopupWindow());
		assertTrue(got.isEmpty());
		v.setIsFirstSetting(true);
		// After setIsFirstSetting(true), the same click also posts -60 exactly once.
		left.performClick();
		TestGame.idle();
		assertEquals(1, got.size());

		right.performClick();
		TestGame.idle();
		// The right button, now the update button, replaces the main window with the version
		// screen.
		assertTrue(main() instanceof UpdateVersionView);
		probe.unbindAll();
	}
}
