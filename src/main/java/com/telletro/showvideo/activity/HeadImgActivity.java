/*
 * Keeps the photo to show in a static list shared by every instance, so it is set before the
 * activity starts and stays after it closes. onCreate checks the requested position against that
 * list before loading anything.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telletro.showvideo.R;
import com.telletro.showvideo.entity.PhotoData;

import java.util.ArrayList;

/**
 * 查看大图：调用方先用 setPhotoDataList 交来图片，再带 "position" 打开本页。先显示小图，大图到了换成大图，点一下关闭。
 */
public class HeadImgActivity extends MyAcitvity {

	/**
	 * Because the list is static, it can be filled before the activity exists, and it keeps its
	 * photo until the next setPhotoDataList call.
	 */
	private static ArrayList<PhotoData> mPhotoDataList = new ArrayList<PhotoData>();

	private ImageView headimg_iv;

	public static void setPhotoDataList(PhotoData photoData) {
		mPhotoDataList.clear();
		// After this call the list always holds exactly one photo, so only position 0 is valid.
		mPhotoDataList.add(photoData);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_headimg);
		headimg_iv = (ImageView) findViewById(R.id.headimg_iv);
		headimg_iv.setOnClickListener(this);
		int position = getIntent().getIntExtra("position", 0);
		// An out-of-range position, for example 1 with a single stored photo, closes the screen at
		// once without loading anything.
		if (position < 0 || position >= mPhotoDataList.size()) {
			finish();
			return;
		}
		PhotoData photoData = mPhotoDataList.get(position);
		Glide.with(this).load(photoData.b_Url)
				.thumbnail(Glide.with(this).load(photoData.s_Url))
				.into(headimg_iv);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.headimg_iv:
			finish();
			// This is called right after finish, so the fade replaces the default closing
			// animation.
			overridePendingTransition(R.anim.anim_preview_fade_in, R.anim.anim_preview_fade_out);
			break;
		}
	}
}
