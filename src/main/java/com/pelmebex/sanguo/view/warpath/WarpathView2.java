/*
 * Displays one warpath map as an Android view: a background image, a grid of army icons built from
 * the map's raw data and the player's defeated-army progress, a typed-out speech bubble over the
 * newest attackable army, a progress bar, and buttons to neighbouring maps. After inflation the
 * child views are bound and a WarpathViewController is attached; init must then supply map data
 * before anything else reads it. resetArmies rebuilds the army list and views, then calls
 * updateProgress, which calls initButton. While attached, global time ticks run onTimeTick, which
 * counts down the junling cooldown from the finish time set by setPlayerDetail or updateJunLingCd.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WarpathView2 extends GameViewBase<IWarpathView> implements IWarpathView, TimeTickTask.TimeTickListener, IOnKeyBackDown {

	public final static int IMG_ID = R.string.ac_nonull;
	private static final String TAG = WarpathView2.class.getSimpleName();
	/** 这张地图上所有的不同只兵的图片集合 */
	public static Drawable[] _armyImgs = new Drawable[5];

	/**
	 * Player id as a string, read from the game model once on inflation.
	 */
	private String playerId;
	/**
	 * Points at the progress data's own defeated list, reassigned on each resetArmies.
	 */
	private ArrayList<WarpathDefeatedArmyInfo> _defeated = null;

	private TextView _tvJunLing = null;
	private TextView _tvJunLingLabel = null;
	private TextView _tvJunLingCD = null;
	private ImageButton _btnClearJunLingCD = null;

	private Button _btnMiddle = null;
	private Button _btnLeft = null;
	private Button _btnRight = null;
	private ImageView _ivRight = null;
	private ProgressBar _barWarpath = null;

	private WarpathMapRaw _mapRawData = null;
	private WarpathMapProgressData _mapProgressData = null;
	/**
	 * One string map per visible army, in raw-data order; booleans are stored as "true"/"false"
	 * and are parsed back by showTips and the backward pass in resetArmies.
	 */
	private List<HashMap<String, String>> _armyViews = null;
	private int _mapId; // 记录MapId

	private Bitmap _imgBg = null;

	/**
	 * Both ids start at -1 and are only written by initButton: _preMapId when the map has a
	 * previous map, _nextMapId when it has follow maps; otherwise each keeps its last value.
	 */
	private int _preMapId = -1;
	private int _nextMapId = -1;

	private RelativeLayout _layArmy = null;
	private ScrollView _scArmy = null;
	/** Repeats the tips of the last attackable army; one per map display. */
	private Timer _tipsTimer = null;

	/**
	 * Compared with the tick's server time; onTimeTick multiplies the difference by 1000 before
	 * formatting it.
	 */
	private long cdFinishTime;
	private boolean isCdLocked;//军令cd是否被锁定

	private SharedPreferences sp = PreferenceManager.getInstance();
	private SharedPreferences.Editor edit = sp.edit();

	public WarpathView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setupViews must bind every field before the controller is created, so the controller is
		// attached last.
		playerId = String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId());
		setupViews();
		setController(new WarpathViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow; each tick drives onTimeTick.
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * Stops the time ticks first so onTimeTick no longer touches these views, and the tips timer;
	 * then drops the map data and recycles the background bitmap. init must run again before the
	 * view is reused.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		if (_tipsTimer != null) {
			_tipsTimer.cancel();
		}
		removeAllViews();
		_defeated = null;
		_mapRawData = null;
		_mapProgressData = null;
		_armyViews.clear();
		setController(null);
		if (_imgBg != null && !_imgBg.isRecycled()) {
			_imgBg.recycle();
		}
	}

	/**
	 * Loads the background from the assets folder as path + background id + ".jpg", fills the
	 * shared static _armyImgs, then builds the armies; both arguments must be non-null.
	 */
	@Override
	public void init(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData) {
		_mapRawData = mapRawData;
		_mapProgressData = mapProgressData;
		_mapId = _mapRawData.getId();

		_imgBg = AssetsFileLoader.getInstance().loadImageFile(
				PathDefine.WARPHTH_MAP_BG_FILE_PATH + _mapRawData.getBackGroundId() + ".jpg");
		setBackgroundDrawable(new BitmapDrawable(_imgBg));

		for (int i = 0; i < _armyImgs.length; i++) {
			// Looks up drawables named army_0 to army_4 by name, so all five must exist for
			// getDrawable to succeed.
			int _id = getResources().getIdentifier("army_" + i, "drawable", getContext().getPackageName());
			_armyImgs[i] = getResources().getDrawable(_id);
		}
		resetArmies();
	}

	@Override
	public void resetArmies(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData) {
		_mapRawData = mapRawData;
		_mapProgressData = mapProgressData;
		_mapId = mapRawData.getId();
		resetArmies();
	}

	@Override
	public void updateProgress() {
		// Percent of this map's armies already defeated: 3 defeated of 30 gives 10.0 and a bar
		// value of 10; with zero armies the division yields NaN, which casts to 0.
		int maxArmy = _mapRawData.getArmyDatas().length;
		int defeatedArmy = _mapProgressData.getDefeatedArmyInfoList().size();
		armyPercent = ((float) defeatedArmy / (float) maxArmy) * 100;
		_barWarpath.setProgress((int) armyPercent);
		// Navigation buttons depend on completion, so they are refreshed each time progress
		// changes.
		initButton();
	}

	@Override
	public void setPlayerDetail(Bundle bundle) {
		// The bundle keys are "Junling", "cdFT" and "cdIL"; the countdown text stays empty until
		// the next tick fills it.
		_tvJunLingLabel.setText("军令");
		_tvJunLing.setText(String.valueOf(bundle.getInt("Junling")));
		_tvJunLingCD.setText("");
		cdFinishTime = bundle.getLong("cdFT");
		isCdLocked = bundle.getBoolean("cdIL");
	}

	@Override
	public void updateJunLing(int newValue) {
		_tvJunLing.setText(String.valueOf(newValue));
	}

	@Override
	public void updateJunLingCd(CdInfo cdInfo) {
		if (Log.enable) {
			// Logs the previous finish time, before it is replaced below.
			Log.i("attack_cd", "重新赋值：" + cdFinishTime);
		}
		cdFinishTime = cdInfo.getFinishTime();
		isCdLocked = cdInfo.isLocked();
	}

	@Override
	public void setRetuanButtonVisibility(boolean visible) {
		// Showing sends RAREA_SHOW with argument 1 and hiding sends REREA_GONE; both go through
		// GameMain to the main thread.
		Message message = visible ? MessageFactory.creatMessage(GameMessageDefine.RAREA_SHOW, 1) : MessageFactory
				.creatMessage(GameMessageDefine.REREA_GONE);
		GameMain.getInstance().sendMsgToMainThread(message);
	}

	@Override
	public void setLeftButtonOnClick(View.OnClickListener l) {
		_btnLeft.setOnClickListener(l);
	}

	@Override
	public void setMiddleButtonOnClickListener(View.OnClickListener l) {
		_btnMiddle.setOnClickListener(l);
	}

	@Override
	public void setRightButtonOnClick(View.OnClickListener l) {
		_btnRight.setOnClickListener(l);
	}

	@Override
	public void setClearButtonOnClickListener(View.OnClickListener l) {
		_btnClearJunLingCD.setOnClickListener(l);
	}

	@Override
	public void setWarpathOnItemClickListener(AdapterView.OnItemClickListener l) {

	}

	@Override
	public boolean isComplete() {
		boolean isComplete = false;
		for (int i = 0; i < _mapProgressData.getDefeatedArmyInfoList().size(); i++) {
			WarpathDefeatedArmyInfo warpathDefeatedArmyInfo = _mapProgressData.getDefeatedArmyInfoList().get(i);
			if (warpathDefeatedArmyInfo.getId() == _mapRawData.getCompleteKeyArmyId()) {
				isComplete = true;
				break;
			}
		}
		return isComplete;
	}

	@Override
	public int getJunLingCD() {
		Date d;
		int i = 0;
		try {
			d = Common.getSimpleDateFormat("hh:mm:ss").parse(_tvJunLingCD.getText().toString());
			i = d.getMinutes() + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return i;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// 军令冷却）/冷却结束时间）
		long CountDown = cdFinishTime - currentServerTime;
		if (Log.enable) {
			Log.i("attack_cd", "CountDown=" + CountDown);
		}
		if (CountDown > 0) {
			_tvJunLingCD.setTextColor(Common.str2Color(isCdLocked ? "fd2222" : "58ced5"));
			_btnClearJunLingCD.setVisibility(isCdLocked ? View.VISIBLE : View.INVISIBLE);
			_tvJunLingCD.setText(Common.ReciprocalTime(1000 * CountDown));
		} else {
			_tvJunLingCD.setText("");
			_btnClearJunLingCD.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
	}

	/**
	 * 初始化控件
	 */
	private void setupViews() {
		_barWarpath = (ProgressBar) findViewById(R.id.warpath_bar);
		_btnLeft = (Button) findViewById(R.id.warpath_btnLeft);
		_btnMiddle = (Button) findViewById(R.id.warpath_btnMiddle);
		_btnRight = (Button) findViewById(R.id.warpath_btnRight);
		_ivRight = (ImageView) findViewById(R.id.warpath_ivRight);
		_tvJunLing = (TextView) findViewById(R.id.warpath_tvJunLingValue);
		_tvJunLingLabel = (TextView) findViewById(R.id.warpath_tvJunLingLabel);
		_tvJunLingCD = (TextView) findViewById(R.id.warpath_tvJunLingCD);
		_btnClearJunLingCD = (ImageButton) findViewById(R.id.warpath_btnClearJunLingCD);
		_layArmy = (RelativeLayout) findViewById(R.id.warpath_layArmy);
		// Anchors the grid's children to the top-left, where the first army view is placed.
		_layArmy.setGravity(Gravity.LEFT | Gravity.TOP);
		_scArmy = (ScrollView) findViewById(R.id.warpath_scArmy);
		_armyViews = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * 重置阵容内部属性
	 */
	private void resetArmies() {
		// Cleared first so a rebuild never appends to the previous map's entries.
		_armyViews.clear();
		_defeated = _mapProgressData.getDefeatedArmyInfoList();

		// 每一个兵
		for (int i = 0; i < _mapRawData.getArmyDatas().length; i++) {

			// 兵的信息
			WarpathArmyRaw army = _mapRawData.getArmyDatas()[i];

			// 用于兵的显示的信息
			int visiable = army.getVisiableKeyArmyId();
			// A key army id of 0 means no prerequisite: an army with attackable key 0 is always
			// attackable, and one with visible key 0 is always shown.
			int attackable = army.getAttackableKeyArmyId();

			// --------------------计算attackable--------------------
			HashMap<String, String> _army = new HashMap<String, String>();
			boolean defeated = false;
			int startLevel = 0;

			boolean visiableBool = false;
			boolean attackableBool = false;

			// 兵的可攻击性(即此兵的可攻击id是否被攻破,若可攻id为0，则此兵一直可攻)
			for (int j = 0; j < _defeated.size(); j++) {
				// Example: an army whose attackable key is 5 becomes attackable once an army with
				// id 5 is in the defeated list.
				if (_defeated.get(j).getId() == attackable) {
					attackableBool = true;
					break;
				}
			}
			if (attackable == 0) {
				attackableBool = true;
			}

			// 兵的可视性
			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == visiable) {
					visiableBool = true;
					break;
				}
			}

			// 兵的被攻破性
			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == army.getId()) {
					defeated = true;
					// The star level comes from the defeated record; armies not yet defeated keep
					// 0.
					startLevel = _defeated.get(j).getStartLevel();
					break;
				}
			}

			// 只显示：不设定可视id，或者此兵的可视id已经被攻破的兵
			if (visiableBool || visiable == 0) {
				_army.put("id", String.valueOf(army.getId()));
				_army.put("name", army.getName());
				_army.put("type", String.valueOf(army.getType()));
				// Empty when the key army is not on this map, for example key id 0.
				_army.put("attackableName", _mapRawData.getWarpathArmyRawById(attackable) != null ? _mapRawData
						.getWarpathArmyRawById(attackable).getName() : "");
				_army.put("attackableId", String.valueOf(attackable));
				_army.put("defeated", String.valueOf(defeated));
				_army.put("attackableBool", String.valueOf(attackableBool));
				_army.put("startLevel", String.valueOf(startLevel));
				_army.put("words", army.getWords());
				_army.put("level", String.valueOf(army.getLevel()));
				_army.put("rewardJunGong",
						String.valueOf(WarpathUtils.calculateJunGong(army.getLevel(), army.getRewardJunGong())));
				_army.put("leaderGeneralRawId", String.valueOf(army.getLeaderGeneralRawId()));
				_army.put("dropItemId", String.valueOf(army.getDropItemId()));
				_army.put("dropRate", String.valueOf(army.getDropRate()));
				_army.put("mapId", String.valueOf(_mapId));
				// getTips must return non-null; the trimmed text is what showTips checks for
				// emptiness.
				_army.put("tips", army.getTips().trim()); // 小台词
				_armyViews.add(_army);
			}
			// --------------------计算attackable--------------------
		}

		// Walks from the end so that the flags land on the latest entries. isLastAttackable goes
		// to at most one entry, the last attackable, undefeated army. isNew goes to the last
		// undefeated entry. With A defeated, B attackable and C not yet attackable, C is new and B
		// gets the tips bubble.
		int count = 0;
		boolean hasNew = false;
		// 从后往前遍历这张地图显示的兵,找到最新可攻击的那个
		for (int j = _armyViews.size() - 1; j >= 0; j--) {
			HashMap<String, String> item = _armyViews.get(j);
			boolean attackableBool = Boolean.valueOf(item.get("attackableBool"));
			boolean defeated = Boolean.valueOf(item.get("defeated"));

			item.put("isLastAttackable", "false");
			int index = _armyViews.indexOf(item);
			if (attackableBool && count == 0 && !defeated && _armyViews.size() != index) {
				item.put("isLastAttackable", "true");
				if (Log.enable) {
					Log.d(TAG, item.get("name") + "是最新可攻击的对象A");
					Log.d(TAG, item.get("name") + "的小台词：" + item.get("tips"));
				}
				count++;
			}

			if (!defeated && !hasNew) {
				item.put("isNew", "true");
				hasNew = true;
			} else {
				item.put("isNew", "false");
			}

		}

		// Fires guide event 30000 only on map 1, and only when the float ratio of defeated to
		// total armies equals this literal exactly.
		if (_mapRawData.getId() == 1
				&& ((float) _mapProgressData.getDefeatedArmyInfoList().size() / (_mapRawData.getArmyDatas().length)) == 0.033333335F) {
			// 引导进入
			GuideManager.getInstance().triggerGuidEvent(30000);
		}

		// 清空视图容器
		if (_tipsTimer != null) {
			// showTips below creates a fresh timer, so the previous one is stopped first to keep
			// its bubble from repeating.
			_tipsTimer.cancel();
		}
		_layArmy.removeAllViews();

		// 创建兵视图
		View previous = null;
		for (int i = 0; i < _armyViews.size(); i++) {
			// The layout's root must be an ArmyView; with no parent the params are supplied at
			// addView.
			ArmyView av = (ArmyView) ((GameMain.getInstance().getActivity()).getLayoutInflater()).inflate(
					R.layout.warpath_army2, null);
			// The army id becomes the view id that later RelativeLayout rules anchor to, so
			// visible army ids must be distinct.
			av.setId(Integer.parseInt(_armyViews.get(i).get("id")));
			av.update(_armyViews.get(i));
			//屏幕尺寸-右边滚动条宽度（左右padding各15像素）/每行显示的item数量 
			int width = (ClientConfig.getScreenWidth() - 30) / 5;
			RelativeLayout.LayoutParams lpArmy = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The first view is anchored top-left; every fifth view starts a row below the previous
			// army view. Tips views sit between them among the children, so they are not counted.
			if (previous != null) {
				//每5个换一行
				if (i % 5 == 0) {
					// For example, index 5 goes below index 4 at the left edge, and index 6 goes
					// to the right of index 5.
					lpArmy.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lpArmy.addRule(RelativeLayout.BELOW, previous.getId());
				} else {
					lpArmy.addRule(RelativeLayout.RIGHT_OF, previous.getId());
					lpArmy.addRule(RelativeLayout.ALIGN_TOP, previous.getId());
				}
			} else {
				lpArmy.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lpArmy.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
			av.setWarpathView(this);
			_layArmy.addView(av, lpArmy);
			// Called after addView so that the tips bubble is added above its army view and can
			// anchor to its id.
			showTips(i, av);
			previous = av;
		}
		// Diagnostics. The sizes read here are those from before the next layout pass.
		Log.e(TAG, "_layArmy.ChildCount()：" + _layArmy.getChildCount());
		for (int i = 0; i < _layArmy.getChildCount(); i++) {
			View v = _layArmy.getChildAt(i);
			Log.e(TAG,
					i + " " + v.getVisibility() + " width:" + _layArmy.getChildAt(i).getLayoutParams().width
							+ " height:" + _layArmy.getChildAt(i).getLayoutParams().height);
			Log.e(TAG, i + " " + v.getVisibility() + " getWidth:" + _layArmy.getChildAt(i).getWidth() + " getHeight:"
					+ _layArmy.getChildAt(i).getHeight());
		}
		Log.e(TAG, "_armyViews.size():" + _armyViews.size());
		Log.e(TAG, "_layArmy.getWidth():" + _layArmy.getWidth() + " _layArmy.getLayoutParams().width:"
				+ _layArmy.getLayoutParams().width);
		Log.e(TAG, "_scArmy.getWidth():" + _scArmy.getWidth() + " _scArmy.getLayoutParams().width:"
				+ _scArmy.getLayoutParams().width);

		// Scrolls to the newest rows, then refreshes the bar and the buttons.
		scrollToDown();
		updateProgress();
	}

	private void showTips(int i, ArmyView av) {
		// Only the single last-attackable army with non-empty tips gets a bubble.
		boolean isLastAttackable = Boolean.valueOf(_armyViews.get(i).get("isLastAttackable"));
		final String tips = _armyViews.get(i).get("tips");
		if (isLastAttackable && !"".equals(tips)) {
			final TextView tvTips = new TextView(getContext());

			TextPaint paint = tvTips.getPaint();
			int tipsWidth = (int) Layout.getDesiredWidth(tips, 0, tips.length(), paint);

			tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
			tvTips.setTextColor(Color.BLACK);
			// Starts empty; the handler fills the text in step by step.
			tvTips.setText("");

			RelativeLayout.LayoutParams lpTips = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpTips.addRule(RelativeLayout.ALIGN_TOP, av.getId());
			int position = i + 1;
			// position is the 1-based column: i = 0 gives 1 (first column, bubble off the army's
			// right edge), i = 4 gives 5 (last column, off its left edge), and i = 2 falls in a
			// middle column.
			if (position % 5 == 1) {
				tvTips.setBackgroundResource(R.drawable.tips_right);
				lpTips.addRule(RelativeLayout.ALIGN_RIGHT, av.getId()); //锚点右对齐兵的位置
				lpTips.setMargins(0, -10, -50, 0);//左上右下偏移(负值方向相反)
			} else if (position % 5 == 0) {
				tvTips.setBackgroundResource(R.drawable.tips_left);
				lpTips.addRule(RelativeLayout.ALIGN_LEFT, av.getId());//锚点左对齐兵的位置
				lpTips.setMargins(-45, -10, 0, 0); //左上右下偏移(负值方向相反)
			} else {
				if (position % 5 != 0 && position % 5 != 1) {
					tvTips.setBackgroundResource(R.drawable.tips_left);
					lpTips.addRule(RelativeLayout.ALIGN_RIGHT, av.getId());
					// Indexes 0 to 4 are the first row, which gets no upward offset; later rows
					// shift up by 10 px.
					if (i <= 4) {
						lpTips.setMargins(0, 0, 70, 0);
					} else {
						lpTips.setMargins(0, -10, 70, 0);
					}
				}
			}

			tvTips.setLayoutParams(lpTips);

			_layArmy.addView(tvTips);

			// 声明和创建Handler
			final Handler h = new Handler() {
				// 重写接受消息的处理方法
				@Override
				public void handleMessage(final Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case 0:
						// 显示TextView,此时为空内容
						tvTips.setVisibility(View.VISIBLE);
						// 填充内容
						tvTips.setText(msg.obj.toString());

						Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_tips_show);
						tvTips.startAnimation(in);
						break;
					case 1:
						// 填充内容
						tvTips.setText(msg.obj.toString());
						break;
					case 2:
						// 显示2秒之后消失
						final Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_tips_hidden);
						out.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								tvTips.setVisibility(View.GONE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

						});
						tvTips.postDelayed(new Runnable() {
							@Override
							public void run() {
								tvTips.startAnimation(out);
							}
						}, 2000);
						break;
					default:
						break;
					}
				}
			};

			Timer t1 = new Timer();
			// Kept so that resetArmies and detach can cancel it; it fires at once and then every
			// 10000 ms.
			_tipsTimer = t1;
			// 延时0秒执行,10秒执行一次,无限循环,每10秒执行一次外面的对话，但是不替换之前的内容,造成重复显示
			t1.schedule(new TimerTask() {

				@Override
				public void run() {

					// Handler创建消息并发出消息
					Message msg = h.obtainMessage();
					msg.what = 0;
					msg.obj = "";
					msg.sendToTarget();

					// 延时0秒执行,200毫秒执行一次
					final Timer t2 = new Timer();
					t2.schedule(new TimerTask() {
						// 临时变量
						int index = 0;

						@Override
						public void run() {

							// Inclusive bound, so the last step sends the whole text.
							if (index <= tips.length()) {
								// Handler创建消息并发出消息
								Message msg = h.obtainMessage();
								msg.what = 1;
								msg.obj = tips.substring(0, index);
								msg.sendToTarget();
								index++;
							} else {
								// Handler创建消息并发出消息
								Message msg = h.obtainMessage();
								msg.what = 2;
								msg.sendToTarget();
								t2.cancel();
							}
						}
					}, 0, 200);
				}
			}, 0, 10000);
		}
	}

	/**
	 * 初始化按钮功能
	 */
	private void initButton() {
		int enableColor = R.drawable.bt3_font_style;
		int overColor = R.drawable.color_over;
		int enableBg = R.drawable.btn_3;
		int disableBg = R.drawable.btn_3_disable;
		_mapId = _mapRawData.getId();
		String mapName = _mapRawData.getName();

		int preMapId = _mapRawData.getPreMapId();
		int[] followMapIds = _mapRawData.getFollowMapIds();

		String preMapName = _mapRawData.getPreMapName();
		String[] followMapNames = _mapRawData.getFollowMapNames();
		int colorRight = R.drawable.bt3_font_style;

		// Three layouts. preMapId -1 means the first map (no left button), null follow ids mean
		// the last map (no right button), and anything else is a middle map. Only the first follow
		// map is offered, so follow arrays must be non-empty when present.
		if (preMapId == -1) {
			// 首张地图[二中一右]
			_btnMiddle.setText(mapName);

			// 大于第一次
			_nextMapId = followMapIds[0];
			_btnRight.setVisibility(View.VISIBLE);
			_btnRight.setText(followMapNames[0]);

			// Only the look changes with completion; the click behaviour comes from the listener
			// the controller sets.
			_btnRight.setBackgroundResource(isComplete() ? enableBg : disableBg);
			_btnRight.setTextColor(getResources().getColor(isComplete() ? colorRight : R.drawable.color_over));

			_btnLeft.setVisibility(View.INVISIBLE);
			// The glow shows when WarpathUtils reports the map complete and says to highlight
			// next. It is posted to the view's queue, and the open_movie_btnbg resource must be an
			// animation list for the cast to work.
			if (WarpathUtils.isComplete(_mapProgressData) && WarpathUtils.highlightNext(_mapId)) {
				_ivRight.post(new Runnable() {

					@Override
					public void run() {

						_ivRight.setBackgroundResource(R.anim.open_movie_btnbg);

						AnimationDrawable _adRight = (AnimationDrawable) _ivRight.getBackground();
						if (_ivRight.getVisibility() == View.INVISIBLE) {
							_ivRight.setVisibility(View.VISIBLE);
						}

						_adRight.start();
					}
				});

			} else {
				_ivRight.setVisibility(View.INVISIBLE);
			}
		} else if (followMapIds == null) {
			// 尾张地图[二中二左]
			_preMapId = preMapId;
			_btnLeft.setText(preMapName);
			_btnLeft.setVisibility(View.VISIBLE);

			_btnMiddle.setText(mapName);

			_btnRight.setVisibility(View.INVISIBLE);
			_ivRight.setVisibility(View.INVISIBLE);
		} else {
			// 中间地图[二中二右]
			_btnMiddle.setText(mapName);

			_preMapId = preMapId;
			_btnLeft.setText(preMapName);
			_btnLeft.setVisibility(View.VISIBLE);

			// 得到关联地图下一张地图
			_nextMapId = followMapIds[0];
			_btnRight.setVisibility(View.VISIBLE);
			_btnRight.setText(followMapNames[0]);

			_btnRight.setBackgroundResource(isComplete() ? enableBg : disableBg);
			_btnRight.setTextColor(getResources().getColor(isComplete() ? enableColor : overColor));
			if (WarpathUtils.isComplete(_mapProgressData) && WarpathUtils.highlightNext(_mapId)) {
				_ivRight.post(new Runnable() {

					@Override
					public void run() {

						_ivRight.setBackgroundResource(R.anim.open_movie_btnbg);

						AnimationDrawable _adRight = (AnimationDrawable) _ivRight.getBackground();
						if (_ivRight.getVisibility() == View.INVISIBLE) {
							_ivRight.setVisibility(View.VISIBLE);
						}

						_adRight.start();
					}
				});

			} else {
				_ivRight.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public int getPreMapId() {
		return _preMapId;
	}

	@Override
	public int getNextMapId() {
		return _nextMapId;
	}

	@Override
	public void scrollToDown() {
		// Posted so that it runs after the pending layout, when the grid's height includes the new
		// rows; ScrollView clamps the target to the bottom.
		_scArmy.post(new Runnable() {
			public void run() {
				_scArmy.scrollTo(0, _layArmy.getHeight());
			}
		});
	}

	@Override
	public void notifyArmyDataSetChanged() {

	}

	/**
	 * -1 until the controller stores a defeated army id; this class only holds the value.
	 */
	private int _defeatedArmyId = -1;
	/**
	 * Last percent computed by updateProgress, from 0 to 100.
	 */
	private float armyPercent;

	@Override
	public void setDefeatedArmyId(int defeatedArmyId) {
		this._defeatedArmyId = defeatedArmyId;
	}

	@Override
	public int getDefeatedArmyId() {
		return _defeatedArmyId;
	}

	/**
	 * Flag stored for the controller; nothing in this class reads it except the getter.
	 */
	private boolean _isDefeated = false;

	@Override
	public void setIsDefeated(Boolean isDefeated) {
		this._isDefeated = isDefeated;
	}

	@Override
	public boolean isDefeated() {
		return _isDefeated;
	}

}
