package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's platform list (not served): the platforms the app names.
 */
public enum SHARE_MEDIA {
	WEIXIN, QQ
}
