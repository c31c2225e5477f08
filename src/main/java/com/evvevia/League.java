package com.evvevia;

/**
 * League sign-up: confirming the server's alert 563 sends the sign-up (request 563) for the NPC
 * the player is talking to.
 */
public class League {
	private static League instance;

	private League() {
	}

	public static League getInstance() {
		if (instance == null) {
			instance = new League();
		}
		return instance;
	}

	public void send_LEAGUE_SIGNUP_Message() {
		GameWorld gw = GameScreen.getInstance().gameWorld;
		gw.sendBuffer.clearSend();
		gw.sendBuffer.putInt(gw.choicedFunctionNPCId);
		gw.network.SendData(563, gw.sendBuffer.toBuffer());
	}
}
