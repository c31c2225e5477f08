package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The function menus (screen states 11, 16 and the pop-ups of the chat and role views), built
 * from the trees the server sends. Up and down move the focus, OK or a number key ('1' is the
 * first entry) opens an entry: an entry with sub-entries shows them, a function entry asks the
 * server to run its function (command 321: the function id, the tree id and the chosen sprite).
 * A system entry (no function id) opens its feature here where the client has one: 66 the goods
 * linked in a chat line, 88-105 the views of the locked player, 126-128 the fate views (MingGe), 130/131 the sword and lute views;
 * other system entries go to the server as 321 with their menu id. Back goes up one level and
 * closes the menu at the top.
 */
public class FunctionMenuManager
{
	private GameWorld			gw;
	private FunctionMenuTree[]	trees		= new FunctionMenuTree[0];
	private byte				crntTree	= -1;
	private boolean				popup;
	private boolean				updated;
	private FunctionMenu[]		menuFunction	= new FunctionMenu[0];
	private Vector				stack		= new Vector();
	private int					index;
	private String				roleName	= "";
	private int					roleId;
	private int					boxX, boxY, boxW, rowH, rowsY;
	/** The reply (738/740) after which dialog 204 opens, -1 for none. */
	private int					replyOpens	= -1;

	public FunctionMenuManager(GameWorld gw)
	{
		this.gw = gw;
	}

	static FunctionMenu[] onOnly(FunctionMenu[] m)
	{
		if (m == null)
		{
			return new FunctionMenu[0];
		}
		Vector v = new Vector();
		for (int i = 0; i < m.length; i++)
		{
			if (m[i] != null && m[i].isOn())
			{
				v.addElement(m[i]);
			}
		}
		FunctionMenu[] r = new FunctionMenu[v.size()];
		v.copyInto(r);
		return r;
	}

	public int size()
	{
		return trees.length;
	}

	public void setMenuTree(FunctionMenuTree[] t)
	{
		trees = t == null ? new FunctionMenuTree[0] : t;
	}

	/** Replaces the tree with this id, or adds it. */
	public void setMenuTree(byte id, FunctionMenuTree t)
	{
		for (int i = 0; i < trees.length; i++)
		{
			if (trees[i].getId() == id)
			{
				trees[i] = t;
				return;
			}
		}
		FunctionMenuTree[] n = new FunctionMenuTree[trees.length + 1];
		System.arraycopy(trees, 0, n, 0, trees.length);
		n[trees.length] = t;
		trees = n;
	}

	/** Chooses the tree to show and takes its first level; popup shows it as a small box in the middle of the screen. */
	public void setMenuTree(byte id, boolean popup)
	{
		crntTree = id;
		this.popup = popup;
		FunctionMenuTree t = tree();
		menuFunction = t == null ? new FunctionMenu[0] : t.getTopMenus();
	}

	public void setCrntMenuTreeId(byte id)
	{
		crntTree = id;
		if (id == -1)
		{
			menuFunction = new FunctionMenu[0];
			stack.removeAllElements();
		}
	}

	public void setMenuFunctionUpdated(boolean b)
	{
		updated = b;
	}

	private FunctionMenuTree tree()
	{
		for (int i = 0; i < trees.length; i++)
		{
			if (trees[i].getId() == crntTree)
			{
				return trees[i];
			}
		}
		return null;
	}

	/** Shows the entries taken by setMenuTree (with any the caller set since) from the top. */
	public void initTreeMenu()
	{
		stack.removeAllElements();
		index = 0;
		updated = false;
	}

	public FunctionMenu[] getMenuFunction()
	{
		return menuFunction;
	}

	public void setMenuFunction(FunctionMenu[] m)
	{
		menuFunction = m == null ? new FunctionMenu[0] : m;
		index = Math.min(index, Math.max(0, menuFunction.length - 1));
	}

	/** The player the menu acts on: the name heads the menu; the view entries (88-105) show this player. */
	public void lockRole(String name, int id)
	{
		roleName = name == null ? "" : name;
		roleId = id;
	}

	/** Selects an entry as its number key would ('1' = 49 is the first entry) and opens it. */
	public void setMenuIndex(int key)
	{
		keyPressed(key);
	}

	/** Runs the entry with this menu id: opens its sub-entries or asks the server for its function. */
	public void process(short menuId)
	{
		FunctionMenu m = null;
		for (int i = 0; i < menuFunction.length && m == null; i++)
		{
			if (menuFunction[i].getId() == menuId)
			{
				m = menuFunction[i];
			}
		}
		FunctionMenuTree t = tree();
		if (m == null && t != null)
		{
			m = t.find(menuId);
		}
		FunctionMenu[] sub = m == null ? null : onOnly(m.getSubMenu());
		if (sub != null && sub.length > 0)
		{
			stack.addElement(new Object[] { menuFunction, new Integer(index) });
			menuFunction = sub;
			index = 0;
			return;
		}
		close();
		if (m != null && m.isCommon())
		{
			gw.sendComm_NpcFuction_Request_Message(m.getFunctionId(), crntTree);
		}
		else if (!openSystem(menuId))
		{
			gw.sendComm_NpcFuction_Request_Message(menuId, crntTree);
		}
	}

