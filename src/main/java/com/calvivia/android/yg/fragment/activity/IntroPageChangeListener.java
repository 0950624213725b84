package com.calvivia.android.yg.fragment.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calvivia.android.yg.R;

/**
 * Page-change listener for the intro pager; onPageSelected(int) is the page-selected callback, the other two
 * are left empty.
 */
class IntroPageChangeListener implements ViewPager.OnPageChangeListener
{
    final IntroActivity introActivity;

    IntroPageChangeListener(IntroActivity introActivity)
    {
        this.introActivity = introActivity;
    }

    @Override
    public void onPageSelected(int position)
    {
        // Only the background matching pages 0 to 2 is shown; any other position hides all three.
        introActivity.bgImage1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        introActivity.bgImage2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        introActivity.bgImage3.setVisibility(position == 2 ? View.VISIBLE : View.GONE);

        // getCount() - 1 is the last page index, for example 2 when the adapter reports 3 pages.
        if(position == introActivity.pagerAdapter.getCount() - 1) // 현재 선택된 페이지가 마지막 페이지일 경우
        {
            // 바텀 버튼 보여줌 및 애니메이션 효과 지정
            introActivity.nextButton.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(introActivity, R.anim.slide_from_bottom);
            // 200 ms overrides whatever duration the animation resource declares.
            animation.setDuration(200);
            introActivity.nextButton.startAnimation(animation);
        }
        else if(introActivity.nextButton.getVisibility() == View.VISIBLE && position != 0) // 버튼이 보이는 상태에서 첫번째 페이지가 아닌 페이지로 이동한 경우
        {
            // 바텀 버튼을 아래로 내리는 애니메이션 후 감춤
            introActivity.nextButton.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(introActivity, R.anim.slide_to_bottom);
            // The listener hides the button only when the slide-out ends, so it stays VISIBLE
            // while animating.
            animation.setAnimationListener(introActivity.animationListener);
            animation.setDuration(200);
            introActivity.nextButton.startAnimation(animation);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }
}
