package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The star events: things waiting for the player (invitations, rewards...) that the server adds
 * (495: int id, byte function type, string text, boolean show at once) and removes (497: int id).
 * A star icon on the game screen shows how many wait; state 12 lists them and OK deals with the
 * chosen one (request 498: int id; reply 498: boolean done, string message). Opening the dialog of
 * a function type drops its events (removeForFunctionType).
 */
public class QuickStarManager
{
	private GameWorld	gw;
	private Vector		ids		= new Vector();
	private Vector		types	= new Vector();
	private Vector		texts	= new Vector();
	private String		title	= "";
	private String		alertTitle	= "";
	/** text of an event to show at once, until clearQuickShow */
	private String		quickShow;
	private boolean		visible;
	private int			index;
	private int			dealing	= -1;

	public QuickStarManager(GameWorld gw)
	{
		this.gw = gw;
	}

	public void setTitle(String s)
	{
		title = s == null ? "" : s;
	}

	public void setAlertTtitle(String s)
	{
		alertTitle = s == null ? "" : s;
	}

	public void setVisible(boolean v)
	{
		visible = v;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public boolean isHasQuickShowAlert()
	{
		return quickShow != null;
	}

	public void clearQuickShow()
	{
		quickShow = null;
	}

	public void open()
	{
		index = 0;
	}

	public void process_STAR_ADD_MESSAGE()
	{
		IoBuffer b = gw.readBuffer;
		int id = b.getInt();
		byte type = b.getByte();
		String text = b.getString();
		boolean show = b.getBoolean();
		remove(id);
		ids.addElement(new Integer(id));
		types.addElement(new Integer(type));
		texts.addElement(text);
		if (show)
		{
			quickShow = text;
		}
	}

	public void process_STAR_REMOVE_MESSAGE()
	{
		remove(gw.readBuffer.getInt());
	}

	public void process_STAR_DEAL_MESSAGE()
	{
		boolean done = gw.readBuffer.getBoolean();
		String msg = gw.readBuffer.getString();
		if (done && dealing != -1)
		{
			remove(dealing);
		}
		dealing = -1;
		if (msg != null && msg.length() > 0)
		{
			gw.alertManager.addMsg(msg);
		}
	}

	private void remove(int id)
	{
		int i = ids.indexOf(new Integer(id));
		if (i >= 0)
		{
			ids.removeElementAt(i);
			types.removeElementAt(i);
			texts.removeElementAt(i);
			index = Math.max(0, Math.min(index, ids.size() - 1));
		}
	}

	public void removeForFunctionType(int type)
	{
		for (int i = types.size() - 1; i >= 0; i--)
		{
			if (((Integer) types.elementAt(i)).intValue() == type)
			{
				remove(((Integer) ids.elementAt(i)).intValue());
			}
		}
	}

	private void deal()
	{
		if (index >= ids.size())
		{
			return;
		}
		dealing = ((Integer) ids.elementAt(index)).intValue();
		gw.sendBuffer.clearSend();
		gw.sendBuffer.putInt(dealing);
		gw.network.SendData(498, gw.sendBuffer.toBuffer());
	}

	public void keyPressed(int key)
	{
		if (quickShow != null)
		{
			if (key == -5 || key == -6 || key == -7)
			{
				quickShow = null;
			}
			return;
		}
		int n = ids.size();
		switch (key)
		{
			case -1:
			case -2:
				index = Util.getCurrentIndexUPDN((byte) index, n, key);
				break;
			case -5:
			case -6:
				deal();
				break;
			case -7:
				gw.screen.setState((short) 10, false);
				break;
			default:
				break;
		}
	}

	/** The star icon with the number of waiting events. */
	public void draw(Graphics g)
	{
		if (!visible || ids.isEmpty())
		{
			return;
		}
		int x = PointerUtil.QUICK_USE_STARX, y = PointerUtil.QUICK_USE_STARY;
		g.setColor(0xFFD700);
		g.fillArc(x, y, 20, 20, 0, 360);
		UtilGraphics.drawString(String.valueOf(ids.size()), x + 10, y + 2, Defaults.TOP_HCENTER, -1, 0x000000, g);
	}

	/** State 12: the alert of an event shown at once, else the list of events. */
	public void drawMenuOrAlert(Graphics g)
	{
		if (quickShow != null)
		{
			UtilGraphics.paintAlert(g, alertTitle.length() > 0 ? alertTitle + "\n" + quickShow : quickShow, Defaults.CommandString[Defaults.CommandOK], null);
			return;
		}
		int rowH = Defaults.sfh + 8;
		int listW = Math.min(Defaults.CANVAS_W - 20, Defaults.hzWidth * 16);
		int listX = (Defaults.CANVAS_W - listW) >> 1;
		int n = Math.max(1, ids.size());
		int h = rowH * (n + 1) + 8;
		int listY = Math.max(4, (Defaults.CANVAS_H - h) >> 1);
		g.setColor(0x14222c);
		g.fillRect(listX, listY, listW, h);
		UtilGraphics.paintMenuBoxBorder(listX, listY, listW, h, 0xFFFFFFFF, g);
		UtilGraphics.drawString(title, listX + (listW >> 1), listY + 6, Defaults.TOP_HCENTER, -1, 0xFFF08A, g);
		for (int i = 0; i < ids.size(); i++)
		{
			int ry = listY + 4 + rowH * (i + 1);
			if (i == index)
			{
				UtilGraphics.drawFocuseBar(g, listX + 3, ry, listW - 6, rowH);
			}
			UtilGraphics.drawString((String) texts.elementAt(i), listX + 8, ry + 4, Defaults.TOP_LEFT, -1, i == index ? 0xFFF08A : 0xE6EEF5, g);
		}
		UtilGraphics.paintCommand(Defaults.CommandOK, Defaults.CommandBACK, g);
	}

	/** Drops what only the open panel needs (when the player leaves the world). */
	public void releaseCache()
	{
		quickShow = null;
		dealing = -1;
		index = 0;
	}

	public void release()
	{
		ids.removeAllElements();
		types.removeAllElements();
		texts.removeAllElements();
		releaseCache();
	}
}
