/*
 * Moves retention-record writes onto one background thread, so database inserts never run on the
 * caller's thread and are applied in the order they were submitted.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.showvide.db.entity.RetentionEntity;
import com.telletro.showvide.db.service.RetentionDBManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 留存埋点的存储队列：列表滚动、进房间时记下的埋点排队在一个后台线程里写入 retention 表，
 * 由 UpdataRetentLogic 在下次启动时上传。
 */
public class RetentionQueneLogic {

	private static RetentionQueneLogic mInstance;

	/**
	 * A single-thread executor runs the writes one at a time, in submission order.
	 */
	private final ExecutorService mQuene = Executors.newSingleThreadExecutor();

	private RetentionQueneLogic() {
	}

	public static synchronized RetentionQueneLogic getInstance() {
		if (mInstance == null) {
			mInstance = new RetentionQueneLogic();
		}
		return mInstance;
	}

	/**
	 * 同一房间同一类型只存一条（RetentionDBManager.sava 的规则）
	 */
	public void saveToDB(final RetentionEntity entity) {
		if (entity == null) {
			return;
		}
		mQuene.execute(new Runnable() {
			@Override
			public void run() {
				try {
					new RetentionDBManager().sava(entity);
				} catch (Exception e) {
					// A failed write is printed and dropped, and the caller is never told.
					e.printStackTrace();
				}
			}
		});
	}
}
