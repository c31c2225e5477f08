package com.evvevia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * A plain form that the server sends (message 310): after the title it reads b n, then n rows of
 * str label, str text, each shown as one line. GameWorld queues it, shows it through
 * GameScreen.showCommAlert, and closes it once tickTime passes timeOn (ms, 0 = until the player
 * goes back).
 */
public class commForm extends Form implements CommandListener {
	public int timeOn;
	public int tickTime;
	private final GameWorld gameWorld;
	private final Command backCmd = new Command(VnNN.t("Quay lại"), Command.BACK, 1);

	public commForm(String title, IoBuffer buf, GameWorld gameWorld) {
		super(title);
		this.gameWorld = gameWorld;
		int n = buf.getByte();
		for (int i = 0; i < n; i++) {
			String label = buf.getString();
			append(new StringItem(label, buf.getString()));
		}
		addCommand(backCmd);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == backCmd) {
			gameWorld.screen.showCanvas();
			gameWorld.screen.commAlert = null;
		}
	}
}
