package com.evvevia;

import java.util.Vector;

/**
 * The look of one skill use: its stages (0 cast, 1 flight, 2 hit; a skill may send fewer) and the
 * sprites it hits. kind is 0 for a skill template of the player, 1 for a use that the server
 * reports. Format read by init: b stageCount, stageCount x EffectData.
 */
public class RoleSkillEffectData {
	public byte kind;
	public boolean addEffect = true;
	public Vector target = new Vector();
	EffectData[] stages = new EffectData[0];

	public RoleSkillEffectData(byte kind) {
		this.kind = kind;
	}

	public void init(IoBuffer buf) {
		int n = buf.getByte();
		this.stages = new EffectData[Math.max(0, n)];
		for (int i = 0; i < this.stages.length; i++) {
			this.stages[i] = new EffectData();
			this.stages[i].init(buf);
		}
	}

	/** The stage's data, or null when the skill has no such stage. */
	public EffectData getEffectData(byte stage) {
		return stage >= 0 && stage < this.stages.length ? this.stages[stage] : null;
	}

	public void reset() {
		this.target.removeAllElements();
	}
}
