package com.evvevia;

/**
 * True-qi cultivation (dialogs 189 and 191). Its alert 702 needs the player's confirm only while
 * one of its dialogs is open.
 */
public class ZhenQiFunctionSet extends ArrowKeyDialog {
	private static ZhenQiFunctionSet instance;

	private ZhenQiFunctionSet() {
	}

	public static ZhenQiFunctionSet getInstance() {
		if (instance == null) {
			instance = new ZhenQiFunctionSet();
		}
		return instance;
	}

	public boolean isNeedConfirm() {
		GameScreen screen = GameScreen.getInstance();
		short dialogId = screen.dialogId;
		return screen.State == 30 && (dialogId == 189 || dialogId == 191);
	}
}
