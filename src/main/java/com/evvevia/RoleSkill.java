package com.evvevia;

/**
 * A skill the role knows. As the skill messages carry it (init): id (short), name (String),
 * icon id (short), action type (byte, 0 for a skill used from the quick bar), level (byte), max
 * level (short), grade needed to learn it (short). stringId is the id as the key of
 * GUser.onSkillList.
 */
public class RoleSkill {
	public short	id;
	public String	stringId;
	public String	name;
	public short	iconId;
	public byte		actionType;
	public byte		level;
	public short	maxLevel;
	public int		limitLevel;

	public void init(IoBuffer b) {
		id = b.getShort();
		stringId = String.valueOf(id);
		name = b.getString();
		iconId = b.getShort();
		actionType = b.getByte();
		level = b.getByte();
		maxLevel = b.getShort();
		limitLevel = b.getShort();
	}
}
