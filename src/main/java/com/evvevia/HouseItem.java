package com.evvevia;

/**
 * A ranch building: id (byte), name (String), level (byte), then a count (byte) of description
 * lines (String) shown in its detail list.
 */
public class HouseItem {
	private byte		id;
	private String		name;
	private int			level;
	private String[]	desc;

	public void read(IoBuffer b) {
		id = b.getByte();
		name = b.getString();
		level = b.getByte();
		byte n = b.getByte();
		desc = new String[n > 0 ? n : 0];
		for (int i = 0; i < desc.length; i++) {
			desc[i] = b.getString();
		}
	}

	public byte getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public String[] getDesc() {
		return desc;
	}
}
