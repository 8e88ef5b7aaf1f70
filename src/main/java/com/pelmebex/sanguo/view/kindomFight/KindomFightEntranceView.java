/*
 * On click, posts a KINDOM_FIGHT_SHOW message to the main thread rather than building the screen
 * itself. Whatever is bound to that message opens it.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.GameMessageDefine;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * 世界地图上的国战入口，点击打开国战
 */
public class KindomFightEntranceView extends ImageView {

	public KindomFightEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(GameMessageDefine.KINDOM_FIGHT_SHOW));
			}
		});
	}
}
