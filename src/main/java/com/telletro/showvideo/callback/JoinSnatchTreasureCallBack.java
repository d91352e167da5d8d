/*
 * Lets snatch list rows ask their host to join the entity at a position, flagged by isRemaingPort,
 * or to scroll by y.
 */
package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.GetIDGoodsInfoEntity;

/**
 * 一元夺宝列表的操作：参与（或买下剩余）和把列表滚到某一行。
 */
public interface JoinSnatchTreasureCallBack {

	void immediatelyJoin(GetIDGoodsInfoEntity entity, int position, boolean isRemaingPort);

	void smoothScroll(int y);
}
