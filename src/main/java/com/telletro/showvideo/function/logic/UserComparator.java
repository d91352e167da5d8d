/*
 * Orders chat-room user strings, each split on "@userid". Room owners come first, then users by
 * descending guardian type, then by the numeric fourth segment and then the third, both
 * descending.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.chatroom.ChatroomUtil;

import java.util.Comparator;

/**
 * 聊天对象排序
 */
public class UserComparator implements Comparator<String> {
	
	private String roomid;

	public UserComparator(String roomid){
		this.roomid = roomid;
	}

	/**
	 * Each string needs at least five segments, and numeric values at index 2 and 3 once those
	 * tie-breakers are reached; otherwise indexing or Integer.valueOf throws.
	 */
	public int compare(String user1, String user2) {
		String[] mUser1s = user1.split("@userid",-1);
		String[] mUser2s = user2.split("@userid",-1);
		// 对象比较的实现
		String mUserIdentity1 = "0";
		String mUserIdentity2 = "0";
		if(String.valueOf(R.drawable.chatroomowner_img).equals(ChatroomUtil.getUserRoleIdentity(mUser2s[4],"1",roomid))){
			mUserIdentity2 = "1200";
		}
		if(String.valueOf(R.drawable.chatroomowner_img).equals(ChatroomUtil.getUserRoleIdentity(mUser1s[4],"1",roomid))){
			mUserIdentity1 = "1200";
		}
	    // Owners score 1200 and everyone else 0. Comparing user2 against user1 sorts in descending
	    // order: an owner user2 against a plain user1 gives a positive result, so user2 goes
	    // first.
	    int flag = Integer.valueOf(mUserIdentity2).compareTo(Integer.valueOf(mUserIdentity1));
	    
	    if (flag == 0){  
	        // 如果权限相同则，比较守护类型
	    	flag = -1;
			// If compareGuardianType throws, flag stays -1 and user1 is placed first.
			try {
				flag = Integer.valueOf(ChatroomUtil.compareGuardianType(mUser2s[4],roomid)).compareTo(Integer.valueOf(ChatroomUtil.compareGuardianType(mUser1s[4],roomid)));
			} catch (Exception e) {
		    }
	    	if(flag == 0){
	    		// 如果守护类型相同则，比较第4段数值
	    		flag = Integer.valueOf(mUser2s[3]).compareTo(Integer.valueOf(mUser1s[3]));
	    		if(flag == 0){
	    			// 仍相同则，比较第3段数值
	    			flag = Integer.valueOf(mUser2s[2]).compareTo(Integer.valueOf(mUser1s[2]));
        		}
	    	}
	    }
	    return flag;  
	}
}
