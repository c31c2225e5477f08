package com.evvevia;

import com.evvevia.mmorpg.dreamgame.Palette;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text with coloured spans and actions, wrapped to a width in Defaults.sf. Markup: a span is
 * "<#|c=N|a=A|$>text</#>", N an index into Palette.COLORS (or 0xRRGGBB when not an index), A
 * empty for plain colour, otherwise "type,command,loadStatus,param1,param2": the span becomes an
 * action that CommBulletin sends (command as actionStor[i][1], {loadStatus, param1, param2} as
 * actionParam[i]). "\n" (or "\r\n") breaks the line. After layout, xyV holds one int[]{x, width,
 * colour, line, action} per piece of text on a line, and actionA[i] the indexes into xyV of the
 * pieces of action i.
 */
public class TagString {
	public Vector xyV = new Vector();
	public Vector[] actionA;
	public Vector actionStor = new Vector();
	public Vector actionParam = new Vector();
	public int tagStartIndex;
	private final Vector pieces = new Vector();
	private int totalLine;

	public TagString(String text, int color, short width) {
		if (color >= 0 && color < Palette.COLORS.length) {
			color = Palette.getColor(color);
		}
		Font f = Defaults.sf;
		int[] pos = new int[2];
		Vector actions = new Vector();
		String s = text == null ? "" : text;
		int i = 0;
		while (i < s.length()) {
			int open = s.indexOf("<#|", i);
			if (open != i) {
				int end = open < 0 ? s.length() : open;
				layout(s.substring(i, end), color, -1, width, f, pos, actions);
				i = end;
				continue;
			}
			int head = s.indexOf("|$>", open);
			int close = head < 0 ? -1 : s.indexOf("</#>", head);
			if (close < 0) {
				layout(s.substring(i), color, -1, width, f, pos, actions);
				break;
			}
			int spanColor = color;
			int action = -1;
			String[] fields = UtilString.split(s.substring(open + 3, head), "|");
			for (int k = 0; fields != null && k < fields.length; k++) {
				String fv = fields[k];
				if (fv.startsWith("c=") && fv.length() > 2) {
					try {
						int c = Integer.parseInt(fv.substring(2));
						spanColor = c >= 0 && c < Palette.COLORS.length ? Palette.getColor(c) : c;
					} catch (NumberFormatException e) {
					}
				} else if (fv.startsWith("a=") && fv.length() > 2) {
					String[] a = UtilString.split(fv.substring(2), ",");
					short[] stor = new short[2];
					String[] param = new String[] {"0", "", ""};
					for (int k2 = 0; k2 < a.length; k2++) {
						if (k2 < 2) {
							stor[k2] = (short) Integer.parseInt(a[k2].trim());
						} else if (k2 < 5) {
							param[k2 - 2] = a[k2];
						}
					}
					action = actionStor.size();
					actionStor.addElement(stor);
					actionParam.addElement(param);
					actions.addElement(new Vector());
				}
			}
			layout(s.substring(head + 3, close), spanColor, action, width, f, pos, actions);
			i = close + 4;
		}
		totalLine = pos[1] + 1;
		actionA = new Vector[actions.size()];
		actions.copyInto(actionA);
	}

	/** Places text at pos {x, line}, breaking at spaces where it can and inside a word when it must. */
	private void layout(String text, int color, int action, int width, Font f, int[] pos, Vector actions) {
		int start = 0;
		while (start < text.length()) {
			char c = text.charAt(start);
			if (c == '\r') {
				start++;
				continue;
			}
			if (c == '\n') {
				pos[0] = 0;
				pos[1]++;
				start++;
				continue;
			}
			int end = start;
			int fit = start;
			int lastSpace = -1;
			while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') {
				if (pos[0] + f.substringWidth(text, start, end + 1 - start) > width) {
					break;
				}
				if (text.charAt(end) == ' ') {
					lastSpace = end;
				}
				end++;
				fit = end;
			}
			boolean full = fit < text.length() && text.charAt(fit) != '\n' && text.charAt(fit) != '\r';
			if (full && lastSpace >= start && fit < text.length()) {
				fit = lastSpace + 1;
			}
			if (fit == start) {
				if (pos[0] > 0) {
					pos[0] = 0;
					pos[1]++;
					continue;
				}
				fit = start + 1;
			}
			String piece = text.substring(start, fit);
			int w = f.stringWidth(piece);
			if (action >= 0) {
				((Vector) actions.elementAt(action)).addElement(new Integer(xyV.size()));
			}
			xyV.addElement(new int[] {pos[0], w, color, pos[1], action});
			pieces.addElement(piece);
			pos[0] += w;
			start = fit;
			if (full) {
				pos[0] = 0;
				pos[1]++;
			}
		}
	}

	public int getTotalLine() {
		return totalLine;
	}

	/**
	 * Draws lines startLine..endLine (inclusive) with the top-left of startLine at x, y. Action
	 * spans are underlined; the focused action is drawn on a filled bar. outline draws each piece
	 * over a dark one-pixel border.
	 */
	public void paint(int x, int y, int startLine, int endLine, Graphics g, int focusAction, boolean outline) {
		Font old = g.getFont();
		g.setFont(Defaults.sf);
		int h = Defaults.sfh;
		for (int i = 0; i < xyV.size(); i++) {
			int[] p = (int[]) xyV.elementAt(i);
			if (p[3] < startLine || p[3] > endLine) {
				continue;
			}
			int px = x + p[0];
			int py = y + (p[3] - startLine) * h;
			String s = (String) pieces.elementAt(i);
			if (p[4] >= 0 && p[4] == focusAction) {
				g.setColor(0x3C5A8C);
				g.fillRect(px, py, p[1], h);
			}
			if (outline) {
				g.setColor(0);
				g.drawString(s, px - 1, py, Graphics.LEFT | Graphics.TOP);
				g.drawString(s, px + 1, py, Graphics.LEFT | Graphics.TOP);
				g.drawString(s, px, py - 1, Graphics.LEFT | Graphics.TOP);
				g.drawString(s, px, py + 1, Graphics.LEFT | Graphics.TOP);
			}
			g.setColor(p[2]);
			g.drawString(s, px, py, Graphics.LEFT | Graphics.TOP);
			if (p[4] >= 0) {
				g.drawLine(px, py + h - 2, px + p[1] - 1, py + h - 2);
			}
		}
		g.setFont(old);
	}
}
