package com.pelmebex.sanguo.view.chat;

/**
 * One chat line as kept for the channel lists. type: 0 player chat, 1 broadcast, 2 team, 3 equipment
 * show, 4 general show, 5 general (raw data) show.
 */
public class ChatMessage {
	final byte areaId;
	final boolean isSystem;
	final String sender;
	final String receiver;
	final String content;
	final String reportId;
	final String data;
	final byte type;

	public ChatMessage(byte areaId, boolean isSystem, String sender, String receiver, String content,
			String reportId, String data, byte type) {
		this.areaId = areaId;
		this.isSystem = isSystem;
		this.sender = sender;
		this.receiver = receiver;
		this.content = content;
		this.reportId = reportId;
		this.data = data;
		this.type = type;
	}
}
