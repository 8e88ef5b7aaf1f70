/*
 * Connects the foster view's six buttons to the view's own action methods, and listens for five
 * server replies while the view is attached. Each reply goes through updateGeneral, which swaps
 * the returned general into the active general list and resets the view's data. Only when a
 * general came back does the handler refresh the result panel or the general info panel. Bindings
 * are made on attach and all dropped on detach, so this controller ignores replies while its view
 * is off screen.
 */
package com.pelmebex.sanguo.view.general.foster;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Hands the foster buttons to the view and, on each reply [replyId, {general}], puts the general's
 * new data into the model and refreshes the view.
 */
public class FosterController extends GameViewControllerBase<IFosterView> implements IBindable {
	/**
	 * Holds this controller's message bindings so that unbindAll can drop every one of them at
	 * detach.
	 */
	private final BindManager bindManager = new BindManager(this);

	public FosterController(final IFosterView view) {
		super(view);
		// The controller only routes clicks; what each button does lives in the view's matching
		// method.
		view.setChangePropertyClickListener(new OnClickListener() {
			public void onClick(View v) {
				view.doChangeProperty();
			}
		});
		view.setKeepPropertyClickListener(new OnClickListener() {
			public void onClick(View v) {
				view.doKeepProperty();
			}
		});
		view.setReplacePropertyClickListener(new OnClickListener() {
			public void onClick(View v) {
				view.doReplaceProperty();
			}
		});
		view.setRecoverPropertyClickListener(new OnClickListener() {
			public void onClick(View v) {
				view.doRecoveryProperty();
			}
		});
		view.setReBornClickListener(new OnClickListener() {
			public void onClick(View v) {
				view.doReBorn();
			}
		});
		view.setBtnInheritOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				view.toInheritView();
			}
		});
	}

	@Override
	public void onViewAttachedToWindow() {
		bindManager.bindIBindableToMessage(this);
	}

	@Override
	public void onViewDetachedFromWindow() {
		bindManager.unbindAll();
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 * Replaces the general in the model by the one in the reply; false when the reply holds none.
	 */
	private boolean updateGeneral(Message msg) {
		// msg.obj must be a JSONArray. optJSONObject returns null when element 0 is missing or is
		// not an object, and the update then stops with false.
		JSONObject json = ((JSONArray) msg.obj).optJSONObject(0);
		if (json == null) {
			return false;
		}
		General gen = GameModel.getGson().fromJson(json.toString(), General.class);
		List<General> list = GameModel.getInstance().getModelDataRoot().getGeneralModelData().getActiveGeneralList();
		// Every entry with the same raw id is replaced, not only the first. If none matches, the
		// list is unchanged, but the view is still reset below.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getRawId() == gen.getRawId()) {
				list.set(i, gen);
			}
		}
		if (Log.enable) Log.i("FosterController", "general " + gen.getRawId() + " reply " + msg.what);
		// setNewData(0) runs before each handler's own refresh, so the panels redraw from the
		// updated list.
		getViewInterface().setNewData(0);
		return true;
	}

	@BindToMessage(10817)
	public void onChangeProperty(Message msg) {
		if (updateGeneral(msg)) {
			getViewInterface().showResult(-1);
		}
	}

	@BindToMessage(10819)
	public void onKeepProperty(Message msg) {
		if (updateGeneral(msg)) {
			getViewInterface().showResult(-1);
		}
	}

	@BindToMessage(10818)
	public void onReplaceProperty(Message msg) {
		if (updateGeneral(msg)) {
			// Replace and recover refresh the info panel with a second argument of 1, while
			// rebirth passes 2.
			getViewInterface().showGeneralInfo(-1, 1, true);
		}
	}

	@BindToMessage(10832)
	public void onRecoverProperty(Message msg) {
		if (updateGeneral(msg)) {
			getViewInterface().showGeneralInfo(-1, 1, true);
		}
	}

	@BindToMessage(10828)
	public void onReborn(Message msg) {
		if (updateGeneral(msg)) {
			getViewInterface().showGeneralInfo(-1, 2, true);
		}
	}
}
