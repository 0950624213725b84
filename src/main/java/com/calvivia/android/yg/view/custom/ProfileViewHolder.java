package com.calvivia.android.yg.view.custom;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvivia.android.yg.view.SelectableRoundedImageView;

/** 프로필 목록 아이템의 뷰 홀더 */
public class ProfileViewHolder {

    // 컨테이너
    public LinearLayout container = null;

    // 썸네일부분
    public RelativeLayout contentLayout = null;
    // 이미지
    public SelectableRoundedImageView photo = null;
    // 배지
    public ImageView badgeImage = null;

    // 이름
    public TextView nameText = null;
    // 보조 텍스트
    public TextView subText = null;

    /**
     * Unlabelled icon; it is filled by the code that inflates the list item.
     */
    public ImageView icon = null;

    // 정보 부분
    public LinearLayout infoLayout = null;
    // 이미지
    public ImageView thumbnail = null;
    // 상태
    public TextView statusText = null;

}
