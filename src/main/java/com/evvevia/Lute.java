package com.evvevia;

/**
 * A sword heart (lute) the role owns, as the lute messages carry it: id (int), name (String),
 * icon id (short), quality (byte, an index of qualityName / qualityColor), level and max level
 * (short, short), experience and the experience of the level (int, int), then a count (byte) of
 * attribute lines (String).
 */
public class Lute {
	public static final String[]	qualityName		= { VnNN.t("Ph\u1ed5 th\u00f4ng"), VnNN.t("\u01afu t\u00fa"),
			VnNN.t("Tinh l\u01b0\u01a1ng"), VnNN.t("S\u1eed thi"), VnNN.t("Ch\u00ed t\u00f4n") };
	public static final int[]		qualityColor	= { ClientPalette.WHITE, ClientPalette.GREEN, ClientPalette.BLUE,
			ClientPalette.PURPLE_, ClientPalette.ORANGE };

	private int						id;
	private String					name;
	private short					iconId;
	private byte					quality;
	private int						level;
	private int						levelMax;
	private int						exp;
	private int						expMax;
	private String[]				attributeStrings;

	public Lute(IoBuffer b) {
		id = b.getInt();
		name = b.getString();
		iconId = b.getShort();
		quality = b.getByte();
		if (quality < 0 || quality >= qualityColor.length) {
			quality = 0;
		}
		level = b.getShort();
		levelMax = b.getShort();
		exp = b.getInt();
		expMax = b.getInt();
		byte n = b.getByte();
		attributeStrings = new String[n > 0 ? n : 0];
		for (int i = 0; i < attributeStrings.length; i++) {
			attributeStrings[i] = b.getString();
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public short getIconId() {
		return iconId;
	}

	public byte getQuality() {
		return quality;
	}

	public int getLevel() {
		return level;
	}

	public int getLevelMax() {
		return levelMax;
	}

	public int getExp() {
		return exp;
	}

	public int getExpMax() {
		return expMax;
	}

	public String[] getAttributeStrings() {
		return attributeStrings;
	}
}
