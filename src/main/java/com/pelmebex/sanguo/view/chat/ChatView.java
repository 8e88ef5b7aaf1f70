/*
 * Shows incoming chat in two places: a bar with the latest lines, and a full window that lists one
 * channel at a time. onFinishInflate finds the child views, builds the face row and sets a
 * ChatViewController. The IChatView methods then fill the bar and the list, switch channels, open
 * shows and send. Receive settings are stored in PreferenceManager with the channel number as the
 * key, and they decide which lines reach the bar.
 */
package com.pelmebex.sanguo.view.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ScrollView;

import java.util.LinkedList;
import java.util.List;

/**
 * The chat bar (always on the game stage) and the full chat window with its channels.
 */
public class ChatView extends GameViewBase<IChatView> implements IChatView {
	/** Request: [300, channel, receiver (private chat only), text]; lines come back as 10300. */
	private static final int CHAT_SEND = 300;
	/**
	 * The bar keeps the newest 3 lines; the full list keeps at most 100 line views, so the 101st
	 * line removes the oldest.
	 */
	private static final int SIMPLE_LINES = 3, MAX_LINES = 100;
	/**
	 * The first six ids are fixed controls and the last six are the channel tabs; showAreaChat
	 * depends on this order, because its selection loop starts at index 6.
	 */
	private static final int[] CLICKABLE = { R.id.chat_iv_pack, R.id.chat_simple_list, R.id.chat_pack_close,
			R.id.chat_input_submit, R.id.chat_btn_face, R.id.chat_input_area, R.id.chat_btn_area1,
			R.id.chat_btn_area2, R.id.chat_btn_area3, R.id.chat_btn_area4, R.id.chat_btn_area5, R.id.chat_btn_area6 };

	private TextView _simpleList;
	private View _pack, _full;
	private LinearLayout _list, _faces;
	private ScrollView _scroll;
	private EditText _input;
	private TextView _areaBtn;
	private CheckBox _receive;
	private final LinkedList<CharSequence> _recent = new LinkedList<CharSequence>();
	/**
	 * _channel is the channel the full list shows, with 0 meaning all; _sendArea is where a sent
	 * line goes, and 1 means private chat to _receiver.
	 */
	private int _channel = 0, _sendArea = 5;
	private String _receiver = "";

