/*
 * Shows a multi-column list sent by the server, optionally paged and with per-item popup action
 * menus, and sends the user's choices back. init reads the whole layout from an IoBuffer in a
 * fixed order and builds a GameUI list. draw and keyEvent then switch on viewState: 0 for the
 * list, 1 for an item's UI_Menu. Item and action choices send cmd with the item id and action id,
 * gated by per-item loadState or per-action loadS bit flags, while page keys send a page request;
 * every send reuses gameworld.sendBuffer.
 */
package com.evvevia;

import java.lang.reflect.Array;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CommList {
	GameWorld gameworld;

	public CommList(GameWorld world) {
		gameworld = world;
	}

	/**
	 * Page request: the list is closed and loading shown before sending. Byte 2 means previous
	 * page, byte 3 next. The buffer is cleared first.
	 */
	private boolean sendMessage(boolean isLeftKey) {
		boolean returnValue = false;
		gameworld.setLoadingState(GameWorld.ONLOADING);
		gameworld.commListOn = false;

		byte actionType = -1;
		if (isLeftKey == true) {
			actionType = 2;
		} else {
			actionType = 3;
		}
		gameworld.sendBuffer.clearSend();
		gameworld.sendBuffer.putByte(actionType);

		returnValue = gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());

		return returnValue;
	}

	/**
	 * Sends the key side, the item id, the action id (-1 for an item without a menu) and the
	 * cmdlist bytes prefixed by their count. cmdlist must be set before this runs.
	 */
	private boolean sendMessage(boolean isLeftKey, boolean loading, int itemID,
			int actionID) {

		boolean returnValue = false;
		if (loading)
			gameworld.setLoadingState(GameWorld.ONLOADING);
		gameworld.sendBuffer.clearSend();
		gameworld.sendBuffer.putBoolean(isLeftKey);
		gameworld.sendBuffer.putInt(itemID);
		gameworld.sendBuffer.putInt(actionID);
		gameworld.sendBuffer.putByte((byte) cmdlist.length);
		for (byte i = 0; i < cmdlist.length; i++) {
			gameworld.sendBuffer.putByte(cmdlist[i]);
		}
		returnValue = gameworld.network.SendData(cmd, gameworld.sendBuffer.toBuffer());

		return returnValue;
	}

	byte[] cmdlist;
	int tickTime;
	int timeOn;

	String title;
	int numFlag;

	GameUI gameui = new GameUI();
	byte col;

	/** Trang thai xem */
	byte viewState = 0;

	String left = VnNN.t("X\u00e1c nh\u1eadn");
	String right = VnNN.t("Quay l\u1ea1i");

	boolean morePage;
	byte currentPage;
	byte totalPage;
	/**
	 * Trang thai cua cac nut
	 */
	byte[] loadState = null;

	/**
	 * Per-item action labels, null when an item has none; a non-null entry makes the soft keys
	 * open a menu instead of sending. Entries line up with itemActionId and loadS.
	 */
	String[][] actionMenu = null;

	/** Muc dang xem */
	int listIndex = 0;
	/**
	 * Trang thai cua cac nut theo trang thai cua tung action
	 */
	byte[][] loadS = null;

	int[][] itemActionId = null;
	String menuL = VnNN.t("X\u00e1c nh\u1eadn");
	String menuR = VnNN.t("Quay l\u1ea1i");
	UI_Menu action = null;

	int[] itemId = null;
	int cmd = 0;

	/**
	 * Item images keyed by their id as a string, filled in init.
	 */
	Hashtable imageH = new Hashtable();
	short[] imageId = null;

	public void draw(Graphics g) {
		UtilGraphics.paintFloatingDailog(title, g);
		if (viewState == 0) {
			gameui.draw(g);
		} else if (viewState == 1) {
			gameui.draw(g);
			action.draw(g);
		}
	}

	public void init(IoBuffer buf) {

		// Fields are read in the exact order the server writes them: title, column count and
		// headers, two skipped ints, paging state, key labels, cmd, then the items and optional
		// image ids. Any change here must match the sender.
		title = buf.getString();
		col = buf.getByte();

		String[] strTilt = new String[col];
		for (byte i = 0; i < col; i++) {
			strTilt[i] = buf.getString();
		}
		buf.getInt();

		buf.getInt();

		morePage = buf.getBoolean();
		currentPage = buf.getByte();
		totalPage = buf.getByte();

		String temp = buf.getString();
		// An empty label becomes null, which disables that key for items without an action menu.
		left = UtilString.empty(temp) ? null : temp;
		temp = buf.getString();
		right = UtilString.empty(temp) ? null : temp;

		cmd = buf.getShort();
		byte size = buf.getByte();
		// Builds a rectangular String[size][col]; data is likewise int[size][1], so n stays 0.
		String[][] item = (String[][]) Array.newInstance(String.class, new int[] { size, col });
		loadState = new byte[size];
		itemId = new int[size];

		int n = 0;
		int[][] data = (int[][]) Array.newInstance(int.class, new int[] { size, 1 });
		String[] sub = new String[size];
		actionMenu = new String[size][];
		itemActionId = new int[size][];
		loadS = new byte[size][];
		for (byte i = 0; i < size; i++) {
			for (byte j = 0; j < col; j++) {
				item[i][j] = buf.getString();
			}

			itemId[i] = buf.getInt();

			loadState[i] = buf.getByte();

			data[i][n] = buf.getInt();
			sub[i] = buf.getString();
			byte sizeAction = buf.getByte();
			if (sizeAction > 0) {
				actionMenu[i] = new String[sizeAction];
				itemActionId[i] = new int[sizeAction];
				loadS[i] = new byte[sizeAction];
				for (int j = 0; j < sizeAction; j++) {
					actionMenu[i][j] = buf.getString();
					itemActionId[i][j] = buf.getInt();
					loadS[i][j] = buf.getByte();
				}
			} else {
				actionMenu[i] = null;
				itemActionId[i] = null;
				loadS[i] = null;
			}
		}

		boolean havingImage = buf.getBoolean();
		if (havingImage == true) {
			imageId = new short[size];
			for (byte i = 0; i < size; i++) {

				imageId[i] = buf.getShort();
				if (imageId[i] != -1) {
					// An id of -1 means no image; a lookup for it finds nothing, so null is passed
					// on.
					imageH.put(String.valueOf(imageId[i]), Util.getImageFromPngGroup(imageId[i]));
				}
			}
		}

		// The layout file is chosen by column count; for example, col 3 loads
		// /data/ui/commList3.bin.
		gameui.init("/data/ui/commList" + col + ".bin");
		gameui.commandType = 2;
		UI_List uiList = ((UI_List) gameui.getUI(gameui.focus));
		uiList.setTitle(strTilt);

		uiList.clearAction();
		gameui.setFocus((byte) 0);

		for (int i = 0; i < item.length; i++) {
			ListItem lItem[] = new ListItem[col];
			for (int j = 0; j < col; j++) {
				lItem[j] = new ListItem(uiList);
				// Only the first column carries the image, the sub text (null when empty) and the
				// two colours.
				if (j == 0) {
					lItem[j]
							.Init(
									havingImage == true ? (Image) imageH.get(String
											.valueOf(imageId[i]))
											: null, data[i],
									new String[] { item[i][j] }, (sub[i]
											.equals("") ? null : sub[i]),
									0xFF0000,
									0x00FF00,
									null, false);
				} else {
					lItem[j].Init(null, data[i], new String[] { item[i][j] },
							null, -1, -1, null, false);
				}
			}
			uiList.addChoice(lItem);
		}

		gameui.setFocus(uiList.id);
		gameui.autoLayout();
	}

	public void keyEvent(int key) {
		if (viewState == 0) {
			// The list handles the key first, so GetCommand returns the selection after any
			// movement.
			gameui.keyEvent(key);
			short itemIndex = ((UI_List) gameui.getUI((byte) 0)).GetCommand();
			switch (key) {
				case -6:
				case -5:
					// An item without actions acts directly on its left-key bits; an item with
					// actions opens the menu and is remembered in listIndex.
					if (actionMenu[itemIndex] == null) {
						if (left != null) {
							if (((loadState[itemIndex] >> 4) & 0x01) == 1) {
								gameworld.commListOn = false;
							}
							if (((loadState[itemIndex] >> 2) & 0x01) == 1) {
								sendMessage(true,
										(((loadState[itemIndex]) & 0x01) == 1),
										itemId[itemIndex], -1);
							}
						}
					} else {
						viewState = 1;
						listIndex = itemIndex;
						action = new UI_Menu(actionMenu[itemIndex]);
					}
					break;
				case -7:
					if (actionMenu[itemIndex] == null) {
						if (right != null) {
							if (((loadState[itemIndex] >> 5) & 0x01) == 1) {
								gameworld.commListOn = false;
							}
							if (((loadState[itemIndex] >> 3) & 0x01) == 1) {
								sendMessage(false,
										(((loadState[itemIndex] >> 1) & 0x01) == 1),
										itemId[itemIndex], -1);
							}
						}
					} else {
						viewState = 1;
						listIndex = itemIndex;
						action = new UI_Menu(actionMenu[itemIndex]);
					}
					break;
			}

			// Page keys are checked after item keys: -3 asks for the previous page while
			// currentPage is above 0, and -4 asks for the next while it is below totalPage.
			if (morePage == true) {
				if (key == -3) {
					if (currentPage > 0) {
						sendMessage(true);
					}
				} else if (key == -4) {
					if (currentPage < totalPage) {
						sendMessage(false);
					}
				}
			}

		} else if (viewState == 1) {
			action.keyEvent(key);
			byte comamnd = action.getCommand();
			if (comamnd != -1) { // Can phai thao tac
				// The menu reports -1 when nothing is chosen and -2 on cancel; any other value
				// indexes the item's actions, whose loadS byte uses bit 4 to close, bit 2 to send
				// and bit 1 for loading.
				if (comamnd == -2) {
					viewState = 0;
				} else {
					if (((loadS[listIndex][comamnd] >> 4) & 0x01) == 1) {
						gameworld.commListOn = false;
					}
					if (((loadS[listIndex][comamnd] >> 2) & 0x01) == 1) {
						sendMessage(false,
								(((loadS[listIndex][comamnd] >> 1) & 0x01) == 1),
								itemId[listIndex],
								itemActionId[listIndex][comamnd]);
					}
				}
			}
			// Clearing the command stops the same choice from firing again on the next key.
			if (action != null)
				action.clearCommand();
		}

	}

}
