/*
 * Drives the chat panel: it binds game messages to handler methods while the view is attached,
 * turns raw server chat arrays into display strings, stores each displayed message in a
 * ChatMessageMgr by area id, and pushes it to the IChatView. Server chat and team invites that
 * arrive while the user has scrolled away from the bottom of the chat ScrollView are buffered and
 * replayed once the scroll reaches the end. Player text goes through a lazily loaded
 * sensitive-word list and an HTML tag stripper before display. Clicks switch window modes and show
 * per-channel message lists, gated by checkbox flags stored in SharedPreferences under the channel
 * number as a string.
 */
package com.pelmebex.sanguo.view.chat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.chat.ChatDefine;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.ArenaRewardRawMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatViewController extends GameViewControllerBase<IChatView> {
	
	/**
	 * Matches any run from '<' to the next '>', so filterHtml deletes tags but keeps the text
	 * between them; a lone '<' with no later '>' is left in place.
	 */
	private static final String regxpForHtml = "<([^>]*)>"; // 过滤所有以<开头以>结尾的标签

	/**
	 * True while the chat scroll view is not at its vertical end; set by the scroll listener and
	 * cleared when the full-screen panel is closed, it routes incoming chat and invites into the
	 * buffers instead of the view.
	 */
	private boolean _isScrolling;
	/**
	 * Keeps every message this controller displays, so the channel buttons can rebuild a list
	 * filtered by area id.
	 */
	private ChatMessageMgr _chatMsgMgr = new ChatMessageMgr();
	private SharedPreferences sharedPreferences = PreferenceManager.getInstance();
	/**
	 * Null until the first filterSensitiveWords call loads it from assets.
	 */
	private String[] SensitiveWords = null;
	
	/**
	 * Cached masks for words of length 1 to 5, so the common short lengths need no string
	 * building.
	 */
	private static String _s_w1, _s_w2, _s_w3, _s_w4, _s_w5;
	static {
		_s_w1 = "*";
		_s_w2 = "**";
		_s_w3 = "***";
		_s_w4 = "****";
		_s_w5 = "*****";
	}
	
	/**
	 * 敏感词处理： 生成与敏感词等长的星号
	 * 
	 * @param i
	 */
	private String repeatSensitiveWords(int i) {
		String str = "";
		// Example: a length of 3 returns the cached "***"; a length of 7 falls through to the loop
		// and builds seven stars; zero or a negative length returns an empty string.
		if (i == 1)
			str = _s_w1;
		else if (i == 2)
			str = _s_w2;
		else if (i == 3)
			str = _s_w3;
		else if (i == 4)
			str = _s_w4;
		else if (i == 5)
			str = _s_w5;
		else {
			for (int j = 0; j < i; j++) {
				str += "*";
			}
		}
		return str;
	}

	/**
	 * 敏感词处理： 过滤敏感词汇
	 * 
	 * @param str
	 */
	private String filterSensitiveWords(String str) {
		// Double-checked lazy load: the outer check skips the lock once the list exists, the inner
		// check stops a second thread from loading the asset again after waiting on the lock.
		if (SensitiveWords == null) {
			synchronized (this) {
				if (SensitiveWords == null) {
					String sensitiveStr = AssetsFileLoader.getInstance()
							.loadFileToString(
									"c_common/sensitive/filter.json");
					// The file content is split on commas as plain text, not parsed as JSON; each
					// entry is then used as a regular expression below.
					SensitiveWords = sensitiveStr.split("\\,");
				}
			}
		}
		String f_str = str;
		if (SensitiveWords != null) {
			for (String sw : SensitiveWords) {
				try {
					// The "(?i)" prefix makes the match case-insensitive, and every hit becomes
					// stars of the word's own length, e.g. a four-character word becomes "****";
					// regex characters inside an entry act as regex syntax.
					f_str = f_str.replaceAll("(?i)" + sw,
							repeatSensitiveWords(sw.length()));
				} catch (PatternSyntaxException e) {
					// A malformed entry only skips that one word; later words are still applied to
					// the text filtered so far.
					if (Log.enable)
						Log.i("TIGER", "敏感词" + sw + "导致正则表达式格式错误");
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return f_str;
	}

	/**
	 * The strings passed to it in onViewAttachedToWindow are the names of the public handler
	 * methods below, each taking a Message.
	 */
	private BindManager _bindManager = new BindManager(this);
	
	/**
	 * Team invite bundles and server chat arrays held while _isScrolling is true; the scroll
	 * listener replays them in insertion order and then clears them.
	 */
	private List<Bundle> _team_msg_buff = new CopyOnWriteArrayList<Bundle>();
	private List<JSONArray> _chat_msg_buff = new CopyOnWriteArrayList<JSONArray>();
	
	/**
	 * Report id passed with each stored and displayed message; receive_chat_resp overwrites it per
	 * incoming message, to "0" when the message carries no report, and sendToWorld uses its
	 * current value.
	 */
	private String reportIdDef="0";//战报id值
	public ChatViewController(IChatView viewInterface) {
		super(viewInterface);
		
	}

	@Override
	public void onViewAttachedToWindow() {
		// Bindings exist from attach until onViewDetachedFromWindow calls unbindAll.
		_bindManager.bindMethodToMessage(10300, "receive_chat_resp");
		_bindManager.bindMethodToMessage(GameMessageDefine.TEAM_INVENT, "receive_team_invent");
		_bindManager.bindMethodToMessage(GameMessageDefine.PLAYER_INFO_TIPS_CHAT, "player_info_tips_chat");
		_bindManager.bindMethodToMessage(GameMessageDefine.FULL_CHAT_GONE, "full_chat_gone");
		_bindManager.bindMethodToMessage(GameMessageDefine.CHAT_EQUIPMENT_SHOW, "equiment_show");// 装备展示
		_bindManager.bindMethodToMessage(GameMessageDefine.CHAT_SEND_GENSHOW, "sendGen_show");// 武将展示

		_bindManager.bindMethodToMessage(GameMessageDefine.SHOW_SYSMSG, "sendToSystem");// 系统发送消息
		_bindManager.bindMethodToMessage(GameMessageDefine.SHOW_WORLDMSG, "sendToWorld"); // 系统发送消息 世界
        _bindManager.bindMethodToMessage(GameMessageDefine.BATTLE_DUEL_RESULT_SHARE, "battle_duel_result_share"); // 1V1副本结果聊天分享
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}
	
	public void equiment_show(Message msg) {
		String eqString = msg.obj.toString();
		getViewInterface().equipmentShow(eqString);
	}
	
	public void sendGen_show(Message msg){
		
		String genString = msg.obj.toString();

		int arg = msg.arg1;
		if(Log.enable)Log.i("showgen", "msg.arg1="+msg.arg1+ " msg.obj="+msg.obj.toString());
		getViewInterface().generalShow(arg, genString);
		
	}
	
	public void receive_team_invent(Message msg) {
		// While scrolled up, the invite bundle is kept and shown later by the scroll listener, so
		// the reader's position is not disturbed.
		if (_isScrolling) {
			_team_msg_buff.add(msg.getData());
		} else {
			Bundle bundle = msg.getData();
			getViewInterface().team_invent(bundle);
		}
	}	
		
	/**
	 * Removes every tag matched by regxpForHtml using appendReplacement and appendTail, e.g.
	 * "<b>hi</b> all" becomes "hi all"; the pattern is compiled on every call.
	 */
	public static String filterHtml(String htmlStr) {
		Pattern pattern = Pattern.compile(regxpForHtml);
		Matcher matcher = pattern.matcher(htmlStr);
		StringBuffer sb = new StringBuffer();
		boolean found = matcher.find();
		while (found) {
			matcher.appendReplacement(sb, "");

			found = matcher.find();
		}
		matcher.appendTail(sb);

		return sb.toString();
	}
	
	/**
	 * 1V1 副本战报分享
	 * @param msg
     */
	public void battle_duel_result_share(Message msg) {
        Bundle bundle = msg.getData();
        String battleId = bundle.getString("battleId");
        String attackerArmyName = bundle.getString("attackerArmyName");
        String defenderArmyName = bundle.getString("defenderArmyName");
        // A share request goes out only when a battle id is present; the army names are passed as
        // read, together with the area currently selected in the view.
        if(battleId != null && !"".equals(battleId)) {
            GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(825, battleId, getViewInterface().getAreaSelectId(), attackerArmyName, defenderArmyName) , 10831);
        }
	}
	
	
	public void player_info_tips_chat(Message msg) {
		
		if(msg.getData() != null){
			// Switches to window mode 3, the same mode the full-screen click uses, then shows the
			// nickname's first character plus "..." as the area label, e.g. "abc" gives "a...",
			// and starts a private chat with that nickname.
			getViewInterface().changeChatWindows(3);
			getViewInterface().setAreaText("1", msg.getData().getString("nickName").substring(0, 1)+"...");
			getViewInterface().tipChat(msg.getData().getString("nickName"));
		}
	}
	
	public void full_chat_gone(Message msg) {
		// Mode 1 is the same mode the chat_pack_close click uses.
		getViewInterface().changeChatWindows(1);
	}
	
	public void sendToSystem(Message msg){
		// System text is shown in area 0 but not stored in _chatMsgMgr, so no channel button lists
		// it again later.
		getViewInterface().ReceiveChatFromServer(
				Common.CTime(Common.Now(), "HH:mm:ss"), true,
				(byte) 0, "", "", msg.obj.toString(), true, "0", "", (byte) 0);
	}
	
	public void sendToWorld(Message msg){
		// World text is stored under area 5, the id chat_btn_area5 reads back, before it is shown.
		_chatMsgMgr.addMessage(new ChatMessage((byte) 5,false,"","",msg.obj.toString(),reportIdDef,"",(byte) 5));
		getViewInterface().ReceiveChatFromServer(
				Common.CTime(Common.Now(), "HH:mm:ss"), true,
				(byte) 5, "", "", msg.obj.toString(), true, "0", "", (byte) 0);
	}
	
	//获取称号
	private String getTitle(int titleId){
		String[] Title = {"王" ,"相","相" ,"公" ,"公" ,"公" ,"卿" ,"卿" ,"卿" ,"卿" ,"卿" ,"卿"};
		// titleId indexes this table directly, so the valid ids are 0 to 11.
		return Title[titleId];
	}
	
	/**
	 * Last formatted team-formation notice from the 21 to 25 branch of receive_chat_resp.
	 */
	String chatInfo=null;//展现分享
	/**
	 * 接收服务器消息
	 * @param jsonArray
	 */
	private void receive_chat_resp(JSONArray jsonArray) {
		
		if (Log.enable)Log.e("ChatViewController", "receive_chat_resp : " + jsonArray.toString());
		
		// 发送方昵称
		String senderNickName = jsonArray.optString(1);
		// 接收方昵称
		String receiverNickName = jsonArray.optString(2);

		String content = jsonArray.optString(3);
		// Filtering runs once up front, though only the plain, titled and emperor-title branches
		// use the filtered text.
		String filteredContent = filterSensitiveWords(content);
		
		
		/**
		 * ja.optInt(0)是聊天的类型
		 */
		int chatType = jsonArray.optInt(0);
		if (Log.enable)Log.i("team_show", "chatType"+ chatType);
		
		
		// Negative types are server notices; they are shown as local system lines in area 0 and
		// not stored.
		if (chatType == -3) {
			reportIdDef="0";
			getViewInterface().ReceiveChatFromServer(
					Common.CTime(Common.Now(), "HH:mm:ss"), true,
					(byte) 0, "", "", "私聊对象不在线或不存在", true, reportIdDef, "",
					(byte) 0);
		} else if(chatType == -2) {
			reportIdDef="0";
			// 提示您已被禁言
			getViewInterface().ReceiveChatFromServer(
					Common.CTime(Common.Now(), "HH:mm:ss"), true,
					(byte) 0, "", "", "您已被禁言！", true,
					reportIdDef, "", (byte) 0);
		
		} else if(chatType < 10000) {
			/**
			 * 10<chatType<16 时为带称号的玩家聊天
			 */
			if (chatType > 10
					&& chatType < 16) {
				// The area is the last digit of the type, e.g. 13 % 10 = 3; index 4 is a kingdom
				// id and index 5 a title index, giving a display name of the form
				// "『kingdom•title』#sender".
				reportIdDef="0";
				// 服务器进行了转换
				int AreaId = chatType % 10;
				//获取称号
				String titlePlayerName = "『" + KindomDefine.getName((byte)jsonArray.optInt(4))+"•"+getTitle(jsonArray.optInt(5)) +"』#" + jsonArray.optString(1);
				// Tags are stripped after word filtering, so the player text reaches the view
				// without markup tags.
				String words = filterHtml(filteredContent);
				if(Log.enable)Log.i("chatTitle", "区域ID是："+(byte)AreaId);
				_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId,false,titlePlayerName,receiverNickName,words,reportIdDef,"",(byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false,
						(byte)AreaId, titlePlayerName, receiverNickName, words, true, reportIdDef, "", (byte) 0);

			} else if (chatType > 20
					&& chatType <= 25) {
				// Types 21 to 25 are team-formation notices; the channel 6 checkbox (true when
				// never set) gates them all, and when it is off nothing is stored or shown.
				int AreaId = 6;
				String AreaId_key = String.valueOf(AreaId);
				boolean boxIsChecked = sharedPreferences.getBoolean(AreaId_key, true);

				if(boxIsChecked){
					// Index 5 chooses the first-attack wording; both texts use index 3 as the
					// place, index 4 as the member count and append indexes 6 and 7.
					if (jsonArray.optBoolean(5)) {
						chatInfo = String
								.format("%1$s战首攻，不耗军令更多军功，已有%2$s人.%3$s%4$s",
										jsonArray.optString(3), jsonArray.optInt(4),
										jsonArray.optString(6), jsonArray.optString(7));
					}else{
						chatInfo = String.format("%1$s战开组,已有%2$s人.%3$s%4$s",
								jsonArray.optString(3), jsonArray.optInt(4),
								jsonArray.optString(6), jsonArray.optString(7));
					}
					// Type 25 lands in area 6 and types 21 to 24 in area 3, e.g. type 23 goes to
					// area 3.
					if (jsonArray.optInt(0) == 25) {
						AreaId = 6;
					} else {
						AreaId = 3;
					}
					reportIdDef="0";
					_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId,true,senderNickName,receiverNickName,chatInfo,reportIdDef,"",(byte) 2));
					getViewInterface().ReceiveChatFromServer(
							Common.CTime(Common.Now(), "HH:mm:ss"), true,
							(byte)AreaId, senderNickName, receiverNickName, chatInfo, true, reportIdDef, "", (byte) 2);

				}
			}  else if (chatType > 30
					&& chatType < 36) {
				/**
				 * 分享装备展示
				 */
				reportIdDef="0";
				// 服务器进行了转换
				int AreaId = chatType % 30;
				// The content slot carries equipment JSON here, parsed with the shared Gson; the
				// area is the last digit, e.g. 33 % 30 = 3.
				String dataStr=jsonArray.optString(3);
				Equipment equipment = AssetsFileLoader.getInstance().getGson().fromJson(dataStr, Equipment.class);
				String eqName;
				// Any suffix from the first "(" is cut, e.g. "Sword(+3)" becomes "Sword".
				if(equipment.getName().contains("(")){
					int index = equipment.getName().indexOf("(");
					eqName = equipment.getName().substring(0, index);
				}else{
					eqName = equipment.getName();
				}
				// The color int is written as hex and its first two digits dropped, e.g.
				// 0xFFAA3300 gives "ffaa3300" and then "aa3300" for the font color.
				String eqColor = Integer.toHexString(equipment.getEquipmentRaw().getEquipmentColor()).substring(2);
				String eqShowInfo = "%1$s 淡定地展示了拥有的装备 <font color=\"#%2$s\"><a href=\"http://www.chat-link.example/\">%3$s</a></font>。";
				// The sender name is HTML-encoded because the resulting line is rendered as HTML.
				eqShowInfo = String.format(eqShowInfo, "<a href=\"http://www.chat-link.example/\">"+TextUtils.htmlEncode(jsonArray.optString(1))+"</a>", eqColor, eqName);
				
				// The raw equipment JSON is kept as the message's extra data, with kind 3 marking
				// an equipment showcase.
				_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId,true,"","",eqShowInfo,reportIdDef,dataStr,(byte) 3));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						(byte)AreaId, "", "", eqShowInfo, true, reportIdDef, dataStr, (byte) 3);
				
			}else if (chatType > 40
					&& chatType < 46) {
				/**
				 * 分享武将展示
				 */
				reportIdDef="0";
				// 服务器进行了转换
				int AreaId = chatType % 40;
				String genStr = jsonArray.optString(3);
				
				// Index 4 selects how the JSON is read: full general info is stored as kind 4, the
				// raw general template as kind 5.
				if(jsonArray.optBoolean(4)){
					GeneralInfoForShow gen = AssetsFileLoader.getInstance().getGson().fromJson(genStr, GeneralInfoForShow.class);
					if(Log.enable)Log.w("chatview contrl", "genStr"+ genStr);
					if(Log.enable)Log.w("chatview contrl", "gen name"+gen.getGeneralRaw().getName());
					String genShowInfo = String.format("%1$s 淡定地展示了麾下武将 %2$s。", "<a href=\"http://www.chat-link.example/\">"+TextUtils.htmlEncode(jsonArray.optString(1))+"</a>",
							"<a href=\"http://www.chat-link.example/\">"+gen.getGeneralRaw().getName()+"</a>");
					_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId,true,"","",genShowInfo,reportIdDef,genStr,(byte) 4));
					getViewInterface().ReceiveChatFromServer(
							Common.CTime(Common.Now(), "HH:mm:ss"), true,
							(byte)AreaId, "", "", genShowInfo, true, reportIdDef, genStr, (byte) 4);
					
				}else{					
					GeneralRawInfoForShow genRawShow = AssetsFileLoader.getInstance().getGson().fromJson(genStr, GeneralRawInfoForShow.class);
					String genShowInfo = String.format("%1$s 淡定地展示了麾下武将 %2$s。", "<a href=\"http://www.chat-link.example/\">"+TextUtils.htmlEncode(jsonArray.optString(1))+"</a>",
							"<a href=\"http://www.chat-link.example/\">"+genRawShow.getName()+"</a>");
					_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId,true,"","",genShowInfo,reportIdDef,genStr,(byte) 5));
					getViewInterface().ReceiveChatFromServer(
							Common.CTime(Common.Now(), "HH:mm:ss"), true,
							(byte)AreaId, "", "", genShowInfo, true, reportIdDef, genStr, (byte) 5);
				}
				
			}else if (chatType > 50
					&& chatType < 56) {
				// 服务器进行了转换
				int AreaId = chatType % 50;
				
				//获取称号
				String titlePlayerName = "『" + KindomDefine.getName((byte)jsonArray.optInt(4))+"•"+ jsonArray.optString(5) +"帝』#" + jsonArray.optString(1);
				String words = filterHtml(filteredContent);
				if(Log.enable)Log.i("chatTitle", "区域ID是："+(byte)AreaId);
				_chatMsgMgr.addMessage(new ChatMessage((byte)AreaId,false,titlePlayerName,receiverNickName,words,reportIdDef,"",(byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false,
						(byte)AreaId, titlePlayerName, receiverNickName, words, true, reportIdDef, "", (byte) 0);

			} else {
				// Any other type below 10000 is plain player chat whose type is itself the area
				// id, e.g. type 4 goes to area 4.
				reportIdDef="0";
				String plainContent = filterHtml(filteredContent);
				_chatMsgMgr.addMessage(new ChatMessage((byte) jsonArray.optInt(0),false,senderNickName,receiverNickName,plainContent,reportIdDef,"",(byte) 0));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), false,
						(byte) jsonArray.optInt(0), senderNickName, receiverNickName, plainContent, true, reportIdDef, "", (byte) 0);
				if (Log.enable)Log.i("team_show", "ja.optInt(0)调用view中的消息" + jsonArray.optInt(0));

			}
		} else {
			/**
			 * chatType>=10000 时为广播消息
			 */
			byte AreaId = (byte)(chatType - 10000);
			if(Log.enable)Log.i("chatAreaId", "AreaId类型值:" + AreaId);
			
			/**
			 * 服务器发送广播的类型
			 */
			int broadcastType = jsonArray.optInt(1);
			if(Log.enable)Log.i("battle", "广播类型" + broadcastType);
			// Starts at "0", then the checks below pick which array slot holds the report id for
			// each broadcast type; they are not chained with else, so a later match overwrites an
			// earlier one.
			reportIdDef="0";
			if(broadcastType == 9||broadcastType == 10) {
				reportIdDef = jsonArray.optString(5);
			}
			if(broadcastType == 15){
				reportIdDef = jsonArray.optString(4);
			}
			if(broadcastType == 16){
			    if(Log.enable)Log.i("battle", "进入if，读取战报地址:" + jsonArray.optString(6));
				reportIdDef = jsonArray.optString(6);
				if(Log.enable)Log.i("battle", "读取战报地址之后battle_report_id:" + reportIdDef);
			}
			if(broadcastType == 22 ||broadcastType == 23 ){
				
				// Builds a prefixed id from two slots, e.g. 12 and "345" give "c12345".
				reportIdDef = "c"+jsonArray.optInt(4)+jsonArray.optString(5);
			}
			if(broadcastType == 24 ){
				
				reportIdDef = "c"+jsonArray.optInt(6)+jsonArray.optString(7);
			}
			if(broadcastType == ChatDefine.BROADCAST_REPORT && (jsonArray.optInt(2) == 6)){
				// 读取对应战报ID
				JSONObject obj = jsonArray.optJSONObject(3);
				// Report broadcasts carry an object at index 3; sub-type 6 reads its "sbi" field,
				// sub-type 7 its "mbi" field.
				reportIdDef = obj.optString("sbi");
			}
			if(broadcastType == ChatDefine.BROADCAST_REPORT && (jsonArray.optInt(2) == 7)){
				// 读取对应战报ID
				JSONObject obj = jsonArray.optJSONObject(3);
				reportIdDef = obj.optString("mbi");
			}
			if(broadcastType == 32){
				reportIdDef = jsonArray.optString(3);
			}
			
			if(Log.enable)Log.i("chat", "broadcastType类型值:" + broadcastType);
			if(Log.enable)Log.i("chat", "battle_report_id类型值:" + reportIdDef);
			if(Log.enable)Log.i("battle", "controller中的战报ID" + reportIdDef);
			
			
			/**
			 * 获取广播内容
			 */
			String msgContent = ChatDefine.getBroadCastContent(
					broadcastType, jsonArray);
			// These six types are shown after a delay; the Runnable captures area, content and
			// report id now, because reportIdDef is overwritten by the next incoming message.
			if (broadcastType == 1
					|| broadcastType == 2
					|| broadcastType == 3 
					|| broadcastType == 10
					|| broadcastType == 16
					|| broadcastType == 30 ){
				// 这些广播延迟显示
				Handler handler = new Handler();
				
				String specialContent = msgContent;
				final byte specialAreaId = AreaId;
				final String specialReportId =reportIdDef;
				
				Runnable r = new Runnable() {
					@Override
					public void run() {
						_chatMsgMgr.addMessage(new ChatMessage(specialAreaId,true,"","",specialContent,specialReportId,"",(byte) 1));
						getViewInterface().ReceiveChatFromServer(
								Common.CTime(Common.Now(), "HH:mm:ss"), true,
								specialAreaId, "", "", specialContent, true, specialReportId, "", (byte) 1);
					}
				};
				// Type 2 waits 60 ms when index 4 is 0 and posts with no delay otherwise; the
				// other delayed types wait 5000 ms, so messages received meanwhile can appear
				// before them.
				if(broadcastType == 2){
					if(jsonArray.optInt(4) == 0){
						handler.postDelayed(r, 60);
					}else{
						handler.postDelayed(r, 0);
					}
				}else{
					handler.postDelayed(r, 5000);
				}
			}else if (broadcastType == ChatDefine.BROADCAST_ARENA_WINNERS){
				// The content must split on "_" into exactly five names, one per rank; any other
				// count shows nothing. Rank index 0 to 4 selects the reward row from
				// ArenaRewardRawMgr.
				String[] rewardNames = msgContent.split("_");
				String[] rewardOrder = {"首名","次名","三名","四名","五名"};
				if(rewardNames.length==5){
					for(int i=0;i <rewardNames.length;i++){
						int rewardSilver = ArenaRewardRawMgr.getInstance().getData(i).getSil();
						int rewardGold = ArenaRewardRawMgr.getInstance().getData(i).getGold();
						int rewardWeiwang = ArenaRewardRawMgr.getInstance().getData(i).getWeiwang();
						String rewardMsg = String.format("年度群英会落幕，%1$s：%2$s，奖：%3$s银币 %4$s金币 %5$s威望.",rewardOrder[i],"<a href=\"http://www.chat-link.example/\">" +TextUtils.htmlEncode(rewardNames[i])+"</a>",rewardSilver,rewardGold,rewardWeiwang);
						_chatMsgMgr.addMessage(new ChatMessage(AreaId,true,"","",rewardMsg,reportIdDef,"",(byte) 1));
						getViewInterface().ReceiveChatFromServer(
								Common.CTime(Common.Now(), "HH:mm:ss"), true,
								AreaId, "", "", rewardMsg, true, reportIdDef, "", (byte) 1);
					}
					// After the five winner lines, one closing line announcing the new season is
					// added.
					String newYearStr = "新一年群英会已开始，各位英雄请奋勇征战，提高排名，奖励丰厚哦！";
					_chatMsgMgr.addMessage(new ChatMessage(AreaId,true,"","",newYearStr,reportIdDef,"",(byte) 1));
					getViewInterface().ReceiveChatFromServer(
							Common.CTime(Common.Now(), "HH:mm:ss"), true,
							AreaId, "", "", newYearStr, true, reportIdDef, "", (byte) 1);
				}

			} else {
				// In the broadcast path only this default branch runs the sensitive-word filter on
				// the content.
				msgContent = filterSensitiveWords(msgContent);
				_chatMsgMgr.addMessage(new ChatMessage(AreaId,true,"","",msgContent,reportIdDef,"",(byte) 1));
				getViewInterface().ReceiveChatFromServer(
						Common.CTime(Common.Now(), "HH:mm:ss"), true,
						AreaId, "", "", msgContent, true, reportIdDef, "", (byte) 1);
			}
		}
	}

	/**
	 * Bound handler entry: while scrolled up the raw array is buffered and parsed later by the
	 * private overload, otherwise it is parsed at once.
	 */
	public void receive_chat_resp(Message msg) {
		JSONArray ja = (JSONArray)msg.obj;
		if (_isScrolling) {
			_chat_msg_buff.add(ja);
		} else {
			receive_chat_resp(ja);
		}
	}
	
	@Override
	public void onViewFirstAttachedToWindow() {
		// One listener serves all chat buttons and dispatches on the clicked view id.
		getViewInterface().setChatOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TimingLogger timingLogger = TimingLogger.get();
				if (v.getId() == R.id.chat_iv_pack) {
					getViewInterface().changeChatWindows(0);
					timingLogger.log("打开或关闭聊天");
				} else if (v.getId() == R.id.chat_simple_list) {
					getViewInterface().changeChatWindows(3);
					timingLogger.log("打开全屏");
				} else if (v.getId() == R.id.chat_pack_close){
					getViewInterface().changeChatWindows(1);
					// Closing full screen clears the flag, but buffered messages are only replayed
					// by the scroll listener.
					_isScrolling=false;
					timingLogger.log("关闭全屏");
                } else if (v.getId() == R.id.chat_input_submit) {
                	if(Log.enable)Log.e("chat", "chat_test----");
                    
                    getViewInterface().addMsgToChatBoard();
				} else if (v.getId() == R.id.chat_btn_face) {
						getViewInterface().openFaceLayout(0);	
				}else if (v.getId() == R.id.chat_input_area) {
						getViewInterface().openAreaWindows();	
				}
				  else if (v.getId() == R.id.chat_btn_area1) {
					// Each area button reads its checkbox flag, true when unset, and hands the
					// view that area's stored messages, the flag and the area number.
					String AreaId_key = String.valueOf(1);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId_key, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 1), v.getId(), true,1);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 1), v.getId(), false,1);
					}
					timingLogger.log("私聊");
				} else if (v.getId() == R.id.chat_btn_area2) {
					String AreaId_key = String.valueOf(2);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId_key, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 2), v.getId(), true,2);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 2), v.getId(), false,2);
					}
					timingLogger.log("军团");
				} else if (v.getId() == R.id.chat_btn_area3) {
					String AreaId_key = String.valueOf(3);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId_key, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 3), v.getId(), true,3);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 3), v.getId(), false,3);
					}
					timingLogger.log("地区");
				} else if (v.getId() == R.id.chat_btn_area4) {
					String AreaId_key = String.valueOf(4);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId_key, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 4), v.getId(), true,4);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 4), v.getId(), false,4);
					}
					timingLogger.log("国家");
				} else if (v.getId() == R.id.chat_btn_area5) {
					String AreaId_key = String.valueOf(5);
					boolean boxIsChecked = sharedPreferences.getBoolean(AreaId_key, true);
					if (boxIsChecked) {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 5), v.getId(), true,5);
					} else {
						getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte) 5), v.getId(), false,5);
					}
					timingLogger.log("世界");
				} else if (v.getId() == R.id.chat_btn_area6) {
					
					  // 收集未勾选的频道
					  List<Integer> list = new ArrayList<Integer>();  
					  // The all button collects the unchecked channels among 1 to 5, e.g. {2, 4},
					  // and passes them with type -1 to the manager.
					  for (int i = 1; i <= 5; i++) {
						boolean checked = sharedPreferences.getBoolean(String.valueOf(i), true);
						if (!checked) {
							list.add(i);
						}
					}
					int[] checkAreaId = new int[list.size()];
					for(int j = 0; j < list.size(); j++){
						checkAreaId[j] = list.get(j);
						if(Log.enable)Log.i("chatType", "list.get(j)="+list.get(j));
					}
					if(Log.enable)Log.i("chatType", "checkAreaId.length"+checkAreaId.length);
					getViewInterface().showAreaChat(_chatMsgMgr.getMessageByType((byte)-1, checkAreaId), v.getId(), true,0);
					timingLogger.log("全部");
					
				} else {
					// Any other clicked view id opens a placeholder dialog.
					MsgDialog.getInstance().OpenMessage("嘘...");
				}
			}
		});
		getViewInterface().OnScrollChangedListener(new ScrollView.OnScrollChangedHandle() {
			
			@Override
			public void onScrollChanged(ScrollView scrollView) {
				// Leaving the bottom turns buffering on; reaching it turns buffering off and
				// replays invites first and then chat arrays, each in arrival order, so the
				// relative order between the two kinds is not kept.
				if(!scrollView.isVerticalScrollEnd()){
					_isScrolling = true;
				}else{
					_isScrolling = false;
					if(_team_msg_buff.size() > 0){
						for(Bundle msg: _team_msg_buff){
							getViewInterface().team_invent(msg);
						}
						_team_msg_buff.clear();
					}
					if (_chat_msg_buff.size() > 0) {
						for (JSONArray msg : _chat_msg_buff) {
							// Replay calls the private overload directly and _isScrolling is
							// already false, so nothing is buffered again.
							receive_chat_resp(msg);
						}
						_chat_msg_buff.clear();
					}
				}
			}
		});
	}
}
