/*
 * Runs a step-by-step tutorial overlay for the game client. Each tutorial unit is a row of action
 * ids in UNIT_ACTION. startUnit begins a row when the unit's bit in flag is clear and its map and
 * readiness checks pass, and startAction sets up one step with its hint text. keyFilter,
 * keyProcess and update then move through the row via nextAction, which at the end of the row
 * marks the unit done and reports it to the server. State goes from STATE_OFF to STATE_WAIT once
 * read has loaded the server's guide data, then moves between STATE_WAIT (update polls for a unit)
 * and STATE_ON (a step is showing). paint draws the hint panel with a typewriter reveal, wrapping
 * ranges of the hint in markup built by getTagString from ALERT_TXTS_TAGS.
 */
package com.evvevia;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GuideManager {
    /**
     * Unit ids serve three roles: the row index into UNIT_ACTION, the bit number passed to Util
     * for flag, and the single byte sent in message 512. UNIT_NULL (-1) is what getUnitDynamic,
     * startUnitBy and startUnitByQuest produce when nothing applies, and startUnit rejects it
     * before any bit test.
     */
    public static final byte UNIT_NULL = -1;
    public static final byte UNIT_FIRST_LEAD = 0;
    public static final byte UNIT_QUEST_ACCEPT = 1;// 接（教学领取第一个任务）
    /**
     * Row 16 of UNIT_ACTION holds the same single accept step as row 1. startUnitBy picks this
     * unit for code 40 once the bit for unit 1 is already set, so the accept hint can run a second
     * time.
     */
    public static final byte UNIT_QUEST_ACCEPT_2 = 16;
    public static final byte UNIT_QUEST_DELIVER = 2;// 提交（教学提交第一个任务）
    public static final byte UNIT_FIGHT = 3;// 打怪
    public static final byte UNIT_QUEST_DELIVER_2_NPC = 4;// 提交（对话NPC提交对话任务）
    public static final byte UNIT_QUEST_LIST = 5;// 任务列表教学
    public static final byte UNIT_OUTFIT = 6;
    public static final byte UNIT_ANSWER = 7;// 选择答题
    public static final byte UNIT_SKILL = 8;
    public static final byte UNIT_KEY_SETTING = 9;
    public static final byte UNIT_AUTO_ATTACK = 10;
    public static final byte UNIT_EMAIL = 11;// 邮件
    public static final byte UNIT_MISC_PET = 12;
    public static final byte UNIT_PET_ATTACK = 13;// 宠物
    public static final byte UNIT_MERIDIAN = 14;// 开气脉
    public static final byte UNIT_STAR = 15;// 五气朝元
    public static final byte UNIT_MISSION = 17;// 详细任务
    public static final byte UNIT_HUNTING_LIFE = 18;
    public static final byte UNIT_NEW_GIFT = 19;// 新手礼包
    public static final byte UNIT_ACHIEVEMENT = 20;
    public static final byte UNIT_REPUTATION = 21;// 声望
    public static final byte UNIT_ZHENQI = 22;
    /**
     * STATE_OFF holds from construction until read. STATE_WAIT means no step is on screen and
     * update polls getUnitDynamic. STATE_ON means a step's hint is shown and keyFilter remaps
     * keys.
     */
    private static final byte STATE_OFF = 0;
    private static final byte STATE_ON = 1;
    private static final byte STATE_WAIT = 2;
    // 任务
    private static final byte ACTION_FIRST_OK = 0;
    /**
     * Action ids index both ALERT_TXTS and ALERT_TXTS_TAGS, so a new action needs an entry at the
     * same position in both arrays. Ids are not grouped per unit, and several units share steps
     * such as ACTION_OPEN_LEFT_MENU_8 and ACTION_OPEN_LEFT_MENU_9.
     */
    private static final byte ACTION_FIRST_LEAD = 1;
    private static final byte ACTION_FIRST_NPC = 2;// 与任务发布者对话
    private static final byte ACTION_QUEST_CHECK = 3;
    private static final byte ACTION_QUEST_ACCEPT = 4;
    private static final byte ACTION_COLLECITON_SELECT = 5;
    private static final byte ACTION_COLLECITON_OK = 6;
    private static final byte ACTION_QUEST_LIST = 7;// 点击任务图标
    private static final byte ACTION_QUEST_LIST_TRANSFER = 9;// 点击传送
    private static final byte ACTION_QUEST_DELIVER = 10;
    // 战斗
    private static final byte ACTION_FIGHT_SELECT = 11;
    // 装备
    private static final byte ACTION_OUTFIT_ON = 12;// 穿戴更好的装备
    private static final byte ACTION_OUTFIT_BACK = 13;
    private static final byte ACTION_OUTFIT_MENU = 22;
    // 题
    private static final byte ACTION_ANSWER_DN = 14;
    private static final byte ACTION_ANSWER_SELECT = 35;
    private static final byte ACTION_ANSWER_OK = 36;
    // 技能
    private static final byte ACTION_SKILL_LEARN = 15;// 学习技能
    private static final byte ACTION_SKILL_BACK = 16;// 返回
    private static final byte ACTION_KEY_SWITCH = 17;
    private static final byte ACTION_KEY_SELECT = 18;
    private static final byte ACTION_KEY_OK = 19;
    private static final byte ACTION_KEY_JUMP = 37;
    private static final byte ACTION_KEY_SUBMIT = 58;// 保存
    private static final byte ACTION_AUTO_SWITCH = 23;
    private static final byte ACTION_AUTO_SELECT = 24;
    private static final byte ACTION_AUTO_OK = 25;
    private static final byte ACTION_NPC_FUNTION_LIST = 20;
    /**
     * NEXTTAG and the TAG_ offsets describe an ALERT_TXTS_TAGS entry after it is split on commas.
     * Each group of three tokens is a start offset, an end offset and an opening markup token,
     * read in that order by getTagString.
     */
    private static final int NEXTTAG = 3;
    private static final int TAG_START = 0;
    private static final int TAG_END = 1;
    private static final int TAG_CONTENT = 2;
    /**
     * Appended after each tagged range to close the markup opened by the TAG_CONTENT token.
     */
    private static final String TAGENDSTINGS = "</#>";
    private static final byte ACTION_AUTO_JUMP = 21;
    private static final byte ACTION_AUTO_SUBMIT = 59;// 保存
    // 邮件
    private static final byte ACTION_EMAIL_SELECT = 26;
    private static final byte ACTION_EMAIL_TAKE = 27;// 邮件领取奖励
    private static final byte ACTION_EMAIL_BACK = 38;// 邮件返回
    private static final byte ACTION_MISC_PET_MENU = 8;
    private static final byte ACTION_MISC_PET_OK = 28;
    private static final byte ACTION_MISC_PET_BACK = 29;// 返回
    private static final byte ACTION_MISC_PET_USE = 93;
    private static final byte ACTION_OPEN_ZHENQI_XIULIAN = 92;// 打开真气修炼
    // 宠物
    private static final byte ACTION_PET_MENU = 30;
    private static final byte ACTION_PET_OK = 31;
    private static final byte ACTION_PET_BACK = 32;
    private static final byte ACTION_NPC_TALK = 33;
    private static final byte ACTION_FIGHT_OK = 34;
    // 开气脉
    private static final byte ACTION_MERIDIAN_OPEN = 39;
    private static final byte ACTION_MERIDIAN_OK = 40;
    private static final byte ACTION_MERIDIAN_BACK = 41;
    private static final byte ACTION_DELIVERY_2_NPC = 42;
    private static final byte ACTION_OPEN_LEFT_MENU_8 = 43;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_2_8 = 44;
    private static final byte ACTION_OPEN_LEFT_MENU_9 = 45;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_2_9 = 46;
    private static final byte ACTION_OPEN_LEFT_MENU_3 = 49;// F左键菜单
    private static final byte ACTION_OPEN_LEFT_MENU_4 = 50;// F左键菜单
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_1_8 = 48;// F左键菜单
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_3_9 = 47;// F左键菜单
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_1_4 = 51;
    private static final byte ACTION_OPEN_LEFT_MENU_1 = 88;
    private static final byte ACTION_OPEN_LEFT_MENU_LF = 89;
    private static final byte ACTION_OPEN_LEFT_MENU_ZEON = 87;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_2_1 = 82;
    private static final byte ACTION_OPEN_LEFT_MENU_2_1_3 = 83;
    private static final byte ACTION_OPEN_LEFT_MENU_2_1_3_1 = 84;
    private static final byte ACTION_OPEN_LEFT_MENU_2_1_3_4 = 85;
    private static final byte ACTION_OPEN_LEFT_MENU_2_1_3_4_3 = 86;
    // 开声望
    private static final byte ACTION_OPEN_LEFT_MENU_2 = 81;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_4_6 = 77;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_4_7 = 66;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_4_6_1 = 67;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_4_6_2 = 70;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_4_ZHENQI = 90;
    private static final byte ACTION_OPEN_LEFT_MENU_SUB_4_8_1 = 91;
    private static final byte ACTION_OPEN_LEFT_MENU_5 = 61;// 详细任务
    private static final byte ACTION_HUNTING_LIFE_BACK_JINGGU = 69;
    private static final byte ACTION_HUNTING_LIFE_INFO_JINGGU = 68;
    private static final byte ACTION_HUNTING_LIFE_JUQI = 71;
    // 详细任务
    private static final byte ACTION_MISSION_DN = 63;
    private static final byte ACTION_MISSION_SWITCH = 62;
    private static final byte ACTION_MISSION_OK = 64;
    private static final byte ACTION_MISSION_GUIDE = 65;
    // 新手礼包
    private static final byte ACTION_NEW_GIFT = 72;// 点击新手礼包图标
    private static final byte ACTION_NEW_GIFT_MENU = 73;
    private static final byte ACTION_NEW_GIFT_USE = 74;
    private static final byte ACTION_NEW_GIFT_BACK = 75;
    private static final byte ACTION_MAKE_TIP_START = 76;
    private static final byte ACTION_MAKE_TIP1 = 78;
    private static final byte ACTION_MAKE_TIP2 = 79;
    private static final byte ACTION_MAKE_BACK = 80;
    private static final byte ACTION_INFO_OUTFIT = 53;
    private static final byte ACTION_STAR = 52;
    private static final byte ACTION_INFO_SETTING = 54;
    private static final byte ACTION_INFO_AUTO_ATTACK = 55;
    private static final byte ACTION_INFO_MISC_PET = 56;
    private static final byte ACTION_INFO_MERATIAN = 57;
    private static final byte ACTION_INFO_MISSION = 60;
    /**
     * Holds one row per unit id, in id order 0 through 22. idxOfUnit walks a row, and each element
     * is the action id for that step. Repeated ids, such as ACTION_KEY_SWITCH three times in row
     * 9, are separate steps, and keyFilter maps a fresh key press for each one. Row 20, reached
     * through UNIT_ACHIEVEMENT, holds the ACTION_MAKE_ steps.
     */
    private byte[][] UNIT_ACTION = {
            {ACTION_FIRST_OK, ACTION_FIRST_LEAD, ACTION_FIRST_NPC},// 0引导
            {ACTION_QUEST_ACCEPT},// 1任务
            {ACTION_QUEST_DELIVER},// 2提交
            {ACTION_FIGHT_OK},// 3打怪
            {ACTION_DELIVERY_2_NPC},// 4
            {ACTION_QUEST_LIST, ACTION_QUEST_LIST_TRANSFER},// 5
            {ACTION_INFO_OUTFIT, ACTION_OPEN_LEFT_MENU_8, ACTION_OPEN_LEFT_MENU_SUB_2_8,
                    ACTION_OUTFIT_MENU, ACTION_OUTFIT_ON, ACTION_OUTFIT_BACK},// 6
            {ACTION_ANSWER_DN, ACTION_ANSWER_SELECT, ACTION_ANSWER_OK},// 7选择答题
            {ACTION_SKILL_LEARN, ACTION_SKILL_BACK},// 8
            {ACTION_INFO_SETTING, ACTION_OPEN_LEFT_MENU_9, ACTION_OPEN_LEFT_MENU_SUB_2_9,
                    ACTION_KEY_SWITCH, ACTION_KEY_JUMP, ACTION_KEY_SWITCH, ACTION_KEY_SWITCH,
                    ACTION_KEY_SELECT, ACTION_KEY_OK, ACTION_KEY_SUBMIT},// 9
            {ACTION_INFO_AUTO_ATTACK, ACTION_OPEN_LEFT_MENU_9, ACTION_OPEN_LEFT_MENU_SUB_3_9,
                    ACTION_AUTO_JUMP, ACTION_AUTO_SWITCH, ACTION_AUTO_SELECT, ACTION_AUTO_OK,
                    ACTION_AUTO_SUBMIT},// 10
            {ACTION_EMAIL_SELECT, ACTION_EMAIL_TAKE, ACTION_EMAIL_BACK},
            {ACTION_MISC_PET_MENU, ACTION_MISC_PET_OK, ACTION_MISC_PET_USE, ACTION_MISC_PET_BACK},
            {ACTION_PET_MENU, ACTION_PET_OK, ACTION_PET_BACK},
            {ACTION_MERIDIAN_OPEN, ACTION_MERIDIAN_OK},
            {ACTION_STAR},// 五气朝元
            {ACTION_QUEST_ACCEPT},// 16任务
            {ACTION_INFO_MISSION, ACTION_OPEN_LEFT_MENU_5, ACTION_MISSION_SWITCH,
                    ACTION_MISSION_DN, ACTION_MISSION_OK, ACTION_MISSION_GUIDE},
            {ACTION_OPEN_LEFT_MENU_4, ACTION_OPEN_LEFT_MENU_SUB_4_7, ACTION_OPEN_LEFT_MENU_SUB_4_6_1,
                    ACTION_HUNTING_LIFE_INFO_JINGGU, ACTION_HUNTING_LIFE_BACK_JINGGU,
                    ACTION_OPEN_LEFT_MENU_SUB_4_6_2, ACTION_HUNTING_LIFE_JUQI},
            {ACTION_NEW_GIFT, ACTION_OPEN_LEFT_MENU_8, ACTION_OPEN_LEFT_MENU_SUB_1_8,
                    ACTION_NEW_GIFT_MENU, ACTION_NEW_GIFT_USE, ACTION_NEW_GIFT_BACK,},
            {ACTION_MAKE_TIP_START, ACTION_OPEN_LEFT_MENU_8, ACTION_OPEN_LEFT_MENU_SUB_4_6,
                    ACTION_MAKE_TIP1, ACTION_MAKE_TIP2, ACTION_MAKE_BACK,},
            {ACTION_OPEN_LEFT_MENU_2, ACTION_OPEN_LEFT_MENU_SUB_2_1,
                    ACTION_OPEN_LEFT_MENU_2_1_3,
                    ACTION_OPEN_LEFT_MENU_2_1_3_1,
                    ACTION_OPEN_LEFT_MENU_2_1_3_4,
                    ACTION_OPEN_LEFT_MENU_2_1_3_4_3,
                    ACTION_OPEN_LEFT_MENU_ZEON,
                    ACTION_OPEN_LEFT_MENU_1,
                    ACTION_OPEN_LEFT_MENU_LF,
                    },
            {
                    ACTION_OPEN_LEFT_MENU_4,
                    ACTION_OPEN_LEFT_MENU_SUB_4_ZHENQI,
                    ACTION_OPEN_LEFT_MENU_SUB_4_8_1,
                    ACTION_OPEN_ZHENQI_XIULIAN
            }
    };
    /**
     * Text width of the hint. paint recomputes it on every frame as the canvas width minus the
     * portrait width minus the 5-pixel gap.
     */
    private short tag_w;
    /**
     * paint loads the portrait lazily and closeActionStatic drops it, so it is loaded again when
     * the next step paints.
     */
    private Image imgGirl;
    /**
     * paint rebuilds this on every frame, first to count lines and then with markup to draw.
     */
    private TagString tagString;
    private byte state;
    /**
     * idOfUnit selects the row of UNIT_ACTION and idxOfUnit is the position in that row.
     * idOfAction caches the element at that position so the switches need not index the table
     * again.
     */
    private byte idOfUnit = 0;
    private byte idxOfUnit = 0;
    private byte idOfAction = 0;
    private GameScreen screen;
    private GameWorld gameWorld;
    private String strAlert;
    private String questName;
    private String[] questNames;
    /**
     * Holds completion bits received in read and set as units finish or are skipped. While a
     * unit's bit is set, startUnit refuses to run it.
     */
    private int flag;
    /**
     * The NPC that the first-lead unit walks the user to and then selects. It is read from the
     * server.
     */
    private int firtNPCId;// 引导接送的NPC
    private int monsterId;
    /**
     * When this NPC is the selected sprite of type 2, getUnitDynamic offers
     * UNIT_QUEST_DELIVER_2_NPC.
     */
    private int secondNPCId;
    /**
     * keyFilter sets this when a key completes the current step, and keyProcess advances only
     * while it is true. startAction clears it for each new step.
     */
    private boolean actionStaticDone;
    /**
     * Hint text per action id. An empty entry makes paint draw nothing for that step. For
     * ACTION_FIRST_LEAD and ACTION_FIGHT_OK the same entry also becomes the user's bubble.
     */
    private String[] ALERT_TXTS = {
            VnNN.t("Chủ nhân, bạn đã xuất quan, sư phụ Bích Đào đợi bạn đã lâu, mau đi gặp người ấy"),// 0
            "",
            VnNN.t("Đang dẫn đường"),// 2
            VnNN.t("Bấm Xác nhận vào xem chi tiết nhiệm vụ"),// 3
            VnNN.t("Bấm Xác nhận nhận nhiệm vụ"),// 4
            VnNN.t("Phím giữa chọn Băng Dao Hoa"),// 5
            VnNN.t("Bấm phím giữa thu thập"),// 6
            VnNN.t("Mở nút Chức năng, mở menu thao tác nhiệm vụ"),// 7
            VnNN.t("Mở nút Chức năng, mở menu thao tác bảo vật"),//8
            VnNN.t("Chủ nhân, chọn Xác nhận để tự động dẫn đường đến mục tiêu"),//9
            VnNN.t("Khi chủ nhân bấm Xác nhận, có thể hoàn thành nhiệm vụ"),//10
            VnNN.t("Bấm quái để tấn công"),// 11
            VnNN.t("Mọi thứ đã sẵn sàng, bấm Xác nhận để trang bị"),// 12
            VnNN.t("Mọi việc đã xong, xin chủ nhân quay lại"),// 13
            VnNN.t("Bấm chọn đáp án đúng"),// 14
            VnNN.t("Mọi thứ đã sẵn sàng, bấm Xác nhận để học"),//15 
            VnNN.t("Chúc mừng chủ nhân võ công đại thành, có thể quay lại"),// 16 
            VnNN.t("Xin chủ nhân chú ý, chỗ này cần thủ công chuyển sang mục tiêu chỉ định"),// 17
            VnNN.t("Đã khoá mục tiêu, xin chủ nhân bấm Xác nhận để đặt kỹ năng vào thanh nhanh"),// 18 
            VnNN.t("Xin chủ nhân nhớ gửi cài đặt"),// 19
            VnNN.t("Bấm nút Chức năng, có thể xem chi tiết nhiệm vụ"),//  20
            VnNN.t("Xin chủ nhân, chọn Xác nhận để nhảy"),//  21
            VnNN.t("Chủ nhân, chọn Xác nhận để mở menu thao tác"),//  22
            VnNN.t("Xin chủ nhân chú ý, mục tiêu đã chọn có thể chuyển"),//  23
            VnNN.t("Chọn kỹ năng và Xác nhận, có thể đặt kỹ năng mới vào ô tự định"),//  24
            VnNN.t("Chủ nhân, kỹ năng đã thiết lập xong, nhớ bấm Xác nhận để gửi"),//  25
            VnNN.t("Chủ nhân, đọc xong thư, nhớ khoá tệp đính kèm"),// 26
            VnNN.t("Bấm tệp đính kèm Xác nhận nhận"),// 27
            VnNN.t("Chủ nhân, bấm Xác nhận để dùng bảo vật"),//  28
            VnNN.t("Chủ nhân thật là kỳ tài trăm năm có một"),//  29
            VnNN.t("Chủ nhân, bấm nút Chức năng để mở menu điều khiển linh thú"),//  30 
            VnNN.t("Chủ nhân, bấm phím Xác nhận để triệu hồi sủng vật xuất chiến"),//  31
            VnNN.t("Chủ nhân thật thiên tài, có thể quay lại"),//  32
            VnNN.t("Tiếp tục bấm Xác nhận để nói chuyện với Tiểu Nhu"),//  33
            VnNN.t("Chọn là có thể tấn công"),//  34
            VnNN.t("Chọn đáp án đúng"),//  35
            VnNN.t("Bấm gửi đáp án"),//  36
            VnNN.t("Xin chủ nhân, chọn bấm để nhảy"),//  37
            VnNN.t("Chủ nhân thật thông minh tuyệt đỉnh, có thể quay lại"),// 38
            VnNN.t("Đây là hệ kinh mạch trong người chủ nhân, Tiểu Nhu đã cảm nhận rõ chân khí của chủ nhân lưu chuyển"),// 39
            VnNN.t("Bấm huyệt đạo"),// 40
            "",
            "",
            VnNN.t("Khi chủ nhân chọn 8.Vật phẩm ba lô, có thể mở ba lô"),// 43
            VnNN.t("Khi chủ nhân chọn 2.Trang bị, có thể thấy trang bị mới"),// 44
            VnNN.t("Xin chủ nhân nhìn kỹ, đây chỉ là bước đầu"),// 45
            VnNN.t("Xin chủ nhân nhìn kỹ, chọn 2.Cài đặt phím là việc thứ hai"),// 46
            VnNN.t("Khi chủ nhân chọn 3.Tự định chiến đấu, có thể tuỳ ý thiết lập chế độ chiến đấu"),//47
            VnNN.t("Chủ nhân, chọn 1.Bảo vật chỉ là bước đầu"),//48
            VnNN.t("Khi chủ nhân chọn 3.Linh thú trân sủng, có thể thấy hình dạng chúng"),//49
            VnNN.t("Xin chủ nhân nhớ, ở đây chọn 4.Võ công chiêu thức"),// 50
            VnNN.t("Chọn 1.Kinh mạch"),// 51
            VnNN.t("Chủ nhân, mỗi khi bạn dùng phím triệu hồi, ta đều cảm nhận được."),// 52
            VnNN.t("Chúc mừng chủ nhân nhận trang bị mạnh hơn, để Tiểu Nhu thay đồ cho bạn, có thể vào giao diện trang bị bằng nút Chức năng"),// 53
            VnNN.t("Chủ nhân, kỹ năng hoặc bảo vật có thể gán vào thanh nhanh, bấm nút Chức năng để vào menu chính"),// 54
            VnNN.t("Để Tiểu Nhu dạy chủ nhân tự định chiến đấu, chủ nhân nói là làm, sau này phải bảo vệ Tiểu Nhu cho tốt nhé"),// 55
            VnNN.t("Chúc mừng chủ nhân, nhận được linh sủng trong truyền thuyết"),// 56
            VnNN.t("Chủ nhân muốn khai thông kinh mạch, Tiểu Nhu hộ pháp cho bạn"),// 57
            VnNN.t("Kỹ năng đã gán vào thanh nhanh, xin chủ nhân gửi"),//  58
            VnNN.t("Đã xếp xong kỹ năng tự động tấn công, xin chủ nhân bấm Lưu"),//  59
            VnNN.t("Chủ nhân, bạn đã tham gia hoạt động Tuyệt Thế Tiên Thảo, bấm nút Chức năng để vào menu chính"),// 60
            VnNN.t("Hì hì, khi chủ nhân chọn 5.Chi tiết nhiệm vụ, có thể mở giao diện nhiệm vụ"),// 61
            VnNN.t("Xin chủ nhân nhớ, bấm chuyển sang danh sách hoạt động"),//  62
            VnNN.t("Bấm chọn nhiệm vụ Tuyệt Thế Tiên Thảo"),// 63
            VnNN.t("Khi chủ nhân bấm nhiệm vụ, có thể mở giao diện dẫn đường"),//  64
            VnNN.t("Xác định tìm mục tiêu nhiệm vụ"),//  65
            VnNN.t("Xin chủ nhân nhìn kỹ, chọn Ngũ khí triều nguyên, là việc thứ hai"),// 66
            VnNN.t("Xin chủ nhân nhìn kỹ, chọn 1.Luyện khí, luyện khí là cách duy nhất nhận khí"),// 67
            VnNN.t("Xin chủ nhân nhìn kỹ, luyện khí chia năm bình cảnh, xung kích mỗi bình cảnh đều có xác suất đạt bình cảnh tiếp theo, đồng thời nhận một loại khí, bình cảnh càng cao phẩm chất khí nhận được càng cao"),// 68
            VnNN.t("Bấm phím phải quay lại menu đến giao diện Tụ khí, tụ khí đã luyện lên người sẽ tăng mạnh thực lực chủ nhân"),// 69
            VnNN.t("Xin chủ nhân nhìn kỹ, chọn 2.Tụ khí, có thể tụ khí đã luyện lên người"),// 70
            VnNN.t("Khí chia năm thuộc tính, chín cấp, hãy chọn vị trí thuộc tính tương ứng, đưa khí đã luyện lên người！ Sau khi lên người, khí cũng có thể thăng cấp"),// 71
            VnNN.t("Chủ nhân nhận lễ bao tân thủ 1 cấp, mở ra xem ngay, bấm nút Chức năng."),// 72
            VnNN.t("Chọn lễ bao tân thủ 1 cấp."),// 73
            VnNN.t("Bấm Xác nhận mở lễ bao."),// 74
            VnNN.t("Lễ bao đã mở, lần sau mở cần chủ nhân đạt cấp 10, được rồi, mau dùng phím quay lại về game nhé."),// 75
            VnNN.t("Chủ nhân, nhớ cách luyện chế ông lão dạy không？ Tiểu Nhu giúp bạn nhớ lại nhé, bấm phím trái trước."),// 76
            VnNN.t("Bấm 6.Kỹ nghệ mở giao diện luyện chế."),// 77
            VnNN.t("Ở giao diện này có thể luyện chế, nhưng chủ nhân cần chuẩn bị đủ nguyên liệu trước."),// 78
            VnNN.t("Nguyên liệu có thể chế tạo qua thu thập và hợp thành, cũng có thể mua ở thương thành hoặc từ người chơi."),// 79
            VnNN.t("Được rồi, cách luyện chế đã nói xong, xin chủ nhân bấm phím phải quay lại."),// 80
            VnNN.t("Chủ nhân, bấm phím trái hoặc giữa, chọn 2.Thuộc tính nhân vật"),// 81
            VnNN.t("Chọn 1.Thuộc tính cơ bản, vào danh sách trạng thái nhân vật"),// 82
            VnNN.t("Chọn danh vọng, vào danh sách thuộc tính danh vọng"),// 83
            VnNN.t("Chào mừng vào danh sách danh vọng"),// 84
            VnNN.t("Chọn Giang hồ danh môn, vào danh vọng Mộ gia"),// 85
            VnNN.t("Phím 0 thao tác"),// 86
            VnNN.t("Chào mừng vào Mộ gia"),// 87
            VnNN.t("Dùng phím trái"),// 88
            VnNN.t("Chọn Mộ Dương Thiên vào giao diện cửa hàng, chọn vật phẩm danh vọng bạn cần"),// 89
            VnNN.t("Xin chủ nhân nhìn kỹ, chọn Chân khí tu luyện, là việc thứ hai"),// 90
            VnNN.t("Chọn 1.Chân khí tu luyện"),// 91
            VnNN.t("Chào mừng vào giao diện Chân khí, tại đây bạn có thể tiêu hao tinh khí để tu luyện Chân khí. Chọn Chân khí muốn tu luyện, bấm Xác nhận là được. Thử ngay nhé！"),// 92
            ""// 93
            
    };
    /**
     * Markup ranges per action id, parallel to ALERT_TXTS. After splitting on commas, an entry
     * gives triples of start offset, end offset and opening token, all as character offsets into
     * the hint. Ranges must be in ascending order, because getTagString copies the plain gap from
     * the previous range's end to the next start. For example, entry 4 "2,4,<#|c=1|a=|$>" wraps
     * characters 2 and 3 of hint 4.
     */
    private String[] ALERT_TXTS_TAGS = {
            "10,14,<#|c=1|a=|$>," +
                    "22,26,<#|c=1|a=|$>",//	0
            "",//	1
            "" ,// 2
            "2,4,<#|c=1|a=|$>," +
                    "8,12,<#|c=1|a=|$>",// 3
            "2,4,<#|c=1|a=|$>",// 4
            "1,3,<#|c=1|a=|$>",// 5
            "1,3,<#|c=1|a=|$>",// 6
            "2,5,<#|c=1|a=|$>,"		+
                    "8,14,<#|c=1|a=|$>",// 7
            "2,5,<#|c=1|a=|$>,"		+
                    "8,14,<#|c=1|a=|$>",// 8
            "5,7,<#|c=1|a=|$>,"		+
                    "9,13,<#|c=1|a=|$>",// 9
            "5,7,<#|c=1|a=|$>,"		+
                    "10,14,<#|c=1|a=|$>",// 10
            "" ,// 11
            "8,10,<#|c=1|a=|$>,"	+
                    "12,14,<#|c=1|a=|$>",// 12
            "" ,// 13
            "1,3,<#|c=1|a=|$>"		,// 14
            "9,11,<#|c=1|a=|$>" ,// 15
            "",// 16
            "10,14,<#|c=1|a=|$>"		,// 17
            "1,5,<#|c=1|a=|$>,"		+
                    "10,12,<#|c=1|a=|$>,"	+
                    "16,22,<#|c=1|a=|$>",// 18
            "5,9,<#|c=1|a=|$>"		,// 19
            "2,5,<#|c=1|a=|$>,"		+
                    "8,14,<#|c=1|a=|$>",// 20
            "6,8,<#|c=1|a=|$>",// 21
            "5,7,<#|c=1|a=|$>,"		+
                    "11,15,<#|c=1|a=|$>",// 22
            "",// 23
            "0,7,<#|c=1|a=|$>" 	,// 24
            "14,20,<#|c=1|a=|$>" ,// 25
            "12,16,<#|c=1|a=|$>"	,// 26
            "0,4,<#|c=1|a=|$>"		,// 27
            "6,8,<#|c=1|a=|$>,"		+
                    "11,15,<#|c=1|a=|$>"	,// 28
            "",// 29
            "4,7,<#|c=1|a=|$>,"		+
                    "12,20,<#|c=1|a=|$>",// 30
            "4,7,<#|c=1|a=|$>,"		+
                    "10,16,<#|c=1|a=|$>",// 31
            "" 		,// 32
            "3,6,<#|c=1|a=|$>",// 33
            "",// 34
            "",// 35
            "",// 36
            "",// 37
            "",// 38
            "8,12,<#|c=1|a=|$>",// 39
            "",// 40
            "",// 41
            "",// 42
            "5,11,<#|c=1|a=|$>,"	+
                    "15,19,<#|c=1|a=|$>",// 43
            "5,9,<#|c=1|a=|$>,15,18,<#|c=1|a=|$>",// 44
            "",// 45
            "9,15,<#|c=1|a=|$>",// 46
            "6,13,<#|c=1|a=|$>,"	+
                    "21,27,<#|c=1|a=|$>",// 47
            "5,9,<#|c=1|a=|$>",// 48
            "5,11,<#|c=1|a=|$>",// 49
            "12,18,<#|c=1|a=|$>",// 50
            "2,6,<#|c=1|a=|$>",// 51
            "8,10,<#|c=1|a=|$>",// 52
            "24,34,<#|c=1|a=|$>",// 53
            "18,29,<#|c=1|a=|$>",// 54
            "6,11,<#|c=1|a=|$>",// 55
            "12,14,<#|c=1|a=|$>",// 56
            "5,6,<#|c=1|a=|$>",// 57
            "7,10,<#|c=1|a=|$>",// 58
            "0,5,<#|c=1|a=|$>",// 59
            "9,13,<#|c=1|a=|$>,"	+
                    "18,21,<#|c=1|a=|$>,"	+
                    "23,26,<#|c=1|a=|$>",// 60
            "8,14,<#|c=1|a=|$>," +
                    "19,23,<#|c=1|a=|$>",// 61
            "",// 62
            "5,10,<#|c=1|a=|$>",// 63
            "3,7,<#|c=1|a=|$>,"	+
                    "12,16,<#|c=1|a=|$>",// 64
            "",// 65
            "9,13,<#|c=1|a=|$>" 	,// 66
            "9,13,<#|c=1|a=|$>" 	,// 67
            "" 		,// 68
            "3,5,<#|c=1|a=|$>"		,// 69
            "9,13,<#|c=1|a=|$>"		,// 70
            "3,12,<#|c=1|a=|$>,"	+
                    "36,53,<#|c=1|a=|$>" ,// 71
            "7,13,<#|c=1|a=|$>,"	+
                    "26,29,<#|c=1|a=|$>",// 72
            "" ,// 73
            "2,4,<#|c=1|a=|$>" ,// 74
            "17,22,<#|c=1|a=|$>,"	+
                    "34,37,<#|c=1|a=|$>",// 75
            "33,35,<#|c=1|a=|$>"		,// 76
            "3,7,<#|c=1|a=|$>"		,// 77
            "" , 	// 78
            "",// 79
            "",// 80
            "4,6,<#|c=1|a=|$>,"	+
                    "7,9,<#|c=1|a=|$>," +
                    "12,18,<#|c=1|a=|$>"	,// 81
            "2,8,<#|c=1|a=|$>"		,// 82
            "2,4,<#|c=1|a=|$>" ,// 83
            "4,6,<#|c=1|a=|$>"		,// 84
            "2,6,<#|c=1|a=|$>,"	+
                    "9,11,<#|c=1|a=|$>"		,// 85
            "0,2,<#|c=1|a=|$>" 		,// 86
            "4,6,<#|c=1|a=|$>"		,// 87
            "2,4,<#|c=1|a=|$>"		,// 88
            "2,5,<#|c=1|a=|$>,"	+
                    "18,22,<#|c=1|a=|$>"	,// 89
            "9,13,<#|c=1|a=|$>",// 90
            "2,8,<#|c=1|a=|$>",// 91
            "",// 92
            ""// 93
    };
    /**
     * True while the hint is being revealed one character per paint call. display_char_pos counts
     * the characters shown so far.
     */
    private boolean display_type_writer = false;
    private short display_char_pos = 0;
    /**
     * Comma-split tokens of the current action's ALERT_TXTS_TAGS entry, set in startAction and
     * read by getTagString.
     */
    private String[] tags;
    /**
     * The number of seconds a step may stay on screen before update pushes a key code of -1000
     * through the screen.
     */
    private final byte TIME_GUILD_BY_FORCE = 10;
    /**
     * isTicker and timeTickerStart form a one-shot timer. startTicker arms it for each step, and
     * isOverTicker disarms it when it fires.
     */
    private boolean isTicker = false;
    private long timeTickerStart = 0L;
    private int tickOfKey = 0;
    /**
     * Below this grade, read makes the star manager's visibility follow the UNIT_STAR bit.
     */
    private static final byte STAR_LIMIT_USER_LEVEL = 5;// 小于x级开启五气朝元教学
    /**
     * Starts in STATE_OFF, so update does nothing until read supplies the flags, the NPC ids and
     * the quest names.
     */
    public GuideManager(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
        this.screen = gameWorld.screen;
        this.state = STATE_OFF;
    }

    /**
     * Ends a step that finished without a key; update calls it before nextAction. For the
     * first-lead walk it resets the user's walk and then sends the user's move message.
     */
    private void closeActionDynaminc() {
        this.state = STATE_WAIT;
        switch (idOfAction) {
            case ACTION_FIRST_LEAD: {
                gameWorld.user.resetWalk();
                gameWorld.sendSpriteMoveMessage(gameWorld.user);
            }
            break;
        }
    }

    /**
     * Tears down a step that a key completed; keyProcess calls it before nextAction. Clearing
     * strAlert makes paint draw nothing until the next startAction sets new text.
     */
    private void closeActionStatic() {
        strAlert = null;
        imgGirl = null;
        switch (idOfAction) {
            case ACTION_COLLECITON_SELECT:
            case ACTION_COLLECITON_OK:
            case ACTION_NPC_TALK:
            case ACTION_FIGHT_OK:
                // Closes the bubble that startAction opened for ACTION_FIGHT_OK, along with the
                // bubble for the collection and NPC-talk steps.
                gameWorld.user.bubble.close();
                break;
            case ACTION_SKILL_BACK:
                screen.autoChangeSkillToKuaiJie(1, 0);
                break;
            case ACTION_STAR:
                // The star manager becomes visible only once the star step has been dismissed.
                gameWorld.starManager.setVisible(true);
                break;
        }
    }

    /**
     * Stops the reveal. On later paint calls the whole hint is drawn at once.
     */
    private void closeDisplay() {
        display_type_writer = false;
        display_char_pos = 0;
    }

    private boolean getDisplayType() {
        return display_type_writer;
    }

    /**
     * Builds markup for str from the ranges in tags; str may be a prefix of the hint during the
     * typewriter reveal. Text between ranges is copied plain, each range is wrapped in its opening
     * token and TAGENDSTINGS, and text after the last range is appended. For example, tags
     * 2,4,T,8,12,T on a 20-character str give str[0,2) T str[2,4) </#> str[4,8) T str[8,12) </#>
     * str[12,20).
     */
    private TagString getTagString(String[] tags, String str, short draw_w) {
        StringBuffer buffer = new StringBuffer();
        if (tags != null && str != "") {
            // Only whole triples count, because the loop runs tags.length / NEXTTAG times.
            for (int i = 0; i < tags.length / NEXTTAG; i++) {
                // A range that starts at or past the end of str, as with a short typewriter
                // prefix, goes to the else branch. That branch copies the plain tail from the
                // previous range's end and stops the loop.
                if (str.length() > Integer.valueOf(tags[i * NEXTTAG + TAG_START])) {// 判断是否超过文字长度 超过就跳
                    int start = Integer.valueOf(tags[i * NEXTTAG + TAG_START]);// 开始于
                    int end = Integer.valueOf(tags[i * NEXTTAG + TAG_END]); // 结束与
                    // The plain text before this range starts at the previous range's end, or at 0
                    // for the first range.
                    buffer.append(str.substring(i == 0 ? 0 : Integer.valueOf(tags[(i - 1) * NEXTTAG + TAG_END]), start));
                    buffer.append(tags[i * NEXTTAG + TAG_CONTENT]);
                    // The range is clipped to the text. A 3-character prefix with range 2,4 wraps
                    // only character 2.
                    buffer.append(str.substring(start, str.length() > end ? end : str.length()));
                    buffer.append(TAGENDSTINGS);
                    // On the last triple, any text past its end is appended. On an earlier triple,
                    // a range that reaches the end of str returns at once, since later ranges
                    // could only start past it. For example, str of length 3 with tags
                    // 2,4,T,8,12,T returns str[0,2) T str[2,3) </#>.
                    if (i + 1 >= tags.length / NEXTTAG) {
                        if (end < str.length()) {
                            buffer.append(str.substring(end, str.length()));
                        }
                    } else {
                        if (end < str.length()) {
                        } else {
                            return new TagString(buffer.toString(), ClientPalette.FBBodyFontSelectColor, draw_w);
                        }
                    }
                } else {
                    // For example, a 2-character prefix whose first range starts at 2 is copied
                    // plain in full.
                    if (i == 0) {
                        buffer.append(str.substring(0, str.length()));
                    } else {
                        buffer.append(str.substring(Integer.valueOf(tags[(i - 1) * NEXTTAG + TAG_END]), str.length()));
                    }
                    break;
                }
            }
            return new TagString(buffer.toString(), ClientPalette.FBBodyFontSelectColor, draw_w);
        } else {
            // With no tags the hint is wrapped to draw_w as plain text in the same colour.
            return new TagString(str, ClientPalette.FBBodyFontSelectColor, draw_w);
        }
    }

    /**
     * Picks a unit from world state rather than from an event; update polls it while in
     * STATE_WAIT. Both checks apply only when screen.State is 10. The first-lead unit needs a
     * returning join, its bit clear and the first NPC present in the scene; failing that, the
     * NPC-delivery unit needs its bit clear and the second NPC selected. Otherwise the result is
     * -1.
     */
    private byte getUnitDynamic() {
        int unit = -1;
        if (gameWorld.screen.State == 10) {
            if (!gameWorld.isFirstTimeJoinGame && !Util.isTrueOnBit(flag, UNIT_FIRST_LEAD) &&
                    (gameWorld.scene.getSpriteFromHash(firtNPCId, (byte) 2) != null)) {// 接引第一个任务
                unit = UNIT_FIRST_LEAD;
            } else if (!Util.isTrueOnBit(flag, UNIT_QUEST_DELIVER_2_NPC) && isSeclected(secondNPCId)) {// 走引导第2步
                unit = UNIT_QUEST_DELIVER_2_NPC;
            }
        }
        return (byte) unit;
    }

    /**
     * Reports completion for steps that end without a key. Only ACTION_FIRST_LEAD has such a
     * check: it is done when the user's actionType is back to 0 after the walk started in
     * startAction.
     */
    private boolean isActionDynamicDone() {
        boolean result = false;
        switch (idOfAction) {
            case ACTION_FIRST_LEAD:
                result = gameWorld.user.actionType == 0;
                break;
        }
        return result;
    }

    /**
     * Fires once per armed timer. It returns true only on the first call after the limit passes,
     * and disarms the timer at that point.
     */
    private boolean isOverTicker() {
        if (!isTicker) return false;
        // The elapsed time is cast to int and then divided by 1000 into whole seconds. If started
        // at T, a call at T+9999 gives 9, so 10-9=1 and the timer keeps running. A call at T+10000
        // gives 10, so 0 and the timer fires.
        if ((TIME_GUILD_BY_FORCE - (int) (Util.getTime() - timeTickerStart) / 1000) > 0) return false;
        isTicker = false;
        return true;
    }

    /**
     * Checks that the game state a unit needs is present; units without a case are ready. A false
     * result leaves the unit's bit clear, so the same trigger can try again later.
     */
    private boolean isReady(byte unit) {
        boolean result = true;
        switch (unit) {
            case UNIT_QUEST_LIST:
                result = gameWorld.refreshMession(0) != null;
                break;
            case UNIT_SKILL:
                result = gameWorld.npcSkillFlag[0] == 0;
                break;
            case UNIT_EMAIL:
                result = screen.recieveGoods != null && screen.recieveGoods.length > 0;
                break;
            case UNIT_MISC_PET:
                // Finding a misc-bag item of subtype 29 also moves focus on page label 6 to that
                // slot as a side effect, so the pet-item unit opens with the item already
                // selected. An empty bag means not ready.
                RoleMisc[] mbb = gameWorld.pack.miscBagBlock;
                for (int i = 0; i < mbb.length; i++) {
                    if (mbb[i] != null) {
                        if (mbb[i].getSubType0() == 29) {
                            screen.getUI_PageLable(6).setFocusInner((byte) i);
                            return true;
                        }
                    }
                }
                return false;
        }
        return result;
    }

    /**
     * True when the given id is the scene's selected sprite and the selected sprite type is 2, the
     * same type startAction uses when it selects an NPC.
     */
    private boolean isSeclected(int spriteId) {
        return (gameWorld.scene.choicedSpriteId == spriteId
                && gameWorld.scene.choicedSpriteType == 2);
    }

    /**
     * Decides whether a unit may run on the current scene. When it may not, the unit is also
     * marked done, both locally and on the server. Units without a case always pass.
     */
    private boolean isTriggered(byte unit) {
        boolean result = true;
        switch (unit) {
            case UNIT_FIRST_LEAD:
            case UNIT_QUEST_ACCEPT:
            case UNIT_QUEST_DELIVER:
            case UNIT_FIGHT:
            case UNIT_QUEST_DELIVER_2_NPC:
            case UNIT_QUEST_LIST:
            case UNIT_OUTFIT:
            case UNIT_ANSWER:
            case UNIT_SKILL:
            case UNIT_STAR:
            case UNIT_QUEST_ACCEPT_2:
                // These units run only on scene 1001. Anywhere else the bit is set and reported,
                // so startUnit refuses them while the bit stays set.
                if (gameWorld.scene.intId != 1001) {// 不在引导地图
                    flag = Util.setBitOn(flag, unit);
                    send_ROLE_GUIDE_FLAG_MESSAGE(unit);
                    result = false;// 取消这次引导
                }
                break;
            case UNIT_AUTO_ATTACK:
            case UNIT_MISSION:
                // The auto-attack and mission units are dropped the same way on any scene id above
                // 1002.
                if (gameWorld.scene.intId > 1002) {
                    flag = Util.setBitOn(flag, unit);
                    send_ROLE_GUIDE_FLAG_MESSAGE(unit);
                    result = false;// 取消这次引导
                }
                break;
        }
        return result;
    }

    /**
     * Moves to the next element of the current row, or finishes the unit when the row is
     * exhausted.
     */
    private void nextAction() {
        // Setting STATE_WAIT first means a finished unit leaves the manager polling in update. A
        // further step switches back to STATE_ON inside startAction.
        this.state = STATE_WAIT;
        idxOfUnit += 1;
        if (idxOfUnit < UNIT_ACTION[idOfUnit].length) {          // 后续有动作
            idOfAction = UNIT_ACTION[idOfUnit][idxOfUnit];
            startAction();
        } else {                                                // 已是最后动作
            // The unit is complete: its bit is set so it will not start again, the server is told
            // through message 512, and the menu tree id is reset to -1.
            flag = Util.setBitOn(flag, idOfUnit);
            send_ROLE_GUIDE_FLAG_MESSAGE(idOfUnit);
            gameWorld.funcMenuManager.setCrntMenuTreeId((byte) -1);
            // Unless the screen is already in state 10, in state 12, or in state 30 showing dialog
            // 133, it is returned to state 10 and PreState is set to match.
            if (screen.State != 10 && screen.State != 12 && (screen.State != 30 || screen.dialogId != 133)) {
                screen.setState((short) 10, false);
                screen.PreState = 10;
            }
        }
    }

    /**
     * Opens the left menu: sets leftMenuActive, switches the screen to state 11 with the flag
     * true, and then selects index select. Callers pass values from 50 to 57; for example,
     * ACTION_OPEN_LEFT_MENU_8 passes 56.
     */
    private void openLeftMenuAt(int select) {
        screen.leftMenuActive = true;
        screen.setState((short) 11, true);
        gameWorld.funcMenuManager.setMenuIndex(select);
    }

    /**
     * Reuses the world's shared send buffer, clearing it first, so it must not run while another
     * message is being built there. The payload is the unit id as one byte, and the method returns
     * the network's send result.
     */
    private boolean send_ROLE_GUIDE_FLAG_MESSAGE(byte index) {
        IoBuffer out = gameWorld.sendBuffer;
        out.clearSend();
        out.putByte(index);// 教学flag序号
        return gameWorld.network.SendData(512,
                out.toBuffer());
    }

    /**
     * Enters STATE_ON for idOfAction: it loads the hint and its markup, restarts the typewriter
     * and the timeout, and then performs the action's own setup. Two actions, ACTION_FIRST_NPC and
     * ACTION_DELIVERY_2_NPC, call nextAction at once, so they never wait for a key.
     */
    private void startAction() {
        this.state = STATE_ON;
        actionStaticDone = false;
        // The text lookup is bounded by ALERT_TXTS.length, and the tags lookup below uses the same
        // index.
        if (idOfAction < ALERT_TXTS.length)
            strAlert = ALERT_TXTS[idOfAction];
        tags = UtilString.split(ALERT_TXTS_TAGS[idOfAction], ",");
        startDisplay();
        // The timeout is re-armed for every step, so each step gets its own 10 seconds.
        startTicker();
        switch (idOfAction) {
            case ACTION_FIRST_LEAD: {
                GBaseSprite sps = gameWorld.scene.getSpriteFromHash(
                        firtNPCId, (byte) 2);
                if (sps != null) {
                    // Starts an automatic walk to the first NPC's map position with control type
                    // 5. isActionDynamicDone later sees the walk end through actionType.
                    gameWorld.user.setMoveDestPos(sps.mapX, sps.mapY, (byte) 3);
                    gameWorld.user.controlType = 5;
                    gameWorld.user.setBubble(ALERT_TXTS[idOfAction]);
                }
            }
            break;
            case ACTION_FIRST_NPC: {
                // Selects the first NPC as a type-2 sprite and requests its mission description
                // before moving straight on.
                gameWorld.scene.choicedSpriteId = firtNPCId;
                gameWorld.scene.choicedSpriteType = 2;
                gameWorld.sendGetNpcMissionDesMessage(
                        gameWorld.scene.choicedSpriteId, 1,
                        (byte) -2);
                nextAction();
            }
            break;
            case ACTION_FIGHT_OK:
                gameWorld.user.setBubble(ALERT_TXTS[idOfAction]);
                break;
            case ACTION_OUTFIT_MENU:
                if (gameWorld.pack.currrentOutfitNum > 0) {
                    screen.getUI_PageLable(1)
                            .setFocusInner((byte) 0);
                }
                break;
            case ACTION_DELIVERY_2_NPC:
                // Uses only the first quest in the user's quest list. With an empty list no
                // request is sent, but the trigger value -2 and the function NPC id are still set.
                Enumeration enu = gameWorld.roleQuestList.questList.elements();
                RoleQuest q = null;
                if (enu.hasMoreElements()) {
                    q = (RoleQuest) enu.nextElement();
                }
                if (q != null) {
                    gameWorld.sendGetNpcMissionDesMessage(
                            gameWorld.scene.choicedSpriteId, q.id,
                            (byte) 0);
                }
                gameWorld.typeQusetDetailTrigger = -2;
                gameWorld.choicedFunctionNPCId = gameWorld.scene.choicedSpriteId;
                nextAction();
                break;
            case ACTION_OPEN_LEFT_MENU_8:
                openLeftMenuAt(56);
                break;
            case ACTION_OPEN_LEFT_MENU_2_1_3_1:
                screen.ui.setFocus((byte) 2);
                screen.pageOfDialog = 2;
                break;
            case ACTION_OPEN_LEFT_MENU_2_1_3_4:
                // Feeds a fixed sequence of key codes into screen.ui: -2, -5, -2, -2, -5, and then
                // -2 six times.
                screen.ui.keyEvent(-2);
                screen.ui.keyEvent(-5);
                for (int i = 0; i < 2; i++) {
                    screen.ui.keyEvent(-2);
                    if (i == 1) {
                        screen.ui.keyEvent(-5);
                        for (int j = 0; j < 6; j++) {
                            screen.ui.keyEvent(-2);
                        }
                    }
                }
                break;
            case ACTION_OPEN_LEFT_MENU_ZEON: {
                gameWorld.sendWorldAtrrbuiteDesc((short) 21);
            }
            break;
            case ACTION_OPEN_LEFT_MENU_SUB_4_ZHENQI: {
                FunctionMenu[] menus = gameWorld.funcMenuManager.getMenuFunction();
                for (int i = 0; i < menus.length; i++) {
                    // The index is i + 49, the same value the SUB_1 steps use for a first entry,
                    // so a match at position 0 selects 49 and a match at position 2 selects 51.
                    // The loop does not stop at a match, so the last matching entry wins.
                    if (menus[i].getName().endsWith(VnNN.t("Tu luyện chân khí"))) {
                        gameWorld.funcMenuManager.setMenuIndex(i + 1 + (50 - 2));
                    }
                }
            }
            break;
            case ACTION_OPEN_LEFT_MENU_9:
                openLeftMenuAt(57);
                break;
            case ACTION_OPEN_LEFT_MENU_3:
                openLeftMenuAt(51);
                break;
            case ACTION_OPEN_LEFT_MENU_4:
                openLeftMenuAt(52);
                break;
            case ACTION_OPEN_LEFT_MENU_5:
                openLeftMenuAt(53);
                break;
            // Repeats the misc-bag scan from isReady so focus is on the subtype-29 item when this
            // step starts. The scan stops at the first such item.
            case ACTION_MISC_PET_MENU:
                RoleMisc[] mbb = gameWorld.pack.miscBagBlock;
                for (int i = 0; i < mbb.length; i++) {
                    if (mbb[i] != null) {
                        if (mbb[i].getSubType0() == 29) {
                            screen.getUI_PageLable(6).setFocusInner((byte) i);
                            break;
                        }
                    }
                }
                break;
            case ACTION_NEW_GIFT_MENU:
                // Focus moves to the first entry of page label 5 only when the pack holds at least
                // one drug item; the outfit step above works the same way with page label 1.
                if (gameWorld.pack.currrentDrugNum > 0) {
                    screen.getUI_PageLable(5).setFocusInner((byte) 0);
                }
                break;
            // Submenu steps only move the left-menu selection. The values used are 49, 50, 51, 54
            // and 55, depending on the step.
            case ACTION_OPEN_LEFT_MENU_SUB_2_8:// 展开左边菜单：装备
            case ACTION_OPEN_LEFT_MENU_SUB_2_9:
                gameWorld.funcMenuManager.setMenuIndex(50);
                break;
            case ACTION_OPEN_LEFT_MENU_SUB_3_9:
                gameWorld.funcMenuManager.setMenuIndex(51);
                break;
            case ACTION_OPEN_LEFT_MENU_SUB_1_8:
            case ACTION_OPEN_LEFT_MENU_SUB_1_4:
            case ACTION_OPEN_LEFT_MENU_SUB_4_6_1:
            case ACTION_OPEN_LEFT_MENU_SUB_2_1:
            case ACTION_OPEN_LEFT_MENU_SUB_4_8_1:
                gameWorld.funcMenuManager.setMenuIndex(49);
                break;
            case ACTION_OPEN_LEFT_MENU_SUB_4_7:
                gameWorld.funcMenuManager.setMenuIndex(55);
                break;
            case ACTION_OPEN_LEFT_MENU_SUB_4_6_2:
                gameWorld.funcMenuManager.setMenuIndex(50);
                break;
            case ACTION_OPEN_LEFT_MENU_2://声望
                openLeftMenuAt(50);
                break;
            case ACTION_OPEN_LEFT_MENU_SUB_4_6:
                gameWorld.funcMenuManager.setMenuIndex(54);// 展开左边菜单
                break;
        }
    }

    /**
     * Restarts the reveal from the first character. paint advances it on each call.
     */
    private void startDisplay() {
        display_type_writer = true;
        display_char_pos = 0;
    }

    private void startTicker() {
        isTicker = true;
        timeTickerStart = Util.getTime();
    }

    public boolean isOn() {
        return this.state == STATE_ON;
    }

    /**
     * Filters every key while guidance is loaded. While keys are locked or a world load is
     * running, any key becomes -1000. While a step is on screen, the key is replaced by a code
     * chosen from the action. In other states the key passes through unchanged.
     */
    public int keyFilter(int keyCode) {
        if (!Defaults.lockKeyPress && gameWorld.loading == GameWorld.NOLOADING) {
            if (state == STATE_ON) {
                // The first press while the hint is still typing only completes the text and is
                // swallowed; the step stays open.
                if (getDisplayType()) {
                    closeDisplay();
                    keyCode = -1000;
                } else {
                    // Any key now completes the step. actionStaticDone lets keyProcess advance,
                    // and the code returned depends only on the action, not on which key was
                    // pressed.
                    actionStaticDone = true;
                    switch (idOfAction) {
                        case ACTION_FIRST_OK:
                        case ACTION_STAR:
                        case ACTION_INFO_OUTFIT:
                        case ACTION_INFO_SETTING:
                        case ACTION_INFO_AUTO_ATTACK:
                        case ACTION_INFO_MISSION:
                        case ACTION_HUNTING_LIFE_INFO_JINGGU:
                        case ACTION_NEW_GIFT:
                        case ACTION_MAKE_TIP_START:
                        case ACTION_OPEN_ZHENQI_XIULIAN:
                            // Info and intro steps only show text, so the key is swallowed after
                            // it completes them.
                            keyCode = -1000;
                            break;
                        case ACTION_FIRST_LEAD:
                            // The walk step cannot be completed by a key. The key is swallowed and
                            // the flag kept false, so only update ends this step through
                            // isActionDynamicDone.
                            actionStaticDone = false;
                            keyCode = -1000;
                            break;
                        case ACTION_OUTFIT_BACK:
                        case ACTION_SKILL_BACK:
                        case ACTION_MISC_PET_BACK:
                        case ACTION_PET_BACK:
                        case ACTION_EMAIL_BACK:
                        case ACTION_MERIDIAN_BACK:
                        case ACTION_NEW_GIFT_BACK:
                        case ACTION_MAKE_BACK:
                        case ACTION_HUNTING_LIFE_BACK_JINGGU:
                        case ACTION_HUNTING_LIFE_JUQI:
                            // Back steps pass -7, and the left-menu and submit steps below pass
                            // -6.
                            keyCode = -7;
                            break;
                        case ACTION_KEY_OK:
                        case ACTION_AUTO_OK:
                        case ACTION_OPEN_LEFT_MENU_8:
                        case ACTION_OPEN_LEFT_MENU_9:
                        case ACTION_OPEN_LEFT_MENU_3:
                        case ACTION_OPEN_LEFT_MENU_4:
                        case ACTION_KEY_SUBMIT:
                        case ACTION_AUTO_SUBMIT:
                        case ACTION_OPEN_LEFT_MENU_5:
                            keyCode = -6;
                            break;
                        case ACTION_ANSWER_DN:
                        case ACTION_EMAIL_SELECT:
                            keyCode = -2;
                            break;
                        case ACTION_MISSION_SWITCH:
                            keyCode = -3;
                            break;
                        case ACTION_KEY_SWITCH:
                        case ACTION_AUTO_SWITCH:
                            keyCode = -4;
                            break;
                        case ACTION_MISSION_DN:
                            keyCode = -2;
                            break;
                        // Every action not listed above passes -5.
                        default:
                            keyCode = -5;
                            break;
                    }
                }
            }
        } else {
            keyCode = -1000;
        }
        return keyCode;
    }

    /**
     * Advances after a key that keyFilter marked as completing the step. The typewriter-finishing
     * press and the walk step leave the step in place. The key code itself is not read.
     */
    public void keyProcess(int keyCode) {
        if (this.state != STATE_ON) return;
        if (!actionStaticDone) {
            return;
        }
        closeActionStatic();
        nextAction();
    }

    /**
     * Draws the hint panel while a step is on. Layout depends on the portrait width and the number
     * of wrapped lines, and each call reveals one more character while the typewriter runs.
     */
    public void paint(Graphics g) {
        if (this.state != STATE_ON) return;
        if (UtilString.empty(strAlert)) return;
        if (imgGirl == null)
            imgGirl = Util.createImage("/ui/starBeauty.png");
        final int FONT_H = Defaults.sfh;
        final int DIV = 5;
        int left_w = imgGirl.getWidth();
        int draw_w = Defaults.CANVAS_W - left_w;
        tag_w = (short) (draw_w - DIV);
        tagString = new TagString(strAlert, ClientPalette.FBBodyFontSelectColor, tag_w);
        // For a font height of 16 and a two-line hint, draw_h is 2*16+8 = 40 and the panel's top
        // is 40 pixels above the bottom. A one-line hint gives 24 and is raised a further 16.
        int draw_h = tagString.getTotalLine() * FONT_H + (FONT_H >> 1);
        int draw_y = Defaults.CANVAS_H - draw_h;
        if (tagString.getTotalLine() == 1) {
            draw_y -= FONT_H;
        }
        // For the email unit the portrait is drawn at the bottom-right and the panel starts at the
        // left edge. For the star unit no portrait is drawn, but its width is still reserved on
        // the left.
        if (idOfUnit == UNIT_EMAIL) {// 邮件新手教程
            left_w = 0;
            UtilGraphics.drawImage(g, imgGirl,
                    Defaults.CANVAS_W - imgGirl.getWidth(),
                    Defaults.CANVAS_H - imgGirl.getHeight(), true, false);
        } else if (idOfUnit != UNIT_STAR) {// 五气朝元
            g.drawImage(imgGirl, 0, Defaults.CANVAS_H, Graphics.LEFT | Graphics.BOTTOM);
        }

        // The panel is inset from the text area by DIV minus 4. With DIV of 5, it starts 1 pixel
        // right of left_w and 1 pixel below draw_y, and is 1 pixel narrower and shorter than
        // draw_w and draw_h.
        UIPainter.getInstance().drawPanel((byte) 46,
                left_w + DIV - 4, draw_y + DIV - 4, draw_w - DIV + 4,
                draw_h - DIV + 4);
        if (!getDisplayType()) {
            tagString = getTagString(tags, strAlert, tag_w);
            tagString.paint(left_w + DIV, draw_y + (FONT_H >> 2), 0,
                    tagString.getTotalLine(), g,
                    -1, false);
        } else {
            // Each paint call reveals one more character, so the reveal speed follows the frame
            // rate. Once the whole hint is shown, the full text is drawn and the reveal is
            // stopped.
            if (display_char_pos < strAlert.length()) {
                String str = strAlert.substring(0, ++display_char_pos);
                tagString = getTagString(tags, str, tag_w);
                tagString.paint(left_w + DIV, draw_y + (FONT_H >> 2), 0,
                        tagString.getTotalLine(), g,
                        -1, false);
            } else {
                tagString = getTagString(tags, strAlert, tag_w);
                tagString.paint(left_w + DIV, draw_y + (FONT_H >> 2), 0,
                        tagString.getTotalLine(), g,
                        -1, false);
                closeDisplay();
            }
        }
    }

    /**
     * Loads guide data in this fixed order: an int flag, and only if that flag is below 2097151,
     * three ints, a step-count byte and that many strings. When the rest is absent the flag is
     * still taken, but the NPC ids and questNames keep their earlier values. questNames stays null
     * if it was never read, which startUnitByQuest treats as nothing to do.
     */
    public void read(IoBuffer is) {
        flag = is.getInt();
        if (flag < 2097151) {
            firtNPCId = is.getInt();
            monsterId = is.getInt();
            secondNPCId = is.getInt();
            byte steps = is.getByte();
            questNames = new String[steps];
            for (int i = 0; i < steps; i++) {
                questNames[i] = is.getString();
            }
            // Below STAR_LIMIT_USER_LEVEL, the star manager is visible only when the UNIT_STAR bit
            // is already set. closeActionStatic shows it when the star step is dismissed.
            if (gameWorld.user.grade < STAR_LIMIT_USER_LEVEL) {
                gameWorld.starManager.setVisible(Util.isTrueOnBit(flag, UNIT_STAR));
            }
        }
        // Guidance becomes active here, and update starts polling on its next call.
        this.state = STATE_WAIT;
    }

    /**
     * Drops references to the tables, the world and the screen. No other method may be called
     * afterwards, since they all read these fields.
     */
    public void release() {
        strAlert = null;
        questName = null;
        questName = null;
        UNIT_ACTION = null;
        ALERT_TXTS = null;
        ALERT_TXTS_TAGS = null;
        gameWorld = null;
        screen = null;
        tags = null;
        tagString = null;
    }

    /**
     * Stores the quest name that startUnitByQuest looks up in questNames.
     */
    public void setQuestName(String questName) {
        this.questName = questName;
    }

    /**
     * Runs unit quId from its first step when its flag bit is clear and both isTriggered and
     * isReady pass. The UNIT_NULL check comes before the bit test. isTriggered runs before isReady
     * and may mark the unit done, and isReady may move UI focus, so the order of these checks
     * matters.
     */
    public void startUnit(byte quId) {
        state = STATE_WAIT;
        if (this.state != STATE_OFF
                && quId != UNIT_NULL
                && !Util.isTrueOnBit(flag, quId)
                && isTriggered(quId)
                && isReady(quId)
                ) {
            // The unit starts at element 0 of its row, and startAction switches the state to
            // STATE_ON.
            this.idOfUnit = quId;
            idxOfUnit = 0;
            idOfAction = UNIT_ACTION[this.idOfUnit][idxOfUnit];
            startAction();
        }
    }

    /**
     * Maps a screen or dialog code to the unit that teaches it and tries to start that unit. It
     * does nothing while a step is on screen, and a code without a case gives -1, which startUnit
     * rejects.
     */
    public void startUnitBy(short code) {
        if (this.state == STATE_ON) return;
        int unitId = -1;
        switch (code) {
            case 0:
                unitId = UNIT_QUEST_LIST;
                break;
            case 7:
                unitId = UNIT_MISC_PET;
                break;
            case 40:
                // A getOrGiveMission value of 2 picks UNIT_QUEST_ACCEPT until its bit is set and
                // UNIT_QUEST_ACCEPT_2 after that; 0 picks delivery; any other value leaves -1. For
                // example, with bit 1 set and a value of 2, unit 16 is tried.
                if (gameWorld.getOrGiveMission == 2) {
                    unitId = !Util.isTrueOnBit(flag, UNIT_QUEST_ACCEPT) ? UNIT_QUEST_ACCEPT : UNIT_QUEST_ACCEPT_2;
                } else if (gameWorld.getOrGiveMission == 0) {
                    unitId = UNIT_QUEST_DELIVER;
                }
                break;
            case 117:
                unitId = UNIT_SKILL;
                break;
            case 122:
                // The email unit is tried only when EMAIL_RECEIVE_state is 1. isReady then also
                // requires received goods.
                if (screen.EMAIL_RECEIVE_state == 1)
                    unitId = UNIT_EMAIL;
                break;
            case 126:
                unitId = UNIT_MERIDIAN;
                break;
            case 127:
                unitId = UNIT_PET_ATTACK;
                break;
            case 133:
                unitId = UNIT_ANSWER;
                break;
        }
        startUnit((byte) unitId);
    }

    /**
     * Starts the unit tied to the quest named by setQuestName, using that quest's position in the
     * questNames list from read. Positions 0 to 6 select the outfit, key setting, auto attack,
     * star, mission, new gift and achievement units. A name that is not in the list leaves -1.
     */
    public void startUnitByQuest() {
        int q = -1;
        if (questName == null || questNames == null) {
            return;
        }
        for (byte i = 0; i < questNames.length; i++) {
            if (questName.equals(questNames[i])) {
                // The name is cleared only on a match. A recognised quest therefore triggers once,
                // while an unmatched name stays set for later calls.
                questName = null;
                q = i;
                break;
            }
        }
        switch (q) {
            case 0:
                q = UNIT_OUTFIT;
                break;
            case 1:
                q = UNIT_KEY_SETTING;
                break;
            case 2:
                q = UNIT_AUTO_ATTACK;
                break;
            case 3:
                q = UNIT_STAR;
                break;
            case 4:
                q = UNIT_MISSION;
                break;
            case 5:
                q = UNIT_NEW_GIFT;
                break;
            case 6:
                q = UNIT_ACHIEVEMENT;
                break;
        }
        startUnit((byte) q);
    }

    /**
     * The per-frame driver. It does nothing in STATE_OFF. It checks the timeout first, then ends a
     * finished self-completing step in STATE_ON, or looks for a new unit in STATE_WAIT.
     */
    public void update() {
        if (state == STATE_OFF) return;
        if (isOverTicker()) {
            // When the timeout fires, a key code of -1000 goes through screen.keyPressed and
            // nothing else happens this tick. The timer is not disarmed when a step ends, so it
            // can also fire while in STATE_WAIT.
            screen.keyPressed(-1000);
            return;
        }
        if (this.state == STATE_ON) {
            if (isActionDynamicDone()) {
                closeActionDynaminc();
                nextAction();
            }
        } else if (this.state == STATE_WAIT) {
            // getUnitDynamic returns -1 most of the time, and startUnit ignores that value, so
            // this polling is cheap when no unit applies.
            startUnit(getUnitDynamic());
        }
    }
}
