package com.calvivia.android.yg.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calvivia.android.yg.R;
import app.info.CommentInfo;
import com.calvivia.android.yg.utils.TimeFormat;

import java.util.List;

/**
 * 댓글 어댑터
 * 
 * @see CommentInfo
 */
public class CommentListAdapter extends BaseAdapter {

	/** 화면 재사용을 위한 홀더 */
	public class CommentViewHolder {
		/** 댓글 사용자 이름 */
		public TextView nameView;
		/**
		 * Hidden for other users' comments; only shown for the current user's own.
		 */
		public TextView dateView;
		public Button deleteButton;
		/** 댓글 내용 */
		public TextView contentView;
		/** 답글 쓰기 버튼 */
		public TextView replyWriteView;
		/** 답글 보기 버튼 */
		public TextView replyView;
	}

	/** 컨텍스트 핸들러 */
	private Context	context;
	/** 화면 레이아웃 인플레이터 */
	private LayoutInflater	inflater	= null;
	/** 게시물에 대한 댓글 목록 */
	private List<CommentInfo> comments = null;
	/** 버튼 클릭 리스너 */
	private View.OnClickListener clickListener = null;
	/** 현재 사용자의 unique id */
	private String currentUserId;
	
	/**
	 * @param context		UI 컨텍스트
	 * @param listener		버튼 클릭 리스너
	 * @param comments	댓글 정보 목록
	 */
	public CommentListAdapter(Context context, List<CommentInfo> comments, View.OnClickListener listener) {
		this.context	= context;
		this.inflater	= (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept by reference: clearItems and prependItems mutate the caller's list.
		this.comments = comments;
		this.clickListener = listener;

		// 사용자정보 조회
		this.currentUserId = this.context.getSharedPreferences("COMMON", Context.MODE_PRIVATE).getString("USER_UNIQUE_ID", "");
	}

	/**
	 * 슬롯번호(=index)에 해당하는 정보 조회
	 * 
	 * @param slot	슬롯번호(index)
	 * @return	CommentInfo
	 */
	public CommentInfo getInfoAt(int slot) {
		return comments.get(slot);
	}

	/**
	 * 댓글 목록 삭제
	 */
	public void clearItems() {
		this.comments.clear();
		// 목록 변경 알림
		notifyDataSetChanged();
	}
	
	/**
	 * 또다른 댓글 삭제 후 같은 게시물의 reply count갯수가 변경되었다면 새로운 값으로 업데이트
	 * @param commentId 수정되었던 들의 게시물 아이디값
	 * @param iReplyCount 새로적용 갯수
	 */
	public void updateReplyCount(String commentId, int iReplyCount) {
		for (CommentInfo info : this.comments) {
			// getCommentId() must be non-null for every item, or equals throws before a match is
			// found.
			if (info.getCommentId().equals(commentId)) {
				// The count is stored as a string; getReplyCountInteger reads it back for the
				// reply button.
				info.setReplyCount(iReplyCount + "");
				// 목록 변경 알림
				notifyDataSetChanged();
				// Only the first matching comment is updated; ids are treated as unique.
				break;
			}
		}
	}
	
	/**
	 * 댓글 목록 추가
	 * 
	 * @param comments	추가할 댓글 목록
	 */
	public void prependItems(List<CommentInfo> comments) {
		// Inserted at index 0, so older pages appear above the rows already shown and every
		// existing position shifts by the new list's size.
		this.comments.addAll(0, comments);
		notifyDataSetChanged();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return comments.size();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getInfoAt(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder();
			
			convertView = this.inflater.inflate(R.layout.activity_profile_detail_comment_item, parent, false);
			holder.nameView    = (TextView)convertView.findViewById(R.id.tv_profile_comment_item_name);
			holder.dateView    = (TextView)convertView.findViewById(R.id.tv_profile_comment_item_date);
			holder.deleteButton    = (Button)convertView.findViewById(R.id.btn_profile_comment_item_del);
			holder.contentView = (TextView)convertView.findViewById(R.id.tv_profile_comment_item_comment);
			holder.replyWriteView = (TextView)convertView.findViewById(R.id.tv_profile_comment_item_reply_write);
			holder.replyView   = (TextView)convertView.findViewById(R.id.tv_profile_comment_item_reply_view);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder)convertView.getTag();
		}
		
		CommentInfo info = comments.get(position);
		// 사용자 이름은 현재 사용자와 구분하여 처리
		if (this.currentUserId.equals(info.getUserUniqueId())) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_003));
			// 삭제버튼 보여주기
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.deleteButton.setTag(info);
			// The row's CommentInfo rides on the button tag so the shared listener knows which
			// comment was clicked.
			holder.deleteButton.setOnClickListener(this.clickListener);
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.color_002));
			// Only visibility is reset here; the tag and listener from an earlier owned row stay
			// but cannot be clicked while the button is hidden.
			holder.deleteButton.setVisibility(View.GONE);
		}
		holder.nameView.setText(info.getNickname());
		holder.dateView.setText(TimeFormat.formatRelativeTime(context, info.getRegDate()));
		holder.contentView.setText(info.getContents());
		
		// 답글 쓰기 버튼
		holder.replyWriteView.setTag(info);
		holder.replyWriteView.setOnClickListener(this.clickListener);

		// 답글 보기 버튼
		if (info.getReplyCountInteger() == 0) {
			holder.replyView.setVisibility(View.GONE);
		} else {
			holder.replyView.setVisibility(View.VISIBLE);
			holder.replyView.setText(String.format("%s(%d)", context.getString(R.string.profile_detail_comment_view_reply), info.getReplyCountInteger()));
			holder.replyView.setTag(info);
			holder.replyView.setOnClickListener(this.clickListener);
		}
		
		
		return convertView;
	}

}
