// Stand-in for the MIDP 2.0 API on Android (J2AB bridge): javax.microedition.midlet.MIDlet, run by J2ABMIDletActivity.
package javax.microedition.midlet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import j2ab.android.app.J2ABMIDletActivity;
import j2ab.android.lcdui.Toolkit;

import java.util.Properties;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;

/**
 * The activity sets the three DEFAULT_* fields before it creates the MIDlet, then drives the
 * life cycle through doStartApp, doPauseApp and doDestroyApp. Application properties are the
 * jar's jad.properties.
 */
public abstract class MIDlet {
	public static J2ABMIDletActivity DEFAULT_ACTIVITY;
	public static Toolkit DEFAULT_TOOLKIT;
	public static Properties DEFAULT_APPLICATION_PROPERTIES;

	protected MIDlet() {
	}

	protected abstract void startApp() throws MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional) throws MIDletStateChangeException;

	public void doStartApp() throws MIDletStateChangeException {
		startApp();
	}

	public void doPauseApp() {
		pauseApp();
	}

	public void doDestroyApp(boolean unconditional) throws MIDletStateChangeException {
		destroyApp(unconditional);
	}

	/** The activity's options menu: it lists the commands of the current screen. */
	public void setMenu(Menu menu) {
		Display.getDisplay(this).setMenu(menu);
	}

	public String getAppProperty(String key) {
		Properties p = DEFAULT_APPLICATION_PROPERTIES;
		return p == null ? null : p.getProperty(key);
	}

	/** Opens the URL in the application that handles it; false: the MIDlet need not exit first. */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException {
		if (url == null || url.length() == 0) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			DEFAULT_ACTIVITY.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			throw new ConnectionNotFoundException(url);
		}
		return false;
	}

	/** The MIDlet has ended: close its activity. */
	public final void notifyDestroyed() {
		final J2ABMIDletActivity a = DEFAULT_ACTIVITY;
		if (a != null) {
			a.runOnUiThread(new Runnable() {
				public void run() {
					a.finish();
				}
			});
		}
	}
}
