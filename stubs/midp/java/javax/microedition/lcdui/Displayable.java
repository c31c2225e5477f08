// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Displayable, a screen shown as an Android View.
package javax.microedition.lcdui;

import android.view.View;

import j2ab.android.lcdui.Toolkit;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * A screen with commands. Display.setCurrent puts getView() into the activity on the UI thread;
 * commands reach the listener on the MIDP event thread (Display.event), never on the UI thread.
 */
public abstract class Displayable {
	final Vector commands = new Vector();
	CommandListener listener;
	String title;

	/** The Android view of this screen, made on the UI thread when it is first shown. */
	public abstract View getView();

	public void addCommand(Command cmd) {
		if (cmd == null) {
			throw new NullPointerException("cmd");
		}
		if (!commands.contains(cmd)) {
			commands.addElement(cmd);
			commandsChanged();
		}
	}

	public void setCommandListener(CommandListener l) {
		listener = l;
	}

	public void setTitle(String s) {
		title = s;
		titleChanged();
	}

	public int getWidth() {
		Toolkit t = MIDlet.DEFAULT_TOOLKIT;
		return t == null ? 0 : t.getScreenWidth();
	}

	public int getHeight() {
		Toolkit t = MIDlet.DEFAULT_TOOLKIT;
		return t == null ? 0 : t.getScreenHeight();
	}

	/**
	 * The back key: fires the screen's way back and returns true, or returns false when it has
	 * none. The way back is the last added command of the first type present among BACK, CANCEL,
	 * EXIT and STOP (forms add their OK first and their back command last).
	 */
	public boolean onCancel() {
		int[] order = { Command.BACK, Command.CANCEL, Command.EXIT, Command.STOP };
		for (int t = 0; t < order.length; t++) {
			for (int i = commands.size() - 1; i >= 0; i--) {
				Command c = (Command) commands.elementAt(i);
				if (c.getCommandType() == order[t]) {
					fire(c);
					return true;
				}
			}
		}
		return false;
	}

	/** Hands c to the listener on the event thread. */
	void fire(final Command c) {
		final CommandListener l = listener;
		if (l != null) {
			Display.event(new Runnable() {
				public void run() {
					l.commandAction(c, Displayable.this);
				}
			});
		}
	}

	void commandsChanged() {
		Display.commandsChanged(this);
	}

	void titleChanged() {
	}
}
