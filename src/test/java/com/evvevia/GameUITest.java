package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.MidpRunner;

/**
 * The widget windows as the game uses them: messages go into GameWorld.readBuffer and through
 * its processMessage, keys through GameScreen's key handling, and what the window reports is read
 * from the frames a loopback server receives.
 */
@RunWith(MidpRunner.class)
public class GameUITest {
	GameScreen gs;
	GameWorld w;
	ServerSocket server;
	Socket peer;
	DataInputStream in;

	@Before
	public void open() throws Exception {
		Defaults.setResolutionRatio(640, 360);
		gs = GameScreen.getInstance();
		Thread loop = gs.mainThread; // stopped: the test drives the screen itself
		if (loop != null) {
			gs.mainThread = null;
			loop.join();
		}
		w = gs.gameWorld;
		w.commListOn = false;
		w.setLoadingState(GameWorld.NOLOADING);
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		w.network = new TcpNetwork(GameCanvasController.getInstance(), "127.0.0.1:" + server.getLocalPort());
		w.recharge.getInto(w.network, w.sendBuffer, w.readBuffer); // as the GameWorld constructor does
		peer = server.accept();
		peer.setSoTimeout(5000);
		in = new DataInputStream(peer.getInputStream());
	}

	@After
	public void close() throws Exception {
		w.network.stop();
		peer.close();
		server.close();
	}

	/** Hands one message (id + payload) to GameWorld.processMessage. */
	private void receive(int id, IoBuffer payload) throws Exception {
		IoBuffer b = new IoBuffer();
		b.putShort(id);
		byte[] p = payload.toBuffer();
		b.putByteBuffer(p, 0, p.length);
		byte[] all = b.toBuffer();
		w.readBuffer.setBuffer(all, all.length);
		call(w, GameWorld.class, "processMessage");
	}

	private static void call(Object o, Class<?> c, String name) throws Exception {
		Method m = c.getDeclaredMethod(name);
		m.setAccessible(true);
		m.invoke(o);
	}

	private void press(int... keys) throws Exception {
		for (int k : keys) {
			gs.keyPressed(k);
			call(gs, GameScreen.class, "processKeyEvent");
		}
	}

	/** The payload of the next game frame the client sent (the channel frame is skipped). */
	private IoBuffer sent(int command) throws Exception {
		while (true) {
			assertEquals(0x2425, in.readShort());
			byte[] f = new byte[in.readShort()];
			in.readFully(f);
			int cmd = ((f[2] & 0xFF) << 8) | (f[3] & 0xFF);
			if (cmd == GameCanvasController.CHANNEL_INFO) {
				continue;
			}
			assertEquals(command, cmd);
			IoBuffer b = new IoBuffer();
			b.setBuffer(f, f.length);
			b.skipByte(4);
			return b;
		}
	}

	/** Writes each value as the server does: Boolean, Byte, Short, Integer, String. */
	private static IoBuffer put(IoBuffer m, Object... v) {
		for (Object o : v) {
			if (o instanceof Boolean) m.putBoolean((Boolean) o);
			else if (o instanceof Byte) m.putByte((Byte) o);
			else if (o instanceof Short) m.putShort((Short) o);
			else if (o instanceof Integer) m.putInt((Integer) o);
			else m.putString((String) o);
		}
		return m;
	}

	/**
	 * A two-column list of rows "r0".."r(n-1)", item ids 100 + row, sent on OK; row 1 has two actions.
	 * Image ids, if given, are one per row (-1: none).
	 */
	private UI_List showCommList(int rows, short... images) throws Exception {
		byte send = 4, close = 16;
		// loading off, title, 2 columns and their titles, two skipped ints, one page, soft keys, command 700
		IoBuffer m = put(new IoBuffer(), true, "T", (byte) 2, "A", "B", 0, 0, false, (byte) 0, (byte) 0, "OK", "Back",
				(short) 700, (byte) rows);
		for (int i = 0; i < rows; i++) {
			put(m, "r" + i, "x", 100 + i, send, -1, "", (byte) (i == 1 ? 2 : 0));
			for (int a = 0; i == 1 && a < 2; a++) {
				put(m, "act" + a, 50 + a, (byte) (send | close));
			}
		}
		put(m, images.length > 0);
		for (short id : images) {
			put(m, id);
		}
		put(m, (byte) 1, (byte) 9, 0); // the command list {9}, no time-out
		receive(309, m);
		w.upDateCommMessage();
		assertTrue(w.commListOn);
		return (UI_List) w.commList.gameui.getUI(0);
	}

