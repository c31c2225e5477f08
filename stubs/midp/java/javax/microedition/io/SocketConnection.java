// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.io.SocketConnection.
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Unlike MIDP's, declares no getSocketOption or address getters.
 */
public interface SocketConnection extends Connection {
	byte DELAY = 0;
	byte LINGER = 1;
	byte KEEPALIVE = 2;
	byte RCVBUF = 3;
	byte SNDBUF = 4;

	void setSocketOption(byte option, int value) throws IOException;

	DataInputStream openDataInputStream() throws IOException;

	DataOutputStream openDataOutputStream() throws IOException;
}
