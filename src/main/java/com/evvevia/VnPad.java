package com.evvevia;

import android.view.KeyEvent;

import j2ab.android.app.J2ABMIDletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Hardware keys, Thai text, and the port's touch and frame hooks of the game screen. Thai
 * (U+0E00..U+0E7F) puts most vowel signs and all tone marks above or below the consonant before
 * them: they have no width of their own and must stay on the line of that consonant. The game's
 * line breaking cuts between any two chars, so for text with Thai in it the tachThai* methods break
 * between such clusters instead (after the last space of the line when it has one), and return null
 * for other text so the game's own breaking runs. Touch points are virtual pixels (PointerUtil).
 */
public final class VnPad {
	/** The most lines a split gives, as in UtilString. */
	private static final int MAX_LINES = 100;
	/** A back key sooner than this after the last one is the held key repeating. */
	private static final long BACK_REPEAT_MS = 300;

	/** A tap this soon after a tap opened the chat menu is the same finger again, not a choice. */
	private static final long CHAT_MENU_GUARD_MS = 300;
	/** Dialogs a route can be asked from: quest list, world map, NPC list, quest text, ring quest. */
	private static final short[] ROUTE_DIALOGS = {0, 16, 17, 40, 108};

	private static long lastBack;
	private static long chatMenuAt;
	private static int chatMenuFrame;
	/** Frames shown since start (khungPhu counts them). */
	private static int frames;
	/** A route arrived: close the panel it was asked from after this tick (sauTick). */
	private static boolean closeRoutePanel;

	private VnPad() {
	}

	/**
	 * True when the activity must swallow the key: the back key while the MIDlet shows no screen
	 * yet (nothing can take it), or when it comes again within BACK_REPEAT_MS (a held key).
	 */
	public static boolean khoaPhim(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		J2ABMIDletActivity a = J2ABMIDletActivity.DEFAULT_ACTIVITY;
		MIDlet m = a == null ? null : a.getMIDlet();
		if (m == null || Display.getDisplay(m).getCurrent() == null) {
			return true;
		}
		long now = System.currentTimeMillis();
		boolean repeat = now - lastBack < BACK_REPEAT_MS;
		lastBack = now;
		return repeat;
	}

	/**
	 * A tap on the mini map in the top right corner of the world (drawn when setting 2,3 is on)
	 * opens the world map, as its quick action does; the mail icon inside the frame is left to oThu.
	 */
	public static boolean chamGoc(GameScreen s) {
		int x = PointerUtil.releaseX, y = PointerUtil.releaseY;
		if (s.State != 10 || !Defaults.testOpenSystemSet((byte) 2, (byte) 3) || x < Defaults.CANVAS_W - 68 || y < 0
				|| y >= Defaults.sfh + 55 || oThu(x, y)) {
			return false;
		}
		PointerUtil.clearReleasePointer();
		PointerUtil.clearPressPointer();
		if (Defaults.disableFunction[1]) {
			s.gameWorld.alertManager.addMsg(VnNN.t("Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb ch\u1eb7n!"));
		} else {
			s.gameWorld.stopUserMove();
			s.setDialog((short) 16);
		}
		return true;
	}

	/** True when (x, y) is on the mail icon that paintSmallMap draws at (CANVAS_W - 63, sfh + 47), 9 px. */
	public static boolean oThu(int x, int y) {
		int ix = Defaults.CANVAS_W - 63, iy = Defaults.sfh + 47;
		// grown for a finger, but kept right of the star button (which ends at CANVAS_W - 70)
		return x >= ix - 6 && x < ix + 9 + 8 && y >= iy - 8 && y < iy + 9 + 8;
	}

	/**
	 * Item of the menu laid out in one row (PointerUtil.s_iMenu*: items s_iMenuSpace wide from
	 * s_iMenuX) under the released point, counted from the first item; -1 off the row.
	 */
	public static byte chamMenuNgang() {
		int x = PointerUtil.releaseX, y = PointerUtil.releaseY;
		int left = PointerUtil.s_iMenuX, top = PointerUtil.s_iMenuY, space = PointerUtil.s_iMenuSpace;
		if (space <= 0 || x < left || x >= left + PointerUtil.s_iMenuWidth || y < top
				|| y >= top + PointerUtil.s_iMenuHeight) {
			return -1;
		}
		return (byte) ((x - left) / space + PointerUtil.s_iMenuScrollIndex);
	}

	/** A tap on a chat message opens its menu now. */
	public static void chatMoMenu() {
		chatMenuAt = System.currentTimeMillis();
		chatMenuFrame = frames;
	}

	/**
	 * True (and the tap is dropped) while the chat menu a tap just opened is not on screen yet, or
	 * within CHAT_MENU_GUARD_MS of that tap: its rows are placed when it is drawn, and a quick
	 * second tap would pick whatever row lies under the finger.
	 */
	public static boolean chatBoCham() {
		if (chatMenuAt == 0 || (frames != chatMenuFrame && System.currentTimeMillis() - chatMenuAt >= CHAT_MENU_GUARD_MS)) {
			chatMenuAt = 0;
			return false;
		}
		PointerUtil.clearReleasePointer();
		return true;
	}

