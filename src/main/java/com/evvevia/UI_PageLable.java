package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A tab with its own page of widgets (gu, filled from the layout lines that start with '>').
 * While selfFocus is set the keys act on the tab: left and right go to the neighbour tabs, down
 * or OK enter the page. Inside, the page's widgets take the keys; leaving the page upwards gives
 * the focus back to the tab. showInside tells whether the page is drawn.
 */
public class UI_PageLable
	extends UI_Super
	implements Cloneable
{
	public GameUI	gu;
	public String	lable	= "";
	public boolean	selfFocus	= true;
	public boolean	showInside;

	public UI_PageLable(GameUI ui)
	{
		super(ui);
		type = 10;
		gu = new GameUI();
		gu.owner = this;
		gu.commandType = -1;
	}

	public void init(DataInputStream dis) throws IOException
	{
		super.init(dis);
		lable = text;
		text = "";
		gu.x = parent.x;
		gu.w = parent.w;
		gu.y = (short) (y + h);
		gu.h = (short) Math.max(0, parent.y + parent.h - gu.y);
		gu.totalHight = gu.h;
	}

	public String getLable()
	{
		return lable;
	}

	public void setLabel(String s)
	{
		lable = s == null ? "" : s;
	}

	public UI_GoodsBox getUI_Goods(int n)
	{
		return (UI_GoodsBox) gu.getUI(n);
	}

	public UI_List getUI_List(int n)
	{
		return (UI_List) gu.getUI(n);
	}

	public UI_Tree getUI_Tree(int n)
	{
		return (UI_Tree) gu.getUI(n);
	}

	/** Puts the focus on widget id of the page. */
	public void setFocusInner(byte inner)
	{
		selfFocus = false;
		gu.setFocus(inner);
	}

	public void setFocus(boolean f)
	{
		if (f && !hasFocus)
		{
			selfFocus = true;
			gu.clearFocus();
		}
		else if (!f)
		{
			gu.clearFocus();
		}
		showInside |= f;
		hasFocus = f;
	}

	private boolean enter()
	{
		for (int i = 0; i < gu.size(); i++)
		{
			UI_Super u = gu.itemAt(i);
			if (u.focus)
			{
				setFocusInner(u.id);
				return true;
			}
		}
		return false;
	}

	/** Called by gu when a key leaves the page's last widget in that direction. */
	void leavePage(int key)
	{
		if (key == -1)
		{
			gu.clearFocus();
			selfFocus = true;
		}
		else
		{
			parent.setFocus(id, key);
		}
	}

	public void keyEvent(int key)
	{
		if (!selfFocus)
		{
			gu.keyEvent(key);
			return;
		}
		switch (key)
		{
			case -2:
			case -5:
			case -6:
				if (!enter() && key == -2)
				{
					parent.setFocus(id, key);
				}
				break;
			default:
				super.keyEvent(key);
				break;
		}
	}

	public byte pointEvent(int px, int py)
	{
		byte r = super.pointEvent(px, py);
		if (r != -1)
		{
			return r;
		}
		if (showInside && gu.isVisable)
		{
			UI_Super before = gu.getUI(gu.focus);
			int k = gu.pointEvent();
			byte inner = gu.focus;
			if (inner != -1 && (k != -1000 || gu.getUI(inner) != before))
			{
				pointKey = k;
				parent.setFocus(id);
				setFocusInner(inner);
				return id;
			}
		}
		return -1;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		g.setColor(showInside ? 0x2f6da8 : 0x203040);
		g.fillRect(x + 1, yy, w - 2, h);
		g.setColor(hasFocus && selfFocus ? focusColor : borderColor);
		g.drawRect(x + 1, yy, w - 3, h - 1);
		UtilGraphics.drawString(lable, x + (w >> 1), yy + ((h - Defaults.sfh) >> 1), Defaults.TOP_HCENTER, -1, showInside ? focusColor : textColor, g);
		if (showInside)
		{
			gu.draw(g);
		}
	}

	public void clearAction()
	{
		gu.clearAction();
	}

	public void selfAdaption()
	{
		gu.autoLayout();
	}

	public Object clone()
	{
		UI_PageLable c = new UI_PageLable(parent);
		c.id = id;
		c.type = type;
		c.x = x;
		c.y = y;
		c.w = w;
		c.h = h;
		c.focus = focus;
		c.upFocusIndex = upFocusIndex;
		c.dnFocusIndex = dnFocusIndex;
		c.lfFocusIndex = lfFocusIndex;
		c.rtFocusIndex = rtFocusIndex;
		c.lable = lable;
		c.gu.x = gu.x;
		c.gu.y = gu.y;
		c.gu.w = gu.w;
		c.gu.h = gu.h;
		for (int i = 0; i < gu.size(); i++)
		{
			UI_Super u = gu.itemAt(i).copy();
			c.gu.addItem(u);
		}
		return c;
	}

	public void release()
	{
		gu.release();
	}
}