	@Test
	public void listWindowMovesItsFocusTurnsPagesAndSendsTheChosenRow() throws Exception {
		UI_List list = showCommList(30);
		int page = list.getShowRowNum();
		assertTrue(page > 2 && page < 30);
		press(-1, -2, -2);
		assertEquals(2, list.GetCommand());
		press(-4);
		assertEquals(page, list.GetCommand());
		press(-3);
		assertEquals(0, list.GetCommand());
		press(-2, -2, -5);
		IoBuffer b = sent(700);
		assertEquals(true, b.getBoolean());
		assertEquals(102, b.getInt());
		assertEquals(-1, b.getInt());
		assertEquals(1, b.getByte());
		assertEquals(9, b.getByte());
	}

	@Test
	public void listWithImagesShowsEachRowsImageInItsFirstColumn() throws Exception {
		UI_List list = showCommList(2, (short) 0, (short) -1);
		assertNotNull(list.getItem(0)[0].icon);
		assertNull(list.getItem(0)[1].icon);
		assertNull(list.getItem(1)[0].icon);
	}

	@Test
	public void nextPageAfterAChosenRowAsksWithThePageByteAlone() throws Exception {
		// one row on the first of two pages, sent on OK without loading or closing
		IoBuffer m = put(new IoBuffer(), true, "T", (byte) 2, "A", "B", 0, 0, true, (byte) 0, (byte) 1, "OK", "Back",
				(short) 700, (byte) 1, "r0", "x", 100, (byte) 4, -1, "", (byte) 0, false, (byte) 1, (byte) 9, 0);
		receive(309, m);
		w.upDateCommMessage();
		press(-5);
		sent(700);
		press(-4);
		IoBuffer b = sent(700);
		assertEquals(3, b.getByte());
	}

	@Test
	public void rowWithActionsOpensItsMenuAndSendsTheChosenAction() throws Exception {
		showCommList(3);
		press(-2, -5, -2, -5);
		IoBuffer b = sent(700);
		assertEquals(false, b.getBoolean());
		assertEquals(101, b.getInt());
		assertEquals(51, b.getInt());
		assertFalse(w.commListOn);
	}

	@Test
	public void exchangeBoxTakesTypedDigitsAndSendsTheAmount() throws Exception {
		// listed, type 1 (the exchange window), text, query, info, at most 500
		IoBuffer m = put(new IoBuffer(), (byte) 1, (byte) 1, "", "query", "info", 500);
		receive(176, m);
		press(-2, '9', '9', '9', -5); // down to the input box; 999 is above the 500 allowed: refused
		press(-8, -8, 'a', '5', -5);
		assertEquals(95, sent(290).getInt());
	}

	@Test
	public void feedBoxShowsTheBagAndSendsTheChosenPetItem() throws Exception {
		IoBuffer m = put(new IoBuffer(), (byte) 4, (byte) 3); // 4 slots, 3 goods
		String[] names = { "herb", "feed", "scroll" };
		byte[] kinds = { 1, 33, 52 }; // 33 and 52 are pet items
		for (int i = 0; i < 3; i++) {
			// slot, misc goods: id, name, icon, colour, kind, count, level, bound, job can use, timed, 2 misc flags
			put(m, (byte) i, (byte) 4, i, names[i], (short) -1, (byte) 0, kinds[i], (byte) 1, (short) 0, false, true,
					false, false, false);
		}
		receive(44, m);
		w.user.petId = 77;
		gs.setDialog((short) 127);
		// what the pet menu's feed entry does
		assertTrue(w.petManager.isHasGoodOfType(true));
		w.petManager.state = PetManager.STATE_FEED;
		UI_GoodsBox box = gs.getUI_GoodsBox(0);
		assertSame(w.pack.miscBagBlock[2], box.getBoxs()[2]);
		press(-5); // the herb is no pet item: nothing is sent
		press(-4);
		assertEquals("feed", box.getIndexGood().getName());
		press(-5);
		IoBuffer b = sent(416);
		assertEquals(77, b.getInt());
		assertEquals(1, b.getByte());
	}
}
