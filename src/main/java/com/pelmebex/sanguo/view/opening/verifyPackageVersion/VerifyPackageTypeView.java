/*
 * Popup that warns that the game is not best suited to the phone's resolution and asks whether to
 * update. Views are looked up in onFinishInflate, so initUI must run after inflation. initUI picks
 * a Wi-Fi or non-Wi-Fi layout, and the two layouts swap which button means update. Choosing update
 * closes the popup and sends OPENING_GAME_UPDATE to the main thread. Declining closes the popup
 * and sends OPEN_AUDIO_DIALOG only if setIsFirstSetting(true) was called beforehand.
 */
package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewBase;

public class VerifyPackageTypeView extends GameViewBase<IVerifyPackageTypeView> implements IVerifyPackageTypeView{
	private TextView tipsContent = null;
	private TextView recommendContent = null;
	private Button leftBtn = null;
	private Button rightBtn = null;
	private LinearLayout btnAnimLayout = null;
	private AnimationDrawable btnAnim = null;
	/**
	 * Defaults to false, so declining opens no audio dialog unless a caller has set this.
	 */
	private boolean isFirstSetting;
	
	public VerifyPackageTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		tipsContent = (TextView) findViewById(R.id.verify_package_tips);
		recommendContent = (TextView) findViewById(R.id.verify_package_recommendContent);
		leftBtn = (Button) findViewById(R.id.verify_package_leftBtn);
		rightBtn = (Button) findViewById(R.id.verify_package_rightBtn);
		btnAnimLayout = (LinearLayout) findViewById(R.id.verify_package_rightBtnAnimLayout);
	}
	
	public void initUI(boolean isWifi)
	{
		tipsContent.setText(Html.fromHtml("当前游戏与手机<font color = '#ff1e00'>分辨率非最佳适配</font>，部分功能会受影响而" +
				"<font color = '#ff1e00'>无法正常游戏</font>，要更新游戏适配手机么？"));
		setRecommendContentColor(isWifi);
		
		if(isWifi)
		{
			//wifi环境
			showWifiUI();
		}
		else
		{
			//非wifi环境
			showNotWifiUI();
		}
	}
	
	public void setRecommendContentColor(boolean iswifi)
	{
		// Green marks a Wi-Fi network and red marks any other. The same flag also decides the
		// layout in initUI.
		String s = (iswifi) ? "#30ff35" : "#ff1e00";
		recommendContent.setTextColor(Color.parseColor(s));
	}
	
	public void showWifiUI()
	{
		// Only the Wi-Fi layout animates the background behind the right button, which here is the
		// update button.
		startRightBtnAnim();
    	
    	leftBtn.setText("暂不更新");
    	rightBtn.setText("更新游戏");
    	
    	recommendContent.setText("（当前环境为wifi环境，可直接更新游戏）");
    	
    	rightBtn.setOnClickListener(updateListener());
    	leftBtn.setOnClickListener(notUpdateListener());
	}
	
	public void startRightBtnAnim()
	{
		// Stops any animation still running before the background is replaced, so a repeated call
		// does not leave the old drawable running.
		if(btnAnim != null && btnAnim.isRunning())
		{
			btnAnim.stop();
		}
		
		btnAnimLayout.setBackgroundResource(R.anim.open_movie_btnbg);
    	btnAnim = (AnimationDrawable) btnAnimLayout.getBackground();
    	// start() is posted to the view's queue rather than called directly, so it runs on a later
    	// pass of the UI thread after setup finishes.
    	btnAnimLayout.post(new Runnable(){
    		@Override
    		public void run(){
    			btnAnim.start();
    		}
		});
	}
	
	public void showNotWifiUI()
	{
		// The non-Wi-Fi layout starts no animation. Instead it moves the update action to the left
		// button and gives the right button a 2 px bottom margin.
		resetBtnLayoutParams();
		
		leftBtn.setText("更新游戏");
    	rightBtn.setText("暂不更新");
    	
    	recommendContent.setText("（当前环境为非wifi环境，推荐在wifi环境下更新）");
    	
    	leftBtn.setOnClickListener(updateListener());
    	rightBtn.setOnClickListener(notUpdateListener());
	}
	
	public void resetBtnLayoutParams()
	{
		// The cast requires rightBtn's parent to be a LinearLayout. Otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)rightBtn.getLayoutParams();
		ll.setMargins(0, 0, 0, 2);
		rightBtn.setLayoutParams(ll);
	}
	
	public View.OnClickListener updateListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The popup is cleared before the message is sent, so the update flow starts with
				// the popup already gone.
				closeVerifyView();
				openUpdate();
			}
		};
	}
	
	public View.OnClickListener notUpdateListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				closeVerifyView();
				openFirstSettingAudioMsg();
			}
		};
	}
	
	public void closeVerifyView()
	{
		// Passing null clears the stage's popup slot, which removes this view.
		GameMain.getInstance().getGameStage().setPopupWindow(null, false);
	}
	
	public void openUpdate()
	{
		// The message is delivered on the main thread and matches the type bound to
		// UpdateVensionCreator.Opening_game_enter.
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.OPENING_GAME_UPDATE));
	}
	
	public void openFirstSettingAudioMsg()
	{
		if(isFirstSetting)
		{
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.OPEN_AUDIO_DIALOG));
		}
	}
	
	public void setIsFirstSetting(boolean isFirstSet)
	{
		isFirstSetting = isFirstSet;
	}
}
