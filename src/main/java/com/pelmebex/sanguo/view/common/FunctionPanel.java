/*
 * Builds a dialog frame as a RelativeLayout: a background panel sized to the function_panel_bg
 * bitmap, a border image, a close button, a two-layer title and, in most cases, a help button. The
 * constructors create the children and their LayoutParams. onAttachedToWindow then fills in
 * backgrounds, alignment rules and the margins that depend on screen type, by changing the same
 * LayoutParams objects. addContentView rebuilds the child list in a fixed order and puts the
 * caller's view, centered, inside the panel. Callers hook up the close and help buttons through
 * the two setters and set the title text through setTitle.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TypeConvert;
import com.pelmebex.sanguo.config.ClientConfig;

public class FunctionPanel extends RelativeLayout {
	ImageButton btnClose = null;
	ImageView btnHelp = null;
	RelativeLayout ivPanel = null;
	LayoutParams lpPanel = null;
	LayoutParams lpClose = null;
	LayoutParams lpHelp = null;
	Bitmap imgBg = null;
	StateListDrawable stateListDrawable = null;

	// 标题外围边框
	ImageView _ivBorder = null;
	LayoutParams layBorder = null;

	/**
	 * Set only by the two-argument constructor; a value of 3 makes addContentView leave the help
	 * button out.
	 */
	int dialogType = 0;
	TextView _tvTitleBorder = null;
	TextView _tvTitle = null;
	LayoutParams _lpTitle = null;

	public FunctionPanel(Context context) {
		super(context);

		ivPanel = new RelativeLayout(context);
		// Fixed ids let the RelativeLayout rules below point at ivPanel (1) and _ivBorder (2).
		ivPanel.setId(1);
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);

		imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
				R.drawable.function_panel_bg));
		// The panel is exactly as large as the background bitmap, and addContentView gives content
		// the same size.
		lpPanel = new LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		stateListDrawable = (StateListDrawable) getResources().getDrawable(
				R.drawable.union_close);

		lpClose = new LayoutParams(stateListDrawable.getIntrinsicWidth(),
				stateListDrawable.getIntrinsicHeight());
		lpHelp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);

		layBorder = new LayoutParams(imgBg.getWidth(), imgBg.getHeight());

		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);

		_lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Both title views share these params, so they sit exactly on top of each other at the
		// border's top-left corner.
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		_lpTitle.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());
		_lpTitle.setMargins(20, 10, 0, 0);

		// The stroked dark copy lies under the light fill copy, which draws the title as outlined
		// text.
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));

		// Adding order sets drawing order: panel at the bottom, then border, close button, and the
		// titles on top.
		this.addView(ivPanel, lpPanel);
		this.addView(_ivBorder, layBorder);
		this.addView(btnClose, lpClose);

		this.addView(_tvTitleBorder, _lpTitle);
		this.addView(_tvTitle, _lpTitle);
	}

	/**
	 * Unlike the one-argument form, this one records dialogType, picks title margins by screen
	 * type and adds the help button.
	 */
	public FunctionPanel(Context context, int _dialogType) {
		super(context);
		this.dialogType = _dialogType;

		ivPanel = new RelativeLayout(context);
		ivPanel.setId(1);
		btnClose = new ImageButton(context);
		btnHelp = new ImageView(context);

		imgBg = TypeConvert.Drawable2Bitmap(getResources().getDrawable(
				R.drawable.function_panel_bg));
		lpPanel = new LayoutParams(imgBg.getWidth(), imgBg.getHeight());
		stateListDrawable = (StateListDrawable) getResources().getDrawable(
				R.drawable.union_close);

		lpClose = new LayoutParams(stateListDrawable.getIntrinsicWidth(),
				stateListDrawable.getIntrinsicHeight());
		lpHelp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		_ivBorder = new ImageView(context);
		_ivBorder.setBackgroundResource(R.drawable.pagecard_frame);
		_ivBorder.setId(2);

		layBorder = new LayoutParams(imgBg.getWidth(), imgBg.getHeight());

		_tvTitleBorder = new TextView(context);
		_tvTitle = new TextView(context);

		_lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		_lpTitle.addRule(RelativeLayout.ALIGN_TOP, _ivBorder.getId());
		_lpTitle.addRule(RelativeLayout.ALIGN_LEFT, _ivBorder.getId());

		// Types other than 0 and 1 keep the default zero margins.
		if (Common.getTypes() == 1) {
			_lpTitle.setMargins(0, 0, 0, 0);
		} else if (Common.getTypes() == 0) {
			_lpTitle.setMargins(20, 10, 0, 0);
		}

		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_tvTitleBorder.setTextColor(Color.parseColor("#4a2001"));
		_tvTitle.setTextColor(Color.parseColor("#ffc896"));

		this.addView(ivPanel, lpPanel);
		this.addView(_ivBorder, layBorder);
		this.addView(btnClose, lpClose);

		this.addView(_tvTitleBorder, _lpTitle);
		this.addView(_tvTitle, _lpTitle);

		this.addView(btnHelp, lpHelp);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The panel asks to fill a LinearLayout parent.
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ivPanel.setBackgroundDrawable(new BitmapDrawable(imgBg));
		// Rules added now take effect at the next layout pass, because the children already hold
		// these same param objects.
		lpPanel.addRule(CENTER_IN_PARENT);

		layBorder.addRule(CENTER_IN_PARENT);

		btnClose.setBackgroundDrawable(stateListDrawable);
		lpClose.addRule(ALIGN_RIGHT, ivPanel.getId());
		lpClose.addRule(ALIGN_TOP, ivPanel.getId());

		btnHelp.setImageResource(R.drawable.help);
		lpHelp.addRule(ALIGN_RIGHT, ivPanel.getId());
		lpHelp.addRule(ALIGN_TOP, ivPanel.getId());

		int pixelType = Common.getTypes();
		switch (pixelType) {
		// Negative top margins lift both buttons above the panel's top edge. The help button's
		// right margin (45 or 54) moves it left of the close button, since both align to the
		// panel's right edge.
		case 1:
			lpClose.setMargins(-1, -29, 0, 0);

			lpHelp.setMargins(5, -29, 45, 0);
			break;

		default:
			lpClose.setMargins(-3, -44, 0, 0);

			lpHelp.setMargins(-3, -44, 54, 0);

			break;
		}

		layBorder.addRule(ALIGN_TOP, ivPanel.getId());
		layBorder.addRule(ALIGN_LEFT, ivPanel.getId());

		// The border grows past the background and shifts up and left to wrap it. Example: a
		// 600×400 background on a large screen gives a 617×460 border offset by (-8,-50).
		if (ClientConfig.isOver800x480()) {
			layBorder.height += 60;
			layBorder.width += 17;
			layBorder.setMargins(-8, -50, 0, 0);
		} else {
			layBorder.height += 39;
			layBorder.width += 10;
			layBorder.setMargins(-5, -33, 0, 0);
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The fields stay, so a panel shown again is filled anew by addContentView.
		this.removeAllViews();
	}

	public void setCloseBtnOnClickListener(OnClickListener l) {
		btnClose.setOnClickListener(l);
	}

	public void setHelpBtnOnClickListener(OnClickListener l) {
		btnHelp.setOnClickListener(l);
	}

	public void addContentView(View v) {
		// Clearing first means repeated calls never add a child twice and always restore the same
		// drawing order.
		this.removeAllViews();
		this.addView(ivPanel, lpPanel);
		this.addView(_ivBorder, layBorder);
		this.addView(btnClose, lpClose);
		this.addView(_tvTitleBorder, _lpTitle);
		this.addView(_tvTitle, _lpTitle);
		// A panel built with the one-argument constructor has dialogType 0, so the help button is
		// added here even though that constructor left it out.
		if (this.dialogType != 3) {
			this.addView(btnHelp, lpHelp);
		}
		// The content is centered in ivPanel at the background's size, whatever size the caller's
		// view asks for.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				imgBg.getWidth(), imgBg.getHeight());
		lp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);

		ivPanel.addView(v, lp);
	}

	public void setHelpGone() {
		btnHelp.setVisibility(View.GONE);
	}

	/**
	 * Both title layers must carry the same text to keep the outline lined up.
	 */
	public void setTitle(String title) {
		_tvTitleBorder.setText(title);
		_tvTitle.setText(title);
	}
}
