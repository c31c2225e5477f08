// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.rms.RecordStoreException.
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException() {
	}

	public RecordStoreException(String s) {
		super(s);
	}
}
