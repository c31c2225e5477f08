package com.evvevia.mmorpg.dreamgame;

import com.evvevia.VnNN;

/**
 * Game tables shared with the server: names indexed by the codes the server sends (occupation,
 * sex, quality, equipment slot, property id, chat channel...), plus a few protocol numbers.
 * Counts that the protocol depends on: 8 chat channels (9 throttle slots), 16 equipment slots,
 * 85 sprite properties, 23 quick functions, 6 occupations.
 */
public class Constants {

	/** Grid id sent to take the money attached to a mail; goods use grids 0-9. */
	public static final int ATTACH_MONEY_GRID = 10;

	/** Channel names by channel number: 1 is private chat, 6 the loudspeaker. */
	public static final String[] CHAT_CHANNEL = { VnNN.t("Khu vực"), VnNN.t("Mật"), VnNN.t("Đội"),
			VnNN.t("Bang"), VnNN.t("Gia tộc"), VnNN.t("Thế giới"), VnNN.t("Loa"), VnNN.t("Hệ thống") };

	/** Short labels of the eight chat pages, in channel order. */
	public static final String[] chatType = { VnNN.t("Khu"), VnNN.t("Mật"), VnNN.t("Đội"), VnNN.t("Bang"),
			VnNN.t("Tộc"), VnNN.t("Thế"), VnNN.t("Loa"), VnNN.t("Hệ") };

	/** Lines kept per chat page. */
	public static final byte[] CHAT_VECTORSIZE = { 20, 20, 20, 20, 20, 20, 20, 30 };

	/** Minimum time in ms between two messages on a channel (index 8: spare slot). */
	public static final long[] CHAT_REPEAT_TIME_LIMITS = { 3000L, 2000L, 2000L, 3000L, 3000L, 20000L, 10000L, 0L, 0L };

	/** Clan duties by duty code; 0 (the head) cannot be given through the duty menu. */
	public static final String[] CLAN_DUTYS = { VnNN.t("Tộc trưởng"), VnNN.t("Phó tộc trưởng"), VnNN.t("Trưởng lão"),
			VnNN.t("Tinh anh"), VnNN.t("Thành viên") };

	public static final String[] GANG_DUTYS = { VnNN.t("Bang chủ"), VnNN.t("Phó bang chủ"), VnNN.t("Trưởng lão"),
			VnNN.t("Đường chủ"), VnNN.t("Tinh anh"), VnNN.t("Bang chúng") };

	public static final String[] DEFENCETYPE_NAMES = { VnNN.t("Mũ"), VnNN.t("Áo"), VnNN.t("Vai"), VnNN.t("Đai lưng"),
			VnNN.t("Quần"), VnNN.t("Giày"), VnNN.t("Găng tay") };

	public static final String[] DEFENCE_MATERIAL_NAMES = { VnNN.t("Vải"), VnNN.t("Da"), VnNN.t("Xích"), VnNN.t("Giáp") };

	/** The five elements; WUXING_PROPERTY_NO (5) means none. */
	public static final String[] ELEMENT_PROPERTY_TYPE = { VnNN.t("Kim"), VnNN.t("Mộc"), VnNN.t("Thủy"), VnNN.t("Hỏa"),
			VnNN.t("Thổ") };

	public static final String[] OCCUPATION_NAMES = { VnNN.t("Đao khách"), VnNN.t("Kiếm sĩ"), VnNN.t("Thương thủ"),
			VnNN.t("Y sư"), VnNN.t("Ám sát"), VnNN.t("Pháp sư") };

	/** Per occupation: {occupation, element index in ELEMENT_PROPERTY_TYPE}. */
	public static final byte[][] OCCUPTION_PROPERTY_RELATIONS = { { 0, 0 }, { 1, 1 }, { 2, 4 }, { 3, 2 }, { 4, 3 }, { 5, 2 } };

	/** PNG group id (icon id / 1000) of each quick-use icon group; group 6 is the function icons. */
	public static final short[] GOOGS_PNG = { 1, 2, 3, 4, 5, 6, 7 };

	/** Icon id of each quick function (QuickAction.FUNCTION_NAME, 23 entries), all in group 7. */
	public static final short[] IMAGE_FUNCTION_ICONLIST = { 7000, 7001, 7002, 7003, 7004, 7005, 7006, 7007, 7008, 7009,
			7010, 7011, 7012, 7013, 7014, 7015, 7016, 7017, 7018, 7019, 7020, 7021, 7022 };

