// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.rms.RecordStoreFullException.
package javax.microedition.rms;

public class RecordStoreFullException extends RecordStoreException {
	public RecordStoreFullException() {
	}

	public RecordStoreFullException(String s) {
		super(s);
	}
}
