/*
 * Holds the byte codes the quest system uses for quest kinds, objectives, system actions, rewards
 * and states, plus arrays of display labels that are read by using a code as the index. Each label
 * array follows the numeric order of its code group, so entry N is the label for code N. Two code
 * groups share one run of numbers: order codes and the subcodes of QUEST_ORDER_SYSTEM. Equal
 * values in these two groups mean different things. The label arrays are filled once during class
 * initialisation, with most labels passed through VnNN.t. They are public static fields, and their
 * elements can be changed by any code that reads them.
 */
package com.evvevia.mmorpg.dreamgame;

import com.evvevia.VnNN;

public class QuestConstants {
    public static final byte QUEST_TRIGGER_NPC = 0;
    public static final byte QUEST_TRIGGER_THING = 1;

    /**
     * Sprite codes index QUEST_SPRITE_NAMES. QUEST_SPRITE_NUM equals the number of codes before it
     * (3), and it is also the index of that array's fourth and last label.
     */
    public static final byte QUEST_SPRITE_GROUP = 0;
    public static final byte QUEST_SPRITE_NPC = 1;
    public static final byte QUEST_SPRITE_PLAYER = 2;
    public static final byte QUEST_SPRITE_NUM = 3;

    /**
     * Quest item codes 0 to 11 index QUEST_ITEM_NAMES in order; for example, QUEST_ITEM_CHAIN = 7
     * reads entry 7. QUEST_ITEM_QUEST_GROUP = 12 is one past that array's last index, so using it
     * as an index throws ArrayIndexOutOfBoundsException.
     */
    public static final byte QUEST_ITEM_MAIN = 0;//主线任务
    public static final byte QUEST_ITEM_BRANCH = 1;//支线任务
    public static final byte QUEST_ITEM_SCENARIO = 2;//副本任务
    public static final byte QUEST_ITEM_GANG = 3;//帮派任务
    public static final byte QUEST_ITEM_COUNTRY = 4;//国家任务
    public static final byte QUEST_ITEM_FEAST = 5;//节日任务
    public static final byte QUEST_ITEM_OCCUPATION = 6;//门派任务
    public static final byte QUEST_ITEM_CHAIN = 7;//跑环任务
    public static final byte QUEST_ITEM_CLAN = 8;//家族任务
    public static final byte QUEST_ITEM_ACTIVITY = 9;//活动任务
    public static final byte QUEST_ITEM_OCCUPATION_CHAIN = 10;//门派跑环任务
    public static final byte QUEST_ITEM_DAILY = 11;//每日必做任务
    public static final byte QUEST_ITEM_QUEST_GROUP = 12;//任务分组
    public static final byte QUEST_ITEM_NUM = 11;

    /**
     * Order codes 0 to 15 here, together with the order codes valued 16 to 24 further down, index
     * QUEST_ORDER_NAMES. Entries 2 (LOOT) and 9 (GATHER) carry the same label.
     */
    public static final byte QUEST_ORDER_TALK = 0;
    public static final byte QUEST_ORDER_KILL = 1;
    public static final byte QUEST_ORDER_LOOT = 2;
    public static final byte QUEST_ORDER_GIVE = 3;
    public static final byte QUEST_ORDER_EXPLORE = 4;
    public static final byte QUEST_ORDER_GIVE2 = 5;
    public static final byte QUEST_ORDER_DESTORY = 6;
    public static final byte QUEST_ORDER_CONVOY = 7;
    public static final byte QUEST_ORDER_LEVELUP = 8;
    public static final byte QUEST_ORDER_GATHER = 9;
    /**
     * An order with this code takes its detail from the QUEST_ORDER_SYSTEM_* subcodes below, not
     * from the order codes.
     */
    public static final byte QUEST_ORDER_SYSTEM = 10;
    public static final byte QUEST_ORDER_BUSINESS = 11;//经商任务
    public static final byte QUEST_ORDER_QUESTION = 12;//答题任务
    public static final byte QUEST_ORDER_GROUP_CONVOY = 13;//组队押镖
    public static final byte QUEST_ORDER_STUDYSKILL = 14;//学习技能
    public static final byte QUEST_ORDER_RANDOMKILL = 15;//随机杀怪

