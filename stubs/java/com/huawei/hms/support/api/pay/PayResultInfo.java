package com.huawei.hms.support.api.pay;

/**
 * Stand-in for com.huawei.hms.support.api.pay.PayResultInfo (Huawei's HMS pay, which can't be
 * had): the paid order's details; the app reads none of them, and the stand-in pays nothing.
 */
public class PayResultInfo {
}
