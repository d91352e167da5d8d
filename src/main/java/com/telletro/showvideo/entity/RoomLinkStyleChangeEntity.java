package com.telletro.showvideo.entity;

/**
 * 直播间样式切换消息（41）的内容。
 */
public class RoomLinkStyleChangeEntity {
}