    /**
     * Subcodes of QUEST_ORDER_SYSTEM form their own number space, which indexes SYSTENTYPES. They
     * can share values with order codes without clashing.
     */
    public static final byte QUEST_ORDER_SYSTEM_TF = 0; //天赋
    public static final byte QUEST_ORDER_SYSTEM_ZDYZD = 1; //设置自动战斗
    public static final byte QUEST_ORDER_SYSTEM_NPCDH = 2; //npc对话
    public static final byte QUEST_ORDER_SYSTEM_KJJ = 3; //快捷键
    public static final byte QUEST_ORDER_SYSTEM_HD = 4; //活动
    public static final byte QUEST_ORDER_SYSTEM_ZDZT = 5; //组队状态
    public static final byte QUEST_ORDER_SYSTEM_JHY = 6; //加好友
    public static final byte QUEST_ORDER_SYSTEM_BS = 7; //拜师
    public static final byte QUEST_ORDER_SYSTEM_RB = 8; //入帮
    public static final byte QUEST_ORDER_SYSTEM_MAIL = 9; //邮件
    public static final byte QUEST_ORDER_SYSTEM_PDFY = 10; //频道发言
    public static final byte QUEST_ORDER_SYSTEM_ZB = 11; //装备
    public static final byte QUEST_ORDER_SYSTEM_BDFH = 12; //绑定复活点

    public static final byte QUEST_ORDER_SYSTEM_YZCS = 13; //驿站传送
    public static final byte QUEST_ORDER_SYSTEM_XZ = 14; //修整

    public static final byte QUEST_ORDER_SYSTEM_NPCZL = 15; //NPC治疗
    public static final byte QUEST_ORDER_SYSTEM_LQGZ = 16; //领取工资
    public static final byte QUEST_ORDER_SYSTEM_DHGX = 17; //兑换功勋
    public static final byte QUEST_ORDER_SYSTEM_PMYD = 18; //拍卖一次
    public static final byte QUEST_ORDER_SYSTEM_ZBDZ = 19; //装备打造
    public static final byte QUEST_ORDER_SYSTEM_QHZB = 20; //强化装备

    /**
     * From here the two groups interleave. SYSTEM_SYCK, SYSTEM_XHP, SYSTEM_STAR, SYSTEM_PHONE,
     * SYSTEM_PASSWORD and the constants valued 26 to 28 are system subcodes that index
     * SYSTENTYPES. TEAM_EXPLORE, FINISH_EVENT, COUNT_KILL_MOUNT, LIVING_SKILL_UP_LEVEL and the
     * GATHER_COUNT and MULTI_KILL variants are order codes that index QUEST_ORDER_NAMES. So 21
     * means team explore as an order code but warehouse use as a subcode.
     */
    public static final byte QUEST_ORDER_SYSTEM_SYCK = 21; //使用仓库
    public static final byte QUEST_ORDER_TEAM_EXPLORE = 21; //组队探索
    public static final byte QUEST_ORDER_SYSTEM_XHP = 22; //使用物品
    public static final byte QUEST_ORDER_FINISH_EVENT = 22; //完成活动
    public static final byte QUEST_ORDER_COUNT_KILL_MOUNT = 23; //击杀坐骑
    public static final byte QUEST_ORDER_SYSTEM_STAR = 23; //使用*键
    public static final byte QUEST_ORDER_LIVING_SKILL_UP_LEVEL = 24;
    public static final byte QUEST_ORDER_SYSTEM_PASSWORD = 25;//设置二级密码
    public static final byte QUEST_ORDER_UPDATE_PET_PASSIVE=26;//提升宠物悟性次数
    public static final byte QUEST_ORDER_FINISHI_QUEST=27;//完成某种任务类型X次
    public static final byte QUEST_ORDER_REFING_OUTFIT =28;//精炼装备
    /**
     * The constants from here on are listed out of numeric order. SYSTEM_PHONE takes system slot
     * 24, and the five constants below fill order slots 16 to 20, between RANDOMKILL (15) and
     * TEAM_EXPLORE (21).
     */
    public static final byte QUEST_ORDER_SYSTEM_PHONE =24;//设置手机号
    public static final byte QUEST_ORDER_FAMILY_MULTI_GATHER_COUNT =20;//家族采集物品n个(同GATHER_COUNT)
    public static final byte QUEST_ORDER_FAMILY_MULTI_KILL =19;//家族杀怪n只(同MULTI_KILL)
    public static final byte QUEST_ORDER_GATHER_COUNT =16;//个人采集物品n个
    public static final byte QUEST_ORDER_MULTI_KILL =17;//帮派杀怪n只
    public static final byte QUEST_ORDER_MULTI_GATHER_COUNT =18;//帮派采集物品n个

