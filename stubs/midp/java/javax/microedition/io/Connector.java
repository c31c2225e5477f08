// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.io.Connector over java.net.
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Opens "socket://host:port" as a java.net.Socket; other schemes are not found. */
public class Connector {
	public static final int READ = 1;
	public static final int READ_WRITE = 3;

	private static final int CONNECT_TIMEOUT = 15000;

	private Connector() {
	}

	/**
	 * Only this three-argument open exists here; MIDP's Connector also offers open(name) and
	 * open(name, mode).
	 */
	public static Connection open(String name, int mode, boolean timeouts) throws IOException {
		if (mode < READ || mode > READ_WRITE) {
			throw new IllegalArgumentException("mode " + mode);
		}
		if (!name.startsWith("socket://")) {
			throw new ConnectionNotFoundException(name);
		}
		String address = name.substring(9);
		int colon = address.lastIndexOf(':');
		if (colon <= 0) {
			throw new IllegalArgumentException(name);
		}
		int port;
		try {
			port = Integer.parseInt(address.substring(colon + 1));
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(name);
		}
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(address.substring(0, colon), port), CONNECT_TIMEOUT);
			if (timeouts) {
				s.setSoTimeout(CONNECT_TIMEOUT);
			}
		} catch (IOException e) {
			s.close();
			throw e;
		}
		return new SocketStream(s);
	}

	private static class SocketStream implements SocketConnection {
		private final Socket socket;

		SocketStream(Socket socket) {
			this.socket = socket;
		}

		public void setSocketOption(byte option, int value) throws IOException {
			if (value < 0) {
				throw new IllegalArgumentException("value " + value);
			}
			switch (option) {
			case DELAY:
				socket.setTcpNoDelay(value == 0);
				break;
			case LINGER:
				socket.setSoLinger(value > 0, value);
				break;
			case KEEPALIVE:
				socket.setKeepAlive(value != 0);
				break;
			case RCVBUF:
				socket.setReceiveBufferSize(Math.max(1, value));
				break;
			case SNDBUF:
				socket.setSendBufferSize(Math.max(1, value));
				break;
			default:
				throw new IllegalArgumentException("option " + option);
			}
		}

		public DataInputStream openDataInputStream() throws IOException {
			return new DataInputStream(socket.getInputStream());
		}

		public DataOutputStream openDataOutputStream() throws IOException {
			return new DataOutputStream(socket.getOutputStream());
		}

		public void close() throws IOException {
			socket.close();
		}
	}
}
