package com.pelmebex.sanguo.view.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat lines received, newest last; only the latest MAX_NUM are kept.
 */
public class ChatMessageMgr {
	private static final int MAX_NUM = 100;
	private final List<ChatMessage> _messages = new ArrayList<ChatMessage>();

	public void addMessage(ChatMessage msg) {
		_messages.add(msg);
		if (_messages.size() > MAX_NUM)
			_messages.remove(0);
	}

	/** The lines of one channel. */
	public List<ChatMessage> getMessageByType(byte areaId) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		for (ChatMessage msg : _messages) {
			if (msg.areaId == areaId)
				list.add(msg);
		}
		return list;
	}

	/** The lines of one channel (-1: all channels) leaving out the excluded channels. */
	public List<ChatMessage> getMessageByType(byte areaId, int[] excluded) {
		List<ChatMessage> list = new ArrayList<ChatMessage>();
		next: for (ChatMessage msg : _messages) {
			if (areaId != -1 && msg.areaId != areaId)
				continue;
			for (int id : excluded) {
				if (msg.areaId == id)
					continue next;
			}
			list.add(msg);
		}
		return list;
	}
}
