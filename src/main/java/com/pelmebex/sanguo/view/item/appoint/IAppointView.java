/*
 * What AppointViewController needs from the appointment tab: one shared click listener, refresh
 * methods for replies and data changes, and clearPrice for the cooldown dialog's text.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IAppointView extends IGameViewBase {
	void setAppointOnclickListener(View.OnClickListener listener);

	void RefreshAppoint();

	void RefreshEquipment(int id);

	void RefreshSilver(int mySilver);

	void SellEquipment();

	void ForAppoint();

	void CDInfoChange();

	int clearPrice();
}
