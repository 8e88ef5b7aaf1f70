/*
 * Shows a modal screen that makes the player migrate their force: a flickering migrate button, two
 * images and a rich-text notice, plus a finger image that slides onto the button and triggers a
 * short flash. onFinishInflate wires the views, fills them through initUI, registers for server
 * time ticks and posts the first animations. The sliding finger and the tick handler share
 * countTime: each slide pushes the deadline forward, and onTimeTick replays the slide once server
 * time reaches it. Clicking the button clears the main window and sends a request to the server;
 * detaching unregisters the tick listener.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.CruiseImgRawMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class ForceMigrateView extends GameViewBase<IForceMigrateView>
		implements TimeTickTask.TimeTickListener,IForceMigrateView {

	private ImageButton migrateBtn = null;
	private ImageView migrate_birthland_img = null;
	private ImageView migrate_destination_img = null;
	private TextView migrate_toast = null;
	private AnimationDrawable migrate_anim = null;
	private ImageView animFinger = null;
	
	/**
	 * Server time at or after which onTimeTick replays the finger slide; it starts at 0, so the
	 * first tick always plays it.
	 */
	private long countTime = 0;
	RelativeLayout migrate_parentlayout  = null;

	public ForceMigrateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without this the global tick source would keep calling back into a detached view.
		GameMain.getInstance().removeTimeTickListener(this);
		if(null != migrate_anim && migrate_anim.isRunning()){
			migrate_anim.stop();
			migrate_anim = null;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The view needs focus to receive onKeyDown, which is how the back key gets swallowed.
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		
		migrate_parentlayout = (RelativeLayout)findViewById(R.id.migrate_parentlayout);
		migrateBtn = (ImageButton)findViewById(R.id.migrate_force_btn);
		migrate_birthland_img = (ImageView)findViewById(R.id.migrate_birthland_img);
		migrate_destination_img = (ImageView)findViewById(R.id.migrate_destination_img);
		migrate_toast = (TextView)findViewById(R.id.migrate_toast);
		
		migrateBtn.setBackgroundResource(R.drawable.btn_flicker);
		animFinger = (ImageView)findViewById(R.id.migrate_finger);
		clickPointImg = (ImageView) findViewById(R.id.migrate_clickPoint);
		
		initUI();
		GameMain.getInstance().addTimeTickListener(this);
		// Posted so it runs after layout: only then do getLocationOnScreen give real positions for
		// the finger offsets, and the button's background is the flicker AnimationDrawable set
		// above.
		migrateBtn.post(new Runnable() {
			
			@Override
			public void run() {
				migrate_anim = (AnimationDrawable) migrateBtn.getBackground();
				migrate_anim.start();
				startFingerAnim();
			}
		});
		
		migrateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				animFinger.setVisibility(View.INVISIBLE);
				
				// Clears the main window before the server request goes out.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				
				GameMain.getInstance()
				.sendMsgToServerCheckWaiting(
						ProtocolDefine
								.makeProtocolMsg(
										901,
										2), 10902);

			}
		});
	}
	
	public void initUI() {
		
		migrate_birthland_img.setImageBitmap(CruiseImgRawMgr.getInstance()
				.getData(9));
		
		migrate_destination_img.setImageBitmap(CruiseImgRawMgr.getInstance()
				.getData(8));
		
		migrate_toast.setText(Html
				.fromHtml("黄巾之乱已被我军平定。天子有令，让我军回<font color=\"#EE5410\">洛阳</font>休整。迁徙到洛阳后，主城等级上限将可提升至<font color=\"#EE5410\">20级</font>。"));
	}
	
	/**
	 * Consuming BACK keeps the player from leaving this screen; other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		
	}
	
	@Override
	public void onTimeTick(long currentServerTime) {
		if(Log.enable) Log.i("ForceMigrateView","倒计时countTime");
		// Fires on every tick once the deadline has passed, and startFingerAnim moves the deadline
		// forward, so the slide repeats instead of running every tick.
		if (countTime <= currentServerTime) {
			startFingerAnim();
		}
	}
	
	/**
	 * Screen coordinates, so they can be compared with the finger's own screen position.
	 */
	public int[] getMigrateBtnCoords() {
		int[] coords = new int[2];
		migrateBtn.getLocationOnScreen(coords);
		return coords;
	}
	
	/**
	 * 开始手指点击迁移按钮动画
	 */
	public void startFingerAnim() {		
		countTime = GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime()
				+ 4;//延迟4秒之后再次开始手指动画
		long time = 500;
		int[] location = new int[2];
		animFinger.getLocationOnScreen(location);

		int fingerX = location[0];
		int fingerY = location[1];
		
		// ABSOLUTE deltas are pixel offsets from the finger's laid-out spot, so subtracting its
		// screen position aims at the button. Example: button at (200,300), finger at (100,400)
		// gives x 130, and y from 34 to -25, a 59-pixel upward slide.
		float fromXValue = getMigrateBtnCoords()[0] - fingerX + 30;
		float toXValue =  getMigrateBtnCoords()[0] - fingerX + 30;
		float fromYValue = getMigrateBtnCoords()[1] - fingerY + 134;
		float toYValue = getMigrateBtnCoords()[1] - fingerY + 75;

		// When Common.getTypes() returns 1, the slide is shorter (40 pixels instead of 59) and
		// faster (400 ms).
		if (Common.getTypes() == 1) {
			
			time = 400;
			
			fromXValue = getMigrateBtnCoords()[0] - fingerX + 18;
			toXValue =  getMigrateBtnCoords()[0] - fingerX + 18;
			fromYValue = getMigrateBtnCoords()[1] - fingerY + 90;
			toYValue = getMigrateBtnCoords()[1] - fingerY + 50;
		}

		if(Log.enable) Log.i("BtnAnimView", "fromXValue=" + fromXValue + ",toXValue="
				+ toXValue + ",fromYValue=" + fromYValue + ",toYValue"
				+ toYValue + ",fingerX=" + fingerX + ",fingerY=" + fingerY);

		TranslateAnimation translateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, fromXValue,
				TranslateAnimation.ABSOLUTE, toXValue,
				TranslateAnimation.ABSOLUTE, fromYValue,
				TranslateAnimation.ABSOLUTE, toYValue);
		translateAnim.setDuration(time);
		// The finger snaps back to its laid-out spot after each slide, ready for the next replay.
		translateAnim.setFillAfter(false);
		translateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(Log.enable) Log.i("ForceMigrateView", "手指点迁移");
				// The flash marks the moment of the "tap", then the finger is hidden until the
				// next slide.
				startClickPointAnim();
				animFinger.setVisibility(View.INVISIBLE);
			}
		});
		animFinger.startAnimation(translateAnim);// 开始动画
	}
	/**
	 * 闪点动画
	 */
	ImageView clickPointImg;
	/**
	 * Plays the clickPointImg background once as a one-shot frame animation and hides it again
	 * after 250 ms.
	 */
	private void startClickPointAnim(){
		clickPointImg.setVisibility(View.VISIBLE);
		
		AnimationDrawable anim=(AnimationDrawable)clickPointImg.getBackground();
		anim.setOneShot(true);
		anim.start();
		// A no-argument Handler posts to the calling thread's looper; here that is the UI thread,
		// since the animation callback calls this method.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				clickPointImg.setVisibility(View.INVISIBLE);
			}
		}, 250);
	}
}
