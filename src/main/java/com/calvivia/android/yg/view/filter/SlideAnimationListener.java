package com.calvivia.android.yg.view.filter;

import android.view.animation.Animation;

/** 필터 패널 슬라이드 애니메이션 리스너. 애니메이션 종료 시 필터 상태 초기화를 처리한다. */
class SlideAnimationListener implements Animation.AnimationListener {

    /**
     * If false, the animation end does nothing, so the filters keep whatever the user last set.
     */
    private final boolean refreshOnEnd;

    final SearchFilterPanel panel;

    /**
     * @param refreshOnEnd 애니메이션 종료 후 필터 새로고침 여부
     */
    SlideAnimationListener(SearchFilterPanel panel, boolean refreshOnEnd) {
        this.panel = panel;
        this.refreshOnEnd = refreshOnEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (refreshOnEnd) {
            // refreshFilters runs first, then the blood type and language list bars are hidden so
            // the panel reopens collapsed.
            panel.refreshFilters();

            if (panel.bloodTypeFilter != null) {
                panel.bloodTypeFilter.hideListBar();
            }
            if (panel.languageFilter != null) {
                panel.languageFilter.hideListBar();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
