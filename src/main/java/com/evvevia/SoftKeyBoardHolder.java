package com.evvevia;

/** The screen that the on-screen SoftKeyboard sends its key presses and releases to. */
public interface SoftKeyBoardHolder {
	void invokeKeyPressed(int keyCode);

	void invokeKeyReleased(int keyCode);
}
