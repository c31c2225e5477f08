package com.evvevia;

/**
 * Misc goods (goods type 4): after the common part, two booleans: whether it can be used from
 * the quick bar, and whether using it casts a skill (quick slot type 5 instead of 3).
 */
public class RoleMisc extends RoleGoods {
	private boolean	miscCanUse;
	private boolean	skillOn;

	public RoleMisc() {
		setType((byte) 4);
	}

	protected void readMore(IoBuffer readBuffer) {
		super.readMore(readBuffer);
		miscCanUse = readBuffer.getBoolean();
		skillOn = readBuffer.getBoolean();
	}

	protected RoleGoods copyFieldsMore(RoleGoods copyInfo) {
		RoleGoods info = super.copyFieldsMore(copyInfo);
		if (info instanceof RoleMisc) {
			((RoleMisc) info).miscCanUse = miscCanUse;
			((RoleMisc) info).skillOn = skillOn;
		}
		return info;
	}

	public boolean isMiscCanUse() {
		return miscCanUse;
	}

	public boolean isSkillOn() {
		return skillOn;
	}
}
