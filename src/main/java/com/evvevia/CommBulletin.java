/*
 * Shows a scrollable text bulletin whose content may hold selectable action tags, and turns key
 * presses into scrolling, action focus, closing and network messages. The constructor lays out the
 * box by type and wraps the content into a TagString. draw paints the lines that end at
 * tagLineIndex, and keyEvent moves tagLineIndex and tagActionIndex together. On confirm or back it
 * either sends the focused action's own command or, with no actions, sends cmd as the loadState
 * bit flags allow, refilling the shared gameworld.sendBuffer each time.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.VnNet;

public class CommBulletin {
	GameWorld gameworld;

	byte[] cmdlist;
	int numFlag;
	int tickTime;
	int timeOn = -1;
	TagString tag;
	/**
	 * Index of the focused action in tag.actionA, or -1 when the content has none; -1 also routes
	 * the soft keys to the loadState path.
	 */
	int tagActionIndex = 0;
	int tagLineIndex = 5;
	int height = 260;
	int width = 360;
	int posX = Defaults.DIALOG_LEFTX + 5;
	int posY = (Defaults.CANVAS_H - height - 36) >> 1;
	public String bulletin_title;
	String left = VnNN.t("X\u00e1c nh\u1eadn");
	/**
	 * Bit flags read by keyEvent: bits 4 and 5 close the bulletin for the left and right key, bits
	 * 2 and 3 send cmd, and bits 0 and 1 also show loading. For example 0x15 makes the left key
	 * close, send and show loading, while the right key does nothing.
	 */
	byte loadState = 0;

	String right = VnNN.t("Quay l\u1ea1i");
	int cmd = 0;
	/* 3: Khong co nut bam nao */
	byte type = 0;

	public CommBulletin(String bulletin_title, String content, int type,
			GameWorld gameworld, byte type2) {
		this.type = type2;
		if (type2 == 1) {
			width = 360;
			height = 200;
			posX = Defaults.DIALOG_LEFTX + 5;
			posY = 32;
			// Only type 1 recomputes the line count from its smaller height; other types keep the
			// field initializer's value.
			lineOfScreen = height / Defaults.sfh;
		}

		this.bulletin_title = bulletin_title;
		this.gameworld = gameworld;
		// The wrap width is the box width minus margins and scroll bar space, as adjusted by
		// VnNet.tbRong for this type.
		tag = new TagString(content, type, (short) VnNet.tbRong(width
				- 14 - 20, type2));
		if (tag.actionA.length == 0) {
			tagActionIndex = -1;
		}
		lineOfScreen = VnNet.tbDong(lineOfScreen, height, type2);
		tagLineIndex = lineOfScreen - 1;
	}

	private boolean sendActionMessage(int cmd, String[] content,
			boolean isLeftKey) {
		boolean returnValue = false;
		if (content != null) {
			boolean lBoolean = false;
			// content[0] holds the action's flag byte as decimal text, with the same bit layout as
			// loadState; Byte.parseByte throws NumberFormatException if it is not a number in
			// -128..127.
			byte loadStatus = Byte.parseByte(content[0]);
			if (isLeftKey == true) {
				if (((loadStatus >> 4) & 0x01) == 1) {
					gameworld.commBulletinOn = false;
				}
				if (((loadStatus >> 2) & 0x01) == 1) {
					lBoolean = true;
				}

				if ((loadStatus & 0x01) == 1) {
					gameworld.setLoadingState(GameWorld.ONLOADING);
				}
			} else {
				if (((loadStatus >> 5) & 0x01) == 1) {
					gameworld.commBulletinOn = false;
				}
				if (((loadStatus >> 3) & 0x01) == 1) {
					lBoolean = true;
				}
				if (((loadStatus >> 1) & 0x01) == 1) {
					gameworld.setLoadingState(GameWorld.ONLOADING);
				}
			}
			if (lBoolean == true) {
				gameworld.sendBuffer.clearSend();
				// Command 711 carries just the two parameter strings; every other command sends
				// the key side, the first parameter and the cmdlist bytes prefixed by their count,
				// or a count of 0 when cmdlist is null.
				if (cmd == 711) {
					gameworld.sendBuffer.putString(content[1]);
					gameworld.sendBuffer.putString(content[2]);
				} else {
					gameworld.sendBuffer.putBoolean(isLeftKey);
					gameworld.sendBuffer.putString(content[1]);
					if (cmdlist == null) {
						gameworld.sendBuffer.putByte((byte) 0);
					} else {
						gameworld.sendBuffer.putByte((byte) cmdlist.length);
						for (byte i = 0; i < cmdlist.length; i++) {
							gameworld.sendBuffer.putByte(cmdlist[i]);
						}
					}
				}
				returnValue = gameworld.network.SendData(cmd, gameworld.sendBuffer
						.toBuffer());
			}
		}
		return returnValue;
	}

	/**
	 * Used when no action is focused. cmdlist must be set before this runs, since its length is
	 * read directly.
	 */
	private boolean sendMessage(boolean isLeftKey, boolean loading) {

		boolean returnValue = false;
		if (loading)
			gameworld.setLoadingState(GameWorld.ONLOADING);
		gameworld.sendBuffer.clearSend();
		gameworld.sendBuffer.putBoolean(isLeftKey);
		gameworld.sendBuffer.putByte((byte) cmdlist.length);
		for (byte i = 0; i < cmdlist.length; i++) {
			gameworld.sendBuffer.putByte(cmdlist[i]);
		}
		returnValue = gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());

		return returnValue;
	}

	public void commButtetinCloseDeal(int key) {
		boolean lBoolean = false;
		// Without actions, -5, -6 and -7 all close the bulletin; with actions, only -7 does,
		// leaving -5 and -6 to trigger the focused action.
		if (tagActionIndex == -1) {
			if (key == -6 || key == -5 || key == -7) {
				lBoolean = true;
			}
		} else if (key == -7) {
			lBoolean = true;
		}

		if (lBoolean == true) {
			gameworld.closeCurCommButtetin();
		}

	}

	/**
	 * Field initializers run in textual order before the constructor body, so this uses the
	 * default height: (260 - 70) / sfh lines.
	 */
	int lineOfScreen = (height - 28 - 32 - 10) / Defaults.sfh;

	public void draw(Graphics g) {
		if (type == 0 || type == 3) {
			UtilGraphics.paintDialog_Transparent(g, bulletin_title, posX, posY,
					Defaults.CANVAS_W - (posX << 1), height);
			int lStartLineIndex = (tagLineIndex - (lineOfScreen - 1)) < 0 ? 0
					: (tagLineIndex - (lineOfScreen - 1));
			int lEndLineIndex = tagLineIndex < lineOfScreen ? (lineOfScreen - 1)
					: tagLineIndex;
			VnNet.tbCo(g, posX + 5, posY + 28 + 5, type);
			tag.paint(posX + 5, posY + 28 + 5, lStartLineIndex, lEndLineIndex,
					g, tagActionIndex, false);
			VnNet.tbHet(g);
			UtilGraphics.drawScrolBar((tag.getTotalLine() - ((lEndLineIndex - lStartLineIndex))),
							1,
							lStartLineIndex,
							posX + width - 28,
							posY + 28 + 5,
							VnNet.tbCao(((lEndLineIndex - lStartLineIndex + 1 )* Defaults.sfh), type),
							g);
		} else if (type == 1) {
			UtilGraphics.paintFloatingDailog(bulletin_title, g);
			int lStartLineIndex = (tagLineIndex - (lineOfScreen - 1)) < 0 ? 0
					: (tagLineIndex - (lineOfScreen - 1));
			int lEndLineIndex = tagLineIndex < lineOfScreen ? (lineOfScreen - 1)
					: tagLineIndex;
			tag.paint(posX, posY + 5, lStartLineIndex, lEndLineIndex, g,
					tagActionIndex, false);
			UtilGraphics.drawScrolBar((tag.getTotalLine() - ((lEndLineIndex - lStartLineIndex))),
							1,
							lStartLineIndex,
							posX + width - 28,
							posY + 5,
							((lEndLineIndex - lStartLineIndex + 1) * Defaults.sfh),
							g);

		} else if (type == 2) {
			int lStartLineIndex = (tagLineIndex - (lineOfScreen - 1)) < 0 ? 0
					: (tagLineIndex - (lineOfScreen - 1));
			int lEndLineIndex = tagLineIndex < lineOfScreen ? (lineOfScreen - 1)
					: tagLineIndex;
			tag.paint(posX + 5, posY + 3, lStartLineIndex, lEndLineIndex, g,
					tagActionIndex, false);
			UtilGraphics.drawScrolBar((tag.getTotalLine() - ((lEndLineIndex - lStartLineIndex))),
							1,
							lStartLineIndex,
							posX + width - 28,
							posY + 3,
							((lEndLineIndex - lStartLineIndex + 1) * Defaults.sfh),
							g);

		}
	}

	public void keyEvent(int key) {
		switch (key) {
		case -1:
		case -3:
			// Scrolling up only happens once past the first page; otherwise up just moves focus to
			// the previous action.
			if (tagLineIndex > (lineOfScreen - 1)) {
				if (tagActionIndex != -1) {

					if (tagActionIndex > 0) {
						int lastTagIndex = ((Integer) tag.actionA[tagActionIndex - 1]
								.lastElement())
								.intValue();
						// Element 3 of an xyV entry is that tag's line; here it is the line of the
						// previous action's last tag.
						int lastLine = ((int[]) tag.xyV.elementAt(lastTagIndex))[3];
						if (tagLineIndex > (lineOfScreen - 1)) {
							if (lastLine < tagLineIndex - (lineOfScreen)) {
								tagLineIndex--;
							} else {
								tagActionIndex--;
								tagLineIndex = (lastLine <= 5 ? (lineOfScreen - 1)
										: lastLine);
							}
						} else {
							tagActionIndex--;

							tagLineIndex = (lastLine <= 5 ? (lineOfScreen - 1)
									: lastLine);
						}
					} else {
						tagLineIndex--;
					}

				} else {
					tagLineIndex--;
				}
			} else {
				if (tagActionIndex != -1 && tagActionIndex > 0) {
					tagActionIndex--;
				}
			}
			break;
		case -2:
		case -4:
			// Down stops scrolling at the last line; from there it only advances action focus.
			if (tagLineIndex < tag.getTotalLine() - 1) {
				if (tagActionIndex != -1) {
					if (tagActionIndex < tag.actionA.length - 1) {
						int firstTagIndex = ((Integer) tag.actionA[tagActionIndex + 1]
								.firstElement())
								.intValue();
						int firstLine = ((int[]) tag.xyV.elementAt(firstTagIndex))[3];
						if (tagLineIndex > (lineOfScreen - 1)) {
							// Scroll one line at a time until the next action's first line is
							// beside the bottom, then focus it and jump so its last tag's line
							// becomes the bottom, keeping the whole action in view.
							if (firstLine > tagLineIndex + 1) {
								tagLineIndex++;
							} else {
								tagActionIndex++;
								firstTagIndex = ((Integer) tag.actionA[tagActionIndex]
										.lastElement()).intValue();
								firstLine = ((int[]) tag.xyV
										.elementAt(firstTagIndex))[3];
								tagLineIndex = firstLine;
							}

						} else {
							// On the first page an action that is already visible is focused
							// without scrolling, unless it starts on the bottom line, in which
							// case the view moves down to its last tag's line.
							if (firstLine <= tagLineIndex) {
								tagActionIndex++;

								if (firstLine >= (lineOfScreen - 1)) {
									firstTagIndex = ((Integer) tag.actionA[tagActionIndex]
											.lastElement()).intValue();
									firstLine = ((int[]) tag.xyV
											.elementAt(firstTagIndex))[3];
									tagLineIndex = firstLine;
								}
							} else {
								tagLineIndex++;
							}
						}
					} else {
						tagLineIndex++;
					}
				} else {
					tagLineIndex++;
				}
			} else {
				if (tagActionIndex != -1
						&& tagActionIndex < tag.actionA.length - 1) {
					tagActionIndex++;
				}
			}
			break;
		case -7:
			if (tagActionIndex != -1) {
				// A focused action sends its own command, element 1 of its actionStor entry, with
				// its parameter strings.
				sendActionMessage(((short[]) tag.actionStor.elementAt(tagActionIndex))[1],
						(String[]) tag.actionParam.elementAt(tagActionIndex), false);
			} else {
				// Type 3 has no keys, and a null label disables that key.
				if (type != 3 && right != null) {
					if (((loadState >> 5) & 0x01) == 1) {
						gameworld.commBulletinOn = false;
					}

					if (((loadState >> 3) & 0x01) == 1) {
						sendMessage(false, (((loadState >> 1) & 0x01) == 1));
					}
				}
			}
			break;
		case -6:
		case -5:
			if (tagActionIndex != -1) {
				sendActionMessage(((short[]) tag.actionStor.elementAt(tagActionIndex))[1],
						(String[]) tag.actionParam.elementAt(tagActionIndex), true);
			} else {
				if (type != 3 && left != null) {
					/* Quyet dinh co dong popup + gui message tuong tac len server */
					if (((loadState >> 4) & 0x01) == 1) {
						gameworld.commBulletinOn = false;
					}
					if (((loadState >> 2) & 0x01) == 1) {
						sendMessage(true, ((loadState & 0x01) == 1));
					}
				}
			}
			break;
		}
	}
}
