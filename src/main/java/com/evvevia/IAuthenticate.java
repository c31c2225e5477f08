/*
 * Declares the login handler's callbacks for drawing, key and pointer input, HTTP timeout and
 * process-state changes, and message handling.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/** The login handler that Authenticate drives for MainMenu (T4game). */
public interface IAuthenticate {
	void actionWhenHttpTimeOut();

	void changeHttpProcessState(byte processState);

	void draw(Graphics g);

	void drawAni(Graphics g);

	byte[] getSendBuffer();

	void InitDefaultState();

	void keyPressed(int keyCode);

	void LoginGame();

	void processMessage(int cmd);

	int processUIPointer();

	void release();

	/**
	 * Takes one IoBuffer for outgoing payloads and one for incoming replies.
	 */
	void setBuffer(IoBuffer sendBuffer, IoBuffer recivedBuffer);
}
