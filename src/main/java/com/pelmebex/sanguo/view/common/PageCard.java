/*
 * A tabbed panel: a strip of tab views across the top and a content area that shows the inflated
 * layout of the one selected tab. Each addCard overload funnels into the five-argument version,
 * which builds a tab whose view id is the card id (or the layout id when the card id is negative).
 * It records the title and layout at the same index as the tab's position in the strip, and
 * selectCard relies on that alignment to find which layout to inflate. The close button and
 * removing the last tab clear whichever stage window slot setPageCardType named.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;

import java.util.ArrayList;

/**
 * 选页卡 
 */
public class PageCard extends FrameLayout {
	private int suitable = 0;
	private int pMarginB = 13;  //上下留边
	private int pMarginR = 1;  //左右留边
	private ArrayList<String> TitleList = new ArrayList<String>();
	private ArrayList<Integer> LayoutList = new ArrayList<Integer>();
	private ViewGroup cardLayout = null;
	private ViewGroup showLayout = null;
	private int CurrentId = -1;
	public int pageCard_mainwindowOrChildwindow = 0; //是本窗口还是子窗口 1 子窗口 2 弹出框  //其他mainWindow
	
	private View _selectedView;
	private View _selectedButton;
	
	public PageCard(Context context) {
		super(context);
		ViewGroup.LayoutParams lp;
		// Larger screen classes get a fixed 800x480 panel; every smaller class fills its parent.
		if(ClientConfig.getPixelsType() >= ClientConfig.PX1280x720){
			lp = new ViewGroup.LayoutParams(800,480);
		}
		else{
			lp = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT ,android.view.ViewGroup.LayoutParams.MATCH_PARENT );
		}
		setLayoutParams(lp);
		ViewGroup pagecard = (ViewGroup) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.pagecard, null);
		this.addView(pagecard);
		
		findViewById(R.id.pagecard_close_button).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCard();
			}
		});
		
		findViewById(R.id.pagecard_iv_help).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No tab with content is selected yet, so there is no page to help with.
				if (getSelectedButton() == null) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putString("viewTag", String.valueOf(getSelectedButton().getTag()));
				Log.e("pagecard",  "pagecard:" +getSelectedButton().getTag());
				//将打开帮助的消息发送到主线程中
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.HELP_SHOW, bundle));
			}
		});
		
		cardLayout = (ViewGroup) findViewById(R.id.pagecard_layout);
		showLayout = (ViewGroup) findViewById(R.id.pagecard_child);
		
		// Drops any children the inflated layout put in the tab strip, so only tabs added through
		// addCard appear.
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();
	}
	
	public void setCardHelpGone(){
		this.findViewById(R.id.pagecard_iv_help).setVisibility(View.GONE);
	}
	
	public void setCardHelpVisiable(){
		this.findViewById(R.id.pagecard_iv_help).setVisibility(View.VISIBLE);
	}
	
	public View getSelectedView() {
		return _selectedView;
	}
	
	public View getSelectedButton() {
		return _selectedButton;
	}

	/**
	 * Resetting CurrentId to -1 stops the next selectCard call from being skipped by its same-id
	 * check, whatever id it gets.
	 */
	public void clearCards(){
		showLayout.removeAllViews();
		cardLayout.removeAllViews();
		TitleList.clear();
		LayoutList.clear();
		CurrentId = -1;
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		GameMain.getInstance().getGameStage().hideViewsForPageCard();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching empties all tabs and content, so a reattached PageCard needs its cards added
		// again.
		clearCards();
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	/**
	 * Title size is in pixels and follows the title length. 1 to 3 characters give 26, or 17 when
	 * Common.getTypes() is 1. 4 to 5 characters give 22, or 14. Any other length keeps 26.
	 */
	private void TitleState(TextView text, boolean Action){  //true 被点得状态
		int size = 26; //1-3个字 26   4-5个字 22 更多 26
		switch(text.getText().toString().length()){
		case 4:
		case 5:
			size = 22;
			if(Common.getTypes() == 1){
				size = 14;
			}
			break;
		case 1:
		case 2:
		case 3:
			size = 26;
			if(Common.getTypes() == 1){
				size = 17;
			}
			break;
		default:
			break;
		}
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		
		text.setTextColor(Action ? 0xFFCE915B : 0xFFFFC896);
		
		if (Action){  //true 被点得状态
			text.setShadowLayer(3, 0, 0, 0xFF000000);
		}else{   //未点击状态
			text.setShadowLayer(3, 0, 0, 0xFF000000);
		}
		
	}
	
	public void addCard(String title, int layout_id){ //添加一页 //title为选页标识 layout_id为内容布局id
		addCard(title, layout_id, -1, false, -1);
	}
	
	public void addCard(String title, int layout_id, boolean Action){ //添加一页 //title为选页标识 layout_id为内容布局id //Action 是否为选中状态
		addCard(title, layout_id, -1, Action, -1);
	}
	
	public void addCard(String title, int layout_id, int card_id){ //添加一页 //title为选页标识 layout_id为内容布局id //card_id页卡id
		addCard(title, layout_id, card_id, false, -1);
	}
	
	public void addCard(String title, int layout_id, int card_id, boolean Action){ //添加一页 //title为选页标识 layout_id为内容布局id //card_id页卡id //Action 是否为选中状态
		addCard(title, layout_id, card_id, Action, -1);
	}
	
	/**
	 * Selecting a tab calls selectCard, which restyles every tab. A tab that is not selected only
	 * styles its own title.
	 */
	public void addCard(String title, int layout_id, int card_id, boolean Action, int position){ //添加一页 //title为选页标识 layout_id为内容布局id //card_id页卡id //Action 是否为选中状态
		// Example: layout_id 7 with card_id -1 gives the tab id 7. The same layout with card_id 3
		// gives id 3. selectCard, getCard and removeCard look tabs up by this id.
		final int i = card_id >= 0 ? card_id : layout_id;
		LinearLayout card_click = new LinearLayout(getContext()); 
		LinearLayout card_img = new LinearLayout(getContext());
		card_click.addView(card_img);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 72);
		if(Common.getTypes() == 1){
			lp.height=60;
		}
		card_click.setLayoutParams(lp);
		card_click.setId(i);
		card_click.setTag(layout_id + "_" + card_id);
		
		LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 35);
		if(Common.getTypes() == 1){
			lp_img.height=23;
		}
		lp_img.rightMargin = 2;
		card_img.setLayoutParams(lp_img);
		card_img.setBackgroundResource(R.drawable.pagecard_tab);
		card_img.setGravity(Gravity.CENTER);
		
		TextView text = new TextView(getContext());
		
		text.setText(title);
		// An out-of-range or negative position appends. When position equals the old count, the
		// lists append and the test below passes against the grown size, so the view still lands
		// at that same last index.
		if(position >= 0 && position < TitleList.size()){
			TitleList.add(position, title);
			LayoutList.add(position, layout_id);
		}
		else{
			TitleList.add(title);
			LayoutList.add(layout_id);
		}
		if(position >= 0 && position < TitleList.size()){ //位置插入
			cardLayout.addView(card_click, position);
		}
		else{
			cardLayout.addView(card_click);
		}
		// The external listener runs before the tab is selected, so it still sees the previous
		// CurrentId.
		card_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(cardOnClickListener != null){
					cardOnClickListener.onClick(arg0);
				}
				selectCard(i);
			}
		});
		card_img.addView(text);
		if (Action){
			selectCard(i);
		}else{
			TitleState(text, false);
		}
	}
	
	public OnClickListener cardOnClickListener = null;
	public void setCardOnClickListener(OnClickListener l){ 
		cardOnClickListener = l;
	}
	
	/**
	 * Scans every tab and returns the last one whose id matches, or null if none does.
	 */
	public View getCard(int CardId){  //获得id为CardId的卡片view
		View layout = null;
		for(int i = 0; i < cardLayout.getChildCount(); i++){
			if (cardLayout.getChildAt(i).getId() == CardId){
				layout =  cardLayout.getChildAt(i);
			}
		}
		return layout;
	}
	
	/**
	 * Only the content of the selected tab exists, and selectCard gives it the id CurrentId. So
	 * this returns non-null only for the selected card's id.
	 */
	public View getCardContent(int cardId) { 
		View layout = null;
		for(int i = 0; i < showLayout.getChildCount(); i++){
			if(showLayout.getChildAt(i).getId() == cardId) {
				layout =  showLayout.getChildAt(i);
			}
		}
		return layout;
	}
	
	/**
	 * Removing from the lists at the strip index keeps titles and layouts aligned with the
	 * remaining tabs.
	 */
	public void removeCard(int CardId){
		for(int i = 0; i < cardLayout.getChildCount(); i++){
			int getId = cardLayout.getChildAt(i).getId();
			if (getId == CardId){
				TitleList.remove(i);
				LayoutList.remove(i);
				cardLayout.removeViewAt(i);
				// Example with tabs A, B, C: removing the selected B (index 1) selects C, which
				// now sits at index 1. Removing the selected C (index 2) leaves two tabs, so index
				// 1 (B) is selected. Removing the only tab closes the whole window.
				if(CurrentId == getId) {//当前默认选中的,则删掉后切换到N-1卡
					int new_position = i;
					if(new_position >= cardLayout.getChildCount()) {
						new_position--;
					}
					if(new_position < 0) {
						closeCard();
					}
					else {
						selectCard(cardLayout.getChildAt(new_position).getId());
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Mode 1 clears the child window, mode 2 the popup window, and any other value the main
	 * window.
	 */
	public void closeCard(){	//直接关闭卡槽
		//分别处理主窗口 子窗口和弹出框三种情况
		if (pageCard_mainwindowOrChildwindow == 1){
			GameMain.getInstance().getGameStage().setChildWindow(null, true);
		}else if (pageCard_mainwindowOrChildwindow == 2){
			GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		}else{
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
		}
		
	}
	
	//设置是主窗口还是子窗口
	public void setPageCardType(int i){
		pageCard_mainwindowOrChildwindow = i;
	}
	
	public void setMarginTop(){
		setMarginTop(Common.getTypes() == 1 ? 45 : 64);
	}
	
	public void setMarginTop(int pixs){
		// Changes topMargin on the content area's existing params object in place.
		ViewGroup.MarginLayoutParams params=(android.view.ViewGroup.MarginLayoutParams)showLayout.getLayoutParams();  
		params.topMargin=pixs;  
	}
	
	public void selectCard(int Id){				//选择某卡	
		if(Log.enable){
			Log.i("PageCard", "CurrentId="+CurrentId+"/ID="+Id);
		}
		// Reselecting the current tab returns early, so its content is not inflated again.
		if(CurrentId == Id) return;
		for(int i = 0; i < cardLayout.getChildCount(); i++){
			LinearLayout card = (LinearLayout) cardLayout.getChildAt(i);
			LinearLayout card_img = (LinearLayout) card.getChildAt(0);
			if (card.getId() == Id){
				CurrentId = Id;
				card_img.setBackgroundResource(R.drawable.pagecard_tab_selected);
				///show的时候先删除原有视图
				showLayout.removeAllViews();
				// A layout id of zero or less only empties the content area. _selectedView and
				// _selectedButton then keep what they held before.
				if(LayoutList.get(i) > 0) {
					// Each selection inflates a fresh view. The content view's id matches the tab
					// id, and its tag points back to this PageCard.
					View av = GameMain.getInstance().getActivity().getLayoutInflater().inflate(LayoutList.get(i), null);
					av.setId(CurrentId);
					av.setTag(this);
					showLayout.addView(av);
					_selectedView = av;//存下来，以便取子视图
					_selectedButton = card;//存button控件,用于点帮助时候获取TAB页的tag值
				}
			}else{
				card_img.setBackgroundResource(R.drawable.pagecard_tab);
			}
			TextView text = (TextView) card_img.getChildAt(0);
			TitleState(text, card.getId() == Id ? true : false);
		}
				
	}
	
	public int getCurrentId(){ //获得当前选中卡片id
		return CurrentId;
	}
	
}
