package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * The main function menu on the running game screen (LiveGame): reply 441 sends the
 * left tree, the left soft key opens it (state 11), a function entry asks the server (321), a
 * system entry opens the client's own feature (the star plate; a chat line's goods link). Tree 0 as sent: 1 system menu 3 (holding function
 * entry 40, then the client's own 132 and 129), 2 function entry 41 (function 201), 3 system entry 5.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionMenuJobsTest extends LiveGame {

	@Before
	public void ready() throws Exception {
		start();
		if (screen.State == 7 || screen.State == 31) {
			request(277);
			IoBuffer b = new IoBuffer();
			b.putShort(441);
			b.putByte(1);
			b.putByte(0);
			system(b, 0, 3);
			system(b, 3, 1);
			function(b, 40, "Shop", 200);
			function(b, 41, "Ask", 201);
			system(b, 5, -1);
			send(b);
			waitFor(() -> screen.gameWorld.funcMenuManager.size() == 1);
		}
		screen.gameWorld.loading = GameWorld.NOLOADING;
		screen.setState((short) 10, true);
		failures.setLength(0);
	}

	@After
	public void loopDidNotFail() throws Exception {
		assertNoLoopFailure();
	}

	@AfterClass
	public static void end() throws IOException {
		stop();
	}

	/** A system menu as FunctionMenu reads it: present, on, system, id; subs children follow (-1: a leaf). */
	static void system(IoBuffer b, int id, int subs) {
		b.putBoolean(true);
		b.putBoolean(true);
		b.putBoolean(true);
		b.putShort(id);
		b.putBoolean(subs >= 0);
		if (subs >= 0) {
			b.putByte(subs);
		}
	}

	/** 441: tree 0 whose root holds these system entries in order ('1' opens the first). */
	static IoBuffer systemEntries(int... ids) {
		IoBuffer b = new IoBuffer();
		b.putShort(441);
		b.putByte(1);
		b.putByte(0);
		system(b, 0, ids.length);
		for (int id : ids) {
			system(b, id, -1);
		}
		return b;
	}

	static void function(IoBuffer b, int id, String name, int functionId) {
		b.putBoolean(true);
		b.putBoolean(true);
		b.putBoolean(false);
		b.putShort(id);
		b.putString(name);
		b.putShort(functionId);
		b.putBoolean(false);
	}

	static void openMenu() throws Exception {
		key(-6);
		waitFor(() -> screen.State == 11);
	}

	/** Entry n ('1' the first) of the main function menu, opened from the game world. */
	static void mainMenuEntry(int n) throws Exception {
		screen.gameWorld.setLoadingState(GameWorld.NOLOADING);
		screen.setState((short) 10, true);
		openMenu();
		key(48 + n);
	}

	@Test
	public void menuTreeReplyFillsTheLeftMenuThatTheSoftKeyOpens() throws Exception {
		openMenu();
		FunctionMenu[] m = screen.gameWorld.funcMenuManager.getMenuFunction();
		assertEquals(3, m.length);
		assertEquals("Ask", m[1].getName());
		key(49);
		m = screen.gameWorld.funcMenuManager.getMenuFunction();
		// the server's entry, then the client's own two under system menu 3
		assertEquals(3, m.length);
		assertEquals(132, m[1].getId());
		assertEquals(129, m[2].getId());
	}

	@Test
	public void functionEntryAndSystemEntryWithoutClientFeatureAskTheServer() throws Exception {
		openMenu();
		key(50);
		request(321);
		assertEquals(201, (data[0] << 8) | (data[1] & 0xff));
		assertEquals(0, data[2]);
		waitFor(() -> screen.State == 10);
		// no answer comes here; the request leaves the world loading
		screen.gameWorld.loading = GameWorld.NOLOADING;
		openMenu();
		key(51);
		request(321);
		assertEquals(5, (data[0] << 8) | (data[1] & 0xff));
	}

	@Test
	public void systemEntryOpensItsFeatureInTheClient() throws Exception {
		openMenu();
		// 1 system menu 3, 3 "Tinh hồn mệnh bàn" (129), 1 "Tinh bàn" (126): the star plate, asked
		// of the server (738) and shown as MingGe's dialog when the answer is in
		key(49);
		key(51);
		key(49);
		request(738);
		assertEquals(10, screen.State);
		IoBuffer b = new IoBuffer();
		b.putShort(738);
		b.putInt(0);
		b.putInt(0);
		b.putByte(3);
		b.putString("Free");
		b.putString("Paid");
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 204);
	}

	@Test
	public void fateChangeViewWaitsForTheQualitysItemList() throws Exception {
		openMenu();
		// 1 system menu 3, 3 "Tinh hồn mệnh bàn" (129), 3 "Nghịch thiên cải mệnh" (128): opens at once
		key(49);
		key(51);
		key(51);
		waitFor(() -> screen.State == 30 && screen.dialogId == 204);
		// no item list (744) has come for the first quality: send, down into the grid, place
		key(-6);
		key(-2);
		key(-5);
		assertNoLoopFailure();
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(743)));
	}

	@Test
	public void clientsOwnSystemEntriesOpenTheirFeatures() throws Exception {
		FunctionMenuManager fm = screen.gameWorld.funcMenuManager;
		openMenu();
		// 134-138: the settings, skill list, quick keys, auto-attack list and nearby players open over the menu and go back to it
		short[] dialogs = { 30, 32, 36, 15, 42 };
		for (int i = 0; i < dialogs.length; i++) {
			short d = dialogs[i];
			fm.setMenuFunction(new FunctionMenu[] { new FunctionMenu((short) (134 + i), "") });
			key(49);
			waitFor(() -> screen.State == 30 && screen.dialogId == d);
			key(-7);
			waitFor(() -> screen.State == 11);
		}
		// 139: the mall menu is asked for (173); 142: the achievements of type 1, page 0 (704)
		fm.setMenuFunction(new FunctionMenu[] { new FunctionMenu((short) 139, "") });
		key(49);
		request(173);
		screen.gameWorld.loading = GameWorld.NOLOADING;
		openMenu();
		fm.setMenuFunction(new FunctionMenu[] { new FunctionMenu((short) 142, "") });
		key(49);
		request(704);
		assertEquals(1, data[0]);
		assertEquals(0, data[1]);
		screen.gameWorld.loading = GameWorld.NOLOADING;
	}

	@Test
	public void chatLineLinkEntryShowsTheLinkedGoodsOfItsSender() throws Exception {
		// 160 on the world channel from player 77 with one linked quest item (type 3, goods id 900)
		IoBuffer b = new IoBuffer();
		b.putShort(160);
		b.putByte(5);
		b.putByte(0);
		b.putInt(77);
		b.putBoolean(false);
		b.putString("Ann");
		b.putString("look");
		b.putByte(1);
		b.putByte(0);
		b.putInt(900);
		b.putByte(0);
		b.putByte(3);
		b.putInt(900);
		b.putString("Seal");
		b.putShort(1);
		b.putByte(0);
		b.putByte(0);
		b.putByte(1);
		b.putShort(1);
		b.putBoolean(false);
		b.putBoolean(true);
		b.putBoolean(false);
		b.putInt(1);
		b.putInt(0xFFFFFF);
		send(b);
		waitFor(() -> screen.gameWorld.chatVector[5].size() == 1);
		key(35);
		waitFor(() -> screen.State == 21);
		while (screen.pageOfDialog != 5) {
			key(-4);
		}
		// the sender's menu (tree 3, none sent) holds only the link entry, which OK opens
		key(-5);
		FunctionMenu[] m = screen.gameWorld.funcMenuManager.getMenuFunction();
		assertEquals(1, m.length);
		assertEquals(66, m[0].getId());
		key(-5);
		request(43);
		assertEquals(9, data[0]);
		assertEquals(3, data[1]);
		assertEquals(77, ((data[6] & 0xff) << 24 | (data[7] & 0xff) << 16 | (data[8] & 0xff) << 8) | (data[9] & 0xff));
		screen.gameWorld.loading = GameWorld.NOLOADING;
		screen.showIntro = false;
	}
}
