/*
 * Turns raw chat strings from a LinkedBlockingQueue into HTML-formatted PublicMessageEntity items
 * for a private-chat panel, and hands them to the host view on the main thread. The host calls
 * onCreate, which builds the main-looper Handler and reads the room info from the Bundle, then
 * onCreateView, which takes the Activity, then onResume, which loads the login record. Messages
 * should only be fed in after those calls, because parsing reads all three. setPrivateMessageList
 * drains the caller's queue, parses each string with getPrivateMessage, trims the queues to 29
 * entries and posts a snapshot. handleMessage then swaps in the new list and asks the host to
 * refresh, while link clicks and list touches are relayed to the external callback.
 */
package com.telletro.showvideo.pushlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.SaveBaseInfoToDB;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.xmpp.core.XmppManager;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;

/**
 * Serves as its own Handler.Callback, so messages posted to mUIHandler come back into
 * handleMessage. It also serves as the CollectURLNameCallBack whose events are passed on to
 * iPrivateChatForExternal.
 */
public class PrivateChatPresenter implements Handler.Callback, CollectURLNameCallBack {
	/**
	 * Set in onCreateView. getPrivateMessage uses it for string resources and text conversion. If
	 * it is still null, the branches that use it throw, the catch block swallows the exception,
	 * and that message is dropped.
	 */
	private Activity mActivity;
	/**
	 * Bound to the application's main looper in onCreate. handleMessage and the host refresh
	 * therefore run on the UI thread, whichever thread calls setPrivateMessageList.
	 */
	private Handler mUIHandler;
	/**
	 * Read from the "roominfo" Parcelable. Its roomid, and the entity itself, are passed into the
	 * nickname-colour and level-image helpers.
	 */
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Reloaded on every onResume. When it is null or its userid is empty, the chat branches take
	 * their not-logged-in path, and most other branches produce no text.
	 */
	private LoginEntity mLoginEntity;
	/**当前显示的数据**/
	private ArrayList<PublicMessageEntity> mPrivateMessageList = new ArrayList<PublicMessageEntity>();
	/**存放原始数据**/
	private LinkedBlockingQueue<String> mPrivateQueue = new LinkedBlockingQueue<String>();
	/**存放转换后的数据**/
	private LinkedBlockingQueue<PublicMessageEntity> mPrivateChangeQueue = new LinkedBlockingQueue<PublicMessageEntity>();
	/**当前是否显示私聊**/
	private boolean isShowMessage = true;
	/**是否在执行私聊队列**/
	private boolean isRunPrivateMessageList = false;

	/**
	 * Receives clickableSpan and touch events. Both relay methods call it directly, so it has to
	 * be set before any link click or list touch arrives.
	 */
	private UyiLiveInterface.IPrivateChatForExternal iPrivateChatForExternal;


	/** 宿主回调 */
	private IPrivateChatPresenter viewLogicHolder;




	/**
	 * Only stores the host. The Handler, room info, Activity and login entity come later from the
	 * lifecycle calls.
	 */
	public PrivateChatPresenter(IPrivateChatPresenter viewLogicHolder) {
		this.viewLogicHolder = viewLogicHolder;
	}

	public void setIPrivateChatForExternal(UyiLiveInterface.IPrivateChatForExternal iPrivateChatForExternal) {
		this.iPrivateChatForExternal = iPrivateChatForExternal;
	}

	public void onCreate(Bundle bundle) {
		// Passing this as the callback routes every message on this Handler into handleMessage
		// below.
		mUIHandler = new Handler(MyApplicationProxy.getInstance().getApplication().getMainLooper(), this);
		mChatroomRs = bundle.getParcelable("roominfo");
	}

	public void onCreateView() {
		mActivity = viewLogicHolder.getContainerActivity();
	}

	public void onResume() {
		// Refreshing on each resume means a login or logout done elsewhere is picked up when this
		// screen comes back.
		mLoginEntity = DB_CommonData.getLoginInfo(null);
	}


	public void onClick(View v) {
	}

	/**
	 * 私聊显示开关
	 * @param isShowMessage
	 */
	public void setShowMessage(boolean isShowMessage) {
		this.isShowMessage = isShowMessage;
	}

	public boolean isShowMessage() {
		return isShowMessage;
	}

