package com.evvevia;

import javax.microedition.lcdui.Graphics;

/** A line of text that can take the focus (a menu entry or a field label); OK on it is the window's action. The record may add one byte: 0 for a label that never takes the focus. */
public class UI_FunctionItem
	extends UI_Super
{
	public String	showText	= "";
	private boolean	needFocusBar	= true;

	public UI_FunctionItem(GameUI ui)
	{
		super(ui);
		type = 1;
	}

	public void init(java.io.DataInputStream dis) throws java.io.IOException
	{
		super.init(dis);
		showText = text;
		text = "";
		if (dis.available() > 0)
		{
			focus = dis.readByte() != 0;
		}
	}

	/** A plain label that never takes the focus. */
	public static UI_Super newText(GameUI ui, byte id, short x, short y, String s)
	{
		UI_FunctionItem t = new UI_FunctionItem(ui);
		t.id = id;
		t.x = x;
		t.y = y;
		t.showText = s;
		t.w = (short) Defaults.sf.stringWidth(s == null ? "" : s);
		t.h = (short) Defaults.sfh;
		t.focus = false;
		return t;
	}

	public void setNeedDrawFocusBar(boolean b)
	{
		needFocusBar = b;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		if (hasFocus && needFocusBar)
		{
			UtilGraphics.drawFocuseBar(g, x, yy, w, h);
		}
		if (showText != null)
		{
			UtilGraphics.drawString(showText, x + 2, yy + ((h - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, hasFocus ? focusColor : textColor, g);
		}
	}
}
