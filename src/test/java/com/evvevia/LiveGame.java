package com.evvevia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

/**
 * The running game screen with a loopback socket as its game server: the program links to it as it
 * does to a server from the list, messages go in as frames on it, keys are pressed on the screen
 * and requests are read back from it. One per test class (each runs in a JVM of its own).
 */
public class LiveGame {
	static Socket peer;
	static DataInputStream in;
	static DataOutputStream out;
	static GameScreen screen;
	/** The data of the last frame that nextFrame read. */
	static byte[] data;
	/** What the game loop printed (it catches and prints exceptions of draws and handlers). */
	static final StringBuffer failures = new StringBuffer();

	@BeforeClass
	public static void watchTheLoop() {
		final PrintStream err = System.err;
		System.setErr(new PrintStream(new OutputStream() {
			public void write(int b) {
				err.write(b);
				failures.append((char) b);
			}
		}, true));
	}

	/** Fails on any exception that the game loop caught and printed since the last call. */
	static void assertNoLoopFailure() throws InterruptedException {
		// one more frame draws what the test left on screen
		Thread.sleep(150);
		String f = failures.toString();
		failures.setLength(0);
		assertFalse(f, f.contains("Exception"));
	}

	static GameScreen start() throws Exception {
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
		return screen;
	}

	static void stop() throws IOException {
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

	/**
	 * A key between two frames, once nothing is loading: the loop drops keys while a request loads
	 * and a key that lands after the frame's key handler.
	 */
	static void key(int code) throws InterruptedException {
		betweenFrames();
		screen.keyPressed(code);
		waitFor(() -> screen.getKeyCode() == -1000);
		screen.keyReleased(code);
	}

	/** A private field of a screen object (the form the screen shows, its text field, a view's flag). */
	static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void betweenFrames() throws InterruptedException {
		Thread loop = screen.mainThread;
		waitFor(() -> screen.gameWorld.loading == GameWorld.NOLOADING && loop.getState() == Thread.State.TIMED_WAITING);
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
}
