/*
 * Shows a live chatroom's private messages in a list. setPrivateMessageList drains a caller's
 * queue of raw strings and keeps each string in mPrivateQueue. getPrivateMessage turns each string
 * into an HTML-formatted PublicMessageEntity, which goes into mPrivateChangeQueue, and both queues
 * are trimmed to the newest 29. A snapshot of the converted queue is posted to a main-thread
 * Handler, which refills the list behind the adapter. While the user touches the list,
 * auto-scrolling stops; releasing it schedules a refresh one second later. onCreate must run
 * before setPrivateMessageList, because onCreate creates the Handler.
 */
package com.telletro.showvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.chatroom.ChatroomMessageAdapter;
import com.telletro.showvideo.chatroom.ChatroomTabsLogic;
import com.telletro.showvideo.chatroom.ChatroomUtil;
import com.telletro.showvideo.emoji.SwitcheSpan;
import com.telletro.showvideo.entity.PublicMessageEntity;
import com.telletro.showvideo.function.logic.SaveBaseInfoToDB;
import com.telletro.showvideo.gift.UyiRequestGiftList;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.util.KOStringUtil;
import com.telletro.showvideo.view.MessageListView;
import com.telletro.showvideo.xmpp.core.XmppManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;

/**
 * 私信
 */
public class UyiPrivateChatFragment extends Fragment {

	/**
	 * Host activity, captured in onCreate. It supplies the main looper, string resources, the
	 * adapter context and the context for SwitcheSpan.getTextStr.
	 */
	private Activity mActivity;

	// 存储私信消息列表
	private ArrayList<PublicMessageEntity> mPrivateMessageList = new ArrayList<PublicMessageEntity>();
	// 保存原始的私信消息队列
	private LinkedBlockingQueue<String> mPrivateQueue = new LinkedBlockingQueue<String>();
	// 转换后的私信消息队列
	private LinkedBlockingQueue<PublicMessageEntity> mPrivateChangeQueue = new LinkedBlockingQueue<PublicMessageEntity>();

	/**
	 * The adapter shares the mPrivateMessageList instance, so the handler changes that list in
	 * place and then calls notifyDataSetChanged.
	 */
	private MessageListView mPrivateListView;
	private ChatroomMessageAdapter mPrivateAdapter;

	// 是否正在浏览消息
	private boolean isBrowseMessage = false;

	/**
	 * Bound to the main looper: what=1 carries a snapshot list to display, what=3 only refreshes
	 * and scrolls after a touch is released.
	 */
	private Handler mUIHandler;

	/**
	 * Current login, read from the database in onResume. Its userid decides which branch of
	 * getPrivateMessage applies and whether a message concerns the user at all.
	 */
	private LoginEntity mLoginEntity;
	/**
	 * Supplies roomid for nickname coloring and is passed to addCarryLevelImage.
	 */
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Notified with setHandlerMessage(1, null, 0L) when an anonymous viewer's connection ID
	 * matches a type-7 message.
	 */
	private ChatroomTabsLogic mChatroomTabsLogic;
	/**
	 * Told about list touches and handed to the adapter; each call on it is null-checked only in
	 * the touch listener.
	 */
	private CollectURLNameCallBack mCallBack;
	
	/**
	 * When false, setPrivateMessageList returns at once and leaves the caller's queue untouched
	 * for a later call.
	 */
	private boolean isShowMessage = true;

	public boolean isShowMessage() {
		return isShowMessage;
	}

	public void setShowMessage(boolean isShowMessage) {
		this.isShowMessage = isShowMessage;
	}

	/**
	 * Leaves all four collaborators null; only the other constructor sets them.
	 */
	public UyiPrivateChatFragment() { }

