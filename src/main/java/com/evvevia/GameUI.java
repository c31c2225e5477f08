package com.evvevia;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A window of widgets loaded from a layout file (/data/ui/NAME.bin, UTF-8 text). Each line is
 * "TYPE ID X Y W H TEXT [BYTES...]"; '#' starts a comment; the first line "window W H" gives the
 * window size; the window is centred on the screen below the dialog title bar, or its top is a
 * third number of pixels below the dialog body's top (0: the floating dialog's body, 360 x 200);
 * "nokeys" after them leaves its soft keys undrawn (the login: the start-up menu row holds that
 * strip).
 * TYPE is a name (list, item, input, text, choice, good, money, title, tree, sprite, page, button,
 * goods); X and Y are relative to the window; TEXT is one token, in double quotes when it holds
 * spaces, "-" for none; the BYTES are widget settings (a list's column count, a goods box's cell
 * size, the text box's frame bytes, a button's 0 that keeps the focus off it). Lines starting with
 * '>' belong to the page label above them.
 * init packs each line into the binary record that the widget's init(DataInputStream) reads.
 */
public class GameUI
{
	public static final byte	CMD_TYPE_OK		= 0;
	public static final byte	CMD_TYPE_BACK	= 1;
	public static final byte	CMD_TYPE_BOTH	= 2;

	private static final String[]	TYPES	= { "list", "item", "input", "text", "choice", "good", "money", "title", "tree", "sprite", "page", "button", "goods" };

	public short	x, y, w, h;
	/** height of the content; larger than h makes the window scroll by focusY */
	public short	totalHight;
	public int		focusY;
	/** vertical shift applied when drawing and hit-testing */
	public int		ry;
	public byte		focus		= -1;
	public byte		prefocus	= -1;
	public byte		commandType	= CMD_TYPE_BOTH;
	/** -1 none, 0 the focused widget was confirmed, 1 back was pressed */
	public int		actionType	= -1;
	public boolean	isFocusCleared;
	public boolean	isVisable	= true;
	/** false: draw draws no soft keys (the layout's window line says "nokeys") */
	private boolean	keys		= true;
	private UI_Super	action;
	private Vector	items		= new Vector();
	private boolean	switchedPage;
	/** the tab whose page this window is, or null */
	UI_PageLable	owner;

	public GameUI()
	{
		w = (short) Defaults.CANVAS_W;
		h = (short) Defaults.dialogBodyHight;
		y = Defaults.DIALOG_BODY_Y;
	}

