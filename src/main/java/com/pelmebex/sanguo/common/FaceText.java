/*
 * Renders an HTML string into styled text through Html.fromHtml; only the layout-inflation
 * constructor exists.
 */
package com.pelmebex.sanguo.common;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows HTML text.
 */
public class FaceText extends TextView {

	public FaceText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFaceText(String html) {
		setText(Html.fromHtml(html));
	}
}
