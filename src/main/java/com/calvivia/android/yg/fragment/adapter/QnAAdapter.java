/*
 * Shows question-and-answer entries in a list, each row with a title, content, a formatted
 * registration date and a state icon. The backing list is the caller's own object. addItems
 * appends to it and replaceItems refills it in place, and both then ask the list to redraw.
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
import app.info.QnAInfo;
import com.calvivia.android.yg.utils.TimeFormat;

import java.util.List;

public class QnAAdapter extends BaseAdapter {
	/************************ VARIABLES *********************************/
	private LayoutInflater inflater = null;
	
	private List<QnAInfo> items = null;
	private Context context = null;
	
	public QnAAdapter(final Context context, final List<QnAInfo> items) {
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}
	
	public QnAInfo getQnA(int position) {
		return items.get(position);
	}
	
	public void addItems(List<QnAInfo> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	/**
	 * Clears and refills the existing list instead of swapping the reference, so the caller and
	 * this adapter keep pointing at the same list object.
	 */
	public void replaceItems(List<QnAInfo> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getQnA(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QnAViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new QnAViewHolder();
			convertView = inflater.inflate(R.layout.activity_qna_item, parent, false);
			viewHolder.titleView = (TextView)convertView.findViewById(R.id.tv_qna_item_title);
			viewHolder.contentView = (TextView)convertView.findViewById(R.id.tv_qna_item_contents);
			viewHolder.stateIcon = (ImageView)convertView.findViewById(R.id.iv_qna_item_state);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.tv_qna_item_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (QnAViewHolder)convertView.getTag();
		}
		
		QnAInfo item = items.get(position);
		viewHolder.titleView.setText(item.getTitle());
		viewHolder.contentView.setText(item.getContent());
		// The date uses a fixed pattern: two-digit year, month and day separated by slashes,
		// followed by 24-hour time.
		viewHolder.dateView.setText(TimeFormat.formatTimestamp(item.getRegDate(), "yy/MM/dd HH:mm"));
		
		// Visibility is reset to visible first, because a recycled row may have been hidden by the
		// last branch on an earlier bind.
		viewHolder.stateIcon.setVisibility(View.VISIBLE);
		// Three state codes map to the receive, progress and done icons, and any other code hides
		// the icon. getState must not return null, since equals is called on its result.
		if(item.getState().equals("IS0001")) { 
			viewHolder.stateIcon.setImageResource(R.drawable.qna_ico_receive_kr);
		} else  if(item.getState().equals("IS0002")) {
			viewHolder.stateIcon.setImageResource(R.drawable.qna_ico_progress_kr);
		} else  if(item.getState().equals("IS0003")) {
			viewHolder.stateIcon.setImageResource(R.drawable.qna_ico_done_kr);
		} else {
			viewHolder.stateIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/************************* INNER CLASS (QnAViewHolder)************************************/
	public class QnAViewHolder {
		public TextView titleView;
		public TextView contentView;
		public ImageView stateIcon;
		public TextView dateView;
	}
}
