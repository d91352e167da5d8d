/*
 * Runs the database services against a real SQLite database under Robolectric and pins down the
 * rules their queries rest on: one-row tables, updates keyed by userid, read marking that spares
 * failed sends, and newest-first paging. setUp opens and empties the app database through
 * AppTestSupport and clears the DB_CommonData login field before each test. The helper builders
 * fill only the columns a query uses, and count() reads a table's row count directly with SQL.
 */
package com.telletro.showvide.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.telletro.showvide.db.entity.AGChatrecordEntity;
import com.telletro.showvide.db.entity.AccountManageEntity;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.AGChatrecordService;
import com.telletro.showvide.db.service.AccountManageService;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.service.GiftStyleTitlesSevice;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvide.db.service.RecentlyReadService;
import com.telletro.showvide.db.service.RoomListTabsSevice;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.AppTestSupport;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GiftStyleTitleEntity;
import com.telletro.showvideo.http.entity.RoomListTabsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The db services on a real SQLite database: the rules their queries rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DbServicesTest {

	@Before
	public void setUp() {
		AppTestSupport.openDatabase();
		// Cleared here, as after each save elsewhere in the tests, so that no login object from an
		// earlier test is carried over.
		DB_CommonData.loginInfo = null;
	}

	@Test
	public void loginIsSavedAndReadBack() {
		new LoginService().saveOrUpdateLoginInfo(login("1001", "50"));

		LoginEntity read = DB_CommonData.getLoginInfo(RuntimeEnvironment.getApplication());
		assertEquals("1001", read.userid);
		assertEquals("pw1001", read.password);
		assertEquals("50", read.myGold);
		assertEquals("s1", read.servermark);
	}

	@Test
	public void loginTableKeepsOneRowAndUpdateGoesByUserid() {
		LoginService service = new LoginService();
		service.saveOrUpdateLoginInfo(login("1001", "50"));
		service.saveOrUpdateLoginInfo(login("1002", "70"));
		service.updateLoginInfo(login("1001", "90"));

		assertEquals(1, count("login"));
		LoginEntity read = service.findLoginInfo();
		assertEquals("1002", read.userid);
		assertEquals("70", read.myGold);
	}

	@Test
	public void accountIsUpdatedByUseridAndListedNewestFirst() {
		AccountManageService service = new AccountManageService();
		service.saveOrUpdateLoginInfo(account("1001", "old"));
		service.saveOrUpdateLoginInfo(account("1002", "b"));
		service.saveOrUpdateLoginInfo(account("1001", "new"));

		List<AccountManageEntity> list = service.getAccountManageList();
		assertEquals(2, list.size());
		assertEquals("1002", list.get(0).userid);
		assertEquals("new", list.get(1).username);
	}

	@Test
	public void updateReadMarksOneDirectionOfOneFriendAndKeepsFailedSends() {
		ChatRecordService service = new ChatRecordService();
		service.save(chat("f1", 0, 2, "1"));
		service.save(chat("f1", 0, 2, "2"));
		service.save(chat("f1", 1, -1, "3"));
		service.save(chat("f2", 0, 2, "4"));

		service.updateRead("f1", "me", 0, 1);
		service.updateRead("f1", "me", 1, 1);

		assertEquals(0, service.getUnreadCount("f1", "me"));
		assertEquals(1, service.getUnreadCount("f2", "me"));
		List<ChatRecordEntity> list = service.getListByFriendIdAnnal("f1", 1, 20, "me", "");
		assertEquals(-1, list.get(0).read);
	}

	@Test
	public void chatListHoldsTheLastRecordOfEachFriendNewestFirst() {
		ChatRecordService service = new ChatRecordService();
		service.save(chat("f1", 0, 2, "1"));
		service.save(chat("f2", 0, 2, "2"));
		service.save(chat("f1", 1, 0, "3"));

		List<ChatRecordEntity> list = service.getListChatAnnal("me");
		assertEquals(2, list.size());
		assertEquals("3", list.get(0).systime);
		assertEquals("2", list.get(1).systime);
	}

	@Test
	public void friendRecordsArePagedNewestFirst() {
		ChatRecordService service = new ChatRecordService();
		for (int i = 1; i <= 25; i++) {
			service.save(chat("f1", 0, 1, String.valueOf(i)));
		}

		List<ChatRecordEntity> first = service.getListByFriendIdAnnal("f1", 1, 20, "me", "");
		List<ChatRecordEntity> second = service.getListByFriendIdAnnal("f1", 2, 20, "me", first.get(19).chattime);
		assertEquals(20, first.size());
		assertEquals("25", first.get(0).systime);
		assertEquals(5, second.size());
		assertEquals("5", second.get(0).systime);
		assertEquals("1", second.get(4).systime);
	}

	@Test
	public void groupRecordsArePagedByTimeNewestFirst() {
		AGChatrecordService service = new AGChatrecordService();
		service.save(agChat("g1", "300", "1"));
		service.save(agChat("g1", "1000", "1"));
		service.save(agChat("g1", "200", "1"));
		service.save(agChat("g2", "900", "1"));

		List<AGChatrecordEntity> first = service.getPageListAGChatbytime(1, "g1", 2, "");
		assertEquals(2, first.size());
		assertEquals("1000", first.get(0).time);
		assertEquals("300", first.get(1).time);
		List<AGChatrecordEntity> second = service.getPageListAGChatbytime(2, "g1", 2, first.get(1).time);
		assertEquals(1, second.size());
		assertEquals("200", second.get(0).time);
	}

	@Test
	public void groupUpdateReadLeavesFailedSends() {
		AGChatrecordService service = new AGChatrecordService();
		service.save(agChat("g1", "100", "0"));
		AGChatrecordEntity failed = agChat("g1", "200", "-1");
		failed.issucess = "0";
		service.save(failed);

		assertEquals(1, service.getUnreadCount("g1"));
		service.updateRead("g1");
		assertEquals(0, service.getUnreadCount("g1"));
		assertEquals("-1", service.getSendFailMessagelist("g1").get(0).read);
	}

	@Test
	public void recentlyReadKeepsOneRowPerUserAndRoom() {
		ChatroomRsEntity room = new ChatroomRsEntity();
		room.roomid = "r1";
		RecentlyReadService service = new RecentlyReadService();
		service.save(room, "1001");
		service.save(room, "1001");
		service.save(room, "-1");

		assertEquals(2, count("recentlyread"));
	}

	@Test
	public void tabListsAreReplacedWholeEvenByAnEmptyList() {
		RoomListTabsEntity tab = new RoomListTabsEntity();
		tab.tname = "Hot";
		tab.type = "1";
		RoomListTabsSevice tabs = new RoomListTabsSevice();
		tabs.save(new ArrayList<>(Arrays.asList(tab)));
		assertEquals(1, count("roomlive_tabs"));
		assertTrue(tabs.save(new ArrayList<RoomListTabsEntity>()));
		assertEquals(0, count("roomlive_tabs"));

		GiftStyleTitleEntity title = new GiftStyleTitleEntity();
		title.tabname = "Gifts";
		title.ptype = "1";
		GiftStyleTitlesSevice titles = new GiftStyleTitlesSevice();
		titles.save(new ArrayList<>(Arrays.asList(title)));
		assertEquals(1, count("giftstyle_title"));
		assertTrue(titles.save(new ArrayList<GiftStyleTitleEntity>()));
		assertEquals(0, count("giftstyle_title"));
	}

	/**
	 * The table name is joined into the SQL; it is called only with the fixed table names above.
	 */
	private static long count(String table) {
		Cursor c = DB_CommonData.myDB.rawQuery("select count(*) from " + table, null);
		try {
			c.moveToFirst();
			return c.getLong(0);
		} finally {
			c.close();
		}
	}

	private static LoginEntity login(String userid, String gold) {
		LoginEntity entity = new LoginEntity();
		entity.userid = userid;
		entity.password = "pw" + userid;
		entity.myGold = gold;
		entity.servermark = "s1";
		return entity;
	}

	private static AccountManageEntity account(String userid, String username) {
		AccountManageEntity entity = new AccountManageEntity();
		entity.userid = userid;
		entity.username = username;
		return entity;
	}

	/**
	 * chattime is set equal to systime, so the chattime paging cursor that
	 * friendRecordsArePagedNewestFirst passes matches the systime values it asserts on.
	 */
	private static ChatRecordEntity chat(String friendId, int issend, int read, String systime) {
		ChatRecordEntity entity = new ChatRecordEntity();
		entity.friend_id = friendId;
		entity.my_id = "me";
		entity.issend = issend;
		entity.read = read;
		entity.systime = systime;
		entity.chattime = systime;
		return entity;
	}

	private static AGChatrecordEntity agChat(String groupid, String time, String read) {
		AGChatrecordEntity entity = new AGChatrecordEntity();
		entity.groupid = groupid;
		entity.time = time;
		entity.read = read;
		entity.issucess = "1";
		return entity;
	}
}
