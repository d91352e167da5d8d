package com.huawei.hms.support.api.entity.pay;

/**
 * Stand-in for com.huawei.hms.support.api.entity.pay.PayReq (Huawei's HMS pay, which can't be had):
 * the order fields the app fills in before HMSAgent.Pay.pay.
 */
public class PayReq {
	public String productName;
	public String productDesc;
	public String applicationID;
	public String requestId;
	public String amount;
	public String merchantId;
	public String serviceCatalog;
	public String merchantName;
	public int sdkChannel;
	public String url;
	public String currency;
	public String country;
	public String urlVer;
	public String extReserved;
	public String sign;
	public String expireTime;
	public String partnerIDs;
	public int validTime;
}
