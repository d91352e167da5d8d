/*
 * Supplies MainLiveRoomActivity through getActivityClass. Once the host activity exists, it sets
 * GroupFragmentMainActivity's static current page to 0.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainLiveRoomActivity;

/**
 * Hosts MainLiveRoomActivity as a tab and marks page 0 current once its activity is created.
 */
public class LiveRoomFragment extends ActivityHostFragment {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MainLiveRoomActivity.class;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the super call so the base class finishes its own setup first. Every
		// re-creation resets the page to 0 again.
		GroupFragmentMainActivity.setCurrentPage(0);
	}
}
