// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.io.Connection.
package javax.microedition.io;

import java.io.IOException;

public interface Connection {
	void close() throws IOException;
}
