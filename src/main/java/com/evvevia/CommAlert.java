/*
 * A two-button alert driven by the bits of loadState. Bit 0 or 1 shows loading for left or right,
 * bit 2 or 3 sends, and bit 4 or 5 closes. For example 21 (bits 0, 2, 4) makes the left key close
 * the alert, send, and show loading.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class CommAlert {
	String content;
	int cmd;
	String left = VnNN.t("X\u00e1c nh\u1eadn");
	String right = VnNN.t("Quay l\u1ea1i");
	byte[] cmdlist;
	GameWorld gameworld;
	int tickTime;
	int timeOn;
	int numFlag;
	// bit flags: 0/1 = left/right shows loading, 2/3 = left/right sends, 4/5 = left/right closes the alert
	byte loadState = 0;
	public CommAlert(String content,GameWorld gameworld) {
		this.content = content;
		this.gameworld = gameworld;
	}
	
	/**
	 * Sends the choice as a boolean, then the cmdlist length as one byte, then each entry, as
	 * message cmd. cmdlist must be set before any sending bit is used.
	 */
	private boolean sendMessage(boolean sure, boolean onLoading){
		if(onLoading) 
			gameworld.setLoadingState(GameWorld.ONLOADING);
		gameworld.sendBuffer.clearSend();
		gameworld.sendBuffer.putBoolean(sure);
		gameworld.sendBuffer.putByte((byte)this.cmdlist.length);
		for (byte i = 0; i < this.cmdlist.length; i++) {
			gameworld.sendBuffer.putByte(this.cmdlist[i]);
		}
		return gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());
	}
	public void KeyEvent(int keyCode) {
		switch(keyCode){
		case -6:
		case -5:
			if (this.left != null) {
				// Closing happens before sending, so both can apply on one key press.
				if((loadState >> 4 & 1) == 1) {
					gameworld.commAlertOn = false;
				}
				if((loadState >> 2 & 1) == 1) {
					sendMessage(true, (this.loadState & 1) == 1);
				}
			}
			break;
		case -7:
		if (this.right != null) {
			if((loadState >> 5 & 1) == 1) {
				gameworld.commAlertOn = false;
			}
			if ((loadState >> 3 & 1) == 1) {
				sendMessage(false, (this.loadState >> 1 & 1) == 1);
			}
		}
		
		break;
		}
	}
	public void draw(Graphics g) {
		UtilGraphics.paintAlert(g, this.content,left,right);
	}
}
