package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import j2ab.android.app.J2ABMIDletActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * Activities, auction, ranking, shop, top-up and the server-driven windows as the
 * running game screen (LiveGame) shows them: server messages in, keys pressed, requests read back.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityAndShopJobsTest extends LiveGame {

	@Before
	public void ready() throws Exception {
		start();
		GameWorld w = screen.gameWorld;
		w.commAlertOn = w.commBulletinOn = w.commTitleMenuOn = w.commMenuOn = w.commGoodsDetail = false;
		if (GameMIDlet.getInstance() == null) {
			new GameMIDlet(); // the MIDlet the screens are shown for
		}
		// the fixture's screen links (state 7) and waits for the join (31): each test starts there
		waitFor(() -> screen.State != 7);
		if (screen.State != 31) {
			screen.setState((short) 31, false);
		}
		w.clearAllAlert(); // an earlier test's closing alert would take the first key
		w.setLoadingState(GameWorld.NOLOADING);
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	/** One message: id, then each value as the server writes it (Boolean, Byte, Short, Integer, Long, String). */
	static IoBuffer msg(IoBuffer b, int id, Object... v) {
		b.putShort(id);
		for (Object o : v) {
			if (o instanceof Boolean) b.putBoolean((Boolean) o);
			else if (o instanceof Byte) b.putByte((Byte) o);
			else if (o instanceof Short) b.putShort((Short) o);
			else if (o instanceof Integer) b.putInt((Integer) o);
			else if (o instanceof Long) b.putLong((Long) o);
			else b.putString((String) o);
		}
		return b;
	}

	static void push(int id, Object... v) throws IOException {
		send(msg(new IoBuffer(), id, v));
	}

	/** Presses each key and waits for the game loop to take it. */
	static void press(int... keys) throws Exception {
		java.lang.reflect.Field f = GameScreen.class.getDeclaredField("keyCode");
		f.setAccessible(true);
		for (int k : keys) {
			screen.keyPressed(k);
			waitFor(() -> {
				try {
					return f.getInt(screen) == -1000;
				} catch (IllegalAccessException e) {
					throw new AssertionError(e);
				}
			});
		}
	}

	static IoBuffer reply() {
		IoBuffer b = new IoBuffer();
		b.setBuffer(data, data.length);
		return b;
	}

	@Test
	public void serverAlertSendsTheChosenSideWithItsCommandList() throws Exception {
		// loading off, text, left sends + closes (4|16), soft keys, command 710, list {7, 8}, no time-out
		push(306, true, "Go?", (byte) 20, "Yes", "No", (short) 710, (byte) 2, (byte) 7, (byte) 8, 0);
		waitFor(() -> screen.gameWorld.commAlertOn);
		press(-6);
		request(710);
		IoBuffer b = reply();
		assertTrue(b.getBoolean());
		assertEquals(2, b.getByte());
		assertEquals(7, b.getByte());
		assertEquals(8, b.getByte());
		waitFor(() -> !screen.gameWorld.commAlertOn);
	}

	@Test
	public void serverTitleMenuSendsTheFocusedRow() throws Exception {
		push(330, true, "", (byte) 3, "a", "b", "c", (byte) 20, "Ok", "", (short) 711, (byte) 1, (byte) 5, 0);
		waitFor(() -> screen.gameWorld.commTitleMenuOn);
		press(-2);
		waitFor(() -> screen.gameWorld.commTitleMenu.focusIndex == 1);
		press(-5);
		request(711);
		IoBuffer b = reply();
		assertTrue(b.getBoolean());
		assertEquals(1, b.getByte());
		assertEquals(1, b.getByte());
		assertEquals(5, b.getByte());
	}

	@Test
	public void serverBulletinSendsTheRightKeyAndCloses() throws Exception {
		screen.gameWorld.isFirstTimeJoinGame = false;
		// loading off, title, background, text, id, right sends + closes (8|32), keys, command 712, list {3}
		push(308, true, "News", (byte) 0, "Server up", 0, (byte) 40, "Ok", "Close", (short) 712, (byte) 1, (byte) 3, 0);
		waitFor(() -> screen.gameWorld.commBulletinOn);
		press(-7);
		request(712);
		IoBuffer b = reply();
		assertFalse(b.getBoolean());
		assertEquals(1, b.getByte());
		assertEquals(3, b.getByte());
		waitFor(() -> !screen.gameWorld.commBulletinOn);
	}

	@Test
	public void serverFormTakesTheDisplayUntilBack() throws Exception {
		javax.microedition.lcdui.Display d = javax.microedition.lcdui.Display.getDisplay(GameMIDlet.getInstance());
		push(310, true, "Rules", (byte) 2, "Level", "30", "Guild", "Wolves", 0);
		waitFor(() -> d.getCurrent() instanceof commForm);
		commForm f = (commForm) d.getCurrent();
		assertEquals(2, f.size());
		f.onCancel(); // the back key
		waitFor(() -> d.getCurrent() == screen && screen.mainRun);
	}

	@Test
	public void gameBulletinShowsAndAKeyClosesIt() throws Exception {
		push(518, (byte) 1, "Maintenance at 3");
		waitFor(() -> screen.gameWorld.commBulletinOn);
		press(-5);
		waitFor(() -> !screen.gameWorld.commBulletinOn);
	}

	@Test
	public void itemDetailPopUpShowsUntilAKey() throws Exception {
		// loading off, a material (type 4): name, level 10, bound, icon -1, intro, no classes, no
		// price, no conditions, no extra lines, no time limit
		push(311, true, (byte) 4, "Herb", (short) 10, true, (short) -1, "A rare herb", (byte) 0, 0, (byte) 0, (byte) 0, 0);
		waitFor(() -> screen.gameWorld.commGoodsDetail && screen.showIntro);
		press(-2, -5); // scrolls, then closes
		waitFor(() -> !screen.showIntro);
	}

	@Test
	public void gameConstantsAnswerWithThePushClientId() throws Exception {
		J2ABMIDletActivity.clientId = "push-7";
		// view ranges, one property row {1, 2}, the star titles
		push(609, (byte) 5, (byte) 9, (short) 1, (short) 2, (byte) 1, (byte) 2, "Stars", "Star events");
		request(735);
		assertEquals("push-7", reply().getString());
		assertEquals(9, GameScreen.BOUNDARIES_COBOLLI);
	}

	@Test
	public void serverMenuSendsTheChosenEntryWithItsCommandList() throws Exception {
		// loading off, command 713, one tab with two entries (ids 41, 42), list {6}, no time-out
		push(307, true, (short) 713, (byte) 1, "Go", (byte) 1, 4, (byte) 0, (byte) 2, "North", 41, (byte) 0, "South", 42,
				(byte) 0, (byte) 1, (byte) 6, 0);
		waitFor(() -> screen.gameWorld.commMenuOn);
		press(-2, -5);
		request(713);
		IoBuffer b = reply();
		assertTrue(b.getBoolean());
		assertEquals(42, b.getInt());
		assertEquals(1, b.getByte());
		assertEquals(6, b.getByte());
		waitFor(() -> !screen.gameWorld.commMenuOn);
	}

	@Test
	public void firstTopUpButtonShowsOnTheServersWordAndAsksForTheReward() throws Exception {
		screen.setState((short) 10, false);
		push(734, (byte) 0);
		waitFor(() -> FirstRecharge.getInstance().bFirstRecharge);
		// the button under the top bar's second panel
		int x = Defaults.CANVAS_W - 182 - 64 - 1 - 30 + 68 + 20;
		screen.pointerPressed(x, 55);
		screen.pointerReleased(x, 55);
		request(734);
		assertEquals(1, data[0]);
		push(734, (byte) 1);
		waitFor(() -> !FirstRecharge.getInstance().bFirstRecharge);
	}

	/** A mall goods (misc, type 4) with one price in gold. */
	static Object[] goods(int id, String name) {
		return new Object[] { (byte) 4, id, name, (short) -1, (byte) 0, (byte) 1, (byte) 1, (short) 0, false, true, false,
				false, false, (byte) 1, (byte) 1, 50L, 900, (short) -1, "Gold" };
	}

	static Object[] join(Object[] a, Object... b) {
		Object[] r = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void mallMenuListsGoodsAndBuysOnlyOnTheServersWord() throws Exception {
		// two tabs of entries, then the channel id
		push(173, (byte) 2, "A", (byte) 1, 1, (byte) 1, "a1", 11, "B", (byte) 1, 2, (byte) 2, "b1", 21, "b2", 22, "5");
		waitFor(() -> screen.State == 3);
		press(-4, -2, -5);
		request(174);
		IoBuffer b = reply();
		assertEquals(22, b.getInt());
		assertEquals(0, b.getByte());
		// not special, menu 22, bag 0, one page, one goods
		send(msg(new IoBuffer(), 174, join(new Object[] { (byte) 0, 22, (byte) 0, (byte) 1, (byte) 1 }, goods(301, "Herb"))));
		waitFor(() -> screen.State == 30 && screen.dialogId == 31);
		GUser u = screen.gameWorld.user;
		u.money = 1000;
		press(-5, '3', -5);
		request(175);
		b = reply();
		assertEquals(3, b.getInt());
		assertEquals(301, b.getInt());
		assertEquals(22, b.getInt());
		assertEquals(1000, u.money);
		push(175, (byte) 0, "No money");
		Thread.sleep(200);
		assertEquals(1000, u.money);
		push(175, (byte) 1, 850L, 7, 8, (byte) 0, "Bought");
		waitFor(() -> u.money == 850 && u.goldCoin == 8);
	}

	static T4gameRecharge recharge() throws Exception {
		java.lang.reflect.Field f = Recharge.class.getDeclaredField("delegate");
		f.setAccessible(true);
		return (T4gameRecharge) f.get(screen.gameWorld.recharge);
	}

	@Test
	public void cardTopUpSendsTheTypedCardToTheGameServer() throws Exception {
		// listed, type 2 (top-up), intro; no error, card channel, result 0, PKId 42, two amounts
		push(176, (byte) 1, (byte) 2, "Top up", "", "CARD", 0, 42, (byte) 2, "10", "20");
		waitFor(() -> screen.State == 24);
		T4gameRecharge r = recharge();
		press(-2, -2, '1', '2', -2, '7', -2, '2', '0', -6);
		request(289);
		IoBuffer b = reply();
		assertEquals("", b.getString()); // the account box, filled from the saved login
		assertEquals("12", b.getString());
		assertEquals("7", b.getString());
		assertEquals("20", b.getString());
		assertEquals(42, b.getInt());
		push(289, (byte) 0, "Bad card");
		waitFor(() -> "Bad card".equals(r.view_infor));
		press(-5);
		assertEquals("", r.getUI_InputBox(6).ShowString);
	}

	@Test
	public void umpayTopUpListTakesATapAfterACardTopUp() throws Exception {
		push(176, (byte) 1, (byte) 2, "Top up", "", "CARD", 0, 42, (byte) 2, "10", "20");
		waitFor(() -> screen.State == 24);
		T4gameRecharge r = recharge();
		push(176, (byte) 1, (byte) 2, "Top up", "", "UMPAY", 0, 44, (byte) 0);
		waitFor(() -> "UMPAY".equals(r.chargeType));
		failures.setLength(0);
		screen.pointerPressed(320, 180);
		screen.pointerReleased(320, 180);
		assertNoLoopFailure();
	}

	@Test
	public void alipayTopUpAsksTheServerForAnOrderAndClaimsNothingWhenUnpaid() throws Exception {
		// the activity the MIDlet runs in, as its onCreate leaves the handler that the top-up posts to
		J2ABMIDletActivity a = org.robolectric.Robolectric.buildActivity(J2ABMIDletActivity.class).get();
		java.lang.reflect.Field h = J2ABMIDletActivity.class.getDeclaredField("handler");
		h.setAccessible(true);
		h.set(a, new android.os.Handler(android.os.Looper.getMainLooper()));
		push(176, (byte) 1, (byte) 2, "Top up", "", "ALIPAY", 0, 43, (byte) 0);
		waitFor(() -> screen.State == 24);
		press(-2, -5); // the second amount: 30
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		request(651);
		IoBuffer b = reply();
		assertEquals(43, b.getInt());
		assertFalse(b.getString().isEmpty()); // trade number
		b.getString();
		b.getString();
		assertEquals(30, b.getInt());
		push(651, (byte) 1, "order");
		// the payment answers unpaid: a failure toast, and no result goes to the server
		for (int i = 0; i < 100 && org.robolectric.shadows.ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(20);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		assertEquals("支付失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(653)));
	}

	@Test
	public void activityCalendarAsksForADaysTabAndShowsAnActivityToBeLedTo() throws Exception {
		// list type 1, energy, today Sunday, two days: Sunday one activity (id 501), Monday none
		push(294, (byte) 1, (short) 30, (byte) 0, (byte) 2, (byte) 0, (byte) 1, 501, "Boss", "20:00", (short) 5, "Fight",
				(byte) 1, (byte) 1, (byte) 0);
		waitFor(() -> screen.State == 30 && screen.dialogId == 119);
		// today's tab, the first, shows its page
		assertTrue(screen.getUI_PageLable(0).showInside);
		press(-4);
		request(294);
		assertEquals(1, data[0]);
		assertEquals(1, data[1]);
		screen.gameWorld.setLoadingState(GameWorld.NOLOADING);
		press(-3, -2, -5);
		request(295);
		assertEquals(501, reply().getInt());
		// details, one place: scene 3, NPC 9
		push(295, "Fight at noon", (byte) 1, (short) 3, 9, "Guard");
		waitFor(() -> screen.viewStateOfDialog == 1);
		press(-5, -5, -5);
		request(8);
		IoBuffer b = reply();
		assertEquals(6, b.getByte()); // lead: scene, then NPC
		assertEquals(3, b.getShort());
		assertEquals(9, b.getInt());
	}

	@Test
	public void activityCalendarKeepsEachDayAtItsTypeInWhateverOrderTheDaysCome() throws Exception {
		// list type 1, energy, today Sunday, two days: Monday first (none), then Sunday one activity (id 501)
		push(294, (byte) 1, (short) 30, (byte) 0, (byte) 2, (byte) 1, (byte) 0, (byte) 0, (byte) 1, 501, "Boss", "20:00",
				(short) 5, "Fight", (byte) 1);
		waitFor(() -> screen.State == 30 && screen.dialogId == 119);
		assertEquals(501, screen.gameWorld.activityIdList[0][0]);
		assertEquals("Boss", screen.gameWorld.ActivityDetail[0][0][0]);
	}

	@Test
	public void rankingMenuOpensARankingThatPagesAndShowsAGuild() throws Exception {
		// one category with one ranking (id 7, with its description), then the channel id
		push(274, (byte) 1, "Guilds", (byte) 1, 1, (byte) 1, "Power", "Strongest guilds", 7, "5");
		waitFor(() -> screen.State == 9);
		press(-5);
		request(255);
		IoBuffer b = reply();
		assertEquals(7, b.getInt());
		b.getByte(); // rows per page
		assertEquals(0, b.getByte());
		// guild ranking, two rows, two pages, two columns with titles
		push(255, (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 1, "Name", "Power", 81, "Wolves", "900", 82, "Bears", "800");
		waitFor(() -> screen.State == 30 && screen.dialogId == 47);
		press(-4);
		request(255);
		assertEquals(7, reply().getInt());
		screen.gameWorld.setLoadingState(GameWorld.NOLOADING);
		press(-2, -5);
		request(264);
		assertEquals(82, reply().getInt());
	}

	@Test
	public void auctionBidIsConfirmedSentAndChargedOnTheServersWord() throws Exception {
		Object[] herb = java.util.Arrays.copyOf(goods(301, "Herb"), 13);
		// one page with one lot: the goods, lot 900, seller, no buyer, bid 40, buy-now 90, ends in 600 s
		send(msg(new IoBuffer(), 229, join(join(new Object[] { (byte) 1, (byte) 1, (byte) 4 }, herb), 900, "Ann", "", 40, 90, 600)));
		waitFor(() -> screen.State == 30 && screen.dialogId == 44);
		GUser u = screen.gameWorld.user;
		u.money = 1000;
		press(-6, -4, -5); // the lot's actions, "bid", confirm asked
		assertFalse(sentUntilQuiet(200).contains(Integer.valueOf(230)));
		press(-6);
		request(230);
		assertEquals(900, reply().getInt());
		assertEquals(1000, u.money);
		push(230, (byte) 1, "Herb", 960L);
		waitFor(() -> u.money == 960);
	}

	// The search form's level bounds (229): a max level below the min level, or a negative min level, is refused,
	// nothing sent; min 10 with max 30 sends both.
	@Test
	public void auctionSearchSendsTheTypedMinAndMaxLevel() throws Exception {
		screen.doAuctionBuy();
		java.lang.reflect.Field ff = GameScreen.class.getDeclaredField("formcont"), ok = FormContr.class.getDeclaredField("okCmd");
		ff.setAccessible(true);
		ok.setAccessible(true);
		FormContr f = (FormContr) ff.get(screen);
		((javax.microedition.lcdui.TextField) f.get(1)).setString("20");
		((javax.microedition.lcdui.TextField) f.get(2)).setString("10");
		f.commandAction((javax.microedition.lcdui.Command) ok.get(f), f);
		assertFalse(sentUntilQuiet(500).contains(Integer.valueOf(229)));
		((javax.microedition.lcdui.TextField) f.get(1)).setString("-5");
		((javax.microedition.lcdui.TextField) f.get(2)).setString("30");
		f.commandAction((javax.microedition.lcdui.Command) ok.get(f), f);
		assertFalse(sentUntilQuiet(500).contains(Integer.valueOf(229)));
		((javax.microedition.lcdui.TextField) f.get(1)).setString("10");
		((javax.microedition.lcdui.TextField) f.get(2)).setString("30");
		f.commandAction((javax.microedition.lcdui.Command) ok.get(f), f);
		request(229);
		IoBuffer b = reply();
		b.getString();
		b.skipByte(4);
		assertEquals(10, b.getShort());
		assertEquals(30, b.getShort());
	}

	@Test
	public void serviceIsChosenConfirmedAndAppliedOnTheServersWord() throws Exception {
		// listed, type 0 (services), intro, two services
		push(176, (byte) 1, (byte) 0, "Services", (byte) 2, 61, "Rename", 62, "Bigger bag");
		waitFor(() -> screen.State == 30 && screen.dialogId == 33);
		press(-2, -5);
		request(177);
		IoBuffer b = reply();
		b.getInt(); // the menu it was opened from
		assertEquals(62, b.getInt());
		push(177, true, "Costs 5, go on?");
		waitFor(() -> screen.viewStateOfDialog == 1);
		GUser u = screen.gameWorld.user;
		u.unbindGoldCoin = 50;
		press(-5);
		request(178);
		assertEquals(50, u.unbindGoldCoin);
		// done: 45 left, bag 0 now holds 30
		push(178, (byte) 1, "Done", 45, (byte) 0, (byte) 30);
		waitFor(() -> u.unbindGoldCoin == 45);
	}

	@Test
	public void quizAnswerIsSentOnceWithTheChosenOptionsBit() throws Exception {
		// activity 12, question 34, four options, 3 s to prepare, 20 s to answer, one answer
		push(420, 12, 34, "2+2?", (byte) 4, "A 3", "B 4", "C 5", "D 6", (byte) 3, (byte) 20, false);
		waitFor(() -> screen.State == 30 && screen.dialogId == 130);
		press(-6); // nothing chosen: a prompt, nothing sent
		press(-2, -5, -6);
		request(419);
		IoBuffer b = reply();
		assertEquals(12, b.getInt());
		assertEquals(0, b.getByte()); // a plain answer
		assertEquals(34, b.getInt());
		b.getByte();
		assertEquals(0x40, b.getByte() & 0xff); // option B
		press(-6); // answered already
		assertFalse(sentUntilQuiet(200).contains(Integer.valueOf(419)));
		push(419, (byte) 1, 10, (byte) 3);
		waitFor(() -> "3".equals(screen.gameWorld.ranking));
	}

	@Test
	public void questionnaireOpensAQuestionAndSendsTheChosenAnswer() throws Exception {
		push(480, (byte) 2, 71, "Spring poll", 72, "Summer poll");
		waitFor(() -> screen.State == 30 && screen.dialogId == 142);
		press(-2, -5);
		request(463);
		assertEquals(72, reply().getInt());
		// questionnaire 72, question 5, three options
		push(463, 72, 5, "Like it?", (byte) 3, "A.Yes", "B.No", "C.Maybe");
		waitFor(() -> screen.State == 30 && screen.dialogId == 143);
		// a tap on the view's button 1 with nothing checked: the prompt
		betweenFrames();
		UI_Super send = screen.ui.getUI((byte) 1);
		SocialJobsTest.tap(send.x + send.w / 2, send.y + send.h / 2);
		waitFor(() -> "B\u1ea1n ch\u01b0a ch\u1ecdn \u0111\u00e1p \u00e1n, h\u00e3y ch\u1ecdn"
				.equals(screen.gameWorld.alertManager.getCurAlert(AlertManager.KIND_MSG)));
		// B, OK on it again (479 with 1 keeps the question open, and B chosen), then a tap on button 1
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				press(-2, -5);
			} else if (i == 1) {
				press(-5);
			} else {
				SocialJobsTest.tap(send.x + send.w / 2, send.y + send.h / 2);
			}
			request(479);
			IoBuffer b = reply();
			assertEquals(72, b.getInt());
			assertEquals(0, b.getByte());
			assertEquals(5, b.getInt());
			assertEquals(0x40, b.getByte() & 0xff);
			push(479, (byte) 1);
			betweenFrames();
		}
		assertNoLoopFailure();
		push(479, (byte) 0, "Thanks");
		waitFor(() -> screen.State == 10);
	}

	@Test
	public void activityTypesMenuAsksForTheChosenActivitysDetails() throws Exception {
		// two types: "Daily" with two activities (ids 601, 602), "Events" without a second level
		push(297, (byte) 2, (byte) 1, "Daily", (byte) 1, (byte) 2, 601, "Boss", "Beat it", 602, "Hunt", "Find it",
				(byte) 2, "Events", (byte) -1);
		waitFor(() -> screen.State == 43);
		press(-2, -5);
		request(295);
		assertEquals(602, reply().getInt());
		// its details show; back returns to the list
		push(295, "Escort the cart", (byte) 0);
		waitFor(() -> screen.viewStateOfDialog == 1);
		press(-7);
		assertEquals(43, screen.State);
		assertEquals(0, screen.viewStateOfDialog);
	}

	@Test
	public void mainMenuEntriesAskForTheViewsThatTheirRepliesOpen() throws Exception {
		send(FunctionMenuJobsTest.systemEntries(175, 176, 177, 178, 179));
		waitFor(() -> screen.gameWorld.funcMenuManager.size() > 0);
		FunctionMenuJobsTest.mainMenuEntry(1);
		request(480);
		push(480, (byte) 1, 71, "Spring poll");
		waitFor(() -> screen.State == 30 && screen.dialogId == 142);
		FunctionMenuJobsTest.mainMenuEntry(2);
		request(297);
		push(297, (byte) 1, (byte) 1, "Events", (byte) -1);
		waitFor(() -> screen.State == 43);
		FunctionMenuJobsTest.mainMenuEntry(3);
		request(325);
		assertEquals(0, data[0]); // the list of the battlefield
		push(325, true, (byte) 0, "Name", "Kills", "Score", (byte) 1, "Ann", "3", "30");
		waitFor(() -> screen.State == 30 && screen.dialogId == 124);
		FunctionMenuJobsTest.mainMenuEntry(4);
		request(527);
		push(527, (byte) 2, "Trade 5", "Farming 3");
		waitFor(() -> screen.State == 30 && screen.dialogId == 153);
		FunctionMenuJobsTest.mainMenuEntry(5);
		request(274);
		push(274, (byte) 1, "Guilds", (byte) 1, 1, (byte) 1, "Power", "Strongest guilds", 7, "5");
		waitFor(() -> screen.State == 9);
		// the quiz's '0' shows the ranking of its activity (12)
		push(420, 12, 34, "2+2?", (byte) 4, "A 3", "B 4", "C 5", "D 6", (byte) 3, (byte) 20, false);
		waitFor(() -> screen.State == 30 && screen.dialogId == 130);
		press(48);
		request(421);
		IoBuffer b = reply();
		assertEquals(0, b.getByte());
		assertEquals(12, b.getInt());
		push(421, (byte) 1, "Ann", 30);
		waitFor(() -> screen.ui2 != null && screen.pageOfDialog == 3);
		press(-7);
		waitFor(() -> screen.ui2 == null && screen.pageOfDialog == 0);
	}

	@Test
	public void weiboAutoPostListSwitchesTheChosenKind() throws Exception {
		// listed, two kinds of auto post: level-ups on, drops off
		push(571, (byte) 1, (byte) 2, "Level up", true, "Rare drop", false);
		waitFor(() -> screen.State == 30 && screen.dialogId == 167);
		press(-2, -5);
		request(572);
		assertEquals(1, data[0]);
		assertTrue(screen.gameWorld.autoSendBoolean[1]);
	}
}
