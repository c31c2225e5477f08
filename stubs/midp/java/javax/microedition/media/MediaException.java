// Stand-in for the MIDP 2.0 media API on Android (J2AB bridge): sound is a device, so this is a plain stand-in.
package javax.microedition.media;

public class MediaException extends Exception {
	public MediaException() {
	}

	public MediaException(String s) {
		super(s);
	}
}
