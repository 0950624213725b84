/*
 * Backs a list of filter options, where each row shows the item's label and a check icon when the
 * item is selected. The selection state lives in each FilterItem's selected flag in the list
 * passed to the constructor, which is kept as given. clearSelection and setItemChecked change
 * those flags and then refresh the rows.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.view.filter.SearchFilterPanel.FilterItem;

import java.util.List;

public class SortConditionSelectAdapter extends BaseAdapter {

	/** 생성자로부터 전달된 Context */
	private Context								context					= null;
	/** convertView에 xml을 적용시키기위한 inflater */
	private LayoutInflater				inflater					= null;
	/** 뷰상에 표시될 데이터 정보 */
	private List<FilterItem> 			items 						= null;

	public SortConditionSelectAdapter(Context context,  List<FilterItem> items) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		
	}
	
	public void clearSelection() {
		for(int i=0; i<items.size(); ++i) {
			items.get(i).selected = false;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Matches by label and changes only the first match; when nothing matches, the rows are just
	 * redrawn. preset must not be null, because equals is called on it.
	 */
	public void setItemChecked(String preset, boolean checked) {
		for (int i=0; i< items.size(); ++i) {
			if (preset.equals(items.get(i).label)) {
				items.get(i).selected = checked;
				break;
			}
		}
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int i) {
		return items.get(i);
	}
	@Override
	public long getItemId(int i) {
		// The position doubles as the row id.
		return i;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		
		ViewHolder holder;

		// Recycled rows keep their ViewHolder as the tag, so the child views are looked up only
		// once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_list_sort_condition_select_bar_item, parent,
					false);
			
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_ovpop_name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_ovpop_check);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		

		holder.nameText.setText(items.get(position).label);
		
		// Both branches set the visibility, because a recycled row may still show the check icon
		// from its previous item.
		if (items.get(position).selected) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public class ViewHolder {
		public TextView nameText = null;
		public ImageView checkIcon = null;
	}
}
