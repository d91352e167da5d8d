/*
 * Caches the child views of one chat list row so each lookup happens once. The constructor keeps
 * the row's root view. Each getter calls findViewById on its first call and returns the stored
 * reference after that. If a lookup finds nothing the field stays null, so the next call searches
 * again.
 */
package com.telletro.showvideo.entity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;

public class ChattingListCache {
	private View baseView;
	private TextView time_textview;
	private TextView left_time_text;
	private TextView right_time_text;
	private LinearLayout left, right;
	private LinearLayout left_con_lay;
	private TextView left_text, right_text;
	private ImageView left_chatting_head, right_chatting_head;
	
	/**
	 * baseView should be the inflated row layout, because every getter searches only inside it.
	 */
	public ChattingListCache(View baseView) {
		this.baseView = baseView;
	}

	public TextView getTime() {
		if (time_textview == null) {
			time_textview = (TextView) baseView.findViewById(R.id.time_textview);
		}
		return time_textview;
	}
	
	public TextView getLeftTime() {
		if (left_time_text == null) {
			left_time_text = (TextView) baseView.findViewById(R.id.left_time_text);
		}
		return left_time_text;
	}
	
	public TextView getRightTime() {
		if (right_time_text == null) {
			right_time_text = (TextView) baseView.findViewById(R.id.right_time_text);
		}
		return right_time_text;
	}

	public LinearLayout getLeft() {
		if (left == null) {
			// The left and right containers are looked up with ids from com.faceunity.R rather
			// than the app's own R, so the row layout needs views with those ids.
			left = (LinearLayout) baseView.findViewById(com.faceunity.R.id.left);
		}
		return left;
	}

	public LinearLayout getRight() {
		if (right == null) {
			right = (LinearLayout) baseView.findViewById(com.faceunity.R.id.right);
		}
		return right;
	}
	
	public LinearLayout getLeft_con_lay() {
		if (left_con_lay == null) {
			left_con_lay = (LinearLayout) baseView.findViewById(R.id.left_con_lay);
		}
		return left_con_lay;
	}
	
	public ImageView getLeft_chatting_head() {
		if (left_chatting_head == null) {
			left_chatting_head = (ImageView) baseView.findViewById(R.id.left_chatting_head);
		}
		return left_chatting_head;
	}

	public ImageView getRight_chatting_head() {
		if (right_chatting_head == null) {
			right_chatting_head = (ImageView) baseView
					.findViewById(R.id.right_chatting_head);
		}
		return right_chatting_head;
	}

	public TextView getLeft_text() {
		if (left_text == null) {
			left_text = (TextView) baseView.findViewById(R.id.left_text);
		}
		return left_text;
	}

	public TextView getRight_text() {
		if (right_text == null) {
			right_text = (TextView) baseView.findViewById(R.id.right_text);
		}
		return right_text;
	}

}
