/*
 * Hands the account id and password obtained from a login to the caller, plus the QQ user info or
 * null.
 */
package com.telletro.showvideo.callback;

import com.telletro.showvideo.http.entity.QQUserInfoRs;

/**
 * 第三方或手机号登录拿到帐号后回调：用户id、密码和QQ用户信息（没有时为null）。
 */
public interface ThirdPartyLoginCallBack {

	void thirdPartyLogin(String id, String pwd, QQUserInfoRs mQQUserInfo);
}
