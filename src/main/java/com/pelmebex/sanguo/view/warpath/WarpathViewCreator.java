/*
 * On WARPATH_ENTER_SCENE, inflates the warpath layout with no parent and sets it as the main
 * window. isBindValid always returns true.
 */
package com.pelmebex.sanguo.view.warpath;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;

public class WarpathViewCreator implements IBindable {

	@BindToMessage(GameMessageDefine.WARPATH_ENTER_SCENE)
	public void onWarpathEnter(Message msg) {
		GameMain.getInstance().getGameStage().setMainWindow(
				GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath, null), true);
	}

	@Override
	public boolean isBindValid() {
		return true;
	}
}
