package com.evvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import standin.MidpRunner;

/**
 * The scene through GameWorld.update, the frame that GameScreen's loop runs: server messages go
 * into the read buffer that its processMessage dispatches; what the client sends arrives at a
 * loopback server that the test opens.
 */
@RunWith(MidpRunner.class)
public class SceneTest {
	ServerSocket server;
	Socket peer;
	DataInputStream in;
	GameWorld gw;

	@Before
	public void start() throws Exception {
		Defaults.setResolutionRatio(480, 320);
		GameCanvasController.isAuthenticate = false;
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		GameCanvasController.network = new TcpNetwork(GameCanvasController.getInstance(), "127.0.0.1:" + server.getLocalPort());
		peer = server.accept();
		in = new DataInputStream(peer.getInputStream());
		// while the link is not open the screen's own loop waits in state 7; then the test runs the frames
		GameCanvasController.network.tcpState = TcpNetwork.TCP_NORMAL_STATE;
		GameScreen.gameScreen = null;
		GameScreen screen = GameScreen.getInstance();
		Thread loop = screen.mainThread;
		screen.mainThread = null;
		loop.join();
		GameCanvasController.network.tcpState = TcpNetwork.TCP_OPEN;
		gw = screen.gameWorld;
		gw.user.intId = 7;
		in.skipBytes(in.available());
	}

	@After
	public void stop() throws Exception {
		GameCanvasController.network.stop();
		GameCanvasController.network = null;
		GameCanvasController.isAuthenticate = true;
		peer.close();
		server.close();
		GameScreen.gameScreen = null;
	}

	/** One frame with a batch of messages (s id + payload each) or none. */
	void frame(IoBuffer batch) {
		if (batch != null) {
			byte[] b = batch.toBuffer();
			gw.readBuffer.setBuffer(b, b.length);
		}
		gw.update();
	}

	/** The frames sent since the last call, each read up to its command (s) and payload. */
	List<IoBuffer> sent() throws Exception {
		List<IoBuffer> r = new ArrayList<IoBuffer>();
		while (in.available() > 0) {
			assertEquals(0x2425, in.readShort());
			byte[] b = new byte[in.readShort()];
			in.readFully(b);
			IoBuffer f = new IoBuffer();
			f.setBuffer(b, b.length);
			f.skipByte(2);
			r.add(f);
		}
		return r;
	}

	static List<Integer> commands(List<IoBuffer> frames) {
		List<Integer> r = new ArrayList<Integer>();
		for (IoBuffer f : frames) {
			r.add((int) f.getShort());
		}
		return r;
	}

	/** 32 (s scene, str name, s x, s y, b dir, ub 0 resources), then 10, in one batch. */
	void enter(int sceneId, int x, int y) {
		IoBuffer b = new IoBuffer();
		b.putShort(32);
		b.putShort(sceneId);
		b.putString("Town");
		b.putShort(x);
		b.putShort(y);
		b.putByte(2);
		b.putByte(0);
		b.putShort(10);
		frame(b);
	}

	@Test
	public void enteringPutsThePlayerOnTheMapAtThePositionSent() throws Exception {
		enter(5, 100, 120);
		assertEquals(5, gw.scene.intId);
		assertEquals("Town", gw.scene.name);
		assertEquals(100, gw.user.mapX);
		assertEquals(120, gw.user.mapY);
		assertEquals(GameWorld.typeLoginSucess, gw.returnTypeForJionSence);
		assertEquals(List.of(10), commands(sent()));
	}

	@Test
	public void walkingSendsMovesWithThePosition() throws Exception {
		enter(5, 100, 140);
		sent();
		gw.keyEvent(-4, true);
		for (int i = 0; i < 5; i++) {
			frame(null);
		}
		gw.keyEvent(-4, false);
		List<IoBuffer> moves = sent();
		assertEquals(List.of(133, 133), commands(moves));
		assertTrue(gw.user.mapX > 100);
		// the stop: b x and y bits 8-11, b x, b y, b action | dir << 5 (1 = right)
		IoBuffer last = moves.get(1);
		int hi = last.getUnsignedByte();
		assertEquals(gw.user.mapX, (hi & 0xF) << 8 | last.getUnsignedByte());
		assertEquals(140, (hi >> 4) << 8 | last.getUnsignedByte());
		assertEquals(1, last.getByte() >> 5 & 7);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anNpcThatMessage132AddsIsOnTheSceneAndDrawn() throws Exception {
		enter(5, 100, 120);
		IoBuffer b = new IoBuffer();
		b.putShort(132);
		b.putInt(42); // id, type 2 (NPC), action 1, in view, x, y, control 0, state 0
		b.putByte(2); b.putByte(1); b.putByte(0); b.putShort(150); b.putShort(130); b.putByte(0); b.putByte(0);
		// can select, can hit, relation, hp, max hp, cast points, name
		b.putByte(1); b.putByte(1); b.putByte(0); b.putInt(50); b.putInt(60); b.putInt(0); b.putInt(0); b.putString("Wolf");
		// skipped, no flags, no trigger, speed, grade, no object data
		b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(40); b.putByte(3); b.putShort(-1);
		// no images, act type, action, dir, no horse, no buffs, two skipped, no extra
		b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(2); b.putByte(-1); b.putByte(0); b.putByte(0); b.putByte(0); b.putByte(-1);
		frame(b);
		GSprite npc = (GSprite) gw.scene.getSpriteFromHash(42, (byte) 2);
		assertEquals("Wolf", npc.name);
		assertEquals(150, npc.mapX);
		gw.scene.draw(Image.createImage(480, 320).getGraphics());
	}

	@Test
	public void aTapWalksRoundAWallOfTheStoredMap() throws Exception {
		// scene 6 as GDataManager stores it: 40 x 30 cells, a wall in column 10 from row 0 to 19
		IoBuffer map = new IoBuffer();
		map.putShort(40); map.putShort(30); map.putByte(0); map.putShort(-1); map.putShort(-1); map.putShort(-1);
		for (int i = 0; i < 1200; i++) {
			map.putByte(-1);
		}
		for (int i = 0; i < 1200; i++) {
			map.putByte(i % 40 == 10 && i / 40 < 20 ? 1 : 0);
		}
		map.putByte(0);
		byte[] data = map.toBuffer();
		RecordStore rs = RecordStore.openRecordStore("r3_6", true);
		rs.addRecord(data, 0, data.length);
		rs.closeRecordStore();
		enter(6, 5 * 16 + 8, 5 * 16 + 8);
		PointerUtil.releaseX = 15 * 16 + 8 - gw.scene.win_x;
		PointerUtil.releaseY = 5 * 16 + 8 - gw.scene.win_y;
		gw.onPointerSelectNPC();
		boolean below = false;
		for (int i = 0; i < 300 && !gw.user.DestPos.isEmpty(); i++) {
			frame(null);
			assertFalse(gw.scene.isBlockAt(gw.user.mapX, gw.user.mapY));
			below |= gw.user.mapY >= 20 * 16;
		}
		assertEquals(15 * 16 + 8, gw.user.mapX);
		assertEquals(5 * 16 + 8, gw.user.mapY);
		assertTrue(below);
	}
}
