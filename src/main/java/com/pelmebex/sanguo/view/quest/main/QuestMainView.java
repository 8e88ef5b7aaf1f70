/*
 * Shows the main-quest window: a list of quest rows and a detail panel with name, description,
 * explanation, reward and a reward button. updateList turns each string map it is given into a
 * Bundle and hands it to a new QuestMainItemView, which also gets a back-reference to this view.
 * setDetail fills the detail panel and records the quest id that getId returns. selectedByIndex
 * moves the selection flag between rows, and clearAll replaces the list and detail panel with a
 * message that all current main quests are done.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.HashMap;
import java.util.List;

/**
 * 主线任务窗口界面类
 *
 */
public class QuestMainView extends GameViewBase<IQuestMainView> implements
		IQuestMainView {
	
	///////////////////////////////////////////////////////////////////////////
	// 私有成员变量
	///////////////////////////////////////////////////////////////////////////
	private static final String TAG = QuestMainView.class.getSimpleName();
	
	private TextView _tvName = null;
	private TextView _tvDescription = null;
	private TextView _tvExplain = null;
	private TextView _tvReward = null;
	private Button _btnReward = null;
	private RelativeLayout _layDetail = null;
	
	private TextView _tvNameLabel = null;
	private TextView _tvDescriptionLabel = null;
	private TextView _tvExplainLabel = null;
	private TextView _tvRewardLabel = null;
	
	private LinearLayout _layList = null;
	
	private RelativeLayout  main_right_parent = null;
	
	/**
	 * Quest id of the detail currently shown, taken from the Bundle in setDetail; stays 0 until
	 * setDetail first runs.
	 */
	private int _id;
	
	/**
	 * Found by the same id as _layDetail in setupViews, so both fields name one view; clearAll
	 * works through this one.
	 */
	private RelativeLayout mq_layDetail = null;
	
	///////////////////////////////////////////////////////////////////////////
	// 继承的方法
	///////////////////////////////////////////////////////////////////////////
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param attrs 参数集合
	 */
	public QuestMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 填充后调用
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.setupViews();
		
		// Runs after setupViews so every child view is already looked up when the controller is
		// created and attached.
		this.setController(new QuestMainViewController(this));
	}
	
	/**
	 * 销毁时调用
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
	 * 绑定时调用
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// 实现的接口
	///////////////////////////////////////////////////////////////////////////
	public void updateList(List<HashMap<String, String>> lvData) {
		// Rows are rebuilt from scratch on each call, so passing an empty list leaves the list
		// empty.
		_layList.removeAllViews();
		for(int i = 0; i < lvData.size(); i++) {
			// View.inflate with a null root returns the layout's root, which must be a
			// QuestMainItemView for this cast to succeed.
			QuestMainItemView view = (QuestMainItemView)inflate(this.getContext(), R.layout.quest_main_list_item, null);
			HashMap<String, String> item = lvData.get(i);
			Bundle bundle = new Bundle();
			// index records the row's position, which matches the child index that selectedByIndex
			// uses.
			bundle.putInt("index", i);
			// Every numeric entry must be present and a decimal integer string; a missing or
			// malformed one makes Integer.parseInt throw and stops the rest of the list from being
			// built.
			bundle.putInt("questId", Integer.parseInt(item.get("questId")));
			bundle.putString("questName", item.get("questName"));
			bundle.putString("questDescription", item.get("questDescription"));
			bundle.putString("questExplain", item.get("questExplain"));
			bundle.putInt("questType", Integer.parseInt(item.get("questType")));
			bundle.putInt("questPreCondition", Integer.parseInt(item.get("questPreCondition")));
			bundle.putInt("questCondition1", Integer.parseInt(item.get("questCondition1")));
			bundle.putInt("questCondition2", Integer.parseInt(item.get("questCondition2")));
			bundle.putInt("questRewardSilver", Integer.parseInt(item.get("questRewardSilver")));
			bundle.putInt("questRewardGold", Integer.parseInt(item.get("questRewardGold")));
			// Boolean.valueOf yields true only for "true" in any letter case, so a missing or
			// other value reads as not complete.
			bundle.putBoolean("isComplete", Boolean.valueOf(item.get("isComplete")));
			view.setQuestMainView(this);
			view.setDetail(bundle);
			_layList.addView(view);
		}
	}
	
	public void setDetail(Bundle bundle) {
		String _questName = bundle.getString("questName");
		String _questDescription = bundle.getString("questDescription");
		String _questExplain = bundle.getString("questExplain");
		int _questRewardSilver = bundle.getInt("questRewardSilver");
		int _questRewardGold = bundle.getInt("questRewardGold");
		boolean _isComplete = bundle.getBoolean("isComplete");
		
		_id = bundle.getInt("questId");
		
		_tvName.setText(_questName);
		_tvDescription.setText(_questDescription);
		_tvExplain.setText(_questExplain);
		
		// Silver is always shown and gold only when non-zero: 100 silver and 0 gold give "100银币",
		// 100 and 5 give "100银币 5金币".
		String rewardText = String.format("%s银币", _questRewardSilver);
		if(_questRewardGold != 0) {
			rewardText += String.format(" %s金币", _questRewardGold);
		}
		_tvReward.setText(rewardText);
		// Background, text colour and tag all follow the completion flag; the tag stores that flag
		// as a Boolean so it can be read back from the clicked button.
		_btnReward.setBackgroundResource(_isComplete ? R.drawable.btn_3 : R.drawable.btn_3_disable);
		_btnReward.setTextColor(this.getResources().getColor(_isComplete ? R.drawable.bt3_font_style : R.drawable.color_over));
		_btnReward.setTag(_isComplete);
	}
	
	public void selectedByIndex(int index) {
		// 取消所有已选中的
		for(int i = 0; i < _layList.getChildCount(); i++) {
			QuestMainItemView itemView = (QuestMainItemView)_layList.getChildAt(i);
			Bundle bundle = itemView.getDetail();
			// Only rows whose flag is set are rewritten, so rows that are already unselected are
			// not passed through setDetail again.
			boolean isSelected = bundle.getBoolean("isSelected");
			if(isSelected) {
				bundle.putBoolean("isSelected", false);
				itemView.setDetail(bundle);
			}
		}
		
		// 选中选中的
		QuestMainItemView itemView = (QuestMainItemView)_layList.getChildAt(index);
		// getChildAt returns null for an index outside 0..childCount-1, so index must name an
		// existing row or this line throws.
		Bundle bundle = itemView.getDetail();
		bundle.putBoolean("isSelected", true);
		itemView.setDetail(bundle);
	}
	
	public void setRewardButtonOnClickListener(android.view.View.OnClickListener l) {
		_btnReward.setOnClickListener(l);
	}
	
	/**
	 * Overrides View.getId, so asking this view for its id yields the shown quest id rather than a
	 * view id.
	 */
	public int getId() {
		return this._id;
	}

	///////////////////////////////////////////////////////////////////////////
	// 私有成员函数
	///////////////////////////////////////////////////////////////////////////
	/**
	 * 初始化控件
	 */
	private void setupViews() {
		// find elements
		_layDetail = (RelativeLayout)findViewById(R.id.mq_layDetail);
		_tvNameLabel = (TextView)findViewById(R.id.mq_tvNameLabel);
		_tvDescriptionLabel = (TextView)findViewById(R.id.mq_tvDescriptionLabel);
		_tvExplainLabel = (TextView)findViewById(R.id.mq_tvExplainLabel);
		_tvRewardLabel = (TextView)findViewById(R.id.mq_tvRewardLabel);
		
		_tvName = (TextView)findViewById(R.id.mq_tvQuestName);
		_tvDescription = (TextView)findViewById(R.id.mq_tvDescriptionValue);
		_tvExplain = (TextView)findViewById(R.id.mq_tvExplainValue);
		_tvReward = (TextView)findViewById(R.id.mq_tvRewardValue);
		_btnReward = (Button)findViewById(R.id.mq_btnReward);
		
		_layList = (LinearLayout)findViewById(R.id.questMain_layList);
		main_right_parent = (RelativeLayout)findViewById(R.id.main_right_parent);
		mq_layDetail = (RelativeLayout)findViewById(R.id.mq_layDetail);
	}
	
	@Override
	public void clearAll(){
		// The list is emptied and both panels are stripped before the new content is built, so
		// nothing from the last quest remains.
		_layList.removeAllViews();
		mq_layDetail.removeAllViews();
		// Emptying main_right_parent before re-adding mq_layDetail matters when mq_layDetail was
		// its child: a view that still has a parent cannot be added to another.
		main_right_parent.removeAllViews();
		// Sizes are in pixels: the detail panel becomes 500 by 290 at the bottom of the right
		// panel, which gets wrapped width, 323 height and a 10-pixel right margin.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(500,290);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);	
		LinearLayout.LayoutParams lp2= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,323);
		lp2.setMargins(0, 0, 10, 0);
		mq_layDetail.setBackgroundResource(R.drawable.union_edittext);
		mq_layDetail.setLayoutParams(lp);
		TextView tv = new TextView(getContext());
		tv.setText("恭喜主公，您已完成了目前所有主线任务。更多主线任务请期待游戏版本更新哟。");
		tv.setTextSize(16);
		tv.setTextColor(Color.rgb(253, 197, 129));
		ImageView beautyGirl = new ImageView(getContext());
		beautyGirl.setBackgroundResource(R.drawable.main_target_max_girl);
		// The text takes the left 339 pixels, vertically centred, and the 171 by 323 image sits at
		// the right edge of main_right_parent.
		RelativeLayout.LayoutParams tvparams = new RelativeLayout.LayoutParams(339,RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams img =new RelativeLayout.LayoutParams(171,323);
		img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);	
		tvparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		tvparams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);	
		tv.setLayoutParams(tvparams);
		mq_layDetail.addView(tv,tvparams);
		// These are LinearLayout parameters, which only take effect when main_right_parent sits
		// inside a LinearLayout.
		main_right_parent.setLayoutParams(lp2);
		main_right_parent.addView(mq_layDetail);
		main_right_parent.addView(beautyGirl,img);
	}
}
