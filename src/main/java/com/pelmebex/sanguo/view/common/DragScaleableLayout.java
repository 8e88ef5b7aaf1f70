/*
 * A draggable map layout. The intercept step decides when a touch has become a drag, and
 * onTouchEvent then moves the layout by changing its left and top margins in the parent. The two
 * methods share the raw pointer fields: _down* is where the finger went down, and _last* is the
 * position on the previous event.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * 可拖动的大地图：拖动时改变自身在父容器中的边距，地图边缘不会拖进屏幕内
 */
public class DragScaleableLayout extends AbsoluteLayout {
	private final int _touchSlop;
	/**
	 * These are raw screen coordinates, not view-relative ones. The view moves while being
	 * dragged, so view-relative positions would shift under the finger and distort each delta.
	 */
	private float _downX, _downY, _lastX, _lastY;
	private boolean _dragging;

	public DragScaleableLayout(Context context) {
		super(context);
		// The system touch slop, scaled to screen density, is how far the finger must move from
		// the down point before the gesture counts as a drag.
		_touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 地图按布局参数的宽高测量，负边距不会把它缩小 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Only positive sizes qualify. MATCH_PARENT and WRAP_CONTENT are negative constants, so
		// they fall through to the parent's spec.
		if (lp != null && lp.width > 0 && lp.height > 0) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** 手指移动超过touchSlop后由地图接管，子视图不再收到点击 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			_downX = _lastX = ev.getRawX();
			_downY = _lastY = ev.getRawY();
			_dragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !_dragging) {
			_dragging = Math.abs(ev.getRawX() - _downX) > _touchSlop || Math.abs(ev.getRawY() - _downY) > _touchSlop;
		}
		// Returning true takes the gesture over: later events go to onTouchEvent, and children
		// receive a cancel.
		return _dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			View parent = (View) getParent();
			// Worked example: with a parent 800 wide and a map 1200 wide, min is -400. A margin of
			// -50 dragged by -500 becomes -550 and is clamped to -400, so the map's right edge
			// stays at the screen edge.
			lp.leftMargin = clamp(lp.leftMargin + ev.getRawX() - _lastX, parent.getWidth() - getWidth());
			lp.topMargin = clamp(lp.topMargin + ev.getRawY() - _lastY, parent.getHeight() - getHeight());
			setLayoutParams(lp);
		}
		_lastX = ev.getRawX();
		_lastY = ev.getRawY();
		return true;
	}

	/**
	 * Keeps the margin within [min(min,0), 0]. When the map is smaller than the parent, min is
	 * positive and the result is pinned to 0. Fractions of a pixel are dropped by the int cast on
	 * every move.
	 */
	private static int clamp(float margin, int min) {
		return (int) Math.max(Math.min(margin, 0), Math.min(min, 0));
	}
}
