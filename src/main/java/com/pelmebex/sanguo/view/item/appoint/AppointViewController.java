/*
 * Drives the appointment tab. One click listener, installed on first attach, dispatches on the
 * clicked view's id, and a private BindProcessor receives server replies and data changes.
 * Bindings are made on every attach and all removed on detach, so the tab reacts only while
 * attached. Silver updates come from the pi.sl data field, and cooldown updates of type 4 come
 * from cd.cl._E.
 */
package com.pelmebex.sanguo.view.item.appoint;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;

import org.json.JSONArray;

/**
 * Answers the appointment tab's buttons and refreshes it from the replies: 10510 (appointed,
 * [equipment id brought, -1 for none]), 10503 (sold) and 10515 (merchant called).
 */
public class AppointViewController extends GameViewControllerBase<IAppointView> {
	/** Request that clears a cooldown: [type, id]. */
	static final int CLEAR_CD = 1001;

	/**
	 * Bindings go to this inner object rather than the controller, so the controller itself needs
	 * no IBindable methods.
	 */
	private final BindProcessor _bindProcessor = new BindProcessor();
	private final BindManager _bindManager = new BindManager(_bindProcessor);

	public AppointViewController(IAppointView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		getViewInterface().setAppointOnclickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				if (id == R.id.appoint_btn_appoint) {
					getViewInterface().ForAppoint();
				} else if (id == R.id.appoint_btn_confirm) {
					// Confirm passes -1, the same value onAppointed uses when the reply names no
					// equipment.
					getViewInterface().RefreshEquipment(-1);
				} else if (id == R.id.appoint_btn_sell) {
					getViewInterface().SellEquipment();
				} else if (id == R.id.appoint_iv_delcd) {
					// On confirm, the dialog sends [1001, 4, 0]. Because the reply id 1001 + 10000
					// = 11001 is not 0, it waits for that reply. Type 4 is the cooldown type that
					// updateCd watches.
					MsgDialog.getInstance().OpenConfirm(
							String.format("确定花费<font color=\"#FFFF00\">%d金币</font>清除委派冷却吗？", getViewInterface().clearPrice()),
							ProtocolDefine.makeProtocolMsg(CLEAR_CD, 4, 0), CLEAR_CD + 10000);
				}
			}
		});
	}

	@Override
	public void onViewAttachedToWindow() {
		_bindManager.bindIBindableToMessage(_bindProcessor);
		_bindManager.bindIBindableToData(_bindProcessor);
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(10510)
		public void onAppointed(Message msg) {
			getViewInterface().RefreshAppoint();
			// optInt falls back to -1 when element 0 is missing or not a number.
			getViewInterface().RefreshEquipment(((JSONArray) msg.obj).optInt(0, -1));
			getViewInterface().RefreshSilver(-999);
		}

		@BindToMessage(10503)
		public void onSold(Message msg) {
			getViewInterface().RefreshEquipment(-1);
			getViewInterface().RefreshSilver(-999);
		}

		@BindToMessage(10515)
		public void onCalled(Message msg) {
			getViewInterface().RefreshAppoint();
		}

		@BindToData("pi.sl")
		public void updateSilver(int oldValue, int newValue, Object[] locateKeys) {
			getViewInterface().RefreshSilver(newValue);
		}

		@BindToData("cd.cl._E")
		public void updateCd(CdInfo oldValue, CdInfo newValue, Object[] locateKeys) {
			// Only cooldowns of type 4, the type this tab clears, refresh the cooldown display.
			if (newValue.getType() == 4) {
				getViewInterface().CDInfoChange();
			}
		}
	}
}
