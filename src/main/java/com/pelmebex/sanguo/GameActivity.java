/*
 * Ties the activity's life to GameMain: onCreate builds the singleton and shows its stage before
 * starting the game, back goes to the stage first, and destroy runs before the activity's own
 * teardown.
 */
package com.pelmebex.sanguo;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: creates GameMain, shows its game stage and starts the game.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameMain gameMain = GameMain.create(this);
		setContentView(gameMain.getGameStage());
		gameMain.start();
	}

	@Override
	public void onBackPressed() {
		// The stage returns true when one of its windows consumed back; only otherwise does the
		// activity take its default action.
		if (!GameMain.getInstance().getGameStage().onKeyBackDown()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		GameMain.getInstance().destroy();
		super.onDestroy();
	}
}
