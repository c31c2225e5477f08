/*
 * Draws titles that open to list their entries, showing every title, then the entries of each open
 * title, as one run of rows. keyEvent, pointEvent and draw all walk that run in the same order.
 * The current row is the pair (title, item), and top is the first row shown. keyEvent calls scroll
 * after every key, and scroll moves top so the current row stays inside the visible rows. That
 * keeps what keyEvent and pointEvent see in step with what draw paints.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Titles that open to show their entries. Up and down walk the visible rows (titles and the
 * entries of open titles), OK opens or closes a title. getCurrentTitle and getCurrentListItem
 * give the focused title and entry (-1 on the title itself).
 */
public class UI_Tree
	extends UI_Super
{
	private String[]	titles		= new String[0];
	private String[][]	details		= new String[0][];
	private int[]		titleColors;
	private int[][]		detailColors;
	private Image[][]	images;
	private String[][]	states;
	private int			entryH		= Defaults.sfh + 6;
	private boolean[]	open		= new boolean[0];
	/**
	 * item is -1 while the focus is on the title row itself, and an entry index of that title
	 * otherwise.
	 */
	private int			title, item	= -1;
	private int			top;

	public UI_Tree(GameUI ui)
	{
		super(ui);
		type = 8;
	}

	public void init(String[] titles, String[][] details, int[] titleColors, int[][] detailColors)
	{
		this.titles = titles == null ? new String[0] : titles;
		// When details is null, each title gets a null entry array, which count reads as no
		// entries.
		this.details = details == null ? new String[this.titles.length][] : details;
		this.titleColors = titleColors;
		this.detailColors = detailColors;
		// Every init starts with all titles closed.
		open = new boolean[this.titles.length];
		title = 0;
		item = -1;
		top = 0;
	}

	/** Entries with an image and a state text, entryHeight pixels high; allOpen opens every title. */
	public void init(String[] titles, String[][] details, int[] titleColors, int[][] detailColors, Image[][] images, String[][] states, int entryHeight, boolean allOpen)
	{
		init(titles, details, titleColors, detailColors);
		this.images = images;
		this.states = states;
		// Keeps an entry at least one line of text high, plus a margin.
		entryH = Math.max(entryHeight, Defaults.sfh + 4);
		for (int i = 0; i < open.length; i++)
		{
			open[i] = allOpen;
		}
	}

	public int getCurrentTitle()
	{
		return title;
	}

	public int getCurrentListItem()
	{
		return item;
	}

	private int count(int t)
	{
		// A closed title, a null entry array or a title beyond open all add no entry rows.
		return t < open.length && open[t] && details[t] != null ? details[t].length : 0;
	}

	/** Position of the focused row among the visible rows. */
	private int rowOf(int t, int it)
	{
		int r = 0;
		for (int i = 0; i < t; i++)
		{
			r += 1 + count(i);
		}
		// With title 0 open on two entries, rowOf(1, -1) is 1 + 2 = 3 and rowOf(0, 1) is 0 + 1 + 1
		// = 2.
		return r + it + 1;
	}

	private int rowH(int t, int it)
	{
		return it < 0 ? Defaults.sfh + 6 : entryH;
	}

	public void keyEvent(int key)
	{
		switch (key)
		{
			case -1:
				if (item >= 0)
				{
					item--;
				}
				else if (title > 0)
				{
					title--;
					// Moving up onto the previous title lands on its last entry, or on the title
					// row when it is closed, because count 0 gives -1.
					item = count(title) - 1;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -2:
				if (item + 1 < count(title))
				{
					item++;
				}
				else if (title + 1 < titles.length)
				{
					title++;
					item = -1;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -5:
			case -6:
				// Only a title row opens or closes, so item stays -1 and the focus stays valid
				// after closing.
				if (item < 0 && title < open.length)
				{
					open[title] = !open[title];
				}
				break;
			default:
				super.keyEvent(key);
				break;
		}
		scroll();
	}

	private void scroll()
	{
		int r = rowOf(title, item);
		// Counts rows by the taller of the two row heights. With sfh 16 and h 60 that is 60 / 22 =
		// 2 rows, so reaching row 3 from top 0 sets top to 2.
		int rows = Math.max(1, h / Math.max(Defaults.sfh + 6, entryH));
		if (r < top)
		{
			top = r;
		}
		else if (r >= top + rows)
		{
			top = r - rows + 1;
		}
	}

	public byte pointEvent(int px, int py)
	{
		int yy = y - parent.focusY;
		if (!PointerUtil.isPointerInArea(x, px, yy, py, w, h))
		{
			return -1;
		}
		int cy = yy, r = 0;
		pointKey = -1000;
		for (int t = 0; t < titles.length; t++)
		{
			for (int it = -1; it < count(t); it++, r++)
			{
				// Rows above top are skipped without moving cy, the same way draw skips them.
				if (r < top)
				{
					continue;
				}
				int rh = rowH(t, it);
				if (py >= cy && py < cy + rh)
				{
					if (t == title && it == item && parent.focus == id)
					{
						pointKey = -5;
					}
					title = t;
					item = it;
					parent.setFocus(id);
					return id;
				}
				cy += rh;
			}
		}
		// A tap below the last row still focuses the widget but keeps the current row.
		parent.setFocus(id);
		return id;
	}

	public void draw(Graphics g, short y1)
	{
		int cy = y - y1, bottom = y - y1 + h, r = 0;
		for (int t = 0; t < titles.length && cy < bottom; t++)
		{
			for (int it = -1; it < count(t) && cy < bottom; it++, r++)
			{
				if (r < top)
				{
					continue;
				}
				int rh = rowH(t, it);
				boolean on = hasFocus && t == title && it == item;
				if (on)
				{
					UtilGraphics.drawFocuseBar(g, x, cy, w, rh);
				}
				if (it < 0)
				{
					int c = titleColors != null && t < titleColors.length ? titleColors[t] : focusColor;
					UtilGraphics.drawString((open[t] ? "- " : "+ ") + titles[t], x + 4, cy + 3, Defaults.TOP_LEFT, -1, c, g);
				}
				else
				{
					int tx = x + 16;
					Image im = images != null && t < images.length && images[t] != null && it < images[t].length ? images[t][it] : null;
					if (im != null)
					{
						g.drawImage(im, tx, cy + (rh >> 1), Graphics.LEFT | Graphics.VCENTER);
						tx += im.getWidth() + 4;
					}
					int c = detailColors != null && t < detailColors.length && detailColors[t] != null && it < detailColors[t].length ? detailColors[t][it] : textColor;
					UtilGraphics.drawString(details[t][it], tx, cy + ((rh - Defaults.sfh) >> 1), Defaults.TOP_LEFT, -1, c, g);
					if (states != null && t < states.length && states[t] != null && it < states[t].length && states[t][it] != null)
					{
						UtilGraphics.drawString(states[t][it], x + w - 4, cy + ((rh - Defaults.sfh) >> 1), Defaults.RIGHT_TOP, -1, focusColor, g);
					}
				}
				cy += rh;
			}
		}
	}

	public void release()
	{
		// Passing nulls leaves no titles and no open flags, and resets the focus and the scroll.
		init(null, null, null, null);
	}
}
