package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Shared state and views of a player group (gang or clan): its header (id, name, level, money),
 * the info rows and the notice shown in the info view, and the paged member list. A member on the
 * wire is: int id, String name, byte level, byte occupation, byte duty, int honor, String spouse
 * name, int online hours, boolean online; subclasses read their own fields after these.
 */
public abstract class AbstractGroup extends GamePart {
	GameWorld gameWorld;
	GameScreen screen;
	GUser user;
	IoBuffer readBuffer;
	IoBuffer sendBuffer;

	public int id;
	public String name;
	public String masterName;
	public byte level;
	public short size;
	public int bankRoll;
	public int dailyBankRoll;
	/** Rows of {label, value} shown by drawInfo and drawMemberInfo. */
	public String[][] info;
	public int infoSelect;
	/** The group notice, and the lines drawMessage split it into for its panel. */
	public String message;
	public Object[] splitMessage;
	public int messageIndex;
	/** Notice lines that fit in the panel drawMessage last drew. */
	public int lines;
	public String inputName;
	public int memberState;
	public Vector memberList;
	public int memberListNowPage;
	public byte memberListMaxPage;
	public short selectedMember;
	/** Set when a member-list request goes out to be shown once its reply is read. */
	public boolean isShow;
	private String splitSource;

	public AbstractGroup(GameWorld gw) {
		gameWorld = gw;
		screen = gw.screen;
		user = gw.user;
		readBuffer = gw.readBuffer;
		sendBuffer = gw.sendBuffer;
	}

	protected abstract void back(byte state);

	/** Called when the player leaves the group. */
	protected abstract void exit();

	protected abstract void initMemberList();

	protected abstract boolean isMine();

	protected abstract String[][] memberListToShowAry();

	/** Drops what the dialogs showed; the group's identity (id, name) stays. */
	protected void clear() {
		info = null;
		infoSelect = 0;
		message = null;
		splitMessage = null;
		splitSource = null;
		messageIndex = 0;
		memberList = null;
		memberListNowPage = 0;
		memberListMaxPage = 0;
		selectedMember = 0;
		memberState = 0;
		inputName = null;
		isShow = false;
	}

	public void release() {
		clear();
	}

	public MemberGroup getMember(int index) {
		return (MemberGroup) memberList.elementAt(index);
	}

	public boolean isEmpty() {
		return memberList == null || memberList.isEmpty();
	}

	/** Left/right turn the member-list page; true when the page changed and must be fetched. */
	public boolean isScrolled(int keyCode) {
		if (keyCode == -3 && memberListNowPage > 0) {
			memberListNowPage--;
			return true;
		}
		if (keyCode == -4 && memberListNowPage < memberListMaxPage - 1) {
			memberListNowPage++;
			return true;
		}
		return false;
	}

	protected void readMember(MemberGroup mg) {
		mg.id = readBuffer.getInt();
		mg.name = readBuffer.getString();
		mg.level = readBuffer.getByte();
		mg.occupation = readBuffer.getByte();
		mg.duty = readBuffer.getByte();
		mg.honor = readBuffer.getInt();
		mg.spouseName = readBuffer.getString();
		mg.onlineTime = readBuffer.getInt();
		mg.isOnline = readBuffer.getBoolean();
	}

	/** Opens a private chat with the member at index. */
	public void do_CHAT(int index) {
		if (!isEmpty() && index >= 0 && index < memberList.size()) {
			screen.setChatPrivate(getMember(index).name);
		}
	}

	/** The build dialog: a titled list of build actions with the selected one focused. */
	protected void drawBuild(Graphics g, String title, String[] items, byte select) {
		UtilGraphics.paintFloatingDailog(title, g);
		String[][] rows = new String[items.length][1];
		for (int i = 0; i < items.length; i++) {
			rows[i][0] = items[i];
		}
		screen.paintScrollScreenMenu(g, (short) (Defaults.DIALOG_LEFTX + 20), (short) 37, 306, select,
				Defaults.linesOfScreen, true, rows, null, 306 - 20, null);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chọn"), g);
	}

	/** The info rows in a titled panel; iconIds, if given, holds one icon id (or -1) per row. */
	protected void drawInfo(Graphics g, String title, int x, int y, int w, int h, short[] iconIds) {
		UtilGraphics.paintPanel3(g, x, y, w, h);
		UtilGraphics.drawString(title, x + (w >> 1), y + 2, Defaults.TOP_HCENTER, -1,
				ClientPalette.FBTopFontColor, g);
		if (info == null) {
			return;
		}
		byte rows = (byte) Math.max(1, (h - Defaults.sfh - 10) / Defaults.sfh);
		screen.paintScrollScreenMenu(g, (short) x, (short) (y + Defaults.sfh), w, (byte) infoSelect, rows,
				true, info, null, (w >> 1) - 4, iconIds);
	}

	/** The notice split to the panel width, from line messageIndex on. */
	protected void drawMessage(Graphics g, String title, int x, int y, int w, int h) {
		UtilGraphics.paintPanel3(g, x, y, w, h);
		UtilGraphics.drawString(title, x + (w >> 1), y + 2, Defaults.TOP_HCENTER, -1,
				ClientPalette.FBTopFontColor, g);
		if (message != splitSource) {
			splitSource = message;
			splitMessage = message == null ? null : Util.splitStringOneScreen(message, w - 10, Defaults.sf);
			messageIndex = 0;
		}
		lines = (h - Defaults.sfh - 4) / Defaults.sfh;
		if (splitMessage == null) {
			return;
		}
		int lineY = y + Defaults.sfh + 4;
		for (int i = messageIndex; i < splitMessage.length && i < messageIndex + lines; i++) {
			UtilGraphics.drawString((String) splitMessage[i], x + 5, lineY, Defaults.TOP_LEFT, -1,
					ClientPalette.WHITE, g);
			lineY += Defaults.sfh;
		}
	}

	/** The selected member's rows (held in info) in a floating panel. */
	protected void drawMemberInfo(Graphics g) {
		if (info == null) {
			return;
		}
		UtilGraphics.paintFloatingDailog(VnNN.t("Thông tin"), g);
		screen.paintScrollScreenMenu(g, (short) (Defaults.DIALOG_LEFTX + 20), (short) 37, 306,
				(byte) infoSelect, Defaults.linesOfScreen, true, info, null, 153 - 4, null);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Trở về"), g);
	}
}
