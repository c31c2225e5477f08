package com.evvevia;

/**
 * A skill a ranch mount can study: id (byte), then name (String), level and top level (byte,
 * byte), state (byte, 1 once learned) and description (String). An update carries the id
 * first, then the rest (read(IoBuffer, byte)).
 */
public class Skill {
	private byte	id;
	private String	name;
	private int		level;
	private int		levelTop;
	private int		state;
	private String	desc;

	public void read(IoBuffer b) {
		read(b, b.getByte());
	}

	public void read(IoBuffer b, byte id) {
		this.id = id;
		name = b.getString();
		level = b.getByte();
		levelTop = b.getByte();
		state = b.getByte();
		desc = b.getString();
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelTop() {
		return levelTop;
	}

	public int getState() {
		return state;
	}

	public String getDesc() {
		return desc;
	}
}
