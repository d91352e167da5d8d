/*
 * Shows the details of one group, identified by the "groupid" intent extra. onCreate reads that
 * extra, binds the views and sends an info request. The reply arrives on mHandler as what 10047
 * and setAGInfo draws it. setAGInfo also uses the logged-in user's role and ids to show or hide
 * the join and overflow buttons, and it sets the isOfficer/isSecOfficer flags that onClick reads
 * to pick a popup menu. Dissolve and leave requests reply as what 10049. On success the stored
 * login record's group fields are blanked and saved, then the screen closes. Results 10001 and
 * 10002 from child screens reload the data or close the screen.
 */
package com.telletro.showvideo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.callback.PullDownTypeCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.entity.PhotoData;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.PLeaderMemberLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiOccRoomLogic;
import com.telletro.showvideo.http.entity.AGDestroyRq;
import com.telletro.showvideo.http.entity.AGDestroyRs;
import com.telletro.showvideo.http.entity.AGInfoRq;
import com.telletro.showvideo.http.entity.AGInfoRs;
import com.telletro.showvideo.http.entity.AGInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.popwindow.PullDownPopLogic;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.ChildHorizontalScrollView;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

/**
 * Uses mImageLoader and mOptions from MyAcitvity. Because views register this activity as their
 * click listener, MyAcitvity must implement View.OnClickListener, and the onClick override below
 * takes all of those clicks.
 */
public class UyiAGInfoActivity extends MyAcitvity {
	private MyDialog mMyDialog;
	private Button leftBtn, rightBtn, applyadd_btn;
	private TextView titleTextView, armygroup_name_textview,
			armygroup_agcreatetime_textview, armygroup_agnoticecontent_textview, armygroup_personcount_textview,armygroup_occroomcount_textview;
	private LinearLayout aginfo_head;
	private LinearLayout aginfo_ag_logo, armygroup_agmember_layout,armygroup_occroom_layout;
	private ImageView armygroup_header_imageview;
	private ChildHorizontalScrollView armygroup_res_hlv,armygroup_occroomcount_res_hlv;
	/**
	 * Read once in onCreate and may be null, so every use checks for null first. A successful
	 * 10049 reply changes this object in place and saves it.
	 */
	private LoginEntity mLoginEntity;
	/**
	 * Set only from the intent extra. Once getArmyGroupInfo returns true it is non-empty. It goes
	 * with both requests and is passed to every child screen opened from onClick.
	 */
	private String mGroupid;
	/**
	 * Stays null until the first 10049-free reply of 10047 with result "1" and a non-null key. The
	 * click handlers for the overflow, level, avatar and join views check it so they do nothing
	 * before data loads.
	 */
	private AGInfoRsEntity mAGInfoRsEntity;
	private Bitmap mAGHeadBitmap;
	private RelativeLayout armygroup_top_layout;
	/**
	 * setAGInfo sets these flags as a pair, and at most one of them is true. Both false means a
	 * plain member of this group, or that no role branch matched.
	 */
	private boolean isOfficer = false;
	private boolean isSecOfficer = false;
	private LoginService mLoginService;

