package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field. Typed characters (key codes of printable characters) are appended,
 * digits only when inputType is 0; 8 or -8 deletes the last one; leng above 0 caps the length.
 * A hidden field shows '*' per character. The record adds: inputType, leng, visible (1) or
 * hidden (0).
 */
public class UI_InputBox
	extends UI_Super
{
	public String	ShowString	= "";
	public byte		inputType	= 1;
	public int		leng;
	private boolean	visible		= true;

	public UI_InputBox(GameUI ui)
	{
		super(ui);
		type = 2;
	}

	public void init(DataInputStream dis) throws IOException
	{
		super.init(dis);
		if (dis.available() >= 3)
		{
			inputType = dis.readByte();
			leng = dis.readByte() & 0xFF;
			visible = dis.readByte() != 0;
		}
	}

	/** Sets the text; visible false shows it as stars. */
	public void setString(String s, boolean visible)
	{
		this.visible = visible;
		refreshView(s);
	}

	/** Shows text entered elsewhere (the input form), cut to leng. */
	public void refreshView(String s)
	{
		ShowString = s == null ? "" : (leng > 0 && s.length() > leng ? s.substring(0, leng) : s);
	}

	public void clearInput()
	{
		ShowString = "";
	}

	public void keyEvent(int key)
	{
		if (key == 8 || key == -8)
		{
			if (ShowString.length() > 0)
			{
				ShowString = ShowString.substring(0, ShowString.length() - 1);
			}
		}
		else if (key >= 32 && key != 127 && key <= 0xFFFF)
		{
			boolean digit = key >= '0' && key <= '9';
			if ((inputType != 0 || digit) && (leng <= 0 || ShowString.length() < leng))
			{
				ShowString += (char) key;
			}
		}
		else
		{
			super.keyEvent(key);
		}
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		int tx = drawLabel(g, yy);
		g.setColor(0x101820);
		g.fillRect(tx, yy, x + w - tx, h);
		g.setColor(hasFocus ? focusColor : borderColor);
		g.drawRect(tx, yy, x + w - tx - 1, h - 1);
		String s = ShowString;
		if (!visible)
		{
			StringBuffer b = new StringBuffer();
			for (int i = 0; i < s.length(); i++)
			{
				b.append('*');
			}
			s = b.toString();
		}
		UtilGraphics.drawString(s, tx + 3, yy + ((h - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, 0xFFFFFF, g);
		if (hasFocus && (GameWorld.tickCounter & 4) == 0)
		{
			int cx = tx + 4 + Defaults.sf.stringWidth(s);
			g.drawLine(cx, yy + 3, cx, yy + h - 4);
		}
	}
}
