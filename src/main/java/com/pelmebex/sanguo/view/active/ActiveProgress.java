/*
 * Progress bar that paints its own caption, centred over the bar, showing the current progress
 * against the maximum. Every constructor and onFinishInflate rebuild the paint, and each
 * setProgress call rebuilds the caption so the next draw shows it.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelmebex.sanguo.common.Common;

public class ActiveProgress extends ProgressBar
{
	private Paint _paint = null;
	private String _text = "";

	public ActiveProgress(Context context)
	{
		super(context);
		initText();
	}

	public ActiveProgress(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initText();
	}

	public ActiveProgress(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initText();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		initText();
	}

	@Override
	public synchronized void setProgress(int progress)
	{
		super.setProgress(progress);
		// The caption reads getMax() now, so callers must set the maximum before the progress or
		// the caption keeps the old maximum.
		setText(progress);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		//计算文字区域，使文字居中
		Rect rect = new Rect();
		// Text bounds are measured relative to the baseline, so their top is negative.
		_paint.getTextBounds(_text, 0, _text.length(), rect);
		// Subtracting the bounds' centre puts the middle of the glyphs, not the baseline, at the
		// middle of the bar: height 40 with bounds top -14 and bottom 4 gives centerY -5, so the
		// baseline is at 25.
		int y = (getHeight() / 2) - rect.centerY();
		int x = (getWidth() / 2) - rect.centerX();

		canvas.drawText(_text, x, y, _paint);
	}

	private void initText()
	{
		_paint = new Paint();
		_paint.setFakeBoldText(true);
		_paint.setColor(Color.parseColor("#fdc581"));
		_paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		_paint.setTextSize(18);
		// Type 1 uses the smaller 12 text size instead of 18.
		if (Common.getTypes() == 1)
		{
			_paint.setTextSize(12);
		}
	}

	private void setText()
	{
		setText(getProgress());
	}

	private void setText(int progress)
	{
		_text = String.format("今日活跃度：%1$s/%2$s (每天5点刷新)",progress,getMax());
	}
}
