package com.pelmebex.sanguo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.view.IOnKeyBackDown;

/**
 * The root view: the main window, the chat bar above it, then the child and popup windows, and the
 * waiting panel on top.
 */
public class GameStage extends FrameLayout {
	private final FrameLayout _chatLayer;
	private final FrameLayout _mainLayer;
	private final FrameLayout _childLayer;
	private final FrameLayout _popupLayer;
	private final TextView _waitingPanel;

	public GameStage(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 24, 18));
		_mainLayer = addLayer();
		_chatLayer = addLayer();
		_childLayer = addLayer();
		_popupLayer = addLayer();
		_waitingPanel = new TextView(context);
		_waitingPanel.setText("请稍候...");
		_waitingPanel.setTextColor(Color.WHITE);
		_waitingPanel.setBackgroundColor(Color.argb(160, 0, 0, 0));
		_waitingPanel.setGravity(Gravity.CENTER);
		_waitingPanel.setClickable(true);
		_waitingPanel.setVisibility(View.GONE);
		addView(_waitingPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private FrameLayout addLayer() {
		FrameLayout layer = new FrameLayout(getContext());
		addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return layer;
	}

	private static void setWindow(FrameLayout layer, View v) {
		layer.removeAllViews();
		if (v != null) {
			layer.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	private static View getWindow(FrameLayout layer) {
		return layer.getChildCount() > 0 ? layer.getChildAt(0) : null;
	}

	/**
	 * Replaces the main window; null clears it. The flag is the callers' animation wish, which
	 * this stage does not animate.
	 */
	public void setMainWindow(View v, boolean anim) {
		setWindow(_mainLayer, v);
	}

	public void setChildWindow(View v, boolean anim) {
		setWindow(_childLayer, v);
	}

	public void setPopupWindow(View v, boolean anim) {
		setWindow(_popupLayer, v);
	}

	public View getMainWindow() {
		return getWindow(_mainLayer);
	}

	public View getChildWindow() {
		return getWindow(_childLayer);
	}

	public View getPopupWindow() {
		return getWindow(_popupLayer);
	}

	public void addChatView(View v) {
		_chatLayer.addView(v);
	}

	/**
	 * A page card covers the screen, so the chat bar under it is hidden until it closes.
	 */
	public void hideViewsForPageCard() {
		_chatLayer.setVisibility(View.GONE);
	}

	public void showViewsForPageCardClose() {
		_chatLayer.setVisibility(View.VISIBLE);
	}

	public void showWaitingPanel(boolean show) {
		_waitingPanel.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows a line of text as the main window, for a start that cannot go on.
	 */
	public void showNotice(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		setMainWindow(tv, false);
	}

	/**
	 * Back goes to the top-most window that handles it; false leaves it to the activity.
	 */
	public boolean onKeyBackDown() {
		View[] windows = { getPopupWindow(), getChildWindow(), getMainWindow() };
		for (View w : windows) {
			if (w instanceof IOnKeyBackDown) {
				return ((IOnKeyBackDown) w).onKeyBackDown();
			}
		}
		return false;
	}
}
