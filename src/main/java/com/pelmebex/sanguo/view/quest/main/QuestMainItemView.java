/*
 * A list row that shows a quest bundle and reports clicks back to its QuestMainView by the
 * bundle's index. setQuestMainView must be called before a click and before setDetail gets a
 * selected bundle, since both of those paths call the view.
 */
package com.pelmebex.sanguo.view.quest.main;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * One row of the main quest list. A click selects it; a selected row shows its detail.
 */
public class QuestMainItemView extends TextView {
	private QuestMainView _questMainView = null;
	private Bundle _detail = null;

	public QuestMainItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row is found by the index stored in its bundle, not by its position among
				// the views.
				_questMainView.selectedByIndex(_detail.getInt("index"));
			}
		});
	}

	public void setQuestMainView(QuestMainView view) {
		_questMainView = view;
	}

	public Bundle getDetail() {
		return _detail;
	}

	public void setDetail(Bundle bundle) {
		_detail = bundle;
		boolean isSelected = bundle.getBoolean("isSelected");
		setText(bundle.getString("questName") + (bundle.getBoolean("isComplete") ? "（已完成）" : ""));
		// Selected rows get an opaque brown fill; 0 is fully transparent.
		setBackgroundColor(isSelected ? 0xFF8B5A2B : 0);
		if (isSelected) {
			_questMainView.setDetail(bundle);
		}
	}
}