	/** NPC function tags by flag code. */
	public static final String[] NPC_FLAG_NAMES = { VnNN.t("Nhiệm vụ"), VnNN.t("Cửa hàng"), VnNN.t("Kho"), VnNN.t("Truyền tống"),
			VnNN.t("Nhiệm vụ mới"), VnNN.t("Sửa chữa"), VnNN.t("Rèn"), VnNN.t("Kỹ năng"), VnNN.t("Bang hội"), VnNN.t("Đấu giá"),
			VnNN.t("Hoạt động") };

	/** Shop titles by trade type: the NPC function id that opened the shop (0-154); the bag it sells from names 8, 10-12. */
	public static final String[] NPC_FUNCTION_NAMES = new String[155];

	/** Equipment slot names; slot codes 0-15, then the pet's slots 16-20 (PetOutfitsSet). */
	public static final String[] OUTFIT_POS_NAMES = { VnNN.t("Vũ khí"), VnNN.t("Mũ"), VnNN.t("Áo"), VnNN.t("Vai"),
			VnNN.t("Đai lưng"), VnNN.t("Quần"), VnNN.t("Giày"), VnNN.t("Găng tay"), VnNN.t("Dây chuyền"), VnNN.t("Nhẫn"),
			VnNN.t("Nhẫn"), VnNN.t("Ngọc bội"), VnNN.t("Bùa"), VnNN.t("Thời trang"), VnNN.t("Cánh"), VnNN.t("Thú cưỡi"),
			VnNN.t("Mũ thú"), VnNN.t("Giáp thú"), VnNN.t("Vòng cổ thú"), VnNN.t("Hộ trảo"), VnNN.t("Hộ tâm kính") };

