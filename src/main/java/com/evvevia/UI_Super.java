package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Base widget of a GameUI window. init(DataInputStream) reads the common part of a widget record
 * (id byte, x, y, w, h shorts, text UTF); subclasses read their own bytes after it. x and y are
 * screen positions; draw gets the window's scroll offset y1. A focus index of -1 keeps the focus
 * inside the widget in that direction, -2 lets the window pick the previous or next widget.
 */
public class UI_Super
	implements Cloneable
{
	public byte		id;
	public byte		type;
	public short	x, y, w, h;
	/** true when the widget can take the focus */
	public boolean	focus;
	public byte		upFocusIndex	= -2, dnFocusIndex = -2, lfFocusIndex = -2, rtFocusIndex = -2;
	/** text given by the layout file */
	public String	text			= "";
	protected boolean	hasFocus;
	/** key code that the last tap on this widget stands for: -5 confirms, -1000 only moved */
	int				pointKey		= -1000;
	protected GameUI	parent;
	protected int	bgColor, borderColor, textColor, focusColor;

	public UI_Super(GameUI ui)
	{
		parent = ui;
		focus = true;
		initSkin();
	}

	public void init(DataInputStream dis) throws IOException
	{
		id = dis.readByte();
		x = dis.readShort();
		y = dis.readShort();
		w = dis.readShort();
		h = dis.readShort();
		text = dis.readUTF();
	}

	public void initSkin()
	{
		bgColor = -1;
		borderColor = 0x5d7a8c;
		textColor = 0xE6EEF5;
		focusColor = 0xFFF08A;
	}

	public void setFocus(boolean focus)
	{
		hasFocus = focus;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		if (bgColor > -1)
		{
			g.setColor(bgColor);
			g.fillRect(x, yy, w, h);
		}
		if (text != null && text.length() > 0)
		{
			UtilGraphics.drawString(text, x + 2, yy + ((h - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, hasFocus ? focusColor : textColor, g);
		}
		if (hasFocus)
		{
			UtilGraphics.drawFocuseBar(g, x, yy, w, h);
		}
	}

	/** The label before a box at row yy; returns the x where the box starts. */
	int drawLabel(Graphics g, int yy)
	{
		int tx = x;
		if (text != null && text.length() > 0)
		{
			UtilGraphics.drawString(text, tx, yy + ((h - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, textColor, g);
			tx += Defaults.sf.stringWidth(text) + 4;
		}
		return tx;
	}

	/** Arrows leave the widget by its focus links; other keys have no effect on a plain widget. */
	public void keyEvent(int key)
	{
		if (key >= -4 && key <= -1)
		{
			parent.setFocus(id, key);
		}
	}

	/** Returns the id when (x, y) falls on the widget and takes the focus; a tap on the focused widget confirms. */
	public byte pointEvent(int px, int py)
	{
		if (!focus || !PointerUtil.isPointerInArea(x, px, y - parent.focusY, py, w, h))
		{
			return -1;
		}
		pointKey = parent.focus == id ? -5 : -1000;
		parent.setFocus(id);
		return id;
	}

	public void clearAction()
	{
	}

	/** Called by GameUI.autoLayout once the window is placed. */
	public void selfAdaption()
	{
	}

	public void release()
	{
	}

	/** A copy of the widget as laid out, for the tabs cloned from a template page. */
	UI_Super copy()
	{
		try
		{
			return (UI_Super) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e.toString());
		}
	}
}
