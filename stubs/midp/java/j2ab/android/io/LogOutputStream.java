// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): System.out/err as lines in the Android log.
package j2ab.android.io;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/** Collects bytes up to each '\n' and logs the whole line (UTF-8, '\r' dropped) under the tag. */
public class LogOutputStream extends OutputStream {
	private final String tag;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	public LogOutputStream(String tag) {
		this.tag = tag;
	}

	public synchronized void write(int b) {
		if (b == '\n') {
			emit();
		} else if (b != '\r') {
			line.write(b);
		}
	}

	public synchronized void write(byte[] b, int off, int len) {
		for (int i = off; i < off + len; i++) {
			write(b[i]);
		}
	}

	public synchronized void close() {
		if (line.size() > 0) {
			emit();
		}
	}

	private void emit() {
		String s;
		try {
			s = line.toString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			s = line.toString();
		}
		line.reset();
		Log.i(tag, s);
	}
}
