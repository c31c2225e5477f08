package com.evvevia;

/**
 * One stage of a skill's look. Format read by init: b actionId (the caster's action, -1 none),
 * s objectDataId, s specialEffectId (the effect's object data and its animation, -1 none).
 */
public class EffectData {
	public int skillActionId = -1;
	public int skillActionObjectDataId = -1;
	public int skillActionSpecialEffectDataId = -1;

	public void init(IoBuffer buf) {
		this.skillActionId = buf.getByte();
		this.skillActionObjectDataId = buf.getShort();
		this.skillActionSpecialEffectDataId = buf.getShort();
	}
}