	/**
	 * Auction columns after the first get the width of their title or of their widest cell (a count,
	 * the time left: short, medium, long), at most two thirds of the list between them; the goods
	 * name keeps the rest.
	 */
	public static void cotDauGia(UI_List list, String[] names) {
		int n = list.getColumn();
		if (n < 2) {
			return;
		}
		String[][] cells = {null, {"9999"}, {VnNN.t("Ng\u1eafn"), VnNN.t("V\u1eeba"), VnNN.t("D\u00e0i")}};
		short[] w = new short[n];
		int rest = list.w;
		for (int c = n - 1; c >= 1; c--) {
			int need = Defaults.hzWidth * 2;
			if (names != null && c < names.length && names[c] != null) {
				need = Math.max(need, Defaults.sf.stringWidth(names[c]) + 8);
			}
			for (int k = 0; c < cells.length && k < cells[c].length; k++) {
				need = Math.max(need, Defaults.sf.stringWidth(cells[c][k]) + 8);
			}
			w[c] = (short) Math.min(need, (list.w * 2 / 3) / (n - 1));
			rest -= w[c];
		}
		w[0] = (short) rest;
		list.setColumn_W(w, list.w);
	}

	/** The player's target is out of the normal attack's reach: walk up to it, as for an NPC. */
	public static void duoiNguoi(GameWorld world, GUser target) {
		if (target.canHit != 1 || target.actionType == 2) {
			return;
		}
		GUser u = world.user;
		u.controlType = 4;
		if (world.comeOnAttack) {
			u.setMoveDestPos(target.mapX, target.mapY, (byte) 3);
		}
		u.skillPos = -1;
	}

	/** The server sent a route to walk: the panel it was asked from closes once the tick is over. */
	public static void dongBangNv() {
		closeRoutePanel = true;
	}

	/** After the tick: a route has come, so the quest, map or NPC panel gives way to the world. */
	public static void sauTick(GameScreen s) {
		if (!closeRoutePanel) {
			return;
		}
		closeRoutePanel = false;
		if (s.State != 30) {
			return;
		}
		for (int i = 0; i < ROUTE_DIALOGS.length; i++) {
			if (s.dialogId == ROUTE_DIALOGS[i]) {
				s.setState((short) 10, true);
				return;
			}
		}
	}

	/**
	 * A frame begun at frameStart is on screen: counts it and keeps the screen's average frame time
	 * and rate (a running mean over about 8 frames).
	 */
	public static void khungPhu(GameScreen s, long frameStart) {
		frames++;
		int took = (int) (Util.getTime() - frameStart);
		if (took > 0) {
			GameScreen.averageFrameTimeTaken += (took - GameScreen.averageFrameTimeTaken) / 8;
			if (GameScreen.averageFrameTimeTaken > 0) {
				GameScreen.averageFPS = 1000 / GameScreen.averageFrameTimeTaken;
			}
		}
	}

	/** True when s has a Thai character. */
	public static boolean coThai(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '\u0e00' && c <= '\u0e7f') {
				return true;
			}
		}
		return false;
	}

	/** Lines of str no wider than width in font f, or null when str has no Thai. */
	public static String[] tachThai(String str, int width, Font f) {
		if (!coThai(str)) {
			return null;
		}
		return tach(str, width, f, -1);
	}

	/** Lines of source, cut at each splitlabel and where wider than lineWidth in Defaults.sf; null when it has no Thai. */
	public static String[] tachThaiKt(String source, int lineWidth, char splitlabel) {
		if (!coThai(source)) {
			return null;
		}
		return tach(source, lineWidth, Defaults.sf, splitlabel);
	}

	/** A Thai mark that sits on the char before it. */
	private static boolean dau(char c) {
		return c == '\u0e31' || (c >= '\u0e34' && c <= '\u0e3a') || (c >= '\u0e47' && c <= '\u0e4e');
	}

	private static String[] tach(String s, int width, Font f, int cut) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		int space = -1; // length of line up to and with its last space
		int i = 0;
		while (i < s.length() && lines.size() < MAX_LINES) {
			char c = s.charAt(i);
			if (c == cut) {
				lines.addElement(line.toString());
				line.setLength(0);
				space = -1;
				i++;
				continue;
			}
			int end = i + 1;
			while (end < s.length() && dau(s.charAt(end))) {
				end++;
			}
			String cluster = s.substring(i, end);
			if (line.length() > 0 && f.stringWidth(line.toString() + cluster) > width) {
				// the line is full: end it after its last space, or before this cluster
				if (space > 0 && space < line.length()) {
					lines.addElement(line.toString().substring(0, space));
					line.delete(0, space);
				} else {
					lines.addElement(line.toString());
					line.setLength(0);
				}
				space = -1;
				continue;
			}
			line.append(cluster);
			if (c == ' ') {
				space = line.length();
			}
			i = end;
		}
		if (lines.size() < MAX_LINES) {
			lines.addElement(line.toString());
		}
		String[] a = new String[lines.size()];
		lines.copyInto(a);
		return a;
	}
}
