/*
 * Reports whether a follow or unfollow request succeeded, together with the returned
 * FriendAttendEntity.
 */
package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.FriendAttendEntity;

/**
 * 房间里关注/取消关注的结果："1" 关注，"2" 取消关注。
 */
public interface UyiChatroomAttentionCallback {

	void addAttentionResult(boolean isSuccess, String isattention, FriendAttendEntity mFriendAttendEntity);
}
