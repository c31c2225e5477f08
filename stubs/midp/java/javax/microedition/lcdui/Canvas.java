// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Canvas as an Android View.
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import j2ab.android.app.J2ABMIDletActivity;

import javax.microedition.midlet.MIDlet;

/**
 * The canvas paints into an off-screen image of the virtual size (J2ABMIDletActivity.vw() x vh()),
 * which its View scales to its own size. The View turns Android keys into MIDP key codes and
 * touches into pointer events in virtual pixels; these, showNotify/hideNotify and the paints that
 * repaint() asks for run on the MIDP event thread (Display.event), as commands do. The back key is
 * left to the activity, which asks the current Displayable's onCancel(): a canvas without a command
 * of its own to go back takes it as its right soft key (-7).
 */
public abstract class Canvas extends Displayable {
	public static final int UP = 1;
	public static final int DOWN = 6;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int FIRE = 8;
	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	// callbacks that queue() hands to the event thread
	private static final int PRESSED = 0, RELEASED = 1, REPEATED = 2, POINTER_PRESSED = 3, POINTER_DRAGGED = 4,
			POINTER_RELEASED = 5, SHOW = 6, HIDE = 7;

	private final Image screen;
	private final Object lock = new Object();
	private View view;
	private boolean fullScreen;
	private boolean dirty, posted;
	private int dirtyX1, dirtyY1, dirtyX2, dirtyY2;

	private final Runnable painter = new Runnable() {
		public void run() {
			synchronized (lock) {
				posted = false;
			}
			serviceRepaints();
		}
	};

	protected Canvas() {
		screen = Image.createImage(J2ABMIDletActivity.vw(), J2ABMIDletActivity.vh());
	}

	public int getWidth() {
		return screen.getWidth();
	}

	public int getHeight() {
		return screen.getHeight();
	}

	protected abstract void paint(Graphics g);

	public final void repaint() {
		repaint(0, 0, getWidth(), getHeight());
	}

	/** Marks the area for painting; the event thread paints it unless serviceRepaints comes first. */
	public final void repaint(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0)
			return;
		boolean post;
		synchronized (lock) {
			if (dirty) {
				dirtyX1 = Math.min(dirtyX1, x);
				dirtyY1 = Math.min(dirtyY1, y);
				dirtyX2 = Math.max(dirtyX2, x + width);
				dirtyY2 = Math.max(dirtyY2, y + height);
			} else {
				dirty = true;
				dirtyX1 = x;
				dirtyY1 = y;
				dirtyX2 = x + width;
				dirtyY2 = y + height;
			}
			post = !posted;
			posted = true;
		}
		if (post)
			Display.event(painter);
	}

	/** Paints the pending area into the off-screen image now, on the calling thread, and shows it. */
	public final void serviceRepaints() {
		synchronized (screen) {
			int x, y, w, h;
			synchronized (lock) {
				if (!dirty)
					return;
				dirty = false;
				x = dirtyX1;
				y = dirtyY1;
				w = dirtyX2 - dirtyX1;
				h = dirtyY2 - dirtyY1;
			}
			Graphics g = screen.getGraphics();
			g.setClip(x, y, w, h);
			paint(g);
		}
		View v = view;
		if (v != null)
			v.postInvalidate();
	}

	public void setFullScreenMode(boolean mode) {
		fullScreen = mode;
		final View v = view;
		if (v != null)
			v.post(new Runnable() {
				public void run() {
					applyFullScreen(v);
				}
			});
	}

	private void applyFullScreen(View v) {
		v.setSystemUiVisibility(fullScreen ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_VISIBLE);
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void keyRepeated(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	public boolean onCancel() {
		if (!super.onCancel()) {
			queue(PRESSED, -7, 0);
			queue(RELEASED, -7, 0);
		}
		return true;
	}

	/**
	 * Digits, star and pound keep their characters' codes; the D-pad gives -1 up, -2 down,
	 * -3 left, -4 right, -5 fire; menu and the soft keys give -6 (left) and -7 (right). 0: not a
	 * MIDP key.
	 */
	private static int midpKey(int code) {
		if (code >= KeyEvent.KEYCODE_0 && code <= KeyEvent.KEYCODE_9)
			return KEY_NUM0 + code - KeyEvent.KEYCODE_0;
		switch (code) {
		case KeyEvent.KEYCODE_STAR: return KEY_STAR;
		case KeyEvent.KEYCODE_POUND: return KEY_POUND;
		case KeyEvent.KEYCODE_DPAD_UP: return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN: return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT: return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT: return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER: return -5;
		case KeyEvent.KEYCODE_MENU: case KeyEvent.KEYCODE_SOFT_LEFT: return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT: return -7;
		}
		return 0;
	}

	/** Queues one callback for the event thread; a and b are the key code or the pointer's x and y. */
	private void queue(final int type, final int a, final int b) {
		Display.event(new Runnable() {
			public void run() {
				switch (type) {
				case PRESSED: keyPressed(a); break;
				case RELEASED: keyReleased(a); break;
				case REPEATED: keyRepeated(a); break;
				case POINTER_PRESSED: pointerPressed(a, b); break;
				case POINTER_DRAGGED: pointerDragged(a, b); break;
				case POINTER_RELEASED: pointerReleased(a, b); break;
				case SHOW: showNotify(); break;
				case HIDE: hideNotify(); break;
				}
			}
		});
	}

	public View getView() {
		if (view == null)
			view = new CanvasView(MIDlet.DEFAULT_ACTIVITY);
		return view;
	}

	private class CanvasView extends View {
		private final Rect dst = new Rect();
		private final Paint scale = new Paint(Paint.FILTER_BITMAP_FLAG);

		CanvasView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
		}

		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			requestFocus();
			applyFullScreen(this);
			queue(SHOW, 0, 0);
			repaint();
		}

		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			queue(HIDE, 0, 0);
		}

		protected void onDraw(android.graphics.Canvas c) {
			dst.set(0, 0, getWidth(), getHeight());
			synchronized (screen) {
				c.drawBitmap(screen.getBitmap(), null, dst, scale);
			}
			// the program's language bubble, drawn over the screen in virtual pixels
			c.save();
			c.scale((float) getWidth() / screen.getWidth(), (float) getHeight() / screen.getHeight());
			com.evvevia.VnNutNN.veDau(c);
			c.restore();
		}

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyDown(keyCode, event);
			queue(event.getRepeatCount() > 0 ? REPEATED : PRESSED, k, 0);
			return true;
		}

		public boolean onKeyUp(int keyCode, KeyEvent event) {
			int k = midpKey(keyCode);
			if (k == 0)
				return super.onKeyUp(keyCode, event);
			queue(RELEASED, k, 0);
			return true;
		}

		public boolean onTouchEvent(MotionEvent event) {
			int w = getWidth(), h = getHeight();
			if (w <= 0 || h <= 0)
				return false;
			if (com.evvevia.VnNutNN.cham(event, w, h))
				return true;
			int x = (int) (event.getX() * screen.getWidth() / w);
			int y = (int) (event.getY() * screen.getHeight() / h);
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				queue(POINTER_PRESSED, x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				queue(POINTER_DRAGGED, x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				queue(POINTER_RELEASED, x, y);
				break;
			}
			return true;
		}
	}
}