	public void setPrivateMessageList(final LinkedBlockingQueue<String> privateQueue) {
		// Returns at once while a drain is marked as running, or while display is switched off.
		// When display is off, nothing is taken from the caller's queue, so messages wait there
		// until display is on and the method is called again.
		if (isRunPrivateMessageList || !isShowMessage) {
			return;
		} else {
			// The guard above only lets a false flag through, so this flip always sets it to true.
			isRunPrivateMessageList = !isRunPrivateMessageList;
		}

		if (privateQueue != null) {
			// The size is read once, so strings the caller adds during the loop are left for the
			// recursive pass at the end.
			int mPrivateQueueSize = privateQueue.size();
			if (mPrivateQueueSize > 0) {
				for (int i = 0; i < mPrivateQueueSize; i++) {
					// The raw string is kept even when parsing returns null. The raw and converted
					// queues can therefore differ in length and are not index-aligned.
					String pollPrivateQueue = privateQueue.poll();
					mPrivateQueue.add(pollPrivateQueue);
					PublicMessageEntity privateMessageStr = getPrivateMessage(pollPrivateQueue);
					if (privateMessageStr != null) {
						mPrivateChangeQueue.add(privateMessageStr);
					}
				}
				// 最多保留29条
				int privateQueueSize = mPrivateQueue.size();
				// Worked example: with 25 held and 10 new strings added, the size is 35, so 6 of
				// the oldest entries are removed from the head, leaving 29.
				if (privateQueueSize > 29) {
					for (int i = 0; i < privateQueueSize - 29; i++) {
						mPrivateQueue.remove();
					}
				}
				// The converted queue gets the same cap separately, because it received only the
				// non-null parse results.
				int privateChangeQueueSize = mPrivateChangeQueue.size();
				if (privateChangeQueueSize > 29) {
					for (int i = 0; i < privateChangeQueueSize - 29; i++) {
						mPrivateChangeQueue.remove();
					}
				}
				// A fresh list is posted instead of the queue, so the UI thread gets a snapshot
				// that later drains cannot change.
				ArrayList<PublicMessageEntity> privateMessageList = new ArrayList<PublicMessageEntity>();
				privateMessageList.addAll(mPrivateChangeQueue);
				Message msg = new Message();
				// Code 1 is the only value handleMessage acts on.
				msg.what = 1;
				msg.obj = privateMessageList;
				mUIHandler.sendMessage(msg);
			}
		}
		// The flag is cleared before the leftover check so the recursive call passes the guard.
		// Each recursion handles what arrived during the previous pass, and recursion ends once
		// the caller's queue is found empty.
		isRunPrivateMessageList = false;
		if (privateQueue != null && privateQueue.size() > 0) {
			setPrivateMessageList(privateQueue);
		}
	}

