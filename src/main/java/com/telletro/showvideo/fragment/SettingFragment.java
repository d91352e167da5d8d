/*
 * Gives MainSeetingActivity as the activity class to the ActivityHostFragment base, and after the
 * host activity is created sets GroupFragmentMainActivity's current page to 4.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainSeetingActivity;

public class SettingFragment extends ActivityHostFragment {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MainSeetingActivity.class;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 GroupFragmentMainActivity.setCurrentPage(4);

	}
	
	

}
