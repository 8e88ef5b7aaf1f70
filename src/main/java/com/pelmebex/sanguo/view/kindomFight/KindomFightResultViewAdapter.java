/*
 * Feeds the battle result list. Each row is one string map from the list given at construction,
 * and getView copies its kindomName, name, level, winNum and reward values into the five text
 * views of a kindomfight_result_item row. The list is kept by reference, so its owner changes it
 * and then calls notifyDataSetChanged.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

public class KindomFightResultViewAdapter extends BaseAdapter {

	private List<HashMap<String, String>> _data = null;
	private LayoutInflater _inflater = null;
	
	public KindomFightResultViewAdapter(Context context, List<HashMap<String, String>> data) {
		this._inflater = LayoutInflater.from(context);
		this._data = data;
	}
	
	@Override
	public int getCount() {
		return this._data.size();
	}

	@Override
	public Object getItem(int i) {
		return this._data.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is simply the row position.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A new row view is inflated and its text views are stored in a ViewHolder tag only once;
		// recycled views reuse the tag so the lookups are not repeated while scrolling.
		if(view == null) {
			viewHolder = new ViewHolder();
			view = this._inflater.inflate(R.layout.kindomfight_result_item, null);
			viewHolder.tvKindomName = (TextView) view.findViewById(R.id.kindomFightResultItem_tvKindomName);
			viewHolder.tvName = (TextView) view.findViewById(R.id.kindomFightResultItem_tvName);
			viewHolder.tvLevel = (TextView) view.findViewById(R.id.kindomFightResultItem_tvLevel);
			viewHolder.tvWinNum = (TextView) view.findViewById(R.id.kindomFightResultItem_tvWinNum);
			viewHolder.tvReward = (TextView) view.findViewById(R.id.kindomFightResultItem_tvReward);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Keys must match those written by KindomFightResultView.update.
		viewHolder.tvKindomName.setText(this._data.get(i).get("kindomName"));
		viewHolder.tvName.setText(this._data.get(i).get("name"));
		viewHolder.tvLevel.setText(this._data.get(i).get("level"));
		viewHolder.tvWinNum.setText(this._data.get(i).get("winNum"));
		viewHolder.tvReward.setText(this._data.get(i).get("reward"));
		
		return view;
	}

	public final class ViewHolder {
		public TextView tvKindomName = null;
		public TextView tvName = null;
		public TextView tvLevel = null;
		public TextView tvWinNum = null;
		public TextView tvReward = null;
	}
}
