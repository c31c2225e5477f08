/*
 * Shows a message above a numbered, scrollable menu and reports the chosen row to the server. The
 * constructor wraps the message and sizes the box, and draw recomputes the visible window
 * IndexStart..IndexEnd from focusIndex. keyEvent reads that window for digit shortcuts, so draw
 * must have run before a digit maps to the right row. Confirm and back follow the loadState bits
 * and send focusIndex with cmdlist under cmd.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class CommTitleMenu {

	byte[] cmdlist;
	int tickTime;
	int timeOn;
	int numFlag;
	int IndexEnd;
	int IndexStart;
	String left = VnNN.t("X\u00e1c nh\u1eadn");
	String right = VnNN.t("Quay l\u1ea1i");
	byte loadState = 0;
	int cmd = 0;
	String[] menu = null;
	int focusIndex = 0;
	int linesOfScreen;
	GameWorld gameworld;
	String[] content;
	int itemCount;
	/**
	 * Static, so every instance shares it and each constructor resets it.
	 */
	static int width;
	int height;
	int posX;
	int labelLines = 0;

	public CommTitleMenu(String message, GameWorld gameworld, String[] menu) {
		width = Defaults.CANVAS_W - 60;
		posX = Defaults.CANVAS_WW - (width >> 1);
		this.gameworld = gameworld;
		this.menu = menu;
		itemCount = menu.length;
		content = UtilString.split(message, (width - 10));
		labelLines = content.length;
		// These are the rows left for items after the message lines; the box height is capped at
		// Defaults.linesOfScreen rows.
		linesOfScreen = Defaults.linesOfScreen - labelLines;
		if (itemCount + labelLines >= Defaults.linesOfScreen)
			height = Defaults.linesOfScreen * Defaults.sfh;
		else {
			height = (itemCount + labelLines) * Defaults.sfh;
		}
	}

	private boolean sendMessage(boolean isLeftKey, boolean loading) {

		boolean returnValue = false;
		if (loading)
			gameworld.setLoadingState(GameWorld.ONLOADING);
		gameworld.sendBuffer.clearSend();
		gameworld.sendBuffer.putBoolean(isLeftKey);
		gameworld.sendBuffer.putByte((byte) focusIndex);

		gameworld.sendBuffer.putByte((byte) cmdlist.length);
		for (byte i = 0; i < cmdlist.length; i++) {
			gameworld.sendBuffer.putByte(cmdlist[i]);
		}
		returnValue = gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());

		return returnValue;
	}

	public void draw(Graphics g) {
		String dot = VnNN.t(".");
		if (itemCount > linesOfScreen) {
			// Once focus passes the last visible row, the window slides so the focused item is the
			// bottom row; with 5 rows and focusIndex 7 it shows items 3 to 7.
			if (focusIndex + 1 > linesOfScreen) {
				IndexStart = (byte) (focusIndex + 1 - linesOfScreen);
				IndexEnd = (byte) (IndexStart + linesOfScreen);
			} else {
				IndexStart = 0;
				IndexEnd = linesOfScreen;
			}
		} else {
			IndexStart = 0;
			IndexEnd = itemCount;
		}

		int posY = (Defaults.CANVAS_H - height) / 2;
		UtilGraphics.paintFaceBox(posX, posY, width, height + 10, 0x38555E, g);

		for (int i = 0; i < content.length; i++) {
			UtilGraphics.drawString(content[i], posX + 5, posY + 5 + (i)
					* Defaults.sfh, Defaults.TOP_LEFT, 0, 0x73D3C8, g);
		}
		for (int i = IndexStart; i < IndexEnd; i++) {

			if (focusIndex == i) {
				g.setColor(0x6E5A3B);
				g.fillRect(posX + 5, posY + 5 + (i - IndexStart + labelLines)
						* Defaults.sfh, width - 10,
						Defaults.sfh);
				// Items are numbered from 1 within the window, which matches the digit shortcuts.
				UtilGraphics.drawString((i - IndexStart + 1) + dot + menu[i], posX + 5, posY
						+ 5 + (i - IndexStart + labelLines)
						* Defaults.sfh, Defaults.TOP_LEFT,
						0, 0xFFFFFF, g);
			} else {
				UtilGraphics.drawString((i - IndexStart + 1) + dot + menu[i], posX + 5, posY
						+ 5 + (i - IndexStart + labelLines)
						* Defaults.sfh, Defaults.TOP_LEFT,
						0, 0xDA9F43, g);
			}
		}
	}

	public void keyEvent(int key) {
		switch (key) {
		// phim so 1-9: chon nhanh muc tuong ung
		case 49:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 57:
			// Key codes 49 to 57 are the characters 1 to 9. A digit selects that visible row and
			// is then handled as confirm (-5); for example, 51 selects IndexStart + 2.
			int ki = key - 49;
			if (ki < itemCount && ki < linesOfScreen) {
				focusIndex = ki + IndexStart;
				key = -5;
			}
			break;
		}
		keyboard: switch (key) {
		// Up and down wrap around the ends of the menu.
		case -1:
			if (focusIndex > 0)
				focusIndex--;
			else
				focusIndex = itemCount - 1;

			break;
		case -2:
			if (focusIndex < itemCount - 1) {
				focusIndex++;
			} else {
				focusIndex = 0;
			}
			break;

		case -6:
		case -5:
			if (left == null) {
				break keyboard;
			}

			// Closing also increments gameworld.numFlag.
			if (((loadState >> 4) & 0x01) == 1) {
				gameworld.commTitleMenuOn = false;
				gameworld.numFlag++;
			}
			if (((loadState >> 2) & 0x01) == 1) {
				sendMessage(true, (((loadState & 0x01) == 1)));
			}
			break;
		case -7:
			if (right == null) {
				break keyboard;
			}
			if (((loadState >> 5) & 0x01) == 1) {
				gameworld.commTitleMenuOn = false;
				gameworld.numFlag++;
			}
			if (((loadState >> 3) & 0x01) == 1) {
				sendMessage(false, (((loadState >> 1) & 0x01) == 1));
			}

			break;

		}
	}
}
