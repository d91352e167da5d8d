/*
 * Handles broadcasts for program exit, friend messages, connectivity changes and reconnection
 * success. On a connectivity change, and only when the chatroom page is not the current one, it
 * compares the active network's type name with the one stored from the previous broadcast. When
 * the network type has switched and is connected, it restarts the chat connection through
 * ChatMessageService. A reconnection-success broadcast makes the chat-room listener rejoin its
 * room, if that listener exists.
 */
package com.telletro.showvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.function.logic.AgChatRoomListenerLogic;
import com.telletro.showvideo.util.SaveFriendInfoUtil;
import com.telletro.showvideo.util.ShowCurrentUtil;
import com.telletro.showvideo.xmpp.service.ChatMessageService;

import org.jivesoftware.smack.XMPPException;

public class StartupReceiver extends BroadcastReceiver {
	/**
	 * Static, so it survives across receiver instances. "default" means no connectivity broadcast
	 * has been seen yet, and "no_network" records that there was no active network.
	 */
	private static String lastActiveNetworkName="default";
	private Context mContext=null;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept so reConnetionChat, which takes no arguments, can pass a context to
		// reLoginConnection.
		mContext=context;
		if(("EXITPROGRAM").equals(intent.getAction())){
			MyApplicationProxy.getInstance().exit(false);
		}else if(("FRIENDMESSAGE").equals(intent.getAction())){
			String fromId=intent.getStringExtra("fromId");
			if(!TextUtils.isEmpty(fromId)){
				SaveFriendInfoUtil.getInstance(context).saveFriendInfo(fromId);
			}
		}else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
			String mName="com.pritero.showvideo.activity.ChatroomActivity";
			boolean state=ShowCurrentUtil.getInstance().isCurrentPage(mName,context);
			if(state){//聊天室界面
			}else{
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					lastActiveNetworkName="no_network";
				}else{
					NetworkInfo network = cm.getActiveNetworkInfo();
					if(network != null){
						String networkName=network.getTypeName();
						boolean isConnected = network.isConnected();//网络是否联接
						boolean state2=false;//网络是否切换了
						// Last "WIFI" and now "MOBILE" counts as a switch, and so does
						// "no_network" to "WIFI"; last "default" is the first observation and
						// never counts.
						if(!networkName.equals(lastActiveNetworkName) && !"default".equals(lastActiveNetworkName)){//网络切换
							state2=true;
						}
						// Updated before reconnecting, so a later broadcast with the same type
						// name does not count as another switch.
						lastActiveNetworkName=networkName;
						if(state2 && isConnected){//网络已切换
							reConnetionChat();
						}
					}else{
						lastActiveNetworkName="no_network";
					}
				}
			}
		}else if("RECONECTIONSUCCESS".equals(intent.getAction())){
			AgChatRoomListenerLogic mAgChatRoomListenerLogic = AgChatRoomListenerLogic.getInstant();
			if(mAgChatRoomListenerLogic != null){
				mAgChatRoomListenerLogic.reJoinChatRoom();
			}
		}
	}
	private void reConnetionChat(){
		if (mContext == null)return ;
		// Skips the restart while a relogin is already running. Otherwise it stops the old
		// connection before logging in again, and any XMPPException is only printed.
		if(!ChatMessageService.isRunReLoginConnection){
			ChatMessageService.getInstance().stopConnection();
			try {
				ChatMessageService.getInstance().reLoginConnection(mContext);
			} catch (XMPPException e1) {
				e1.printStackTrace();
			}
		}
	}
	
}
