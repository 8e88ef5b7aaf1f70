package com.pelmebex.sanguo.view.common;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;

/**
 * The game's message box: a message (HTML) with a confirm button and, for questions, a cancel
 * button that closes it.
 */
public class MsgDialog {
	private static MsgDialog _instance;

	private final Activity _activity;
	private final Dialog _dialog;
	private final TextView _tvMessage;
	private final Button _btnConfirm;
	private final Button _btnCancel;

	private MsgDialog(Activity activity) {
		_activity = activity;
		_dialog = new Dialog(activity);
		_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		_dialog.setContentView(R.layout.msg_dialog);
		_tvMessage = (TextView) _dialog.findViewById(R.id.msgDialog_tvMessage);
		_btnConfirm = (Button) _dialog.findViewById(R.id.msgDialog_btnConfirm);
		_btnCancel = (Button) _dialog.findViewById(R.id.msgDialog_btnCancel);
		_btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
	}

	public static MsgDialog getInstance() {
		Activity activity = GameMain.getInstance().getActivity();
		if (_instance == null || _instance._activity != activity) {
			_instance = new MsgDialog(activity);
		}
		return _instance;
	}

	public void setMessage(String html) {
		_tvMessage.setText(Html.fromHtml(html.replace("\n", "<br>")));
	}

	/**
	 * Shows the confirm button with the text ("" keeps "确定") next to cancel; the caller sets its
	 * click listener.
	 */
	public Button setConfirm(String text) {
		_btnConfirm.setText(text.length() == 0 ? "确定" : text);
		_btnCancel.setVisibility(View.VISIBLE);
		return _btnConfirm;
	}

	public void showAuto() {
		_dialog.show();
	}

	public void close() {
		_dialog.dismiss();
	}

	/** A message with one button that closes it. */
	public void OpenMessage(String html) {
		setMessage(html);
		setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
			}
		});
		_btnCancel.setVisibility(View.GONE);
		showAuto();
	}

	/**
	 * A question whose confirm sends the request; a replyId other than 0 shows the waiting panel
	 * until that reply arrives.
	 */
	public void OpenConfirm(String html, final String request, final int replyId) {
		setMessage(html);
		setConfirm("").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				close();
				if (replyId != 0) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(request, replyId);
				} else {
					GameMain.getInstance().sendMsgToServer(request, replyId);
				}
			}
		});
		showAuto();
	}
}
