package com.telletro.showvideo.function.logic;

import com.telletro.showvideo.entity.ChatRecordListEntity;

import java.util.Comparator;

/**
 * Orders chat records newest first by their numeric systime.
 */
public class MessageComparatorLogic implements Comparator<ChatRecordListEntity>{

	@Override
	public int compare(ChatRecordListEntity first, ChatRecordListEntity second) {
		int flag = 0;
		try {
			String str0 = "0";
			String str1 = "0";
			// If either systime is missing or not a number, the pair compares as equal (0).
			long value0 = Long.parseLong(first.systime);
			long value1 = Long.parseLong(second.systime);
			if (value1 > value0) {
				str1 = "1";
			} else if (value0 > value1) {
				str0 = "1";
			}
			flag = Integer.valueOf(str1).compareTo(Integer.valueOf(str0));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
