package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Shows an amount of money after its label. showType 0 shows it as coins, 5 as a plain number;
 * isRefresh marks an amount that has just changed (drawn highlighted until the next draw).
 */
public class UI_MoneyBox
	extends UI_Super
{
	public long		money;
	public int		showType;
	public boolean	isRefresh;

	public UI_MoneyBox(GameUI ui)
	{
		super(ui);
		type = 6;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		int tx = drawLabel(g, yy);
		if (hasFocus)
		{
			UtilGraphics.drawFocuseBar(g, tx - 2, yy, x + w - tx + 2, h);
		}
		if (showType == 5)
		{
			UtilGraphics.drawString(String.valueOf(money), tx, yy + ((h - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, isRefresh ? 0x00FF00 : focusColor, g);
		}
		else
		{
			UtilGraphics.paintMoney(g, money, tx, yy + ((h - Defaults.sfh) >> 1), isRefresh);
		}
		isRefresh = false;
	}
}
