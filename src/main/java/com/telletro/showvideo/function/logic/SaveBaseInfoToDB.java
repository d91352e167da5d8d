/*
 * Holds fixed lookup tables that turn a level, a tier or a gift position into an Android resource
 * ID, plus two string type codes; it does no database work. Each table is a public static final
 * int array of R.drawable, R.array or R.color IDs, so a caller indexes it directly with a
 * zero-based position and loads the resource itself. `final` fixes only the array reference, so
 * writing to an element would change it for every reader; the tables are meant to be read only.
 * Nothing here checks bounds, so each caller must keep its index inside the table it reads. The
 * only behaviour is a lazily created shared instance, which carries no state because every table
 * is static.
 */
package com.telletro.showvideo.function.logic;

import com.telletro.showvideo.activity.R;

/**
 * The gift table has 42 entries whose suffixes skip numbers, so a gift's position is not its
 * suffix: positions 0 to 12 hold n1 to n13, 13 and 14 hold n15 and n16, and 15 holds n10001.
 * EXPERIENCELEVELIMAGE has 100 entries, with experiencelevel01 at position 0 and level 99 repeated
 * at positions 98 and 99. mAGLevelsDrawable and mAGLevelsColorsDrawable have 8 entries each and
 * share an index. The colour table holds R.color IDs, and each pair of neighbours shares a colour,
 * so position 4 gives ag_level_5_to_6. mAGVALUELEVELDrawable has 10 entries, and the dclevel and
 * dblevel tables have 99 each, starting at _1 in position 0.
 */
public class SaveBaseInfoToDB {

	/**
	 * The one shared instance. It stays null until the first getInstance call and is then kept in
	 * this static field. The class declares no instance fields, so this object carries no data
	 * between callers.
	 */
	private static SaveBaseInfoToDB instance;

	/**
	 * Returns the shared instance and creates it on the first call; every later call returns that
	 * same object. Because all tables and codes are static, callers can also read them through the
	 * class name without calling this method.
	 */
	public static SaveBaseInfoToDB getInstance() {
		// This null check makes creation lazy. The constructor runs only while no instance exists,
		// so a second call skips it and reuses the first object.
		if (instance == null)
			instance = new SaveBaseInfoToDB();
		// Never returns null, because the branch above fills the field whenever it is empty.
		return instance;
	}

