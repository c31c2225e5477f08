package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

/**
 * One row of the mail inbox list: id, title colour (a quality index), title, date, and the
 * locked (kept) / read / marked states. paint draws it in the inbox's columns: state icons,
 * title, date.
 */
public class OneRow_EMAIL_RECEIVE {
	/** 8x8 icons cut from /ui/email_icon.png by Defaults; loaded before any mail arrives. */
	public static Image	email_img_lock	= Defaults.email_img_lock;
	public static Image	email_img_time	= Defaults.email_img_time;

	public int			id;
	public byte			text_color;
	public String		text	= "";
	public String		time	= "";
	public boolean		isLock;
	public boolean		isReaded;
	public boolean		isMarked;

	public void paint(Graphics g, int x, int y, boolean focused) {
		int h = Defaults.sfh;
		int w = 335;
		if (focused) {
			UtilGraphics.drawFocuseBar(g, x, y, w, h);
		}
		Image state = isReaded ? Defaults.email_img_readed : Defaults.email_img_readno;
		int iy = y + (h - 8) / 2;
		if (state != null) {
			g.drawImage(state, x + 2, iy, Graphics.TOP | Graphics.LEFT);
		}
		if (isLock && email_img_lock != null) {
			g.drawImage(email_img_lock, x + 11, iy, Graphics.TOP | Graphics.LEFT);
		}
		int c = text_color >= 0 && text_color < ClientConstants.QUALITYCOLOR.length
				? ClientConstants.QUALITYCOLOR[text_color] : 0xFFFFFF;
		g.setColor(isMarked ? 0xFFEA00 : isReaded ? 0x9A9A9A : c);
		int timeX = x + w - Defaults.sfh * 4;
		String t = text == null ? "" : text;
		while (t.length() > 1 && Defaults.sf.stringWidth(t) > timeX - (x + 21) - 4) {
			t = t.substring(0, t.length() - 1);
		}
		g.drawString(t, x + 21, y, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		g.drawString(time == null ? "" : time, timeX, y, Graphics.TOP | Graphics.LEFT);
	}
}
