/*
 * Shows four notification switches backed by "y"/"n" string flags in the "COMMON" shared
 * preferences. initViews finds the views, wires only the main switch, and calls loadSettings to
 * draw every switch from the stored flags. applySwitchState wires or unwires the three
 * sub-switches, so they respond to taps only while the main flag is on. Each tap goes from onClick
 * to toggleSetting, which flips one flag, redraws that switch, commits it and calls
 * RequestSender.sendPush with the stored push token. Without a token no flag changes and the
 * screen closes.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.request.RequestSender;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These codes only link view ids in onClick to the matching cases in toggleSetting.
     */
    private final int ITEM_NOTIFY = 0;
    private final int ITEM_SOUND = 1;
    private final int ITEM_VIBRATION = 2;
    private final int ITEM_VIEW_CONTENTS = 3;

    private void toggleSetting(final int type) {
        // Preferences are read again on each tap, so the stored flag, not the switch image,
        // decides the new state.
        SharedPreferences common_setting = getSharedPreferences("COMMON", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = common_setting.edit();
        final String token = common_setting.getString("PUSH_TOKEN", "");
        // An empty or missing PUSH_TOKEN (default "") skips every toggle and goes to the toast and
        // finish below.
        if (!TextUtils.isEmpty(token)) {
            switch (type) {
                case ITEM_NOTIFY:
                    // The defaults here must match loadSettings: ALARM, ALARM_S and ALARM_M
                    // default to "y", and ALARM_V to "n".
                    if ("y".equals(common_setting.getString("ALARM", "y"))) {
                        // Unlike the other cases, this one goes through applySwitchState, which
                        // also enables or disables the three sub-switches.
                        applySwitchState(false);
                        // commit() writes synchronously, so the new flag is already stored when
                        // sendPush runs.
                        editor.putString("ALARM", "n").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    } else {
                        applySwitchState(true);
                        editor.putString("ALARM", "y").commit();
                        RequestSender.sendPush(this, loadingDialog, token);
                    }
                    break;
                case ITEM_SOUND:
                    if ("y".equals(common_setting.getString("ALARM_S", "y"))) {
                        soundSwitch.setImageResource(R.drawable.cm_btn_switch_off);
                        editor.putString("ALARM_S", "n").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    } else {
                        soundSwitch.setImageResource(R.drawable.cm_btn_switch_on);
                        editor.putString("ALARM_S", "y").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    }
                    break;
                case ITEM_VIBRATION:
                    // With no ALARM_V stored, the default "n" takes the else branch, so the first
                    // tap stores "y" and shows the switch on.
                    if ("y".equals(common_setting.getString("ALARM_V", "n"))) {
                        vibrationSwitch.setImageResource(R.drawable.cm_btn_switch_off);
                        editor.putString("ALARM_V", "n").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    } else {
                        vibrationSwitch.setImageResource(R.drawable.cm_btn_switch_on);
                        editor.putString("ALARM_V", "y").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    }
                    break;
                case ITEM_VIEW_CONTENTS:
                    if ("y".equals(common_setting.getString("ALARM_M", "y"))) {
                        viewContentsSwitch.setImageResource(R.drawable.cm_btn_switch_off);
                        editor.putString("ALARM_M", "n").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    } else {
                        viewContentsSwitch.setImageResource(R.drawable.cm_btn_switch_on);
                        editor.putString("ALARM_M", "y").commit();
                        RequestSender.sendPush(this, loadingDialog, token);

                    }
                    break;
            }
        } else {
            Toast.makeText(this, "가명:아직 GOOGLE 푸시 서버와 동기화 하지 못했습니다. 추후 다시 시도해주십시오.", Toast.LENGTH_SHORT).show();

            // The screen closes here, so the user must reopen it to try again.
            finish();
        }
    }

    /**
     * Sub-switch images and stored flags are left alone; only the label colours and click
     * listeners change, so turning the main switch off keeps each sub-setting but stops taps on
     * it.
     */
    private void applySwitchState(boolean on) {
        if (on) {
            notifySwitch.setImageResource(R.drawable.cm_btn_switch_on);
            soundLabel.setTextColor(getResources().getColor(R.color.color_002));

            // soundLabel, the tv_setting_sound view, is re-coloured above with the main
            // switch.
            soundSwitch.setOnClickListener(this);
            vibrationLabel.setTextColor(getResources().getColor(R.color.color_002));
            vibrationSwitch.setOnClickListener(this);
            viewContentsLabel.setTextColor(getResources().getColor(R.color.color_002));
            viewContentsSwitch.setOnClickListener(this);
        } else {
            notifySwitch.setImageResource(R.drawable.cm_btn_switch_off);
            soundLabel.setTextColor(getResources().getColor(R.color.color_011));
            // A null listener makes the switch ignore taps, so the sub-switch cases of
            // toggleSetting are reachable only while the main flag is "y".
            soundSwitch.setOnClickListener(null);
            vibrationLabel.setTextColor(getResources().getColor(R.color.color_011));
            vibrationSwitch.setOnClickListener(null);
            viewContentsLabel.setTextColor(getResources().getColor(R.color.color_011));
            viewContentsSwitch.setOnClickListener(null);
        }
    }

    private ImageView notifySwitch = null;
    private TextView soundLabel = null;
    private ImageView soundSwitch = null;
    private TextView vibrationLabel = null;
    private ImageView vibrationSwitch = null;
    private TextView viewContentsLabel = null;
    private ImageView viewContentsSwitch = null;

    private void initViews() {
        notifySwitch = (ImageView) findViewById(R.id.iv_setting_notify);
        soundLabel = (TextView) findViewById(R.id.tv_setting_sound);
        soundSwitch = (ImageView) findViewById(R.id.iv_setting_sound);
        vibrationLabel = (TextView) findViewById(R.id.tv_setting_vibration);
        vibrationSwitch = (ImageView) findViewById(R.id.iv_setting_vibration);
        viewContentsLabel = (TextView) findViewById(R.id.tv_setting_view_contents);
        viewContentsSwitch = (ImageView) findViewById(R.id.iv_setting_view_contents);

        // Only the main switch is wired here; the other three get this listener, or none, from
        // applySwitchState during loadSettings.
        notifySwitch.setOnClickListener(this);

        // This must follow the findViewById calls, because loadSettings and applySwitchState use
        // every view field.
        loadSettings();
    }

    private void loadSettings() {
        SharedPreferences common_setting = getSharedPreferences("COMMON", Context.MODE_PRIVATE);

        // The main flag decides the label colours and listeners, while the three switch images
        // below are drawn from their own flags either way.
        if ("y".equals(common_setting.getString("ALARM", "y"))) {
            applySwitchState(true);

        } else {
            applySwitchState(false);
        }


        if ("y".equals(common_setting.getString("ALARM_S", "y"))) {
            soundSwitch.setImageResource(R.drawable.cm_btn_switch_on);
        } else {
            soundSwitch.setImageResource(R.drawable.cm_btn_switch_off);
        }

        if ("y".equals(common_setting.getString("ALARM_V", "n"))) {
            vibrationSwitch.setImageResource(R.drawable.cm_btn_switch_on);
        } else {
            vibrationSwitch.setImageResource(R.drawable.cm_btn_switch_off);
        }

        if ("y".equals(common_setting.getString("ALARM_M", "y"))) {
            viewContentsSwitch.setImageResource(R.drawable.cm_btn_switch_on);
        } else {
            viewContentsSwitch.setImageResource(R.drawable.cm_btn_switch_off);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four switch ids lead anywhere; any other view id does nothing.
        switch (v.getId()) {
            case R.id.iv_setting_notify:
                toggleSetting(ITEM_NOTIFY);
                break;
            case R.id.iv_setting_sound:
                toggleSetting(ITEM_SOUND);
                break;
            case R.id.iv_setting_vibration:
                toggleSetting(ITEM_VIBRATION);
                break;
            case R.id.iv_setting_view_contents:
                toggleSetting(ITEM_VIEW_CONTENTS);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_setting);
        showTitle(getString(R.string.cm_setting));

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
