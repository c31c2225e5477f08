package com.evvevia;

/**
 * One jewel socket of an outfit in the outfit detail: icon id (short, -1 for an empty socket),
 * name (String), then a count (byte) of description lines (String).
 */
public class OutfitJewelryHole {
	private short		iconId	= -1;
	private String		name;
	private String[]	desc;

	public void read(IoBuffer readBuffer) {
		iconId = readBuffer.getShort();
		name = readBuffer.getString();
		byte n = readBuffer.getByte();
		desc = new String[n > 0 ? n : 0];
		for (int i = 0; i < desc.length; i++) {
			desc[i] = readBuffer.getString();
		}
	}

	public short getIconId() {
		return iconId;
	}

	public String getName() {
		return name;
	}

	public String[] getDesc() {
		return desc;
	}
}
