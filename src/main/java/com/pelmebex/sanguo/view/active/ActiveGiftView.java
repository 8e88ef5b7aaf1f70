package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.common.MsgDialog;

/**
 * One reward chest. Tapping it when the day's activity reaches its requirement and it is not yet
 * claimed asks the server for its reward (2701 with the chest index); below the requirement it shows
 * its alert message, and a claimed chest shows nothing.
 */
public class ActiveGiftView extends ImageView {
	private int _active = 0;
	private int _progress = 0;
	private int _index = 0;
	private boolean _giftEnable = true;
	private String _alertMsg = "";

	public ActiveGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!_giftEnable) {
					return;
				} else if (_progress >= _active) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(2701, _index), 12701);
				} else {
					MsgDialog.getInstance().OpenMessage(_alertMsg);
				}
			}
		});
	}

	public void setGiftBackground(int resId) {
		setImageResource(resId);
	}

	public void setActive(int active) {
		_active = active;
	}

	public int getActive() {
		return _active;
	}

	public void setAlertMsg(String msg) {
		_alertMsg = msg;
	}

	public void setGiftEnable(boolean enable) {
		_giftEnable = enable;
	}

	/** The glow behind a chest that can be opened now. */
	public void setLightVisibility(boolean visible) {
		setBackgroundResource(visible ? R.drawable.active_gift_light : 0);
	}

	public void setProgress(int progress) {
		_progress = progress;
	}

	public void setIndex(int index) {
		_index = index;
	}
}
