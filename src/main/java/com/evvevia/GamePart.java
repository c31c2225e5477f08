package com.evvevia;

/**
 * What the feature sets and the player groups do on the running game screen: set its state and
 * the world's loading state, show a message or a confirm alert.
 */
public class GamePart {
	public void setState(short state) {
		GameScreen.getInstance().setState(state, true);
	}

	public void setLoadingState(byte loadingState) {
		GameScreen.getInstance().gameWorld.setLoadingState(loadingState);
	}

	public void addMsg(String msg) {
		GameScreen.getInstance().gameWorld.alertManager.addMsg(msg);
	}

	public void addAlert(String msg, int alertType) {
		GameScreen.getInstance().gameWorld.alertManager.addNomalAlert(msg, alertType);
	}
}
