/*
 * Turns incoming chatroom broadcast strings into floating banners that scroll across the screen
 * one at a time. Each broadcast is a list of fields joined by "@userid", and its first field picks
 * the kind. The listener thread sorts each string and posts it to a main-looper Handler, which
 * builds the banner from the shared chatroom_giftfloat layout, appends it to mViewList and posts
 * code 1. checkList shows the head of the queue only when the scroll view is empty, and the end of
 * each animation clears the view and posts 1 again, so the queue drains in arrival order. The
 * class also composes outgoing broadcast strings and rebuilds ChatroomRsEntity objects from split
 * fields for room-entry callbacks.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.GoodsListService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.UyiChatroomFloatCallBack;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.SystemBroadCastEntity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.listener.UyiMessageListener;
import com.telletro.showvideo.pic.UyiImageCacheHandler;
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.PhoneInformationUtil;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import java.util.ArrayList;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 聊天室漂浮展示逻辑,处理送礼广播、中奖广播、用户广播、红包广播、游戏奖励广播和系统广播，
 * 并将生成的消息依次以滚动动画展示。
 */
public class NewUyiChatroomFloatLogic {

	/**
	 * FIFO of built banners waiting for display: the handler appends at the tail and checkList
	 * removes index 0, so banners appear in the order their broadcasts arrived.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();

	private Activity mActivity;

	private PhoneInformationUtil mUtils;

	/**
	 * Assigned only when a HandlerViewAnim was created with type "2"; newMSG always passes "1".
	 */
	private ObjectAnimator mUserAnim;

	private GoodsListService mGoodsListService;

	/**
	 * Stays null unless the connection was connected and authenticated when this object was built,
	 * and it is never refreshed later.
	 */
	private XMPPConnection mConnection;

	/**
	 * Receives room-entry requests and the type 9 and 33 messages that are not shown as banners.
	 */
	private UyiChatroomFloatCallBack mCallBack;
	private SharePreferenceSave mSave;
	private CommonData mCommonData;

	/**
	 * The room currently shown; click handlers compare its roomid with the broadcast's room so
	 * that no entry dialog opens for the room the user is already in.
	 */
	private ChatroomRsEntity mChatroomRsEntity;

	/**
	 * Bound to the main looper so that view inflation and view changes run on the UI thread, even
	 * though the message listener may be called from another thread.
	 */
	private Handler mUIHandler;

	/**
	 * Looks up its views through the activity, so it must be built after the activity's content
	 * view holds gift_float_lin, chatroom_msgfloat_imageview and chatroom_msgfloat_layout;
	 * otherwise these fields are null and the first banner fails.
	 */
	public NewUyiChatroomFloatLogic(Activity activity, ChatroomRsEntity chatroomRsEntity, UyiChatroomFloatCallBack callBack) {
		this.mActivity = activity;
		this.mCallBack = callBack;
		this.mChatroomRsEntity = chatroomRsEntity;
		this.mUtils = PhoneInformationUtil.getInstance(activity);

		// On a new instance both fields are still null here, so both getInstance calls always run.
		if (this.mSave == null) {
			this.mSave = SharePreferenceSave.getInstance(this.mActivity);
		}
		if (this.mCommonData == null) {
			this.mCommonData = CommonData.getInstance();
		}

		this.mGoodsListService = new GoodsListService();

		Looper looper = Looper.getMainLooper();
		this.mUIHandler = new RefreshHandler(looper);

		// The connection is read once; a later reconnect is not picked up by this instance.
		XMPPConnection conn = XmppManager.getInstance().getConnection();
		if (conn != null && conn.isConnected() && conn.isAuthenticated()) {
			this.mConnection = conn;
		}

		this.gift_float_lin = (LinearLayout) this.mActivity.findViewById(R.id.gift_float_lin);
		this.chatroom_msgfloat_imageview = (ImageView) this.mActivity.findViewById(R.id.chatroom_msgfloat_imageview);

		mScrollView = (HorizontalScrollView) activity.findViewById(R.id.chatroom_msgfloat_layout);
		// Registers the router for incoming bodies; onDestory clears it again by passing null.
		ChatMessageService.setUyiMessageListener(new UyiMessageListener() {

			@Override
			public synchronized void messageCallback(String body) {
				// A limit of -1 keeps trailing empty fields, so indexes stay fixed:
				// "6@userid@userid" splits into ["6", "", ""] and not into ["6"].
				String[] bodys = body.split("@userid", -1);
				Message message = mUIHandler.obtainMessage();
				message.obj = body;
				// A type 3 body becomes a banner only when it has at least 30 fields and field 29
				// is "2"; any other type 3 body is dropped without notice.
				if ("3".equals(bodys[0])) {
					if (bodys.length > 29 && "2".equals(bodys[29])) {
						message.what = 3;
						mUIHandler.sendMessage(message);
					}
				} else if ("4".equals(bodys[0])) {
					message.what = 4;
					mUIHandler.sendMessage(message);
				} else if ("6".equals(bodys[0])) {
					message.what = 6;
					mUIHandler.sendMessage(message);
				} else if ("7".equals(bodys[0]) || "11".equals(bodys[0])) {
					message.what = 7;
					mUIHandler.sendMessage(message);
				} else if ("8".equals(bodys[0])) {
					// 游戏币广播
					message.what = 8;
					mUIHandler.sendMessage(message);
				} else if ("9".equals(bodys[0])) {
					// Types 9 and 33 never enter the banner queue; they go straight to the
					// callback on the listener's own thread and not through mUIHandler.
					mCallBack.chatroomMessage(body);
				} else if ("10".equals(bodys[0])) {
					// A type 10 body is queued only when a stored login exists and
					// CommonData.getServerMarkStatus returns true for its servermark and 5.
					LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
					if (mLoginEntity != null && CommonData.getServerMarkStatus(mLoginEntity.servermark, 5)) {
						message.what = 10;
						mUIHandler.sendMessage(message);
					}
				} else if ("12".equals(bodys[0])) {
					message.what = 12;
					mUIHandler.sendMessage(message);
				} else if ("33".equals(bodys[0])) {
					mCallBack.newParse33Message(body);
				}
			}
		});
	}

