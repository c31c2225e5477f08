/*
 * Holds display data for one of nine entries. id selects the name from NAME and, together with
 * state, the icon from ICONID. One constructor takes level and experience values for an opened
 * entry; the other takes only a requirement text, leaving the numbers at zero and attributeStrings
 * null. The rest of the class is plain accessors.
 */
package com.evvevia;

class Sword {
	public static final byte STATE_NO = 0;
	public static final byte STATE_OPEN = 1;
	public static final byte STATE_FULL = 2;
	/**
	 * Indexed by id, so id must be 0 to 8; an id outside that range throws
	 * ArrayIndexOutOfBoundsException in either constructor.
	 */
	public static final String[] NAME = { "临", "兵", "斗", "者", "皆",
			VnNN.t("Trận"), "列", "在", "前" };
	/**
	 * The row is the state (STATE_NO, STATE_OPEN, STATE_FULL) and the column the id, so state must
	 * be 0 to 2.
	 */
	public static final short[][] ICONID = {
			{ 5216, 5217, 5218, 5219, 5220, 5221, 5222, 5223, 5224 },
			{ 5225, 5226, 5227, 5228, 5229, 5230, 5231, 5232, 5233 },
			{ 5234, 5235, 5236, 5237, 5238, 5239, 5240, 5241, 5242 } };
	private byte id = 0;
	private String name;
	private short iconId = 0;
	/** 0=未开启 1开启未满级 2满级 */
	private byte state = 0;
	private int level, exp, expMax, levelMax;
	private String requirementString;
	private String[] attributeStrings = null;

	public Sword(byte id, byte state, int exp, int expMax, int level,
			int levelMax, String[] attributeStrings) {
		this.id = id;
		this.name = NAME[id] + VnNN.t(" Tự Kiếm Huyệt");

		this.iconId = ICONID[state][id];
		this.state = state;

		this.exp = exp;
		this.expMax = expMax;
		this.level = level;
		this.levelMax = levelMax;
		this.attributeStrings = attributeStrings;
	}

	public Sword(byte id, byte state, String requirement) {
		this.id = id;
		this.name = NAME[id] + VnNN.t(" Tự Kiếm Huyệt");

		this.iconId = ICONID[state][id];
		this.state = state;
		this.requirementString = requirement;
	}

	public String[] getAttributeStrings() {
		return attributeStrings;
	}

	public int getExp() {
		return exp;
	}

	public int getExpMax() {
		return expMax;
	}

	public short getIconId() {
		return iconId;
	}

	public byte getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelMax() {
		return levelMax;
	}

	public String getName() {
		return name;
	}

	public String getRequirementString() {
		return requirementString;
	}

	public byte getState() {
		return state;
	}

	public void setAttributeStrings(String[] attributeStrings) {
		this.attributeStrings = attributeStrings;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public void setExpMax(int expMax) {
		this.expMax = expMax;
	}

	public void setIconId(short iconId) {
		this.iconId = iconId;
	}

	public void setId(byte id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelMax(int levelMax) {
		this.levelMax = levelMax;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRequirementString(String requirementString) {
		this.requirementString = requirementString;
	}

	/**
	 * Only state changes here; iconId keeps the icon chosen at construction until setIconId is
	 * called.
	 */
	public void setState(byte state) {
		this.state = state;
	}

}
