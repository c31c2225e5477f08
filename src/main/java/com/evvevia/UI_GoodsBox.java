/*
 * Keeps a grid of goods cells laid out line by line, cols() = w / block cells wide. Per-cell
 * counts, disable flags and multi-select marks sit in arrays that setBoxs sizes to the goods
 * array. The focused cell is held as lineIndex and colIndex and turned into a flat index by
 * getIndex. Every key or tap ends in scroll, which keeps the focused line inside the window of
 * visibleLines lines starting at topLine. draw walks only that window, and setLeng can make
 * cells() larger than boxs.length, leaving cells with no goods.
 */
package com.evvevia;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of goods cells. The arrows move the focused cell (lineIndex, colIndex) and leave the box
 * at its edges; in multi-select mode OK marks or unmarks the focused goods. num holds per cell the
 * count moved in (positive) or out (negative). Cells past the goods array are drawn locked when
 * showNoOpen is set. The layout record adds one byte: the cell size (0 keeps 32).
 */
public class UI_GoodsBox
	extends UI_Super
{
	public byte[]	black_image;
	public byte[]	color_of_hole;
	public String[]	position;
	public int[]	num				= new int[0];
	public byte		lineIndex, colIndex;
	public int		dob;
	public boolean	isFocus, isOnBody, isShowConstraint, showDisable, showNoOpen;
	/** -1 none, 0 the goods at stateIndex is being moved, 1 it is being split */
	public int		state			= -1;
	public byte		stateIndex;
	private RoleGoods[]	boxs		= new RoleGoods[0];
	private boolean[]	disable		= new boolean[0];
	private boolean[]	selected	= new boolean[0];
	private boolean		multi, pseudo;
	private int			block		= 32;
	private int			leng;
	private int			topLine;
	private GameScreen	gs;

	public UI_GoodsBox(GameUI ui)
	{
		super(ui);
		type = 12;
	}

	public void init(DataInputStream dis) throws IOException
	{
		super.init(dis);
		if (dis.available() > 0)
		{
			// readByte is signed, so a byte of 0 or below keeps the 32-pixel cell.
			int b = dis.readByte();
			block = b > 0 ? b : block;
		}
	}

	public void setGameScreen(GameScreen gs)
	{
		this.gs = gs;
	}

	public void setBlockWH(byte wh)
	{
		block = wh;
	}

	/**
	 * At least one column, so the divisions in getIndex, setIndex and keyEvent never divide by
	 * zero; w 100 with block 32 gives 3.
	 */
	private int cols()
	{
		return Math.max(1, w / block);
	}

	private int visibleLines()
	{
		return Math.max(1, h / block);
	}

	/**
	 * The larger of the set length and the goods count, so open slots past the goods still take
	 * cells.
	 */
	private int cells()
	{
		return Math.max(leng, boxs.length);
	}

	public void setLeng(byte n)
	{
		leng = n;
	}

	public int getLeng()
	{
		return cells();
	}

	public RoleGoods[] getBoxs()
	{
		return boxs;
	}

	public void setBoxs(RoleGoods[] goods)
	{
		RoleGoods[] b = goods == null ? new RoleGoods[0] : goods;
		// the counts and marks first: the game loop may draw the box in between
		num = new int[b.length];
		disable = new boolean[b.length];
		selected = new boolean[b.length];
		boxs = b;
		// A focus left past the new cell count goes back to the first cell.
		if (getIndex() >= cells())
		{
			setIndex((byte) 0);
		}
	}

	public void setGood(byte i, RoleGoods g)
	{
		boxs[i] = g;
	}

	public void setGood(byte i, RoleGoods g, byte n)
	{
		boxs[i] = g;
		num[i] = n;
	}

	public void deleteGood(byte i)
	{
		boxs[i] = null;
		num[i] = 0;
		disable[i] = false;
		selected[i] = false;
	}

	public void changeNum(byte i, byte delta)
	{
		num[i] += delta;
	}

	/** Count of the focused goods that is still free (its count less what was moved out of it). */
	public byte getNum()
	{
		RoleGoods g = getIndexGood();
		if (g == null)
		{
			return 0;
		}
		int i = getIndex();
		// Only an outgoing (negative) count lowers the result: goods of count 5 with num -2 give
		// 3, and with num +2 still 5.
		return (byte) (g.getNum() + (num[i] < 0 ? num[i] : 0));
	}

	public byte getIndex()
	{
		return (byte) (lineIndex * cols() + colIndex);
	}

	public void setIndex(byte i)
	{
		lineIndex = (byte) (i / cols());
		colIndex = (byte) (i % cols());
		scroll();
	}

	public RoleGoods getIndexGood()
	{
		int i = getIndex();
		return i >= 0 && i < boxs.length ? boxs[i] : null;
	}

	public boolean getDisable(byte i)
	{
		return i >= 0 && i < disable.length && disable[i];
	}

	public boolean getDisableIdx()
	{
		return getDisable(getIndex());
	}

	public void setDisable(byte i, boolean d)
	{
		disable[i] = d;
	}

	/**
	 * Only the first disable.length entries are set, and entries missing from d count as false.
	 */
	public void setDisableArray(boolean[] d)
	{
		for (int i = 0; i < disable.length; i++)
		{
			disable[i] = d != null && i < d.length && d[i];
		}
	}

	public void setMultiSelect(boolean m)
	{
		// Switching the mode always drops the current marks.
		multi = m;
		clearMulitSelect();
	}

	public boolean isMultiSelect()
	{
		return multi;
	}

	/** View-only box: OK never marks goods. */
	public void setPseudOperation(boolean p)
	{
		pseudo = p;
	}

	public void clearMulitSelect()
	{
		for (int i = 0; i < selected.length; i++)
		{
			selected[i] = false;
		}
	}

	public byte getChoiceNum()
	{
		byte n = 0;
		for (int i = 0; i < selected.length; i++)
		{
			if (selected[i])
			{
				n++;
			}
		}
		return n;
	}

	/** The marked goods; with none marked, the focused goods (the single-select bags act on it). */
	public byte[] getMultiSelectedIndex()
	{
		if (getChoiceNum() == 0)
		{
			return getIndexGood() != null ? new byte[] { getIndex() } : new byte[0];
		}
		byte[] r = new byte[getChoiceNum()];
		for (int i = 0, k = 0; i < selected.length; i++)
		{
			if (selected[i])
			{
				r[k++] = (byte) i;
			}
		}
		return r;
	}

	public void setFocus(boolean f)
	{
		hasFocus = f;
		isFocus = f;
	}

	/**
	 * Moves topLine no more than needed: above the window it becomes lineIndex, and below it
	 * lineIndex lands on the last visible line; with 3 visible lines and lineIndex 5, topLine
	 * becomes 3.
	 */
	private void scroll()
	{
		if (lineIndex < topLine)
		{
			topLine = lineIndex;
		}
		else if (lineIndex >= topLine + visibleLines())
		{
			topLine = lineIndex - visibleLines() + 1;
		}
	}

	public void keyEvent(int key)
	{
		int c = cols(), n = cells();
		// Ceiling division: 7 cells in 3 columns make 3 lines.
		int lines = (n + c - 1) / c;
		switch (key)
		{
			case -1:
				if (lineIndex > 0)
				{
					lineIndex--;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -2:
				// Down stays in the box only when a cell exists below the focus; with 7 cells in 3
				// columns, index 5 would go to 8, past the last cell 6, so the focus passes on.
				if (lineIndex < lines - 1 && (lineIndex + 1) * c + colIndex < n)
				{
					lineIndex++;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -3:
				if (colIndex > 0)
				{
					colIndex--;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -4:
				// Right also stops at the last cell of a partial line.
				if (colIndex < c - 1 && getIndex() + 1 < n)
				{
					colIndex++;
				}
				else
				{
					parent.setFocus(id, key);
				}
				break;
			case -5:
				// fire ticks a slot; the left soft key is left to the dialog (its menu, or acting on the ticked slots)
				int i = getIndex();
				// Marks only real, enabled goods, and only in multi-select mode when the box is
				// not view-only; disable and selected get the length of boxs in setBoxs.
				if (multi && !pseudo && i < boxs.length && boxs[i] != null && !disable[i])
				{
					selected[i] = !selected[i];
				}
				break;
			default:
				break;
		}
		scroll();
	}

	public byte pointEvent(int px, int py)
	{
		int yy = y - parent.focusY;
		if (!PointerUtil.isPointerInArea(x, px, yy, py, cols() * block - 1, h - 1))
		{
			return -1;
		}
		int cell = (topLine + (py - yy) / block) * cols() + (px - x) / block;
		pointKey = -1000;
		if (cell < cells())
		{
			// A second tap on the focused cell of the focused box becomes OK (-5). Taps past
			// cells() still give the box the focus.
			if (cell == getIndex() && parent.focus == id)
			{
				pointKey = -5;
			}
			setIndex((byte) cell);
		}
		parent.setFocus(id);
		return id;
	}

	public void draw(Graphics g, short y1)
	{
		int c = cols(), n = cells(), cur = getIndex();
		// Centres the 28-pixel icon in the cell; block 32 gives 2.
		int off = (block - 28) >> 1;
		for (int line = topLine; line < topLine + visibleLines(); line++)
		{
			for (int k = 0; k < c; k++)
			{
				int i = line * c + k;
				if (i >= n)
				{
					break;
				}
				int cx = x + k * block + off, cy = y - y1 + (line - topLine) * block + off;
				RoleGoods good = i < boxs.length ? boxs[i] : null;
				// Locked cells draw nothing more, not even the focus frame.
				if (i >= boxs.length && showNoOpen)
				{
					UtilGraphics.drawIconBlockNoOpen(cx, cy, g);
					continue;
				}
				if (color_of_hole != null && i < color_of_hole.length)
				{
					UtilGraphics.drawIconBlockColorful(cx, cy, g, color_of_hole[i]);
				}
				else if (gs != null)
				{
					gs.paintGoodsIcon(cx, cy, g, good, i < selected.length && selected[i], false);
				}
				else
				{
					UtilGraphics.drawIconBlock(cx, cy, g);
				}
				if (good == null)
				{
					// An empty worn-item cell shows the outfit back image for its slot; otherwise
					// a grey position label is drawn.
					if (isOnBody && black_image != null && i < black_image.length && black_image[i] >= 0)
					{
						UtilGraphics.drawOutfitBackImg(cx + 2, cy + 2, black_image[i], g);
					}
					else if (position != null && i < position.length && position[i] != null)
					{
						UtilGraphics.drawString(position[i], cx + 14, cy + 6, Defaults.TOP_HCENTER, -1, 0x888888, g);
					}
				}
				else
				{
					int[] cnt = num;
					// A count is drawn only when it is positive and the goods' type is not 0.
					if (i < cnt.length && cnt[i] > 0 && good.getType() != 0)
					{
						UtilGraphics.showNumberNormal(cx + 2, cy + 2, cnt[i], g);
					}
					if (isShowConstraint && !good.isJobCanUse())
					{
						g.setColor(0xFF0000);
						g.drawRect(cx + 1, cy + 1, 25, 25);
					}
				}
				// Disabled goods always get the cross, while disabled empty cells get it only with
				// showDisable.
				if (i < disable.length && disable[i] && (showDisable || good != null))
				{
					g.setColor(0x555555);
					g.drawLine(cx + 2, cy + 2, cx + 25, cy + 25);
					g.drawLine(cx + 25, cy + 2, cx + 2, cy + 25);
				}
				if (i < selected.length && selected[i])
				{
					g.setColor(0x00FF00);
					g.drawRect(cx, cy, 27, 27);
				}
				// state 0 frames stateIndex in blue and 1 in orange, one pixel outside the
				// selection frame.
				if (state != -1 && i == stateIndex)
				{
					g.setColor(state == 0 ? 0x00C0FF : 0xFF8000);
					g.drawRect(cx - 1, cy - 1, 29, 29);
				}
				if (isFocus && i == cur)
				{
					UtilGraphics.drawRect(cx, cy, (byte) 1, g);
				}
			}
		}
		int lines = (n + c - 1) / c;
		if (lines > visibleLines())
		{
			// The scroll bar gets the last line index, the page size and the last visible line.
			UtilGraphics.drawScrolBar(lines - 1, visibleLines(), Math.min(lines - 1, topLine + visibleLines() - 1), x + c * block, y - y1, h, g);
		}
	}

	public void release()
	{
		// The goods and all three per-cell arrays are emptied together, so their indices keep
		// matching.
		boxs = new RoleGoods[0];
		num = new int[0];
		disable = new boolean[0];
		selected = new boolean[0];
	}
}
