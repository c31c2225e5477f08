package com.evvevia;

/**
 * First top-up reward. The 734 reply tells whether the player has not topped up yet, which shows
 * the reward button on the top bar; the button asks the server (734 with byte 1) for the reward
 * window, shown in dialogs 198 to 200.
 */
public class FirstRecharge {
	private static FirstRecharge instance;
	/** True while the first top-up reward can still be had. */
	public boolean bFirstRecharge;

	private FirstRecharge() {
	}

	public static FirstRecharge getInstance() {
		if (instance == null) {
			instance = new FirstRecharge();
		}
		return instance;
	}

	public void sendDialogFRecharge() {
		GameWorld gw = GameScreen.getInstance().gameWorld;
		gw.sendBuffer.clearSend();
		gw.sendBuffer.putByte((byte) 1);
		gw.network.SendData(734, gw.sendBuffer.toBuffer());
	}

	/** Taps on a reward dialog's arrows and middle button, as keys; dialogs 198 to 200 share them. */
	public int pointer(short dialogId) {
		int key = PointerUtil.dirArrowClick();
		return key != -1000 || dialogId < 198 ? key : PointerUtil.pointer0Key();
	}
}
