package com.calvivia.android.yg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import com.calvivia.android.yg.fragment.activity.IntroActivity;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.SplashActivity;
import com.calvivia.android.yg.fragment.activity.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: launcher, loading (app check, push registration, token), terms, intro, main screen. */
public class StartTest extends AppTestBase {

	static SharedPreferences prefs() {
		return app().getSharedPreferences("COMMON", 0);
	}

	@Test
	public void firstRunGoesThroughTermsAndIntroToTheMainScreen() throws Exception {
		Robolectric.buildActivity(SplashActivity.class).setup();
		follow(LoadingActivity.class);
		TermsActivity terms = follow(TermsActivity.class);
		assertNotNull(prefs().getString("ACCESS_TOKEN", null));
		assertNotNull(prefs().getString("PUSH_TOKEN", null));
		assertEquals("1", prefs().getString("N-2026-12", null));
		((Button) terms.findViewById(R.id.btn_terms_agree)).performClick();
		IntroActivity intro = follow(IntroActivity.class);
		((Button) intro.findViewById(R.id.btn_intro_next)).performClick();
		follow(MainMenuActivity.class);
		assertFalse(prefs().getBoolean("IS_SHOW_TERMS_AND_AGREE", true));
		assertFalse(prefs().getBoolean("IS_SHOW_INTRO", true));
	}
}
