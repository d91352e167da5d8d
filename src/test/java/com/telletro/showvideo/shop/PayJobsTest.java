/*
 * Runs the recharge screen against a fresh local API server with user 10001 logged in and every
 * pay method on offer. Each test stores the recharge options reply through open or
 * openWithRewardCar, then a reply for the chosen method's order call, picks that method's layout
 * and presses bottom_recharge_textview. The outcome is a toast, or an activity started for the pay
 * flow whose result the test hands back itself. Where an option carries a reward car, the request
 * recorded for the order call is checked to carry that carid.
 */
package com.telletro.showvideo.shop;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.wxapi.WXPayEntryActivity;
import com.telletro.showvideo.util.SharePreferenceSave;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Recharge (PayStyleActivity): the options from 10128, and a recharge by each method. Billing
 * can't be had: the stand-in SDKs answer that nothing was paid, and the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = startApi();
		login("10001", "pw10001");
		// all pay methods on offer, as the server's pay status "2" sets it
		SharePreferenceSave.getInstance(RuntimeEnvironment.getApplication()).saveOnlyParameters("huaweipay_status", "2");
	}

	@After
	public void tearDown() {
		api.stop();
	}

	private PayStyleActivity open() throws Exception {
		// An options reply with no list, for tests that need no option tied to the amount.
		answer(api, "getRechargeDesList", "{\"result\":\"1\"}");
		return Robolectric.buildActivity(PayStyleActivity.class).setup().get();
	}

	/** The recharge screen with one option for every amount that rewards car 88. */
	private PayStyleActivity openWithRewardCar() throws Exception {
		answer(api, "getRechargeDesList", "{\"result\":\"1\",\"list\":[{\"min\":\"1\",\"max\":\"0\",\"carid\":\"88\",\"html_mcdes\":\"car 88\"}]}");
		PayStyleActivity activity = Robolectric.buildActivity(PayStyleActivity.class).setup().get();
		TextView presenter = activity.findViewById(R.id.recharge_presenter_textview);
		// Waiting for the option's text means the options have loaded before any payment starts,
		// so the order request can carry carid 88.
		waitFor(() -> "car 88".equals(presenter.getText().toString()));
		return activity;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	private static void waitForToast(final String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsTheRechargeOptionsForTheChosenAmount() throws Exception {
		// Two ranges: 10 to 49 gives gift A, and 50 with max "0" gives gift B; the first check
		// shows that the starting amount falls in the first range.
		answer(api, "getRechargeDesList", "{\"result\":\"1\",\"list\":["
				+ "{\"min\":\"10\",\"max\":\"49\",\"html_mcdes\":\"gift A\",\"html_rddes\":\"rebate A\"},"
				+ "{\"min\":\"50\",\"max\":\"0\",\"html_mcdes\":\"gift B\",\"html_rddes\":\"rebate B\"}]}");
		PayStyleActivity activity = Robolectric.buildActivity(PayStyleActivity.class).setup().get();
		TextView presenter = activity.findViewById(R.id.recharge_presenter_textview);
		waitFor(() -> "gift A".equals(presenter.getText().toString()));
		assertEquals("rebate A", ((TextView) activity.findViewById(R.id.recharge_favorable_textview)).getText().toString());

		// thirty_pay_btn changes the amount, and the texts below are read straight after the click
		// with no wait.
		activity.findViewById(R.id.thirty_pay_btn).performClick();

		assertEquals("gift B", presenter.getText().toString());
		// The gold for the chosen amount is shown with digit grouping, 5000 written as "5,000",
		// followed by the gold-coin word.
		assertEquals("5,000" + text(R.string.integral_res_goldcoin),
				((TextView) activity.findViewById(R.id.purchasedes_textview)).getText().toString());
	}

	@Test
	public void alipayRechargeEndsUnpaid() throws Exception {
		PayStyleActivity activity = openWithRewardCar();
		answer(api, "orderPay", "{\"result\":\"1\",\"key\":{\"a\":\"partner\",\"c\":\"order1\",\"f\":\"10\"}}");
		activity.findViewById(R.id.alipaystyle_layout).performClick();
		activity.findViewById(R.id.bottom_recharge_textview).performClick();
		waitForToast(text(R.string.recharge_res_shenzhoufupaystyle_fail));
		// api.requests gives what the server received for orderPay; carid 88 shows that the loaded
		// option went into the order.
		assertTrue(api.requests("orderPay").toString().contains("\"carid\":\"88\""));
	}

	@Test
	public void rechargeCardIsRefusedByTheCardGateway() throws Exception {
		PayStyleActivity activity = open();
		// The reply's "l" field points at this same server's cardGateway action, so the card
		// submission is answered by the "104" stored next, and that answer leads to the card
		// number or password failure toast.
		answer(api, "shenzhoufuOrderPay", "{\"result\":\"1\",\"key\":{\"a\":\"3\",\"b\":\"m1\",\"c\":\"10\",\"d\":\"order2\","
				+ "\"l\":\"" + api.getHttpAddress() + "cardGateway.action\"}}");
		answer(api, "cardGateway", "104");
		activity.findViewById(R.id.shenzhoufupaystyle_layout).performClick();
		((EditText) activity.findViewById(R.id.cardnumber_edittext)).setText("1234567890");
		((EditText) activity.findViewById(R.id.cardpassword_edittext)).setText("0987654321");
		activity.findViewById(R.id.bottom_recharge_textview).performClick();
		// The card recharge goes through a confirm dialog first.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast(text(R.string.recharge_res_shenzhoufupaystyle_codepasswordfail));
	}

	@Test
	public void unionPayRechargeEndsCancelled() throws Exception {
		PayStyleActivity activity = openWithRewardCar();
		answer(api, "getUnionPay", "{\"result\":\"1\",\"key\":{\"a\":\"tn0001\"}}");
		activity.findViewById(R.id.unionpaystyle_layout).performClick();
		activity.findViewById(R.id.bottom_recharge_textview).performClick();
		// peek leaves the started intent queued, so the get on the next line can take it.
		waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());

		// Building the plugin activity runs its setup; the result code and intent it leaves are
		// handed back to the recharge screen as its activity result.
		PayActivity plugin = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
		shadowOf(activity).receiveResult(pay.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());

		// The cancel toast comes from the recharge screen's handling of that result.
		assertEquals(text(R.string.recharge_res_trade_cancel), ShadowToast.getTextOfLatestToast());
		assertTrue(api.requests("getUnionPay").toString().contains("\"carid\":\"88\""));
	}

	@Test
	public void weixinRechargeEndsCancelledThroughTheEntryActivity() throws Exception {
		PayStyleActivity activity = open();
		answer(api, "weixinPay", "{\"result\":\"1\",\"key\":{\"type\":\"1\",\"a\":\"wxapp\",\"c\":\"prepay1\"}}");
		activity.findViewById(R.id.weixinpaystyle_layout).performClick();
		activity.findViewById(R.id.bottom_recharge_textview).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent entry = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), entry.getComponent().getClassName());

		// Building the entry activity with the started intent runs its setup, which is what
		// produces the cancel toast checked next.
		Robolectric.buildActivity(WXPayEntryActivity.class, entry).setup();

		assertEquals(text(R.string.recharge_res_trade_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void huaweiRechargeEndsCancelled() throws Exception {
		PayStyleActivity activity = open();
		// The order reply for this method; the flow ends in the cancel toast with no further reply
		// stored.
		answer(api, "ueOrderPay", "{\"result\":\"1\",\"key\":{\"a\":\"gold\",\"d\":\"order3\",\"e\":\"10.00\"}}");
		// WeChat is the first choice when every method is on offer; the Huawei option is picked
		activity.findViewById(R.id.huaweipaystyle_layout).performClick();
		activity.findViewById(R.id.bottom_recharge_textview).performClick();
		waitForToast(text(R.string.recharge_res_trade_cancel));
	}
}
