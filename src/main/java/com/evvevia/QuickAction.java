/*
 * Defines the byte ids of quick actions, such as opening dialogs, moving a step, auto-moving and
 * using potions. It also holds a table of display names, each passed through VnNN.t, and the
 * shared icon list from ClientConstants. Each instance describes one quick slot: its action type,
 * skill id, icon ids and a usable flag.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

public class QuickAction {

	public static final byte ACT_OPEN_QUEST_DIALOG = 0;
	public static final byte ACT_OPEN_WORLDMAP_DIALOG = 1;
	public static final byte ACT_OPEN_NPCLEAD_DIALOG = 2;
	public static final byte ACT_KEY_UP = 3;
	public static final byte ACT_KEY_DN = 4;
	public static final byte ACT_KEY_LF = 5;
	public static final byte ACT_KEY_RT = 6;
	public static final byte ACT_AUTO_MOVE = 7;// 7
	public static final byte ACT_OPEN_ATTRIBUTION_DIALOG = 8;
	public static final byte ACT_OPEN_OUTFIT_DIALOG = 9;
	public static final byte ACT_OPEN_MISC_DIALOG = 10;
	public static final byte ACT_OPEN_TEAN_DIALOG = 11;
	public static final byte ACT_OPEN_EMAIL_DIALOG = 12;
	public static final byte ACT_CHANGE_TEAMMATE = 13;

	public static final byte ACT_CHANGE_HEAT = 14;
	public static final byte ACT_AUTO_ATTACK = 15;// 15
	public static final byte ACT_CHANGE_QUALITY = 16;
	public static final byte ACT_PET = 17;
	public static final byte ACT_SKILL = 18;

	public static final byte ACT_MERIDIAN = 19;
	public static final byte ACT_MOUNT = 20;
	public static final byte ACT_AUTO_BLUERUG = 21;
	public static final byte ACT_AUTO_REDRUG = 22;
	public static final byte ACT_NUM = 21;

	/**
	 * Entries follow the action ids, as the index comments for 0 to 19 show.
	 */
	public static final String FUNCTION_NAME[] = {
		VnNN.t("Nhi\u1ec7m v\u1ee5"),// 0
			VnNN.t("B\u1ea3n \u0111\u1ed3 l\u1edbn"),// 1
			VnNN.t("D\u1eabn \u0111\u01b0\u1eddng NPC"),// 2
			VnNN.t("Di chuy\u1ec3n l\u00ean"),// 3
			VnNN.t("Di chuy\u1ec3n xu\u1ed1ng"),// 4
			VnNN.t("Di chuy\u1ec3n tr\u00e1i"),// 5
			VnNN.t("Di chuy\u1ec3n ph\u1ea3i"),// 6
			VnNN.t("T\u1ef1 \u0111\u1ed9ng \u0111i"),// 7
			VnNN.t("Thu\u1ed9c t\u00ednh nh\u00e2n v\u1eadt"),// 8
			VnNN.t("Trang b\u1ecb"),// ,9
			VnNN.t("B\u1ea3o v\u1eadt"),// 10
			VnNN.t("T\u1ed5 \u0111\u1ed9i"),// ,11
			VnNN.t("Th\u01b0"), // ,12
			VnNN.t("Chuy\u1ec3n \u0111\u1ed3ng \u0111\u1ed9i"),// 13
			VnNN.t("Chuy\u1ec3n tr\u1ecb li\u1ec7u"),// 14
			VnNN.t("T\u1ef1 \u0111\u1ed9ng treo m\u00e1y"),// 15
			VnNN.t("Ch\u1ea5t l\u01b0\u1ee3ng h\u00ecnh \u1ea3nh"),// 16
			VnNN.t("Th\u00fa nu\u00f4i"),// 17
			VnNN.t("K\u1ef9 ngh\u1ec7"),// 18
			VnNN.t("Kinh m\u1ea1ch"),// 19
			VnNN.t("L\u00ean/xu\u1ed1ng to\u1ea1 k\u1ef5"),
			VnNN.t("Ng\u01b0ng Ph\u00e1p \u0110an"),
			VnNN
					.t("Kim Sang D\u01b0\u1ee3c")};

	public static final short[] IMAGE_FUNCTION_ICONLIST = ClientConstants.IMAGE_FUNCTION_ICONLIST;

	/**
	 * -1 is the starting value for both type and skill id, and canUse starts at 0.
	 */
	public int type = -1;
	public int QUICK_SKILL_ID = -1;
	public short QUICK_SKILL_ICONID = (short) 6;
	public byte canUse = (byte) 0;
	public short QUICK_OTHOR_ICONID = -1;

}