	public void init(String path)
	{
		release();
		totalHight = 0;
		InputStream in = VnNN.mo(getClass(), path);
		if (in == null)
		{
			throw new IllegalArgumentException("layout not found: " + path);
		}
		try
		{
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[512];
			for (int n; (n = in.read(chunk)) > 0;)
			{
				buf.write(chunk, 0, n);
			}
			in.close();
			String[] lines = UtilString.split(new String(buf.toByteArray(), "UTF-8"), "\n");
			UI_PageLable page = null;
			for (int i = 0; i < lines.length; i++)
			{
				String line = lines[i].trim();
				if (line.length() == 0 || line.charAt(0) == '#')
				{
					continue;
				}
				boolean child = line.charAt(0) == '>';
				String[] t = tokens(child ? line.substring(1) : line);
				if (t[0].equals("window"))
				{
					w = (short) Math.min(Integer.parseInt(t[1]), Defaults.CANVAS_W);
					h = (short) Math.min(Integer.parseInt(t[2]), Defaults.dialogBodyHight);
					x = (short) ((Defaults.CANVAS_W - w) >> 1);
					y = (short) (Defaults.DIALOG_BODY_Y + ((Defaults.dialogBodyHight - h) >> 1));
					keys = true;
					for (int k = 3; k < t.length; k++)
					{
						if (t[k].equals("nokeys"))
						{
							keys = false;
						}
						else
						{
							y = (short) (Defaults.DIALOG_BODY_Y + Integer.parseInt(t[k]));
						}
					}
					continue;
				}
				GameUI owner = child && page != null ? page.gu : this;
				UI_Super u = create(t[0], owner);
				u.init(new DataInputStream(new ByteArrayInputStream(record(t))));
				if (child && page != null)
				{
					page.gu.addItem(u);
				}
				else
				{
					addItem(u);
					page = u instanceof UI_PageLable ? (UI_PageLable) u : page;
				}
			}
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("bad layout " + path + ": " + e);
		}
		totalHight = (short) Math.max(totalHight, h);
		for (int i = 0; i < items.size(); i++)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			if (u.focus)
			{
				setFocus(u.id);
				break;
			}
		}
	}

	/** Splits a layout line into tokens; a token in double quotes may hold spaces. */
	private static String[] tokens(String line)
	{
		Vector v = new Vector();
		int i = 0, n = line.length();
		while (i < n)
		{
			char c = line.charAt(i);
			if (c == ' ' || c == '\t')
			{
				i++;
				continue;
			}
			int end;
			if (c == '"')
			{
				end = line.indexOf('"', i + 1);
				end = end < 0 ? n : end;
				v.addElement(line.substring(i + 1, end));
				i = end + 1;
				continue;
			}
			end = i;
			while (end < n && line.charAt(end) != ' ' && line.charAt(end) != '\t')
			{
				end++;
			}
			v.addElement(line.substring(i, end));
			i = end;
		}
		String[] r = new String[v.size()];
		v.copyInto(r);
		return r;
	}

	/** Packs "TYPE ID X Y W H TEXT BYTES..." into the widget record, placing it in the window. */
	private byte[] record(String[] t) throws IOException
	{
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		o.writeByte(Integer.parseInt(t[1]));
		o.writeShort(x + Integer.parseInt(t[2]));
		o.writeShort(y + Integer.parseInt(t[3]));
		o.writeShort(Integer.parseInt(t[4]));
		o.writeShort(Integer.parseInt(t[5]));
		o.writeUTF(t.length > 6 && !t[6].equals("-") ? VnNN.t(t[6]) : "");
		for (int i = 7; i < t.length; i++)
		{
			o.writeByte(Integer.parseInt(t[i]));
		}
		return bo.toByteArray();
	}

	private static UI_Super create(String name, GameUI owner)
	{
		int k = 0;
		while (k < TYPES.length && !TYPES[k].equals(name))
		{
			k++;
		}
		UI_Super u;
		switch (k)
		{
			case 0: u = new UI_List(owner); break;
			case 1: u = new UI_FunctionItem(owner); break;
			case 2: u = new UI_InputBox(owner); break;
			case 3: u = new UI_TextBox(owner); break;
			case 4: u = new UI_ChoiceBox(owner); break;
			case 5: u = new UI_GoodBox(owner); break;
			case 6: u = new UI_MoneyBox(owner); break;
			case 7: u = new UI_TitleBar(owner); break;
			case 8: u = new UI_Tree(owner); break;
			case 9: u = new UI_SpriteBox(owner); break;
			case 10: u = new UI_PageLable(owner); break;
			case 11: u = new UI_CommandButtom(owner); break;
			case 12: u = new UI_GoodsBox(owner); break;
			default: throw new IllegalArgumentException("unknown widget type " + name);
		}
		u.type = (byte) k;
		return u;
	}

	public void addItem(UI_Super u)
	{
		u.parent = this;
		items.addElement(u);
		int bottom = u.y + u.h - y;
		if (bottom > totalHight)
		{
			totalHight = (short) bottom;
		}
	}

	public void deleteItem(int id)
	{
		UI_Super u = getUI(id);
		if (u != null)
		{
			u.release();
			items.removeElement(u);
			if (focus == id)
			{
				focus = -1;
			}
		}
	}

	public int size()
	{
		return items.size();
	}

	UI_Super itemAt(int i)
	{
		return (UI_Super) items.elementAt(i);
	}

	public UI_Super getUI(int id)
	{
		for (int i = 0; i < items.size(); i++)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			if (u.id == id)
			{
				return u;
			}
		}
		return null;
	}

	/** The first widget added (the leftmost tab of a row built in code). */
	public Object getHeadUI()
	{
		return items.isEmpty() ? null : items.firstElement();
	}

	/** The last widget added. */
	public Object getTailUI()
	{
		return items.isEmpty() ? null : items.lastElement();
	}

	public int getFocus()
	{
		return focus;
	}

	public UI_Super getAction()
	{
		return action;
	}

	public void clearAction()
	{
		actionType = -1;
		action = null;
		for (int i = 0; i < items.size(); i++)
		{
			((UI_Super) items.elementAt(i)).clearAction();
		}
	}

	public void clearFocus()
	{
		if (focus != -1)
		{
			prefocus = focus;
		}
		for (int i = 0; i < items.size(); i++)
		{
			((UI_Super) items.elementAt(i)).setFocus(false);
		}
		focus = -1;
		isFocusCleared = true;
	}

	public void setFocus(byte id)
	{
		UI_Super target = getUI(id);
		if (target == null)
		{
			return;
		}
		if (focus != id && focus != -1)
		{
			prefocus = focus;
			switchedPage = target instanceof UI_PageLable && getUI(focus) instanceof UI_PageLable;
		}
		for (int i = 0; i < items.size(); i++)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			u.setFocus(u == target);
			if (u != target && target instanceof UI_PageLable && u instanceof UI_PageLable)
			{
				((UI_PageLable) u).showInside = false;
			}
		}
		focus = id;
		// sets that follow the focused tab (bookrack, daily guide) read it here between keys
		action = target;
		isFocusCleared = false;
		scrollTo(target);
	}

	/** Moves the focus from widget fromId in the direction of an arrow key (-1 up, -2 down, -3 left, -4 right). */
	public void setFocus(byte fromId, int key)
	{
		UI_Super from = getUI(fromId);
		if (from == null)
		{
			return;
		}
		byte link = key == -1 ? from.upFocusIndex : key == -2 ? from.dnFocusIndex : key == -3 ? from.lfFocusIndex : key == -4 ? from.rtFocusIndex : -1;
		if (link == -1)
		{
			return;
		}
		if (link >= 0)
		{
			if (getUI(link) != null)
			{
				setFocus(link);
			}
			return;
		}
		int step = key == -1 || key == -3 ? -1 : 1;
		for (int i = items.indexOf(from) + step; i >= 0 && i < items.size(); i += step)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			if (u.focus)
			{
				setFocus(u.id);
				return;
			}
		}
		if (owner != null)
		{
			owner.leavePage(key);
		}
	}

	/** Widens the window (and the widgets that span it). */
	public void setW(short nw)
	{
		for (int i = 0; i < items.size(); i++)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			if (u.w >= w)
			{
				u.w = nw;
			}
		}
		w = nw;
	}

	/** True once after the last key moved the focus from one page label to another. */
	public boolean isSwitchToPageLable()
	{
		boolean r = switchedPage;
		switchedPage = false;
		return r;
	}

	private void scrollTo(UI_Super u)
	{
		if (totalHight <= h)
		{
			focusY = 0;
			return;
		}
		int top = u.y - y;
		if (top < focusY)
		{
			focusY = top;
		}
		else if (top + Math.min(u.h, h) > focusY + h)
		{
			focusY = top + Math.min(u.h, h) - h;
		}
	}

	public void keyEvent(int key)
	{
		if (focus == -1)
		{
			if (key >= -4 && key <= -1 && prefocus != -1)
			{
				setFocus(prefocus);
			}
			else if (key == -7 && commandType != CMD_TYPE_OK)
			{
				actionType = 1;
			}
			return;
		}
		UI_Super u = getUI(focus);
		if (u == null)
		{
			return;
		}
		u.keyEvent(key);
		if ((key == -5 || key == -6) && commandType != CMD_TYPE_BACK)
		{
			actionType = 0;
			action = getUI(focus);
		}
		else if (key == -7 && commandType != CMD_TYPE_OK)
		{
			actionType = 1;
			action = u;
		}
	}

	/**
	 * Hit-tests the last pointer release. Returns -5 when the tap confirms the focused widget (or
	 * its focused row or cell), -1000 when it only moved the focus or missed.
	 */
	public int pointEvent()
	{
		if (!isVisable || !PointerUtil.isReactPointerEvent())
		{
			return -1000;
		}
		int px = PointerUtil.releaseX, py = PointerUtil.releaseY - ry;
		for (int i = items.size() - 1; i >= 0; i--)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			u.pointKey = -1000;
			if (u.pointEvent(px, py) != -1)
			{
				if (u.pointKey == -5)
				{
					actionType = 0;
					action = u;
				}
				return u.pointKey;
			}
		}
		return -1000;
	}

	/** Fits the window in the dialog body, lets each widget adapt to its size and shows the focus. */
	public void autoLayout()
	{
		int bottom = h;
		for (int i = 0; i < items.size(); i++)
		{
			UI_Super u = (UI_Super) items.elementAt(i);
			u.selfAdaption();
			bottom = Math.max(bottom, u.y + u.h - y);
		}
		totalHight = (short) bottom;
		if (focusY > totalHight - h)
		{
			focusY = Math.max(0, totalHight - h);
		}
		UI_Super f = getUI(focus);
		if (f != null)
		{
			scrollTo(f);
		}
	}

	public void draw(Graphics g)
	{
		if (!isVisable)
		{
			return;
		}
		g.translate(0, ry);
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		boolean scroll = totalHight > h;
		if (scroll)
		{
			g.clipRect(0, y, Defaults.CANVAS_W, h);
		}
		for (int i = 0; i < items.size(); i++)
		{
			((UI_Super) items.elementAt(i)).draw(g, (short) focusY);
		}
		g.setClip(cx, cy, cw, ch);
		if (scroll)
		{
			UtilGraphics.drawScrolBar(totalHight, h, focusY + h, x + w - Defaults.SCROLL_BAR_WIDTH, y, h, g);
		}
		g.translate(0, -ry);
		switch (keys ? commandType : -1)
		{
			case CMD_TYPE_OK:
				UtilGraphics.paintCommand(Defaults.CommandOK, Defaults.CommandNULL, g);
				break;
			case CMD_TYPE_BACK:
				UtilGraphics.paintCommand(Defaults.CommandNULL, Defaults.CommandBACK, g);
				break;
			case CMD_TYPE_BOTH:
				UtilGraphics.paintCommand(Defaults.CommandOK, Defaults.CommandBACK, g);
				break;
			default:
				break;
		}
	}

	public void release()
	{
		for (int i = 0; i < items.size(); i++)
		{
			((UI_Super) items.elementAt(i)).release();
		}
		items.removeAllElements();
		focus = -1;
		prefocus = -1;
		focusY = 0;
		action = null;
		actionType = -1;
		isFocusCleared = false;
	}
}
