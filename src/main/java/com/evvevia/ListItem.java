package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One cell of a UI_List row: an optional icon, lines of text with their colours, a detail text
 * shown while the row has the focus (words of marks drawn in the mark colour), and a check mark.
 */
public class ListItem
{
	UI_List		list;
	Image		icon;
	int[]		colors;
	String[]	text;
	String		sub;
	int			subColor, markColor;
	String[]	marks;
	boolean		center;
	boolean		checkable, checked;

	public ListItem(UI_List list)
	{
		this.list = list;
	}

	public void Init(Image icon, int[] colors, String[] text, String sub, int subColor, int markColor, String[] marks, boolean center)
	{
		this.icon = icon;
		this.colors = colors;
		this.text = text == null ? new String[] { "" } : text;
		this.sub = sub;
		this.subColor = subColor;
		this.markColor = markColor;
		this.marks = marks;
		this.center = center;
	}

	/** Shows a check box before the text; checked tells its state. */
	public void setChoice(boolean checked, boolean checkable)
	{
		this.checked = checked;
		this.checkable = checkable;
	}

	int color(int line, boolean focused)
	{
		if (colors != null && colors.length > 0)
		{
			int c = colors[Math.min(line, colors.length - 1)];
			if (c != -1)
			{
				return c;
			}
		}
		return focused ? Defaults.C_WORD_SELECT : Defaults.C_WORD_UNSELECT;
	}

	int lines()
	{
		return text.length;
	}

	void draw(Graphics g, int x, int y, int w, int rowH, boolean focused)
	{
		int tx = x + 2;
		if (checkable)
		{
			g.setColor(0xE6EEF5);
			g.drawRect(tx, y + ((rowH - 10) >> 1), 10, 10);
			if (checked)
			{
				g.fillRect(tx + 2, y + ((rowH - 10) >> 1) + 2, 7, 7);
			}
			tx += 14;
		}
		if (icon != null)
		{
			g.drawImage(icon, tx, y + (rowH >> 1), Graphics.LEFT | Graphics.VCENTER);
			tx += icon.getWidth() + 2;
		}
		int ty = y + ((rowH - text.length * Defaults.sfh) >> 1);
		for (int i = 0; i < text.length; i++)
		{
			if (text[i] == null)
			{
				continue;
			}
			int star = text[i].indexOf('*');
			if (text[i].startsWith("<$|") && text[i].endsWith("|>") && star > 0)
			{
				// money markup "<$|type*amount|>": the amount with the coin of that money type
				UtilGraphics.paintMoneyOther((String) null, Long.parseLong(text[i].substring(star + 1, text[i].length() - 2)), tx, ty + i * Defaults.sfh, (byte) Integer.parseInt(text[i].substring(3, star)), -1, g);
				continue;
			}
			if (center)
			{
				UtilGraphics.drawString(text[i], x + (w >> 1), ty + i * Defaults.sfh, Defaults.TOP_HCENTER, -1, color(i, focused), g);
			}
			else
			{
				UtilGraphics.drawString(text[i], tx, ty + i * Defaults.sfh, Defaults.TOP_LEFT, -1, color(i, focused), g);
			}
		}
	}

	/** Draws the detail text wrapped to w; lines holding a mark word take the mark colour. */
	int drawSub(Graphics g, int x, int y, int w)
	{
		if (sub == null)
		{
			return 0;
		}
		String[] ls = UtilString.split(sub, w);
		for (int i = 0; i < ls.length; i++)
		{
			int c = subColor == -1 ? Defaults.C_WORD_UNSELECT : subColor;
			for (int k = 0; marks != null && k < marks.length; k++)
			{
				if (marks[k] != null && marks[k].length() > 0 && ls[i].indexOf(marks[k]) >= 0)
				{
					c = markColor;
				}
			}
			UtilGraphics.drawString(ls[i], x, y + i * Defaults.sfh, Defaults.TOP_LEFT, -1, c, g);
		}
		return ls.length * Defaults.sfh;
	}
}
