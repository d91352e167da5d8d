/*
 * Single-method callback that delivers a boolean flag, a response message string and the
 * IsEnterChatroomEntity response together.
 */
package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.IsEnterChatroomEntity;

/**
 * 判断是否进入房间回调
 */
public interface UyiIsEnterChatroomCallBack {

    void isEnterCallback(boolean isesp, String responeDecodeMessage,IsEnterChatroomEntity response);
}