	/**
	 * Talent type code, stored as the text "1" rather than a number, so a caller must compare it
	 * with equals against another String; an int 1 or the text " 1" will not match. The tables
	 * marked 爱心 are mTalentLevels, with 41 tier arrays, and mTalentLevelsDrawable, with 81 images.
	 * Positions 0 to 40 line up tier by tier between the two: 0 is the practice tier, 1 to 10
	 * hearts, 11 to 20 blue diamond, 21 to 30 purple crown and 31 to 40 gold crown 1 to 10.
	 * Positions 41 to 80 hold gold crowns 11 to 50 and have no matching array in mTalentLevels.
	 */
	public final static String TYPE_TALENT = "1";// 爱心
	/**
	 * User level type code, also a String, with the text "0". mUserLevelsDrawable, marked 金币, has
	 * 56 entries: userlevel00 to userlevel44 fill positions 0 to 44, and eleven more copies of
	 * userlevel44 fill positions 45 to 55. Every index from 44 to 55 therefore shows the same
	 * badge; for example, index 50 holds userlevel44. An index of 56 or more, or below 0, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public final static String TYPE_USERLEVEL = "0";// 金币
	/**
	 * 礼物图片
	 */
	public static final int mGiftsDrawable[] = { R.drawable.android_n1pt70_16x16,
			R.drawable.android_n2pt70_16x16, R.drawable.android_n3pt70_16x16,
			R.drawable.android_n4pt70_16x16, R.drawable.android_n5pt70_16x16,
			R.drawable.android_n6pt70_16x16, R.drawable.android_n7pt70_16x16,
			R.drawable.android_n8pt70_16x16, R.drawable.android_n9pt70_16x16,
			R.drawable.android_n10pt70_16x16,
			R.drawable.android_n11pt70_16x16,
			R.drawable.android_n12pt70_16x16,
			R.drawable.android_n13pt70_16x16,
			R.drawable.android_n15pt70_16x16,
			R.drawable.android_n16pt70_16x16,
			R.drawable.android_n10001pt70_16x16,
			R.drawable.android_n10002pt70_16x16,
			R.drawable.android_n10003pt70_16x16,
			R.drawable.android_n10004pt70_16x16,
			R.drawable.android_n10005pt70_16x16,
			R.drawable.android_n10006pt70_16x16,
			R.drawable.android_n10007pt70_16x16,
			R.drawable.android_n10008pt70_16x16,
			R.drawable.android_n10009pt70_16x16,
			R.drawable.android_n10010pt70_16x16,
			R.drawable.android_n20001pt70_16x16,
			R.drawable.android_n30001pt70_16x16,
			R.drawable.android_n30002pt70_16x16,
			R.drawable.android_n30004pt70_16x16,
			R.drawable.android_n30014pt70_16x16,
			R.drawable.android_n30017pt70_16x16,
			R.drawable.android_n30019pt70_16x16,
			R.drawable.android_n30020pt70_16x16,
			R.drawable.android_n40002pt70_16x16,
			R.drawable.android_n40003pt70_16x16,
			R.drawable.android_n40004pt70_16x16,
			R.drawable.android_n40005pt70_16x16,
			R.drawable.android_n40006pt70_16x16,
			R.drawable.android_n40020pt70_16x16,
			R.drawable.android_n50001pt70_16x16,
			R.drawable.android_n50002pt70_16x16,
			R.drawable.android_n80004pt70_16x16};
	// 经验值小旗帜
	public static final int EXPERIENCELEVELIMAGE[] = {
			R.drawable.experiencelevel01, R.drawable.experiencelevel02,
			R.drawable.experiencelevel03, R.drawable.experiencelevel04,
			R.drawable.experiencelevel05, R.drawable.experiencelevel06,
			R.drawable.experiencelevel07, R.drawable.experiencelevel08,
			R.drawable.experiencelevel09, R.drawable.experiencelevel10,
			R.drawable.experiencelevel11, R.drawable.experiencelevel12,
			R.drawable.experiencelevel13, R.drawable.experiencelevel14,
			R.drawable.experiencelevel15, R.drawable.experiencelevel16,
			R.drawable.experiencelevel17, R.drawable.experiencelevel18,
			R.drawable.experiencelevel19, R.drawable.experiencelevel20,
			R.drawable.experiencelevel21, R.drawable.experiencelevel22,
			R.drawable.experiencelevel23, R.drawable.experiencelevel24,
			R.drawable.experiencelevel25, R.drawable.experiencelevel26,
			R.drawable.experiencelevel27, R.drawable.experiencelevel28,
			R.drawable.experiencelevel29, R.drawable.experiencelevel30,
			R.drawable.experiencelevel31, R.drawable.experiencelevel32,
			R.drawable.experiencelevel33, R.drawable.experiencelevel34,
			R.drawable.experiencelevel35, R.drawable.experiencelevel36,
			R.drawable.experiencelevel37, R.drawable.experiencelevel38,
			R.drawable.experiencelevel39, R.drawable.experiencelevel40,
			R.drawable.experiencelevel41, R.drawable.experiencelevel42,
			R.drawable.experiencelevel43, R.drawable.experiencelevel44,
			R.drawable.experiencelevel45, R.drawable.experiencelevel46,
			R.drawable.experiencelevel47, R.drawable.experiencelevel48,
			R.drawable.experiencelevel49, R.drawable.experiencelevel50,
			R.drawable.experiencelevel51, R.drawable.experiencelevel52,
			R.drawable.experiencelevel53, R.drawable.experiencelevel54,
			R.drawable.experiencelevel55, R.drawable.experiencelevel56,
			R.drawable.experiencelevel57, R.drawable.experiencelevel58,
			R.drawable.experiencelevel59, R.drawable.experiencelevel60,
			R.drawable.experiencelevel61, R.drawable.experiencelevel62,
			R.drawable.experiencelevel63, R.drawable.experiencelevel64,
			R.drawable.experiencelevel65, R.drawable.experiencelevel66,
			R.drawable.experiencelevel67, R.drawable.experiencelevel68,
			R.drawable.experiencelevel69, R.drawable.experiencelevel70,
			R.drawable.experiencelevel71, R.drawable.experiencelevel72,
			R.drawable.experiencelevel73, R.drawable.experiencelevel74,
			R.drawable.experiencelevel75, R.drawable.experiencelevel76,
			R.drawable.experiencelevel77, R.drawable.experiencelevel78,
			R.drawable.experiencelevel79, R.drawable.experiencelevel80,
			R.drawable.experiencelevel81, R.drawable.experiencelevel82,
			R.drawable.experiencelevel83, R.drawable.experiencelevel84,
			R.drawable.experiencelevel85, R.drawable.experiencelevel86,
			R.drawable.experiencelevel87, R.drawable.experiencelevel88,
			R.drawable.experiencelevel89, R.drawable.experiencelevel90,
			R.drawable.experiencelevel91, R.drawable.experiencelevel92,
			R.drawable.experiencelevel93, R.drawable.experiencelevel94,
			R.drawable.experiencelevel95, R.drawable.experiencelevel96,
			R.drawable.experiencelevel97, R.drawable.experiencelevel98,
			R.drawable.experiencelevel99, R.drawable.experiencelevel99 };

	
	// 等级
			public static final int mTalentLevels[] = new int[] {
					R.array.internshipartists_talent,//实习
					R.array.hearts1_talent,//爱心 1
					R.array.hearts2_talent,//爱心 2
					R.array.hearts3_talent,//爱心 3
					R.array.hearts4_talent,//爱心 4
					R.array.hearts5_talent,//爱心 5
					R.array.hearts6_talent,//爱心 6
					R.array.hearts7_talent,//爱心 7
					R.array.hearts8_talent,//爱心 8
					R.array.hearts9_talent,//爱心 9
					R.array.hearts10_talent,//爱心 10
					R.array.bluediamond1_talent,//蓝钻 1
					R.array.bluediamond2_talent,//蓝钻 2
					R.array.bluediamond3_talent,//蓝钻 3
					R.array.bluediamond4_talent,//蓝钻 4
					R.array.bluediamond5_talent,//蓝钻 5
					R.array.bluediamond6_talent,//蓝钻 6
					R.array.bluediamond7_talent,//蓝钻 7
					R.array.bluediamond8_talent,//蓝钻 8
					R.array.bluediamond9_talent,//蓝钻 9
					R.array.bluediamond10_talent,//蓝钻 10
					R.array.purplecrown1_talent,//紫冠1    
					R.array.purplecrown2_talent,//紫冠2    
					R.array.purplecrown3_talent,//紫冠3    
					R.array.purplecrown4_talent,//紫冠4    
					R.array.purplecrown5_talent,//紫冠5    
					R.array.purplecrown6_talent,//紫冠6    
					R.array.purplecrown7_talent,//紫冠7    
					R.array.purplecrown8_talent, //紫冠8   
					R.array.purplecrown9_talent,//紫冠9    
					R.array.purplecrown10_talent,//紫冠10  
					R.array.goldcrown1_talent,//金冠1    
					R.array.goldcrown2_talent,//金冠2    
					R.array.goldcrown3_talent,//金冠3    
					R.array.goldcrown4_talent,//金冠4    
					R.array.goldcrown5_talent,//金冠5
					R.array.goldcrown6_talent,//金冠6
					R.array.goldcrown7_talent,//金冠7
					R.array.goldcrown8_talent,//金冠8  
					R.array.goldcrown9_talent,//金冠9  
					R.array.goldcrown10_talent};//金冠10
	
