/*
 * Forwards every scroll change to at most one handler, after the base class has handled it. The
 * handler receives this view, so it can call isVerticalScrollEnd to see whether the bottom is
 * shown.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ScrollView that reports its scrolling and tells whether it shows the end of its content.
 */
public class ScrollView extends android.widget.ScrollView {

	public interface OnScrollChangedHandle {
		void onScrollChanged(ScrollView scrollView);
	}

	private OnScrollChangedHandle _handle;

	public ScrollView(Context context) {
		super(context);
	}

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollChangedHandle(OnScrollChangedHandle handle) {
		_handle = handle;
	}

	public boolean isVerticalScrollEnd() {
		View child = getChildAt(0);
		// The bottom counts as shown when the viewport bottom reaches the child's height plus
		// padding. For example, scrollY 700 plus height 300 is at least a 1000-high child with no
		// padding. A view with no child counts as at the end.
		return child == null || getScrollY() + getHeight() >= child.getHeight() + getPaddingTop() + getPaddingBottom();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (_handle != null)
			_handle.onScrollChanged(this);
	}
}
