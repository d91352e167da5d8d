/*
 * Lists pretty-code offers, each row with an HTML-formatted price and, when present, a styled
 * pretty code. getView scans each entity's nested list for an entry of type "2" and splits its
 * dash-separated code. The third segment picks the background and text colour through CommonData,
 * and the second segment is the text that is shown. A fresh InnerListener per bind passes the
 * row's entity and shown code to the IBuyPrettyCode callback.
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
import com.telletro.showvideo.http.entity.PrettyCodeRecommendtListEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;

import java.util.ArrayList;

public class PrettyCodeRecommendContentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PrettyCodeRecommendtListEntity> list;
	/**
	 * Receives row clicks; it may be null, and then clicks do nothing.
	 */
	private UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode;

	public PrettyCodeRecommendContentAdapter(Context context,
			ArrayList<PrettyCodeRecommendtListEntity> list,
			UyiLiveInterface.IBuyPrettyCode iBuyPrettyCode) {
		this.context = context;
		this.list = list;
		this.iBuyPrettyCode = iBuyPrettyCode;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		PrettyCodeRecommendtListEntity entity = list.get(i);
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_recommend_content,
					null);
			viewHolder.price_tv = (TextView) view.findViewById(R.id.price_tv);
			viewHolder.pretty_layout = (LinearLayout) view.findViewById(R.id.pretty_layout);
			viewHolder.prettyid_textview = (TextView) view.findViewById(R.id.prettyid_textview);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		String prettyCode = null;
		// Background and code text are cleared first because a recycled row may still show another
		// entity's code when this entity has none.
		viewHolder.pretty_layout.setBackgroundResource(0);
		viewHolder.prettyid_textview.setText("");
		if(entity.list != null && entity.list.size()>0 ){
			for (int j = 0; j < entity.list.size(); j++) {
				
				GetBeautifulNumItemEntity prettyCodeInfoListEntity = entity.list.get(j);
				// Only entries of type "2" are drawn. If several match, each overwrites the last,
				// so the final matching entry is the one shown and passed on click.
				if(prettyCodeInfoListEntity!= null && "2".equals(prettyCodeInfoListEntity.type)){
					// The limit -1 keeps trailing empty segments. For example "a-8888-3" gives
					// ["a","8888","3"]: "8888" is shown and "3" chooses the styling. A code with
					// fewer than three segments is skipped.
					String[] mPrettyCodes = prettyCodeInfoListEntity.prettycode.split("-", -1);
					if (mPrettyCodes.length > 2) {
							viewHolder.pretty_layout.setBackgroundResource(CommonData
									.getPrettyCodeBgByType(mPrettyCodes[2]));
							viewHolder.prettyid_textview.setTextColor(CommonData
									.getPrettyCodeColorByType(mPrettyCodes[2]));
							viewHolder.prettyid_textview.setText(mPrettyCodes[1]);
							prettyCode = mPrettyCodes[1];
					}
				}		
			}
		}
		if(entity.key != null && !TextUtils.isEmpty(entity.key.pricestyle)){
			viewHolder.price_tv.setText(Html.fromHtml(entity.key.pricestyle));
		}
		
		// A new listener is set on every bind, so a recycled row never keeps the previous entity.
		// prettyCode stays null when no code was drawn.
		view.setOnClickListener(new InnerListener(entity,prettyCode));

		return view;
	}

	/**
	 * Carries the entity and code captured at bind time so the click reports exactly what the row
	 * showed.
	 */
	public class InnerListener implements View.OnClickListener {
		private PrettyCodeRecommendtListEntity entity;
		private String prettycode;
		

		public InnerListener(PrettyCodeRecommendtListEntity entity,
				String prettycode) {
			this.entity = entity;
			this.prettycode = prettycode;
		}

		@Override
		public void onClick(View v) {
			if (iBuyPrettyCode != null) {
					iBuyPrettyCode.selectPrettyCode(entity, prettycode);
			}
		}
	}

	public class ViewHolder{
		public TextView price_tv;
		public TextView prettyid_textview;
		public LinearLayout pretty_layout;
	}
	
}
