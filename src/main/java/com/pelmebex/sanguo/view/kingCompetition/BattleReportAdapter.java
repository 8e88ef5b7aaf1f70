/*
 * Feeds the king competition battle report list, one string map per row with atkName, defName,
 * defPosition and battleReportId. getView writes "attacker 击败了 defender" plus the defPosition text
 * as HTML with colored words and player-name links. A short form is used when the sentence fits
 * the measured width, and a long form splits the defender name across two lines when it does not.
 * Tapping a name sends a server message with that name. Tapping the report label builds a report
 * address from the server's base, the player's kingdom id and the row's report id, shows a waiting
 * panel and posts it to the main thread.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.util.HashMap;
import java.util.List;

public class BattleReportAdapter extends BaseAdapter {
	 
	 private List<HashMap<String, String>> _data;
     private LayoutInflater _inflater;
     
     public BattleReportAdapter(List<HashMap<String, String>> data, Context context){
         this._data = data;
         this._inflater = LayoutInflater.from(context);
     }
     
     @Override
     public int getCount() {
         return this._data.size();
     }
     
     @Override
     public Object getItem(int id) {
         return this._data.get(id);
     }
     
     @Override
     public long getItemId(int id) {
         return id;
     }
     
     public final class ViewHolder{
                 
         public TextView _tvResult = null;
         public TextView _tvBattleReport = null;

     }

     @Override
     public View getView(int i, View view, ViewGroup viewGroup) {
     	ViewHolder viewHolder = null;
     	if(view == null){
             viewHolder =  new ViewHolder();
             view = _inflater.inflate(R.layout.kingcompetition_battlereport, null);
             viewHolder._tvResult = (TextView) view.findViewById(R.id.kingCompetitionBattleReport_tvResult);
             
             viewHolder._tvBattleReport = (TextView) view.findViewById(R.id.kingCompetitionBattleReport_tvBattleReport);
             
             // 设置下划线
             viewHolder._tvBattleReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
             
             viewHolder._tvBattleReport.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
             // 设置粗体
             viewHolder._tvBattleReport.getPaint().setFakeBoldText(true);
             
             // The underline comes from wrapping the layout's label text in <u>; this runs only
             // when a row view is first inflated, and recycled views keep it.
             viewHolder._tvBattleReport.setText(Html.fromHtml("<u>" + viewHolder._tvBattleReport.getText() + "</u>"));
             
             view.setTag(viewHolder);
         } else{
             viewHolder = (ViewHolder) view.getTag();
         }
     	
     	// defPosition is shown as the trailing result text; defName and battleReportId are final
     	// so the click listener below can capture them.
     	String atkName = this._data.get(i).get("atkName");
     	final String defName = this._data.get(i).get("defName");
     	String result = this._data.get(i).get("defPosition");
     	
     	final String battleReportId = this._data.get(i).get("battleReportId");
     	
     	
     	// This plain sentence is built only to measure its width; the text actually shown comes
     	// from the two HTML helpers.
     	String s = String.format("%1$s击败了%2$s", atkName, defName);

     	
     	viewHolder._tvResult.setText(s);
     	// The sizes are raw pixels: 18 when Common.getTypes() is 0, and 12 otherwise.
     	viewHolder._tvResult.setTextSize(TypedValue.COMPLEX_UNIT_PX,Common.getTypes()==0?18:12);
     	
     	// Measuring with the TextView's own paint after the size change keeps the width check in
     	// step with what is drawn; the limit is 240 pixels at the larger size and 150 at the
     	// smaller.
     	Paint paint = viewHolder._tvResult.getPaint();
     	int count = paint.breakText(s, true,Common.getTypes()==0?240:150, null);//参数true表示从前向后测量，返回在给定宽度内能容纳的字符数
     	
     	if(count < s.length()){ //表示换行了
     		// 长文字显示
         	viewHolder._tvResult.setText($战斗结果描述长$(atkName, defName, result));
     	}else{
     		// 短文字显示
     		viewHolder._tvResult.setText($战斗结果描述短$(atkName, defName, result));
     	}
     	
     	
     	// LinkMovementMethod lets the link spans inside the TextView receive taps.
     	viewHolder._tvResult.setMovementMethod(LinkMovementMethod.getInstance()); 
        CharSequence text = viewHolder._tvResult.getText();  
        // Html.fromHtml produces URLSpans, whose tap would open their href as a link; each is
        // swapped for a MyURLSpan over the same range so a tap sends a game message instead.
        if(text instanceof Spannable){  
            int end = text.length();  
            Spannable sp = (Spannable)viewHolder._tvResult.getText();  

            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
            // The spans are rewritten on a copy while start and end are read from the source
            // spannable; the text is identical, so the offsets match.
            SpannableStringBuilder style = new SpannableStringBuilder(text);  
            for(int j=0;j<urls.length;j++){  
                if (!(urls[j] instanceof URLSpan))continue;
                	 MyURLSpan myurl = new MyURLSpan(urls[j].getURL()); 
                     style.removeSpan(urls[j]);  
                     style.setSpan(myurl, sp.getSpanStart(urls[j]), sp.getSpanEnd(urls[j]), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);  
            }  
            
            viewHolder._tvResult.setText(style);  
        }  
        
        // The listener is replaced on every bind, so a recycled row always opens its current
        // report id.
        viewHolder._tvBattleReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	byte kindom = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
    			// E.g. kingdom 2 and report id 77 give "<base>/kingdom_arena/2/77".
    			String battleReportUrl = ServerInfo.connectedServerInfo.getBrUrl() + "/kingdom_arena/" + kindom + "/" + battleReportId;
        		GameMain.getInstance().showWaitingPanel(-506);
                GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.BATTLE_SHOW_BY_URL, battleReportUrl));
            }
        });
	       
        return view;
     }
      
 	  /**
 	   * Draws each name link in a fixed light color without underline, and on tap sends protocol
 	   * message 407 with the trimmed href, which the HTML helpers set to a player name.
 	   */
 	  private static class MyURLSpan extends ClickableSpan {  
	         private String mURL;  
	   
	         MyURLSpan(String url) {  
	             mURL = url;  
	         }  
	         @Override  
	         public void updateDrawState(TextPaint ds) {  
	        	 super.updateDrawState(ds);
	        	 ds.setColor(Color.parseColor("#fffbcc"));
	        	 ds.setUnderlineText(false);
	         }
	         @Override  
	         public void onClick(View widget) {  
	        	 String strMsg = ProtocolDefine.makeProtocolMsg(407, mURL.trim());
	        	 GameMain.getInstance().sendMsgToServerCheckWaiting(strMsg, 10403);
	         }  
	     }
 	  
 	  /**
 	   * Long form: the defender name is split at the character count that fits the width, and both
 	   * halves link to the full trimmed defender name. count must be at least atkName.length() +
 	   * 3, or substring throws. E.g. atkName "AB", defName "CDEFG", count 7: the first line ends
 	   * with "CD", and the second starts with "EFG" followed by the result.
 	   */
 	  public static Spanned $战斗结果描述长$(String atkName, String defName, String result){
     	 String s = String.format("%1$s击败了%2$s", atkName, defName);
 		Paint paint = new Paint();
 		// The same pixel size as the row's text, so the split matches getView's.
 		paint.setTextSize(Common.getTypes()==0?18:12);
 		// The split point is measured again here on a new Paint, not passed in from getView.
 		int count = paint.breakText(s, true,Common.getTypes()==0?240:150, null);
 		
 		// Every inserted value is HTML-encoded so that names containing < or & show literally
 		// instead of being parsed as markup.
 		return Html.fromHtml("<a href=\"" + TextUtils.htmlEncode(atkName) + "\">" + TextUtils.htmlEncode(atkName) + "</a>" +
 				"<font color=\"#d6a274\">击败了</font>" + 
 				"<a href=\"" + TextUtils.htmlEncode(defName.trim()) + "\">" + 
 				TextUtils.htmlEncode(s.substring(atkName.length() + "击败了".length(), count)) + 
 				"</a>" + "<br><a href=\"" + TextUtils.htmlEncode(defName.trim()) + "\">" + TextUtils.htmlEncode(s.substring(count)) + "</a><font color=\"#d6a274\">" +
				TextUtils.htmlEncode(result) + "</font>");
 	  }
 	  
 	  /**
 	   * Short form: the whole defender name fits on the first line and the result text goes alone
 	   * on the second.
 	   */
 	  public static Spanned $战斗结果描述短$(String atkName, String defName, String result){
 		return  Html.fromHtml("<a href=\"" + TextUtils.htmlEncode(atkName) + "\">" + TextUtils.htmlEncode(atkName) + "</a>" +
				"<font color=\"#d6a274\">击败了</font>" + 
				"<a href=\"" + TextUtils.htmlEncode(defName.trim()) + "\">" + 
				TextUtils.htmlEncode(defName) + 
				"</a>" + "<br><font color=\"#d6a274\">" +
			TextUtils.htmlEncode(result) + "</font>");
 		  
 	  }

}
