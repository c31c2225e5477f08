// Stand-in for the MIDP 2.0 media API on Android (J2AB bridge): sound is a device, so this is a plain stand-in that keeps the player's state and volume and logs when a player starts and stops.
package javax.microedition.media;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

/**
 * Players play no sound: each one walks the MIDP states (UNREALIZED, REALIZED, PREFETCHED,
 * STARTED, CLOSED) as it is told and keeps its loop count and volume. Starting and stopping (or closing a
 * started player) are logged under the tag "Player".
 */
public final class Manager {
	private Manager() {
	}

	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
		if (stream == null) {
			throw new IllegalArgumentException("stream");
		}
		return new SilentPlayer(type);
	}

	private static final class SilentPlayer implements Player, VolumeControl {
		private final String type;
		private int state = UNREALIZED;
		private int loopCount = 1;
		private int level = 100;
		private boolean muted;

		SilentPlayer(String type) {
			this.type = type;
		}

		private void open() {
			if (state == CLOSED) {
				throw new IllegalStateException("closed: " + type);
			}
		}

		public synchronized void realize() throws MediaException {
			open();
			if (state == UNREALIZED) {
				state = REALIZED;
			}
		}

		public synchronized void prefetch() throws MediaException {
			realize();
			if (state == REALIZED) {
				state = PREFETCHED;
			}
		}

		public synchronized void start() throws MediaException {
			prefetch();
			if (state != STARTED) {
				Log.i("Player", "start " + type + " (loop " + loopCount + ")");
			}
			state = STARTED;
		}

		public synchronized void stop() throws MediaException {
			open();
			if (state == STARTED) {
				Log.i("Player", "stop " + type);
				state = PREFETCHED;
			}
		}

		public synchronized void close() {
			if (state == STARTED) {
				Log.i("Player", "stop " + type);
			}
			state = CLOSED;
		}

		public synchronized int getState() {
			return state;
		}

		public synchronized void setLoopCount(int count) {
			open();
			if (state == STARTED) {
				throw new IllegalStateException("started");
			}
			if (count == 0) {
				throw new IllegalArgumentException("count 0");
			}
			loopCount = count;
		}

		public synchronized Object getControl(String controlType) {
			open();
			if (state == UNREALIZED) {
				throw new IllegalStateException("unrealized");
			}
			if ("VolumeControl".equals(controlType) || "javax.microedition.media.control.VolumeControl".equals(controlType)) {
				return this;
			}
			return null;
		}

		public synchronized int setLevel(int l) {
			level = l < 0 ? 0 : l > 100 ? 100 : l;
			return level;
		}

		public synchronized int getLevel() {
			return level;
		}

		public synchronized void setMute(boolean mute) {
			muted = mute;
		}

		public synchronized boolean isMuted() {
			return muted;
		}
	}
}
