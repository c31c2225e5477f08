package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/** A bar of text lines (content) wrapped to its width; it never takes the focus. The record adds one byte: the line count. */
public class UI_TitleBar
	extends UI_Super
{
	public String[]	content	= new String[1];

	public UI_TitleBar(GameUI ui)
	{
		super(ui);
		type = 7;
		focus = false;
	}

	public void init(DataInputStream dis) throws IOException
	{
		super.init(dis);
		content = new String[dis.available() > 0 ? Math.max(1, dis.readByte()) : 1];
		content[0] = text;
		focus = false;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1 + 2;
		g.setColor(0x203040);
		g.fillRect(x, y - y1, w, h);
		for (int i = 0; i < content.length; i++)
		{
			if (content[i] == null)
			{
				continue;
			}
			String[] ls = UtilString.split(content[i], w - 8);
			for (int k = 0; k < ls.length && yy + Defaults.sfh <= y - y1 + h; k++)
			{
				UtilGraphics.drawString(ls[k], x + 4, yy, Defaults.TOP_LEFT, -1, textColor, g);
				yy += Defaults.sfh;
			}
		}
	}
}
