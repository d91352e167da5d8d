/*
 * Covers the points mall, the pretty-number search and purchase, and choosing a guardian, each
 * against a fresh local API server with user 10001 given 5000 gold and 5000 points. Where a call
 * needs the user to confirm, the test stores a reply that asks for confirmation, waits for its
 * dialog with waitForDialog, swaps in the final reply and then presses the positive button. That
 * way the same call name returns two different answers in order. Grids wrap their data adapter, so
 * rows are counted and built through the wrapped one.
 */
package com.telletro.showvideo.shop;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.BeautifulNumActivity;
import com.telletro.showvideo.activity.IntegralMallActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiSelectGuardianListActivity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.SelectGuardianListEntity;
import com.telletro.showvideo.util.ConstantUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * The points mall (10110, 10152 with its confirm step), pretty numbers (10142, 10139, 10140) and
 * choosing a guardian (10068).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = startApi();
		LoginEntity me = login("10001", "pw10001");
		me.myGold = "5000";
		me.myIntegral = "5000";
		// Saved to the stored login, with the cached login cleared afterwards, so screens start
		// from 5000 of each.
		new LoginService().saveOrUpdateLoginInfo(me);
		DB_CommonData.loginInfo = null;
	}

	@After
	public void tearDown() {
		api.stop();
	}

	private static AlertDialog waitForDialog(final String message) {
		// Matches only a dialog that is still showing with exactly this message, so an older or
		// dismissed dialog cannot end the wait; String.valueOf lets a dialog without a message
		// compare as "null" instead of throwing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void exchangePointsForAPropWithTheConfirmStep() throws Exception {
		// One prop priced 100 against 5000 points; the later subhead check expects 4900 once it
		// has been exchanged.
		answer(api, "getExchangePropsList", "{\"result\":\"1\",\"discount\":\"10\",\"pdiscount\":\"10\",\"pcount\":\"0\","
				+ "\"discountdes\":\"\",\"pcountdes\":\"\",\"myIntegral\":\"5000\","
				+ "\"list\":[{\"propid\":\"p1\",\"propname\":\"Rose\",\"propdes\":\"a rose\",\"propprice\":\"100\"}]}");
		IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
		LinearLayout goods = mall.findViewById(R.id.integral_exchange_goods_layout);
		waitFor(() -> goods.getChildCount() == 1);
		assertEquals("Rose", ((TextView) goods.findViewById(R.id.item_integration_exchange_goods_name_tv)).getText().toString());

		// The first add button in the goods list, belonging to the only prop, is pressed before
		// pay.
		goods.findViewById(R.id.add_imageview).performClick();
		// isconfirm "2" makes the screen ask first, with dcontent as the dialog message.
		answer(api, "exchangePropsV7", "{\"result\":\"1\",\"key\":{\"isconfirm\":\"2\",\"dcontent\":\"Spend 100 points?\"}}");
		mall.findViewById(R.id.pay_tv).performClick();
		AlertDialog confirm = waitForDialog("Spend 100 points?");

		// Swapped in before the positive button, so the confirmed call gets isconfirm "1" and the
		// new balance 4900, which the subhead shows as "4,900".
		answer(api, "exchangePropsV7", "{\"result\":\"1\",\"key\":{\"isconfirm\":\"1\",\"myIntegral\":\"4900\"}}");
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		String done = mall.getString(R.string.integral_res_exchangesuccess);
		waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(mall.getString(R.string.integral_res_exchange_price, "4,900"),
				((TextView) mall.findViewById(R.id.subhead_tv)).getText().toString());
	}

	@Test
	public void searchAndBuyAPrettyNumber() throws Exception {
		answer(api, "initprettyinfo", "{\"result\":\"1\",\"key\":{\"buydes\":\"How to buy\"}}");
		BeautifulNumActivity activity = Robolectric.buildActivity(BeautifulNumActivity.class).setup().get();
		View loading = activity.findViewById(R.id.liveroom_loading_layout);
		// The loading layout hides once the init reply has been handled, so the search below
		// starts on a loaded screen.
		waitFor(() -> loading.getVisibility() == View.GONE);

		// The reply's price lands in main_title_tv, and its content is the message of the buy
		// dialog awaited later.
		answer(api, "searchpretty", "{\"result\":\"1\",\"key\":{\"price\":\"8888 gold\",\"myGolddes\":\"5000 left\","
				+ "\"isbuy\":\"1\",\"sign\":\"888888\",\"title\":\"Buy\",\"content\":\"Buy 888888?\"},"
				+ "\"list\":[{\"title\":\"Number\",\"content\":\"888888\",\"type\":\"1\"}]}");
		((EditText) activity.findViewById(R.id.search_conent_et)).setText("888888");
		activity.findViewById(R.id.search_bt).performClick();
		TextView price = activity.findViewById(R.id.main_title_tv);
		waitFor(() -> "8888 gold".equals(price.getText().toString()));

		answer(api, "buypretty", "{\"result\":\"1\",\"key\":{\"type\":\"1\",\"des\":\"Bought 888888\",\"price\":\"8888 gold\","
				+ "\"myGolddes\":\"0 left\",\"prettycode\":\"1-888888-1\"}}");
		activity.findViewById(R.id.pay_tv).performClick();
		waitForDialog("Buy 888888?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		waitFor(() -> "Bought 888888".equals(ShadowToast.getTextOfLatestToast()));
		// A type "1" buy reply shows its des as a toast and closes the screen.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void chooseAGuardian() throws Exception {
		answer(api, "selectGuardianList", "{\"result\":\"1\",\"list\":[{\"cname\":\"Aries\",\"type\":\"2\"},"
				+ "{\"cname\":\"Leo\",\"type\":\"2\"},{\"cname\":\"Virgo\",\"type\":\"2\",\"isopenfull\":\"1\"}]}");
		// The room, the intent's type "2" and its cname "Aries" describe the current guardian; the
		// title below follows type "2".
		ChatroomRsEntity room = new ChatroomRsEntity();
		room.userid = "30";
		room.roomid = "30";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UyiSelectGuardianListActivity.class)
				.putExtra("chatroomRs", room).putExtra("type", "2").putExtra("cname", "Aries");
		UyiSelectGuardianListActivity activity = Robolectric.buildActivity(UyiSelectGuardianListActivity.class, intent).setup().get();
		GridView grid = activity.findViewById(R.id.gridview);
		// the stand-in server answers every page alike, so the list grows as it is scrolled
		waitFor(() -> ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() >= 3);
		assertEquals(activity.getString(R.string.chatroom_res_silverguardian),
				((TextView) activity.findViewById(R.id.topTitle)).getText().toString());

		// Position 1 of the wrapped adapter is the second list entry, Leo; clicking the built row
		// picks it.
		View leo = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getView(1, null, grid);
		leo.performClick();

		assertTrue(activity.isFinishing());
		// The screen finishes with KEY_GUARDIAN_REQUESTCODE as its result code, and the result
		// intent carries the chosen entry and the type string.
		assertEquals(ConstantUtil.KEY_GUARDIAN_REQUESTCODE, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("Leo", ((SelectGuardianListEntity) result.getParcelableExtra("constellation")).cname);
		assertEquals("2", result.getStringExtra("constellationtype"));
	}
}
