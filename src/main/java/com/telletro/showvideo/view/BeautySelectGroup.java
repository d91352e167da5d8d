/*
 * LinearLayout that turns the outermost descendants with an id into a single-choice group.
 * onFinishInflate collects them, sets the group as their click listener and picks the initial
 * item. Each click then goes through select, which updates every item and the stored id, and the
 * listener gets the clicked id. Items only come from the inflated layout.
 */
package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.telletro.showvideo.pushlive.LiveroomBeautyPopLogic;

import java.util.ArrayList;

/**
 * 美颜选项组：带 id 的子项（最外一层带 id 的 View）中只能选中一个，点击时回调选中项的 id。
 * 默认选中布局里已选中的那项，没有则选第一项。
 */
public class BeautySelectGroup extends LinearLayout implements View.OnClickListener {

	private final ArrayList<View> mItems = new ArrayList<View>();
	private int mCurrentSelectViewId = View.NO_ID;
	private LiveroomBeautyPopLogic.OnSelectBeaytyItem mOnSelectBeaytyItem;

	public BeautySelectGroup(Context context) {
		super(context);
	}

	public BeautySelectGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This runs once after XML inflation; views added in code later are not collected and cannot
	 * be clicked through the group.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mItems.clear();
		collectItems(this);
		View selected = null;
		for (View item : mItems) {
			item.setOnClickListener(this);
			// The first item already checked or selected in the layout wins; otherwise the first
			// item is chosen.
			if (selected == null && isItemSelected(item)) {
				selected = item;
			}
		}
		if (selected == null && !mItems.isEmpty()) {
			selected = mItems.get(0);
		}
		if (selected != null) {
			select(selected);
		}
	}

	/**
	 * Depth-first search: a child with an id becomes an item and its children are not searched,
	 * while a container without an id is searched further.
	 */
	private void collectItems(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getId() != View.NO_ID) {
				mItems.add(child);
			} else if (child instanceof ViewGroup) {
				collectItems((ViewGroup) child);
			}
		}
	}

	private boolean isItemSelected(View item) {
		return item instanceof Checkable ? ((Checkable) item).isChecked() : item.isSelected();
	}

	/**
	 * Both checked and selected are set, so items work whether their look depends on the checked
	 * or the selected state.
	 */
	private void select(View selected) {
		for (View item : mItems) {
			boolean isSelected = item == selected;
			if (item instanceof Checkable) {
				((Checkable) item).setChecked(isSelected);
			}
			item.setSelected(isSelected);
		}
		mCurrentSelectViewId = selected.getId();
	}

	@Override
	public void onClick(View v) {
		// Clicking the item that is already selected still calls the listener again.
		select(v);
		if (mOnSelectBeaytyItem != null) {
			mOnSelectBeaytyItem.selectid(v.getId());
		}
	}

	public void setOnSelectBeaytyItem(LiveroomBeautyPopLogic.OnSelectBeaytyItem onSelectBeaytyItem) {
		mOnSelectBeaytyItem = onSelectBeaytyItem;
	}

	/**
	 * 当前选中项的 id，没有子项时为 View.NO_ID（-1）
	 */
	public int getCurrentSelectViewId() {
		return mCurrentSelectViewId;
	}
}
