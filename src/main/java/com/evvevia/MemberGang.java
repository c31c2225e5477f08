package com.evvevia;

/**
 * A member of a gang: the group member fields, then the clan it belongs to (id, name) as the
 * gang member list carries them after the member.
 */
public class MemberGang extends MemberGroup {
	public int		clanId;
	public String	clanName;
}
