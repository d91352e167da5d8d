/*
 * Acts as the bridge a WebView page uses to drive native screens: each public @JavascriptInterface
 * method is called from page script and starts an Activity, a service, a dialog or a background
 * request. One constructor takes a callback so the host screen handles room entry itself; the
 * other takes a friend id that is forwarded to the payment screen. The login record is read once
 * at construction and reread only by payStyle, so enterChatroom sees the state from when the
 * bridge was built. invokebytype is the general entry point, parsing a JSON message and
 * dispatching on its mtype string.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.LoginActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.RankingTypeActivity;
import com.telletro.showvideo.activity.UserinfoModifyActivity;
import com.telletro.showvideo.activity.UyiIDGoodsInfoActivity;
import com.telletro.showvideo.activity.UyiWebPageActivity;
import com.telletro.showvideo.callback.UyiCommonCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.dialog.MyDialog;
import com.telletro.showvideo.http.core.HttpConnectionUtil;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;
import com.telletro.showvideo.notification.NotificationDownloadService;
import com.telletro.showvideo.util.ConstantUtil;

/**
 * H5原生交互目的可动态更新，js调用原生方法类
 */
public class WebJSNativeInvoke {

	/**
	 * Set only by the callback constructor; when null, enterChatroom opens ChatroomActivity
	 * itself.
	 */
	private WebJSNativeCallBack mCallBack;
	private Activity mActivity;

	private String mFriendId;// 访问用户id
	private LoginEntity mLoginEntity;
	/**
	 * Null until setTitleTextView is called, and until then changeTitle has no effect.
	 */
	private TextView mTitleTextView;
	private MyDialog mMyDialog;

	public WebJSNativeInvoke(Activity activity, WebJSNativeCallBack callback) {
		this.mActivity = activity;
		this.mCallBack = callback;
		this.mLoginEntity = DB_CommonData.getLoginInfo(activity);
		mMyDialog = MyDialog.getInstance();
	}

	public WebJSNativeInvoke(Activity activity, String friendid) {
		this.mActivity = activity;
		this.mFriendId = friendid;
		this.mLoginEntity = DB_CommonData.getLoginInfo(activity);
		mMyDialog = MyDialog.getInstance();
	}

	public void setTitleTextView(TextView textView) {
		this.mTitleTextView = textView;
	}