    /**
     * The final modifier fixes only the reference. The six elements can still be overwritten at
     * run time, like the elements of every array in this class.
     */
    public static final byte QUEST_PARAMETER_ITEM_NAMES[] = {0, 1, 3, 4, 9, 10};
    /**
     * NPC source codes 0 and 1 index QUEST_NPC_FROM_TYPE_NAMES in order.
     */
    public static final byte QUEST_NPC_FROM_TYPE_SCENE = 0;
    public static final byte QUEST_NPC_FROM_TYPE_DATA = 1;

    /**
     * Reward codes run from 0 to 33 with no gaps, and each one indexes REWARD_ITEM_TYPE_NAMES,
     * which has 34 entries. All of them fit well inside the byte range of -128 to 127.
     */
    public static final byte REWARD_ITEM_TYPE_MONEY = 0;
    public static final byte REWARD_ITEM_TYPE_BINDMONEY = 1;
    public static final byte REWARD_ITEM_TYPE_UNBINDMONEY = 2;
    public static final byte REWARD_ITEM_TYPE_NATIONHONOR = 3;//国家功勋
    public static final byte REWARD_ITEM_TYPE_GANGHONOR = 4;//帮贡
    public static final byte REWARD_ITEM_TYPE_GOODSITEMS = 5;//物品道具
    public static final byte REWARD_ITEM_TYPE_NPCS = 6;//NPC
    public static final byte REWARD_ITEM_TYPE_SKILLOBJECTS = 7;//技能
    public static final byte REWARD_ITEM_TYPE_TITLE = 8;//头衔
    public static final byte REWARD_ITEM_TYPE_EXP = 9;//经验
    public static final byte REWARD_ITEM_TYPE_GANGMONEY = 10;
    public static final byte REWARD_ITEM_TYPE_POPULARITY = 11;
    public static final byte REWARD_ITEM_TYPE_XIUWEI = 12;
    public static final byte REWARD_ITEM_TYPE_MARRY = 13;
    public static final byte REWARD_ITEM_TYPE_CLANHONOR = 14;//家族功勋
    public static final byte REWARD_ITEM_TYPE_CLANMONEY = 15;//家族资金
    public static final byte REWARD_ITEM_TYPE_TEACH_PRESTIGE = 16;//师德值
    public static final byte REWARD_ITEM_TYPE_ACHIEVEMENT = 17;//成就
    public static final byte REWARD_ITEM_TYPE_STRONGER_GOODSITEMS = 18;//强化物品
    public static final byte REWARD_ITEM_TYPE_YINPIAO = 19;//银票
    public static final byte REWARD_ITEM_TYPE_PROSPERITY = 20;//繁荣度
    public static final byte REWARD_ITEM_TYPE_JINGLI = 21;//精力
    public static final byte REWARD_ITEM_TYPE_ERRANTRY = 22;//仗义值
    public static final byte REWARD_ITEM_TYPE_SLAUGHTER = 23;//杀戮值
    public static final byte REWARD_ITEM_TYPE_TEAMBATTLEFIELDSCORE = 24;//组队战场积分
    public static final byte REWARD_ITEM_TYPE_DROPGROUP = 25;//掉落组，即奖励随机掉落
    public static final byte REWARD_ITEM_TYPE_HORSE = 26;//坐骑
    public static final byte REWARD_ITEM_TYPE_HORSE_FOSTER = 27;//培养坐骑
    public static final byte REWARD_ITEM_TYPE_COUNTLESSTOWERVAL = 28;//通天塔
    /**
     * Codes 31 and 30 are declared in reverse order, and 29 and 32 follow inside Javadoc blocks.
     * The label array still follows numeric order, so entry 29 is ENMITYVAL's label and entry 31
     * is HEALTHPOINT's.
     */
    public static final byte REWARD_ITEM_TYPE_HEALTHPOINT = 31;//健康
    public static final byte REWARD_ITEM_TYPE_TONGLINGZHI = 30;//通灵值

