/*
 * Binds a list of string maps, one per army, to reused warpath_army cells. getView parses each
 * map, then draws the icon or the leader's head, a two-layer name, the stars and a background
 * chosen by type, and adds a highlight animation for the last attackable army. An army flagged new
 * whose id exceeds the id saved under WARPATH_ISNEW is revealed over time instead: a Timer feeds a
 * Handler that zooms in the icon, then types the name one character per tick, and at the end saves
 * that id so later binds draw the army directly. The ViewHolder's timer field ties each reveal to
 * the cell showing it.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceKeys;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The list is kept as passed and read again on every getCount and getView call.
 */
public class ArmyAdapter extends BaseAdapter {
	
	private LayoutInflater _inflater;  
	/**
	 * Every value is a string parsed on each bind; a missing boolean key reads as false, a missing
	 * numeric key makes the parse throw.
	 */
	private List<HashMap<String, String>> _data; 
	private Context _context;

	
	public ArmyAdapter(Context context,List<HashMap<String, String>> data) {
		_inflater=LayoutInflater.from(context);  
		_data=data; 
		_context = context;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int i) {
		return _data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids change when rows are inserted or removed.
		return i;
	}

	/**
	 * Inflates a cell only when no recycled view is given, then resets every part of the cell a
	 * previous row may have set (stars, touch listener, background, timer) before applying this
	 * row.
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// The stroke and fake-bold settings live on the TextView's paint, so they are applied once
		// at inflation and survive recycling.
		if(view==null){
			view=_inflater.inflate(R.layout.warpath_army, null);
			viewHolder=new ViewHolder();
			viewHolder._ivBg = (ImageView)view.findViewById(R.id.army_ivBg);
			viewHolder._ivFront = (ImageView)view.findViewById(R.id.army_ivFront);
			viewHolder._layStar = (LinearLayout)view.findViewById(R.id.army_layStar);
			viewHolder._tvName1 = (TextView)view.findViewById(R.id.army_tvName1);
			viewHolder._tvName2 = (TextView)view.findViewById(R.id.army_tvName2);
			viewHolder._tvName1.getPaint().setStrokeWidth(3f);
			viewHolder._tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			viewHolder._tvName1.getPaint().setFakeBoldText(true);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		final String name = _data.get(i).get("name");
		boolean defeated = Boolean.valueOf(_data.get(i).get("defeated"));
		final byte _type = Byte.parseByte(_data.get(i).get("type"));
		byte startLevel = Byte.parseByte(_data.get(i).get("startLevel"));
		boolean isLastAttackable = Boolean.valueOf(_data.get(i).get("isLastAttackable"));
		int leaderGeneralRawId = Integer.parseInt(_data.get(i).get("leaderGeneralRawId"));
		int armyId = Integer.parseInt(_data.get(i).get("id"));
		// Defaults to -1 when nothing is saved, so any new army with id 0 or more is revealed;
		// with 5 saved, new army 7 is revealed and new army 5 is drawn directly.
		int _newArmyId = PreferenceManager.getInstance().getInt(PreferenceKeys.WARPATH_ISNEW, -1);
		boolean isNew = Boolean.valueOf(_data.get(i).get("isNew"));
		
		if (isNew && armyId > _newArmyId ) {
			// The icon stays blank until the reveal's first timer tick.
			viewHolder._ivFront.setImageResource( android.R.color.transparent);
		} else {
			//渲染军队图标
			Drawable _imgArmy = WarpathView2._armyImgs[_type];
			// The type indexes _armyImgs, so it must be a valid index there; types 1 to 4 then
			// replace this icon with the leader's head bitmap.
			viewHolder._ivFront.setImageDrawable(_imgArmy);
			switch(_type) {
				case 1:
				case 2:
				case 3:
				{
					int headId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
					viewHolder._ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
				}
				break;
				case 4:
				{
					int bossHeadId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
					viewHolder._ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(bossHeadId));
				}
				break;
			}
			
		}
		
		viewHolder._tvName1.setText(name);
		viewHolder._tvName2.setText(name);
		// Type 3 gets the red text pair and the group pad; all other types share the brown pair
		// and the plain pad.
		viewHolder._tvName1.setTextColor(Color.parseColor(_type==3?"#880b02":"#47260e"));
		viewHolder._tvName2.setTextColor(Color.parseColor(_type==3?"#ffb981":"#fff5c6"));
		//update bg
		viewHolder._ivBg.setBackgroundResource(_type==3?R.drawable.army_pad_group_selector:R.drawable.army_pad_selector);
		//update star
		if(! defeated)
			startLevel = 0;
		// Stars count only for defeated armies; otherwise the level was forced to 0, and a single
		// invisible star is added so the row keeps one star's height. A negative level adds no
		// star.
		if(startLevel != 0){
			// A recycled cell may still hold the previous row's stars.
			viewHolder._layStar.removeAllViews();
			for(int j=0; j<startLevel; j++){
				ImageView iv = new ImageView(_context);
				iv.setImageResource(R.drawable.army_star_fore);
				viewHolder._layStar.addView(iv);
			}
		} else {
			viewHolder._layStar.removeAllViews();
			ImageView iv = new ImageView(_context);
			iv.setImageResource(R.drawable.army_star_fore);
			iv.setVisibility(ImageView.INVISIBLE);
			viewHolder._layStar.addView(iv);
		}
		//update anim
		view.setOnTouchListener(null);
		// The listener was cleared just before so a recycled cell drops an earlier row's highlight
		// handler; only types below 3 get the pulsing pad.
		if (isLastAttackable && _type < 3) {
			//普通怪物高亮
			final AnimationDrawable ad = (AnimationDrawable) _context.getResources().getDrawable(R.drawable.army_pad_highlight);
			viewHolder._ivBg.setBackgroundDrawable(ad);
			// Starting is posted so it runs after the background is in place; stopping first makes
			// a running animation restart from its first frame, since start does nothing while
			// running.
			viewHolder._ivBg.post(new Runnable() {
			    public void run() {
			        if(ad.isRunning())
			            ad.stop();
			        ad.start();
			    }
			});
			// Pressing or moving shows the plain selector pad, and release or any other action
			// restores and restarts the highlight; returning false lets the cell's click handling
			// still see the event.
			view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The tag of the touched view is this cell's own holder.
					final ViewHolder vHolder = (ViewHolder) v.getTag();
					switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:   
					case MotionEvent.ACTION_DOWN:   
						vHolder._ivBg.setBackgroundResource(_type==3?R.drawable.army_pad_group_selector:R.drawable.army_pad_selector);
						break;  
					case MotionEvent.ACTION_UP:   
						vHolder._ivBg.setBackgroundDrawable(ad);
						vHolder._ivBg.post(new Runnable() {
						    public void run() {
						        if(ad.isRunning())
						            ad.stop();
						        ad.start();
						    }
						});
						break;  
					default:   
						vHolder._ivBg.setBackgroundDrawable(ad);
						vHolder._ivBg.post(new Runnable() {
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
			final AnimationDrawable bossAnim = (AnimationDrawable) _context.getResources().getDrawable(R.anim.boss_first_appear_anim);
			// A boss first shows a still frame, and only plays the appear animation while it is
			// the last attackable army.
			viewHolder._ivBg.setBackgroundResource(R.drawable.boss_first_appear_5);
			if (isLastAttackable) {
				viewHolder._ivBg.setBackgroundDrawable(bossAnim);
				viewHolder._ivBg.post(new Runnable() {
				    public void run() {
				        if( bossAnim.isRunning())
				            bossAnim.stop();
				        bossAnim.start();
				    }
				});
			}
		}
		
		
		// A reused cell stops the reveal that it was running.
		if (viewHolder._timer != null) {
			viewHolder._timer.cancel();
			// Nulling the field, not only cancelling, makes the old reveal's handler drop ticks it
			// had already queued.
			viewHolder._timer = null;
		}
		if (isNew && armyId > _newArmyId) {
			
			// Blanking here overrides any highlight or boss background set above until the reveal
			// draws its own.
			viewHolder._ivBg.setBackgroundResource(android.R.color.transparent);
			viewHolder._ivFront.setBackgroundResource(android.R.color.transparent);
			viewHolder._tvName1.setText("");
			viewHolder._tvName2.setText("");
			
			//命令循环
			final byte finalType = _type;
			final int finalLeaderGeneralRawId = leaderGeneralRawId;
			final String finalName = name;
			final int finalArmyId = armyId;
			final ViewHolder finalViewHolder = viewHolder;
			final Timer timer = new Timer();
			viewHolder._timer = timer;
			// A one-element array gives the name task a counter it can change; the Timer runs its
			// tasks on a single thread, one after another.
			final int[] index = {0};
			// Created on the calling thread; Timer tasks run on their own thread and pass UI work
			// here. Ticks of a reveal that the cell has since dropped are ignored.
			final Handler handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (finalViewHolder._timer != timer) {
						return;
					}
					switch (msg.what) {
					case 0: {
						// Types 1 to 4 show the leader's head looked up from arg2; other types
						// show their type icon.
						if (msg.arg1 == 1 || msg.arg1 == 2 || msg.arg1 == 3 || msg.arg1 == 4) {
							 int headId = GeneralRawDataMgr.getInstance().getData(msg.arg2).getHeadId();
							 finalViewHolder._ivFront.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
						} else {
							finalViewHolder._ivFront.setImageDrawable(WarpathView2._armyImgs[msg.arg1]);
						}
						
						// Zoom-in is followed by zoom-out when it ends, so the icon pops once.
						final Animation zoomin = AnimationUtils.loadAnimation(_context, R.anim.warpath_army_zoomin);  
						zoomin.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								Animation zoomout = AnimationUtils.loadAnimation(_context, R.anim.warpath_army_zoomout);
								finalViewHolder._ivFront.startAnimation(zoomout);
							}
						});
						finalViewHolder._ivFront.startAnimation(zoomin);
					} break;
					case 1: {
						finalViewHolder._tvName1.setText(msg.obj.toString());	
						finalViewHolder._tvName2.setText(msg.obj.toString());	
						// The typed prefix equals the full name only on the last tick; for "ABC"
						// the ticks show "", "A", "AB", then "ABC", which stops the timer. An
						// empty name finishes on the first tick.
						if(msg.obj.toString().equals(finalName))
						{
							timer.cancel();
							
							SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
							editor.putInt(PreferenceKeys.WARPATH_ISNEW, finalArmyId);
							// Saving this id makes the check above fail for this army and every
							// lower id on later binds, so the reveal is not shown again.
							editor.commit();
						}
					} break;
					}
				}
			};
			
			//军队动画
			final AnimationDrawable bgAnim = (AnimationDrawable) GameMain.getInstance().getActivity().getResources().getDrawable(R.drawable.army_pad);
			// The army pad frame animation is the entrance; the icon waits for one full pass of
			// it.
			viewHolder._ivBg.setBackgroundDrawable(bgAnim);
			viewHolder._ivBg.post(new Runnable() {
			    public void run() {
			        if(bgAnim.isRunning())
			        	bgAnim.stop();
			        bgAnim.start();
			    }
			});
			// Sums every frame's duration; five 100 ms frames give a 500 ms delay for both tasks.
			int duration = 0;
			for(int j=0; j<bgAnim.getNumberOfFrames(); j++){
				duration += bgAnim.getDuration(j);
			}
			//怪物出现
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The timer thread passes only the type and leader id; all view work happens
					// in the handler.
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
					// The prefix is taken before the increment, so the first tick shows nothing
					// and a name of n characters completes after n + 1 ticks, at duration + n ×
					// 200 ms.
					msg.obj = finalName.substring(0, index[0]);
					if (index[0] < finalName.length())
						index[0]++;
					msg.sendToTarget();
				}
			}, duration, 200);
		}
		
		// A reveal keeps running after return through the timer held in the holder.
		return view;
	}

	/**
	 * Caches the cell's children and owns the cell's running reveal timer, if any.
	 */
	public final class ViewHolder { 
		private ImageView _ivBg; 
		private ImageView _ivFront;
		private TextView _tvName1;
		private TextView _tvName2;
		private LinearLayout _layStar;
		private Timer _timer;
	}

}
