package com.evvevia;

/**
 * A quick-bar slot that carries a skill (or a misc goods that casts one): its cooldowns, costs,
 * ranges and limits as the quick-key message sends them, plus the weapon types and jobs that
 * may use it (no list means no limit).
 */
public class RoleQuickUse extends QuickAction {
	public int					QUICK_SKILL_ACTIVE;
	public int					QUICK_SKILL_CD;
	public int					QUICK_SKILL_CDFINAL;
	public int					QUICK_SKILL_CDTIME;
	public int					QUICK_SKILL_LEADCD;
	public int					QUICK_SKILL_LEADTIME;
	public int					QUICK_SKILL_GRUPCDID	= -1;
	public short				QUICK_SKILL_MiscSkill_ID;
	public byte					QUICK_SKILL_self_type;
	public byte					QUICK_SKILL_eff_hitOrSafe;
	public byte					QUICK_SKILL_cannotUseWhenAttack;
	public boolean				QUICK_SKILL_IsBuff;
	public byte					QUICK_SKILL_BOOLEAN_COMMCD;
	public short				QUICK_SKILL_castRadius;
	public short				QUICK_SKILL_consumeCastPoint;
	public short				QUICK_SKILL_consumeHP;
	public byte					QUICK_SKILL_targetLimit;
	public byte					QUICK_SKILL_affectLimit;
	public short				QUICK_SKILL_affectRadius;
	public int					QUICK_SKILL_aroundRadius;
	public byte					QUICK_SKILL_Move;
	public short				Skill_Move_Dis;
	public int					skill_Move_Type;
	public int					skill_Move_Action_Type;
	public byte					QUICK_SKILL_RestCD;
	public byte					QUICK_SKILL_RestCD_Type;
	public short[]				QUICK_SKILL_RestCD_List;
	public RoleSkillEffectData	skillEffect;

	private byte[]				wuQiXianZhi;
	private byte[]				jobXianZhi;

	/** Low nibble: how the skill moves the caster; high nibble: the action it plays. */
	public void setMoveOrLimit(byte b) {
		skill_Move_Type = b & 0xF;
		skill_Move_Action_Type = (b >> 4) & 0xF;
	}

	public void setWuQiXianZhi(byte[] weaponTypes) {
		wuQiXianZhi = weaponTypes;
	}

	public void setJobXianZhi(byte[] jobs) {
		jobXianZhi = jobs;
	}

	public boolean testWuQiXianZhi(byte weaponType) {
		return contains(wuQiXianZhi, weaponType);
	}

	public boolean testJobXianZhi(byte job) {
		return contains(jobXianZhi, job);
	}

	private static boolean contains(byte[] list, byte value) {
		if (list == null || list.length == 0) {
			return true;
		}
		for (int i = 0; i < list.length; i++) {
			if (list[i] == value) {
				return true;
			}
		}
		return false;
	}
}
