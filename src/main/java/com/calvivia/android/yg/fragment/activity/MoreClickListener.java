/*
 * Handles taps on the More screen's items, opening the matching screen, web page or update page.
 * The profile item chooses its target from login ids saved in the COMMON preferences. The account
 * and question items open only after ensureLoggedIn passes.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.ActivityUtils;
import com.calvivia.android.yg.utils.DeviceInfo;

class MoreClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_more_top_img:
		case R.id.btn_more_my_profile:
			SharedPreferences sharePref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			String actorId = sharePref.getString("LOGIN_ACTOR_ID", null);
			String casterId = sharePref.getString("LOGIN_CASTER_ID", null);

			// Ids are checked in the order normal, actor, caster, and the first one stored wins. A
			// user with both a normal and an actor id gets the profile editor. With no id stored,
			// the service introduction page opens.
			if (!TextUtils.isEmpty(sharePref.getString("LOGIN_NORMAL_ID", null))) {
				Intent i = new Intent(activity, ProfileEditActivity.class);
				activity.startActivity(i);
			}

			else if (!TextUtils.isEmpty(actorId))
				ProfileDetailActivity.launch(activity, actorId);
			else if (!TextUtils.isEmpty(casterId))
				CasterDetailActivity.start(activity, casterId);
			else
				CommonWebActivity.start(activity, activity.getString(R.string.more_service_infomation), "http://www.service.example/service/introduce.php");
			break;
		case R.id.rl_more_profile:
			Intent profile_request = new Intent(activity, ProfileRequest.class);
			activity.startActivity(profile_request);
			break;
		case R.id.rl_more_my_acount:
			if (LogInActivity.ensureLoggedIn(activity)) {
				Intent i = new Intent(activity, MyAccountActivity.class);
				activity.startActivity(i);
			}
			break;
		case R.id.rl_more_setting:
			Intent setting = new Intent(activity, SettingActivity.class);
			activity.startActivity(setting);
			break;
		case R.id.rl_more_notice:
			SharedPreferences sPref = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			// Copies the newest known notice sequence into KR_LT0001 before the notice page opens.
			// It defaults to "0" when nothing is stored.
			String last_seq = sPref.getString("KR_AT0001_LT0001", "0");
			sPref.edit().putString("KR_LT0001", last_seq).commit();

			CommonWebActivity.start(activity, activity.getString(R.string.more_notice), "http://notice.example:8888/main.oto?view_id=notice&device_os=AT0001&ltcd=LT0001&service_national=KR&app_type=ACT0008");
			break;
		case R.id.rl_more_qa:
			if (LogInActivity.ensureLoggedIn(activity)) {
				Intent qnaListIntent = new Intent(activity, QnAListActivity.class);
				activity.startActivity(qnaListIntent);
			}
			break;
		case R.id.rl_more_terms:
			Intent i = new Intent(activity, TermsActivity.class);
			activity.startActivity(i);
			break;
		case R.id.rl_more_homepage:
			// Reuses the Intent variable i declared in the terms case, since all cases of a Java
			// switch share one scope.
			i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example"));
			activity.startActivity(i);
			break;
		case R.id.rl_more_version:
			SharedPreferences sPref2 = activity.getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			String currentVer = DeviceInfo.getVersionName(activity);

			// CURRENT_APP_VERSION defaults to the installed version, so with nothing stored the
			// two match and no update page opens. Only equality is tested, so any stored value
			// that differs opens the update page, whether it is higher or lower.
			if (!currentVer.equals(sPref2.getString("CURRENT_APP_VERSION", currentVer))) {
				ActivityUtils.openUpdatePage(activity);
			}
			break;
		}
	}
}
