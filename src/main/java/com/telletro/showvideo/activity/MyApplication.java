/*
 * Hands start-up work to the MyApplicationProxy singleton.
 */
package com.telletro.showvideo.activity;

import android.app.Application;

/**
 * 清单里声明的 Application，启动时初始化 MyApplicationProxy。
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MyApplicationProxy.getInstance().onCreate(this);
	}
}
