/*
 * Backs a list of notification rows with the caller's own list, which the adapter edits in place,
 * so every change here is also visible to whoever passed the list in. addNotifications appends a
 * page and then marks the leading entries as new, using a count saved in the "COMMON" preferences.
 * getView then paints those rows with a distinct background. Each row's close icon carries its
 * NotiInfo as the view tag and calls the shared click listener, so the listener can read which
 * item was tapped from that tag.
 */
package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import app.info.NotiInfo;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.TimeFormat;

import java.util.List;

public class NotificationAdapter extends BaseAdapter
{	
	/************************** VARIABLES ***************************/	
	private LayoutInflater inflater = null;	
	
	/**
	 * Held by reference, not copied, so clear, removeNotification and addNotifications change the
	 * caller's list directly.
	 */
	private List<NotiInfo> notifications = null;		
	private Context context = null;
	
	private OnClickListener clickListener = null;
	
	public NotificationAdapter(final Context context, final List<NotiInfo> items, final OnClickListener clickListener)
	{
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		this.clickListener = clickListener;
		notifications = items;
	}
	
	public NotiInfo getNotification(final int position) {
		return notifications.get(position);
	}
	
	public void clear() {
		notifications.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Removes only the first notification whose id matches, and a null or empty id empties the
	 * whole list through clear instead. Breaking right after remove means the for-each iterator is
	 * never advanced again, which avoids a ConcurrentModificationException.
	 */
	public void removeNotification(String notify_id) {
		if(!TextUtils.isEmpty(notify_id)) {
			for (NotiInfo noti : notifications) {
				if(noti.getNotifyId().equals(notify_id)) {
					notifications.remove(noti);
					break;
				}
			}
			notifyDataSetChanged();
		} else {
			clear();
		}
	}
	
	/**
	 * Appends the new items, then flags as MODE_NEW the first N entries of the whole list, where N
	 * is the saved "NOTIFY_COUNT". Entries already in MODE_CLICK keep that mode. For example, with
	 * N = 3 and five items, positions 0 to 2 become new unless clicked, and positions 3 and 4 are
	 * left as they were.
	 */
	public void addNotifications(final List<NotiInfo> items) {
		notifications.addAll(items);
		
		SharedPreferences pref = context.getSharedPreferences("COMMON", Context.MODE_PRIVATE); 
		int new_count = 0;
		try {
			// The count is stored as a string. Any exception while reading it leaves the count at
			// zero, which skips the marking loop below.
			new_count = TextHelper.toIntOrZero(pref.getString("NOTIFY_COUNT", "0"));
		} catch(Exception e) {}
		
		if(new_count > 0) {
			for (int i = 0; i < notifications.size(); i++) {
				if(i < new_count) {
					if(notifications.get(i).newMode != NotiInfo.MODE_CLICK) {
						notifications.get(i).newMode = NotiInfo.MODE_NEW;
					}
				}
			}
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {		
		return notifications.size();
	}

	@Override
	public Object getItem(final int position) {
		return getNotification(position);
	}

	@Override
	public long getItemId(final int position) {		
		return position;
	}

	/**
	 * A recycled convertView keeps its old holder and widgets, so every field must be set on each
	 * call; that is why the background is chosen in both branches.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) 
	{
		NotificationViewHolder viewHolder = null;
		if(convertView == null)
		{			
			viewHolder = new NotificationViewHolder();
			convertView = inflater.inflate(R.layout.dialog_news_notification_item, parent, false);
			viewHolder.body = (LinearLayout)convertView.findViewById(R.id.ll_noti_dlg_item_body);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_noti_dlg_item_name);
			viewHolder.closeIcon = (ImageView)convertView.findViewById(R.id.iv_noti_dlg_item_close);
			viewHolder.contentsView = (TextView)convertView.findViewById(R.id.tv_noti_dlg_item_contents);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.tv_noti_dlg_item_time);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (NotificationViewHolder)convertView.getTag();
		}

		NotiInfo item = notifications.get(position);
		if(item.newMode == NotiInfo.MODE_NEW) {
			viewHolder.body.setBackgroundResource(R.drawable.cm_bg_noti_pop_new);
		} else {
			viewHolder.body.setBackgroundResource(R.drawable.cm_bg_noti_pop_nomal);
		}
		viewHolder.nameView.setText(item.getNickname());
		viewHolder.timeView.setText(TimeFormat.formatRelativeTime(context, item.getRegDate()));
		viewHolder.contentsView.setText(item.getContents());
		// Tagging the icon with the item lets the one shared listener tell rows apart. The tag is
		// reset on every bind, so a recycled row never reports the notification it showed before.
		viewHolder.closeIcon.setOnClickListener(clickListener);
		viewHolder.closeIcon.setTag(item);
		
		return convertView;
	}
	
	/******************************** INNER CLASS (NotificationViewHolder) **********************************/
	public class NotificationViewHolder
	{
		public LinearLayout body;
		public TextView nameView;		
		public ImageView closeIcon;
		public TextView contentsView;
		public TextView timeView;
	}
}
