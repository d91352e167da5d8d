package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * 所有请求的基类：公共的版本号、渠道号和平台，getMap() 给出提交给服务器的参数。
 */
public abstract class BaseRequest {

	public String version;		//	客户端版本
	public String channelID;	//	渠道号
	public String platform = "android";	//	平台

	public abstract HashMap<String, String> getMap();
}
