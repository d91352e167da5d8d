/*
 * Shows a live room's public chat in two lists: a portrait list it inflates itself and a landscape
 * list it finds in the host activity's layout. Callers hand '@userid'-delimited strings to
 * setPublicMessageList. That method moves them into a raw queue and converts each one with
 * getPublicMessage into a PublicMessageEntity that carries markup. It then trims both queues and
 * posts a copy to a main-thread handler 200 ms later. The handler fills whichever list
 * mCurrentType selects, copies data across when the orientation switches, and re-scrolls after a
 * touch. onCreate must run first, because it creates that handler.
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
import android.widget.ListView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.ChatroomActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.balloon.UyiBalloonLogic;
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
import com.telletro.showvideo.util.CommonData;
import com.telletro.showvideo.util.ConstantUtil;
import com.telletro.showvideo.util.DipUtils;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.telletro.showvideo.view.MessageListView;
import com.telletro.showvideo.xmpp.util.SensitiveWordsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

/**
 * 描述 公聊fragment  
 */
public class UyiPublicChatFragment extends Fragment{
	
	/**
	 * Set in onCreate and used for views, string resources, preferences and helper calls, so every
	 * method that reads it needs onCreate to have run.
	 */
	private Activity mActivity;
	/**
	 * Backs the portrait adapter. The handler only clears and refills this same instance and never
	 * reassigns it, because the adapter was built around this reference and would stop seeing
	 * updates if the field pointed elsewhere.
	 */
	private ArrayList<PublicMessageEntity> mPublicMessageList= new ArrayList<PublicMessageEntity>();
	/**
	 * Inflated in onCreateView and touched by handler messages 1, 2 and 3, so those messages
	 * assume the view already exists.
	 */
	private MessageListView mPublicListView;
	private ChatroomMessageAdapter mPublicAdapter;
	/**
	 * Created on the main looper in onCreate and null before that, so setHandlerMessage and
	 * setPublicMessageList cannot be called earlier.
	 */
	private Handler mUIHandler; 
	//原始消息
	private LinkedBlockingQueue<String> mPublicQueue = new LinkedBlockingQueue<String>();
	
	//转换后的消息
	private LinkedBlockingQueue<PublicMessageEntity> mPublicChangeQueue = new LinkedBlockingQueue<PublicMessageEntity>();
	
	/**
	 * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL. While true, message 1
	 * still swaps the list contents but skips notifying the adapter and scrolling, and message 3
	 * does nothing.
	 */
	private boolean isBrowseMessage = false ;
	//横屏的list数据
	private ArrayList<PublicMessageEntity> mLandPublicMessageList= new ArrayList<PublicMessageEntity>();
	/**
	 * Looked up in the activity's view tree rather than in this fragment's layout. It stays null
	 * when the activity has no such view, and every landscape refresh checks for that.
	 */
	private ListView mLandPublicListView;
	/**
	 * Built once in onCreateView, and only when the landscape list view was found; it wraps
	 * mLandPublicMessageList with adapter mode "1".
	 */
	private ChatroomMessageAdapter mLandPublicAdapter;
	
	/**
	 * Supplies roomid to the nickname-colour and level-image helpers inside getPublicMessage. The
	 * no-argument constructor leaves it null, so those branches then throw, are caught, and
	 * produce no message.
	 */
	private ChatroomRsEntity mChatroomRs;
	/**
	 * Compared against sender and receiver ids in the raw-queue filter and in getPublicMessage.
	 * onResume reloads it from the database.
	 */
	private LoginEntity mLoginEntity;
	
	/**
	 * Passed to both adapters, and called from the touch listener when a touch ends.
	 */
	private CollectURLNameCallBack mCallBack;
	
	/**
	 * Its isPeopleRaiseBottom result is copied into isMessageRemove at the start of every
	 * setPublicMessageList call.
	 */
	private ChatroomTabsLogic mChatroomTabsLogic;
	
	/**
	 * When false, setPublicMessageList returns before draining the caller's queue, so pending
	 * strings stay in that queue untouched.
	 */
	private boolean isShowMessage = true;//是否展示公聊 (默认是展示公聊)
	
	/**
	 * Gates the combo suffix that gift messages of types 4 and 5 append;
	 * ChatroomActivity.KEY_ROOMGIFTSPECIAL must also be "0" for the suffix to appear.
	 */
	private boolean isCaromModel = true ;//是否是连击模式
	
	/**
	 * "0" routes message 1 into the portrait list, and any other value routes it into the
	 * landscape list. It changes only through message 2 with a non-empty string.
	 */
	private String mCurrentType = "0" ;
	/**
	 * Read from the "roomgiftspecial" preference in onCreate and passed unchanged to
	 * ChatroomUtil.setGiftDrawableSource for ordinary gifts.
	 */
	private String mRoomSettingStatus;
	
	/**
	 * Used when the framework recreates the fragment. In that case the login, room data, callback
	 * and tabs logic all stay null.
	 */
	public UyiPublicChatFragment(){}
	
	/**
	 * Stores the collaborators the chat rendering needs. The lint suppression covers a fragment
	 * having a constructor with arguments; these values are not restored if the system recreates
	 * the fragment through the empty constructor.
	 */
	@SuppressLint("ValidFragment")
	public UyiPublicChatFragment(LoginEntity loginEntity, ChatroomRsEntity chatroomRs,CollectURLNameCallBack callBack,ChatroomTabsLogic chatroomTabsLogic) {
		mLoginEntity = loginEntity;
		mChatroomRs = chatroomRs;
		mCallBack = callBack;
		mChatroomTabsLogic = chatroomTabsLogic;
	}
	
	public boolean isShowMessage() {
		return isShowMessage;
	}

