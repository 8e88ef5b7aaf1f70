package com.pelmebex.sanguo.view.chat;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.sanguo.view.IGameViewBase;
import com.pelmebex.sanguo.view.common.ScrollView;

import java.util.List;

public interface IChatView extends IGameViewBase {

	/** Shows one chat line; system content is HTML, player content plain text. */
	void ReceiveChatFromServer(String time, boolean isSystem, byte areaId, String sender, String receiver,
			String content, boolean scrollToEnd, String reportId, String data, byte type);

	/** 0 opens or closes the chat bar, 1 the chat bar only, 3 the full chat window. */
	void changeChatWindows(int type);

	/** Picks the channel that what the player types goes to. */
	void setAreaText(String areaId, String text);

	/** Readies a private chat with the player. */
	void tipChat(String nickName);

	void team_invent(Bundle bundle);

	void equipmentShow(String equipmentJson);

	void generalShow(int type, String generalJson);

	/** Sends what the player typed to the game server. */
	void addMsgToChatBoard();

	void openFaceLayout(int page);

	void openAreaWindows();

	/** Shows one channel's lines (areaId 0: all channels); checked: whether the channel is received. */
	void showAreaChat(List<ChatMessage> list, int viewId, boolean checked, int areaId);

	void setChatOnClickListener(View.OnClickListener listener);

	void OnScrollChangedListener(ScrollView.OnScrollChangedHandle handle);

	int getAreaSelectId();
}
