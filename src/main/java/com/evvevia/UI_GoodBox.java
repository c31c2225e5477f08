/*
 * Draws one goods slot: the icon through GameScreen when gs is set, else an empty block, with the
 * goods' name beside it. isFocus, set together with hasFocus by setFocus, frames the icon.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/** One goods slot with the goods' name beside it. */
public class UI_GoodBox
	extends UI_Super
{
	public RoleGoods	GoodItem;
	public GameScreen	gs;
	public boolean		isFocus;

	public UI_GoodBox(GameUI ui)
	{
		super(ui);
		type = 5;
	}

	public void setFocus(boolean f)
	{
		hasFocus = f;
		isFocus = f;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		if (gs != null)
		{
			// (h - 28) >> 1 centres the 28-pixel icon vertically, so h 32 gives 2.
			gs.paintGoodsIcon(x + 2, yy + ((h - 28) >> 1), g, GoodItem, false, false);
			if (GoodItem != null)
			{
				gs.paintGoodsName(GoodItem, x + 34, yy + ((h - Defaults.sfh) >> 1), g);
			}
		}
		else
		{
			UtilGraphics.drawIconBlock(x + 2, yy + ((h - 28) >> 1), g);
		}
		if (isFocus)
		{
			UtilGraphics.drawRect(x + 2, yy + ((h - 28) >> 1), (byte) 1, g);
		}
	}
}
