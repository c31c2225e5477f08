package com.evvevia;

/**
 * The wishing box (dialog 178): confirming alert 633 sends the wish (request 631, empty), whose
 * reply 631 GameWorld shows as the box result; cancelling from the list view returns to it.
 */
public class OpenBoxWishing extends ArrowKeyDialog {
	public static final short DIALOG_ID = 178;
	public static final int STATE_LIST = 0;
	public static final int STATE_WISHING = 1;
	private static OpenBoxWishing instance;
	/** STATE_LIST while the box list is shown, STATE_WISHING once a wish was sent. */
	public int state = STATE_LIST;
	/** 1 while alert 633 asks the player to confirm the wish. */
	public int isConfim;

	private OpenBoxWishing() {
	}

	public static OpenBoxWishing getInstance() {
		if (instance == null) {
			instance = new OpenBoxWishing();
		}
		return instance;
	}

	public void sendWishing() {
		GameWorld gw = GameScreen.getInstance().gameWorld;
		isConfim = 0;
		state = STATE_WISHING;
		gw.sendBuffer.clearSend();
		gw.network.SendData(631, gw.sendBuffer.toBuffer());
	}

	public void backList() {
		state = STATE_LIST;
		GameScreen.getInstance().setDialog(DIALOG_ID);
	}
}
