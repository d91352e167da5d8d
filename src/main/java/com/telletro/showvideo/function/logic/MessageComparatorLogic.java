/*
 * Orders chat records by their numeric systime, largest first. For systime "5" and "9" it returns
 * 1, so "9" sorts ahead; if either value fails to parse, the pair counts as equal.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.showvideo.entity.ChatRecordListEntity;

import java.util.Comparator;

public class MessageComparatorLogic implements Comparator<ChatRecordListEntity>{

	@Override
	public int compare(ChatRecordListEntity first, ChatRecordListEntity second) {
		int flag = 0;
		try {
			long value0 = Long.parseLong(first.systime);
			long value1 = Long.parseLong(second.systime);
			flag = Long.compare(value1, value0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
