/*
 * The foster screen's view contract. FosterController installs the six set*ClickListener
 * listeners, each calling the matching do* or toInheritView method. After each reply the
 * controller calls setNewData, then showResult or showGeneralInfo.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.view.View.OnClickListener;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IFosterView extends IGameViewBase {

	void setChangePropertyClickListener(OnClickListener l);

	void setKeepPropertyClickListener(OnClickListener l);

	void setReplacePropertyClickListener(OnClickListener l);

	void setRecoverPropertyClickListener(OnClickListener l);

	void setReBornClickListener(OnClickListener l);

	void setBtnInheritOnClickListener(OnClickListener l);

	void doChangeProperty();

	void doKeepProperty();

	void doReplaceProperty();

	void doRecoveryProperty();

	void doReBorn();

	void toInheritView();

	void update();

	void setNewData(int dType);

	void showGeneralInfo(int genId, int isFlash, boolean isGenPhotoFlash);

	void showResult(int genId);
}