	/**
	 * Takes its collaborators directly; the SuppressLint silences the lint check against fragments
	 * with non-default constructors.
	 */
	@SuppressLint("ValidFragment")
	public UyiPrivateChatFragment(ChatroomTabsLogic chatroomTabsLogic,
			LoginEntity entity, ChatroomRsEntity chatroomRs,
			CollectURLNameCallBack callBack) {
		this.mChatroomTabsLogic = chatroomTabsLogic;
		this.mLoginEntity = entity;
		this.mChatroomRs = chatroomRs;
		this.mCallBack = callBack;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity must be captured before the Handler is built, since the Handler takes its
		// main looper.
		this.mActivity = this.getActivity();

		mUIHandler = new Handler(mActivity.getMainLooper(),
				new Handler.Callback() {
					@SuppressWarnings("unchecked")
					@Override
					public boolean handleMessage(Message msg) {
						switch (msg.what) {
						case 1:
							ArrayList<PublicMessageEntity> privateList = (ArrayList<PublicMessageEntity>) msg.obj;
							// Removing every element, rather than assigning a new list, keeps the
							// same instance the adapter was built with.
							mPrivateMessageList
									.removeAll(mPrivateMessageList);
							// A null or empty snapshot leaves the list empty.
							if (privateList != null && privateList.size() > 0) {
								mPrivateMessageList.addAll(privateList);
							}
							// While the user is touching the list, the data still changes but the
							// adapter is not notified; the delayed what=3 message does that after
							// release.
							if (mPrivateAdapter != null 
									&& !isBrowseMessage) {
								mPrivateAdapter.notifyDataSetChanged();
								// Selecting position getCount() moves the list to its last rows so
								// the newest message is visible.
								mPrivateListView.setSelection(mPrivateAdapter
										.getCount());
							}
							break;

						case 3:
							// Deferred refresh scheduled by the touch listener; it is skipped if a
							// new touch began within the one-second delay.
							if (!isBrowseMessage) {
								mPrivateAdapter.notifyDataSetChanged();
								mPrivateListView
										.setSelection(mPrivateListView
												.getBottom());
							}
							break;
						}
						// Returning false lets the Handler's own handleMessage run too, which does
						// nothing here.
						return false;
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's own root is returned as the fragment view.
		View view = inflater
				.inflate(R.layout.chatroom_message_list, null);
		mPrivateListView = (MessageListView) view
				.findViewById(R.id.message_listview);
		// DOWN and MOVE mark the list as being browsed. UP and CANCEL clear the mark, notify the
		// callback and replace any pending what=3 with one due in 1000 ms, so quick repeated taps
		// leave a single pending refresh.
		mPrivateListView
				.setOnDisPatchOnTouchListener(new MessageListView.DisPatchOnTouchListener() {

					@Override
					public void dispatchTouchEvent(MotionEvent ev) {
						switch (ev.getAction()) {
						case MotionEvent.ACTION_DOWN:
						case MotionEvent.ACTION_MOVE:
							isBrowseMessage = true;
							break;

						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							isBrowseMessage = false;
							if (mCallBack != null) {
								mCallBack.touchChattingListView();
							}
							mUIHandler.removeMessages(3);
							mUIHandler.sendEmptyMessageDelayed(3, 1000L);
							break;
						}
					}
				});
		// Created once and reused when the view is recreated, so it stays bound to the same
		// message list.
		if (mPrivateAdapter == null) {
			mPrivateAdapter = new ChatroomMessageAdapter(
					mActivity, mPrivateMessageList,
					mCallBack, "0");
		}
		mPrivateListView.setAdapter(mPrivateAdapter);
		return view;
	}

	@Override
	public void onResume() {
		// Reloaded on every resume, so sender and recipient checks use the login as it stands when
		// the fragment returns.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		super.onResume();
	}
	
	/**
	 * Returns the internal raw queue itself, which holds at most 29 strings after each batch.
	 */
	public LinkedBlockingQueue<String> getOriginalPrivateMessageQueue() {
		return mPrivateQueue;
	}

	/**
	 * Guards against reentry while a batch is being processed.
	 */
	private boolean isRunPrivateMessageList = false;
	
	/**
	 * Moves every available raw message from privateQueue into this fragment's queues, converts
	 * each one and posts the newest 29 converted entries to the UI thread. If more items arrived
	 * meanwhile, it calls itself again.
	 */
	public void setPrivateMessageList(LinkedBlockingQueue<String> privateQueue) {
		
		// The caller's queue is left as it is when a run is already in progress or display is off.
		if(isRunPrivateMessageList || !isShowMessage){
			
			return;
		}
		// Always turns the flag from false to true here, since the check above returned if it was
		// true.
		isRunPrivateMessageList = !isRunPrivateMessageList;
		
		if (privateQueue != null){
			// The size is read once, so items added during the loop wait for the recursive pass.
			// For example, 3 queued at the start and 2 added meanwhile means this pass polls 3 and
			// the next pass polls 2.
			final int mPrivateQueueSize = privateQueue.size();
			if (mPrivateQueueSize > 0) {
				for (int i = 0; i < mPrivateQueueSize; i++) {
					String pollPrivateQueue = privateQueue.poll();
					mPrivateQueue.add(pollPrivateQueue);
					PublicMessageEntity privateMessageStr = getPrivateMessage(pollPrivateQueue);
					
					// A null result means the string produced no display text; its raw form is
					// still kept in mPrivateQueue.
					if(privateMessageStr != null)
						mPrivateChangeQueue.add(privateMessageStr);
				}
				// 两个队列最多各保留29条
				int privateQueueSize = mPrivateQueue.size();
				// Removes from the head, so the oldest go first: with 35 queued, 6 are removed and
				// the newest 29 remain.
				if (privateQueueSize > 29) {
					for (int i = 0; i < (privateQueueSize - 29); i++) {
						mPrivateQueue.remove();
					}
				}
				
				int privateChangeQueueSize = mPrivateChangeQueue.size();
				if (privateChangeQueueSize > 29) {
					for (int i = 0; i < (privateChangeQueueSize - 29); i++) {
						mPrivateChangeQueue.remove();
					}
				}
				
				// Copying into a new list gives the UI thread a snapshot that later queue changes
				// cannot alter.
				ArrayList<PublicMessageEntity> privateMessageList = new ArrayList<PublicMessageEntity>();
				privateMessageList.addAll(mPrivateChangeQueue);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = privateMessageList;
				mUIHandler.sendMessage(msg);
			}
		}
		
		// Cleared before the remaining-input check so the recursive call is not rejected as
		// reentrant.
		isRunPrivateMessageList = false;
		// Each batch that arrives during processing adds one level of recursion.
		if(privateQueue != null && privateQueue.size()>0)
			setPrivateMessageList(privateQueue);
	}

	private PublicMessageEntity getPrivateMessage(String privateMessage) {
		String showContent = "";
		String islocalmsg = "1";// 99开头的消息类型标记为2，其余为1
		try {
			// Emoji are converted before splitting, so the conversion also sees the separators.
			String smileStr = SwitcheSpan.getSmileUniCode(privateMessage);
			// 分割字符串
			String[] results = smileStr.split("@userid", -1);
			// Encoding each field after the split keeps "@userid" intact for splitting, while
			// angle brackets or quotes in field text show as text inside the font tags built
			// below.
			for (int i = 0; i < results.length; i++) {
				results[i] = TextUtils.htmlEncode(results[i]);
			}
			// A string with no separator yields one field and falls through, giving null.
			if (results != null && results.length > 1) {
				// Most branches pair a plain code with its 99-prefixed form; the two render the
				// same, and only islocalmsg differs.
				if ("32".equals(results[0]) || "9932".equals(results[0])) {// 等级上升
					if ("9932".equals(results[0])) {
						islocalmsg = "2";
					}
					String levelDes = "";
					if("1".equals(results[7])){
						levelDes = "礼物贡献升为";
					} else if("2".equals(results[7])){
						levelDes = "气球贡献升为";
					}
					// Fields 7 and 8 together choose the badge drawable.
					String levelImageSources = ChatroomUtil.getDLevelDrawable(results[7],results[8]);
					// Text is produced only when the user is the sender in field 2, or when
					// isRealUserToStealth matches field 6 against the user.
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(results[2]) || 
									ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid))) {
						showContent += "<font color='#333333'>"
								+ "恭喜您"+ levelDes + levelImageSources + "</font>";
					}
				} else if("27".equals(results[0]) || "9927".equals(results[0])){//开通守护
					if ("9927".equals(results[0])) {
						islocalmsg = "2";
					}
					String openGuardian = mActivity
							.getString(R.string.chatroom_res_guardian_isopen);
					if("1".equals(results[13])){//续费
						openGuardian = mActivity.getString(R.string.chatroom_res_repay); 
					}
					String guardianTypeDes = "";
					if("1".equals(results[14])){//青铜
						guardianTypeDes = "的青铜守护，有效期";
					} else if("2".equals(results[14])){
						guardianTypeDes = "的白银守护，有效期";
					} else if("3".equals(results[14])){
						guardianTypeDes = "的黄金守护，有效期";
					}
					String guardianTime = "1个月";
					if("0".equals(results[15])){
						guardianTime = "1周";
					} else if("1".equals(results[15])){
						guardianTime = "1个月";
					} else if("2".equals(results[15])){
						guardianTime = "3个月";
					} else if("3".equals(results[15])){
						guardianTime = "1年";
					} 
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(results[2]) || 
									ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid))) {
						showContent += "<font color='#333333'>" + "您已成功" 
								+ openGuardian + "</font>" + "<font color='#29cc96'>" 
								+ results[7] + "</font>" + "<font color='#333333'>" 
								+ guardianTypeDes + guardianTime + "</font>";
					}
				} else if("24".equals(results[0]) || "9924".equals(results[0])){//发送红包提示
					if ("9924".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid) 
							&& (mLoginEntity.userid.equals(results[2]) || 
									ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid))) {
						if("1".equals(results[8])){
							showContent += "<font color='#333333'>" + "您送出" + results[7] 
									+ "个红包，全部成功被抢共计" + results[10] + "币"+"</font>";
						} else {
							showContent += "<font color='#333333'>" + "您送出" + results[7] 
									+"个红包，成功被抢" + results[9] + "个共计" + results[10] + "币;"
									+ "超时未抢"+ results[11] + "个共计"+ results[12] + "币，已退回您的账户"
									+ "</font>";
						}
					}
				} else if("23".equals(results[0]) || "9923".equals(results[0])){//抢红包提示
					if ("9923".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid) 
							&& (mLoginEntity.userid.equals(results[2]) || 
									ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid))) {
							showContent += "<font color='#ff5533'>" + "抢到"
									+ "</font>" + "<font color='#29cc96'>"
									+ results[7] + "</font>"
									+ " <font color='#ff5533'>"
									+ "的红包，" + "获得" + results[13] + "金币 "
									+ "</font>";
					}
				} else if("16".equals(results[0]) || "9916".equals(results[0])){//等级上升
					if ("9916".equals(results[0])) {
						islocalmsg = "2";
					}
					String levelDes = "";
					String levelImageSources = "";
					if("1".equals(results[7])){
						levelDes = "财富等级升为";
						levelImageSources = ChatroomUtil.getChatShineLevel(results[8], results[5], false);
					} else if("2".equals(results[7])){
						levelDes = "才艺等级升为";
						levelImageSources = ChatroomUtil.getTalentLevel(results[8], false);
					} else if("3".equals(results[7])){
						levelDes = "经验升级为";
						levelImageSources = "1<chatcommon_img src='"
								+ (SaveBaseInfoToDB.EXPERIENCELEVELIMAGE[Integer
										.parseInt(results[8])]) + "'/>";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(results[2]) || 
									ChatroomUtil.isRealUserToStealth(results[14], mLoginEntity.userid))) {
						showContent += "<font color='#333333'>" + "恭喜您"
								+ levelDes + levelImageSources + "</font>";
					}
				} else if("13".equals(results[0]) || "9913".equals(results[0])){
					if ("9913".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)
							&& (mLoginEntity.userid.equals(results[2]) || 
									ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid))) {
						showContent += "<font color='#ddbc07'>"
								+ SwitcheSpan.getTextStr(mActivity, results[7])
								+ "</font>";
					}
				} else if("12".equals(results[0]) || "9912".equals(results[0])){//禁言消息
					if ("9912".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid) 
							&& !mLoginEntity.userid.equals(results[2])
							&& !ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
						if (mLoginEntity.userid.equals(results[8]) || 
								ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid)) {
							showContent += "<font color='#333333'>"
									+ "您被</font>"
									+ ChatroomUtil.setGuardianNickNameColor(results[5], 
											results[6], mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3]
									+ "@userid" + results[4] + "@userid"
									+ results[5] + "@userid" + results[6] + "'>"
									+ results[1] + "</a></font>"
									+ " <font color='#333333'>"
									+ "禁止发言5分钟！ " + "</font>";
						}
					}
				} else if("7".equals(results[0]) || "997".equals(results[0])){//个人私信
					if ("997".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(results[2]) && 
								!ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
							if (mLoginEntity.userid.equals(results[8]) || 
									ChatroomUtil.isRealUserToStealth(results[12], mLoginEntity.userid)) {
								showContent += ChatroomUtil.addCarryLevelImage(
										mChatroomRs, results[2], results[3],
										results[4], results[5], results[6])
										+ChatroomUtil.setGuardianNickNameColor(results[5], 
												results[6], mChatroomRs.roomid)
										+ "<a href='" + results[1] + "@userid"
										+ results[2] + "@userid" + results[3]
										+ "@userid" + results[4] + "@userid"
										+ results[5] + "@userid" + results[6]
										+ "'>" + results[1] + "</a></font>" 
										+ ChatroomUtil.getRoleIdentity(results[5])
										+ " <font color='#333333'>对 </font> "+" <font color='#29cc96'>我</font><font color='#333333'>说: "
										+ SwitcheSpan.getTextStr(mActivity,
												results[13]) + "</font>";
							}
						} else {
							// 自己发出的私信，显示接收方信息
							showContent += "<font color='#29cc96'>我"
									+ "</font>"
									+ " <font color='#333333'>对 </font> "
									+ ChatroomUtil.addCarryLevelImage(
											mChatroomRs, results[8], results[9],
											results[10], results[11], results[12])
									+ ChatroomUtil.setGuardianNickNameColor(results[11], 
											results[12], mChatroomRs.roomid)
									+ "<a href='" + results[7] + "@userid"
									+ results[8] + "@userid" + results[9]
									+ "@userid" + results[10] + "@userid"
									+ results[11] + "@userid" + results[12]
									+ "'>" + results[7] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[11])
									+ "<font color='#333333'>说: "
									+ SwitcheSpan.getTextStr(mActivity,
											results[13]) + "</font>";
						}
					} else {
						XMPPConnection conn = XmppManager.getInstance()
								.getConnection();
						if (conn != null
								&& !TextUtils.isEmpty(conn.getConnectionID())
								&& conn.getConnectionID().equals(results[8])) {
							// Notified before the text is built, so it runs even if building the
							// text then throws.
							mChatroomTabsLogic.setHandlerMessage(1, null, 0L);
							showContent += ChatroomUtil.addCarryLevelImage(
									mChatroomRs, results[2], results[3],
									results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(
											results[5], results[6], mChatroomRs.roomid)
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
									+ ChatroomUtil.getRoleIdentity(results[5])
									+ " <font color='#333333'>对 </font> "
									+ " <font color='#29cc96'>我</font><font color='#333333'>说: "
									+ SwitcheSpan.getTextStr(mActivity,
											results[13]) + "</font>";
						}
					}
				} else if("6".equals(results[0]) || "996".equals(results[0])){//私信
					if ("996".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(results[2]) && 
								!ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
							showContent += ChatroomUtil.addCarryLevelImage(
									mChatroomRs, results[2], results[3],
									results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(results[5], 
											results[6], mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3]
									+ "@userid" + results[4] + "@userid"
									+ results[5] + "@userid" + results[6] + "'>"
									+ results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5])
									+ "<font color='#333333'>说: "
									+ SwitcheSpan.getTextStr(mActivity, results[7])
									+ "</font>";
						} else {
							showContent += "<font color='#29cc96'>我"
									+ "</font>"
									+ "<font color='#333333'>说: "
									+ SwitcheSpan.getTextStr(mActivity, results[7]) + "</font>";
						}
					} else {
						showContent += ChatroomUtil.addCarryLevelImage(
								mChatroomRs, results[2], results[3],
								results[4], results[5], results[6])
								+ ChatroomUtil.setGuardianNickNameColor(results[5], 
										results[6], mChatroomRs.roomid)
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
								+ ChatroomUtil.getRoleIdentity(results[5])
								+ "<font color='#333333'>说: "
								+ SwitcheSpan.getTextStr(mActivity, results[7])
								+ "</font>";
					}
				} else if("5".equals(results[0]) || "995".equals(results[0]) || 
						"4".equals(results[0]) ||"994".equals(results[0])){//送礼物
					if ("995".equals(results[0]) || "994".equals(results[0])) {
						islocalmsg = "2";
					}
					LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList
							.getGiftList();
					GoodsListRsEntity entity = mGoodsMap.get(results[14]);
					// params[0]为获得的积分
					String[] params = results[15].split("@zz", -1);
					String getintegral = params[0];
					String giftContent = "1<chatcommon_img src='"
							+ entity.purl + "'/>";
					String mReturnType = "积分";//1.积分，2金币
					if("2".equals(entity.returntype) && 
							!ChatroomUtil.isAnchor(results[11], "1200")){
						mReturnType = "金币";
					}
					if (params.length >= 6) {
						showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6], 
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
								+ "</a></font> <font color='#cf00ee'>送给您"
								+ results[13]
								+ "个"
								+ entity.pname
								+ giftContent + "," + params[5]
								+ "</font>";
					} else {
						showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6], 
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
								+ "</a></font> <font color='#cf00ee'>送给您"
								+ results[13]
								+ "个"
								+ entity.pname
								+ giftContent
								+ ",您获得"
								+ getintegral + mReturnType + "</font>";
					}
				} else if("0".equals(results[0]) || "990".equals(results[0])){//普通消息
					if ("990".equals(results[0])) {
						islocalmsg = "2";
					}
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(
									mLoginEntity.userid)) {
						if (!mLoginEntity.userid.equals(results[2]) && 
								!ChatroomUtil.isRealUserToStealth(results[6], mLoginEntity.userid)) {
							showContent += ChatroomUtil.addCarryLevelImage(
									mChatroomRs, results[2], results[3],
									results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(results[5], 
											results[6], mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3]
									+ "@userid" + results[4] + "@userid"
									+ results[5] + "@userid" + results[6] + "'>"
									+ results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5])
									+ "<font color='#333333'>说: "
									+ SwitcheSpan.getTextStr(mActivity, results[7])
									+ "</font>";
						} else {
							showContent += "<font color='#29cc96'>我"
									+ "</font>"
									+ "<font color='#333333'>说: "
									+ SwitcheSpan.getTextStr(mActivity, results[7]) + "</font>";
						}
					} else {
						showContent += ChatroomUtil.addCarryLevelImage(
								mChatroomRs, results[2], results[3],
								results[4], results[5], results[6])
								+ ChatroomUtil.setGuardianNickNameColor(results[5], 
										results[6], mChatroomRs.roomid)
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
								+ ChatroomUtil.getRoleIdentity(results[5])
								+ "<font color='#333333'>说: "
								+ SwitcheSpan.getTextStr(mActivity, results[7])
								+ "</font>";
					}
				}
			}
		} catch (Exception e) {
		}
		// An entity is built only for non-empty content; the caller then drops null results.
		PublicMessageEntity entity = null;
		if (!TextUtils.isEmpty(showContent)) {
			entity = new PublicMessageEntity();
			entity.islocalmsg = islocalmsg;
			entity.message  = showContent;
		}
		return entity;
	}
}
