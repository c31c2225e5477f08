package com.evvevia;

import j2ab.android.app.J2ABMIDletActivity;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that jad.properties names. The first startApp sizes the layout from the virtual
 * screen, loads the common images and opens the main menu through the controller; a later
 * startApp (after pauseApp) only shows the current screen again.
 */
public class GameMIDlet extends MIDlet {
	private static GameMIDlet instance;
	private boolean started;

	public GameMIDlet() {
		instance = this;
	}

	public static GameMIDlet getInstance() {
		return instance;
	}

	protected void startApp() {
		instance = this;
		if (started) {
			return;
		}
		started = true;
		GameCanvasController controller = GameCanvasController.getInstance();
		Defaults.setResolutionRatio(J2ABMIDletActivity.vw(), J2ABMIDletActivity.vh());
		controller.showMainMenu();
	}

	protected void pauseApp() {
		// Nothing to hand back: the screens stop their sound in hideNotify and keep their state.
	}

	protected void destroyApp(boolean unconditional) {
		GameCanvasController.getInstance().closeNetwork();
		started = false;
	}

	public void quitApp() {
		destroyApp(true);
		notifyDestroyed();
	}
}
