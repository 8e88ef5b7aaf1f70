/*
 * Activity panel that lists the daily tasks the player may see, sums their points into the
 * progress bar and shows six gift chests with their thresholds and claim state. After inflation
 * the views are built, and then an ActiveViewController is attached. When the server replies, that
 * controller calls updateQuestList and then updateGiftList. Each row in _data maps "index" to a
 * row of ActiveRawDataMgr and "completeNum" to that task's count. ActiveAdapter renders this same
 * list, so reordering it here reorders the list on screen.
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.ActiveRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;
import com.pelmebex.sanguo.rawdata.common.ActiveRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveView extends GameViewBase<IActiveView> implements IActiveView
{
	private ListView _lvQuest = null;
	private List<HashMap<String, String>> _data = null;
	private ActiveAdapter _adapter = null;
	private ActiveProgress _barExp = null;

	private ActiveGiftView _activeGiftWhite = null;
	private ActiveGiftView _activeGiftBlue = null;
	private ActiveGiftView _activeGiftGreen = null;
	private ActiveGiftView _activeGiftYellow = null;
	private ActiveGiftView _activeGiftRed = null;
	private ActiveGiftView _activeGiftPurple = null;

	/**
	 * Chest order white, blue, green, yellow, red, purple gives positions 0 to 5, matching both
	 * the reward config entries and the server's status array.
	 */
	private List<ActiveGiftView> _activeGifts = null;

	public ActiveView(Context context)
	{
		super(context);
	}

	public ActiveView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ActiveView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Views must exist before the controller is attached, because its callbacks read _data,
		// _barExp and _activeGifts.
		setupViews();
		setController(new ActiveViewController(this));
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow()
	{
		super.onAttachedToWindow();
	}

	@Override
	public void updateQuestList(JSONArray newValue)
	{
		// Each task adds maxComplete*perActive to max and perActive*completeNum to progress:
		// perActive 5, maxComplete 3 and two completions add 15 and 10.
		int max = 0;
		int progress = 0;

		for(int i=0;i<_data.size();i++)
		{
			HashMap<String, String> item = _data.get(i);
			int index = Integer.parseInt(item.get("index"));
			// The server array is indexed by raw task index, not row position; a missing entry
			// reads as 0.
			int completeNum = newValue.optInt(index);
			item.put("completeNum", String.valueOf(completeNum));

			ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(index);
			max += raw.getMaxComplete() * raw.getPerActive();
			progress += raw.getPerActive() * completeNum;
		}

		//对完成过的动作，不允许显示在前面
		for(int i=0;i<_data.size();i++)
		{
			// Bubble pass that swaps a neighbouring pair only when the upper row is finished and
			// the lower one is not, so finished rows sink to the end while each group keeps its
			// order: [done, open] becomes [open, done].
			for(int j=_data.size()-1;j>i;j--)
			{
				HashMap<String, String> jitem = _data.get(j);
				HashMap<String, String> j1item = _data.get(j - 1);

				ActiveRaw jRaw = ActiveRawDataMgr.getInstance()
						.getData(Integer.parseInt(jitem.get("index")));
				ActiveRaw j1Raw = ActiveRawDataMgr.getInstance()
						.getData(Integer.parseInt(j1item.get("index")));

				int jCompleteNum = Integer.parseInt(jitem.get("completeNum"));
				int j1CompleteNum = Integer.parseInt(j1item.get("completeNum"));

				if(jCompleteNum < jRaw.getMaxComplete()
						&& j1CompleteNum >= j1Raw.getMaxComplete())
				{
					HashMap<String, String> temp = _data.get(j);
					_data.set(j, _data.get(j - 1));
					_data.set(j - 1, temp);
				}
			}
		}

		// Max goes first so ActiveProgress builds its caption with the new maximum.
		_barExp.setMax(max);
		_barExp.setProgress(progress);

		_adapter.notifyDataSetChanged();
	}

	@Override
	public void updateGiftList(JSONArray newValue,double rate)
	{
		// The first loop builds each chest's "not enough activity" message from the reward config.
		// The second loop applies the server's claim status.
		JSONArray rewards = AssetsFileLoader.getInstance().loadJSONArray("common/active/activeReward.json");
		JSONObject activeRewardRaw;
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();

		// The bonus shown next to each reward uses this setting as its rate.
		float activeBgParam = GameSetting.getInstance().getArp();

		for (int i = 0; i < rewards.length();i++)
		{
			try
			{
				activeRewardRaw = (JSONObject) rewards.get(i);
				String rewardType = activeRewardRaw.getString("rewardType");

				String msg = "";

				// The fourth entry's rewardValue is an array [a, b, c], and silver is level*level
				// / a * b + c with integer division: level 10 and [7, 3, 100] gives 100/7=14,
				// 14*3=42, 42+100=142.
				if(i == 3)
				{
					JSONArray rewardValues = activeRewardRaw.getJSONArray("rewardValue");
					int sl =
							(level * level) / rewardValues.getInt(0) * rewardValues.getInt(1)
									+ rewardValues.getInt(2);

					int slValue = new BigDecimal(sl).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();

					msg =
							String.format("可领取%1$s%2$s，但活跃度不足",
									"<font color=\"#ffff00\">"
											+ getParamsAddReward(slValue, activeBgParam) + "</font>",
									"<font color=\"#ffff00\">银币</font>");
				}
				else
				{
					int rewardValue = activeRewardRaw.getInt("rewardValue");

					// Here jg and ww scale with player level while jl and gl are flat amounts; any
					// other type leaves the message empty.
					if("jg".equals(rewardType))
					{
						int jgValue = new BigDecimal(rewardValue * level).setScale(0,
								BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足",
								"<font color=\"#ffff00\">"
										+ getParamsAddReward(jgValue, activeBgParam) + "</font>",
								"<font color=\"#ffff00\">军功</font>");
					}
					else if("jl".equals(rewardType))
					{
						int jlValue = new BigDecimal(rewardValue).setScale(0,
								BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足",
								"<font color=\"#ffff00\">"
										+ getParamsAddReward(jlValue, activeBgParam) + "</font>",
								"<font color=\"#ffff00\">军令</font>");
					}
					else if("ww".equals(rewardType))
					{
						int wwValue = new BigDecimal(rewardValue * level).setScale(0,
								BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足",
								"<font color=\"#ffff00\">"
										+ getParamsAddReward(wwValue, activeBgParam) + "</font>",
								"<font color=\"#ffff00\">威望</font>");
					}
					else if("gl".equals(rewardType))
					{
						int glValue = new BigDecimal(rewardValue).setScale(0,
								BigDecimal.ROUND_HALF_UP).intValue();
						msg = String.format("可领取%1$s%2$s，但活跃度不足",
								"<font color=\"#ffff00\">"
										+ getParamsAddReward(glValue, activeBgParam) + "</font>",
								"<font color=\"#ffff00\">金币</font>");
					}
				}

				// The threshold comes from the reward raw data at the same position. An exception
				// is caught per chest, including one from a config with more than six entries, so
				// the remaining chests are still processed.
				ActiveRewardRaw raw = ActiveRewardRawDataMgr.getInstance().getData(i);

				ActiveGiftView activeGiftView = _activeGifts.get(i);
				activeGiftView.setActive(raw.getRequireActive());
				activeGiftView.setAlertMsg(msg);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		for(int i=0;i<newValue.length();i++)
		{
			try
			{
				ActiveGiftView activeGiftView = _activeGifts.get(i);
				boolean lightVisibility = false;
				int status = newValue.getInt(i);
				// Status 1 marks a claimed chest, which is disabled and greyed out.
				if(status == 1)
				{
					activeGiftView.setGiftEnable(false);
					activeGiftView.setGiftBackground(R.drawable.active_gift_disable);
				}
				//未领取且活跃度已达标时发光
				lightVisibility = (status != 1)
						&& (_barExp.getProgress() >= activeGiftView.getActive());

				activeGiftView.setLightVisibility(lightVisibility);
				activeGiftView.setProgress(_barExp.getProgress());
				activeGiftView.setIndex(i);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	private void setupViews()
	{
		_data = new ArrayList<HashMap<String, String>>();

		// Only tasks whose required level the player has reached are listed, except that the task
		// with this specific link name also appears once the game step is at least 2000.
		short level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		long currentServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
				.getCurrentServerTime();
		byte season = Common.getGameSeason(currentServerTime);

		for (int i = 0; i < ActiveRawDataMgr.getInstance().getSize(); i++)
		{
			if(season == 3 && i  == 10)
			{
				//季节3时不显示第10项
			}
			else
			{
				ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(i);
				if(level >= raw.getRequireLevel())
				{
					HashMap<String, String> item = new HashMap<String, String>();
					item.put("index", String.valueOf(i));
					_data.add(item);
				}
				else
					if(raw.getLinkName().equals("进行投资") && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 2000)
					{
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("index", String.valueOf(i));
						_data.add(item);
					}
			}
		}

		// The adapter holds this same list, so later changes show after notifyDataSetChanged.
		_adapter = new ActiveAdapter(_data, getContext());
		_lvQuest = (ListView) findViewById(R.id.active_lvQuest);
		_lvQuest.setAdapter(_adapter);

		_barExp = (ActiveProgress) findViewById(R.id.active_barExp);

		View view = findViewById(R.id.active_layHeader);

		// The header row reuses the list item layout, so its four cells are filled with column
		// titles.
		TextView tvCondition = (TextView) view.findViewById(R.id.active_tvCondition);
		TextView tvPerActive = (TextView) view.findViewById(R.id.active_tvPerActive);
		TextView tvProgress = (TextView) view.findViewById(R.id.active_tvProgress);
		TextView tvLink = (TextView) view.findViewById(R.id.active_tvLink);

		tvCondition.setText("项目内容");
		tvPerActive.setText("单次活跃度");
		tvProgress.setText("次数");
		tvLink.setText("快速进入");

		tvCondition.setTextColor(Color.parseColor("#fdc581"));
		tvPerActive.setTextColor(Color.parseColor("#fdc581"));
		tvProgress.setTextColor(Color.parseColor("#fdc581"));
		tvLink.setTextColor(Color.parseColor("#fdc581"));

		_activeGiftWhite = (ActiveGiftView) findViewById(R.id.active_giftWhite);
		_activeGiftBlue = (ActiveGiftView) findViewById(R.id.active_giftBlue);
		_activeGiftGreen = (ActiveGiftView) findViewById(R.id.active_giftGreen);
		_activeGiftYellow = (ActiveGiftView) findViewById(R.id.active_giftYellow);
		_activeGiftRed = (ActiveGiftView) findViewById(R.id.active_giftRed);
		_activeGiftPurple = (ActiveGiftView) findViewById(R.id.active_giftPurple);

		_activeGiftWhite.setGiftBackground(R.drawable.active_gift_white);
		_activeGiftBlue.setGiftBackground(R.drawable.active_gift_blue);
		_activeGiftGreen.setGiftBackground(R.drawable.active_gift_green);
		_activeGiftYellow.setGiftBackground(R.drawable.active_gift_yellow);
		_activeGiftRed.setGiftBackground(R.drawable.active_gift_red);
		_activeGiftPurple.setGiftBackground(R.drawable.active_gift_purple);

		_activeGifts = new ArrayList<ActiveGiftView>();
		_activeGifts.add(_activeGiftWhite);
		_activeGifts.add(_activeGiftBlue);
		_activeGifts.add(_activeGiftGreen);
		_activeGifts.add(_activeGiftYellow);
		_activeGifts.add(_activeGiftRed);
		_activeGifts.add(_activeGiftPurple);
	}

	/**
	 * Returns "value" or "value + bonus", where bonus is ceil(value*rate): 142 at 0.25 gives 35.5,
	 * rounded up to 36, so "142 + 36". A rate of zero or less gives only the number.
	 */
	public String getParamsAddReward(int value,double rate)
	{
		String str = String.valueOf(value);
		if(rate>0)
		{
			str = String.format("%1$s + %2$s", value, (int) Math.ceil(value * rate));
		}

		return str;
	}
}
