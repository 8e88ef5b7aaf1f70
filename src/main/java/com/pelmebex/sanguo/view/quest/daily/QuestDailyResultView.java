/*
 * Shows the summary of an automatic daily-quest refresh run as HTML text in a scrollable panel.
 * setupViews runs from onFinishInflate, so the view fields are only set once inflation finishes.
 * setDetail and onAttachedToWindow both depend on that. setDetail writes one line per refresh and
 * a closing red line, attaching scrolls to the bottom so the final line is visible, and the close
 * button removes the child window.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import org.json.JSONArray;

public class QuestDailyResultView extends GameViewBase<IQuestDailyResultView> implements IQuestDailyResultView
{
	private ScrollView _svResult = null;
	private TextView _tvResult = null;
	private Button _btnClose = null;
	
	public QuestDailyResultView(Context context) 
	{
		super(context);
		
	}
	
	public QuestDailyResultView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public QuestDailyResultView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}		
	
	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		
		// Posting defers the scroll until after the pending layout pass, when the text's full
		// height is known, so FOCUS_DOWN reaches the last line.
		_svResult.post(new Runnable() {
			
			@Override
			public void run() {
				_svResult.fullScroll(View.FOCUS_DOWN);
			}
		});
		
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		
		setupViews();		
	}
	
	public void setDetail(JSONArray newValue)
	{
		String msg = "";
		DailyQuestModelData model = null;
		DailyQuest[] listData = null;
		int maxQuestLev = 0;
		

		// Each array element is one refresh result deserialised through Gson. An empty array skips
		// the loop, leaving maxQuestLev at 0 and the cost text as "00".
		for (int i = 0; i < newValue.length(); ++i) 
		{
			model= GameModel.getGson().fromJson(newValue.optJSONObject(i).toString(),DailyQuestModelData.class);
			listData = model.getCurrentCanChoiceQuestsList();
		
			// This value is overwritten on each pass, so the closing line reports the last
			// refresh's maximum.
			maxQuestLev = QuestDailyConstant.getQuestMaxLevel(listData);
			
			msg += String.format("第%s次", i + 1) + "  ";
			msg += String.format("刷到的任务最高星数为%s星<br>", maxQuestLev);			
		}
		
		// The cost is built as text by appending "0" to the refresh count, e.g. 3 refreshes gives
		// "30" coins.
		msg += String.format("<font color='#ff1515'>刷到%1$s星任务，自动刷新已停止，共消耗%2$s金币</font>", maxQuestLev, newValue.length() + "0");
		
		_tvResult.setText(Html.fromHtml(msg));
	}
	
	private void setupViews()
	{
		_svResult = (ScrollView) findViewById(R.id.questDailyAutoRefresh_svResult);
		_tvResult = (TextView) findViewById(R.id.questDailyAutoRefresh_tvResult);
		_btnClose = (Button) findViewById(R.id.questDailyAutoRefresh_btnClose);
		
		_btnClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}
	
}
