/*
 * Shows replies on a profile detail screen and lets the current user delete their own. The user id
 * is read once from the "COMMON" preferences when the adapter is built. Each row compares that id
 * with the reply's author: a match colours the name and shows a delete button tagged with the
 * reply, and otherwise the button is hidden. addReplies prepends to the caller's list in place.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import app.info.ReplyInfo;
import com.calvivia.android.yg.utils.TimeFormat;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
	/********************* VARIABLES ***************************/
	private LayoutInflater inflater = null;
	
	private List<ReplyInfo> replies = null;
	private Context context = null;
	/**
	 * Fixed at construction. If the stored id changes later, only a newly built adapter reflects
	 * it.
	 */
	private String userId   = "";
	
	private OnClickListener deleteListener = null;
	
	public ReplyAdapter(final Context context, final List<ReplyInfo> replies, final OnClickListener deleteListener) {
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.replies = replies;
		this.deleteListener = deleteListener;
		
		SharedPreferences pref = this.context.getSharedPreferences("COMMON", Context.MODE_PRIVATE); 
		userId = pref.getString("USER_UNIQUE_ID", "");
	}
	
	public ReplyInfo getReply(int position) {
		return replies.get(position);
	}
	
	public void clear() {
		replies.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * The batch goes in front of the existing replies in its own order. Adding two replies to a
	 * list of three puts the new ones at positions 0 and 1 and the old ones at 2 to 4.
	 */
	public void addReplies(List<ReplyInfo> items) {
		replies.addAll(0, items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return getReply(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReplyViewHolder viewHolder = null;
		if(convertView == null) {
			viewHolder = new ReplyViewHolder();
			convertView = inflater.inflate(R.layout.activity_profile_detail_reply_item, parent, false);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_profile_reply_item_name);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.tv_profile_reply_item_date);
			viewHolder.deleteButton = (Button)convertView.findViewById(R.id.btn_profile_reply_item_del);
			viewHolder.commentView = (TextView)convertView.findViewById(R.id.tv_profile_reply_item_comment);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReplyViewHolder)convertView.getTag();
		}
		
		ReplyInfo item = replies.get(position);
		// The stored id is the receiver of equals, so a reply with a null author id is simply
		// treated as someone else's.
		if(userId.equals(item.getUserUniqueId())) {
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_003));
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			// The tag lets the shared delete listener find which reply was tapped. It is reset on
			// every bind of an owned row, so a recycled button never points at an older reply.
			viewHolder.deleteButton.setTag(item);
			viewHolder.deleteButton.setOnClickListener(deleteListener);
		} else {
			viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.color_002));
			// Hiding the button is enough for other users' replies. A GONE view receives no
			// clicks, so the old tag and listener left on a recycled button cannot fire.
			viewHolder.deleteButton.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(item.getNickname());
		viewHolder.dateView.setText(TimeFormat.formatRelativeTime(context, item.getRegDate()));
		viewHolder.commentView.setText(item.getContents());
		
		return convertView;
	}
	
	/***************************** INNER CLASS (ReplyViewHolder)*******************/
	public class ReplyViewHolder {
		public TextView nameView;
		public TextView dateView;
		public Button deleteButton;
		public TextView commentView;
	}
}