	/** Image position of each equipment slot; positions are slot codes too, so slots map to themselves. */
	public static final byte[] OUTFIT_IMAGEPOS_MAPPING = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 };

	/** [slot][sub-slot]: outfit types that fit; built below so type n fits slot n. */
	public static final byte[][][] OUTFIT_EQUIPPOS = new byte[16][16][];

	public static final byte PET_ADDSKILL_NUM = 8;
	public static final byte PET_SELFSKILL_NUM = 4;
	public static final byte PET_SHORTCUT_NUM = 4;

	/**
	 * Pet properties as the server sends them: {property id (< 85), bonus kind (0 none, 1 int,
	 * 2 byte stored plus one), value width (0 byte, else int)}.
	 */
	public static final byte[][] PET_PROP_SHOW_LIST = { { 0, 1, 1 }, { 1, 1, 1 }, { 2, 1, 1 }, { 3, 1, 1 }, { 4, 1, 1 },
			{ 5, 1, 1 }, { 6, 1, 1 }, { 7, 1, 1 }, { 8, 1, 1 }, { 9, 1, 1 }, { 10, 2, 1 }, { 11, 2, 1 } };

	public static final String[] QUALITYTYPE_NAMES = { VnNN.t("Trắng"), VnNN.t("Xanh lá"), VnNN.t("Xanh lam"), VnNN.t("Hồng"),
			VnNN.t("Cam"), VnNN.t("Lục bảo"), VnNN.t("Tím"), VnNN.t("Vàng"), VnNN.t("Đỏ") };

	public static final String[] QUALITY_STR = { VnNN.t("Thường"), VnNN.t("Tốt"), VnNN.t("Hiếm"), VnNN.t("Quý"),
			VnNN.t("Cực phẩm"), VnNN.t("Thần"), VnNN.t("Tiên"), VnNN.t("Thánh"), VnNN.t("Truyền thuyết") };

	/** Relation labels (row 0), by the relation column the friend list computes (0-7). */
	public static final String[][] RELATION_NAME = { { VnNN.t("Bạn bè"), VnNN.t("Người lạ"), VnNN.t("Phu thê"),
			VnNN.t("Kết nghĩa"), VnNN.t("Sư phụ"), VnNN.t("Đồ đệ"), VnNN.t("Kẻ thù"), VnNN.t("Sổ đen") } };

	public static final String[] SEX_NAMES = { VnNN.t("Nam"), VnNN.t("Nữ") };

	/** Property names by property id (85 ids); filled below. */
	public static final String[] SPRITE_PROP_NAMES = new String[85];

	/** Per property id: {decimal places, 1 if shown with a % sign}. */
	public static final byte[][] SPRITE_PROP_VALUETYPE = new byte[85][2];

	public static final String[] SPRITE_QUALITY_NAMES_NICK = { "", VnNN.t("[Tinh anh]"), VnNN.t("[Thủ lĩnh]"), VnNN.t("[Boss]") };

	/**
	 * System menu names by system menu id (FunctionMenu); the client names the chat link entries 66, 76, the player views
	 * 88-105 and the entries that FunctionMenuManager opens itself (134-185).
	 */
	public static final String[] STR_MENU = new String[200];

	public static final String[] WEAPONTYPE_NAMES = { VnNN.t("Đao"), VnNN.t("Kiếm"), VnNN.t("Thương"), VnNN.t("Côn"),
			VnNN.t("Phiến"), VnNN.t("Trượng"), VnNN.t("Ám khí"), VnNN.t("Song thủ") };

	/** Title colour by rarity grade. */
	public static final int[] ChengHaoQualityColor = { 0xFFFFFF, 0x00FF00, 0x00AEEF, 0xEC008C, 0xFF8400, 0xFCFF00, 0xFF0000 };

	/**
	 * Settings pages {label, state}: row 0 system (SYSTYPE_* 0-5), row 1 chat (CHATTYPE_* 0-6,
	 * the last one a line count), row 2 view (SHOWTYPE_* 0-9, 7 is the screen quality).
	 */
	public static final String[][][] sysSetList = {
		{ { VnNN.t("Âm nhạc"), VnNN.t("Mở") }, { VnNN.t("Cho phép PK"), VnNN.t("Mở") }, { VnNN.t("Giao dịch"), VnNN.t("Mở") },
			{ VnNN.t("Tổ đội"), VnNN.t("Mở") }, { VnNN.t("Hiệu ứng âm"), VnNN.t("Mở") }, { VnNN.t("Tự dùng thuốc"), VnNN.t("Đóng") } },
		{ { VnNN.t("Kênh gia tộc"), VnNN.t("Mở") }, { VnNN.t("Kênh khu vực"), VnNN.t("Mở") }, { VnNN.t("Kênh bang"), VnNN.t("Mở") },
			{ VnNN.t("Kênh đội"), VnNN.t("Mở") }, { VnNN.t("Kênh thế giới"), VnNN.t("Mở") }, { VnNN.t("Kênh loa"), VnNN.t("Mở") },
			{ VnNN.t("Số dòng chat"), "3" } },
		{ { VnNN.t("Tên đồng đội"), VnNN.t("Mở") }, { VnNN.t("Xem đồng đội"), VnNN.t("Mở") }, { VnNN.t("Chỉ đánh đồng đội"), VnNN.t("Mở") },
			{ VnNN.t("Bản đồ nhỏ"), VnNN.t("Mở") }, { VnNN.t("Hiệu ứng"), VnNN.t("Mở") }, { VnNN.t("Hiệu ứng bản thân"), VnNN.t("Mở") },
			{ VnNN.t("Rung màn hình"), VnNN.t("Mở") }, { VnNN.t("Chất lượng hình"), VnNN.t("Cao") },
			{ VnNN.t("Hiệu ứng chiêu"), VnNN.t("Đóng") }, { VnNN.t("Động tác thời trang"), VnNN.t("Mở") } } };

	static {
		for (int i = 0; i < OUTFIT_EQUIPPOS.length; i++) {
			for (int j = 0; j < OUTFIT_EQUIPPOS[i].length; j++) {
				OUTFIT_EQUIPPOS[i][j] = new byte[] { (byte) i };
			}
		}
		final String[] props = { VnNN.t("Sinh lực"), VnNN.t("Nội lực"), VnNN.t("Công"), VnNN.t("Thủ"), VnNN.t("Chính xác"),
				VnNN.t("Né tránh"), VnNN.t("Bạo kích"), VnNN.t("Kháng bạo"), VnNN.t("Tốc đánh"), VnNN.t("Tốc chạy"),
				VnNN.t("Công kim"), VnNN.t("Công mộc"), VnNN.t("Công thủy"), VnNN.t("Công hỏa"), VnNN.t("Công thổ"),
				VnNN.t("Kháng kim"), VnNN.t("Kháng mộc"), VnNN.t("Kháng thủy"), VnNN.t("Kháng hỏa"), VnNN.t("Kháng thổ"),
				VnNN.t("Tỉ lệ bạo kích"), VnNN.t("Tỉ lệ né"), VnNN.t("Tỉ lệ chính xác"), VnNN.t("Hút máu"), VnNN.t("Phản đòn"),
				VnNN.t("Giảm sát thương"), VnNN.t("Xuyên giáp"), VnNN.t("Hồi sinh lực"), VnNN.t("Hồi nội lực"), VnNN.t("Sức mạnh"),
				VnNN.t("Thân pháp"), VnNN.t("Thể chất"), VnNN.t("Nội công"), VnNN.t("Tinh thần") };
		for (int i = 0; i < SPRITE_PROP_NAMES.length; i++) {
			SPRITE_PROP_NAMES[i] = i < props.length ? props[i] : VnNN.t("Thuộc tính") + " " + i;
		}
		// Rates (20-26) are hundredths of a percent: two decimals and a % sign.
		for (int i = 20; i <= 26; i++) {
			SPRITE_PROP_VALUETYPE[i][0] = 2;
			SPRITE_PROP_VALUETYPE[i][1] = 1;
		}
		for (int i = 0; i < NPC_FUNCTION_NAMES.length; i++) {
			NPC_FUNCTION_NAMES[i] = VnNN.t("Cửa hàng");
		}
		NPC_FUNCTION_NAMES[8] = VnNN.t("Trang bị");
		NPC_FUNCTION_NAMES[10] = VnNN.t("Dược phẩm");
		NPC_FUNCTION_NAMES[11] = VnNN.t("Nguyên liệu");
		NPC_FUNCTION_NAMES[12] = VnNN.t("Tạp hóa");
		for (int i = 0; i < STR_MENU.length; i++) {
			STR_MENU[i] = VnNN.t("Chức năng") + " " + i;
		}
		STR_MENU[66] = VnNN.t("Xem vật phẩm");
		STR_MENU[76] = VnNN.t("Đến vị trí");
		// the views of another player (RoleInfoView.process)
		STR_MENU[88] = VnNN.t("Kỹ năng sủng vật");
		STR_MENU[89] = VnNN.t("Xem th\u00f4ng tin");
		STR_MENU[90] = VnNN.t("Xem sủng vật");
		STR_MENU[98] = VnNN.t("Xem m\u1ec7nh c\u00e1ch");
		STR_MENU[105] = VnNN.t("Xem chi\u1ebfn k\u1ef5");
		// the entries that the main function menu opens itself (FunctionMenuManager)
		STR_MENU[134] = VnNN.t("Cài đặt hệ thống");
		STR_MENU[135] = VnNN.t("Danh sách kỹ năng");
		STR_MENU[136] = VnNN.t("Phím tắt");
		STR_MENU[137] = VnNN.t("Kỹ năng tự đánh");
		STR_MENU[138] = VnNN.t("Người chơi lân cận");
		STR_MENU[139] = VnNN.t("Thương thành");
		STR_MENU[140] = VnNN.t("Thành tựu");
		// the achievement types 0-4 (RoleAchievement.ACHIEVE_TYPE)
		STR_MENU[141] = VnNN.t("Thành tựu đối chiến");
		STR_MENU[142] = VnNN.t("Thành tựu xã giao");
		STR_MENU[143] = VnNN.t("Thành tựu thú nuôi");
		STR_MENU[144] = VnNN.t("Trang bị đạo cụ");
		STR_MENU[145] = VnNN.t("Nhóm thành tựu");
		STR_MENU[150] = VnNN.t("Bạn bè");
		STR_MENU[151] = VnNN.t("Danh sách đen");
		STR_MENU[152] = VnNN.t("Tự tìm đường");
		STR_MENU[153] = VnNN.t("Bảng thông báo");
		STR_MENU[154] = VnNN.t("Phu thê");
		STR_MENU[155] = VnNN.t("Khóa an toàn");
		STR_MENU[156] = VnNN.t("Đi theo");
		STR_MENU[157] = VnNN.t("Truyền công");
		STR_MENU[175] = VnNN.t("Khảo sát");
		STR_MENU[176] = VnNN.t("Hoạt động");
		STR_MENU[177] = VnNN.t("Thông tin chiến trường");
		STR_MENU[178] = VnNN.t("Phồn vinh");
		STR_MENU[179] = VnNN.t("Bảng xếp hạng");
		STR_MENU[180] = VnNN.t("Tâm pháp");
		STR_MENU[181] = VnNN.t("Trang bị thú nuôi");
		STR_MENU[182] = VnNN.t("Phụ thể thú nuôi");
		STR_MENU[183] = VnNN.t("Hoạt động hằng ngày");
		STR_MENU[184] = VnNN.t("Đặt cược Top 8");
		STR_MENU[185] = VnNN.t("Kết quả công thành");
	}
}
