/*
 * The base view that passes window attach and detach on to its controller. On the first attach it
 * calls onViewFirstAttachedToWindow before onViewAttachedToWindow. Nothing is passed on until
 * setController has run, and an attach before that point does not count as the first.
 */
package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The base of the game's views: tells its controller when it is attached and detached.
 */
public class GameViewBase<T extends IGameViewBase> extends RelativeLayout implements IGameViewBase {
	private GameViewControllerBase<T> _controller;
	/**
	 * Set on the first attach that has a controller and never reset, so detaching and attaching
	 * again skips the first-attach call.
	 */
	private boolean _attachedOnce = false;

	public GameViewBase(Context context) {
		super(context);
	}

	public GameViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setController(GameViewControllerBase<T> controller) {
		_controller = controller;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (_controller != null) {
			if (!_attachedOnce) {
				_attachedOnce = true;
				_controller.onViewFirstAttachedToWindow();
			}
			_controller.onViewAttachedToWindow();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (_controller != null) {
			_controller.onViewDetachedFromWindow();
		}
	}
}
