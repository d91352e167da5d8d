/*
 * Exercises the car shop, a car's page, buying a car and the owners list against a fresh local API
 * server, with user 10001 given 5000 gold in setUp. openCarPage stores the CAR_PAGE reply and
 * waits until its one car is drawn into cars_lin, so every test that uses it starts from a loaded
 * page. Purchases go through the page's pay button and a confirm dialog, and the outcomes are read
 * from toasts, dialogs, started intents and the stored login. The grids here wrap their data
 * adapter, so counting rows and building them goes through the wrapped adapter.
 */
package com.telletro.showvideo.shop;

import static com.telletro.showvideo.AppTestSupport.answer;
import static com.telletro.showvideo.AppTestSupport.login;
import static com.telletro.showvideo.AppTestSupport.startApi;
import static com.telletro.showvideo.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.activity.BuyCarPageActivity;
import com.telletro.showvideo.activity.PayStyleActivity;
import com.telletro.showvideo.activity.R;
import com.telletro.showvideo.activity.UyiGetBuyCarListActivity;
import com.telletro.showvideo.activity.UyiGetCarOwnersListActivity;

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
 * Cars: the car shop (10069), a car's page with its prices and owners (10150), buying it (10151),
 * and the list of its owners (10106).
 */
@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

	/**
	 * One car, c1, with one price line in tlist and one owner in clist; the owners test expects c1
	 * to be passed on as car_id.
	 */
	private static final String CAR_PAGE = "{\"result\":\"1\",\"list\":[{\"carid\":\"c1\",\"carname\":\"Ferrari\","
			+ "\"cargrowvalue\":\"+500\",\"isswitch\":\"1\",\"buystate\":\"1\","
			+ "\"tlist\":[{\"validity\":\"30 days\",\"type\":\"1\",\"offprice\":\"2-1000\",\"onprice\":\"2-1200\"}]}],"
			+ "\"clist\":[{\"userid\":\"20\",\"username\":\"Bob\"}]}";

	private ApiServer api;

	@Before
	public void setUp() throws Exception {
		api = startApi();
		LoginEntity me = login("10001", "pw10001");
		// The changed gold is saved to the stored login, and DB_CommonData.loginInfo is cleared
		// afterwards, so later reads start from the saved login.
		me.myGold = "5000";
		new LoginService().saveOrUpdateLoginInfo(me);
		DB_CommonData.loginInfo = null;
	}

	@After
	public void tearDown() {
		api.stop();
	}

	private static int count(GridView grid) {
		// The grid's adapter is a WrapperListAdapter; counting its wrapped adapter leaves out
		// whatever the wrapper adds.
		return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
	}

	private BuyCarPageActivity openCarPage() throws Exception {
		return openCarPage(new Intent(RuntimeEnvironment.getApplication(), BuyCarPageActivity.class)
				.putExtra("buy_car_category", "1").putExtra("buy_car_name", "Ferrari"));
	}

	private BuyCarPageActivity openCarPage(Intent intent) throws Exception {
		// Stored before the build so the page's first request for its car list already gets
		// CAR_PAGE.
		answer(api, "getCCarListV7", CAR_PAGE);
		BuyCarPageActivity page = Robolectric.buildActivity(BuyCarPageActivity.class, intent).setup().get();
		View cars = page.findViewById(R.id.cars_lin);
		// One child in cars_lin matches the one car in CAR_PAGE, so the page has loaded by the
		// time this returns.
		waitFor(() -> ((android.view.ViewGroup) cars).getChildCount() == 1);
		return page;
	}

	@Test
	public void browseTheCarShopAndBuyACar() throws Exception {
		answer(api, "getFourBuyCarList", "{\"result\":\"1\",\"list\":[{\"category\":\"1\",\"carname\":\"Ferrari\","
				+ "\"carnamedes\":\"Ferrari\",\"carvaluedes\":\"1000\"},{\"category\":\"2\",\"carname\":\"Jeep\",\"carnamedes\":\"Jeep\"}]}");
		UyiGetBuyCarListActivity shop = Robolectric.buildActivity(UyiGetBuyCarListActivity.class).setup().get();
		GridView grid = shop.findViewById(R.id.grid_view_with_header_and_footer);
		// the stand-in server answers every page alike, so the list keeps growing as it is scrolled
		waitFor(() -> count(grid) >= 2);
		// Row 0 of the wrapped adapter is the category "1" entry, the one the started intent is
		// checked to carry.
		View row = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getView(0, null, grid);
		row.findViewById(R.id.buycar_layout).performClick();
		Intent carPage = shadowOf(shop).getNextStartedActivity();
		assertEquals(BuyCarPageActivity.class.getName(), carPage.getComponent().getClassName());
		assertEquals("1", carPage.getStringExtra("buy_car_category"));

		BuyCarPageActivity page = openCarPage(carPage);
		assertEquals("Ferrari", ((TextView) page.findViewById(R.id.topTitle)).getText().toString());
		// The buy reply names car c1; after the confirm dialog's positive button, success shows
		// the buy-success toast and leaves c1 in the stored login.
		answer(api, "getBuyCarV7", "{\"result\":\"1\",\"key\":{\"carid\":\"c1\",\"carname\":\"Ferrari\",\"myGold\":\"3800\"}}");
		page.findViewById(R.id.pay_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		String bought = RuntimeEnvironment.getApplication().getString(R.string.car_res_buycarsuccess);
		waitFor(() -> bought.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("c1", DB_CommonData.getLoginInfo(page).carid);
	}

	@Test
	public void listTheOwnersOfACar() throws Exception {
		BuyCarPageActivity page = openCarPage();
		page.findViewById(R.id.car_owners_layout).performClick();
		Intent owners = shadowOf(page).getNextStartedActivity();
		assertEquals(UyiGetCarOwnersListActivity.class.getName(), owners.getComponent().getClassName());
		// The car id comes from the loaded page, which is c1 in CAR_PAGE.
		assertEquals("c1", owners.getStringExtra("car_id"));

		answer(api, "getCarOwnerList", "{\"result\":\"1\",\"list\":[{\"userid\":\"20\",\"username\":\"Bob\"},"
				+ "{\"userid\":\"21\",\"username\":\"Ann\"}]}");
		UyiGetCarOwnersListActivity list = Robolectric.buildActivity(UyiGetCarOwnersListActivity.class, owners).setup().get();
		GridView grid = list.findViewById(R.id.grid_view_with_header_and_footer);
		waitFor(() -> count(grid) >= 2);
		// The title is the car name carried in the intent, followed by the owners string.
		assertEquals("Ferrari" + list.getString(R.string.buycar_res_owners),
				((TextView) list.findViewById(R.id.topTitle)).getText().toString());
	}

	@Test
	public void buyingWithoutEnoughGoldLeadsToRecharge() throws Exception {
		BuyCarPageActivity page = openCarPage();
		// A failed reply, result "0" with type "2": its des comes back as a new dialog, and that
		// dialog's positive button opens recharge.
		answer(api, "getBuyCarV7", "{\"result\":\"0\",\"type\":\"2\",\"des\":\"not enough gold\"}");
		page.findViewById(R.id.pay_tv).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The confirm dialog and then this one are each the latest dialog in turn, so the wait
		// matches on the message and not only on a dialog existing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "not enough gold".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's posted work, so the start of the recharge activity is recorded
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PayStyleActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
