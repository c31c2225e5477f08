/*
 * Gathers client lookup data: byte codes for channels, quest triggers, hotkeys, prices and reward
 * types, colour tables, and label arrays built through VnNN.t at class initialisation. Static
 * helpers read these tables: NPC short names and reward labels are looked up with range checks,
 * and the outfit checks split an equip position byte into two indices of OUTFIT_EQUIPPOS. Several
 * arrays are parallel and must keep equal lengths, and some fields are not final.
 */
package com.evvevia.mmorpg.dreamgame;

import com.evvevia.VnNN;

/**
 * Extends Constants, the source of NPC_FLAG_NAMES and OUTFIT_EQUIPPOS, which the helpers below use
 * unqualified.
 */
public class ClientConstants extends Constants {

	/** 状态_ok */
	public static final int				STATUS_OK						= 0;

	/**
	 * Channel codes have gaps and mixed spelling (CHANNEAL_ and CHANNEL_): the values shown are 0,
	 * 1, 2, 5, 7, 8, 9, 11 and 12, so check every name before picking a new value.
	 */
	public static final byte			CHANNEAL_DEFAULT				= 0;

	public static final byte			CHANNEAL_UC_YUJIAN_4_TCP		= 1;

	public static final byte			CHANNEAL_91_ANDROID_4_TCP		= 2;

	public static final byte			CHANNEAL_BAORUAN_ANDROID_4_TCP	= 5;

	public static final byte			CHANNEL_JIUYOU_TCP				= 8;

	public static final byte			CHANNEAL_XIAO_MI				= 7;

	/**
	 * An int, unlike the byte channel codes; 69999 lies outside the byte range of -128 to 127.
	 */
	public static final int				KJAVA_UC_YUJIAN_NEW				= 69999;

	public static final byte			CHANNEL_UMP_TCP					= 11;

	public static final byte			CHANNEL_BAIDU_TCP				= 9;

	public static final byte			CHANNEL_BAIDU_TCP_NEW			= 12;

	/** 打开安全锁 */
	public static final byte			OPEN_SECURITYLOCK				= 0;

	/** 关闭安全锁 */
	public static final byte			CLOSE_SECURITYLOCK				= 1;

	/** 移除安全锁 */
	public static final byte			REMOVE_SECURITYLOCK				= 2;

	public static final byte			TYPE_QUEST_TRIGGER_NPC			= 0;

	public static final byte			TYPE_QUEST_TRIGGER_ITEM			= -1;

	public static final byte			TYPE_QUEST_TRIGGER_SERVER		= -2;

	public static final byte			POP_TYPE_ACCEPT_QUEST			= 0;

	public static final byte			POP_TYPE_DELIVER_QUEST			= 1;

	public static final byte			MSG_TYPE_ERROR					= 0;

	public static final byte			MSG_TYPE_INFO					= 1;

	/** 五行属性-无 */
	public static final byte			WUXING_PROPERTY_NO				= 5;

	/** 金钱数量类型-绑定 */
	public static final byte			PRICE_GONGZI					= 1;

	/**
	 * PRICE_JINQIAN is 0 though declared last, completing the price codes 0 to 2.
	 */
	public static final byte			PRICE_YUANBAO					= 2;

	public static final byte			PRICE_JINQIAN					= 0;

	/**
	 * Shorts because CLAN_GENIUS_TREE_ID 1101 exceeds the byte range.
	 */
	public static final short			GANG_GENIUS_TREE_ID				= 2;

	public static final short			CLAN_GENIUS_TREE_ID				= 1101;

	/** 属性树：左面板 */
	public static final byte			FUNCTION_TREE_LEFT				= 0;

	/** 属性树：右面板 */
	public static final byte			FUNCTION_TREE_RIGHT				= 1;

	/** 属性树：人物角色 */
	public static final byte			FUNCTION_TREE_PLAYER			= 2;

	/** 属性树：聊天 */
	public static final byte			FUNCTION_TREE_CHAT				= 3;

