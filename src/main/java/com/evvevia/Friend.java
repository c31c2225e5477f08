package com.evvevia;

/**
 * One entry of the role's relation list (friend, enemy, master, ...), as the relation messages
 * send it.
 */
public class Friend {
	public int		id;
	public String	name;
	public String	job;
	public byte		level;
	public byte		online;
	public byte		relation;
	public byte		subRelation;
}
