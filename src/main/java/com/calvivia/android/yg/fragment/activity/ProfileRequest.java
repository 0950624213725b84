/*
 * Shows two panels. The first offers a contact button and a location button. The location button
 * cross-fades to the second panel and retitles the screen. The title's left button and the back
 * key follow one rule: from the second panel they fade back and restore the title, and from the
 * first panel they finish the activity.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;

import com.calvivia.android.yg.R;
import com.calvivia.android.yg.utils.AnimationHelper;

public class ProfileRequest extends BaseActivity implements OnClickListener {
    private LinearLayout firstPanel;
    private LinearLayout secondPanel;

    private void initViews() {
        firstPanel = (LinearLayout) findViewById(R.id.ll_profile_request_1);
        secondPanel = (LinearLayout) findViewById(R.id.ll_profile_request_2);

        findViewById(R.id.btn_profile_request_contact_up).setOnClickListener(this);
        findViewById(R.id.btn_profile_request_location).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_profile_request_contact_up:
            if (LogInActivity.ensureLoggedIn(this) == true) {
                Intent i = new Intent(this, ContactUsActivity.class);
                // Opens the contact screen only after ensureLoggedIn returns true, and marks it as
                // not picking a user.
                i.putExtra("INTENT_IS_PICK_USER", false);
                startActivity(i);
            }

            break;
        case R.id.btn_profile_request_location:
            updateTitleText(getString(R.string.profile_request_studio_location));
            AnimationHelper.crossFade(ProfileRequest.this, firstPanel, secondPanel, false);
            break;

        // This case is reached through setTitleLeftClickListener in onCreate, not through
        // initViews.
        case R.id.iv_title_left:
            // The first panel's visibility serves as the current-panel state; no separate field
            // tracks which panel is shown.
            if (firstPanel.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                updateTitleText(getString(R.string.more_profile));
                AnimationHelper.crossFade(ProfileRequest.this, secondPanel, firstPanel, false);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_profile_request);
        showTitle(getString(R.string.more_profile));
        // Registering this activity makes taps on the title's left button arrive in onClick.
        setTitleLeftClickListener(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Stays false for the back key, because that case never calls super.
        boolean keyFlag = false;

        switch (keyCode) {
        // When click the back key
        case KeyEvent.KEYCODE_BACK:
            // Back is handled here without calling super, using the same rule as the title's left
            // button. Every other key goes to super.
            if (firstPanel.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                updateTitleText(getString(R.string.more_profile));
                AnimationHelper.crossFade(ProfileRequest.this, secondPanel, firstPanel, false);
            }
            break;
        default:
            keyFlag = super.onKeyDown(keyCode, event);
        }

        return keyFlag;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
