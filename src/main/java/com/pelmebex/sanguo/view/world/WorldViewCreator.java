/*
 * On RAREA_TO_WORLD, inflates the world layout with no parent and sets it as the main window.
 * isBindValid always returns true, so the handler stays bound.
 */
package com.pelmebex.sanguo.view.world;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;

public class WorldViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.RAREA_TO_WORLD)
	public void onWorldShow(Message msg) {
		GameMain.getInstance().getGameStage().setMainWindow(
				GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.world, null), true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