	/** 属性树：人物属性展示 */
	public static final byte			FUNCTION_TREE_ROLE_INFO_VIEW	= 4;

	/** 属性树：其他界面 */
	public static final byte			FUNCTION_TREE_COM				= 5;

	/** 技能快捷键 */
	public static final byte			HOTKEY_TYPE_SKILL				= 0;

	/** 药品快捷键 */
	public static final byte			HOTKEY_TYPE_MEDICAMENT			= 1;

	/** 普通攻击快捷键 */
	public static final byte			HOTKEY_TYPE_NORMALATTACK		= 2;

	/** 道具快捷键 */
	public static final byte			HOTKEY_TYPE_QUICKMISC			= 3;

	/** 功能快捷键 */
	public static final byte			HOTKEY_TYPE_FUNCTIONACTION		= 4;

	/** 特殊技能快捷键 */
	public static final byte			HOTKEY_TYPE_QUICKMISCSKILL		= 5;

	/**
	 * Six entries of two three-slot rows, every slot -1; final fixes only the reference, so
	 * elements stay writable.
	 */
	public static final short[][][]		DEFAULT_POS_IMAGE				= {
			{ { -1, -1, -1 }, { -1, -1, -1 } },
			{ { -1, -1, -1 }, { -1, -1, -1 } },
			{ { -1, -1, -1 }, { -1, -1, -1 } },
			{ { -1, -1, -1 }, { -1, -1, -1 } },
			{ { -1, -1, -1 }, { -1, -1, -1 } },
			{ { -1, -1, -1 }, { -1, -1, -1 } } };

	/**
	 * Nine 24-bit RGB values without alpha, from white 0xffffff at index 0 to red 0xff0000 at
	 * index 8; QUALITYCOLOR_IMG and QUALITYCOLOR2 share this length, so one index reads all three.
	 */
	public static final int[]			QUALITYCOLOR					= { 0xffffff, 0x00ff00, 0x00AEEF, 0xEC008C, 0xFF8400, 0x00AE96, 0x7E05CB, 0xFCFF00, 0xff0000 };

	public static final int[]			PETCOMBINE_PREVIEW_COLOR		= { 0xffffff, 0x00ff00, 0x00AEEF, 0xEC008C, 0xFF8400, 0x00AE96, 0x7E05CB, 0xFCFF00, 0xff0000, 0xDA9F43 };

	/**
	 * Parallel to QUALITYCOLOR: index 4 pairs colour 0xFF8400 with value 4.
	 */
	public static final int[]			QUALITYCOLOR_IMG				= { 6, 3, 2, 5, 4, 8, 10, 1, 0 };

	/**
	 * Same values as QUALITYCOLOR in a separate array, so writing an element of one leaves the
	 * other unchanged.
	 */
	public static final int[]			QUALITYCOLOR2					= { 0xffffff, 0x00ff00, 0x00AEEF, 0xEC008C, 0xFF8400, 0x00AE96, 0x7E05CB, 0xFCFF00, 0xff0000 };

	public static final byte			IMAGEPOS_DEFAULT_NUM			= 4;

	/**
	 * Eight values, twice IMAGEPOS_DEFAULT_NUM; the first two reuse TYPE_QUEST_TRIGGER_NPC only
	 * for its value 0.
	 */
	public static final byte[]			IMAGEPOS_DEFAULT_POS			= { TYPE_QUEST_TRIGGER_NPC, TYPE_QUEST_TRIGGER_NPC, 11, 1, 1, 2, 2, 3 };

	/** 外形等级：凡品 */
	public static final byte			OUTFIT_STARLEVEL_STAR			= 1;

	/** 外形等级：地品 */
	public static final byte			OUTFIT_STARLEVEL_MOON			= 2;

	/** 外形等级：天品 */
	public static final byte			OUTFIT_STARLEVEL_SUN			= 3;

