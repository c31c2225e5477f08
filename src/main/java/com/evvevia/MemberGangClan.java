package com.evvevia;

/**
 * A clan inside a gang, as the gang's clan list sends it: id, level, member count, name.
 */
public class MemberGangClan {
	public int		id;
	public byte		level;
	public byte		size;
	public String	name;
}