	public ChatView(Context context) {
		super(context);
	}

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChatView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		_simpleList = (TextView) findViewById(R.id.chat_simple_list);
		_pack = findViewById(R.id.chat_iv_pack);
		_full = findViewById(R.id.chat_full);
		_list = (LinearLayout) findViewById(R.id.chat_ll_list);
		_faces = (LinearLayout) findViewById(R.id.chat_face_layout);
		_scroll = (ScrollView) findViewById(R.id.chat_sv_list);
		_input = (EditText) findViewById(R.id.chat_et_input);
		_areaBtn = (TextView) findViewById(R.id.chat_input_area);
		_receive = (CheckBox) findViewById(R.id.chat_cb_receive);
		_receive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceManager.getInstance().edit().putBoolean(String.valueOf(_channel), isChecked).apply();
			}
		});
		for (final String face : getResources().getStringArray(R.array.chat_faces)) {
			TextView tv = new TextView(getContext());
			tv.setText(face);
			tv.setPadding(8, 4, 8, 4);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					_input.append(face);
				}
			});
			_faces.addView(tv);
		}
		// The controller is set before the view is attached, so GameViewBase counts the first
		// attach as the first.
		setController(new ChatViewController(this));
	}

	/** System lines and, in the all-channels list, every channel the player receives. */
	private boolean inChannel(byte areaId, int channel) {
		// Channel 0 reads the receive setting, true by default, so an unchecked area is left out
		// of the bar and the all list; any other channel takes area 0 and its own area only.
		if (channel == 0)
			return PreferenceManager.getInstance().getBoolean(String.valueOf(areaId), true);
		return areaId == 0 || areaId == channel;
	}

	private CharSequence makeLine(ChatMessage m) {
		String[] areas = getResources().getStringArray(R.array.chat_area_names);
		String html = m.areaId >= 0 && m.areaId < areas.length ? "[" + areas[m.areaId] + "]" : "";
		if (m.isSystem) {
			// System content goes to Html.fromHtml unescaped, so markup in it is rendered; player
			// fields are escaped.
			html += m.content;
		} else {
			html += TextUtils.htmlEncode(m.sender.replace("#", ""));
			if (!TextUtils.isEmpty(m.receiver))
				html += "对" + TextUtils.htmlEncode(m.receiver);
			// For example, sender A, receiver B and content hi give A对B：hi after the channel
			// prefix.
			html += (TextUtils.isEmpty(m.sender) ? "" : "：") + TextUtils.htmlEncode(m.content);
		}
		return Html.fromHtml(html);
	}

	private void addLineView(final ChatMessage m) {
		TextView tv = new TextView(getContext());
		tv.setText(makeLine(m));
		// A report id that is empty or "0" means there is no battle report.
		final boolean hasReport = !TextUtils.isEmpty(m.reportId) && !"0".equals(m.reportId);
		// A line with both a report and a show opens the show.
		final boolean hasShow = m.type >= 3 && !TextUtils.isEmpty(m.data);
		if (hasShow || hasReport) {
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg;
					// A report-only line asks for the battle by its id; type 3 shows equipment,
					// and other show types go to the general show with the type in arg1.
					if (!hasShow) {
						msg = MessageFactory.creatMessage(GameMessageDefine.BATTLE_SHOW_BY_URL, m.reportId);
					} else if (m.type == 3) {
						msg = MessageFactory.creatMessage(GameMessageDefine.CHAT_EQUIPMENT_SHOW, m.data);
					} else {
						msg = MessageFactory.creatMessage(GameMessageDefine.CHAT_SEND_GENSHOW, m.data);
						msg.arg1 = m.type;
					}
					GameMain.getInstance().sendMsgToMainThread(msg);
				}
			});
		}
		_list.addView(tv);
		if (_list.getChildCount() > MAX_LINES)
			_list.removeViewAt(0);
	}

	private void scrollToEnd() {
		// Posting waits until layout includes the views just added; scrolling at once could stop
		// short of them.
		_scroll.post(new Runnable() {
			@Override
			public void run() {
				_scroll.fullScroll(View.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void ReceiveChatFromServer(String time, boolean isSystem, byte areaId, String sender, String receiver,
			String content, boolean scrollToEnd, String reportId, String data, byte type) {
		ChatMessage m = new ChatMessage(areaId, isSystem, sender, receiver, content, reportId, data, type);
		// The bar uses the all-channels rule, whatever channel the window shows.
		if (inChannel(areaId, 0)) {
			_recent.add(makeLine(m));
			// A fourth line pushes out the first, and the bar text is rebuilt with the lines
			// joined by newlines.
			if (_recent.size() > SIMPLE_LINES)
				_recent.removeFirst();
			SpannableStringBuilder text = new SpannableStringBuilder();
			for (CharSequence line : _recent)
				text.append(text.length() > 0 ? "\n" : "").append(line);
			_simpleList.setText(text);
		}
		if (inChannel(areaId, _channel)) {
			addLineView(m);
			if (scrollToEnd)
				scrollToEnd();
		}
	}

	@Override
	public void changeChatWindows(int type) {
		// Type 3 opens the window; type 0 toggles the bar; any other type shows the bar.
		boolean full = type == 3;
		_full.setVisibility(full ? VISIBLE : GONE);
		_pack.setVisibility(full ? GONE : VISIBLE);
		boolean hideSimple = full || type == 0 && _simpleList.getVisibility() == VISIBLE;
		_simpleList.setVisibility(hideSimple ? GONE : VISIBLE);
	}

	@Override
	public void setAreaText(String areaId, String text) {
		// areaId must be numeric, or parseInt throws.
		_sendArea = Integer.parseInt(areaId);
		_areaBtn.setText(text);
	}

	@Override
	public void tipChat(String nickName) {
		_receiver = nickName;
		_input.setHint("对" + nickName + "说：");
		_input.requestFocus();
	}

	@Override
	public void team_invent(Bundle bundle) {
		// Shown as a system line in area 3, with type 2 and report "0", so the line is not
		// clickable.
		ReceiveChatFromServer("", true, (byte) 3, "", "", bundle.getString("content"), true, "0", "", (byte) 2);
	}

	@Override
	public void equipmentShow(String equipmentJson) {
		Equipment eq = AssetsFileLoader.getInstance().getGson().fromJson(equipmentJson, Equipment.class);
		// For a color with a full alpha byte, toHexString gives eight digits, and substring(2)
		// keeps the six RGB digits for the font tag.
		String color = Integer.toHexString(eq.getEquipmentRaw().getEquipmentColor()).substring(2);
		MsgDialog.getInstance().OpenMessage(String.format("<font color=\"#%s\">%s</font><br>等级：%d", color,
				TextUtils.htmlEncode(eq.getName()), eq.getLevel()));
	}

	@Override
	public void generalShow(int type, String generalJson) {
		String text;
		// Type 4 parses an owned general with its level and soldier counts; any other type parses
		// raw general data.
		if (type == 4) {
			GeneralInfoForShow gen = AssetsFileLoader.getInstance().getGson().fromJson(generalJson,
					GeneralInfoForShow.class);
			text = String.format("%s<br>等级：%d 兵力：%d/%d", gen.getGeneralRaw().getName(), gen.getLevel(),
					gen.getSoldierNum(), gen.getSoldierNumMax());
		} else {
			GeneralRawInfoForShow gen = AssetsFileLoader.getInstance().getGson().fromJson(generalJson,
					GeneralRawInfoForShow.class);
			text = String.format("%s<br>统帅：%d 勇武：%d 智力：%d", gen.getName(), gen.getLeadership(),
					gen.getCourage(), gen.getIntelligence());
		}
		MsgDialog.getInstance().OpenMessage(text);
	}

	@Override
	public void addMsgToChatBoard() {
		// Blank input sends nothing. The input is cleared as soon as the request is sent, and the
		// line itself returns from the server as 10300.
		String text = _input.getText().toString().trim();
		if (text.length() == 0)
			return;
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(CHAT_SEND, _sendArea, _sendArea == 1 ? _receiver : "", text), 10300);
		_input.setText("");
	}

	@Override
	public void openFaceLayout(int page) {
		_faces.setVisibility(_faces.getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	@Override
	public void openAreaWindows() {
		final String[] names = getResources().getStringArray(R.array.chat_send_areas);
		new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// the list starts at channel 2 (军团); private chat is picked through a player
				setAreaText(String.valueOf(which + 2), names[which]);
			}
		}).show();
	}

	@Override
	public void showAreaChat(List<ChatMessage> list, int viewId, boolean checked, int areaId) {
		// Set before the list is rebuilt, because later incoming lines are filtered against
		// _channel.
		_channel = areaId;
		for (int i = 6; i < CLICKABLE.length; i++)
			findViewById(CLICKABLE[i]).setSelected(CLICKABLE[i] == viewId);
		_receive.setVisibility(areaId == 0 ? GONE : VISIBLE);
		// Because _channel is already updated, the listener writes any change of state back under
		// the new channel.
		_receive.setChecked(checked);
		_list.removeAllViews();
		for (ChatMessage m : list)
			addLineView(m);
		scrollToEnd();
	}

	@Override
	public void setChatOnClickListener(View.OnClickListener listener) {
		for (int id : CLICKABLE)
			findViewById(id).setOnClickListener(listener);
	}

	@Override
	public void OnScrollChangedListener(ScrollView.OnScrollChangedHandle handle) {
		_scroll.setOnScrollChangedHandle(handle);
	}

	@Override
	public int getAreaSelectId() {
		return _sendArea;
	}
}
