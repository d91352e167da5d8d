/*
 * Plain hand-off object made only of public fields.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * 房间分离到后台服务时交接的数据：房间、公聊和私聊消息、气球状态，以及分离期间是否有新私聊。
 */
public class ChatroomSeparateEntity {
	public ChatroomRsEntity mChatroomRs;
	/**
	 * Both queues start empty and are thread-safe FIFO queues. Messages can be added on one thread
	 * while another drains them in arrival order.
	 */
	public LinkedBlockingQueue<String> publicMessageList = new LinkedBlockingQueue<String>();
	public LinkedBlockingQueue<String> privateMessageList = new LinkedBlockingQueue<String>();
	/** 气球：已有数量、帧数、数量、间隔 */
	public int mHasBalloonCount;
	public int mBalloonFrameCount;
	public int mCount;
	public int mEachTime;
	/** 分离期间收到了与自己有关的消息 */
	public boolean isNewMessage;
}
