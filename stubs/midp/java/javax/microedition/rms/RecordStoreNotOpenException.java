// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.rms.RecordStoreNotOpenException.
package javax.microedition.rms;

public class RecordStoreNotOpenException extends RecordStoreException {
	public RecordStoreNotOpenException() {
	}

	public RecordStoreNotOpenException(String s) {
		super(s);
	}
}
