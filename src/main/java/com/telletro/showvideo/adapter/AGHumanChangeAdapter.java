/*
 * Lists army-group positions with their holders and drives the appoint-or-remove flow for
 * officers. getView binds each row; when the viewer may act, a tap stores the member in
 * mChangeEntity and calls requestAgRowList. Its 10124 reply on mHandler becomes a choice dialog,
 * and picking an entry calls requestAGHumanChange with that entry's prow and the stored member.
 * The 10053 reply shows the server message and, on success, calls onHeaderRefresh on
 * AGHumanChangeLogic. Each reply closes the progress dialog opened by its request.
 */
package com.telletro.showvideo.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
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
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiAbovePLeaderActivity;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.ListBean;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.AGHumanChangeLogic;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.http.entity.AGHumanChangeRq;
import com.telletro.showvideo.http.entity.AGHumanChangeRs;
import com.telletro.showvideo.http.entity.AgRowLisRs;
import com.telletro.showvideo.http.entity.AgRowListRq;
import com.telletro.showvideo.http.entity.NewAGMemberListRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 人事任免列表：每行是一个职位和担任它的成员（没有人时显示虚位以待和上任条件）。
 * 官员点某个成员的任免按钮，先取可选职位（10124），选中后提交任免（10053），成功后重新查询列表。
 */
public class AGHumanChangeAdapter extends BaseAdapter {

	private AGHumanChangeLogic mAGHumanChangeLogic;
	private UyiAbovePLeaderActivity mActivity;
	private LoginEntity mLoginEntity;
	/**
	 * The caller's list is kept by reference, so the owner changes it and must call
	 * notifyDataSetChanged for rows to follow.
	 */
	private ArrayList<NewAGMemberListRsEntity> mMemberlist;
	private MyDialog mMyDialog;
	private Handler mHandler;
	/**
	 * 正在任免的成员，选好职位后提交时用
	 */
	private NewAGMemberListRsEntity mChangeEntity;

	public AGHumanChangeAdapter(AGHumanChangeLogic logic, UyiAbovePLeaderActivity activity,
			LoginEntity loginEntity, ArrayList<NewAGMemberListRsEntity> memberlist) {
		mAGHumanChangeLogic = logic;
		mActivity = activity;
		mLoginEntity = loginEntity;
		mMemberlist = memberlist;
		mMyDialog = MyDialog.getInstance();
		// Bound to the activity's main looper, so reply handling, dialogs and toasts run on the UI
		// thread.
		mHandler = new Handler(activity.getMainLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 10124:// 可选职位
					mMyDialog.closeProgressDialog(null);
					AgRowLisRs agRowLisRs = msg.getData().getParcelable("result");
					// A null result means no usable reply, so the toast shows the generic
					// server-failure text instead of a server message.
					if (agRowLisRs == null) {
						mMyDialog.getToast(mActivity,
								mActivity.getString(R.string.system_setting_res_serverrequestfail));
					} else if ("1".equals(agRowLisRs.result)) {
						// Final because the dialog's click listener reads it later, to map the
						// chosen index back to that entry's prow.
						final List<ListBean> beanList = new ArrayList<ListBean>();
						if (agRowLisRs.list != null) {
							for (int i = 0; i < agRowLisRs.list.size(); i++) {
								ListBean mBean = new ListBean();
								mBean.setProw_des(agRowLisRs.list.get(i).prowdes);
								mBean.setProw(agRowLisRs.list.get(i).prow);
								mBean.setSecTitle(agRowLisRs.list.get(i).agbaseinfo);
								// Only an ismanchu of "1" sets the special flag; any other value,
								// including null, leaves it false.
								mBean.setSpe("1".equals(agRowLisRs.list.get(i).ismanchu));
								beanList.add(mBean);
							}
						}
						mMyDialog.getAlertDialogBeanList(mActivity, beanList,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int item) {
										// Reads mChangeEntity at the moment of picking, so it is
										// the member whose button was tapped most recently.
										requestAGHumanChange(mChangeEntity, beanList.get(item).getProw());
									}
								});
					} else {
						// Any result other than "1" shows the server's own msg text.
						mMyDialog.getToast(mActivity, agRowLisRs.msg);
					}
					break;
				case 10053:// 任免结果
					mMyDialog.closeProgressDialog(null);
					AGHumanChangeRs mAGHumanChangeRs = msg.getData().getParcelable("result");
					if (mAGHumanChangeRs == null) {
						mMyDialog.getToast(mActivity,
								mActivity.getString(R.string.system_setting_res_serverrequestfail));
					} else {
						// The server message is shown whether or not the change succeeded; only
						// result "1" triggers the refresh.
						mMyDialog.getToast(mActivity, mAGHumanChangeRs.msg);
						if ("1".equals(mAGHumanChangeRs.result)) {
							mAGHumanChangeLogic.onHeaderRefresh();
						}
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	@Override
	public int getCount() {
		return mMemberlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mMemberlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled without a holder, so every findViewById runs on each bind. Every
		// visibility and listener below is set in both branches, to clear state left by the
		// previous row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.humanchange_list_show_item, null);
		}
		final NewAGMemberListRsEntity entity = mMemberlist.get(position);
		RelativeLayout root_layout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
		CircleImageView userinfo_header_imageview = (CircleImageView) convertView
				.findViewById(R.id.userinfo_header_imageview);
		TextView userinfo_username_textview = (TextView) convertView.findViewById(R.id.userinfo_username_textview);
		TextView userinfo_userid_textview = (TextView) convertView.findViewById(R.id.userinfo_userid_textview);
		ImageView userinfo_level01_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level01_imageview);
		ImageView userinfo_level02_imageview = (ImageView) convertView.findViewById(R.id.userinfo_level02_imageview);
		TextView offcondition_textview = (TextView) convertView.findViewById(R.id.offcondition_textview);
		LinearLayout humanchange_ag_logo = (LinearLayout) convertView.findViewById(R.id.humanchange_ag_logo);
		Button humanchange_btn = (Button) convertView.findViewById(R.id.humanchange_btn);

