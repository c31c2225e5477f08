package com.evvevia;

import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder
{
	/**
	 * Static, so it holds one GameScreen for the whole program. Any later assignment replaces the
	 * reference that all static users see.
	 */
	static GameScreen gameScreen;
	
	public static final byte OUT_FIT_GOODSBOX_ID = 0;//包裹id
	
	public static final byte OUT_FIT_PAGELABLE_ZHUANGBEI_ID = 1;//装备id
	public static final byte OUT_FIT_PAGELABLE_YAOWU_ID = 2;//药物id
	public static final byte OUT_FIT_PAGELABLE_CAILIAO_ID = 3;//材料id
	public static final byte OUT_FIT_PAGELABLE_RENWU_ID = 4;//任务id
	public static final byte OUT_FIT_PAGELABLE_BAOWU_ID = 5;//宝物id
	public static final byte OUT_FIT_MONEY_ID = 6;//金钱id
	public static final byte OUT_FIT_BUTTON_ID = 7;//分类标签或者，确定按钮，等等
	public static final byte OUT_FIT_CHOICE_ID = 8;//选择背包，仓库，宝箱按钮
	
	
	/**
	 * Page labels start at 1 and run without gaps to OUT_FIT_PAGELABLE_BAOWU_ID, which is 5. Index
	 * 0 is the goods box id, so it is not a page label.
	 */
	public static final byte OUT_FIT_PAGELABLE_START = 1;
	
	/**
	 * Unlike the menu labels, this text is a plain literal and is not passed through VnNN.t.
	 */
	private static final String bindAlertUpdate = "B\u1ea1n c\u00f3 nguy\u00ean li\u1ec7u kho\u00e1, d\u00f9ng s\u1ebd khi\u1ebfn "
			+ "trang b\u1ecb b\u1ecb kho\u00e1. V\u1eabn d\u00f9ng?";
	
	public static final byte GUEST_REG_STATE = 23;//游客注册界面
	public static final byte GUEST_GOTO_SCENE_STATE = 22;
	public static final byte LOGIN_GAME_STATE = 31;
	public static final byte DIALOG_STATE = 30;
	public static final byte CHANGE_SCENE_STATE = 40;
	public static final byte BULLETIN_STATE = 42;
	public static final byte ACTIVITY_MENU = 43;
	public static final byte NET_STATE_ERR = 100;
	
	//突破等级
	public static final byte STAR_MAXLEVEL = 15;
	
	public static boolean isInRoleLogin = false;
	
	public static byte wenAndWuIndex=0;//战宠，文武宠类型.0(文)，1(武)
	
	/**
	 * Both 101 and 100 fit in a byte, whose range is -128 to 127. A new state id must stay within
	 * that range.
	 */
	public static final byte STATE_ROLE_VIEW_INFO = 101;
	
	public static final byte DEFAULT_STATE = 10;
	public static final byte LOADING_STATE = 1;
	public static final byte DUEL_STATE = 4;
	public static final byte ERR_STATE = 5;
	public static final byte FORM_STATE = 6;
	public static final byte START_STATE = 7;
	public static final byte WAITE_NET_STATE = 8;
	public static final byte SENIORITY_MENU_STATE = 9;
	public static final byte STATE_SATR = 12;
	public static final byte POPMENU_1lv_STATE = 11;
	public static final byte CHAT_CHANNEL_STATE = 14;
	public static final byte CHAT_INPUTING_STATE = 15;
	public static final byte GOTO_SCENE_STATE = 17;
	public static final byte NPC_FUNCTION_STATE = 18;
	public static final byte PLAYER_TALK_STATE = 16;
	public static final byte CHAT_VIEW_STATE = 21;
	
	public static final byte PLAYER_LIST_STATE = 19;
	public static final byte NPC_GUID_STATE = 20;
	
	/**
	 * The login screen states are negative, which keeps them apart from every positive state id in
	 * this class.
	 */
	public static final byte ROLELOGIN_STATE = -10;//登陆人物界面
	public static final byte ROLELOGINBACK_STATE = -11;//登陆人物错误界面
	public static final byte ROLELOGINLOW_CLENT_STATE = -12;//登陆人物版本过期
	
	public static final byte RECHARGE_STATE = 24;//充值界面
	/**
	 * Declared as a byte, so any length check against it is capped at 127.
	 */
	private static final byte MAX_CHAT_CONTENT_LENGTH = 30; // 最大聊天长度
	private static final byte TIME_RELOAD_ROLE = 5;
	
	/**头像**/
	private static final int face_row = 3;
	private static final int face_col = 3; 
	private static final int faceW = 300;
	private static final int faceH = 200;
	private static final int face_offserY = -10;
	
	public static final byte ROLE_DEATH_STATE = 41;
	
	public static final byte EMAIL_MENU_STATE = 99;
	
	public static final int HONOUR_STATE_NPC_DIALOG = 0;
	public static final int HONOUR_STATE_CHANGE_EXP = 1;
	
	/**
	 * Built once when the class loads, so VnNN.t must be usable before GameScreen is first
	 * touched. It has 19 entries, the same count as the PLAY_FUNCTION_ values 0 to 18 below, and
	 * the two lists run in the same order. Adding, removing or reordering an entry means moving
	 * the matching constant too. The same label text appears at positions 13 and 16.
	 */
	public static final String[] playerFunctionMenu={VnNN.t("Xem"),VnNN.t("Giao d\u1ecbch"),VnNN.t("Truy\u1ec1n \u00e2m nh\u1eadp m\u1eadt")
		,VnNN.t("M\u1eddi t\u1ed5 \u0111\u1ed9i"),VnNN.t("K\u1ebft b\u1ea1n")
		,VnNN.t("Th\u00eam v\u00e0o danh s\u00e1ch \u0111en"),VnNN.t("Th\u00eam b\u1ea1n")
		,VnNN.t("M\u1eddi ra kh\u1ecfi \u0111\u1ed9i"),VnNN.t("Giao \u0111\u1ed9i tr\u01b0\u1edfng")
		,VnNN.t("R\u1eddi \u0111\u1ed9i"),VnNN.t("M\u1eddi v\u00e0o bang"),VnNN.t("Lu\u1eadn v\u00f5")
		,VnNN.t("C\u01b0\u1ee1ng ch\u1ebf t\u1ea5n c\u00f4ng"),VnNN.t("Quay l\u1ea1i")
		,VnNN.t("Xo\u00e1"),VnNN.t("Th\u01b0")
		,VnNN.t("Quay l\u1ea1i"),VnNN.t("Li\u00ean h\u1ec7 GM")
		,VnNN.t("M\u1ee5c tr\u01b0\u1eddng b\u1ea1n b\u00e8")};
	
	/**
	 * These start values agree with each other: 10 frames per second is 1000 / 10 = 100 ms per
	 * frame, matching lastFrameTimeTaken and averageFrameTimeTaken. Change them as a pair.
	 */
	public static int lastFPS = 10;
	public static int averageFPS = 10;
	public static int lastFrameTimeTaken = 100;
	public static int averageFrameTimeTaken = 100;
	public static int freeTimeToRms = 0;
	public static int freeTimeToRes = 0;
	/**
	 * The start value -1 is below any valid array index, so it cannot match a real entry until
	 * something is selected.
	 */
	public static int menuSelect = -1;//快捷键使用的操作
	public static int fromType = 1;
	public static int chatIndex = 0;
	
	
	/**
	 * 2 and 3 are also used by LOADING-range states and by the mail and mission codes below. These
	 * small sets overlap, so each value only has meaning within its own group.
	 */
	public static final byte PAY_GOODS_MENU_STATE = 3;
	public static final byte ROLE_TRADE_STATE = 2;
	
	/**
	 * These are the sub-states of the mail screen, numbered 0 to 2 and separate from the top-level
	 * state ids.
	 */
	private static final byte EMAIL_LIST = 0;
    public static final  byte EMAIL_READING = 1;
    private static final  byte EMAIL_MENU = 2;
	
	/**
	 * The ROLE_MISSION_ACTION_ values reuse 1 to 5 from the view states above, so the two sets
	 * must not be compared against the same variable. The view states skip 2.
	 */
	private static final byte ROLE_MISSION_DEFAULT = 0;
	private static final byte ROLE_MISSION_MENU_FUNCTION = 1;
	private static final byte ROLE_MISSION_NPC_LIST = 3;
	public static final byte ROLE_MISSION_DETAIL = 4;
	private static final byte ROLE_MISSION_DETAIL_MENU_FUNCTION = 5;
	private static final byte ROLE_MISSION_GIVEUP = 6;
	private static final byte ROLE_MISSION_ACTION_LEAD = 1;
	private static final byte ROLE_MISSION_ACTION_TRANSER = 2;
	private static final byte ROLE_MISSION_ACTION_MISSION_GIVEUP = 3;
	private static final byte ROLE_MISSION_ACTION_MISSION_SHARE = 4;
	private static final byte ROLE_MISSION_ACTION_MISSION_DETAIL = 5;
	private static final byte ROLE_OUTFIT_FUSION_CHOOSELIST = 13;
	private static final byte ROLE_OUTFIT_FUSION_PREVIEW = 14;
	
	/**
	 * Computed once at class initialization with integer division, so Defaults.sfh must already be
	 * set and must not be zero, or loading this class throws. For example, sfh 18 gives 200 / 18 =
	 * 11, minus 1 = 10 mails per page. A result above 127 wraps when cast to byte: sfh 1 gives
	 * 199, which becomes -57.
	 */
	private static final byte mailNumPerpage = (byte)(200 / Defaults.sfh - 1);
	
	public static final int TOPMENU_SPACE = 1;
	public static final int TOPMENU_W = 60;
	public static final int TOPMENU_H = 30;
	public static final int TOPMENU_Y = 10;
	
	/**
	 * Like playerFunctionMenu, this is resolved through VnNN.t once, at class load, so its text
	 * does not follow later changes made through VnNN.
	 */
	public static String[] missionMenu = {VnNN.t("Ch\u00ednh tuy\u1ebfn"),
		VnNN.t("Nh\u00e1nh ph\u1ee5"),VnNN.t("Ho\u1ea1t \u0111\u1ed9ng")};
	
	private final static short DIALOG_NPC_FUNCTION_TALK = 57;//NPC对话
	
	public final static short DIALOG_NPC_FUNCTION_PET_EDUCATE = 169;//宠物资质
	
	private final static short DIALOG_NPC_FUNCTION_DAKONG = 50;
	private final static short DIALOG_NPC_FUNCTION_XIANGQIAN = 51;
	private final static short DIALOG_NPC_FUNCTION_QIANGHUABAOSHI = 52;//镶嵌宝石
	public final static short DIALOG_NPC_FUNCTION_SHENGJIZHUANGBEI = 53;
	private final static short DIALOG_NPC_FUNCTION_QIANGHUACAILIAO = 54;//镶嵌材料
	private final static short DIALOG_NPC_FUNCTION_CAIJIE = 55;//拆解
	private final static short DIALOG_NPC_FUNCTION_DAZAO = 56;//打造
	private final static short DIALOG_NPC_FUNCTION_TRADEOUTFIT = 58;
	private final static short DIALOG_NPC_FUNCTION_REPAIR = 59;
	private final static short DIALOG_NPC_FUNCTION_TRADEDRUG = 60;
	private final static short DIALOG_NPC_FUNCTION_TRADEDMATERIAL = 61;
	private final static short DIALOG_NPC_FUNCTION_TRADEMISC = 62;
	private static final short DIALOG_NPC_FUNCTION_TRANSMIT = 63;//传送
	private static final short DIALOG_NPC_FUNCTION_RELIVEBUNDLE = 64;//复活
	private final static short DIALOG_NPC_FUNCTION_AUCTIONBUY = 65;
	private final static short DIALOG_NPC_FUNCTION_AUCTIONSALE = 66;
	private static final short DIALOG_NPC_FUNCTION_ENTERINSTANCE = 69;//传送入副本
	static final short DIALOG_NPC_FUNCTION_STOREIN = 70;//传送仓库
	
	public static final short DIALOG_NPC_FUNCTION_TRADEDEFENCE = 92;
	public static final short DIALOG_NPC_FUNCTION_TRADERING = 93;
	
	private static final short DIALOG_NPC_FUNCTION_SIGNUPWAR = 78;//报名国战
	
	private static final short DIALOG_NPC_FUNCTION_GANG_NEW = 74;
	public static final short DIALOG_NPC_FUNCTION_GANG_MEMBER = 75;//帮派成员
	private static final short DIALOG_NPC_FUNCTION_GANG_SKILL = 76;
	private static final short DIALOG_NPC_FUNCTION_CHANGEHONOUR = 77;
	private static final short DIALOG_NPC_FUNCTION_MARRIAGE = 79;
	private static final short DIALOG_NPC_FUNCTION_DIVORCE = 80;
	private static final short DIALOG_NPC_FUNCTION_GANGFIGHT = 81;
	private static final short DIALOG_NPC_FUNCTION_FINDTEATHER = 83;
	private static final short DIALOG_NPC_FUNCTION_FINDPRENTICE = 84;
	private static final short DIALOG_NPC_FUNCTION_GANG_BUILD = 94;
	private static final short DIALOG_NPC_FUNCTION_OUST_APPRENTICE = 95;
	private static final short DIALOG_NPC_FUNCTION_BETRAY_TEACHER = 96;
	private static final short DIALOG_NPC_FUNCTION_TEACHER_FINISH = 97;
	private static final short DIALOG_NPC_FUNCTION_AUCTIONBROWSE = 98;
	private static final short DIALOG_NPC_FUNCTION_AUCTIONTAKEOUT = 99;
	private static final short DIALOG_NPC_FUNCTION_UPGRADE = 100;
	private static final short DIALOG_NPC_FUNCTION_SENIORITY = 101;//选择排名方式
	private static final short DIALOG_NPC_FUNCTION_ABOLISH_SENIORITY = 102;
	public static final short DIALOG_NPC_FUNCTION_ENTER_ARENA = 103;//进入竞技场
	public static final short DIALOG_NPC_FUNCTION_ENTER_BATTLEFIELD = 104;//进入战场
	public static final short DIALOG_NPC_FUNCTION_SALEWHITEOUTFIT = 105;
	public static final short DIALOG_NPC_FUNCTION_RINGQUEST_OPEN = 106;//开启命魂任务
	public static final short DIALOG_NPC_FUNCTION_RINGQUEST_NEXT = 107;//继续命魂任务
	public static final short DIALOG_NPC_FUNCTION_RINGQUEST_VIEW = 108;//查看命魂任务
	private static final short DIALOG_NPC_FUNCTION_HOLE_CARD_UPGRADE = 109;//盗魂空卡升级
	private static final short DIALOG_NPC_FUNCTION_TRADE = 110;
	private static final short DIALOG_NPC_FUNCTION_CLAN_NEW = 111;
	public static final short DIALOG_NPC_FUNCTION_CLAN_MEMBER = 112;
	public static final short DIALOG_NPC_FUNCTION_CLAN_BUILD = 113;
	public static final short DIALOG_NPC_FUNCTION_CLAN_SKILL = 114;
	/**
	 * 117 is also the value of DIALOG_ACTIVITY_TAKEOUT, so a switch on one variable cannot tell
	 * these two apart.
	 */
	public static final short DIALOG_NPC_FUNCTION_SKILL_STUDY = 117;
	public static final short DIALOG_NPCE_FUNCTION_LIFE_SKILL_LIST = 136;
	public static final short DIALOG_NPC_FUNCTION_GANG_LIST = 137;
	public static final short DIALOG_NPC_FUNCTION_GANG_BATTLE_LIST = 138;
	public static final short DIALOG_NPC_FUNCTION_GANG_STATION_TEMPLATE_LIST = 141;
	public static final short DIALOG_NPC_FUNCTION_GANG_STATION_ACTIVITY_LIST = 145;
	public static final short DIALOG_NPC_FUNCTION_GANG_STATION_ACTIVITY_DETAIL = 146;
	public static final short DIALOG_NPC_FUNCTION_REFINING = 149;
	public static final short DIALOG_NPC_FUNCTION_TRADER = 151;
	private static final short DIALOG_NPC_FUNCTION_ACHIVEMENT = 152;
	public static final short DIALOG_NPC_FUNCTION_LABORAGE = 157;
	public static final short DIALOG_NPC_FUNCTION_LABORAGE_DETIAL = 158;
	public static final short DIALOG_NPC_FUNCTION_LABORAGE_INFO = 159;
	public static final short DIALOG_NPC_FUNCTION_CWAR_SIGNUP = 160;
	public static final short DIALOG_NPC_FUNCTION_CWAR_LIST = 161;
	public static final short DIALOG_NPC_FUNCTION_CWAR_SET_CAPTAIN = 162;
	public static final short DIALOG_NPC_FUNCTION_CWAR_RESULT = 163;
	public static final short DIALOG_NPC_FUNCTION_LEAGUE_SCHEDULE = 164;
	public static final short DIALOG_NPC_FUNCTION_LEAGUE_RANK = 165;
	public static final short DIALOG_NPC_FUNCTION_LEAGUE_HISTORY = 166;
	public static final short DIALOG_NPC_FUNCTION_WEIBO_AUTO_SEND = 167;
	public static final short DIALOG_NPC_FUNCTION_YAOBEISHI_XIANGQIAN = 168;
	
	private final static short DIALOG_AUCTION_BROWSE = 44;
	//浏览拍卖品
	public final static short DIALOG_AUCTION_BUY = 45;
	//竞拍
	public final static short DIALOG_AUCTION_SALE = 46;
	//寄售
	private final static short DIALOG_AUCTION_TAKE_OUT = 48;
	//提取
	
	public final static short DIALOG_SENIORITY = 47;
	private static final short DIALOG_BUFLIST = 35;
	private static final short DIALOG_FUMO_ = 121;//副魔
	
	public final static short DIALOG_MISSION = 0;
	public final static short DIALOG_OUTFIT = 3;
	public final static short DIALOG_DURG = 4;
	public final static short DIALOG_QUEST = 5;
	public final static short DIALOG_MATERIAL = 6;
	public final static short DIALOG_MISC = 7;
	private final static short DIALOG_ZHUANGBEICHA = 8;
	
	public final static short DIALOG_HAOYOU = 13;
	public final static short DIALOG_HEIMINGDAN = 14;
	
	public final static short DIALOG_TEAM = 21;
	
	public final static short DIALOG_DITU = 16;
	public final static short DIALOG_XUNZHAONPC = 17;
	public final static short DIALOG_ENEMY = 20;
	public final static short DIALOG_AUTO_ATTACK = 15;
	
	public final static short DIALOG_CHANGGUISHEDING = 30;
	private final static short DIALOG_PAYGOODS = 31;
	public final static short DIALOG_SKILLLIST = 32;
	public final static short DIALOG_SERVICE_LIST = 33;
	private final static short DIALOG_SERVICE_INPUT = 34;
	public final static short DIALOG_KUAIJIE = 36;
	public final static short DIALOG_GET_MISSION_DES = 40;
	private final static short DIALOG_VIEW_PLAYER_INFO = 41;
	public final static short DIALOG_VIEW_PLAYER_LIST = 42;
	public final static short DIALOG_PLAYER_TRADE = 43;
	
	private final static short DIALOG_ATTIBUTION_ROLE = 115;
	static final short DIALOG_ATTIBUTION_TITLE = 116;
	/**
	 * Shares the value 117 with DIALOG_NPC_FUNCTION_SKILL_STUDY.
	 */
	public final static short DIALOG_ACTIVITY_TAKEOUT = 117;
	public final static short DIALOG_ACTIVITY_CALENDAR = 119;
	public final static short DIALOG_EMAIL_RECEIVE = 122;
	public final static short DIALOG_EMAIL_WRITE = 123;
	public final static short DIALOG_BATTLEFIELD_INFO = 124;
	public final static short DIALOG_ACTIVITY = 125;
	public final static short DIALOG_MERIDIAN = 126;
	public final static short DIALOG_ROLE_PET = 127;
	public final static short DIALOG_ROLE_XINFA = 128;
	public final static short DIALOG_TACTICS = 129;
	public final static short DIALOG_QUESTION_ACTIVITY = 130;
	public final static short DIALOG_EMAIL_SENDBOX = 131;
	public final static short DIALOG_EMAIL_ATTACHMENT = 132;
	public final static short DIALOG_QUESTION_QUEST = 133;
	private final static short DIALOG_MARRY_HALL_LIST = 134;
	public final static short DIALOG_GANG_BATTLE_INFO = 139;
	public final static short DIALOG_ROLE_LIFE_SKILL = 140;
	public final static short DIALOG_QUESTIONNAIRE_LIST = 142;
	public final static short DIALOG_QUESTIONNAIRE_ACTIVITY = 143;
	public final static short DIALOG_PET_DEPOT = 144;
	public final static short DIALOG_SPOUSE_INFO = 150;
	public final static short DIALOG_PROSPERITY = 153;
	public final static short DIALOG_GANG_STATION_BATTLE_INFO = 154;
	public final static short DIALOG_GANG_STATION_BATTLE_RESULT = 155;
	public final static short DIALOG_GANG_PLANT = 156;
	
	//读取NPC Shop 每2页的内容不同处理 
	public static final byte NPC_SHOP_TYPE_SINGLE = 0;
	public static final byte NPC_SHOP_TYPE_EXCHANGE = 1;
	
	/**
	 * Every dialog id declared in this class is below this value, the highest being 206. A new id
	 * must stay below it or this bound no longer holds.
	 */
	public static final short DIALOG_MAX = 207;
	public static final short DIALOG_RANCH_NEW = 205;
	public static final short DIALOG_FRECHARGE = 198;	//手机充值
	public static final short DIALOG_QRECHARGE = 199;	//Q点充值
	public static final short DIALOG_RECHARGE_LIST = 200;	//充值列表
	public static final short DIALOG_TEST = 202;
	public static final short DIALOG_CHENGZHAN_TRANSE = 201;
	public static final short DIALOG_MINGGE  = 203;	//命格
	public static final short DIALOG_XINGHUNMINGPAN  = 204;	//星魂命盘
	public static final short DIALOG_SWORD_AND_LUTE  = 206;	//剑雪琴
	
	public final static short DIALOG_MATERIAL_PURIFY = 170;	//材料提纯
	public final static short DIALOG_OUTFIT_MOSAIC = 171;	//装备镶嵌
	public final static short DIALOG_ACHIVEMENTS_SEVEN = 172;	// 成就
	public final static short DIALOG_AWARD_ONLINE = 173;//累计在线奖励
	public final static short DIALOG_CONTEST = 174;	//诸界比拼
	public final static short DIALOG_HUNTING_LIFE = 175;	//狩猎人生
	public final static short DIALOG_GANG_MEMBER_LEVEL_VIEW = 177;//帮派-》成员
	public final static short DIALOG_OPENBOX_WISHING = 178;
	public final static short DIALOG_AUTO_HANGUP = 179;
	public final static short DIALOG_ROLE_CHEATS = 180;
	//战斗坐骑
	public final static short DIALOG_BATTLE_MOUNTS = 181;
	public final static short DIALOG_PET_OUTFITS = 182;//佣兵装备
	public final static short DIALOG_BLOODSHED_LUNG = 183;// 血魄联动
	public final static short DIALOG_SOULEATER_REFININGSOUL_LUNG = 184;// 噬魂者炼魂联动
	public final static short DIALOG_PET_COMBINE = 185;
	public final static short DIALOG_NPC_WU_XIANG_XI_LIAN = 186;
	public final static short DIALOG_ACTIVIEY_POINT = 187;
	public final static short DIALOG_NPC_READ_BOOK = 188;
	public final static short DIALOG_ACTIVIEY_ZHENQI_XIULIAN = 189;//真气任务
	public final static short DIALOG_ACTIVIEY_ZHENQI_SKILL = 191;//真气技能
	public final static short DIALOG_ROLE_ACHIEVE = 190;
	public final static short DIALOG_CHENGZHAN_XUANZHAN = 192;
	public final static short DIALOG_CHENGZHAN_BAOMING = 193;
	public final static short DIALOG_CHENGZHAN_XUANZHE = 194;
	public final static short DIALOG_CHENGZHAN_XUANZHE1 = 195;
	public final static short DIALOG_PET_ATTACH = 196;
	
	/**
	 * These values run 0 to 18 with no gaps, in step with the 19 labels in playerFunctionMenu.
	 * They are not final, so any assignment elsewhere changes what every user of them sees.
	 */
	public static byte PLAY_FUNCTION_VIEW = 0;			//查看
	public static byte PLAY_FUNCTION_TRADE = 1;		//交易
	public static byte PLAY_FUNCTION_CHAT = 2;				//私密聊天
	public static byte PLAY_FUNCTION_QUESTTEAM = 3;	//邀请组队
	public static byte PLAY_FUNCTION_ADDFRIEND = 4;	//加好友
	public static byte PLAY_FUNCTION_ADDBLACKLIST = 5;				//加入黑名单
	public static byte PLAY_FUNCTION_ADDOTHERFRIEND = 6;			//加入别的好友分组
	public static byte PLAY_FUNCTION_REMOVETEAM = 7;	//踢出队伍
	public static byte PLAY_FUNCTION_ADDLEADER = 8;	//任命队长
	public static byte PLAY_FUNCTION_LEAVETEAM = 9;	//离开队伍
	public static byte PLAY_FUNCTION_BANGPAIQUEST = 10;	//邀请帮派
	public static byte PLAY_FUNCTION_TRYATTACK = 11;	//试探性攻击
	public static byte PLAY_FUNCTION_ATTACK = 12;		//全力攻击
	public static byte PLAY_FUNCTION_GOBACK = 13;		//返回
	public static byte PLAY_FUNCTION_DELET = 14;		//删除
	
	/**
	 * PLAY_FUNCTION_EMAIL, PLAY_FUNCTION_BACK, PLAY_FUNCTION_GM and PLAY_FUNCTION_FRIEND carry on
	 * the same 0 to 18 sequence. They are declared apart from the others but belong to the same
	 * set.
	 */
	public static byte PLAY_FUNCTION_EMAIL = 15;
	
	private final static short DIALOG_SHITU   = 12;
	private final static short DIALOG_HUNPEI 	= 10;
	
	
	private final static short DIALOG_GUIDE = 148;
	public static byte PLAY_FUNCTION_BACK = 16;
	public static byte PLAY_FUNCTION_GM = 17;
	public static byte PLAY_FUNCTION_FRIEND = 18;
	public static byte focusOfDialog;//标识 当前对话框的焦点
	
	private static int s_iInputTexterArrayIndex;
	
	public static byte showEquipmentIntroIndex;
	
	public static int SPOUSE_MINPLAYER_X;
	public static int SPOUSE_MINPLAYER_Y;
	
	public static final byte DETAIL_SKILL = 0;				//技能详细
	public static final byte DETAIL_GOODS = 1;				//物品详细
	
	
	/**
	 * Starts empty rather than null, so string operations on it before the first assignment do not
	 * throw.
	 */
	public static String addString="";//地址
	public static String toName = "";
	
	public static byte BOUNDARIES_NORMAL = 1;
	public static byte BOUNDARIES_COBOLLI = 9;
	
	
	
		
	public static int shopPage = 0;
	public static byte shopPageMax = 0;
	/**
	 * Starts at -1, which is below any valid index.
	 */
	public static byte daZaoFromNpc = -1;
	
	
	
	
	
	/**
	 * This value must stay within 0 to 2, the range given by the comment.
	 */
	public static byte screenQuilityIndex = 1;//屏幕质量 0低，1中，2高
	
	
	public static int xiangqianState = 0;//0表示宝石索引，1表示将要镶嵌的索引
	public static int xiangqianIndex = 0;
	public static int xiangqianStoneIndex = 0;
	public static boolean teamLeadrFirstGroup = false;
	public static boolean gangListToZhenFa = false;
	public static int backH = 0;
	/**
	 * The number of chat lines to show. It is a byte and not final, so it can be changed while the
	 * program runs.
	 */
	static byte showChatMessageLine = 3;
	
	
	/**
	 * Starts at -1, which is below any valid array index.
	 */
	public static int quickSelect=-1;
	public static boolean starSelect=false;
	
}
