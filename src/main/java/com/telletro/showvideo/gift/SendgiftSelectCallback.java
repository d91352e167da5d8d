package com.telletro.showvideo.gift;

import com.telletro.showvideo.http.entity.GoodsListRsEntity;

/**
 * 礼物页（SendGiftPagerAdapter）里选中一个可送的礼物时回调，position 为页序号。
 */
public interface SendgiftSelectCallback {

	void selectSendgift(GoodsListRsEntity goodsListRsEntity, int position);
}
