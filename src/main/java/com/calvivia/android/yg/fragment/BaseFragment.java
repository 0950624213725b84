/*
 * Gates a fragment's load behind the selected main tab. A subclass sets a tab position and a
 * LoadCallback; onResume and loadDelayed call dispatchLoad, which fires the callback only when
 * this fragment's tab matches the position saved in the "COMMON" preferences, and only for the
 * first load or after addPending has queued a reload.
 */
package com.calvivia.android.yg.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calvivia.android.yg.fragment.activity.BaseActivity;

public class BaseFragment extends Fragment {

	/**
	 * Set by the constructor or by setActivity; stays null under the no-argument constructor until
	 * setActivity is called.
	 */
	protected BaseActivity activity = null;
	protected View contentView = null;
	
	private LoadCallback callback = null;
	
	private boolean loaded = false;
	private int tapPosition = 0;
	/**
	 * Any positive count reopens one more load, after which dispatchLoad resets it to zero.
	 */
	private int pendingCount = 0;

	public BaseFragment() {
	}
	
	public BaseFragment(BaseActivity vActivity) {
		this.activity = vActivity;
	}

	public interface LoadCallback {
		public void onLoad(long delay, boolean loaded);
	}
	
	protected void setTapPosition(int tapPosition) {
		this.tapPosition = tapPosition;
	}

	// 인자와 관계없이 500ms 지연으로 로드를 요청한다.
	public void loadDelayed(int delay, boolean force) {
		dispatchLoad(500);
	}
	
	// 현재 탭이 마지막으로 선택된 탭이고, 아직 로드되지 않았거나 대기중인 요청이 있을 때만 로드한다.
	private void dispatchLoad(long delay) {
		if (callback != null) {
			SharedPreferences pref = getActivity().getSharedPreferences("COMMON", Context.MODE_PRIVATE);
			int lastTapPosition = pref.getInt("MAIN_LAST_TAP_POSITION", 0);

			if ((!loaded || pendingCount > 0) && tapPosition == lastTapPosition) {
				// The callback gets the previous value, so it can tell a first load (false) from a
				// reload (true).
				boolean wasLoaded = loaded;
				loaded = true;
				pendingCount = 0;
				callback.onLoad(delay, wasLoaded);
			}
		}
	}
	
	public void setLoadCallback(LoadCallback vCallback) {
		this.callback = vCallback;
	}
	
	public void setActivity(BaseActivity vActivity) {
		this.activity = vActivity;
	}
	
	public void addPending() {
		this.pendingCount++;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		dispatchLoad(0);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();	
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onSaveInstanceState(Bundle vOutState) {
		super.onSaveInstanceState(vOutState);
	}

}
