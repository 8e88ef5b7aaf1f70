/*
 * A fixed-size framed panel with a help button, a close button, a title and a content area, all
 * meant to be inflated from XML. Its child views are looked up only in onFinishInflate, so the
 * fields stay null until inflation finishes. The panel size and background come from the client's
 * pixel class, and callers attach listeners and content afterwards.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BitmapUtils;
import com.pelmebex.sanguo.config.ClientConfig;

/**
 * 通用面板
 */
public class PanelView extends RelativeLayout {

	/**
	 * Computed once when the class initializes. Example: a width scale of 0.6 gives 540 * 0.6 =
	 * 324.
	 */
	private static final int w_480x320  = (int) (540 * ClientConfig.getScreenScaleW()); 
	private static final int h_480x320  = (int) (360 * ClientConfig.getScreenScaleH()); 
	
	private static final int w_800x480  = 540;
	private static final int h_800x480  = 360;
	private ImageView _ivHelp =  null;
	private ImageView _ivClose = null;
	private TextView  _tvTitleBorder = null;
	private TextView  _tvTitle = null;
	private RelativeLayout _layTitle = null;
	private RelativeLayout _layContent = null;
	
	private Bitmap _imgBg = null;
	
	public PanelView(Context context) {
		super(context);
	}

	public PanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}

	private void setupViews(){
		_ivHelp = (ImageView) findViewById(R.id.commonPanel_ivHelp);
		_ivClose = (ImageView) findViewById(R.id.commonPanel_ivClose);
		_tvTitleBorder = (TextView) findViewById(R.id.commonPanel_tvTitleBorder);
		// The border view is drawn as a thick bold outline; setTitle gives it the same text as the
		// filled title view.
		_tvTitleBorder.getPaint().setStrokeWidth(3); //设置描边宽度  
		_tvTitleBorder.getPaint().setFakeBoldText(true); //对文字进行加粗
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);//对文字只进行空心描边

		_tvTitle = (TextView) findViewById(R.id.commonPanel_tvTitle);
		_layTitle = (RelativeLayout) findViewById(R.id.commonPanel_layTitle);
		_layContent = (RelativeLayout) findViewById(R.id.commonPanel_layContent);
		// The smallest pixel class uses the scaled size; every other class uses 540x360 unscaled.
		// The background is decoded at that size, and the panel's layout params are replaced with
		// the same size.
		switch (ClientConfig.getPixelsType()) {
		case ClientConfig.PX480x320:
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, w_480x320, h_480x320);
			this.setLayoutParams(new RelativeLayout.LayoutParams(w_480x320,h_480x320));
			break;
		default:
			_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, w_800x480, h_800x480);
			this.setLayoutParams(new RelativeLayout.LayoutParams(w_800x480,h_800x480));
			break;
		}
		this.setBackgroundDrawable(new BitmapDrawable(_imgBg));
	}
	
	/**
	 * Only one content view is kept; each call replaces the previous one.
	 */
	public void setContentView(View v){
		_layContent.removeAllViews();
		_layContent.addView(v);
	}
	
	/**
	 * 设置‘帮助’按钮事件
	 */
	public void setHelpButtonOnClickListener(OnClickListener l){
		_ivHelp.setOnClickListener(l);
	}
	
	/**
	 * 设置‘关闭’按钮事件
	 */
	public void setCloseButtonOnClickListener(OnClickListener l){
		_ivClose.setOnClickListener(l);
	}
	
	/**
	 * 设置标题
	 */
	public void setTitle(String newValue){
		_tvTitleBorder.setText(newValue);
		_tvTitle.setText(newValue);
	}
	 
	/**
	 * Replaces the title container's params, so earlier rules such as left alignment are dropped.
	 * The top margin is 5 px on the smallest pixel class and 10 otherwise.
	 */
	public void setTitleOnCenter(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		switch (ClientConfig.getPixelsType()) {
		case ClientConfig.PX480x320:
			lp.setMargins(0, 5, 0, 0);
			break;
		default:
			lp.setMargins(0, 10, 0, 0);
			break;
		}
		_layTitle.setLayoutParams(lp);
	}
	
	/**
	 * Left-aligns the title with fresh params; the margins are 10,6 on the smallest pixel class
	 * and 15,9 otherwise.
	 */
	public void setTitleOnLeft(){
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		switch (ClientConfig.getPixelsType()) {
		case ClientConfig.PX480x320:
			lp.setMargins(10, 6, 0, 0);
			break;
		default:
			lp.setMargins(15, 9, 0, 0);
			break;
		}
		_layTitle.setLayoutParams(lp);
	}
	
	public void setHelpGone(){
		_ivHelp.setVisibility(View.GONE);
	}
	
	public void setFullScreen(){
		// The first decode only supplies the resource's natural width and height. The second
		// decodes through BitmapUtils at those dimensions, and the panel is then sized to match.
		_imgBg = BitmapFactory.decodeResource(getResources(), R.drawable.common_panel_bg);
		_imgBg = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.common_panel_bg, _imgBg.getWidth(),_imgBg.getHeight());
		this.setLayoutParams(new RelativeLayout.LayoutParams(_imgBg.getWidth(),_imgBg.getHeight()));
	}

}
