package com.alipay.android.app.lib;

import android.text.TextUtils;

/**
 * Stand-in for com.alipay.android.app.lib.PayResult (part of the Alipay payment SDK, which can't
 * be had): parses the result string that PayTask.pay returns, "resultStatus={..};memo={..};result={..}",
 * and gives its resultStatus, the one member the app reads.
 */
public class PayResult {
	/**
	 * Only resultStatus is kept; memo and result are skipped, unlike the SDK's class.
	 */
	private String resultStatus;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus")) {
				resultStatus = getValue(resultParam, "resultStatus");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
