/*
 * Binds a list of string maps to activity rows and reuses a row view when the list passes one in.
 * Each row finds its ActiveRaw through ActiveRawDataMgr by the integer in "index" and shows its
 * count done from "completeNum".
 */
package com.pelmebex.sanguo.view.active;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.rawdata.ActiveRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ActiveRaw;

import java.util.HashMap;
import java.util.List;

/**
 * One row per activity item: its condition, the activity per completion, "done/max" and the name
 * of the screen it leads to. A row holds the raw data "index" and, once the server replied, its
 * "completeNum".
 */
public class ActiveAdapter extends BaseAdapter {
	private final List<HashMap<String, String>> _data;
	private final Context _context;

	public ActiveAdapter(List<HashMap<String, String>> data, Context context) {
		_data = data;
		_context = context;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(_context).inflate(R.layout.active_item, parent, false);
		HashMap<String, String> item = _data.get(position);
		// "index" must parse as an integer: a missing or non-numeric value throws
		// NumberFormatException, and an index with no raw data gives null, which throws on the
		// next use.
		ActiveRaw raw = ActiveRawDataMgr.getInstance().getData(Integer.parseInt(item.get("index")));
		// Shown as done/max; for example, "2" with maxComplete 5 gives 2/5, and a row with no
		// entry gives 0/5.
		String completeNum = item.get("completeNum");
		((TextView) view.findViewById(R.id.active_tvCondition)).setText(raw.getCondition());
		((TextView) view.findViewById(R.id.active_tvPerActive)).setText(String.valueOf(raw.getPerActive()));
		((TextView) view.findViewById(R.id.active_tvProgress)).setText(
				(completeNum == null ? "0" : completeNum) + "/" + raw.getMaxComplete());
		((TextView) view.findViewById(R.id.active_tvLink)).setText(raw.getLinkName());
		return view;
	}
}
