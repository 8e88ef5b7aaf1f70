package com.pelmebex.sanguo.model.guide;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * Hands the beginners' guide events (a screen reached, a step done) to the guide screen.
 */
public class GuideManager {
	private static final GuideManager _instance = new GuideManager();

	public static GuideManager getInstance() {
		return _instance;
	}

	public void triggerGuidEvent(int eventId) {
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessageInt(GameMessageDefine.GUIDE_SHOW, eventId));
	}
}
