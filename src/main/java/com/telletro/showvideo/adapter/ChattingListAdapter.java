/*
 * Binds one conversation's chat records to ListView rows: incoming records (issend 0) appear on
 * the left with the friend's avatar, and all others on the right with the logged-in user's avatar.
 * getView reuses a cached ViewHolder, asks showMessageTime whether a timestamp row should appear
 * by comparing each record with the previous one, and wires the click handlers. Long-pressing a
 * text bubble opens a copy/delete dialog whose choice is handled by onLongClickMessage, which
 * copies to the clipboard or removes the record from both the list and the database. Tapping a
 * failed outgoing record resends it, then marks it read in the database and in the list before
 * refreshing the rows.
 */
package com.telletro.showvideo.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.function.logic.RqLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smack.XMPPException;

/**
 * @Description: 显示消息的适配器
 */
public class ChattingListAdapter extends BaseAdapter implements View.OnClickListener { // 继承BaseAdapter
	private final static String TAG = ChattingListAdapter.class.getSimpleName();
	/**
	 * Kept as an Activity rather than a plain Context because the handlers need startActivity and
	 * runOnUiThread.
	 */
	private Activity mContext; // 上下文件
	private LayoutInflater   mInflater;
	/**
	 * Holds the caller's own list reference, so the removals and updates made here are seen by the
	 * caller, and the caller's changes show after notifyDataSetChanged.
	 */
	private ArrayList<ChatRecordEntity> mChatRecordList;
	private FriendInfoEntity mFriendInfo;

	private DisplayImageOptions mOptions;
	private MyDialog mMyDialog;
	
	private ChatRecordService mChatRecordService;

	/**
	 * Read once in the constructor, so a later change of login is not seen by this adapter.
	 */
	private LoginEntity mLoginEntity;
	private ImageLoader mImageLoader;

	public ChattingListAdapter(Activity cxt,
			ArrayList<ChatRecordEntity> datas,
			FriendInfoEntity friendinfo,
			ImageLoader imageLoader,
			DisplayImageOptions options,
			Handler sendmsgHandler) {
		mContext = cxt;
		mInflater = LayoutInflater.from(cxt);
		mChatRecordList = datas;
		mFriendInfo = friendinfo;
		mImageLoader = imageLoader;
		mOptions = options;
		mMyDialog = MyDialog.getInstance();
		mChatRecordService = new ChatRecordService();
		// May be null; getView then skips the avatar, the long-press handler and the text for
		// outgoing rows.
		mLoginEntity = DB_CommonData.getLoginInfo(mContext);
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
		// The row id is just the position, so ids shift whenever a record is deleted.
		return position;
	}

