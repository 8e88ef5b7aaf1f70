/*
 * On first attach, sets the two world map listeners, each of which only posts a message to the
 * main thread. A city click works out its target panel and city id from the view's tag.
 */
package com.pelmebex.sanguo.view.world;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 点城池打开城池面板(攻城战城池打开攻城战面板)，点屯田入口打开屯田
 */
public class WorldViewController extends GameViewControllerBase<IWorldView> {
	/**
	 * Tags at or above this value are siege cities: tag 10003 opens the siege panel for city 3,
	 * while tag 3 opens the city panel.
	 */
	private static final int SEIGE_TAG_BASE = 10000;

	public WorldViewController(IWorldView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setCityPathOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every city view must carry an Integer tag; a null tag throws when it is unboxed.
				int tag = (Integer) v.getTag();
				GameMain.getInstance().sendMsgToMainThread(tag >= SEIGE_TAG_BASE
						? MessageFactory.creatMessageInt(GameMessageDefine.SEIGE_CITY_SHOW, tag - SEIGE_TAG_BASE)
						: MessageFactory.creatMessageInt(GameMessageDefine.WORLD_CITY_SHOW, tag));
			}
		});
		getViewInterface().setMineFightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.MINE_FIGHT_SHOW));
			}
		});
	}
}
