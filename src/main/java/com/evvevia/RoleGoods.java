package com.evvevia;

/**
 * One item of goods. The goods type byte (0 outfit, 1 drug, 2 material, 3 quest goods, 4 misc,
 * 5 fate, 6 pet outfit, 7 soul goods) is read by the caller and picks the class (newInstance);
 * read() then takes the common part: id int, name String, iconId short, color byte, subType0
 * byte, num byte, limitUseLevel short, binded boolean, jobCanUse boolean, limitTime boolean;
 * readMore() reads what the kind adds after it.
 */
public class RoleGoods {
	private int		id;
	private String	name	= "";
	private short	iconId	= -1;
	private byte	type;
	private byte	color;
	private byte	subType0;
	private int		num;
	private short	limitUseLevel;
	private byte	upGrade;
	private boolean	binded;
	private boolean	jobCanUse	= true;
	private boolean	limitTime;

	public RoleGoods() {
	}

	public static RoleGoods newInstance(byte type) {
		RoleGoods goods;
		switch (type) {
		case 0:
			goods = new RoleOutfit();
			break;
		case 1:
			goods = new RoleDrug();
			break;
		case 2:
			goods = new RoleMaterial();
			break;
		case 3:
			goods = new RoleQuestGood();
			break;
		case 4:
			goods = new RoleMisc();
			break;
		case 5:
			goods = new RoleFate();
			break;
		case 6:
			goods = new PetOutfit();
			break;
		case 7:
			goods = new RoleSoulGood();
			break;
		default:
			return null;
		}
		goods.setType(type);
		return goods;
	}

	public void read(IoBuffer readBuffer) {
		id = readBuffer.getInt();
		name = readBuffer.getString();
		iconId = readBuffer.getShort();
		color = readBuffer.getByte();
		subType0 = readBuffer.getByte();
		num = readBuffer.getByte();
		limitUseLevel = readBuffer.getShort();
		binded = readBuffer.getBoolean();
		jobCanUse = readBuffer.getBoolean();
		limitTime = readBuffer.getBoolean();
		readMore(readBuffer);
	}

	protected void readMore(IoBuffer readBuffer) {
		// The common part carries everything a plain item has.
	}

	public RoleGoods clone() {
		RoleGoods copy = newInstance(type);
		if (copy == null) {
			copy = new RoleGoods();
		}
		return copyFieldsMore(copy);
	}

	protected RoleGoods copyFieldsMore(RoleGoods copyInfo) {
		if (copyInfo != null) {
			copyInfo.id = id;
			copyInfo.name = name;
			copyInfo.iconId = iconId;
			copyInfo.type = type;
			copyInfo.color = color;
			copyInfo.subType0 = subType0;
			copyInfo.num = num;
			copyInfo.limitUseLevel = limitUseLevel;
			copyInfo.upGrade = upGrade;
			copyInfo.binded = binded;
			copyInfo.jobCanUse = jobCanUse;
			copyInfo.limitTime = limitTime;
		}
		return copyInfo;
	}

	public int getColor() {
		return color;
	}

	public short getIconId() {
		return iconId;
	}

	public int getId() {
		return id;
	}

	public short getLimitUseLevel() {
		return limitUseLevel;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public byte getSubType0() {
		return subType0;
	}

	public byte getType() {
		return type;
	}

	public byte getUpGrade() {
		return upGrade;
	}

	/** The name with its strengthening level, e.g. "Sword+5"; level 0 gives the bare name. */
	public String getUpGradeName() {
		return upGrade > 0 ? name + "+" + upGrade : name;
	}

	/** The name as lists show it: with the strengthening level, and the count of a stack. */
	public String getWholeName() {
		return num > 1 ? getUpGradeName() + " x" + num : getUpGradeName();
	}

	public boolean isBinded() {
		return binded;
	}

	/**
	 * A bare RoleGoods (a price-list entry, not made by newInstance) carries none of its kind's
	 * detail, so callers must not cast it to that kind.
	 */
	public boolean isGoodsPay() {
		return getClass() == RoleGoods.class;
	}

	public boolean isJobCanUse() {
		return jobCanUse;
	}

	public boolean isLimitTime() {
		return limitTime;
	}

	public void setBinded(boolean binded) {
		this.binded = binded;
	}

	public void setColor(byte color) {
		this.color = color;
	}

	public void setIconId(short iconId) {
		this.iconId = iconId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(byte num) {
		this.num = num;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public void setUpGrade(byte upGrade) {
		this.upGrade = upGrade;
	}

	/** True when a role of this grade may use the item: level reached and job allowed. */
	public boolean testCanUse(short grade) {
		return grade >= limitUseLevel && jobCanUse;
	}
}