	/**
	 * 用户等级(金币)
	 */
	public static final int mUserLevelsDrawable[] = { R.drawable.userlevel00,
			R.drawable.userlevel01, R.drawable.userlevel02,
			R.drawable.userlevel03, R.drawable.userlevel04,
			R.drawable.userlevel05, R.drawable.userlevel06,
			R.drawable.userlevel07, R.drawable.userlevel08,
			R.drawable.userlevel09, R.drawable.userlevel10,
			R.drawable.userlevel11, R.drawable.userlevel12,
			R.drawable.userlevel13, R.drawable.userlevel14,
			R.drawable.userlevel15, R.drawable.userlevel16,
			R.drawable.userlevel17, R.drawable.userlevel18,
			R.drawable.userlevel19, R.drawable.userlevel20,
			R.drawable.userlevel21, R.drawable.userlevel22,
			R.drawable.userlevel23, R.drawable.userlevel24,
			R.drawable.userlevel25, R.drawable.userlevel26,
			R.drawable.userlevel27, R.drawable.userlevel28,
			R.drawable.userlevel29, R.drawable.userlevel30,
			R.drawable.userlevel31, R.drawable.userlevel32,
			R.drawable.userlevel33, R.drawable.userlevel34,
			R.drawable.userlevel35, R.drawable.userlevel36,
			R.drawable.userlevel37, R.drawable.userlevel38,
			R.drawable.userlevel39, R.drawable.userlevel40,
			R.drawable.userlevel41, R.drawable.userlevel42,
			R.drawable.userlevel43, R.drawable.userlevel44,
			R.drawable.userlevel44, R.drawable.userlevel44,
			R.drawable.userlevel44, R.drawable.userlevel44,
			R.drawable.userlevel44, R.drawable.userlevel44,
			R.drawable.userlevel44, R.drawable.userlevel44,
			R.drawable.userlevel44, R.drawable.userlevel44,
			R.drawable.userlevel44 };