    /**
     * 仇恨值
     */
    public static final byte REWARD_ITEM_TYPE_ENMITYVAL = 29;
    /**
     * 阅历
     */
    public static final byte REWARD_ITEM_TYPE_EXPERIENCE = 32;

    public static final byte REWARD_ITEM_TYPE_JINGQIVAL = 33;//精气

    /**
     * Twelve labels cover quest item codes 0 to 11; any code above 11 is out of range.
     */
    public static String[] QUEST_ITEM_NAMES = new String[]{
            VnNN.t("Nhiệm vụ chính"),
            VnNN.t("Nhiệm vụ phụ"),
            VnNN.t("Nhiệm vụ phụ bản"),
            VnNN.t("Nhiệm vụ bang"),
            VnNN.t("Nhiệm vụ quốc gia"),
            VnNN.t("Nhiệm vụ lễ hội"),
            VnNN.t("Nhiệm vụ môn phái"),
            VnNN.t("Nhiệm vụ chạy vòng"),
            VnNN.t("Nhiệm vụ gia tộc"),
            VnNN.t("Nhiệm vụ hoạt động"),
            VnNN.t("Chạy vòng môn phái"),
            VnNN.t("Nhiệm vụ hằng ngày")
    };

    /**
     * Eleven rows of four shorts, and every row holds 10, 10, 3, 10. The field is not final, so
     * the whole table can be replaced, and any row can be edited by any code that reads it.
     */
    public static short[][] QUEST_LEVELLIMITS = {
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
            {10, 10, 3, 10},
    };

    /**
     * Twenty-five labels cover order codes 0 to 24, so every order code declared above has an
     * entry. System subcodes are not looked up in this array.
     */
    public static String[] QUEST_ORDER_NAMES = new String[]{
            VnNN.t("Nói chuyện"),
            VnNN.t("Giết quái"),
            VnNN.t("Thu thập"),
            VnNN.t("Đưa đồ"),
            VnNN.t("Thám hiểm"),
            VnNN.t("Giao cho"),
            VnNN.t("Phá huỷ"),
            VnNN.t("Hộ tống"),
            VnNN.t("Nâng cấp"),
            VnNN.t("Thu thập"),
            VnNN.t("Thao tác hệ thống"),
            VnNN.t("Chạy thương"),
            VnNN.t("Nhiệm vụ trả lời"),
            VnNN.t("Hộ tống đội"),
            VnNN.t("Học kỹ năng"),
            VnNN.t("Giết quái ngẫu nhiên"),
            VnNN.t("Đếm thu thập"),
            VnNN.t("Bang giết quái"),
            VnNN.t("Đếm thu thập bang"),
            VnNN.t("Gia tộc giết quái"),
            VnNN.t("Gia tộc thu thập"),
            VnNN.t("Thám hiểm theo đội"),
            VnNN.t("Đạt sự kiện"),
            VnNN.t("Đếm giết quái"),
            VnNN.t("Nâng cấp kỹ năng sống")
    };

