package com.evvevia;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class holds the client's game state. Constants and shared flags live at class level;
 * per-session data lives in instance fields. Many members are public and mutable, so any caller
 * can change them.
 */
public class GameWorld {
    /** 出售已制造（强化、镶嵌）物品时弹出提示 */
    public static final String ALERT_IMPORT_GOODS_SELL = "Vật phẩm đã được chế tạo (cường hoá, khảm), chắc chắn bán?";
    
    /** 协议处理状态：错误 */
    public static final byte BackStateErr = 1;
    
    /** 协议处理状态：正确 */
    public static final byte BackStateSucess = 0;
    /**
     * The scene-change codes are 0, 1 and 2. Each must stay distinct so they can be told apart.
     */
    public static final byte CHANGE_FAR_FIRST = 2;
    public static final byte CHANGE_NORAML = 0;
    public static final byte CHANGE_TEAM = 1;
    public static final int CHATONTICK = 300;
    public static final byte FRIENDLIST_FRIEND = 0;
    public static final byte FRIENDLIST_SENDMAILBOX = 1;
    public static final byte FRIENDLIST_WRITEMAIL = 2;
    /**
     * INACTIVE_TIMEOUT is 70000 and INACTIVE_WAITE_NET is 40000. Measured from the same start, the
     * 40000 threshold is reached 30000 units earlier.
     */
    public static final long INACTIVE_TIMEOUT = 70000L;
    public static final long INACTIVE_WAITE_NET = 40000L;
    public static final byte MAX_HOLES = (byte)3;
    /**
     * The NPC list flag codes use the values 0, 1, 2, 5, 6, 7 and 8. A new code needs a value
     * outside this set. Only DELIVER and DOOR are public; the other codes can be used only inside
     * this class.
     */
    private static final byte NPC_LIST_FLAG_ACCEPT = 1;
    public static final byte NPC_LIST_FLAG_DELIVER = 0;
    public static final byte NPC_LIST_FLAG_DOOR = 5; // 门
    private static final byte NPC_LIST_FLAG_ELITE = 8;
    
    /** 队长 */
    private static final byte NPC_LIST_FLAG_LEADER = 7;
    private static final byte NPC_LIST_FLAG_NAME = 6; // 姓名
    private static final byte NPC_LIST_FLAG_UNFINISHED = 2;
    /**
     * The quick-use kinds are 0 for skill, 1 for misc and 2 for act.
     */
    public static final byte QUICK_USE_ACT = 2;
    public static final byte QUICK_USE_MISC = 1;
    public static final byte QUICK_USE_SKILL = 0;
    /**
     * This is the same value as INACTIVE_WAITE_NET, 40000.
     */
    public static final long SEND_TIMEOUT = 40000L;
    public static final byte SPOUSE_BASE_SIZE = (byte)4;
    /**
     * This is static with no initializer. It stays null until assigned, and all instances then
     * share the same array.
     */
    private static byte[][] SPRITE_PROP_UPDATE_LIST;
    
    /** 字符串空格 */
    static final String STR_SPACE = "  ";
    
    /** “售价”的配对TAG字符 */
    public static final String TAG_GOODINFO_PRICE = "Giá bán:";
    
    /** “强化等级”的配对TAG字符 */
    public static final String TAG_GOODINFO_STRONGLEVEL = "Cấp cường hoá:";
    
    /**
     * These private codes run from 0 to 5, and each must stay unique.
     */
    private static final byte USERQUICKALERTFLOG_HP = (byte)3;
    private static final byte USERQUICKALERTFLOG_INATTACK = (byte)1;
    private static final byte USERQUICKALERTFLOG_JOB = (byte)5;
    private static final byte USERQUICKALERTFLOG_LEVEL = (byte)0;
    private static final byte USERQUICKALERTFLOG_MP = (byte)2;
    private static final byte USERQUICKALERTFLOG_WEAPONTYPE = (byte)4;
    