	/**
	 * Twenty-one entries; 8, 9 and 10 repeat and 11 is absent, so several indices share one value.
	 */
	public static final byte[]			outFitPosImg					= { 0, 1, 2, 3, 4, 5, 7, 6, 8, 8, 9, 9, 10, 10, 10, 12, 13, 14, 15, 16, 17 };

	/** 副本或战场的字母 */
	public static String[]				instanceOrFightTitle			= { VnNN.t("Phụ bản"), VnNN.t("Chiến trường"), VnNN.t("Đấu trường"), VnNN.t("Bang chiến"), VnNN.t("Quốc chiến") };

	/** 人气名称 */
	public static final String[]		POPULARITY_NAME					= { VnNN.t("Huyết hải thâm thù"), VnNN.t("Thủy hỏa bất dung"), VnNN.t("Hình đồng mạch lộ"),
			VnNN.t("Bình thủy tương phùng"), VnNN.t("Thanh nhãn hữu gia"), VnNN.t("Tương kiến hận vãn"), VnNN.t("Túc nhiên khởi kính"),
			VnNN.t("Ngũ thể đầu địa") };

	/** 人气名称的颜色 */
	public static final int[]			POPULARITY_COLOR				= { 0xff0000, 0x833100, 0xffffff, 0xffffff, 0xffffff, 0x13DD47, 0x13DD47, 0xFFEA00 };

	/** 奖励类型的名称，下标为奖励类型 */
	public static String[]				REWAED_STR						= { VnNN.t("Kim tiền:"), VnNN.t("Lễ kim:"), VnNN.t("Nguyên bảo:"), VnNN.t("Công huân:"),
			VnNN.t("Cống hiến bang:"), VnNN.t("Vật phẩm:"), VnNN.t("Kỳ ngộ giang hồ:"), VnNN.t("Trạng thái:"), VnNN.t("Danh hiệu:"),
			VnNN.t("Kinh nghiệm:"), VnNN.t("Vốn bang:"), VnNN.t("Danh vọng:"), VnNN.t("Tu vi:"), VnNN.t("Nhân duyên:"),
			VnNN.t("Cống hiến gia tộc:"), VnNN.t("Vốn gia tộc:"), VnNN.t("Đào lý:"), VnNN.t("Thành tựu:"),
			VnNN.t("Vật phẩm cường hoá:"), VnNN.t("Ngân phiếu:"), VnNN.t("Phồn vinh:"), VnNN.t("Tinh lực"), VnNN.t("Hiệp nghĩa"),
			VnNN.t("Sát lục"), VnNN.t("Điểm chiến trường"), VnNN.t("Nhóm rơi"), VnNN.t("Kỵ hồn:"),
			VnNN.t("Đạo cụ bồi dưỡng chiến kỵ:"), VnNN.t("Thông thiên:"), VnNN.t("Thù hận"), VnNN.t("Thông linh"),
			VnNN.t("Thể lực"), VnNN.t("Duyệt lịch"), VnNN.t("Tinh khí"), VnNN.t("Điểm thành trì"), VnNN.t("Điểm liên máy chủ"),
			VnNN.t("Linh thạch"), VnNN.t("Linh ngọc"), VnNN.t("Linh khí cực phẩm"), VnNN.t("Linh khí") };

	/**
	 * Flag is a signed byte, so a value such as -1 takes the empty-string branch instead of
	 * throwing, as does any flag at or past NPC_FLAG_NAMES.length.
	 */
	public static String getNPCShortName(final byte flag) {
		return ((flag >= 0) && (flag < NPC_FLAG_NAMES.length)) ? NPC_FLAG_NAMES[flag] : "";
	}

	/**
	 * 获取奖励字符串
	 * 
	 * @param index
	 * @return
	 */
	public static String getRewardString(int index) {
		// Only the upper bound is checked: index 9 reads REWAED_STR[9] and 40 or more gets
		// VnNN.t("Thưởng:"), so callers must pass a non-negative index or the access throws
		// ArrayIndexOutOfBoundsException.
		return index < REWAED_STR.length ? REWAED_STR[index] : VnNN.t("Thưởng:");
	}

