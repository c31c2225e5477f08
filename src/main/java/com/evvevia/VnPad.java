package com.evvevia;

import android.view.KeyEvent;

import j2ab.android.app.J2ABMIDletActivity;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * Hardware keys and Thai text. Thai (U+0E00..U+0E7F) puts most vowel signs and all tone marks
 * above or below the consonant before them: they have no width of their own and must stay on the
 * line of that consonant. The game's line breaking cuts between any two chars, so for text with
 * Thai in it the tachThai* methods break between such clusters instead (after the last space of
 * the line when it has one), and return null for other text so the game's own breaking runs.
 */
public final class VnPad {
	/** The most lines a split gives, as in UtilString. */
	private static final int MAX_LINES = 100;
	/** A back key sooner than this after the last one is the held key repeating. */
	private static final long BACK_REPEAT_MS = 300;

	private static long lastBack;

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
