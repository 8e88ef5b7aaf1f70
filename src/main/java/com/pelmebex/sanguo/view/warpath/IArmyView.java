/*
 * Contract for one army cell: render a row map, hand that map back, take a click listener and hold
 * its owning warpath view.
 */
package com.pelmebex.sanguo.view.warpath;

import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;

import java.util.HashMap;

public interface IArmyView  extends IGameViewBase {
	
	public void update(final HashMap<String, String> newValue);
	public HashMap<String, String> getData();
	public void setArmyOnClickListener(View.OnClickListener l);
	public void setWarpathView(WarpathView2 v);
	public WarpathView2 getWarpathView();

}
