/*
 * Sorts chat records newest first by parsing each systime as a long. When either time fails to
 * parse, the two records compare as equal.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.showvide.db.entity.ChatRecordEntity;

import java.util.Comparator;

/**
 * 
 * @Description:  联系人时间排序
 */
public class PLetterMsgComparatorLogic implements Comparator<ChatRecordEntity> {
	@Override
	public int compare(ChatRecordEntity first, ChatRecordEntity second) {

		int result = 0;

		try {
			long firstTime = Long.parseLong(first.systime);
			long secondTime = Long.parseLong(second.systime);

			// Comparing second before first reverses the natural order. For example, times 200 and
			// 100 put the record at 200 first.
			result = Long.compare(secondTime, firstTime);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