    /** 退出 */
    public static boolean isQuited;
    
    /** 时间增长 */
    public static int tickCounter;
    /**
     * This is static, so the process holds one value for every instance.
     */
    static int userIntId;
    public static byte whichFriendList;
    /**
     * These look like constants but are not final, and they are static. Assigning any of them
     * changes the value for every reader in the process. NOLOADING, ONLOADING and LOADINGBACK hold
     * 0, 1 and 2 as declared.
     */
    public static byte requestResFlag = 0;
    public static byte NOLOADING = 0;
    public static byte ONLOADING = 1;
    public static byte LOADINGBACK = 2;
    /**
     * typeLoginSucess is 1 and typeLoginErr is 2, so a value of 0 matches neither.
     */
    public static byte typeLoginSucess = 1, typeLoginErr = 2;
    /**
     * These tables are static, so every instance shares them. Hashtable synchronizes each single
     * call, but not a sequence of calls such as a check followed by a put. Hashtable also throws
     * NullPointerException on a null key or value.
     */
    public static Hashtable iconHash = new Hashtable();
    public static Hashtable quickIconH = new Hashtable();
    public static int commonalityCD = 1500;
    public static int tarWinX = 0;
    public static int tarWinY = 0;
    public static boolean newJionGame = false;
    /**
     * This is computed once, during class initialization, from PointerUtil's table. It needs at
     * least 7 rows in QUICK_USE_SKILL_XY, or class initialization fails. For example, if row 6 has
     * x = 400 and row 0 has x = 40, the width is 400 - 40 - 30 = 330. The width goes negative
     * whenever the row-6 x is less than the row-0 x plus 30.
     */
    public static final int CROSSCHAT_WIDTH
        = PointerUtil.QUICK_USE_SKILL_XY[6][0] - PointerUtil.QUICK_USE_SKILL_XY[0][0] - 30;
    
    /** 特价标记 */
    public static byte SPECIAL_SHOP = (byte)0;
    
    /** 采集的最终CD */
    static int caiJiFinalCD = 1;
    
