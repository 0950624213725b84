package com.calvivia.android.yg.fragment;

/**
 * Load callback for the news tab; it ignores the delay and flag and reloads the page at once.
 */
class NewsRefreshListener implements BaseFragment.LoadCallback{

    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment act){
        fragment = act;
    }

    @Override
    public void onLoad(long delay, boolean ignored) {
        fragment.loadNews();
    }
}
