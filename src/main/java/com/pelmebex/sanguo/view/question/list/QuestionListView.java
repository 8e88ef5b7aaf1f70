/*
 * Lists the player's customer-service tickets page by page and shows the selected one's question
 * and reply. setListInfo fetches a page over HTTP on a background thread, then on the UI thread
 * parses it with Gson, appends the rows to questionLV and questionList, and adds a load-more
 * button while pages remain. getView builds each row and wires clicks that move the highlight held
 * in lastItem and call showQuestionInfo with the row's index. Loading starts with page 1 once
 * inflation finishes.
 */
package com.pelmebex.sanguo.view.question.list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FaceText;
import com.pelmebex.sanguo.common.GetHttp;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;

import java.util.ArrayList;

/**
 *客服工单列表界面
 *
 */
public class QuestionListView extends GeneralTabViewBase<IQuestionListView> implements IQuestionListView{

	///////////////////////////////////////////////////////////////////////////
	// 私有成员
	///////////////////////////////////////////////////////////////////////////
	private LinearLayout  questionLV = null;
	private FaceText questionInfoTV = null;
	private FaceText replyTV = null;
	private TextView questionTimeTV = null;
	private TextView replyTimeTV = null;
	private LinearLayout questionAreaLL = null;
	int playerId = 0;
	/**
	 * All rows loaded so far, in display order; a row's tag index is its position here.
	 */
	ArrayList<QuestionListModel> questionList = new ArrayList<QuestionListModel>();
	///////////////////////////////////////////////////////////////////////////
	// 继承函数
	///////////////////////////////////////////////////////////////////////////
	public QuestionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * The highlighted row; null until the first row is built.
	 */
	RelativeLayout lastItem = null;
	/**
	 * Paging values from the header of the last accepted page; the load-more button asks for
	 * PageNum + 1.
	 */
	int PageNum = 1,TotalPage = 1;
	
