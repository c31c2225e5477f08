package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A pop-up menu of one column, laid out, drawn and hit-tested by VnMenu. Up and down move the
 * index, OK (or the number key shown before an item) chooses it, back answers -2. getCommand
 * gives the choice of the last key until clearCommand, -1 while none.
 */
public class UI_Menu
{
	public static int	STYLE_TILLE_MENU_OFFSET_X;
	public static int	STYLE_TILLE_MENU_OFFSET_Y;
	public static int	STYLE_TILLE_MENU_LIST_OFFSET_X;

	public String[]		menuString;
	public String[]		menuTitle;
	public int			titleLeng;
	public int			leng;
	public byte			index;
	public byte			statLine;
	public byte			lineOfOneScreen;
	public int			x, y, w, h, paintX, paintW, menu_h_real_space;
	public int[]		color;
	public int[]		disableItemIndex;
	public int			fontColor		= -1;
	public int			fontBackColor	= -1;
	public int			fontDisableColor	= 0x888888;
	public int			uimenu_borderC1	= 0x1a2b35;
	public int			uimenu_borderC2	= 0x2b4a5c;
	public boolean		isVisable;
	public boolean		isConfirmed;
	private byte		command			= -1;

	public UI_Menu(String[] items)
	{
		menuString = items == null ? new String[0] : items;
		leng = menuString.length;
		VnMenu.layout(this);
	}

	public void setColor(int[] colors)
	{
		color = colors;
	}

	public void setDisableItemIndex(byte[] idx)
	{
		if (idx == null)
		{
			disableItemIndex = null;
			return;
		}
		disableItemIndex = new int[idx.length];
		for (int i = 0; i < idx.length; i++)
		{
			disableItemIndex[i] = idx[i];
		}
	}

	private boolean isDisabled(int i)
	{
		for (int k = 0; disableItemIndex != null && k < disableItemIndex.length; k++)
		{
			if (disableItemIndex[k] == i)
			{
				return true;
			}
		}
		return false;
	}

	/** Item chosen by a number key: '1'..'9' pick items 0..8, '#' item 9, '*' item 10; the last item has no key. */
	private int itemOfKey(int key)
	{
		int i = key >= 49 && key <= 57 ? key - 49 : key == 35 ? 9 : key == 42 ? 10 : -1;
		return i >= 0 && i < leng - 1 ? i : -1;
	}

	public void keyEvent(int key)
	{
		if (leng == 0)
		{
			command = key == -7 ? (byte) -2 : (byte) -1;
			return;
		}
		command = -1;
		switch (key)
		{
			case -1:
				index = (byte) (index > 0 ? index - 1 : leng - 1);
				break;
			case -2:
				index = (byte) (index < leng - 1 ? index + 1 : 0);
				break;
			case -5:
			case -6:
				if (!isDisabled(index))
				{
					command = index;
				}
				break;
			case -7:
				command = -2;
				break;
			default:
				int i = itemOfKey(key);
				if (i >= 0 && !isDisabled(i))
				{
					index = (byte) i;
					command = index;
				}
				break;
		}
	}

	public byte getCommand()
	{
		return command;
	}

	public void clearCommand()
	{
		command = -1;
		isConfirmed = false;
	}

	public void draw(Graphics g)
	{
		VnMenu.draw(this, g);
	}

	/** Tap on the menu: the first tap picks a row, a second tap on it answers -5; else -1000. */
	public int pointer()
	{
		return isVisable ? VnMenu.pointer(this) : -1000;
	}

	/** Same hit test for menus opened from a row of buttons: the menu is always one column. */
	public int pointerVectorMenu()
	{
		return pointer();
	}

	public void release()
	{
		menuString = new String[0];
		leng = 0;
		command = -1;
		isVisable = false;
	}
}
