package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the feature screens that GameScreen and GameWorld reach through FunctionSetManager. A set
 * works on the game screen's shared buffers and network, shows its views as screen dialogs (state
 * 30) and shares its ui and menu with the screen, which the screen's pointer and draw code read.
 */
public abstract class AbstractFunctionSet extends GamePart {
	static GameScreen screen;
	static GameWorld gameWorld;
	TcpNetwork network;
	IoBuffer readBuffer;
	IoBuffer sendBuffer;
	GameUI ui;
	UI_Menu menu;

	public AbstractFunctionSet() {
		bind();
	}

	/** Takes the current game screen's world, buffers and network. */
	void bind() {
		screen = GameScreen.getInstance();
		gameWorld = screen.gameWorld;
		network = gameWorld.network;
		readBuffer = gameWorld.readBuffer;
		sendBuffer = gameWorld.sendBuffer;
	}

	public abstract void init(short dialogId);

	public abstract void draw(Graphics g, short dialogId);

	public abstract void keyProcess(int keyCode, short dialogId);

	/** Answers an NPC function id; false when the id is not this set's. */
	public abstract boolean function(short functionId);

	public abstract void processMessage(int messageId);

	public abstract void processAlert(int alertType, boolean isOK);

	/** Called once the reply to messageType has been read, to show its view. */
	public abstract void processLodingBack(int messageType);

	/** Drops the set's views; subclasses drop their data too. */
	protected void clear() {
		if (screen.menu == menu) {
			screen.menu = null;
		}
		menu = null;
		ui = null;
	}

	public void release() {
		clear();
	}

	/** Leaves the set for the menu when the player came from there, otherwise for the game. */
	public void back() {
		clear();
		screen.back2GameOrMenu();
	}

	public void back(short state) {
		clear();
		screen.setState(state, true);
	}

	/** Leaves the set for the screen state that was shown before it. */
	public void back2Pre() {
		clear();
		screen.setState(screen.PreState, true);
	}

	public void setDialog(short dialogId) {
		screen.setDialog(dialogId);
	}

	/** A confirm alert whose answer FunctionSetManager brings back to this set's processAlert. */
	public void addAlert(String msg, int alertType) {
		FunctionSetManager.alertRaised(alertType, this);
		super.addAlert(msg, alertType);
	}

	public void initUI(String path) {
		ui = new GameUI();
		ui.init(path);
		screen.ui = ui;
	}

	public void initMenu(String[] items) {
		menu = new UI_Menu(items);
		screen.menu = menu;
	}
}
