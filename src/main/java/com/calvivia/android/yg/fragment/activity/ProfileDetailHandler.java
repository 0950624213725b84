/*
 * Turns the server replies for the profile detail screen into changes to ProfileDetailActivity's
 * state and views. Most cases read a JSON body from the MSG_BODY_DATA entry of the Bundle in
 * msg.obj, parse it with Gson into a Parse class and count retCode 1 as success. Failures show a
 * toast or a dialog with the code in brackets. The profile loaded in case 10112 becomes
 * activity.profileInfo, which later cases read and extend, so they rely on that load having
 * succeeded first. Case 99801 is not a server reply but a message posted through activity.handler
 * two seconds after the profile is bound.
 */
package com.calvivia.android.yg.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.calvivia.android.yg.R;
import com.calvivia.android.yg.dialog.DefaultDialog;
import app.info.MediaInfo;
import app.info.ProfileDetailInfo;
import com.calvivia.android.yg.utils.TextHelper;
import com.calvivia.android.yg.utils.request.RequestSender;
import com.calvivia.android.yg.utils.socket.parse.ParseBase;
import com.calvivia.android.yg.utils.socket.parse.ParseCommentDelete;
import com.calvivia.android.yg.utils.socket.parse.ParseFilmoList;
import com.calvivia.android.yg.utils.socket.parse.ParseMediaList;
import com.calvivia.android.yg.utils.socket.parse.ParseRecommandProfile;

import java.util.ArrayList;

class ProfileDetailHandler extends Handler {

    final ProfileDetailActivity activity;

    ProfileDetailHandler(ProfileDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Each case is keyed by the request code given when the request was sent; unknown codes
        // are ignored.
        switch (msg.what) {

            case 10100: // 즐겨찾기 추가.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                // Without a body, adding a favorite only shows a short generic toast and leaves
                // the icon and the stored state as they were.
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                    return;
                }

                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseBase parsed = new Gson().fromJson(modifyJson, ParseBase.class);

                // On success profileInfo and the icon are updated from the reply alone, without
                // reloading the profile. Any other code is shown in the toast, so -3 reads as the
                // generic message followed by (-3).
                if (parsed.getRetCode() == 1) {
                    activity.sendLoginStateBroadcast();
                    activity.profileInfo.setFavorite("y"); // 상태 변경.
                    activity.favoriteIcon.setImageResource(R.drawable.cm_ico_navi_favorite_white_p); // 화면에 반영.
                    Toast.makeText(activity, activity.getString(R.string.fav_toast_add), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + parsed.getRetCode() + ")", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 10101: // 즐겨찾기 삭제.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                    return;
                }

                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseBase parsed = new Gson().fromJson(modifyJson, ParseBase.class);

                if (parsed.getRetCode() == 1) {
                    activity.sendLoginStateBroadcast();
                    // This case stores upper-case N while the add case stores lower-case y; the
                    // title click listener compares with equalsIgnoreCase, so either case works
                    // there.
                    activity.profileInfo.setFavorite("N"); // 상태 변경.
                    activity.favoriteIcon.setImageResource(R.drawable.cm_ico_navi_favorite_white_n); // 화면에 반영.
                    Toast.makeText(activity, activity.getString(R.string.fav_toast_del), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + parsed.getRetCode() + ")", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 10112: // 프로파일 데이터.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                // A failed profile load opens a dialog with activity.finishListener instead of a
                // toast, because the later cases cannot work without profileInfo.
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up), activity.getString(R.string.cm_ok), null, true, null, activity.finishListener).show();
                    return;
                }
                String modifyJson = parse.getString("MSG_BODY_DATA");
                // The parsed reply replaces profileInfo entirely, so any items appended by earlier
                // load-more replies are dropped. Gson returns null for an empty body, and the
                // checks below handle that.
                activity.profileInfo = new Gson().fromJson(modifyJson, ProfileDetailInfo.class);

                // retCode 1 binds the data and posts code 99801 2000 ms later to raise the view
                // count. -541 shows the permission message, and anything else, including a null
                // parse, shows the code or the word null. Every failure dialog here finishes the
                // screen through finishListener.
                if (activity.profileInfo != null && activity.profileInfo.getRetCode() == 1) {
                    // 성공.

                    // 프로파일 바인딩 하기
                    activity.bindProfileData();

                    // 2 초 뒤에 조회 수 증가 요청.
                    activity.handler.sendEmptyMessageDelayed(99801, 2000);
                } else if (activity.profileInfo != null && activity.profileInfo.getRetCode() == -541) {
                    DefaultDialog.create(activity, null, activity.getString(R.string.error_profile_permission), activity.getString(R.string.cm_ok), null, true, null, activity.finishListener).show();
                } else {
                    // 실패
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (activity.profileInfo == null ? "null" : activity.profileInfo.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, activity.finishListener).show();
                }
            }
            break;

