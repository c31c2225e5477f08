package com.evvevia;

import javax.microedition.lcdui.Image;

/**
 * A book of the ranch library. After its id (read by the caller): whether it is open (boolean;
 * a closed book carries nothing more), name (String), level (short), experience and the
 * experience of the level (int, int), icon id (short) and description (String). expAdd (the
 * last study's gain) and cdTime (ms until a free study) belong to the library.
 */
public class Book {
	public static int	expAdd;
	public static long	cdTime;

	private byte		id;
	private String		name;
	private int			level;
	private int			exp;
	private int			expTotal;
	private short		iconId;
	private String		desc;
	private Image		image;

	public boolean read(IoBuffer b, byte id) {
		this.id = id;
		if (!b.getBoolean()) {
			return false;
		}
		name = b.getString();
		level = b.getShort();
		exp = b.getInt();
		expTotal = Math.max(1, b.getInt());
		iconId = b.getShort();
		desc = b.getString();
		image = Util.getImageFromPngGroup(iconId);
		return true;
	}

	public byte getId() {
		return id;
	}

	public String getNameString() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getExp() {
		return exp;
	}

	public int getExpTotal() {
		return expTotal;
	}

	public String getDesc() {
		return desc;
	}

	public Image getImage() {
		return image;
	}
}
