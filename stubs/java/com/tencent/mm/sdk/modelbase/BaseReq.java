package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for com.tencent.mm.sdk.modelbase.BaseReq (WeChat's SDK, which can't be had): the base of
 * the requests handed to IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
