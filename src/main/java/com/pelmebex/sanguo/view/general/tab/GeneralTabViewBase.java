package com.pelmebex.sanguo.view.general.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * The base of a view shown as one tab of a page card.
 */
public class GeneralTabViewBase<T extends IGameViewBase> extends GameViewBase<T> {

	public GeneralTabViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
