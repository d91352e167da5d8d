/*
 * A template base Fragment: onCreateView hands off to the subclass's createView, and every onPause
 * is followed by onLeave, including pauses caused by the app going to the background.
 */
package com.telletro.showvideo.cube.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面 Fragment 基类：子类在 createView 里建视图，离开页面（暂停）时回调 onLeave。
 */
public abstract class CubeFragment extends Fragment {

	/**
	 * 建立页面视图
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return createView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Runs after the framework pause, on every pause.
		onLeave();
	}

	/**
	 * 离开页面时调用，子类在这里停掉播放等
	 */
	public void onLeave() {
	}
}