            case 10116: // 필모 그래피 더 가져오기.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                // If the data for a load-more case is missing, the handler returns without a toast
                // or dialog.
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    return;
                }
                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseFilmoList parsed = new Gson().fromJson(modifyJson, ParseFilmoList.class);

                // New entries are appended to profileInfo's own filmography list, and the merged
                // list opens even when the reply added nothing. For example, 5 loaded items plus 3
                // new ones open a list of 8.
                if (parsed != null && parsed.getRetCode() == 1) {
                    // 성공.
                    if (parsed.getFilmographyList() != null && parsed.getFilmographyList().size() > 0)
                        activity.profileInfo.getFilmographyList().addAll(parsed.getFilmographyList());
                    activity.openFilmographyMore(activity.profileInfo.getFilmographyList());
                } else {
                    // 실패.
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parsed == null ? "null" : parsed.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                }
            }
            break;

            case 10119: // 이미지 더 가져와.
            // Both image codes share one body; only the way the pager list is built differs.
            case 10138: // 이미지 더 가져와2.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    return;
                }
                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseMediaList parsed = new Gson().fromJson(modifyJson, ParseMediaList.class);

                if (parsed != null && parsed.getRetCode() == 1) {
                    // 성공.

                    // 더 가져왔음을 저장.
                    activity.moreImagesLoaded = true;

                    // moreImagesLoaded is set on any successful reply, even an empty one, but the
                    // pager opens only when at least one item came back.
                    if (parsed.getMediaList() != null && parsed.getMediaList().size() > 0) {
                        activity.profileInfo.getImageList().addAll(parsed.getMediaList());
                        // For 10138 the pager gets a new list whose first item wraps the profile
                        // thumbnail with media type MT0001, followed by all stored images. With 4
                        // stored images after the append, the pager shows 5 items with the
                        // thumbnail first, and profileInfo's image list is left unchanged.
                        if(msg.what == 10138){
                            ArrayList<MediaInfo> mediaList = new ArrayList<>();
                            MediaInfo mediaInfo = new MediaInfo();
                            mediaInfo.setOriUrl(activity.profileInfo.getThumbUrl());
                            mediaInfo.setMediaType("MT0001");
                            mediaList.add(mediaInfo);
                            mediaList.addAll(activity.profileInfo.getImageList());
                            activity.openImagePager(mediaList);
                        }else {
                            // For 10119 the stored image list is passed to the pager as it is.
                            activity.openImagePager(activity.profileInfo.getImageList());
                        }
                    }
                } else {
                    // 실패.
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parsed == null ? "null" : parsed.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                }
            }
            break;

            case 10120: // 동영상 더 가져와.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")){
                    return;
                }
                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseMediaList parsed = new Gson().fromJson(modifyJson, ParseMediaList.class);

                if (parsed != null && parsed.getRetCode() == 1) {
                    // 성공.

                    if (parsed.getMediaList() != null && parsed.getMediaList().size() > 0) {
                        // Videos are appended to profileInfo's video list and opened through the
                        // same openImagePager method as the images; an empty reply opens nothing.
                        activity.profileInfo.getVideoList().addAll(parsed.getMediaList());
                        activity.openImagePager(activity.profileInfo.getVideoList());
                    }
                } else {
                    // 실패.
                    DefaultDialog.create(activity, null, activity.getString(R.string.common_error_pop_up) + "(" + (parsed == null ? "null" : parsed.getRetCode()) + ")", activity.getString(R.string.cm_ok), null, true, null, null).show();
                }
            }
            break;

            case 10121: // 배우 추천하기.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                    return;
                }

                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseRecommandProfile parsed = new Gson().fromJson(modifyJson, ParseRecommandProfile.class);

                // The server's recommendation count is passed to updateLikeState instead of adding
                // one locally, so the number shown follows the server.
                if (parsed.getRetCode() == 1) {
                    activity.profileInfo.setRecommandMe("y"); // 상태 변경.
                    activity.updateLikeState(parsed.getRecommandCount(), true); // 화면에 반영.
                    Toast.makeText(activity, activity.getString(R.string.profile_detail_recommand_add_succese), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + parsed.getRetCode() + ")", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 10122: // 배우 추천 취소.
            {
                // 결과 파싱.
                Bundle parse = (Bundle) msg.obj;
                if (parse == null || !parse.containsKey("MSG_BODY_DATA")) {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                    return;
                }

                String modifyJson = parse.getString("MSG_BODY_DATA");
                ParseRecommandProfile parsed = new Gson().fromJson(modifyJson, ParseRecommandProfile.class);

                if (parsed.getRetCode() == 1) {
                    // Cancelling stores lower-case n and passes false along with the server's
                    // count.
                    activity.profileInfo.setRecommandMe("n"); // 상태 변경.
                    activity.updateLikeState(parsed.getRecommandCount(), false); // 화면 반영.
                    Toast.makeText(activity, activity.getString(R.string.profile_detail_recommand_del_succese), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + parsed.getRetCode() + ")", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 99801: // 조회 수 증가.
            {
                // Runs two seconds after a successful profile load. The shown count is the loaded
                // count plus one and is written before the view request goes out, so a stored
                // count of 41 shows 42 at once, without waiting for the server. The request is
                // then sent through RequestSender with media type MT0000 and the profile's user
                // id.
                TextView profileDetailViewCount = (TextView) activity.findViewById(R.id.tv_profile_detail_view_count);
                String str = String.format("%s : %s", activity.getString(R.string.profile_detail_view_count), TextHelper.formatWithCommas(activity.profileInfo.getViewCountInteger()+1));
                profileDetailViewCount.setText(str);

                RequestSender.sendViewMedia(activity, activity.profileInfo.getUserId(), "MT0000");
            }
            break;

            case 10130:
            {
                Bundle parse = (Bundle) msg.obj;
                if (parse != null && parse.containsKey("MSG_BODY_DATA")) {
                    String modifyJson = parse.getString("MSG_BODY_DATA");
                    ParseBase parsed = new Gson().fromJson(modifyJson, ParseBase.class);

                    // The new status comes from newStateMsg, which StateMessageInputListener
                    // stores before sending. profileInfo and the status text change only on
                    // retCode 1, so a rejected message leaves both as they were.
                    if(parsed != null && parsed.getRetCode() == 1){
                        activity.profileInfo.setStateMsg(activity.newStateMsg);
                        TextView tvProfileDetailStatus = activity.findViewById(R.id.tv_profile_detail_status);
                        tvProfileDetailStatus.setText(activity.newStateMsg);
                    }else{
                        Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + (parsed == null ? "null" : parsed.getRetCode()) + ")", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 10131:
            {
                Bundle parse = (Bundle) msg.obj;
                if (parse != null && parse.containsKey("MSG_BODY_DATA")) {
                    String modifyJson = parse.getString("MSG_BODY_DATA");
                    ParseCommentDelete parsed = new Gson().fromJson(modifyJson, ParseCommentDelete.class);

                    // A deleted comment is not removed locally. refreshComments is called instead,
                    // and then the deletion toast is shown.
                    if (parsed != null && parsed.getRetCode() == 1) {
                        activity.refreshComments();
                        Toast.makeText(activity, activity.getString(R.string.common_delete_toast_messge), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.common_error_pop_up) + "(" + (parsed == null ? "null" : parsed.getRetCode()) + ")", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_error_pop_up), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

}
