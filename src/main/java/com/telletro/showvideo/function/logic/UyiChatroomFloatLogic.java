/*
 * Turns incoming chatroom message strings into scrolling banner rows and builds the outgoing
 * strings for those broadcasts. Every message is a list of fields joined by "@userid", and field 0
 * selects the kind. The listener set in setMessageCallBack passes each message to a Handler on the
 * main looper. That Handler inflates one row per message and appends it to one of two queues: the
 * gift lane (mViewList) or the user-broadcast lane (mUserViewList). Each lane shows one row at a
 * time and slides it across the screen. When the slide ends, the Handler is posted again so the
 * next queued row starts, which keeps each lane's rows in arrival order.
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
 * Implements View.OnClickListener only for the close button of the user-broadcast lane. Clicks on
 * the rows themselves use their own anonymous listeners, set when each row is built.
 */
public class UyiChatroomFloatLogic implements View.OnClickListener {

	private Activity mActivity;

	private LinearLayout gift_float_lin;
	private LinearLayout showsendbroadcast_lin;
	private HorizontalScrollView gift_float_scrollView;
	private HorizontalScrollView mShowSendBroadcastScrollView;
	private UyiChatroomFloatCallBack mCallBack;
	private Handler mUIHandler;
	/**
	 * Queue of gift-lane rows waiting to scroll. Index 0 is shown next. Rows are appended in
	 * RefreshHandler and taken off the front in checkList, both on the main looper.
	 */
	private ArrayList<View> mViewList = new ArrayList<View>();
	private PhoneInformationUtil mUtils;
	/**
	 * Set true when a gift row starts and false when the gift queue drains. It can also be set
	 * from outside through setIsShowScrollView.
	 */
	private boolean isShowScrollView = false;
	/**
	 * Queue of user-broadcast rows (kind "6"), shown in their own lane independently of mViewList.
	 */
	private ArrayList<View> mUserViewList = new ArrayList<View>();
	/**
	 * True from the moment newUserMessage starts a row until the user lane drains or is closed.
	 * isShowUserBroadcast reads it to decide whether the lane may be made visible again.
	 */
	private boolean isUserAnimPlay = false;
	private SharePreferenceSave mSave;
	private GoodsListService mGoodsListService;

	private ImageView mDeleteBroadcast, chatroom_msgfloat_imageview;
	/**
	 * The animator most recently started for the user lane, kept so hideChatroomBroadcast can
	 * cancel a row that is still moving.
	 */
	private ObjectAnimator mUserAnim;

	/**
	 * The room currently open. The row click handlers compare its roomid with the room named in a
	 * broadcast and offer a jump only when the two differ.
	 */
	private ChatroomRsEntity mChatroomRsEntity;

	/**
	 * Null unless the connection was both connected and authenticated when this object was built.
	 * sendBroadcast refuses to send while it is null.
	 */
	private XMPPConnection mConnection;
	
	private CommonData mCommonData;

	/**
	 * Must run after the activity's content view holding all these view ids has been set, because
	 * findViewById results are used directly. For example, mDeleteBroadcast gets a click listener
	 * with no null check.
	 */
	public UyiChatroomFloatLogic(Activity activity, ChatroomRsEntity mChatRoom, UyiChatroomFloatCallBack callBack) {
		mActivity = activity;
		mCallBack = callBack;
		mChatroomRsEntity = mChatRoom;
		mUtils = PhoneInformationUtil.getInstance(mActivity);
		if (mSave == null) {
			mSave = SharePreferenceSave.getInstance(mActivity);
		}
		if (mCommonData == null) {
			mCommonData = CommonData.getInstance();
		}
		mGoodsListService = new GoodsListService();
		gift_float_lin = (LinearLayout) mActivity.findViewById(R.id.gift_float_lin);
		gift_float_scrollView = (HorizontalScrollView) mActivity.findViewById(R.id.chatroom_msgfloat_layout);
		chatroom_msgfloat_imageview = (ImageView) mActivity.findViewById(R.id.chatroom_msgfloat_imageview);
		// Every queue change and view change is funnelled through this main-looper Handler. The
		// XMPP listener may run on another thread, but the views and lists are touched only on the
		// UI thread.
		Looper mLooper = Looper.getMainLooper();
		mUIHandler = new RefreshHandler(mLooper);
		// The connection is read once here. A connection that becomes authenticated later is not
		// picked up, so sendBroadcast keeps returning false until a new instance is created.
		XMPPConnection mXMPPConnection = XmppManager.getInstance().getConnection();
		boolean connected = mXMPPConnection != null && mXMPPConnection.isConnected() && mXMPPConnection.isAuthenticated();
		if (connected) {
			mConnection = mXMPPConnection;
		}
		showsendbroadcast_lin = (LinearLayout) mActivity.findViewById(R.id.showsendbroadcast_layout);
		mShowSendBroadcastScrollView = (HorizontalScrollView) mActivity.findViewById(R.id.showsendbroadcast_scrollview);
		mDeleteBroadcast = (ImageView) mActivity.findViewById(R.id.delete_showsendbroadcast_imageview);
		mDeleteBroadcast.setOnClickListener(this);
		// Registers the listener last, once the handler and views exist, so an incoming message
		// cannot reach a handler that is not ready yet.
		setMessageCallBack();
	}