	/** equipPos 低4位和高4位为 OUTFIT_EQUIPPOS 的两级下标 */
	public static final boolean isOutfitFitForEquipPos(byte outfit, byte equipPos) {
		// The 0xf masks keep both indices in 0 to 15 even for negative bytes: 0x21 selects
		// OUTFIT_EQUIPPOS[1][2], and (byte)0xA3 selects [3][10] because the sign bits shifted in
		// by >> are masked off.
		final byte[] outFits = OUTFIT_EQUIPPOS[equipPos & 0xf][(equipPos >> 4) & 0xf];
		// Returns true on the first matching outfit, and false once the list is exhausted.
		for (int i = 0; i < outFits.length; i++) {
			if (outfit == outFits[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 没有限制（outFits 为 null）时返回 true
	 */
	public static final boolean checkEquipPosLimit(final byte[] outFits, final byte equipPos) {
		// Null means no restriction and yields true; a non-null empty array skips the loop and
		// yields false; otherwise one fitting outfit suffices.
		if (outFits != null) {
			for (int i = 0; i < outFits.length; i++) {
				if (isOutfitFitForEquipPos(outFits[i], equipPos)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * True for the fourteen listed effect codes, false for every other byte including negatives.
	 */
	public static boolean isSwitchLuxuryEffect(byte effect) {
		switch (effect) {
		case 0:
		case 2:
		case 6:
		case 8:
		case 9:
		case 26:
		case 27:
		case 28:
		case 29:
		case 31:
		case 32:
		case 81:
		case 82:
		case 83:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Indexed by a digit 0 to 9; entry 0 is empty and entries 1 to 9 hold one character each.
	 */
	public static String[]				STR_NUM				= { "", "大", "二", "三", "四", "五", "六", "七", "八", "九" };

	/**
	 * Static but not final, so these codes can be reassigned and are not constant expressions
	 * usable as switch case labels.
	 */
	public static byte					TEAM_REMOVE_KICK	= 0;

	public static byte					TEAM_REMOVE_QUIT	= 1;

	public static byte					TEAM_REMOVE_OFFLINE	= 2;

	/** 师徒关系名称 */
	public static String[]				STR_MASTER_RELATION	= { VnNN.t("Sư phụ"), VnNN.t("Sư huynh"), VnNN.t("Sư tỉ"), VnNN.t("Sư đệ"), VnNN.t("Sư muội"),
			VnNN.t("Bản thân"), VnNN.t("Đồ đệ") };

	/** 宠物职业名称 */
	public static String[]				PET_OCCUPATION		= { VnNN.t("Thiên vũ"), VnNN.t("Linh thú"), VnNN.t("Hãn thú"), VnNN.t("Trân thú"), VnNN.t("Thuẫn giáp"),
			VnNN.t("Huyền xác"), VnNN.t("Lưỡng thê"), VnNN.t("Ảo độc"), VnNN.t("Tật tốc") };

	/**
	 * These codes index REWAED_STR: REWARD_ITEM_TYPE_EXP is 9, so getRewardString(9) returns
	 * REWAED_STR[9].
	 */
	public static final byte			REWARD_ITEM_TYPE_MONEY						= 0;
	public static final byte			REWARD_ITEM_TYPE_BINDMONEY					= 1;
	public static final byte			REWARD_ITEM_TYPE_UNBINDMONEY				= 2;
	public static final byte			REWARD_ITEM_TYPE_NATIONHONOR				= 3;
	public static final byte			REWARD_ITEM_TYPE_GANGHONOR					= 4;
	public static final byte			REWARD_ITEM_TYPE_GOODSITEMS					= 5;
	public static final byte			REWARD_ITEM_TYPE_NPCS						= 6;
	public static final byte			REWARD_ITEM_TYPE_SKILLOBJECTS				= 7;
	public static final byte			REWARD_ITEM_TYPE_TITLE						= 8;
	public static final byte			REWARD_ITEM_TYPE_EXP						= 9;
	public static final byte			REWARD_ITEM_TYPE_GANGMONEY					= 10;
	public static final byte			REWARD_ITEM_TYPE_POPULARITY					= 11;
	public static final byte			REWARD_ITEM_TYPE_XIUWEI						= 12;
	public static final byte			REWARD_ITEM_TYPE_MARRY						= 13;
	public static final byte			REWARD_ITEM_TYPE_CLANHONOR					= 14;
	public static final byte			REWARD_ITEM_TYPE_CLANMONEY					= 15;
	public static final byte			REWARD_ITEM_TYPE_TEACH_PRESTIGE				= 16;
	public static final byte			REWARD_ITEM_TYPE_TEACH_ACHIEVEMENT			= 17;
	public static final byte			REWARD_ITEM_TYPE_STRONGER_GOODSITEMS		= 18;
	public static final byte			REWARD_ITEM_TYPE_YINPIAO					= 19;
	public static final byte			REWARD_ITEM_TYPE_PROSPERITY					= 20;
	public static final byte			REWARD_ITEM_TYPE_JINGLI						= 21;
	public static final byte			REWARD_ITEM_TYPE_ERRANTRY					= 22;
	public static final byte			REWARD_ITEM_TYPE_SLAUGHTER					= 23;
	public static final byte			REWARD_ITEM_TYPE_TEAMBATTLEFIELDSCORE		= 24;
	public static final byte			REWARD_ITEM_TYPE_DROPGROUP					= 25;
	public static final byte			REWARD_ITEM_TYPE_HORSE						= 26;
	public static final byte			REWARD_ITEM_TYPE_HORSE_FOSTER				= 27;
	public static final byte			REWARD_ITEM_TYPE_COUNTLESSTOWERVAL			= 28;
	public static final byte			REWARD_ITEM_TYPE_ENMITYVAL					= 29;
	public static final byte			REWARD_ITEM_TYPE_TONGLINGVAL				= 30;
	public static final byte			REWARD_ITEM_TYPE_HEALTHPOINT				= 31;
	public static final byte			REWARD_ITEM_TYPE_EXPERIENCE					= 32;
	public static final byte			REWARD_ITEM_TYPE_JINGQIVAL					= 33;
	public static final byte			REWARD_ITEM_TYPE_URBANWAR_CITY_SCORE		= 34;
	public static final byte			REWARD_ITEM_TYPE_MULTI_SCORE				= 35;
	public static final byte			REWARD_ITEM_TYPE_RANCH_LINGSHI				= 36;
	public static final byte			REWARD_ITEM_TYPE_RANCH_LINGYU				= 37;
	public static final byte			REWARD_ITEM_TYPE_RANCH_SUPER_LINGYU			= 38;
	/**
	 * Highest code; with 40 labels, a code of 40 or more gets the fallback from getRewardString.
	 */
	public static final byte			REWARD_ITEM_TYPE_RANCH_LINGQI				= 39;

	public static final byte			CHAT_VIEW_MAX_LINE	= 3;

	public static final byte			FALSE				= 0;

	public static final byte			TRUE				= 1;

	public static final byte			GANG_BATTLE_TYPE_XUANZHAN	= 0;

	public static final byte			GANG_BATTLE_TYPE_YUEZHAN	= 1;

	public static final byte			GANG_XUANZHAN_TYPE_GANG		= 0;

	public static final byte			GANG_XUANZHAN_TYPE_PLAYER	= 1;

	public static final byte			OrderByPrice		= -2;

	public static final byte			OrderByTime			= -1;

	/** 图像显示质量：高 */
	public static byte SHOW_QUALITY_HIGH = 0;

	/** 图像显示质量：中 */
	public static byte SHOW_QUALITY_MIDDLE = 1;

	/** 图像显示质量：低 */
	public static byte SHOW_QUALITY_LOW = 2;

	/** 图像显示质量的选项数 */
	public static byte SHOW_QUALITY_NUM = 3;
}
