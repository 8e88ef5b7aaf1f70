/*
 * The kingdom fight result popup: two button hooks, update to show a MultiFightData, and getData,
 * which the controller reads to replay the same fight.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.view.View;

import com.pelmebex.sanguo.model.battle.MultiFightData;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IKindomFightResultView extends IGameViewBase {
	void setReturnButtonOnClickListener(View.OnClickListener l);

	void setReplayButtonOnClickListener(View.OnClickListener l);

	void update(MultiFightData newValue);

	MultiFightData getData();
}
