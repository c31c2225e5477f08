// Stand-in for the MIDP 2.0 media API on Android (J2AB bridge): sound is a device, so this is a plain stand-in that keeps the player's state and volume.
package javax.microedition.media;

public interface Player {
	int UNREALIZED = 100;
	int REALIZED = 200;
	int PREFETCHED = 300;
	int STARTED = 400;
	int CLOSED = 0;

	void realize() throws MediaException;

	void prefetch() throws MediaException;

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	int getState();

	void setLoopCount(int count);

	Object getControl(String controlType);
}
