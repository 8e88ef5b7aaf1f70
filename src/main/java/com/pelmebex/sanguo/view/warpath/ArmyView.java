/*
 * A single army cell as a standalone view: after inflation it finds its children and attaches an
 * ArmyViewController, and update(map) draws the same name, icon, stars, type background, highlight
 * and first-time reveal as the list adapter's cells. The map from the last update is kept for
 * getData, and the owning WarpathView2 is stored for whoever asks for it. A new army above the
 * saved WARPATH_ISNEW id is revealed by a Timer feeding a Handler, which types the name and saves
 * the id when done.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceKeys;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ArmyView extends GameViewBase<IArmyView> implements
		IArmyView {
	
	private ImageView _ivBg; 
	private ImageView _ivFront;
	private TextView _tvName1;
	private TextView _tvName2;
	private LinearLayout _layStar;
	/**
	 * Null until the first update.
	 */
	private HashMap<String, String> _data = null;
	/**
	 * Only stored and returned here.
	 */
	private WarpathView2 _warpathView = null;
	
	public ArmyView(Context context) {
		super(context);
	}

	public ArmyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ArmyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}
	
	/**
	 * Runs after the layout's children exist, so the lookups in setupViews succeed; the controller
	 * is attached only once they are resolved.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		this.setController(new ArmyViewController(this));
	}
	
	private void setupViews() {
		_ivBg = (ImageView)findViewById(R.id.army_ivBg);
		_ivFront = (ImageView)findViewById(R.id.army_ivFront);
		_layStar = (LinearLayout)findViewById(R.id.army_layStar);
		_tvName1 = (TextView)findViewById(R.id.army_tvName1);
		_tvName2 = (TextView)findViewById(R.id.army_tvName2);
		// Stroked, fake-bold glyphs on the first name layer; update pairs it with a darker colour
		// than the second layer.
		_tvName1.getPaint().setStrokeWidth(3f);
		_tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvName1.getPaint().setFakeBoldText(true);
	}



	/**
	 * Resets stars, touch listener and background on every call, so it can be called again with
	 * another map; keys and parsing rules match the adapter's cells.
	 */
	@Override
	public void update(final HashMap<String, String> newValue) {
		_data = newValue;
		final String name = newValue.get("name");
		final boolean defeated = Boolean.valueOf(newValue.get("defeated"));
		final byte _type = Byte.parseByte(newValue.get("type"));
		byte startLevel = Byte.parseByte(newValue.get("startLevel"));
		boolean isLastAttackable = Boolean.valueOf(newValue.get("isLastAttackable"));
		int leaderGeneralRawId = Integer.parseInt(newValue.get("leaderGeneralRawId"));
		int armyId = Integer.parseInt(newValue.get("id"));
		// Defaults to -1 when nothing is saved, so any new army with id 0 or more gets the reveal.
		int _newArmyId = PreferenceManager.getInstance().getInt(PreferenceKeys.WARPATH_ISNEW, -1);
		boolean isNew = Boolean.valueOf(newValue.get("isNew"));
		
		if (isNew && armyId > _newArmyId ) {
			_ivFront.setImageResource( android.R.color.transparent);
		} else {
			// The type indexes _armyImgs and must be valid there; types 1 to 4 then show the
			// leader's head instead.
			Drawable _imgArmy = WarpathView2._armyImgs[_type];
			_ivFront.setImageDrawable(_imgArmy);
			switch(_type) {
				case 1:
				case 2:
				case 3:
				{
					int headId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
					_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
				}
				break;
				case 4:
				{
					int bossHeadId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
					_ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(bossHeadId));
				}
				break;
			}	
		}
		
		_tvName1.setText(name);
		_tvName2.setText(name);
		_tvName1.setTextColor(Color.parseColor(_type==3?"#880b02":"#47260e"));
		_tvName2.setTextColor(Color.parseColor(_type==3?"#ffb981":"#fff5c6"));
		//update bg
		_ivBg.setBackgroundResource(_type==3?R.drawable.army_pad_group_selector:R.drawable.army_pad_selector);
		//update star
		if(! defeated)
			startLevel = 0;
		// Stars show only for defeated armies; a zero level adds one invisible star so the row
		// keeps its height.
		if(startLevel != 0){
			_layStar.removeAllViews();
			for(int j=0; j<startLevel; j++){
				ImageView iv = new ImageView(getContext());
				iv.setImageResource(R.drawable.army_star_fore);
				_layStar.addView(iv);
			}
		} else {
			_layStar.removeAllViews();
			ImageView iv = new ImageView(getContext());
			iv.setImageResource(R.drawable.army_star_fore);
			iv.setVisibility(ImageView.INVISIBLE);
			_layStar.addView(iv);
		}
		//update anim
		setOnTouchListener(null);
		// The touch listener was cleared just before; only types below 3 get the pulsing highlight
		// pad.
		if (isLastAttackable && _type < 3) {
			//普通怪物高亮
			final AnimationDrawable ad = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.army_pad_highlight);
			_ivBg.setBackgroundDrawable(ad);
			_ivBg.post(new Runnable() {
			    public void run() {
			        if(ad.isRunning())
			            ad.stop();
			        ad.start();
			    }
			});
			// Returning false lets the listener set through setArmyOnClickListener still receive
			// the touch.
			setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:   
					case MotionEvent.ACTION_DOWN:   
						_ivBg.setBackgroundResource(_type==3?R.drawable.army_pad_group_selector:R.drawable.army_pad_selector);
						break;  
					case MotionEvent.ACTION_UP:   
						_ivBg.setBackgroundDrawable(ad);
						_ivBg.post(new Runnable() {
							public void run() {
						        if(ad.isRunning())
						            ad.stop();
						        ad.start();
						    }
						});
						break;  
					default:   
						_ivBg.setBackgroundDrawable(ad);
						_ivBg.post(new Runnable() {
						    public void run() {
						        if(ad.isRunning())
						            ad.stop();
						        ad.start();
						    }
						});
						break;   
					}  
					return false;
				}
			});
			
		}
		else if (_type == 4) {
			//BOSS高亮
			final AnimationDrawable bossAnim = (AnimationDrawable) getContext().getResources().getDrawable(R.anim.boss_first_appear_anim);
			// The boss shows a still frame unless it is the last attackable army, which plays the
			// appear animation.
			_ivBg.setBackgroundResource(R.drawable.boss_first_appear_5);
			if (isLastAttackable) {
				_ivBg.setBackgroundDrawable(bossAnim);
				_ivBg.post(new Runnable() {
				    public void run() {
				        if( bossAnim.isRunning())
				            bossAnim.stop();
				        bossAnim.start();
				    }
				});
			}
		}
		
		
		if (isNew && armyId > _newArmyId) {
			
			// Blanks the cell until the timer ticks redraw it, overriding the highlight set above.
			_ivBg.setBackgroundResource(android.R.color.transparent);
			_ivFront.setBackgroundResource(android.R.color.transparent);
			_tvName1.setText("");
			_tvName2.setText("");
			
			//命令循环
			final byte finalType = _type;
			final int finalLeaderGeneralRawId = leaderGeneralRawId;
			final String finalName = name;
			final int finalArmyId = armyId;
			final Timer timer = new Timer();
			final int[] index = {0};
			// A no-argument Handler binds to the calling thread's looper, so update must run on a
			// thread that has one for the ticks to reach the views.
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0: {
						if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 3 || msg.arg1 == 4) {
							 int headId = GeneralRawDataMgr.getInstance().getData(msg.arg2).getHeadId();
							 _ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
						} else {
							_ivFront.setImageDrawable(WarpathView2._armyImgs[msg.arg1]);
						}
						
						final Animation zoomin = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_army_zoomin);  
						zoomin.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								Animation zoomout = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_army_zoomout);
								_ivFront.startAnimation(zoomout);
							}
						});
						_ivFront.startAnimation(zoomin);
					} break;
					case 1: {
						_tvName1.setText(msg.obj.toString());	
						_tvName2.setText(msg.obj.toString());	
						// The full name appears on the last tick; that stops the timer and saves
						// this army id so it is not revealed again.
						if(msg.obj.toString().equals(finalName))
						{
							timer.cancel();
							
							SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
							editor.putInt(PreferenceKeys.WARPATH_ISNEW, finalArmyId);
							editor.commit();
						}
					} break;
					}
				}
			};
			
			//军队动画
			final AnimationDrawable bgAnim = (AnimationDrawable) GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.army_pad);
			_ivBg.setBackgroundDrawable(bgAnim);
			// Posted so the start runs after the background is set; stopping first restarts a
			// running animation from its first frame.
			_ivBg.post(new Runnable() {
			    public void run() {
			        if(bgAnim.isRunning())
			        	bgAnim.stop();
			        bgAnim.start();
			    }
			});
			// The icon appears after one full pass of the pad animation, the sum of its frame
			// durations.
			int duration = 0;
			for(int j=0; j<bgAnim.getNumberOfFrames(); j++){
				duration += bgAnim.getDuration(j);
			}
			//怪物出现
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.arg1 = finalType;
					msg.arg2 = finalLeaderGeneralRawId;
					msg.sendToTarget();
				}
			}, duration);
			//名称出现
			timer.schedule(new TimerTask() {		
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 1;
					// The prefix is read before the increment, so a name of n characters completes
					// after n + 1 ticks, 200 ms apart.
					msg.obj = finalName.substring(0, index[0]);
					if (index[0] < finalName.length())
						index[0]++;
					msg.sendToTarget();
				}
			}, duration, 200);
		}
	}
	
	@Override
	public HashMap<String, String> getData() {
		return _data;
	}

	@Override
	public void setArmyOnClickListener(OnClickListener l) {
		// Clicks go to this whole view.
		this.setOnClickListener(l);
		
	}

	@Override
	public void setWarpathView(WarpathView2 v) {
		_warpathView = v;
		
	}

	@Override
	public WarpathView2 getWarpathView() {
		return _warpathView;
	}

}
