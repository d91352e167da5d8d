/*
 * Owns one LocalActivityManager, created in onCreate, and forwards each later lifecycle step to it
 * after the fragment's own super call. The manager's state is nested in the fragment's saved
 * Bundle under KEY_STATE_BUNDLE and handed back on the next create. getLocalActivityManager
 * returns null until onCreate has run.
 */
package com.telletro.showvideo.fragment;

import android.app.LocalActivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 在 Fragment 里托管 Activity 的基类：持有一个 LocalActivityManager，
 * 并把 Fragment 的生命周期转给它托管的 Activity。
 */
public class LocalActivityManagerFragment extends Fragment {

	private static final String KEY_STATE_BUNDLE = "localActivityManagerState";

	private LocalActivityManager mLocalActivityManager;

	protected LocalActivityManager getLocalActivityManager() {
		return mLocalActivityManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle state = null;
		if (savedInstanceState != null) {
			state = savedInstanceState.getBundle(KEY_STATE_BUNDLE);
		}
		// Passing true selects single mode, in which the manager keeps at most one embedded
		// activity resumed at a time.
		mLocalActivityManager = new LocalActivityManager(getActivity(), true);
		// On first creation state is null, so the manager starts fresh.
		mLocalActivityManager.dispatchCreate(state);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBundle(KEY_STATE_BUNDLE, mLocalActivityManager.saveInstanceState());
	}

	@Override
	public void onResume() {
		super.onResume();
		mLocalActivityManager.dispatchResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes on whether the host activity is finishing, so the embedded activities are told
		// the same thing.
		mLocalActivityManager.dispatchPause(getActivity().isFinishing());
	}

	@Override
	public void onStop() {
		super.onStop();
		mLocalActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLocalActivityManager.dispatchDestroy(getActivity().isFinishing());
	}
}
