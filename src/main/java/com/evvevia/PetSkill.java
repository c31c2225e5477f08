package com.evvevia;

/**
 * One skill of a pet, as the pet skill list sends it. What the next upgrade needs is the same
 * for the whole list, so it is kept once: a text (upgradeNeedType 1) or an amount of money.
 */
public class PetSkill {
	public static byte		upgradeNeedType;
	public static String	upgradeStr;
	public static int		money;

	public int				skillId;
	public short			iconId;
	public String			name;
	public int				isPassive;
	public int				curLevel;
	public byte				maxLevel;
	public String			skillResult;
	public int				experience;
}
