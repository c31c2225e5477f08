package com.evvevia;

/**
 * A ranch resource that can be mixed: id (byte), name (String), amount held (int) and
 * description (String).
 */
public class Material {
	private byte	id;
	private String	name;
	private int		num;
	private String	desc;

	public Material(IoBuffer b) {
		read(b);
	}

	public void read(IoBuffer b) {
		id = b.getByte();
		name = b.getString();
		num = b.getInt();
		desc = b.getString();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public String getDesc() {
		return desc;
	}
}
