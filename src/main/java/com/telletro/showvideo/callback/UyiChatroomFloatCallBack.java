/*
 * Listener interface whose three methods receive chatroom message strings, one of them alongside a
 * ChatroomRsEntity.
 */
package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

/**
 * 底部消息监听
 */
public interface UyiChatroomFloatCallBack {

    void newParse33Message(String data);

    void chatroomBroadcastCallBack(ChatroomRsEntity entity, String s);

    void chatroomMessage(String s);
}
