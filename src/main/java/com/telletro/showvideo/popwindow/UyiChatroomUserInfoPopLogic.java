/*
 * Shows a bottom popup with a chatroom member's profile and action buttons. showPopupWindow stores
 * the login, room, callback and raw member string, builds the popup and its views once per
 * instance, puts the loading view in its request state, then calls requestUserInfo. The response
 * handler stores friendInfoEntity and calls initViewData, which fills the header, levels and
 * contribution progress. Clicks go through onClick to the room callbacks, to follow requests via
 * httpRequest, or to the top-right menu in dealWithTopRightButton. Follow and blacklist requests
 * that succeed call requestUserInfo again, so the view is rebuilt from a fresh response.
 */
package com.telletro.showvideo.popwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.FriendInfoService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.ChatroomAudienceCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.function.logic.ArmyGroupUtil;
import com.telletro.showvideo.function.logic.RankingTypeLogic;
import com.telletro.showvideo.function.logic.UpdataVersionLogic;
import com.telletro.showvideo.function.logic.UyiAttentionManageLogic;
import com.telletro.showvideo.http.entity.AddChatBlackRq;
import com.telletro.showvideo.http.entity.AddChatBlackRs;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.FriendAttendEntity;
import com.telletro.showvideo.http.entity.RoomUserInfoRq;
import com.telletro.showvideo.http.entity.RoomUserInfoRs;
import com.telletro.showvideo.http.entity.RoomUserInfoRsEntity;
import com.telletro.showvideo.http.message.HttpMessage;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.LocalInformation;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.ShowGifUtil;
import com.telletro.showvideo.view.LoadingStateView;
import com.telletro.showvideo.view.RankingHorizontalScrollView;

/**
 * 聊天室成员信息查看窗口
 *
 */
