/*
 * Hides the intro screen's next button when the animation it is attached to ends; the repeat and
 * start callbacks do nothing. Setting GONE at the end rather than the start keeps the button drawn
 * while the animation plays.
 */
package com.calvivia.android.yg.fragment.activity;

import android.view.View;
import android.view.animation.Animation;

class IntroAnimationEndListener implements Animation.AnimationListener
{
    final IntroActivity introActivity;

    IntroAnimationEndListener(IntroActivity introActivity)
    {
        this.introActivity = introActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // 하단 버튼을 사라지게 한다.
        introActivity.nextButton.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public void onAnimationStart(Animation animation)
    {

    }
}