    /**
     * Twenty-nine labels are indexed by system subcodes 0 to 28; for example, SYSTEM_PHONE = 24
     * reads the phone-number label and SYSTEM_PASSWORD = 25 reads the second-password label.
     */
    public static String[] SYSTENTYPES = new String[]{
            VnNN.t("Cộng điểm thiên phú"),
            VnNN.t("Đặt tự đặt chiến đấu"),
            VnNN.t("Thao tác: dẫn nhiệm vụ, dẫn đường NPC"),
            VnNN.t("Đặt phím tắt"),
            VnNN.t("Xem hoạt động mới"),
            VnNN.t("Trạng thái đội"),
            VnNN.t("Kết bạn"),
            VnNN.t("Bái sư"),
            VnNN.t("Vào bang"),
            VnNN.t("Gửi thư"),
            VnNN.t("Nói trên kênh"),
            VnNN.t("Trang bị"),
            VnNN.t("Đặt hồi sinh"),
            VnNN.t("Truyền tống dịch trạm"),
            VnNN.t("Sửa trang bị"),
            VnNN.t("NPC trị liệu"),
            VnNN.t("Nhận lễ kim"),
            VnNN.t("Đổi công huân"),
            VnNN.t("Hướng dẫn đấu giá"),
            VnNN.t("Chế tạo một trang bị"),
            VnNN.t("Cường hoá một trang bị"),
            VnNN.t("Dùng kho"),
            VnNN.t("Dùng vật phẩm"),
            VnNN.t("Dùng phím *"),
            VnNN.t("Đặt số điện thoại"),
            VnNN.t("Đặt mật khẩu cấp 2"),
            VnNN.t("Nâng cấp thuần thú"),
            VnNN.t("Hoàn thành nhiệm vụ chỉ định"),
            VnNN.t("Tinh luyện trang bị")
    };

    /**
     * Indexed by ROLE_CHAIN_QUEST_STATE_START (0) and ROLE_CHAIN_QUEST_STATE_COMPLETE (1).
     */
    public static String[] roleChainQuestStatName = {VnNN.t("Mở"), VnNN.t("Hoàn thành")};

    /**
     * Entries 0 to 2 match the sprite codes. Entry 3 sits at QUEST_SPRITE_NUM, one past the last
     * sprite code.
     */
    public static String QUEST_SPRITE_NAMES[] = new String[]{
            VnNN.t("Nhóm tinh linh"),
            VnNN.t("NPC chỉ định"),
            VnNN.t("Người chơi"),
            VnNN.t("Lỗi")
    };

    /**
     * Indexed by QUEST_NPC_FROM_TYPE_SCENE (0) and QUEST_NPC_FROM_TYPE_DATA (1).
     */
    public static String QUEST_NPC_FROM_TYPE_NAMES[] = new String[]{
            VnNN.t("Bản đồ chỉ định"),
            VnNN.t("Dữ liệu tự định")
    };

    public static String QUEST_NPC_FROM_LIMIT_NAMES[] = new String[]{
            VnNN.t("Không"),
            VnNN.t("Chủ sở hữu"),
            VnNN.t("Tổ đội"),
            VnNN.t("Bang phái"),
            VnNN.t("Quốc gia")
    };

