/*
 * Equipment item built on RoleGoods. It reads extra fields after the base record, copies them into
 * duplicates, splits the sub-type byte into nibbles and draws a short name, icon and gear-score
 * summary.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class RoleOutfit extends RoleGoods {
	/**
	 * Height that drawBaseInfo reports, four font heights; a font height of 16 gives 64 pixels.
	 */
	public static final int	INFO_H		= Defaults.sfh * 4;

	private byte			breakage	= 1;
	private byte			holeNum		= 0;
	private int				gearScore	= 0;
	private short			imageId;
	private byte			maxHoleNum	= 0;
	private byte[]			starType;
	private byte			weaponTyte;

	public RoleOutfit() {
		super();
		setType((byte) 0);
	}

	@Override
	protected RoleGoods copyFieldsMore(RoleGoods copyInfo) {
		// Fills the copy that super returns. starType gets its own array, while a null or empty
		// source leaves the copy's starType as it was.
		RoleOutfit info = (RoleOutfit) super.copyFieldsMore(copyInfo);

		if (info != null) {
			info.setImageId(imageId);
			info.setBreakage(breakage);
			info.setHoleNum(holeNum);
			info.setGearScore(gearScore);
			info.setMaxHoleNum(maxHoleNum);
			info.setWeaponTyte(weaponTyte);
			if (starType != null) {
				int length = starType.length;
				if (length > 0) {
					info.starType = new byte[length];
					for (int i = 0; i < length; i++) {
						info.starType[i] = starType[i];
					}
				}
			}
		}
		return info;
	}

	public int drawBaseInfo(Graphics g, int x, int y, GameScreen game) {
		// Content is shifted 12 pixels right, and the name starts 30 pixels past that. The icon
		// and gear-score line each go one font height lower; anchor 20 is TOP|LEFT.
		int offset = 12;
		x += offset;
		int w = 28;
		game.paintGoodsName(this, x + w + 2, y + 4, g, false);

		int h = Defaults.sfh;

		y += h;

		game.paintGoodsIcon(x, y, g, this, false, false);

		y += h;
		UtilGraphics.drawString(VnNN.t("Điểm trang bị:") + getGearScore(),
				x, y, 20, 0, Defaults.IntroColor[7], g);

		return INFO_H;
	}

	// 画星级
	public void drawStar(Graphics g, int x, int y) {
		UtilGraphics.paintEquipStarLevel(g, x, y, getStarType());
	}

	public byte getBreakage() {
		return breakage;
	}

	public int getGearScore() {
		return gearScore;
	}

	public byte getHoleNum() {
		return holeNum;
	}

	public short getImageId() {
		return imageId;
	}

	public byte getMaxHoleNum() {
		return maxHoleNum;
	}

	public byte[] getStarType() {
		return starType;
	}

	public byte getSubTypeHigh() {
		return Util.getHigh4Bits(super.getSubType0());
	}

	public byte getSubTypeLow() {
		return Util.getLow4Bits(super.getSubType0());
	}

	public byte getWeaponTyte() {
		return weaponTyte;
	}

	public boolean isYaoshiOrBeishi() {
		// True when the low nibble of the sub type is 2 and the high nibble is 3 or 4.
		return getSubTypeLow() == 2
				&& (getSubTypeHigh() == 4 || getSubTypeHigh() == 3);
	}

	@Override
	protected void readMore(IoBuffer readBuffer) {
		super.readMore(readBuffer);

		// Reads in wire order: max holes, holes, upgrade, a star count and that many star bytes,
		// the gear score int, breakage and image id. A star count of zero or less keeps the
		// current starType.
		setMaxHoleNum(readBuffer.getByte());
		setHoleNum(readBuffer.getByte());
		setUpGrade(readBuffer.getByte());

		int length = readBuffer.getByte();
		if (length > 0) {
			starType = new byte[length];
			for (int i = 0; i < starType.length; i++) {
				starType[i] = readBuffer.getByte();
			}
		}

		setGearScore(readBuffer.getInt());
		setBreakage(readBuffer.getByte());

		imageId = readBuffer.getShort();
	}

	public void setBreakage(byte breakage) {
		this.breakage = breakage;
	}

	public void setGearScore(int gearScore) {
		this.gearScore = gearScore;
	}

	public void setHoleNum(byte holeNum) {
		this.holeNum = holeNum;
	}

	public void setImageId(short imageId) {
		this.imageId = imageId;
	}

	public void setMaxHoleNum(byte maxHoleNum) {
		this.maxHoleNum = maxHoleNum;
	}

	public void setStarType(byte[] starType) {
		this.starType = starType;
	}

	public void setWeaponTyte(byte weaponTyte) {
		this.weaponTyte = weaponTyte;
	}

}
