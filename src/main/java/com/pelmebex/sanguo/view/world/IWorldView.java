/*
 * View contract for the world map, giving WorldViewController a city click listener and a
 * mine-fight listener.
 */
package com.pelmebex.sanguo.view.world;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IWorldView extends IGameViewBase {
	/** 城池的tag为城池id，攻城战城池为id+10000 */
	void setCityPathOnClickListener(View.OnClickListener l);

	void setMineFightOnClickListener(View.OnClickListener l);
}
