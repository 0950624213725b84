/*
 * Drives one first start of the app under Robolectric and prints each screen's visible contents as
 * an indented outline. start follows the app's chain of activities in order: SplashActivity is
 * built directly, and each later screen is the intent the previous screen started, taken up by
 * follow. The terms and intro screens are passed by pressing their agree and next buttons. show
 * names each screen, and print walks its window's view tree.
 */
package com.calvivia.android.yg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.calvivia.android.yg.fragment.activity.IntroActivity;
import com.calvivia.android.yg.fragment.activity.LoadingActivity;
import com.calvivia.android.yg.fragment.activity.MainMenuActivity;
import com.calvivia.android.yg.fragment.activity.SplashActivity;
import com.calvivia.android.yg.fragment.activity.TermsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The start command (README): runs the app from its launcher activity against the backend stand-in, as a
 * first start goes (terms, intro, main screen), and prints what each screen shows. Not part of the test suite.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Only the splash screen is built by hand. Each later follow call takes the next intent
		// the app started, so the calls must keep this order, each after the click that starts its
		// screen.
		show(Robolectric.buildActivity(SplashActivity.class).setup().get());
		show(follow(LoadingActivity.class));
		TermsActivity terms = follow(TermsActivity.class);
		show(terms);
		terms.findViewById(R.id.btn_terms_agree).performClick();
		IntroActivity intro = follow(IntroActivity.class);
		show(intro);
		intro.findViewById(R.id.btn_intro_next).performClick();
		MainMenuActivity main = follow(MainMenuActivity.class);
		// The condition sleeps 200 ms and then returns true. waitFor therefore idles the main
		// looper for one 20 ms step and returns, which gives the list's request real time before
		// the outline is printed.
		waitFor("the profile list", () -> {
			Thread.sleep(200);
			return true;
		});
		show(main);
	}

	static void show(Activity activity) {
		// A screen that has already called finish is marked "(finished)".
		System.out.println("=== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
		print(activity.getWindow().getDecorView(), "  ");
	}

	static void print(View view, String indent) {
		// Returning before the child loop skips a hidden view's whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		// A TextView with empty text matches none of these branches and prints nothing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			System.out.println(indent + "[web page " + Shadows.shadowOf((WebView) view).getLastLoadedUrl() + "]");
		} else if (view instanceof AbsListView) {
			System.out.println(indent + "[list of " + ((AbsListView) view).getCount() + " items]");
		}
		// Children keep the parent's indent, so the outline stays one level deep under each screen
		// heading.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
		}
	}
}
