// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.lcdui.Display, shows Displayables in J2ABMIDletActivity.
package javax.microedition.lcdui;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import j2ab.android.app.J2ABMIDletActivity;
import j2ab.android.lcdui.Toolkit;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * One per MIDlet. setCurrent remembers the screen and puts its view into the activity on the UI
 * thread. Also the bridge's two threads: ui() runs view work on the UI thread and waits for it,
 * event() runs listener calls one after another on the MIDP event thread.
 */
public class Display {
	private static final Hashtable DISPLAYS = new Hashtable();
	private static final Vector EVENTS = new Vector();
	private static Thread eventThread;

	private volatile Displayable current;
	private volatile Menu menu;

	private Display() {
	}

	public static Display getDisplay(MIDlet m) {
		synchronized (DISPLAYS) {
			Display d = (Display) DISPLAYS.get(m);
			if (d == null) {
				d = new Display();
				DISPLAYS.put(m, d);
			}
			return d;
		}
	}

	public Displayable getCurrent() {
		return current;
	}

	/** null keeps the current screen; an Alert shows over the current screen and then returns to it. */
	public void setCurrent(Displayable next) {
		if (next instanceof Alert) {
			Displayable back = current instanceof Alert ? ((Alert) current).next : current;
			showAlert((Alert) next, back);
		} else if (next != null) {
			show(next);
		}
	}

	/** The activity's options menu, filled with the current screen's commands. */
	public void setMenu(Menu m) {
		menu = m;
		ui(new Runnable() {
			public void run() {
				fillMenu();
			}
		});
	}

	private void showAlert(final Alert alert, Displayable next) {
		alert.next = next;
		alert.display = this;
		final int shown = ++alert.shown;
		show(alert);
		final int timeout = alert.getTimeout();
		if (timeout != Alert.FOREVER) {
			Thread t = new Thread("Alert timeout") {
				public void run() {
					try {
						Thread.sleep(timeout);
					} catch (InterruptedException e) {
						return;
					}
					if (alert.shown == shown) {
						alertDone(alert);
					}
				}
			};
			t.setDaemon(true);
			t.start();
		}
	}

	/** The alert was dismissed or timed out: show the screen it came over. */
	void alertDone(Alert alert) {
		if (current == alert && alert.next != null) {
			show(alert.next);
		}
	}

	private void show(final Displayable d) {
		current = d;
		final J2ABMIDletActivity a = MIDlet.DEFAULT_ACTIVITY;
		if (a != null) {
			ui(new Runnable() {
				public void run() {
					if (current == d) {
						a.setCurrentDisplay(d);
						fillMenu();
					}
				}
			});
		}
	}

	private void fillMenu() {
		Menu m = menu;
		final Displayable d = current;
		if (m == null) {
			return;
		}
		m.clear();
		for (int i = 0; d != null && i < d.commands.size(); i++) {
			final Command c = (Command) d.commands.elementAt(i);
			m.add(c.getLabel()).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					d.fire(c);
					return true;
				}
			});
		}
	}

	static void commandsChanged(Displayable d) {
		Vector showing = new Vector();
		synchronized (DISPLAYS) {
			for (Enumeration e = DISPLAYS.elements(); e.hasMoreElements();) {
				Display display = (Display) e.nextElement();
				if (display.current == d && display.menu != null) {
					showing.addElement(display);
				}
			}
		}
		for (int i = 0; i < showing.size(); i++) {
			final Display display = (Display) showing.elementAt(i);
			ui(new Runnable() {
				public void run() {
					display.fillMenu();
				}
			});
		}
	}

	/** Runs r on the UI thread and waits for it (at once when already there or when there is no UI). */
	static void ui(final Runnable r) {
		Toolkit t = MIDlet.DEFAULT_TOOLKIT;
		if (t == null || t.getHandler() == null || Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
			return;
		}
		final boolean[] done = { false };
		t.getHandler().post(new Runnable() {
			public void run() {
				try {
					r.run();
				} finally {
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			}
		});
		synchronized (done) {
			while (!done[0]) {
				try {
					done.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** Queues r for the MIDP event thread, which runs listener calls one at a time. */
	static void event(Runnable r) {
		synchronized (EVENTS) {
			EVENTS.addElement(r);
			EVENTS.notify();
			if (eventThread == null) {
				eventThread = new Thread("MIDP events") {
					public void run() {
						while (true) {
							Runnable next;
							synchronized (EVENTS) {
								while (EVENTS.isEmpty()) {
									try {
										EVENTS.wait();
									} catch (InterruptedException e) {
										return;
									}
								}
								next = (Runnable) EVENTS.elementAt(0);
								EVENTS.removeElementAt(0);
							}
							try {
								next.run();
							} catch (Throwable t) {
								t.printStackTrace();
							}
						}
					}
				};
				eventThread.setDaemon(true);
				eventThread.start();
			}
		}
	}

	/** Gives a text view of the bridge's screens the activity's default typeface. */
	static TextView styled(TextView v) {
		Toolkit t = MIDlet.DEFAULT_TOOLKIT;
		if (t != null) {
			t.setDefualTypeface(v);
		}
		return v;
	}
}
