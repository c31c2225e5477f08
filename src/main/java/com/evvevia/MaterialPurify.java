package com.evvevia;

/**
 * Material purification (dialog 170). Alert 608 asks for consent while its dialog is open and
 * is a plain confirm elsewhere.
 */
public class MaterialPurify extends ArrowKeyDialog {
	private static MaterialPurify instance;

	private MaterialPurify() {
	}

	public static MaterialPurify getInstance() {
		if (instance == null) {
			instance = new MaterialPurify();
		}
		return instance;
	}

	public boolean isNeedConfirm() {
		GameScreen screen = GameScreen.getInstance();
		short dialogId = screen.dialogId;
		return screen.State == 30 && dialogId == 170;
	}
}
