package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * Function sets as the running game screen reaches them through FunctionSetManager: the game server
 * is a loopback socket that the program links to, messages go in as frames on it, keys are pressed
 * on the screen and requests are read back from it. The set used is AwardOnline (610 list reply,
 * 611 award request, dialog 173). Native graphics: the game loop draws on one canvas across tests.
 */
@RunWith(MidpRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FunctionSetTest {
	static Socket peer;
	static DataInputStream in;
	static DataOutputStream out;
	static GameScreen screen;
	static byte[] data;

	@Before
	public void start() throws Exception {
		if (screen == null) {
			Defaults.setResolutionRatio(640, 360);
			// the account id that the join request (state 31) sends
			Defaults.userInfo[2] = "1";
			GameCanvasController.isAuthenticate = false;
			ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			GameCanvasController c = GameCanvasController.getInstance();
			c.relink("127.0.0.1:" + server.getLocalPort());
			peer = server.accept();
			server.close();
			in = new DataInputStream(peer.getInputStream());
			out = new DataOutputStream(peer.getOutputStream());
			screen = c.gameScreen = GameScreen.getInstance();
			// a role in the world, as the join reply leaves it, for the scene drawn under a dialog
			screen.gameworld_user = screen.gameWorld.user = new GUser();
		}
		if (screen.State == 30) {
			screen.keyPressed(-7);
			waitFor(() -> screen.State != 30);
		}
		PointerUtil.button1W = 0;
	}

	@AfterClass
	public static void stop() throws IOException {
		if (screen != null) {
			screen.mainThread = null;
			peer.close();
		}
	}

	static void waitFor(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 150 && !c.getAsBoolean(); i++) {
			Thread.sleep(20);
		}
		assertTrue(c.getAsBoolean());
	}

	/** One frame to the client holding the batch. */
	static void send(IoBuffer batch) throws IOException {
		byte[] b = batch.toBuffer();
		out.writeShort(0x2425);
		out.writeShort(b.length + 2);
		out.write(b);
		out.flush();
	}

	/** The command of the client's next game frame (-3, server id, short command, data), -1 for others. */
	static int nextFrame(int ms) throws IOException {
		peer.setSoTimeout(ms);
		while (in.readShort() != 0x2425) {
		}
		byte[] f = new byte[in.readShort()];
		in.readFully(f);
		data = java.util.Arrays.copyOfRange(f, Math.min(4, f.length), f.length);
		return f.length >= 4 && f[0] == -3 ? (f[2] & 0xff) << 8 | f[3] & 0xff : -1;
	}

	/** Skips the client's frames up to the next one with this command. */
	static void request(int command) throws IOException {
		while (nextFrame(3000) != command) {
		}
	}

	/** The commands that the client sends until it is quiet for ms (at most 20 frames). */
	static Vector sentUntilQuiet(int ms) throws IOException {
		Vector cmds = new Vector();
		try {
			while (cmds.size() < 20) {
				cmds.addElement(Integer.valueOf(nextFrame(ms)));
			}
		} catch (SocketTimeoutException e) {
		}
		return cmds;
	}

	/** 610 reply: ok 1, then the award (no requirement) and the send-on-leave flag; else a tip. */
	static void awardList(IoBuffer b, boolean ok, boolean sendOnLeave) {
		b.putShort(610);
		b.putByte(ok ? 1 : 0);
		if (!ok) {
			b.putString("None today");
			return;
		}
		b.putShort(3001);
		b.putString("Gift");
		b.putByte(2);
		b.putString("A gift");
		b.putInt(77);
		b.putByte(3);
		b.putByte(0);
		b.putBoolean(sendOnLeave);
	}

	static void openAward(boolean ok, boolean sendOnLeave) throws Exception {
		IoBuffer b = new IoBuffer();
		awardList(b, ok, sendOnLeave);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 173);
	}

	@Test
	public void listReplyOpensTheSetsDialogAndTheSetDrawsIt() throws Exception {
		openAward(true, false);
		// the award view registers its detail button as it is drawn
		waitFor(() -> PointerUtil.button1W == Defaults.sfh * 2);
		assertEquals(Defaults.sfh, PointerUtil.button1H);
	}

	@Test
	public void keyInTheDialogSendsTheSetsRequestAndLeaves() throws Exception {
		openAward(true, true);
		screen.keyPressed(-5);
		request(611);
		assertEquals(0, data.length);
		waitFor(() -> screen.State != 30);
	}

	@Test
	public void failedListsDialogIsLeftByAKeyWithoutRequest() throws Exception {
		openAward(false, false);
		screen.keyPressed(-5);
		waitFor(() -> screen.State != 30);
		// the set writes its request before it leaves, so a 611 would already be on its way
		assertFalse(sentUntilQuiet(300).contains(Integer.valueOf(611)));
	}

	@Test
	public void messageNoSetClaimsIsPassedOverAndTheBatchGoesOn() throws Exception {
		IoBuffer b = new IoBuffer();
		// 999: no case in GameWorld, not the recharge's, in no table of the manager; no payload
		b.putShort(999);
		awardList(b, true, false);
		send(b);
		waitFor(() -> screen.State == 30 && screen.dialogId == 173);
	}
}
