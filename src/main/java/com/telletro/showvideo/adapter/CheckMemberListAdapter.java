/*
 * Lists applications to join a group, with approve and reject buttons, for the leader screen
 * UyiAbovePLeaderActivity. getView binds each row through createView and setValue, and button
 * clicks lead to requestAGChecking, which sends an HttpMessage that reports back to mHandler.
 * mHandler then uses what code 10055 (check result) or 10124 (row choices) returns to refresh the
 * list, show a toast or fill the choice dialog. Codes 1, 2 and 3 open the progress dialog, refresh
 * the list and close it, and close it. The adapter-wide mProw and builder carry the chosen row
 * value and the open dialog between the approve click, the choice dialog and the request.
 */
package com.telletro.showvideo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.ListBean;
import com.telletro.showvideo.dialog.MyAlertDialog;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.CheckMemberListLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGCheckingRq;
import com.telletro.showvideo.http.entity.AGCheckingRs;
import com.telletro.showvideo.http.entity.AgRowLisRs;
import com.telletro.showvideo.http.entity.AgRowListRq;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.NewAGCheckMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.LocalInformation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CheckMemberListAdapter extends BaseAdapter {

	private UyiAbovePLeaderActivity mActivity;
	private UyiCommonCallBack mCallback;
	private Handler mHandler;
	// 加载等待框
	private MyDialog mMyDialog;
	private LoginEntity mLoginEntity;
	private CheckMemberListLogic mCheckMemberListLogic;
	// 申请成员实体
	private ArrayList<NewAGCheckMemberListRsEntity> mCMemberList;
	private MyAlertDialog.Builder builder;
	/**
	 * Row value sent as prow by requestAGChecking; it is set by an approve click or a pick in the
	 * choice dialog, and while empty the request sends "-1".
	 */
	private String mProw = "";
	/**
	 * 图片加载
	 */
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions mOptions;

	public CheckMemberListAdapter(UyiAbovePLeaderActivity cxt,
			CheckMemberListLogic checkMemberListLogic,
			LoginEntity loginEntity, ArrayList<NewAGCheckMemberListRsEntity> list,
			UyiCommonCallBack callback) {
		mActivity = cxt;
		mCallback = callback;
		mCMemberList = list;
		mLoginEntity = loginEntity;
		mCheckMemberListLogic = checkMemberListLogic;
		// 申明图片实例并设置内存和磁盘缓存
		mImageLoader = ImageLoader.getInstance();
		mOptions = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		// 初始化对话框
		mMyDialog = MyDialog.getInstance();
		// Bound to the activity's main looper, so HTTP replies posted to it can touch views and
		// dialogs.
		mHandler = new Handler(cxt.getMainLooper(), new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				
				// 刷新列表
				case 2:
					notifyDataSetChanged();
					// 关闭对话框
					mMyDialog.closeProgressDialog(null);
					break;

				// 打开对话框
				case 1:
					mMyDialog.getProgressDialog(mActivity, null);
					break;

				case 3:
					// 关闭对话框
					mMyDialog.closeProgressDialog(null);
					break;

				// 审核结果
				case 10055:
					// The reply is read from the "result" key; null means the request failed, and
					// the failure toast is shown.
					AGCheckingRs mAGCheckingRs = msg.getData().getParcelable(
							"result");
					if (null == mAGCheckingRs) {
						// 服务器请求失败
						mMyDialog.getToast(mActivity,
								mActivity.getResources().getString(
										R.string.system_setting_res_serverrequestfail));
					} else {
						// "0" shows the server's message. "1" reloads the list only when key is
						// present, and passes examinecount to the callback as successDes so the
						// title's unchecked count can be updated. Any other result only closes the
						// dialog.
						if ("0".equals(mAGCheckingRs.result)) {
							mMyDialog.getToast(mActivity, mAGCheckingRs.msg);
						} else if ("1".equals(mAGCheckingRs.result)) {
							if (null != mAGCheckingRs.key) {
								// 请求申请成员列表
								mCheckMemberListLogic.onHeaderRefresh();
								// 如果成功了，更新数据，同时更新标题上的未审核成员数。
								mCallback.commonCallback(true, mAGCheckingRs.key.examinecount, null);
							}
							
						}
					}
					// 关闭对话框
					mMyDialog.closeProgressDialog(null);
					break;
				// 分类信息
				case 10124:
					AgRowLisRs agRowLisRs = msg.getData().getParcelable(
							"result");

					if (null == agRowLisRs) {
						// 服务器请求失败
						mMyDialog.getToast(mActivity,
								mActivity.getResources().getString(
										R.string.system_setting_res_serverrequestfail));
					} else {
						if ("0".equals(agRowLisRs.result)) {
							mMyDialog.getToast(mActivity, agRowLisRs.msg);
						} else if ("1".equals(agRowLisRs.result)) {

							// Turns each returned row into a ListBean: prowdes as description,
							// prow as value, agbaseinfo as second title. ismanchu equal to "1"
							// marks it special, and empty or any other value leaves it unmarked.
							List<ListBean> beanList = new ArrayList<ListBean>();
							if (agRowLisRs.list != null
									&& agRowLisRs.list.size() > 0) {
								for (int i = 0; i < agRowLisRs.list.size(); i++) {
									ListBean mBean = new ListBean();
									mBean.setProw_des(agRowLisRs.list.get(i).prowdes);
									mBean.setProw(agRowLisRs.list.get(i).prow);
									mBean.setSecTitle(agRowLisRs.list.get(i).agbaseinfo);

									if (!TextUtils.isEmpty(agRowLisRs.list
											.get(i).ismanchu)) {
										if ("1".equals(agRowLisRs.list.get(i).ismanchu)) {
											mBean.setSpe(true);
										} else {
											mBean.setSpe(false);
										}
									} else {
										mBean.setSpe(false);
									}
									beanList.add(mBean);
								}
							}
							// Shown even when the list is null or empty, in which case the dialog
							// has no items.
							mMyDialog.getAlertDialogBeanList(mActivity,
									beanList,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int item) {
											// Picking an item replaces mProw and rewrites the
											// pull-down dialog's second line as "description
											// second title". builder is assigned where the
											// pull-down dialog is opened from the approve button,
											// and that is the only place a PullCallBack is
											// created.
											mProw = beanList.get(item)
													.getProw();
											builder.set2Message(beanList.get(
													item).getProw_des()
													+ "    "
													+ beanList.get(item)
															.getSecTitle());
										}
									});
						}
					}
					// 关闭对话框
					mMyDialog.closeProgressDialog(null);
					break;
				}
				// Returning false passes the message on to Handler.handleMessage, which this
				// Handler does not override.
				return false;
			}
		});
	}

	@Override
	public int getCount() {
		return mCMemberList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id, so ids shift when the list reloads.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Both branches rebind through createView: recycled views carry the previous row's
		// listeners and content, so every listener is reassigned on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.checkmember_list_show_item, null);
			createView(convertView, position);
		} else {
			createView(convertView, position);
		}
		return convertView;
	}

	/**
	 * 绑定列表项视图
	 * 
	 * @return View convertView
	 */
	public View createView(View convertView, final int position) {
		// A fresh ViewHolder is filled for each bind and is not stored as the view's tag, so it
		// only groups the lookups for this call.
		final NewAGCheckMemberListRsEntity entity = mCMemberList.get(position);
		ViewHolder viewHolder = new ViewHolder();

		viewHolder.root_layout = (RelativeLayout) convertView
				.findViewById(R.id.root_layout);
		viewHolder.userinfo_header_imageview = (ImageView) convertView
				.findViewById(R.id.userinfo_header_imageview);
		viewHolder.rankingplay_imageview = (ImageView) convertView
				.findViewById(R.id.rankingplay_imageview);
		viewHolder.userinfo_level01_imageview = (ImageView) convertView
				.findViewById(R.id.userinfo_level01_imageview);
		viewHolder.userinfo_level02_imageview = (ImageView) convertView
				.findViewById(R.id.userinfo_level02_imageview);
		viewHolder.userinfo_username_textview = (TextView) convertView
				.findViewById(R.id.userinfo_username_textview);
		viewHolder.time_tv = (TextView) convertView.findViewById(R.id.time_tv);
		viewHolder.userinfo_applyreason_textview = (TextView) convertView
				.findViewById(R.id.userinfo_applyreason_textview);
		viewHolder.userinfo_through_textview = (ImageView) convertView
				.findViewById(R.id.userinfo_through_textview);
		viewHolder.coperate_layout = (LinearLayout) convertView
				.findViewById(R.id.coperate_layout);
		viewHolder.humanchange_ag_logo = (LinearLayout) convertView
				.findViewById(R.id.humanchange_ag_logo);
		viewHolder.humanchange_ag_logo.setVisibility(View.GONE);

		// Clearing the listener for an empty userid stops a recycled row from opening the profile
		// of the entity it showed before.
		if (!TextUtils.isEmpty(entity.userid)) {
			viewHolder.root_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping your own application shows a tip instead of opening your own
					// profile.
					if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
						mActivity.startActivity(new Intent(mActivity,
								MainMyInfoActivity.class).putExtra(
								"ismeinterface", false).putExtra("friendid",
								entity.userid));
					} else {
						MyDialog.getInstance().getToast(
								mActivity,
								mActivity
										.getString(R.string.system_res_lookuserinfo_tip));
					}
				}
			});
		} else {
			viewHolder.root_layout.setOnClickListener(null);
		}
		// roomisonline "1" shows the ranking_play icon and "2" the trackroom icon, and both enter
		// the room on tap. Empty or any other value hides the icon.
		if (!TextUtils.isEmpty(entity.roomisonline)) {
			if ("1".equals(entity.roomisonline)
					|| "2".equals(entity.roomisonline)) {
				viewHolder.rankingplay_imageview.setVisibility(View.VISIBLE);
				if ("1".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview
							.setBackgroundResource(R.drawable.ranking_play);
				} else if ("2".equals(entity.roomisonline)) {
					viewHolder.rankingplay_imageview
							.setBackgroundResource(R.drawable.trackroom);
				}
				viewHolder.rankingplay_imageview
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
								mChatroomRsEntity.roomid = entity.roomid;
								mChatroomRsEntity.roomVedioLink = entity.roomVedioLink;
								mChatroomRsEntity.roomisonline = entity.roomisonline;
								mChatroomRsEntity.userid = entity.roomid;
								mChatroomRsEntity.useridentity = entity.roomrole;
								mChatroomRsEntity.userimage = entity.roomheadiconurl;
								mChatroomRsEntity.username = entity.roomname;
								mChatroomRsEntity.usertalentlevel = entity.roomtalentlevel;
								mChatroomRsEntity.userwealthlever = entity.roomricheslevel;
								mChatroomRsEntity.roomimage = entity.roomimage;
								mChatroomRsEntity.roomtype = entity.roomtype;
								
								// roomtype "2" opens LivePlayActivity, but is blocked with a toast
								// when the logged-in user is an anchor and ConstantUtil.ISPUSHING
								// is set. Without a login entity that check is skipped. Other room
								// types go through ChatroomUtil.enterChatroom.
								if("2".equals(mChatroomRsEntity.roomtype)){
									if(null != mLoginEntity){
										boolean isAnchor =  ChatroomUtil
												.isAnchor(mLoginEntity.role,ChatroomUtil.ANCHOR_MARK);
										if(isAnchor && ConstantUtil.ISPUSHING){
											if(null != mMyDialog && null != mActivity){
												mMyDialog.getToast(mActivity, mActivity.getString(R.string.pushlive_skip_tip));
											}
											return ;
											 
										}
									}
									Intent intent = new Intent(mActivity, LivePlayActivity.class);
									intent.putExtra("chatroomRs",  mChatroomRsEntity);
									mActivity.startActivity(intent);
								}else {
									ChatroomUtil.getInstance(mActivity,
											mChatroomRsEntity).enterChatroom(
											mActivity, mChatroomRsEntity, false);
								}
							}
						});
			} else {
				viewHolder.rankingplay_imageview.setVisibility(View.GONE);
			}
		} else {
			viewHolder.rankingplay_imageview.setVisibility(View.GONE);
		}
		
		viewHolder.userinfo_through_btn = (Button) convertView
				.findViewById(R.id.userinfo_through_btn);
		// Approve is only wired when the entry has a d_prow; otherwise the recycled listener is
		// cleared and the button does nothing.
		if (!TextUtils.isEmpty(entity.d_prow)) {
			viewHolder.userinfo_through_btn
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// An empty or "0" position cannot approve. Position "1" approves at
							// once with the entry's d_prow. Any other position opens a pull-down
							// confirm dialog that starts at d_prowdes and agbaseinfo, where
							// PullCallBack can fetch other rows to pick from, and OK sends
							// whatever mProw holds at that moment.
							if (TextUtils.isEmpty(mActivity.getPosition())
									|| "0".equals(mActivity.getPosition())) {
								return;
							}

							if ("1".equals(mActivity.getPosition())) {
								mProw = entity.d_prow;
								requestAGChecking(entity, "1");
							} else {
								mProw = entity.d_prow;
								builder = mMyDialog.getPullDownAlertDialog(
										mActivity,
										mActivity
												.getResources()
												.getString(
														R.string.armygroup_res_new_member_check),
										entity.d_prowdes
												+ "    "
												+ entity.agbaseinfo,
										mActivity.getResources().getString(
												R.string.util_ok),
										mActivity.getResources().getString(
												R.string.util_cancel),
										new UyiCommonCallBack() {

											@Override
											public void commonCallback(
													boolean isSuccess,
													String successDes,
													String failReason) {
												if (isSuccess) {
													requestAGChecking(entity,
															"1");
												}
											}
										}, true, new PullCallBack());

							}
						}
					});
		} else {
			viewHolder.userinfo_through_btn.setOnClickListener(null);
		}
		viewHolder.userinfo_refuse_btn = (Button) convertView
				.findViewById(R.id.userinfo_refuse_btn);
		// Reject is wired for every row and asks for confirmation, with the username formatted
		// into the message, before sending type "2".
		viewHolder.userinfo_refuse_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 拒绝申请
				mMyDialog.getAlertDialog(
						mActivity,
						mActivity.getResources().getString(R.string.armygroup_res_new_member_check),
						String.format(mActivity.getResources().getString(R.string.armygroup_res_new_member_check_refuse), entity.username),
						mActivity.getResources().getString(R.string.util_ok),
						mActivity.getResources().getString(
								R.string.util_cancel),
						new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess,
									String successDes, String failReason) {
								if (isSuccess) {
									requestAGChecking(entity, "2");
								}
							}
						});
			}
		});
		setValue(viewHolder, entity);

		return convertView;
	}

	/**
	 * 发送审核请求
	 * 
	 * @param type 1：通过、2：拒绝
	 */
	private void requestAGChecking(final NewAGCheckMemberListRsEntity entity, String type) {

		// Code 1 opens the progress dialog before the request, and the 10055 branch closes it when
		// the reply arrives.
		mHandler.sendEmptyMessage(1);
		AGCheckingRq mAGCheckingRq = new AGCheckingRq();
		// Without a logged-in user, "-1" is sent as userid and groupid stays unset.
		if (null == mLoginEntity || TextUtils.isEmpty(mLoginEntity.userid)) {
			mAGCheckingRq.userid = "-1";
		} else {
			mAGCheckingRq.userid = mLoginEntity.userid;
		}
		mAGCheckingRq.friendid = entity.userid;
		if (null != mLoginEntity) {
			mAGCheckingRq.groupid = mLoginEntity.groupid;
		}
		mAGCheckingRq.mypositon = mActivity.getPosition();
		// Because mProw belongs to the adapter, this sends the value left by the latest approve
		// click or dialog pick on any row, or "-1" if there has been none; rejects send it too.
		if (!TextUtils.isEmpty(mProw)) {
			mAGCheckingRq.prow = mProw;
		} else {
			mAGCheckingRq.prow = "-1";
		}
		mAGCheckingRq.type = type;
		mAGCheckingRq.version = UpdataVersionLogic.mCurrentVersion;
		mAGCheckingRq.channelID = LocalInformation
				.getChannelId(mActivity);
		// The reply is posted to mHandler under 10055 and handled in that case above.
		new HttpMessage(mHandler,
				10055, mAGCheckingRq);
	}
	
	/**
	 * 设置值
	 * 
	 * @param viewHolder
	 * @param entity
	 */
	private void setValue(ViewHolder viewHolder, NewAGCheckMemberListRsEntity entity) {


		// Glide loads the head icon and falls back to default_showimage on error.
		Glide.with(mActivity).load(entity.headiconurl)
				.error(R.drawable.default_showimage)
				.into(viewHolder.userinfo_header_imageview);

		// Empty username, time or reason leave whatever text the recycled view already held.
		if (!TextUtils.isEmpty(entity.username)) {
			viewHolder.userinfo_username_textview.setText(entity.username);
		}
		viewHolder.userinfo_level01_imageview
				.setBackgroundResource(ChatroomUtil
						.getUserLevelDrawableID(entity.richlever));
		viewHolder.userinfo_level02_imageview
				.setBackgroundResource(ChatroomUtil
						.getTalentLevelDrawableID(entity.talentlevel));

		if (!TextUtils.isEmpty(entity.time)) {
			viewHolder.time_tv.setText(setTime(entity.time));
		}
		if (!TextUtils.isEmpty(entity.des)) {
			viewHolder.userinfo_applyreason_textview.setText(entity.des);
		}
		// ischeck "1" (pending) shows the buttons. "2" (passed) and "3" (refused) hide them and
		// show the right or error icon. Empty or other values leave both as the recycled view had
		// them.
		if (!TextUtils.isEmpty(entity.ischeck)) {
			// 1:审核中界面、2：通过、3：拒绝
			if ("1".equals(entity.ischeck)) {
				// 1:审核中界面
				viewHolder.coperate_layout.setVisibility(View.VISIBLE);
				viewHolder.userinfo_through_textview.setVisibility(View.GONE);

			} else if ("2".equals(entity.ischeck)) {
				// 2：通过
				viewHolder.coperate_layout.setVisibility(View.GONE);
				viewHolder.userinfo_through_textview.setVisibility(View.VISIBLE);
				viewHolder.userinfo_through_textview
						.setImageBitmap(BitmapFactory.decodeResource(
								mActivity.getResources(), R.drawable.right));

			} else if ("3".equals(entity.ischeck)) {
				// 3：拒绝
				viewHolder.coperate_layout.setVisibility(View.GONE);
				viewHolder.userinfo_through_textview.setVisibility(View.VISIBLE);

				viewHolder.userinfo_through_textview
						.setImageBitmap(BitmapFactory.decodeResource(
								mActivity.getResources(), R.drawable.error));

			}
		}
	}
	
	
	static class ViewHolder {
		RelativeLayout root_layout;
		ImageView userinfo_header_imageview;
		ImageView rankingplay_imageview;
		ImageView userinfo_level01_imageview;
		ImageView userinfo_level02_imageview;
		TextView userinfo_username_textview;
		TextView time_tv;
		TextView userinfo_applyreason_textview;
		ImageView userinfo_through_textview;
		LinearLayout coperate_layout;
		LinearLayout humanchange_ag_logo;
		Button userinfo_through_btn;
		Button userinfo_refuse_btn;
	}

	/**
	 * 格式化时间，显示具体时间
	 * 
	 * @param time
	 * @return String
	 */
	private String setTime(String time) {
		// Turns the "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds and lets
		// CommonData.checkAddTime format that for display. An unparseable time reaches
		// checkAddTime as "".
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		String tm = getTimestamp(time);
		return CommonData.getInstance().checkAddTime(tm);
	}

	/**
	 * 转换时间戳
	 * 
	 * @param string
	 * @return String
	 */
	public String getTimestamp(String string) {
		// SimpleDateFormat parses in the device's default time zone. The parsed millis are
		// returned as a decimal string, and any parse failure is logged and returns "".
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		String stf = "";
		Date date;
		try {
			date = sdr.parse(string);
			stf = String.valueOf(date.getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stf;
	}

	
	/**
	 * Runs when the pull-down area of the approve dialog is tapped: it sends a 10124 request for
	 * the group's rows, and the handler turns the reply into the choice list.
	 */
	class PullCallBack implements MyAlertDialog.PullDownCallBack{


		@Override
		public void pullDownClickBack() {
			// Code 1 shows the progress dialog, and the 10124 branch closes it.
			mHandler.sendEmptyMessage(1);
			AgRowListRq agRowListRq = new AgRowListRq();
			if (null == mLoginEntity
					|| TextUtils.isEmpty(mLoginEntity.userid)) {
				// As in requestAGChecking, userid falls back to "-1" and groupid is only sent with
				// a login entity.
				agRowListRq.userid = "-1";
			} else {
				agRowListRq.userid = mLoginEntity.userid;
			}
			if (null != mLoginEntity) {
				agRowListRq.groupid = mLoginEntity.groupid;
			}

			agRowListRq.version = UpdataVersionLogic.mCurrentVersion;
			agRowListRq.channelID = LocalInformation
					.getChannelId(mActivity);
			new HttpMessage(mHandler, 10124,
					agRowListRq);
			
		}
	}
}
