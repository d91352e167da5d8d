/*
 * Plain holder for one row of the private-message list: the message entity, its latest record, a
 * count, system and personal notice messages, friend info and a type string. It has no behaviour
 * of its own.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvideo.http.entity.MessageEntityRs;

public class ChatRecordListEntity
{
	/**
	 * 私信信息实体
	 */
	public AGChatrecordEntity mAGChatrecordEntity;
	/**
	 * 私信中单个聊天记录实体，可以使用其中的一些相关数据作为私信列表的数据显示
	 */
	public ChatRecordEntity mLastChatRecord;
	/**
	 * 新的关注通知或者私信信息
	 */
	public long mMsg_count;
	
	public MessageEntityRs mSystemMessageEntity;//系统消息
	
	public MessageEntityRs mPersonNoticeMessageEntity;//个人消息
	public FriendInfoEntity mFriendInfoEntity;
	
	public String mType;
	public String systime = "0";//系统消息时间
	/**
	 * The count starts at 0 and the system-message time at the string "0", so a row with no system
	 * message still has a non-null time.
	 */
	public ChatRecordListEntity(){
		mMsg_count = 0;
		systime = "0";
	}
}