	/**
	 * Message code 1 means "try to show the next banner". Every other code builds a banner for
	 * that broadcast type on the main thread, queues it and then posts 1. Because posting 1 is the
	 * only way checkList runs, a new banner shows at once only when nothing is on screen.
	 */
	private class RefreshHandler extends Handler {
		public RefreshHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				checkList();
				break;
			case 3:
				// The builders for codes 3, 6 and 7 have no try block of their own, so an
				// exception from them leaves handleMessage before the view is queued.
				mViewList.add(creatGiftBroadcastView((String) msg.obj));
				mUIHandler.sendEmptyMessage(1);
				break;
			case 4:
				mViewList.add(createWinThousandView((String) msg.obj));
				mUIHandler.sendEmptyMessage(1);
				break;
			case 6:
				mViewList.add(createSendBroadcastView((String) msg.obj));
				mUIHandler.sendEmptyMessage(1);
				break;
			case 7:
				mViewList.add(createSendRedEnvelopes((String) msg.obj));
				mUIHandler.sendEmptyMessage(1);
				break;
			case 8:
				//游戏币广播
				mViewList.add(createGameRewardTextView((String) msg.obj));
				mUIHandler.sendEmptyMessage(1);
				break;
			case 10:
				mViewList.add(createIDRewardView((String) msg.obj));
				mUIHandler.sendEmptyMessage(1);
				break;
			case 12:
				// The system broadcast builder returns null for any unknown type or parse failure,
				// and nothing is queued then; the null check keeps null out of mViewList.
				View view = createSystemBroadCastView((String) msg.obj);
				if (view != null) {
					mViewList.add(view);
					mUIHandler.sendEmptyMessage(1);
				}
				break;
			}
		}
	}

	private HorizontalScrollView mScrollView;
	private LinearLayout gift_float_lin;
	private ImageView chatroom_msgfloat_imageview;

	/**
	 * While the scroll view holds a child, a banner is still moving, so this returns and waits for
	 * onAnimationEnd to clear the view and post 1. Synchronized on this instance.
	 */
	private synchronized void checkList() {
		if (mScrollView.getChildCount() != 0) {
			return;
		}
		if (mViewList.isEmpty()) {
			return;
		} else {
			View view = mViewList.remove(0);
			newMSG(view);
		}
	}

	/**
	 * Puts the banner into the scroll view, sizes the container for the banner's style, copies its
	 * icon into the flag image and arms the animation for the next frame.
	 */
	private void newMSG(View tv) {
		mScrollView.addView(tv);
		gift_float_lin.setVisibility(View.VISIBLE);
		// 不同风格的新消息框在此处判定
		int style = 1;
		// Only createSendBroadcastView tags its view, with 2; every other banner has no tag and
		// keeps style 1.
		if (tv.getTag() != null && tv.getTag() instanceof Integer) {
			style = (Integer) tv.getTag();
		}
		// Style 2 gives a 36 dp container with a 32 dp square flag; style 1 gives 40 dp for both.
		int broadcast_hight = 0, flag_hight = 0;

		if (style == 2) {
			gift_float_lin.setBackgroundResource(R.color.chatroom_unlongin_float_bg);
			broadcast_hight = DipUtils.dip2px(mActivity, 36.0f);
			flag_hight = DipUtils.dip2px(mActivity, 32.0f);
		} else {
			gift_float_lin.setBackgroundResource(R.color.ue_chatroom_giftfloat_bg);
			broadcast_hight = DipUtils.dip2px(mActivity, 40.0f);
			flag_hight = DipUtils.dip2px(mActivity, 40.0f);
		}
		RelativeLayout.LayoutParams contain_lp = (RelativeLayout.LayoutParams) gift_float_lin.getLayoutParams();
		// Layout params are reapplied only when the height changes, so runs of banners with the
		// same style request no extra layout pass.
		if (contain_lp.height != broadcast_hight) {
			contain_lp.height = broadcast_hight;
			gift_float_lin.setLayoutParams(contain_lp);
		}
		android.widget.LinearLayout.LayoutParams flag_lp = (android.widget.LinearLayout.LayoutParams) chatroom_msgfloat_imageview
				.getLayoutParams();
		if (flag_lp.height != flag_hight) {
			flag_lp.height = flag_hight;
			flag_lp.width = flag_hight;
			chatroom_msgfloat_imageview.setLayoutParams(flag_lp);
		}

		// Every builder hides its own product_imageview, so its drawable and background reach the
		// screen only through this copy into the shared flag image. A drawable loaded after this
		// point by the gift builder's image callback does not reach the flag.
		ImageView product_imageview = (ImageView) tv.findViewById(R.id.product_imageview);
		chatroom_msgfloat_imageview.setImageDrawable(product_imageview.getDrawable());
		chatroom_msgfloat_imageview.setBackgroundDrawable(product_imageview.getBackground());

		// The banner's width is known only after it has been measured, so the animation starts
		// from a pre-draw callback rather than here.
		ViewTreeObserver mNewMsgViewTree = tv.getViewTreeObserver();
		HandlerViewAnim mHandlerViewAnim = new HandlerViewAnim(tv, mNewMsgViewTree, "1");
		mNewMsgViewTree.addOnPreDrawListener(mHandlerViewAnim.mOnPreDrawListener);
	}

	/**
	 * Holds one banner and the observer it was registered on, so the pre-draw callback can size
	 * its animation and then detach itself.
	 */
	class HandlerViewAnim {
		private ViewTreeObserver mNewMsgViewTree;

		private String mType;

		private View mView;

		public HandlerViewAnim(View v, ViewTreeObserver vto, String type) {
			this.mView = v;
			this.mNewMsgViewTree = vto;
			this.mType = type;
		}

		ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
			@SuppressLint("NewApi")
			@TargetApi(11)
			public boolean onPreDraw() {
				int mRealWidth;
				// In portrait the travel width is getScreenW; in any other orientation it is
				// getScreenH.
				int mScreenWidth = mUtils.getScreenW();
				int mViewWidth = mView.getMeasuredWidth();
				if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mRealWidth = mScreenWidth;
				} else {
					mRealWidth = mUtils.getScreenH();
				}
				// The path length is converted to dp and timed at 60 dp per second. For example,
				// if px2dip returns 560 for the summed width, the duration is 560 * 1000 / 60 =
				// 9333 ms after integer division.
				int mTime = DipUtils.px2dip(mActivity, mRealWidth + mViewWidth) * 1000 / 60;
				// Starts just past the right edge (x = travel width) and ends when the banner's
				// right edge leaves the left side (x = -view width).
				ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX", mRealWidth, -mViewWidth);

				anim.setDuration(mTime);
				anim.addListener(new Animator.AnimatorListener() {
					public void onAnimationStart(Animator arg0) {
					}

					public void onAnimationRepeat(Animator arg0) {
					}

					public void onAnimationEnd(Animator arg0) {
						// Emptying the scroll view must come before posting 1; otherwise checkList
						// would still see a child and return. The container is hidden only when no
						// banner is waiting, so back-to-back banners do not flicker.
						mScrollView.removeAllViews();
						if (mViewList.size() == 0) {
							gift_float_lin.setVisibility(View.GONE);
						}
						mUIHandler.sendEmptyMessage(1);
						// Build.VERSION.SDK is a string, so it is parsed before the comparison;
						// the hardware layer set at start is dropped once the motion ends.
						if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
							mView.setLayerType(View.LAYER_TYPE_NONE, null);
						}
					}

					public void onAnimationCancel(Animator arg0) {
					}
				});
				// A hardware layer is used only while the banner moves and is released in
				// onAnimationEnd.
				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
					mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}

				anim.setInterpolator(new LinearInterpolator());
				anim.start();

				if ("2".equals(mType)) {
					mUserAnim = anim;
				}

				// Removing the listener keeps later frames from starting a second animation for
				// the same banner; returning true lets the current frame draw.
				mNewMsgViewTree.removeOnPreDrawListener(this);
				return true;
			}
		};
	}

	/**
	 * Builds a new instance on every call rather than reusing one, and each construction registers
	 * its own message listener.
	 */
	public static NewUyiChatroomFloatLogic getInstance(Activity activity, ChatroomRsEntity chatroomRsEntity,
			UyiChatroomFloatCallBack callBack) {
		return new NewUyiChatroomFloatLogic(activity, chatroomRsEntity, callBack);
	}

	/**
	 * Field 1 holds JSON that Gson maps into SystemBroadCastEntity. Only type "1" has a builder,
	 * so any other type returns null. A null type makes the string switch throw, and that
	 * exception, like a JSON error or a missing field 1, is caught here and also yields null.
	 */
	private View createSystemBroadCastView(String body) {
		try {
			String[] bodys = body.split("@userid", -1);
			Gson gson = new Gson();
			SystemBroadCastEntity broadCastEntity = gson.fromJson(bodys[1], SystemBroadCastEntity.class);
			if (broadCastEntity != null) {
				int position = -1;
				String type = broadCastEntity.type;
				switch (type) {
				case "1":
					position = 0;
					break;
				}

				switch (position) {
				case 0:
					return createGuardBroadCastView(broadCastEntity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Builds a banner that shows only the HTML content; levels, nicknames, link and room name are
	 * hidden. The icon is bronze for guardiantype "1", silver for "2" and gold for anything else,
	 * including null. Exceptions during setup are swallowed, so a partly filled view can still be
	 * returned.
	 */
	private View createGuardBroadCastView(SystemBroadCastEntity broadCastEntity) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
			// 设置是否可见
			chatroomfloat_imageview.setVisibility(View.GONE);
			TextView chatroom_link_textview = (TextView) textview.findViewById(R.id.chatroom_link_textview);

			ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
			ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);

			ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);

			TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
			TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
			TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);

			nickname1_textview.setText(Html.fromHtml(broadCastEntity.content));

			chatroom_link_textview.setVisibility(View.GONE);

			level1_imageview.setVisibility(View.GONE);

			level2_imageview.setVisibility(View.GONE);

			product_imageview.setVisibility(View.GONE);

			enterroom_textview.setVisibility(View.GONE);
			nickname2_textview.setVisibility(View.GONE);

			// 设置图标
			if ("1".equals(broadCastEntity.guardiantype)) {
				product_imageview.setImageResource(R.drawable.bronzeguardian_img);
			} else if ("2".equals(broadCastEntity.guardiantype)) {
				product_imageview.setImageResource(R.drawable.silverguardian_img);
			} else {
				product_imageview.setImageResource(R.drawable.goldguardian_img);
			}

			product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);

			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 进入房间
					LoginEntity loginEntity = DB_CommonData.getLoginInfo(null);
					if (loginEntity != null) {
						// A dialog opens only with a stored login, for a different room than the
						// current one, and when isenterroom is "1"; the callback fires only after
						// the user confirms.
						if (mChatroomRsEntity != null && !mChatroomRsEntity.roomid.equals(broadCastEntity.rid)) {
							if (broadCastEntity != null) {
								// 允许进入房间时弹框确认
								if ("1".equals(broadCastEntity.isenterroom)) {
									String enterroomCode = String.format(
											mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
											"〖" + broadCastEntity.rname + "〗");
									MyDialog.getInstance().getAlertDialog(mActivity,
											mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode,
											null, true, new UyiCommonCallBack() {

												@Override
												public void commonCallback(boolean isSuccess, String successDes,
														String failReason) {
													if (mCallBack != null && isSuccess) {
														mCallBack.chatroomBroadcastCallBack(
																getChatroomRsEntity(broadCastEntity), null);
													}
												}
											});
								}
							}
						}
					}
				}
			});

		} catch (Exception e) {
		}
		return textview;
	}

	/**
	 * Sends the raw text to "all@broadcast." plus the server's service name. It returns false and
	 * sends nothing when no authenticated connection was captured at construction.
	 */
	public boolean sendBroadcast(String msg) {
		boolean flag = false;
		if (mConnection != null && mConnection.isAuthenticated()) {
			org.jivesoftware.smack.packet.Message m = new org.jivesoftware.smack.packet.Message("all@broadcast."
					+ mConnection.getServiceName());
			m.setBody(msg);
			mConnection.sendPacket(m);
			flag = true;
		}
		return flag;
	}

	/**
	 * Shows field 1 as HTML with broadcast_img7 behind the flag icon and hides the rest. An empty
	 * message returns the layout as inflated, and a body with fewer than 2 fields throws into the
	 * empty catch.
	 */
	private View createIDRewardView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				String[] messages = message.split("@userid", -1);

				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
				// 设置是否可见
				chatroomfloat_imageview.setVisibility(View.GONE);
				TextView chatroom_link_textview = (TextView) textview.findViewById(R.id.chatroom_link_textview);

				ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);

				ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);

				TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);

				nickname1_textview.setText(Html.fromHtml(messages[1]));

				chatroom_link_textview.setVisibility(View.GONE);

				level1_imageview.setVisibility(View.GONE);

				level2_imageview.setVisibility(View.GONE);

				product_imageview.setVisibility(View.GONE);
				enterroom_textview.setVisibility(View.GONE);
				nickname2_textview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
			}

		} catch (Exception e) {

		}
		return textview;
	}

	/**
	 * Shows field 1 and field 7 in two colours with broadcast_img7 as the icon background; level
	 * images, link and room name stay hidden.
	 */
	private View createWinThousandView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);

		try {
			if (!TextUtils.isEmpty(message)) {
				String[] messages = message.split("@userid", -1);

				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
				// 设置是否可见
				chatroomfloat_imageview.setVisibility(View.GONE);
				TextView chatroom_link_textview = (TextView) textview.findViewById(R.id.chatroom_link_textview);

				ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);

				ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);

				TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);

				nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
				nickname1_textview.setText(messages[1]);
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(
						R.color.ue_chatroom_winfloat_message_bg));
				nickname2_textview.setText(messages[7]);

				chatroom_link_textview.setVisibility(View.GONE);

				level1_imageview.setVisibility(View.GONE);

				level2_imageview.setVisibility(View.GONE);

				product_imageview.setVisibility(View.GONE);
				enterroom_textview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
			}
		} catch (Exception e) {

		}
		return textview;
	}

	/**
	 * Reads sender name from field 1, receiver from 7, count from 13 and product id from 14, then
	 * looks the product up in the local goods table for its image, name and value. There is no try
	 * block here, so short arrays throw out to the handler.
	 */
	private View creatGiftBroadcastView(String title) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		if (!TextUtils.isEmpty(title)) {
			String[] messages = title.split("@userid", -1);

			GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(messages[14]);

			ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
			// 设置是否可见
			chatroomfloat_imageview.setVisibility(View.GONE);
			ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
			ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);
			final ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);
			product_imageview.setVisibility(View.GONE);
			TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
			TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
			TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);

			// Talent-level icons use a 27x18 dp box and user-level icons a 45x18 dp box.
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 45.0f),
					DipUtils.dip2px(mActivity, 18.0f));// 控制等级图标的大小
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 27.0f),
					DipUtils.dip2px(mActivity, 18.0f));// 控制等级图标的大小

			// When field 2 equals field 19 (stored as userid by getChatroomRsEntity), the first
			// party gets a talent-level icon from field 3; otherwise it gets a user-level icon
			// from field 4. The second party follows the same rule with fields 8, 9 and 10.
			if (messages[19].equals(messages[2])) {
				level1_imageview.setLayoutParams(params2);
				level1_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(messages[3]));
			} else {
				level1_imageview.setLayoutParams(params1);
				level1_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[4]));
			}

			if (messages[19].equals(messages[8])) {
				level2_imageview.setLayoutParams(params2);
				level2_imageview.setBackgroundResource(ChatroomUtil.getTalentLevelDrawableID(messages[9]));
			} else {
				level2_imageview.setLayoutParams(params1);
				level2_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[10]));
			}

			// The product image arrives through a callback, which is the only place the icon
			// background colour is set.
			UyiImageCacheHandler.getInstance(mActivity).handlerGiftImage(goodsListRsEntity.purl,
					new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

						@Override
						public void getDrawable(Drawable drawable) {
							product_imageview.setImageDrawable(drawable);
							product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);
						}
					});
			// 判断是否需要全站通知,如果是全站,加点击进入事件进入房间
			String issbcast = "0";
			try {
				issbcast = messages[29];
			} catch (Exception e) {
				if ((Integer.parseInt(messages[13]) * Integer.parseInt(goodsListRsEntity.pvalue)) >= 10000) {
					issbcast = "2";
				}
			}
			// Only the "2" case shows the room name from field 20, switches the nicknames to the
			// highlight layout and makes the banner clickable.
			if ("2".equals(issbcast)) {
				enterroom_textview.setVisibility(View.VISIBLE);
				enterroom_textview.setText("〖" + messages[20] + "〗");
				enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
				// Nicknames go through htmlEncode before Html.fromHtml, so markup in a name shows
				// as literal text; the count and product name are inserted as they are.
				nickname1_textview
						.setText(Html.fromHtml(TextUtils.htmlEncode(messages[1]) + "<font color='#f748fd'>送给</font>"));
				nickname1_textview
						.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
				nickname2_textview.setText(Html.fromHtml(TextUtils.htmlEncode(messages[7]) + "</font><font color='#f748fd'>"
						+ messages[13] + "个" + goodsListRsEntity.pname + "</font>"));
				nickname2_textview
						.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
				textview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 进入房间
						if (mChatroomRsEntity != null && !mChatroomRsEntity.roomid.equals(messages[15])) {
							String enterroomCode = String.format(
									mActivity.getString(R.string.chatroom_res_confirm_enterchatroom), "〖"
											+ messages[20] + "〗");

							MyDialog.getInstance().getAlertDialog(mActivity,
									mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null,
									true, new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean isSuccess, String successDes,
												String failReason) {
											if (mCallBack != null && isSuccess) {
												mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(messages),
														null);
											}
										}
									});
						}
					}
				});
			}
		}
		return textview;
	}

	/**
	 * Runs the emoji conversion before splitting, so each field already holds converted text. Name
	 * is field 1, level field 4, content field 22, entry flag field 21, room name field 12 and
	 * room id field 7. The view is always tagged 2, even for an empty message, which gives it the
	 * compact style in newMSG.
	 */
	private View createSendBroadcastView(String message) {
		// 全站用户广播提示
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		if (!TextUtils.isEmpty(message)) {
			message = SwitcheSpan.getSmileUniCode(message);
			String[] messages = message.split("@userid", -1);
			ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
			chatroomfloat_imageview.setVisibility(View.GONE);
			ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
			// 等级为数字时才设置等级图标
			if (!TextUtils.isEmpty(messages[4]) && CommonData.isNumeric(messages[4])) {
				// 等级不大于0时不设置等级图标
				int level = Integer.valueOf(messages[4]);
				if (level > 0) {
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 45.0f),
							DipUtils.dip2px(mActivity, 18.0f));// 控制等级图标的大小
					level1_imageview.setLayoutParams(params1);
					level1_imageview.setVisibility(View.VISIBLE);
					level1_imageview.setBackgroundResource(ChatroomUtil.getUserLevelDrawableID(messages[4]));
				}
			}
			TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
			nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
			nickname1_textview.setText(messages[1]);
			TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
			nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.white));
			// The content is rendered as HTML with the image getter and tag handler of
			// UyiHtmlImageManageLogic, so inline images and custom tags in field 22 are expanded.
			UyiHtmlImageManageLogic mUyiHtmlImageManageLogic = UyiHtmlImageManageLogic.getIntance(mActivity);
			nickname2_textview
					.setText(Html.fromHtml(mActivity.getString(R.string.chatroom_res_say1)
							+ SwitcheSpan.getTextStr(mActivity, messages[22]),
							mUyiHtmlImageManageLogic.mImageGetter,
							mUyiHtmlImageManageLogic.new MyTagHandler(nickname2_textview)));
			ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);
			ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);
			TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);
			level2_imageview.setVisibility(View.GONE);
			product_imageview.setVisibility(View.GONE);
			// This makes level1 visible whatever the level check above decided.
			level1_imageview.setVisibility(View.VISIBLE);

			product_imageview.setImageDrawable(null);
			product_imageview.setBackgroundResource(R.drawable.broadcast_img3);
			String iscanintoroom = messages[21];
			// Only entry flag "2" shows the room name and attaches the click-to-enter dialog; any
			// other value hides the room name and leaves the banner without a click handler.
			if ("2".equals(iscanintoroom)) {
				enterroom_textview.setText("〖" + messages[12] + "〗");
				enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
				enterroom_textview.setVisibility(View.VISIBLE);
				textview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 进入房间
						if (mChatroomRsEntity != null && !mChatroomRsEntity.roomid.equals(messages[7])) {
							String enterroomCode = String.format(
									mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
									"〖" + messages[12] + "〗");

							MyDialog.getInstance().getAlertDialog(mActivity,
									mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null,
									true, new UyiCommonCallBack() {

										@Override
										public void commonCallback(boolean isSuccess, String successDes,
												String failReason) {
											if (mCallBack != null && isSuccess) {

												mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages),
														null);
											}
										}
									});
						}
					}
				});
			} else {
				enterroom_textview.setVisibility(View.GONE);
			}
		}
		textview.setTag(2);
		return textview;
	}

	/**
	 * Field 0 "11" switches the wording to a password red envelope, and any other type uses the
	 * luck wording. The count comes from field 23, the room name from field 12 and the room id
	 * from field 7. The click handler is always attached here, and after confirmation the callback
	 * also receives the whole raw message.
	 */
	private View createSendRedEnvelopes(String message) {
		// 全站红包提示
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		if (!TextUtils.isEmpty(message)) {
			String[] messages = message.split("@userid", -1);
			ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
			chatroomfloat_imageview.setVisibility(View.GONE);
			TextView chatroom_link_textview = (TextView) textview.findViewById(R.id.chatroom_link_textview);
			chatroom_link_textview.setText("");
			ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
			level1_imageview.setVisibility(View.GONE);
			TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
			nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_giftfloat_nickname_bg));
			nickname1_textview.setText(messages[1]);
			TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
			nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_redenvelopestest_bg));
			String redEnvelopesType="手气";
			if ("11".equals(messages[0])) {
				redEnvelopesType="口令";
			}
			nickname2_textview.setText("送出"+messages[23]+"个"+redEnvelopesType+"红包，邀请小伙伴来抢！");
			ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);
			ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);
			TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);
			enterroom_textview.setText("〖" + messages[12] + "〗");
			enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_giftfloat_nickname_bg));
			level2_imageview.setVisibility(View.GONE);
			product_imageview.setVisibility(View.GONE);
			product_imageview.setImageDrawable(null);
			product_imageview.setBackgroundResource(R.drawable.broadcast_img6);
			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 进入房间
					if (mChatroomRsEntity != null && !mChatroomRsEntity.roomid.equals(messages[7])) {
						String enterroomCode = String.format(
								mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
								"〖" + messages[12] + "〗");

						MyDialog.getInstance().getAlertDialog(mActivity,
								mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null,
								true, new UyiCommonCallBack() {

									@Override
									public void commonCallback(boolean isSuccess, String successDes,
											String failReason) {
										if (mCallBack != null && isSuccess) {
											mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages),
													message);
										}
									}
								});
					}
				}
			});
		}
		return textview;
	}

	/**
	 * Reads product id from field 21 and count from field 22, then shows the product name and
	 * total value, for example 3 items worth 200 each give 600. A value that fails to parse counts
	 * as 1 and a count that fails counts as 0.
	 */
	private View createGameRewardTextView(String title) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(title)) {
				String[] messages = title.split("@userid", -1);

				GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(messages[21]);

				int productvalue = 1;
				try {
					// A null lookup result is absorbed by this catch and leaves the value at 1,
					// but reading pname below then throws to the outer catch, so the view is
					// returned unfilled.
					productvalue = Integer.parseInt(goodsListRsEntity.pvalue);
				} catch (Exception e) {
				}

				int productcount = 0;
				try {
					productcount = Integer.parseInt(messages[22]);
				} catch (Exception e) {
				}

				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
				// 设置是否可见
				chatroomfloat_imageview.setVisibility(View.GONE);
				TextView chatroom_link_textview = (TextView) textview.findViewById(R.id.chatroom_link_textview);

				ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);

				ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);

				TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);

				nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
				nickname1_textview.setText(messages[1]);
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(
						R.color.ue_chatroom_winfloat_message_bg));
				nickname2_textview.setText("砸蛋获得" + productcount + "个" + goodsListRsEntity.pname + ",价值"
						+ productvalue * productcount + "金币");

				chatroom_link_textview.setVisibility(View.GONE);

				level1_imageview.setVisibility(View.GONE);

				level2_imageview.setVisibility(View.GONE);

				product_imageview.setVisibility(View.GONE);
				enterroom_textview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
			}
		} catch (Exception e) {

		}
		return textview;
	}

	/**
	 * Builds a 21-field body: field 0 is "3", 1 the sender, 2 the receiver, 3 the count, 4 the
	 * product id, 5 to 18 the room and anchor fields, 19 issbcast and 20 the room type, with no
	 * trailing separator. A null argument or entity field is written as the text "null".
	 */
	public String sendGiftFloatMessage(String myNickName, String sendTo, int giftCount, String productId,
			ChatroomRsEntity chatroomRsEntity, String issbcast) {
		String msg = "3@userid";
		msg = msg + myNickName + "@userid";// 出现该类广播的用户昵称
		msg = msg + sendTo + "@userid";// 被赠送广播的用户昵称
		msg = msg + giftCount + "@userid";// 数量
		msg = msg + productId + "@userid";// 商品ID
		msg = msg + chatroomRsEntity.roomid + "@userid";// 房间id
		msg = msg + chatroomRsEntity.roomimage + "@userid";// 房间图片
		msg = msg + chatroomRsEntity.roomVedioLink + "@userid";// 手机直播流
		msg = msg + chatroomRsEntity.roomisonline + "@userid";// 房间在线
		msg = msg + chatroomRsEntity.userid + "@userid";// 房间主播Id
		msg = msg + chatroomRsEntity.username + "@userid";// 房间主播昵称
		msg = msg + chatroomRsEntity.usertalentlevel + "@userid";// 房间主播才艺等级
		msg = msg + chatroomRsEntity.userwealthlever + "@userid";// 房间主播财富等级
		msg = msg + chatroomRsEntity.userpopular + "@userid";// 房间主播人气
		msg = msg + chatroomRsEntity.useralbums + "@userid";// 房间主播相册数
		msg = msg + chatroomRsEntity.useronlinetime + "@userid";// 房间主播在線時間
		msg = msg + chatroomRsEntity.userimage + "@userid";// 房間主播頭像
		msg = msg + chatroomRsEntity.useridentity + "@userid";// 房間主播身份
		msg = msg + chatroomRsEntity.count + "@userid";// 数量
		msg = msg + issbcast + "@userid";// 是否广播
		msg = msg + chatroomRsEntity.roomtype;// 房间类型
		return msg;
	}

	/**
	 * 用户聊天室广播:6@userid出现该类广播的用户昵称:@userid房间Id:@userid房间图片:
	 * @userid房间视频链接:@userid房间在线:@userid主播id:@userid主播昵称:@userid主播才艺等级:
	 * @userid主播财富等级:@userid主播人气:@userid主播相册数:@userid主播在线时间:@userid主播头像:@userid主播身份：
	 * @userid主播数量:@userid广播内容:
	 */
	public String userSendBroadcastMessage(String myNickName, ChatroomRsEntity chatroomRsEntity, String broadcastContent) {
		// Builds a 17-field body with the content last, at field 16; an "@userid" inside the
		// content splits into extra fields when the body is received.
		String msg = "6@userid";
		msg = msg + myNickName + "@userid";// 出现该类广播的用户昵称:
		msg = msg + chatroomRsEntity.roomid + "@userid";// 房间id
		msg = msg + chatroomRsEntity.roomimage + "@userid";// 房间图片
		msg = msg + chatroomRsEntity.roomVedioLink + "@userid";// 手机直播流
		msg = msg + chatroomRsEntity.roomisonline + "@userid";// 房间在线

		msg = msg + chatroomRsEntity.userid + "@userid";// 房间主播Id
		msg = msg + chatroomRsEntity.username + "@userid";// 房间主播昵称
		msg = msg + chatroomRsEntity.usertalentlevel + "@userid";// 房间主播才艺等级
		msg = msg + chatroomRsEntity.userwealthlever + "@userid";// 房间主播财富等级
		msg = msg + chatroomRsEntity.userpopular + "@userid";// 房间主播人气
		msg = msg + chatroomRsEntity.useralbums + "@userid";// 房间主播相册数
		msg = msg + chatroomRsEntity.useronlinetime + "@userid";// 房间主播在線時間
		msg = msg + chatroomRsEntity.userimage + "@userid";// 房間主播頭像
		msg = msg + chatroomRsEntity.useridentity + "@userid";// 房間主播身份
		msg = msg + chatroomRsEntity.count + "@userid";// 数量
		msg = msg + broadcastContent;// 广播内容
		return msg;
	}

	public String sendRedEnevlopesMessage(String redEnvelopesSystemMessage, String myNickName, ChatroomRsEntity chatroomRsEntity, String totalCoin, String count,
			String sign, String command) {
		String msg = redEnvelopesSystemMessage + "@userid";
		msg = msg + myNickName + "@userid";// 出现该类广播的用户昵称:
		msg = msg + chatroomRsEntity.roomid + "@userid";// 房间id
		msg = msg + chatroomRsEntity.roomimage + "@userid";// 房间图片
		msg = msg + chatroomRsEntity.roomVedioLink + "@userid";// 手机直播流
		msg = msg + chatroomRsEntity.roomisonline + "@userid";// 房间在线

		msg = msg + chatroomRsEntity.userid + "@userid";// 房间主播Id
		msg = msg + chatroomRsEntity.username + "@userid";// 房间主播昵称
		msg = msg + chatroomRsEntity.usertalentlevel + "@userid";// 房间主播才艺等级
		msg = msg + chatroomRsEntity.userwealthlever + "@userid";// 房间主播财富等级
		msg = msg + chatroomRsEntity.userpopular + "@userid";// 房间主播人气
		msg = msg + chatroomRsEntity.useralbums + "@userid";// 房间主播相册数
		msg = msg + chatroomRsEntity.useronlinetime + "@userid";// 房间主播在線時間
		msg = msg + chatroomRsEntity.userimage + "@userid";// 房間主播頭像
		msg = msg + chatroomRsEntity.useridentity + "@userid";// 房間主播身份
		msg = msg + chatroomRsEntity.count + "@userid";// 数量
		msg = msg + sign + "@userid";// 红包标识
		msg = msg + totalCoin + "@userid";// 红包金额
		msg = msg + count + "@userid";// 红包个数
		msg = msg + command;// 红包口令
		return msg;
	}

	/**
	 * 游戏奖励广播:8@userid出现该类广播的用户昵称:@userid roominfo@userid商品id:@userid
	 * 商品个数,其中roominfo见getRoomInfo
	 */
	public static String sendGameRewardMessage(String myNickName, String roomInfo, String productid, String count) {
		String msg = "8@userid";
		msg = msg + myNickName + "@userid";// 出现该类广播的用户昵称
		msg = msg + roomInfo + "@userid";// 房间信息
		msg = msg + productid + "@userid";// 商品id
		msg = msg + count;// 商品个数
		return msg;
	}

	/**
	 * 房间信息:房间id@userid房间图片@userid房间视频链接@userid房间在线@userid房间主播id@userid
	 * 房间主播昵称@userid房间主播才艺等级@userid房间主播财富等级@userid房间主播人气@userid房间主播相册数@userid
	 * 房间主播在线时间@userid房间主播头像@userid房间主播身份@userid数量
	 */

	public static String getRoomInfo(ChatroomRsEntity chatroomRsEntity) {
		// Returns 14 fields with no leading or trailing separator, so the caller places it between
		// separators as sendGameRewardMessage does.
		String msg = "";
		msg = msg + chatroomRsEntity.roomid + "@userid";// 房间id
		msg = msg + chatroomRsEntity.roomimage + "@userid";// 房间图片
		msg = msg + chatroomRsEntity.roomVedioLink + "@userid";// 手机直播流
		msg = msg + chatroomRsEntity.roomisonline + "@userid";// 房间在线
		msg = msg + chatroomRsEntity.userid + "@userid";// 房间主播Id
		msg = msg + chatroomRsEntity.username + "@userid";// 房间主播昵称
		msg = msg + chatroomRsEntity.usertalentlevel + "@userid";// 房间主播才艺等级
		msg = msg + chatroomRsEntity.userwealthlever + "@userid";// 房间主播财富等级
		msg = msg + chatroomRsEntity.userpopular + "@userid";// 房间主播人气
		msg = msg + chatroomRsEntity.useralbums + "@userid";// 房间主播相册数
		msg = msg + chatroomRsEntity.useronlinetime + "@userid";// 房间主播在線時間
		msg = msg + chatroomRsEntity.userimage + "@userid";// 房間主播頭像
		msg = msg + chatroomRsEntity.useridentity + "@userid";// 房間主播身份
		msg = msg + chatroomRsEntity.count;// 数量
		return msg;
	}
	
	
	/**
	 * Maps the JSON entity's room fields onto a ChatroomRsEntity; popularity, albums, online time,
	 * image and count are not set and keep the entity's defaults.
	 */
	public ChatroomRsEntity getChatroomRsEntity(SystemBroadCastEntity broadCastEntity) {
		ChatroomRsEntity entity = new ChatroomRsEntity();
		entity.roomid = broadCastEntity.rid;
		entity.roomimage = broadCastEntity.rimage;
		entity.roomVedioLink = broadCastEntity.rVedioLink;
		entity.roomisonline = broadCastEntity.risonline;
		
		entity.userid = broadCastEntity.rid;
		entity.username = broadCastEntity.rname;
		entity.usertalentlevel = broadCastEntity.rtlevel;
		entity.userwealthlever = broadCastEntity.rrlevel;
		entity.useridentity = broadCastEntity.rrole;
		entity.roomtype = broadCastEntity.rtype;
		return entity;
	}

	/**
	 * Reads fields 15 to 28, so the array needs at least 29 elements or this throws. The room type
	 * comes from field 30 only when 31 or more fields exist, and is "" otherwise.
	 */
	public static ChatroomRsEntity getChatroomRsEntity(String[] messages) {
		ChatroomRsEntity entity = new ChatroomRsEntity();
		entity.roomid = messages[15];
		entity.roomimage = messages[16];
		entity.roomVedioLink = messages[17];
		entity.roomisonline = messages[18];
		entity.userid = messages[19];
		entity.username = messages[20];
		entity.usertalentlevel = messages[21];
		entity.userwealthlever = messages[22];
		entity.userpopular = messages[23];
		entity.useralbums = messages[24];
		entity.useronlinetime = messages[25];
		entity.userimage = messages[26];
		entity.useridentity = messages[27];
		entity.count = messages[28];
		entity.roomtype = messages.length >= 31 ? messages[30] : "";
		return entity;
	}

	/**
	 * Reads fields 7 to 20 and needs at least 21 elements. The room type is set only for types 6,
	 * 7 and 11 and stays at its default for any other type.
	 */
	public static ChatroomRsEntity getUserChatroomRsEntity(String[] messages) {
		ChatroomRsEntity entity = new ChatroomRsEntity();
		entity.roomid = messages[7];
		entity.roomimage = messages[8];
		entity.roomVedioLink = messages[9];
		entity.roomisonline = messages[10];
		entity.userid = messages[11];
		entity.username = messages[12];
		entity.usertalentlevel = messages[13];
		entity.userwealthlever = messages[14];
		entity.userpopular = messages[15];
		entity.useralbums = messages[16];
		entity.useronlinetime = messages[17];
		entity.userimage = messages[18];
		entity.useridentity = messages[19];
		entity.count = messages[20];
		if ("6".equals(messages[0])) {
			entity.roomtype = messages.length >= 17 ? messages[16] : "";
		}else if ("7".equals(messages[0]) || "11".equals(messages[0])) {
			entity.roomtype = messages.length >= 25 ? messages[24] : "";
		}
			
		return entity;
	}

	/**
	 * Reads fields 2 to 15 and needs at least 16 elements; the room type is chosen only for types
	 * 9 and 33.
	 */
	public static ChatroomRsEntity getTopMsgChatroomRsEntity(String[] messages) {
		ChatroomRsEntity entity = new ChatroomRsEntity();
		entity.roomid = messages[2];
		entity.roomimage = messages[3];
		entity.roomVedioLink = messages[4];
		entity.roomisonline = messages[5];
		entity.userid = messages[6];
		entity.username = messages[7];
		entity.usertalentlevel = messages[8];
		entity.userwealthlever = messages[9];
		entity.userpopular = messages[10];
		entity.useralbums = messages[11];
		entity.useronlinetime = messages[12];
		entity.userimage = messages[13];
		entity.useridentity = messages[14];
		entity.count = messages[15];
		if ("9".equals(messages[0])) {
			entity.roomtype = messages.length >= 17 ? messages[11] : "";
		}else if ("33".equals(messages[0])) {
			entity.roomtype = messages.length >= 31 ? messages[30] : "";
		}
		return entity;
	}

	/**
	 * Clears the message listener so no further broadcasts reach this instance; messages already
	 * posted to mUIHandler and any running animation still complete.
	 */
	public void onDestory() {
		ChatMessageService.setUyiMessageListener(null);
	}
}
