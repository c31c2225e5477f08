// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.rms.RecordStore kept in files.
package javax.microedition.rms;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;


/**
 * Each store is a folder files/rms/SUITE/NAME of the app's files folder (NAME as hex of its UTF-8
 * bytes; SUITE is the name given to setApplicationName, or else the "midlet" entry of
 * /jad.properties, the same one the activity gives). In it the file named by a record's id holds
 * that record's bytes and the file "next" holds the next id as decimal text; ids start at 1 and
 * are never reused. Every change is written at once, so records outlive closing and restarts.
 */
public class RecordStore {
	private static final Hashtable OPEN = new Hashtable();
	private static String suite;

	private final String name;
	private final File dir;
	private int opens;

	private RecordStore(String name, File dir) {
		this.name = name;
		this.dir = dir;
	}

	public static void setApplicationName(String name) {
		suite = name;
	}

	public static synchronized RecordStore openRecordStore(String name, boolean createIfNecessary)
			throws RecordStoreException, RecordStoreFullException, RecordStoreNotFoundException {
		if (name == null || name.length() < 1 || name.length() > 32) {
			throw new IllegalArgumentException("record store name: " + name);
		}
		RecordStore rs = (RecordStore) OPEN.get(name);
		if (rs == null) {
			File dir = new File(root(), hex(name));
			if (!dir.isDirectory()) {
				if (!createIfNecessary) {
					throw new RecordStoreNotFoundException(name);
				}
				if (!dir.mkdirs()) {
					throw new RecordStoreException("cannot create " + dir);
				}
			}
			rs = new RecordStore(name, dir);
			OPEN.put(name, rs);
		}
		rs.opens++;
		return rs;
	}

	public static synchronized void deleteRecordStore(String name) throws RecordStoreException, RecordStoreNotFoundException {
		if (OPEN.containsKey(name)) {
			throw new RecordStoreException("record store is open: " + name);
		}
		File dir = new File(root(), hex(name));
		File[] files = dir.listFiles();
		if (files == null) {
			throw new RecordStoreNotFoundException(name);
		}
		for (int i = 0; i < files.length; i++) {
			files[i].delete();
		}
		if (!dir.delete()) {
			throw new RecordStoreException("cannot delete " + dir);
		}
	}

	/** The names of this suite's stores, or null when it has none. */
	public static synchronized String[] listRecordStores() {
		File[] dirs = root().listFiles();
		Vector names = new Vector();
		for (int i = 0; dirs != null && i < dirs.length; i++) {
			String n = unhex(dirs[i].getName());
			if (dirs[i].isDirectory() && n != null) {
				names.addElement(n);
			}
		}
		if (names.isEmpty()) {
			return null;
		}
		String[] a = new String[names.size()];
		names.copyInto(a);
		return a;
	}

	public void closeRecordStore() throws RecordStoreNotOpenException, RecordStoreException {
		synchronized (RecordStore.class) {
			checkOpen();
			if (--opens == 0) {
				OPEN.remove(name);
			}
		}
	}

	public synchronized int addRecord(byte[] data, int offset, int numBytes)
			throws RecordStoreNotOpenException, RecordStoreException, RecordStoreFullException {
		checkOpen();
		int id = getNextRecordID();
		write(new File(dir, String.valueOf(id)), data, offset, numBytes);
		byte[] next = String.valueOf(id + 1).getBytes();
		write(new File(dir, "next"), next, 0, next.length);
		return id;
	}

	/** The record's bytes, or null when it holds none. */
	public synchronized byte[] getRecord(int recordId)
			throws RecordStoreNotOpenException, InvalidRecordIDException, RecordStoreException {
		byte[] b = read(record(recordId));
		return b.length == 0 ? null : b;
	}

	public synchronized int getNumRecords() throws RecordStoreNotOpenException {
		checkOpen();
		String[] files = dir.list();
		int n = 0;
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].matches("[0-9]+")) {
				n++;
			}
		}
		return n;
	}

	public synchronized int getNextRecordID() throws RecordStoreNotOpenException, RecordStoreException {
		checkOpen();
		File f = new File(dir, "next");
		if (!f.exists()) {
			return 1;
		}
		try {
			return Integer.parseInt(new String(read(f)).trim());
		} catch (NumberFormatException e) {
			throw new RecordStoreException("bad next id in " + f);
		}
	}

	private void checkOpen() throws RecordStoreNotOpenException {
		if (opens <= 0) {
			throw new RecordStoreNotOpenException(name);
		}
	}

	private File record(int recordId) throws RecordStoreNotOpenException, InvalidRecordIDException {
		checkOpen();
		File f = new File(dir, String.valueOf(recordId));
		if (recordId < 1 || !f.isFile()) {
			throw new InvalidRecordIDException(name + " #" + recordId);
		}
		return f;
	}

	private static byte[] read(File f) throws RecordStoreException {
		try {
			InputStream in = new FileInputStream(f);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return out.toByteArray();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	/** Writes a temporary file and renames it over f, so a record is never half written. */
	private static void write(File f, byte[] data, int offset, int numBytes) throws RecordStoreException {
		File tmp = new File(f.getParentFile(), f.getName() + ".tmp");
		try {
			FileOutputStream out = new FileOutputStream(tmp);
			try {
				if (numBytes > 0) {
					out.write(data, offset, numBytes);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			tmp.delete();
			throw new RecordStoreException(e.toString());
		}
		if (!tmp.renameTo(f)) {
			tmp.delete();
			throw new RecordStoreException("cannot write " + f);
		}
	}

	private static File root() {
		File base;
		try {
			// the application's files folder, the same as its activities' getFilesDir()
			Context c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			base = c.getFilesDir();
		} catch (Throwable t) {
			base = new File(System.getProperty("java.io.tmpdir"));
		}
		String s = suite;
		if (s == null) {
			Properties p = new Properties();
			try {
				InputStream in = RecordStore.class.getResourceAsStream("/jad.properties");
				if (in != null) {
					p.load(in);
					in.close();
				}
			} catch (IOException e) {
				// no suite name: the default below
			}
			s = p.getProperty("midlet", "midlet");
		}
		return new File(new File(base, "rms"), s);
	}

	private static String hex(String s) {
		byte[] b;
		try {
			b = s.getBytes("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			b = s.getBytes();
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			sb.append(Character.forDigit((b[i] >> 4) & 15, 16)).append(Character.forDigit(b[i] & 15, 16));
		}
		return sb.toString();
	}

	private static String unhex(String h) {
		if (h.length() == 0 || h.length() % 2 != 0) {
			return null;
		}
		byte[] b = new byte[h.length() / 2];
		for (int i = 0; i < b.length; i++) {
			int hi = Character.digit(h.charAt(2 * i), 16), lo = Character.digit(h.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return null;
			}
			b[i] = (byte) (hi << 4 | lo);
		}
		try {
			return new String(b, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
