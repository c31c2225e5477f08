package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * The shared text input of the canvases (role name, delete confirmation, chat, quantities). While
 * enable is set, onKeyInput edits the text at the cursor and hands the whole text to the bound
 * view (text.refreshView). Keys 0-9 type a phone keypad: digits in number mode, letters by
 * repeated presses in letter mode (a letter waits 1 s for another press of its key; inputed is
 * false while one waits). '*' cycles abc / ABC / 123 (not when numbers are locked), '#' types a
 * space, -3/-4 move the cursor, -8 or 8 deletes, and any other printable code (a hardware
 * keyboard) is typed as it is.
 */
public class Texter {
	private static final String[] KEY_CHARS = {" 0", ".,?!'-_@1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8",
			"wxyz9"};
	private static final String[] MODE_NAMES = {"abc", "ABC", "123"};
	private static final int MODE_LOWER = 0, MODE_UPPER = 1, MODE_NUMBER = 2;
	private static final long TAP_TIME = 1000;

	public boolean enable;
	public boolean inputed = true;
	public IViewText text;
	private final StringBuffer buffer = new StringBuffer();
	private int focus;
	private int maxLength = 64;
	private int mode = MODE_LOWER;
	private boolean munLock;
	private int tapKey = -1;
	private int tapIndex;
	private long tapTime;
	private int viewX, viewY;

	public void setText(String s) {
		buffer.setLength(0);
		if (s != null) {
			buffer.append(s);
		}
		focus = buffer.length();
		endTap();
	}

	public void clearText() {
		setText("");
	}

	public int getFcous() {
		return Math.min(focus, buffer.length());
	}

	public void setInputLength(int length) {
		maxLength = length;
	}

	public void setInputModeViewXY(int x, int y) {
		viewX = x;
		viewY = y;
	}

	/** Letters only, no other input language: back to lower-case letters. */
	public void setEnglishLock() {
		munLock = false;
		mode = MODE_LOWER;
		endTap();
	}

	public void setMunLock() {
		munLock = true;
		mode = MODE_NUMBER;
		endTap();
	}

	public void clearMunLock() {
		munLock = false;
		mode = MODE_LOWER;
		endTap();
	}

	private void endTap() {
		tapKey = -1;
		inputed = true;
	}

	private boolean insert(char c) {
		if (buffer.length() >= maxLength) {
			return false;
		}
		buffer.insert(getFcous(), c);
		focus = getFcous() + 1;
		return true;
	}

	public void onKeyInput(int key) {
		if (!enable) {
			return;
		}
		long now = System.currentTimeMillis();
		boolean changed = false;
		if (key >= '0' && key <= '9') {
			if (mode == MODE_NUMBER) {
				endTap();
				changed = insert((char) key);
			} else {
				String chars = KEY_CHARS[key - '0'];
				if (key == tapKey && now - tapTime < TAP_TIME && focus > 0) {
					tapIndex = (tapIndex + 1) % chars.length();
					buffer.setCharAt(focus - 1, letter(chars.charAt(tapIndex)));
					changed = true;
				} else {
					endTap();
					tapIndex = 0;
					if (changed = insert(letter(chars.charAt(0)))) {
						tapKey = key;
						inputed = false;
					}
				}
				tapTime = now;
			}
		} else {
			endTap();
			if (key == '*') {
				if (!munLock) {
					mode = (mode + 1) % MODE_NAMES.length;
				}
			} else if (key == '#') {
				changed = insert(' ');
			} else if (key == -3) {
				focus = Math.max(0, getFcous() - 1);
			} else if (key == -4) {
				focus = Math.min(buffer.length(), getFcous() + 1);
			} else if (key == -8 || key == 8) {
				int at = getFcous();
				if (at > 0) {
					buffer.deleteCharAt(at - 1);
					focus = at - 1;
					changed = true;
				}
			} else if (key >= 32 && key != 127 && key < 0x10000 && !munLock) {
				changed = insert((char) key);
			}
		}
		if (changed && text != null) {
			text.refreshView(buffer.toString());
		}
	}

	private char letter(char c) {
		return mode == MODE_UPPER ? Character.toUpperCase(c) : c;
	}

	/**
	 * Draws the input mode just above the place the screen set (the top left corner of its input
	 * box, whose text starts there), and ends a letter's wait once it is over.
	 */
	public void paint(Graphics g) {
		if (!inputed && System.currentTimeMillis() - tapTime >= TAP_TIME) {
			endTap();
		}
		if (!enable) {
			return;
		}
		String name = MODE_NAMES[mode];
		int w = g.getFont().stringWidth(name) + 4;
		int h = g.getFont().getHeight();
		g.setColor(0x1F4253);
		g.fillRect(viewX, viewY - h, w, h);
		g.setColor(inputed ? 0xFFFFFF : 0xFFD700);
		g.drawString(name, viewX + 2, viewY - h, Graphics.LEFT | Graphics.TOP);
	}
}
