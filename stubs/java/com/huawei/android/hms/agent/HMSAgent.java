package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

/**
 * Stand-in for com.huawei.android.hms.agent.HMSAgent (Huawei's HMS agent, which can't be had): the
 * members the app calls. Pay: no payment can be made here, so every payment is answered as one
 * the user cancelled (retCode 30000, HMS's PAY_STATE_CANCEL). connect and checkUpdate: there is no
 * HMS service on this device, so both answer at once with HMS's "service missing" (1).
 */
public final class HMSAgent {

	private static final int SERVICE_MISSING = 1;

	private HMSAgent() {
	}

	/**
	 * Answers synchronously before connect returns; HMS's agent answers later, from its connection
	 * callback.
	 */
	public static void connect(Activity activity, ConnectHandler handler) {
		if (handler != null) {
			handler.onConnect(SERVICE_MISSING);
		}
	}

	public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
		if (handler != null) {
			handler.onResult(SERVICE_MISSING);
		}
	}

	public static final class Pay {

		private static final int PAY_STATE_CANCEL = 30000;

		private Pay() {
		}

		public static void pay(PayReq request, PayHandler handler) {
			if (handler != null) {
				handler.onResult(PAY_STATE_CANCEL, null);
			}
		}
	}
}
