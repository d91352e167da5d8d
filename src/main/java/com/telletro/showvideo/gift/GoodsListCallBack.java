package com.telletro.showvideo.gift;

import android.view.MotionEvent;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;
import com.telletro.showvideo.http.entity.SendGiftByTypeRs;

/**
 * 送礼弹窗（SendGiftPopView）的回调：送礼成功、选中手绘礼物、开始手绘、弹窗关闭、触摸事件转发。
 */
public interface GoodsListCallBack {

	/**
	 * 送礼成功
	 * @param count 送出的数量
	 * @param sendTo 送给谁（"@userid" 分隔的用户信息）
	 * @param goodsListRs 礼物
	 * @param sendGiftByTypeRs 送礼接口的返回
	 * @param isdefine 是否手绘礼物
	 * @param issbcast 是否广播 "1"/"0"
	 */
	void sendgiftCallBack(int count, String sendTo, GoodsListRsEntity goodsListRs, SendGiftByTypeRs sendGiftByTypeRs, String isdefine, String issbcast);

	/** 选中/取消手绘礼物 */
	void selectDefine(boolean isDefine, String url, int price);

	/** 手绘模式下选中礼物，开始绘制 */
	void startGestureDraw(String url, int price);

	/** 弹窗关闭，type 0：普通关闭，-1：其他 */
	void popuDismiss(int type);

	/** 弹窗外的触摸事件转发给手绘面板 */
	void sentDownEvent(MotionEvent event);
}
