/*
 * App-wide constants: the local-message attribute, the parking-link suffix, the guardian request
 * code, the gift resource prefix, help and protocol page addresses, and presence markers.
 * ISPUSHING is a plain mutable static flag that any code can read and set.
 */
package com.telletro.showvideo.util;

/**
 * 全局常量和少量全局状态。
 */
public class ConstantUtil {

	/** 本地发出的聊天室消息带的属性名（值同名），用来区分自己发的消息和服务器转回来的消息 */
	public static final String LOCALMESSAGE = "localmessage";

	/** 当前是否正在推流直播 */
	public static boolean ISPUSHING = false;

	/** 聊天记录里"停车"链接：用户id后面接这个后缀 */
	public static final String KEY_MYCAR = "_mycar";

	/** 选择守护页面的请求码和结果码 */
	public static final int KEY_GUARDIAN_REQUESTCODE = 2001;

	/** 本地礼物图片资源名的前缀（资源名不能以数字开头） */
	public static final String KEY_GIFTIMAGE_PREFIX = "gift_";

	/** 网页：使用帮助、功能介绍、用户协议 */
	public static final String PAGE_HELP_FOR_USE = "http://api.showhost.example/web/page/help.html";
	public static final String PAGE_FUNCTION_INTRODUCTION = "http://api.showhost.example/web/page/introduction.html";
	public static final String PAGE_USERPROTOCOL = "http://api.showhost.example/web/page/protocol.html";

	/** XMPP Presence 里的标记：被踢出直播间、系统关闭 */
	public static final String KEY_KICKOUT_SERVER = "kickout_server";
	public static final String KEY_SYSTEM_SHUTDOWN = "system_shutdown";
}
