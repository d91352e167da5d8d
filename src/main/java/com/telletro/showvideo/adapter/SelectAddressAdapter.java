/*
 * Lists AddressEntity rows as an accordion: each row shows its p text, and a row with a non-empty
 * c list expands in place to show one clickable sub-row per entry. mSelectPosition holds the
 * expanded position, or -1 for none, and getView reads it. Changing it and calling
 * notifyDataSetChanged therefore collapses the old row and expands the new one. Picks go to the
 * AddressInterface listener, either as p alone for rows with no c entries or as p, a space and the
 * sub-entry's n.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.entity.AddressCityEntity;
import com.telletro.showvideo.entity.AddressEntity;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class SelectAddressAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * -1 means no row is expanded; at most one row is expanded at a time.
	 */
	private int mSelectPosition = -1;
	private ArrayList<AddressEntity> mAddressList;
	private AddressInterface mListener;
	private Activity mActivity;

	public SelectAddressAdapter(Activity at, ArrayList<AddressEntity> list,
			AddressInterface listener) {
		mInflater = LayoutInflater.from(at);
		mActivity = at;
		mAddressList = list;
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mAddressList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAddressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AddressEntity entity = mAddressList.get(position);
		ViewHolder vh = null;
		boolean isCreateViewHolder = false;
		// A recycled view without a tag is treated like a missing one and inflated anew.
		if (convertView == null) {
			isCreateViewHolder = true;
		} else {
			if (convertView.getTag() != null) {
				isCreateViewHolder = false;
			} else {
				isCreateViewHolder = true;
			}
		}
		if (isCreateViewHolder) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.selectaddress_item, null);
			vh.root_layout = (LinearLayout) convertView
					.findViewById(R.id.root_layout);
			vh.addaddress_layout = (LinearLayout) convertView
					.findViewById(R.id.addaddress_layout);
			vh.address_textview = (TextView) convertView
					.findViewById(R.id.address_textview);
			vh.address_imageview = (ImageView) convertView
					.findViewById(R.id.address_imageview);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final ViewHolder holder = vh;
		// Rebound on each getView so the handler captures this position and entity.
		vh.root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// First selection marks the row and, if it has c entries, fills its sub-rows at
				// once without a full refresh; a row with no entries reports p immediately but
				// still becomes mSelectPosition.
				if (mSelectPosition == -1) {
					mSelectPosition = position;
					holder.addaddress_layout.setVisibility(View.VISIBLE);
					if (entity.c == null || entity.c.size() <= 0) {// 当前项没有市区
						holder.root_layout
								.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
						holder.address_imageview
								.setBackgroundResource(android.R.color.transparent);
						mListener.getAddress(entity.p);
					} else {
						holder.root_layout.setBackgroundResource(R.color.white);
						holder.address_imageview
								.setBackgroundResource(R.drawable.address_up);
					}
					addAddressToLayout(holder.addaddress_layout,
							entity.p, entity.c);
				} else {
					// While a row is selected, a row with no entries only reports p and leaves the
					// selection unchanged.
					if (entity.c == null || entity.c.size() <= 0) {// 当前项没有市区
						holder.root_layout
								.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
						holder.address_imageview
								.setBackgroundResource(android.R.color.transparent);
						mListener.getAddress(entity.p);
						return;
					}
					// Tapping the expanded row collapses it; tapping another row moves the
					// selection, and notifyDataSetChanged redraws every row from mSelectPosition.
					if (mSelectPosition == position) {
						mSelectPosition = -1;
						holder.addaddress_layout.setVisibility(View.GONE);
						holder.address_imageview
								.setBackgroundResource(R.drawable.address_down);
					} else {
						mSelectPosition = position;
						notifyDataSetChanged();
					}
				}
			}
		});
		if (!TextUtils.isEmpty(entity.p)) {
			vh.address_textview.setText(entity.p);
		} else {
			vh.address_textview.setText("");
		}

		// The expand state is rebuilt from mSelectPosition because this view may be recycled from
		// another position.
		if (mSelectPosition == position) {
			vh.addaddress_layout.setVisibility(View.VISIBLE);
			if (entity.c == null || entity.c.size() <= 0) {// 当前项没有市区
				vh.root_layout
						.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
				vh.address_imageview.setBackgroundResource(android.R.color.transparent);
			} else {
				vh.root_layout.setBackgroundResource(R.color.white);
				vh.address_imageview
						.setBackgroundResource(R.drawable.address_up);
			}
			addAddressToLayout(vh.addaddress_layout, entity.p,
					entity.c);
		} else {
			vh.addaddress_layout.setVisibility(View.GONE);

			if (entity.c == null || entity.c.size() <= 0) {// 当前项没有市区
				vh.root_layout
						.setBackgroundResource(R.drawable.selector_adresscellclick_bg);
				vh.address_imageview.setBackgroundResource(android.R.color.transparent);
			} else {
				vh.root_layout.setBackgroundResource(R.color.white);
				vh.address_imageview
						.setBackgroundResource(R.drawable.address_down);
			}
		}
		return convertView;
	}

	private void addAddressToLayout(LinearLayout layout, final String provice,
			ArrayList<AddressCityEntity> citys) {
		// A null layout or a null or empty list returns before removeAllViews, so any earlier
		// sub-rows stay in place.
		if (layout == null) {
			return;
		}
		if (citys == null) {
			return;
		}
		int size = citys.size();
		if (size <= 0) {
			return;
		}
		// Cleared first so repeated binds do not stack duplicate sub-rows.
		layout.removeAllViews();
		for (int i = 0; i < size; i++) {
			final AddressCityEntity entity = citys.get(i);
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.selectaddress_item, null);
			LinearLayout root_layout = (LinearLayout) view
					.findViewById(R.id.root_layout);
			root_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports p and n joined by one space, for example "A" and "B" give "A B".
					mListener.getAddress(provice + " " + entity.n);
				}
			});
			root_layout.setBackgroundResource(R.drawable.uyi_rankingtype_color);
			TextView address_textview = (TextView) view
					.findViewById(R.id.address_textview);
			address_textview.setText(entity.n);
			ImageView address_imageview = (ImageView) view
					.findViewById(R.id.address_imageview);
			address_imageview.setVisibility(View.GONE);
			View line_view = view.findViewById(R.id.line_view);
			// The divider becomes 1 px tall with a 16 dp left indent.
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			mParams.leftMargin = DipUtils.dip2px(mActivity, 16.0F);
			line_view.setLayoutParams(mParams);
			layout.addView(view);

		}
	}

	/**
	 * Receives the chosen text from the click handlers, which run on the UI thread.
	 */
	public interface AddressInterface {
		void getAddress(String address);
	}

	static class ViewHolder {
		LinearLayout root_layout;
		LinearLayout addaddress_layout;
		TextView address_textview;
		ImageView address_imageview;
	}

}
