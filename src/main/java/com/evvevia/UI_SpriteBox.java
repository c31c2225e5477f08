package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A grid of cells holding drawables (mounts, pets, skill icons). The first cells show the
 * caller's array as it changes (init, setDrawables); the cells after it are empty. getIdxState
 * tells what the focused cell holds: 2 a drawable, 0 the first free cell of a box whose slots can
 * be added to (setCustumable), 1 any other empty cell. setAlert gives a text per cell shown while
 * it is empty. A pet or mount is drawn with its state, grade and name around its icon.
 */
public class UI_SpriteBox
	extends UI_Super
{
	private Object[]	cells		= new Object[0];
	private int		size;
	private int		col			= 1;
	private int		cellW		= 44, cellH = 42;
	private int		idx;
	/** the first row shown: the rows that fit in h follow the focused cell */
	private int		top;
	private boolean	custumable;
	private String[]	alert;

	public UI_SpriteBox(GameUI ui)
	{
		super(ui);
		type = 9;
	}

	/** size cells in col columns of cw x ch pixels, the first ones holding sprites. */
	public void init(byte size, byte col, short cw, short ch, Object[] sprites)
	{
		cells = sprites == null ? new Object[0] : sprites;
		this.size = Math.max(size, cells.length);
		this.col = Math.max(1, col);
		cellW = cw;
		cellH = ch;
		idx = 0;
	}

	public void setDrawables(AbstractLightSprite[] sprites)
	{
		cells = sprites == null ? new Object[0] : sprites;
		size = Math.max(size, cells.length);
	}

	private Object cell(int i)
	{
		return i < cells.length ? cells[i] : null;
	}

	public void setDrawable(IDrawable d)
	{
		if (idx < cells.length)
		{
			cells[idx] = d;
		}
	}

	public IDrawable getIdxDrawable()
	{
		return cell(idx) instanceof IDrawable ? (IDrawable) cell(idx) : null;
	}

	public int getIdx()
	{
		return idx;
	}

	public void setIdx(int i)
	{
		idx = Math.max(0, Math.min(i, size - 1));
	}

	public int getIdxState()
	{
		if (cell(idx) != null)
		{
			return 2;
		}
		if (custumable)
		{
			if (idx == firstFree())
			{
				return 0;
			}
		}
		return 1;
	}

	public void setCustumable(boolean b)
	{
		custumable = b;
	}

	public void setAlert(String[] texts)
	{
		alert = texts;
	}

	/** Asks the server for the details of the skill in the focused cell. */
	public static void getSkillDetail(UI_SpriteBox box, GameWorld gw)
	{
		if (box.getIdxState() != 2 || !(box.cell(box.idx) instanceof Icon))
		{
			return;
		}
		Icon skill = (Icon) box.cell(box.idx);
		if (skill.getIconId() > 0)
		{
			gw.selectSkillid = skill.getId();
			gw.questGoodsShowIntroName = skill.getNameString();
			gw.questGoodsShowIntroIconId = skill.getIconId();
			gw.questGoodsShowIntroColor = 0;
			GameScreen.showEquipmentIntroIndex = (byte) 0;
			GameWorld.getOneGoodIcon((byte) 5, skill.getIconId());
			gw.sendGetMagicGeniusDetial(skill.getId(), (short) skill.getLevel());
		}
	}

	public void keyEvent(int key)
	{
		int row = idx / col, c = idx % col;
		switch (key)
		{
			case -1:
				move(row > 0 ? idx - col : -1, key, upFocusIndex);
				break;
			case -2:
				move(idx + col < size ? idx + col : -1, key, dnFocusIndex);
				break;
			case -3:
				move(c > 0 ? idx - 1 : -1, key, lfFocusIndex);
				break;
			case -4:
				move(c < col - 1 && idx + 1 < size ? idx + 1 : -1, key, rtFocusIndex);
				break;
			default:
				break;
		}
	}

	private void move(int to, int key, byte link)
	{
		if (to >= 0)
		{
			idx = to;
		}
		else if (link != -1)
		{
			parent.setFocus(id, key);
		}
	}

	public byte pointEvent(int px, int py)
	{
		int yy = y - parent.focusY;
		if (!PointerUtil.isPointerInArea(x, px, yy, py, w, h))
		{
			return -1;
		}
		int ox = x + ((w - col * cellW) >> 1);
		int i = (top + (py - yy) / cellH) * col + (px - ox) / cellW;
		pointKey = -1000;
		if (px >= ox && (px - ox) / cellW < col && i < size)
		{
			if (i == idx && parent.focus == id)
			{
				pointKey = -5;
			}
			idx = i;
		}
		parent.setFocus(id);
		return id;
	}

	public void draw(Graphics g, short y1)
	{
		int ox = x + ((w - col * cellW) >> 1);
		int rows = Math.max(1, h / cellH);
		top = Math.max(Math.min(top, idx / col), idx / col - rows + 1);
		for (int i = top * col; i < size && i < (top + rows) * col; i++)
		{
			int cx = ox + (i % col) * cellW, cy = y - y1 + (i / col - top) * cellH;
			g.setColor(borderColor);
			g.drawRect(cx + 1, cy + 1, cellW - 3, cellH - 3);
			if (hasFocus && i == idx)
			{
				UtilGraphics.drawFocuseBar(g, cx + 1, cy + 1, cellW - 2, cellH - 2);
			}
			Object o = cell(i);
			if (o instanceof AbstractLightSprite)
			{
				AbstractLightSprite s = (AbstractLightSprite) o;
				int bottom = cy + cellH - Defaults.sfh - 3;
				s.draw(g, cx + (cellW >> 1), (cy + bottom) >> 1);
				s.drawLeftInfo(g, cx + 3, cy + 3);
				s.drawRightInfo(g, cx + cellW - 3, cy + 3);
				s.drawDownInfo(g, cx + (cellW >> 1), bottom);
			}
			else if (o instanceof IDrawable)
			{
				((IDrawable) o).draw(g, cx + 4, cy + 4);
			}
			else if (alert != null && i < alert.length && alert[i] != null)
			{
				UtilGraphics.drawString(alert[i], cx + (cellW >> 1), cy + ((cellH - Defaults.sfh) >> 1), Defaults.TOP_HCENTER, -1, 0x888888, g);
			}
			else if (custumable && i == firstFree())
			{
				UtilGraphics.drawString("+", cx + (cellW >> 1), cy + ((cellH - Defaults.sfh) >> 1), Defaults.TOP_HCENTER, -1, textColor, g);
			}
		}
	}

	private int firstFree()
	{
		int f = 0;
		while (f < size && cell(f) != null)
		{
			f++;
		}
		return f;
	}
}