	/** Opens MingGe's dialog (204) once the reply that an entry asked for is read (FunctionSetManager.processLodingBack). */
	void loadingBack(int messageId)
	{
		if (messageId == replyOpens)
		{
			replyOpens = -1;
			gw.screen.setDialog((short) 204);
		}
	}

	/** Opens the client's own feature of a system entry; false when it has none. */
	private boolean openSystem(short menuId)
	{
		ChatMessage chat = gw.screen.chat;
		switch (menuId)
		{
			case 66:
				if (chat == null || chat.goodsSize <= 0)
				{
					return false;
				}
				gw.sendGoodsDetailOhterOneMessage(chat.goods[0].getType(), chat.goodsId[0], chat.spriteId);
				return true;
			case 126:
			case 127:
				// the star plate (738) and the fate plate (740) of MingGe open once their reply is read
				replyOpens = menuId == 126 ? 738 : 740;
				MingGe.getInstance().sendMessage(replyOpens);
				return true;
			case 128:
				MingGe.getInstance().changeState(MingGe.STATE_BUILD_NITIANGAIMING);
				gw.screen.setDialog((short) 204);
				return true;
			case 88:
			case 89:
			case 90:
			case 98:
			case 105:
				// the locked player's pet skills, role, pet, fate, mount (RoleInfoView.process)
				RoleInfoView.getInstance().process(menuId, roleName, roleId);
				return true;
			case 130:
				SwordAndLute.getInstance().sendMsg_Sword_View();
				return true;
			case 131:
				SwordAndLute.getInstance().sendMsg_Lute_View();
				return true;
		}
		return false;
	}

	private void close()
	{
		stack.removeAllElements();
		if (popup)
		{
			gw.screen.viewStateOfDialog = 0;
		}
		else if (gw.screen.State == 11 || gw.screen.State == 16)
		{
			gw.screen.setState((short) 10, false);
		}
	}

	private void back()
	{
		if (stack.isEmpty())
		{
			close();
			return;
		}
		Object[] prev = (Object[]) stack.lastElement();
		stack.removeElementAt(stack.size() - 1);
		menuFunction = (FunctionMenu[]) prev[0];
		index = ((Integer) prev[1]).intValue();
	}

	public void keyPressed(int key)
	{
		if (updated && stack.isEmpty())
		{
			setMenuTree(crntTree, popup);
			initTreeMenu();
		}
		int n = menuFunction.length;
		switch (key)
		{
			case -1:
			case -2:
				index = Util.getCurrentIndexUPDN((byte) index, n, key);
				break;
			case -3:
			case -7:
				back();
				break;
			case -4:
			case -5:
			case -6:
				if (index < n)
				{
					process(menuFunction[index].getId());
				}
				break;
			default:
				if (key >= 49 && key <= 57 && key - 49 < n)
				{
					index = key - 49;
					process(menuFunction[index].getId());
				}
				break;
		}
	}

	/** A tap picks an entry; a second tap on it answers -5 (open). -1000 otherwise. */
	public int pointer()
	{
		if (rowH == 0 || !PointerUtil.isPointerInArea(boxX, rowsY, boxW, rowH * menuFunction.length - 1))
		{
			return -1000;
		}
		int r = (PointerUtil.releaseY - rowsY) / rowH;
		if (r == index)
		{
			return -5;
		}
		index = r;
		return -1000;
	}

	public void draw(Graphics g)
	{
		rowH = Defaults.sfh + 8;
		boxW = Math.min(Defaults.CANVAS_W - 20, Defaults.hzWidth * 10);
		for (int i = 0; i < menuFunction.length; i++)
		{
			boxW = Math.max(boxW, Math.min(Defaults.CANVAS_W - 20, Defaults.sf.stringWidth(menuFunction[i].getName()) + 40));
		}
		int boxH = rowH * (menuFunction.length + 1) + 8;
		boxX = popup ? (Defaults.CANVAS_W - boxW) >> 1 : crntTree == 1 ? Defaults.CANVAS_W - boxW - 4 : 4;
		boxY = popup ? (Defaults.CANVAS_H - boxH) >> 1 : Math.max(4, Defaults.CANVAS_H - Defaults.quickUseBoxHight - boxH - 4);
		g.setColor(0x14222c);
		g.fillRect(boxX, boxY, boxW, boxH);
		UtilGraphics.paintMenuBoxBorder(boxX, boxY, boxW, boxH, 0xFFFFFFFF, g);
		UtilGraphics.drawString(roleName, boxX + (boxW >> 1), boxY + 4 + ((rowH - Defaults.sfh) >> 1), Defaults.TOP_HCENTER, -1, 0xFFF08A, g);
		rowsY = boxY + 4 + rowH;
		for (int i = 0; i < menuFunction.length; i++)
		{
			int ry = rowsY + i * rowH;
			if (i == index)
			{
				UtilGraphics.drawFocuseBar(g, boxX + 3, ry, boxW - 6, rowH);
			}
			String label = (i < 9 ? (i + 1) + "." : "") + menuFunction[i].getName();
			if (menuFunction[i].getSubMenu() != null)
			{
				label += " >";
			}
			UtilGraphics.drawString(label, boxX + 8, ry + ((rowH - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, i == index ? 0xFFF08A : 0xE6EEF5, g);
		}
	}

	public void release()
	{
		trees = new FunctionMenuTree[0];
		menuFunction = new FunctionMenu[0];
		stack.removeAllElements();
		crntTree = -1;
	}
}
