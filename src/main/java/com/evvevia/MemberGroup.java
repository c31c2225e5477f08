package com.evvevia;

/**
 * One member of a player group (gang or clan) as the member list shows it: who, duty, online,
 * grade, job, contribution, spouse and hours online this week. AbstractGroup.readMember fills
 * these; a gang member adds its clan.
 */
public class MemberGroup {
	public int		id;
	public String	name;
	public int		duty;
	public boolean	isOnline;
	public short	level;
	public int		occupation;
	public int		honor;
	public String	spouseName;
	public int		onlineTime;
}