		// 职位名
		userinfo_userid_textview.setText(entity.positonname);
		// The avatar load runs for vacant rows too; a failed load shows default_visitor.
		Glide.with(mActivity).load(entity.headiconurl).error(R.drawable.default_visitor)
				.into(userinfo_header_imageview);
		// An empty userid marks a vacant position: no name, no level badges, but the entry
		// condition is shown.
		if (!TextUtils.isEmpty(entity.userid)) {
			userinfo_username_textview.setText(entity.username);
			userinfo_level01_imageview.setVisibility(View.VISIBLE);
			userinfo_level02_imageview.setVisibility(View.VISIBLE);
			userinfo_level01_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(entity.richlever));
			userinfo_level02_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(entity.talentlevel));
			offcondition_textview.setVisibility(View.GONE);
			root_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping your own row only shows a tip; any other holder opens their profile
					// as a friend view.
					if (!DB_CommonData.isCurrentLoginUserId(entity.userid)) {
						mActivity.startActivity(new Intent(mActivity, MainMyInfoActivity.class)
								.putExtra("ismeinterface", false).putExtra("friendid", entity.userid));
					} else {
						mMyDialog.getToast(mActivity, mActivity.getString(R.string.system_res_lookuserinfo_tip));
					}
				}
			});
		} else {
			// 职位空着
			userinfo_username_textview.setText(mActivity.getString(R.string.armygroup_res_vacancy));
			userinfo_level01_imageview.setVisibility(View.GONE);
			userinfo_level02_imageview.setVisibility(View.GONE);
			offcondition_textview.setVisibility(View.VISIBLE);
			offcondition_textview.setText(Html.fromHtml(mActivity.getString(R.string.armygroup_res_offcondition)
					+ entity.offcondition));
			// Cleared so a view recycled from a filled row stops opening the previous member.
			root_layout.setOnClickListener(null);
		}
		ArmyGroupUtil.getInstance().getAgLogo(mActivity, humanchange_ag_logo, entity.agshortname,
				entity.agvaluelevel, entity.aglevel);

		// 官员才能任免，自己和空职位不能任免
		String mPosition = mActivity.getPosition();
		// The button appears only when the row has a holder who is not the viewer, and the
		// viewer's position is non-empty and not "0". For example, a viewer position of "0" hides
		// it on every row.
		if (!TextUtils.isEmpty(entity.userid) && !DB_CommonData.isCurrentLoginUserId(entity.userid)
				&& !TextUtils.isEmpty(mPosition) && !"0".equals(mPosition)) {
			humanchange_btn.setVisibility(View.VISIBLE);
			humanchange_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recorded before the request, so the position-choice callback knows whose
					// position to change.
					mChangeEntity = entity;
					requestAgRowList();
				}
			});
		} else {
			humanchange_btn.setVisibility(View.GONE);
			humanchange_btn.setOnClickListener(null);
		}
		return convertView;
	}

	/**
	 * 取可选的职位，应答为 10124
	 */
	private void requestAgRowList() {
		mMyDialog.getProgressDialog(mActivity, null);
		AgRowListRq agRowListRq = new AgRowListRq();
		// Uses the viewer's own groupid from the login, not the member's.
		agRowListRq.userid = mLoginEntity.userid;
		agRowListRq.groupid = mLoginEntity.groupid;
		agRowListRq.version = UpdataVersionLogic.mCurrentVersion;
		agRowListRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler, 10124, agRowListRq);
	}

	/**
	 * 把成员调到所选职位，应答为 10053
	 */
	private void requestAGHumanChange(NewAGMemberListRsEntity entity, String prow) {
		mMyDialog.getProgressDialog(mActivity, null);
		AGHumanChangeRq mAGHumanChangeRq = new AGHumanChangeRq();
		mAGHumanChangeRq.userid = mLoginEntity.userid;
		mAGHumanChangeRq.friendid = entity.userid;
		mAGHumanChangeRq.groupid = mLoginEntity.groupid;
		// Sends the viewer's position as read at submit time, not when the button was shown.
		mAGHumanChangeRq.mypositon = mActivity.getPosition();
		mAGHumanChangeRq.prow = prow;
		mAGHumanChangeRq.version = UpdataVersionLogic.mCurrentVersion;
		mAGHumanChangeRq.channelID = LocalInformation.getChannelId(mActivity);
		new HttpMessage(mHandler, 10053, mAGHumanChangeRq);
	}
}
