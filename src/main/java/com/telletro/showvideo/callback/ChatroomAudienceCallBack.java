/*
 * Callback interface of five void methods, each taking a single user identifier string.
 */
package com.telletro.showvideo.callback;

public interface ChatroomAudienceCallBack {

    void tichuChatroomCallBack(String userId);
    void sendgift2themCallBack(String uyiId);
    void audiencePrivateChat(String uyiId);
    void checkUserInfo(String uyiId);
    void banchatCallBack(String uyiId);
}
