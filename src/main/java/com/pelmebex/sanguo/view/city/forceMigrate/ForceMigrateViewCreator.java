/*
 * On the force-migrate message, inflates the force_migrate layout with no parent view and makes it
 * the game stage's main window. The binding reports itself valid at all times, so it is never
 * dropped for being stale.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;

public class ForceMigrateViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.PLAYER_FORCE_MIGRATE)
	public void onForceMigrate(Message msg) {
		GameMain.getInstance().getGameStage().setMainWindow(
				GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.force_migrate, null), true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
