package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The alerts of the game world. Alerts that ask for an answer queue up and show one at a time;
 * update() lets AlertProcess answer the first one with the key of this frame (a delayed alert is
 * cancelled when its time runs out). Short messages (plain or with colour tags) float for a few
 * seconds; top-scroll texts run across the top of the screen one after another.
 */
public class AlertManager
{
	/** getCurAlert kinds */
	public static final byte	KIND_ALERT		= 0, KIND_MSG = 1, KIND_TAG_MSG = 2, KIND_TOP_SCROLL = 3;
	private static final int	MSG_TIME		= 2500;
	private static final int	DELAY_TIME		= 20000;
	private static final int	MAX_MSG			= 4;

	private GameWorld		gw;
	private AlertProcess	process;
	private Vector			alerts			= new Vector();
	/** floating messages: String or TagString, with their end times in msgEnd */
	private Vector			msgs			= new Vector();
	private Vector			msgEnd			= new Vector();
	private Vector			scrolls			= new Vector();
	private int				scrollX			= Integer.MIN_VALUE;

	public AlertManager(GameWorld gw)
	{
		this.gw = gw;
	}

	private AlertProcess process()
	{
		if (process == null)
		{
			process = new AlertProcess(gw);
		}
		return process;
	}

	public AlertAction getActionAlert(String content, int type)
	{
		return new AlertAction(type, content);
	}

	public void addNomalAlert(AlertAction a)
	{
		alerts.addElement(a);
	}

	public void addNomalAlert(String content, int type)
	{
		addNomalAlert(new AlertAction(type, content));
	}

	public void addNomalAlert(String content, int type, int id)
	{
		AlertAction a = new AlertAction(type, content);
		a.id = id;
		addNomalAlert(a);
	}

	public void addNomalAlert(String content, int id, int npcId, int type)
	{
		AlertAction a = new AlertAction(type, content);
		a.id = id;
		a.npcId = npcId;
		addNomalAlert(a);
	}

	/** An alert that is answered with cancel if the player leaves it unanswered for a while. */
	public void addDelayAlert(AlertAction a)
	{
		a.deadline = System.currentTimeMillis() + DELAY_TIME;
		addNomalAlert(a);
	}

	/** A system notice the player must confirm. */
	public void addSysForcedNotice(String content, byte specialType)
	{
		addNomalAlert(content, Defaults.NO_FUNCTION_ALERT_MESSAGE, specialType);
	}

	/** A system broadcast: it runs across the top of the screen. */
	public void addSysRadio(String content, byte specialType)
	{
		addTopScroll(content);
	}

	public void addMsg(String msg)
	{
		if (msg == null || msg.length() == 0)
		{
			return;
		}
		pushMsg(msg);
	}

	/** A message with colour tags (<#|c=N|a=|$>text</#>). */
	public void addTagMsg(String msg)
	{
		pushMsg(new TagString(msg, 0xFFFFFF, (short) (Defaults.CANVAS_W - 40)));
	}

	private void pushMsg(Object m)
	{
		while (msgs.size() >= MAX_MSG)
		{
			msgs.removeElementAt(0);
			msgEnd.removeElementAt(0);
		}
		msgs.addElement(m);
		msgEnd.addElement(new Long(System.currentTimeMillis() + MSG_TIME));
	}

	public void addTopScroll(String s)
	{
		scrolls.addElement(s);
	}

	public void clearTopScroll()
	{
		scrolls.removeAllElements();
		scrollX = Integer.MIN_VALUE;
	}

	public void clearAndAddTopScroll(String s)
	{
		clearTopScroll();
		addTopScroll(s);
	}

	public void clearAllAlert()
	{
		alerts.removeAllElements();
		msgs.removeAllElements();
		msgEnd.removeAllElements();
		clearTopScroll();
	}

	/** The alert, message or scroll text now shown of a kind (KIND_*), or null. */
	public Object getCurAlert(byte kind)
	{
		Vector v = kind == KIND_ALERT ? alerts : kind == KIND_TOP_SCROLL ? scrolls : msgs;
		if (kind == KIND_MSG || kind == KIND_TAG_MSG)
		{
			for (int i = msgs.size() - 1; i >= 0; i--)
			{
				if ((msgs.elementAt(i) instanceof TagString) == (kind == KIND_TAG_MSG))
				{
					return msgs.elementAt(i);
				}
			}
			return null;
		}
		return v.isEmpty() ? null : v.firstElement();
	}

	/** Answers the first alert with this frame's key and drops the messages whose time is up. */
	public void update()
	{
		long now = System.currentTimeMillis();
		if (!alerts.isEmpty())
		{
			AlertAction a = (AlertAction) alerts.firstElement();
			boolean late = a.deadline != 0 && now > a.deadline;
			if (process().tick(a, late))
			{
				alerts.removeElement(a);
			}
		}
		while (!msgEnd.isEmpty() && ((Long) msgEnd.firstElement()).longValue() < now)
		{
			msgs.removeElementAt(0);
			msgEnd.removeElementAt(0);
		}
		if (!scrolls.isEmpty())
		{
			String s = (String) scrolls.firstElement();
			if (scrollX == Integer.MIN_VALUE)
			{
				scrollX = Defaults.CANVAS_W;
			}
			scrollX -= 4;
			if (scrollX < -Defaults.sf.stringWidth(s))
			{
				scrolls.removeElementAt(0);
				scrollX = Integer.MIN_VALUE;
			}
		}
	}

	public void draw(Graphics g)
	{
		if (!scrolls.isEmpty() && scrollX != Integer.MIN_VALUE)
		{
			g.setColor(0x101820);
			g.fillRect(0, 0, Defaults.CANVAS_W, Defaults.sfh + 4);
			UtilGraphics.drawString((String) scrolls.firstElement(), scrollX, 2, Defaults.TOP_LEFT, -1, 0xFFF08A, g);
		}
		int y = Defaults.CANVAS_H / 3;
		for (int i = 0; i < msgs.size(); i++)
		{
			Object m = msgs.elementAt(i);
			if (m instanceof TagString)
			{
				TagString t = (TagString) m;
				UtilGraphics.paintAlertBox(15, y - 2, Defaults.CANVAS_W - 30, t.getTotalLine() * Defaults.sfh + 4, -2, g);
				t.paint(20, y, 0, t.getTotalLine(), g, -1, false);
				y += t.getTotalLine() * Defaults.sfh + 6;
			}
			else
			{
				String[] ls = UtilString.split((String) m, Defaults.CANVAS_W - 40);
				UtilGraphics.paintAlertBox(15, y - 2, Defaults.CANVAS_W - 30, ls.length * Defaults.sfh + 4, -2, g);
				for (int k = 0; k < ls.length; k++)
				{
					UtilGraphics.drawString(ls[k], Defaults.CANVAS_WW, y + k * Defaults.sfh, Defaults.TOP_HCENTER, -1, 0xFFFFFF, g);
				}
				y += ls.length * Defaults.sfh + 6;
			}
		}
		if (!alerts.isEmpty())
		{
			process().draw(g, (AlertAction) alerts.firstElement());
		}
	}

	public void release()
	{
		clearAllAlert();
		process = null;
	}
}
