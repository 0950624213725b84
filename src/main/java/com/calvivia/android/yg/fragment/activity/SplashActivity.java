/*
 * Forwards straight to LoadingActivity and finishes itself, so this screen does not stay on the
 * back stack.
 */
package com.calvivia.android.yg.fragment.activity;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, LoadingActivity.class));
        finish();
    }
}
