package com.evvevia;

/**
 * One entry of an NPC's function list: a quest (or other function) the NPC offers, with the
 * NPC function id and flag that say what choosing it does.
 */
public class NpcQuest {
	public int		id;
	public String	name;
	public short	npcFunctionId;
	public byte		npcFuntionFlag;
	public byte		ZhuXian;
}