	@Override
	public View getView(final int position,
			View convertView,
			ViewGroup parent) {
		final ChatRecordEntity entity = mChatRecordList.get(position);
		final String mTempContent = entity.chatrecord;
		// 定义一个ViewHolder
		final ViewHolder viewHolder;

		// 判断是否需要新建ViewHolder
		boolean mbLeft = true;
		// A new row is inflated when there is no view to recycle or the recycled view carries no
		// ViewHolder tag; otherwise the cached holder is reused and no findViewById calls are
		// made.
		if (convertView == null) {
			mbLeft = true;
		} else if (convertView.getTag() == null) {
			mbLeft = true;
		} else {
			mbLeft = false;
		}

		if (mbLeft) {
			// 获得ViewHolder对象
			viewHolder = new ViewHolder();

			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied by the parent.
			convertView = mInflater.inflate(
					R.layout.plettermessage_list_item, null);
			viewHolder.left_text_layout = (LinearLayout) convertView
					.findViewById(R.id.left_text_layout);
			viewHolder.right_text_layout = (LinearLayout) convertView
					.findViewById(R.id.right_text_layout);
			viewHolder.rightmsgfail_layout = (LinearLayout) convertView
					.findViewById(R.id.rightmsgfail_layout);

			viewHolder.left_gift_layout = (LinearLayout) convertView
					.findViewById(R.id.left_gift_layout);
			viewHolder.right_gift_layout = (LinearLayout) convertView
					.findViewById(R.id.right_gift_layout);
			viewHolder.left_image_layout = (LinearLayout) convertView
					.findViewById(R.id.left_image_layout);
			viewHolder.right_image_layout = (LinearLayout) convertView
					.findViewById(R.id.right_image_layout);

			viewHolder.left_giftroot_layout = (LinearLayout) convertView
					.findViewById(R.id.left_giftroot_layout);
			viewHolder.right_giftroot_layout = (LinearLayout) convertView
					.findViewById(R.id.right_giftroot_layout);

			viewHolder.lefthead_text_imageview = (CircleImageView) convertView
					.findViewById(R.id.lefthead_text_imageview);
			viewHolder.righthead_text_imageview = (CircleImageView) convertView
					.findViewById(R.id.righthead_text_imageview);
			viewHolder.lefthead_gift_imageview = (CircleImageView) convertView
					.findViewById(R.id.lefthead_gift_imageview);
			viewHolder.righthead_gift_imageview = (CircleImageView) convertView
					.findViewById(R.id.righthead_gift_imageview);
			viewHolder.lefthead_image_imageview = (CircleImageView) convertView
					.findViewById(R.id.lefthead_image_imageview);
			viewHolder.righthead_image_imageview = (CircleImageView) convertView
					.findViewById(R.id.righthead_image_imageview);

			viewHolder.left_giftinfo_imageview = (ImageView) convertView
					.findViewById(R.id.left_giftinfo_imageview);
			viewHolder.right_giftinfo_imageview = (ImageView) convertView
					.findViewById(R.id.right_giftinfo_imageview);

			viewHolder.leftimage_imageview = (ImageView) convertView
					.findViewById(R.id.leftimage_imageview);
			viewHolder.rightimage_imageview = (ImageView) convertView
					.findViewById(R.id.rightimage_imageview);

			viewHolder.time_textview = (TextView) convertView
					.findViewById(R.id.time_textview);
			viewHolder.left_text_textview = (TextView) convertView
					.findViewById(R.id.left_text_textview);
			viewHolder.right_text_textview = (TextView) convertView
					.findViewById(R.id.right_text_textview);

			viewHolder.left_maingift_textview = (TextView) convertView
					.findViewById(R.id.left_maingift_textview);
			viewHolder.left_subgift_textview = (TextView) convertView
					.findViewById(R.id.left_subgift_textview);
			viewHolder.left_bottomgift_textview = (TextView) convertView
					.findViewById(R.id.left_bottomgift_textview);
			viewHolder.right_maingift_textview = (TextView) convertView
					.findViewById(R.id.right_maingift_textview);
			viewHolder.right_subgift_textview = (TextView) convertView
					.findViewById(R.id.right_subgift_textview);
			viewHolder.right_bottomgift_textview = (TextView) convertView
					.findViewById(R.id.right_bottomgift_textview);
			viewHolder.leftrcorner_view = convertView
					.findViewById(R.id.leftrcorner_view);
			viewHolder.rightrcorner_view = convertView
					.findViewById(R.id.rightrcorner_view);
			// 给converHolder附加一个对象
			convertView.setTag(viewHolder);
		} else {
			// 取得converHolder附加的对象
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// An empty string from showMessageTime means no timestamp, and the time row is set to GONE
		// so a recycled row does not keep an old time.
		String showTime = showMessageTime(position);
		if (!TextUtils.isEmpty(showTime)) {
			//time 显示区显示
			viewHolder.time_textview.setVisibility(View.VISIBLE);
			viewHolder.time_textview.setText(showTime);
		}else{
			//time 显示区隐藏
			viewHolder.time_textview.setVisibility(View.GONE);
		}

		// Gift and image layouts are hidden on every bind, so each row only ever shows the left or
		// right text bubble.
		viewHolder.left_gift_layout.setVisibility(View.GONE);
		viewHolder.right_gift_layout.setVisibility(View.GONE);
		viewHolder.left_image_layout.setVisibility(View.GONE);
		viewHolder.right_image_layout.setVisibility(View.GONE);

		if(entity.issend==0){
			//to me
			viewHolder.left_text_layout.setVisibility(View.VISIBLE);
			viewHolder.right_text_layout.setVisibility(View.GONE);

			//显示用户的头像
			if (!TextUtils.isEmpty(mFriendInfo.headiconurl)) {
				viewHolder.lefthead_text_imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening the profile page is skipped when the id is the logged-in user's
						// own, and a toast is shown instead.
						if(!DB_CommonData.isCurrentLoginUserId(mFriendInfo.friend_id)){
							//不是自己
							mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class)
									.putExtra("ismeinterface", false)
									.putExtra("friendid", mFriendInfo.friend_id));
						}else{
							//自己
							MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
						}
					}
				});
				Glide.with(mContext).load(mFriendInfo.headiconurl).error(R.drawable.default_showimage)
						.into(viewHolder.lefthead_text_imageview);
			}



			//长按该条信息，复制或删除
			viewHolder.left_text_textview.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					mMyDialog.getAlertDialogList(mContext,
							new String[]{
									mContext.getString(R.string.message_res_copy),
									mContext.getString(R.string.message_res_delete)},
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Index 0 in the dialog list is copy and index 1 is delete,
									// matching the branches in onLongClickMessage.
									onLongClickMessage(which, entity, mTempContent, position);
								}
							});
					// Returning false reports the long press as not consumed.
					return false;
				}
			});

			// Type 1 converts smile codes into emoji spans before display; other types clear the text.
			switch(entity.type){
				case 1:
					// Type 1 text is converted from its stored form into smile codes and then into
					// emoji spans; other types clear the left bubble.
					viewHolder.left_text_textview.setText(SwitcheSpan.setChangeEmoji(mContext, SwitcheSpan.getSmileUniCode(entity.chatrecord)));
					break;
				default:
					viewHolder.left_text_textview.setText("");
					break;
			}
		}else{
			//for me
			viewHolder.left_text_layout.setVisibility(View.GONE);
			viewHolder.right_text_layout.setVisibility(View.VISIBLE);

			// A read value of -1 marks an outgoing record whose send failed; only such rows show
			// the resend area.
			if (entity.read == -1) {
				//表示消息发送失败，点击重发
				viewHolder.rightmsgfail_layout.setVisibility(View.VISIBLE);
				viewHolder.rightmsgfail_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The record is resent with its friend id, text, chat time and type as
							// a string; only a true result changes any state.
							if (RqLogic.getInstance().sendPacketResults(mContext,
									entity.friend_id,
									entity.chatrecord,
									entity.chattime,
									entity.type+"")) {
								//发送成功,更新本地保存的
								mChatRecordService.updateChatRecord("0", entity.systime);
								entity.read = 0;
								mChatRecordList.set(position, entity);
								notifyDataSetChanged();
							}
						} catch (XMPPException e) {
						}
					}
				});
			}else{
				viewHolder.rightmsgfail_layout.setVisibility(View.GONE);
				// The listener is cleared because rows are recycled and a resend handler from an
				// earlier failed record would otherwise stay attached.
				viewHolder.rightmsgfail_layout.setOnClickListener(null);
			}
			//显示用户的头像
			if(mLoginEntity!=null && !TextUtils.isEmpty(mLoginEntity.userid)){
				if (!TextUtils.isEmpty(mLoginEntity.headiconurl)) {
					viewHolder.righthead_text_imageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!DB_CommonData.isCurrentLoginUserId(mLoginEntity.userid)){
								//不是自己
								mContext.startActivity(new Intent(mContext, MainMyInfoActivity.class)
										.putExtra("ismeinterface", false)
										.putExtra("friendid", mLoginEntity.userid));
							}else{
								//自己
								MyDialog.getInstance().getToast(mContext, mContext.getString(R.string.system_res_lookuserinfo_tip));
							}
						}
					});
					Glide.with(mContext).load(mLoginEntity.headiconurl).error(R.drawable.default_showimage)
							.into(viewHolder.righthead_text_imageview);
				}

				//长按该条信息，复制或删除
				viewHolder.right_text_textview.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						mMyDialog.getAlertDialogList(mContext,
								new String[]{
										mContext.getString(R.string.message_res_copy),
										mContext.getString(R.string.message_res_delete)},
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										onLongClickMessage(which, entity, mTempContent, position);
									}
								});
						return false;
					}
				});

				// Only type 1 writes the right-hand text, using the same emoji conversion as the
				// left side.
				switch(entity.type){
					case 1:
						viewHolder.right_text_textview.setText(SwitcheSpan.setChangeEmoji(mContext, SwitcheSpan.getSmileUniCode(entity.chatrecord)));
						break;
					default:
						break;
				}
			}
		}
		return convertView;
	}

	/**
	 * which comes from the long-press dialog; values other than 0 or 1 do nothing.
	 */
	private void onLongClickMessage(int which, final ChatRecordEntity entity, String content, final int position){
		if (which == 0) {
			// 0. 复制
			ClipboardManager mClipboardManager = (ClipboardManager)
					mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			// The copied text is content passed through the emoji span conversion, labelled
			// "Label" on the clipboard.
			ClipData mClipData = ClipData.newPlainText(
					"Label", SwitcheSpan.setChangeEmoji(mContext.getApplicationContext(), content));
			if (mClipData != null) {
				mClipboardManager.setPrimaryClip(mClipData);
			}
		} else if (which == 1) {
			//1，删除
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The record is taken from the list first and removed by value; if this
						// throws, the database delete below is skipped and the list is left
						// unchanged.
						mChatRecordList.remove(mChatRecordList.get(position));
						// The stored record is deleted by friend id, own id and its _id as a
						// string.
						mChatRecordService.deleteByID(entity.friend_id, entity.my_id, entity._id+"");
						notifyDataSetChanged();
					} catch (Exception e) {
					}
				}
			});
		}
	}

	/**
	 * Returns the formatted time of the record at position, or an empty string when no time row
	 * should be shown.
	 */
	private String showMessageTime(int position){
		//显示时间
		String result = "";
		// The first row always gets a timestamp since there is no earlier record to compare with.
		if(position==0){
			result = CommonData.checkAddTimeWhole(mChatRecordList.get(position).systime);
		}else{
			try {
				// systime is parsed as epoch milliseconds for both the previous and current
				// record; a value that is not a number ends in the catch and yields no timestamp.
				Long oldDate = Long.parseLong(mChatRecordList.get(position-1).systime);
				Long newDate = Long.parseLong(mChatRecordList.get(position).systime);
				Date date1 = new Date(oldDate);
				Date date2 = new Date(newDate);
				// Only a result of -1 or 0 from isYeaterdayMethod can produce a timestamp; any
				// other value leaves the result empty.
				int i = CommonData.isYeaterdayMethod(date1, date2);
				if(i ==-1){
					// Integer division in whole minutes: previous 1,000,000 ms and current
					// 1,700,000 ms give 700,000 / 60000 = 11, so the time is shown; 1,599,999 ms
					// gives 9, so it is hidden.
					if((date2.getTime() - date1.getTime()) / 60000L >= 10L){
						//相隔10分钟以上显示时间
						result = CommonData.checkAddTimeWhole(mChatRecordList.get(position).systime);
					}
				}else if(i ==0){
					// When isYeaterdayMethod returns 0 the time is shown without checking the gap.
					result = CommonData.checkAddTimeWhole(mChatRecordList.get(position).systime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 保存一个Item里面的所以组件，在ListView 滚动的时候防止重复的findViewByID
	static class ViewHolder {

		LinearLayout left_text_layout;
		LinearLayout right_text_layout;
		/**
		 * Shown only for outgoing records with read == -1, and acts as the resend button.
		 */
		LinearLayout rightmsgfail_layout;//发送失败
		ImageView left_giftinfo_imageview;
		TextView left_maingift_textview;
		TextView left_subgift_textview;
		TextView left_bottomgift_textview;

		ImageView right_giftinfo_imageview;
		TextView right_maingift_textview;
		TextView right_subgift_textview;
		TextView right_bottomgift_textview;

		CircleImageView lefthead_gift_imageview;
		CircleImageView righthead_gift_imageview;

		CircleImageView lefthead_text_imageview;
		CircleImageView righthead_text_imageview;
		CircleImageView lefthead_image_imageview;
		CircleImageView righthead_image_imageview;

		ImageView leftimage_imageview;
		ImageView rightimage_imageview;

		View leftrcorner_view;
		View rightrcorner_view;

		TextView time_textview;
		TextView left_text_textview;
		TextView right_text_textview;

		// left right gift layout
		LinearLayout left_gift_layout;
		/**
		 * Both gift layouts are set to GONE on every bind.
		 */
		LinearLayout right_gift_layout;
		// left right image layout
		LinearLayout left_image_layout;
		/**
		 * Both image layouts are set to GONE on every bind as well.
		 */
		LinearLayout right_image_layout;

		LinearLayout left_giftroot_layout;
		LinearLayout right_giftroot_layout;
	}

	@Override
	public void onClick(View arg0) {

	}
}
