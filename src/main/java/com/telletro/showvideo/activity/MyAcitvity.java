package com.telletro.showvideo.activity;

public class MyAcitvity extends UyiBaseActivity implements android.view.View.OnClickListener {
	public void onClick(android.view.View v) {}
}
