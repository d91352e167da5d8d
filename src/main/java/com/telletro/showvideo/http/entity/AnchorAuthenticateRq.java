/*
 * Builds the upload request for anchor verification. getMap copies p and the identity, contact and
 * bank fields into JSON alongside the common fields, signs it with a requestUYITVMethod key for
 * code "10158", and stores the sendJSONData string under "method".
 */
package com.telletro.showvideo.http.entity;

import com.telletro.showvideo.http.util.HttpPostContentUtil;
import com.pritero.showvideo.function.logic.VideoJNIUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传主播认证信息的请求参数，filePaths 为要上传的图片路径
 */
public class AnchorAuthenticateRq extends BaseRequest {

	public String userid;
	public String p;
	public String name;
	public String cardid;
	public String phone;
	public String qq;
	public String rname;
	public String abank;
	public String branchbank;
	public String accountbank;
	/**
	 * Starts as an empty list so paths can be added without a null check. getMap never reads it,
	 * so the picture paths are not part of the returned map.
	 */
	public ArrayList<String> filePaths = new ArrayList<String>();

	@Override
	public HashMap<String, String> getMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userid", userid);
			jsonobject.put("p", p);
			jsonobject.put("name", name);
			jsonobject.put("cardid", cardid);
			jsonobject.put("phone", phone);
			jsonobject.put("qq", qq);
			jsonobject.put("rname", rname);
			jsonobject.put("abank", abank);
			jsonobject.put("branchbank", branchbank);
			jsonobject.put("accountbank", accountbank);
			jsonobject.put("version", version);
			jsonobject.put("channelID", channelID);
			jsonobject.put("platform", platform);
			// Only userid and the common fields feed the key; the personal and bank fields are
			// sent but are not part of it.
			jsonobject.put("key", VideoJNIUtil.requestUYITVMethod(userid, version, channelID, platform, "10158"));
			map.put("method", HttpPostContentUtil.getInstance().sendJSONData("27", jsonobject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
}
