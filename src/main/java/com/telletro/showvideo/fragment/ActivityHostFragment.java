package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

/**
 * ActivityHostFragment is a Fragment host for Activities that will be wrapped
 * into an activity which comes from
 * {@link #getActivityClass() getActvivityClass()}.
 */
public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

	private static final String ACTIVITY_TAG = "hosted";

	/**
	 * Starts the hosted activity under the fixed tag "hosted" and returns its window's decor view
	 * as this fragment's view. It returns null when no window comes back.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Intent intent = new Intent(getActivity(), getActivityClass());
		Window w = getLocalActivityManager().startActivity(ACTIVITY_TAG,
				intent);
		View wd = w != null ? w.getDecorView() : null;
		if (wd != null) {
			// ensure we don't already have a parent
			ViewParent vp = wd.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(wd);
			}

			wd.setVisibility(View.VISIBLE);
			wd.setFocusableInTouchMode(true);
			// FOCUS_AFTER_DESCENDANTS lets the hosted activity's child views take focus before the
			// decor view itself.
			if (wd instanceof ViewGroup) {
				((ViewGroup) wd)
						.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			}
		}
		return wd;
	}

	 /**
     * @see #ACTIVITY_TAG
     * @return the Activity to host in this Fragment.
     */
    protected abstract Class<? extends Activity> getActivityClass();
}