	/**
	 * 用户等级(爱心)
	 */
	public static final int mTalentLevelsDrawable[] = {
			R.drawable.talent_practice, // 实习
			R.drawable.talent_hearts01, R.drawable.talent_hearts02,
			R.drawable.talent_hearts03, R.drawable.talent_hearts04,
			R.drawable.talent_hearts05, R.drawable.talent_hearts06,
			R.drawable.talent_hearts07, R.drawable.talent_hearts08,
			R.drawable.talent_hearts09, R.drawable.talent_hearts10, // 爱心
			R.drawable.talent_bluediamond01, R.drawable.talent_bluediamond02,
			R.drawable.talent_bluediamond03, R.drawable.talent_bluediamond04,
			R.drawable.talent_bluediamond05, R.drawable.talent_bluediamond06,
			R.drawable.talent_bluediamond07, R.drawable.talent_bluediamond08,
			R.drawable.talent_bluediamond09, R.drawable.talent_bluediamond10, // 蓝钻
			R.drawable.talent_purplecrown01, R.drawable.talent_purplecrown02,
			R.drawable.talent_purplecrown03, R.drawable.talent_purplecrown04,
			R.drawable.talent_purplecrown05, R.drawable.talent_purplecrown06,
			R.drawable.talent_purplecrown07, R.drawable.talent_purplecrown08,
			R.drawable.talent_purplecrown09, R.drawable.talent_purplecrown10, // 紫冠
			R.drawable.talent_goldcrown01, R.drawable.talent_goldcrown02,
			R.drawable.talent_goldcrown03, R.drawable.talent_goldcrown04,
			R.drawable.talent_goldcrown05, R.drawable.talent_goldcrown06,
			R.drawable.talent_goldcrown07, R.drawable.talent_goldcrown08,
			R.drawable.talent_goldcrown09, R.drawable.talent_goldcrown10,
			R.drawable.talent_goldcrown11, R.drawable.talent_goldcrown12,
			R.drawable.talent_goldcrown13, R.drawable.talent_goldcrown14,
			R.drawable.talent_goldcrown15, R.drawable.talent_goldcrown16,
			R.drawable.talent_goldcrown17, R.drawable.talent_goldcrown18,
			R.drawable.talent_goldcrown19, R.drawable.talent_goldcrown20,
			R.drawable.talent_goldcrown21, R.drawable.talent_goldcrown22,
			R.drawable.talent_goldcrown23, R.drawable.talent_goldcrown24,
			R.drawable.talent_goldcrown25, R.drawable.talent_goldcrown26,
			R.drawable.talent_goldcrown27, R.drawable.talent_goldcrown28,
			R.drawable.talent_goldcrown29, R.drawable.talent_goldcrown30,
			R.drawable.talent_goldcrown31, R.drawable.talent_goldcrown32,
			R.drawable.talent_goldcrown33, R.drawable.talent_goldcrown34,
			R.drawable.talent_goldcrown35, R.drawable.talent_goldcrown36,
			R.drawable.talent_goldcrown37, R.drawable.talent_goldcrown38,
			R.drawable.talent_goldcrown39, R.drawable.talent_goldcrown40,
			R.drawable.talent_goldcrown41, R.drawable.talent_goldcrown42,
			R.drawable.talent_goldcrown43, R.drawable.talent_goldcrown44,
			R.drawable.talent_goldcrown45, R.drawable.talent_goldcrown46,
			R.drawable.talent_goldcrown47, R.drawable.talent_goldcrown48,
			R.drawable.talent_goldcrown49, R.drawable.talent_goldcrown50,
	};
	/**
	 * 星级图标
	 */
	public static final int mAGLevelsDrawable[] = {
			R.drawable.ag_ag_level01, R.drawable.ag_ag_level02,
			R.drawable.ag_ag_level03, R.drawable.ag_ag_level04,
			R.drawable.ag_ag_level05, R.drawable.ag_ag_level06,
			R.drawable.ag_ag_level07, R.drawable.ag_ag_level08, };
	/**
	 * 星级图标颜色
	 */
	public static final int mAGLevelsColorsDrawable[] = {
			R.color.ag_level_1_to_2, R.color.ag_level_1_to_2,
			R.color.ag_level_3_to_4, R.color.ag_level_3_to_4,
			R.color.ag_level_5_to_6, R.color.ag_level_5_to_6,
			R.color.ag_level_7_to_8, R.color.ag_level_7_to_8 };