	protected int mPage = 1;// 当前页码
	/**
	 * Built during activity construction, so it uses the main thread's Looper and can touch views
	 * directly. Each reply carries a Parcelable under the key "result". Returning false lets
	 * Handler also call its own handleMessage.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case 10047:// AG信息查询返回
				// Hides the loading overlay on every reply, failed ones included, so the screen
				// never stays stuck behind it.
				findViewById(R.id.loading_layout).setVisibility(View.GONE);
				AGInfoRs mAGInfoRs = msg.getData().getParcelable("result");
				// A null result means the request produced no parsed response, so a generic
				// server-failure toast is shown.
				if (mAGInfoRs == null) {
					mMyDialog.getToast(
							UyiAGInfoActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(mAGInfoRs.result)) {
					mMyDialog.getToast(UyiAGInfoActivity.this, mAGInfoRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(mAGInfoRs.result)
						&& mAGInfoRs.key != null) {
					mAGInfoRsEntity = mAGInfoRs.key;
					setAGInfo();
				}
				// Runs on every 10047 path, so the progress dialog is closed even on the
				// "1"-with-null-key path that has no other handling.
				mMyDialog.closeProgressDialog(null);
				break;
			case 10049:// 解散或退出AG返回
				AGDestroyRs mAGDestroyRs = msg.getData().getParcelable("result");
				if (mAGDestroyRs == null) {
					mMyDialog.getToast(
							UyiAGInfoActivity.this,
							getString(R.string.system_setting_res_serverrequestfail));
					mMyDialog.closeProgressDialog(null);
				} else if ("0".equals(mAGDestroyRs.result)) {
					mMyDialog.getToast(UyiAGInfoActivity.this,
							mAGDestroyRs.msg);
					mMyDialog.closeProgressDialog(null);
				} else if ("1".equals(mAGDestroyRs.result)) {
					mLoginEntity.groupid = "";
					mLoginEntity.aglevel = "";
					mLoginEntity.agname = "";
					mLoginEntity.agshortname = "";
					mLoginEntity.agvalue = "";
					mLoginEntity.mypositon = "";
					mLoginEntity.mypositonname = "";
					mLoginEntity.isreceive = "";
					mLoginEntity.agtype = "";
					mLoginEntity.agheadiconurl = "";
					mLoginService.saveOrUpdateLoginInfo(mLoginEntity);
					mMyDialog.closeProgressDialog(null);
					finish();
				}
				break;
			// Sent at the start of each request. leftBtn only supplies the window for hiding the
			// soft keyboard.
			case 1:// 隐藏输入法
				SystemControllerUtil
						.getInstance(UyiAGInfoActivity.this).shutdownKeybroad(leftBtn);
				break;
			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aginfo);
		mMyDialog = MyDialog.getInstance();
		mLoginEntity = DB_CommonData.getLoginInfo(this);
		mLoginService = new LoginService();
		// finish() does not stop onCreate from running, so init() still runs when no group id is
		// present. Only the network request is skipped.
		boolean isArmyGroupInfo = getArmyGroupInfo();
		init();
		if (isArmyGroupInfo) {
			requestAGInfoRq();
		}
	}

	private void init() {
		topInit();
		centerInit();
	}

	private void topInit() {
		titleTextView = (TextView) findViewById(R.id.topTitle);
		titleTextView.getPaint().setFakeBoldText(true);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.top_btn_back);
		leftBtn.setVisibility(View.VISIBLE);
		leftBtn.setOnClickListener(this);
		// Only the background is set here. setAGInfo decides the visibility and attaches the click
		// listener once the user's role is known.
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setBackgroundResource(R.drawable.userinfo_overflow);
	}

	private void centerInit() {
		aginfo_head = (LinearLayout) findViewById(R.id.aginfo_head);
		aginfo_head.setOnClickListener(this);
		armygroup_agmember_layout = (LinearLayout) findViewById(R.id.armygroup_agmember_layout);
		armygroup_agmember_layout.setOnClickListener(this);
		armygroup_header_imageview = (ImageView) findViewById(R.id.armygroup_header_imageview);
		armygroup_header_imageview.setOnClickListener(this);
		armygroup_name_textview = (TextView) findViewById(R.id.armygroup_name_textview);
		armygroup_agcreatetime_textview = (TextView) findViewById(R.id.armygroup_agcreatetime_textview);
		armygroup_agnoticecontent_textview = (TextView) findViewById(R.id.armygroup_agnoticecontent_textview);
		armygroup_personcount_textview = (TextView) findViewById(R.id.armygroup_personcount_textview);
		armygroup_top_layout = (RelativeLayout) findViewById(R.id.armygroup_top_layout);
		armygroup_occroom_layout = (LinearLayout) findViewById(R.id.armygroup_occroom_layout);
		armygroup_occroom_layout.setOnClickListener(this);
		armygroup_occroomcount_textview =(TextView) findViewById(R.id.armygroup_occroomcount_textview);
		armygroup_res_hlv = (ChildHorizontalScrollView) findViewById(R.id.armygroup_res_hlv);
		armygroup_occroomcount_res_hlv = (ChildHorizontalScrollView) findViewById(R.id.armygroup_occroomcount_res_hlv);
		aginfo_ag_logo = (LinearLayout) findViewById(R.id.aginfo_ag_logo);
		// Gets its click listener only in setAGInfo, when the user may join.
		applyadd_btn = (Button) findViewById(R.id.applyadd_btn);
	}
	/**
	 * 设置AG信息
	 */
	@SuppressLint("NewApi")
	private void setAGInfo() {
		// The top section becomes visible only once data has arrived.
		armygroup_top_layout.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(mAGInfoRsEntity.agheadiconurl)){
			// On success the src image is cleared and the bitmap is set as the view background. A
			// failed or cancelled load leaves the view as it was.
			mImageLoader.displayImage(mAGInfoRsEntity.agheadiconurl, armygroup_header_imageview,
					mOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap bitmap) {
							armygroup_header_imageview.setImageBitmap(null);
							armygroup_header_imageview.setBackgroundDrawable(new BitmapDrawable(
									getResources(), bitmap));
							mAGHeadBitmap = bitmap;
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
		}else{
			// Used when the server sends no icon url.
			armygroup_header_imageview.setBackgroundResource(R.drawable.ic_launche);
		}
		if (!TextUtils.isEmpty(mAGInfoRsEntity.agname)) {
			titleTextView.setText(mAGInfoRsEntity.agname);
			armygroup_name_textview.setText(mAGInfoRsEntity.agname);
		}
		// Both counts default to 0. parseInt throws on null or non-numeric text and that is
		// caught; for example "3" and "abc" give 3 and 0.
		int agofficercount = 0, agmembercount = 0;
		try {
			agofficercount = Integer.parseInt(mAGInfoRsEntity.agofficercount);
		} catch (Exception e) {
		}

		try {
			agmembercount = Integer.parseInt(mAGInfoRsEntity.agmembercount);
		} catch (Exception e) {
		}
		// If createtime is not a valid long, 0 is passed to getDateStr.
		if (!TextUtils.isEmpty(mAGInfoRsEntity.createtime)) {
			long createtime = 0;
			try {
				createtime = Long.parseLong(mAGInfoRsEntity.createtime);
			} catch (Exception e) {
			}
			armygroup_agcreatetime_textview.setText(getString(R.string.armygroup_res_agcreatetime)
					+ CommonData.getDateStr(createtime));
		}
		if (!TextUtils.isEmpty(mAGInfoRsEntity.agnotice)) {
			// The notice is shown after sensitive words are replaced with "*". An empty notice
			// falls back to a default string.
			armygroup_agnoticecontent_textview.setText(SensitiveWordsUtils.getInstant(
					UyiAGInfoActivity.this).filterSensitiveWord(
					mAGInfoRsEntity.agnotice, "*"));
		} else {
			armygroup_agnoticecontent_textview
					.setText(getString(R.string.armygroup_res_agnoticecontent));
		}
		// The group logo is built from the short name and the level. The third argument is passed
		// as null.
		ArmyGroupUtil.getInstance().getAgLogo(UyiAGInfoActivity.this,
				aginfo_ag_logo, mAGInfoRsEntity.agshortname, null,
				mAGInfoRsEntity.aglevel);
		if (!TextUtils.isEmpty(mAGInfoRsEntity.agname)) {
			// Shows officers plus members with a unit suffix; for example 2 and 15 give "17" plus
			// the unit. It is shown only when a name is present.
			armygroup_personcount_textview.setText((agofficercount + agmembercount) + getString(R.string.userinfo_res_geunit));
		}
		// The child-count check keeps a later reload (after result 10001) from appending a second
		// member strip. The strip built first stays as it is.
		if (mAGInfoRsEntity.mlist != null && mAGInfoRsEntity.mlist.size() > 0
				&& armygroup_res_hlv.getChildCount() == 0) {
			armygroup_res_hlv.addView(PLeaderMemberLogic.getInstance(this,
					mImageLoader).getMyMemberView(mAGInfoRsEntity.mlist));
		}
		// The room count is shown as the server's text, or "0" when that text is empty.
		if(!TextUtils.isEmpty(mAGInfoRsEntity.occroomcount)){
			armygroup_occroomcount_textview.setText(mAGInfoRsEntity.occroomcount+getString(R.string.userinfo_res_geunit));
		}else{
			armygroup_occroomcount_textview.setText("0"+getString(R.string.userinfo_res_geunit));
		}
		
		// There are three cases. A non-empty list with an empty strip fills the strip. A missing
		// or empty list collapses it. A non-empty list with an already filled strip leaves the
		// layout untouched.
		if(mAGInfoRsEntity.olist !=null 
				&& mAGInfoRsEntity.olist.size() > 0 
				&& armygroup_occroomcount_res_hlv.getChildCount() ==0){
			// The room strip is 96dp tall when rooms are added; when there are no rooms its
			// height is set to 0 to collapse it.
			LinearLayout.LayoutParams mParams1 = new LinearLayout.LayoutParams(-1, DipUtils.dip2px(this,96));
			armygroup_occroomcount_res_hlv.setLayoutParams(mParams1);
			armygroup_occroomcount_res_hlv.addView(UyiOccRoomLogic.getInstance(this,mImageLoader).getOccRoomView(mAGInfoRsEntity.olist));
		}else if(mAGInfoRsEntity.olist == null || mAGInfoRsEntity.olist.size() == 0){
			LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(-1, 0);
			armygroup_occroomcount_res_hlv.setLayoutParams(mParams2);
		}
		
		// The join button is hidden when no one is logged in or the user is an anchor. It is shown
		// only when the user belongs to no group. Otherwise it keeps its visibility from the
		// layout.
		if (mLoginEntity == null) {
			applyadd_btn.setVisibility(View.GONE);
		} else {
			boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK);
			if (isAnchor) {
				applyadd_btn.setVisibility(View.GONE);
			} else {
				if (TextUtils.isEmpty(mLoginEntity.groupid)) {
					applyadd_btn.setVisibility(View.VISIBLE);
					applyadd_btn.setOnClickListener(this);
				}
			}
		}
		// The overflow button depends on ownership. An anchor gets none. The group's owner id
		// makes the user officer, and the vice id makes the user vice officer. A plain member
		// whose saved groupid equals mGroupid gets the member menu. If nothing matches, the button
		// keeps its layout visibility and the flags keep their earlier values.
		if (mLoginEntity != null) {
			boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role, ChatroomUtil.ANCHOR_MARK);
			if (isAnchor) {
				rightBtn.setVisibility(View.GONE);
			} else {
				if (mLoginEntity.userid.equals(mAGInfoRsEntity.aguserid)) {
					isOfficer = true;
					isSecOfficer = false;
					rightBtn.setVisibility(View.VISIBLE);
					rightBtn.setOnClickListener(this);
				} else {
					if (mLoginEntity.userid
							.equals(mAGInfoRsEntity.agviceuserid)) {
						isOfficer = false;
						isSecOfficer = true;
						rightBtn.setVisibility(View.VISIBLE);
						rightBtn.setOnClickListener(this);
					} else {
						if (!mLoginEntity.userid
								.equals(mAGInfoRsEntity.aguserid)
								&& mGroupid.equals(mLoginEntity.groupid)) {
							isOfficer = false;
							isSecOfficer = false;
							rightBtn.setVisibility(View.VISIBLE);
							rightBtn.setOnClickListener(this);
						}
					}
				}
			}
		}
	}

	/**
	 * 查询AG信息
	 */
	private void requestAGInfoRq() {
		// Queues the keyboard-hiding message before the request. "-1" is sent as userid when no
		// one is logged in.
		mHandler.sendEmptyMessage(1);
		AGInfoRq mAGInfoRq = new AGInfoRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mAGInfoRq.userid = mLoginEntity.userid;
		} else {
			mAGInfoRq.userid = "-1";
		}
		mAGInfoRq.groupid = mGroupid;
		mAGInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		mAGInfoRq.channelID = LocalInformation
				.getChannelId(this);
		// The reply is handled by case 10047 of mHandler.
		new HttpMessage(mHandler, 10047, mAGInfoRq);
	}

	/**
	 * 解散AG或者退出AG
	 * 
	 * @param type
	 *            1 AG长解散 2 退出组织
	 */
	private void requestAGDestroy(String type) {
		// Unlike the info request, this shows a progress dialog, which case 10049 closes.
		mHandler.sendEmptyMessage(1);
		mMyDialog.getProgressDialog(this);
		AGDestroyRq mAGDestroyRq = new AGDestroyRq();
		if (mLoginEntity != null && !TextUtils.isEmpty(mLoginEntity.userid)) {
			mAGDestroyRq.userid = mLoginEntity.userid;
		} else {
			mAGDestroyRq.userid = "-1";
		}
		mAGDestroyRq.groupid = mGroupid;
		mAGDestroyRq.type = type;
		mAGDestroyRq.version = UpdataVersionLogic.mCurrentVersion;
		mAGDestroyRq.channelID = LocalInformation
				.getChannelId(this);
		new HttpMessage(mHandler, 10049, mAGDestroyRq);
	}

	/**
	 * Returns false, shows an error toast and finishes when the extras have no non-empty
	 * "groupid". An empty extra leaves mGroupid unset.
	 */
	private boolean getArmyGroupInfo() {
		boolean flag = true;
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			String groupid = mBundle.getString("groupid");
			if (!TextUtils.isEmpty(groupid)) {
				mGroupid = groupid;
			}
		}
		if (TextUtils.isEmpty(mGroupid)) {
			flag = false;
			mMyDialog.getToast(this, getString(R.string.error_res_exception));
			finish();
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Compares resultCode, not requestCode. 10001 reloads the data, for example after editing,
		// and 10002 closes this screen.
		if (resultCode == 10001) {
			requestAGInfoRq();
		}else if(resultCode == 10002){
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:// 返回按钮
			SystemControllerUtil.getInstance(this).shutdownKeybroad(leftBtn);
			finish();
			break;
		case R.id.rightBtn:// 更多
			// The overflow button does nothing until data has loaded.
			if (mAGInfoRsEntity != null) {
				// The role flags pick one of three menus: officer, vice officer or member.
				if (isOfficer && !isSecOfficer) {// 长
					new PullDownPopLogic(this).showPopupWindow(
							"armyGroupInfo_officerest", new PullDownTypeCallBack() {

								@Override
								public void pullDownTypeCallback(String result,
										int position) {
									// Dissolving depends on aguid_type. "1" opens SMS verification
									// with type "4", started for 10002, which can close this
									// screen. "2" asks for confirmation and then sends type "1".
									// "3" shows aguid_des as a toast. Any other value does
									// nothing.
									if (position == 1) {// 解散组织
										if (!TextUtils
												.isEmpty(mAGInfoRsEntity.aguid_type)) {
											if ("1".equals(mAGInfoRsEntity.aguid_type)) {
												Intent smsCodeIntent = new Intent(
														UyiAGInfoActivity.this,
														UyiBandingSmsCodeActivity.class);
												smsCodeIntent.putExtra("type",
														"4");
												startActivityForResult(
														smsCodeIntent, 10002);
											} else if ("2".equals(mAGInfoRsEntity.aguid_type)) {
												mMyDialog
														.getAlertDialog(
																UyiAGInfoActivity.this,
																getString(R.string.armygroup_res_agdissolution),
																getString(R.string.armygroup_res_agdissolution_dialog),
																null,
																true,
																new UyiCommonCallBack() {
																	@Override
																	public void commonCallback(
																			boolean isSuccess,
																			String successDes,
																			String failReason) {
																		if (isSuccess) {
																			requestAGDestroy("1");
																		}
																	}
																});
											} else if ("3".equals(mAGInfoRsEntity.aguid_type)) {
												if (!TextUtils
														.isEmpty(mAGInfoRsEntity.aguid_des)) {
													mMyDialog
															.getToast(
																	UyiAGInfoActivity.this,
																	mAGInfoRsEntity.aguid_des);
												}
											}
										}
									} else if (position == 2) {// 修改AG信息
										// Opens the edit screen with the current data. Request
										// 10001 lets a 10001 result reload the data.
										startActivityForResult(
												new Intent(
														UyiAGInfoActivity.this,
														UyiModifyAGInfoActivity.class)
														.putExtra("aginfo",
																mAGInfoRsEntity)
														.putExtra("groupid",
																mGroupid),
												10001);
									}
								}
							});

				} else {
					if (isSecOfficer && !isOfficer) {// 副
						new PullDownPopLogic(this)
								.showPopupWindow(
										"armyGroupInfo_sec_officerest",
										new PullDownTypeCallBack() {

											@Override
											public void pullDownTypeCallback(
													String result, int position) {
												// In the vice menu, position 2 edits and position 1
												// leaves after confirmation.
												if (position == 2) {// 修改AG信息
													startActivityForResult(
															new Intent(
																	UyiAGInfoActivity.this,
																	UyiModifyAGInfoActivity.class)
																	.putExtra(
																			"aginfo",
																			mAGInfoRsEntity)
																	.putExtra(
																			"groupid",
																			mGroupid),
															10001);
												} else if (position == 1) {// 退出AG
													mMyDialog
															.getAlertDialog(
																	UyiAGInfoActivity.this,
																	getString(R.string.armygroup_res_exitarmygroup),
																	getString(R.string.armygroup_res_exitarmygroup_dialog),
																	null,
																	true,
																	new UyiCommonCallBack() {
																		@Override
																		public void commonCallback(
																				boolean isSuccess,
																				String successDes,
																				String failReason) {
																			if (isSuccess) {
																				requestAGDestroy("2");
																			}
																		}
																	});
												}
											}
										});
					} else {
						new PullDownPopLogic(this).showPopupWindow(
								"armyGroupInfo_member",
								new PullDownTypeCallBack() {

									@Override
									public void pullDownTypeCallback(
											String result, int position) {
										// The member menu ignores the position, so any choice
										// opens the leave confirmation that sends type "2".
										mMyDialog
												.getAlertDialog(
														UyiAGInfoActivity.this,
														getString(R.string.armygroup_res_exitarmygroup),
														getString(R.string.armygroup_res_exitarmygroup_dialog),
														null,
														true,
														new UyiCommonCallBack() {
															@Override
															public void commonCallback(
																	boolean isSuccess,
																	String successDes,
																	String failReason) {
																if (isSuccess) {
																	requestAGDestroy("2");
																}
															}
														});
									}
								});
					}
				}
			}
			break;
		case R.id.aginfo_head:// AG级别
			// The level page opens only when the server gave a glevelurl.
			if (mAGInfoRsEntity != null
					&& !TextUtils.isEmpty(mAGInfoRsEntity.glevelurl)) {
				Intent powerIntent = new Intent(UyiAGInfoActivity.this,
						UyiWebPageActivity.class);
				powerIntent.putExtra("url", mAGInfoRsEntity.glevelurl);
				powerIntent.putExtra("title",
						getString(R.string.armygroup_res_aglevel));
				startActivity(powerIntent);
			}
			break;
		case R.id.armygroup_header_imageview:// AG头像
			if (mAGInfoRsEntity != null) {
				String mBHeadUrl = mAGInfoRsEntity.agbhiconurl;
				String mHeadUrl = mAGInfoRsEntity.agheadiconurl;
				// A preview opens only when a large-icon url exists. The thumbnail's screen
				// position, size and scale type go with it. The data is handed over through a
				// static setter before the viewer starts, and position 0 selects that single
				// entry.
				if (!TextUtils.isEmpty(mBHeadUrl)) {
					PhotoData photoData = new PhotoData();
					photoData.s_Url = mHeadUrl;
					photoData.b_Url = mBHeadUrl;
					ImageView view = armygroup_header_imageview;
					final int[] locOnScreen = new int[2];
					view.getLocationOnScreen(locOnScreen);
					photoData.locOnScreen = locOnScreen;
					photoData.width = view.getWidth();
					photoData.height = view.getHeight();
					photoData.scaleType = view.getScaleType();
					HeadImgActivity.setPhotoDataList(photoData);
					Intent intent = new Intent(UyiAGInfoActivity.this,
							HeadImgActivity.class);
					intent.putExtra("position", 0);
					startActivity(intent);

					// 使用淡入淡出的切换动画
					overridePendingTransition(R.anim.anim_preview_fade_in,
							R.anim.anim_preview_fade_out);
				}
			}
			break;
		case R.id.applyadd_btn:// 申请加入
			// Joining needs the loaded data because it is passed to the apply screen.
			if(mAGInfoRsEntity !=null){
				startActivity(new Intent(UyiAGInfoActivity.this,
						UyiApplyAddAGActivity.class)
						.putExtra("aginfo", mAGInfoRsEntity)
						.putExtra("groupid", mGroupid));
			}
			break;
		case R.id.armygroup_agmember_layout:// AG成员
			// The member list and room screens need only mGroupid, so they open even before data
			// has loaded.
			startActivity(new Intent(UyiAGInfoActivity.this,
					UyiAGMemberListActivity.class).putExtra("groupid",
					mGroupid));
			break;
		case R.id.armygroup_occroom_layout:// AG房间
			Intent mIntent = new Intent(this,UyiOccRoomActivity.class);
			mIntent.putExtra("groupid", mGroupid);
			startActivity(mIntent);
			break;

		default:
			break;

		}
	}

}
