package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * Two-level menu of the item mall and of the menus the server pushes: a row of tabs (MenuLv1),
 * each with its entries (MenuLv2). Left and right change the tab, up and down the entry, OK
 * chooses: type 0 (the mall) asks for the goods of the entry, type 1 (rankings) for the ranking's
 * first page, type 2 (activities) for the
 * activity's details, type 3 (a pushed menu) sends its command with the entry's id and closes.
 * Back leaves the menu. The activity's details (their reply sets the screen's view to 1) show as
 * the activity calendar shows them; up and down scroll them, back returns to the list.
 */
public class GoodsPayMenu
{
	public byte			type;
	public int			cmd;
	public byte[]		cmdlist;
	public int			timeOn, tickTime;
	public String[]		MenuLv1		= new String[0];
	public byte[]		MenuLv1Id, MenuLv1Next, MenuLv1LoadId;
	public String[][]	MenuLv2		= new String[0][];
	public int[][]		MenuLv2Id;
	public byte[][]		MenuLv2LoadId;
	public String[][]	menuLv2Des;
	public int			MenuLv1Indes, MenuLv2Indes;
	private GameScreen	gs;
	private int			tabY, tabW, rowsY, rowH, boxX, boxW;

	public void setGameScreen(GameScreen gs)
	{
		this.gs = gs;
	}

	public void init()
	{
		MenuLv1Indes = 0;
		MenuLv2Indes = 0;
		tickTime = 0;
	}

	private int lv2Count()
	{
		return MenuLv1Indes < MenuLv2.length && MenuLv2[MenuLv1Indes] != null ? MenuLv2[MenuLv1Indes].length : 0;
	}

	private void choose()
	{
		GameWorld gw = gs.gameWorld;
		int i = MenuLv1Indes, j = MenuLv2Indes;
		boolean lv2 = j < lv2Count();
		int id = lv2 ? MenuLv2Id[i][j] : MenuLv1Id[i];
		switch (type)
		{
			case 1:
				gs.typeOfSeniority = id;
				gs.pageOfDialog = 0;
				gw.sendSeniorityListMessage(id, (byte) 0);
				break;
			case 2:
				gw.sendACTIVITY_CALENDAR_INFO_MESSAGE(id);
				break;
			case 3:
				byte load = lv2 && MenuLv2LoadId != null ? MenuLv2LoadId[i][j] : MenuLv1LoadId != null ? MenuLv1LoadId[i] : 0;
				gw.sendcommMenuActionMessage(true, id, load != 0 ? GameWorld.ONLOADING : GameWorld.NOLOADING);
				gw.commMenuOn = false;
				break;
			default:
				gw.sendGetGoodsPayMessage(id, (byte) 0);
				break;
		}
	}

	public void keyPressed(int key)
	{
		int n1 = MenuLv1.length, n2 = lv2Count();
		if (type == 2 && gs.viewStateOfDialog != 0)
		{
			TagString t = gs.tagStr;
			switch (key)
			{
				case -7:
					gs.tagStr = null;
					gs.gameWorld.clearActivityNavigate();
					gs.viewStateOfDialog = 0;
					break;
				case -4:
				case -2:
					if (t.tagStartIndex + Defaults.linesOfScreen < t.getTotalLine())
					{
						t.tagStartIndex++;
					}
					break;
				case -3:
				case -1:
					if (t.tagStartIndex > 0)
					{
						t.tagStartIndex--;
					}
					break;
				default:
					break;
			}
			return;
		}
		switch (key)
		{
			case -3:
				if (n1 > 0)
				{
					MenuLv1Indes = (MenuLv1Indes + n1 - 1) % n1;
					MenuLv2Indes = 0;
				}
				break;
			case -4:
				if (n1 > 0)
				{
					MenuLv1Indes = (MenuLv1Indes + 1) % n1;
					MenuLv2Indes = 0;
				}
				break;
			case -1:
				if (n2 > 0)
				{
					MenuLv2Indes = (MenuLv2Indes + n2 - 1) % n2;
				}
				break;
			case -2:
				if (n2 > 0)
				{
					MenuLv2Indes = (MenuLv2Indes + 1) % n2;
				}
				break;
			case -5:
			case -6:
				if (n1 > 0)
				{
					choose();
				}
				break;
			case -7:
				if (type == 3)
				{
					gs.gameWorld.commMenuOn = false;
				}
				else
				{
					gs.setState((short) 10, true);
				}
				break;
			default:
				break;
		}
	}

