/*
 * Listens for connectivity, screen-on, phone-state and several app-defined chat actions and
 * forwards each to a UyiLiveInterface.INetConnectivityChangeReceiver callback. The constructor
 * builds the IntentFilter, and the owner fetches it with getFilter to register this receiver.
 * isNetConnection remembers whether the last connectivity broadcast had an active network, so
 * changeNetSuccess fires only when the network goes from none to connected.
 */
package com.telletro.showvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.telletro.showvideo.pushlive.UyiLiveInterface;

public class NetConnectivityChangeReceiver extends BroadcastReceiver{
	/**
	 * Starts true, so a connected broadcast right after creation reports nothing; it only turns
	 * false after a broadcast with no active network.
	 */
	private boolean isNetConnection = true;
	private String  lastActiveNetworkName ="networkName";
	private IntentFilter filter=null;
	private UyiLiveInterface.INetConnectivityChangeReceiver mCallBack;
	
	public NetConnectivityChangeReceiver(UyiLiveInterface.INetConnectivityChangeReceiver mCallBack){
		this.mCallBack  = mCallBack;
		filter=new  IntentFilter();
		registerNetChange();
	}
	
	private  void registerNetChange(){
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		filter.addAction("android.intent.action.PHONE_STATE");
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction("RECONECTIONSUCCESS");
		filter.addAction("BROADCASTCHATROOM");
		filter.addAction("chatroom_message_notice");
		filter.addAction("chatroom_dialog");
		filter.addAction("sendexitroom_presence");
		filter.addAction("keep_connect_openfire");
		// Highest possible priority, so this receiver is ordered first among receivers of the same
		// ordered broadcast.
		filter.setPriority(Integer.MAX_VALUE);
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager cm = (ConnectivityManager) context // 跟踪网络状态
			.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) return;
			NetworkInfo network = cm.getActiveNetworkInfo();
			 if(network != null){
				// Only the change from no network to connected triggers the callback; an active
				// network that is not yet connected leaves the flag false, so a later connected
				// broadcast still fires.
				if (!isNetConnection && network.isConnected()) {//有网络，(网络由无变有)
					isNetConnection = network.isConnected();
					mCallBack.changeNetSuccess();
				}
			}else{
				isNetConnection = false;
			}
		} else if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
			mCallBack.actionScreenNO();
		} else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) { // 拨打电话
		} else if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) { // 电话状态
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			mCallBack.phoneState(tm);
		}else if("RECONECTIONSUCCESS".equals(intent.getAction())){
		}else if("keep_connect_openfire".equals(intent.getAction())){
			mCallBack.systemShutOpenfire();
		}
		
		// This second chain is checked for every intent, separately from the first; the chat
		// actions do not appear in the first chain, so each intent reaches at most one handler
		// overall.
		if("BROADCASTCHATROOM".equals(intent.getAction())){
		}else if("chatroom_message_notice".equals(intent.getAction())){
			Bundle mBundle=intent.getExtras();
			if (mBundle!=null) {
				// chatroom_type takes precedence over getTo. For example, chatroom_type empty and
				// getTo "r1" sends the notice for "r1"; if both are empty, nothing is sent.
				String chatroomid=mBundle.getString("chatroom_type");
				String mBody=mBundle.getString("body");
				String roomId="";
				if (mBundle.containsKey("getTo")) {
					roomId=mBundle.getString("getTo");
				}
				if(!TextUtils.isEmpty(chatroomid)){
					mCallBack.chatRoomMessageNotice(chatroomid, mBody);
				}else if(!TextUtils.isEmpty(roomId)){
					mCallBack.chatRoomMessageNotice(roomId, mBody);
				}
			}
		}else if("sendexitroom_presence".equals(intent.getAction())){//发送退出当前房间的presence
			mCallBack.snedExitRoomPresence(intent);
		}else if("chatroom_dialog".equals(intent.getAction())){
			String mChatroomDialogBody=intent.getExtras().getString("body");
			if(!TextUtils.isEmpty(mChatroomDialogBody)){
				// "@userid" has no regex metacharacters, so it splits on that literal text; for
				// example, "hi@userid42" becomes ["hi", "42"].
				String[] mChatroomDialogBodys=mChatroomDialogBody.split("@userid");
				mCallBack.chatRoomDialog(mChatroomDialogBodys);
			}
		}	
	}

	public IntentFilter getFilter(){
		return filter;
	}
	
	public boolean getIsNetConnection(){
		return isNetConnection;
	}
	
}