    /** 采集CD */
    static int caiJiCDTime = 1;
    /**
     * Fields declared without an initializer start as null, 0 or false. Any code reading the
     * arrays or objects here must allow for null until they are assigned.
     */
    String[][][] ActivityDetail;
    public String[][][] Activity_Container;
    short AnswerTime;
    String[][] Discription;
    boolean EMAIL_RECEIVE_DELETE_isOK;
    public String[] GongZiJiLu;
    public short NewResVersion;
    byte PayGoodsSelected;
    public String QuestTradeRoleName;
    public short QuestTradedGrade;
    String QuestionName;
    public String[][] RolePropertyAddedName;  // 加属性名字
    public byte[][] RolePropertyAddedType;
    public String[][] RolePropertyAddedValue; // 加属性值
    public int[][] RolePropertyAddedValueColor;
    long StopTime;
    public String[][] StringFightAtrrbuite;
    public int[][] StringFightAtrrbuiteColor;
    public int[] achivementIds;
    public String[] achivementNames;
    public byte achivementSize;
    byte actionGoodType;
    byte actionType1;
    String[][] activityDes;
    int activityId;
    int[][] activityIdList;
    byte[][] activityOpen;
    byte[][] activityState;
    byte activityType;
    int[] auctionIdOfAuctionRoleGoods;
    RoleGoods[] auctionRoleGoods;
    public boolean[] autoSendBoolean;
    public byte autoSendNum;
    public String[][] autoSendStatus;
    public byte battleFieldInfoType;
    public byte battleInfoGangClanNum;
    public String battleInfoGangMasterName;
    public String battleInfoGangName;
    private String[] battleInfoName;
    public byte[] battleInfoSupportClanNum;
    public String[] battleInfoSupportGangMasterName;
    public String[] battleInfoSupportName;
    public byte battleInfoSupportNum;
    public long battleInfoTime;
    public int beatMonty;
    public String[][] bfInfoLists;
    public String[] bfInfoTitles;
    public String bfInfoTxt;
    int[] bidPriceOfAuctionRoleGoods;
    public int bitMoney;
    byte bufState;
    public byte campType;
    public boolean canDrawAwardImage;
    public byte[] changeMultiGoodsPos;
    public short changeSceneId;
    private byte chatIndex;
    private byte chatTypeOnChatView;
    public byte choiceOutfitPosSacrifice;
    public int choicedFunctionNPCId;
    public GroupClan clan;
    int[][] colorList;
    CommAlert commAlert;
    CommList commList;
    GoodsPayMenu commMenu;
    CommTitleMenu commTitleMenu;
    int congratulation_Id;
    int congratulation_senderRoleId;
    long consumerMoney;
    public int costOfAuction;
    RoleGoods[] createGoodsItem;
    int curQuestId;
    boolean curQuestInput;
    int curQuestionnaireId;
    byte depositrate;
    public short dialogId;
    public String[][] elementInfo;
    public int[][] elementInfoColor;
    int[] endTimeOfAuctionRoleGoods;
    private short[] enemyResult;
    public String error;
    String gPassword;
    String gRoleName;
    String gUsername;
    public short gameScreenPreState;
    public short gameScreenState;
    public GroupGang gang;
    public int[] gangAttackId;
    public String[] gangAttackName;
    public byte[] gangAttackSupportNum;
    public int[] gangBattleId;
    public byte gangBattleListNum;
    public String[] gangBattleTime;
    public byte gangBattleType;
    public byte[] gangClanNum;
    public int[] gangDefenceId;
    public String[] gangDefenceName;
    public byte[] gangDefenceSupportNum;
    public short gangListNum;
    public String[] gangMaterName;
    public String[] gangName;
    private String[] gangName_gangStationBattleResultDetail;
    public int[] gangPKId;
    public byte[] gangState;
    public String gangStationActivityDetail;
    public int[] gangStationActivityIds;
    public String gangStationActivityName;
    public String[] gangStationActivityNames;
    public byte gangStationActivitySize;
    public String gangStationActivityStart;
    public String[] gangStationActivityStarts;
    public byte gangStationBatileResult;
    public byte gangStationBattleListType;
    public String[] gangStationTemplateDesc;
    public byte[] gangStationTemplateId;
    public int[] gangStationTemplateMoney;
    public String[] gangStationTemplateName;
    public byte gangStationTemplateSize;
    public byte getListSuc;
    Vector[] goodsFirstShuZiV;
    Vector[] goodsIntroIconV;
    Vector[] goodsIntroStringColorV;
    Vector[] goodsIntroStringV;
    Vector[] goodsSecondShuZiV;
    public byte[] goodsType;
    byte[] gridIdOfAuction;
    byte[] gridIdOfConsumerGoods;
    byte[] gridIdOfCreateGoodsItem;
    public GuideManager guideManager;
    public Hole[] hole;
    int[] idOfApprentice;
    int[] idOfMaster;
    public int[] idOfSeniorityPlayer;
    String inviterName;
    boolean isAnswered;
    public boolean isAuctionItemUseful;
    boolean isDivorce;
    public boolean isFirstTimeJoinGame;
    boolean isInMarryChecking;
    boolean isMerryCheckingPassed;
    boolean isMulti;
    public boolean isPassiveMarry;
    public boolean isSecondLimitedTask;
    boolean isTeacher;
    private short[] killNum_gangStationBattleResultDetail;
    public long lastRecvedTime;
    short[] levelOfApprentice;
    short[] levelOfMaster;
    byte[] limitSize;
    byte limitTime;
    public byte linesOfScreenInEnemyList;
    public byte linesOfScreenInFriendList;
    String logOfCreateGoodsItem;
    int marryHallId;
    public int[] marryHallIds;
    public String[] marryHallName;
    public byte marryHallSize;
    public byte maxPageNum;
    public byte maxPageOfEnemyList;
    public byte maxPageOfFriendList;
    byte meOrTeam;
    Meridian meridian;
    short[][] messegeId;
    public int minLimitedTaskId;
    int[] moneyUserGot;
    String name;
    String[] nameOfApprentice;
    String[] nameOfAuctionBuyer;
    String[] nameOfAuctionSaler;
    String[] nameOfConsumerGoods;
    String[] nameOfMaster;
    public String[][] nameOfSeniorityPlayer;
    int[] navigateNpcId;
    String[] navigateNpcName;
    short[] navigateSceneId;
    String newPetName;
    public String nextDutyName;
    public int nextDutyNeedHonour;
    public int nextDutyNeedLevel;
    RoleSkillEffectData normalAttackAction;
    RoleSkillEffectData[] normalAttackAction0;
    public int normalAttackSkillId;
    byte[] npcFlag;
    short[] npcFunctionId;
    int[] npcId;
    String[] npcName;
    public byte[] npcSkillActionType;
    public String[] npcSkillErr;
    public byte[] npcSkillFlag;
    public int[] npcSkillID;
    public short[] npcSkillIconId;
    public byte[] npcSkillLevel;
    public String[] npcSkillName;
    public int[] npcSkillNeedLevel;
    public int[] npcSkillNeedMoney;
    public int npcSkillSelect;
    public int[] npcSkillmaxLvl;
    byte numberOfApprentice;
    byte numberOfConsumerGoods;
    byte[] numberOfConsumerGoodsForOneKind;
    byte numberOfCreateGoodsItem;
    int numberOfMaster;
    public String occupationAttr;
    public RoleGoods[] onSellGoods;
    public String[][] onSellGoodsConstraint;
    boolean[][] onSellGoodsIsSatisfied;
    boolean[] onSellGoodsIsUnavailableforMe;
    public int[][] onSellGoodsPrice;
    public byte[][] onSellGoodsPriceType;
    byte[] online;
    String[][] openBoxGoods;
    String[] options;
    public GroupClan otherClan;
    short outfitImageId;
    public int outfitMoney;
    byte outfitPos;
    public int outfitUpGradeDiscountMoney;
    public int outfitUpGradeMoney;
    public short outfitUpGradeSuccessPlusRate;
    public short outfitUpGradeSuccessRate;
    int page;
    public short pageCount_gangStationBattleResultDetail;
    public short pageNo_gangStationBattleResultDetail;
    byte pageOfAuctionGoodsList;
    GoodsPayMenu payGoodsMenu;
    int petIdAboutToChange;
    public int[] petSkill_Id;
    public short[] petSkill_iconId;
    public String[] petSkill_level;
    public String[] petSkill_name;
    public byte petSkill_size;
    byte posEndAction;
    byte posStartAction;
    private Vector preInitDataList;
    byte prepareTime;
    public short[][] priceGoodsIconId;
    public short[][] priceGoodsUsergot;
    public String[][] pricestypename;
    byte[] professionOfApprentice;
    byte[] professionOfMaster;
    public int[] quesetQuickLeadSpriteId;
    public String[] quesetQuickLeadSpriteName;
    public int questGoodsShowIntroGoodsID;
    public byte questGoodsShowIntroGoodsType;
    public int[] questGoodsShowIntroSubGoodsIDs;
    public byte[] questGoodsShowIntroSubGoodsTypes;
    int questGroupId;
    int questGroupRoleId;
    String question;
    int questionId;
    public String[] questionListName;
    String[][] questionOptions;
    String[] questionQuest;
    public String[] questionnaireDes;
    public int[] questionnaireId;
    private ChatMessage recvChatMessage;
    byte[] relationOfApprentice;
    public String renWuJiangLiTitle;
    public byte returnTypeForJionSence;
    byte[] rightAnswer;
    public RoleAchievement roleAchievement;
    public byte[] roleGoosdsSortlist;
    public int[] roleId_gangStationBattleResultDetail;
    public String[] roleName_gangStationBattleResultDetail;
    RoleSkillList roleSkillList;
    public String sacrificeDes;
    public byte[] sacrificeList;
    public byte sacrificeSize;
    int[] salePriceOfAuctionRoleGoods;
    byte[] saleTypeOfAuction;
    int selectSkillid;
    private short[] selfResult;
    byte sendGoodsDetialMessageGoodsIndex;
    byte sendGoodsDetialMessageType;
    public String sendPhoneNumber;
    private short sendX;
    private short sendY;
    public byte showEquipmentIntroIndexMax;
    byte sizeInCurrentPageOfAuction;
    public byte sizeOfCurrentPage;
    public int skillLeadChoicedSpriteId;
    public byte skillLeadChoicedSpriteType;
    public String[] spouseBase;
    public String[] spouseDetail;
    public MiniPlayer spouseMiniPlayer;
    int stateOfAlert;
    public Hole[] stone;
    public String[] strOutfitFusionInfo;
    String[][] strRoleAttriTitleDetails;
    String[] strRoleAttriTitleName;
    public String[] str_AuctionPriceInf;
    public String[] str_AuctionSearchInf;
    public byte systemSetIndex;
    public byte systemSetType;
    public TagString tagStr;
    int targetId;
    public RoleMisc[] tempOutFitMaterialOn;
    int[] titleColor;
    byte titleCrntIdx;
    int[] titleId;
    String[] titleName;
    int titleScore;
    byte titleSize;
    String[] titleState;
    byte titleTotalPage;
    byte today;
    short totalPageOfTeacherList;
    public byte towerCrntWave;
    public short towerEndTime;
    public byte towerMaxWave;
    public long towerTimer;
    public byte typeQusetDetailTrigger;
    private short userQuickAlertFlog;
    public int userTitleId;
    public byte[] xiangqianInfo;
    public byte xiangqianType;
    Xinfa xinfa;
    /**
     * From here on, fields with initializers get their values in declaration order. This happens
     * before any constructor body runs.
     */
    public byte sendCmd = (byte)0;
    /**
     * This Pack is created before scene, so it is already set when GScene receives this object.
     */
    Pack pack = new Pack();
    /**
     * GScene receives this object while it is still being built. Field initializers run in
     * declaration order, so user, roleQuestList and every field declared below are still null or
     * default when GScene's constructor runs.
     */
    public GScene scene = new GScene(this);
    /**
     * This has eight fixed slots, all 0 at first.
     */
    byte[] RoleOutFitOnBreak = new byte[8];
    GUser user = new GUser();
    String sceneName = "";
    RoleQuestList roleQuestList = new RoleQuestList();
    /**
     * This has two entries, both 0 at first.
     */
    byte[] roleQuestTypeDailyNum = new byte[2];
    byte roleQuestListMaxNum = 0;
    Vector roleBufOn = new Vector();
    /**
     * These are two flags, both false at first.
     */
    public boolean PicAlert[] = new boolean[2];
    /**
     * This starts at -1, outside the range of any array index, before a key is recorded.
     */
    private byte SkillKeyLastPressed = -1;
    public boolean returnTypeForNet = true;
    public boolean PurchaseSuccess = false;//商城购买物品成功与否的判定
    /**
     * This starts at 0, the same value NOLOADING holds when declared.
     */
    public byte loading = 0;
    public int onLoadingtick = 0;
    public long oldtime = 0;
    boolean comeOnAttack = false;
    public boolean stillMove = false;
    public int loadTypeMessageCommand = 0;
    public byte loadBackState = 0;
    public byte loadBackType = 0;
    public boolean sendACK = false;
    public boolean quickUse_Skill_Misc = true;
    /**
     * Both arrays have 23 slots, and every slot is null until filled. Valid indexes are 0 to 22 in
     * either array.
     */
    public QuickAction quickUse1[] = new QuickAction[23];
    public QuickAction quickUseShow1[] = new QuickAction[23];
    public final int miscQuickUseMaxTick; // 药品CD最小快捷键触发间隔
    public int miscQuickUseTick;// 药品CD最小快捷键触发间隔的计时器
    public RoleQuickUse normalAttack;
    public int normalAttackHitDistance;
    private byte[] normalAttackFind;
    public boolean autoAttack;
    public Hashtable grupCD;
    public byte quickLeadIndex;
    private byte tarWinGridX;
    private byte tarWinGridY;
    public byte changeFoucsType;
    boolean stop;
    boolean Attackflag;
    Vector laterProcessMessage;
    public String[][] chargeInfoList;
    public byte flag;
    public boolean isColseOpenBoxAlert; //是否取消确认疑问框
    public byte luxuryEffectSwitch; //奢侈特效开关
    public byte operateFlag;
    public int enemyId;
    public String enemyName;
    public boolean addOperateEnemy;
    public byte MoveStartTime;
    public String[] playerListName;
    public short[] playerListGrade;
    public byte[] playerListJob;
    public byte[] playerListRelation;
    public int[] playerListIntID;
    Vector friendsList;
    public Vector enemyList;
    byte duelSecond;
    public int resourceUpdateType;
    public byte resUpdateCurruntType;
    int alldownsize;
    String[] userDeathMenu; //死亡界面菜单要点
    byte[] userDeathMenuId; //死亡界面菜单对应的id
    String StringDeathTitle; //死亡界面标题
    String DeathTitle;  //复活界面标题
    public String loginAlertMessage;
    public byte MiscUseBackType;
    public int daZaoTuZiId;
    SceneEffect sceneEffect;
    private Vector updateRequestDataIndexInfoList;
    public Hashtable updatingDataIndexInfoMap;
    private int updatingDataIndexInfoSize;
    /** 场景加载的进度 */
    public int sceneLoadingProgress;
    public String sceneLoadingInfo;
    public String gameTips;
    private short sceneId;
    public boolean ChangeSceneIdSame;
    public boolean ServerControl;
    public String SmallWorldId;
    public String jingLi;
    byte wuXingAdd;
    UI_List tempBuffList;
    byte buffListSelectIndex;
    public int showStartTick;
    public String[] otherAtrribute;
    public byte getOrGiveMission;
    public String accpetCondition;
    public RoleQuestList roleQuestListBack;
    public boolean NpcMissionComeInFromList;
    public int speedtemp;
    int[][] introColor;
    byte[][] introStringColor;
    public boolean isOutFitDetail;
    public short[][] goodsIntroIcon;
    public int[][][] goodsIntroFirstShuZi;
    public int[][][] goodsIntroSecondShuZi;
    private final byte OUTFIT_DETAILTYPE_NOMAL; // 基本绘制
    private final byte OUTFIT_DETAILTYPE_STRONG; // 强化
    private final byte OUTFIT_DETAILTYPE_REFINING; // 精炼
    public RoleGoods showDetialTempRoleGoods;
    public String[] outfitUpGradeNeedsName;
    public short[][] outfitUpGradeNeedsNum;
    public String outfitUpGradeDetail;
    public String outfitStrengthen;
    public byte isSkip;
    public byte skipState;
    int daKongMoney;
    private String upGradeName;
    public String[][] npcTalk;
    public RoleGoods depotNpcGoodsList[];   //仓库物品列表
    public short tradeType;  //贸易类型
    public byte tradeFlag;
    public String[][] postHouseName;
    public short[][] postHouseDate;
    public int[] postHouseMoney;
    public byte postHouseSize;
    int teacherIndex;
    public int invitedRoleId;
    byte SeniorityListColum;
    String[] SeniorityListTitle;
    byte SeniorityType;
    public Vector skillDetialIntro;
    public Vector skillDetialColor;
    public Hashtable teamList;
    Vector RoleGoodsRoll;
    RoleGoods rollTempGoods;
    public RoleTradeObject roleTrade;
    public String TradeMessage;
    public int Channel_ID;
    GoodsPay[] goodsPay;
    public int PayGoodsMenuId;
    public long PayGoodsTime;
    public byte bagType;
    public String[] ServiceIntro;
    public String[] ServiceList;
    public int[] ServiceListId;
    public byte loginGameFlag;
    public int loadResMaxNum;
    public String resUpdataInfo;
    public Vector staticResList;
    public Vector removeResList;
    private String[] QualityView;
    Vector UpGradeList;
    int upGradeListChoiceIndex;
    public String[] ViewSceneIntro;
    public boolean isFirstTimeJoinGameAlert;
    Vector formMessage;
    Vector formMessageId;
    public String tempChat;
    private long[] chat_startTime;
    public byte outFitType;
    private byte useDrugTpye;
    public boolean goodsOfRole;
    public boolean isSendLock;
    public boolean isLockDeliverQuest;
    public boolean attrOpenNpc;
    public boolean attrOpenBack;
    boolean playerTradeAll;
    public boolean ClearAllTradeGoods;
    public byte ClearTradeGoodsPos;
    public boolean tradeConfirm;
    public boolean tradedConfirm;
    public byte npcOrMenuPay;
    private int ServiceListChoicedId;
    public byte quickAddPackMaxNumType;
    public String AtrrbuiteDetail;
    public byte[] everyMissionTypeNum;
    public boolean[] everyTypeOverMission;
    public boolean haveLimitedTask;
    public long minLimitedTaskStartTime;
    public long minLimitedTaskOverTime;
    public Vector curruntChat;
    public String[] playerMenuTitle;
    public Vector[] chatVector; // 各种频道的聊天记录
    public boolean[] chatNewMessageFlag; // 有新消息进来的标志
    public GUser viewUser;
    Vector npcListInScene;
    public int[] NpcListId;
    public String[] NpcListNameInMap;
    public short[][] NpcListXYInMap;
    public byte[] NpcListFlag;
    public String[] NpcListFunctionName;
    public int[] instanceListId;
    public String[] instanceListName;
    public byte[] instanceOrFight;
    public String[] instanceListAlert;
    public byte instanceFightType;
    public String[] npcFunctionMenu;
    public Vector npcFunctionList;
    public int[] npcFunctionMenuIdList;
    byte[] npcFunctionMenuFlagList;
    public int selectMissionId;
    public byte curruntMissionType;
    public byte curruntMissionStarLevel;
    public byte orderType;
    public byte selectMissionPosInList;
    public String[][] renWuMessageOfNpc;
    public String renWuName;
    public String[] renWuJiangLiName;
    public int[][] renWuJiangLiInt;
    public byte[] wenAndWu;
    public byte questGoodsShowIntroType;
    public byte questGoodsShowIntroSubType;
    public byte questGoodsShowIntroSubGoodsSize;
    public String questGoodsShowIntroName;
    public int questGoodsShowIntroIconId;
    public int questGoodsShowIntroColor;
    public short questGoodsShowlimitLevel;
    public boolean questGoodsShowBind;
    public RoleGoods questGoodsDetail;
    public byte tradeGoodsPos;
    public byte tradeGoodsType;
    public byte changeGoodsPos;
    public byte changeGoodsType;
    public byte changeGoodsPosInUI;
    public byte kongOnOutFit;
    public byte kongOnOutFitPos;
    public byte matilToKongPos;
    public byte choiceOutfitFlag;
    public byte choiceOutfitPos;
    public byte choiceState;
    public byte choiceRepair;
    public byte choiceMaterialPos;
}
