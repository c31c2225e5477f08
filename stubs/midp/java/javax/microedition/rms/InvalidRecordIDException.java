// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.rms.InvalidRecordIDException.
package javax.microedition.rms;

public class InvalidRecordIDException extends RecordStoreException {
	public InvalidRecordIDException() {
	}

	public InvalidRecordIDException(String s) {
		super(s);
	}
}
