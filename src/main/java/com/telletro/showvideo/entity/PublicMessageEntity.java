/*
 * Plain message holder whose istem flag starts as the string "0", while message and islocalmsg
 * start as null.
 */
package com.telletro.showvideo.entity;

/**
 * 其他地方发的公共消息
 */
public class PublicMessageEntity {
	public String istem;
	public String message;
	public String islocalmsg;//是否是直播间本地消息(官方消息)
	public PublicMessageEntity(){
		istem = "0";
	}
}
