package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A speech bubble pointing at (x, y) that shows a hint for a few seconds. dir 0 puts the bubble
 * above the point, 1 below it. repeat shows it again; close hides it.
 */
public class Bubble
{
	private static final int	SHOW_TIME	= 3000;
	private String[]	lines;
	private short		x, y;
	private byte		dir;
	private long		until;

	public void init(String text, short x, short y, byte dir)
	{
		lines = UtilString.split(text == null ? "" : text, Defaults.hzWidth * 8);
		this.x = x;
		this.y = y;
		this.dir = dir;
		repeat();
	}

	public void repeat()
	{
		until = lines == null ? 0 : System.currentTimeMillis() + SHOW_TIME;
	}

	public void close()
	{
		until = 0;
	}

	public void draw(Graphics g)
	{
		if (System.currentTimeMillis() > until)
		{
			return;
		}
		int w = 0;
		for (int i = 0; i < lines.length; i++)
		{
			w = Math.max(w, Defaults.sf.stringWidth(lines[i]));
		}
		w += 8;
		int h = lines.length * Defaults.sfh + 6;
		int bx = Math.max(0, Math.min(x - (w >> 1), Defaults.CANVAS_W - w));
		int by = dir == 0 ? y - h - 6 : y + 6;
		g.setColor(0xFFFFE0);
		g.fillRoundRect(bx, by, w, h, 6, 6);
		g.fillTriangle(x - 4, dir == 0 ? by + h : by, x + 4, dir == 0 ? by + h : by, x, y);
		g.setColor(0x404040);
		g.drawRoundRect(bx, by, w, h, 6, 6);
		for (int i = 0; i < lines.length; i++)
		{
			UtilGraphics.drawString(lines[i], bx + 4, by + 3 + i * Defaults.sfh, Defaults.TOP_LEFT, -1, 0x202020, g);
		}
	}
}