	/**
	 * 等级背景图标
	 */
	public static final int mAGVALUELEVELDrawable[] = {
			R.drawable.ag_person_level01, R.drawable.ag_person_level02,
			R.drawable.ag_person_level03, R.drawable.ag_person_level04,
			R.drawable.ag_person_level05, R.drawable.ag_person_level06,
			R.drawable.ag_person_level07, R.drawable.ag_person_level08,
			R.drawable.ag_person_level09, R.drawable.ag_person_level10 };

	/**
	 * 等级图片
	 */
	public static final int D_ClevelDrawable[] = { R.drawable.dclevel_1,
			R.drawable.dclevel_2, R.drawable.dclevel_3, R.drawable.dclevel_4,
			R.drawable.dclevel_5, R.drawable.dclevel_6, R.drawable.dclevel_7,
			R.drawable.dclevel_8, R.drawable.dclevel_9, R.drawable.dclevel_10,
			R.drawable.dclevel_11, R.drawable.dclevel_12, R.drawable.dclevel_13,
			R.drawable.dclevel_14, R.drawable.dclevel_15, R.drawable.dclevel_16,
			R.drawable.dclevel_17, R.drawable.dclevel_18, R.drawable.dclevel_19,
			R.drawable.dclevel_20, R.drawable.dclevel_21, R.drawable.dclevel_22,
			R.drawable.dclevel_23, R.drawable.dclevel_24, R.drawable.dclevel_25,
			R.drawable.dclevel_26, R.drawable.dclevel_27, R.drawable.dclevel_28,
			R.drawable.dclevel_29, R.drawable.dclevel_30, R.drawable.dclevel_31,
			R.drawable.dclevel_32, R.drawable.dclevel_33, R.drawable.dclevel_34,
			R.drawable.dclevel_35, R.drawable.dclevel_36, R.drawable.dclevel_37,
			R.drawable.dclevel_38, R.drawable.dclevel_39, R.drawable.dclevel_40,
			R.drawable.dclevel_41, R.drawable.dclevel_42, R.drawable.dclevel_43,
			R.drawable.dclevel_44, R.drawable.dclevel_45, R.drawable.dclevel_46,
			R.drawable.dclevel_47, R.drawable.dclevel_48, R.drawable.dclevel_49,
			R.drawable.dclevel_50, R.drawable.dclevel_51, R.drawable.dclevel_52,
			R.drawable.dclevel_53, R.drawable.dclevel_54, R.drawable.dclevel_55,
			R.drawable.dclevel_56, R.drawable.dclevel_57, R.drawable.dclevel_58,
			R.drawable.dclevel_59, R.drawable.dclevel_60, R.drawable.dclevel_61,
			R.drawable.dclevel_62, R.drawable.dclevel_63, R.drawable.dclevel_64,
			R.drawable.dclevel_65, R.drawable.dclevel_66, R.drawable.dclevel_67,
			R.drawable.dclevel_68, R.drawable.dclevel_69, R.drawable.dclevel_70,
			R.drawable.dclevel_71, R.drawable.dclevel_72, R.drawable.dclevel_73,
			R.drawable.dclevel_74, R.drawable.dclevel_75, R.drawable.dclevel_76,
			R.drawable.dclevel_77, R.drawable.dclevel_78, R.drawable.dclevel_79,
			R.drawable.dclevel_80, R.drawable.dclevel_81, R.drawable.dclevel_82,
			R.drawable.dclevel_83, R.drawable.dclevel_84, R.drawable.dclevel_85,
			R.drawable.dclevel_86, R.drawable.dclevel_87, R.drawable.dclevel_88,
			R.drawable.dclevel_89, R.drawable.dclevel_90, R.drawable.dclevel_91,
			R.drawable.dclevel_92, R.drawable.dclevel_93, R.drawable.dclevel_94,
			R.drawable.dclevel_95, R.drawable.dclevel_96, R.drawable.dclevel_97,
			R.drawable.dclevel_98, R.drawable.dclevel_99

	};
	/**
	 * 爱心图片
	 */
	public static final int D_BlevelDrawable[] = { R.drawable.dblevel_1,
			R.drawable.dblevel_2, R.drawable.dblevel_3, R.drawable.dblevel_4,
			R.drawable.dblevel_5, R.drawable.dblevel_6, R.drawable.dblevel_7,
			R.drawable.dblevel_8, R.drawable.dblevel_9, R.drawable.dblevel_10,
			R.drawable.dblevel_11, R.drawable.dblevel_12, R.drawable.dblevel_13,
			R.drawable.dblevel_14, R.drawable.dblevel_15, R.drawable.dblevel_16,
			R.drawable.dblevel_17, R.drawable.dblevel_18, R.drawable.dblevel_19,
			R.drawable.dblevel_20, R.drawable.dblevel_21, R.drawable.dblevel_22,
			R.drawable.dblevel_23, R.drawable.dblevel_24, R.drawable.dblevel_25,
			R.drawable.dblevel_26, R.drawable.dblevel_27, R.drawable.dblevel_28,
			R.drawable.dblevel_29, R.drawable.dblevel_30, R.drawable.dblevel_31,
			R.drawable.dblevel_32, R.drawable.dblevel_33, R.drawable.dblevel_34,
			R.drawable.dblevel_35, R.drawable.dblevel_36, R.drawable.dblevel_37,
			R.drawable.dblevel_38, R.drawable.dblevel_39, R.drawable.dblevel_40,
			R.drawable.dblevel_41, R.drawable.dblevel_42, R.drawable.dblevel_43,
			R.drawable.dblevel_44, R.drawable.dblevel_45, R.drawable.dblevel_46,
			R.drawable.dblevel_47, R.drawable.dblevel_48, R.drawable.dblevel_49,
			R.drawable.dblevel_50, R.drawable.dblevel_51, R.drawable.dblevel_52,
			R.drawable.dblevel_53, R.drawable.dblevel_54, R.drawable.dblevel_55,
			R.drawable.dblevel_56, R.drawable.dblevel_57, R.drawable.dblevel_58,
			R.drawable.dblevel_59, R.drawable.dblevel_60, R.drawable.dblevel_61,
			R.drawable.dblevel_62, R.drawable.dblevel_63, R.drawable.dblevel_64,
			R.drawable.dblevel_65, R.drawable.dblevel_66, R.drawable.dblevel_67,
			R.drawable.dblevel_68, R.drawable.dblevel_69, R.drawable.dblevel_70,
			R.drawable.dblevel_71, R.drawable.dblevel_72, R.drawable.dblevel_73,
			R.drawable.dblevel_74, R.drawable.dblevel_75, R.drawable.dblevel_76,
			R.drawable.dblevel_77, R.drawable.dblevel_78, R.drawable.dblevel_79,
			R.drawable.dblevel_80, R.drawable.dblevel_81, R.drawable.dblevel_82,
			R.drawable.dblevel_83, R.drawable.dblevel_84, R.drawable.dblevel_85,
			R.drawable.dblevel_86, R.drawable.dblevel_87, R.drawable.dblevel_88,
			R.drawable.dblevel_89, R.drawable.dblevel_90, R.drawable.dblevel_91,
			R.drawable.dblevel_92, R.drawable.dblevel_93, R.drawable.dblevel_94,
			R.drawable.dblevel_95, R.drawable.dblevel_96, R.drawable.dblevel_97,
			R.drawable.dblevel_98, R.drawable.dblevel_99

	};

}
