/*
 * Runs the request that loadData posts when it is given a positive delay.
 */
package com.calvivia.android.yg.fragment;

class ProfileListDelayedLoadTask implements Runnable {
	
	final ProfileListFragment owner;
	
	ProfileListDelayedLoadTask(ProfileListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.requestList(owner.requestInfo);
	}
}
