package com.pelmebex.sanguo.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A text that blinks a few times when its value changes, to point the player at it.
 */
public class FlickerText extends TextView {
	public FlickerText(Context context) {
		super(context);
	}

	public FlickerText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFlicker(String text) {
		setFlicker(text, true, false);
	}

	public void setFlicker(String text, boolean flicker) {
		setFlicker(text, flicker, false);
	}

	/**
	 * Sets the text; with flicker it blinks when the text changed, or always with always.
	 */
	public void setFlicker(String text, boolean flicker, boolean always) {
		boolean changed = !text.equals(getText().toString());
		setText(text);
		if (flicker && (changed || always)) {
			AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
			blink.setDuration(250);
			blink.setRepeatCount(5);
			blink.setRepeatMode(Animation.REVERSE);
			startAnimation(blink);
		}
	}
}