	@Override
	/**
	 * 窗口初始化后调用
	 */
	public void onFinishInflate() {
		super.onFinishInflate();
		
		playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		questionLV = (LinearLayout)findViewById(R.id.curstomer_lvQuestionList);
		questionInfoTV =  (FaceText)findViewById(R.id.curstomer_tvSQuestionInfo);
		questionAreaLL = (LinearLayout) findViewById(R.id.curstomer_llQuestionArea);
		replyTV = (FaceText) findViewById(R.id.curstomer_tvReply);
		questionTimeTV = (TextView) findViewById(R.id.curstomer_tvQuestionTime);
		replyTimeTV = (TextView) findViewById(R.id.curstomer_tvReplyTime);
		//获取最新工单信息
		setListInfo(1);
	}
	private void showQuestionInfo(int index){
		// Indices beyond the loaded rows are ignored and leave the panel unchanged.
		if(index < questionList.size()){
			QuestionListModel item = questionList.get(index);
			if(item != null){
				questionAreaLL.setVisibility(View.VISIBLE);
				// Markup strings go to setFaceText, with the type name coloured ahead of the
				// question text.
				String str =  String.format("<font color=\"#fdab59\">[%1$s]：</font>%2$s",item.getQuestionTypeName(),item.getQuestionContent());
				questionInfoTV.setFaceText(str);
				// State 1 shows the reply; any other state shows a waiting notice.
				if(item.getQuestionState() == 1){
					String rpStr = String.format("<font color=\"#fdab59\">[客服MM]：</font>%s",item.getReplyContent());
					replyTV.setFaceText(rpStr);
				}else {
					String NorpStr = "<font color=\"#fdab59\">[客服MM]：</font>请耐心等待客服的回复";
					replyTV.setFaceText(NorpStr);
				}
				questionTimeTV.setText(item.getQuestionTime());
				replyTimeTV.setText(item.getReplyTime());
			}
		}
	}
	public void setListInfo(int pageNum){
		// Segments after the base are server id, user id and page, so page 2 for server 3 and user
		// 42 ends in "question/list/3/42/2".
		String url = ServerInfo.setting.customUrl + "question/list/" + ServerInfo.connectedServerInfo.getId() + "/" + ServerInfo.loginInfo.getUserId() + "/" + pageNum;
		final GetHttp getHttp;
		try {
			// If building the request throws, a toast is shown and no thread is started.
			getHttp = new GetHttp(url,5000);
		} catch (Exception e) {
			e.printStackTrace();
			ToastMgr.getInstance().showToast("网络连接错误");
			return;
		}
		// The page is fetched off the UI thread and shown on it once it has arrived.
		new Thread(new Runnable() {
			@Override
			public void run() {
				getHttp.GetWeb();
				// View.post moves parsing and view changes back to the UI thread, where views must
				// be changed.
				post(new Runnable() {
					@Override
					public void run() {
						if(getHttp.getState() == 200){
							Gson gson = AssetsFileLoader.getInstance().getGson();
							QuestionListModel[] qList = gson.fromJson(getHttp.getResult(), QuestionListModel[].class);
							// Element 0 is a header holding page number and page count and the
							// rest are tickets, so at least two elements are needed; a reply with
							// only the header changes nothing.
							if(qList != null && qList.length >= 2){
								PageNum = qList[0].getPageNum();
								TotalPage = qList[0].getTotalPage();
								// When rows exist, the last child is the previous page's load-more
								// button, since a later page is only requested from it; it is
								// removed so new rows follow the old ones directly.
								if(questionLV.getChildCount() > 0)
									questionLV.removeViewAt(questionLV.getChildCount() - 1);
								// Example: page 1 of 3 with five tickets arrives as six elements;
								// the rows get indices 0 to 4, then a button is added because 1 <
								// 3.
								for(int i = 1,j = qList.length; i < j ; i++){
									questionList.add(qList[i]);
									questionLV.addView(getView(qList[i],questionList.size() - 1));
								}
								if(PageNum < TotalPage){
									Button nextLink = new Button(getContext());
									nextLink.setText("点击查看更多...");
									nextLink.setTextColor(Color.WHITE);
									nextLink.setBackgroundResource(R.drawable.none);
									nextLink.setHeight(80);
									nextLink.setOnClickListener(new OnClickListener() {
						
										@Override
										public void onClick(View v) {
											// The request is sent before the label changes; the
											// button stays until the next page's reply removes it.
											setListInfo(PageNum + 1);
											((Button)v).setText("数据加载中...");
										}
									});
									questionLV.addView(nextLink);
					
								}
							}
						}else {
							ToastMgr.getInstance().showToast("网络连接错误");
						}
					}
				});
			}
		}).start();
	}
	private View getView(QuestionListModel model,int index) {
		View convertView = LayoutInflater.from(getContext()).inflate(R.layout.question_list_item, null);
		
		TextView questionTV = (TextView) convertView.findViewById(R.id.question_tvItemInfo);
		TextView isReply = (TextView) convertView.findViewById(R.id.question_tvItemIsReply);
		// State 0 marks unanswered; any other value counts as answered.
		if(model.getQuestionState() == 0){
			isReply.setText("〖未回复〗");
			isReply.setTextColor(getContext().getResources().getColor(R.drawable.green));
		}else {
			isReply.setText("【已回复】");
			isReply.setTextColor(getContext().getResources().getColor(R.drawable.yellow));
		}
		questionTV.setText(model.getQuestionContent());
		// The tag keeps the row's index so the click handler can recover it: "index_7" splits to
		// 7.
		convertView.setTag("index_" + index);
		// Only the first row of the first load starts highlighted, with its question shown.
		if (lastItem == null && index == 0){
			// The cast requires the row layout's root to be a RelativeLayout.
			lastItem = (RelativeLayout)convertView;
			lastItem.setBackgroundResource(R.drawable.list_view_bg_active);
			showQuestionInfo(index);
		}
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The previous highlight is reset before the clicked row is marked, so only one
				// row is highlighted at a time.
				if(lastItem != null)
					lastItem.setBackgroundResource(R.drawable.list_view_bg_normal);
				lastItem = (RelativeLayout)v;
				lastItem.setBackgroundResource(R.drawable.list_view_bg_active);
				showQuestionInfo(Integer.valueOf(lastItem.getTag().toString().split("_")[1]));
			}
		});
		return convertView;
	}
}
