package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

/**
 * The function menus (screen states 11, 16 and the pop-ups of the chat and role views), built
 * from the trees the server sends. Up and down move the focus, OK or a number key ('1' is the
 * first entry) opens an entry: an entry with sub-entries shows them, a function entry asks the
 * server to run its function (command 321: the function id, the tree id and the chosen sprite).
 * A system entry (no function id) opens its feature here where the client has one: 66 the goods
 * linked in a chat line, 76 the position linked in it, 88-105 the views of the locked player, 126-128 the fate views (MingGe), 130/131 the sword and lute views,
 * 134-138 the dialogs that only this menu opens (over it), 139 the mall menu, 141-145 the achievements of each type,
 * 150-155 the friends, black list, NPCs of the map, bulletin, spouse and security lock, 156/157 following and passing skill to the locked player,
 * 175-185 the views that their requests' replies open (questionnaire, activities, battlefield, prosperity, rankings, inner
 * arts, pet equipment, pet attach, daily guide, top eight, city war result);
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
	/**
	 * The dialogs of system entries 134-138, which nothing but this menu opens: the system settings, the skill list,
	 * the quick-key editor, the auto-attack skill list, the nearby players.
	 */
	private static final short[]	DIALOGS		= { 30, 32, 36, 15, 42 };
	/** The reply (738/740, 9) after which dialog opensDialog (204, 17) opens, -1 for none. */
	private int					replyOpens	= -1;
	private short				opensDialog;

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
		if ((m == null || !m.isCommon()) && menuId >= 134 && menuId < 134 + DIALOGS.length)
		{
			// over the menu: their back paths return to it (state 11)
			gw.screen.setDialog(DIALOGS[menuId - 134]);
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

	/** Opens the dialog of an entry once the reply that it asked for is read (FunctionSetManager.processLodingBack). */
	void loadingBack(int messageId)
	{
		if (messageId == replyOpens)
		{
			replyOpens = -1;
			gw.screen.setDialog(opensDialog);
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
			case 76:
				if (chat == null || chat.posSize <= 0)
				{
					return false;
				}
				// the scene of the link stands for both its serial and its context id
				gw.sendCoordInateTransport(Defaults.HEAD_SERVERID, chat.sceneId, chat.sceneId, chat.gx, chat.gy);
				return true;
			case 126:
			case 127:
				// the star plate (738) and the fate plate (740) of MingGe open once their reply is read
				replyOpens = menuId == 126 ? 738 : 740;
				opensDialog = 204;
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
			case 139: // the mall menu: reply 173 shows it (state 3)
				gw.sendGetGoodsPayMenuMessage();
				return true;
			case 141: // the achievements of type 0-4, under "Thành tựu" (140)
			case 142:
			case 143:
			case 144:
			case 145:
				RoleAchievement a = RoleAchievement.getInstance();
				a.setAchievementType((byte) (menuId - 141));
				a.setAchieveName(ClientConstants.STR_MENU[menuId]);
				a.sendGetROLE_ACHIEVE_LIST_Message();
				return true;
			case 150:
				// the friends (reply 46 opens dialog 13) and the black list (reply 49, dialog 14)
				gw.sendFriendsListMessage2((byte) 0, Defaults.linesOfScreen, (byte) 0);
				return true;
			case 151:
				gw.sendBlackListMessage();
				return true;
			case 152:
				// the NPCs of this map (dialog 17) once reply 9 has listed them
				replyOpens = 9;
				opensDialog = 17;
				gw.sendGetNpcListInSceneMessage();
				return true;
			case 153:
				gw.requestGameBulletin((byte) 0);
				return true;
			case 154:
				// the spouse (reply 510 opens dialog 150)
				gw.send_MARRY_SHOW_MESSAGE();
				return true;
			case 155:
				// switches the security lock; reply 336 answers, and asks for a second password where there is none
				gw.sendSetSecurityLockState((byte) (gw.screen.curStateOfSecurityPW == 0 ? 1 : 0));
				return true;
			case 156:
				gw.sendFollowPlayer(gw.scene.choicedSpriteType, roleId);
				return true;
			case 157:
				gw.sendTRANSFER_INVITE_MESSAGE();
				return true;
			// the views whose replies open them and whose back leads to this menu or the state before
			case 175:
				gw.SendACTIVITY_QUESTIONNAIRE_LIST_MESSAGE((byte) 0);
				return true;
			case 176:
				gw.SendActivity_Type_Message();
				return true;
			case 177:
				gw.sendBattleFieldInfoMessage((byte) 0);
				return true;
			case 178:
				gw.sendProsperity();
				return true;
			case 179:
				gw.sendSeniorityMenuListMessage();
				return true;
			case 180:
				gw.sendXINFA_LIST();
				return true;
			case 181:
				gw.sendROLE_PET_LIST2equip();
				return true;
			case 182:
				PetAttach.getInstance().sendPET_FIXED_SOUL_DETAIL_Message();
				return true;
			case 183:
				ActivityPointSet.getInstance().send_TODAY_GUIDE_INFO();
				return true;
			case 184:
				gw.send_CONTEST();
				return true;
			case 185:
				GangCityWar.getInstance().send_CWAR_RESULT_Message();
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
		// the side menus stand between the on-screen pad's arrows (bottom left) and its OK key (bottom right)
		int padL = SoftKeyboard.rectData[SoftKeyboard.RECT_RT][0] + SoftKeyboard.rectData[SoftKeyboard.RECT_RT][2] + 4;
		int padR = SoftKeyboard.rectData[SoftKeyboard.RECT_OK][0] - 4;
		rowH = Defaults.sfh + 8;
		boxW = Math.min(padR - padL, Defaults.hzWidth * 10);
		for (int i = 0; i < menuFunction.length; i++)
		{
			boxW = Math.max(boxW, Math.min(padR - padL, Defaults.sf.stringWidth(menuFunction[i].getName()) + 40));
		}
		int boxH = rowH * (menuFunction.length + 1) + 8;
		boxX = popup ? (Defaults.CANVAS_W - boxW) >> 1 : crntTree == 1 ? padR - boxW : padL;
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
