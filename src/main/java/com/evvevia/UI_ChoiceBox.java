package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Check boxes, one row per choice. ChoiceNum[i] is 1 when choice i is checked, -1 when not.
 * ChoiceType 0 keeps one choice checked, 1 lets up to the total number be checked. Up and down
 * move Sub_Id, OK (-5) checks it (type 1 also unchecks a checked one); the left soft key is the
 * window's command, not a check.
 */
public class UI_ChoiceBox
	extends UI_Super
{
	public String[]	ChoiceTxt	= new String[0];
	public String[]	ChoiceId;
	public byte[]	ChoiceNum	= new byte[0];
	public byte		ChoiceType;
	public int		Sub_Id;
	private int		totalNum	= 1;
	private int[]	subY		= new int[0];
	private int		top;

	public UI_ChoiceBox(GameUI ui)
	{
		super(ui);
		type = 4;
	}

	public void setChoice(String[] txt, String[] ids)
	{
		ChoiceTxt = txt == null ? new String[0] : txt;
		ChoiceId = ids;
		ChoiceNum = new byte[ChoiceTxt.length];
		for (int i = 0; i < ChoiceNum.length; i++)
		{
			ChoiceNum[i] = -1;
		}
		Sub_Id = 0;
		top = 0;
		setSub_Y();
	}

	public void setTotalNum(byte n)
	{
		totalNum = n;
	}

	private int rowH()
	{
		return Math.max(Defaults.sfh, 14) + 6;
	}

	/** Places the rows from the box's current y. */
	public void setSub_Y()
	{
		subY = new int[ChoiceTxt.length];
		for (int i = 0; i < subY.length; i++)
		{
			subY[i] = y + (i - top) * rowH();
		}
	}

	public void selfAdaption()
	{
		setSub_Y();
	}

	/** The checked choices, or null when none is checked. */
	public byte[] GetCommand()
	{
		int n = 0;
		for (int i = 0; i < ChoiceNum.length; i++)
		{
			n += ChoiceNum[i] == 1 ? 1 : 0;
		}
		if (n == 0)
		{
			return null;
		}
		byte[] r = new byte[n];
		for (int i = 0, k = 0; i < ChoiceNum.length; i++)
		{
			if (ChoiceNum[i] == 1)
			{
				r[k++] = (byte) i;
			}
		}
		return r;
	}

	private void toggle(int i)
	{
		if (ChoiceNum[i] == 1 && ChoiceType != 0)
		{
			ChoiceNum[i] = -1;
			return;
		}
		if (ChoiceType == 0)
		{
			for (int k = 0; k < ChoiceNum.length; k++)
			{
				ChoiceNum[k] = -1;
			}
		}
		else
		{
			byte[] on = GetCommand();
			if (on != null && on.length >= Math.max(1, totalNum))
			{
				return;
			}
		}
		ChoiceNum[i] = 1;
	}

	private void scroll()
	{
		int rows = Math.max(1, h / rowH());
		if (Sub_Id < top)
		{
			top = Sub_Id;
		}
		else if (Sub_Id >= top + rows)
		{
			top = Sub_Id - rows + 1;
		}
		setSub_Y();
	}

	public void keyEvent(int key)
	{
		switch (key)
		{
			case -1:
				if (Sub_Id > 0)
				{
					Sub_Id--;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -2:
				if (Sub_Id < ChoiceTxt.length - 1)
				{
					Sub_Id++;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -5:
				if (Sub_Id < ChoiceNum.length)
				{
					toggle(Sub_Id);
				}
				break;
			default:
				super.keyEvent(key);
				break;
		}
		scroll();
	}

	public byte pointEvent(int px, int py)
	{
		for (int i = 0; i < subY.length; i++)
		{
			int ry = subY[i] - parent.focusY;
			if (subY[i] >= y && subY[i] + rowH() <= y + h && PointerUtil.isPointerInArea(x, px, ry, py, w, rowH() - 1))
			{
				pointKey = -1000;
				Sub_Id = i;
				toggle(i);
				parent.setFocus(id);
				return id;
			}
		}
		return -1;
	}

	public void draw(Graphics g, short y1)
	{
		int r = rowH();
		for (int i = 0; i < subY.length; i++)
		{
			if (subY[i] < y || subY[i] + r > y + h)
			{
				continue;
			}
			int yy = subY[i] - y1;
			if (hasFocus && i == Sub_Id)
			{
				UtilGraphics.drawFocuseBar(g, x, yy, w, r);
			}
			g.setColor(0xE6EEF5);
			g.drawRect(x + 3, yy + ((r - 11) >> 1), 11, 11);
			if (ChoiceNum[i] == 1)
			{
				g.fillRect(x + 6, yy + ((r - 11) >> 1) + 3, 6, 6);
			}
			UtilGraphics.drawString(ChoiceTxt[i], x + 20, yy + ((r - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, hasFocus && i == Sub_Id ? focusColor : textColor, g);
		}
	}
}
