package com.calvivia.android.yg.fragment;

/**
 * Runs the deferred request started by loadData with a positive delay.
 */
class DelayedLoadTask2 implements Runnable {
	
	final ProfileListFragment owner;
	
	DelayedLoadTask2(ProfileListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.requestList(owner.requestInfo);
	}
}
