package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * A skill slot of a battle mount. Read from the server as: id (short), icon id (short), level
 * (byte), name (string), activated (boolean: the skill is in use on the skill bar).
 */
public class Icon
	implements IDrawable
{
	private short	id;
	private short	iconId;
	private int		level;
	private String	name	= "";
	private boolean	activated;

	public void read(IoBuffer buf)
	{
		id = buf.getShort();
		iconId = buf.getShort();
		level = buf.getByte();
		name = buf.getString();
		activated = buf.getBoolean();
	}

	public short getId()
	{
		return id;
	}

	public short getIconId()
	{
		return iconId;
	}

	public int getLevel()
	{
		return level;
	}

	public String getNameString()
	{
		return name;
	}

	public boolean isActivated()
	{
		return activated;
	}

	/** Puts skill s in this bar slot; s becomes in use. */
	public void equip(Icon s)
	{
		id = s.id;
		iconId = s.iconId;
		level = s.level;
		name = s.name;
		s.activated = true;
		activated = true;
	}

	/** Empties this bar slot. */
	public void unequip()
	{
		id = 0;
		iconId = 0;
		level = 0;
		name = "";
		activated = false;
	}

	/** Marks the skill with this id as no longer in use wherever it is listed. */
	public static void setNotActivated(Icon[][] lists, short skillId)
	{
		for (int i = 0; lists != null && i < lists.length; i++)
		{
			for (int k = 0; lists[i] != null && k < lists[i].length; k++)
			{
				if (lists[i][k] != null && lists[i][k].id == skillId)
				{
					lists[i][k].activated = false;
				}
			}
		}
	}

	public static void releaseArray(Icon[] icons)
	{
		for (int i = 0; icons != null && i < icons.length; i++)
		{
			icons[i] = null;
		}
	}

	public static void releaseArrays(Icon[][] icons)
	{
		for (int i = 0; icons != null && i < icons.length; i++)
		{
			releaseArray(icons[i]);
			icons[i] = null;
		}
	}

	public void draw(Graphics g, int x, int y)
	{
		UtilGraphics.drawIconBlock(x, y, g);
		javax.microedition.lcdui.Image im = iconId > 0 ? GameWorld.getIconImgFromHash(iconId) : null;
		if (im != null)
		{
			g.drawImage(im, x + 14, y + 14, Graphics.HCENTER | Graphics.VCENTER);
		}
		if (level > 0)
		{
			UtilGraphics.showNumberNormal(x + 18, y + 18, level, g);
		}
		if (activated)
		{
			g.setColor(0x00FF00);
			g.drawRect(x, y, 27, 27);
		}
	}
}