	/**
	 * Only affects later calls to setPublicMessageList; rows already shown stay as they are.
	 */
	public void setShowMessage(boolean isShowMessage) {
		this.isShowMessage = isShowMessage;
	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle arg0) {
		// Everything here expects the fragment to be attached, since getActivity supplies the
		// context for views, preferences and the handler's looper.
		super.onCreate(arg0);
		
		mActivity = getActivity();
		// The landscape list lives in the activity's layout, so the activity must have set its
		// content view before this fragment is created, or the lookup returns null.
		mLandPublicListView = (ListView) mActivity.findViewById(R.id.chatroom_publicmessage_listview);
		
		// The stored value is kept for gift rendering. Only "0" touches isCaromModel, and it sets
		// the same true value the field already starts with.
		mRoomSettingStatus = SharePreferenceSave.getInstance(mActivity).getParameterSharePreference("roomgiftspecial");
		
		if("0".equals(mRoomSettingStatus)){
			isCaromModel = true;
		}
		
		
		// The handler is bound to the main looper, so adapter and ListView updates run on the UI
		// thread even when setPublicMessageList is called from a worker thread.
		mUIHandler = new Handler(mActivity.getMainLooper(),new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Message 1 carries a converted snapshot to display, message 2 carries an
				// orientation code, and message 3 scrolls the portrait list to the newest row.
				switch (msg.what) {
				case 1:
					//公聊数据
					ArrayList<PublicMessageEntity> publicList = (ArrayList<PublicMessageEntity>) msg.obj;
					// The snapshot replaces the whole content of only the active list. The
					// inactive list keeps older data until message 2 copies it across.
					if("0".equals(mCurrentType)){
					
						// removeAll on the list itself empties it while keeping the same instance
						// that the adapter holds.
						mPublicMessageList.removeAll(mPublicMessageList);
						
						if (publicList != null&&publicList.size()>0) {
							mPublicMessageList.addAll(publicList);
						}
						// While the user is browsing, the list contents change without a notify,
						// and the adapter catches up when message 3 fires after the touch ends.
						if(mPublicAdapter != null &&!isBrowseMessage){
							mPublicAdapter.notifyDataSetChanged();
							// Selecting position getCount, one past the last index, moves the list
							// to its newest row.
							mPublicListView.setSelection(mPublicAdapter.getCount());
						}
					}else{
						
						mLandPublicMessageList.removeAll(mLandPublicMessageList);
						
						if (publicList != null&&publicList.size()>0) {
							mLandPublicMessageList.addAll(publicList);
						}
						// The landscape view and adapter are null when the activity layout lacks
						// that list, so only the data is updated in that case.
						if(mLandPublicListView!=null&&mLandPublicAdapter != null &&!isBrowseMessage){
							mLandPublicAdapter.notifyDataSetChanged();
							mLandPublicListView.setSelection(mLandPublicAdapter.getCount());
						}
					}
					
					break;
				case 2:
					// An empty or null type keeps the current orientation but still copies data
					// into it. For example, obj "1" with 20 portrait rows sets mCurrentType to "1"
					// and fills the landscape list with those 20 rows.
					String type = (String) msg.obj;
					if(!TextUtils.isEmpty(type)){
						mCurrentType = type;
					}
					// The newly active list is rebuilt from the other one. Without this copy, the
					// side being switched to would show whatever it held at the last switch.
					if("0".equals(mCurrentType)){
						//切换到竖屏时将横屏的list数据交给竖屏的list adapter
						mPublicMessageList.removeAll(mPublicMessageList);
						if(mLandPublicMessageList!=null&&mLandPublicMessageList.size()>0){
							mPublicMessageList.addAll(mLandPublicMessageList);
						}
						if(mPublicAdapter != null){
							mPublicAdapter.notifyDataSetChanged();
							mPublicListView.setSelection(mPublicAdapter.getCount());
						}
					}else{
						//切换到横屏时将竖屏的list数据交给横屏的list adapter
						
						mLandPublicMessageList.removeAll(mLandPublicMessageList);
						
						if (mPublicMessageList != null&&mPublicMessageList.size()>0) {
							mLandPublicMessageList.addAll(mPublicMessageList);
						}
						
						// Unlike message 1, this refresh ignores isBrowseMessage, so switching
						// orientation always scrolls to the newest row.
						if(mLandPublicListView!=null&&mLandPublicAdapter != null){
							mLandPublicAdapter.notifyDataSetChanged();
							mLandPublicListView.setSelection(mLandPublicAdapter.getCount());
						}
					}
					break;
				case 3: //滚动到最新消息
					// Only the portrait list is refreshed here, and mPublicAdapter must already
					// exist. It is posted from the touch listener one second after a touch ends.
					if(!isBrowseMessage){
						mPublicAdapter.notifyDataSetChanged();
						mPublicListView.setSelection(mPublicListView.getBottom());
					}
					break;
				default:
					break;
				}
				
				// Returning false lets the Handler's own handleMessage run too; that method does
				// nothing for a plain Handler.
				return false;
			}
		});
	}
	
	/**
	 * Lets other classes queue handler messages 1 to 3. For example, setHandlerMessage(2, "0", 0)
	 * switches display to the portrait list at once. It requires onCreate to have created
	 * mUIHandler.
	 */
	public void setHandlerMessage(int what,Object obj,long delayMillis){
		Message mMessage = new Message();
		mMessage.what = what;
		mMessage.obj = obj;
		mUIHandler.sendMessageDelayed(mMessage, delayMillis);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's own layout parameters are not
		// applied against the container.
		View view = inflater.inflate(R.layout.chatroom_message_list, null);
		mPublicListView = (MessageListView)view.findViewById(R.id.message_listview);
		
		// 用户触摸列表时暂停自动滚动，抬起后再滚动到最新消息
		mPublicListView.setOnDisPatchOnTouchListener(new MessageListView.DisPatchOnTouchListener() {
			@Override
			public void dispatchTouchEvent(MotionEvent ev) {
				
				// The list reports raw touch events. Down and move mark browsing; up and cancel
				// end it, tell the callback, and schedule message 3.
				switch(ev.getAction()){
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					isBrowseMessage = true;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					isBrowseMessage = false;
					// Needs the callback from the four-argument constructor; with the empty
					// constructor it is null.
					mCallBack.touchChattingListView();
					
					//触碰到listview后停顿1秒后刷新到最新消息
					mUIHandler.removeMessages(3);
					// Any pending message 3 is removed first, so a series of touches leads to a
					// single scroll one second after the last release.
					mUIHandler.sendEmptyMessageDelayed(3, 1000);
					
					break;
				}
				
			}
		});
		
		// The adapter survives view recreation and keeps its list, so recreating the view
		// reattaches existing rows instead of starting empty.
		if(mPublicAdapter==null){
			//实例化适配器
			mPublicAdapter = new ChatroomMessageAdapter(mActivity, mPublicMessageList,mCallBack ,"0");
		}
		
		mPublicListView.setAdapter(mPublicAdapter);
		
		// The landscape adapter is built once, and only when its view was found in onCreate. It is
		// bound immediately because that view outlives this fragment's own view.
		if(mLandPublicListView != null && mLandPublicAdapter == null){
			mLandPublicAdapter = new ChatroomMessageAdapter(mActivity, mLandPublicMessageList,mCallBack ,"1");
			mLandPublicListView.setAdapter(mLandPublicAdapter);
		}
		
		return view;
	}

	
	@Override
	public void onResume() {
		
		// Reloading the login before super.onResume makes the self-detection checks in
		// getPublicMessage use the current account after returning to the screen.
		mLoginEntity = DB_CommonData.getLoginInfo(mActivity);
		super.onResume();
	}
	
	/**
	 * Returns the live internal queue, not a copy, so callers can see or change what the next
	 * trimming pass works on.
	 */
	public LinkedBlockingQueue<String> getOriginalPublicMessageQueue(){
		return mPublicQueue;
	}
	/**
	 * Keeps a nested call from draining while a pass is running. It is reset before the tail call
	 * at the end, so that recursion is allowed.
	 */
	private boolean isRunPublicMessageList = false;
	
	/**
	 * Drains the caller's queue in passes. Each string is kept in mPublicQueue, and its converted
	 * entity, if any, goes into mPublicChangeQueue. Both queues are filtered and cut to their
	 * newest entries, and a copy of the converted queue is posted as message 1. Strings the caller
	 * adds during a pass are handled by the recursive call at the end.
	 */
	public void setPublicMessageList(final  LinkedBlockingQueue<String> publicQueue){	
		
		//是否移除 上次数据
		if(mChatroomTabsLogic!=null){
			// This is refreshed before the early returns, so it follows the tabs logic even when
			// nothing is drained.
			isMessageRemove = mChatroomTabsLogic.isPeopleRaiseBottom();
		}
		
		if(isRunPublicMessageList){
			return;
		}
		
		if(!isShowMessage){
			return ;
		}
		
		// At this point the flag is false, so this sets it to true for the length of the pass.
		isRunPublicMessageList = !isRunPublicMessageList;
		if(publicQueue!=null){

			// The loop is bounded by this size snapshot, so strings added meanwhile are left for
			// the recursive call rather than extending this loop.
			int mPublicQueueSize = publicQueue.size();
			
			if(mPublicQueueSize>0){
				
				// 转换
				for(int i=0 ;i<mPublicQueueSize ;i++){
					
					// Each raw string is moved, not copied, out of the caller's queue into the
					// internal raw queue.
					String pollPublicMessage = publicQueue.poll();
					
					mPublicQueue.add(pollPublicMessage);
					
					//获取转换后的消息
					PublicMessageEntity publicMessageStr = getPublicMessage(pollPublicMessage);
					
					// getPublicMessage returns null for unknown types or failed parsing, so such
					// strings are kept in the raw queue only and never reach the display.
					if(publicMessageStr!=null){
						mPublicChangeQueue.add(publicMessageStr);
					}
				}
				
				
				// This is a one-based position counter, so pPublicCount == publicQueueSize - 1
				// picks out the second-to-last raw message.
				int pPublicCount = 0;
				
				//查找公聊消息key 15 及 17
				int publicQueueSize = mPublicQueue.size();
				// The iterator of LinkedBlockingQueue is weakly consistent, so removing elements
				// during this walk does not throw ConcurrentModificationException.
				Iterator<String> iter = mPublicQueue.iterator();
				
				if(publicQueueSize>0){
					while (iter.hasNext()) {
						pPublicCount ++;
						
						String sMessageEntity = iter.next();
					
						//移除不在公聊列表展示的消息
						if(!TextUtils.isEmpty(sMessageEntity)){
							// The split has no limit, so trailing empty fields are dropped.
							// messages[2] then exists only if the string had at least three
							// fields.
							String[] messages = sMessageEntity.split("@userid");
							
							// A type 15 or 9915 string is dropped only when it sits
							// second-to-last, isMessageRemove is set, and its sender id in field 2
							// differs from the logged-in user. For example, with 5 queued strings
							// only the fourth can be removed.
							if(("15".equals(	messages[0]) ||"9915".equals(messages[0]))&&pPublicCount == publicQueueSize-1&&isMessageRemove){
								if(mLoginEntity!=null&&!messages[2].equals(mLoginEntity.userid)){
									mPublicQueue.remove(sMessageEntity);
								}
							}
							// Type 17 strings are always dropped from the raw queue, but their
							// converted banner entities stay in mPublicChangeQueue.
							if(("17".equals(	messages[0]))){
								mPublicQueue.remove(sMessageEntity);
							}
						}
					}
				}
				
				// Removes publicQueueSize - 29 head elements, where the size was taken before the
				// filtering above. For example, a snapshot of 35 with two strings filtered out
				// leaves 33, and removing 6 leaves 27.
				if(publicQueueSize>29){
					for(int i = 0;i<publicQueueSize-29;i++){
						mPublicQueue.remove();
					}
				}
				
				//修改 mPublicChangeQueue
				int publicChangeQueueSize = mPublicChangeQueue.size();
				// Same pattern for converted entries: an istem "1" entry in the second-to-last
				// position is dropped when isMessageRemove is set.
				Iterator<PublicMessageEntity> iter1 = mPublicChangeQueue.iterator();
				
				if(publicChangeQueueSize>0){
					int pChangeCount = 0;
					while (iter1.hasNext()) {
						pChangeCount ++;
						
						PublicMessageEntity mPublicMessageEntity = iter1.next();
						if(mPublicMessageEntity!=null){
							if("1".equals(mPublicMessageEntity.istem)&&pChangeCount == publicChangeQueueSize-1&&isMessageRemove){
								mPublicChangeQueue.remove(mPublicMessageEntity);
							}
						}
					}
				}
				
				// Drops the oldest converted entries from the head, using the size counted before
				// the istem removal above.
				if(publicChangeQueueSize>29){
					for(int i = 0;i<publicChangeQueueSize-29;i++){
						mPublicChangeQueue.remove();
					}
				}
				
				// The handler receives a fresh list, so later changes to the queue cannot alter
				// what is being displayed.
				ArrayList<PublicMessageEntity> publicMessageList = new ArrayList<PublicMessageEntity>();
				
				publicMessageList.addAll(mPublicChangeQueue);
				
				Message msg = new Message();
				msg.what = 1;
				msg.obj = publicMessageList;
				// The 200 ms delay gives the UI a short pause before the list is swapped.
				mUIHandler.sendMessageDelayed(msg, 200);
				
			}
		}
		
		isRunPublicMessageList = false;
		
		// Strings that arrived during this pass trigger another full pass, which repeats until the
		// caller's queue is empty.
		if(publicQueue!=null&&publicQueue.size()>0){
			setPublicMessageList(publicQueue);
		}

	}
	/**
	 * Set from ChatroomTabsLogic.isPeopleRaiseBottom on every setPublicMessageList call, and read
	 * only by the second-to-last filters there.
	 */
	boolean isMessageRemove = false;
	
	/**
	 * 获取公聊信息
	 * @param publicMessage 原始消息
	 * @return 无可展示内容时返回null
	 */
	private PublicMessageEntity getPublicMessage(String publicMessage) {
		// Splits the converted string on "@userid" and branches on field 0, the type code. A "99"
		// prefixed code (such as 9915 for 15) renders like its base code but marks islocalmsg "2".
		// User links carry six fields joined back with "@userid". Any exception is caught, and
		// because appending happens only at the end of each expression, a failure normally leaves
		// showContent empty, so null is returned.
		String showContent = "";
		String islocalmsg = "1";
		String istem = "0";
		
		try {
			// Smiley conversion runs on the whole string before splitting, so the parsed fields
			// already contain converted text.
			String show_con = SwitcheSpan.getSmileUniCode(publicMessage);
			// A limit of -1 keeps trailing empty fields, so results.length matches the sender's
			// field count, including empty ones at the end.
			String[] results = show_con.split("@userid", -1);
			
			if (results != null && results.length >1) {
				
				// At least 19 fields are required. Field 9 holds the PK details as a JSON object
				// after CommonData.getUidFromBase64, and mtype selects the text. mtype "4" also
				// reads field 19, so a message with exactly 19 fields throws there and yields
				// null.
				if("36".equals(results[0])&&results.length>=19){//PK消息
					JSONObject pkinfo = new JSONObject(CommonData.getUidFromBase64(results[9]));
					
					if(pkinfo!=null&&pkinfo.has("mtype")){
						String mtype = pkinfo.getString("mtype");
						String pkstyledes = pkinfo.has("pkstyledes")?pkinfo.getString("pkstyledes"):"";
						String des = pkinfo.has("des")?pkinfo.getString("des"):"";
						
						if(mtype.equals("2")){//发送PK信息
							// The first link is built from fields 1 to 6 and the second from
							// fields 10 to 15, with the visible names taken from fields 1 and 10.
							showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
									+ results[1] + "</a></font>"+"接受"
									+"<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "@userid"
									+ results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
									+ results[10] + "</a></font>发起的PK，PK方式："+pkstyledes+ "，惩罚方式："+des;
							
						}else if(mtype.equals("4")){//双方PK结果
							// The result object comes from field 19, decoded the same way as field
							// 9. A missing key falls back to an empty string, or to "无" for the
							// punishment text.
							JSONObject result_json = new JSONObject(CommonData.getUidFromBase64(results[19]));
							String result = result_json.has("result")?result_json.getString("result"):"";
							String winnerUserid = result_json.has("winnerUserid")?result_json.getString("winnerUserid"):"";
							String pkpunishdes = result_json.has("pkpunishdes")?result_json.getString("pkpunishdes"):"无";
							
							if("1".equals(result)&&!TextUtils.isEmpty(winnerUserid)){
								// The winner is named first, chosen by comparing winnerUserid with
								// field 2 or field 11. If it matches neither, nothing is appended
								// and the method returns null.
								if(winnerUserid.equals(results[2])){
									showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
											+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
											+ results[1] + "</a></font>在PK中战胜"
											+"<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "@userid"
											+ results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
											+ results[10] + "</a></font>，失败惩罚："+pkpunishdes;
								}else if(winnerUserid.equals(results[11])){
									showContent += "<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "@userid"
											+ results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
											+ results[10] + "</a></font>在PK中战胜"
											+"<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
											+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
											+ results[1] + "</a></font>，失败惩罚："+pkpunishdes;
								}
							}else if("2".equals(result)){
								// result "2" renders both names with the draw wording, and uses
								// des from the PK info instead of pkpunishdes.
								showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
										+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
										+ results[1] + "</a></font>在PK中战平"
										+"<font color='#29cc96'><a href='" + results[10] + "@userid" + results[11] + "@userid" + results[12] + "@userid"
										+ results[13] + "@userid" + results[14] + "@userid" + results[15] + "'>"
										+ results[10] + "</a></font>，失败惩罚："+des;
							}
						}
					}
				
				}else if ("33".equals(results[0])) {
					
					if(results.length>2){
						// The link payload is rebuilt with 0 as its second field, followed by each
						// field from index 2 on plus a trailing separator. For example,
						// ["33","t","a","b"] gives "33@userid0@useridb" with "a@userid" and
						// "b@userid" appended in order.
						String sysMessage = "33@userid"+"0@userid";
						for (int i = 2; i < results.length; i++) {
							sysMessage = sysMessage + results[i]+ "@userid";
						}
						//兼容老版本
						if(results.length>=17){
							if("0".equals(results[16])){
								showContent += "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + results[1];
							}else if("1".equals(results[16])){
								showContent += "1<chatcommon_img src='2130838864'/>&nbsp;"
										+ "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
							}
						}else{
							showContent += "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + results[1];
						}
					}else{
						showContent += "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + results[1];
					}
					
				}  else if ("32".equals(results[0])||"9932".equals(results[0])) {
					// Field 7 selects the level wording: "1" or "2", and anything else leaves it
					// empty. ChatroomUtil.getDLevelDrawable builds the level image from fields 7
					// and 8.
					if("9932".equals(results[0])){
						islocalmsg = "2";
					}
					String levelDes = "";
					if("1".equals(results[7])){
						levelDes = "礼物贡献升为";
					}else if("2".equals(results[7])){
						levelDes = "气球贡献升为";
					}
					
					String levelImageSources = ChatroomUtil.getDLevelDrawable(results[7], results[8]);
					// All three branches below append identical markup, so the login and self
					// checks do not change this message's text.
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
									+ results[1] + "</a></font>"
									+ levelDes +levelImageSources ;
							
						}else{
							showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
										+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
										+ results[1] + "</a></font>"
										+ levelDes +levelImageSources ;
						}
					}else{
						showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
								+ results[1] + "</a></font>"
								+ levelDes +levelImageSources ;
					}
					
				} else if ("29".equals(results[0])||"9929".equals(results[0])) {
					
					// Field 1 is displayed as received, with no link or escaping.
					if("9929".equals(results[0])){
						islocalmsg = "2";
					}
					
					showContent += results[1];

				} else if ("27".equals(results[0])||"9927".equals(results[0])) {//开通守护
					// Field 13 "1" switches the action label to a different string resource. Field
					// 15 adds a period suffix for "0" to "3", and field 14 picks tier "1" to "3"
					// with its own image. Any other tier leaves the suffix text empty.
					if("9927".equals(results[0])){
						islocalmsg = "2";
					}
					 
					String openGuardian = mActivity.getString(R.string.chatroom_res_guardian_isopen);
					if("1".equals(results[13])){
						openGuardian = mActivity.getString(R.string.chatroom_res_repay);
					}
					String guardTime = "";
					if("0".equals(results[15])){
						guardTime = "(周)";
					}else if("1".equals(results[15])){
						guardTime = "(月)";
					}else if("2".equals(results[15])){
						guardTime = "(季)";
					}else if("3".equals(results[15])){
						guardTime= "(年)";
					}
					
					String guardianConstellation = "" ;
					
					// The optional JSON in field 17 may supply a constellation label placed before
					// the tier name. Invalid JSON throws, and the whole message is dropped.
					if(results.length>17){
						JSONObject animJson = new JSONObject(results[17]);
						
						if(animJson.has("gconstellatory")){
							guardianConstellation = animJson.getString("gconstellatory");
						}else{
							guardianConstellation = "";
					    }
					}
					
					String guardianTypeDes = "";
					
					if ("1".equals(results[14])) {
						guardianTypeDes = "的" + guardianConstellation + "青铜守护" + guardTime
								+"1<chatcommon_img src='2130837772'/>";
					} else if ("2".equals(results[14])) {
						guardianTypeDes = "的" + guardianConstellation + "白银守护" + guardTime
								+"1<chatcommon_img src='2130838788'/>";
					} else if ("3".equals(results[14])) {
						guardianTypeDes = "的" + guardianConstellation + "黄金守护" + guardTime
								+ "1<chatcommon_img src='2130838296'/>";
					}
					
					// The first user (fields 1 to 6) gets a guardian-coloured link, the second
					// user (fields 7 to 12) gets a green link, and mChatroomRs must be non-null
					// for roomid.
					showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6], mChatroomRs.roomid) + "<a href='" + results[1] + "@userid"
						+ results[2] + "@userid" + results[3] + "@userid" + results[4] + "@userid"
						+ results[5] + "@userid" + results[6] + "'>"
						+ results[1] + "</a></font>"
						+"<font color='#ff5533'>"
						+ openGuardian + "</font>"
						+"<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
						+ results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>"
						+ results[7] + "</a></font>"
						+"<font color='#ff5533'>"
						+ guardianTypeDes + "</font>";
					

				} else if ("23".equals(results[0])||"9923".equals(results[0])) {
					// The nested self checks on both the grabber (field 2 or 6) and the owner
					// (field 8 or 12) lead to the same markup in every branch; field 13 is the
					// coin amount shown.
					if("9923".equals(results[0])){
						islocalmsg = "2";
					}
					
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							if(!mLoginEntity.userid.equals(results[8])&&!ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)){
								showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
										+ results[4] + "@userid" + results[5] + "@userid" + results[6]
										+ "'>"
										+ results[1]
										+ "</a></font>"
										+ "<font color='#ff5533'>抢到</font>"
										+ "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
										+ results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>"
										+ results[7] + "</a></font>"
										+"<font color='#ff5533'>的红包，获得"
										+ results[13] + "金币</font>";
							}else{
								showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
										+ results[4] + "@userid" + results[5] + "@userid" + results[6]
										+ "'>"
										+ results[1]
										+ "</a></font>"
										+ "<font color='#ff5533'>抢到</font>"
										+ "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
										+ results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>"
										+ results[7] + "</a></font>"
										+"<font color='#ff5533'>的红包，获得"
										+ results[13] + "金币</font>";
							}
						}else{
							showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid" + results[6]
									+ "'>"
									+ results[1]
									+ "</a></font>"
									+ "<font color='#ff5533'>抢到</font>"
									+ "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
									+ results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>"
									+ results[7] + "</a></font>"
									+"<font color='#ff5533'>的红包，获得"
									+ results[13] + "金币</font>";
						}
					}else{
						showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid" + results[6]
								+ "'>"
								+ results[1]
								+ "</a></font>"
								+ "<font color='#ff5533'>抢到</font>"
								+ "<font color='#29cc96'><a href='" + results[7] + "@userid" + results[8] + "@userid" + results[9] + "@userid"
								+ results[10] + "@userid" + results[11] + "@userid" + results[12] + "'>"
								+ results[7] + "</a></font>"
								+"<font color='#ff5533'>的红包，获得"
								+ results[13] + "金币</font>";
					}
				} else if ("22".equals(results[0])||"9922".equals(results[0])||"28".equals(results[0])||"9928".equals(results[0])) {
					
					// Type 28 and 9928 use one wording and 22 and 9922 use another. Field 9 is the
					// count shown, and every login branch appends the same text.
					if("9922".equals(results[0])||"9928".equals(results[0])){
						islocalmsg = "2";
					}
					
					String tempStr = "";
					if("28".equals(results[0])){
						tempStr = "口令";
					}else{
						tempStr = "手气";
					}
					
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid" + results[6]
									+ "'>"
									+ results[1]
									+ "</a></font>"
									+ "<font color='#ff5533'>送出"+results[9]+"个"+tempStr+"红包1<chatcommon_img src='2130838817'/></font>";
						}else{
							showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid" + results[6]
									+ "'>"
									+ results[1]
									+ "</a></font>"
									+ "<font color='#ff5533'>送出"+results[9]+"个"+tempStr+"红包1<chatcommon_img src='2130838817'/></font>";
						}
					}else{
						showContent += "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid" + results[6]
								+ "'>"
								+ results[1]
								+ "</a></font>"
								+ "<font color='#ff5533'>送出"+results[9]+"个"+tempStr+"红包1<chatcommon_img src='2130838817'/></font>";
					}
				} else if ("18".equals(results[0])||"9918".equals(results[0])) {
					
					// istem becomes "0" when the entrant is the logged-in user, or when
					// isRealUserToStealth matches field 6, and "1" otherwise. This check reads
					// mLoginEntity.userid without a null test, so a null userid throws and drops
					// the message.
					if("9918".equals(results[0])){
						islocalmsg = "2";
					}
					if(mLoginEntity!=null&&(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))){//是自己
						istem = "0";
					}else{
						istem = "1";
					}
					
					// A non-empty field 8 is an image source. A non-empty field 9 is JSON whose
					// cartype chooses the form: "1" includes the image and "2" omits it. Any other
					// cartype appends nothing and returns null.
					if(results.length>8&&!KOStringUtil.getInstance().isNull(results[8])){//带图片
						
						if(results.length>9&&!KOStringUtil.getInstance().isNull(results[9])){//扩展字段里面含有cartype
							JSONObject animJson = new JSONObject(results[9]);
							String cartype = "";
							if(animJson.has("cartype")){
								cartype = animJson.getString("cartype");
							}
							// Only for the user's own entry is a link built from field 2 plus
							// ConstantUtil.KEY_MYCAR appended after the field 7 text.
							if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)&&(mLoginEntity.userid.equals(results[2])||ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid))){//是自己
								if("1".equals(cartype)){
									showContent += ChatroomUtil.addLevelImage(mChatroomRs, results[2],
											results[3], results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(
													results[5], results[6],
													mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5]) +"</font>" + results[7] + "<font color='#29cc96'><a href='" + results[2] + ConstantUtil.KEY_MYCAR +  "'>【停车】</a></font>"+"1<chatcommon_img src='" + results[8] + "'/>";
								}else if("2".equals(cartype)){
									showContent += ChatroomUtil.addLevelImage(mChatroomRs, results[2],
											results[3], results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(
													results[5], results[6],
													mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5]) +"</font>" + results[7] + "<font color='#29cc96'><a href='" + results[2] + ConstantUtil.KEY_MYCAR +  "'>【停车】</a></font>";
								}
							}else{
								if("1".equals(cartype)){
									showContent += ChatroomUtil.addLevelImage(mChatroomRs, results[2],
											results[3], results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
											mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5]) +"</font>" + results[7]  + "1<chatcommon_img src='" + results[8] + "'/>";
								}else if("2".equals(cartype)){
									showContent += ChatroomUtil.addLevelImage(mChatroomRs, results[2],
											results[3], results[4], results[5], results[6])
									+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
											mChatroomRs.roomid)
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>"
									+ ChatroomUtil.getRoleIdentity(results[5]) +"</font>" + results[7];
								}
							}
							
						}else{
							// With an image but no JSON extension, the fixed entry text is used
							// instead of field 7, followed by the field 8 image.
							showContent += ChatroomUtil.addLevelImage(mChatroomRs, results[2],
									results[3], results[4], results[5], results[6])
							+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)
							+ "<a href='" + results[1] + "@userid"
							+ results[2] + "@userid" + results[3] + "@userid"
							+ results[4] + "@userid" + results[5] + "@userid"
							+ results[6] + "'>" + results[1] + "</a></font>"
							+ ChatroomUtil.getRoleIdentity(results[5]) +"</font>进入房间。" + "1<chatcommon_img src='" + results[8] + "'/>";
						}
					}else{
						showContent += ChatroomUtil.addLevelImage(mChatroomRs,
								results[2], results[3], results[4], results[5],
								results[6]) + ChatroomUtil.setGuardianNickNameColor(results[5],
								results[6], mChatroomRs.roomid)
								+ "<a href='" + results[1] + "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>"  
								+ ChatroomUtil.getRoleIdentity(results[5]) + "进入房间";
					}
				} else if ("17".equals(results[0]) ||"9917".equals(results[0])) {
					//istem 1 横幅
					istem = "1";
					// Text is produced only when fields 3, 4 and 5 are "0", "1" and "0"; other
					// combinations return null.
					if("9917".equals(results[0])){
						islocalmsg = "2";
					}
					if ("0".equals(results[3])
							&& "1".equals(results[4])
							&& "0".equals(results[5])) {
						showContent += "<font color='#29cc96'>"
								+ results[1] + "</font>" + "进入房间";
					}

				} else if ("16".equals(results[0])||"9916".equals(results[0])) {
					// Field 7 picks the level kind. "1" names the user in fields 1 to 6, while "2"
					// and "3" name the user in fields 9 to 14, with field 8 as the level value.
					if("9916".equals(results[0])){
						islocalmsg = "2";
					}
					
					String levelDes = "";
					String levelImageSources = "";
					if("1".equals(results[7])){
						levelDes = "财富等级升为";
						levelImageSources = ChatroomUtil.getChatShineLevel(results[8], results[5], false);
						if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
							if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
								showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
										+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
										+ results[1] + "</a></font>"
										+ levelDes +levelImageSources ;
							}else{
								showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
										+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
										+ results[1] + "</a></font>"
										+ levelDes +levelImageSources ;
							}
						}else{
							showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[1] + "@userid" + results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid" + results[6] + "'>"
									+ results[1] + "</a></font>"
									+ levelDes +levelImageSources ;
						}
					}else if("2".equals(results[7])){
						levelDes = "才艺等级升为";
						levelImageSources = ChatroomUtil.getTalentLevel(results[8], false);
						if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
							if(!mLoginEntity.userid.equals(results[10])&&!ChatroomUtil.isRealUserToStealth(results[14],mLoginEntity.userid)){
								showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
										+ results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>"
										+ results[9] + "</a></font>"
										+ levelDes +levelImageSources ;
							}else{
								showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
										+ results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>"
										+ results[9] + "</a></font>"
										+ levelDes +levelImageSources ;
							}
						}else{
							showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
									+ results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>"
									+ results[9] + "</a></font>"
									+ levelDes +levelImageSources ;
						}
					}else if("3".equals(results[7])){
						// Field 8 indexes SaveBaseInfoToDB.EXPERIENCELEVELIMAGE directly, so a
						// non-numeric or out-of-range value throws and drops the message.
						levelDes = "经验升级为";
						levelImageSources = "1<chatcommon_img src='"+
								SaveBaseInfoToDB.EXPERIENCELEVELIMAGE[Integer.parseInt(results[8])] + "'/>";
						if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
							if(mLoginEntity.userid.equals(results[10])){
								showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
										+ results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>"
										+ results[9] + "</a></font>"
										+ levelDes +levelImageSources ;
							}else{
								showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
										+ results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>"
										+ results[9] + "</a></font>"
										+ levelDes +levelImageSources ;
							}
						}else{
							showContent +=  "恭喜"+ "<font color='#29cc96'><a href='" + results[9] + "@userid" + results[10] + "@userid" + results[11] + "@userid"
									+ results[12] + "@userid" + results[13] + "@userid" + results[14] + "'>"
									+ results[9] + "</a></font>"
									+ levelDes +levelImageSources ;
						}
					}
				} else if ("15".equals(results[0])||"9915".equals(results[0])) {
					
					if("9915".equals(results[0])){
						islocalmsg = "2";
					}
					
					// Field 8 is parsed as the level and capped at 9, so "12" becomes index 9. An
					// existing image tag is removed from field 7 before the new images are added.
					if (results.length >= 9) {//第九个字段是否有需要展示的气球类型及气球个数
						int lenLevel = Integer.parseInt(results[8]);
						if (lenLevel >= 9) {
							lenLevel = 9;
						}
						results[7] = results[7].replaceAll("1<chatcommon_img src='2130837870'/>", "");
						try {
							// Field 9 sets how many images are appended, so "3" adds three. If
							// field 9 is missing or not a number, the catch appends exactly one.
							int count = Integer.parseInt(results[9]);
							for (int i = 0; i < count; i++) {
								results[7] += "1<chatcommon_img src='" + UyiBalloonLogic.POPULARBALLOON[lenLevel] + "'/>";
							}
						} catch (Exception e) {
							results[7] += "1<chatcommon_img src='" +
									UyiBalloonLogic.POPULARBALLOON[lenLevel]
											+ "'/>";
						}
					}
					
					// istem is "1" unless the sender in field 2 or 6 is the logged-in user. With
					// no login it is also "1", which makes the entry eligible for the
					// second-to-last trimming.
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>" + SwitcheSpan.getTextStr(mActivity, results[7]);
							istem = "1";
						}else{
							showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>" + SwitcheSpan.getTextStr(mActivity, results[7]);
						}
					}else{
						
						showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid)+ "<a href='" + results[1] + "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>" + SwitcheSpan.getTextStr(mActivity, results[7]);
						
						istem = "1";
					}
				} else if ("13".equals(results[0])||"9913".equals(results[0])) {
					
					if("9913".equals(results[0])){
						islocalmsg = "2";
					}
					
					if (mLoginEntity != null
							&& !KOStringUtil.getInstance().isNull(mLoginEntity.userid)) {
						// Both branches render identically, with the field 7 text passed through
						// SwitcheSpan.getTextStr and wrapped in a gold-coloured font tag.
						if (!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)) {
							showContent +=  ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid) 
									+ "<a href='" + results[1] + "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>"
								+ "<font color='#ddbc07'>"
								+ SwitcheSpan.getTextStr(mActivity, results[7])
								+ "</font>";
						}else{
							showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid) 
									+ "<a href='" + results[1] + "@userid"
									+ results[2] + "@userid" + results[3] + "@userid"
									+ results[4] + "@userid" + results[5] + "@userid"
									+ results[6] + "'>" + results[1] + "</a></font>"
									+ "<font color='#ddbc07'>"
									+ SwitcheSpan.getTextStr(mActivity, results[7])
									+ "</font>";
						}
					}else{
						showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid)  
								+ "<a href='" + results[1] + "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>"
								+ "<font color='#ddbc07'>"
								+ SwitcheSpan.getTextStr(mActivity, results[7])
								+ "</font>";
					}
				} else if ("11".equals(results[0]) ||"9911".equals(results[0])||"12".equals(results[0])||"9912".equals(results[0])) {
					
					// The user in fields 7 to 12 is named first, then the one in fields 1 to 6,
					// and field 13 supplies the trailing text. Both links close with a font tag
					// instead of an anchor tag.
					if("9911".equals(results[0])||"9912".equals(results[0])){
						islocalmsg = "2";
					}
					
					showContent += ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
							mChatroomRs.roomid) 
							+ "<a href='" + results[7] + "@userid"
							+ results[8] + "@userid" + results[9] + "@userid"
							+ results[10] + "@userid" + results[11] + "@userid"
							+ results[12] + "'>" + results[7] + "</font>"
							+ "被" + ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid) 
							+ "<a href='" + results[1] + "@userid"
							+ results[2] + "@userid" + results[3] + "@userid"
							+ results[4] + "@userid" + results[5] + "@userid"
							+ results[6] + "'>" + results[1] + "</font>"
							+ SwitcheSpan.getTextStr(mActivity, results[13]);
				} else if ("9".equals(results[0]) ||"999".equals(results[0])) {
					
					
					if("999".equals(results[0])){
						islocalmsg = "2";
					}
					
					if (results.length > 2) {
						// Same payload scheme as type 33, but with 9 as the second field. Field 16
						// selects the kind, and for "1", "2" and "3" field 17 replaces the [img]
						// placeholder in field 1.
						String sysMessage = "9@userid"+"9@userid";
						for (int i = 2; i < results.length; i++) {
							sysMessage = sysMessage + results[i]+ "@userid";
						}
						//兼容老版本
						if(results.length>=17){
							// An unmatched field 16 value appends nothing, so the message is
							// dropped. Fewer than 17 fields falls back to a plain linked line.
							if("3".equals(results[16])){//经验
								
								results[1] = results[1].replace("[img]", ChatroomUtil.getExperienceLevel(results[17]));
								
								showContent += "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
								
								
							}else if("2".equals(results[16])){//才艺
								
								results[1] = results[1].replace("[img]", ChatroomUtil.getTalentLevel(results[17], false));
								showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
								
								
							}else if("1".equals(results[16])){//用户等级
								
								results[1] = results[1].replace("[img]", ChatroomUtil.getUserLevel(results[17], null, false));
								showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
								
							}else if("4".equals(results[16])){
								showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
							}else if("5".equals(results[16])){
								showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
								
								
							}else if("6".equals(results[16])){
								showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
							}else if("0".equals(results[16])){
								showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
										+ sysMessage + "'>"
										+ results[1] + "</a>";
							}
						}else{
							showContent +=  "1<chatcommon_img src='2130838864'/>"+ "&nbsp;" + "<a href='"
									+ sysMessage + "'>"
									+ results[1] + "</a>";
						}
					}else{
						showContent +=  "1<chatcommon_img src='2130838864'/>" + "&nbsp;" + results[1];
					}
				} else if ("5".equals(results[0])||"995".equals(results[0])) {
					
					// Types 5 and 995 are gift messages. Fields 1 to 6 are the sender, fields 7 to
					// 12 the receiver, field 13 the count and field 14 the gift key.
					if("995".equals(results[0])){
						islocalmsg = "2";
					}
					// The gift is looked up by field 14. If it is absent, reading entity.sgifttype
					// throws and the message is dropped.
					LinkedHashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
					GoodsListRsEntity entity = mGoodsMap.get(results[14]);
					// Field 16, when present, overrides the count from field 13. For example,
					// fields 13 = "1" and 16 = "10" display 10 items.
					int count = Integer.parseInt(results[13]);
					
					if(results.length>16){
						count = Integer.parseInt(results[16]);
					}
					
					String giftContent;
					
					// sgifttype "14" and "15" use a fixed drawable for that type; other gifts get
					// a drawable based on count, the gift's image URL and the room setting.
					if ("14".equals(entity.sgifttype)) {
						giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(
										mActivity.getApplicationContext(), "14");
					} else if ("15".equals(entity.sgifttype)) {
						giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(
										mActivity.getApplicationContext(), "15");
					} else {
						giftContent = count + "个" + entity.pname +" " + ChatroomUtil.setGiftDrawableSource(count,entity.purl,mRoomSettingStatus);
					}
					
					String mCaromContent = "";
					if (isCaromModel) {//关闭连击模式 不展示
						// Field 15 is split on "@zz", and the part after it is the combo count.
						// For example, "x@zz3" appends the combo suffix with 3; a zero or
						// unparsable count adds nothing.
						String[] mCaromContents = results[15].split("@zz", -1);
						if (mCaromContents.length > 1) {//兼容 连击模式
							if ("0".equals(ChatroomActivity.KEY_ROOMGIFTSPECIAL)) {
								int mCaromCount = 0;
								try {
			
									mCaromCount = Integer
											.parseInt(mCaromContents[1]);
			
								} catch (Exception e) {
			
								}
								
								if(mCaromCount>0){
									mCaromContent = "&nbsp;<font_1 size='"+ DipUtils.dip2px(mActivity, 16.0f)+ "' color='#ff7fff'>连击×" + mCaromCount + "</font_1>";
								}
							}
						}
					}
					
					// Every self or stealth branch below builds the same markup; only the checks
					// differ.
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							if(!mLoginEntity.userid.equals(results[8])&&!ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)){
								
								showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
										mChatroomRs.roomid)
								+ "<a href='" + results[1]+ "@userid"
								+ results[2] + "@userid" + results[3]+ "@userid"
								+ results[4] + "@userid" + results[5]+ "@userid"
								+ results[6] + "'>"+ results[1] + "</a></font>"
								+ "送给"+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid)
								+ "<a href='" + results[7] + "@userid" + results[8]
								+ "@userid" + results[9] + "@userid" + results[10]
								+ "@userid" + results[11] + "@userid" + results[12]
								+ "'>" + results[7] + "</a></font>"
								+ giftContent + mCaromContent;
							}else{
								showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
										mChatroomRs.roomid) + "<a href='" + results[1]+ "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>"
								+ "送给"+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid)
								+ "<a href='" + results[7] + "@userid" + results[8]
								+ "@userid" + results[9] + "@userid" + results[10]
								+ "@userid" + results[11] + "@userid" + results[12]
								+ "'>" + results[7] + "</a></font>"
								+ giftContent + mCaromContent;
							}
						}else{
							showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)
							+ "<a href='" + results[1]+ "@userid"
							+ results[2] + "@userid" + results[3] + "@userid"
							+ results[4] + "@userid" + results[5] + "@userid"
							+ results[6] + "'>"+ results[1] + "</a></font>"
							+ "送给"+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
									mChatroomRs.roomid)+"<a href='" + results[7] + "@userid" + results[8]
							+ "@userid" + results[9] + "@userid" + results[10]
							+ "@userid" + results[11] + "@userid" + results[12]
							+ "'>" + results[7] + "</a></font>"
							+ giftContent + mCaromContent;
						}
					}else{
						showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid) + "<a href='" + results[1]+ "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>"
								+ "送给"+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid) +"<a href='" + results[7] + "@userid" + results[8]
								+ "@userid" + results[9] + "@userid" + results[10]
								+ "@userid" + results[11] + "@userid" + results[12]
								+ "'>" + results[7] + "</a></font>"
								+ giftContent + mCaromContent;
					}
				}else if ("4".equals(results[0])||"994".equals(results[0])) {
					// Same layout as type 5: gift key in field 14, count in field 13 or field 16,
					// and combo count after "@zz" in field 15.
					if("994".equals(results[0])){
						islocalmsg = "2";
					}
					
					HashMap<String, GoodsListRsEntity> mGoodsMap = UyiRequestGiftList.getGiftList();
					GoodsListRsEntity entity = mGoodsMap.get(results[14]);
					int count = Integer.parseInt(results[13]);
					
					if(results.length>16){
						count = Integer.parseInt(results[16]);
					}
					
					String giftContent;
					
					if ("14".equals(entity.sgifttype)) {
						giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(
										mActivity.getApplicationContext(), "14");
					} else if ("15".equals(entity.sgifttype)) {
						giftContent = count + "个" + entity.pname + " " + ChatroomUtil.setSGiftDrawableSource(
										mActivity.getApplicationContext(), "15");
					} else {
						giftContent = count + "个" + entity.pname +" " + ChatroomUtil.setGiftDrawableSource(count,entity.purl,mRoomSettingStatus);
					}
					
					String mCaromContent = "";
					if (isCaromModel) {//关闭连击模式 不展示
						String[] mCaromContents = results[15].split("@zz", -1);
						if (mCaromContents.length > 1) {//兼容 连击模式
							if ("0".equals(ChatroomActivity.KEY_ROOMGIFTSPECIAL)) {
								int mCaromCount = 0;
								try {
									mCaromCount = Integer.parseInt(mCaromContents[1]);
								} catch (Exception e) {
			
								}
								
								if(mCaromCount>0){
									mCaromContent = "&nbsp;<font_1 size='"+ DipUtils.dip2px(mActivity, 16.0f)+ "' color='#ff7fff'>连击×" + mCaromCount + "</font_1>";
								}
							}
						}
					}
					// In the no-login branch the links close with a font tag instead of an anchor
					// tag; the other branches render the same full links.
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							if(!mLoginEntity.userid.equals(results[8])&&!ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)){
								
								showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
										mChatroomRs.roomid)
								+ "<a href='" + results[1]+ "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</a></font>"
								+ "送给" + ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid)  
								+ "<a href='" + results[7] + "@userid" + results[8]
								+ "@userid" + results[9] + "@userid" + results[10]
								+ "@userid" + results[11] + "@userid" + results[12]
								+ "'>" + results[7] + "</a></font>"
								+ giftContent + mCaromContent;
							}else{
								showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
										mChatroomRs.roomid) 
								+ "<a href='" + results[1]+ "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>"	+ results[1] + "</a></font>"
								+ "送给" + ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid) 
								+ "<a href='" + results[7] + "@userid" + results[8]
								+ "@userid" + results[9] + "@userid" + results[10]
								+ "@userid" + results[11] + "@userid" + results[12]
								+ "'>" + results[7] + "</a></font>"
								+ giftContent + mCaromContent;	
							}
						}else{
							showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid) 
							+ "<a href='" + results[1]+ "@userid"
							+ results[2] + "@userid" + results[3] + "@userid"
							+ results[4] + "@userid" + results[5] + "@userid"
							+ results[6] + "'>" + results[1] + "</a></font>"
							+ "送给" +ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
									mChatroomRs.roomid)  
							+ "<a href='" + results[7] + "@userid" + results[8]
							+ "@userid" + results[9] + "@userid" + results[10]
							+ "@userid" + results[11] + "@userid" + results[12]
							+ "'>" + results[7] + "</a></font>"
							+ giftContent + mCaromContent;
						}
					}else{
						showContent +=  ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid) + "<a href='" + results[1]+ "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>"	+ results[1] + "</font>"
								+ "送给"+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid)  
								+"<a href='"+ results[7] + "@userid" + results[8]+ "@userid" + results[9] + "@userid"
								+ results[10] + "@userid" + results[11]+ "@userid" + results[12] + "'>"+ results[7] + "</font>"
								+ giftContent + mCaromContent;
					}
				} else if ("3".equals(results[0])||"993".equals(results[0])) {
					// Fields 1 to 6 are the speaker and 7 to 12 the addressee. Field 13 is passed
					// through the sensitive-word filter, with "*" as the replacement, and then
					// through smiley conversion.
					if("993".equals(results[0])){
						islocalmsg = "2";
					}
					
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							
							if(!mLoginEntity.userid.equals(results[8])&&!ChatroomUtil.isRealUserToStealth(results[12],mLoginEntity.userid)){
								showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2],
										results[3], results[4], results[5], results[6])
								+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
										mChatroomRs.roomid)
								+ "<a href='" + results[1] + "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</font>"
								+ ChatroomUtil.getRoleIdentity(results[5]) + " 对 "
								+ ChatroomUtil.addCarryLevelImage(mChatroomRs, results[8],
										results[9], results[10], results[11], results[12])
								+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid)
								+ "<a href='" + results[7] + "@userid"
								+ results[8] + "@userid" + results[9] + "@userid"
								+ results[10] + "@userid" + results[11] + "@userid"
								+ results[12] + "'>" + results[7] + "</font>"
								+ ChatroomUtil.getRoleIdentity(results[11]) + "说:"
								+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
							}else{
								// When the addressee is the logged-in user, the addressee's name
								// is plain green text without a link or level image.
								showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2],
										results[3], results[4], results[5], results[6])
								+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
										mChatroomRs.roomid)
								+ "<a href='" + results[1] + "@userid"
								+ results[2] + "@userid" + results[3] + "@userid"
								+ results[4] + "@userid" + results[5] + "@userid"
								+ results[6] + "'>" + results[1] + "</font>"
								+ ChatroomUtil.getRoleIdentity(results[5]) + " 对 "
								+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
										mChatroomRs.roomid)
								+ "<font color='#29cc96'>" + results[7] + "</font>说:"
								+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
							}
						}else{
							// When the speaker is the logged-in user, the speaker's name has no
							// link and the level image is built from the addressee's fields 8 to
							// 12.
							showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[8],
									results[9], results[10], results[11], results[12])
							+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)
							+ results[1] + "</font>"
							+ "对"
							+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
									mChatroomRs.roomid)
							+ "<a href='" + results[7] + "@userid"
							+ results[8] + "@userid" + results[9] + "@userid"
							+ results[10] + "@userid" + results[11] + "@userid"
							+ results[12] + "'>" + results[7] + "</font>"
							+ ChatroomUtil.getRoleIdentity(results[11]) + "说:"
							+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
						}
					}else{
						
						showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2],
								results[3], results[4], results[5], results[6])
						+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid)
						+ "<a href='" + results[1] + "@userid"
						+ results[2] + "@userid" + results[3] + "@userid"
						+ results[4] + "@userid" + results[5] + "@userid"
						+ results[6] + "'>" + results[1] + "</font>"
						+ ChatroomUtil.getRoleIdentity(results[5]) + "对  "
						+ ChatroomUtil.addCarryLevelImage(mChatroomRs, results[8],
								results[9], results[10], results[11], results[12])
						+ ChatroomUtil.setGuardianNickNameColor(results[11], results[12],
								mChatroomRs.roomid)
						+ "<a href='" + results[7] + "@userid"
						+ results[8] + "@userid" + results[9] + "@userid"
						+ results[10] + "@userid" + results[11] + "@userid"
						+ results[12] + "'>" + results[7] + "</font>"
						+ ChatroomUtil.getRoleIdentity(results[11]) + "说:"
						+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[13], "*"));
					}
				} else if ("0".equals(results[0])||"990".equals(results[0])) {
					// The spoken text is field 7, filtered and converted the same way as in
					// directed speech. All three login branches produce the same markup.
					if("990".equals(results[0])){
						islocalmsg = "2";
					}
					
					if(mLoginEntity!=null&&!KOStringUtil.getInstance().isNull(mLoginEntity.userid)){
						if(!mLoginEntity.userid.equals(results[2])&&!ChatroomUtil.isRealUserToStealth(results[6],mLoginEntity.userid)){
							showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2],
									results[3], results[4], results[5], results[6])
							+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)
							+ "<a href='" + results[1] + "@userid"
							+ results[2] + "@userid" + results[3] + "@userid"
							+ results[4] + "@userid" + results[5] + "@userid"
							+ results[6] + "'>" + results[1] + "</a></font>"
							+ ChatroomUtil.getRoleIdentity(results[5]) + "说: "
							+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[7], "*"));
						}else{
							showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2],
									results[3], results[4], results[5], results[6])
							+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
									mChatroomRs.roomid)
							+ "<a href='" + results[1] + "@userid"
							+ results[2] + "@userid" + results[3] + "@userid"
							+ results[4] + "@userid" + results[5] + "@userid"
							+ results[6] + "'>" + results[1] + "</a></font>"
							+ ChatroomUtil.getRoleIdentity(results[5]) + "说: "
							+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[7], "*"));
						}
					}else{
						showContent += ChatroomUtil.addCarryLevelImage(mChatroomRs, results[2],
								results[3], results[4], results[5], results[6])
						+ ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid)
						+ "<a href='" + results[1] + "@userid"
						+ results[2] + "@userid" + results[3] + "@userid"
						+ results[4] + "@userid" + results[5] + "@userid"
						+ results[6] + "'>" + results[1] + "</a></font>"
						+ ChatroomUtil.getRoleIdentity(results[5]) + "说: "
						+ SwitcheSpan.getTextStr(mActivity, SensitiveWordsUtils.getInstant(mActivity).filterSensitiveWord(results[7], "*"));
					}
				} else if ("35".equals(results[0])||"9935".equals(results[0])) {
					// Requires at least 8 fields with non-empty name and text. Unlike other "99"
					// variants, 9935 leaves islocalmsg at "1".
					if(results.length>=8&&!TextUtils.isEmpty(results[1])&&!TextUtils.isEmpty(results[7])){
						showContent += ChatroomUtil.setGuardianNickNameColor(results[5], results[6],
								mChatroomRs.roomid)
						+ "<a href='" + results[1] + "@userid"
						+ results[2] + "@userid" + results[3] + "@userid"
						+ results[4] + "@userid" + results[5] + "@userid"
						+ results[6] + "'>" + results[1] + "</a></font>"
						+ results[7];
					}
				} else if ("-1".equals(results[0])) {
					// Field 1 is used as the whole display text.
					showContent += results[1];
				}
			}
		} catch (Exception e) {
			// Covers index, number and JSON errors from malformed fields, as well as null lookups;
			// the message is then dropped.
			e.printStackTrace();
		}
		
		PublicMessageEntity entity = null ;
		// An entity is built only when something was appended, which is why unknown types and
		// failed branches make the caller skip the message.
		if(!TextUtils.isEmpty(showContent)){
			entity = new PublicMessageEntity();
			entity.islocalmsg = islocalmsg;
			entity .istem = istem;
			entity.message = showContent ;
		}
		
		return entity;
	}
}
