package com.telletro.showvideo.function.logic;

import com.telletro.showvide.db.entity.ChatRecordEntity;

import java.util.Comparator;

/**
 * 
 * @Description:  联系人时间排序
 */
public class PLetterMsgComparatorLogic implements Comparator<ChatRecordEntity> {
	@Override
	public int compare(ChatRecordEntity object1, ChatRecordEntity object2) {

		int i = 0;

		try {
			String str1 = "0";
			String str2 = "0";

			// Sorts newest systime first. If either systime cannot be parsed as a long, the pair
			// compares as 0.
			long cpobject1 = Long.parseLong(object1.systime);
			long cpobject2 = Long.parseLong(object2.systime);

			if (cpobject2 > cpobject1) {
				str2 = "1";
			} else if (cpobject1 > cpobject2) {
				str1 = "1";
			}

			i = Integer.valueOf(str2).compareTo(Integer.valueOf(str1));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}
}
