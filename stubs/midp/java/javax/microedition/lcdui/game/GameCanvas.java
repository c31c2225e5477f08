// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.game.GameCanvas.
package javax.microedition.lcdui.game;

import android.view.KeyEvent;
import android.view.View;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game draws into its own buffer (white at first) through getGraphics(); flushGraphics
 * paints the buffer into the Canvas's off-screen image and shows it. Key states are read off the
 * View's key events before Canvas turns them into keyPressed/keyReleased, which they skip for
 * game keys when suppressKeyEvents is set.
 */
public abstract class GameCanvas extends Canvas {

	private final Image buffer;
	private final boolean suppressKeyEvents;
	private boolean keysHooked;
	private int held, latched;

	protected GameCanvas(boolean suppressKeyEvents) {
		this.suppressKeyEvents = suppressKeyEvents;
		buffer = Image.createImage(getWidth(), getHeight());
	}

	protected Graphics getGraphics() {
		return buffer.getGraphics();
	}

	public void paint(Graphics g) {
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void flushGraphics(int x, int y, int width, int height) {
		repaint(x, y, width, height);
		serviceRepaints();
	}

	public void flushGraphics() {
		flushGraphics(0, 0, getWidth(), getHeight());
	}

	private static int gameAction(int code) {
		switch (code) {
		case KeyEvent.KEYCODE_DPAD_UP: case KeyEvent.KEYCODE_2: return UP;
		case KeyEvent.KEYCODE_DPAD_DOWN: case KeyEvent.KEYCODE_8: return DOWN;
		case KeyEvent.KEYCODE_DPAD_LEFT: case KeyEvent.KEYCODE_4: return LEFT;
		case KeyEvent.KEYCODE_DPAD_RIGHT: case KeyEvent.KEYCODE_6: return RIGHT;
		case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER: case KeyEvent.KEYCODE_5: return FIRE;
		case KeyEvent.KEYCODE_7: return GAME_A;
		case KeyEvent.KEYCODE_9: return GAME_B;
		case KeyEvent.KEYCODE_STAR: return GAME_C;
		case KeyEvent.KEYCODE_POUND: return GAME_D;
		}
		return 0;
	}

	public View getView() {
		View v = super.getView();
		if (!keysHooked) {
			keysHooked = true;
			v.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					int a = gameAction(keyCode);
					if (a == 0)
						return false;
					synchronized (buffer) {
						if (event.getAction() == KeyEvent.ACTION_DOWN) {
							held |= 1 << a;
							latched |= 1 << a;
						} else if (event.getAction() == KeyEvent.ACTION_UP) {
							held &= ~(1 << a);
						}
					}
					return suppressKeyEvents;
				}
			});
		}
		return v;
	}
}
