package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * NPC services on the running game screen (LiveGame): the role enters the world, an NPC
 * comes into view (132), a tap on it asks for its function list (120), the menu (state 18) picks an
 * entry and the service's request and reply run as the program joins them.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NpcJobsTest extends LiveGame {
	static final int NPC = 9001;
	static GameWorld w;

	@Before
	public void ready() throws Exception {
		if (w == null) {
			start();
			w = screen.gameWorld;
			enterWorld();
		}
		for (int i = 0; i < 6 && screen.State != 10; i++) {
			screen.keyPressed(-7);
			Thread.sleep(200);
		}
		assertEquals(10, screen.State);
	}

	@After
	public void loopDidNotFail() throws Exception {
		assertNoLoopFailure();
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	/** Server list login done: game login (277), role list (20), the pick, join (7, 32), ready (10), an NPC beside the role (132). */
	static void enterWorld() throws Exception {
		while (nextFrame(10000) != 277) {
		}
		IoBuffer b = msg(277);
		b.putByte(1); b.putByte(0); b.putByte(0);
		send(b);
		while (nextFrame(10000) != 20) {
		}
		b = msg(20);
		b.putByte(1); b.putByte(1); b.putInt(5001); b.putString("Town"); b.putString("Hero"); b.putByte(0); b.putByte(0);
		b.putShort(10); b.putBoolean(false); b.putShort(-1); b.putByte(0); b.putBoolean(false);
		send(b);
		waitFor(() -> screen.State == -10);
		Thread.sleep(1000);
		screen.keyPressed(-5);
		Thread.sleep(300);
		screen.keyPressed(-5);
		while (nextFrame(10000) != 6) {
		}
		b = msg(7);
		b.putByte(0); b.putByte(0); b.putByte(0); b.putShort(-1); b.putString("Hero"); b.putString("");
		b.putInt(0); b.putInt(0); b.putString(""); b.putInt(500); b.putInt(200); b.putInt(0); b.putInt(500); b.putInt(200);
		b.putByte(40); b.putByte(0); b.putByte(0); b.putByte(0); b.putLong(0); b.putLong(0); b.putLong(0);
		b.putByte(10); b.putInt(262143); b.putLong(0); b.putLong(1000); b.putLong(100);
		for (int i = 0; i < 21; i++) {
			b.putBoolean(false);
		}
		b.putByte(0); b.putByte(0); b.putByte(0); b.putString(""); b.putString(""); b.putBoolean(false);
		b.putShort(32); b.putShort(1); b.putString("Town"); b.putShort(200); b.putShort(200); b.putByte(2); b.putByte(0);
		send(b);
		while (nextFrame(10000) != 10) {
		}
		b = msg(10);
		// 132: NPC in view at (230, 200): selectable, not hostile, flag 1, figure 2000
		b.putShort(132); b.putInt(NPC); b.putByte(2); b.putByte(0); b.putByte(0); b.putShort(230); b.putShort(200);
		b.putByte(0); b.putByte(0); b.putByte(1); b.putByte(0); b.putByte(0); b.putInt(100); b.putInt(100); b.putInt(0); b.putInt(0);
		b.putString("Elder"); b.putByte(0); b.putByte(1); b.putByte(1); b.putByte(0); b.putByte(0); b.putByte(1); b.putShort(2000);
		b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(-1); b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(-1);
		send(b);
		waitFor(() -> screen.State == 10 && w.scene.npcs.get("" + NPC) != null);
		// its bounds are set once it is drawn
		waitFor(() -> ((GNPC) w.scene.npcs.get("" + NPC)).boundX2 > 0);
	}

	static IoBuffer msg(int id) {
		IoBuffer b = new IoBuffer();
		b.putShort(id);
		return b;
	}

	static void tapNpc() throws Exception {
		GNPC n = (GNPC) w.scene.npcs.get("" + NPC);
		int x = (n.boundX1 + n.boundX2) / 2 - w.scene.win_x, y = (n.boundY1 + n.boundY2) / 2 - w.scene.win_y;
		screen.pointerPressed(x, y);
		screen.pointerReleased(x, y);
		Thread.sleep(100);
	}

	/** Taps the NPC (the first tap chooses it, the next one acts) and reads its 120 request. */
	static void askMenu() throws Exception {
		for (int i = 0; i < 5 && w.scene.choicedSpriteId != NPC; i++) {
			tapNpc();
		}
		tapNpc();
		request(120);
		assertEquals(NPC, read().getInt());
	}

	/** 120 reply: title, five empty quest groups, then (flag, function id, name) per function. */
	static void menu(int... fns) throws Exception {
		IoBuffer b = msg(120);
		b.putString("Hello");
		for (int i = 0; i < 5; i++) {
			b.putByte(0);
		}
		b.putShort(fns.length / 2);
		for (int i = 0; i < fns.length; i += 2) {
			b.putByte(fns[i + 1]);
			b.putShort(fns[i]);
			b.putString("F" + fns[i]);
		}
		send(b);
	}

	/** Opens the NPC menu with one function (flag 0 unless given), picks it by its digit and reads the request it sends. */
	static void pick(int fn, int... flag) throws Exception {
		askMenu();
		menu(fn, flag.length > 0 ? flag[0] : 0);
		waitFor(() -> screen.State == 18);
		screen.keyPressed('1');
	}

	/** The last request's data, to read. */
	static IoBuffer read() {
		IoBuffer r = new IoBuffer();
		r.setBuffer(data, data.length);
		return r;
	}

	static IoBuffer sent(int command) throws IOException {
		request(command);
		return read();
	}

	static void dialog(int id) throws InterruptedException {
		waitFor(() -> screen.State == 30 && screen.dialogId == id);
	}

	static void lastMessage(String text) throws InterruptedException {
		waitFor(() -> text.equals(w.alertManager.getCurAlert(AlertManager.KIND_MSG)));
	}

	static void goods(IoBuffer b) {
		b.putByte(1); b.putInt(11); b.putString("Potion"); b.putShort(1); b.putByte(0); b.putByte(0); b.putByte(5); b.putShort(1);
		b.putBoolean(false); b.putBoolean(true); b.putBoolean(false);
	}

	@Test
	public void tappedNpcsMenuListsItsFunctionsAndBackCloses() throws Exception {
		askMenu();
		menu(7, 0, 14, 0);
		waitFor(() -> screen.State == 18);
		// two functions and the back entry the client adds; '0' picks the page's last row
		assertEquals(3, w.npcFunctionList.size());
		screen.keyPressed('0');
		waitFor(() -> screen.State == 10);
		assertEquals(0, w.npcFunctionList.size());
	}

	@Test
	public void npcWithoutFunctionsOpensNoMenu() throws Exception {
		askMenu();
		menu();
		waitFor(() -> w.loading != GameWorld.ONLOADING);
		Thread.sleep(200);
		assertEquals(10, screen.State);
	}

	@Test
	public void talkShowsTheNpcsWords() throws Exception {
		pick(7);
		assertEquals(NPC, sent(73).getInt());
		IoBuffer b = msg(73);
		b.putByte(0); b.putByte(1); b.putString("Elder"); b.putString("Welcome");
		send(b);
		dialog(57);
		assertEquals("Welcome", w.npcTalk[0][1]);
	}

	@Test
	public void shopListOpensAndBuyingAsksThePrice() throws Exception {
		pick(8);
		IoBuffer r = sent(75);
		assertEquals(NPC, r.getInt());
		IoBuffer b = msg(75);
		b.putBoolean(false); b.putByte(0); b.putByte(1); b.putInt(500); b.putByte(0); b.putByte(1);
		b.putBoolean(true); goods(b); b.putByte(0); b.putByte(1); b.putByte(0); b.putInt(20);
		send(b);
		dialog(110);
		screen.keyPressed(-5);
		r = sent(74);
		assertEquals(NPC, r.getInt());
		r.getByte();
		assertEquals(-1, r.getByte());
		r.getByte();
		assertEquals(11, r.getInt());
		// the price check passes: the count input opens with 1, fire buys it
		b = msg(74);
		b.putByte(0); b.putByte(0); b.putLong(500); b.putByte(1); b.putInt(500);
		send(b);
		waitFor(() -> screen.viewStateOfDialog == 3);
		screen.keyPressed(-5);
		r = sent(74);
		r.getInt();
		r.getByte();
		assertEquals(1, r.getByte());
		r.getByte();
		assertEquals(11, r.getInt());
		assertEquals(1, r.getShort());
		b = msg(74);
		b.putByte(1); b.putByte(0); b.putLong(480); b.putByte(1); b.putInt(480); b.putByte(0);
		send(b);
		waitFor(() -> w.user.money == 480);
	}

	// Goods that the server flags as not for sale buy nothing (no 74); goods whose one condition is met buy.
	@Test
	public void shopBuysNoGoodsThatTheServerFlagsNotForSale() throws Exception {
		pick(8);
		sent(75);
		IoBuffer b = msg(75);
		b.putBoolean(false); b.putByte(0); b.putByte(1); b.putInt(500); b.putByte(0); b.putByte(2);
		b.putBoolean(false); goods(b); b.putByte(0); b.putByte(1); b.putByte(0); b.putInt(20);
		b.putBoolean(true); b.putByte(1); b.putInt(12); b.putString("Elixir"); b.putShort(1); b.putByte(0); b.putByte(0); b.putByte(5); b.putShort(1);
		b.putBoolean(false); b.putBoolean(true); b.putBoolean(false);
		b.putByte(1); b.putBoolean(true); b.putString("Level 1"); b.putByte(1); b.putByte(0); b.putInt(20);
		send(b);
		dialog(110);
		press(-5);
		assertFalse(sentUntilQuiet(800).contains(74));
		screen.getUI_GoodsBox(0).setIndex((byte) 1);
		press(-5);
		IoBuffer r = sent(74);
		r.skipByte(7);
		assertEquals(12, r.getInt());
		b = msg(74);
		b.putByte(0); b.putByte(-3);
		send(b);
		lastMessage(VnNN.t("Hành trang không đủ chỗ"));
	}

	@Test
	public void depotListOpensTheDepot() throws Exception {
		pick(20);
		assertEquals(NPC, sent(78).getInt());
		IoBuffer b = msg(78);
		b.putByte(12); b.putByte(1); b.putByte(3); goods(b);
		send(b);
		dialog(70);
		assertEquals("Potion", w.depotNpcGoodsList[3].getName());
	}

	@Test
	public void postHouseTeleportsToTheChosenPost() throws Exception {
		pick(13);
		assertEquals(NPC, sent(77).getInt());
		IoBuffer b = msg(77);
		b.putByte(2); b.putByte(1); b.putString("Harbour"); b.putInt(30); b.putShort(2); b.putByte(2); b.putString("Hill"); b.putInt(10); b.putShort(1);
		send(b);
		dialog(63);
		press(-5, -5);
		assertEquals(2, sent(8).getByte());
	}

	@Test
	public void bindRevivePointSendsAndTellsTheResult() throws Exception {
		pick(14);
		sent(66);
		assertEquals(0, data.length);
		IoBuffer b = msg(66);
		b.putByte(0);
		send(b);
		lastMessage(VnNN.t("Đã đặt điểm hồi sinh"));
	}

	@Test
	public void dungeonListOpensAndEnters() throws Exception {
		pick(19);
		assertEquals(NPC, sent(95).getInt());
		IoBuffer b = msg(95);
		// open, solo (no mode menu), one dungeon without a requirement
		b.putByte(1); b.putByte(0); b.putByte(1); b.putByte(0); b.putInt(300); b.putString("Cave"); b.putString("");
		send(b);
		dialog(69);
		screen.keyPressed(-5);
		IoBuffer r = sent(12);
		r.getByte();
		assertEquals(300, r.getInt());
		assertEquals(NPC, r.getInt());
	}

	@Test
	public void repairAsksTheCostThenRepairs() throws Exception {
		pick(9);
		dialog(59);
		press(-5, -5);
		assertEquals(-1, sent(158).getByte());
		IoBuffer b = msg(158);
		b.putByte(-1); b.putByte(0); b.putInt(40);
		send(b);
		waitFor(() -> screen.viewStateOfDialogL2 == 2);
		screen.keyPressed(-5);
		assertEquals(1, sent(158).getByte());
		b = msg(158);
		// then the property update: max hp, max mp, speed, attack speed, cd, revive cd, three longs
		b.putByte(1); b.putByte(0); b.putLong(60); b.putInt(500); b.putInt(200); b.putByte(40); b.putByte(0); b.putByte(0); b.putByte(0);
		b.putLong(0); b.putLong(0); b.putLong(0);
		send(b);
		waitFor(() -> w.user.money == 60);
	}

	@Test
	public void upgradeListSendsTheChosenEntry() throws Exception {
		pick(50);
		sent(249);
		IoBuffer b = msg(249);
		b.putByte(1); b.putByte(1); b.putShort(4); b.putString("Sword +1");
		send(b);
		dialog(100);
		screen.keyPressed(-5);
		assertEquals(4, sent(250).getShort());
		// done: the entry leaves the list
		b = msg(250);
		b.putByte(1); b.putByte(0);
		send(b);
		waitFor(() -> w.UpGradeList.size() == 0);
	}

	@Test
	public void skillStudyListsSkillsAndLearns() throws Exception {
		pick(67);
		assertEquals(NPC, sent(401).getInt());
		IoBuffer b = msg(401);
		b.putByte(0); b.putByte(1); b.putInt(77); b.putString("Slash"); b.putByte(1); b.putByte(0); b.putInt(100); b.putInt(5); b.putInt(10);
		b.putShort(1); b.putByte(0);
		send(b);
		dialog(117);
		screen.keyPressed(-5);
		IoBuffer r = sent(402);
		assertEquals(NPC, r.getInt());
		assertEquals(77, r.getInt());
		b = msg(402);
		b.putByte(0); b.putString("Not enough money");
		send(b);
		lastMessage("Not enough money");
	}

	@Test
	public void functionAbove154GoesToTheServerWithItsFlag() throws Exception {
		pick(160, 2);
		IoBuffer r = sent(321);
		assertEquals(160, r.getShort());
		assertEquals(2, r.getByte());
		assertEquals(NPC, r.getInt());
		popupEndsLoading();
	}

	/** The server answers with one of its generic views: a pop-up (306) that ends the loading; its right key closes it. */
	static void popupEndsLoading() throws Exception {
		IoBuffer b = msg(306);
		b.putBoolean(true); b.putString("Closed today"); b.putByte(32); b.putString(""); b.putString("OK"); b.putShort(0); b.putByte(0); b.putInt(0);
		send(b);
		waitFor(() -> w.loading != GameWorld.ONLOADING && w.commAlertOn);
		screen.keyPressed(-7);
		waitFor(() -> !w.commAlertOn);
	}

	@Test
	public void function129SendsTheNpc() throws Exception {
		pick(129);
		assertEquals(NPC, sent(635).getInt());
		popupEndsLoading();
	}

	@Test
	public void teamMemberFollowsTheLeaderIntoTheDungeon() throws Exception {
		IoBuffer b = msg(13);
		b.putByte(1); b.putString("Follow into Cave?"); b.putInt(300); b.putInt(NPC); b.putByte(2);
		send(b);
		waitFor(() -> w.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		screen.keyPressed(-5);
		IoBuffer r = sent(12);
		assertEquals(1, r.getByte());
		assertEquals(300, r.getInt());
		assertEquals(NPC, r.getInt());
		assertEquals(2, r.getByte());
	}

	@Test
	public void salaryIsTakenAfterTheConfirm() throws Exception {
		pick(36);
		assertEquals(NPC, sent(86).getInt());
		IoBuffer b = msg(86);
		b.putByte(1); b.putString("Take 100 silver?");
		send(b);
		waitFor(() -> w.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		screen.keyPressed(-5);
		assertEquals(NPC, sent(87).getInt());
		b = msg(87);
		b.putByte(0); b.putString("Taken");
		send(b);
		lastMessage("Taken");
	}

	@Test
	public void sellingByQualityConfirmsMadeEquipment() throws Exception {
		pick(55);
		IoBuffer r = sent(265);
		assertEquals(0, r.getByte());
		assertFalse(r.getBoolean());
		IoBuffer b = msg(265);
		b.putByte(1); b.putByte(0); b.putBoolean(true);
		send(b);
		waitFor(() -> w.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		screen.keyPressed(-5);
		r = sent(265);
		r.getByte();
		assertTrue(r.getBoolean());
		b = msg(265);
		b.putByte(1); b.putByte(0); b.putBoolean(false); b.putLong(900);
		send(b);
		waitFor(() -> w.user.money == 900);
	}

	@Test
	public void towerStartReturnsToTheWorld() throws Exception {
		pick(118);
		assertEquals(NPC, sent(578).getInt());
		IoBuffer b = msg(578);
		b.putBoolean(true); b.putByte(5); b.putByte(1); b.putShort(300);
		send(b);
		waitFor(() -> screen.State == 10 && w.towerMaxWave == 5);
	}

	/** Upgrade (3), refine (89) and gem inlay (119) open their equipment dialogs straight from the menu. */
	@Test
	public void equipmentDialogsOpenFromTheirFunctions() throws Exception {
		int[][] fnDialog = { { 3, 53 }, { 89, 149 }, { 119, 168 } };
		for (int[] f : fnDialog) {
			pick(f[0]);
			dialog(f[1]);
			Thread.sleep(200);
			ready();
		}
	}

	/** Presses keys one a frame. */
	static void press(int... keys) throws Exception {
		for (int k : keys) {
			key(k);
		}
	}

	/** Moves the dialog's focus with a key until the widget is focused, as a player steps to it. */
	static void focusTo(int widget, int key) throws Exception {
		waitFor(() -> screen.ui != null);
		for (int i = 0; i < 10 && screen.ui.focus != widget; i++) {
			press(key);
		}
		assertEquals(widget, screen.ui.focus);
	}

	/** 29: a drug bag of 4 holding the goods (5 potions, id 11) in place 0, or empty. */
	static void drugBag(boolean full) throws Exception {
		IoBuffer b = msg(29);
		b.putByte(4); b.putByte(full ? 1 : 0);
		if (full) {
			b.putByte(0); goods(b);
		}
		send(b);
		waitFor(() -> w.pack.drugBagBlock != null && w.pack.drugBagBlock.length == 4);
	}

	@Test
	public void depotDiscardsTakesOutAndAsksToExpand() throws Exception {
		drugBag(true);
		pick(20);
		sent(78);
		IoBuffer b = msg(78);
		b.putByte(12); b.putByte(2); b.putByte(0); goods(b); b.putByte(1); goods(b);
		send(b);
		dialog(70);
		// the drug tab, into its goods, place 0: menu, "put in"
		press(-4, -2);
		press(-6, -5);
		IoBuffer r = sent(79);
		assertEquals(1, r.getByte());
		assertEquals(1, r.getByte());
		assertEquals(0, r.getByte());
		// the 5 go to depot place 2
		b = msg(79);
		b.putBoolean(true); b.putByte(1); b.putByte(2); b.putByte(0); b.putByte(5);
		send(b);
		waitFor(() -> w.depotNpcGoodsList[2] != null && w.pack.getGoodsFromPack((byte) 1, (byte) 0) == null);
		// up to the tab, left to the first tab, up to the depot's place 0: menu, "discard", confirm
		press(-1, -3);
		focusTo(0, -1);
		press(-6, -2, -5, -5);
		r = sent(81);
		assertEquals(0, r.getByte());
		assertEquals(1, r.getByte());
		assertEquals(0, r.getByte());
		b = msg(81);
		b.putByte(1); b.putByte(0);
		send(b);
		waitFor(() -> w.depotNpcGoodsList[0] == null);
		// place 1: menu, "take out"; the server puts its 5 in drug place 2
		press(-4, -6, -5);
		r = sent(80);
		assertEquals(1, r.getByte());
		assertEquals(1, r.getByte());
		b = msg(80);
		b.putByte(1); b.putByte(1); b.putByte(2); b.putByte(1); b.putByte(5);
		send(b);
		waitFor(() -> w.depotNpcGoodsList[1] == null && w.pack.getGoodsFromPack((byte) 1, (byte) 2) != null);
		// expand: the cost is asked for, the confirm repeats the request
		focusTo(1, -2);
		press(-5);
		r = sent(181);
		assertEquals(5, r.getByte());
		assertEquals(0, r.getByte());
		b = msg(181);
		b.putByte(1); b.putShort(50);
		send(b);
		waitFor(() -> w.alertManager.getCurAlert(AlertManager.KIND_ALERT) != null);
		press(-5);
		r = sent(181);
		assertEquals(5, r.getByte());
		assertEquals(1, r.getByte());
		b = msg(181);
		b.putByte(0);
		send(b);
		lastMessage(VnNN.t("Bạn không đủ tiền!"));
	}

	@Test
	public void shopSellsABagItemAfterThePriceConfirm() throws Exception {
		drugBag(true);
		pick(10);
		sent(75);
		// buy and sell (1): one potion on sale for 20
		IoBuffer b = msg(75);
		b.putBoolean(false); b.putByte(0); b.putByte(1); b.putInt(500); b.putByte(1); b.putByte(1);
		b.putBoolean(true); goods(b); b.putByte(0); b.putByte(1); b.putByte(0); b.putInt(20);
		send(b);
		dialog(110);
		focusTo(1, -2);
		press(-6);
		IoBuffer r = sent(76);
		assertEquals(-1, r.getByte());
		assertEquals(1, r.getByte());
		assertEquals(1, r.getByte());
		assertEquals(0, r.getByte());
		// the price (no warning), then the confirm sells it
		b = msg(76);
		b.putByte(1); b.putByte(-1); b.putLong(40); b.putByte(0);
		send(b);
		waitFor(() -> screen.viewStateOfDialog == 2);
		press(-6);
		r = sent(76);
		assertEquals(1, r.getByte());
		b = msg(76);
		b.putByte(1); b.putByte(1); b.putLong(540); b.putByte(1); b.putByte(0);
		send(b);
		waitFor(() -> w.user.money == 540 && w.pack.getGoodsFromPack((byte) 1, (byte) 0) == null);
	}

	/** 343: a sword (4001, level 0) put on in place 0, the upgrade dialog's first cell. */
	static void wearSword() throws Exception {
		IoBuffer b = msg(343);
		b.putByte(1); b.putByte(0); b.putByte(0);
		b.putByte(0); b.putInt(4001); b.putString("Sword"); b.putShort(1); b.putByte(0); b.putByte(0); b.putByte(1); b.putShort(0);
		b.putBoolean(false); b.putBoolean(true); b.putBoolean(false);
		b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(0); b.putInt(0); b.putByte(0); b.putShort(-1); b.putByte(0);
		send(b);
		waitFor(() -> w.user.outFitOn[0] != null);
	}

	@Test
	public void upgradeShowsTheCostThenUpgradesTheWornSword() throws Exception {
		wearSword();
		pick(3);
		dialog(53);
		waitFor(() -> screen.ui != null);
		press(-5);
		IoBuffer r = sent(152);
		assertEquals(1, r.getByte());
		assertEquals(0, r.getByte());
		assertEquals(0, r.getByte());
		// the detail: 50% for 100, no materials; the worn sword now and at level 1 (attack 10-12, 15-18)
		IoBuffer b = msg(152);
		b.putByte(1); b.putString("Sword +1"); b.putShort(5000); b.putShort(0); b.putInt(100); b.putInt(100); b.putByte(0); b.putByte(2);
		for (int level = 0; level < 2; level++) {
			b.putByte(1); b.putByte(0); b.putByte(level); b.putByte(0); b.putByte(0); b.putInt(50 + level * 10);
			b.putByte(0); b.putBoolean(false); b.putByte(0); b.putShort(10 + level * 5); b.putShort(12 + level * 6); b.putInt(11); b.putInt(0);
		}
		send(b);
		waitFor(() -> screen.viewStateOfDialogL2 == 1);
		press(-5);
		r = sent(154);
		r.skipByte(4);
		assertEquals(2, r.getByte());
		// done: money left 400; the client asks for the new level's detail
		b = msg(154);
		b.putByte(0); b.putByte(0); b.putLong(400); b.putBoolean(false); b.putString("");
		send(b);
		sent(152);
		assertEquals(400, w.user.money);
		b = msg(152);
		b.putByte(0); b.putString("Top level");
		send(b);
		lastMessage("Top level");
	}

	@Test
	public void refineShowsTheAttributeToRefineThenRefinesIt() throws Exception {
		wearSword();
		pick(89, 1);
		dialog(149);
		waitFor(() -> screen.ui != null);
		press(-5);
		IoBuffer r = sent(508);
		assertEquals(1, r.getByte());
		assertEquals(0, r.getByte());
		// the worn sword: 1 of 2 stones held, one attribute (attack, score 5, 100 money)
		IoBuffer b = msg(508);
		b.putByte(1); b.putString("Refine"); b.putByte(1);
		b.putByte(1); b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(0); b.putBoolean(false);
		b.putString("Stone"); b.putShort(1); b.putShort(2); b.putByte(1);
		b.putShort(5); b.putString("Attack 10"); b.putString("Attack 12"); b.putString("Attack 30"); b.putInt(100); b.putInt(100); b.putByte(50); b.putByte(50);
		send(b);
		waitFor(() -> screen.viewStateOfDialogL2 == 1);
		press(-5);
		r = sent(509);
		r.skipByte(2);
		assertEquals(0, r.getByte());
		assertEquals(2, r.getByte());
		// done: money left 300, the detail is asked for again
		b = msg(509);
		b.putByte(0); b.putByte(0); b.putLong(300); b.putBoolean(false); b.putString("");
		send(b);
		sent(508);
		assertEquals(300, w.user.money);
		b = msg(508);
		b.putByte(0); b.putString("Fully refined");
		send(b);
		lastMessage("Fully refined");
	}

	@Test
	public void gemInlayPutsTheChosenStoneInAnEmptyHole() throws Exception {
		// 28: a bag of 5 with a pendant (subtype 0x32, a jewel that takes gems) in place 0
		IoBuffer b = msg(28);
		b.putByte(5); b.putByte(1); b.putByte(0);
		b.putByte(0); b.putInt(4002); b.putString("Pendant"); b.putShort(1); b.putByte(0); b.putByte(0x32); b.putByte(1); b.putShort(0);
		b.putBoolean(false); b.putBoolean(true); b.putBoolean(false);
		b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(0); b.putInt(0); b.putByte(0); b.putShort(-1);
		send(b);
		waitFor(() -> w.pack.outFitBagBlock.length == 5 && w.pack.outFitBagBlock[0] != null);
		pick(119, 1);
		dialog(168);
		waitFor(() -> screen.ui != null);
		press(-5);
		IoBuffer r = sent(583);
		assertEquals(0, r.getByte());
		assertEquals(0, r.getByte());
		// one empty hole; one stone, Ruby, in material place 3
		b = msg(583);
		b.putByte(0); b.putBoolean(true); b.putByte(1); b.putByte(0);
		b.putByte(1); b.putByte(3); b.putShort(1); b.putString("Ruby"); b.putInt(10); b.putByte(0);
		send(b);
		waitFor(() -> GameScreen.xiangqianState == 1);
		// the hole, then the stone list: to place 3, choose, confirm
		press(-5);
		waitFor(() -> GameScreen.xiangqianState == 3 && screen.ui != null);
		screen.getUI_GoodsBox(0).setIndex((byte) 3);
		press(-5, -5);
		r = sent(584);
		assertEquals(0, r.getByte());
		assertEquals(0, r.getByte());
		assertEquals(0, r.getByte());
		assertEquals(3, r.getByte());
		b = msg(584);
		b.putByte(0); b.putString("Inlaid");
		send(b);
		lastMessage("Inlaid");
	}
}
