/*
 * Holds a table in Container, one ListItem[] per row with one cell per column, and draws it under
 * optional alert lines and a title row. Column widths live in colW: split evenly after init,
 * scaled from given widths by setColumn_W, or sized from the widest text by vnChiaCot. row is the
 * focused row and top the first row drawn. Keys, taps, deletions and height changes go through
 * scrollVertical, which keeps row inside the page of pageRows rows from top. Every row has the
 * height getLineSpace, and the rows get the height left after headH and the focused row's sub text
 * area subH.
 */
package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A table of rows (ListItem[] per row) under a title row. Up and down move the focused row, left
 * and right turn a page; at an edge the key passes the focus on. The layout record adds one byte:
 * the column count.
 */
public class UI_List
	extends UI_Super
{
	/** rows, each a ListItem[] of one cell per column */
	public Vector		Container	= new Vector();
	/** true fills the focused row, false only frames it */
	public boolean		highLightType	= true;
	/**
	 * The height of the title row, and of every row when all cells hold one line (see
	 * getLineSpace).
	 */
	public int			Title_H		= Defaults.sfh + 8;
	private int			columns		= 1;
	private short[]		colW;
	private String[]	titles;
	private String[]	topAlert;
	private int			row;
	private int			top;
	private int			bg			= -1;

	public UI_List(GameUI ui)
	{
		super(ui);
	}

	public void init(DataInputStream dis) throws IOException
	{
		super.init(dis);
		// Without the extra byte the list keeps one column.
		columns = dis.available() > 0 ? dis.readByte() : 1;
		equalColumns();
	}

	/**
	 * Each column but the last gets w / columns and the last takes the rest, so the widths add up
	 * to w; w 100 with 3 columns gives 33, 33, 34.
	 */
	private void equalColumns()
	{
		colW = new short[columns];
		int rest = w;
		for (int i = 0; i < columns; i++)
		{
			colW[i] = (short) (i == columns - 1 ? rest : w / columns);
			rest -= colW[i];
		}
	}

	public int getColumn()
	{
		return columns;
	}

	public short getColWidth(int col)
	{
		return colW[col];
	}

	/** The list becomes total wide, its columns the given widths scaled to that. */
	public void setColumn_W(short[] widths, short total)
	{
		w = total;
		colW = new short[columns];
		int sum = 0;
		for (int i = 0; i < columns; i++)
		{
			// Missing widths count as 0.
			colW[i] = i < widths.length ? widths[i] : 0;
			sum += colW[i];
		}
		// Each width is scaled by w / sum in integer math, so the total can fall a few pixels
		// short of w; 50, 30, 20 into 200 give 100, 60, 40.
		if (sum > 0 && sum != w)
		{
			for (int i = 0; i < columns; i++)
			{
				colW[i] = (short) (colW[i] * w / sum);
			}
		}
	}

	/** Splits the width among the columns in proportion to their widest text. */
	public void vnChiaCot()
	{
		int[] need = new int[columns];
		for (int c = 0; c < columns; c++)
		{
			// A column needs at least two hzWidth, or more for its title or for any cell's text
			// line plus 8 pixels and the cell's icon width.
			need[c] = Defaults.hzWidth * 2;
			if (titles != null && c < titles.length && titles[c] != null)
			{
				need[c] = Math.max(need[c], Defaults.sf.stringWidth(titles[c]) + 8);
			}
			for (int r = 0; r < Container.size(); r++)
			{
				// Reads cell c of every row, so each row must hold at least columns cells.
				ListItem it = ((ListItem[]) Container.elementAt(r))[c];
				for (int k = 0; it != null && k < it.text.length; k++)
				{
					if (it.text[k] != null)
					{
						need[c] = Math.max(need[c], Defaults.sf.stringWidth(it.text[k]) + 8 + (it.icon != null ? it.icon.getWidth() : 0));
					}
				}
			}
		}
		short[] ws = new short[columns];
		for (int c = 0; c < columns; c++)
		{
			ws[c] = (short) need[c];
		}
		// Scaling to the current w keeps the list's width and only shares it out.
		setColumn_W(ws, w);
	}

	public void setTitle(String[] titles)
	{
		this.titles = titles;
	}

	public void setTopAlert(String[] lines)
	{
		topAlert = lines;
	}

	public void setBG_Color(int color)
	{
		bg = color;
	}

	public void setX(short nx)
	{
		x = nx;
	}

	public void setY(int ny)
	{
		y = (short) ny;
	}

	public void adaptionH(short nh)
	{
		h = nh;
		scrollVertical();
	}

	/** Replaces the rows: texts[row][col] lines of text, colours alike, icons per cell; center marks centred columns. */
	public void init(Image[][] icons, String[][][] texts, int[][][] colors, boolean[] center)
	{
		Container.removeAllElements();
		// Every row gets exactly columns cells, and texts, colours or icons missing for a cell are
		// null.
		for (int r = 0; texts != null && r < texts.length; r++)
		{
			ListItem[] cells = new ListItem[columns];
			for (int c = 0; c < columns; c++)
			{
				cells[c] = new ListItem(this);
				String[] t = texts[r] != null && c < texts[r].length ? texts[r][c] : null;
				int[] col = colors != null && colors[r] != null && c < colors[r].length ? colors[r][c] : null;
				Image ic = icons != null && r < icons.length && icons[r] != null && c < icons[r].length ? icons[r][c] : null;
				cells[c].Init(ic, col, t, null, -1, -1, null, center != null && c < center.length && center[c]);
			}
			Container.addElement(cells);
		}
		row = 0;
		top = 0;
	}

	/**
	 * Wraps each cell's single text and colour in one-element arrays for the three-level form; a
	 * null colour row leaves that row without colours.
	 */
	public void init(Image[][] icons, String[][] texts, int[][] colors, boolean[] center)
	{
		String[][][] t = null;
		int[][][] c = null;
		if (texts != null)
		{
			t = new String[texts.length][][];
			c = colors == null ? null : new int[texts.length][][];
			for (int i = 0; i < texts.length; i++)
			{
				t[i] = new String[texts[i].length][];
				for (int j = 0; j < texts[i].length; j++)
				{
					t[i][j] = new String[] { texts[i][j] };
				}
				if (c != null && colors[i] != null)
				{
					c[i] = new int[colors[i].length][];
					for (int j = 0; j < colors[i].length; j++)
					{
						c[i][j] = new int[] { colors[i][j] };
					}
				}
			}
		}
		init(icons, t, c, center);
	}

	public void addChoice(ListItem[] cells)
	{
		Container.addElement(cells);
	}

	public void InsertChoice(ListItem[] cells, byte index)
	{
		// An index past the end appends the row.
		Container.insertElementAt(cells, Math.min(index, Container.size()));
	}

	public void setchoiceItem(ListItem[] cells, byte index)
	{
		Container.setElementAt(cells, index);
	}

	public void DeletChoice(short index)
	{
		if (index >= 0 && index < Container.size())
		{
			Container.removeElementAt(index);
			// Deleting the last row moves the focus to the new last row, or to 0 when the list
			// becomes empty.
			if (row >= Container.size())
			{
				row = Math.max(0, Container.size() - 1);
			}
			scrollVertical();
		}
	}

	public ListItem[] getItem(int index)
	{
		return (ListItem[]) Container.elementAt(index);
	}

	public void setValue(short index, int col, String value)
	{
		ListItem it = getItem(index)[col];
		it.text = new String[] { value };
	}

	public void setColor(short index, int color)
	{
		ListItem[] cells = getItem(index);
		for (int i = 0; i < cells.length; i++)
		{
			cells[i].colors = new int[] { color };
		}
	}

	public int size()
	{
		return Container.size();
	}

	/** The focused row, or -1 when the list is empty. */
	public short GetCommand()
	{
		return (short) (Container.isEmpty() ? -1 : row);
	}

	public short getSub_Id()
	{
		return (short) row;
	}

	public void setSub_Id(byte index)
	{
		// Clamped to the rows; on an empty list it becomes 0.
		row = Math.max(0, Math.min(index, Container.size() - 1));
	}

	public short getLineSpace()
	{
		int lines = 1;
		for (int r = 0; r < Container.size(); r++)
		{
			ListItem[] cells = (ListItem[]) Container.elementAt(r);
			for (int c = 0; c < cells.length; c++)
			{
				if (cells[c] != null)
				{
					lines = Math.max(lines, cells[c].lines());
				}
			}
		}
		// All rows share one height: Title_H when every cell holds one line, else the most lines
		// times the font height plus 6, so 3 lines at font height 12 give 42.
		return (short) (lines == 1 ? Title_H : lines * Defaults.sfh + 6);
	}

	private int headH()
	{
		return (topAlert != null ? topAlert.length * Defaults.sfh : 0) + (titles != null ? Title_H : 0);
	}

	private int subH()
	{
		// Only the first cell of the focused row gives the sub text, wrapped to w - 8 at one font
		// height per line plus 4.
		if (Container.isEmpty() || ((ListItem[]) Container.elementAt(row))[0].sub == null)
		{
			return 0;
		}
		return UtilString.split(((ListItem[]) Container.elementAt(row))[0].sub, w - 8).length * Defaults.sfh + 4;
	}

	public int getShowRowNum()
	{
		// The rows that fit the space left, at least 1 but no more than remain from top; an empty
		// list gives 0.
		int n = (h - headH() - subH()) / getLineSpace();
		return Math.max(0, Math.min(Math.max(1, n), Container.size() - top));
	}

	private int pageRows()
	{
		return Math.max(1, (h - headH() - subH()) / getLineSpace());
	}

	public int getMyFocusY()
	{
		return -top * getLineSpace();
	}

	/** Scrolls so that the focused row is on screen. */
	public void scrollVertical()
	{
		// Keeps row on the page, then clamps top so the last page is full; with 10 rows, a page of
		// 4 and row 9, top becomes 6.
		int page = pageRows();
		if (row < top)
		{
			top = row;
		}
		else if (row >= top + page)
		{
			top = row - page + 1;
		}
		top = Math.max(0, Math.min(top, Math.max(0, Container.size() - page)));
	}

	public void selfAdaption()
	{
		scrollVertical();
	}

	public void keyEvent(int key)
	{
		int n = Container.size();
		switch (key)
		{
			case -1:
				if (row > 0)
				{
					row--;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -2:
				if (row < n - 1)
				{
					row++;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -3:
				if (top > 0)
				{
					// Left turns back a page and focuses its first row: with a page of 4 and top
					// 8, top and row both become 4.
					top = Math.max(0, top - pageRows());
					row = top;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -4:
				// Right turns a page only while rows remain below this one; scrollVertical may
				// then pull top back so the last page is full.
				if (top + pageRows() < n)
				{
					top += pageRows();
					row = top;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			default:
				break;
		}
		scrollVertical();
	}

	public byte pointEvent(int px, int py)
	{
		int yy = y - parent.focusY;
		if (!PointerUtil.isPointerInArea(x, px, yy, py, w, h))
		{
			return -1;
		}
		// Taps in the head, below the shown rows or past the last row choose no row, but they
		// still give the list the focus.
		int r = top + (py - yy - headH()) / getLineSpace();
		pointKey = -1000;
		if (py - yy >= headH() && r >= top && r < top + getShowRowNum() && r < Container.size())
		{
			// A second tap on the focused row of the focused list becomes OK (-5).
			if (r == row && parent.focus == id)
			{
				pointKey = -5;
			}
			row = r;
		}
		parent.setFocus(id);
		return id;
	}

	public void draw(Graphics g, short y1)
	{
		int yy = y - y1;
		if (bg != -1)
		{
			g.setColor(bg);
			g.fillRect(x, yy, w, h);
		}
		g.setColor(borderColor);
		g.drawRect(x, yy, w - 1, h - 1);
		if (topAlert != null)
		{
			for (int i = 0; i < topAlert.length; i++)
			{
				// Each alert line pushes the title and the rows down by one font height.
				UtilGraphics.drawString(topAlert[i], x + 4, yy, Defaults.TOP_LEFT, -1, textColor, g);
				yy += Defaults.sfh;
			}
		}
		if (titles != null)
		{
			g.setColor(0x2b3f4c);
			g.fillRect(x + 1, yy + 1, w - 2, Title_H - 2);
			int cx = x;
			for (int c = 0; c < columns; c++)
			{
				if (c < titles.length && titles[c] != null)
				{
					UtilGraphics.drawString(titles[c], cx + (colW[c] >> 1), yy + ((Title_H - Defaults.sfh) >> 1), Defaults.TOP_HCENTER, -1, focusColor, g);
				}
				cx += colW[c];
			}
			yy += Title_H;
		}
		int rowH = getLineSpace();
		int shown = getShowRowNum();
		for (int i = 0; i < shown; i++)
		{
			int r = top + i;
			if (r >= Container.size())
			{
				break;
			}
			// The focused row is marked only while the list has the focus.
			boolean on = r == row && hasFocus;
			if (on)
			{
				if (highLightType)
				{
					UtilGraphics.drawFocuseBar(g, x + 1, yy, w - 2, rowH);
				}
				else
				{
					g.setColor(focusColor);
					g.drawRect(x + 1, yy, w - 3, rowH - 1);
				}
			}
			ListItem[] cells = (ListItem[]) Container.elementAt(r);
			int cx = x;
			for (int c = 0; c < columns && c < cells.length; c++)
			{
				if (cells[c] != null)
				{
					cells[c].draw(g, cx, yy, colW[c], rowH, on);
				}
				cx += colW[c];
			}
			yy += rowH;
		}
		// The focused row's sub text goes at the bottom, in the subH area that the row count
		// leaves free.
		if (!Container.isEmpty() && hasFocus)
		{
			((ListItem[]) Container.elementAt(row))[0].drawSub(g, x + 4, y - y1 + h - subH() + 2, w - 8);
		}
		// The bar spans the height below the head and appears only when the rows exceed a page.
		if (Container.size() > pageRows())
		{
			UtilGraphics.drawScrolBar(Container.size() - 1, pageRows(), Math.min(Container.size() - 1, top + pageRows() - 1), x + w - Defaults.SCROLL_BAR_WIDTH, y - y1 + headH(), h - headH(), g);
		}
	}

	public void release()
	{
		Container.removeAllElements();
	}

	UI_Super copy()
	{
		// The copy gets its own empty row vector, so it shares no rows with this list.
		UI_List c = (UI_List) super.copy();
		c.Container = new Vector();
		return c;
	}
}