	/**
	 * 动态更新title
	 */
	@JavascriptInterface
	public void changeTitle(final String title) {
		// JavaScript-interface methods run off the UI thread, so the text update is posted with
		// runOnUiThread; empty titles are ignored.
		if (!TextUtils.isEmpty(title) && mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mTitleTextView != null) {
						mTitleTextView.setText(title);
					}
				}
			});
		}
	}

	/**
	 * 方法2.充值 判断登录情况
	 */
	@JavascriptInterface
	public void payStyle() {

		// Reloaded here rather than using the constructor's copy, so a login completed after the
		// page opened is seen.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		if (mLoginEntity != null) {// 登录
			Intent intent = new Intent(mActivity, PayStyleActivity.class);
			intent.putExtra("isH5In", true);
			intent.putExtra("friendid", mFriendId);
			mActivity.startActivity(intent);
		} else {// 未登录
			Intent intent = new Intent(mActivity, LoginActivity.class);
			mActivity.startActivity(intent);
		}

	}

	/**
	 * 方法3. 编辑资料
	 */
	@JavascriptInterface
	public void modifyUserInfo() {
		Intent intent = new Intent(mActivity, UserinfoModifyActivity.class);
		mActivity.startActivity(intent);
	}

	/**
	 * 方法4. 进入聊天室
	 * 
	 * @param roomInfo_Json
	 *            json字符串 json解析为ChatroomRsEntity
	 */
	@JavascriptInterface
	public void enterChatroom(final String roomInfo_Json) throws Exception {
		// The JSON is parsed before any checks, so a parse failure reaches the caller through the
		// declared throws.
		ChatroomRsEntity entity = (new Gson()).fromJson(roomInfo_Json,
				ChatroomRsEntity.class);
		if (mCallBack != null) {
			mCallBack.enterChatRoom(entity);
		} else {

			// Same guard as elsewhere: a logged-in anchor who is currently pushing gets a toast
			// and no room is opened; this uses the login record read at construction.
			if (mLoginEntity != null) {
				//主播权限
				boolean isAnchor = ChatroomUtil.isAnchor(mLoginEntity.role,ChatroomUtil.ANCHOR_MARK);
				if(isAnchor && ConstantUtil.ISPUSHING){//是主播,并且正在直播
					if(mMyDialog != null && mActivity != null){
						mMyDialog.getToast(mActivity,mActivity.getString(R.string.pushlive_skip_tip));
					}
					return;
				}
			}

			Intent intent = new Intent(mActivity, ChatroomActivity.class);
			intent.putExtra("chatroomRs", entity);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * 方法6.用户详情
	 * 
	 * @param friendid
	 */
	@JavascriptInterface
	public void getUserInfo(final String friendid) {
		// Clears the static ChatroomActivity.isPressEnter flag before opening another user's
		// profile; asking for your own id shows a toast instead.
		if(!DB_CommonData.isCurrentLoginUserId(friendid)){
			ChatroomActivity.isPressEnter = false;
			Intent intent = new Intent(mActivity, MainMyInfoActivity.class);
			intent.putExtra("friendid", friendid);
			mActivity.startActivity(intent);
		}else{
			MyDialog.getInstance().getToast(mActivity,
                    mActivity.getString(R.string.system_res_lookuserinfo_tip));
		}

	}

	/**
	 * 类型 1：消息弹框提示
	 * 
	 * 2：提示框－点击确定后下载url 【title：标题;content：显示的内容;url:确定后下载的地址】
	 * 
	 * 3：提示框－点击确定后在后台请求url
	 * 
	 * 4: 充值跳转
	 * 
	 * 5: 进入直播间
	 * 
	 * 6: 打开网页url
	 * 
	 * 7: 用户资料修改页面
	 * 
	 * 8: 不做处理
	 * 
	 * 9: 用户详情
	 * 
	 * 10: 排行榜页面
	 * 
	 * 11: ID商品详情页面
	 */
	@JavascriptInterface
	public void invokebytype(String json) {

		// An empty argument or the literal string "undefined" from the page is ignored; any mtype
		// not matched below also does nothing.
		if (!TextUtils.isEmpty(json) && !"undefined".equals(json)) {

			final MessageEntityRs entity=(new Gson()).fromJson(json,
					MessageEntityRs.class);
			// 弹出框
			if ("1".equals(entity.mtype)) {
				// Single-button notice; its callback does nothing, so closing it has no effect.
				mMyDialog.getAlertDialog(mActivity, true, entity.title,
						entity.content, mActivity.getString(R.string.chatroom_res_iknow),new UyiCommonCallBack(){
							@Override
							public void commonCallback(boolean isSuccess,
									String successDes, String failReason) {
							}
				});
			}
			// 2. 弹出框 确定下载
			else if ("2".equals(entity.mtype)) {
				mMyDialog.getAlertDialog(mActivity, entity.title, entity.content, mActivity.getString(R.string.util_ok), mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {

					@Override
					public void commonCallback(boolean isSuccess,
											   String successDes, String failReason) {
						if (isSuccess) {
							// Confirming hands the URL to the download service with id 0;
							// cancelling does nothing.
							Intent intent = new Intent(mActivity, NotificationDownloadService.class);
							intent.putExtra("id", 0);
							intent.putExtra("url", entity.url);
							mActivity.startService(intent);
						}

					}

				});

			}
			// 3. 弹出框 确定后请求url
			else if ("3".equals(entity.mtype)) {

				mMyDialog.getAlertDialog(mActivity, entity.title,
						entity.content, mActivity.getString(R.string.util_ok),
						mActivity.getString(R.string.util_cancel), new UyiCommonCallBack() {
							@Override
							public void commonCallback(boolean isSuccess,
													   String successDes, String failReason) {
								if (isSuccess) {
									// The POST runs on a new thread with no parameters and its
									// result is discarded, so the page gets no feedback.
									new Thread() {
										@Override
										public void run() {
											HttpConnectionUtil.getInstance().syncConnect(entity.url, null, HttpConnectionUtil.HttpMethod.POST);
										}
									}.start();
								}
							}
						});
			}
			// 4.充值
			else if ("4".equals(entity.mtype)) {
				Intent mPayIntent = new Intent(mActivity, PayStyleActivity.class);
				// Here the payment screen gets the message's roomid as friendid, unlike payStyle,
				// which passes the constructor's friend id and checks login first.
				mPayIntent.putExtra("friendid", entity.roomid);
				mActivity.startActivity(mPayIntent);
			}
			// 5.进入直播间
			else if ("5".equals(entity.mtype)) {
				// Only the fields copied below reach ChatroomUtil; roomtype is not set on this
				// entity.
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

				ChatroomUtil mChatroomUtil = ChatroomUtil.getInstance(mActivity, mChatroomRsEntity);
				mChatroomUtil.enterChatroom(mActivity, mChatroomRsEntity, false);
			}
			// 6.打开网页
			else if ("6".equals(entity.mtype)) {
				Intent mIntent = new Intent(mActivity,UyiWebPageActivity.class);
				mIntent.putExtra("url",entity.url);
				mActivity.startActivity(mIntent);
			}
			// 7.跳转资料修改界面
			else if("7".equals(entity.mtype)) {
				Intent intent = new Intent(mActivity,UserinfoModifyActivity.class);
				mActivity.startActivity(intent);
			}
			// 8: 不做处理
			else if ("8".equals(entity.mtype)) {

			}else if("9".equals(entity.mtype)){
				// Same own-profile check as getUserInfo, but this path also passes ismeinterface
				// as false and leaves isPressEnter unchanged.
				if(!DB_CommonData.isCurrentLoginUserId(entity.friendid)){
					Intent intent = new Intent(mActivity,
							MainMyInfoActivity.class).putExtra("ismeinterface",
							false).putExtra("friendid", entity.friendid);
					mActivity.startActivity(intent);
				}else{
					MyDialog.getInstance().getToast(mActivity,
							mActivity.getString(R.string.system_res_lookuserinfo_tip));
				}
			}
			// 10: 排行榜页面
			else if ("10".equals(entity.mtype)) {
				Intent mIntent = new Intent(mActivity, RankingTypeActivity.class);
				mIntent.putExtra("type", entity.ranktype);
				mIntent.putExtra("position", entity.rankposition);
				mActivity.startActivity(mIntent);
			}
			// 11: "ID详情页面":mtype:"11","sku":"","pcount":"1"
			else if ("11".equals(entity.mtype)) {
				// Only sku and pcount are copied into the goods entity handed to the detail
				// screen.
				GetIDGoodsInfoEntity mGetIDGoodsInfoEntity = new GetIDGoodsInfoEntity();
				mGetIDGoodsInfoEntity.sku = entity.sku;
				mGetIDGoodsInfoEntity.pcount = entity.pcount;
				Intent intent = new Intent(mActivity, UyiIDGoodsInfoActivity.class);
				intent.putExtra("idgoodsinfo", mGetIDGoodsInfoEntity);
				mActivity.startActivity(intent);
			}
		}
	}


	/**
	 * Lets the host screen take over room entry from enterChatroom, for example to switch rooms in
	 * place instead of starting a new ChatroomActivity.
	 */
	public interface WebJSNativeCallBack {
		public void enterChatRoom(ChatroomRsEntity entity);
	}
}