	/**
	 * Dispatches on msg.what. Codes 1 and 2 mean "try to start the next row" for the gift lane and
	 * the user lane. The other codes carry the raw message string in msg.obj; the handler builds
	 * the matching row, queues it and then posts 1 or 2.
	 */
	private class RefreshHandler extends Handler {
		public RefreshHandler(Looper mLooper) {
			super(mLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Also posted by the gift animation's end listener, so the gift lane pulls its next
			// row as soon as the previous one has left the screen.
			case 1:
				checkList();
				break;
			case 2:
				checkUserMessageList();
				break;
			// Codes 3, 4, 7, 8 and 10 all share the gift lane. A gift, a win, a red envelope and a
			// reward therefore queue behind one another and never overlap.
			case 3:
				// 礼物广播
				View giftBroadcast = creatGiftBroadcastView((String) msg.obj);
				mViewList.add(giftBroadcast);
				mUIHandler.sendEmptyMessage(1);
				break;
			case 4:
				View winView = createWinThousandView((String) msg.obj);
				mViewList.add(winView);
				mUIHandler.sendEmptyMessage(1);
				break;
			// User broadcasts are the only kind that goes to the second lane, and they get their
			// own close button.
			case 6:
				// 自定义用户广播
				View userBroadcast = createSendBroadcastView((String) msg.obj);
				mUserViewList.add(userBroadcast);
				mUIHandler.sendEmptyMessage(2);
				break;
			// Code 7 covers both message kinds "7" and "11". createSendRedEnvelopes tells them
			// apart again by field 0.
			case 7:
				// 红包
				View redEnvelopesView = createSendRedEnvelopes((String) msg.obj);
				mViewList.add(redEnvelopesView);
				mUIHandler.sendEmptyMessage(1);
				break;
			case 8: // 游戏
				View mView = createGameRewardTextView((String) msg.obj);
				mViewList.add(mView);
				mUIHandler.sendEmptyMessage(1);
				break;
			case 10:
				// 号码数赠送通知
				View idView = createIDRewardView((String) msg.obj);
				mViewList.add(idView);
				mUIHandler.sendEmptyMessage(1);
				break;
			// createSystemBroadCastView returns null on a parse failure or on an unhandled type.
			// Nothing is queued in that case, and the lane is not poked.
			case 12:
				// 系统广播
				View systemBroadView = createSystemBroadCastView((String) msg.obj);
				if (systemBroadView != null) {
					mViewList.add(systemBroadView);
					mUIHandler.sendEmptyMessage(1);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Builds a new instance on every call; there is no caching. Each call also registers a fresh
	 * listener with ChatMessageService.
	 */
	public static UyiChatroomFloatLogic getInstance(Activity mActivity, ChatroomRsEntity mEntity,
			UyiChatroomFloatCallBack callBack) {
		return new UyiChatroomFloatLogic(mActivity, mEntity, callBack);
	}
	
	private void setMessageCallBack() {
		ChatMessageService.setUyiMessageListener(new UyiMessageListener() {

			@Override
			public synchronized void messageCallback(String body) {
				// A limit of -1 keeps trailing empty fields. Field positions therefore stay stable
				// even when the last values are blank; for example, "3@userid" splits into ["3",
				// ""].
				String[] bodys = body.split("@userid", -1);
				Message msg = mUIHandler.obtainMessage();
				msg.obj = body;
				// Kind "3" is shown only when the message has at least 30 fields and field 29 is
				// "2". Shorter gift messages are dropped here without any row being built.
				if ("3".equals(bodys[0])) {
					if (bodys.length > 29) {
						if ("2".equals(bodys[29])) {
							msg.what = 3;
							mUIHandler.sendMessage(msg);
						}
					}
				} else if ("4".equals(bodys[0])) {
					msg.what = 4;
					mUIHandler.sendMessage(msg);
				} else if ("6".equals(bodys[0])) {
					msg.what = 6;
					mUIHandler.sendMessage(msg);
				} else if ("7".equals(bodys[0]) || "11".equals(bodys[0])) {
					msg.what = 7;
					mUIHandler.sendMessage(msg);
				} else if ("8".equals(bodys[0])) {
					msg.what = 8;
					mUIHandler.sendMessage(msg);
				} else if ("9".equals(bodys[0])) {
					mCallBack.chatroomMessage(body);
				} else if ("10".equals(bodys[0])) {
					LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
					if (mLoginEntity != null) {
						if (CommonData.getServerMarkStatus(mLoginEntity.servermark, 5)) {
							msg.what = 10;
							mUIHandler.sendMessage(msg);
						}
					}
				} else if ("12".equals(bodys[0])) {
					msg.what = 12;
					mUIHandler.sendMessage(msg);
				} else if ("33".equals(bodys[0])) {
					mCallBack.newParse33Message(body);
				}
			}
		});
	}

	/**
	 * Sends msg as the body of a single Smack Message addressed to "all@broadcast." plus the
	 * server's service name. Returns true only when the packet was handed to the connection, and
	 * false when no connection was captured or the connection is no longer authenticated.
	 */
	public boolean sendBroadcast(String msg) {
		boolean flag = false;
		if (mConnection != null) {
			if (mConnection.isAuthenticated()) {
				org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message(
						"all@broadcast." + mConnection.getServiceName());
				message.setBody(msg);
				mConnection.sendPacket(message);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Builds a gift-lane row whose only visible content is field 1, rendered as HTML. An empty
	 * message leaves the inflated layout untouched. Any exception is swallowed and the partly
	 * filled row is still returned.
	 */
	private View createIDRewardView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);
				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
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
				// The product image stays hidden in the row. Its drawable and background only
				// serve as the source that newMSG copies into the lane's header icon.
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img7);
			}
		} catch (Exception e) {

		}
		return textview;
	}

	/**
	 * Builds the guardian notice row from a parsed SystemBroadCastEntity, with content rendered as
	 * HTML.
	 */
	private View createGuardBroadCastView(final SystemBroadCastEntity broadCastEntity) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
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
			// guardiantype "1" and "2" select the bronze and silver images. Any other value,
			// including null, falls through to the gold image.
			if ("1".equals(broadCastEntity.guardiantype)) {
				product_imageview.setImageResource(R.drawable.bronzeguardian_img);
			} else if ("2".equals(broadCastEntity.guardiantype)) {
				product_imageview.setImageResource(R.drawable.silverguardian_img);
			} else {
				product_imageview.setImageResource(R.drawable.goldguardian_img);
			}
			product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);
			// Tapping the row offers to switch rooms only when a login exists, the current room is
			// known, the broadcast names a different room id and isenterroom is "1". Only a
			// confirmed dialog calls chatroomBroadcastCallBack, with an entity built from the
			// broadcast.
			textview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					LoginEntity mLoginEntity = DB_CommonData.getLoginInfo(null);
					if (mLoginEntity != null) {
						if (mChatroomRsEntity != null) {
							if (!mChatroomRsEntity.roomid.equals(broadCastEntity.rid)) {
								if (broadCastEntity != null) {
									if ("1".equals(broadCastEntity.isenterroom)) {
										String enterroomCode = String.format(
												mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
												"\u3016" + broadCastEntity.rname + "\u3017");
										MyDialog.getInstance().getAlertDialog(mActivity,
												mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true,
												new UyiCommonCallBack() {

													@Override
													public void commonCallback(boolean isSuccess, String successDes, String failReason) {
														if (mCallBack != null) {
															if (isSuccess) {
																mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(broadCastEntity),
																		null);
															}
														}
													}
												});
									}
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
	 * Field 1 holds a JSON object that Gson maps onto SystemBroadCastEntity. Only type "1"
	 * produces a row. Any other type, a missing field 1 or bad JSON returns null after printing
	 * the stack trace.
	 */
	private View createSystemBroadCastView(String message) {
		try {
			String[] bodys = message.split("@userid", -1);
			SystemBroadCastEntity broadCastEntity = new Gson().fromJson(bodys[1], SystemBroadCastEntity.class);
			if (broadCastEntity != null) {
				switch (broadCastEntity.type) {
				case "1":
					// 守护广播公告
					return createGuardBroadCastView(broadCastEntity);
				default:
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Win row: field 1 is shown in the main colour and field 7 in the win-message colour. Every
	 * other part of the row is hidden.
	 */
	private View createWinThousandView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);
				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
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
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_winfloat_message_bg));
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
	 * Gift row for kind "3". The product id in field 14 is looked up in GoodsListService to get
	 * the gift's name, value and image URL.
	 */
	private View creatGiftBroadcastView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);

				// If no goods entry exists for the product id, the first use of goodsListRsEntity
				// below throws. The catch at the end then returns the row as built up to that
				// point.
				GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(messages[14]);

				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setVisibility(View.GONE);
				ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
				ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);
				final ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);
				product_imageview.setVisibility(View.GONE);
				TextView nickname1_textview = (TextView) textview.findViewById(R.id.nickname1_textview);
				TextView nickname2_textview = (TextView) textview.findViewById(R.id.nickname2_textview);
				TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 45.0F),
						DipUtils.dip2px(mActivity, 18.0F));
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 27.0F),
						DipUtils.dip2px(mActivity, 18.0F));
				// Field 19 is the same field that getChatroomRsEntity reads as userid. When it
				// equals field 2, field 3 is shown as a 27x18 dp talent badge; otherwise field 4
				// is shown as a 45x18 dp user-level badge. Fields 8, 9 and 10 do the same for the
				// second badge.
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

				// The gift image arrives through a callback, possibly after the row has already
				// been queued. newMSG copies whatever drawable the hidden product view holds at
				// the moment the row starts to scroll.
				UyiImageCacheHandler mImageCacheHandler = UyiImageCacheHandler.getInstance(mActivity);
				mImageCacheHandler.handlerGiftImage(goodsListRsEntity.purl, new UyiImageCacheHandler.UyiImageCacheHandlerCallBack() {

					@Override
					public void getDrawable(Drawable drawable) {
						product_imageview.setImageDrawable(drawable);
						product_imageview.setBackgroundResource(R.color.ue_color_ff7fff);
					}
				});

				// Field 29 decides whether the row gets a room name and a click action. If the
				// message is too short, the value is computed from count times unit value instead:
				// for example, 100 gifts worth 100 each gives 10000, which is at least 10000, so
				// issbcast becomes "2".
				String issbcast = "0";
				try {
					issbcast = messages[29];
				} catch (Exception e) {
					if (Integer.parseInt(messages[13]) * Integer.parseInt(goodsListRsEntity.pvalue) >= 10000) {
						issbcast = "2";
					}
				}
				if ("2".equals(issbcast)) {
					enterroom_textview.setVisibility(View.VISIBLE);
					enterroom_textview.setText("\u3016" + messages[20] + "\u3017");
					enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
					nickname1_textview.setText(Html.fromHtml(messages[1] + "<font color='#f748fd'>送给</font>"));
					nickname1_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
					nickname2_textview.setText(Html.fromHtml(
							messages[7] + "</font><font color='#f748fd'>" + messages[13] + "个" + goodsListRsEntity.pname + "</font>"));
					nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
					// The room jump uses fields 15 to 30 through getChatroomRsEntity(String[]). It
					// is offered only when field 15 differs from the current room id.
					textview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (mChatroomRsEntity != null) {
								if (!mChatroomRsEntity.roomid.equals(messages[15])) {
									String enterroomCode = String.format(
											mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
											"\u3016" + messages[20] + "\u3017");
									MyDialog.getInstance().getAlertDialog(mActivity,
											mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true,
											new UyiCommonCallBack() {
												@Override
												public void commonCallback(boolean isSuccess, String successDes, String failReason) {
													if (mCallBack != null) {
														if (isSuccess) {
															mCallBack.chatroomBroadcastCallBack(getChatroomRsEntity(messages), null);
														}
													}
												}
											});
								}
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return textview;
	}

	/**
	 * Builds a row for a user-sent broadcast. Emoji are converted across the whole string before
	 * splitting, so the split sees the converted text.
	 */
	private View createSendBroadcastView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = SwitcheSpan.getSmileUniCode(message).split("@userid", -1);
				// A message with 22 fields or fewer gets the blank inflated layout. RefreshHandler
				// still queues that layout and scrolls it.
				if (messages.length <= 22) {
					return textview;
				}
				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
				chatroomfloat_imageview.setVisibility(View.GONE);
				ImageView level1_imageview = (ImageView) textview.findViewById(R.id.level1_imageview);
				// The level badge is shown only when field 4 is numeric and parses to a value
				// above 0. A zero or non-numeric level leaves the badge in its layout default
				// state.
				if (!TextUtils.isEmpty(messages[4]) && CommonData.isNumeric(messages[4])) {
					int level = 0;
					try {
						level = Integer.valueOf(messages[4]);
					} catch (NumberFormatException e) {
					}
					if (level > 0) {
						LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DipUtils.dip2px(mActivity, 45.0F),
								DipUtils.dip2px(mActivity, 18.0F));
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
				UyiHtmlImageManageLogic mUyiHtmlImageManageLogic = UyiHtmlImageManageLogic.getIntance(mActivity);
				// The prefix string is joined to the user's text from field 22 and rendered as
				// HTML. UyiHtmlImageManageLogic supplies the image getter and the tag handler used
				// on nickname2_textview.
				nickname2_textview.setText(Html.fromHtml(
						mActivity.getString(R.string.chatroom_res_say1) + SwitcheSpan.getTextStr(mActivity, messages[22]),
						mUyiHtmlImageManageLogic.mImageGetter, mUyiHtmlImageManageLogic.new MyTagHandler(nickname2_textview)));

				ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);
				TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);
				level2_imageview.setVisibility(View.GONE);
				product_imageview.setVisibility(View.GONE);
				// Only when field 21 is "2" does the row show the room name from field 12 and
				// become clickable. getUserChatroomRsEntity builds the target from fields 7 to 20,
				// and the jump is skipped when field 7 is the current room.
				if ("2".equals(messages[21])) {
					enterroom_textview.setText("\u3016" + messages[12] + "\u3017");
					enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_main_bg));
					enterroom_textview.setVisibility(View.VISIBLE);

					textview.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (mChatroomRsEntity != null) {
								if (!mChatroomRsEntity.roomid.equals(messages[7])) {
									String enterroomCode = String.format(
											mActivity.getString(R.string.chatroom_res_confirm_enterchatroom),
											"\u3016" + messages[12] + "\u3017");
									MyDialog.getInstance().getAlertDialog(mActivity,
											mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true,
											new UyiCommonCallBack() {

												@Override
												public void commonCallback(boolean isSuccess, String successDes, String failReason) {
													if (mCallBack != null) {
														if (isSuccess) {
															mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages), null);
														}
													}
												}
											});
								}
							}
						}
					});
				} else {
					enterroom_textview.setVisibility(View.GONE);
				}
			}
		return textview;
	}

	/**
	 * Red-envelope row. It needs at least 24 fields, because field 23 holds the envelope count
	 * shown in the text; shorter messages get the blank layout.
	 */
	private View createSendRedEnvelopes(final String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);
				if (messages.length <= 23) {
					return textview;
				}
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
				// Kind "11" is labelled as a password envelope (口令) and kind "7" as a lucky-draw
				// envelope (手气). The kind comes from field 0, which was kept when both kinds were
				// routed to code 7.
				String redEnvelopesType = "手气";
				if("11".equals(messages[0])){
					redEnvelopesType = "口令";
				}
				nickname2_textview.setText("送出" + messages[23] + "个" + redEnvelopesType + "红包，邀请小伙伴来抢！");

				ImageView level2_imageview = (ImageView) textview.findViewById(R.id.level2_imageview);
				ImageView product_imageview = (ImageView) textview.findViewById(R.id.product_imageview);
				TextView enterroom_textview = (TextView) textview.findViewById(R.id.enterroom_textview);
				enterroom_textview.setText("\u3016" + messages[12] + "\u3017");
				enterroom_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_giftfloat_nickname_bg));
				level2_imageview.setVisibility(View.GONE);
				product_imageview.setVisibility(View.GONE);
				product_imageview.setImageDrawable(null);
				product_imageview.setBackgroundResource(R.drawable.broadcast_img6);
				// This row is clickable for any other room with no extra flag. The confirmed
				// callback also receives the raw message string, unlike the other rows, which pass
				// null.
				textview.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mChatroomRsEntity != null) {
							if (!mChatroomRsEntity.roomid.equals(messages[7])) {
								String enterroomCode = String
										.format(mActivity.getString(R.string.chatroom_res_confirm_enterchatroom), "\u3016"
												+ messages[12] + "\u3017");
								MyDialog.getInstance().getAlertDialog(mActivity,
										mActivity.getString(R.string.userinfo_res_broadcastreturn), enterroomCode, null, true,
										new UyiCommonCallBack() {

											@Override
											public void commonCallback(boolean isSuccess, String successDes, String failReason) {
												if (mCallBack != null) {
													if (isSuccess) {
														mCallBack.chatroomBroadcastCallBack(getUserChatroomRsEntity(messages), message);
													}
												}
											}
										});
							}
						}
					}
				});
			}
		return textview;
	}

	/**
	 * Reward row: the product id in field 21 selects the goods entry and field 22 gives the count.
	 */
	private View createGameRewardTextView(String message) {
		View textview = LayoutInflater.from(mActivity).inflate(R.layout.chatroom_giftfloat, null);
		try {
			if (!TextUtils.isEmpty(message)) {
				final String[] messages = message.split("@userid", -1);

				GoodsListRsEntity goodsListRsEntity = mGoodsListService.getGoodsByProductid(messages[21]);

				// If the value or count cannot be parsed, they fall back to 1 and 0. The text
				// still renders, for example as a worth of 0 coins.
				int productvalue = 1;
				try {
					productvalue = Integer.parseInt(goodsListRsEntity.pvalue);
				} catch (Exception e) {
				}
				int productcount = 0;
				try {
					productcount = Integer.parseInt(messages[22]);
				} catch (Exception e) {
				}

				ImageView chatroomfloat_imageview = (ImageView) textview.findViewById(R.id.chatroomfloat_imageview);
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
				nickname2_textview.setTextColor(mActivity.getResources().getColorStateList(R.color.ue_chatroom_winfloat_message_bg));
				// The total worth is unit value times count; for example, 3 items valued at 50
				// each show as 150 coins.
				nickname2_textview.setText("砸蛋获得" + productcount + "个" + goodsListRsEntity.pname + ",价值" + productvalue * productcount + "金币");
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
	 * Builds a kind "3" string. Fields are 1 nickname, 2 recipient, 3 position, 4 product id, 5 to
	 * 18 the room's fields, 19 issbcast and 20 roomtype, with no separator after the last field.
	 * Nulls are written as the text "null".
	 */
	public String sendGiftFloatMessage(String myNickName, String sendTo, int giftSelectPosition, String productId,
			ChatroomRsEntity mChatroomRsEntity, String issbcast) {
		String msg = "3@userid";
		msg += myNickName + "@userid";
		msg += sendTo + "@userid";
		msg += giftSelectPosition + "@userid";
		msg += productId + "@userid";
		msg += mChatroomRsEntity.roomid + "@userid";
		msg += mChatroomRsEntity.roomimage + "@userid";
		msg += mChatroomRsEntity.roomVedioLink + "@userid";
		msg += mChatroomRsEntity.roomisonline + "@userid";
		msg += mChatroomRsEntity.userid + "@userid";
		msg += mChatroomRsEntity.username + "@userid";
		msg += mChatroomRsEntity.usertalentlevel + "@userid";
		msg += mChatroomRsEntity.userwealthlever + "@userid";
		msg += mChatroomRsEntity.userpopular + "@userid";
		msg += mChatroomRsEntity.useralbums + "@userid";
		msg += mChatroomRsEntity.useronlinetime + "@userid";
		msg += mChatroomRsEntity.userimage + "@userid";
		msg += mChatroomRsEntity.useridentity + "@userid";
		msg += mChatroomRsEntity.count + "@userid";
		msg += issbcast + "@userid";
		msg += mChatroomRsEntity.roomtype;
		return msg;
	}

	/**
	 * Builds a kind "6" string: field 1 nickname, fields 2 to 15 the room's fields, then the
	 * broadcast content as field 16.
	 */
	public String userSendBroadcastMessage(String myNickName, ChatroomRsEntity mChatroomRsEntity, String broadcastContent) {
		String msg = "6@userid";
		msg += myNickName + "@userid";
		msg += mChatroomRsEntity.roomid + "@userid";
		msg += mChatroomRsEntity.roomimage + "@userid";
		msg += mChatroomRsEntity.roomVedioLink + "@userid";
		msg += mChatroomRsEntity.roomisonline + "@userid";
		msg += mChatroomRsEntity.userid + "@userid";
		msg += mChatroomRsEntity.username + "@userid";
		msg += mChatroomRsEntity.usertalentlevel + "@userid";
		msg += mChatroomRsEntity.userwealthlever + "@userid";
		msg += mChatroomRsEntity.userpopular + "@userid";
		msg += mChatroomRsEntity.useralbums + "@userid";
		msg += mChatroomRsEntity.useronlinetime + "@userid";
		msg += mChatroomRsEntity.userimage + "@userid";
		msg += mChatroomRsEntity.useridentity + "@userid";
		msg += mChatroomRsEntity.count + "@userid";
		msg += broadcastContent;
		return msg;
	}

	/**
	 * Field 0 is the message kind passed in by the caller. Fields 1 to 15 follow the same order as
	 * userSendBroadcastMessage, and then come sign, total coins, count and command as fields 16 to
	 * 19.
	 */
	public String sendRedEnevlopesMessage(String redEnvelopesSystemMessage, String myNickName, ChatroomRsEntity mChatroomRsEntity,
			String totalCoin, String count, String sign,String command) {
		String msg = redEnvelopesSystemMessage + "@userid";
		msg += myNickName + "@userid";
		msg += mChatroomRsEntity.roomid + "@userid";
		msg += mChatroomRsEntity.roomimage + "@userid";
		msg += mChatroomRsEntity.roomVedioLink + "@userid";
		msg += mChatroomRsEntity.roomisonline + "@userid";
		msg += mChatroomRsEntity.userid + "@userid";
		msg += mChatroomRsEntity.username + "@userid";
		msg += mChatroomRsEntity.usertalentlevel + "@userid";
		msg += mChatroomRsEntity.userwealthlever + "@userid";
		msg += mChatroomRsEntity.userpopular + "@userid";
		msg += mChatroomRsEntity.useralbums + "@userid";
		msg += mChatroomRsEntity.useronlinetime + "@userid";
		msg += mChatroomRsEntity.userimage + "@userid";
		msg += mChatroomRsEntity.useridentity + "@userid";
		msg += mChatroomRsEntity.count + "@userid";
		msg += sign + "@userid";
		msg += totalCoin + "@userid";
		msg += count + "@userid";
		msg += command;
		return msg;
	}

	public static String sendGameRewardMessage(String myNickName, String roomInfo, String productid, String count) {
		String msg = "8@userid";
		msg += myNickName + "@userid";
		msg += roomInfo + "@userid";
		msg += productid + "@userid";
		msg += count;
		return msg;
	}

	public static String getRoomInfo(ChatroomRsEntity roomsEntity) {
		String msg = "";
		msg += roomsEntity.roomid + "@userid";
		msg += roomsEntity.roomimage + "@userid";
		msg += roomsEntity.roomVedioLink + "@userid";
		msg += roomsEntity.roomisonline + "@userid";
		msg += roomsEntity.userid + "@userid";
		msg += roomsEntity.username + "@userid";
		msg += roomsEntity.usertalentlevel + "@userid";
		msg += roomsEntity.userwealthlever + "@userid";
		msg += roomsEntity.userpopular + "@userid";
		msg += roomsEntity.useralbums + "@userid";
		msg += roomsEntity.useronlinetime + "@userid";
		msg += roomsEntity.userimage + "@userid";
		msg += roomsEntity.useridentity + "@userid";
		msg += roomsEntity.count;
		return msg;
	}

	/**
	 * Starts the next gift row only when the lane is empty, which keeps to the rule of one row at
	 * a time. An empty queue is a no-op, so an extra code-1 post costs nothing.
	 */
	private synchronized void checkList() {
		try {
			if (gift_float_scrollView.getChildCount() == 0) {
				if (!mViewList.isEmpty()) {
					isShowScrollView = true;
					newMSG(mViewList.remove(0));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same rule for the user lane: a row already moving blocks the next one until its end listener
	 * clears the lane and posts 2.
	 */
	private synchronized void checkUserMessageList() {
		if (mShowSendBroadcastScrollView.getChildCount() == 0) {
			if (!mUserViewList.isEmpty()) {
				newUserMessage(mUserViewList.remove(0));
			}
		}
	}

	/**
	 * The row is added first and animated on its first pre-draw, because its measured width is
	 * needed for the distance and is known only after layout.
	 */
	private void newUserMessage(View tv) {
		isUserAnimPlay = true;
		showsendbroadcast_lin.setVisibility(View.VISIBLE);
		mShowSendBroadcastScrollView.addView(tv);
		int[] location = new int[2];
		mShowSendBroadcastScrollView.getLocationOnScreen(location);
		final ViewTreeObserver mUserViewTree = tv.getViewTreeObserver();
		mUserViewTree.addOnPreDrawListener(new HandlerViewAnim(tv, mUserViewTree, "2").mOnPreDrawListener);
	}

	/**
	 * The lane's header icon takes the row's hidden product image and background at this moment. A
	 * gift image that loads later does not update the icon.
	 */
	private void newMSG(View tv) {
		ImageView product_imageview = (ImageView) tv.findViewById(R.id.product_imageview);
		chatroom_msgfloat_imageview.setVisibility(View.VISIBLE);
		chatroom_msgfloat_imageview.setImageDrawable(product_imageview.getDrawable());
		chatroom_msgfloat_imageview.setBackgroundDrawable(product_imageview.getBackground());
		gift_float_lin.setVisibility(View.VISIBLE);
		// 给水平滚动区域加入消息视图
		gift_float_scrollView.addView(tv);
		final ViewTreeObserver mNewMsgViewTree = tv.getViewTreeObserver();
		mNewMsgViewTree.addOnPreDrawListener(new HandlerViewAnim(tv, mNewMsgViewTree, "1").mOnPreDrawListener);
	}

	/**
	 * Runs the horizontal slide for one row. Type "1" is the gift lane and "2" is the user lane,
	 * and the type decides which queue the end listener continues.
	 */
	class HandlerViewAnim {
		private View mView;
		private ViewTreeObserver mNewMsgViewTree;
		private String mType;

		public HandlerViewAnim(View v, ViewTreeObserver vto, String type) {
			mView = v;
			mNewMsgViewTree = vto;
			mType = type;
		}

		ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

			@SuppressLint("NewApi")
			@TargetApi(11)
			@Override
			public boolean onPreDraw() {
				// The row starts just past the right edge, at mRealWidth, and ends fully off the
				// left edge, at minus the row's width. It therefore travels the screen width plus
				// the row's width.
				int mScreenWidth = mUtils.getScreenW();
				int mViewWidth = mView.getMeasuredWidth();
				int mRealWidth;
				// In landscape the travel width comes from getScreenH instead of getScreenW.
				if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					mRealWidth = mScreenWidth ;
				} else {
					mRealWidth = mUtils.getScreenH();
				}
				// 按移动距离(dp)计算时长，速度为每秒60dp
				int mTime = DipUtils.px2dip(mActivity,mRealWidth + mViewWidth) * 1000 / 60;
				final ObjectAnimator anim = ObjectAnimator.ofFloat(mView, "translationX", mRealWidth, -mViewWidth);
				anim.setDuration(mTime); // 匀速
				anim.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator arg0) {

					}

					@Override
					public void onAnimationRepeat(Animator arg0) {

					}

					@Override
					public void onAnimationEnd(Animator arg0) {
						// Gift lane: the finished row is removed. The lane and its header icon are
						// hidden only when nothing else is queued. Code 1 is then posted in every
						// case, which starts the next row when there is one.
						if ("1".equals(mType)){
							gift_float_scrollView.removeAllViews();
							if (mViewList.size() == 0) {
								gift_float_lin.setVisibility(View.GONE);
								chatroom_msgfloat_imageview.setImageBitmap(null);
								chatroom_msgfloat_imageview.setBackground(null);
								chatroom_msgfloat_imageview.setVisibility(View.GONE);
								isShowScrollView = false;
							}
							// This post is what keeps the gift queue moving. Without it, queued
							// rows would wait until a new message arrived.
							mUIHandler.sendEmptyMessage(1);
						}else if("2".equals(mType)){
							mShowSendBroadcastScrollView.removeAllViews();
							if (mUserViewList.size() == 0) {
								isUserAnimPlay = false;
								showsendbroadcast_lin.setVisibility(View.GONE);
							}
							mUIHandler.sendEmptyMessage(2);
						}
						// The hardware layer set before the animation started is released once it
						// ends. The SDK level is read from the string field and parsed.
						if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
							mView.setLayerType(View.LAYER_TYPE_NONE, null);
						}
					}

					@Override
					public void onAnimationCancel(Animator arg0) {

					}
				});

				if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 11) {
					mView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				}

				anim.setInterpolator(new LinearInterpolator());

				anim.start();

				if ("2".equals(mType)) {
					mUserAnim = anim;
				} 

				// The listener removes itself so that the slide starts only once. Returning true
				// lets the current frame draw.
				mNewMsgViewTree.removeOnPreDrawListener(this);
				return true;
			}
		};
	}

	/**
	 * Maps a guardian broadcast onto a room entity. rid fills both roomid and userid, and rname
	 * fills username.
	 */
	public ChatroomRsEntity getChatroomRsEntity(SystemBroadCastEntity broadCastEntity) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = broadCastEntity.rid;
		mChatroomRsEntity.roomimage = broadCastEntity.rimage;
		mChatroomRsEntity.roomVedioLink = broadCastEntity.rVedioLink;
		mChatroomRsEntity.roomisonline = broadCastEntity.risonline;
		mChatroomRsEntity.userid = broadCastEntity.rid;
		mChatroomRsEntity.username = broadCastEntity.rname;
		mChatroomRsEntity.usertalentlevel = broadCastEntity.rtlevel;
		mChatroomRsEntity.userwealthlever = broadCastEntity.rrlevel;
		mChatroomRsEntity.useridentity = broadCastEntity.rrole;
		mChatroomRsEntity.roomtype = broadCastEntity.rtype;
		return mChatroomRsEntity;
	}
	
	/**
	 * Reads the gift layout: fields 15 to 28 map onto the room fields, so the array must have at
	 * least 29 entries. roomtype uses field 30 when present and is "" otherwise.
	 */
	public static ChatroomRsEntity getChatroomRsEntity(String[] messages) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = messages[15];
		mChatroomRsEntity.roomimage = messages[16];
		mChatroomRsEntity.roomVedioLink = messages[17];
		mChatroomRsEntity.roomisonline = messages[18];
		mChatroomRsEntity.userid = messages[19];
		mChatroomRsEntity.username = messages[20];
		mChatroomRsEntity.usertalentlevel = messages[21];
		mChatroomRsEntity.userwealthlever = messages[22];
		mChatroomRsEntity.userpopular = messages[23];
		mChatroomRsEntity.useralbums = messages[24];
		mChatroomRsEntity.useronlinetime = messages[25];
		mChatroomRsEntity.userimage = messages[26];
		mChatroomRsEntity.useridentity = messages[27];
		mChatroomRsEntity.count = messages[28];
		mChatroomRsEntity.roomtype = (messages.length >= 31) ? messages[30] : "";
		return mChatroomRsEntity;
	}
	
	/**
	 * Reads the user-broadcast and red-envelope layout: fields 7 to 20, so at least 21 entries are
	 * required. roomtype depends on field 0; for other kinds it is left at the entity's default.
	 */
	public static ChatroomRsEntity getUserChatroomRsEntity(String[] messages) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = messages[7];
		mChatroomRsEntity.roomimage = messages[8];
		mChatroomRsEntity.roomVedioLink = messages[9];
		mChatroomRsEntity.roomisonline = messages[10];
		mChatroomRsEntity.userid = messages[11];
		mChatroomRsEntity.username = messages[12];
		mChatroomRsEntity.usertalentlevel = messages[13];
		mChatroomRsEntity.userwealthlever = messages[14];
		mChatroomRsEntity.userpopular = messages[15];
		mChatroomRsEntity.useralbums = messages[16];
		mChatroomRsEntity.useronlinetime = messages[17];
		mChatroomRsEntity.userimage = messages[18];
		mChatroomRsEntity.useridentity = messages[19];
		mChatroomRsEntity.count = messages[20];
		// Kind "6" takes roomtype from field 16. Kinds "7" and "11" take it from field 24, or ""
		// when the array is shorter than 25.
		if("6".equals(messages[0])){
			mChatroomRsEntity.roomtype = (messages.length >= 17) ? messages[16] : "";
		} else if("7".equals(messages[0]) || "11".equals(messages[0])){
			mChatroomRsEntity.roomtype = (messages.length >= 25) ? messages[24] : "";
		}
		return mChatroomRsEntity;
	}
	
	/**
	 * Reads messages whose room fields start at index 2, covering fields 2 to 15. roomtype depends
	 * on the kind: for "9" it depends on a sub-kind in field 16, and for "33" it comes from field
	 * 30.
	 */
	public static ChatroomRsEntity getTopMsgChatroomRsEntity(String[] messages) {
		ChatroomRsEntity mChatroomRsEntity = new ChatroomRsEntity();
		mChatroomRsEntity.roomid = messages[2];
		mChatroomRsEntity.roomimage = messages[3];
		mChatroomRsEntity.roomVedioLink = messages[4];
		mChatroomRsEntity.roomisonline = messages[5];
		mChatroomRsEntity.userid = messages[6];
		mChatroomRsEntity.username = messages[7];
		mChatroomRsEntity.usertalentlevel = messages[8];
		mChatroomRsEntity.userwealthlever = messages[9];
		mChatroomRsEntity.userpopular = messages[10];
		mChatroomRsEntity.useralbums = messages[11];
		mChatroomRsEntity.useronlinetime = messages[12];
		mChatroomRsEntity.userimage = messages[13];
		mChatroomRsEntity.useridentity = messages[14];
		mChatroomRsEntity.count = messages[15];
		// For kind "9" with field 16 equal to "5" or "6", roomtype is field 29 when more than 29
		// fields exist. For any other sub-kind it is field 11 when more than 11 fields exist.
		if("9".equals(messages[0])){
			if("5".equals(messages[16]) || "6".equals(messages[16])){
				mChatroomRsEntity.roomtype =  messages.length > 29 ? messages[29] : "";
			}else{
				mChatroomRsEntity.roomtype =  messages.length > 11 ? messages[11] : "";
			}
		}else if("33".equals(messages[0])){
			mChatroomRsEntity.roomtype = (messages.length > 30) ? messages[30] : "";
		}
		return mChatroomRsEntity;
	}

	/**
	 * Only the user lane's close button is handled; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_showsendbroadcast_imageview:
			hideChatroomBroadcast();
			break;
		default:
			break;
		}
	}

	/**
	 * Closing hides the lane. Cancelling the animator also makes Android call onAnimationEnd,
	 * which clears the lane and posts code 2, so a queued user broadcast still starts afterwards.
	 */
	private void hideChatroomBroadcast() {
		isUserAnimPlay = false;
		mShowSendBroadcastScrollView.removeAllViews();
		showsendbroadcast_lin.setVisibility(View.GONE);
		if (mUserAnim != null) {
			mUserAnim.cancel();
		}
	}

	/**
	 * Only writes the flag; checkList and the gift animation's end listener also change it.
	 */
	public void setIsShowScrollView(boolean isShowScrollView) {
		this.isShowScrollView = isShowScrollView;
	}

	/**
	 * Showing is honoured only while a user row is moving, so the lane does not reappear empty.
	 * Hiding is always applied. Nothing happens if the lane view was not found.
	 */
	public void isShowUserBroadcast(boolean isShow) {
		if (showsendbroadcast_lin != null) {
			if (isShow) {
				if (isUserAnimPlay) {
					showsendbroadcast_lin.setVisibility(View.VISIBLE
							);
				} else {
					showsendbroadcast_lin.setVisibility(View.GONE);
				}
			} else {
				showsendbroadcast_lin.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Showing is honoured only when a gift row is currently in the scroll view; otherwise the lane
	 * stays hidden. Hiding does not stop the row's animation, which keeps running and still
	 * advances the queue.
	 */
	public void isShowGiftBroadcast(boolean isShow) {
		if (isShow) {
			if (gift_float_scrollView.getChildCount() > 0) {
				gift_float_lin.setVisibility(View.VISIBLE);
			} else {
				gift_float_lin.setVisibility(View.GONE);
			}
		} else {
			gift_float_lin.setVisibility(View.GONE);
		}
	}

}