public class UyiChatroomUserInfoPopLogic extends View implements
		View.OnClickListener {
	private Context mContext;
	private BasePopupWindow mPopupWindow;
	private MyDialog myDialog;

	/**
	 * Raw member string as received in showPopupWindow; it is passed unchanged to the gift, chat,
	 * ban and kick callbacks.
	 */
	private String mFriendInfo;
	private String[] mFriendInfos;

	private RelativeLayout look_userinfo_lin;
	private ImageView private_header_imageview;
	private TextView private_username_textview;
	private ImageView identity_iv;
	private TextView private_id_textview;
	private ImageView private_level01_imageview;
	private ImageView private_level02_imageview;

	private LinearLayout agmark_layout;
	private RankingHorizontalScrollView rankingtype_layout;
	private LinearLayout pretty_layout;
	private TextView prettyid_textview;

	private TextView gift_devote_des;
	private ProgressBar gift_rate_pb;
	private ImageView current_giftlevel_iv;
	private ImageView next_giftlevel_iv;
	private LinearLayout gift_devote_pg_lin;

	private TextView ballon_devote_des;
	private ImageView current_ballonlevel_iv;
	private ImageView next_ballonlevel_iv;
	private ProgressBar ballon_rate_pb;
	private LinearLayout ballon_devote_pg_lin;

	private TextView no_attation_tv;
	private TextView private_sendgift_tv;
	private TextView private_tachat_tv;
	private TextView private_banchat_textview;
	private TextView private_tichuchatroom_textview;

	private TextView chatroom_attention_tv;

	private RelativeLayout content_rl;

	/**
	 * Latest successful server response; it is null until the first request succeeds, which is why
	 * the click branches check it before use.
	 */
	private RoomUserInfoRsEntity friendInfoEntity;
	private ChatroomAudienceCallBack mCallBack;
	private FriendInfoService mFriendInfoService;
	private Button myinfo_rightBtn;// 右侧按钮
	private LoadingStateView loadingStateView;// 状态页面
	private RelativeLayout devote_lin;
	private LoginEntity mLoginEntity;
	private LinearLayout translucence_lin;// 右上角弹窗显示时的半透明背景
	private UserinfoTopRightPopLogic userinfoTopRightPopLogic;// 用户信息右上角按钮弹窗处理工具类
	/**
	 * Set again on every showPopupWindow call from the raw member string, and decides which piece
	 * of mFriendInfos requestUserInfo reads the member id from.
	 */
	public boolean isFriendStealth;// 是否是隐身用户
	private ChatroomRsEntity mChatroomRsEntity;
	/**
	 * 窗口尺寸
	 */
	private int windowsSize;

	/**
	 * Root view inflated on the first show; it is also the anchor passed to showAtLocation.
	 */
	private View mView;

	/**
	 * Casts the context to Activity for screen metrics, so the context must be an Activity. The
	 * default popup height is the screen height minus three quarters of the screen width minus the
	 * status bar: for a 1080 by 1920 screen with a 60 pixel status bar that is 1920 - 810 - 60 =
	 * 1050 pixels.
	 */
	public UyiChatroomUserInfoPopLogic(Context ctx) {
		super(ctx);
		mContext = ctx;
		mFriendInfoService = new FriendInfoService();
		myDialog = MyDialog.getInstance();
		// 获取窗口尺寸大小

		PhoneInformationUtil mPhoneUtil = PhoneInformationUtil
				.getInstance((Activity) mContext);
		int mScreenW = mPhoneUtil.getScreenW();
		int mScreenH = mPhoneUtil.getScreenH();
		int mStatusBarH = mPhoneUtil.getStatusBarHeight();
		// Integer arithmetic multiplies before dividing, so a width of 1081 gives 3243 / 4 = 810
		// with the remainder dropped.
		windowsSize = mScreenH - mScreenW * 3/4 - mStatusBarH;
	}

	/**
	 * Returns a new instance on every call, so a popup built inside one instance is not shared
	 * with others.
	 */
	public static UyiChatroomUserInfoPopLogic getInstance(Context ctx) {
		return new UyiChatroomUserInfoPopLogic(ctx);
	}

	/**
	 * Replaces the height computed in the constructor; it only takes effect before the first
	 * showPopupWindow, because the height is applied when the popup is built. Returns this for
	 * chaining.
	 */
	public UyiChatroomUserInfoPopLogic setWindowSize(int windowSize) {
		this.windowsSize = windowSize;
		return this;
	}

	/**
	 * Does nothing when friendInfo is null or empty. The popup and its views are built only on the
	 * first call for this instance; every call resets the loading state and starts a fresh request
	 * before showing at the bottom. Any exception is printed and the remaining steps are skipped.
	 */
	public void showPopupWindow(ChatroomRsEntity chatroomRsEntity,
			LoginEntity loginEntity, ChatroomAudienceCallBack callBack,
			String friendInfo) {
		try {
			if (!TextUtils.isEmpty(friendInfo)) {
				this.mLoginEntity = loginEntity;
				this.mCallBack = callBack;
				this.mFriendInfo = friendInfo;
				this.mChatroomRsEntity = chatroomRsEntity;
				// For "abc@userid123@userid" the limit -1 yields "abc", "123" and a trailing empty
				// piece, so the piece count reflects every separator in the string.
				mFriendInfos = friendInfo
						.split("@userid", -1);
				isFriendStealth = ChatroomUtil.isStealthUser(mFriendInfo);
				if (mFriendInfos.length > 0) {
					if (this.mPopupWindow == null) {
						this.mView = ((Activity) mContext).getLayoutInflater()
								.inflate(R.layout.chatroomuserinfo, null);
						this.content_rl = (RelativeLayout) mView
								.findViewById(R.id.content_rl);
						// Views must be looked up before initListener, which attaches this
						// instance as the click listener to them.
						setCurrentView(mView);
						initListener();
						this.mPopupWindow = new BasePopupWindow(mContext);
						this.mPopupWindow.setWidth(RelativeLayout.LayoutParams.FILL_PARENT);
						this.mPopupWindow
								.setHeight(this.windowsSize);
						this.mPopupWindow.setContentView(mView);
						this.mPopupWindow
								.setOutsideTouchable(true);

						// A background drawable is set so that the outside-touch setting can
						// dismiss the popup when the user taps outside it.
						this.mPopupWindow
								.setBackgroundDrawable(new BitmapDrawable());

						mPopupWindow.setmShowAlpha(1.0F);

						mPopupWindow
								.setAnimationStyle(R.style.PopupAnimationVertical);
					}
					// Puts the loading view into its request state before the request starts; the
					// response handler later moves it to success, no-data, fail or no-response.
					loadingStateView.startRequestState("",true);
					requestUserInfo();
					this.mPopupWindow.showAtLocation(mView,
							Gravity.BOTTOM, 0, 0);
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置相应的view
	 *
	 * @param view
	 */
	private void setCurrentView(View view) {
		// Every view looked up here is later used without null checks, so each id must exist in
		// the chatroomuserinfo layout.
		rankingtype_layout = (RankingHorizontalScrollView) view
				.findViewById(R.id.rankingtype_layout);
		look_userinfo_lin = (RelativeLayout) view
				.findViewById(R.id.look_userinfo_lin);
		private_header_imageview = (ImageView) view
				.findViewById(R.id.private_header_imageview);
		private_username_textview = (TextView) view
				.findViewById(R.id.private_username_textview);
		identity_iv = (ImageView) view.findViewById(R.id.identity_iv);

		private_id_textview = (TextView) view
				.findViewById(R.id.private_id_textview);

		private_level01_imageview = (ImageView) view
				.findViewById(R.id.private_level01_imageview);
		private_level02_imageview = (ImageView) view
				.findViewById(R.id.private_level02_imageview);
		agmark_layout = (LinearLayout) view.findViewById(R.id.agmark_layout);

		gift_devote_pg_lin = (LinearLayout) view
				.findViewById(R.id.gift_devote_pg_lin);
		gift_rate_pb = (ProgressBar) view.findViewById(R.id.gift_rate_pb);
		gift_devote_des = (TextView) view.findViewById(R.id.gift_devote_des);
		current_giftlevel_iv = (ImageView) view
				.findViewById(R.id.current_giftlevel_iv);
		next_giftlevel_iv = (ImageView) view
				.findViewById(R.id.next_giftlevel_iv);
		ballon_devote_pg_lin = (LinearLayout) view
				.findViewById(R.id.ballon_devote_pg_lin);
		ballon_rate_pb = (ProgressBar) view.findViewById(R.id.ballon_rate_pb);
		ballon_devote_des = (TextView) view
				.findViewById(R.id.ballon_devote_des);
		current_ballonlevel_iv = (ImageView) view
				.findViewById(R.id.current_ballonlevel_iv);
		next_ballonlevel_iv = (ImageView) view
				.findViewById(R.id.next_ballonlevel_iv);

		no_attation_tv = (TextView) view.findViewById(R.id.no_attation_tv);

		private_sendgift_tv = (TextView) view
				.findViewById(R.id.private_sendgift_tv);
		private_tachat_tv = (TextView) view.findViewById(R.id.private_tachat_tv);
		private_banchat_textview = (TextView) view
				.findViewById(R.id.private_banchat_textview);
		private_tichuchatroom_textview = (TextView) view
				.findViewById(R.id.private_tichuchatroom_textview);
		pretty_layout = (LinearLayout) view.findViewById(R.id.pretty_layout);
		prettyid_textview = (TextView) view.findViewById(R.id.prettyid_textview);
		chatroom_attention_tv = (TextView) view
				.findViewById(R.id.chatroom_attention_tv);

		myinfo_rightBtn = (Button) view.findViewById(R.id.myinfo_rightBtn);// 设置-右部按钮
		// 状态页面
		loadingStateView = (LoadingStateView) view
				.findViewById(R.id.loadingStateView);

		translucence_lin = (LinearLayout) view
				.findViewById(R.id.translucence_lin);

		devote_lin = (RelativeLayout) view.findViewById(R.id.devote_lin);

	}

	/**
	 * 初始化视图
	 */
	private void initViewData() {
		// 根据数据显示关注状态
		if ("1".equals(friendInfoEntity.islbtn)) {
			// Runs only from the response handler after friendInfoEntity is set; islbtn equal to
			// "1" shows the follow button and any other value hides it.
			chatroom_attention_tv.setVisibility(View.VISIBLE);
		} else {
			chatroom_attention_tv.setVisibility(View.GONE);
		}

		// isattention "1" gives the followed look and "2" the not-followed look; other values
		// leave the button as the layout or an earlier load left it.
		if ("1".equals(friendInfoEntity.isattention)) {
			setCancelAttentionStatus();
		} else if ("2".equals(friendInfoEntity.isattention)) {
			setAddAttentionStatus();
		}
		// 获取排名称号勋章
		if ("0".equals(friendInfoEntity.isonstealth)) {
			// Rank medals are drawn only for non-stealth members, at a height of 30 dp converted
			// to pixels.
			RankingTypeLogic
					.getInstance(mContext)
					.getRankingMark(rankingtype_layout,
							friendInfoEntity.medalmark,
							DipUtils.dip2px(mContext, 30));
		}

		if ("1".equals(friendInfoEntity.isrbtn)) {
			myinfo_rightBtn.setVisibility(View.VISIBLE);
		} else {
			myinfo_rightBtn.setVisibility(View.GONE);
		}

		// Glide loads are skipped once the Activity is finishing. Members whose isonstealth is not
		// "0" get the default visitor image instead of their own icon.
		if (mContext != null && !((Activity) mContext).isFinishing()) {
			if ("0".equals(friendInfoEntity.isonstealth)) {
				Glide.with(mContext)
						.load(friendInfoEntity.headiconurl)
						.error(R.drawable.default_visitor)
						.into(private_header_imageview);
			} else {
				Glide.with(mContext)
						.load(R.drawable.default_visitor)
						.into(private_header_imageview);
			}
		}
		private_username_textview.setText(friendInfoEntity.username);
		try {
			// getUserRoleIdentity returns "-1" for no badge, otherwise a drawable resource id as a
			// string; a value that cannot be parsed falls into the catch and hides the badge.
			String mRoleIdentity = ChatroomUtil.getUserRoleIdentity(
					friendInfoEntity.role, "1", null);
			if ("-1".equals(mRoleIdentity)) {
				identity_iv.setBackgroundDrawable(null);
				identity_iv.setVisibility(View.GONE);
			} else {
				identity_iv.setBackgroundResource(Integer
						.parseInt(mRoleIdentity));
				identity_iv.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			identity_iv.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(friendInfoEntity.useriddes)) {
			private_id_textview.setText(Html.fromHtml(friendInfoEntity.useriddes));
		}
		// 等级
		setUserLevelInfo();
		// 贡献排行信息
		setDevoteLevelInfo();
		// A non-empty isgiftdes means the action is unavailable: the label is greyed here and
		// onClick toasts the same text when tapped. Chat, ban and kick below follow the same rule
		// with their own description fields.
		if (!TextUtils.isEmpty(friendInfoEntity.isgiftdes)) {
			private_sendgift_tv.setTextColor(mContext.getResources().getColor(
					R.color.ue_liveroom_reg_unfocus));
		}

		if (!TextUtils.isEmpty(friendInfoEntity.ischatdes)) {
			private_tachat_tv.setTextColor(mContext.getResources().getColor(
					R.color.ue_liveroom_reg_unfocus));
		}
		// The ban and kick labels come from the response, so the server chooses their wording.
		private_banchat_textview.setText(friendInfoEntity.isban);
		if (!TextUtils.isEmpty(friendInfoEntity.isbandes)) {
			private_banchat_textview.setTextColor(mContext.getResources()
					.getColor(R.color.ue_liveroom_reg_unfocus));
		}

		private_tichuchatroom_textview.setText(friendInfoEntity.iskick);
		if (!TextUtils.isEmpty(friendInfoEntity.iskickdes)) {
			private_tichuchatroom_textview.setTextColor(mContext.getResources()
					.getColor(R.color.ue_liveroom_reg_unfocus));
		}

	}

	/**
	 * 设置用户信息的等级信息
	 */
	private void setUserLevelInfo() {
		// 等级信息设置
		if ("1".equals(friendInfoEntity.isonstealth)) {
			// Stealth members get a grey name and fixed placeholder images instead of their real
			// wealth and talent levels.
			private_username_textview.setTextColor(mContext.getResources()
					.getColor(R.color.ue_liveroom_reg_unfocus));
			// 财富等级
			private_level01_imageview
					.setBackgroundResource(R.drawable.stealth_riches_img);
			// 才艺等级
			private_level02_imageview
					.setBackgroundResource(R.drawable.stealth_talent_img);
		} else {
			// 用户名
			if (ChatroomUtil.isLocalChatroomGuardian(friendInfoEntity.role,
					mChatroomRsEntity.roomid)) {
				// A guardian role for this room colors the name red; the check needs
				// mChatroomRsEntity from showPopupWindow.
				private_username_textview.setTextColor(mContext.getResources()
						.getColor(R.color.ue_float_red_bg));
			} else {
				private_username_textview.setTextColor(mContext.getResources()
						.getColor(R.color.ue_setting_textview_color));
			}

			// 财富等级
			private_level01_imageview.setBackgroundResource(ChatroomUtil
					.getUserLevelDrawableID(friendInfoEntity.richeslevel));
			// 闪亮等级
			ShowGifUtil
					.getInstance(mContext)
					.showShineLevel(friendInfoEntity.shinelevel,
							private_level01_imageview);
			// 才艺等级
			private_level02_imageview.setBackgroundResource(ChatroomUtil
					.getTalentLevelDrawableID(friendInfoEntity.talentlevel));
		}

		// 军团标识
		if ("0".equals(friendInfoEntity.isonstealth)) {
			// The army group logo is requested only when name and value level are both set and the
			// level is a number above 1; for "1" or lower nothing is drawn and the layout keeps
			// its current visibility. Parse failures are ignored.
			if (!TextUtils.isEmpty(friendInfoEntity.agshortname)
					&& !TextUtils.isEmpty(friendInfoEntity.agvaluelevel)) {
				try {
					if (CommonData.isNumeric(friendInfoEntity.agvaluelevel)) {
						int agVL = Integer.parseInt(friendInfoEntity.agvaluelevel);
						if (agVL > 1) {
							ArmyGroupUtil.getInstance().getAgLogo(mContext,
									agmark_layout,
									friendInfoEntity.agshortname,
									friendInfoEntity.agvaluelevel,
									friendInfoEntity.aglevel);
						}
					}
				} catch (Exception e) {
				}
			} else {
				agmark_layout.setVisibility(View.GONE);
			}
		}

		// 靓号
		if ("0".equals(friendInfoEntity.isonstealth)) {
			if (!TextUtils.isEmpty(friendInfoEntity.prettycode)) {
				// The pretty code needs at least three "-" separated pieces: piece 1 is the shown
				// number and piece 2 picks background and text color. For "a-8888-2" the text is
				// "8888" with type "2"; for "a-8888" the layout is hidden.
				String[] mPrettyCodes = friendInfoEntity.prettycode.split("-",-1);
				if (mPrettyCodes.length > 2) {
					pretty_layout.setVisibility(View.VISIBLE);
					pretty_layout.setBackgroundResource(CommonData.getPrettyCodeBgByType(mPrettyCodes[2]));
					prettyid_textview.setText(mPrettyCodes[1]);
					prettyid_textview.setTextColor(CommonData.getPrettyCodeColorByType(mPrettyCodes[2]));
				} else {
					pretty_layout.setVisibility(View.GONE);
				}
			} else {
				pretty_layout.setVisibility(View.GONE);
			}
		}


	}

	/**
	 * 设置贡献等级信息
	 */
	private void setDevoteLevelInfo() {
		// 贡献排行
		if ("1".equals(friendInfoEntity.issprogress)) {
			// issprogress "1" shows both progress rows and hides the no-ranking text; any other
			// value does the reverse, using INVISIBLE so the rows keep their space.
			no_attation_tv.setVisibility(View.GONE);
			gift_devote_pg_lin.setVisibility(View.VISIBLE);
			ballon_devote_pg_lin.setVisibility(View.VISIBLE);
			//礼物进度
			if (!TextUtils.isEmpty(friendInfoEntity.d_clevel_des)) {
				gift_devote_des.setText(Html
						.fromHtml(friendInfoEntity.d_clevel_des));
			}
			// Rates are fractions scaled to percent and truncated: 0.5 gives 50 and 0.999 gives
			// 99. Any positive rate below 0.16, such as 0.1, shows a fixed 8, while zero or
			// negative rates leave the bar unchanged.
			if (CommonData.isFloatNumeric(friendInfoEntity.d_clevel_rate)) {
				float rate = Float.valueOf(friendInfoEntity.d_clevel_rate);
				if (rate > 0) {
					if(rate < 0.16){
						gift_rate_pb.setProgress(8);
					}else{
						gift_rate_pb.setProgress((int) (Float.valueOf(friendInfoEntity.d_clevel_rate) * 100.0F));
					}
				}
			}
			// The next-level image uses the current level plus one, so d_clevel "3" asks for
			// levels "3" and "4". An unknown current level falls back to dclevel_0, while an
			// unknown next level leaves that image as it was.
			if (CommonData.isNumeric(friendInfoEntity.d_clevel)) {
				int index = Integer.valueOf(friendInfoEntity.d_clevel);
				int current_gdrawable = ChatroomUtil
						.getClevelDrawable(friendInfoEntity.d_clevel);
				int next_gdrawable = ChatroomUtil
						.getClevelDrawable(index + 1 + "");
				if (current_gdrawable != -1) {
					current_giftlevel_iv
							.setBackgroundResource(current_gdrawable);
				} else {
					current_giftlevel_iv
							.setBackgroundResource(R.drawable.dclevel_0);
				}
				if (next_gdrawable != -1) {
					next_giftlevel_iv.setBackgroundResource(next_gdrawable);
				}
			}
			//气球贡献进度
			if (!TextUtils.isEmpty(friendInfoEntity.d_blevel_des)) {
				ballon_devote_des.setText(Html
						.fromHtml(friendInfoEntity.d_blevel_des));
			}
			// Same scaling and same minimum of 8 as the gift rate above.
			if (CommonData.isFloatNumeric(friendInfoEntity.d_blevel_rate)) {
				float rate = Float.valueOf(friendInfoEntity.d_blevel_rate);
				if(rate > 0){
					if(rate < 0.16){
						ballon_rate_pb.setProgress(8);
					}else{
						ballon_rate_pb.setProgress((int) (Float
								.valueOf(friendInfoEntity.d_blevel_rate)
								* 100.0F));
					}
				}

			}
			// Balloon levels follow the same current and next rule, falling back to dblevel_0.
			if (CommonData.isNumeric(friendInfoEntity.d_blevel)) {
				int index = Integer.valueOf(friendInfoEntity.d_blevel);
				int current_bdrawable = ChatroomUtil
						.getBlevelDrawable(friendInfoEntity.d_blevel);
				int next_bdrawable = ChatroomUtil.getBlevelDrawable(index + 1
						+ "");
				if (current_bdrawable != -1) {
					current_ballonlevel_iv
							.setBackgroundResource(current_bdrawable);
				} else {
					current_ballonlevel_iv
							.setBackgroundResource(R.drawable.dblevel_0);
				}
				if (next_bdrawable != -1) {
					next_ballonlevel_iv.setBackgroundResource(next_bdrawable);
				}
			}

		} else {
			// 贡献排行显示暂无排行
			if (!TextUtils.isEmpty(friendInfoEntity.progressdes)) {
				// The description is set only when present; otherwise no_attation_tv keeps its
				// earlier text.
				no_attation_tv.setText(Html
						.fromHtml(friendInfoEntity.progressdes));
			}
			no_attation_tv.setVisibility(View.VISIBLE);
			gift_devote_pg_lin.setVisibility(View.INVISIBLE);
			ballon_devote_pg_lin.setVisibility(View.INVISIBLE);
		}

	}

	private void initListener() {
		// All buttons share this instance's onClick, which dispatches by view id; this runs once,
		// when the popup is first built.
		look_userinfo_lin.setOnClickListener(this);
		private_sendgift_tv.setOnClickListener(this);
		private_tichuchatroom_textview.setOnClickListener(this);
		private_banchat_textview.setOnClickListener(this);
		private_tachat_tv.setOnClickListener(this);
		chatroom_attention_tv.setOnClickListener(this);

		myinfo_rightBtn.setOnClickListener(this);// 右上角按钮
		devote_lin.setOnClickListener(this);

		// 整个修改页面点击实现截流，防止因为点击未知区域触发窗口dismiss监听
		content_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Branches that use the response check friendInfoEntity, so taps before a successful load
		// do nothing, except the follow button, which toasts the not-logged-in text when either
		// the login or the response is missing.
		switch (v.getId()) {
		// 关注按钮事件监听
		case R.id.chatroom_attention_tv:
			if (mLoginEntity != null && friendInfoEntity != null) {
				// isattention "1" sends the unfollow request 1011; any other value sends the
				// follow request 1010.
				if ("1".equals(friendInfoEntity.isattention)) {
					httpRequest(1011);
				} else {
					httpRequest(1010);
				}
			} else {
				myDialog.getToast(mContext,
						mContext.getString(R.string.userinfo_res_unlogin));
			}
			break;
		// 右上角按钮
		case R.id.myinfo_rightBtn:
			dealWithTopRightButton();
			break;
		// 查看用户资料
		case R.id.look_userinfo_lin:
			if (friendInfoEntity != null) {
				if ("1".equals(friendInfoEntity.isonstealth)) {
					MyDialog.getInstance().getToast(
							mContext,
							mContext.getString(R.string.chatroom_res_checkstealtuserinfo));
				} else {
					// Tapping one's own card shows a tip instead of opening the profile; otherwise
					// the profile opens through the callback and the popup closes, but only when a
					// callback is set.
					if (mLoginEntity != null
							&& mLoginEntity.userid
									.equals(friendInfoEntity.userid)) {
						MyDialog.getInstance()
								.getToast(
										mContext,
										mContext.getString(R.string.system_res_lookuserinfo_tip));
					} else {
						if (mCallBack != null) {
							mCallBack.checkUserInfo(friendInfoEntity.userid);
							mPopupWindow.dismiss();
						}
					}
				}
			}
			break;
		// 贡献等级
		case R.id.devote_lin:
			// The contribution page opens only when a URL is present and issprogress is "1", the
			// same condition that shows the progress rows.
			if (mContext != null && friendInfoEntity != null
					&& !TextUtils.isEmpty(friendInfoEntity.d_leveurl)
					&& "1".equals(friendInfoEntity.issprogress)) {
				Intent ballon_mIntent = new Intent(mContext,
						UyiWebPageActivity.class);
				ballon_mIntent.putExtra("url", friendInfoEntity.d_leveurl);
				ballon_mIntent.putExtra("title",
						mContext.getString(R.string.chatroom_res_devotelevel_title));
				mContext.startActivity(ballon_mIntent);
			}
			break;
		// 赠送礼物
		case R.id.private_sendgift_tv:
			if (friendInfoEntity != null) {
				// 不可赠送时提示原因
				if (!TextUtils.isEmpty(friendInfoEntity.isgiftdes)) {
					myDialog.getToast(mContext, friendInfoEntity.isgiftdes);
				} else {
					// The popup is dismissed before the gift callback, while the chat, ban and
					// kick branches call back first and dismiss afterwards.
					mPopupWindow.dismiss();
					mCallBack.sendgift2themCallBack(mFriendInfo);
				}
			}
			break;
		// 发起聊天
		case R.id.private_tachat_tv:
			if (friendInfoEntity != null) {
				// 不可私聊时提示原因
				if (!TextUtils.isEmpty(friendInfoEntity.ischatdes)) {
					myDialog.getToast(mContext, friendInfoEntity.ischatdes);
				} else {
					// 如果没有该好友，则新增一个好友
					if (mLoginEntity != null
							&& mFriendInfoService.getFriendInfo(friendInfoEntity.userid) == null) {
						// A local friend record is saved only when logged in and none exists for
						// this id, so repeated chats do not insert duplicates.
						FriendInfoEntity entity = new FriendInfoEntity();
						entity.username = friendInfoEntity.username;
						entity.friend_id = friendInfoEntity.userid;
						entity.my_id = mLoginEntity.userid;
						entity.talentlevel = friendInfoEntity.talentlevel;
						entity.richeslevel = friendInfoEntity.richeslevel;
						entity.role = friendInfoEntity.role;
						entity.headiconurl = friendInfoEntity.headiconurl;
						mFriendInfoService.save(entity);
					}
					mCallBack.audiencePrivateChat(mFriendInfo);
					mPopupWindow.dismiss();
				}
			}
			break;
		// 禁言
		case R.id.private_banchat_textview:
			if (friendInfoEntity != null
					&& !TextUtils.isEmpty(friendInfoEntity.isbandes)) {
				myDialog.getToast(mContext, friendInfoEntity.isbandes);
			} else if (friendInfoEntity != null) {
				mCallBack.banchatCallBack(mFriendInfo);
				mPopupWindow.dismiss();
			}
			break;
		// 踢出聊天室
		case R.id.private_tichuchatroom_textview:
			if (friendInfoEntity != null
					&& !TextUtils.isEmpty(friendInfoEntity.iskickdes)) {
				myDialog.getToast(mContext, friendInfoEntity.iskickdes);
			} else if (friendInfoEntity != null) {
				mCallBack.tichuChatroomCallBack(mFriendInfo);
				mPopupWindow.dismiss();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 访问接口获取用户信息
	 *
	 */

	public void requestUserInfo() {
		RoomUserInfoRq userInfoRq = new RoomUserInfoRq();
		// Viewers without a login or user id are sent as "-1".
		if (mLoginEntity != null
				&& !TextUtils.isEmpty(mLoginEntity.userid)) {
			userInfoRq.userid = mLoginEntity.userid;
		} else {
			userInfoRq.userid = "-1";
		}
		// 根据隐身信息处理不同的分隔符
		if (isFriendStealth) {
			// For stealth members the id is the part of piece 5 before any "@@": a piece 5 of
			// "9@@tail" gives "9". With fewer than six pieces friendid is left unset.
			if (mFriendInfos != null && mFriendInfos.length > 5) {
				userInfoRq.friendid = mFriendInfos[5].split(
						"@@", -1)[0];
			}
			userInfoRq.isonstealth = "1";
			
		} else {
			// For other members piece 1 is the id, and "-1" is sent when it is empty.
			if (!TextUtils.isEmpty(mFriendInfos[1])) {
				userInfoRq.friendid = mFriendInfos[1];
				userInfoRq.isonstealth = "0";
			} else {
				userInfoRq.isonstealth = "0";
				userInfoRq.friendid = "-1";
			}
		}
		// 判断信息
		if (userInfoRq.userid.equals(userInfoRq.friendid)) {
			userInfoRq.type = "1";
		} else {
			userInfoRq.type = "2";
		}

		// mChatroomRsEntity must have been set by showPopupWindow before this runs.
		userInfoRq.roomid = mChatroomRsEntity.roomid;
		userInfoRq.version = UpdataVersionLogic.mCurrentVersion;
		userInfoRq.channelID = LocalInformation.getChannelId(mContext);
		// The Handler is created without a Looper argument, so it binds to the calling thread's
		// looper and the response, including all view updates, is handled there.
		new HttpMessage(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				RoomUserInfoRs userInfoRs = (RoomUserInfoRs) msg.getData()
						.getParcelable("result");
				if (userInfoRs != null) {
					// Only result "1" with a non-null key fills the view; "0" shows the fail
					// state, a missing response the no-response state, and any other result leaves
					// the loading state in place.
					if ("1".equals(userInfoRs.result)) {
						friendInfoEntity = userInfoRs.key;
						if (friendInfoEntity != null) {
							loadingStateView.requestSuccessState();
							initViewData();
							// The response is also cached as a local friend record; errors here,
							// including a missing login entity, are swallowed so they cannot undo
							// the view already drawn.
							try {
								FriendInfoEntity saveFriInfo = CommonData
										.getInstance().roomUserInfoTransform(
												friendInfoEntity,
												mLoginEntity.userid);
								if (saveFriInfo != null) {
									mFriendInfoService.save(saveFriInfo);
								}
							} catch (Exception e) {

							}
						} else {
							loadingStateView.noDataSate("",true);
						}
					} else if ("0".equals(userInfoRs.result)) {
						loadingStateView.requestFailState("",true);
					}
				} else {
					loadingStateView.noResponseState("",true);
				}

				super.handleMessage(msg);
			}
		}, 10145, userInfoRq);

	}
	/**
	 * 处理右上角按钮
	 */
	private void dealWithTopRightButton() {
		// Needs a loaded response. The menu popup object is created once and reused; the
		// translucent overlay is made visible and fades from alpha 0 to 0.5 over 250 ms as the
		// menu opens, and onDestory fades it back.
		if (friendInfoEntity != null) {
			if (userinfoTopRightPopLogic == null) {
				userinfoTopRightPopLogic = UserinfoTopRightPopLogic
						.getInstance((Activity) mContext);
			}
			translucence_lin.setVisibility(View.VISIBLE);
			ValueAnimator animator = ValueAnimator.ofFloat(0F, 0.5F);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float alpha = (Float) animation.getAnimatedValue();
					translucence_lin.setAlpha(alpha);
				}

			});
			animator.setDuration(250);
			animator.start();
			userinfoTopRightPopLogic.showPopupWindow(
					friendInfoEntity.isattention,
					new UserinfoTopRightPopLogic.CallBack() {

						@Override
						public void callToblack() {
							// Any isattention other than "3" asks for confirmation and then sends
							// request 1026 with type "1"; "3" sends type "2" at once. Either way a
							// success response with the matching type triggers requestUserInfo to
							// redraw.
							if (!"3"
									.equals(friendInfoEntity.isattention)) {
								String toastStr = String
										.format(mContext
												.getString(R.string.message_res_addblacklist_content),
												friendInfoEntity.username);
								myDialog.getAlertDialog(
										(Activity) mContext,
										mContext.getString(R.string.message_res_addblacklist),
										toastStr, null, true,
										new UyiCommonCallBack() {
											@Override
											public void commonCallback(
													boolean isSuccess,
													String successDes,
													String failReason) {
												if (isSuccess) {
													AddChatBlackRq addChatBlackRq = new AddChatBlackRq();
													// The requester id is read from the stored login
													// record here, not from mLoginEntity.
													addChatBlackRq.userid = DB_CommonData
															.getLoginInfo(
																	mContext).userid;
													addChatBlackRq.friendid = friendInfoEntity.userid;
													addChatBlackRq.type = "1";
													addChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
													new HttpMessage(
															new Handler() {
																@Override
																public void handleMessage(
																		Message msg) {
																	AddChatBlackRs addChatBlackRs = (AddChatBlackRs) msg
																			.getData()
																			.getParcelable(
																					"result");
																	if (addChatBlackRs != null
																			&& "1".equals(addChatBlackRs.result)
																			&& "1".equals(addChatBlackRs.type)) {
																		requestUserInfo();
																	}
																	super.handleMessage(msg);
																}
															},
															1026,
															addChatBlackRq);
												}
											}
										});
							} else {
								AddChatBlackRq addChatBlackRq = new AddChatBlackRq();
								addChatBlackRq.userid = DB_CommonData
										.getLoginInfo(mContext).userid;
								addChatBlackRq.friendid = friendInfoEntity.userid;
								addChatBlackRq.type = "2";
								addChatBlackRq.version = UpdataVersionLogic.mCurrentVersion;
								new HttpMessage(new Handler() {
									@Override
									public void handleMessage(Message msg) {
										AddChatBlackRs addChatBlackRs = (AddChatBlackRs) msg
												.getData().getParcelable(
														"result");
										if (addChatBlackRs != null
												&& "1".equals(addChatBlackRs.result)
												&& "2".equals(addChatBlackRs.type)) {
											requestUserInfo();
										}
										super.handleMessage(msg);
									}
								}, 1026, addChatBlackRq);
							}
						}

						@Override
						public void callWhistleBlowing() {
						}

						@Override
						public void callAboutAtention(String isattention) {
							// Unlike the button in onClick, only "1" and "2" send a request here;
							// other values do nothing.
							if (mLoginEntity != null) {
								if ("1".equals(friendInfoEntity.isattention)) {
									httpRequest(1011);
								} else if ("2"
										.equals(friendInfoEntity.isattention)) {
									httpRequest(1010);
								}
							} else {
								myDialog.getToast(
										mContext,
										mContext.getString(R.string.userinfo_res_unlogin));
							}
						}

						@Override
						public void onDestory() {
							// Posting to the main looper runs the fade-out on the UI thread
							// whichever thread calls onDestory. The overlay goes GONE only when
							// the animation ends, after its alpha reaches 0.
							Handler mHandler = new Handler(mContext
									.getMainLooper());
							mHandler.post(new Runnable() {

								@Override
								public void run() {
									ValueAnimator animator = ValueAnimator
											.ofFloat(0.5F, 0F);
									animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
										@Override
										public void onAnimationUpdate(
												ValueAnimator animation) {
											float alpha = (Float) animation
													.getAnimatedValue();
											translucence_lin
													.setAlpha(alpha);
										}

									});
									animator.addListener(new AnimatorListenerAdapter() {
										@Override
										public void onAnimationEnd(
												Animator animation) {
											super.onAnimationEnd(animation);
											translucence_lin
													.setVisibility(View.GONE);
										}

									});
									animator.setDuration(250);
									animator.start();
								}

							});

						}

					});
		}
	}

	/**
	 * 添加/取消关注http请求
	 *
	 */
	private void httpRequest(int requestCode) {
		// Updates the button before the request: 1010 shows the followed look at once and 1011 the
		// not-followed look. On failure the previous look is restored with a toast; on success
		// requestUserInfo reloads everything. Needs mLoginEntity and friendInfoEntity set, as the
		// callers check.
		switch (requestCode) {
		case 1010:
			setCancelAttentionStatus();
			UyiAttentionManageLogic.getIntance(mContext).httpRequest(
					new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(boolean isSuccess,
								FriendAttendEntity friendAttendEntity) {
							if (isSuccess) {
								requestUserInfo();
							} else {
								setAddAttentionStatus();
								myDialog.getToast(
										mContext,
										mContext.getString(R.string.userinfo_res_attention_fail));
							}
						}

					}, 1010, mLoginEntity.userid,
					friendInfoEntity.userid, "-1");
			break;
		case 1011:

			setAddAttentionStatus();
			UyiAttentionManageLogic.getIntance(mContext).httpRequest(
					new UyiAttentionManageLogic.UyiAttentionCallback() {

						@Override
						public void addAttentionResult(boolean isSuccess,
								FriendAttendEntity friendAttendEntity) {
							if (isSuccess) {
								requestUserInfo();
							} else {
								setCancelAttentionStatus();
								myDialog.getToast(
										mContext,
										mContext.getString(R.string.userinfo_res_cancelattention_fail));
							}
						}

					}, 1011, mLoginEntity.userid,
					friendInfoEntity.userid, "-1");
			break;
		default:
			break;
		}
	}
	/**
	 * 未关注状态
	 */
	private void setAddAttentionStatus() {
		chatroom_attention_tv
				.setBackgroundResource(R.drawable.chatroom_userinfo_addattation_bg);
		chatroom_attention_tv.setText(mContext
				.getString(R.string.userinfo_res_addattention));
	}

	/**
	 * 已关注状态
	 */
	private void setCancelAttentionStatus() {
		chatroom_attention_tv
				.setBackgroundResource(R.drawable.chatroom_userinfo_cancelattation_bg);
		chatroom_attention_tv.setText(mContext
				.getString(R.string.userinfo_res_hasattention));
	}
	/**
	 * Reports false until the popup has been built by the first showPopupWindow.
	 */
	public boolean isShowing() {
		return mPopupWindow != null ? mPopupWindow.isShowing()
				: false;
	}
}
