// Stand-in for the game's servers (the login server and the game server). It plays no game: it
// answers each request with the messages that a plain text world file lists, encodes them with the
// client's own IoBuffer in TcpNetwork's frame format, and logs every request it gets.
//
// World file, one statement a line (a line starting with '#' is a comment):
//   on auth|game ID      the reply lines that follow answer request ID on that server
//   connect auth|game    the reply lines that follow are pushed when a client connects there
//   reply CMD TYPE VALUE ...   one message: its id, then typed fields
// Types: b (byte), ub (unsigned byte), s (short), i (int), l (long), z (boolean: true/false),
// str (string; "quoted" when it has spaces). $GAME in a value stands for the game server's host:port.
// Run alone: java -cp target/classes:target/test-classes standin.StandInServer WORLD [AUTHPORT]
package standin;

import com.evvevia.IoBuffer;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
	static final int MAGIC = 0x2425;
	private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private final Map<String, List<List<String>>> replies = new HashMap<String, List<List<String>>>();
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	private ServerSocket auth, game;
	private volatile boolean running;

	public StandInServer(String worldFile) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(worldFile));
		List<List<String>> current = null;
		for (String line; (line = in.readLine()) != null;) {
			List<String> t = tokens(line);
			if (t.isEmpty() || t.get(0).startsWith("#")) continue;
			if (t.get(0).equals("on") || t.get(0).equals("connect")) {
				current = new ArrayList<List<String>>();
				replies.put(t.get(0).equals("on") ? t.get(1) + " " + t.get(2) : t.get(1) + " connect", current);
			} else if (t.get(0).equals("reply") && current != null) {
				current.add(t.subList(1, t.size()));
			} else {
				in.close();
				throw new IOException("world file: can't read '" + line + "'");
			}
		}
		in.close();
	}

	private static List<String> tokens(String line) {
		List<String> t = new ArrayList<String>();
		Matcher m = TOKEN.matcher(line);
		while (m.find()) t.add(m.group(1) != null ? m.group(1) : m.group(2));
		return t;
	}

	/** Listens on the loopback address: the login server on authPort (0 = any free port), the game server on a free port. */
	public void start(int authPort) throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		auth = new ServerSocket(authPort, 8, lo);
		game = new ServerSocket(0, 8, lo);
		running = true;
		accept(auth, "auth");
		accept(game, "game");
	}

	public int authPort() {
		return auth.getLocalPort();
	}

	public String gameAddress() {
		return "127.0.0.1:" + game.getLocalPort();
	}

	public void stop() {
		running = false;
		try { auth.close(); game.close(); } catch (IOException e) {}
	}

	private void accept(final ServerSocket ss, final String server) {
		Thread t = new Thread("standin-" + server) {
			public void run() {
				while (running) {
					try {
						final Socket s = ss.accept();
						Thread c = new Thread("standin-" + server + "-client") {
							public void run() { serve(s, server); }
						};
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Reads request frames: magic, length, flag byte(s) (0xFD then a server id in game mode), command, payload. */
	void serve(Socket s, String server) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			send(out, server, server + " connect");
			while (running) {
				if (in.readShort() != MAGIC) continue;
				byte[] body = new byte[in.readShort()];
				in.readFully(body);
				int at = body[0] == (byte) 0xFD ? 2 : 1;
				int cmd = (short) (((body[at] & 0xFF) << 8) | (body[at + 1] & 0xFF));
				StringBuilder hex = new StringBuilder();
				for (int i = at + 2; i < body.length; i++) hex.append(String.format("%02x", body[i] & 0xFF));
				String entry = server + " " + cmd + " [" + hex + "]";
				log.add(entry);
				System.out.println("[stand-in] " + entry);
				send(out, server, server + " " + cmd);
			}
		} catch (IOException e) {
			// the client closed the connection
		} finally {
			try { s.close(); } catch (IOException e) {}
		}
	}

	private void send(DataOutputStream out, String server, String key) throws IOException {
		List<List<String>> list = replies.get(key);
		if (list == null) return;
		for (List<String> msg : list) {
			byte[] content = encode(server, msg);
			out.writeShort(MAGIC);
			out.writeShort(content.length + 2);
			out.write(content);
		}
		out.flush();
	}

	/** Auth replies carry a byte id, game messages a short id (FLOW: MainMenu.processMessage, GameWorld.processMessage). */
	byte[] encode(String server, List<String> msg) throws IOException {
		IoBuffer b = new IoBuffer();
		b.clearSend();
		int id = Integer.parseInt(msg.get(0));
		if (server.equals("auth")) b.putByte(id); else b.putShort(id);
		for (int i = 1; i + 1 < msg.size(); i += 2) {
			String type = msg.get(i), v = msg.get(i + 1).replace("$GAME", gameAddress());
			if (type.equals("b") || type.equals("ub")) b.putByte(Integer.parseInt(v));
			else if (type.equals("s")) b.putShort(Integer.parseInt(v));
			else if (type.equals("i")) b.putInt(Integer.parseInt(v));
			else if (type.equals("l")) b.putLong(Long.parseLong(v));
			else if (type.equals("z")) b.putBoolean(v.equals("true") || v.equals("1"));
			else if (type.equals("str")) b.putString(v);
			else throw new IOException("world file: unknown type " + type + " in reply " + msg);
		}
		return b.toBuffer();
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = new StandInServer(args[0]);
		s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("[stand-in] login server on 127.0.0.1:" + s.authPort() + ", game server on " + s.gameAddress());
		Thread.currentThread().join();
	}
}
