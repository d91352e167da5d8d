/*
 * Binds message-list rows. Each row is a ChatRecordListEntity whose mType picks which nested
 * record supplies the name, avatar, last line and time. getView gathers these per type into
 * locals, then applies them together: it falls back to a bundled drawable when no avatar url is
 * known and formats the time through CommonData. Chat text passes through getChatContent, which
 * turns smiley codes into emoji spans. A ViewHolder cached in the row tag avoids repeated view
 * lookups.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;

/**
 * 消息页的列表：系统消息（1）、个人通知（2）、军团群聊（4）、好友私信（5）、新朋友私信（6），
 * 每行显示头像、名称、最后一条内容、时间和未读数。点击由列表的 OnItemClickListener 处理。
 */
public class ChatRecordAdapter extends BaseAdapter {

	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<ChatRecordListEntity> mChatRecordList;
	private ImageLoader mImageLoader;

	public ChatRecordAdapter(Activity at, ArrayList<ChatRecordListEntity> chatRecordList, ImageLoader imageLoader) {
		mActivity = at;
		mInflater = LayoutInflater.from(at);
		mChatRecordList = chatRecordList;
		mImageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return mChatRecordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mChatRecordList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatRecordListEntity entity = mChatRecordList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chat_list_show_item, null);
			viewHolder.list_head_img = (CircleImageView) convertView.findViewById(R.id.list_head_img);
			viewHolder.circle_layout = (LinearLayout) convertView.findViewById(R.id.circle_layout);
			viewHolder.circle_textview = (TextView) convertView.findViewById(R.id.circle_textview);
			viewHolder.username_textview = (TextView) convertView.findViewById(R.id.username_textview);
			viewHolder.list_username = (TextView) convertView.findViewById(R.id.list_username);
			viewHolder.list_content = (TextView) convertView.findViewById(R.id.list_content);
			viewHolder.time_textview = (TextView) convertView.findViewById(R.id.time_textview);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// These defaults mean an unknown mType, or a missing nested record, renders blank text
		// with the app icon rather than leftovers from a recycled row.
		String name = "";
		CharSequence content = "";
		String time = "";
		String headUrl = null;
		int headRes = R.drawable.ic_launche;
		// Hidden by default; only group-chat and new-friend rows turn it back on, so a recycled
		// row never keeps a stale sender label.
		viewHolder.list_username.setVisibility(View.GONE);

		if ("1".equals(entity.mType) || "2".equals(entity.mType)) {
			// 系统消息和个人通知：显示最新一条的标题
			MessageEntityRs message = "1".equals(entity.mType) ? entity.mSystemMessageEntity
					: entity.mPersonNoticeMessageEntity;
			name = mActivity.getString("1".equals(entity.mType) ? R.string.systemmessage_res_sysmessage
					: R.string.systemmessage_res_personnotice);
			headRes = R.drawable.uelivehall_icon_system;
			if (message != null) {
				if (!TextUtils.isEmpty(message.title)) {
					// The title may contain HTML; converting the result to a String drops its
					// styling and keeps the plain text.
					content = Html.fromHtml(message.title).toString();
				}
				time = message.time;
			}
		} else if ("4".equals(entity.mType)) {
			// 军团群聊：最后一条为"昵称：内容"，没有记录时 systemtime 为 "-1"
			AGChatrecordEntity ag = entity.mAGChatrecordEntity;
			if (ag != null) {
				name = ag.agname;
				headUrl = ag.agheadiconurl;
				// When systemtime is "-1", the group's name and avatar still show, but content and
				// time stay empty.
				if (!"-1".equals(ag.systemtime)) {
					if (!TextUtils.isEmpty(ag.username)) {
						viewHolder.list_username.setVisibility(View.VISIBLE);
						viewHolder.list_username.setText(ag.username + ":");
					}
					content = getChatContent(ag.chatrecord);
					time = ag.time;
				}
			}
		} else if ("5".equals(entity.mType) || "6".equals(entity.mType)) {
			// 好友私信显示好友；新朋友私信合成一行，显示最新一条
			FriendInfoEntity friend = entity.mFriendInfoEntity;
			ChatRecordEntity last = entity.mLastChatRecord;
			// A type 6 row is titled with a fixed new-friend string, and the friend's name goes
			// into the sender label instead.
			if ("5".equals(entity.mType)) {
				if (friend != null) {
					name = friend.username;
					headUrl = friend.headiconurl;
				}
			} else {
				name = mActivity.getString(R.string.message_res_newfriend);
				if (friend != null && !TextUtils.isEmpty(friend.username)) {
					viewHolder.list_username.setVisibility(View.VISIBLE);
					viewHolder.list_username.setText(friend.username + ":");
				}
			}
			if (last != null) {
				content = getChatContent(last.chatrecord);
				time = last.chattime;
			}
		}

		viewHolder.username_textview.setText(name);
		viewHolder.list_content.setText(content);
		// An empty or null time leaves the field blank without calling the formatter.
		viewHolder.time_textview.setText(TextUtils.isEmpty(time) ? "" : CommonData.getInstance().checkAddTime(time));
		// headUrl stays null for types 1 and 2, so they always show uelivehall_icon_system; other
		// types fall back to ic_launche when no url is known.
		if (!TextUtils.isEmpty(headUrl)) {
			mImageLoader.displayImage(headUrl, viewHolder.list_head_img);
		} else {
			viewHolder.list_head_img.setImageResource(headRes);
		}

		// 未读数，超过 99 显示 99+
		if (entity.mMsg_count > 0) {
			// Example: a count of 5 shows "5" and 100 shows "99+"; zero or a negative count hides
			// the badge.
			viewHolder.circle_textview.setText(entity.mMsg_count > 99 ? "99+" : "" + entity.mMsg_count);
			viewHolder.circle_layout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.circle_textview.setText("");
			viewHolder.circle_layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	private CharSequence getChatContent(String chatrecord) {
		// Converts the stored record first and returns "" when that yields empty or null text,
		// skipping the emoji pass.
		String mContent = SwitcheSpan.getSmileUniCode(chatrecord);
		if (TextUtils.isEmpty(mContent)) {
			return "";
		}
		return SwitcheSpan.setChangeEmoji(mActivity, mContent);
	}

	static class ViewHolder {
		CircleImageView list_head_img;
		LinearLayout circle_layout;
		TextView circle_textview;
		TextView username_textview;
		TextView list_username;
		TextView list_content;
		TextView time_textview;
	}
}
