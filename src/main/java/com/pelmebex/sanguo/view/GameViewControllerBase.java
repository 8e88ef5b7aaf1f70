package com.pelmebex.sanguo.view;

/**
 * The controller of a GameViewBase, told by its view of the first attach, every attach and every
 * detach.
 */
public class GameViewControllerBase<T extends IGameViewBase> {
	private final T _viewInterface;

	public GameViewControllerBase(T viewInterface) {
		_viewInterface = viewInterface;
	}

	public T getViewInterface() {
		return _viewInterface;
	}

	public void onViewFirstAttachedToWindow() {
	}

	public void onViewAttachedToWindow() {
	}

	public void onViewDetachedFromWindow() {
	}
}
