/*
 * Shows a list of titled entries whose content is rendered as HTML. Entries of type "2" with a
 * non-empty prettycode are split on "-", and the third part picks the background and text color
 * through CommonData. Otherwise the default padding, color and size are restored. Two divider
 * LayoutParams made once in the constructor are shared by all rows, and the row's position decides
 * which one the divider uses and whether the top line shows.
 */
package com.telletro.showvideo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.http.entity.GetBeautifulNumItemEntity;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;

import java.util.ArrayList;

public class BeautifulNumAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GetBeautifulNumItemEntity> itemDatas;

	/**
	 * mParams1 is a full-width, 1-pixel-high divider indented 15 dp on the left; mParams2 is the
	 * same line with no indent.
	 */
	private LinearLayout.LayoutParams mParams1 = null;
	private LinearLayout.LayoutParams mParams2 = null;

	public BeautifulNumAdapter(Context context, ArrayList<GetBeautifulNumItemEntity> itemDatas) {
		super();
		this.context = context;
		this.itemDatas = itemDatas;

		mParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
		mParams1.leftMargin = DipUtils.dip2px(context, 15);
		mParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
	}

	@Override
	public int getCount() {
		return (itemDatas != null) ? itemDatas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (itemDatas != null) ? itemDatas.get(position) : position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		GetBeautifulNumItemEntity itemEntity = itemDatas.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_beautiful_num, null);
			viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
			viewHolder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
			viewHolder.pretty_layout = (LinearLayout) convertView.findViewById(R.id.pretty_layout);
			viewHolder.line_vw = convertView.findViewById(R.id.line_vw);
			viewHolder.line1_view = convertView.findViewById(R.id.line1_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.title_tv.setText(itemEntity.title);
		// Content is parsed as HTML, so markup in it is rendered.
		viewHolder.content_tv.setText(Html.fromHtml(itemEntity.content));
		// Styling needs both a non-empty code and type "2". For "x-y-z" the split gives three
		// parts and "z" selects the background and text color.
		if (!TextUtils.isEmpty(itemEntity.prettycode) && "2".equals(itemEntity.type)) {
			String[] mPrettyCodes = itemEntity.prettycode.split("-", -1);
			if (mPrettyCodes.length > 2) {
				viewHolder.content_tv.setPadding(0, 0, DipUtils.dip2px(context, 6f), 0);
				viewHolder.pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mPrettyCodes[2]));
				viewHolder.content_tv.setTextColor(CommonData.getPrettyCodeColorByType(mPrettyCodes[2]));
				// Without a unit, setTextSize takes scaled pixels, so this is 11 sp against the 14
				// sp default below.
				viewHolder.content_tv.setTextSize(11);
			}
		} else {
			// Every styled property is reset here, because a recycled row may still carry the
			// styling of an earlier type-"2" row.
			viewHolder.content_tv.setPadding(0, 0, 0, 0);
			viewHolder.pretty_layout.setBackgroundDrawable(null);
			viewHolder.content_tv.setTextColor(context.getResources().getColor(R.color.ue_myinfo_address_color));
			viewHolder.content_tv.setTextSize(14);
		}

		// Position 0 is tested first, so in a one-item list that row gets the indented divider and
		// the visible top line, not the last-row treatment.
		if (position == 0) {
			viewHolder.line1_view.setVisibility(View.VISIBLE);
			viewHolder.line_vw.setLayoutParams(mParams1);
		} else if (position == (itemDatas.size() - 1)) {
			viewHolder.line1_view.setVisibility(View.GONE);
			viewHolder.line_vw.setLayoutParams(mParams2);
		} else {
			viewHolder.line1_view.setVisibility(View.GONE);
			viewHolder.line_vw.setLayoutParams(mParams1);
		}

		return convertView;
	}

	class ViewHolder {
		public TextView title_tv;
		public TextView content_tv;
		public LinearLayout pretty_layout;
		public View line_vw;
		public View line1_view;
	}
}
