package com.evvevia;

/**
 * A ranch that can be plundered, or one that plundered the role (revenge list). Resource list
 * row: role id (int), role name (String), building level (byte), reward (int), state (byte, 0
 * free to plunder); after the rows, the reward's name (String) for all of them
 * (readStaticAttribute). Revenge row: role id (int), role name (String), power (int), whether it
 * can be raided back (byte), state (byte), time of the plunder (long).
 */
public class PlunderItem {
	public static String	rewordNameGet	= "";

	private int				roleId;
	private String			roleName;
	private int				houseLevel;
	private int				rewordNumGet;
	private int				rolePower;
	private int				canRanvage;
	private int				state;
	private long			time;

	public static void readStaticAttribute(IoBuffer b) {
		rewordNameGet = b.getString();
	}

	public void read_ResourceList(IoBuffer b) {
		roleId = b.getInt();
		roleName = b.getString();
		houseLevel = b.getByte();
		rewordNumGet = b.getInt();
		state = b.getByte();
	}

	public void read_RevangeList(IoBuffer b) {
		roleId = b.getInt();
		roleName = b.getString();
		rolePower = b.getInt();
		canRanvage = b.getByte();
		state = b.getByte();
		time = b.getLong();
	}

	public int getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public int getHouseLevel() {
		return houseLevel;
	}

	public int getRewordNumGet() {
		return rewordNumGet;
	}

	public int getRolePower() {
		return rolePower;
	}

	public int getCanRanvage() {
		return canRanvage;
	}

	public int getState() {
		return state;
	}

	public long getTime() {
		return time;
	}
}
