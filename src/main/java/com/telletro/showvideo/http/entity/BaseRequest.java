/*
 * Common base for request objects. It holds version, channelID and platform, which subclasses copy
 * into their JSON, and provides getMap as the method that produces the submitted parameters.
 */
package com.telletro.showvideo.http.entity;

import java.util.HashMap;

/**
 * 所有请求的基类：公共的版本号、渠道号和平台，getMap() 给出提交给服务器的参数。
 */
public abstract class BaseRequest {

	public String version;		//	客户端版本
	public String channelID;	//	渠道号
	public String platform = "1";	//	平台

	/**
	 * 只带公共参数；各请求覆盖它（QQUserInfoRs 继承本类却不发请求，所以这里不能是抽象方法）。
	 */
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("channelID", channelID);
		map.put("platform", platform);
		return map;
	}
}
