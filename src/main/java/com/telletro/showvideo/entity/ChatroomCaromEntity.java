/*
 * Mutable holder for one combo gift: public fields with no logic, set and read directly by
 * callers. mCaromCount starts at 0.
 */
package com.telletro.showvideo.entity;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;

/**
 * 连击礼物的信息：送礼数量、对象、礼物、服务器返回，以及连击次数。
 */
public class ChatroomCaromEntity {
	/** 每次送出的数量 */
	public int mCount;
	/** 送给谁 */
	public String mSendTo;
	public GoodsListRsEntity mGoodsListEntity;
	public SendGiftByTypeRs sendGiftByTypeRs;
	/** 是否手势礼物 */
	public String isdefine;
	/** 1广播，0不广播 */
	public String issbcast;
	/** 已连击次数 */
	public int mCaromCount;
}
