/*
 * An image button that shrinks to 90% on both axes while pressed and returns to full size when the
 * pressed state clears.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 按下时缩小的图片按钮
 */
public class ScaleableImageView extends ImageView {

	public ScaleableImageView(Context context) {
		super(context);
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		setScaleX(pressed ? 0.9f : 1f);
		setScaleY(pressed ? 0.9f : 1f);
	}
}
