/*
 * Backs a bar of selected filter conditions, showing each FilterItem's label in its own item view.
 * updateItem keeps the list in step with a checkbox: checking appends the item, unchecking removes
 * the first entry with the same label, and either way the list is told to redraw.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.view.filter.SearchFilterPanel.FilterItem;

import java.util.ArrayList;

public class SortConditionBarAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<FilterItem> items = null;
	
	public SortConditionBarAdapter(Context context, ArrayList<FilterItem> filterItems) {
		this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = filterItems;
	}
	
	/**
	 * Checking the same item twice appends it twice, since no duplicate test is made.
	 */
	public void updateItem(FilterItem item, boolean isChecked) {
		if (!isChecked) {
			// 삭제
			for (int i = 0; i < items.size(); i++) {
				// Matching is by label, not by object, so only the first equal label is removed;
				// an unmatched label removes nothing but still triggers a redraw.
				if (item.label.equals(items.get(i).label)) {
					items.remove(i);
					break;
				}
			}
		} else {
			// 태그 추가
			items.add(item);
		}
		// 목록 업데이트 알림
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the inflated layout is reused here; the label view is looked up again on every
		// bind.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.fragment_list_sort_condition_select_bar_hori_item, parent, false);
		}

		TextView titleView = (TextView)convertView.findViewById(R.id.tv_hori_item);
		titleView.setText(items.get(position).label);

		return convertView;
		
	}
	
}
