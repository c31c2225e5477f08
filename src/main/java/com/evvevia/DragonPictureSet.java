package com.evvevia;

/**
 * Dragon picture collection (dialog 183). Its soul outfits are shown in the goods intro: goods
 * detail type 7 is byte n, n x (String name, byte color, short icon id, byte k, k x String line).
 */
public class DragonPictureSet extends ArrowKeyDialog {
	private static DragonPictureSet instance;

	private DragonPictureSet() {
	}

	public static DragonPictureSet getInstance() {
		if (instance == null) {
			instance = new DragonPictureSet();
		}
		return instance;
	}

	public static void readDetailOfSoulOutFit(IoBuffer in, GameWorld gw) {
		byte size = in.getByte();
		gw.initTempGoodsDetail(size);
		for (byte i = 0; i < size; i++) {
			String name = in.getString();
			byte color = in.getByte();
			short icon = in.getShort();
			gw.introColor[i][0] = icon;
			gw.introColor[i][1] = color;
			gw.addGoodsVector(i, icon, name, color, null, null);
			for (int k = in.getByte(); k > 0; k--) {
				gw.addGoodsVector(i, (short) -1, in.getString(), (byte) 0, null, null);
			}
		}
		gw.generateOutFitDetail(size);
		gw.releaseTempOutFitDetail(size);
		gw.isOutFitDetail = true;
		gw.showEquipmentIntroIndexMax = gw.getShowEquipmentIntroIndex();
		gw.screen.showIntro = true;
	}
}
