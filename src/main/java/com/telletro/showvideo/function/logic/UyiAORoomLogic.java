/*
 * Holds one shared, mutable list of all rooms that callers fill and read directly.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;

import java.util.ArrayList;

/**
 * 全部房间的列表，按主播查房间时用。
 */
public class UyiAORoomLogic {

	public static ArrayList<ChatroomRsEntity> mAllChatroomRsList = new ArrayList<ChatroomRsEntity>();
}