	/**
	 * Builds one HTML snippet from a raw message. It returns null when the message does not
	 * concern this viewer, has an unknown type code, or fails while being parsed.
	 */
	public PublicMessageEntity getPrivateMessage(String privateMessage){
		String showContent = "";
		// Defaults to "1". Every 99-prefixed type code changes it to "2"; otherwise the message is
		// laid out exactly like its plain twin.
		String islocalmsg = "1";
		try {
			String getPrivateMessage = SwitcheSpan.getSmileUniCode(privateMessage);
			// The literal "@userid" is the field separator, and limit -1 keeps trailing empty
			// fields so positions stay fixed. For example, "0@useridX@userid" gives ["0","X",""].
			// results[0] is the type code, and what each later index holds depends on that code.
			String[] results = getPrivateMessage.split(
					"@userid", -1);
			// A string without the separator gives one element and no content. Branches read fixed
			// indexes without checking length, so a short message throws
			// ArrayIndexOutOfBoundsException into the catch below and is dropped.
			if (results != null && results.length > 1) {
				if ("32".equals(results[0]) || "9932".equals(results[0])) {
					// 禮物等積分升級信息    
					if("9932".equals(results[0])){
						islocalmsg  = "2";
					}
					String    levelDes = "";
					if("1".equals(results[7])){
						levelDes = "礼物贡献升为";
					}else if("2".equals(results[7])){
						levelDes = "气球贡献升为";
					}
					// Level kind results[7] is "1" or "2" and selects the description text. Any
					// other value leaves levelDes empty, but the image is still built from
					// results[7] and results[8].
					String levelImageSources= ChatroomUtil.getDLevelDrawable(results[7],results[8]);

					//判斷是否是自己的升級信息
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						//當前登錄用戶升級信息     
						if(mLoginEntity.userid.equals(results[2])
								||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							// Appended only when results[2] equals the login userid or the stealth
							// check on results[6] matches. Other users' upgrades leave the content
							// empty, so null is returned.
							showContent = showContent + "<font color='#ffffff'>恭喜您"
									+ levelDes
									+ levelImageSources
									+ "</font>";
						}
					}
				} else if ("27".equals(results[0])
						|| "9927".equals(results[0])) {
					//守护信息    
					if("9927".equals(results[0])){
						islocalmsg  = "2";
					}
					String openGuardian = mActivity
							.getString(R.string.chatroom_res_guardian_isopen);
					// results[13] equal to "1" selects the chatroom_res_repay string instead of
					// chatroom_res_guardian_isopen.
					if ("1".equals(results[13])) {
						openGuardian = mActivity
								.getString(R.string.chatroom_res_repay);
					}
					String guardianTypeDes = "";
					if ("1".equals(results[14])) {
						guardianTypeDes = "的青铜守护，有效期";
					} else if ("2".equals(results[14])) {
						guardianTypeDes = "的白银守护，有效期";
					} else if ("3".equals(results[14])) {
						guardianTypeDes = "的黄金守护，有效期";
					}
					// Stays "1个月" when results[15] is outside "0" to "3", so an unknown duration
					// still renders.
					String guardianTime = "1个月";
					if ("0".equals(results[15])) {
						guardianTime = "1周";
					} else if ("1".equals(results[15])) {
						guardianTime = "1个月";
					} else if ("2".equals(results[15])) {
						guardianTime = "3个月";
					} else if ("3".equals(results[15])) {
						guardianTime = "1年";
					}
					
					//判断是否是自己的守护信息    
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						//当前登录用户的守护信息 
						if(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							showContent = showContent + "<font color='#ffffff'>您已成功"
									+ openGuardian
									+ "</font><font color='#29cc96'>"
									+ results[7] + "</font>"
									+ "<font color='#ffffff'>"
									+ guardianTypeDes + guardianTime + "</font>";
						}
					}

				} else if ("24".equals(results[0])
						|| "9924".equals(results[0])) {
					//送出紅包结果信息    
					if("9924".equals(results[0])){
						islocalmsg  = "2";
					}
					//判断是否是自己的红包信息      
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)&&
							(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))){
						// results[8] equal to "1" selects the short form, which uses only the
						// count in results[7] and the total in results[10]. Any other value
						// selects the long form, which also reads results[9], results[11] and
						// results[12].
						if ("1".equals(results[8])) {
							showContent = showContent
									+ "<font color='#ffffff'>您送出"
									+ results[7]+ "个红包，全部成功被抢共计"+results[10]+"币</font>";
						} else {
							showContent = showContent + "<font color='#ffffff'>您送出"+results[7]+"个红包，成功被抢"+results[9]+"个共计"+results[10]+"币;超时未抢"+results[11]+"个共计"+results[12]+"币，已退回您的账户</font>";
						}
					}
				} else if ("23".equals(results[0])
						|| "9923".equals(results[0])) {
					//抢到紅包信息    9923
					if("9923".equals(results[0])){
						islocalmsg  = "2";
					}
					//判断是否是自己的红包信息     
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&&(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))){
					
						// Only the current user's own grabs are shown. The amount comes from
						// results[13].
						showContent = showContent
								+ "<font color='#ff5533'>抢到</font>"
								+ "<font color='#29cc96'>"+results[7]+"</font>"
								+ " <font color='#ff5533'>的红包，获得"+results[13]+"金币 </font>";
					}
				} else if ("20".equals(results[0])) {
					//提示信息，带##时去掉html标签
					if (results.length >= 2) {
						// Type 20 has no 99 twin and no login or ownership check, so it renders
						// for every viewer.
						String tempStr = results[1];
						if (!TextUtils.isEmpty(tempStr)) {
							// With "##" present, only the part before the first "##" is kept and
							// every tag matching <[^>]+> is stripped. For example, "<b>Hi</b>##x"
							// becomes "Hi". Without "##", the whole field goes through
							// SwitcheSpan.getTextStr with "您" in front.
							String[] tempStrs = tempStr.split("##", -1);
							if (tempStrs.length > 1) {
								String htmlRegStr = "<[^>]+>";
								Pattern p_html = Pattern.compile(htmlRegStr,
										Pattern.CASE_INSENSITIVE);
								
								Matcher m_html = p_html	.matcher(tempStrs[0]);
								showContent = showContent
										+ "<font color='#ddbc07'>"
										+ m_html.replaceAll("") + "</font>";
							} else {
								showContent = showContent
										+ "<font color='#ddbc07'>您" + SwitcheSpan.getTextStr(mActivity, results[1]) + "</font>";
							}
						}
					}
				} else if ("16".equals(results[0])
						|| "9916".equals(results[0])) {
					// 升級信息
					if("9916".equals(results[0])){
						islocalmsg  = "2";
					}
					String levelDes = "";
					String levelImageSources = "";
					if("1".equals(results[7])){
						levelDes = "财富等级升为";
						levelImageSources = ChatroomUtil.getChatShineLevel( results[8],results[5],false);
					}else if("2".equals(results[7])){
						levelDes = "才艺等级升为";
						levelImageSources = ChatroomUtil.getTalentLevel(results[8],false);
					}else if("3".equals(results[7])){
						levelDes = "经验升级为";
						// Level kind "3" indexes EXPERIENCELEVELIMAGE with
						// Integer.parseInt(results[8]). A non-numeric or out-of-range value throws
						// into the catch, and the message is dropped.
						levelImageSources = "1<chatcommon_img src='"+ SaveBaseInfoToDB.EXPERIENCELEVELIMAGE[Integer.parseInt(results[8])] +"'/>";
					}
					//判断是否是自己的升级信息      
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&&(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[14],mLoginEntity.userid))){
						
						// Unlike the other ownership checks, this type runs the stealth check on
						// results[14] rather than results[6].
						showContent = showContent
								+ "<font color='#ffffff'>恭喜您"
								+ levelDes
								+ levelImageSources
								+ "</font>";
					}
				} else if ("13".equals(results[0])
						|| "9913".equals(results[0])) {
					// 提示信息
					if("9913".equals(results[0])){
						islocalmsg  = "2";
					}
					//判断是否是自己的信息       		
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&&(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))){
						
						showContent = showContent + "<font color='#ddbc07'>"
								+ SwitcheSpan.getTextStr(mActivity, results[7])
								+ "</font>";
					}
				} else if ("12".equals(results[0])
						|| "9912".equals(results[0])) {
					//被禁言信息    
					if("9912".equals(results[0])){
						islocalmsg = "2";
					}
					//判断是否是自己被禁言       		
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)
							&& !mLoginEntity.userid.equals(results[2])
							&& !ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(results[8])||ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid))){
						
						// Shown only when the viewer is not the sender (results[2] and results[6])
						// but is the target (results[8] and results[12]). The link target rejoins
						// fields 1 to 6 with "@userid", the same format they arrived in.
						showContent = showContent
								+ "<font color='#ffffff'>您被</font>"
								+ ChatroomUtil.setGuardianNickNameColor(
										results[5],
										results[6],
										mChatroomRs.roomid)
								+ "<a href='"
								+ results[1] + "@userid"
								+ results[2] + "@userid"
								+ results[3] + "@userid"
								+ results[4] + "@userid"
								+ results[5] + "@userid"
								+ results[6] + "'>"
								+ results[1] + "</a></font>"
								+ " <font color='#ffffff'>禁止发言5分钟！ </font>";
					}
				} else if ("7".equals(results[0])
						|| "997".equals(results[0])) {
					//私聊信息    997
					if("997".equals(results[0])){
						islocalmsg  = "2";
					}
					//是否私聊给自己
					boolean isPrivateMsgToMy = false;
					
					
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						//发送者不是自己
						if(!mLoginEntity.userid.equals(results[2])
								&& !ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							// Receiver match uses results[8] for the plain userid and results[12]
							// for the stealth check.
							if(mLoginEntity.userid.equals(results[8])||ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)){

								//接收者是自己   
								isPrivateMsgToMy = true;
							}
							
							//判断是否是发给自己的私聊信息       		
							if(isPrivateMsgToMy){

								showContent = showContent
										+ ChatroomUtil.addCarryLevelImage(
										mChatroomRs, results[2],
										results[3], results[4],
										results[5], results[6])
										+ ChatroomUtil.setGuardianNickNameColor(
										results[5],
										results[6],
										mChatroomRs.roomid)
										+ "<a href='" + results[1]
										+ "@userid" + results[2]
										+ "@userid" + results[3]
										+ "@userid" + results[4]
										+ "@userid" + results[5]
										+ "@userid" + results[6]
										+ "'>" + results[1]
										+ "</a></font>"
										+ ChatroomUtil.getRoleIdentity(results[5])
										+ " <font color='#ffffff'>对 </font> "
										+ " <font color='#29cc96'>我</font>"
										+ "<font color='#ffffff'>说: "
										+ SwitcheSpan
										.getTextStr(
												mActivity,
												SensitiveWordsUtils
												.getInstant(mActivity)
												.filterSensitiveWord(
														results[13], "*"))
														+ "</font>";
							}
						}else{
							// Messages the viewer sent are shown as "我 对" the recipient, with the
							// recipient's fields 7 to 12 taking the place of the sender's fields 1
							// to 6.
							showContent = showContent 
									+ "<font color='#29cc96'>我</font> "
									+ "<font color='#ffffff'>对 </font> "
									+ ChatroomUtil.addCarryLevelImage(
											mChatroomRs, results[8], results[9], results[10],
											results[11], results[12])
											+ ChatroomUtil.setGuardianNickNameColor(
													results[11],results[12],mChatroomRs.roomid)
													+ "<a href='"+ results[7]+ "@userid" + results[8]+ "@userid" 
													+ results[9]+ "@userid" + results[10]+ "@userid" + results[11]
															+"@userid"+ results[12]+ "'>"+ results[7]+ "</a></font>"
																					+ ChatroomUtil.getRoleIdentity(results[11])
																					+ "<font color='#ffffff'>说: "
																					+ SwitcheSpan.getTextStr(mActivity,SensitiveWordsUtils
																							.getInstant(mActivity)
																							.filterSensitiveWord(results[13], "*"))
																					+ "</font>";
						}	
					}else{
						//未登录情况下
						XMPPConnection conn = XmppManager.getInstance().getConnection();

						// Without a login, the recipient is matched by comparing results[8] with
						// the XMPP connection ID. Only messages addressed to this connection
						// render, and the sent-by-me form is never produced here.
						if(conn != null && !TextUtils.isEmpty(conn.getConnectionID())&& conn.getConnectionID().equals(results[8])){
							
							//私聊给自己  
							showContent = showContent
									+ ChatroomUtil.addCarryLevelImage(
									mChatroomRs, results[2],
									results[3], results[4],
									results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(
									results[5],
									results[6],
									mChatroomRs.roomid)
									+ "<a href='" + results[1]
									+ "@userid" + results[2]
									+ "@userid" + results[3]
									+ "@userid" + results[4]
									+ "@userid" + results[5]
									+ "@userid" + results[6]
									+ "'>" + results[1]
									+ "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5])
									+ " <font color='#ffffff'>对 </font> "
									+ " <font color='#29cc96'>我</font>"
									+ "<font color='#ffffff'>说: "
									+ SwitcheSpan
									.getTextStr(
											mActivity,
											SensitiveWordsUtils
											.getInstant(mActivity)
											.filterSensitiveWord(
													results[13], "*"))
									+ "</font>";
						}
					}
											
				} else if ("6".equals(results[0])
						|| "996".equals(results[0])) {
					//群聊信息    996
					if("996".equals(results[0])){
						islocalmsg  = "2";
					}
					//判断是否是自己的群聊信息  
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						//发送者是自己 
						if(mLoginEntity.userid.equals(results[2])
								||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							
							// The viewer's own messages render as "我" plus the filtered text of
							// results[7]. Other senders, and every sender when no one is logged
							// in, get the level image, coloured nickname and link.
							showContent = showContent
									+ "<font color='#29cc96'>我</font>"
									+ "<font color='#ffffff'>说: "
									+ SwitcheSpan
									.getTextStr(
											mActivity,
											SensitiveWordsUtils
											.getInstant(mActivity)
											.filterSensitiveWord(
													results[7], "*"))
									+ "</font>";
						}else{
							//群发不是自己 
							showContent = showContent
									+ ChatroomUtil.addCarryLevelImage(
									mChatroomRs, results[2],
									results[3], results[4],
									results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(
									results[5],
									results[6],
									mChatroomRs.roomid)
									+ "<a href='" + results[1]
									+ "@userid" + results[2]
									+ "@userid" + results[3]
									+ "@userid" + results[4]
									+ "@userid" + results[5]
									+ "@userid" + results[6]
									+ "'>" + results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5])
									+ "<font color='#ffffff'>说: "
									+ SwitcheSpan
									.getTextStr(
											mActivity,
											SensitiveWordsUtils
											.getInstant(mActivity)
											.filterSensitiveWord(
													results[7], "*"))
									+ "</font>";
						}
					}else{
						//未登录情况下
						showContent = showContent
								+ ChatroomUtil.addCarryLevelImage(
								mChatroomRs, results[2],
								results[3], results[4],
								results[5], results[6])
								+ ChatroomUtil.setGuardianNickNameColor(
								results[5],
								results[6],
								mChatroomRs.roomid)
								+ "<a href='" + results[1]
								+ "@userid" + results[2]
								+ "@userid" + results[3]
								+ "@userid" + results[4]
								+ "@userid" + results[5]
								+ "@userid" + results[6]
								+ "'>" + results[1] + "</a></font>"
								+ ChatroomUtil.getRoleIdentity(results[5])
								+ "<font color='#ffffff'>说: "
								+ SwitcheSpan
								.getTextStr(
										mActivity,
										SensitiveWordsUtils
										.getInstant(mActivity)
										.filterSensitiveWord(
												results[7], "*"))
								+ "</font>";
					}
				} else if ("5".equals(results[0])
						|| "995".equals(results[0])
						|| "4".equals(results[0])
						|| "994".equals(results[0])) {
					//送礼或赠送会员信息  995 994
					if("995".equals(results[0]) || "994".equals(results[0])){
						// Both 4/5 and 994/995 share this layout. There is no login or ownership
						// check, so every such message renders.
						islocalmsg  = "2";
					}
					String mReturnType = "积分";
					LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList
							.getGiftList();
					// The gift id in results[14] is looked up in the cached gift list. An unknown
					// id leaves entity null, the purl access then throws into the catch, and the
					// message is dropped.
					GoodsListRsEntity entity = mGoodsMap.get(results[14]);
					// results[15] is split on "@zz" with limit -1. params[0] is the amount used by
					// the short form, and when six or more parts exist, params[5] is shown
					// instead.
					String[] params = results[15].split("@zz", -1);
					String getintegral = params[0];
					String giftContent = "1<chatcommon_img src='"
							+ entity.purl + "'/>";
					// For return type "2", the unit becomes "金币" unless isAnchor returns true for
					// results[11]. In every other case it stays "积分".
					if("2".equals(entity.returntype)){
						if(!ChatroomUtil.isAnchor(results[11], "1200")){
							// 非主播时显示为金币
							mReturnType = "金币";
						}
					}
					if (params.length >= 6) {
						showContent = showContent
								+ ChatroomUtil
										.setGuardianNickNameColor(
												results[5],
												results[6],
												mChatroomRs.roomid)
								+ "<a href='"
								+ results[1]
								+ "@userid"
								+ results[2]
								+ "@userid"
								+ results[3]
								+ "@userid"
								+ results[4]
								+ "@userid"
								+ results[5]
								+ "@userid"
								+ results[6]
								+ "'>"
								+ results[1]
								+ "</a></font>"
								+ " <font color='#cf00ee'>送给您"
								+ results[13]
								+ "个" + entity.pname
								+ giftContent + "," + params[5]
								+ "</font>";
					} else {
						showContent = showContent
								+ ChatroomUtil
										.setGuardianNickNameColor(
												results[5],
												results[6],
												mChatroomRs.roomid)
								+ "<a href='"
								+ results[1]
								+ "@userid"
								+ results[2]
								+ "@userid"
								+ results[3]
								+ "@userid"
								+ results[4]
								+ "@userid"
								+ results[5]
								+ "@userid"
								+ results[6]
								+ "'>"
								+ results[1]
								+ "</a></font>"
								+ " <font color='#cf00ee'>送给您"
								+ results[13]
								+ "个" + entity.pname
								+ giftContent + ",您获得"
								+ getintegral + mReturnType
								+ "</font>";
					}

				} else if ("0".equals(results[0])
						|| "990".equals(results[0])) {
					//公共聊天    990
					if("990".equals(results[0])){
						islocalmsg  = "2";
					}
				
					//判断是否是自己的聊天信息  
					if(mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						//发送者是自己 
						if(mLoginEntity.userid.equals(results[2])
								||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							
							// Same layout rules as type 6: the viewer's own line is "我 说", and
							// everyone else's carries level image, nickname colour, link and role
							// identity.
							showContent = showContent
									+ "<font color='#29cc96'>我</font>"
									+ "<font color='#ffffff'>说: "
									+ SwitcheSpan
									.getTextStr(
											mActivity,
											SensitiveWordsUtils
											.getInstant(mActivity)
											.filterSensitiveWord(
													results[7], "*"))
									+ "</font>";
						}else{
							//群发不是自己 
							showContent = showContent
									+ ChatroomUtil.addCarryLevelImage(
									mChatroomRs, results[2],
									results[3], results[4],
									results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(
									results[5],
									results[6],
									mChatroomRs.roomid)
									+ "<a href='" + results[1]
									+ "@userid" + results[2]
									+ "@userid" + results[3]
									+ "@userid" + results[4]
									+ "@userid" + results[5]
									+ "@userid" + results[6]
									+ "'>" + results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5])
									+ "<font color='#ffffff'>说: "
									+ SwitcheSpan
									.getTextStr(
											mActivity,
											SensitiveWordsUtils
											.getInstant(mActivity)
											.filterSensitiveWord(
													results[7], "*"))
									+ "</font>";
						}
					}else{
						//未登录情况下
						showContent = showContent
								+ ChatroomUtil.addCarryLevelImage(
								mChatroomRs, results[2],
								results[3], results[4],
								results[5], results[6])
								+ ChatroomUtil.setGuardianNickNameColor(
								results[5],
								results[6],
								mChatroomRs.roomid)
								+ "<a href='" + results[1]
								+ "@userid" + results[2]
								+ "@userid" + results[3]
								+ "@userid" + results[4]
								+ "@userid" + results[5]
								+ "@userid" + results[6]
								+ "'>" + results[1] + "</a></font>"
								+ ChatroomUtil.getRoleIdentity(results[5])
								+ "<font color='#ffffff'>说: "
								+ SwitcheSpan
								.getTextStr(
										mActivity,
										SensitiveWordsUtils
										.getInstant(mActivity)
										.filterSensitiveWord(
												results[7], "*"))
								+ "</font>";
					}
				}
			}
		}catch(Exception e){

		}

		// Also reached after a swallowed exception. Every branch builds its text in a single
		// assignment, so a throw leaves showContent as it was before that branch, which is empty.
		PublicMessageEntity entity = null;
		// Empty content, including that from unknown type codes, gives null, and
		// setPrivateMessageList then skips the message.
		if (!TextUtils.isEmpty(showContent)) {
		    entity = new PublicMessageEntity();
			entity.islocalmsg = islocalmsg;
			entity.message = showContent;
		}
		return entity;
	}
	

	/**
	 * Returns the live raw-string queue field itself, so the caller sees later trims and
	 * additions.
	 */
	public LinkedBlockingQueue<String> getOriginalPrivateMessageQueue() {
		return mPrivateQueue;
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			@SuppressWarnings("unchecked")
			ArrayList<PublicMessageEntity> privateList = (ArrayList<PublicMessageEntity>)msg.obj;
			// Removing the list from itself empties it in place. This keeps the object returned by
			// getPrivateMessageList, so holders of that reference see the new contents.
			mPrivateMessageList.removeAll(mPrivateMessageList);
			if (privateList != null && privateList.size() > 0) {
				mPrivateMessageList.addAll(privateList);
			}
			// The host is told to refresh even when the posted list is empty.
			viewLogicHolder.nodifyChatView();
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run; the Handler created in
		// onCreate is a plain instance.
		return false;
	}

	public ArrayList<PublicMessageEntity> getPrivateMessageList() {
		// Returns the list that handleMessage refills in place on the main thread, so it should be
		// read there.
		return mPrivateMessageList;
	}



	// ****************************************
	// 提供的外部响应事件
	// ****************************************
	@Override
	public boolean clickableSpan(String urlName) {
		iPrivateChatForExternal.clickableSpan(urlName);
		// Always reports false to the caller after relaying the name.
		return false;
	}


	// 触摸聊天列表
	@Override
	public void touchChattingListView() {
		// Passed straight to the external callback, with nothing handled here.
		iPrivateChatForExternal.touchChattingListView();
	}

	// 宿主和presenter的回调接口
	public interface IPrivateChatPresenter {
		/**
		 * 获取Activity对象
		 */
		Activity getContainerActivity();

		/**
		 * 当需要通知更新聊天列表时
		 */
		void nodifyChatView();

		/**
		 * 点击事件
		 */
		void onClick(View v);

	}
}
