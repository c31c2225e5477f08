// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.rms.RecordStoreNotFoundException.
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {
	public RecordStoreNotFoundException() {
	}

	public RecordStoreNotFoundException(String s) {
		super(s);
	}
}