	/** A tap on a tab shows it; a tap picks an entry, a second tap on it answers -5; else -1000. */
	public int pointer()
	{
		// The activity's details cover the list: a tap there picks nothing.
		if (type == 2 && gs.viewStateOfDialog != 0)
		{
			return -1000;
		}
		if (tabW > 0 && PointerUtil.isPointerInArea(boxX, tabY, boxW, rowH - 1))
		{
			MenuLv1Indes = Math.min(MenuLv1.length - 1, (PointerUtil.releaseX - boxX) / tabW);
			MenuLv2Indes = 0;
			return -1000;
		}
		if (rowH > 0 && PointerUtil.isPointerInArea(boxX, rowsY, boxW, rowH * lv2Count() - 1))
		{
			int r = (PointerUtil.releaseY - rowsY) / rowH;
			if (r == MenuLv2Indes)
			{
				return -5;
			}
			MenuLv2Indes = r;
		}
		return -1000;
	}

	public void draw(Graphics g)
	{
		if (type == 2 && gs.viewStateOfDialog != 0)
		{
			gs.draw_Activity_Calendar(g);
			UtilGraphics.paintCommand((byte) -1, Defaults.CommandBACK, g);
			return;
		}
		int n1 = MenuLv1.length, n2 = lv2Count();
		rowH = Defaults.sfh + 8;
		boxW = Math.min(Defaults.CANVAS_W - 20, 360);
		boxX = (Defaults.CANVAS_W - boxW) >> 1;
		// An activity (type 2) shows the description of the focused entry on a row below the entries.
		boolean des = type == 2 && n2 > 0;
		int boxH = rowH * (Math.max(n2, 1) + (des ? 2 : 1)) + 8;
		int boxY = type == 3 ? (Defaults.CANVAS_H - boxH) >> 1 : Defaults.DIALOG_BODY_Y;
		g.setColor(0x14222c);
		g.fillRect(boxX, boxY, boxW, boxH);
		UtilGraphics.paintMenuBoxBorder(boxX, boxY, boxW, boxH, 0xFFFFFFFF, g);
		tabY = boxY + 4;
		tabW = n1 == 0 ? 0 : boxW / n1;
		for (int i = 0; i < n1; i++)
		{
			boolean on = i == MenuLv1Indes;
			g.setColor(on ? 0x2f6da8 : 0x203040);
			g.fillRect(boxX + i * tabW + 1, tabY, tabW - 2, rowH);
			UtilGraphics.drawString(MenuLv1[i], boxX + i * tabW + (tabW >> 1), tabY + 4, Defaults.TOP_HCENTER, -1, on ? 0xFFF08A : 0xE6EEF5, g);
		}
		rowsY = tabY + rowH;
		for (int j = 0; j < n2; j++)
		{
			int ry = rowsY + j * rowH;
			if (j == MenuLv2Indes)
			{
				UtilGraphics.drawFocuseBar(g, boxX + 3, ry, boxW - 6, rowH);
			}
			UtilGraphics.drawString(MenuLv2[MenuLv1Indes][j], boxX + 8, ry + 4, Defaults.TOP_LEFT, -1, j == MenuLv2Indes ? 0xFFF08A : 0xE6EEF5, g);
		}
		if (des)
		{
			UtilGraphics.drawString(menuLv2Des[MenuLv1Indes][MenuLv2Indes], boxX + 8, rowsY + n2 * rowH + 4, Defaults.TOP_LEFT, -1, 9291327, g);
		}
		UtilGraphics.paintCommand(Defaults.CommandOK, Defaults.CommandBACK, g);
	}
}
