/*
 * A plain holder passed to XmppManager.getConnection, which reads its fields directly.
 */
package com.telletro.showvideo.xmpp.entity;

/**
 * 聊天服务器登录参数：账号和密码（账号为空即游客）
 */
public class LoginRq {
	public String userId;
	public String userPwd;
}