    /**
     * Thirty-four labels, one for each reward code from 0 to 33. Entry 7 (SKILLOBJECTS) is a plain
     * literal and is not passed through VnNN.t.
     */
    public static String REWARD_ITEM_TYPE_NAMES[] = new String[]{
            VnNN.t("Tiền"),
            VnNN.t("Lễ kim"),
            VnNN.t("Nguyên bảo"),
            VnNN.t("Công huân quốc gia"),
            VnNN.t("Cống hiến bang"),
            VnNN.t("Vật phẩm"),
            VnNN.t("Tinh linh"),
            "BUFF",
            VnNN.t("Danh hiệu"),
            VnNN.t("Kinh nghiệm"),
            VnNN.t("Vốn bang"),
            VnNN.t("Danh vọng"),
            VnNN.t("Tu vi"),
            VnNN.t("Nhân duyên"),
            VnNN.t("Cống hiến gia tộc"),
            VnNN.t("Vốn gia tộc"),
            VnNN.t("Điểm đào lý"),
            VnNN.t("Thành tựu"),
            VnNN.t("Cường hoá vật phẩm"),
            VnNN.t("Ngân phiếu"),
            VnNN.t("Phồn vinh"),
            VnNN.t("Tinh lực"),
            VnNN.t("Hiệp nghĩa"),
            VnNN.t("Sát lục"),
            VnNN.t("Điểm chiến trường"),
            VnNN.t("Nhóm rơi"),
            VnNN.t("Kỵ hồn"),
            VnNN.t("Đạo cụ bồi dưỡng chiến kỵ"),
            VnNN.t("Điểm thông thiên"),
            VnNN.t("Thù hận"),
            VnNN.t("Thông linh"),
            VnNN.t("Thể lực"),
            VnNN.t("Duyệt lịch"),
            VnNN.t("Tinh khí")
    };

    /**
     * There are twenty entries, so only reward codes 0 to 19 have a suffix; indexing with a code
     * from 20 to 33 throws ArrayIndexOutOfBoundsException. The first three entries pair with the
     * three money codes 0 to 2. The entries after them are plain literals that are not passed
     * through VnNN.t.
     */
    public static String REWARD_ITEM_TYPE_SUFFIX[] = new String[]{
            "铜",
            VnNN.t("Ngân Diệp Tử"),
            VnNN.t("Ngân Nguyên bảo"),
            "点", "点", "个", "个", "个", "", "点",
            "点", "点", "点", "点", "点", "", "", "", "", ""
    };

    /**
     * Indexed by role quest states 0 to 4. ROLE_QUEST_STATE_READY_ACCEPT (5) has no label, so
     * using it as an index throws.
     */
    public static String[] QUEST_STATE_NAME = new String[]{
            VnNN.t("Chưa xong"),
            VnNN.t("Hoàn thành"),
            VnNN.t("Đã nộp"),
            VnNN.t("Thất bại"),
            VnNN.t("Từ bỏ")
    };

    /**
     * States 0 to 4 line up with QUEST_STATE_NAME, and READY_ACCEPT continues the sequence at 5.
     */
    public static final byte ROLE_QUEST_STATE_UNCOMPLETE = 0;
    public static final byte ROLE_QUEST_STATE_COMPLETE = 1;
    public static final byte ROLE_QUEST_STATE_DELIVER = 2;
    public static final byte ROLE_QUEST_STATE_FAILED = 3;
    public static final byte ROLE_QUEST_STATE_GIVEUP = 4;
    public static final byte ROLE_QUEST_STATE_READY_ACCEPT = 5;
    /**
     * These three limits are bytes, so any new value must stay at or below 127.
     */
    public static final byte ROLE_QUEST_LIST_MAXNUM = 15;
    public static final byte ROLE_QUEST_DAILY_LABORAGE_MAXNUM = 30;
    public static final byte ROLE_QUEST_DAILY_DELIVER_MAXNUM = 30;

    /**
     * These two chain-quest states index roleChainQuestStatName.
     */
    public static final byte ROLE_CHAIN_QUEST_STATE_START = 0;
    public static final byte ROLE_CHAIN_QUEST_STATE_COMPLETE = 1;

    /**
     * Five labels that are read by position; no code constants in this class point at them.
     */
    public static String[] STAR_QUEST_NAMES = new String[]{
            VnNN.t("Áo bào"),
            VnNN.t("Thăng tinh anh"),
            VnNN.t("Cài đặt tự động tấn công"),
            VnNN.t("Phong toả độc tính"),
            VnNN.t("Tuyệt thế tiên thảo")
    };
}
