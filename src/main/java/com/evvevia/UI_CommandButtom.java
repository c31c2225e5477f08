package com.evvevia;

import javax.microedition.lcdui.Graphics;

/** A push button; ShowType -1 hides it (and keeps the focus off it). */
public class UI_CommandButtom
	extends UI_Super
{
	public String	showText	= "";
	public int		ShowType;

	public UI_CommandButtom(GameUI ui)
	{
		super(ui);
		type = 11;
	}

	public void init(java.io.DataInputStream dis) throws java.io.IOException
	{
		super.init(dis);
		showText = text;
		text = "";
		// a layout byte 0: a tap area that the dialog's own code reads, the focus stays off it
		focus = dis.available() == 0 || dis.readByte() != 0;
	}

	public void keyEvent(int key)
	{
		if (ShowType == -1 && key >= -4 && key <= -1)
		{
			parent.setFocus(id, key);
			return;
		}
		super.keyEvent(key);
	}

	public byte pointEvent(int px, int py)
	{
		return ShowType == -1 ? -1 : super.pointEvent(px, py);
	}

	public void draw(Graphics g, short y1)
	{
		if (ShowType != -1)
		{
			UtilGraphics.paintCommandButton(g, showText, x, y - y1, w, h, hasFocus);
		}
	}
}
