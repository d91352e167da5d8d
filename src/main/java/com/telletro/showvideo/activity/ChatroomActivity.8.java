package com.telletro.showvideo.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.chatroom.ChatroomCaromLogic;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.chatroom.ChatroomVideoViewLogic;
import com.telletro.showvideo.chatroom.UyiGuardianPopLogic;
import com.telletro.showvideo.entity.ChatroomCaromEntity;
import com.telletro.showvideo.function.logic.AnimManageLogic;
import com.telletro.showvideo.function.logic.PopularLoveLogic;
import com.telletro.showvideo.function.logic.UyiChatroomFloatLogic;
import com.telletro.showvideo.gift.GoodsListCallBack;
import com.telletro.showvideo.gift.SendGiftPopView;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;
import com.telletro.showvideo.http.entity.SendGiftByTypeRsEntity;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.SystemControllerUtil;
import com.telletro.showvideo.view.GestueGiftView;
import com.telletro.showvideo.viewholders.ChatroomActivityHolder;
import java.util.ArrayList;
import java.util.HashMap;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ChatroomActivity extends MyMainAcitvity implements UyiGuardianPopLogic.IUyiGuardianPopLogic, UyiLiveInterface.IRelieveCloaking{
	/**
	 * Handle消息池
	 */
	protected Handler mHandler;
	/**
	 * 多人聊天室
	 */
	private MultiUserChat muc;
	/**
	 * 登录实体类
	 */
	private LoginEntity mLoginEntity;
	/**
	 * 用户名
	 */
	private String myNickName;
	/**
	 * 聊天室信息实体
	 */
	protected ChatroomRsEntity mChatroomRsEntity;
	/**
	 * 进入聊天室网络请求实体类
	 */
	protected IsEnterChatroomEntity mIsEnterChatroomEntity;
	/**
	 * 私聊用户信息
	 */
	private String privateUserInfo;
	/**
	 * 聊天室Holder
	 */
	protected ChatroomActivityHolder mChatroomActivityHolder;
	/**
	 * 聊天室飘屏广播逻辑实现
	 */
	protected UyiChatroomFloatLogic mUyiChatroomFloatLogic;
	/**
	 * 聊天室Tabs处理逻辑实现
	 */
	protected ChatroomTabsLogic mChatroomTabsLogic;
	/**
	 * 聊天室热爱气球逻辑实现
	 */
	protected PopularLoveLogic mPopularLoveLogic;
	/**
	 * 聊天室连击逻辑实现
	 */
	protected ChatroomCaromLogic mChatroomCaromLogic;
	/**
	 * 聊天室视频逻辑实现
	 */
	protected ChatroomVideoViewLogic mChatroomVideoViewLogic;
	/**
	 * 表情面板是否收起
	 */
	private boolean isHeaderPage;
	/**
	 * 礼物弹出窗口
	 */
	protected SendGiftPopView sendGiftPopView;
	/**
	 * Cached D_C and D_B levels are passed into the room nickname in changeMultiUserChatNickName.
	 */
	private String mD_CLevel;
	private String mD_BLevel;
	/**
	 * 底部动画逻辑
	 */
	private AnimManageLogic mBottomAnimManageLogic;
	/**
	 * 控制表情按钮的收回与弹出
	 * @param isExpand 是否展开
	 * @param viewId 需要操作的viewid
	 */
	private void controllKeyHeader(boolean isExpand , final int viewId){
		// Expanding hides the keyboard first and shows the panel only after a 100 ms delay. A
		// viewId other than the two buttons leaves both panels as they were.
		if(isExpand){    
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_select);   
			SystemControllerUtil.getInstance(ChatroomActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			//显示表情布局
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(viewId == R.id.chatroom_face_btn){
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.VISIBLE);
						mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
					}else if(viewId == R.id.multifunction_btn){
						mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
						mChatroomActivityHolder.multifunction_layout.setVisibility(View.VISIBLE);
					}

				}
			}, 100);

			// isHeaderPage is true while the panel is collapsed and the keyboard is requested, and
			// false while a panel is open.
			isHeaderPage = false;
			mChatroomActivityHolder.send_msg.setSelection(mChatroomActivityHolder.send_msg.getSelectionStart());

		}else{  
			mChatroomActivityHolder.chatroom_face_btn.setBackgroundResource(R.drawable.sendbroadcast_face_unselect);   
			SystemControllerUtil.getInstance(ChatroomActivity.this).startKeybroad(mChatroomActivityHolder.chatroom_face_btn);   
			mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
			mChatroomActivityHolder.multifunction_layout.setVisibility(View.GONE);
			isHeaderPage = true;
		}   

	}

	/**
	 * 点击礼物弹出礼物弹框
	 */
	public void sendgiftshowPopwindow(final String sendto) {
		// Does nothing until the room entry response is set, because its akey is required for the
		// gift window and the carom logic.
		if(mIsEnterChatroomEntity != null){
			SystemControllerUtil.getInstance(ChatroomActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_btn);
			sendGiftPopView = SendGiftPopView.getInstance(ChatroomActivity.this).setAkey(mIsEnterChatroomEntity.akey);
			sendGiftPopView.setWindowsSize(getPopupWindowHight()).
			showPopupWindow(mChatroomRsEntity, sendto,new GoodsListCallBack() {

				/**
				 * 发送礼物成功
				 * @param snum 发送礼物的数量
				 * @param sendTo 送给谁礼物
				 * @param goodsListRs 礼物实体类
				 * @param sendGiftByTypeRs 赠送礼物返回实体类
				 * @param issbcast 是否被广播
				 */
				@Override
				public void sendgiftCallBack(int snum, String sendTo, GoodsListRsEntity goodsListRs , 
						SendGiftByTypeRs sendGiftByTypeRs , String isdefine ,String issbcast) {
					ChatroomCaromEntity mChatroomCaromEntity = new ChatroomCaromEntity();
					mChatroomCaromEntity.mCount = snum;
					mChatroomCaromEntity.mSendTo = sendTo;
					mChatroomCaromEntity.mGoodsListEntity = goodsListRs;
					mChatroomCaromEntity.sendGiftByTypeRs = sendGiftByTypeRs;
					mChatroomCaromEntity.isdefine = isdefine;
					mChatroomCaromEntity.issbcast = issbcast;
					mChatroomCaromLogic.setAkey(mIsEnterChatroomEntity.akey);
					mChatroomCaromLogic.setCaromBaseInfo(mChatroomCaromEntity);
					handlerSendGiftMessage(snum,sendTo, goodsListRs,sendGiftByTypeRs,0);
				}

				/**
				 * 切换手势绘制礼物布局的接口回调
				 */
				@Override
				public void selectDefine(boolean isDefine,String url,int price) {
					if(isDefine){
						mChatroomActivityHolder.hdgift_rl.selectDefine(url,price);
						readyDraw();
					}else{
						mChatroomActivityHolder.hdgift_rl.dismiss();
						// The banner comes back only when the entry response has a non-empty
						// alist. The top and balloon layout comes back unconditionally.
						if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.alist!=null&&mIsEnterChatroomEntity.alist.size()>0){
							mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
						}
						mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);

					}
				}
				/**
				 * 给手势绘图提供的接口参数
				 */
				@Override
				public void startGestureDraw(String url,int price) {
					mChatroomActivityHolder.hdgift_rl.setImagePaint(url,price);
				}

				/**
				 * 窗口消失时的通知回调
				 */
				@Override
				public void popuDismiss(int type) {
					if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.alist!=null&&mIsEnterChatroomEntity.alist.size()>0){
						mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
					}
					mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
					mChatroomActivityHolder.hdgift_rl.dismiss();
					if(mUyiChatroomFloatLogic != null){
						mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
					}
					
				}

				/**
				 * 手势屏幕触发
				 */
				@Override
				public void sentDownEvent(MotionEvent event) {
					mChatroomActivityHolder.hdgift_rl.dispatchTouchEvent(event);
				}
			});
			
			/**
			 * 手势礼物数量监听回调
			 */
			mChatroomActivityHolder.hdgift_rl.setGiftNumListener(new GestueGiftView.OnGestureGiftListener() {
				
				@Override
				public void getGestureNum(int giftNum) {
					sendGiftPopView.setGestureGiftNum(giftNum);
				}
				
				@Override
				public void dismis(){
					if(mIsEnterChatroomEntity!=null&&mIsEnterChatroomEntity.alist!=null&&mIsEnterChatroomEntity.alist.size()>0){
						mChatroomActivityHolder.mBanner.setVisibility(View.VISIBLE);
					}
					mChatroomActivityHolder.topandballoon_layout.setVisibility(View.VISIBLE);
					if(mUyiChatroomFloatLogic != null){
						mUyiChatroomFloatLogic.isShowGiftBroadcast(true);
					}
					// Closing the gesture view resets the bottom gift count to 1.
					sendGiftPopView.setBottomGiftNum(1);
				}
			});
		}
	}

	protected void handlerSendGiftMessage(final int snum,final String sendTo, final GoodsListRsEntity goodsListRs,
			final SendGiftByTypeRs sendGiftByTypeRs, final int mCaromCount){
		final String mTalentLevel = sendGiftByTypeRs.talentlevel;
		final String mRichesLevel = sendGiftByTypeRs.richeslevel;

		// The points JSON is built on the calling thread, before the worker starts. A
		// JSONException leaves it partly filled, and it is still sent.
		final JSONObject points = new JSONObject();
		try {
			points.put("isdefineanim", sendGiftByTypeRs.isdefineanim);
			points.put("dtime", sendGiftByTypeRs.dtime);
			points.put("dexittime", sendGiftByTypeRs.dexittime);
			points.put("list", mChatroomActivityHolder.hdgift_rl.getJsonPoints(sendGiftByTypeRs.isdefineanim));

		} catch (JSONException e) {
			e.printStackTrace();
		}
		//字符串拼接在新的线程中进行操作
		new Thread(){
			public void run() {
				Looper.prepare();
				mHandler.sendEmptyMessageDelayed(18,200);
				try {
					if(mUyiChatroomFloatLogic != null && sendGiftByTypeRs != null && "2".equals(sendGiftByTypeRs.issbcast))
						mUyiChatroomFloatLogic.sendBroadcast(mUyiChatroomFloatLogic.sendGiftFloatMessage(myNickName, sendTo, snum, goodsListRs.productid, mChatroomRsEntity, sendGiftByTypeRs.issbcast));

					// Each group of sends is spaced 100 ms after the previous one. A failure in
					// one try block does not stop the later blocks.
					Thread.sleep(100);
					String goodsType = "5";
					// ptype "2" sends as type "4"; every other ptype sends as "5".
					if("2".equals(goodsListRs.ptype)){
						goodsType = "4";
					}
					String mCaromStr = "";
					if(mCaromCount > 0){
						mCaromStr = mCaromCount + "";
					}
					String message ="";
					if("4".equals(goodsListRs.sgifttype)){
						// The gift message is fields joined by "@userid", then sections joined by
						// "@zz": type, sender, receiver, count, product id, integral, carom count,
						// gid, gesture points JSON, big-animation flag, reward text. For example,
						// 3 of product "p1" with no carom gives
						// "5@useridME@useridHER@userid3@useridp1@userid<integral>@zz@zz<gid>…":
						// the carom section stays empty when mCaromCount is 0.
						message = goodsType + "@userid" + myNickName  + "@userid" + sendTo + "@userid" + snum + "@userid" + goodsListRs.productid + 
								"@userid" + sendGiftByTypeRs.getintegral + "@zz" + mCaromStr + "@zz" + sendGiftByTypeRs.gid;
					}else{
					
						message = goodsType + "@userid" + myNickName + "@userid" + sendTo + "@userid" + snum + "@userid" + goodsListRs.productid + 
								"@userid" + sendGiftByTypeRs.getintegral + "@zz" + mCaromStr + "@zz" + sendGiftByTypeRs.gid;
					}
					String isplayBigAnim = "0";//是否播放大动画 否
					// The big animation plays when either an SVGA or a frame URL is present.
					if(!TextUtils.isEmpty(goodsListRs.svgaurl) || !TextUtils.isEmpty(goodsListRs.frameurl)){
						isplayBigAnim = "1";
					}
					message += "@zz"  + points.toString() + "@zz" + isplayBigAnim + "@zz" + sendGiftByTypeRs.rewarddes;//手势绘制的坐标点json
					// The local echo and handler message 12 come before the network send, so the
					// sender sees the gift even when muc.sendMessage fails.
					sendLocalMsgToChatroom(message);
					mHandler.sendEmptyMessage(12);
					muc.sendMessage(message);
				} catch (XMPPException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Thread.sleep(100);
					ArrayList<SendGiftByTypeRsEntity> mLuckyGoodList = sendGiftByTypeRs.list;
					ArrayList<SendGiftByTypeRsEntity> mLuckyGoodLists = sendGiftByTypeRs.lists;
					// A non-empty lists wins over list, and only one of them is used. Entries in
					// lists announce their own des text; entries in list announce the computed
					// payout.
					if(mLuckyGoodLists != null && mLuckyGoodLists.size() > 0){
						for (int i = 0; i < mLuckyGoodLists.size(); i++) {
							sendLuckGiftLogic(mLuckyGoodLists.get(i), false);
						}
					}else if(mLuckyGoodList != null && mLuckyGoodList.size() > 0){
						for (int i = 0; i < mLuckyGoodList.size(); i++) {
							sendLuckGiftLogic(mLuckyGoodList.get(i), true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				//发送才艺等级、财富等级消息
				try {
					Thread.sleep(100);
					String type = "2";
					// A null or non-numeric talent or riches level throws NumberFormatException,
					// which is swallowed here, so neither level message nor the D_C update is
					// sent.
					int showLevel = Integer.parseInt(mTalentLevel);
					int richesLevel = Integer.parseInt(mRichesLevel);
					// -1 means no level to announce. Talent (type "2") is sent before riches (type
					// "1"), and handler message 24 follows only the riches message.
					if(showLevel != -1){
						String message = "16" + "@userid" + myNickName + "@userid" + type  + "@userid" + showLevel + "@userid" + sendTo;
						muc.sendMessage(message);
					}
					type = "1";
					showLevel = richesLevel;
					if(showLevel != -1){
						String message = "16" + "@userid" + myNickName + "@userid" + type  + "@userid" + showLevel + "@userid" + sendTo;
						muc.sendMessage(message);
						sendHandlerMessage(null, 24, 0);
					}
					//发送D_C等级变化消息
					setD_LevelUpdate("1", sendGiftByTypeRs.d_clevel);
				} catch (NumberFormatException e) {
				} catch (XMPPException e) {
				} catch (InterruptedException e) {
				}
			};
		}.start();
	}

	private void sendLuckGiftLogic(SendGiftByTypeRsEntity mLuckyEntity, boolean isSend)throws XMPPException{
		if(mLuckyEntity != null){
			HashMap<String ,GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
			GoodsListRsEntity mGoodsListRsEntity = mGoodsMap.get(mLuckyEntity.productid);

			// The payout is multiplier times unit value: lukeyvalue "10" with pvalue "5" announces
			// 50 coins. A parse failure propagates to the caller's catch, so the remaining lucky
			// entries are skipped.
			int num = Integer.parseInt(mLuckyEntity.lukeyvalue);
			int per = Integer.parseInt(mGoodsListRsEntity.pvalue);
			String luckyGiftStr = myNickName + "@userid" + mGoodsListRsEntity.pname +  "中奖" + mLuckyEntity.lukeyvalue + 
					"倍，获得" + (num * per) + "金币" + "@userid" + mGoodsListRsEntity.productid + "@userid" + mLuckyEntity.lukeyvalue; 

			if(isSend){
				String msg = "13" + "@userid" + luckyGiftStr;
				muc.sendMessage(msg);
			}else{
				String luckyDesStr = myNickName + "@userid" + mLuckyEntity.des + "@userid" + mGoodsListRsEntity.productid + "@userid" + mLuckyEntity.lukeyvalue; 
				String msg = "13" + "@userid" + luckyDesStr;
				muc.sendMessage(msg);
			}
			if("1".equals(mLuckyEntity.isslukeybcast) && mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.sendBroadcast("4" + "@userid" + luckyGiftStr);
		}
	}

	@Override
	public void openGuardianSuccessMessage(String openGuardianMsg, String dLevel) {
		// Sends only while joined to the room. The nickname is changed here only when
		// setD_LevelUpdate returns false.
		if(muc!= null && muc.isJoined()){
			try {
				if(!setD_LevelUpdate("1", dLevel)){
					changeMultiUserChatNickName();
				}
				String msg = "27"+"@userid"+myNickName+"@userid"+mChatroomRsEntity.username+"@userid"+mChatroomRsEntity.userid+
						"@userid"+mChatroomRsEntity.usertalentlevel+"@userid"+mChatroomRsEntity.userwealthlever+
						"@userid"+mChatroomRsEntity.useridentity+"@userid"+mChatroomRsEntity.userimage+"@userid"+openGuardianMsg;
				muc.sendMessage(msg);
			} catch (XMPPException e) {
			}
		}
	}

	@Override
	public void changeMultiUserChatNickName() {
		try {
			if(muc != null){
				// Login info is reloaded from storage so the new nickname reflects the current
				// login and the cached D_C and D_B levels.
				mLoginEntity = DB_CommonData.getLoginInfo(ChatroomActivity.this);
				myNickName = ChatroomUtil.setEnterRoomName(mChatroomRsEntity.roomid, mLoginEntity,mD_CLevel,mD_BLevel);
				muc.changeNickname(myNickName);
			}
		} catch (XMPPException e) {
		}
	}
	
	
	/**切换点击事件
	 * @param clickType 点击事件类型
	 */
	public void switchClickType(final int clickType){
		// Codes 100 to 103 select tab pages 0 to 3. Any other value is ignored.
		switch(clickType){
		case 100:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(true);
			mChatroomTabsLogic.setViewPageItem(0);
			//显示输入框布局
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
			mChatroomActivityHolder.send_msg.setHint(getString(R.string.message_res_inputcontent));
			if(mPopularLoveLogic != null && mChatroomVideoViewLogic != null && !mChatroomVideoViewLogic.getIsVideoCompletion()){
				mPopularLoveLogic.showBalloon();
			}
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(false);
			break;

		case 101:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(true);
			if(mPopularLoveLogic!=null)mPopularLoveLogic.hideBalloon(false);
			mChatroomTabsLogic.setViewPageItem(1);
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.VISIBLE);
			// The private chat target is built once from the room owner's fields and then reused.
			// The hint shows its first field, the user name.
			if(TextUtils.isEmpty(privateUserInfo)){
				privateUserInfo = (mChatroomRsEntity.username + "@userid" + mChatroomRsEntity.userid + "@userid" + mChatroomRsEntity.usertalentlevel 
						+ "@userid" + mChatroomRsEntity.userwealthlever +"@userid" + mChatroomRsEntity.useridentity + "@userid" + mChatroomRsEntity.userimage);
			}
			mChatroomActivityHolder.send_msg.setHint(getEditTextDefault(privateUserInfo.split("@userid")[0]));
			// Outside a private chatroom, the input cannot take focus and the face panel and
			// keyboard are closed.
			if(!ChatroomUtil.getInstance(ChatroomActivity.this, mChatroomRsEntity).isPrivateChatroom(mLoginEntity)){
				mChatroomActivityHolder.send_msg.setFocusable(false);
				mChatroomActivityHolder.send_msg.setFocusableInTouchMode(false);
				mChatroomActivityHolder.chatroom_face_layout.setVisibility(View.GONE);
				SystemControllerUtil.getInstance(ChatroomActivity.this).shutdownKeybroad(mChatroomActivityHolder.chatroom_face_layout);
			}
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(true);

			//关闭底部动画
			if(mBottomAnimManageLogic != null && mHandler != null){
				mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						mBottomAnimManageLogic.closeAnim();
					}
				});
			}
			break;

		case 102:
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(true);
			mChatroomTabsLogic.setViewPageItem(2);
			if(mPopularLoveLogic!=null)mPopularLoveLogic.hideBalloon(false);
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
			mChatroomActivityHolder.send_msg.setFocusable(false);
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(true);
			break;
		case 103:
			// Only this tab turns user broadcasts off. The other three turn them back on.
			if(mUyiChatroomFloatLogic != null)
				mUyiChatroomFloatLogic.isShowUserBroadcast(false);
			mChatroomTabsLogic.setViewPageItem(3);
			if(mPopularLoveLogic!=null)mPopularLoveLogic.hideBalloon(false);
			mChatroomActivityHolder.chatroom_end_relative.setVisibility(View.GONE);
			mChatroomActivityHolder.send_msg.setFocusable(false);
			mChatroomTabsLogic.refreshAudList();
			if(mChatroomCaromLogic != null)
				mChatroomCaromLogic.isPrivateChatFragment(true);
			break;
		}
	}
}
