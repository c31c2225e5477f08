package com.evvevia;

import java.util.Hashtable;
import java.util.Vector;
import com.evvevia.mmorpg.dreamgame.ClientConstants;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;
import com.evvevia.mmorpg.dreamgame.QuestConstants;
import java.util.Enumeration;
import com.evvevia.mmorpg.dreamgame.Constants;
import javax.microedition.lcdui.Display;
import com.evvevia.mmorpg.dreamgame.Palette;
import j2ab.android.app.J2ABMIDletActivity;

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

                                // 药品CD最小快捷键触发间隔的计时器

                            //死亡界面菜单要点
                            //死亡界面菜单对应的id
                             //死亡界面标题
                        //复活界面标题

    /** 场景加载的进度 */

                             //贸易类型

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

    /**
     * The tick starts at its maximum of 20, so miscQuickUseTick starts full at construction.
     */
    public final int miscQuickUseMaxTick = 20;
	public int miscQuickUseTick = miscQuickUseMaxTick;
	public RoleQuickUse normalAttack = new RoleQuickUse();
	public int normalAttackHitDistance = 20;
	private byte normalAttackFind[] = {-1,0,1,1,0,2,};

    public boolean autoAttack = false;
    public Hashtable grupCD = new Hashtable();
    public byte quickLeadIndex = -1;
    private byte tarWinGridX = 0;
    private byte tarWinGridY = 0;
    public byte changeFoucsType = 0;
    boolean stop = true;
    boolean Attackflag = false;
    Vector laterProcessMessage = new Vector();
    public String chargeInfoList[][] = null;
    public byte flag = -1;
    public boolean isColseOpenBoxAlert = false;
    public byte luxuryEffectSwitch = 0;
    public byte operateFlag = 0;
    public int enemyId = 0;
    public String enemyName = "";
    public boolean addOperateEnemy = false;
    public byte MoveStartTime = 0;
    public String playerListName[] = null;
    public short playerListGrade[] = null;
    public byte playerListJob[] = null;
    public byte playerListRelation[] = null;
    public int playerListIntID[] = null;
    Vector friendsList = new Vector();
    public Vector enemyList = new Vector();
    byte duelSecond = 0;
    public int resourceUpdateType = 0;
    public byte resUpdateCurruntType = 0;
    int alldownsize = 0;
    String userDeathMenu[] = null;
    byte userDeathMenuId[] = null;
    String StringDeathTitle = "";
    String DeathTitle = null;
    public String loginAlertMessage = VnNN.t("Lỗi tài nguyên");
    public byte MiscUseBackType = 0;
    public int daZaoTuZiId = 0;
    SceneEffect sceneEffect = new SceneEffect();
    private Vector updateRequestDataIndexInfoList = new Vector();
    public Hashtable updatingDataIndexInfoMap = new Hashtable();
    private int updatingDataIndexInfoSize = 0;
    public int sceneLoadingProgress = 1;
    public String sceneLoadingInfo = "";
    public String gameTips = VnNN.t("Túy Giang Hồ chào mừng bạn!");
    private short sceneId = 0;
    public boolean ChangeSceneIdSame = false;
    public boolean ServerControl = false;
    public String SmallWorldId = "";
    public String jingLi = "";
    byte wuXingAdd = 0;
    UI_List tempBuffList = null;
    byte buffListSelectIndex = 0;
    public int showStartTick = -300;
    public String otherAtrribute[] = null;
    public byte getOrGiveMission = 0;
    public String accpetCondition = null;
    public RoleQuestList roleQuestListBack = new RoleQuestList();
    public boolean NpcMissionComeInFromList = true;
    /**
     * 20 << 1 gives 40.
     */
    public int speedtemp = 20 << 1;
    int introColor[][] = null;
    byte introStringColor[][] = null;
    public boolean isOutFitDetail = false;
    public short goodsIntroIcon[][] = null;
    public int goodsIntroFirstShuZi[][][] = null;
    public int goodsIntroSecondShuZi[][][] = null;
    private final byte OUTFIT_DETAILTYPE_NOMAL = 0;
    private final byte OUTFIT_DETAILTYPE_STRONG = 1;
    private final byte OUTFIT_DETAILTYPE_REFINING = 2;
    public RoleGoods showDetialTempRoleGoods = null;
    public String outfitUpGradeNeedsName[] = null;
    public short outfitUpGradeNeedsNum[][] = null;
    public String outfitUpGradeDetail = null;
    public String outfitStrengthen = null;
    public byte isSkip = 0;
    public byte skipState = 0;
    int daKongMoney = 0;
    private String upGradeName = null;
    public String npcTalk[][] = null;
    public RoleGoods depotNpcGoodsList[] = null;
    public short tradeType = -1;
    public byte tradeFlag = -1;
    public String postHouseName[][] = null;
    public short postHouseDate[][] = null;
    public int postHouseMoney[] = null;
    public byte postHouseSize = 0;
    int teacherIndex = 0;
    public int invitedRoleId = -1;
    byte SeniorityListColum = 2;
    String SeniorityListTitle[] = null;
    byte SeniorityType = 0;
    public Vector skillDetialIntro = new Vector();
    public Vector skillDetialColor = new Vector();
    public Hashtable teamList = new Hashtable();
    Vector RoleGoodsRoll = new Vector();
    RoleGoods rollTempGoods = null;
    public RoleTradeObject roleTrade = null;
    public String TradeMessage = "";
    public int Channel_ID = 0;
    GoodsPay goodsPay[] = null;
    public int PayGoodsMenuId = 0;
    public long PayGoodsTime = 0;
    public byte bagType = 0;
    public String ServiceIntro[] = null;
    public String ServiceList[] = null;
    public int ServiceListId[] = null;
    public byte loginGameFlag = -1;
    public int loadResMaxNum=0;
    public String resUpdataInfo="";
    public Vector staticResList = new Vector();
    public Vector removeResList = new Vector();
    /**
     * Ordered from high to low image quality, so index 0 is the highest setting.
     */
    private String[] QualityView = new String[]{VnNN.t("Hình ảnh cao"),VnNN.t("Hình ảnh trung bình"),VnNN.t("Hình ảnh thấp")};
    Vector UpGradeList = new Vector();
    int upGradeListChoiceIndex = 0;
    public String ViewSceneIntro[] = null;
    public boolean isFirstTimeJoinGameAlert = false;
    Vector formMessage = new Vector();
    Vector formMessageId = new Vector();
    public String tempChat = "";
    private long[] chat_startTime = new long[] {0,0,0,0,0,0,0,0,0};
    public byte outFitType = -1;
    private byte useDrugTpye = 0;
    public boolean goodsOfRole = false;
    public boolean isSendLock = false;
    public boolean isLockDeliverQuest = false;
    public boolean attrOpenNpc = false;
    public boolean attrOpenBack = false;
    boolean playerTradeAll = true;
    public boolean ClearAllTradeGoods = false;
    public byte ClearTradeGoodsPos = -1;
    public boolean tradeConfirm = false;
    public boolean tradedConfirm = false;
    public byte npcOrMenuPay = 2;
    private int ServiceListChoicedId = 0;
    public byte orderType = 0;
    public String[][] goodsIntro = null;
    public byte[][] outfitBaoXianList = null;
    public int qiangHuaMatetrialMaxNum = 0;
    public GUser selectPlayer = null;
    public String worldAlertMessage = null;
    public boolean UpStringFlag = false;
    public int UpStringTickTime = 0;
    public String upString = "";
    public Vector UpString = new Vector();
    public String atrrbuiteStringBase[]={VnNN.t("Khí huyết"),VnNN.t("Nội lực"),VnNN.t("KN hiện tại"),VnNN.t("KN lên cấp")
            ,VnNN.t("Tinh lực"),VnNN.t("Điểm trang bị"),VnNN.t("Tiền"),VnNN.t("Nguyên bảo")
            ,VnNN.t("Lễ kim"),VnNN.t("Gia tộc"),VnNN.t("Danh hiệu"),VnNN.t("Bang phái")
            ,VnNN.t("Bạn đời")};
    public String atrrbuiteStringRongYu[]={VnNN.t("Cống hiến gia tộc"),VnNN.t("Cống hiến bang"),VnNN.t("Nhân duyên"),VnNN.t("Điểm đào lý")
    		,VnNN.t("Điểm thông thiên"),VnNN.t("Sưu tầm bí kíp"),VnNN.t("Ác danh"),VnNN.t("Luận võ thắng")
    		,VnNN.t("Số lần luận võ"),VnNN.t("Số lần bị giết"),VnNN.t("Số địch đã giết"),VnNN.t("Bộ đặc biệt")
    		,VnNN.t("Bộ hợp thành"),VnNN.t("Thần binh lợi khí"),VnNN.t("Thù hận")};
    /**
     * Sized from atrrbuiteStringRongYu, which has 15 labels, so value i pairs with label i. This
     * field must stay below that one. Java runs field initializers in textual order, and a forward
     * reference by simple name does not compile.
     */
    public String atrrbuiteStringRongYuShuZhi[]=new String[atrrbuiteStringRongYu.length];
    /**
     * This shares the ClientConstants array itself. The final keyword only fixes the reference, so
     * writing an element here also changes ClientConstants.SPRITE_PROP_NAMES.
     */
    public final String atrrbuiteStringFightName[] = ClientConstants.SPRITE_PROP_NAMES;
    Vector GPNGGroupDataV = new Vector();
    Vector EMAIL_RECEIVE_list = new Vector();
    boolean EMAIL_RECEIVE_is_updata_list = false;
    String EMAIL_RECEIVE_state1_name = "";
    String EMAIL_RECEIVE_state1_content = "";
    String EMAIL_WRITE_alert_text = "";
    boolean EMAIL_NEW_has = false;
    byte OUTFIT_BREAK = -1;
    boolean PRIVATE_CHAT_NEW_has = false;
    public String[] daZaoLevelLimit = null;
    public short daZaoLevel[] = null;
    byte index = 0;
    byte right = 1;
    byte again = 1;
    int numFlag = 0;
    Vector commBulletinV = new Vector();
    Vector commMenuV = new Vector();
    Vector commAlertV = new Vector();
    Vector commListV = new Vector();
    Vector commFormV = new Vector();
    Vector commTitleMenuV = new Vector();
    public boolean commTitleMenuOn = false;
    public boolean commBulletinOn = false;
    public CommBulletin commButtetin = null;
    public boolean commMenuOn = false;
    public boolean commGoodsDetail = false;
    public boolean commSkillDetail = false;
    public boolean commAlertOn = false;
    public boolean commListOn = false;
    public boolean commFormOn = false;
    boolean RoleDeathCommTitleMenuOn = false;
    CommBulletin firstBulletin = null;
    CommBulletin questChainDetail = null;
    boolean isBigTeam = false;
    byte titleCrntPage = 0;
    public byte titleRareGrade = 0;
    /**
     * Starts as three null entries until filled.
     */
    public String [] titleInfo=new String[3];
    byte autoAnswerNum = 0;
    byte doubleScore = 0;
    String ranking = "1";
    public int tempScore = 0;
    int curScore = 0;
    public short pageCounts = 0;
    /**
     * Pages are numbered from 1, while pageCounts starts at 0.
     */
    public short curPageNum = 1;
    public byte gangStationPolicyState = -1;
    private int gangActivityId =0;
    public byte spouseSize = 0;
    private boolean isClientRequestBulletin = false;
    byte sampling = 0;
    private int selectClanId = 0;
    public byte xiangQianHoles = 0;
    public byte typeRoleGoodsSort = -1;
    public GameScreen screen;
    public IoBuffer sendBuffer;
    TcpNetwork network;
    public IoBuffer readBuffer;
    // 角色登录
    public RoleLogin rolelogin;
    PetManager petManager;
    public QuickStarManager starManager;
    public AlertManager alertManager;// 提示
    public FunctionMenuManager funcMenuManager;// 功能菜单类
    public Recharge recharge;

    public GameWorld(GameCanvasController controller,GameScreen screen) {
        quickAddPackMaxNumType = 0;
        AtrrbuiteDetail = null;
        // These two arrays are parallel, with one slot for each of the three mission types.
        everyMissionTypeNum = new byte[3];
        everyTypeOverMission = new boolean[3];
        haveLimitedTask = false;
        minLimitedTaskStartTime = 0;
        minLimitedTaskOverTime = 0;
        curruntChat = new Vector();
        // Two empty strings rather than nulls.
        playerMenuTitle = new String[]{"", ""};
        // chatVector and chatNewMessageFlag are parallel 8-slot arrays. chatVector's elements are
        // null when created, and initChatVector() runs further down.
        chatVector = new Vector[8];
        chatNewMessageFlag = new boolean[8];
        viewUser = null;
        npcListInScene = new Vector();
        NpcListId = null;
        NpcListNameInMap = null;
        NpcListXYInMap = null;
        NpcListFlag = null;
        NpcListFunctionName = null;
        instanceListId = null;
        instanceListName = null;
        instanceOrFight = null;
        instanceListAlert = null;
        instanceFightType = 0;
        npcFunctionMenu = new String[]{VnNN.t("Vạn gia tài:"),
                VnNN.t("Giáp trụ binh khí hạng nhất, cứ ghé xem nhé!"),
                VnNN.t("1.? Búa sắt gia truyền họ Vạn"),VnNN.t("2.! Rèn thần binh"),
                VnNN.t("3.Giao dịch")};
        npcFunctionList = new Vector();
        npcFunctionMenuIdList = null;
        npcFunctionMenuFlagList = null;
        selectMissionId = 0;
        curruntMissionType = 0;
        curruntMissionStarLevel = 0;
        selectMissionPosInList = 0;
        renWuMessageOfNpc = new String[][]{{VnNN.t("Giáp trụ binh khí hạng nhất"),
                VnNN.t("Giáp trụ binh khí hạng nhất"),
                VnNN.t("giáp trụ binh khí hạng nhất")},
                {VnNN.t("giáp trụ binh khí hạng nhất"),
                VnNN.t("Giáp trụ binh khí hạng nhất"),
                VnNN.t("giáp trụ binh khí hạng nhất")}};
        renWuName = null;
        renWuJiangLiName = null;
        renWuJiangLiInt = new int[][]{{23},{88},{299},{1},{1},{1},{1},{1}};
        wenAndWu = new byte[]{3,5};
        questGoodsShowIntroType = -1;
        questGoodsShowIntroSubType = -1;
        questGoodsShowIntroSubGoodsSize = 0;
        questGoodsShowIntroName = null;
        questGoodsShowIntroIconId = -1;
        questGoodsShowIntroColor = 0;
        questGoodsShowlimitLevel = 0;
        questGoodsShowBind = false;
        questGoodsDetail = null;
        tradeGoodsPos = -1;
        tradeGoodsType = -1;
        changeGoodsPos = -1;
        changeGoodsType = -1;
        changeGoodsPosInUI = -1;
        kongOnOutFit = 0;
        kongOnOutFitPos = 0;
        matilToKongPos = 0;
        choiceOutfitFlag = 0;
        choiceOutfitPos = 0;
        choiceState = 0;
        choiceRepair = 0;
        choiceMaterialPos = 0;
        // The screen must be set before the managers below are built, because they receive this
        // instance.
        this.screen = screen;
        // network comes from a static field of GameCanvasController. The two buffers are the
        // controller's own objects, and this class reads and writes through them.
        network = GameCanvasController.network;
        sendBuffer = controller.sendBuffer;
        readBuffer = controller.readBuffer;
        // RoleLogin and PetManager receive this object while it is still being constructed. At
        // that point starManager, alertManager, funcMenuManager and recharge are still null.
        rolelogin = new RoleLogin(this);
        petManager = new PetManager(screen,this);
        returnTypeForNet = true;
        loading = 0;
        loadTypeMessageCommand = 0;
        // This writes Defaults.lastRecvedTime, not the instance field lastRecvedTime declared
        // above. It starts the receive time at the moment of construction.
        Defaults.lastRecvedTime = Util.getTime();
        sendACK = false;
        initChatVector();
        initGrupCD();
        initQuickUse();
        autoAttack = false;
        starManager = new QuickStarManager(this);
        alertManager = new AlertManager(this);
        funcMenuManager = new FunctionMenuManager(this);
        if (recharge == null) {
            recharge = Recharge.getInstance();
        }
        // setRecharge and getInto run on every construction, whether or not recharge was just
        // fetched. They bind the Recharge object to this screen and to the network and buffers
        // assigned above.
        recharge.setRecharge(screen);
        // This must stay after network, sendBuffer and readBuffer are assigned, or Recharge would
        // receive null references.
        recharge.getInto(network,sendBuffer, readBuffer);
    }

    /**
     * Reads a count byte and then that many bytes from readBuffer, which advances the buffer's
     * position. Callers must call this exactly where the message carries that list, or every later
     * read will be misaligned.
     */
    private byte[] ReadNpcFlagFuction() {
        byte length2;
        byte counts= readBuffer.getByte();
        byte mark[];
        // The count is a signed Java byte, so a wire value of 128 or more reads as negative. Like
        // zero, a negative count returns null and reads no further bytes. Callers must handle a
        // null result.
        if (counts >0 ) {
            mark = new byte[counts];
            for (length2 = 0; length2 < counts; length2++) {
                mark[length2] = readBuffer.getByte();
            }
        }else {
            mark= null;
        }
        return mark;
    }

   private void clearAllCD() {
      // Setting CDTIME equal to CD makes the cooldown read as finished, since SkillAction fires
      // when CDTIME >= CD.
      this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;

      for (byte i = 0; i < this.quickUse1.length; i = (byte)(i + 1)) {
         // Only slots for which testQuickAction returns 0 are cast to RoleQuickUse.
         if (this.testQuickAction(this.quickUse1[i]) == 0) {
            RoleQuickUse roleq = (RoleQuickUse)this.quickUse1[i];
            roleq.QUICK_SKILL_CDTIME = roleq.QUICK_SKILL_CD;
            roleq.QUICK_SKILL_ACTIVE = 0;
         }
      }
   }

   private int getGrupCD(int grupid) {
      String temp = (String)this.grupCD.get(String.valueOf(grupid));
      // Values are stored as decimal strings keyed by the group id string; a missing group counts
      // as 0. A non-numeric value makes parseInt throw NumberFormatException.
      return temp != null ? Integer.parseInt(temp) : 0;
   }

   private RoleQuest getFunctioRoleQuest() {
      RoleQuest roleQuest = new RoleQuest();
      roleQuest.type = this.readBuffer.getByte();
      roleQuest.id = this.readBuffer.getInt();
      roleQuest.starLevel = this.readBuffer.getByte();
      roleQuest.name = this.readBuffer.getString();
      roleQuest.intro = this.readBuffer.getString();
      // Masking with 255 reads the byte unsigned, so 200 stays 200 rather than -56.
      roleQuest.level = (short)(this.readBuffer.getByte() & 255);
      // low four bits hold the state, bits 5-7 are flags
      byte data = this.readBuffer.getByte();
      roleQuest.state = (byte)(data & 15);
      roleQuest.typeTime = Util.isTrueOnBit(data, 7);
      roleQuest.normalType = Util.isTrueOnBit(data, 6);
      roleQuest.shareFlag = Util.isTrueOnBit(data, 5);
      if (roleQuest.typeTime) {
         // The short is scaled by 10, so 30 becomes 300 ticks; the start tick and time are
         // captured now for the countdown.
         roleQuest.typeTimeTotalTick = this.readBuffer.getShort() * 10;
         roleQuest.startTimeTick = tickCounter;
         roleQuest.startTime = Util.getTime();
      }

      byte funNum = this.readBuffer.getByte();
      if (funNum > 0) {
         roleQuest.initFinishCondition(funNum);

         for (byte rank_fun = 0; rank_fun < funNum; rank_fun = (byte)(rank_fun + 1)) {
            roleQuest.finishConditionName[rank_fun] = this.readBuffer.getString();
            roleQuest.finishedTotalNum[rank_fun] = this.readBuffer.getInt();
            roleQuest.allreadyFinishNum[rank_fun] = this.readBuffer.getInt();
            roleQuest.finishConditionDanwei[rank_fun] = this.readBuffer.getString();
            // Clamp so progress never shows more than the total: 7 of 5 becomes 5 of 5.
            if (roleQuest.allreadyFinishNum[rank_fun] > roleQuest.finishedTotalNum[rank_fun]) {
               roleQuest.allreadyFinishNum[rank_fun] = roleQuest.finishedTotalNum[rank_fun];
            }
         }
      }

      byte npcNum = this.readBuffer.getByte();
      if (npcNum > 0) {
         roleQuest.npcId = new byte[npcNum];
         roleQuest.npcName = new String[npcNum];
         roleQuest.npcXY = new short[npcNum][3];

         for (byte rank_fun = 0; rank_fun < npcNum; rank_fun = (byte)(rank_fun + 1)) {
            // npcId is the position in the list, not a value from the message.
            roleQuest.npcId[rank_fun] = rank_fun;
            roleQuest.npcName[rank_fun] = this.readBuffer.getString();
            roleQuest.npcXY[rank_fun][0] = this.readBuffer.getShort();
            roleQuest.npcXY[rank_fun][1] = this.readBuffer.getShort();
            roleQuest.npcXY[rank_fun][2] = this.readBuffer.getShort();
         }
      }

      return roleQuest;
   }

   private RoleGoods addGoodsToPack(boolean isMsg) {
      byte index = this.readBuffer.getByte();
      RoleGoods tempGoods = this.functionReadRoleGoods(true);
      // Icons are not loaded while gameScreenState is 10.
      if (this.gameScreenState != 10) {
         getOneGoodIcon(tempGoods.getType(), tempGoods.getIconId());
      }

      byte type = tempGoods.getType();
      this.pack.addGoods(tempGoods, index);
      // Type 0 alerts only for colour above 0; type 3 always alerts. Each first-time hint is shown
      // once, then its flag is saved under the user id.
      if (type == 0) {
         if (tempGoods.getColor() > 0) {
            this.addGetGoodsAlert(tempGoods);
         }

         if (!Defaults.testFirstTimeInGame(0, this.user.grade)) {
            this.addFirstTimeInGame((byte)2);
            Defaults.setFirstTimeInGame(0, true);
            GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
         }
      } else if (type == 4) {
         if (tempGoods.getSubType0() == 1 && !Defaults.testFirstTimeInGame(1, this.user.grade)) {
            this.addFirstTimeInGame((byte)5);
            Defaults.setFirstTimeInGame(1, true);
            GDataManager.writeFirstTimeInGame(this.user.intId, Defaults.FIRST_TIME_IN_GAME);
         }
      } else if (type == 3) {
         this.addGetGoodsAlert(tempGoods);
      }

      return tempGoods;
   }

   private void addBulletinToCommBulletinV(CommBulletin data) {
      // Null bulletins are dropped.
      if (data != null) {
         this.commBulletinV.addElement(data);
      }
   }

   private void UpdateGPNGGroupDataV() {
      int i;
      // Removes at most one finished group per call; the break means the index shift from
      // removeElementAt never skips an element.
      for (i = 0; i < this.GPNGGroupDataV.size(); i = (byte)(i + 1)) {
         if (((GPNGGroupData)this.GPNGGroupDataV.elementAt(i)).testOver()) {
            this.GPNGGroupDataV.removeElementAt(i);
            break;
         }
      }

      // Only the first group with HashType 0 is merged into iconHash per call.
      for (i = 0; i < this.GPNGGroupDataV.size(); i = (byte)(i + 1)) {
         GPNGGroupData temp = (GPNGGroupData)this.GPNGGroupDataV.elementAt(i);
         if (temp.HashType == 0) {
            iconHash = temp.getImageMap(iconHash);
            break;
         }
      }
   }

   public static void getGoodsIcon(byte i, short[] iconId, boolean isAdd) {
      getGoodsIcon(iconId, isAdd);
   }

   public static void getGoodsIcon(short[] iconId, boolean isAdd) {
      if (iconId != null && iconId.length > 0) {
         // The group comes from the first id alone: 12034 / 1000 gives group 12, so all ids passed
         // together must share that group.
         int grupid = iconId[0] / 1000;
         GPNGGroupData gpngGroupData = (GPNGGroupData)GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP, String.valueOf(grupid), false);

         if (gpngGroupData != null) {
            // isAdd picks iconHash, otherwise quickIconH; missing group data or an empty id array
            // loads nothing.
            if (isAdd) {
               iconHash = gpngGroupData.getImageMap(Util.getTaxisId(iconId), iconHash);
            } else {
               quickIconH = gpngGroupData.getImageMap(Util.getTaxisId(iconId), quickIconH);
            }
         }
      }
   }

   public static void getOneGoodIcon(byte i, short iconId) {
      getGoodsIcon(i, new short[]{iconId}, true);
   }

   /**
    * Returns null until the icon has been loaded.
    */
   public static Image getIconImgFromHash(short id) {
      return (Image)iconHash.get(String.valueOf(id));
   }

   private void SkillAction(byte id, byte lhsType, int lhsIndex, byte rhsType, int rhsIndex) {
      if (this.quickUse1[id].QUICK_SKILL_ID > 0) {
         this.stop = false;
         RoleQuickUse quick = (RoleQuickUse)this.quickUse1[id];
         if (quick.QUICK_SKILL_ACTIVE == 0) {
            // A lead skill starts only when no lead runs or the running lead is another skill;
            // pressing the same lead skill again does nothing. Other skills fire only once CDTIME
            // has reached CD.
            if (quick.QUICK_SKILL_LEADCD > 0) {
               if (this.quickLeadIndex == -1) {
                  this.clearSkillLead();
                  quick.QUICK_SKILL_ACTIVE = 1;
                  quick.QUICK_SKILL_LEADTIME = 0;
                  this.heroSkillLead(id);
                  this.Attackflag = true;
               } else if (quick.QUICK_SKILL_ID != this.quickUse1[this.quickLeadIndex].QUICK_SKILL_ID) {
                  this.clearSkillLead();
                  quick.QUICK_SKILL_ACTIVE = 1;
                  quick.QUICK_SKILL_LEADTIME = 0;
                  this.heroSkillLead(id);
                  this.Attackflag = true;
               }
            } else if (quick.QUICK_SKILL_CDTIME >= quick.QUICK_SKILL_CD) {
               if (quick.type == 5) {
                  this.sendUseMiscSkillMessage(lhsType, lhsIndex, id, quick.QUICK_SKILL_ID);
               } else {
                  this.heroSkillAttack(id, this.scene.getSpriteFromHash(lhsIndex, lhsType), (byte)5);
                  this.sendAttackMessage(id, lhsIndex, lhsType);
               }

               this.Attackflag = true;
               this.setCDAfterSkillUse(id);
            }
         } else if (quick.QUICK_SKILL_ACTIVE != 1) {
            // State 2 fires at the rhs target for normal skills, while misc skills (type 5) still
            // send the lhs pair; state 1 is left alone.
            if (quick.QUICK_SKILL_ACTIVE == 2) {
               if (quick.type == 5) {
                  this.sendUseMiscSkillMessage(lhsType, lhsIndex, id, quick.QUICK_SKILL_ID);
               } else {
                  this.heroSkillAttack(id, this.scene.getSpriteFromHash(rhsIndex, rhsType), (byte)5);
                  this.sendAttackMessage(id, rhsIndex, rhsType);
               }

               this.Attackflag = true;
               this.setCDAfterSkillUse(id);
            }
         }
      }
   }

   private void clearLead() {
      boolean isHavelead = false;

      for (byte m = 0; m < this.quickUse1.length; m = (byte)(m + 1)) {
         if (this.testQuickAction(this.quickUse1[m]) == 0) {
            RoleQuickUse roleq = (RoleQuickUse)this.quickUse1[m];
            if (this.quickLeadIndex == m && roleq.QUICK_SKILL_LEADCD == 0) {
               roleq.QUICK_SKILL_ACTIVE = 0;
               this.quickLeadIndex = -1;
               this.user.removeLeadSE();
               this.user.setActType((byte)0);
               this.user.setAction((byte)0, this.user.dir);
            }

            if (roleq.QUICK_SKILL_ACTIVE == 1) {
               roleq.QUICK_SKILL_LEADTIME = 0;
               roleq.QUICK_SKILL_ACTIVE = 0;
               isHavelead = true;
            }
         }
      }

      // The idle action is set once after the loop rather than per slot.
      if (isHavelead) {
         this.user.setActType((byte)0);
         this.user.setAction((byte)0, this.user.dir);
      }

      // Reset unconditionally, so a call with no lead running only clears the index and the lead
      // effect.
      this.quickLeadIndex = -1;
      this.user.removeLeadSE();
   }

   private void StartCaiJi(GCollection temp) {
      // The previous gathering is cleared first; caiJiCDTime then counts from 0 up to
      // caiJiFinalCD. Both are static, so only one gathering is tracked at a time.
      this.clearCaiJi();
      this.setServerControl(false);
      caiJiFinalCD = temp.caiJiTime;
      caiJiCDTime = 0;
      this.sendCaiJiMessage((byte)0);
      this.user.setActType((byte)4);
      this.user.setAction((byte)16, Util.getFaceDirection(this.user, temp));
   }

   // Returns 100000 by default, or a negative code for the quick actions 3 to 6.
   private int actionUse(int id) {
      int xy = 100000;
      // disableFunction is indexed by the skill id, so every id must lie within its bounds.
      if (Defaults.disableFunction[this.quickUse1[id].QUICK_SKILL_ID]) {
         this.alertManager.addMsg(VnNN.t("Ch\u1ee9c n\u0103ng n\u00e0y b\u1ecb ch\u1eb7n!"));
         return xy;
      } else {
         switch (this.quickUse1[id].QUICK_SKILL_ID) {
            case 0:
               this.screen.setDialog((short)0);
               break;
            case 1:
               this.screen.setDialog((short)16);
               break;
            case 2:
               this.screen.setDialog((short)17);
               break;
            case 3:
               xy = -1;
               break;
            case 4:
               xy = -2;
               break;
            case 5:
               xy = -3;
               break;
            case 6:
               xy = -4;
               break;
            case 7:
               if (this.user.isAutoHangUp()) {
                  this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
                  return xy;
               }

               if (this.user.spriteState == 0) {
                  // Toggles continuous movement; a move message is sent on both start and stop so
                  // the server sees each change.
                  this.stillMove = !this.stillMove;
                  if (this.stillMove) {
                     this.user.setActType((byte)1);
                     this.user.setAction((byte)3, this.user.dir);
                     this.user.nowMoveTick = 0;
                     this.sendSpriteMoveMessage(this.user);
                  } else {
                     this.user.setActType((byte)0);
                     this.user.setAction((byte)0, this.user.dir);
                     this.sendSpriteMoveMessage(this.user);
                  }
               } else {
                  this.alertManager.addMsg(VnNN.t("\u0110ang chi\u1ebfn \u0111\u1ea5u kh\u00f4ng d\u00f9ng \u0111\u01b0\u1ee3c"));
               }
               break;
            case 8:
               this.sendGetRoleAttriTitleMessage();
               this.sendGetRolePropertyMessage();
               break;
            case 9:
               this.screen.setDialog((short)3);
               this.screen.gotoDialogFlag[2] = false;
               break;
            case 10:
               this.screen.setDialog((short)7);
               break;
            case 11:
               if (this.teamList.size() <= 0) {
                  this.alertManager.addMsg(VnNN.t("B\u1ea1n ch\u01b0a v\u00e0o \u0111\u1ed9i"));
                  return xy;
               }

               this.screen.setDialog((short)21);
               break;
            case 12:
               this.screen.gotoEmailFromMenu = false;
               this.setState((short)99);
               break;
            case 13:
               // The sprite list is rebuilt only when the focus type changes; repeated presses of
               // the same key reuse the existing list.
               if (this.changeFoucsType != 1) {
                  this.scene.initSpritesList((byte)1);
               }

               this.scene.changeFoceWithSprites((byte)1);
               this.changeFoucsType = 1;
               break;
            case 14:
               if (this.changeFoucsType != 2) {
                  this.scene.initSpritesList((byte)2);
               }

               this.scene.changeFoceWithSprites((byte)2);
               this.changeFoucsType = 2;
               break;
            case 15:
               if (this.user.isAutoHangUp()) {
                  this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
                  return xy;
               }

               // A value of 0 turns auto attack on; anything else clears it.
               if (this.user.autoAttackGuaJi == 0) {
                  this.user.setGuaJi(true);
               } else {
                  this.user.clearGuaJi();
               }
               break;
            case 16:
               this.sendChangeQuality();
               break;
            case 17:
               this.sendROLE_PET_LIST();
               break;
            case 18:
               LifeSkills.getInstance().send_ROLE_LIFE_SKILLS_TYPE_LIST_MESSAGE();
               break;
            case 19:
               this.screen.setDialog((short)126);
               break;
            case 20:
               this.sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG();
               break;
            case 21:
               this.sendheroUseMedicamentMessage((byte)-2, 21);
               break;
            case 22:
               this.sendheroUseMedicamentMessage((byte)-3, 22);
               break;
            default:
               break;
         }

         return xy;
      }
   }

   private void clearGuaJiByCilent() {
      if (this.scene.choicedSpriteType == 2) {
         GNPC npc = (GNPC)this.scene.choiceSprite;
         if (npc == null) {
            npc = (GNPC)this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
         }

         if (npc.relationState == 4) {
            RoleQuest quest = RoleQuestList.getMainQuest();
            if (quest == null || quest.isDeliverSelf || quest.npcName == null) {
               return;
            }

            // strip a trailing "[...]" from the NPC name
            String space = npc.getName();
            // A '[' at position 0 is not stripped, since the test requires it after the first
            // character.
            String c = npc.getName().indexOf(91) > 0 ? space.substring(0, npc.getName().indexOf(91)) : space;
            boolean isContain = false;

            for (int i = 0; i < quest.npcName.length; ++i) {
               isContain = c.equals(quest.npcName[i]);
               if (isContain) {
                  break;
               }
            }

            if (isContain && quest.finishedTotalNum != null) {
               int hasCount = 0;
               int needCount = 0;

               for (int i = 0; i < quest.allreadyFinishNum.length; ++i) {
                  hasCount += quest.allreadyFinishNum[i];
                  needCount += quest.finishedTotalNum[i];
               }

               // Stops auto hang-up when the main quest is one unit short of done, summed over all
               // conditions: 2 of 2 plus 2 of 3 gives 4 of 5, so it stops.
               if (hasCount == needCount - 1) {
                  this.user.clearGuaJi();
               }
            }
         }
      }
   }

   private void changeUserOutfitInUI(RoleOutfit goods, byte index) {
      for (byte i = 0; i < this.screen.EQUE_POST_MAP.length; i = (byte)(i + 1)) {
         // The first slot mapped to this equipment index gets the item; no match leaves the UI
         // unchanged.
         if (this.screen.EQUE_POST_MAP[i] == index) {
            this.screen.getUI_GoodsBox(0).setGood(i, goods);
            return;
         }
      }
   }

   private boolean canUseAutoAttackList() {
      boolean canUse = true;
      byte count = (byte)(0 + 5);

      // Only the first five quick slots count; one slot with id at least -1 and type at least 0 is
      // enough.
      for (byte i = 0; i < count; i = (byte)(i + 1)) {
         if (this.quickUse1[i].QUICK_SKILL_ID >= -1 && this.quickUse1[i].type >= 0) {
            return canUse;
         }
      }

      canUse = false;
      return canUse;
   }

   private void founctionRoleMaterialDescMessage(String goodsName, short lvReq, boolean isBind) {
      this.isOutFitDetail = false;
      // Read order must match the message: intro text, occupation count and bytes, diamond price,
      // use conditions, extra conditions, duration, then extra lines for type 4 subtype 79 goods
      // only.
      String[] IntroEvaluate = UtilString.split(this.readBuffer.getString(), "\n");
      Vector goodsIntro = new Vector();
      goodsIntro.addElement(goodsName);
      goodsIntro.addElement(VnNN.t("C\u1ea7n c\u1ea5p:") + lvReq);
      // Three binding texts: bound and owned, bound but not owned, and unbound.
      goodsIntro.addElement((isBind ? (this.goodsOfRole ? "\u5df2" : VnNN.t("Nh\u1eb7t")) : "\u975e") + VnNN.t("Kho\u00e1"));
      byte skillType = this.readBuffer.getByte();
      if (skillType > 0) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(VnNN.t("Ph\u00e1i:"));

         for (byte i = 0; i < skillType; i = (byte)(i + 1)) {
            buffer.append(" ");
            buffer.append(ClientConstants.OCCUPATION_NAMES[this.readBuffer.getByte()]);
         }

         goodsIntro.addElement(buffer.toString());
      }

      int DiamondPrice = this.readBuffer.getInt();
      byte type = this.readBuffer.getByte();
      String[] conditionsStr = new String[type];

      int goodsIntro_count;
      for (int i = 0; i < type; ++i) {
         conditionsStr[i] = this.readBuffer.getString();
      }

      goodsIntro.addElement(VnNN.t("Gi\u00e1 b\u00e1n:"));
      // Price entries are written as "$type,price"; for type 11 the item's own listed prices are
      // shown, anything else shows the diamond price with type 0.
      if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex] != null) {
         goodsIntro_count = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex].length;
         if (goodsIntro_count > 0) {
            byte[] types = this.onSellGoodsPriceType[this.sendGoodsDetialMessageGoodsIndex];
            int[] prices = this.onSellGoodsPrice[this.sendGoodsDetialMessageGoodsIndex];

            for (int i = 0; i < goodsIntro_count; ++i) {
               goodsIntro.addElement("$" + types[i] + "," + prices[i]);
            }
         }
      } else {
         goodsIntro.addElement("$0," + DiamondPrice);
      }

      goodsIntro_count = this.readBuffer.getByte();
      String[] conditions = new String[goodsIntro_count];

      for (int i = 0; i < goodsIntro_count; ++i) {
         conditions[i] = this.readBuffer.getString();
      }

      int lastTime = this.readBuffer.getInt();
      // A duration line appears only for a positive lastTime.
      if (lastTime > 0) {
         goodsIntro.addElement(VnNN.t("Th\u1eddi gian duy tr\u00ec:") + Util.getBufTime(lastTime));
      }

      for (int i = 0; i < goodsIntro_count; ++i) {
         goodsIntro.addElement(conditions[i]);
      }

      if (conditionsStr.length > 0) {
         for (int i = 0; i < type; ++i) {
            goodsIntro.addElement(VnNN.t("\u0110i\u1ec1u ki\u1ec7n s\u1eed d\u1ee5ng:") + conditionsStr[i]);
         }
      }

      if (this.sendGoodsDetialMessageType == 11 && this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex] != null) {
         int len = this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex].length;
         if (len > 0) {
            goodsIntro.addElement(VnNN.t("\u0110i\u1ec1u ki\u1ec7n mua"));

            for (int i = 0; i < len; ++i) {
               goodsIntro.addElement(this.onSellGoodsConstraint[this.sendGoodsDetialMessageGoodsIndex][i]);
            }
         }
      }

      if (this.questGoodsShowIntroType == 4 && this.questGoodsShowIntroSubType == 79) {
         byte m = this.readBuffer.getByte();
         if (m > 0) {
            for (int i = 0; i < m; ++i) {
               goodsIntro.addElement(this.readBuffer.getString());
            }
         }
      }

      byte introCount = (byte)goodsIntro.size();
      String[] intros = new String[introCount];

      for (int i = 0; i < introCount; ++i) {
         intros[i] = (String)goodsIntro.elementAt(i);
      }

      // line 1 is the level requirement, coloured by whether the user meets it
      this.introStringColor = new byte[1][(IntroEvaluate == null ? 1 : IntroEvaluate.length) + introCount];
      this.introStringColor[0][1] = this.user.grade >= lvReq ? (byte)0 : (byte)1;
      this.introStringColor[0][2] = 2;
      if (introCount > 4) {
         for (int i = 4; i < introCount; ++i) {
            this.introStringColor[0][i] = 2;
         }
      }

      this.goodsIntro = new String[1][];
      this.goodsIntro[0] = UtilString.concat(intros, IntroEvaluate);
      this.screen.showIntro = true;
      this.showEquipmentIntroIndexMax = this.getShowEquipmentIntroIndex();
   }

   private void funcRemoveGoods() {
      byte entireCount = this.readBuffer.getByte();

      for (byte rank_fun = 0; rank_fun < entireCount; rank_fun = (byte)(rank_fun + 1)) {
         byte rowIndex = this.readBuffer.getByte();
         byte upperRightIndex = this.readBuffer.getByte();
         byte roleGoodsNum = this.readBuffer.getByte();
         // Row 0 entries are removed outright; other rows only get their count set to
         // roleGoodsNum.
         if (rowIndex == 0) {
            this.pack.delGoodsFromPack(rowIndex, upperRightIndex);
         } else {
            this.pack.setRoleGoodsNum(rowIndex, upperRightIndex, roleGoodsNum);
         }
      }

   }

   /**
    * A fixed GM entry built locally: id 0, always online, relation 5.
    */
   private Friend createGmFriend() {
      Friend gm = new Friend();
      gm.name = VnNN.t("GM T\u00fay Giang H\u1ed3");
      gm.online = 1;
      gm.id = 0;
      gm.relation = 5;
      gm.subRelation = -1;
      return gm;
   }

   private void funcRefreshAtrrbuiteFight() {
      // Only the first byte of each row is used; SPRITE_PROP_UPDATE_LIST must be set before this
      // runs.
      for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; ++i) {
         this.setFightAttrbuite(i, SPRITE_PROP_UPDATE_LIST[i][0]);
      }
   }

   private void fuctionReadGoodsListForAlert() {
      byte num = this.readBuffer.getByte();
      if (num > 0) {
         byte numNpc;
         // The update clause runs after each increment, so readGetRoleGoodAlert is called exactly
         // num times; the second count is read only when num is above zero.
         for (numNpc = 0; numNpc < num; this.readGetRoleGoodAlert()) {
            ++numNpc;
         }

         numNpc = this.readBuffer.getByte();

         // Same pattern: addGoodsToPack runs once per counted entry, reading one pack slot each
         // time.
         for (byte index = 0; index < numNpc; this.addGoodsToPack(true)) {
            ++index;
         }
      }

   }

	/**
	 * The category is the thousands part of the id. For example, 3025 asks for category 3.
	 */
	public static void getOneGoodIcon(short s) {
		getOneGoodIcon((byte) (s / 1000), s);
	}

	/**
	 * Reads a quest's reward block. Plain rewards go first in renWuJiangLiName/renWuJiangLiInt,
	 * then goods, pets, buffs and weapons. wenAndWu holds the two counts.
	 */
	private void getRewardData(RoleQuest roleQuest) {
		byte variousRewardSize = this.readBuffer.getByte();
		Vector varRewardName = new Vector();
		Vector varRewardInt = new Vector();
		Vector varGoods = new Vector();
		Vector varGoodsExt = new Vector();
		byte var = 0;
		byte goodsNum = 0;

		// A grouped entry (goods, pets, buffs, weapons) counts as one entry per item toward
		// variousRewardSize. With size 3, a goods group of 2 moves i from 0 to 1, and the loop
		// then reads one more entry.
		for (int i = 0; i < variousRewardSize; i++) {
			byte rewardId = this.readBuffer.getByte();
			int[] rewardData = new int[10];

			switch (rewardId) {
			case 1:
			case 13:
				rewardData[0] = this.readBuffer.getShort();

				varRewardName.addElement(ClientConstants
						.getRewardString(rewardId));
				varRewardInt.addElement(rewardData);

				var = (byte) (var + 1);
				break;
			case 18:
			// For goods, rewardData holds: 0 type, 1 id, 2 icon id, 3 count, 4 color, 5 the
			// leading byte, 6 bound, 7 level limit, 8 job usable, 9 time limited.
			case 5: {
				byte goodsSize = this.readBuffer.getByte();
				// Returning here stops all further reading. Nothing is stored on roleQuest and the
				// item pointer is not reset.
				if (goodsSize <= 0) {
					return;
				}

				// There is one icon list per goods type, so a type outside 0..7 throws.
				Vector[] iconVector = new Vector[8];

				byte ii = 0;
				while (ii < 8) {
					iconVector[ii] = new Vector();
					ii = (byte) (ii + 1);
				}

				RoleGoods[] RoleGoods = new RoleGoods[goodsSize];
				ii = 0;

				while (ii < goodsSize) {
					rewardData = new int[10];
					rewardData[5] = this.readBuffer.getByte();

					RoleGoods[ii] = functionReadRoleGoods(false);

					rewardData[9] = RoleGoods[ii].isLimitTime() ? 1 : 0;
					rewardData[0] = RoleGoods[ii].getType();
					rewardData[1] = RoleGoods[ii].getId();

					String goodsName = RoleGoods[ii].getName();// 物品名称

					rewardData[2] = RoleGoods[ii].getIconId();
					rewardData[4] = RoleGoods[ii].getColor();
					rewardData[7] = RoleGoods[ii].getLimitUseLevel();
					rewardData[8] = RoleGoods[ii].isJobCanUse() ? 1 : 0;
					rewardData[6] = RoleGoods[ii].isBinded() ? 1 : 0;
					rewardData[3] = RoleGoods[ii].getNum();

					// Color is kept only for type 0 goods.
					if (rewardData[0] != 0) {
						rewardData[4] = 0;
					}

					iconVector[rewardData[0]].addElement(String
							.valueOf(rewardData[2]));
					varGoods.addElement(goodsName);
					varGoodsExt.addElement(rewardData);

					goodsNum = (byte) (goodsNum + 1);

					ii = (byte) (ii + 1);
				}

				i = i + goodsSize - 1;

				// Icons are requested in one batch per type, after every item in the group has
				// been read.
				ii = 0;
				while (ii < 8) {
					int size = iconVector[ii].size();
					if (size > 0) {
						short[] ids = new short[size];

						for (byte i2 = 0; i2 < size; i2 = (byte) (i2 + 1)) {
							ids[i2] = Short.parseShort((String) iconVector[ii]
									.elementAt(i2));
						}

						getGoodsIcon(ii, ids, true);
					}
					ii = (byte) (ii + 1);
				}
				break;
			}

			case 11: {
				byte wepaonSize = this.readBuffer.getByte();
				if (wepaonSize <= 0) {
					break;
				}

				for (int j2 = 0; j2 < wepaonSize; j2 = (byte) (j2 + 1)) {
					String weaponName = this.readBuffer.getString();// 物品名称

					rewardData[0] = this.readBuffer.getInt();
					varGoods.addElement(weaponName);
					varGoodsExt.addElement(rewardData);
					var = (byte) (var + 1);
				}
				i = i + wepaonSize - 1;
				break;
			}

			// Pets are marked with type -2 in slot 0, and buffs with -1, so they can be told apart
			// from goods.
			case 6: {
				byte petSize = this.readBuffer.getByte();
				if (petSize <= 0) {
					return;
				}

				for (int i2 = 0; i2 < petSize; i2 = (byte) (i2 + 1)) {
					rewardData = new int[10];
					rewardData[5] = this.readBuffer.getByte();
					rewardData[0] = -2;
					rewardData[1] = this.readBuffer.getInt();
					String petName = this.readBuffer.getString();// 宠物名称

					varGoods.addElement(petName);
					varGoodsExt.addElement(rewardData);
					goodsNum = (byte) (goodsNum + 1);
				}
				i = i + petSize - 1;
				break;
			}

			case 7: {
				byte buffSize = this.readBuffer.getByte();
				if (buffSize <= 0) {
					return;
				}

				for (int i2 = 0; i2 < buffSize; i2 = (byte) (i2 + 1)) {
					rewardData = new int[10];
					rewardData[5] = this.readBuffer.getByte();
					rewardData[0] = -1;
					rewardData[1] = this.readBuffer.getInt();
					rewardData[3] = this.readBuffer.getByte();
					String buffName = this.readBuffer.getString();// Buff名称

					rewardData[2] = this.readBuffer.getShort();
					varGoods.addElement(buffName);
					varGoodsExt.addElement(rewardData);
					goodsNum = (byte) (goodsNum + 1);
				}
				i = i + buffSize - 1;
				break;
			}

			case 27: {
				String guess = this.readBuffer.getString();

				varRewardName.addElement(guess);
				rewardData[0] = this.readBuffer.getInt();
				varRewardInt.addElement(rewardData);

				var = (byte) (var + 1);
				var = (byte) (var + 1);
				break;
			}
			case 8:
				this.renWuJiangLiTitle = this.readBuffer.getString();
				varRewardName.addElement(ClientConstants
						.getRewardString(rewardId));
				varRewardInt.addElement(rewardData);

				var = (byte) (var + 1);
				break;

			default:
				rewardData[0] = this.readBuffer.getInt();
				varRewardName.addElement(ClientConstants
						.getRewardString(rewardId));
				varRewardInt.addElement(rewardData);
				var = (byte) (var + 1);
				break;
			}
		}

		// The rows are indexed through a byte cast, so the combined count must stay below 128.
		this.renWuJiangLiName = new String[varRewardName.size()
				+ varGoods.size()];
		this.renWuJiangLiInt = new int[varRewardName.size() + varGoods.size()][];
		this.wenAndWu = new byte[2];
		int vi = 0;
		int gv = 0;
		while (vi < varRewardName.size()) {
			this.renWuJiangLiName[(byte) gv] = (String) varRewardName
					.elementAt(vi);
			this.renWuJiangLiInt[(byte) gv] = (int[]) varRewardInt
					.elementAt(vi);
			vi = (byte) (vi + 1);
			gv = (byte) (gv + 1);
		}

		vi = 0;
		while (vi < varGoods.size()) {
			this.renWuJiangLiName[(byte) gv] = (String) varGoods
					.elementAt(vi);
			this.renWuJiangLiInt[(byte) gv] = (int[]) varGoodsExt
					.elementAt(vi);
			vi = (byte) (vi + 1);
			gv = (byte) (gv + 1);
		}

		this.wenAndWu[0] = var;
		this.wenAndWu[1] = goodsNum;

		if (roleQuest != null) {
			roleQuest.renWuJiangLiInt = this.renWuJiangLiInt;
			roleQuest.renWuJiangLiName = this.renWuJiangLiName;
			roleQuest.wenAndWu = this.wenAndWu;
		}

		this.screen.initMissonWupinPointer(goodsNum);
	}

	/**
	 * Each row is a type byte and an id short. A negative size throws when the array is created.
	 */
	private short[][] getUpdateResourceDataList(IoBuffer buffer) {
		short size = buffer.getShort();
		short[][] w = new short[size][2];
		for (int a = 0; a < size; a++) {
			w[a][0] = buffer.getByte();
			w[a][1] = buffer.getShort();
		}
		return w;
	}

	private void initChatVector() {
		// Eight chat channels, each starting at its configured capacity and growing one element at
		// a time.
		for (int i = 0; i < 8; i++) {
			this.chatVector[i] = new Vector(ClientConstants.CHAT_VECTORSIZE[i],
					1);
		}
	}

	private void initGrupCD() {
		this.normalAttack.QUICK_SKILL_ID = -1;
		this.normalAttack.QUICK_SKILL_CDFINAL = 2000;
		this.normalAttack.QUICK_SKILL_CD = 2000;
		this.normalAttack.QUICK_SKILL_CDTIME = 2000;
	}

	private void initQuickUse() {
		for (int i = 0; i < this.quickUse1.length; i = (byte) (i + 1))
			this.quickUse1[i] = new QuickAction();
	}

	private void initScene() {
		// The old scene is released before the new one is loaded.
		this.scene.release();
		loadScene(this.sceneId);
		this.scene.name = this.sceneName;
		this.npcListInScene.removeAllElements();
	}

	private boolean isAlertedOfQuick(byte index) {
		// The mask keeps a negative short from sign-extending, so bits 0..15 map straight to quick
		// slots.
		return Util
				.isTrueOnBit(this.userQuickAlertFlog & 0xFFFF, index);
	}

	private boolean isSendChatMessageOk(byte chatType) {
		// Channel 6 skips the throttle while operateType is 1. Otherwise the time since the last
		// send must reach that channel's limit.
		return ( (chatType == 6) && (FormContr.operateType == 1)) ? true
				: Util.getTime() - this.chat_startTime[chatType] >= ClientConstants.CHAT_REPEAT_TIME_LIMITS[chatType];
	}

	/**
	 * Returns -1 on a miss and 0 for a hit on a sprite that can't be selected or is newly
	 * selected. It returns 1 only for a repeat tap on the sprite already selected, and only that
	 * case can start an attack.
	 */
	private byte isSpriteClicked(GBaseSprite s) {

		byte flag = -1;

		int oldSpriteId = this.scene.choicedSpriteId;
		byte oldSpriteType = this.scene.choicedSpriteType;

		int x = s.boundX2 - s.boundX1;
		int y = s.boundY2 - s.boundY1;
		int tarX = s.boundX1 - this.scene.win_x;
		int tarY = s.boundY1 - this.scene.win_y;

		// 点击区域至少35像素，居中扩展
		if (x < 35) {
			// Small sprites get a 35 px hit box centered on them. For a width of 20: fix is 15,
			// the box moves 7 px left, and the width becomes 35.
			int fixValue = 35 - x;
			tarX -= fixValue >> 1;
			x = 35;
		}
		if (y < 35) {
			int fixValue = 35 - y;
			tarY -= fixValue >> 1;
			y = 35;
		}

		if (PointerUtil.isPointerInArea(tarX, tarY, x, y)) {
			if (s.canSelect == 1) {
				this.scene.choicedSpriteId = s.intId;
				this.scene.choicedSpriteType = s.type;

				if ((oldSpriteId != this.scene.choicedSpriteId)
						|| (oldSpriteType != this.scene.choicedSpriteType)) {
					return 0;
				}

				if (s.canHit == 1) {
					this.comeOnAttack = true;
				}
				flag = 1;
			} else {
				flag = 0;
			}
		}

		return flag;
	}

	/**
	 * Finds the first entry matching type and id. Returns true if one exists and removes it only
	 * when asked.
	 */
	private boolean modifyStaticResList(byte resType, short resId, boolean remove) {
		boolean v = false;
		byte i = 0;
		while (i < this.staticResList.size()) {
			boolean isTheSame = false;
			short[] w = (short[]) this.staticResList.elementAt(i);
			if ((w[0] == resType) && (w[1] == resId)) {
				isTheSame = true;
			}

			if (isTheSame) {
				if (remove)
					this.staticResList.removeElementAt(i);
				v = true;
				break;
			}

			i = (byte) (i + 1);
		}
		return v;
	}

	private void onPointerMovePlayer() {

		// A tap to move cancels auto-fight, skill leading and any gathering still on cooldown.
		this.user.clearGuaJi();
		this.autoAttack = false;
		this.comeOnAttack = false;
		clearSkillLead();
		if (caiJiCDTime < caiJiFinalCD) {
			clearCaiJi();
		}

		// The old movement is stopped and reported to the server before the new path starts.
		if (this.user.controlType != 0) {
			if (this.user.bubble != null) {
				this.user.bubble.close();
			}
			this.user.controlType = 0;
			this.user.leftStep = 0;
			this.user.DestPos.removeAllElements();
			sendSpriteMoveMessage(this.user);
		}

		byte var5 = (byte) this.scene.sceneX2GridX(PointerUtil.releaseX);
		byte var6 = (byte) this.scene.sceneY2GridY(PointerUtil.releaseY);

		// A path is searched only when the tapped grid cell changes.
		if ((this.tarWinGridX != this.scene.win_gx + var5)
				|| (this.tarWinGridY != this.scene.win_gy + var6)) {
			this.tarWinGridX = var5;
			this.tarWinGridY = var6;
			tarWinX = this.scene.gridX2SceneX(this.tarWinGridX)
					+ this.scene.win_x;
			tarWinY = this.scene.gridY2SceneY(this.tarWinGridY)
					+ this.scene.win_y;
			int gridX = this.user.gridX - this.scene.win_gx;
			int gridY = this.user.gridY - this.scene.win_gy;

			this.user.setPath(CompactAStar.findPath((byte) gridX, (byte) gridY,
					this.tarWinGridX, this.tarWinGridY,
					this.scene), this.scene.win_x, this.scene.win_y);
		}
	}

	/**
	 * 处理ACK消息
	 * */
	private void processACKMessage() {
		// One byte packs two fields: the low 4 bits are the move start time and the high 4 bits
		// the time state. For example, 0x25 gives 5 and 2. A byte with its top bit set gives a
		// negative state, because the shift keeps the sign.
		byte tileIdAndTime = this.readBuffer.getByte();

		this.MoveStartTime = (byte) (tileIdAndTime & 0xF);
		GDataManager.TimeState = (byte) (tileIdAndTime >> 4);
		if ( (GDataManager.TimeState == 2) || (GDataManager.TimeState == 3)) {
			this.screen.NowTime = Util.getTime();
		}
		// The ACK is answered at once.
		sendACKMessage();
	}

	/*
	 * 活动信息
	 */
	private void processACTIVITY_CALENDAR_INFO_MESSAGE() {
		setLoadingState(NOLOADING);

		this.screen.tagStr = new TagString(this.readBuffer.getString(),
				14202742, (short) 330);

		// When the count is 0, the navigation arrays keep their earlier contents.
		byte navigateNum = this.readBuffer.getByte();
		if (navigateNum > 0) {
			this.navigateSceneId = new short[navigateNum];
			this.navigateNpcId = new int[navigateNum];
			this.navigateNpcName = new String[navigateNum];
			for (byte g = 0; g < navigateNum; g = (byte) (g + 1)) {
				this.navigateSceneId[g] = this.readBuffer.getShort();
				this.navigateNpcId[g] = this.readBuffer.getInt();
				this.navigateNpcName[g] = this.readBuffer.getString();
			}
		}
		this.screen.viewStateOfDialog = 1;

	}

	/*
	 * 系统消息
	 */
	private void processALERT_MESSAGE() {

		setLoadingState(NOLOADING);
		String str = this.readBuffer.getString();// 系统消息

		this.alertManager.addNomalAlert(str, 221);
	}

	/**
	 * 处理领取任务返回
	 * */
	private void processAcceptMissionMessage() {

		setLoadingState(LOADINGBACK);

		byte arg1 = this.readBuffer.getByte();
		// 0 means a quest record follows. Any other value is followed by an error string.
		if (arg1 == 0) {
			RoleQuest roleQuest = getFunctioRoleQuest();
			this.roleQuestList.addRoleQuest(roleQuest);

			// The backup list must already hold this quest, or this dereference throws. Its state
			// is mirrored from the accepted copy.
			RoleQuest quest2 = (RoleQuest) this.roleQuestListBack.questList
					.get(String.valueOf(roleQuest.id));

			quest2.state = roleQuest.state;

			this.alertManager.addMsg(VnNN.t("Bạn đã nhận ")
					+ roleQuest.name
					+ VnNN.t(" Nhiệm vụ"));
			rushMinLimitedTaskTime();
			if (this.guideManager != null) {
				this.guideManager.setQuestName(roleQuest.name);
			}
		} else {
			String str = this.readBuffer.getString();
			this.alertManager.addMsg(str);
		}
	}

	/**
	 * 添加好友请求消息
	 */
	private void processAddFriendCueMessage() {
		this.name = this.readBuffer.getString();
		this.alertManager
				.addNomalAlert(
						this.name
								+ VnNN
										.t(" đã kết bạn với bạn, có kết lại không ")
								+ this.name
								+ VnNN.t(" làm bạn?"),
						491);
	}

	private void processAddOrDelSkill() {

		byte type = this.readBuffer.getByte();
		byte skillSize = this.readBuffer.getByte();

		// Type 1 adds skills. Any other value removes the listed skill ids.
		if (type == 1) {
			RoleSkill skill;
			for (byte b1 = 0; b1 < skillSize; b1 = (byte) (b1 + 1)) {
				skill = new RoleSkill();
				skill.init(this.readBuffer);

				putRoleSkill(skill);
			}

		} else {
			short skillId;
			for (byte b1 = 0; b1 < skillSize; b1 = (byte) (b1 + 1)) {
				skillId = this.readBuffer.getShort();

				String skillIdStr = String.valueOf(skillId);
				RoleSkill rs = this.user.getOnSkill(skillIdStr);
				if (rs != null) {
					// Only skills with actionType 0 are also removed from the pack.
					if (rs.actionType == 0) {
						this.pack.delSkill(skillId);
					}
					this.user.onSkillList.remove(skillIdStr);
				}

				for (byte b2 = 0; b2 < this.quickUse1.length; b2 = (byte) (b2 + 1)) {
					if ( (testQuickAction(this.quickUse1[b2]) == 0)
							&& (this.quickUse1[b2].type == 0)
							&& (skillId == this.quickUse1[b2].QUICK_SKILL_ID)) {
						// Quick slots bound to the removed skill are emptied by setting type -1.
						this.quickUse1[b2].type = -1;
					}
				}

			}

		}
	}

	/*
	 * 战斗结束，刷新经验
	 */
	private void processAfterFight() {
		long exp = this.readBuffer.getLong();

		// The gain shown is computed before the new total overwrites the old one.
		this.user.setExpUp(exp - this.user.getExp(), 0, this.user.mapX,
				this.user.mapY);
		this.user.setExp(exp);

	}

	/**
	 * 拍卖竞价列表
	 */
	private void processAuctionBidListMessage() {
		setLoadingState(LOADINGBACK);
		this.pageOfAuctionGoodsList = this.readBuffer.getByte();
		// Keeps the dialog focus inside the range reported for the page.
		if ((this.pageOfAuctionGoodsList >= 1)
				&& (GameScreen.focusOfDialog >= this.pageOfAuctionGoodsList)) {
			GameScreen.focusOfDialog = (byte) (this.pageOfAuctionGoodsList - 1);
		}

		this.sizeInCurrentPageOfAuction = this.readBuffer.getByte();
		// An empty page leaves the previous page's arrays in place.
		if (this.sizeInCurrentPageOfAuction != 0) {
			this.auctionRoleGoods = new RoleGoods[this.sizeInCurrentPageOfAuction];

			this.auctionIdOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			this.nameOfAuctionSaler = new String[this.sizeInCurrentPageOfAuction];
			this.nameOfAuctionBuyer = new String[this.sizeInCurrentPageOfAuction];
			this.bidPriceOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			this.salePriceOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			this.endTimeOfAuctionRoleGoods = new int[this.sizeInCurrentPageOfAuction];
			for (byte b1 = 0; b1 < this.sizeInCurrentPageOfAuction; b1++) {
				// The leading byte of each item is read and discarded to keep the stream aligned.
				this.readBuffer.getByte();

				this.auctionRoleGoods[b1] = functionReadRoleGoods(true);

				this.auctionIdOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
				this.nameOfAuctionSaler[b1] = this.readBuffer.getString();
				this.nameOfAuctionBuyer[b1] = this.readBuffer.getString();
				this.bidPriceOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
				this.salePriceOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
				this.endTimeOfAuctionRoleGoods[b1] = this.readBuffer.getInt();
			}
		}
	}

	/**
	 * 拍卖竞价返回
	 * */
	private void processAuctionBidMessage() {

		setLoadingState(LOADINGBACK);

		byte arg1 = this.readBuffer.getByte();

		String str = this.readBuffer.getString();
		// 1 means success and is the only case followed by the new money value. -1, -2 and -3 are
		// the known refusals. Anything else means the item has been sold or cancelled.
		if (arg1 == 1) {
			this.user.money = this.readBuffer.getLong();
			this.alertManager.addMsg(VnNN.t("Cạnh tranh")
					+ str
					+ VnNN
							.t(" thành công. Khi bị trả giá cao hơn hoặc mua được, bạn sẽ nhận thư kèm đồ."));
			this.screen.viewStateOfDialog = 0;

			sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
		} else if (arg1 == -1) {
			this.alertManager.addMsg(VnNN
					.t("Không thể đấu giá món mình đã đấu!"));
		} else if (arg1 == -2) {
			this.alertManager.addMsg(VnNN
					.t("Không thể đấu giá món của chính mình!"));
		} else if (arg1 == -3) {
			this.alertManager.addMsg(VnNN.t("Không đủ tiền!"));
		} else {
			this.alertManager.addMsg(VnNN
					.t("Xin lỗi, vật phẩm đã được mua hoặc huỷ."));
		}
	}

	/**
	 * 拍卖一口价
	 * */
	private void processAuctionBuyMessage() {
		setLoadingState(LOADINGBACK);

		byte arg1 = this.readBuffer.getByte();

		if (arg1 == 1) {
			arg1 = this.readBuffer.getByte();
			if (arg1 == 1) {
				String str = this.readBuffer.getString();
				this.alertManager.addMsg(VnNN.t("Một giá")
						+ str
						+ VnNN
								.t(" thành công. Xem thư và đồ kèm trong Phi cáp truyền thư."));

				this.screen.viewStateOfDialog = 0;

				sendAuctionPageGoodsListMessage(GameScreen.focusOfDialog);
			} else {
				// On an inner failure one more byte is consumed. Money and gold follow in both
				// cases.
				arg1 = this.readBuffer.getByte();
			}
			this.user.money = this.readBuffer.getLong();
			this.user.unbindGoldCoin = this.readBuffer.getInt();

		} else {
			String str = this.readBuffer.getString();
			this.alertManager.addMsg(str);
		}
	}

	/**
	 * 拍卖手续费返回
	 * */
	private void processAuctionGetGoodsPriceMessage() {
		setLoadingState(LOADINGBACK);

		// Slot 6 of the price info is set before the fee request is sent.
		String strPackGoods = this.str_AuctionPriceInf[6];
		String str = VnNN.t("Đấu giá vật phẩm này ")
				+ strPackGoods
				+ VnNN.t(" Cần phí thủ tục ")
				+ Util.getMoney(this.readBuffer.getInt())
				+ VnNN.t(" Tiếp tục?");

		this.alertManager.addNomalAlert(str, 232, 1);
	}

	/**
	 * 竞价消耗和一口价消耗
	 * */
	private void processAuctionGoodsCheckMessage() {

		setLoadingState(LOADINGBACK);

		// -1 marks the costs as unavailable when the check result is not 1.
		this.costOfAuction = -1;
		this.bitMoney = 0;
		this.beatMonty = 0;

		byte arg1 = this.readBuffer.getByte();
		if (arg1 == 1) {
			this.costOfAuction = this.readBuffer.getInt();
			this.bitMoney = this.readBuffer.getInt();
			this.beatMonty = this.readBuffer.getInt();
		}
	}

	/** 处理提交拍卖信息*/
	private void processAuctionSaleMessage()
	{
		setLoadingState(LOADINGBACK);
		int issucess = readBuffer.getByte();
		String temp;
		if (issucess == 1)
		{
			temp = VnNN.t("Đã đăng bán! Bán được hoặc hết hạn bạn sẽ nhận thư kèm đồ.");
			screen.getUI_MoneyBox(10).money = user.money;
		}
		else if (issucess == 101)
		{
			// Result 101 carries a server text to show instead of a fixed one.
			temp = readBuffer.getString();
		}
		else
		{
		 	temp = VnNN.t("Xin lỗi, đăng bán thất bại!");
		}

		alertManager.addMsg(temp);
	}

	/** 处理拍卖物品的列表信息*/
	private void processAuctionGoodsListMessage()
	{
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if(pageOfAuctionGoodsList >= 1)
		{
			// Clamp focus to the last page. For example, 3 pages with focus 5 gives focus 2. A
			// page count of 0 leaves focus as is.
			if(GameScreen.focusOfDialog >= pageOfAuctionGoodsList)
			{
				GameScreen.focusOfDialog = (byte)(pageOfAuctionGoodsList - 1);
			}
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (int i = 0 ; i < sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				// Each item is read in the exact wire order. The leading type byte is read only to
				// keep the buffer in step.
				auctionRoleGoods[i] = functionReadRoleGoods(true);

				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();

				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
	}

	/** 处理所要拍卖的 列表信息*/
	private void processAuctionPageListMessage()
	{
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		// Work on a copy so screen focus stays untouched while the page is requested again.
		byte tempFocusOfDialog = screen.focusOfDialog;
		if(pageOfAuctionGoodsList >= 1 )
		{
			if(screen.focusOfDialog >= pageOfAuctionGoodsList)
			{
				tempFocusOfDialog = (byte)(pageOfAuctionGoodsList - 1);
			}
		}

		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction !=0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (int i = 0 ; i < sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);

				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();

				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
		else
		{
			// An empty page while not on the first page means the page count changed. Ask again
			// for the clamped page and return before storing focus, so focus changes only once a
			// page arrives.
			if(screen.focusOfDialog != 0)//页数来自服务器，需要再请求一次，以确定拍卖列表正确
			{
				if(tempFocusOfDialog >= 0)
				{
					sendAuctionPageGoodsListMessage(tempFocusOfDialog);
					return;
				}
			}
		}
		screen.focusOfDialog = tempFocusOfDialog;

	}

	/** 处理从拍卖 取出所自身操作的物品 成功反馈消息*/
	private void processAuctionTakeOutMessgae()
	{
		setLoadingState(LOADINGBACK);

		int issucess = readBuffer.getByte();
		if (issucess == 1)
		{
			// Name, quantity and type follow only when the count is non-zero and the send flag is
			// 1. Money and coin always follow on success.
			sizeInCurrentPageOfAuction = readBuffer.getByte();
			if (sizeInCurrentPageOfAuction != 0)
			{
				int isSend = (int)readBuffer.getByte();
				if (isSend == 1)
				{
					String name = readBuffer.getString();
					short quanity = readBuffer.getShort();
					byte type = readBuffer.getByte();

					String messasge = name + VnNN.t("Đã nhận thành công.") + 
					VnNN.t("Số lượng:") + quanity + "。";

					alertManager.addNomalAlert(messasge, 0xed, 1);
				}
			}
		    // Money and coin are read only on success. A failure carries no further data.
		    user.money = readBuffer.getLong();
		    user.unbindGoldCoin = readBuffer.getInt();
		}
		else
		{
			alertManager.addMsg(VnNN.t("Hành trang đã đầy, hãy sắp xếp trước."));
		}
	}

	/** 处理拍卖所自身操作的物品列表*/
	private void processAuctionTakeOutListMessage()
	{
		setLoadingState(LOADINGBACK);
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction != 0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			saleTypeOfAuction = new byte[sizeInCurrentPageOfAuction];

			for (byte i = 0 ; i < sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);

				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();

				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
				saleTypeOfAuction[i] = readBuffer.getByte();
			}
		}
	}

	/** 处理 买卖的拍卖 列表信息*/
	private void processAuctionSaleListMessage()
	{
		setLoadingState(LOADINGBACK);
		pageOfAuctionGoodsList = readBuffer.getByte();
		if(pageOfAuctionGoodsList >= 1)
		{
			if(screen.focusOfDialog >= pageOfAuctionGoodsList)
			{
				screen.focusOfDialog = (byte)(pageOfAuctionGoodsList - 1);
			}
		}
		sizeInCurrentPageOfAuction = readBuffer.getByte();
		if (sizeInCurrentPageOfAuction !=0)
		{

			auctionRoleGoods = new RoleGoods[sizeInCurrentPageOfAuction];
			auctionIdOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			nameOfAuctionSaler = new String[sizeInCurrentPageOfAuction];
			nameOfAuctionBuyer = new String[sizeInCurrentPageOfAuction];
			bidPriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			salePriceOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];
			endTimeOfAuctionRoleGoods = new int[sizeInCurrentPageOfAuction];

			for (int i = 0 ; i <sizeInCurrentPageOfAuction ; i ++)
			{
				byte itemType = readBuffer.getByte();
				auctionRoleGoods[i] = functionReadRoleGoods(true);

				auctionIdOfAuctionRoleGoods[i] = readBuffer.getInt();
				nameOfAuctionSaler[i] = readBuffer.getString();
				nameOfAuctionBuyer[i] = readBuffer.getString();

				bidPriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				salePriceOfAuctionRoleGoods[i] = readBuffer.getInt();
				endTimeOfAuctionRoleGoods[i] = readBuffer.getInt();
			}
		}
	}

	/** 处理取消拍卖的结果 */
	private void processAuctionUnsaleMessage()
	{
		setLoadingState(NOLOADING);

		int issucess = readBuffer.getByte();
		name = readBuffer.getString();

    	if (issucess ==1)
		{
			alertManager.addMsg(VnNN.t("Huỷ đấu giá ") + name + 
			VnNN.t(" thành công. Hãy nhận thư và đồ kèm."));
			screen.viewStateOfDialog = 0;
			// After a cancel, reset the view and request the first sale page. Return skips further
			// work.
			sendAuctionSaleListMessage((byte)0);
			return;
		}
		else
		{
			alertManager.addMsg(VnNN.t("Món bạn đấu giá ") + name
			+ VnNN.t(" Đã có người đấu giá, không huỷ được."));	
		}
	}

	/** 战场信息：0 只有列表，2、4、5、6 还带说明文字，1、3 只结束读取 */
	private void processBattleFieldInfoMessage()
	{
		// A false flag means only an error text follows, not info data.
		if(!readBuffer.getBoolean())
		{
			String value = readBuffer.getString();
    		alertManager.addMsg(value);
    		setLoadingState(NOLOADING);
			return;
		}

		battleFieldInfoType = readBuffer.getByte();
		// Types 1 and 3 carry no more data. Unknown types return and leave the loading state as it
		// was.
		switch(battleFieldInfoType)
		{
		case 1:
		case 3:
			setLoadingState(NOLOADING);
			return;
		case 0:
		case 2:
		case 4:
		case 5:
		case 6:
			break;
		default:
			return;
		}

		//查询历史信息
		setLoadingState(LOADINGBACK);
		// Exactly three titles, then rows of three columns each. Only non-zero types append a
		// description text.
		bfInfoTitles = new String[3];
		for(byte i = 0 ; i < bfInfoTitles.length ;i ++ )
		{
			bfInfoTitles[i] = readBuffer.getString();
		}
		byte rowlength = readBuffer.getByte();
		bfInfoLists = new String[rowlength][3];
		for(byte j = 0 ; j <rowlength ; j ++)
		{
			for(byte i = 0 ; i < 3 ; i ++ )
			{
				bfInfoLists[j][i] = readBuffer.getString();
			}
		}
		if (battleFieldInfoType != 0)
		{
			bfInfoTxt = readBuffer.getString();
		}
	}

	private void processBigTeamMessage()
	{
		isBigTeam = readBuffer.getBoolean();
	}

	/** 处理黑名单列表 */
	private void processBlackListMessage()
	{
		// Any exception while reading or building the list is ignored, so the list may be left
		// partly filled.
		try
		{
			setLoadingState(LOADINGBACK);
			clearFriendList();
			byte count = readBuffer.getByte();
			linesOfScreenInFriendList = count;
			if (count > 0)
			{
				for (byte i = 0; i < count; i++)
				{
					Friend friend = new Friend();
					friend.id = readBuffer.getInt();
					friend.name = readBuffer.getString();
					friend.relation = readBuffer.getByte();
					friend.online = readBuffer.getByte();
					friendsList.addElement(friend);
				}
			}
			// Ten names per page. For example, 25 entries give 3 pages, 20 give 3, and 0 gives 1.
			screen.pageNum = (byte)(count / 10 + 1);
			if (screen.ui != null)
			{
				// Column 0 shows the name and the other columns show a fixed label. Colour follows
				// the online flag.
				UI_List list = (UI_List)screen.ui.getUI((byte)1);
				list.clearAction();
				for (int i = 0; i < friendsList.size(); i++)
				{
					ListItem[] items = new ListItem[list.getColumn()];
					Friend friend = (Friend)friendsList.elementAt(i);
					for (int j = 0; j < list.getColumn(); j++)
					{
						items[j] = new ListItem(list);
						// 在线的用白色，离线的用灰色
						items[j].Init(null, new int[]{friend.online == 1 ? 0xFFFFFF : 0x888888},
								new String[]{j == 0 ? friend.name : VnNN.t("Chặn")}, null, -1, -1, null, j != 0);
					}
					list.addChoice(items);
				}
			}
		}
		catch (Exception e) { }
	}

	/** 处理更换装备的结果 */
	private void processCHANGE_OUTFIT_MESSAGE()
	{
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();
		if (result == 1)
		{
			byte action = readBuffer.getByte();
			byte bodyPos = readBuffer.getByte();
			byte packPos = readBuffer.getByte();
			// Actions 0 and 3 equip, action 1 unequips, and any other action only refreshes
			// properties.
			if (action != 0 && action != 3)
			{
				if (action == 1)
				{
					// 卸下装备
					if (changeGoodsPos == 4)
					{
						user.setWeapon((byte)-1);
						// Read the icon id before setRoleOutfit clears this slot.
						String iconKey = String.valueOf(user.outFitOn[changeGoodsPos].getIconId());
						if (quickIconH.containsKey(iconKey))
						{
							quickIconH.remove(iconKey);
						}
					}
					RoleOutfit outfit = user.outFitOn[bodyPos];
					pack.addGoods(outfit, packPos);
					user.setRoleOutfit(bodyPos, null);
					changeUserOutfitInUI(null, bodyPos);
					user.outfitSEState[bodyPos].removeAllElements();
				}
			}
			else
			{
				// 穿上装备
				boolean binded = readBuffer.getBoolean();
				if (bodyPos == 4)
				{
					user.setWeapon(readBuffer.getByte());
					String iconKey = String.valueOf(pack.outFitBagBlock[changeGoodsPos].getIconId());
					if (!quickIconH.containsKey(iconKey))
					{
						Image image = (Image)iconHash.get(iconKey);
						if (image != null)
						{
							quickIconH.put(iconKey, image);
						}
					}
				}
				// Take the outfit before delGoodsFromPack removes it from the bag slot.
				RoleOutfit outfit = pack.outFitBagBlock[changeGoodsPos];
				changeUserOutfitInUI(outfit, bodyPos);
				pack.delGoodsFromPack((byte)0, changeGoodsPos);
				if (packPos != -1)
				{
					// The item worn until now moves into packPos before setRoleOutfit overwrites
					// the body slot. A packPos of -1 means nothing was worn there.
					pack.outFitBagBlock[packPos] = user.outFitOn[bodyPos];
					pack.currrentOutfitNum++;
				}
				user.setRoleOutfit(bodyPos, outfit);
				outfit.setBinded(binded);
			}
			readSpriteUpdateProperty(user, 3);
		}
		else if (result == -1)
		{
			alertManager.addMsg(VnNN.t("Không có trang bị này"));
		}
		else if (result == -2)
		{
			alertManager.addMsg(VnNN.t("Hành trang đã đầy"));
		}
		else if (result == -3)
		{
			alertManager.addMsg(VnNN.t("Không thể trang bị"));
		}
		else if (result == -4)
		{
			alertManager.addMsg(VnNN.t("Đã trang bị"));
		}
	}

	private void processCaiJiMessage()
	{
		// Any result other than 1 stops the current collecting.
		if (readBuffer.getByte() != 1)
		{
			clearCaiJi();
		}
	}

	/** 更新采集物的状态 */
	private void processChangeCollectionSpriteState()
	{
		readBuffer.getByte();
		// All fields are read before the lookup, so an unknown sprite id still leaves the buffer
		// aligned.
		int spriteId = readBuffer.getInt();
		byte relationState = readBuffer.getByte();
		byte canSelect = readBuffer.getByte();
		byte canCaiJi = readBuffer.getByte();
		GCollection collection = (GCollection)scene.getSpriteFromHash(spriteId, (byte)9);
		if (collection != null)
		{
			collection.relationState = relationState;
			collection.canSelect = canSelect;
			// A positive value shows the collect effect, and zero or less clears all effects.
			if (canCaiJi > 0)
			{
				collection.addSpecialEffect(Defaults.commonEffectId, 6,
						collection.getNowActionTransferFlag((byte)0), 2, 0);
			}
			else
			{
				collection.cleanSpecialEffect();
			}
			collection.canCaiJi = canCaiJi;
		}
	}

	private void processChangeNpcFlag()
	{
		byte count = readBuffer.getByte();
		for (byte i = 0; i < count; i++)
		{
			// Java evaluates arguments left to right, so the NPC id is read before its flag data.
			// Swapping them would misread the buffer.
			setNPCFunctionFlag(readBuffer.getInt(), ReadNpcFlagFuction());
		}
	}

	/** 属性改变的数据只读出，不做处理 */
	private void processChangePropMessage()
	{
		// Each entry is a byte and a short, read and dropped only to advance the buffer.
		byte count = readBuffer.getByte();
		for (int i = 0; i < count; i++)
		{
			String.valueOf(readBuffer.getByte());
			String.valueOf(readBuffer.getShort());
		}
	}

	private void processChangeQuality()
	{
		setLoadingState(LOADINGBACK);
		GameScreen.screenQuilityIndex = readBuffer.getByte();
		// The index is stored even when out of range. Only an in-range index shows a message.
		if (GameScreen.screenQuilityIndex >= 0
				&& GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_NUM)
		{
			alertManager.addMsg(QualityView[GameScreen.screenQuilityIndex]);
		}
	}

	/** 处理保存快捷键的结果 */
	private void processChangeQuickUseMessage()
	{
		if (readBuffer.getByte() == 0)
		{
			setLoadingState(NOLOADING);
			byte count = readBuffer.getByte();
			for (byte i = 0; i < count; i++)
			{
				byte index = readBuffer.getByte();
				// The action is read even for an out-of-range index so later entries stay aligned.
				QuickAction action = readRoleQuickAction(false, index);
				if (index >= 0 && index < quickUse1.length)
				{
					quickUse1[index] = action;
				}
			}
			functionGetQuickUseIcon(false);
		}
		// Returning to the previous state and the alert run for any result byte.
		setState(screen.PreState);
		alertManager.addMsg(VnNN.t("Đã lưu phím tắt"));
	}

	/** 进入或退出战斗状态 */
	private void processChangeSpriteState()
	{
		byte state = readBuffer.getByte();
		user.setSpriteState(state);
		if (state == 0)
		{
			addUpString(VnNN.t("Bạn đã thoát chiến đấu"));
		}
		else if (state == 1)
		{
			// Entering combat also resets alert flags and stops client-side auto actions.
			addUpString(VnNN.t("Bạn đã vào chiến đấu"));
			resetAlertFlag();
			if (16 == user.actionId)
			{
				clearCaiJi();
			}
			clearGuaJiByCilent();
		}
	}

	private void processChargeListInfo()
	{
		byte count = readBuffer.getByte();
		if (count > 0)
		{
			// A count of zero or less keeps the previous list. Each row holds the two numbers as
			// text, then the description.
			chargeInfoList = new String[count][3];
			for (int i = 0; i < count; i++)
			{
				int first = readBuffer.getInt();
				int second = readBuffer.getInt();
				String text = readBuffer.getString();
				chargeInfoList[i][0] = String.valueOf(first);
				chargeInfoList[i][1] = String.valueOf(second);
				chargeInfoList[i][2] = text;
			}
		}
	}

	//Loading state constants

	//游戏画面状态

	//GScene

	//GUser

	//RoleQuestList

	public byte showEquipmentIntroIndexMax=0;//最大可以显示的行数

	//alertManager

	//NpcMissionList

	private void processChatMessage() {

		byte chatType;
		byte scrollType = -1;
		byte specialType = -1;
		// The header byte packs two fields: the high nibble is the time state and the low nibble
		// is the chat type. For example, 0x27 gives time state 2 and chat type 7. The time state
		// is taken only while it is still 0, so later headers never change it.
		byte b = this.readBuffer.getByte();
		if (ChatMessage.TimeStateInChat == 0) {
			ChatMessage.TimeStateInChat = ((byte) ((b & 0xF0) >> 4));
		}
		if ((ChatMessage.TimeStateInChat == 2)
				|| (ChatMessage.TimeStateInChat == 3)) {
			ChatMessage.ChatTime = Util.getTime();
		}
		chatType = ((byte) (b & 0xF));
		// Only type 7 carries the scroll and special bytes, and they come before the skipped byte.
		// They are stored on the message only after it is built.
		if ((chatType == 7)) {
			scrollType = this.readBuffer.getByte();
			specialType = this.readBuffer.getByte();
		}
		// This byte is read and discarded. It must stay so the following fields line up.
		this.readBuffer.getByte();

		// The new mark is raised only for type 1, in state 21, while the chat view shows another
		// type.
		if ((this.chatTypeOnChatView != chatType)
				&& (this.gameScreenState == 21) && (chatType == 1)) {
			this.chatNewMessageFlag[chatType] = true;
		}

		int id = this.readBuffer.getInt();
		recvChatMessage = new ChatMessage();
		recvChatMessage.type = chatType;
		recvChatMessage.spriteId = id;
		recvChatMessage.isGM = this.readBuffer.getBoolean();
		recvChatMessage.name = this.readBuffer.getString();
		String str = VnNet.locChat(replaceRoleName(this.readBuffer.getString()));
		// A null from locChat drops the message. The fields after the text are not read here, and
		// nothing is delivered.
		if (str == null) {
			return;
		}
		byte goodsSize = this.readBuffer.getByte();
		recvChatMessage.goodsSize = goodsSize;
		byte posSize = this.readBuffer.getByte();
		recvChatMessage.posSize = posSize;
		// HString slots are ordered goods, then position, then sender name. For example, 2 goods,
		// 1 position and a name give nSize 4: slots 0 and 1 are goods, slot 2 is the position and
		// slot 3 is the name.
		int nSize = goodsSize + posSize;
		if (!UtilString.empty(recvChatMessage.name)) {
			nSize++;
		}
		recvChatMessage.initHString(nSize);
		recvChatMessage.initGoods(goodsSize);
		for (byte i = 0; i < goodsSize; i = (byte) (i + 1)) {
			recvChatMessage.goodsId[i] = this.readBuffer.getInt();
			this.readBuffer.getByte();
			recvChatMessage.goods[i] = functionReadRoleGoods(true);
			recvChatMessage.HString[i] = recvChatMessage.goods[i].getName();
			int colorIndex = recvChatMessage.goods[i].getColor();
			// A colour index outside QUALITYCOLOR leaves that slot's colour as initialised.
			if (colorIndex >= 0 && colorIndex < ClientConstants.QUALITYCOLOR.length) {
				recvChatMessage.color[i] = ClientConstants.QUALITYCOLOR[colorIndex];
			}
		}
		// Only one position block is read, into slot goodsSize, whatever posSize is above 0.
		if (recvChatMessage.posSize > 0) {
			recvChatMessage.sceneId = this.readBuffer.getShort();
			recvChatMessage.gx = this.readBuffer.getInt();
			recvChatMessage.gy = this.readBuffer.getInt();
			String posName = this.readBuffer.getString();
			if (posName != null) {
				recvChatMessage.HString[goodsSize] = posName;
				recvChatMessage.color[goodsSize] = ChatMessage.COLOR_POS;
			}
		}
		if (!UtilString.empty(recvChatMessage.name)) {
			recvChatMessage.HString[(goodsSize + posSize)] = (recvChatMessage.name + ":");
			recvChatMessage.color[(goodsSize + posSize)] = 65466;
		}
		recvChatMessage.stringColor = this.readBuffer.getInt();
		recvChatMessage.initMessage(str);
		if ((chatType == 7)) {
			recvChatMessage.scrollType = scrollType;
			recvChatMessage.specialType = specialType;
		}
		// A message of any non-zero type is also added to channel 0, so that channel collects
		// everything.
		processChatMessageTo(chatType, recvChatMessage);
		if (chatType != 0) {
			processChatMessageTo((byte) 0, recvChatMessage);
		}

		// A type 5 message containing either command text makes the sender's sprite play an
		// action, if the sprite is in the scene.
		if (
			5 == chatType
				&& (str.indexOf(VnNN.t("/nhảy")) != -1
					|| str.indexOf("/tw") != -1)) {
			GSprite sprite = (GSprite) this.scene
					.getSpriteFromHash(recvChatMessage.spriteId, recvChatMessage.spriteType);

			if (null != sprite) {
				sprite.setActType((byte) 3);
				sprite.setAction((byte) 5, (byte) 2);
			}
		}
		// The private-chat flag is cleared while the private view is open in state 21. Otherwise
		// it is set only for private messages from another sprite, so the user's own messages
		// never raise it.
		if ((this.chatTypeOnChatView == 1)
				&& (this.gameScreenState == 21)) {
			this.PRIVATE_CHAT_NEW_has = false;
		} else if ((chatType == 1)
				&& (recvChatMessage.spriteId != this.user.intId)) {
			this.PRIVATE_CHAT_NEW_has = true;
		}
	}

	private void processCollectionViewMessage()
	{
	}

	private void processCommAlertMessage()
	{
		// A leading true ends the loading state. The fields after it must be read in this order.
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		CommAlert calert;
		String title = readBuffer.getString();
		calert = new CommAlert(title, this);
		calert.loadState = readBuffer.getByte();
		String left = readBuffer.getString();
		// Empty button labels are stored as null.
		if (UtilString.empty(left)) left = null;
		calert.left = left;
		String right = readBuffer.getString();
		if (UtilString.empty(right)) right = null;
		calert.right = right;
		calert.cmd = readBuffer.getShort();
		calert.cmdlist = this.readCommCmdList();
		calert.timeOn = readBuffer.getInt();
		this.commAlertV.addElement(calert);
	}

	private void processCommFormMessage()
	{
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		String title = readBuffer.getString();
		commForm form = new commForm(title, readBuffer, this);
		form.timeOn = readBuffer.getInt();
		this.commFormV.addElement(form);
	}

	private void processCommGoodsDetailMessage()
	{
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);

		byte goodsType = this.readBuffer.getByte();
		// Type 0 is quest goods and uses the outfit detail reader. Any other type is a material,
		// whose icon id goes into introColor with 0.
		if (goodsType == 0) {
			questGoodsShowIntroName = this.readBuffer.getString();
			questGoodsShowIntroIconId = this.readBuffer.getShort();
			questGoodsShowIntroColor = this.readBuffer.getByte();
			questGoodsShowlimitLevel = this.readBuffer.getShort();
			questGoodsShowBind = this.readBuffer.getBoolean();
			this.readOutFitDetail((byte) 0);
		} else {
			String lineChars = this.readBuffer.getString();
			short level = this.readBuffer.getShort();
			boolean bind = this.readBuffer.getBoolean();
			short iconId = this.readBuffer.getShort();
			GameWorld.getOneGoodIcon(goodsType, iconId);
			founctionRoleMaterialDescMessage(lineChars, level, bind);
			introColor = new int[1][2];
			introColor[0][0] = iconId;
			introColor[0][1] = 0;
		}

		commGoodsDetail = true;
	}

	private void processCommListMessage()
	{
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		CommList list = new CommList(this);
		list.init(readBuffer);
		list.cmdlist = readCommCmdList();
		list.timeOn = readBuffer.getInt();
		commListV.addElement(list);
	}

	private void processCommSkillDetailMessage()
	{
		int indexColorv = 0;
		if (readBuffer.getBoolean())
			setLoadingState(NOLOADING);
		// A non-zero failState shows the passive label instead of range, cast and cooldown. Those
		// fields are still read below to keep the stream aligned.
		byte failState = readBuffer.getByte();
		questGoodsShowIntroIconId = readBuffer.getShort();
		getGoodsIcon((byte) 5, new short[] {(short) questGoodsShowIntroIconId}, true);
		byte count = readBuffer.getByte();
		// The detail list is cleared first, so each message replaces the previous content.
		removeSkillDetial();
		addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
		addSkillDetial(VnNN.t("Cấp hiện tại:") + readBuffer.getShort(),
						Defaults.IntroColor[4]);
		addSkillDetial(VnNN.t("Tổng cấp:") + readBuffer.getShort(),
						Defaults.IntroColor[4]);
		short back2 = readBuffer.getShort();
		if (this.user.grade < back2)
			addSkillDetial(VnNN.t("Cần cấp:") + back2, Defaults.IntroColor[1]);
		else
			addSkillDetial(VnNN.t("Cần cấp:") + back2, Defaults.IntroColor[0]);
		if (count > 0) {
			for (byte i = 0; i < count; i = (byte) (i + 1)) {
				int color = readBuffer.getInt();
				addSkillDetial(VnNN.t("Cần:") + readBuffer.getString(), color);
			}

		}
		byte weaponTypeCount = readBuffer.getByte();
		if (weaponTypeCount > 0) {
			String weaponTypeHint = VnNN.t("Cần vũ khí:");
			byte[] weaponType = new byte[weaponTypeCount];
			for (byte i = 0; i < weaponTypeCount; i = (byte) (i + 1)) {
				weaponType[i] = readBuffer.getByte();
				if (weaponType[i] >= 0 && weaponType[i] < ClientConstants.WEAPONTYPE_NAMES.length) {
					weaponTypeHint += " " + ClientConstants.WEAPONTYPE_NAMES[weaponType[i]];
				}
			}
			addSkillDetial(weaponTypeHint, Defaults.IntroColor[0]);
		}
		int[] skillAttr = new int[4];
		// Range is read unsigned (0 to 255). The cast byte stays signed.
		skillAttr[indexColorv++] = (readBuffer.getByte() & 0xFF);
		skillAttr[indexColorv++] = readBuffer.getByte();
		// Cooldown is integer-divided by 10. For example, 125 gives 12.
		skillAttr[indexColorv++] = (readBuffer.getShort() / 10);
		short back3 = readBuffer.getShort();
		short back6 = readBuffer.getShort();
		String shuxing = "";
		// Only one cost is shown, and power cost takes precedence over life cost.
		if (back3 > 0) {
			shuxing = back3 + VnNN.t(" Nội lực");
		} else if (back6 > 0) {
			shuxing = back6 + VnNN.t(" Sinh mệnh");
		}
		if (failState == 0) {
			if (!shuxing.equals("") && skillAttr[0] > 0) {
				addSkillDetial(shuxing + "          " + skillAttr[0] + "尺", Defaults.IntroColor[0]);
			} else if (!UtilString.empty(shuxing)) {
				addSkillDetial(shuxing, Defaults.IntroColor[0]);
			} else if (skillAttr[0] > 0) {
				addSkillDetial(skillAttr[0] + "尺", Defaults.IntroColor[0]);
			}
			addSkillDetial(((skillAttr[1] > 0) ? UtilString.getFloatString(skillAttr[1], 1) + VnNN
							.t(" giây ngâm xướng")
							: VnNN.t("Tức thì"))
							+ ((skillAttr[2] > 0) ? new StringBuilder("          ").append(skillAttr[2]).append(VnNN.t(" giây hồi chiêu")).toString() : ""),
							Defaults.IntroColor[0]);
		} else {
			addSkillDetial(VnNN.t("Kỹ năng bị động"), Defaults.IntroColor[2]);
		}
		byte indexColor = readBuffer.getByte();
		if (indexColor > 0) {
			addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);
			for (byte i = 0; i < indexColor; i = (byte) (i + 1)) {
				addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
			}
		}
		indexColor = readBuffer.getByte();
		// next level details follow when the level is not negative
		if (indexColor >= 0) {
			addSkillDetial(VnNN.t("Cấp kế:") + indexColor, Defaults.IntroColor[4]);
			int color = readBuffer.getInt();
			addSkillDetial(VnNN.t("Cần cấp:") + readBuffer.getShort(),color);
			skillAttr[0] = (readBuffer.getByte() & 0xFF);
			skillAttr[1] = readBuffer.getByte();
			skillAttr[2] = (readBuffer.getShort() / 10);
			back3 = readBuffer.getShort();
			back6 = readBuffer.getShort();
			String shuxingv = "";
			if (back3 > 0) {
				// skillAttr[3] holds whichever cost applies. The next-level range and cast lines
				// appear only when that cost is above 0.
				skillAttr[3] = back3;
				shuxingv = back3 + VnNN.t(" Nội lực");
			} else {
				skillAttr[3] = back6;
				shuxingv = back6 + VnNN.t(" Sinh mệnh");
			}
			if (skillAttr[3] > 0) {
				if (!UtilString.empty(shuxingv) && skillAttr[0] > 0) {
					addSkillDetial(shuxingv + "          " + skillAttr[0] + "尺", Defaults.IntroColor[0]);
				} else if (!UtilString.empty(shuxingv)) {
					addSkillDetial(shuxingv, Defaults.IntroColor[0]);
				} else if (skillAttr[0] > 0) {
					addSkillDetial(skillAttr[0] + "尺", Defaults.IntroColor[0]);
				}
				addSkillDetial(((skillAttr[1] > 0) ? UtilString.getFloatString(skillAttr[1], 1) + VnNN
								.t(" giây ngâm xướng")
								: VnNN.t("Tức thì"))
								+ ((skillAttr[2] > 0) ? new StringBuilder("          ").append(skillAttr[2]).append(VnNN.t(" giây hồi chiêu")).toString() : ""),
								14327619);
			}
			indexColor = readBuffer.getByte();
			if (indexColor > 0) {
				addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);
				for (byte i = 0; i < indexColor; i = (byte) (i + 1)) {
					addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
				}
			}
		}

		screen.showIntro = true;
		// This stores the last index, not the count, cast to byte.
		showEquipmentIntroIndexMax = (byte)(skillDetialIntro.size()-1);
		commSkillDetail = true;
	}

	private void processDelRoleQuestMessage()
	{
		roleQuestList.delRoleQuest(String.valueOf(this.readBuffer.getInt()));
		this.rushMinLimitedTaskTime();
	}

	private void processDeliverMissionMessage()
	{
		setLoadingState(LOADINGBACK);
		byte result = this.readBuffer.getByte();
		if(result == 0){
			// The quest is looked up before it is deleted, so its name is still available for the
			// hint.
			RoleQuest ctasklist = (RoleQuest)roleQuestList.questList.get(String.valueOf(this.selectMissionId));
			if(ctasklist != null) {
				String Hint = VnNN.t("Bạn đã hoàn thành <#|c=0|a=|$>"); 
				alertManager.addTagMsg(Hint+ctasklist.name+"</#>");
			}
			this.deletRoleQuestInList(this.selectMissionId);
			// The follow-up quest id is present only on success. It must be read before any
			// further use of the buffer.
			int tempid = this.readBuffer.getInt();
			// When doPopAction returns true, both the follow-up and the list refresh are skipped.
			if (!this.screen.doPopAction(this.selectMissionId, (byte)1)){
				if( tempid > 0 ){ //后续任务
					switch(this.typeQusetDetailTrigger){
							case -1:
								choicedFunctionNPCId = -1;
							break;
							// The finished entry is removed and a -3 placeholder is appended. The
							// selected position is then pointed at that placeholder. Triggers
							// other than -1 and 0 leave the list untouched.
							case 0:{
								this.npcFunctionList.removeElementAt(selectMissionPosInList);
								this.selectMissionId = tempid;
								NpcQuest f = new NpcQuest();
							    f.npcFunctionId = -3;
							    this.npcFunctionList.addElement(f);
								this.selectMissionPosInList = (byte)(this.npcFunctionList.size() - 1) ; 

							}
						 break;
					}
					NpcMissionComeInFromList = false;
					this.selectMissionId = tempid;
					sendGetNpcMissionDesMessage(choicedFunctionNPCId, tempid, this.typeQusetDetailTrigger);
				}else{                      //普通任务
					NpcMissionComeInFromList = true;
					sendGetNpcMissionListMessage(choicedFunctionNPCId);
				}
			}	
		}else{
			if(result == -1){
				//任务完成了 但是 包容量不够了 应该给提示
				alertManager.addMsg(VnNN.t("Hành trang đầy, không nhận được thưởng!"));
			}else if(result == -2){
				//任务完成了 但是 最大完成任务数不够了 应该给提示
				alertManager.addMsg(VnNN.t("Mỗi ngày bạn tối đa được nộp ")+this.readBuffer.getByte()
						+VnNN.t(" nhiệm vụ hằng ngày"));
			}
			// State 10 is set on every non-zero result.
			this.setState((short)10);
		}
	}

	private void processDuelOutOfRangeMessage()
	{
		byte time = this.readBuffer.getByte();
		if (time > 0) {
			alertManager.addMsg(VnNN.t("Bạn đã ra khỏi khu vực quyết đấu!") + time + 
								VnNN.t(" giây nữa không quay lại sẽ thua!"));
		} else {
			alertManager.addMsg(VnNN.t("Bạn đã quay lại khu vực quyết đấu!"));
		}
	}

	private void processDuelPrepareMessage()
	{
		int id = this.readBuffer.getInt();
		GUser temp = (GUser) this.scene.users.get(String.valueOf(id));
		// The opponent may not be in the scene, but the own user is always marked.
		if (temp != null)
			temp.Duel = true;
		this.user.Duel = true;
		duelSecond = readBuffer.getByte();
		this.setState((short) 4);
	}

	private void processDuelResultMessage()
	{
		String winnerName = this.readBuffer.getString();
		String loserName = this.readBuffer.getString();
		int winnerId = this.readBuffer.getInt();
		int loserId = this.readBuffer.getInt();
		GUser temp = (GUser) this.scene.users.get(String.valueOf(winnerId));
		if (temp != null)
			temp.Duel = false;
		GUser temp2 = (GUser) this.scene.users.get(String.valueOf(loserId));
		if (temp2 != null)
			temp2.Duel = false;
		// True means the loser surrendered.
		if (this.readBuffer.getBoolean())
			addChatSystemMessage(loserName + "向" + winnerName + VnNN.t(" đã nhận thua"));
		else
			addChatSystemMessage(winnerName + VnNN.t(" đã đánh bại ") + loserName);
	}

	private void processEnemyListMessage()
	{
		setLoadingState(LOADINGBACK);
		// The list is emptied before the new page is read, so a count of 0 leaves it empty.
		this.enemyList.removeAllElements();
		screen.pageOfDialog = this.readBuffer.getByte();
		linesOfScreenInEnemyList = this.readBuffer.getByte();
		maxPageOfEnemyList = readBuffer.getByte();
		if (linesOfScreenInEnemyList > 0) {
			for (byte i = 0; i < linesOfScreenInEnemyList; i = (byte) (i + 1)) {
				Friend list = new Friend();
				list.id = this.readBuffer.getInt();
				list.name = this.readBuffer.getString();
				list.online = this.readBuffer.getByte();
				// Level and job are sent only for entries with online == 1.
				if (list.online == 1) {
					list.level = this.readBuffer.getByte();
					list.job = this.readBuffer.getString();
				}
				this.enemyList.addElement(list);
			}
		}
	}

	private void processEnemyOperate()
	{
		this.setLoadingState(NOLOADING);
		this.operateFlag = this.readBuffer.getByte();
		// Flag 2 carries no result byte. For the other flags, a result of 0 means failure and the
		// server text is shown.
		if (this.operateFlag != 2) {
			if (this.readBuffer.getByte() == 0) {// 是否操作成功
				this.alertManager.addMsg(this.readBuffer.getString());
			} else if (this.operateFlag == 1) {
				this.alertManager.addMsg(VnNN.t("Đã thêm kẻ thù"));
			} else {
				this.alertManager.addMsg(VnNN.t("Đã xoá kẻ thù"));
				// After a removal, the enemy list is re-requested from page 0.
				this.screen.viewStateOfDialog = 0;
				this.sendEnemyListMessage((byte) 0, Defaults.linesOfScreen);
			}
		}
		// The id and name are read for every flag.
		this.enemyId = this.readBuffer.getInt();
		this.enemyName = this.readBuffer.getString();
		if (this.operateFlag == 2) {
			this.addOperateEnemy = true;
		}
	}

	private void processEnterInstanceFollowLeaderMessage()
	{
		AlertAction action;
		byte subact = this.readBuffer.getByte();
		String msg = this.readBuffer.getString();
		int resId = this.readBuffer.getInt();
		int npcId = this.readBuffer.getInt();
		byte label = this.readBuffer.getByte();
		action = this.alertManager.getActionAlert(
				msg, 13);
		action.id = resId;
		action.subType = subact;
		action.npcId = npcId;
		action.me = label;
		alertManager.addNomalAlert(action);
	}

	private void processFORMULA_LEVEL_LIST_Message()
	{
		setLoadingState(LOADINGBACK);
		// Both arrays stay null when count is 0 or negative.
		daZaoLevelLimit = null;
		daZaoLevel = null;

		short count = this.readBuffer.getShort();

		if (count > 0) {

			daZaoLevelLimit = new String[count];
			daZaoLevel = new short[count];

			for (short i = 0; i < count; i = (short) (i + 1)) {
				daZaoLevel[i] = this.readBuffer.getShort();
				daZaoLevelLimit[i] = daZaoLevel[i]
						+ VnNN.t(" cấp trang bị");
			}

		}
	}

	private void processFRechargeMsg()
	{
		byte first = readBuffer.getByte();
		// Values other than 0 and 1 leave the flag unchanged.
		if( first == 0){
     	   FirstRecharge.getInstance().bFirstRecharge = true;
        }else if( first == 1){
     	   FirstRecharge.getInstance().bFirstRecharge = false;
        }
	}

	private void processFUMOMessage() 
	{
		setLoadingState(NOLOADING);
		byte style = readBuffer.getByte();

		worldAlertMessage = readBuffer.getString();
		// dropAll is always read, but it matters only for style 0. Only value 1 refreshes the
		// user's properties.
		byte dropAll = readBuffer.getByte();
		if(style == 1){
			screen.viewStateOfDialog = 3;
		} else if(style == 0){
			screen.viewStateOfDialog = 2;
			if(dropAll == 1){
				readSpriteUpdateProperty(user, 3);
			}	
		} 

	}

	private void processFightInterchangeMessage() 
	{
		// True is an invitation carrying the inviter id. False is a refusal and carries no id.
		if(readBuffer.getBoolean()){
			int id = readBuffer.getInt();
			String str = readBuffer.getString() +VnNN.t(" mời bạn luận võ, chấp nhận?");
			alertManager.addNomalAlert(str, 114, id);
		}
		else{
			String str = readBuffer.getString() +VnNN.t(" đã từ chối luận võ!");
			alertManager.addMsg(str);
		}
	}

	/**
	 * Friend list page: a row count, a page count, then one fixed-layout record per row.
	 */
	private void processFriendsListMessage() {
		setLoadingState(LOADINGBACK);
		clearFriendList();

		linesOfScreenInFriendList = readBuffer.getByte();
		maxPageOfFriendList = readBuffer.getByte();

		if (friendsList.size() != 0) {
			clearFriendList();
		}
		// 第一页且不是从邮件进入时，先加入GM好友
		if (screen.pageOfDialog == 0 && !screen.FromeEmail) {
			Friend friend = createGmFriend();
			friendsList.addElement(friend);
		}
		// The count is a signed byte, so zero or a negative value reads no rows.
		if (linesOfScreenInFriendList > 0) {
			for (byte i = 0; i < linesOfScreenInFriendList; i++) {
				Friend friend = new Friend();
				friend.id = readBuffer.getInt();
				friend.name = readBuffer.getString();
				friend.relation = readBuffer.getByte();
				friend.subRelation = readBuffer.getByte();
				friend.online = readBuffer.getByte();

				friendsList.addElement(friend);
			}
		}
	}

	/**
	 * Each entry is a function id and a flag; both are always read so the buffer stays aligned,
	 * but ids outside the disableFunction table are dropped.
	 */
	private void processFunction_dis_en_Message() {
		byte length = readBuffer.getByte();
		for (byte i = 0; i < length; i++) {
			byte functionId = readBuffer.getByte();
			boolean disabled = readBuffer.getBoolean();
			if (functionId >= 0 && functionId < Defaults.disableFunction.length)
				Defaults.disableFunction[functionId] = disabled;
		}
	}

	private void processGET_GOODSSPY_DETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		Vector infos;
		String[] _name;
		byte i;
		String[] _discription;

		isOutFitDetail = false;
		goodsOfRole = false;
		introColor = new int[1][2];
		introColor[0][0] = questGoodsShowIntroIconId;

		introColor[0][1] = 0;
		_discription = UtilString.split(readBuffer.getString(), "\n");

		infos = new Vector();
		infos.addElement(questGoodsShowIntroName);
		infos.addElement(VnNN.t("C\u1ea5p h\u00e0ng:") + questGoodsShowlimitLevel);
		// goodsOfRole is cleared above, so a bound item here always takes the second prefix.
		infos.addElement((questGoodsShowBind ? (goodsOfRole ? "\u5df2" : VnNN.t("Nh\u1eb7t")) : "\u975e") + VnNN.t("Kho\u00e1"));

		_name = new String[infos.size()];
		for (i = 0; i < _name.length; ++i)
			_name[i] = (String) infos.elementAt(i);

		// One colour slot per intro line, with one spare when there is no description. For
		// example, 3 name lines and 2 description lines give 5 slots. Slot 1 is the level line and
		// slot 2 is the bind line.
		introStringColor = new byte[1][_name.length + (_discription == null ? 1 : _discription.length)];
		// The level line gets colour 1 when the user's grade is below the required level.
		introStringColor[0][1] = user.grade >= questGoodsShowlimitLevel ? (byte) 0 : (byte) 1;
		introStringColor[0][2] = 2;

		goodsIntro = new String[1][];
		goodsIntro[0] = UtilString.concat(_name, _discription);

		screen.showIntro = true;
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
		GameScreen.showEquipmentIntroIndex = 0;
	}

	/** 公告 */
	private void processGameBulletin() {
		// A flag of 1 carries a bulletin. Otherwise a notice is shown only when the client asked
		// for the bulletin itself.
		setLoadingState(NOLOADING);
		String messageStr;
		byte hasBulletin = readBuffer.getByte();
		if (hasBulletin == 1) {
			isClientRequestBulletin = false;
			messageStr = readBuffer.getString();
			addBulletinToCommBulletinV(new CommBulletin(VnNN.t("B\u1ea3ng th\u00f4ng b\u00e1o"), messageStr, 0x00FFFFFF, this, (byte) 3));
		} else {
			if (isClientRequestBulletin) {
				isClientRequestBulletin = false;
				alertManager.addMsg(VnNN.t("Ch\u01b0a c\u00f3 th\u00f4ng b\u00e1o"));
			}
			newJionGame = false;
		}
	}

	/** 公告内容 */
	private void processGameBulletinItem() {
		setLoadingState(NOLOADING);
		String name, content;
		name = readBuffer.getString();
		content = readBuffer.getString();
		// Empty content is ignored. Otherwise the item is queued, and the top of the queue becomes
		// the bulletin on display.
		if (content != null && !"".equals(content)) {
			addBulletinToCommBulletinV(new CommBulletin(name, content, 0x00FFFFFF, this, (byte) 3));
			commButtetin = null;
			commButtetin = popTopBulletinFromCommBulletinV();
		}
	}

	/** 公告 名字 、 内容 */
	private void processGameBulletin_1() {
		setLoadingState(NOLOADING);
		String title, content;
		title = readBuffer.getString();
		content = readBuffer.getString();

		addBulletinToCommBulletinV(new CommBulletin(title, content, 0x00FFFFFF, this, (byte) 3));
	}

	/**
	 * Only actionId 3 carries full rider data and builds a new sprite; for any other action,
	 * sprite.anotherRiderSprite must already be set.
	 */
	private void processGetAnotherSprite(GSprite sprite, int anotherRiderId, String userId, byte actionId, byte direction) {
		if (actionId == 3) {

			GUser anotherSprite = new GUser();
			if (anotherSprite == null) {
				anotherSprite = ((GUser) GDataManager.getFromPool((byte) 3));
				anotherSprite.scene = scene;
				anotherSprite.id = userId;
				anotherSprite.intId = anotherRiderId;
				anotherSprite.visibleReady = true;
			} else {
				if (anotherSprite.visibleReady && anotherSprite.actionType == 2)
					anotherSprite.canDeathRelive = true;
				else {
					anotherSprite.visibleReady = true;
					anotherSprite.actionType = 0;
				}
			}

			anotherSprite.name = readBuffer.getString();
			anotherSprite.sex = readBuffer.getByte();
			anotherSprite.setJob(readBuffer.getByte());
			anotherSprite.visible = true;
			// objectDataId comes before the two flags on the wire but is applied after them.
			short objectDataId = readBuffer.getShort();
			byte flag = readBuffer.getByte();
			anotherSprite.setOutlineFlag(flag);
			flag = readBuffer.getByte();
			anotherSprite.setWeaponType(flag);
			anotherSprite.setObjectDataId(objectDataId);

			byte length = readBuffer.getByte();
			for (byte i = 0; i < length; i++) {

				byte imageP = readBuffer.getByte();
				byte advance = readBuffer.getByte();
				readOutfitSpecialEffectDataList(anotherSprite, imageP, advance);

			}
			length = readBuffer.getByte();
			anotherSprite.initImageDataList(length);
			for (byte i = 0; i < length; i++) {
				short varImageId = readBuffer.getShort();
				anotherSprite.setImageData(varImageId, i);
			}
			sprite.anotherRiderSprite = anotherSprite;
		}
		sprite.anotherRiderId = anotherRiderId;
		sprite.anotherRiderSprite.setObjectDataId(sprite.anotherRiderSprite.objectDataId);
		sprite.anotherRiderSprite.setAction(sprite.actionId, direction);
		sprite.isRideOn = true;
	}

	private void processGetOutfitImageMessage() {
		setLoadingState(LOADINGBACK);
		outfitImageId = readBuffer.getShort();
		byte length = readBuffer.getByte();

		// Every position byte is consumed to keep the buffer aligned; outfitPos keeps only the
		// last one.
		for (byte i = 0; i < length; i++) {
			outfitPos = readBuffer.getByte();
		}
	}

	/**
	 * Layout depends on type: type 3 adds a loading flag, a command, load ids at both levels and a
	 * trailing command list and time; type 1 adds a description per second-level entry.
	 */
	private void processGetPayGoodsMenuListMessage(byte type) {
		if (npcOrMenuPay == 0)
			npcOrMenuPay = 1;

		GoodsPayMenu menu = new GoodsPayMenu();
		menu.type = type;

		if (type == 3) {
			if (readBuffer.getBoolean())
				setLoadingState(NOLOADING);
			menu.cmd = readBuffer.getShort();
		}
		byte menuCount = readBuffer.getByte();
		// A negative count from the signed byte makes these allocations throw.
		menu.MenuLv1 = new String[menuCount];
		menu.MenuLv2 = new String[menuCount][];

		menu.MenuLv1Next = new byte[menuCount];
		menu.MenuLv1Id = new byte[menuCount];
		menu.MenuLv2Id = new int[menuCount][];
		Discription = new String[menuCount][];

		if (type == 3) {
			menu.MenuLv1LoadId = new byte[menuCount];
			menu.MenuLv2LoadId = new byte[menuCount][];
		}
		for (byte i = 0; i < menuCount; i++) {
			menu.MenuLv1[i] = readBuffer.getString();
			menu.MenuLv1Next[i] = readBuffer.getByte();
			// The id arrives as an int but only its low byte is kept.
			menu.MenuLv1Id[i] = (byte) readBuffer.getInt();

			if (type == 3)
				menu.MenuLv1LoadId[i] = readBuffer.getByte();
			byte menuLv2Count = readBuffer.getByte();
			menu.MenuLv2[i] = new String[menuLv2Count];
			menu.MenuLv2Id[i] = new int[menuLv2Count];

			Discription[i] = new String[menuLv2Count];

			if (type == 3)
				menu.MenuLv2LoadId[i] = new byte[menuLv2Count];
			for (byte j = 0; j < menuLv2Count; j++) {
				menu.MenuLv2[i][j] = readBuffer.getString();

				if (type == 1)
					Discription[i][j] = readBuffer.getString();
				menu.MenuLv2Id[i][j] = readBuffer.getInt();

				if (type == 3)
					menu.MenuLv2LoadId[i][j] = readBuffer.getByte();
			}
		}
		// Types 0 to 2 replace the current pay menu; type 3 is queued in commMenuV; any other type
		// is parsed and then dropped.
		if (type == 0 || type == 1 || type == 2) {
			setLoadingState(LOADINGBACK);

			payGoodsMenu = menu;
		} else if (type == 3) {
			menu.setGameScreen(screen);
			menu.init();
			menu.cmdlist = readCommCmdList();

			menu.timeOn = readBuffer.getInt();

			commMenuV.addElement(menu);
		}
		// Every type except 3 ends with a channel id sent as a string; a non-numeric value throws
		// NumberFormatException.
		if (type != 3)
			Channel_ID = Integer.parseInt(readBuffer.getString());
	}

	private void processGongZiCommitMessage() {
		setLoadingState(LOADINGBACK);
		// A result of 1 shows alert 87 and keeps the loading state; any other result clears
		// loading and shows the server text.
		if (readBuffer.getByte() == 1) {

			alertManager.addNomalAlert(readBuffer.getString(), 87);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiDetialMessage() {
		setLoadingState(LOADINGBACK);
		// A negative byte count makes the allocation throw.
		int svInfoSize = readBuffer.getByte();
		GongZiJiLu = new String[svInfoSize];
		for (int i = 0; i < svInfoSize; i++) {
			GongZiJiLu[i] = readBuffer.getString();
		}
		// The service list is cleared so the record view replaces it.
		ServiceList = null;
		ServiceListId = null;
	}

	private void processGongZiGetMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {

			alertManager.addNomalAlert(readBuffer.getString(), 86);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processGongZiInfoMessage() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			functionCutInfoEveryPage(readBuffer.getString());
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Detail type 0 carries goods data, -2 means the other player is offline, and anything else
	 * means there is nothing to show.
	 */
	private void processGoodsDetailMessage() {
		setLoadingState(LOADINGBACK);

		byte type = readBuffer.getByte();
		if (type == 0) {
			// The sub-goods list is reset first so stale entries never show with a new item.
			questGoodsShowIntroSubGoodsTypes = null;
			questGoodsShowIntroSubGoodsIDs = null;
			questGoodsShowIntroSubGoodsSize = 0;
			questGoodsShowIntroType = readBuffer.getByte();

			// Sub-types 0, 5, 6 and 7 hand the rest of the message to their own readers.
			if (questGoodsShowIntroType == 0)
				readOutFitDetail((byte) 0);
			else if (questGoodsShowIntroType == 5) {
				FateSystem.getInstance().processFATE_DETAIL();
			}else if(questGoodsShowIntroType == 7){
				DragonPictureSet.readDetailOfSoulOutFit(readBuffer, this);
			}else if(questGoodsShowIntroType == 6){
				PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
			}else {
				if (questGoodsShowIntroType == 4) {
					questGoodsShowIntroSubType = readBuffer.getByte();

					if (questGoodsShowIntroSubType == 11) {
						questGoodsShowIntroSubGoodsSize = readBuffer.getByte();

						// Zero or a negative size leaves both arrays null.
						if (questGoodsShowIntroSubGoodsSize > 0) {
							questGoodsShowIntroSubGoodsTypes = new byte[questGoodsShowIntroSubGoodsSize];
							questGoodsShowIntroSubGoodsIDs = new int[questGoodsShowIntroSubGoodsSize];

							for (int i = 0; i < questGoodsShowIntroSubGoodsSize; i++) {
								questGoodsShowIntroSubGoodsTypes[i] = readBuffer.getByte();
								questGoodsShowIntroSubGoodsIDs[i] = readBuffer.getInt();
							}
						}
						questGoodsShowIntroGoodsID = readBuffer.getInt();
						questGoodsShowIntroGoodsType = questGoodsShowIntroType;
					}
				}
				founctionRoleMaterialDescMessage(questGoodsShowIntroName, questGoodsShowlimitLevel, questGoodsShowBind);

				introColor = new int[1][2];
				introColor[0][0] = questGoodsShowIntroIconId;
				introColor[0][1] = 0;

			}
		} else if (type == -2) {
			alertManager.addMsg(VnNN.t("\u0110\u1ed1i ph\u01b0\u01a1ng offline, kh\u00f4ng xem \u0111\u01b0\u1ee3c"));
		} else {
			alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 thu\u1ed9c t\u00ednh \u0111\u1ec3 hi\u1ec7n"));
		}
	}

	private void processGoods_Bag_TidyMessage() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();

		// On success the start slot is emptied, and the end slot too when actionType1 is 0; the
		// server then resends each affected slot with its goods.
		if (result == 1) {
			pack.delGoodsFromPack(actionGoodType, posStartAction);
			if (actionType1 == 0)
				pack.delGoodsFromPack(actionGoodType, posEndAction);
			byte length = readBuffer.getByte();

			for (byte i = 0; i < length; i++) {
				byte posIndex = readBuffer.getByte();
				RoleGoods roleGoods = functionReadRoleGoods(true);
				pack.addGoods(roleGoods, posIndex);
			}
		} else
			alertManager.addMsg(VnNN.t("Thao t\u00e1c th\u1ea5t b\u1ea1i"));
	}

	private void processGuestAlertMessage() {
		setLoadingState(NOLOADING);

		alertManager.addNomalAlert(readBuffer.getString(), 278);
	}

	private void processGuestLoginMessage() {
		byte flag = readBuffer.getByte();
		if (flag == 1) {
			// Slot 3 set to "1" marks a guest login; slots 4 to 7 hold the guest data that
			// follows.
			Defaults.userInfo[3] = "1";
			Defaults.isGuest = true;
			Defaults.userInfo[4] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[5] = readBuffer.getString();
			Defaults.userInfo[6] = String.valueOf(readBuffer.getInt());
			Defaults.userInfo[7] = readBuffer.getString();
			screen.setState((short) 31, true);
		} else
			screen.backLongin();
	}

	private void processGuestRegistMessage() {
		setLoadingState(LOADINGBACK);
		byte errorCode = readBuffer.getByte();
		// A code of 1 turns the guest into a registered account.
		if (errorCode == 1) {
			loadBackState = 0;
			user.name = gRoleName;
			Defaults.userInfo[3] = "0";
			Defaults.userInfo[0] = gUsername;
			Defaults.userInfo[1] = gPassword;
			// Slot 2 must copy slot 4 before slots 4 to 6 are blanked below.
			Defaults.userInfo[2] = Defaults.userInfo[4];
			Defaults.isGuest = false;

			Defaults.userInfo[6] = Defaults.userInfo[5] = Defaults.userInfo[4] = "";

			GDataManager.writeUserDataToRMS();
			AuthenticateCommon.remenber = true;
			worldAlertMessage = VnNN.t("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng");
		} else {
			// Failures set loadBackState 1. Codes -5 and -3 clear the account name; codes -4, -1
			// and -2 clear the role name.
			loadBackState = 1;

			if (errorCode == -5) {
				worldAlertMessage = VnNN.t("T\u00ean t\u00e0i kho\u1ea3n kh\u00f4ng h\u1ee3p l\u1ec7! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (errorCode == -3) {
				worldAlertMessage = VnNN.t("T\u00ean t\u00e0i kho\u1ea3n \u0111\u00e3 t\u1ed3n t\u1ea1i! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gUsername = "";
			} else if (errorCode == -4) {
				worldAlertMessage = VnNN.t("T\u00ean nh\u00e2n v\u1eadt \u0111\u00e3 t\u1ed3n t\u1ea1i! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (errorCode == -1) {
				worldAlertMessage = VnNN.t("T\u00ean nh\u00e2n v\u1eadt tr\u1ed1ng! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			} else if (errorCode == -2) {
				worldAlertMessage = VnNN.t("M\u1eadt kh\u1ea9u tr\u1ed1ng! Ti\u1ebfp t\u1ee5c \u0111\u0103ng k\u00fd?");
				screen.viewStateOfDialog = 1;
				gRoleName = "";
			}
		}
	}

	private void processHideArmet() {
		setLoadingState(LOADINGBACK);

		byte hide = readBuffer.getByte();
		if (hide == 1)
			screen.gameworld_user.isHideHeld = true;
		else
			screen.gameworld_user.isHideHeld = false;
	}

	private void processInstanceListIdMessage() {
		setLoadingState(LOADINGBACK);

		byte length;
		// Cleared first so a "none open" reply leaves no stale list.
		instanceListId = null;
		instanceListName = null;
		instanceOrFight = null;
		instanceListAlert = null;
		byte hasInstance = readBuffer.getByte();
		if (hasInstance == 0) {
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("T\u1ea1m ch\u01b0a m\u1edf"));
		} else {
			meOrTeam = readBuffer.getByte();
			// A count of zero or less leaves every array null.
			length = readBuffer.getByte();
			if (length > 0) {
				instanceOrFight = new byte[length];
				instanceListId = new int[length];
				instanceListName = new String[length];
				instanceListAlert = new String[length];

				for (short i = 0; i < length; i++) {
					instanceOrFight[i] = readBuffer.getByte();
					instanceListId[i] = readBuffer.getInt();
					instanceListName[i] = readBuffer.getString();
					instanceListAlert[i] = readBuffer.getString();
					// An empty alert stays empty; any other alert gets a prefix.
					if (!instanceListAlert[i].equals(""))
						instanceListAlert[i] = VnNN.t("C\u1EA7n ") + instanceListAlert[i];
				}
			}

		}

	}

    // ***********************************************************
    //  游戏状态相关
    // ***********************************************************

                              // 等待状态(0:未登录 1:登录完成)

                              // 结婚检测中

                      // 是否离婚

    // ***********************************************************
    //  接口
    // ***********************************************************

                                //[登陆]

    //**********************************************************
    // [消息处理器]
    //***********************************************************
                             // [充值界面]

    // ***********************************************************
    //  角色数据
    // ***********************************************************
                           //[角色数据]

                                     //[用户]
                           //[帮派]
                            //[家族]

    /**
     * 处理消息
     */
    private void processMessage() {
        // Runs only once a network exists. Every message id in the buffer is handled in one pass,
        // and then the received data is cleared.
        if (network != null) {
            /**
             * 获取网络数据
             */
            network.getBuffData(requestResFlag);
            if (readBuffer.length > 0) {
                try {
                    // The buffer can hold several messages back to back. Each handler must read
                    // exactly its own payload, or the next short is read as a bogus message id.
                    while (readBuffer.getIndex() < readBuffer.length) {
                        short index = readBuffer.getShort();
                        loadTypeMessageCommand = index;
                        // These ids are left out of the log. All other ids are printed as they
                        // arrive.
                        if (index != 0x01 && index != 0x0b && index != 0xa0 && index != 0x85
                                && index != 0x8c) {
                            UtilGraphics.println("[处理消息]GameWorld.processMessage():" +"id="+ index);
                        }
                        // Login messages go to rolelogin only while gameScreenState is -10.
                        // recharge and processMessageCommand see every id.
                        if (gameScreenState == -10) {
                            rolelogin.processMessage(index);
                        }
                        if (recharge != null) {
                            recharge.processMessage(index);
                        }
                        this.processMessageCommand(index);
                        /**
                         * 处理等待界面
                         */
                        screen.processLoadingBack();
                    }
                } catch (Exception e) {
                    // An exception ends the whole batch, so any messages after the failing one are
                    // dropped. clearRecived still runs below.
                    e.printStackTrace();
                }
                readBuffer.clearRecived();
            }
        }
    }

    /**
     * Reads the join-game reply. Code 0 is followed by the full role snapshot, in server field
     * order. Any other code is a login failure.
     */
    private void processJoinGameRspMessage() {
        byte joinGameSuccess = readBuffer.getByte();
        if (joinGameSuccess == 0) {
            numFlag = 0;
            GDataManager.writeUserDataToRMS();
            if (user == null) {
                user = new GUser();
            }
            screen.gameworld_user = user;
            gang = new GroupGang(this);
            clan = new GroupClan(this);
            if (Defaults.isGuest) {
                // parseInt throws on a non-numeric id. That exception leaves the batch through
                // processMessage's catch.
                user.id = Defaults.userInfo[6];
                user.intId = Integer.parseInt(Defaults.userInfo[6]);
            } else {
                user.id = Defaults.playerInfo[0];
                user.intId = Integer.parseInt(Defaults.playerInfo[0]);
            }
            GameWorld.userIntId = user.intId;
            GDataManager.readFirstTimeInGame(user.intId);
            user.viewRadius = 100;
            user.isMainHero = true;

            user.setJob(readBuffer.getByte());
            user.sex = readBuffer.getByte();
            short weaponId = readBuffer.getShort();
            // The role name is always read so the buffer stays aligned. Guests ignore it and take
            // their name from userInfo[7].
            String roleName = readBuffer.getString();
            if (Defaults.isGuest) {
                user.name = Defaults.userInfo[7];
            } else {
                user.name = Defaults.playerInfo[Defaults.ROLENAME] = roleName;
            }
            user.title = readBuffer.getString();
            user.clanID = readBuffer.getInt();
            user.gangId = readBuffer.getInt();
            user.gangNickName = readBuffer.getString();
            user.attr_baseHP = readBuffer.getInt();
            user.setCastPoint(readBuffer.getInt());
            user.petId = readBuffer.getInt();
            readSpriteUpdateProperty(user, 3);
            user.grade = (short) readBuffer.getUnsignedByte();
            verifyGuide();
            user.setExp(readBuffer.getLong());

            // Sets the first-time flag only for a grade-1, zero-exp role that was just created by
            // quick register. Both one-shot flags are cleared on the way.
            if (user.grade == 1 && user.getExp() == 0 && RoleLogin.isCreateNewPlayer) {
                RoleLogin.isCreateNewPlayer = false;
                if (Defaults.isUserQuickRegister) {
                    Defaults.isUserQuickRegister = false;
                    isFirstTimeJoinGame = true;
                }

            }

            user.setNextExp(readBuffer.getLong());
            user.money = readBuffer.getLong();

            // Reads 21 equipment slots. A present slot has one skipped byte before the goods data.
            for (int s = 0; s < 21; s++) {
                if (readBuffer.getBoolean()) {
                    readBuffer.getByte();
                    RoleGoods goods = functionReadRoleGoods(true);

                    if (goods instanceof RoleOutfit) {
                        user.setRoleOutfit(s, (RoleOutfit) goods);
                        // Only slot 4 carries an extra weapon-type byte after the outfit.
                        if (s == 4) {
                            this.user.outFitOn[s].setWeaponTyte(readBuffer.getByte());
                        }
                        readOutfitSpecialEffectDataList(user, (byte) s, (byte) 1);
                    }
                }
            }
            user.getFitObject(weaponId, readBuffer.getByte());
            byte imageCount = readBuffer.getByte();
            user.visible = true;
            boolean isInitImage;
            if (user.imageDataIdList != null) {
                isInitImage = true;
            } else {
                isInitImage = false;
            }
            if (!isInitImage) {
                user.initImageDataList(imageCount);
            }
            // Image ids are always read, even when the list already exists, so the stream stays
            // aligned. They are stored only on the first load.
            for (int s = 0; s < imageCount; s++) {
                short imageId = readBuffer.getShort();
                if (!isInitImage) {
                    user.setImageData(imageId, s);
                }
            }
            user.visible = false;
            newJionGame = true;
            byte fateCount = readBuffer.getByte();
            // Fate slots use the same layout as equipment: a presence flag, one skipped byte, then
            // the goods data.
            for (int s = 0; s < fateCount; s++) {
                if (readBuffer.getBoolean()) {
                    readBuffer.getByte();
                    user.setRoleFate(s, (RoleFate) functionReadRoleGoods(true));
                }
            }
            String chanelString = readBuffer.getString();
            String goToBaseUrl = readBuffer.getString();

            // An empty channel or URL keeps the current default.
            if (!UtilString.empty(chanelString)) {
                Defaults.CHANNELS = chanelString;
            }
            if (!UtilString.empty(goToBaseUrl)) {
                Defaults.wapGotoUrl = goToBaseUrl;
            }

            // 解析完信息之后，发送获取新手引导的消息。
            screen.gameworld_user.isHideHeld = readBuffer.getBoolean();

            // 发送新手引导获取消息
            send_guide_info_message();
            sendFRechargeMsg();

        } else {
            // Codes 1 to 10 set the alert text. Code 9 appends a server string, and code 10 uses
            // the server string alone. Any other nonzero code leaves loginAlertMessage as it was,
            // but still marks a login error.
            if (joinGameSuccess == 1) {
                loginAlertMessage = VnNN.t("Người dùng không tồn tại");
            } else if (joinGameSuccess == 2) {
                loginAlertMessage = VnNN.t("Tài khoản hoặc mật khẩu sai");
            } else if (joinGameSuccess == 3) {
                loginAlertMessage = VnNN.t("Nhân vật không tồn tại");
            } else if (joinGameSuccess == 4) {
                loginAlertMessage = VnNN.t("Người dùng đang trực tuyến");
            } else if (joinGameSuccess == 5) {
                loginAlertMessage = VnNN.t("Phiên bản client quá cũ");
            } else if (joinGameSuccess == 6) {
                loginAlertMessage = VnNN.t("Máy chủ đã đầy");
            } else if (joinGameSuccess == 7) {
                loginAlertMessage = VnNN.t("Máy chủ đã đóng");
            } else if (joinGameSuccess == 8) {
                loginAlertMessage = VnNN.t("Nhân vật bị khoá vĩnh viễn");
            } else if (joinGameSuccess == 9) {
                loginAlertMessage = VnNN.t("Nhân vật bị khoá tạm thời, mở khoá lúc ")
                        + readBuffer.getString();
            } else if (joinGameSuccess == 10) {
                loginAlertMessage = readBuffer.getString();
            }
            returnTypeForJionSence = typeLoginErr;
        }
    }

    private void processLimitSkillMessage() {
        byte objectType = readBuffer.getByte();
        int objectId = readBuffer.getInt();
        GSprite sprite = (GSprite) scene
                .getSpriteFromHash(objectId, objectType);
        // The limit is read even when the sprite is not found, so the next message stays aligned.
        int limit = readBuffer.getInt();

        if (sprite != null) {
            sprite.setSpecialState(limit);
        }
    }

    /**
     * needUpdate 1 is followed by a state byte and, for state 1, a resource list. The trailing
     * security byte is read for any state once needUpdate is 1.
     */
    private void processLoginGameMessage() {
        loadResMaxNum = 0;
        byte needUpdate = readBuffer.getByte();
        if (needUpdate == 1) {
            staticResList = GDataManager.getStaticResList();
            if (staticResList == null) {
                staticResList = new Vector();
            }
            // State 0 marks login done. State 1 starts a resource update. Other states leave
            // loginGameFlag unchanged.
            byte state = readBuffer.getByte();
            // 加载资源
            if (state == 0) {
                loginGameFlag = 1;
            } else if (state == 1) {
                // 需要更新
                requestResFlag = 1;
                NewResVersion = readBuffer.getShort();
                resUpdataInfo = readBuffer.getString();
                // 更新
                short len = readBuffer.getShort();
                for (int i = 0; i < len; i++) {
                    // Layout of each entry: bits 0-3 are the type, bit 4 rms, bit 5 memory, bit 6
                    // overwrite. For example, 0x73 gives type 3 with rms, memory and overwrite all
                    // set. The signed byte does not matter because every test masks.
                    int bit = readBuffer.getByte();
                    short id = readBuffer.getShort();
                    byte type = (byte) (bit & 15);
                    boolean rms = false;// 在硬盘
                    boolean memory = false;// 在内存
                    boolean isOver = false;// 是否覆盖
                    if (((bit >> 4) & 1) == 1) {
                        rms = true;
                    }
                    if (((bit >> 5) & 1) == 1) {
                        memory = true;
                    }
                    if (((bit >> 6) & 1) == 1) {
                        isOver = true;
                    }

                    // Entries with both flags are updated in memory and recorded in staticResList.
                    // When modifyStaticResList reports no existing entry, a new {type, id} pair is
                    // appended.
                    if (memory && rms) {
                        GDataManager.updataMomeryRes(type, id, isOver);
                        if (isOver) {
                            modifyStaticResList(type, id, true);
                        } else {
                            if (!modifyStaticResList(type, id, false)) {
                                short[] list = new short[]{type, id};
                                staticResList.addElement(list);
                            }
                        }
                    } else if (rms) {
                        GDataManager.updataRmsReadyRes(type, id, isOver);
                    } else {
                        short[] list = new short[]{type, id};
                        removeResList.addElement(list);
                    }
                }
                // Expects updatingDataIndexInfoMap and removeResList to exist already. Only
                // staticResList is created here. The total drives the load progress.
                loadResMaxNum = updatingDataIndexInfoMap.size() + removeResList.size();
                loginGameFlag = -2;
            }
            byte sign = readBuffer.getByte();
            screen.curStateOfSecurityPW = sign;

        } else {
            loginGameFlag = 0;//不需要
        }

    }

    /**
     * Reply to adding a point to the skill in selectSkillid, which must be set before the request
     * is sent. A value of 0 or less is a refusal. Otherwise the value is the new level, and 1
     * means the skill was just learned.
     */
    private void processMagicGeniusChangeMessage() {
        setLoadingState(LOADINGBACK);
        byte value = readBuffer.getByte();
        if (value > 0) {
            user.canUsedPoint -= 1;
            if (value == 1) {

                // The existing entry supplies icon, name and max level. The new skill's level
                // comes from the reply, not from this entry.
                RoleSkill skill = user.getOnSkill(selectSkillid);
                RoleSkill addSkill = new RoleSkill();
                addSkill.id = (short) selectSkillid;
                addSkill.stringId = String.valueOf(selectSkillid);
                addSkill.actionType = readBuffer.getByte();
                addSkill.iconId = skill.iconId;
                addSkill.name = skill.name;
                addSkill.maxLevel = skill.maxLevel;
                // Only action type 0 goes into the pack's skill list.
                if (addSkill.actionType == 0) {
                    pack.addSkill(addSkill.id);
                }
                // At grade 10 or below, tutorial step 3 runs on the third pack skill, and step 1
                // runs on the first learned skill.
                if (pack.getSkillNum() == 3 && user.grade <= 10) {
                    addFirstTimeInGame((byte) 3);
                }
                addSkill.level = value;
                //如果是新技能，添加到字典
                user.onSkillList.put(addSkill.stringId, addSkill);
                if (user.onSkillList.size() == 1) {
                    if (user.grade <= 10) {
                        addFirstTimeInGame((byte) 1);
                    }
                }
            } else {
                RoleSkill skill = user.getOnSkill(selectSkillid);
                skill.level = value;
            }
        } else {
            alertManager.addMsg(VnNN.t("Không thể cộng điểm!"));
        }
    }

    private void processMagicGeniusDetailMessage() {
        setLoadingState(NOLOADING);
        byte bol = readBuffer.getByte();
        if (bol == 1) {
            processSkillDetail();
        } else {
            alertManager.addMsg(VnNN
                    .t("Không có chi tiết"));
        }
    }

    private void processMangeBlackListMessage() {
        try {
            byte result = readBuffer.getByte();

            if (result == 0) {
                byte type = readBuffer.getByte();
                int id = readBuffer.getInt();
                String name = readBuffer.getString();
                String str;
                // On type 0 the online byte is always in the payload. It is consumed below even
                // when the blacklist dialog is not open.
                if (type == 0) {
                    str = VnNN.t("Thêm");
                    if (gameScreenState == 30 && dialogId == 14) {

                        Friend friend = new Friend();
                        friend.id = id;
                        friend.name = name;
                        friend.relation = 1;
                        friend.online = readBuffer.getByte();
                        friendsList.addElement(friend);
                        // Returning here skips the success alert.
                        if (screen.ui == null) return;
                        UI_List uiList = (UI_List) screen.ui
                                .getUI((byte) 1);
                        ListItem[] itemEl = new ListItem[uiList.getColumn()];
                        for (int i = 0; i < uiList.getColumn(); i++) {
                            itemEl[i] = new ListItem(uiList);
                            itemEl[i]
                                    .Init(
                                            null,
                                            new int[]{friend.online == 1 ? 16777215 : 8947848},
                                            new String[]{i == 0 ? friend.name
                                                    : VnNN.t("Chặn")},
                                            null, -1, -1, null, i != 0);
                        }
                        uiList.addChoice(itemEl);
                    } else {
                        readBuffer.getByte();
                    }
                } else {
                    str = VnNN.t("Xoá");
                }
                alertManager.addMsg(VnNN.t("Thành công ") + str
                        + VnNN.t(" Danh sách đen ") + name);
            } else if (result == -1) {
                alertManager.addMsg(VnNN.t("Đã thêm rồi"));
            } else if (result == -2) {
                alertManager.addMsg(VnNN.t("Nhân vật không tồn tại"));
            } else if (result == -3) {
                alertManager.addMsg(VnNN.t("Danh sách đen đã đầy"));
            } else if (result == -4) {
                alertManager.addMsg(VnNN.t("Không thể tự cho mình vào danh sách đen"));
            } else if (result == -5) {
                alertManager.addMsg(VnNN.t("Không thể cho bạn bè vào danh sách đen"));
            }
        } catch (Exception e) {

        }
    }

    private void processMangeFriendsMessage() {
        byte bol = readBuffer.getByte();
        if (bol == 0) {
            byte type = readBuffer.getByte();
            int id = readBuffer.getInt();
            String name = readBuffer.getString();
            byte relationType = readBuffer.getByte();
            byte subRelationType = readBuffer.getByte();
            byte mangerType = readBuffer.getByte();
            String str;
            if (type == 0) {
                str = VnNN.t("Thêm");
                if (gameScreenState == 30 && dialogId == 13) {

                    Friend friend = new Friend();
                    friend.id = id;
                    friend.name = name;
                    friend.relation = relationType;
                    friend.online = mangerType;
                    friend.subRelation = subRelationType;
                    if (screen.ui == null) return;
                    UI_List uiList = (UI_List) screen.ui
                            .getUI((byte) 1);
                    ListItem[] itemEl = new ListItem[uiList.getColumn()];
                    for (int i = 0; i < uiList.getColumn(); i++) {
                        itemEl[i] = new ListItem(uiList);

                        // Maps a relation to its label index. Relation 2 becomes 2 or 3 depending
                        // on whether subRelation is 5. Relation 4 becomes 4 or 5 depending on
                        // whether subRelation is 7. Other relations keep their own value.
                        byte temp = friend.relation;
                        if (friend.relation == 2) {
                            temp = friend.subRelation == 5 ? (byte) 2 : (byte) 3;
                        } else if (friend.relation == 4) {
                            temp = friend.subRelation == 7 ? (byte) 4 : (byte) 5;
                        }

                        itemEl[i]
                                .Init(
                                        null,
                                        new int[]{friend.online == 1 ? 16777215 : 8947848},
                                        new String[]{i == 0 ? friend.name
                                                : ClientConstants.RELATION_NAME[0][temp]},
                                        null, -1, -1, null, i != 0);
                    }
                    // An online friend is inserted at the first relation-0 entry whose online flag
                    // is 0 or 1. If there are no relation-0 entries it is appended, and offline
                    // friends are always appended. friendsList and the UI list are kept at the
                    // same index.
                    if (friend.online != 0) {
                        short size = (short) friendsList.size();
                        // 已有的关系为0的好友个数
                        short count = 0;
                        for (byte i = 0; i < size; i++) {
                            Friend thisFriend = (Friend) friendsList.elementAt(i);
                            if (thisFriend.relation == 0) {
                                count++;
                                if (thisFriend.online == 0) {
                                    friendsList.insertElementAt(friend, i);
                                    uiList.InsertChoice(itemEl, i);
                                    break;
                                } else if (thisFriend.online == 1) {
                                    friendsList.insertElementAt(friend, i);
                                    uiList.InsertChoice(itemEl, i);
                                    break;
                                }
                            }
                        }
                        if (count == 0) {
                            friendsList.addElement(friend);
                            uiList.addChoice(itemEl);
                        }
                    } else {
                        friendsList.addElement(friend);
                        uiList.addChoice(itemEl);
                    }
                }
            } else {
                str = VnNN.t("Xoá");
            }
            alertManager.addMsg(VnNN.t("Thành công ") + str
                    + VnNN.t(" Bạn bè ") + name);
        } else if (bol == -1) {
            alertManager.addMsg(VnNN.t("Đã kết bạn rồi"));
        } else if (bol == -2) {
            alertManager.addMsg(VnNN.t("Nhân vật không tồn tại"));
        } else if (bol == -3) {
            alertManager.addMsg(VnNN.t("Danh sách bạn đã đầy"));
        } else if (bol == -4) {
            alertManager.addMsg(VnNN.t("Không thể kết bạn với người trong danh sách đen"));
        } else if (bol == -5) {
            alertManager.addMsg(VnNN.t("Không thể kết bạn với bản thân"));
        } else if (bol == -6) {
            alertManager.addMsg(VnNN.t("Không thể kết bạn với kẻ thù"));
        }
    }

    /**
     * 返回 结婚邀请成功
     */
    private void processMarrayAcceptMessage() {
        setLoadingState(LOADINGBACK);
        isInMarryChecking = readBuffer.getBoolean();
        readBuffer.getByte();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * 结婚验证
     */
    private void processMarryCheckMessage() {
        setLoadingState(LOADINGBACK);
        isInMarryChecking = readBuffer.getBoolean();
        // Type 0 means the check failed and type 1 means it passed; both carry a message. Any
        // other type has no string and reports failure through loadBackState 1.
        byte type = readBuffer.getByte();

        if (type == 0) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = false;
        } else if (type == 1) {
            worldAlertMessage = readBuffer.getString();
            isMerryCheckingPassed = true;
        } else {
            loadBackState = 1;
        }

    }

    /**
     * 离婚结果
     */
    private void processMarryDivorceMessage() {
        setLoadingState(LOADINGBACK);
        isDivorce = readBuffer.getBoolean();
        isInMarryChecking = readBuffer.getBoolean();
        byte sta = readBuffer.getByte();
        String message = readBuffer.getString();
        // A finished divorce outside a marriage check shows a normal alert. In every other case
        // the text is left in worldAlertMessage for the screen to show.
        if (1 == sta && !isInMarryChecking) {
            alertManager.addNomalAlert(message, 192);
        } else {
            worldAlertMessage = message;
        }
    }

    /**
     * 返回结婚邀请信息
     */
    private void processMarryInviteMessage() {
        setLoadingState(LOADINGBACK);
        isPassiveMarry = true;
        isInMarryChecking = readBuffer.getBoolean();
        worldAlertMessage = readBuffer.getString();
    }

    /**
     * Uses choiceMaterialPos, which is set before the request, to name the source material.
     * upGradeName is kept for the result message in processMatetialUpGradeMessage.
     */
    private void processMatetialUpGradeDetailMessage() {
        setLoadingState(LOADINGBACK);
        byte result = readBuffer.getByte();
        if (result == 1) {
            loadBackState = 0;
            daKongMoney = readBuffer.getInt();
            byte type = readBuffer.getByte();
            qiangHuaMatetrialMaxNum = readBuffer.getShort();
            upGradeName = readBuffer.getString();

            worldAlertMessage = VnNN.t("Bạn có thể đem ")
                    + pack.materialBagBlock[choiceMaterialPos].getName()
                    + VnNN.t("Hợp thành")
                    + upGradeName
                    + VnNN.t(", mỗi ")
                    + type
                    + "\u4e2a"
                    + pack.materialBagBlock[choiceMaterialPos].getName()
                    + VnNN.t(" Hợp thành được 1 cái ")
                    + upGradeName
                    + VnNN
                    .t(", và có tỉ lệ nhận thêm 1 cái ")
                    + upGradeName;
            // The cost is mentioned only when it is positive.
            if (daKongMoney > 0) {
                worldAlertMessage += VnNN.t(", tốn ")
                        + Util.getMoney(daKongMoney);
            }
            worldAlertMessage += VnNN
                    .t(". Hãy chọn thứ cần hợp thành ")
                    + upGradeName + VnNN.t(" Bao nhiêu cái");
        } else {
            loadBackState = 1;
            alertManager.addMsg(readBuffer.getString());
        }
    }

    //强化合成
    private void processMatetialUpGradeMessage() {
        setLoadingState(LOADINGBACK);
        if (readBuffer.getByte() == 1) {
            byte byt = readBuffer.getByte();
            // Each pair sets a new count for a material-bag slot (bag 2). The pairs are followed
            // by money, the new goods, and the made count as an unsigned byte.
            for (byte i = 0; i < byt; i++) {
                byte pos = readBuffer.getByte();
                byte num = readBuffer.getByte();
                pack.setRoleGoodsNum((byte) 2, pos, num);
            }
            user.money = readBuffer.getLong();
            byte type = readBuffer.getByte();
            for (byte i = 0; i < type; i++) {
                addGoodsToPack(false);
            }
            worldAlertMessage = VnNN
                    .t("Chúc mừng bạn đã tạo được ") + readBuffer.getUnsignedByte() + "\u4e2a" + upGradeName;
            getGoodsIcon((byte) 2, pack.getGoodsIcon((byte) 2), true);

            // Refreshes the money box only while dialog 3 is shown.
            if (screen.dialogId == 3) {
                screen.getUI_MoneyBox(6).money = user.money;

            }
        } else {
            worldAlertMessage = readBuffer.getString();
        }
    }

	/**
	 * 32: the player enters a scene: s sceneId, str sceneName, s x, s y, b dir, then the scene's
	 * resource list that processUpdateSceneResourceList reads (ub n, n x { b type, s id, s }).
	 * Once every resource is here the scene is loaded and C->G 10 tells the server so.
	 */
	private void processRoleEnterSceneMessage() {
		this.sceneId = this.readBuffer.getShort();
		this.sceneName = this.readBuffer.getString();
		short x = this.readBuffer.getShort();
		short y = this.readBuffer.getShort();
		byte dir = this.readBuffer.getByte();
		this.returnTypeForJionSence = 0;
		this.user.resetWalk();
		this.user.controlType = 0;
		this.user.setPos(x, y, true);
		this.user.setAction((byte) 0, dir);
		this.sceneLoadingInfo = VnNN.t("Đang tải bản đồ...");
		processUpdateSceneResourceList();
	}

	/**
	 * 10 (empty): the server has placed the player in the scene, so the loading screen (states 17,
	 * 22, 40) gives way to play.
	 */
	private void processRoleEnterSceneReadyMessage() {
		setLoadingState(NOLOADING);
		this.sceneLoadingProgress = 100;
		this.scene.resetSelect();
		this.returnTypeForJionSence = typeLoginSucess;
	}

	/**
	 * 45: answer to a scene change (sendChangeSceneMessage) or a move the server makes: b rc; 0 means
	 * the change goes ahead and 32 and 10 follow, any other value is refused with str msg.
	 */
	private void processRoleEnterSceneRequestMessage() {
		setLoadingState(NOLOADING);
		byte rc = this.readBuffer.getByte();
		if (rc != 0) {
			this.alertManager.addMsg(this.readBuffer.getString());
			return;
		}
		this.returnTypeForJionSence = 0;
		this.user.clearGuaJi();
		this.user.resetWalk();
		this.scene.resetSelect();
		setState((short) 40);
	}

	/** 33: the key map (quick-use slots) on entering: b count, count x { b index, quick action }. */
	private void processRoleKeyMapMessage() {
		byte count = this.readBuffer.getByte();
		for (byte i = 0; i < count; i++) {
			byte index = this.readBuffer.getByte();
			// The action is read even for an out-of-range index so later entries stay aligned.
			QuickAction action = readRoleQuickAction(false, index);
			if (index >= 0 && index < this.quickUse1.length) {
				this.quickUse1[index] = action;
			}
		}
		getOrSetQuickUse(true);
		functionGetQuickUseIcon(true);
	}

	/** 29: the drug bag, laid out as the other bags: b size, b count, count x { b pos, goods }. */
	private void processRoleDrugbagMessage() {
		this.pack.maxDrugNum = this.readBuffer.getByte();
		this.pack.drugBagBlock = new RoleGoods[this.pack.maxDrugNum];
		byte num = this.readBuffer.getByte();
		this.pack.currrentDrugNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleGoods gd = this.functionReadRoleGoods(false);
			if (pos >= 0 && pos < this.pack.drugBagBlock.length) {
				this.pack.drugBagBlock[pos] = gd;
			}
		}
	}

	/**
	 * Routes one server message id to its handler. Any id with no case of its own falls to the
	 * default branch, so adding a case here takes that id away from FunctionSetManager. Several
	 * ids share a handler: 75/478, 293/570, 372/376, 484-486, 517/711, 544-546.
	 */
	private void processMessageCommand(int messageId) {
		switch (messageId) {
		case 1:

			processACKMessage();
			break;
		case 2:

			processSystemSet();
			break;
		case 3:
			processSystemSetChange();
			break;
		case 4:
			processSYSTEM_GUID_MESSAGE();
			break;
		case 5:
			processSystemErrorMessage();
			break;
		case 7:
			processJoinGameRspMessage();
			break;
		case 8:
			processNpcLeadMessage();
			break;
		case 9:
			processNpcLeadListInSceneMessage();
			break;
		case 10:
			processRoleEnterSceneReadyMessage();
			break;
		case 11:
			processUpdateResMessage();
			break;
		case 13:
			processEnterInstanceFollowLeaderMessage();
			break;
		case 15:
			processViewScenceInfo();
			break;
		case 24:
			processCHANGE_OUTFIT_MESSAGE();
			break;
		case 25:
			processChangePropMessage();
			break;
		case 26:
			processSpriteUpGradeMessage();
			break;
		case 27:
			processRoleSkillMessage();
			break;
		case 28:
			processRoleOutFitBagMessage();
			break;
		case 29:
			processRoleDrugbagMessage();
			break;
		case 30:
			processRoleMaterialbagMessage();
			break;
		case 31:
			processRoleQuestbagMessage();
			break;
		case 32:
			processRoleEnterSceneMessage();
			break;
		case 33:
			processRoleKeyMapMessage();
			break;
		case 34:
			processChangeQuickUseMessage();
			break;
		case 38:
			processRemoveGoodsMessage();
			break;
		case 39:
			processRolePropertyMessage();
			break;
		case 40:
			processRoleReliveRequestMessage();
			break;
		case 41:
			processSRoleLevelUpMessage();
			break;
		case 42:
			processRoleQuestUpDateMessage();
			break;
		case 43:
			processGoodsDetailMessage();
			break;
		case 44:
			processRoleMiscBagMessage();
			break;
		case 45:
			processRoleEnterSceneRequestMessage();
			break;
		case 46:
			processFriendsListMessage();
			break;
		// Before the handler runs, this clears isSendLock, returns the user sprite to action 0
		// facing its current direction, and sends that action to the server. None of these steps
		// reads readBuffer, so the handler still starts at the beginning of the body.
		case 48:
			processMangeFriendsMessage();
			break;
		case 49:
			processBlackListMessage();
			break;
		case 50:
			processMangeBlackListMessage();
			break;
		case 51:
			processEnemyListMessage();
			break;
		case 52:
			processEnemyOperate();
			break;
		case 57:
			processTeamChangeLeaderMessage();
			break;
		case 58:
			processTeamAddMemberMessage();
			break;
		case 59:
			processTeamRemoveMemberMessage();
			break;
		case 60:
			processTeamDisBandMessage();
			break;
		case 61:
			processTeamDiceMessage();
			break;
		case 62:
			processTeamMemberHatMessage();
			break;
		case 63:
			processTeamAcceptMemberMessage();
			break;
		case 64:
			processTeamAddMemberToTeamMessage();
			break;
		case 65:
			processTeamMemberInfoMessage();
			break;
		case 66:
			processNpcFunctionBindRelivePosMessage();
			break;
		case 68:
			// 从背包丢弃物品
			processRemoveGoodsFromPack();
			break;
		case 69:
			processChangeSpriteState();
			break;
		case 70:
			processSpriteBadNameChangeMessage();
			break;
		case 72:
			processTeamRollMessage();
			break;
		case 73:
			processNpcFunctionTalkMessage();
			break;
		case 74:
			processNpcFunctionTradeBuyMessage();
			break;
		// 478 shares this handler with 75, so both ids go through the same parsing.
		case 75:
		case 478:
			processNpcFunctionTradeListMessage();
			break;
		case 76:
			processNpcFunctionTradeSaleMessage();
			break;
		case 77:
			processNpcFunctionPostHouseMessage();
			break;
		case 78:
			processNpcFunctionDepotGoodsList();
			break;
		case 79:
			processNpcFunctionDepotPutIn();
			break;
		case 80:
			processNpcFunctionDepotGetOut();
			break;
		case 81:
			processNpcFunctionDepotDelet();
			break;
		case 86:
			processGongZiGetMessage();
			break;
		case 87:
			processGongZiCommitMessage();
			break;
		case 88:
			processGongZiDetialMessage();
			break;
		case 89:
			processGongZiInfoMessage();
			break;
		case 95:
			processInstanceListIdMessage();
			break;
		case 96:
			gang.process_NEW_Message();
			break;
		case 97:
			gang.process_INVITE_Message();
			break;
		case 98:
			gang.process_ACCEPT_Message();
			break;
		case 99:
			gang.process_MEMBER_LIST_Message();
			break;
		case 102:
			gang.process_KICKOUT_Message();
			break;
		case 103:
			gang.process_DISMISS_Message();
			break;
		case 105:
			gang.process_UNCHAIN_Message();
			break;
		case 107:
			gang.process_BUILD_Message();
			break;
		case 109:
			processAfterFight();
			break;
		case 114:
			processFightInterchangeMessage();
			break;
		case 115:
			processDuelPrepareMessage();
			break;
		case 116:
			processDuelOutOfRangeMessage();
			break;
		case 117:
			processDuelResultMessage();
			break;
		case 118:
			processNpcMissionDesMessage();
			break;
		case 119:
			processChangeNpcFlag();
			break;
		case 120:
			processNpcFunctionListMessage();
			break;
		case 121:
			processNpcQuestTalkMessage();
			break;
		case 122:
			// isSendLock is cleared first, so it is already false by the time
			// processAcceptMissionMessage runs.
			isSendLock = false;
			user.setActType((byte) 0);
			user.actionType = 0;
			user.setAction((byte) 0, user.dir);
			send_SPRITE_ACTION(0, 0, user.dir);
			processAcceptMissionMessage();
			break;
		// Same reset as 122, but it clears isLockDeliverQuest instead of isSendLock.
		case 123:
			isLockDeliverQuest = false;
			user.setActType((byte) 0);
			user.actionType = 0;
			user.setAction((byte) 0, user.dir);
			send_SPRITE_ACTION(0, 0, user.dir);
			processDeliverMissionMessage();
			break;
		case 124:
			processRoleQuestRemoveMessage();
			break;
		case 125:
			processRoleQuestListMessage();
			break;
		case 126:
			processRoleQuestDescMessage();
			break;
		case 128:
			processMagicGeniusChangeMessage();
			break;
		case 129:
			processMagicGeniusDetailMessage();
			break;
		case 130:
			processSKILL_PROPERTY_CHANGED();
			break;
		case 131:
			processUseDrugMessage();
			break;
		case 132:
			processViewSpriteMessage();
			break;
		case 133:
			processSpriteMoveMessage();
			break;
		case 135:
			processRefreshOtherSpritesImageList();
			break;
		case 136:
			processSpriteSkillMessage();
			break;
		case 137:
			processSpriteSkillResultMessage();
			break;
		case 139:
			processSpriteRewardMessage();
			break;
		case 140:
			processSpriteHpMpMessage();
			break;
		case 141:
			processSpriteBufMessage();
			break;
		case 144:
			processSpriteCanHitChangeMessage();
			break;
		case 151:
			processSuitCreateMessage();
			break;
		case 152:
			processOutFitUpGradeDetialMessage();
			break;
		case 154:
			processOutFitUpGradeMessage();
			break;
		case 155:
			processMatetialUpGradeDetailMessage();
			break;
		case 156:
			processMatetialUpGradeMessage();
			break;
		case 158:
			processNpcFunctionRepairQuestMessage();
			break;
		case 160:
			processChatMessage();
			break;
		// The same menu-list handler also serves 274 and 307. Each id passes its own fixed byte (0
		// here, 1 for 274, 3 for 307), and that byte is the only thing that tells the three calls
		// apart.
		case 173:
			processGetPayGoodsMenuListMessage((byte) 0);
			break;
		case 174:
			processGetPayGoodsListMessage();
			break;
		case 175:
			processPayGoodsBackMessage();
			break;
		case 176:
			processServiveListMessage();
			break;
		case 177:
			processServiveListChoiceMessage();
			break;
		case 178:
			processServiveListCommitMessage();
			break;
		case 179:
			processServiveInputChoiceMessage();
			break;
		case 180:
			processServiveInputCommitMessage();
			break;
		case 181:
			processServiceAddPackMaxNumMessage();
			break;
		case 189:
			processMarryCheckMessage();
			break;
		case 190:
			processMarryInviteMessage();
			break;
		case 191:
			processMarrayAcceptMessage();
			break;
		case 192:
			processMarryDivorceMessage();
			break;
		case 193:
			processTeacherSelectCheckMessage();
			break;
		case 194:
			processTeacherInviteMessage();
			break;
		case 195:
			processTeacherAcceptMessage();
			break;
		case 196:
			processTeacherUnchainMessage();
			break;
		case 197:
			processTeacherFinishMessage();
			break;
		case 198:
			processTeacherRegistMessage();
			break;
		case 199:
			processTeacherListMessage();
			break;
		case 200:
			processTeacherInfoMessage();
			break;
		case 201:
			processRoleTradeQuestMessage();
			break;
		case 202:
			processRoleTradeQuestResultMessage();
			break;
		case 203:
			processRoleTradeCheckGoods();
			break;
		case 204:
			processRoleTradeConfirmMessage();
			break;
		case 205:
			processRoleTradeMessage();
			break;
		case 206:
			processRoleTradeDeletGoods();
			break;
		case 207:
			processMiscUseMessage();
			break;
		case 209:
			process_EMAIL_RECEIVE();
			break;
		case 210:
			process_EMAIL_READ();
			break;
		case 211:
			process_EMAIL_WRITE();
			break;
		case 212:
			process_EMAIL_LOCK();
			break;
		case 213:
			process_EMAIL_DELETE();
			break;
		case 215:
			process_EMAIL_NEW();
			break;
		case 217:
			processQuitGame();
			break;
		case 218:
			processFORMULA_LEVEL_LIST_Message();
			break;
		case 219:
			processSPRITE_MOVE_OUT_OF_SCREEN();
			break;
		case 220:
			processSPRITE_VIEW_OUT_OF_SCREEN();
			break;
		case 221:
			processALERT_MESSAGE();
			break;
		case 223:
			processGET_GOODSSPY_DETAIL_MESSAGE();
			break;
		case 226:
			gang.process_LEVEL_UP_Message();
			break;
		case 229:
			processAuctionGoodsListMessage();
			break;
		case 230:
			processAuctionBidMessage();
			break;
		case 231:
			processAuctionBidListMessage();
			break;
		case 232:
			processAuctionBuyMessage();
			break;
		case 233:
			processAuctionSaleMessage();
			break;
		case 234:
			processAuctionUnsaleMessage();
			break;
		case 235:
			processAuctionSaleListMessage();
			break;
		case 236:
			processAuctionPageListMessage();
			break;
		case 237:
			processAuctionTakeOutMessgae();
			break;
		case 238:
			processSpriteHorseChangedMessage();
			break;
		case 239:
			processServive_NPC_HONOUR_INFO_Message();
			break;
		case 240:
			processServive_HONOUR_CHANGE_Message();
			break;
		case 241:
			processSpriteGiftMessage();
			break;
		case 242:
			processServive_HONOUR_APPLY_TITLE_Message();
			break;
		case 243:
			processUseFireworksMessage();
			break;
		case 244:
			processAuctionGoodsCheckMessage();
			break;
		case 245:
			processAuctionTakeOutListMessage();
			break;
		case 247:
			processROLE_BUFFDETAIL_MESSAGE();
			break;
		case 248:
			processSpriteOutlineChangedMessage();
			break;
		case 249:
			processGetUpGradeList();
			break;
		case 250:
			processUpGradeListChoice();
			break;
		case 252:
			gang.process_INFO_Message();
			break;
		case 254:
			gang.process_UPDATE_BULLETIN_Message();
			break;
		case 255:
			processSeniorityMessage();
			break;
		case 259:
			gang.process_MEMBER_STATE_CHANGE_Message();
			break;
		case 262:
			processSPRITE_SPEED_MESSAGE();
			break;
		case 263:
			processGoods_Bag_TidyMessage();
			break;
		case 264:
			processSeeGangInfoMessage();
			break;
		case 265:
			processSALE_OUTFIT_BYQUALITY();
			break;
		case 266:
			processOUTFIT_BROKEN_MESSAGE();
			break;
		case 267:
			processSPRITE_NAME_COLOR_MESSAGE();
			break;
		case 268:
			processChangeQuality();
			break;
		case 271:
			processGuestLoginMessage();
			break;
		case 273:
			processGuestRegistMessage();
			break;
		case 274:
			processGetPayGoodsMenuListMessage((byte) 1);
			break;
		case 275:
			processGetOutfitImageMessage();
			break;
		case 276:
			gang.process_CHANGE_LEADER_Message();
			break;
		case 277:
			processLoginGameMessage();
			break;
		case 278:
			processGuestAlertMessage();
			break;
		case 279:
			processAuctionGetGoodsPriceMessage();
			break;
		case 281:
			processUpdateMoneyMessage();
			break;
		case 282:
			processUpdateBingMoneyMessage();
			break;
		case 283:
			processUpdateUnBingMoneyMessage();
			break;
		case 284:
			processUpdateNationHonorMessage();
			break;
		case 285:
			processUpdateGangHonorMessage();
			break;
		case 286:
			processUpdateExpMessage();
			break;
		case 287:
			processServive_GET_GENIUS_TREE_Message();
			break;
		// 288 is accepted and does nothing. Having a case keeps it out of the default branch and
		// FunctionSetManager.
		case 288:
			break;
		case 293:
			process_ACTIVITY_TAKE_GIFT_MESSAGE();
			break;
		case 294:
			processActivity_List_Message();
			break;
		case 295:
			processACTIVITY_CALENDAR_INFO_MESSAGE();
			break;
		case 297:
			processActivity_Type_Message();
			break;
		case 298:
			// The body is a single string. It replaces Defaults.smsUrl, and then the user data is
			// written to the record store so the stored copy includes the new value.
			Defaults.smsUrl = readBuffer.getString();
			GDataManager.writeUserDataToRMS();
			break;
		case 304:
			processOtherRoleTradeConfirmMessage();
			break;
		case 306:
			processCommAlertMessage();
			break;
		case 307:
			processGetPayGoodsMenuListMessage((byte) 3);
			break;
		case 308:
			processServive_GM_BULLETIN_Message();
			break;
		case 309:
			processCommListMessage();
			break;
		case 310:
			processCommFormMessage();
			break;
		case 311:
			processCommGoodsDetailMessage();
			break;
		case 312:
			processCommSkillDetailMessage();
			break;
		case 315:
			processRefreshSkillCDMessage();
			break;
		case 316:
			processLimitSkillMessage();
			break;
		case 318:
			// Java evaluates arguments left to right, so the string is read before the int. That
			// matches the body order of string then int, and swapping the arguments would read the
			// fields in the wrong order. The alert is tagged with its own id, 318.
			alertManager.addNomalAlert(readBuffer.getString(),
					318, readBuffer.getInt());
			break;
		case 322:
			processCaiJiMessage();
			break;
		case 323:
			processCollectionViewMessage();
			break;
		case 324:
			processChangeCollectionSpriteState();
			break;
		case 325:
			processBattleFieldInfoMessage();
			break;
		case 330:
			processTitleMenuMessage();
			break;
		case 332:
			processQuestChainDetailMessage();
			break;
		case 333:
			processRingQuestSkipMessage();
			break;
		case 334:
			processDelRoleQuestMessage();
			break;
		case 336:
			processSetSecurityPW();
			break;
		case 337:
			processROLE_AtrrbuiteDesc_MESSAGE();
			break;
		case 340:
			processAddOrDelSkill();
			break;
		case 341:
			processFUMOMessage();
			break;
		case 343:
			processUpdateRoleOutfitOnBody();
			break;
		case 344:
			processTeamUpgradeMessage();
			break;
		case 345:
			// The loading state is reset to NOLOADING before the alert is queued. The body is one
			// string, and the alert is tagged with 345.
			setLoadingState(NOLOADING);
			alertManager.addNomalAlert(readBuffer.getString(),
					345);
			break;
		case 346:
			processFunction_dis_en_Message();
			break;
		case 347:
			processUpdateBuffMessage();
			break;
		case 348:
			processBigTeamMessage();
			break;
		case 349:
			// The user sprite is passed in, so this property update applies only to the local
			// player, never to another sprite.
			readSpriteUpdateProperty(user, 3);
			break;
		case 362:
			processRoleWorldPropertyMessage();
			break;
		case 363:
			processWolrdAtrrbuiteDesc_MESSAGE();
			break;
		case 364:
			meridian.processNERVE_ADD_MESSAGE();
			break;
		case 365:
			meridian.processGET_NERVE_TREE_MESSAGE();
			break;
		case 366:
			meridian.processROLE_NERVE_DETAIL_MESSAGE();
			break;
		case 367:
			meridian.processGET_NERVE_TREE_MENU_MESSAGE();
			break;
		case 368:
			processTRANSFER_INVITE_MESSAGE();
			break;
		case 369:
			processTRANSFER_ACCEPT_MESSAGE();
			break;
		case 370:
			clan.process_NEW_Message();
			break;
		case 371:
			clan.process_INVITE_Message();
			break;
		case 372:
			clan.process_ACCEPT_Message();
			break;
		case 373:
			clan.process_MEMBER_LIST_Message();
			break;
		case 374:
			clan.process_KICKOUT_Message();
			break;
		case 375:
			clan.process_DISMISS_Message();
			break;
		// 376 is routed to the same accept handler as 372, so the two ids are handled the same
		// way.
		case 376:
			clan.process_ACCEPT_Message();
			break;
		case 377:
			clan.process_UNCHAIN_Message();
			break;
		case 378:
			clan.process_PROMOTION_Message();
			break;
		case 380:
			clan.process_UPDATE_BULLETIN_Message();
			break;
		case 381:
			clan.process_INFO_Message();
			break;
		case 382:
			clan.process_CHANGE_LEADER_Message();
			break;
		case 384:
			clan.process_SKILL_STUDY_LIST_Message();
			break;
		case 385:
			clan.process_BUILD_Message();
			break;
		case 386:
			clan.process_SKILL_LIST_Message();
			break;
		case 387:
			clan.process_LEVEL_UP_Message();
			break;
		case 388:
			clan.process_SKILL_LEVEL_UP_Message();
			break;
		case 389:
			clan.process_SKILL_STUDY_Message();
			break;
		case 392:
			process_MARRY_HALL_LIST_Message();
			break;
		case 394:
			processROLE_PET_LIST();
			break;
		case 395:
			// Pet, xinfa and some other managers take readBuffer as an argument, while the
			// process* methods of this class are called with none.
			petManager.processROLE_PET_DETAIL(readBuffer);
			break;
		case 396:
			processROLE_PET_CHANGE();
			break;
		case 397:
			processROLE_PET_DROP();
			break;
		case 398:
			petManager.processROLE_PET_BAG_EXTEND();
			break;
		case 399:
			petManager.processROLE_PET_SKILL_LIST(readBuffer);
			break;
		case 400:
			processROLE_PET_RENAME();
			break;
		case 401:
			processNPC_SKILL_STUDY_LIST();
			break;
		case 402:
			processNPC_SKILL_STUDY_Message();
			break;
		case 405:
			processXINFA_LIST();
			break;
		case 406:
			xinfa.processXINFA_DETAIL(readBuffer);
			break;
		case 407:
			xinfa.processXINFA_INSTALL(readBuffer);
			break;
		case 408:
			xinfa.processXINFA_UNINSTALL(readBuffer);
			break;
		case 413:
			petManager.processROLE_PET_SKILL_SETTING(readBuffer);
			break;
		case 414:
			petManager.processROLE_PET_SKILL_STUDY(readBuffer);
			break;
		case 415:
			petManager.processROLE_PET_SKILL_CHANGELIST(readBuffer);
			break;
		case 416:
			petManager.processROLE_PET_FEED(readBuffer);
			break;
		case 418:
			processQUESTION_ACTIVITY_START();
			break;
		case 419:
			processQUESTION_ACTIVITY_ANSWER();
			break;
		case 420:
			processQUESTION_ACTIVITY_EXTRACT();
			break;
		case 421:
			processQUESTION_ACTIVITY_RANK_VIEW();
			break;
		case 423:
			processROLE_TILE_LIST_Message();
			break;
		case 424:
			process_ROLE_TITLE_DETAIL_Message();
			break;
		case 425:
			processROLE_TITLE_CHANGE_Message();
			break;
		case 426:
			processROLE_SCENE_TITLE_Message();
			break;
		case 427:
			processQUESTION_ACTIVITY_END();
			break;
		case 428:
			processACTIVITY_CONFIRM_Message();
			break;
		case 429:
			processQUEST_GROUP_ACCEPT_Message();
			break;
		case 432:
			clan.processZHENFA_LIST();
			break;
		case 433:
			clan.processZHENFA_INSTALL();
			break;
		case 434:
			clan.processZHENFA_UNINSTALL();
			break;
		case 435:
			clan.processZHENFA_DETAIL();
			break;
		case 436:
			process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message();
			break;
		case 437:
			process_EMAIL_SEND_BACK_Message();
			break;
		case 439:
			processHideArmet();
			break;
		case 441:
			process_FUNCTION_STATE_MESSAGE();
			break;
		case 444:
			processQUESTION_QUEST_MESSAGE();
			break;
		case 446:
			process_MARRY_HALL_INVITE_ENTRANCE_Message();
			break;
		case 447:
			petManager.processPET_DEPOT_MESSAGE(readBuffer);
			break;
		case 448:
			petManager.processPET_DEPOT_CHANGE_MESSAGE(readBuffer);
			break;
		case 449:
			petManager.processPET_DEPOT_EXTEND_MESSAGE(readBuffer);
			break;
		case 450:
			processTeacherGroupListMessage();
			break;
		case 452:
			processRelationTeleportMessage();
			break;
		case 462:
			processServive_ROLE_NICK_NAME_CHANGE_Message();
			break;
		case 463:
			process_QUESTIONNAIRE_ACTIVITY_MESSAGE();
			break;
		case 464:
			processACTIVITY_JOIN_MESSAGE();
			break;
		case 465:
			process_ENTER_GANG_STATION_MESSAGE();
			break;
		case 466:
			process_UPGRADE_GANG_STATION_BUILDING_MESSAGE();
			break;
		case 467:
			process_CREATE_GANG_STATION_MESSAGE();
			break;
		case 469:
			process_OUTFIT_DESTORY_MESSAGE_MESSAGE();
			break;
		case 470:
			process_GANG_LIST_MESSAGE();
			break;
		case 471:
			process_GANG_STATION_BATTLE_LIST_MESSAGE();
			break;
		case 472:
			process_GANG_STATION_BATTLE_INFO_MESSAGE();
			break;
		case 473:
			process_GANG_SUPPORT_MESSAGE();
			break;
		case 474:
			process_GANG_SUPPORT_NOTICE_MESSAGE();
			break;
		case 475:
			process_GANG_STATION_BATTLE_DECLARE_MESSAGE();
			break;
		case 476:
			process_GANG_STATION_LEVELUP_MESSAGE();
			break;
		case 477:
			process_GANG_STATION_TEMPLATE_LIST_MESSAGE();
			break;
		case 479:
			process_QUESTIONNAIRE_ANSWER_MESSAGE();
			break;
		case 480:
			process_QUESTIONNAIRE_LIST_MESSAGE();
			break;
		case 481:
			processPET_CONTROLLER_CHANGE();
			break;
		case 482:
			process_GANG_STATION_ENTER_POLICY();
			break;
		case 483:
			petManager.processPET_SKILL_DETAIL_MESSAGE(readBuffer);
			break;
		// Three consecutive ids share one handler. If it needs to tell them apart, it cannot do so
		// from this call, because messageId is not passed.
		case 484:
		case 485:
		case 486:
			processOCCUPATION_CHAIN_MESSAGE();
			break;
		case 487:
			process_GANG_STATION_ACTIVITY_LIST_MESSAGE();
			break;
		case 488:
			process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE();
			break;
		case 489:
			process_GANG_STATION_ACTIVITY_START_MESSAGE();
			break;
		case 490:
			process_GANG_STATION_ENTER_POLICY_STATE();
			break;
		case 491:
			processAddFriendCueMessage();
			break;
		case 492:
			processROLE_DIRECTION_MESSAGE();
			break;

		case 495:
			starManager.process_STAR_ADD_MESSAGE();
			break;
		case 496:
			processNPC_NAVIGATION();
			break;
		case 497:
			starManager.process_STAR_REMOVE_MESSAGE();
			break;
		case 498:
			starManager.process_STAR_DEAL_MESSAGE();
			break;
		case 499:
			process_CONGRATULATION_NOTIFY();
			break;
		case 504:
			process_QUEST_QUICK_LEAD_MESSAGE();
			break;
		case 505:
			process_UPDATE_GEARSCORESUM();
			break;
		case 507:
			process_OPEN_QUEST_GROUP_MESSAGE();
			break;
		case 508:
			processOutFitRefiningDetialMessage();
			break;
		case 509:
			processOutFitRefiningMessage();
			break;
		case 510:
			process_MARRY_SHOW_MESSAGE();
			break;
		case 511:
			process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE();
			break;
		case 513:
			process_ROLE_PET_SHOW_SKILL_LIST();
			break;
		case 515:
			process_OCCUPATION_POSTHOUSE();
			break;
		case 516:
			process_SPRITE_ACTION();
			break;
		// 711 is handled the same as 517. 710 goes to a separate handler, processGameBulletin_1.
		case 517:
		case 711:
			processGameBulletinItem();
			break;
		case 518:
			processGameBulletin();
			break;
		case 525:
			process_ACHIEVEMENT_REWARD_LIST();
			break;
		case 526:
			process_ACHIEVEMENT_REWARD();
			break;

		case 527:
			process_PROSPERITY_MESSAGE();
			break;
		case 528:
			process_PROSPERITY_DETAIL_MESSAGE();
			break;
		case 532:
			clearCaiJi();
			break;
		case 533:
			process_GANG_STATION_TRANSFER_ENEMY();
			break;
		case 534:
			process_GANG_STATION_BATTLE_RESULT();
			break;
		case 535:
			process_GANG_STATION_BATTLE_RESULT_DETAIL();
			break;
		case 537:
			gang.process_CLAN_MEMBER_LIST_Message();
			break;
		case 538:
			process_clanInfo_Message();
			break;
		case 540:
			gang.process_GANG_BUSINESS_ROLE_LIST_MESSAGE();
			break;
		case 541:
			gang.process_GANG_BUSINESS_ROLE_CHANGE();
			break;
		case 542:
			gang.process_GANG_BUSINESS_ROLE_DELETE();
			break;
		case 543:
			gang.process_GANG_BUSINESS_INFO_LIST();
			break;
		// Three consecutive ids share one handler, and messageId is not passed to it.
		case 544:
		case 545:
		case 546:
			processGANG_PLANT();
			break;
		case 547:
			processPetGrwowUp();
			break;
		case 549:
			process_ROLE_MOVE_LIST();
			break;
		case 560:
			process_UNBIND_GOODSITEM_Message();
			break;
		case 568:
			process_TIMEBAR();
			break;
		// Same handler as 293, so both ids are parsed identically.
		case 570:
			process_ACTIVITY_TAKE_GIFT_MESSAGE();
			break;
		case 571:
			processWEIBOAutoSendMessage();
			break;
		case 575:
			processWEIBORegisterMessage();
			break;
		case 578:
			process_NPC_FUNCTION_TOWER_START_MESSAGE();
			break;
		case 579:
			process_ROLE_OUTFIT_FUSION_CHOOSELIST();
			break;
		case 580:
			// The preview handler gets a fixed 0 here. 581 uses a different method and passes its
			// own id.
			process_ROLE_OUTFIT_FUSION_PREVIEW((byte) 0);
			break;
		case 581:
			// messageId is always 581 at this point, since this is the only case that reaches the
			// call.
			process_ROLE_OUTFIT_FUSION(messageId);
			break;
		case 583:
			process_SHIPINXIANGQIAN_CHAKAN();
			break;
		case 584:
			process_ROLE_OUTFIT_INLAY();
			break;
		case 589:
			process_PET_SKILL();
			break;
		case 590:
			process_PET_SKILL_UPGRADE();
			break;
		case 591:
			process_PET_ZHUANSHENG();
			break;
		case 609:
			process_INIT_GAME_CONSTANT();
			break;
		case 619:
			process_luxuryEffectSwitch();
			break;
		case 625:
			process_guide_info_message();
			break;
		case 626:
			process_GANG_MEMBER_MANAGE();
			break;
		case 627:
			processRideRoleViewMessage();
			break;
		case 628:
			processRoleRideGetOffMessage();
			break;
		case 631:
			process_OPENBOX_SMALL();
			break;
		case 632:
			processMultiHouseChangeMessage();
			break;
		case 634:
			processApplyRideMessage();
			break;
		case 640:
			processRoleFatebagMessage();
			break;
		case 641:
			processROLE_GOODS_SORT_MESSAGE();
			break;
		case 642:
			processRoleGasEsMessage();
			break;
		case 672:
			processChargeListInfo();
			break;
		case 710:
			processGameBulletin_1();
			break;
		case 734:
			processFRechargeMsg();
			break;

		case 736:
			// This id goes to the singleton's processMessage with the id passed along, the same
			// way the default branch hands off to FunctionSetManager.
			GodofWarList.getInstance().processMessage(messageId);
			break;
		case 737:
			petManager.processROLE_PET_Evolution(readBuffer);
			break;
		case 760:
			processMessage_RANCH_ROLE_HORSE_CHANGE_MSG();
			break;

		// Every id not listed above is handed to the FunctionSetManager singleton, including ids
		// that fall in gaps of the numbering.
		default:
			FunctionSetManager.getInstance().processMessage(messageId);
			break;
		}
	}

	/**
	 * Reply to 38 (delete from the pack): byte ok; ok 1 is followed by a byte that is 1 when some
	 * goods need confirming (byte n, n x byte cell; alert 38 resends the request confirmed), else
	 * the cells sent in changeMultiGoodsPos are emptied; any other ok carries a message.
	 */
	private void processRemoveGoodsMessage() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			if (readBuffer.getByte() == 1) {
				byte length = readBuffer.getByte();
				worldAlertMessage = "";
				for (byte i = 0; i < length; i++) {
					RoleGoods goods = pack.getGoodsFromPack(changeGoodsType, readBuffer.getByte());
					if (goods != null) {
						worldAlertMessage += goods.getName() + " ";
					}
				}
				worldAlertMessage += VnNN.t("là trang bị đã đục lỗ/cường hoá hoặc do bạn chế tạo. Xác nhận vứt?");
				alertManager.addNomalAlert(worldAlertMessage, 38);
			} else {
				pack.delGoodsFromPack(changeGoodsType, changeMultiGoodsPos);
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/** Goods the server takes out of the pack (as funcRemoveGoods reads them), then a notice. */
	private void processRemoveGoodsFromPack() {
		funcRemoveGoods();
		String msg = readBuffer.getString();
		if (!UtilString.empty(msg)) {
			alertManager.addNomalAlert(msg, 68);
		}
	}

	/** New image lists of other players: byte n, n x (int id, byte count, count x short image). */
	private void processRefreshOtherSpritesImageList() {
		byte n = readBuffer.getByte();
		for (byte i = 0; i < n; i++) {
			int id = readBuffer.getInt();
			byte num = readBuffer.getByte();
			GSprite sprite = (GSprite) scene.getSpriteFromHash(id, (byte) 3);
			if (sprite != null) {
				sprite.initImageDataList(num);
			}
			for (int j = 0; j < num; j++) {
				short imageId = readBuffer.getShort();
				if (sprite != null) {
					sprite.setImageData(imageId, j);
				}
			}
		}
	}

	/**
	 * Reply to 152 (outfit upgrade detail): byte ok; ok 1: String detail, short rate, short plus
	 * rate, int money, int discount, byte n, n x (String material, short have, short need), then
	 * the outfit before and after as a strengthen detail; else a message.
	 */
	private void processOutFitUpGradeDetialMessage() {
		if (readBuffer.getByte() == 1) {
			setLoadingState(LOADINGBACK);
			outfitUpGradeDetail = readBuffer.getString();
			outfitUpGradeSuccessRate = readBuffer.getShort();
			outfitUpGradeSuccessPlusRate = readBuffer.getShort();
			outfitUpGradeMoney = readBuffer.getInt();
			outfitUpGradeDiscountMoney = readBuffer.getInt();
			byte n = readBuffer.getByte();
			outfitUpGradeNeedsName = new String[n];
			outfitUpGradeNeedsNum = new short[n][2];
			for (byte i = 0; i < n; i++) {
				outfitUpGradeNeedsName[i] = readBuffer.getString();
				outfitUpGradeNeedsNum[i][0] = readBuffer.getShort();
				outfitUpGradeNeedsNum[i][1] = readBuffer.getShort();
			}
			readOutFitDetail((byte) 1);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Reply to 154 (outfit upgrade), laid out as the refining result: 0 = done (byte n, n x (byte
	 * material cell, byte count), long money, boolean property grew, String result), -6 = the
	 * upgrade needs the player's confirm, anything else a message.
	 */
	private void processOutFitUpGradeMessage() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();
		if (result == 0) {
			byte n = readBuffer.getByte();
			for (byte i = 0; i < n; i++) {
				byte pos = readBuffer.getByte();
				pack.setRoleGoodsNum((byte) 2, pos, readBuffer.getByte());
			}
			user.money = readBuffer.getLong();
			if (readBuffer.getBoolean()) {
				readSpriteUpdateProperty(user, 3);
			}
			String str = readBuffer.getString();
			// The detail is asked for again so that the view shows the outfit's new level.
			sendNpcFunctionOutfitUpGradeDetialMessage(choiceOutfitFlag, choiceOutfitPos, screen.updateType);
			if (!UtilString.empty(str)) {
				alertManager.addNomalAlert(str, 154);
			}
			UI_MoneyBox moneyBox = screen.getUI_MoneyBox(screen.dialogId == 3 ? 6 : 2);
			if (moneyBox != null) {
				moneyBox.money = user.money;
			}
		} else if (result == -6) {
			screen.viewStateOfDialogL2 = 7;
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Reply to 175 (buy in the mall): byte ok; ok 1: long money, int unbound gold, int bound gold,
	 * byte n, n x pack goods; then a message in every case.
	 */
	private void processPayGoodsBackMessage() {
		setLoadingState(NOLOADING);
		if (readBuffer.getByte() == 1) {
			user.money = readBuffer.getLong();
			user.unbindGoldCoin = readBuffer.getInt();
			user.goldCoin = readBuffer.getInt();
			byte n = readBuffer.getByte();
			for (byte i = 0; i < n; i++) {
				addGoodsToPack(true);
			}
			if (screen.State == 30 && screen.dialogId == 31 && screen.getUI_GoodsBox(2) != null) {
				screen.getUI_GoodsBox(2).setBoxs(pack.getGoodsFromPackBy(bagType));
			}
		}
		alertManager.addMsg(readBuffer.getString());
	}

	/** Reply to 217 (quit): nothing follows; the loading-back step returns to the login. */
	private void processQuitGame() {
		stillMove = false;
		setLoadingState(LOADINGBACK);
	}

	/**
	 * Reply to 247 (buff or skill detail): boolean ok; ok: byte n, n x String effect line, String
	 * time left; else a message. The name was stored by the caller before the request.
	 */
	private void processROLE_BUFFDETAIL_MESSAGE() {
		setLoadingState(NOLOADING);
		if (readBuffer.getBoolean()) {
			removeSkillDetial();
			addSkillDetial(questGoodsShowIntroName, Defaults.IntroColor[0]);
			byte n = readBuffer.getByte();
			for (byte i = 0; i < n; i++) {
				addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
			}
			String time = readBuffer.getString();
			if (!UtilString.empty(time)) {
				addSkillDetial(time, Defaults.IntroColor[4]);
			}
			screen.showIntro = true;
			showEquipmentIntroIndexMax = (byte) (skillDetialIntro.size() - 1);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Cooldowns left on skills: byte n, n x (int skill id, int ms left). A skill's cooldown counts
	 * up to QUICK_SKILL_CD, so it is set that far from the end; 0 or less ends it.
	 */
	private void processRefreshSkillCDMessage() {
		byte n = readBuffer.getByte();
		for (byte i = 0; i < n; i++) {
			int skillId = readBuffer.getInt();
			int left = readBuffer.getInt();
			for (int k = 0; k < quickUse1.length; k++) {
				if (testQuickAction(quickUse1[k]) == 0 && quickUse1[k].QUICK_SKILL_ID == skillId) {
					RoleQuickUse rqu = (RoleQuickUse) quickUse1[k];
					rqu.QUICK_SKILL_CDTIME = left > 0 ? Math.max(0, rqu.QUICK_SKILL_CD - left) : rqu.QUICK_SKILL_CD;
				}
			}
		}
	}

	/** Reply to 332 (ring quest detail): boolean ok, then the detail text (shown in dialog 108). */
	private void processQuestChainDetailMessage() {
		if (readBuffer.getBoolean()) {
			setLoadingState(LOADINGBACK);
			questChainDetail = new CommBulletin(VnNN.t("Chạy vòng"), readBuffer.getString(), 14202742, this, (byte) 1);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/** Reply to 333 (skip the ring quest): byte result, String text; result 2 asks to confirm. */
	private void processRingQuestSkipMessage() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();
		String msg = readBuffer.getString();
		if (result == 2) {
			alertManager.addNomalAlert(msg, 333);
		} else {
			alertManager.addMsg(msg);
		}
	}

	/** Reply to 337 (attribute explanation): the text, shown as the intro. */
	private void processROLE_AtrrbuiteDesc_MESSAGE() {
		setLoadingState(NOLOADING);
		AtrrbuiteDetail = readBuffer.getString();
		if (!UtilString.empty(AtrrbuiteDetail)) {
			screen.showIntro = true;
		} else {
			alertManager.addMsg(VnNN.t("Không có giải thích"));
		}
	}

	/**
	 * A quiz starts: int activity id, String name, byte auto answers, byte double scores. The
	 * questions then come with 420.
	 */
	private void processQUESTION_ACTIVITY_START() {
		activityId = readBuffer.getInt();
		QuestionName = readBuffer.getString();
		autoAnswerNum = readBuffer.getByte();
		doubleScore = readBuffer.getByte();
		alertManager.addMsg(VnNN.t("Hoạt động bắt đầu: ") + QuestionName);
	}

	/** The quiz ends: String result, shown in alert 427; the quiz dialog closes. */
	private void processQUESTION_ACTIVITY_END() {
		String result = readBuffer.getString();
		if (screen.State == 30 && screen.dialogId == 130) {
			setState((short) 10);
		}
		alertManager.addNomalAlert(result, 427);
	}

	/**
	 * Summons between related players: boolean invited; invited: int role id, String text (alert
	 * 452 answers with 452); else a message.
	 */
	private void processRelationTeleportMessage() {
		if (readBuffer.getBoolean()) {
			invitedRoleId = readBuffer.getInt();
			alertManager.addNomalAlert(readBuffer.getString(), 452);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/** A pet gets a new master: int pet id, int master id; the pet is put at its master's side. */
	private void processPET_CONTROLLER_CHANGE() {
		int petId = readBuffer.getInt();
		int masterId = readBuffer.getInt();
		GUser master = masterId == user.intId ? user : (GUser) scene.getSpriteFromHash(masterId, (byte) 3);
		GPet pet = (GPet) scene.getSpriteFromHash(petId, (byte) 8);
		if (pet != null) {
			pet.petMasterId = masterId;
		}
		if (master != null) {
			master.petId = petId;
			if (pet != null) {
				pet.setPos(master.mapX, master.mapY, true);
				master.resetPetFollow();
			}
		}
	}

	/** A sprite turns: byte type, int id, byte direction. */
	private void processROLE_DIRECTION_MESSAGE() {
		byte type = readBuffer.getByte();
		int id = readBuffer.getInt();
		byte dir = readBuffer.getByte();
		GSprite sprite = id == user.intId ? user : (GSprite) scene.getSpriteFromHash(id, type);
		if (sprite != null) {
			sprite.setAction(sprite.actionId, dir);
		}
	}

	/**
	 * Reply to 627 (mount second action): int sprite id, int rider id (-1: the rider got off),
	 * byte action; a rider is read as processGetAnotherSprite reads it.
	 */
	private void processRideRoleViewMessage() {
		int id = readBuffer.getInt();
		GSprite sprite = id == user.intId ? user : (GSprite) scene.getSpriteFromHash(id, (byte) 3);
		if (sprite == null) {
			return;
		}
		int riderId = readBuffer.getInt();
		byte actionId = readBuffer.getByte();
		if (riderId == -1) {
			sprite.isRideOn = false;
			sprite.anotherRiderSprite = null;
		} else {
			processGetAnotherSprite(sprite, riderId, String.valueOf(riderId), actionId, sprite.dir);
		}
	}

	/** The fate slots, as the join message carries them: byte n, n x (boolean, [byte, goods]). */
	private void processRoleFatebagMessage() {
		byte count = readBuffer.getByte();
		for (int s = 0; s < count; s++) {
			if (readBuffer.getBoolean()) {
				readBuffer.getByte();
				user.setRoleFate(s, (RoleFate) functionReadRoleGoods(true));
			} else {
				user.setRoleFate(s, null);
			}
		}
	}

	/** Reply to 641 (sort a pack): boolean ok; ok: byte n, n x byte old cell, in the new order. */
	private void processROLE_GOODS_SORT_MESSAGE() {
		if (readBuffer.getBoolean()) {
			byte n = readBuffer.getByte();
			roleGoosdsSortlist = new byte[n];
			for (byte i = 0; i < n; i++) {
				roleGoosdsSortlist[i] = readBuffer.getByte();
			}
			setLoadingState(LOADINGBACK);
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/** The player's gas effects, as readRoleGasESMessage reads them. */
	private void processRoleGasEsMessage() {
		readRoleGasESMessage(user);
	}

	private void processMessage_RANCH_ROLE_HORSE_CHANGE_MSG() {
		setLoadingState(GameWorld.NOLOADING);
		byte horseType = readBuffer.getByte();
		// rst is always read to keep the stream position, even though type 2 ignores it and shows
		// the plain message.
		byte rst = readBuffer.getByte();
		if (horseType == 2) {
			alertManager.addMsg(readBuffer.getString());
		} else {
			if (rst == 0) {
				RanchNew.getInstance().type = horseType;
				alertManager.addNomalAlert(readBuffer.getString(), 760);
			} else {
				alertManager.addNomalAlert(readBuffer.getString(), 306);
			}
		}
	}

	/**
	 * Result of using an item: 0 = cannot be used, otherwise the item is used.
	 */
	private void processMiscUseMessage() {
		setLoadingState(GameWorld.NOLOADING);
		byte result = readBuffer.getByte();
		if (result == 0) {
			alertManager.addMsg(readBuffer.getString());
		} else {
			funcRemoveGoods();
			// These values are read only to reach the trailing message. An empty message shows no
			// alert.
			readBuffer.getByte();
			readBuffer.getInt();
			String msg = readBuffer.getString();
			if (!msg.equals(""))
				alertManager.addMsg(msg);
		}
	}

	/**
	 * Two-rider mount change.
	 */
	private void processMultiHouseChangeMessage() {
		int selfObjID = readBuffer.getInt();
		// If the sprite is not in the scene hash, the user's partner rider is tried instead.
		GSprite sprite = (GSprite) scene.getSpriteFromHash(selfObjID, (byte) 3);
		if (sprite == null) {
			sprite = user.anotherRiderSprite;
		}
		if (sprite == null)
			return;
		sprite.isOwnerRide = true;
		int anotherObjID = readBuffer.getInt();
		String anotherShapeID = String.valueOf(anotherObjID);
		byte leaderActType = readBuffer.getByte();
		boolean status = readBuffer.getBoolean();
		if (!status) {
			sprite.isRideOn = false;
			sprite.anotherRiderSprite = null;
			// When the local user is the partner of the dismounting sprite, the user's own riding
			// state and horse are reset as well.
			if ((anotherObjID == user.intId) && user.isRideOn) {
				user.isRideOn = false;
				user.anotherRiderSprite = null;
				user.setActType((byte) 0);
				user.setAction((byte) 0, (byte) 2);
				user.setHorse((byte) -1, -1);
			}
		} else {
			processGetAnotherSprite(sprite, anotherObjID, anotherShapeID, leaderActType, sprite.dir);
		}
	}

	/**
	 * Path finding started from the NPC function list.
	 */
	private void processNPC_NAVIGATION() {
		// Key input is unlocked before the navigation result is handed to the Controller.
		Defaults.lockKeyPress = false;
		Controller findpath = new Controller(this);
		findpath.setNavigationResult(true);
		findpath.readAndProcess(readBuffer);
	}

	private void processNpcFunctionBindRelivePosMessage() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getByte() == 0) {
			alertManager.addMsg(VnNN.t("Đã đặt điểm hồi sinh"));
		} else {
			alertManager.addMsg(VnNN.t("Đặt điểm hồi sinh thất bại"));
		}
	}

	private void processNpcFunctionDepotDelet() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getByte() == 1) {
			// A second byte of 1 means some goods need confirmation. Their depot indices are
			// listed, and nothing is removed yet.
			if (readBuffer.getByte() == 1) {
				byte length = readBuffer.getByte();
				worldAlertMessage = "";
				for (byte i = 0; i < length; i++) {
					byte goodIndex = readBuffer.getByte();
					worldAlertMessage += depotNpcGoodsList[goodIndex].getName() + " ";
				}
				worldAlertMessage += VnNN.t("là trang bị đã đục lỗ/cường hoá hoặc do bạn chế tạo. Xác nhận vứt?");
				alertManager.addNomalAlert(worldAlertMessage, 81);
			} else {
				for (byte i = 0; i < changeMultiGoodsPos.length; i++) {
					depotNpcGoodsList[changeMultiGoodsPos[i]] = null;
				}
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Goods taken out of the depot: for each change the target pack cell,
	 * the depot cell and the new count are read.
	 */
	private void processNpcFunctionDepotGetOut() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getByte() == 1) {
			byte length = readBuffer.getByte();
			for (byte i = 0; i < length; i++) {
				byte toCellNumber = readBuffer.getByte();
				byte depotPos = readBuffer.getByte();
				byte number = readBuffer.getByte();
				// The clone keeps the pack copy separate from the depot object, whose cell is
				// cleared below.
				RoleGoods goods = depotNpcGoodsList[depotPos].clone();
				goods.setNum(number);
				pack.addGoods(goods, toCellNumber);
			}
			// The depot cells cleared are those in changeMultiGoodsPos, which must have been set
			// before this reply arrives.
			byte changePosLength = (byte) this.changeMultiGoodsPos.length;
			for (byte i = 0; i < changePosLength; i++) {
				depotNpcGoodsList[changeMultiGoodsPos[i]] = null;
			}
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/**
	 * Depot contents: depot size, count, then position and goods for each entry.
	 */
	private void processNpcFunctionDepotGoodsList() {
		// The depot is sized from the first byte. Entries are then placed at their sent positions,
		// so cells not listed stay empty.
		setLoadingState(GameWorld.LOADINGBACK);
		initDepotNpcGoods(readBuffer.getByte());
		byte length = readBuffer.getByte();
		for (byte i = 0; i < length; i++) {
			byte position = readBuffer.getByte();
			depotNpcGoodsList[position] = functionReadRoleGoods(true);
		}
	}

	private void processNpcFunctionDepotPutIn() {
		setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getBoolean()) {
			byte changeLength = readBuffer.getByte();
			for (byte i = 0; i < changeLength; i++) {
				byte depotPos = readBuffer.getByte();
				byte cellNumber = readBuffer.getByte();
				byte newCellNumber = readBuffer.getByte();
				// The clone is taken from the pack before delGoodsFromPack runs after the loop.
				// Reversing that order would look up cells that have already been emptied.
				RoleGoods packGoods = pack.getGoodsFromPack(changeGoodsType, cellNumber).clone();
				packGoods.setNum(newCellNumber);
				depotNpcGoodsList[depotPos] = packGoods;
			}
			pack.delGoodsFromPack(changeGoodsType, changeMultiGoodsPos);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	/* it will be received when player choice to talk with a NPC. */
	private void processNpcFunctionListMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		npcFunctionList.removeAllElements();
		String title = replaceRoleName(readBuffer.getString());
		GNPC npc = (GNPC) scene.npcs.get(String.valueOf(this.choicedFunctionNPCId));
		npcFunctionMenu = new String[2];
		npcFunctionMenu[0] = "";
		if (npc != null)
			npcFunctionMenu[0] = npc.name;
		npcFunctionMenu[1] = title;
		byte count;
		int awardCount = 0;
		byte messageCount;
		NpcQuest o;
		// Quest entries arrive in five fixed groups, and the group index alone decides the
		// function id. Groups 0, 3 and 4 also carry a ZhuXian byte, and a value of 0 appends a tag
		// to the name.
		for (byte i = 0; i < 5; i = (byte) (i + 1)) {
			messageCount = readBuffer.getByte();
			awardCount = awardCount + messageCount;
			if (messageCount > 0) {
				for (byte j = 0; j < messageCount; j = (byte) (j + 1)) {
					o = new NpcQuest();
					if (i == 0)
						o.npcFunctionId = -4;

					else if (i == 1)
						o.npcFunctionId = -100;

					else if (i == 2)
						o.npcFunctionId = -101;

					else if (i == 3)
						o.npcFunctionId = -2;

					else if (i == 4) {
						o.npcFunctionId = -1;
					}
					o.id = readBuffer.getInt();
					o.name = readBuffer.getString();
					if ((i == 3) || (i == 0) || (i == 4)) {
						o.ZhuXian = readBuffer.getByte();
						if (o.ZhuXian == 0) {
							o.name += ("[" + QuestConstants.QUEST_ITEM_NAMES[0] + "]");
						}
					}
					npcFunctionList.addElement(o);
				}
			}
		}
		short sysNpcFunctionCount = readBuffer.getShort();
		count = 0;
		for (byte k = 0; k < sysNpcFunctionCount; k = (byte) (k + 1)) {
			o = new NpcQuest();
			o.npcFuntionFlag = readBuffer.getByte();
			o.npcFunctionId = readBuffer.getShort();
			o.name = readBuffer.getString();
			// Entries with id -1 are still read to keep the stream aligned, but they are neither
			// listed nor counted.
			if (o.npcFunctionId != -1) {
				npcFunctionList.addElement(o);
				count = (byte) (count + 1);
			}
		}
		// The back entry is added only when the list is not empty, so an empty list stays empty
		// for the check below.
		if (npcFunctionList.size() > 0) {
			o = new NpcQuest();
			o.npcFunctionId = (short) 154;
			o.name = VnNN.t("Quay lại");
			npcFunctionList.addElement(o);
		}
		// With exactly one quest entry and no system functions, that quest is element 0, because
		// quest groups are added first. It is then opened directly instead of showing the menu.
		if ((awardCount == 1) && (count == 0) && this.NpcMissionComeInFromList) {
			o = (NpcQuest) npcFunctionList.elementAt(0);
			if (o.npcFunctionId == -100) {
				sendNpcTalkDetailMessage(o.id);
				this.selectMissionPosInList = 0;
			} else if ((o.npcFunctionId != -3) && (o.npcFunctionId != -4)) {
				setState((short) 18);
			} else {
				sendGetNpcMissionDesMessage(this.choicedFunctionNPCId, o.id, (byte) 0);
				this.selectMissionId = o.id;
				this.selectMissionPosInList = 0;
			}
		} else if ((awardCount <= 0) && (count <= 0)) {
			setState((short) 10);
		} else {
			setState((short) 18);
		}
	}

	private void processNpcFunctionPostHouseMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		clearPosetHouseData();
		byte length = readBuffer.getByte();
		postHouseSize = length;
		if (length > 0) {
			byte i = 0;
			postHouseDate = new short[length][2];
			postHouseMoney = new int[length];
			postHouseName = new String[length][2];
			int[][] tempDate = new int[length][2];
			String[][] tempName = new String[length][2];
			short[][] tempDate2 = new short[length][2];
			int[] tempCash = new int[length];
			while (i < length) {
				tempDate2[i][0] = (short) readBuffer.getByte();
				tempName[i][0] = readBuffer.getString();
				tempCash[i] = readBuffer.getInt();
				tempName[i][1] = Util.getMoney(tempCash[i]);
				tempDate2[i][1] = readBuffer.getShort();
				tempDate[i][1] = i;
				tempDate[i][0] = tempDate2[i][1];
				i = (byte) (i + 1);
			}
			// insertion sort by the second short value
			for (byte j = 1; j < length; j = (byte) (j + 1)) {
				int m = tempDate[j][0];
				int n = tempDate[j][1];
				for (i = j; (i > 0) && (tempDate[i - 1][0] > m); i = (byte) (i - 1)) {
					tempDate[i][0] = tempDate[i - 1][0];
					tempDate[i][1] = tempDate[i - 1][1];
				}
				tempDate[i][0] = m;
				tempDate[i][1] = n;
			}
			// Rebuild the output arrays in sorted order by looking up each row through its saved
			// original index.
			for (i = 0; i < length; i = (byte) (i + 1)) {
				postHouseDate[i] = tempDate2[tempDate[i][1]];
				postHouseMoney[i] = tempCash[tempDate[i][1]];
				postHouseName[i] = tempName[tempDate[i][1]];
			}
		} else {
			alertManager.addMsg(VnNN.t("Danh sách truyền tống trống"));
		}
	}

	private void processNpcFunctionRepairQuestMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		// A first byte of -1 is the cost query, where status 0 carries the price. Any other
		// nonzero status closes the dialog, and only -1 and -2 show a message.
		if (readBuffer.getByte() == (byte) -1) {
			byte status = readBuffer.getByte();
			if (status == 0) {
				loadBackState = 0;
				int repairMoney = readBuffer.getInt();
				worldAlertMessage = "";
				worldAlertMessage += VnNN.t("Sửa cần tốn ") + Util.getMoney(repairMoney);
			} else {
				loadBackState = 1;
				if (status == -1) {
					alertManager.addMsg(VnNN.t("Không cần sửa"));
				} else if (status == -2) {
					alertManager.addMsg(VnNN.t("Không đủ tiền"));
				}
				screen.viewStateOfDialogL2 = 0;
			}
		} else {
			if (readBuffer.getByte() == 0) {
				loadBackState = 0;
				// The new money goes to both the user and the money box.
				screen.getUI_MoneyBox(2).money = user.money = readBuffer.getLong();
				alertManager.addMsg(VnNN.t("Sửa thành công"));
				readSpriteUpdateProperty(user, 3);
			}
		}
	}

	private void processNpcFunctionTalkMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		// npcTalk is cleared first so that a failure or a zero length leaves null rather than the
		// previous rows.
		npcTalk = null;
		if (readBuffer.getByte() == 0) {
			loadBackState = 0;
			byte length = readBuffer.getByte();
			if (length > 0) {
				npcTalk = new String[length][2];
				for (byte i = 0; i < length; i = (byte) (i + 1)) {
					npcTalk[i][0] = readBuffer.getString();
					npcTalk[i][1] = readBuffer.getString();
				}
			}
		} else {
			loadBackState = 1;
		}
	}

	/**
	 * NPC trade list: money values, trade type, then for each goods its availability,
	 * constraints and prices.
	 */
	private void processNpcFunctionTradeListMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean oneMoreTime = readBuffer.getBoolean();
		if (!oneMoreTime) {
			this.depositrate = readBuffer.getByte();
			byte countMoney = readBuffer.getByte();
			moneyUserGot = new int[countMoney];
			for (byte i = 0; i < countMoney; i = (byte) (i + 1)) {
				moneyUserGot[i] = readBuffer.getInt();
			}
			this.loadBackType = readBuffer.getByte();
			byte length = readBuffer.getByte();
			if (length > 0) {
				this.onSellGoods = new RoleGoods[length];
				onSellGoodsPriceType = new byte[length][];
				onSellGoodsConstraint = new String[length][];
				onSellGoodsPrice = new int[length][];
				onSellGoodsIsUnavailableforMe = new boolean[length];
				onSellGoodsIsSatisfied = new boolean[length][];
				this.pricestypename = new String[length][];
				this.priceGoodsIconId = new short[length][];
				this.priceGoodsUsergot = new short[length][];
				this.limitSize = new byte[length];
				for (byte i = 0; i < length; i = (byte) (i + 1)) {
					// The wire flag means available, so it is inverted here.
					onSellGoodsIsUnavailableforMe[i] = !readBuffer.getBoolean();
					this.onSellGoods[i] = functionReadRoleGoods(false);
					getOneGoodIcon(onSellGoods[i].getType(), onSellGoods[i].getIconId());
					limitSize[i] = readBuffer.getByte();
					// Slot 0 of a constraint row holds the goods name, and slots 1 to limitSize
					// hold the constraint texts. When limitSize is not positive, the constraint
					// and satisfied rows stay null.
					if (limitSize[i] > 0) {
						onSellGoodsConstraint[i] = new String[1 + limitSize[i]];
						onSellGoodsIsSatisfied[i] = new boolean[limitSize[i]];
						onSellGoodsConstraint[i][0] = onSellGoods[i].getName();
						for (byte k = 0; k < limitSize[i]; k = (byte) (k + 1)) {
							onSellGoodsIsSatisfied[i][k] = readBuffer.getBoolean();
							onSellGoodsConstraint[i][k + 1] = readBuffer.getString();
						}
					}
					byte typeCount = readBuffer.getByte();
					if (typeCount > 0) {
						this.onSellGoodsPriceType[i] = new byte[typeCount];
						this.onSellGoodsPrice[i] = new int[typeCount];
						this.pricestypename[i] = new String[typeCount];
						this.priceGoodsIconId[i] = new short[typeCount];
						this.priceGoodsUsergot[i] = new short[typeCount];
						// Each price is read in this order: a type byte, a name if the type is
						// above 2, and an int. Type 5 then also reads an icon id, a second name
						// that replaces the first, a short that replaces the int price, and the
						// user's held count.
						for (byte j = 0; j < typeCount; j = (byte) (j + 1)) {
							this.onSellGoodsPriceType[i][j] = readBuffer.getByte();
							if (onSellGoodsPriceType[i][j] > 2) {
								this.pricestypename[i][j] = readBuffer.getString();
							}
							this.onSellGoodsPrice[i][j] = readBuffer.getInt();
							if (onSellGoodsPriceType[i][j] == 5) {
								this.priceGoodsIconId[i][j] = readBuffer.getShort();
								this.pricestypename[i][j] = readBuffer.getString();
								getOneGoodIcon(priceGoodsIconId[i][j]);
								this.onSellGoodsPrice[i][j] = readBuffer.getShort();
								this.priceGoodsUsergot[i][j] = readBuffer.getShort();
							}
						}
					}
				}
				this.loadBackState = 0;
			} else {
				loadBackState = 1;
			}

		} else {
			loadBackState = 1;
		}
	}

	private void processNpcFunctionTradeBuyMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte isAll = readBuffer.getByte();
		byte result = readBuffer.getByte();
		if (result == 0) {
			loadBackState = 0;
			long money = readBuffer.getLong();
			// The money list is read on every success to keep the stream aligned. Goods and money
			// are applied only when isAll is 1.
			byte countMoney = readBuffer.getByte();
			moneyUserGot = new int[countMoney];
			for (byte i = 0; i < countMoney; i = (byte) (i + 1)) {
				moneyUserGot[i] = readBuffer.getInt();
			}
			if (isAll == 1) {
				PurchaseSuccess = true;
				fuctionReadGoodsListForAlert();
				user.money = money;
				if (screen.getUI_MoneyBox(2) != null)
					screen.getUI_MoneyBox(2).money = user.money;
			}
		} else {
			loadBackState = 1;
			if (result == -1) {
				alertManager.addMsg(VnNN.t("Thông tin chưa đủ"));
			} else if (result == -2) {
				String msg = readBuffer.getString();
				alertManager.addMsg(msg);
			} else if (result == -3) {
				alertManager.addMsg(VnNN.t("Hành trang không đủ chỗ"));
			}
		}
	}

	private void processNpcFunctionTradeSaleMessage() {
		setLoadingState(GameWorld.LOADINGBACK);
		boolean sucess = readBuffer.getByte() == 1;
		if (sucess) {
			loadBackState = 0;
			byte warningType = readBuffer.getByte();
			if (warningType == -1) {
				// The formatted money is kept in worldAlertMessage for the confirm alert that
				// follows.
				worldAlertMessage = Util.getMoney(readBuffer.getLong());
				int wardType = readBuffer.getByte();
				if (wardType == 1) {
					choiceState = 0;
					alertManager.addNomalAlert(VnNN.t("Vật phẩm đã được chế tạo (cường hoá, khảm), chắc chắn bán?"),
							76);
				}
			} else if (warningType == 1) {
				long money = readBuffer.getLong();
				user.money = money;
				byte countGoods = readBuffer.getByte();
				for (int i = 0; i < countGoods; i++) {
					byte index = readBuffer.getByte();
					pack.delGoodsFromPack(choiceOutfitFlag, index);
				}
				if (screen.getUI_MoneyBox(2) != null)
					screen.getUI_MoneyBox(2).money = user.money;
				// moneyUserGot must already hold at least one entry from an earlier trade list or
				// buy reply.
				moneyUserGot[0] = (int) user.money;
			}
		} else {
			loadBackState = 1;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	class NpcList {
		int NpcListId;
		String NpcListNameInMap;
		short NpcListXInMap;
		short NpcListYInMap;
		byte NpcListFlag;
		String NpcListFunctionName;
	}

    private void processNpcLeadListInSceneMessage()
    {
		// the answer to request 9 ends its loading (the NPC list entry of the menu opens dialog 17 on it)
		setLoadingState(LOADINGBACK);
		// The first byte selects the action: 0 adds NPC entries, and any other value removes
		// entries by id. The fields below must be read in exactly this order: id, name, x, y, flag
		// list, then the sprite byte.
		if(readBuffer.getByte() == 0)//0: add NPCs, otherwise remove them
		{
			byte Npclistcount = readBuffer.getByte();
			if (Npclistcount>0) {
				for (byte i = 0; i < Npclistcount; i++) {
					NpcList npcData = new NpcList();
					npcData.NpcListId = readBuffer.getInt();
					npcData.NpcListNameInMap = readBuffer.getString();
					npcData.NpcListXInMap = readBuffer.getShort();
					npcData.NpcListYInMap = readBuffer.getShort();
					npcData.NpcListFlag = -1;
					npcData.NpcListFunctionName = "";
					// The sprite byte follows the flag list in the stream, so it is read even when
					// the flag list is null.
					byte[] npcFlag = ReadNpcFlagFuction();
					byte spriteInfor = readBuffer.getByte();
					if(npcFlag != null )
					{
						for(byte k = 0; k < npcFlag.length; k++)
						{
							if(npcFlag[k]>=0&&npcFlag[k]<ClientConstants.NPC_FLAG_NAMES.length )
							{//组合NPC称呼，比如【铁匠】【商人】
								String fname = ClientConstants.getNPCShortName(npcFlag[k]);
								if(!fname.equals(""))
								{
									// Each short name is prepended, so later flags appear first.
									// For example, flags {a, b} give "[b][a]".
									npcData.NpcListFunctionName = "["+fname+"]" + npcData.NpcListFunctionName;
								}
							}
							if(npcFlag[k]==45) {
								npcData.NpcListFlag = 5;
							}
						}
						// The flag precedence is as follows. Flag 45 sets 5 inside the loop. Then
						// a first flag of 2 or less overrides that. Otherwise 6 is set only when
						// the entry is not already 5 and has a function-name tag.
						if (npcFlag[0] <= 2)
						{
							npcData.NpcListFlag = npcFlag[0];
						}
						else if (npcData.NpcListFlag != 5 && !UtilString.empty(npcData.NpcListFunctionName))
						{
							npcData.NpcListFlag = 6;
						}
					}
					// The sprite quality is applied last. Its prefix goes in front of the flag
					// tags, and values 2 and 1 override any flag chosen above with 7 and 8.
					if (spriteInfor > 0)
					{
						// A positive spriteInfor is used directly as an index into
						// SPRITE_QUALITY_NAMES_NICK.
						npcData.NpcListFunctionName = ClientConstants.SPRITE_QUALITY_NAMES_NICK[spriteInfor] + npcData.NpcListFunctionName;
						if (spriteInfor == 2)
						{
							npcData.NpcListFlag = 7;
						}
						else if (spriteInfor == 1)
						{
							npcData.NpcListFlag = 8;
						}
					}
					npcListInScene.addElement(npcData);
				}
			}
		}
		else
		{
			byte delecount = readBuffer.getByte();
			if(delecount>0)
			{
				for(byte i = 0;i<delecount;i++)
				{
					int tempId = readBuffer.getInt();
					// Only the first entry with a matching id is removed. An id that is not in the
					// list is ignored.
					for(byte j = 0;j<npcListInScene.size();j++)
					{
						NpcList npcData = (NpcList) this.npcListInScene.elementAt(j);
						if(npcData.NpcListId == tempId)
						{
							npcListInScene.removeElementAt(j);
							break;
						}
					}
				}
			}
		}
    }

    private void processNpcLeadMessage()
    {
        this.setLoadingState(NOLOADING);//关闭加载进度条
    	byte leadNPCFlag = readBuffer.getByte();
    	// A non-zero flag means the lead failed. Control is returned to the player, and a message
    	// is shown if there is one.
    	if (leadNPCFlag != 0)
        {
            this.setServerControl(false);//开放操作权
            String s = "";
            switch (leadNPCFlag)
            {
                case -1:
                    s = VnNN.t("Kh\u00f4ng th\u1ec3 d\u1eabn \u0111\u01b0\u1eddng!");
                    break;
                case -2:
                    s = VnNN.t("Kh\u00f4ng c\u00f3 Khinh c\u00f4ng \u0111an!");
                    break;
                case -3:
                    s = VnNN.t("Kh\u00f4ng \u0111\u1ee7 ti\u1ec1n!");
                    break;
                case -4:
                    s = VnNN.t("C\u1ea5p kh\u00f4ng \u0111\u1ee7!");
                    break;
                // -5 fails without showing any message.
                case -5:
                    s = "";
                    break;
                case -6:
                    s = VnNN.t("Kh\u00f4ng \u0111\u1ee7 \u0111i\u1ec1u ki\u1ec7n v\u00e0o!");
                    break;
                case -10:
                    s = VnNN.t("K\u1ebb th\u00f9 \u1edf b\u1ea3n \u0111\u1ed3 \u0111\u1eb7c bi\u1ec7t/ho\u00e0 b\u00ecnh, kh\u00f4ng truy t\u00ecm \u0111\u01b0\u1ee3c");
                    break;
                case -9:
                    s = VnNN.t("Kh\u00f4ng \u0111\u1ee7 th\u1ebb truy t\u00ecm");
                    break;
                case -8:
                    s = VnNN.t("To\u1ea1 \u0111\u1ed9 truy\u1ec1n t\u1ed1ng \u0111\u00e3 h\u1ebft hi\u1ec7u l\u1ef1c");
                    break;
                case -7:
                    s = VnNN.t("\u0110ang ch\u1ea1y th\u01b0\u01a1ng kh\u00f4ng truy\u1ec1n t\u1ed1ng \u0111\u01b0\u1ee3c!");
                    break;
                // Only codes without a fixed text carry their own message string in the stream. An
                // extra string must not be read for the cases above.
                default:
                    s = readBuffer.getString();
                    break;
            }
            if (!s.equals("")) {
                alertManager.addMsg(s);
            }
            return;
        }
        byte npcLeadDesType = readBuffer.getByte();
        // Types 9, 6, 0 and 1 switch to state 10. Type 2 carries the new money total. Type 3 drops
        // the cached world map for SmallWorldId. Any other type reads nothing more.
        if (npcLeadDesType == 9 || npcLeadDesType == 6 || npcLeadDesType == 0 || npcLeadDesType == 1)
        {
            setLoadingState(NOLOADING);
            setState((short) 10);
        }
        else
        {
            if (npcLeadDesType == 2)
            {
                user.money = readBuffer.getLong();
            }
            else
            {
                if(npcLeadDesType == 3)
                {
            		String mappath = this.SmallWorldId;
            		GDataManager.releaseObjectData(GDataManager.DATATYPE_WORLDMAP, mappath);
                }
            }
        }
    }

    private void processNpcMissionDesMessage()
    {
        // Every read below follows the message layout. Reordering any of them desynchronizes all
        // later fields.
        this.setLoadingState(LOADINGBACK);  //待重新读取
        getOrGiveMission = readBuffer.getByte();
        RoleQuest roleQuest = new RoleQuest();
        roleQuest.getOrGiveMission = getOrGiveMission;
        roleQuest.id = selectMissionId = readBuffer.getInt();
        roleQuest.starLevel = curruntMissionStarLevel = readBuffer.getByte();
        roleQuest.name = renWuName = readBuffer.getString();
        roleQuest.level = readBuffer.getShort();
        roleQuest.type = readBuffer.getByte();
        roleQuest.orderType = orderType = readBuffer.getByte();
        // For type 9 the server-sent name is replaced by a fixed tag before the level and type are
        // appended. For example, name "X", level 12 and a type whose name is T give "X[12][T]".
        if (roleQuest.type == 9) {
            renWuName = VnNN.t("[Ho\u1EA1t]");
        }
        renWuName = renWuName + "[" + roleQuest.level + "][";
        curruntMissionType = roleQuest.type;
        // roleQuest.type is used directly as an index into QUEST_ITEM_NAMES.
        renWuName = renWuName + QuestConstants.QUEST_ITEM_NAMES[roleQuest.type] + "]";

        String acceptTagString = this.replaceRoleName(readBuffer.getString());
        String completeTagString = this.replaceRoleName(readBuffer.getString());
        tagStr = roleQuest.acceptTagStr = new TagString(acceptTagString, 0xd8b776, (short) 158);
        String[] acceptString =  UtilString.split(acceptTagString, 158);

        tagStr = roleQuest.completeTagStr = new TagString(completeTagString, 0xd8b776, (short) 158);
        String[] completeString =  UtilString.split(completeTagString, 158);

        String conditionDes = "";
        int conditionLineNum = 0;
        String[][] needConditionString = null;
        byte conditionNum = readBuffer.getByte();
        if (conditionNum > 0) {
            needConditionString = new String[conditionNum][];
            accpetCondition = VnNN.t("C\u1ea7n ti\u00eau hao:");
            int temp = 0;
            for (byte i = 0; i < conditionNum; i++) {
                conditionDes = readBuffer.getString();
                accpetCondition += " " + conditionDes;
                needConditionString[i] = UtilString.split(conditionDes, Defaults.CANVAS_W - 20);
                temp += needConditionString[i].length;
            }
            // The extra line is the "conditions to accept" heading added in processNpcQuestPart1.
            // For example, two conditions wrapping to 1 and 2 lines give 4. With no conditions
            // this stays 0, and the heading is skipped.
            conditionLineNum = temp + 1;
        } else {
            accpetCondition = null;
        }

        int goalLineNum = 0;
        String[][] goalString = null;
        byte goalNum = readBuffer.getByte();
        if (goalNum > 0) {
            goalString = new String[goalNum][];
            String goalDes = "";
            int temp = 0;
            for (byte i = 0; i < goalNum; i++) {
                String goalText = readBuffer.getString();
                int cur = readBuffer.getInt();
                int all = readBuffer.getInt();
                String unit = readBuffer.getString();
                // The count text is omitted when cur is 0. Otherwise it shows as "all/cur unit".
                goalDes = goalText + "  " + (cur == 0 ? "" : all + "/" + cur + " " + unit);
                goalString[i] = UtilString.split(goalDes, Defaults.CANVAS_W - 20);
                temp += goalString[i].length;
            }
            // The extra line is the "conditions to complete" heading. It is counted the same way
            // as conditionLineNum.
            goalLineNum = temp + 1;
        }

        //接任务：
        this.processNpcQuestPart1(acceptString, goalLineNum, conditionLineNum,
                5, needConditionString, goalNum, goalString);
        // processNpcQuestPart1 writes its result into renWuMessageOfNpc. The reference must be
        // saved here before the next call replaces it.
        roleQuest.acceptMsg = renWuMessageOfNpc;
        //完成任务：
        this.processNpcQuestPart1(completeString, goalLineNum, conditionLineNum,
                5, needConditionString, goalNum, goalString);
        // processNpcQuestPart2 below also overwrites renWuMessageOfNpc and tagStr. The switch
        // afterwards picks what is shown.
        roleQuest.completeMsg = renWuMessageOfNpc;
		//奖励
        this.getRewardData(roleQuest);
        //任务备述信息
        this.processNpcQuestPart2(roleQuest);
        roleQuestListBack.addRoleQuest(roleQuest);
        // For any other value, renWuMessageOfNpc and tagStr keep whatever the calls above left in
        // them.
        switch (getOrGiveMission) {
            case -100:
            case 3:
                renWuMessageOfNpc = roleQuest.talkMsg;
                tagStr = roleQuest.talkTagStr;
                break;
            case 0:
                renWuMessageOfNpc = roleQuest.completeMsg;
                tagStr = roleQuest.completeTagStr;
                break;
            case 2:
                renWuMessageOfNpc = roleQuest.acceptMsg;
                tagStr = roleQuest.acceptTagStr;
                break;
        }
	}

    /**
     * This paginates the message lines, then the condition heading and lines, then the goal
     * heading and lines, into pages of MaxLine lines. The result goes into renWuMessageOfNpc.
     * goalLineNum and conditionLineNum must already include their heading lines so that the page
     * count covers every line written.
     */
    private void processNpcQuestPart1(String[] msgStr, int goalLineNum,
                                      int conditionLineNum, int MaxLine, String[][] conditionStr,
                                      byte goalNum, String[][] goalStr) {
        int temp = 0;
        // There are ceil(allLen / MaxLine) pages, with at least one. For example, 12 lines with
        // MaxLine 5 give 3 pages.
        int allLen = msgStr.length + goalLineNum + conditionLineNum;
        if (allLen <= MaxLine) {
            renWuMessageOfNpc = new String[1][MaxLine];
        } else if (allLen % MaxLine == 0) {
            renWuMessageOfNpc = new String[allLen / MaxLine][MaxLine];
        } else {
            renWuMessageOfNpc = new String[allLen / MaxLine + 1][MaxLine];
        }
        // Pre-filling with "" leaves unused lines on the last page blank rather than null.
        for (int i = 0; i < renWuMessageOfNpc.length; i++) {
            for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                renWuMessageOfNpc[i][j] = "";
            }
        }
        int count = 0;
        int curPage = 0;
        for (int i = 0; i < msgStr.length; i++) {
            temp = count % MaxLine;
            // A new page starts each time count reaches a non-zero multiple of MaxLine. The same
            // check repeats before every write below.
            if (temp == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % MaxLine] = msgStr[i];
            count++;
        }
        // 加入任务需要道具，需要条件内容到任务描述数组

        if (conditionLineNum > 0) {
            temp = count % MaxLine;
            if (temp == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % MaxLine] = VnNN.t("\u0110i\u1EC1u ki\u1EC7n nh\u1EADn:");
            count++;
            for (int i = 0; i < conditionStr.length; i++) {
                for (int j = 0; j < conditionStr[i].length; j++) {
                    temp = count % MaxLine;
                    if (temp == 0 && count > 0) {
                        curPage++;
                    }
                    renWuMessageOfNpc[curPage][count % MaxLine] = conditionStr[i][j];
                    count++;
                }
            }
        }
        if (goalNum > 0) {
            temp = count % MaxLine;
            if (temp == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % MaxLine] = VnNN.t("\u0110i\u1EC1u ki\u1EC7n ho\u00E0n th\u00E0nh:");
            count++;
            for (int i = 0; i < goalStr.length; i++) {
                for (int j = 0; j < goalStr[i].length; j++) {
                    temp = count % MaxLine;
                    if (temp == 0 && count > 0) {
                        curPage++;
                    }
                    renWuMessageOfNpc[curPage][count % MaxLine] = goalStr[i][j];
                    count++;
                }
            }
        }
    }

    /**
     * This reads the quest talk text, wraps it at width 170, and paginates it into linesOfScreen
     * lines per page. The result is stored as curquest.talkMsg, and tagStr is left set to
     * talkTagStr.
     */
    private void processNpcQuestPart2(RoleQuest curquest) {
        String result = this.replaceRoleName(readBuffer.getString());
        tagStr = curquest.talkTagStr = new TagString(result, 0xd8b776, (short) 170);
        String[] temp = UtilString.split(result, 170);
        int num = temp.length;
        byte linesNum = Defaults.linesOfScreen;
        if (num <= linesNum) {
            renWuMessageOfNpc = new String[1][linesNum];
        } else if (num % linesNum == 0) {
            renWuMessageOfNpc = new String[num / linesNum][linesNum];
        } else {
            renWuMessageOfNpc = new String[num / linesNum + 1][linesNum];
        }
        for (int i = 0; i < renWuMessageOfNpc.length; i++) {
            for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                renWuMessageOfNpc[i][j] = "";
            }
        }
        int count = 0;
        int curPage = 0;
        for (int i = 0; i < num; i++) {
            int curline = count % linesNum;
            if (curline == 0 && count > 0) {
                curPage++;
            }
            renWuMessageOfNpc[curPage][count % linesNum] = temp[i];
            count++;
        }
        curquest.talkMsg = renWuMessageOfNpc;
    }

    private void processNpcQuestTalkMessage() {
        byte linesNum = Defaults.linesOfScreen;
        this.setLoadingState(LOADINGBACK);  //待重新读取
        byte size = readBuffer.getByte();
        // Only a size of 0 carries content. For any other value nothing further is read, and the
        // current pages are kept.
        if (size == 0) {
            String str = this.replaceRoleName(readBuffer.getString());
            int ifChangeNpcState = readBuffer.getInt();
            byte[] npcFlag = ReadNpcFlagFuction();
            setNPCFunctionFlag(ifChangeNpcState, npcFlag);
            String[] temp = UtilString.split(str, 330);
            int num = temp.length;
            // page is the index of the last page. For example, 7 lines with 5 per page give 1.
            // With 0 lines, Java truncation gives (−1)/5 = 0.
            this.page = (num - 1) / linesNum;
            if (num <= linesNum) {
                renWuMessageOfNpc = new String[1][linesNum];
            } else if (num % linesNum == 0) {
                renWuMessageOfNpc = new String[num / linesNum][linesNum];
            } else {
                renWuMessageOfNpc = new String[num / linesNum + 1][linesNum];
            }
            for (int i = 0; i < renWuMessageOfNpc.length; i++) {
                for (int j = 0; j < renWuMessageOfNpc[i].length; j++) {
                    renWuMessageOfNpc[i][j] = "";
                }
            }
            int count = 0;
            int curPage = 0;
            for (int i = 0; i < temp.length; i++) {
                int curline = count % linesNum;
                if (curline == 0 && count > 0) {
                    curPage++;
                }
                renWuMessageOfNpc[curPage][count % linesNum] = temp[i];
                count++;
            }
        }
    }

    private void processOtherRoleTradeConfirmMessage() {
        tradedConfirm = true;
        alertManager.addMsg(VnNN.t("\u0110\u1ED1i ph\u01B0\u01A1ng \u0111\u00E3 x\u00E1c nh\u1EADn"));
    }

    private void processOutFitRefiningDetialMessage() {
        setLoadingState(LOADINGBACK);
        byte playerAction = readBuffer.getByte();
        if (playerAction == 1)           //处理成功
        {
            screen.refiningDetail = readBuffer.getString();
            // choiceOutfitFlag 1 reads the equipped item at choiceOutfitPos. 0 reads the bag slot.
            // Any other value leaves the preview fields unchanged.
            if (this.choiceOutfitFlag == 1) {
                this.questGoodsShowIntroName = user.outFitOn[choiceOutfitPos].getUpGradeName();
                this.questGoodsShowIntroIconId = user.outFitOn[choiceOutfitPos].getIconId();
                this.questGoodsShowIntroColor = user.outFitOn[choiceOutfitPos].getColor();
                this.questGoodsShowBind = user.outFitOn[choiceOutfitPos].isBinded();
                this.questGoodsShowlimitLevel = user.outFitOn[choiceOutfitPos].getLimitUseLevel();
            } else if (this.choiceOutfitFlag == 0) {
                this.questGoodsShowIntroName = pack.outFitBagBlock[choiceOutfitPos].getUpGradeName();
                this.questGoodsShowIntroIconId = pack.outFitBagBlock[choiceOutfitPos].getIconId();
                this.questGoodsShowIntroColor = pack.outFitBagBlock[choiceOutfitPos].getColor();
                this.questGoodsShowBind = pack.outFitBagBlock[choiceOutfitPos].isBinded();
                this.questGoodsShowlimitLevel = pack.outFitBagBlock[choiceOutfitPos].getLimitUseLevel();
            }
            readOutFitDetail((byte) 2);

            // The index is clamped up to refiningMinFocuseIndex so that the offset below is never
            // negative.
            if (GameScreen.showEquipmentIntroIndex < screen.refiningMinFocuseIndex) {
                GameScreen.showEquipmentIntroIndex = screen.refiningMinFocuseIndex;
            }
            byte focusIndex = (byte) (GameScreen.showEquipmentIntroIndex - screen.refiningMinFocuseIndex);

            screen.updataRefingIntro(0, focusIndex);
        } else {
            setLoadingState(NOLOADING);
            String str = readBuffer.getString();
            alertManager.addMsg(str);
            // On failure, a refining dialog (id 3) is returned to view state 0.
            if (screen.dialogId == 3) {
                screen.viewStateOfDialog = (byte) 0;
            }
        }
    }

    private void processOutFitBesetDetailMessage() {
        setLoadingState(LOADINGBACK);
        byte res = readBuffer.getByte();

        if (res == 1)           //处理成功
        {
            byte lenmatil = readBuffer.getByte();
            // The array is sized by the hole count of the outfit, but it is indexed by entry order
            // up to lenmatil. lenmatil must therefore not exceed kongOnOutFit.
            tempOutFitMaterialOn = new RoleMisc[this.kongOnOutFit];
            byte[] kongPos = new byte[lenmatil];
            if (lenmatil > 0) {
                short[] goodsIconId = new short[lenmatil];
                for (byte i = 0; i < lenmatil; i++) {
                    kongPos[i] = readBuffer.getByte();
                    // Only marker 2 carries a material. Other entries leave their slot null and
                    // their icon id 0.
                    if (readBuffer.getByte() == 2) {
                        tempOutFitMaterialOn[i] = new RoleMisc();
                        tempOutFitMaterialOn[i].setId(readBuffer.getInt());
                        tempOutFitMaterialOn[i].setName(readBuffer.getString());
                        tempOutFitMaterialOn[i].setColor(readBuffer.getByte());
                        tempOutFitMaterialOn[i].setIconId(readBuffer.getShort());
                        goodsIconId[i] = tempOutFitMaterialOn[i].getIconId();
                    }
                }
                getGoodsIcon((byte) 4, goodsIconId, true);
                screen.initXiangQianByBin(kongPos);
            }
            // loadBackState is 0 on success and 1 on failure.
            loadBackState = 0;
        } else {
            String str = readBuffer.getString();
            alertManager.addMsg(str);
            loadBackState = (byte) 1;
        }
    }

    private void processOutFitBesetMessage() {
        setLoadingState(LOADINGBACK);
        byte playerAction = readBuffer.getByte();
        if (playerAction == 1)           //处理成功
        {
            // The material is taken from the bag slot before delRoleMiscNum reduces that slot by
            // one. Its count is set to 0 on the inset entry.
            tempOutFitMaterialOn[this.kongOnOutFitPos] = (RoleMisc) pack.miscBagBlock[this.matilToKongPos].clone();
            tempOutFitMaterialOn[this.kongOnOutFitPos].setNum((byte) 0);
            pack.delRoleMiscNum(this.matilToKongPos, (byte) 1);
            screen.ui2.setFocus((byte) 1);
            readSpriteUpdateProperty(user, (byte) 3);
        } else {
            String str = readBuffer.getString();
            alertManager.addMsg(str);
        }
    }

    private void processOutFitRefiningMessage() {
        setLoadingState(NOLOADING);
        byte playerAction = readBuffer.getByte();
        String str = "";
        switch (playerAction) {
            // 0 and -4 share one reply layout: bag count updates, money, a property-growth flag,
            // then a result text.
            case 0:
            case -4:
                byte updateNum = readBuffer.getByte();
                for (byte i = 0; i < updateNum; i++) {
                    byte tempBagPos = readBuffer.getByte();
                    byte tempNum = readBuffer.getByte();
                    pack.setRoleGoodsNum((byte) 2, tempBagPos, tempNum);
                }

                user.money = readBuffer.getLong();

                boolean isPropertyGrew = readBuffer.getBoolean();
                if (isPropertyGrew) {
                    readSpriteUpdateProperty(user, 3);
                }
                str = readBuffer.getString();

                // A fresh refining detail is requested for the same item so that the preview
                // reflects the new state.
                this.sendNpcFunctionOutfitRefiningDetialMessage(choiceOutfitFlag, choiceOutfitPos);

                if (!str.equals("")) {
                    {
                        if (playerAction == 0) {
                            alertManager.addNomalAlert(str, 509);
                        } else if (playerAction == -4) {
                            alertManager.addNomalAlert(str, 509);
                        }
                    }
                }
                // The refining dialog (id 3) shows money in box 6. Otherwise box 2 is updated.
                if (screen.dialogId == 3) {
                    UI_MoneyBox ui_Money = screen.getUI_MoneyBox(6);
                    ui_Money.money = user.money;
                } else {
                    UI_MoneyBox ui_Money = screen.getUI_MoneyBox(2);
                    ui_Money.money = user.money;
                }
                // the result text was already shown as an alert above
                str = "";
                break;
            case -1:
                str = VnNN.t("Th\u00F4ng tin ch\u01B0a \u0111\u1EE7");
                break;
            case -2:
                str = VnNN.t("Kh\u00F4ng \u0111\u1EE7 nguy\u00EAn li\u1EC7u");
                break;
            case -3:
                str = VnNN.t("Kh\u00F4ng \u0111\u1EE7 ti\u1EC1n");
                break;
            case -5:
                str = VnNN.t("Kh\u00F4ng th\u1EC3 tinh luy\u1EC7n th\u00EAm");
                break;
            // -6 shows no message and moves the second-level dialog to view state 3.
            case -6:
                str = "";
                screen.viewStateOfDialogL2 = 3;

                break;
            // Only unlisted codes carry their own message string. The fixed-text cases read
            // nothing more.
            default:
                str = readBuffer.getString();
                break;
        }
        if (!str.equals("")) {
            alertManager.addMsg(str);
        }
    }

	private void processRoleMaterialbagMessage() {
		this.pack.maxMaterialNum = this.readBuffer.getByte();
		// The bag is reallocated on every message, so earlier contents are discarded. A negative
		// size throws NegativeArraySizeException.
		this.pack.materialBagBlock = new RoleMaterial[this.pack.maxMaterialNum];
		this.pack.initBagMaterial();
		byte num = this.readBuffer.getByte();
		this.pack.currrentMaterialNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleMaterial gd = (RoleMaterial) this.functionReadRoleGoods(false);
			// The item is always read so the stream stays in step, but one with an out-of-range
			// position is dropped.
			if (pos >= 0 && pos < this.pack.materialBagBlock.length) {
				this.pack.materialBagBlock[pos] = gd;
			}
		}
	}

	private void processRoleMiscBagMessage() {
		this.pack.maxMiscNum = this.readBuffer.getByte();
		// As with the material bag, the array is rebuilt and entries with bad positions are read
		// but dropped.
		this.pack.miscBagBlock = new RoleMisc[this.pack.maxMiscNum];
		this.pack.initBagMisc();
		byte num = this.readBuffer.getByte();
		this.pack.currrentMiscNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleMisc gd = (RoleMisc) this.functionReadRoleGoods(false);
			if (pos >= 0 && pos < this.pack.miscBagBlock.length) {
				this.pack.miscBagBlock[pos] = gd;
			}
		}
	}

	private void processRoleOutFitBagMessage() {
		byte OutFitBagOpenNum = this.readBuffer.getByte();
		this.pack.initBagOutFit(OutFitBagOpenNum);
		byte outfitnum = this.readBuffer.getByte();
		for (byte j = 0; j < outfitnum; j++) {
			byte pos = this.readBuffer.getByte();
			RoleOutfit gd = (RoleOutfit) this.functionReadRoleGoods(true);
			// Unlike the other bags, the position is passed to addGoods without a range check
			// here.
			this.pack.addGoods(gd, pos);
		}
	}

	private void processRolePropertyMessage() {
		setLoadingState(LOADINGBACK);
		readUserAtrrbuiteList(this.user);
		readElmentAttr(this.readBuffer);
		this.user.unbindGoldCoin = this.readBuffer.getInt();
		this.user.goldCoin = this.readBuffer.getInt();
		this.user.skyMoney = this.readBuffer.getInt();
		this.user.title = this.readBuffer.getString();
		this.user.clanName = this.readBuffer.getString();
		this.user.gangName = this.readBuffer.getString();
		this.user.PeiOu = this.readBuffer.getString();
		// The number of strings read equals the array's existing length. The array must be
		// allocated beforehand with the length the server sends.
		for (byte i = 0; i < this.atrrbuiteStringRongYuShuZhi.length; i = (byte) (i + 1)) {
			this.atrrbuiteStringRongYuShuZhi[i] = this.readBuffer.getString();
		}
		// Buffs are replaced wholesale, and a count of zero or less leaves none.
		this.roleBufOn.removeAllElements();
		byte num = this.readBuffer.getByte();
		for (byte i = 0; i < num; i = (byte) (i + 1)) {
			Buf buf = new Buf();
			buf.id = this.readBuffer.getShort();
			buf.num = this.readBuffer.getByte();
			buf.iconId = this.readBuffer.getShort();
			buf.name = this.readBuffer.getString();
			buf.time = this.readBuffer.getString();
			buf.canRemove = this.readBuffer.getBoolean();
			buf.UseState = this.readBuffer.getBoolean();
			buf.Use = this.readBuffer.getBoolean();
			this.roleBufOn.addElement(buf);
		}
		short min = this.readBuffer.getShort();
		short max = this.readBuffer.getShort();

		// Shown as "current/max", e.g. 30/100.
		this.jingLi = min + "/" + max;

		this.RolePropertyAddedType = new byte[3][];
		this.RolePropertyAddedName = new String[3][];
		this.RolePropertyAddedValue = new String[3][];
		this.RolePropertyAddedValueColor = new int[3][];
		for (byte j = 0; j < 3; j = (byte) (j + 1)) {
			// A count of zero or less leaves this row null, so readers must handle null rows.
			byte atrrbnum = this.readBuffer.getByte();
			if (atrrbnum > 0) {
				this.RolePropertyAddedType[j] = new byte[atrrbnum];
				this.RolePropertyAddedName[j] = new String[atrrbnum];
				this.RolePropertyAddedValue[j] = new String[atrrbnum];
				this.RolePropertyAddedValueColor[j] = new int[atrrbnum];
				for (byte k = 0; k < atrrbnum; k = (byte) (k + 1)) {
					this.RolePropertyAddedType[j][k] = this.readBuffer.getByte();
					this.RolePropertyAddedName[j][k] = this.readBuffer.getString();
					this.RolePropertyAddedValue[j][k] = this.readBuffer.getString();
					this.RolePropertyAddedValueColor[j][k] = this.readBuffer.getInt();
				}
			}
		}
	}

	private void processRoleQuestDescMessage() {
		setLoadingState(LOADINGBACK);
		// The status is reset after the loading state is set. 1 then marks failure: a nonzero
		// status byte or a quest missing from the list.
		this.loadBackState = 0;
		if (this.readBuffer.getByte() == 0) {
			String id = String.valueOf(this.readBuffer.getInt());
			this.curruntMissionStarLevel = this.readBuffer.getByte();
			String temp = this.readBuffer.getString();
			temp = replaceRoleName(temp);
			this.tagStr = new TagString(temp, 14202742, (short) 158);
			RoleQuest quest = (RoleQuest) this.roleQuestList.questList.get(id);
			if (quest != null) {
				this.renWuName = ("[" + quest.level + "]" + quest.name + "[" + QuestConstants.QUEST_ITEM_NAMES[quest.type] + "]");
			} else {
				this.loadBackState = 1;
			}
			// This runs even when the quest was not found, so the reward block is still read.
			getRewardData(quest);
		} else {
			this.loadBackState = 1;
		}
	}

	private void processRoleQuestListMessage() {
		this.roleQuestTypeDailyNum[0] = this.readBuffer.getByte();
		this.roleQuestTypeDailyNum[1] = this.readBuffer.getByte();
		this.roleQuestListMaxNum = this.readBuffer.getByte();
		byte len = this.readBuffer.getByte();
		// Quests are added without clearing the list first.
		for (int i = 0; i < len; i++) {
			RoleQuest quest = getFunctioRoleQuest();

			this.roleQuestList.addRoleQuest(quest);
		}
		rushMinLimitedTaskTime();
	}

	private void processRoleQuestRemoveMessage() {
		setLoadingState(LOADINGBACK);
		boolean remove = this.readBuffer.getBoolean();
		if (remove) {
			this.loadBackState = 0;
		} else {
			this.loadBackState = 1;
			this.alertManager.addMsg(VnNN.t("Hu\u1ef7 nhi\u1ec7m v\u1ee5 th\u1ea5t b\u1ea1i"));
		}
	}

	private void processRoleQuestUpDateMessage() {
		String questid = String.valueOf(this.readBuffer.getInt());
		byte state = this.readBuffer.getByte();
		// The count byte is widened to short, so a negative count leaves num1 null and both loops
		// below skip it.
		short num = this.readBuffer.getByte();
		int[] num1 = null;
		if (num > 0) {
			num1 = new int[num];
			for (byte i = 0; i < num; i = (byte) (i + 1)) {
				num1[i] = this.readBuffer.getInt();
			}
		}
		// Quests are keyed by the decimal string of their int id, so 1005 is looked up as "1005".
		RoleQuest quest = (RoleQuest) this.roleQuestList.questList.get(questid);
		// roleQuestListBack is dereferenced here, so it must be set before any quest update
		// arrives.
		RoleQuest backquest = (RoleQuest) this.roleQuestListBack.questList.get(questid);
		if (backquest != null) {
			backquest.state = state;
		}
		if (quest != null) {
			quest.state = state;
			// Progress values beyond any of the quest's four arrays are skipped. All of them were
			// already read above, so the stream stays aligned whatever the quest's size.
			for (byte i = 0; i < num; i = (byte) (i + 1)) {
				if (i >= quest.allreadyFinishNum.length || i >= quest.finishConditionName.length
						|| i >= quest.finishedTotalNum.length || i >= quest.finishConditionDanwei.length) {
					continue;
				}
				if (quest.allreadyFinishNum[i] != num1[i]) {
					quest.allreadyFinishNum[i] = num1[i];
					this.alertManager.addMsg(quest.name + " " + quest.finishConditionName[i] + "  " + quest.allreadyFinishNum[i] + "/"
							+ quest.finishedTotalNum[i] + " " + quest.finishConditionDanwei[i]);
				}
			}
			// State 1 marks the quest complete and state 3 marks it failed. Other states only
			// update progress.
			if (state == 1) {
				quest.isDeliverSelf = true;
				this.alertManager.addTagMsg(
						"<#|c=0|a=|$>" + quest.name + "</#>" + VnNN.t(" \u0111\u00e3 ho\u00e0n th\u00e0nh!"));

				if (quest.type == 0) {
					this.user.clearGuaJi();
				}
			} else if (state == 3) {
				this.alertManager.addTagMsg(
						"<#|c=0|a=|$>" + quest.name + "</#>" + VnNN.t(" th\u1ea5t b\u1ea1i!"));
			}
			rushMinLimitedTaskTime();
		}
		// The NPC id and flags follow the quest data in every message, so they are read even when
		// the quest is unknown. They must stay last.
		int npcid = this.readBuffer.getInt();
		byte[] bufs = ReadNpcFlagFuction();
		setNPCFunctionFlag(npcid, bufs);
	}

	private void processRoleQuestbagMessage() {
		this.pack.maxQuestNum = this.readBuffer.getByte();
		// As with the material bag, the array is rebuilt and entries with bad positions are read
		// but dropped.
		this.pack.questBagBlock = new RoleQuestGood[this.pack.maxQuestNum];
		this.pack.initBagQuest();
		byte num = this.readBuffer.getByte();
		this.pack.currrentQuestNum = num;
		for (byte j = 0; j < num; j++) {
			byte pos = this.readBuffer.getByte();
			RoleQuestGood gd = (RoleQuestGood) this.functionReadRoleGoods(false);
			if (pos >= 0 && pos < this.pack.questBagBlock.length) {
				this.pack.questBagBlock[pos] = gd;
			}
		}
	}

	private final void processRoleReliveRequestMessage() {
		setLoadingState(NOLOADING);
		byte reliveCode = this.readBuffer.getByte();
		if (reliveCode == 0) {
			String str = this.readBuffer.getString();
			this.alertManager.addMsg(str);
		} else if (reliveCode == 1) {
			// On revive, HP and MP are refilled to their maxima before the idle action and effect
			// are set.
			this.user.attr_baseHP = this.user.maxHp;
			this.user.attr_baseMP = this.user.maxMp;
			this.user.visibleReady = true;
			this.RoleDeathCommTitleMenuOn = false;
			this.user.setAction((byte) 0, (byte) 2);
			this.user.setSpriteState((byte) 0);
			this.user.actionType = 0;
			this.user.addSpecialEffect(Defaults.commonEffectId, 2, this.user.getNowActionTransferFlag((byte) 0), 0, 0);
			setState((short) 10);
		} else if (reliveCode == -1) {
			// The text is read only to keep the stream aligned, and is discarded.
			this.readBuffer.getString();
		} else if (reliveCode == -2) {
			this.alertManager.addNomalAlert(this.readBuffer.getString(), 40);
		}
	}

	private void processRoleSkillMessage() {
		short num = (short) this.readBuffer.getByte();
		// Skills are cleared and then fully replaced by the entries that follow.
		this.user.onSkillList.clear();
		for (byte i = 0; i < num; i = (byte) (i + 1)) {
			readRoleSkill(this.readBuffer);
		}
	}

	private void processRoleTradeCheckGoods() {
		setLoadingState(NOLOADING);
		boolean can = this.readBuffer.getByte() == 1;
		if (can) {
			if (this.playerTradeAll) {
				RoleGoods gd = this.pack.getGoodsFromPack(this.tradeGoodsType, this.tradeGoodsPos);
				// Byte.parseByte throws NumberFormatException unless the text is an integer in
				// -128..127. The count is then negated to take it out of the trade box.
				byte num = Byte.parseByte(this.screen.chatContent);
				this.screen.goodsBox4trade.changeNum(this.tradeGoodsPos, (byte) -num);
				RoleGoods tempgoods = gd.clone();
				tempgoods.setNum(num);
				this.roleTrade.addTradeGood(tempgoods, this.tradeGoodsPos, num);
				// The pack slot is removed only once its count reads zero.
				if (gd.getNum() == 0)
					this.pack.delGoodsFromPack(this.tradeGoodsType, this.tradeGoodsPos);
			} else {
				this.screen.setTradeMoney();
			}
		} else {
			String s = this.readBuffer.getString();
			this.alertManager.addMsg(s);
		}
	}

	private void processRoleTradeConfirmMessage() {
		setLoadingState(LOADINGBACK);
		byte num = this.readBuffer.getByte();
		if (num > 0) {
			// This byte is not used and is skipped.
			this.readBuffer.getByte();
			RoleGoods newgd = functionReadRoleGoods(true);
			byte gnum = this.readBuffer.getByte();
			newgd.setNum(gnum);
			byte pos = this.readBuffer.getByte();
			this.roleTrade.addTradedGood(newgd, pos);
		}
		// The money arrives as an int and is widened to long.
		long m = this.readBuffer.getInt();
		this.roleTrade.tradedGoodsMoney = m;
		this.screen.setAnotherMoney(m);
		// If only the other side had confirmed, the player is told it was withdrawn. If only this
		// side had, the dialog goes to state 4. Both flags are then cleared, so any change to the
		// offer needs fresh confirmation.
		if (this.tradedConfirm && !this.tradeConfirm) {
			this.alertManager.addMsg(VnNN.t("\u0110\u1ed1i ph\u01b0\u01a1ng \u0111\u00e3 hu\u1ef7 x\u00e1c nh\u1eadn"));
		} else if (!this.tradedConfirm && this.tradeConfirm) {
			this.screen.viewStateOfDialog = 4;
		}
		this.tradeConfirm = false;
		this.tradedConfirm = false;
		this.screen.viewStateOfDialogL3 = 0;
	}

	private void processRoleTradeDeletGoods() {
		// This uses the same confirmation handling as the confirm message, run before the goods
		// are removed.
		if (this.tradedConfirm && !this.tradeConfirm) {
			this.alertManager.addMsg(VnNN.t("\u0110\u1ed1i ph\u01b0\u01a1ng \u0111\u00e3 hu\u1ef7 x\u00e1c nh\u1eadn"));
		} else if (!this.tradedConfirm && this.tradeConfirm) {
			this.screen.viewStateOfDialog = 4;
		}
		boolean isall = this.readBuffer.getBoolean();
		if (!isall) {
			byte pos = this.readBuffer.getByte();
			this.roleTrade.clearTradedOne(pos);
		} else {
			this.roleTrade.clearTradedAll();
		}
		this.tradeConfirm = false;
		this.tradedConfirm = false;
		this.screen.viewStateOfDialogL3 = 0;
	}

	private void processRoleTradeMessage() {
		setLoadingState(NOLOADING);
		byte tradeCode = this.readBuffer.getByte();
		if (tradeCode == 1) {
			this.user.money = this.readBuffer.getLong();
			byte goodsConfirmnum = this.readBuffer.getByte();
			if (goodsConfirmnum > 0) {
				for (byte i = 0; i < goodsConfirmnum; i = (byte) (i + 1)) {
					readGetRoleGoodAlert();
				}
			}
			byte i = this.readBuffer.getByte();
			for (byte j = 0; j < i; j = (byte) (j + 1)) {
				addGoodsToPack(true);
			}
			// The trade object is released and dropped. A new one is created only when a trade
			// request is accepted.
			this.roleTrade.release();
			this.roleTrade = null;
			setState((short) 10);
		} else if (tradeCode == 0) {
			// A refused or failed trade clears all offered goods before release.
			this.roleTrade.clearTradeAll();
			this.roleTrade.release();
			this.roleTrade = null;
			setState((short) 10);
			this.screen.showCanvas();
			this.alertManager.addMsg(this.readBuffer.getString());
		} else if (tradeCode == -1) {
			this.screen.viewStateOfDialogL3 = 2;
			this.TradeMessage = this.readBuffer.getString();
		}
	}

	private void processRoleTradeQuestMessage() {
		int id = this.readBuffer.getInt();
		String name = this.readBuffer.getString();
		short grade = this.readBuffer.getShort();
		this.QuestTradeRoleName = name;
		this.QuestTradedGrade = grade;
		String temp = name + VnNN.t(" mu\u1ed1n giao d\u1ecbch v\u1edbi b\u1ea1n, \u0111\u1ed3ng \u00fd?");
		AlertAction aa = this.alertManager.getActionAlert(temp, 201);
		// The alert carries the requester's id so the answer can refer back to it.
		aa.id = id;
		this.alertManager.addNomalAlert(aa);
	}

	private void processRoleTradeQuestResultMessage() {
		byte tradeCode = this.readBuffer.getByte();
		if (tradeCode == 1) {
			// The partner's name comes from the stored request. The message carries only the
			// grade.
			String name = this.QuestTradeRoleName;
			short grade = this.readBuffer.getShort();
			this.roleTrade = new RoleTradeObject(this);
			this.roleTrade.tradedName = name;
			this.roleTrade.tradedGrade = grade;
			setState((short) 2);
			this.alertManager.addMsg(name + VnNN.t(" ch\u1ea5p nh\u1eadn giao d\u1ecbch"));
		} else {
			String resultMsg = this.readBuffer.getString();
			this.alertManager.addMsg(resultMsg);
		}
	}

	private void processRoleWorldPropertyMessage() {
		setLoadingState(LOADINGBACK);

		byte num1 = this.readBuffer.getByte();
		if (num1 > 0) {
			this.strRoleAttriTitleName = new String[num1];

			this.strRoleAttriTitleDetails = new String[num1][];
			this.messegeId = new short[num1][];
			this.colorList = new int[num1][];

			for (byte i = 0; i < num1; i = (byte) (i + 1)) {
				byte num2 = this.readBuffer.getByte();
				this.strRoleAttriTitleName[i] = this.readBuffer.getString();
				if (num2 > 0) {
					this.strRoleAttriTitleDetails[i] = new String[num2];
					this.messegeId[i] = new short[num2];
					this.colorList[i] = new int[num2];

					for (byte j = 0; j < num2; j = (byte) (j + 1)) {
						this.messegeId[i][j] = this.readBuffer.getShort();
						this.strRoleAttriTitleDetails[i][j] = this.readBuffer.getString();
						this.strRoleAttriTitleDetails[i][j] += "  ";

						byte popularity = this.readBuffer.getByte();
						// The popularity index must fit both tables. Otherwise the color stays 0
						// and no name is appended, but the two spaces and the counts are still
						// added.
						if (popularity >= 0 && popularity < ClientConstants.POPULARITY_COLOR.length
								&& popularity < ClientConstants.POPULARITY_NAME.length) {
							this.colorList[i][j] = ClientConstants.POPULARITY_COLOR[popularity];
							this.strRoleAttriTitleDetails[i][j] += ClientConstants.POPULARITY_NAME[popularity];
						}
						this.strRoleAttriTitleDetails[i][j] += "  ";
						// Java evaluates string concatenation left to right, so the first int read
						// becomes the left number. Reads 40 then 100 give "40/100".
						this.strRoleAttriTitleDetails[i][j] += this.readBuffer.getInt() + "/" + this.readBuffer.getInt();
					}
				}
			}
		}
	}

	private void processSKILL_PROPERTY_CHANGED() {
		short id = this.readBuffer.getShort();
		byte maxRange = this.readBuffer.getByte();
		byte cd = this.readBuffer.getByte();

		int last_cd = this.readBuffer.getInt();
		short consumeMP = this.readBuffer.getShort();
		short consumeHP = this.readBuffer.getShort();

		for (byte i = 0; i < 23; i = (byte) (i + 1)) {
			if (this.quickUse1[i] != null && this.quickUse1[i].QUICK_SKILL_ID == id) {
				QuickAction qa = this.quickUse1[i];
				if (qa != null) {
					RoleQuickUse rqu = (RoleQuickUse) qa;
					rqu.QUICK_SKILL_castRadius = (short) maxRange;
					// The server sends these times in hundreds, so cd 15 becomes 1500.
					rqu.QUICK_SKILL_LEADCD = (cd * 100);
					if (rqu.QUICK_SKILL_CDTIME >= rqu.QUICK_SKILL_CD) {
						rqu.QUICK_SKILL_CDFINAL = (last_cd * 100);
					} else
						rqu.QUICK_SKILL_CDFINAL = (last_cd * 100);
					rqu.QUICK_SKILL_consumeCastPoint = consumeMP;
					rqu.QUICK_SKILL_consumeHP = consumeHP;
				}
			}
		}
	}

	private void processSPRITE_MOVE_OUT_OF_SCREEN() {
		int id = this.readBuffer.getInt();
		byte type = this.readBuffer.getByte();
		// The masking makes the byte unsigned, so grid values run 0..255 and a raw -56 becomes
		// 200.
		short x = (short) (this.readBuffer.getByte() & 0xFF);
		short y = (short) (this.readBuffer.getByte() & 0xFF);
		this.scene.setOutSpriteGxGy(id, type, x, y);
	}

	private void processSPRITE_SPEED_MESSAGE() {
		this.sampling = 1;
	}

	private void processSPRITE_VIEW_OUT_OF_SCREEN() {
		int sprite_id = this.readBuffer.getInt();
		byte sprite_type = this.readBuffer.getByte();
		// The byte is read as unsigned, 0..255, like the move-out message.
		int x = this.readBuffer.getByte() & 0xFF;

		int y = this.readBuffer.getByte() & 0xFF;

		byte relationstate = this.readBuffer.getByte();

		// The sprite leaves the main hash before it may be re-added as an out-of-screen sprite, so
		// it is never kept in both.
		this.scene.removeSpriteFromHash(sprite_type, String.valueOf(sprite_id));
		if (GScene.isOutSprite(sprite_type)) {
			GOuterSprite os = this.scene.getOutSprite(sprite_id, sprite_type);

			// An existing out-sprite is reused. Otherwise one is taken from the pool.
			if (os == null)
				os = (GOuterSprite) GDataManager.getFromPool((byte) 12);
			os.id = String.valueOf(sprite_id);
			os.type = sprite_type;
			os.gridX = (short) x;
			os.gridY = (short) y;
			os.relationState = relationstate;
			// Only type 2 carries flag bytes. They must be read here to keep the stream in step.
			if (sprite_type == 2) {
				byte[] FlgTemp = ReadNpcFlagFuction();
				os.setFlag(FlgTemp);
			}
			this.scene.addOutSprite(os);
		}
	}

	private void processSRoleLevelUpMessage() {
		byte sprite_type = this.readBuffer.getByte();
		int sprite_id = this.readBuffer.getInt();
		short grade = this.readBuffer.getShort();
		int hpLimit = this.readBuffer.getInt();
		int mpLimit = this.readBuffer.getInt();
		GSprite spt = (GSprite) this.scene.getSpriteFromHash(sprite_id, sprite_type);
		if (spt != null) {
			spt.grade = grade;
			spt.attr_baseHP = hpLimit;
			spt.maxHp = hpLimit;

			spt.resetCastPoint(mpLimit);
			// The y passed is lifted by the sprite's bounding height (by2 - by1).
			spt.onLevelUp(spt.grade, spt.mapX, (short) (spt.mapY - (spt.by2 - spt.by1)), spt.type);
		}
	}

	private void processSYSTEM_GUID_MESSAGE() {
		byte i = this.readBuffer.getByte();

		addFirstTimeInGame(i);
	}

	private void processSeeGangInfoMessage() {
		setLoadingState(LOADINGBACK);
		boolean exist = this.readBuffer.getBoolean();
		if (exist) {
			// The id is set to -1 for gang info loaded through this message.
			this.gang.id = -1;
			this.gang.nickName = this.readBuffer.getString();
			this.gang.name = this.readBuffer.getString();
			this.gang.coreClanname = this.readBuffer.getString();
			this.gang.masterName = this.readBuffer.getString();
			this.gang.level = this.readBuffer.getByte();
			this.gang.size = this.readBuffer.getShort();
			this.gang.bankRoll = this.readBuffer.getInt();
			this.gang.dailyBankRoll = this.readBuffer.getInt();
			this.gang.info = new String[][] { { VnNN.t("T\u00ean bang"), this.gang.name },
					{ VnNN.t("M\u00e3 bang"), this.gang.nickName }, { VnNN.t("Gia t\u1ed9c n\u00f2ng c\u1ed1t"), this.gang.coreClanname },
					{ VnNN.t("Bang ch\u1ee7"), this.gang.masterName },
					{ VnNN.t("C\u1ea5p bang"), this.gang.level + VnNN.t("c\u1ea5p") },
					{ VnNN.t("S\u1ed1 ng\u01b0\u1eddi bang"), this.gang.size + "\u4e2a" }, { VnNN.t("Kinh ph\u00ed bang"), String.valueOf(this.gang.bankRoll) },
					{ VnNN.t("Ph\u00ed duy tr\u00ec"), String.valueOf(this.gang.dailyBankRoll) } };
		} else {
			// This overrides the loading state set on entry, since no gang data follows.
			setLoadingState(NOLOADING);
			String text = this.readBuffer.getString();
			this.alertManager.addMsg(text);
		}
	}

	/**
	 * 服务类型--排行列表
	 */
	private void processSeniorityMessage() {
		setLoadingState(LOADINGBACK);
		SeniorityType = readBuffer.getByte();
		sizeOfCurrentPage = readBuffer.getByte();

		// A page size of 0 reads nothing more and leaves the previous list arrays in place.
		if (sizeOfCurrentPage > 0) {
			maxPageNum = readBuffer.getByte(); // 一个类别最大的页数
			SeniorityListColum = readBuffer.getByte(); // 列表的列
			byte b = readBuffer.getByte(); // 是否有列表头 1有
			if (b == 1) {
				SeniorityListTitle = new String[SeniorityListColum];
				for (byte i = 0; i < SeniorityListColum; i++) {
					SeniorityListTitle[i] = readBuffer.getString();
				}
			} else {
				SeniorityListTitle = null;
			}
			idOfSeniorityPlayer = new int[sizeOfCurrentPage];
			// This builds one row per player and one string per column. Titles exist only when the
			// header flag is 1.
			nameOfSeniorityPlayer = new String[sizeOfCurrentPage][SeniorityListColum];
			for (int i = 0; i < sizeOfCurrentPage; i++) {
				idOfSeniorityPlayer[i] = readBuffer.getInt();
				for (byte j = 0; j < SeniorityListColum; j++) {
					nameOfSeniorityPlayer[i][j] = readBuffer.getString();
				}
			}
		}
	}

	/**
	 * 服务类型--写到包裹时
	 */
	private void processServiceAddPackMaxNumMessage() {
		setLoadingState(NOLOADING);
		// A value of 1 means expansion is possible and is followed by the cost; any other value
		// carries no further data here.
		if (readBuffer.getByte() == 1) {
			short needYuanbao = readBuffer.getShort();
			String info = VnNN.t("Lần mở rộng này cần ") + Util.getYuanBao(needYuanbao, 0);
			alertManager.addNomalAlert(info, 181);
		} else {
			// 添加信息到列表
			alertManager.addMsg(VnNN.t("Bạn không đủ tiền!"));
		}
	}

	/**
	 * 服务类型--输入
	 */
	private void processServiveInputChoiceMessage() {
		/**
		 * 消息处理
		 */
		setLoadingState(LOADINGBACK);
		worldAlertMessage = readBuffer.getString();
	}

	/**
	 * 服务类型--输入确定
	 */
	private void processServiveInputCommitMessage() {
		setLoadingState(NOLOADING);
		String info = readBuffer.getString();
		alertManager.addMsg(info);
	}

	/**
	 * 服务类型--列表-输入
	 */
	private void processServiveListChoiceMessage() {
		setLoadingState(LOADINGBACK);
		boolean success = readBuffer.getBoolean();
		if (success) {
			String message = readBuffer.getString();
			worldAlertMessage = message;
		} else {
			// 添加信息到列表
			setLoadingState(NOLOADING);
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	/**
	 * 服务类型--列表-输入确定
	 */
	private void processServiveListCommitMessage() {
		/**
		 * 消息处理
		 */
		setLoadingState(NOLOADING);
		byte value = readBuffer.getByte();
		String text = readBuffer.getString();
		alertManager.addMsg(text);
		if (value == (byte) 1) {
			user.unbindGoldCoin = readBuffer.getInt();
			int packId = readBuffer.getByte();
			// 扩展后背包的格数
			byte addBlockNum = readBuffer.getByte();

			if (dialogId == 70) {
				if (quickAddPackMaxNumType == 5) {
					depotNpcGoodsListAddNum(addBlockNum);
					this.screen.getUI_GoodsBox(0).setBoxs(depotNpcGoodsList);
				} else {
					// 添加人物背包格子
					byte maxNum = pack.getMaxBagBlockNumBy((byte) packId);
					// addBlockNum is the bag size after expansion, so only the difference is
					// added. A max of 24 with a new size of 30 adds 6.
					pack.addBagBlockNum((byte) packId, addBlockNum - maxNum);

					// 更新人物背包格子数
					RoleGoods ServiceListot[] = pack.getGoodsFromPackBy((byte) packId);
					// Bag pages are labeled at packId + 2.
					UI_GoodsBox GoodsBox = screen.getUI_GoodsBoxInPageLabel((byte) (packId + 2), 0);
					if (GoodsBox != null) {
						GoodsBox.setBoxs(ServiceListot);
					}
				}
			} else {
				byte maxNum = pack.getMaxBagBlockNumBy((byte) packId);
				pack.addBagBlockNum((byte) packId, addBlockNum - maxNum);

				// Dialog 33 updates the bag count without refreshing a goods box.
				if (dialogId != 33) {
					// 更新人物背包格子数
					RoleGoods ServiceListot[] = pack.getGoodsFromPackBy((byte) packId);
					UI_GoodsBox GoodsBox = screen.getUI_GoodsBoxInPageLabel((byte) (packId + 2), 0);
					if (GoodsBox != null) {
						GoodsBox.setBoxs(ServiceListot);
					}
				}
			}
		}
	}

	/**
	 * 服务类型--列表
	 */
	private void processServiveListMessage() {
		setLoadingState(LOADINGBACK);
		// The old list is released first, so a failure or a count of 0 leaves no stale entries.
		releaseServiceList();
		byte success = readBuffer.getByte();
		if (success == 1) {
			byte type = readBuffer.getByte();
			loadBackType = type;
			String reservedMB = readBuffer.getString();
			// A nonzero type hands the intro text to recharge instead of building the default
			// service list.
			if (loadBackType == NOLOADING) { // 默认服务界面
				// The intro text is split into lines at a width of 340.
				ServiceIntro = UtilString.split(reservedMB, 340);
				byte ServiceListMax = readBuffer.getByte();
				if (ServiceListMax > 0) {
					ServiceList = new String[ServiceListMax];
					ServiceListId = new int[ServiceListMax];
					for (byte i = 0; i < ServiceListMax; i++) {
						ServiceListId[i] = readBuffer.getInt();
						ServiceList[i] = readBuffer.getString();
					}
				}
			} else {
				recharge.processServiveListMessage(loadBackType, reservedMB);
			}
		} else {
			setLoadingState(NOLOADING);
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	private void processServive_GM_BULLETIN_Message() {
		// A true flag ends the loading state before the bulletin is parsed.
		if (readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		String title = readBuffer.getString();
		byte titleBG = readBuffer.getByte();
		String content = readBuffer.getString();
		CommBulletin commBulletin = new CommBulletin(title, content, readBuffer.getInt(), this, titleBG);
		commBulletin.loadState = readBuffer.getByte();
		String s = readBuffer.getString();
		// An empty button text is stored as null.
		commBulletin.left = UtilString.empty(s) ? null : s;
		s = readBuffer.getString();
		commBulletin.right = UtilString.empty(s) ? null : s;
		commBulletin.cmd = readBuffer.getShort();
		commBulletin.cmdlist = readCommCmdList();
		commBulletin.timeOn = readBuffer.getInt();
		// The bulletin is fully read even on the first join, so the buffer stays aligned, but it
		// is not queued then.
		if (!isFirstTimeJoinGame) {
			commBulletinV.addElement(commBulletin);
		}
	}

	/**
	 * 服务类型--荣誉称号申请
	 */
	private void processServive_HONOUR_APPLY_TITLE_Message() {
		setLoadingState(LOADINGBACK);
		byte success = readBuffer.getByte();
		if (success == 1) {
			send_NPC_HONOUR_INFO_Message();
			String info = VnNN.t("Xin thành công");
			alertManager.addMsg(info);
		} else {
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	/**
	 * 服务类型--荣誉称号改变
	 */
	private void processServive_HONOUR_CHANGE_Message() {
		setLoadingState(NOLOADING);
		byte success = readBuffer.getByte();
		if (success == 1) {
			// The grade is stored before the honour info is requested again.
			user.grade = readBuffer.getShort();
			setLoadingState(NOLOADING);
			send_NPC_HONOUR_INFO_Message();
			String info = VnNN.t("Đổi thành công");
			alertManager.addMsg(info);
		} else {
			setLoadingState(NOLOADING);
			String info = readBuffer.getString();
			alertManager.addMsg(info);
		}
	}

	/**
	 * 服务类型--荣誉称号
	 */
	private void processServive_NPC_HONOUR_INFO_Message() {
		setLoadingState(LOADINGBACK);
		user.title = readBuffer.getString();// 称号
		user.setExp(readBuffer.getLong());
		user.nationHonor = readBuffer.getInt();// 国家荣誉
		userTitleId = readBuffer.getInt();
		nextDutyName = readBuffer.getString();
		nextDutyNeedLevel = readBuffer.getInt();
		nextDutyNeedHonour = readBuffer.getInt();
	}

	private void processSpriteBadNameChangeMessage() {
		short badName = readBuffer.getShort();
		if (user != null) {
			user.badName = badName;
			// A value of 10 or more marks the red-name state.
			user.HongMing = (badName >= 10); // 红名判断
		}
	}

	private void processSpriteBufMessage() {
		byte action = readBuffer.getByte();
		int id = readBuffer.getInt();
		byte type = readBuffer.getByte();
		short afId = readBuffer.getShort();
		byte buffType = 0;
		byte num = 1;
		short iconId = 0;
		String strName = null;
		byte changeType = 0;
		EffectData effectData = new EffectData();
		// Action 0 and 3 add a buff and carry its full data, 1 changes the stack count, and 2
		// removes it. The extra fields are read only for the actions that send them.
		if (action == 0 || action == 3) {
			buffType = readBuffer.getByte();
			num = readBuffer.getByte();
			iconId = readBuffer.getShort();
			strName = readBuffer.getString();
			effectData = readBuffEffectData();
		} else if (action == 1) {
			changeType = readBuffer.getByte();
			num = readBuffer.getByte();
		}
		GSprite sprite = null;
		if (type == 3 && id == user.intId) {
			sprite = user;
		} else {
			sprite = (GSprite) scene.getSpriteFromHash(id, type);
		}

		if (sprite != null) {
			Buf buf = null;
			if (action == 2) {
				buf = sprite.getBuf(afId);
				if (buf != null) {
					buf.clearEffect(sprite);
					// The low nibble of the type selects which buffs produce player messages.
					if ((buf.type & 0xf) == 1 && isHero(sprite)) {
						alertManager.addMsg(buf.name + VnNN.t(" Hiệu quả biến mất"));
					}
					sprite.removeBuf(afId);
				}
			} else if (action == 0 || action == 3) {
				buf = new Buf();
				buf.id = afId;
				buf.type = buffType;
				buf.num = num;
				buf.iconId = iconId;
				buf.name = strName;
				buf.UseState = false;
				buf.Use = false;
				// Only action 0 announces the gain, so action 3 adds the buff silently.
				if ((buf.type & 0xf) == 1 && action == 0 && isHero(sprite)) {
					alertManager.addMsg(VnNN.t("Nhận được ") + strName + VnNN.t(" Hiệu quả"));
				}
				if (sprite.visible && effectData.skillActionObjectDataId != -1) {
					boolean control = true;
					if (type == 3 && id == user.intId) {
						if (!Defaults.testOpenSystemSet((byte) 2, (byte) 5)) {
							control = false;
						}
					} else {
						if (!Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
							control = false;
						}
					}
					if (control) {
						buf.initEffcet(sprite, effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId);
					}
				}
				sprite.addBuf(buf);
			} else if (action == 1) {
				buf = sprite.getBuf(afId);
				if (buf != null && (buf.type & 0xf) == 1) {
					if (isHero(sprite)) {
						if (changeType == 1) {
							// The count shown is num + 1, so num 0 is displayed as 1.
							alertManager.addMsg(buf.name + VnNN.t(" Hiệu quả giảm còn ") + (num + 1) + "层");
						} else {
							alertManager.addMsg(buf.name + VnNN.t(" Hiệu quả tăng lên ") + (num + 1) + "层");
						}
					}
				}
				if (buf != null) {
					buf.num = num;
				}
			}
		}
		// This runs even when no sprite was found, so the trailing property data is always
		// consumed.
		readSpriteUpdateProperty(sprite, type);
	}

	/**
	 * 处理角色PK值改变消息
	 */
	private void processSpriteCanHitChangeMessage() {
		int n = readBuffer.getShort();
		for (int i = 0; i < n; i++) {
			int id = readBuffer.getInt();
			byte type = readBuffer.getByte();
			byte canSelect = readBuffer.getByte();
			byte canHit = readBuffer.getByte();
			byte relationState = readBuffer.getByte();
			// The own user's entry is skipped.
			if (type == 3 && id == user.intId) {
				continue;
			}

			GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);
			if (sprite == null) {
				continue;
			}

			sprite.canSelect = canSelect;
			sprite.canHit = canHit;

			sprite.relationState = relationState;
		}
	}

	private void processSpriteGiftMessage() {
		byte type1 = readBuffer.getByte();
		int id1 = readBuffer.getInt();
		String name1 = readBuffer.getString();
		byte type2 = readBuffer.getByte();
		int id2 = readBuffer.getInt();
		String name2 = readBuffer.getString();
		String name = readBuffer.getString();
		alertManager.addMsg(name1 + VnNN.t(" Tặng cho ") + name2 + name);
		byte num = readBuffer.getByte();
		if (num == 5) {
			if (GameScreen.screenQuilityIndex < ClientConstants.SHOW_QUALITY_LOW) {
				byte type = readBuffer.getByte();
				sceneEffect.setTypeEffect(type);
				byte frameEffect = readBuffer.getByte();
				sceneEffect.set(frameEffect, readBuffer.getByte() * GUtil.FPS, true);
			} else {
				// Low quality still reads the three effect bytes so that the following int for
				// InitFlower is read from the right position.
				byte temp;
				temp = readBuffer.getByte();
				temp = readBuffer.getByte();
				temp = readBuffer.getByte();
			}
		}
		sceneEffect.InitFlower((byte) 0, readBuffer.getInt());
	}

	/**
	 * 角色骑乘状态发生了变化
	 */
	private void processSpriteHorseChangedMessage() {
		byte spriteType = readBuffer.getByte();
		int id = readBuffer.getInt();
		byte horseType = readBuffer.getByte();
		short horseId = readBuffer.getShort();
		GSprite sprite = (GSprite) scene.getSpriteFromHash(id, spriteType);
		if (sprite != null) {
			sprite.setHorse(horseType, horseId);
			if (sprite.type == 3) {
				((GUser) sprite).setHorse(horseType, horseId);
			}
		}
		readSpriteUpdateProperty(sprite, spriteType);
	}

	/**
	 * 角色HP，MP发生变化
	 */
	private void processSpriteHpMpMessage() {
		int id = readBuffer.getInt();
		byte type = readBuffer.getByte();
		int hp = readBuffer.getInt();
		int mp = readBuffer.getInt();

		GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);

		if (sprite != null) {
			sprite.attr_baseHP = hp;
			sprite.attr_baseMP = mp;
		}
		// The happiness byte follows for type 8 even when the sprite is unknown, so it is read
		// before the null check.
		if (type == 8) {
			byte happyness = readBuffer.getByte();
			if (sprite != null) {
				((GPet) sprite).happyness = happyness;
			}
		}
	}

	private void processSpriteMoveMessage () {
			int id = readBuffer.getInt();
			short info = readBuffer.getShort();
			short info2 = readBuffer.getShort();
			// The high 4 bits of each short carry a location type and the low 12 bits a
			// coordinate, so 0x3123 gives type 3 and 0x123 = 291. Masking with 0xF after the shift
			// drops the sign bits of a negative short.
			byte currLocationType = (byte) ((info >> 12) & 0xF);
			byte desLocationType = (byte) ((info2 >> 12) & 0xF);
			int cx = info & 0xFFF;
			int cy = info2 & 0xFFF;
			// These bytes are read only to keep the buffer position in step with the message
			// layout; their values are not used here.
			readBuffer.getByte();
			if (desLocationType == (byte) 1) {
				byte idByte = readBuffer.getByte();
				// The low nibble of idByte becomes bits 8 to 11, so idByte 0x2A with a next byte
				// of 0x05 gives 0xA05.
				int idInt = (idByte & 0xF) << 8;
				idInt |= readBuffer.getByte() & 255;
				int idInix = (idByte & 0xF0) << 4;
				idInix |= readBuffer.getByte() & 255;
			}

			GSprite sprite = (GSprite) scene.getSpriteFromHash(id, currLocationType);
			if (sprite != null) {
				if (currLocationType == 2) {
					((GNPC) sprite).releaseMineControl();
				} else if (currLocationType == 3) {
					if (id == user.intId) {

						switch (desLocationType) {
							case 0: {
								user.controlType = 0;
								break;
							}

							case 1: {
								user.controlType = 7;
								break;
							}
							case 2: {
								user.setPos(cx, cy, true);
								setLoadingState(GameWorld.NOLOADING);
								user.controlType = 0;
								break;
							}

							default:
								break;
						}

						// For the own user, a resulting control type of 0 returns before
						// addDestPos, so no destination is queued.
						if (user.controlType == 0) {
							if (user.autoAttackGuaJi == 1) {
								sendSpriteMoveMessage(user);
							}
							return;
						}
					} else {
						sprite.controlType = desLocationType;
						((GUser) sprite).removeLeadSE();
						if (sprite.actionType != 1) {
							sprite.setActType((byte) 0);
							sprite.setAction((byte) 0, sprite.dir);
						}
					}
				} else {
					sprite.controlType = desLocationType;
				}
				sprite.addDestPos(cx, cy);
				sprite.nowMoveTick = (byte) 0;
			}
	}

	/**
	 * 角色外形改变 加载新的外形数据.
	 */
	private void processSpriteOutlineChangedMessage() {
		byte spriteType = readBuffer.getByte();
		int id = readBuffer.getInt();

		GSprite sprite = null;
		// The own user is chosen by id alone, whatever spriteType was sent.
		if (id == user.intId) {
			sprite = user;
		} else {
			sprite = (GSprite) scene.getSpriteFromHash(id, spriteType);
		}

		byte weapon = readBuffer.getByte();
		short objectDataId = readBuffer.getShort();
		if (sprite == null) {
			// A sprite not in the scene: the rest of the payload is read and dropped.
			readBuffer.getByte();
			for (int i = readBuffer.getByte(); i > 0; i--) {
				readBuffer.getShort();
			}
			return;
		}
		sprite.setOutlineFlag(readBuffer.getByte());
		// Both values are always read, but only one is applied depending on supportChangeImage.
		if (!sprite.supportChangeImage) {
			sprite.setObjectDataId(objectDataId);
		} else {
			sprite.setWeapon(weapon);
		}
		byte num = readBuffer.getByte();
		sprite.initImageDataList(num);
		for (int i = 0; i < num; i++) {
			short imageId = readBuffer.getShort();
			sprite.setImageData(imageId, i);
		}
	}

	private void processSpriteRewardMessage() {
		readRewardData();
	}

	private void processSpriteSkillMessage() {

		int id = readBuffer.getInt();
		byte type = readBuffer.getByte();
		byte actionType = readBuffer.getByte();
		byte actionActID = readBuffer.getByte();
		byte actionDirection = readBuffer.getByte();
		short preCode = readBuffer.getShort();
		EffectData effectData = new EffectData();
		byte actionNum = readBuffer.getByte();
		// Every entry is parsed to advance the buffer, but only the first one is kept and drawn.
		for (byte idx = (byte) 0; idx < actionNum; idx++) {
			if (idx == 0) {
				effectData.init(readBuffer);
			} else {
				EffectData effect = new EffectData();
				effect.init(readBuffer);
			}
		}
		GSprite sprite = (GSprite) scene.getSpriteFromHash(id, type);
		if (sprite != null) {
			if (type == 2) {
				((GNPC) sprite).releaseMineControl();
			}
			if (sprite.visible) {
				sprite.setActType(actionType); // 优先级
				sprite
						.setAction(actionActID,
								actionDirection);
				boolean control = true;
				if (type == 3 && id == user.intId) {
					if (!Defaults.testOpenSystemSet((byte) 2, (byte) 5)) {
						control = false;
					}
				} else {
					if (!Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
						control = false;
					}
				}
				if (control && effectData.skillActionObjectDataId != -1) {
					if (type == 3) {
						((GUser) sprite).setLeadSE(sprite.addSpecialEffect(
								effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId, sprite.getNowActionTransferFlag((byte) 0), 2, 0));
					} else {
						sprite.addSpecialEffect(effectData.skillActionObjectDataId, effectData.skillActionSpecialEffectDataId, sprite.getNowActionTransferFlag((byte) 0), 0, 0);
					}
				}
			}
		}
	}

	private void processSpriteSkillResultMessage() {
		// Only the lowest bit of this byte decides isAttack; the other bits are ignored.
		boolean isAttack = (readBuffer.getByte() & 0x01) != 0;
		int srcId = readBuffer.getInt();
		byte srcType = readBuffer.getByte();
		int skillId = readBuffer.getInt();
		byte skillLv = readBuffer.getByte();
		short[][] p2p;
		short dir = readBuffer.getShort();
		byte actionType = readBuffer.getByte();

		short[] xy = new short[2];
		// The target point is in the message only for action types 0 and 1. Every later read
		// depends on this branch matching the server layout.
		if (actionType == 0 || actionType == 1) {
			// 拿目标点坐标[0]=x [1]=y
			xy[0] = readBuffer.getShort();
			xy[1] = readBuffer.getShort();
		}

		int srcHP = readBuffer.getInt();
		int srcMP = readBuffer.getInt();
		byte srcAct = readBuffer.getByte();
		byte srcActDir = readBuffer.getByte();

		boolean isSpriteSkill = false;
		if (srcType == 3 && srcId == user.intId) {
			isSpriteSkill = Defaults
					.testOpenSystemSet((byte) 2, (byte) 5);

		} else {
			isSpriteSkill = Defaults
					.testOpenSystemSet((byte) 2, (byte) 4);
		}
		RoleSkillEffectData skillEffData = new RoleSkillEffectData(
				(byte) 1);
		// init reads from readBuffer, so it must stay after srcActDir and before the main-target
		// lookup and target count.
		skillEffData.init(readBuffer);
		skillEffData.addEffect = isSpriteSkill;

		boolean state_rtn = true;

		GSprite src = null;
		boolean haveAct = false;
		if (state_rtn) {

			GSprite srcObj = (GSprite) scene
					.getSpriteFromHash(srcId, srcType);
			src = srcObj;
			if (null != srcObj) {
				if (actionType == 1) {
					srcObj.sanxianDesXY = xy;
				} else {
					if (actionType == 0) {
						// 拿目标点坐标[0]=x [1]=y
						p2p = srcObj.GetCanMovep2p(xy[0], xy[1], false);
						srcObj.chongfengD = p2p;
					}
				}

				if (2 == srcType) {
					((GNPC) srcObj).releaseMineControl();
				}
				if (srcObj.visible) {
					if (srcType == 3 && srcId == user.intId) {
						// 如果是攻击者是自己
						if (srcObj.actionType != 1 && srcObj.dir != srcActDir) {
							srcObj.setAction(srcAct, srcActDir);
						}
					} else {
						srcObj.setAction(srcAct, srcActDir);
					}

					haveAct = true;
				}
			}

			// main target
			GSprite mainTarget = (GSprite) scene
					.getSpriteFromHash(skillId, skillLv);
			if (null != mainTarget && mainTarget.visible) {
				// Slot 0 of target is always filled, with null when the main target is missing or
				// hidden, so the listed targets start at index 1.
				skillEffData.target.addElement(mainTarget);
			} else {
				skillEffData.target.addElement(null);
			}

			// 技能效果列表 所有被施法对象列表
			int mainTargetTag = 0x00;
			byte targetCount = readBuffer.getByte();

			for (int i = 0; i < targetCount; i++) {
				int targetId = readBuffer.getInt();
				byte targetType = readBuffer.getByte();

				// Marks that the caster is in its own target list. In that case the caster's HP
				// comes from its entry, and the srcHP/srcMP fallback below is skipped.
				if (targetId == srcId && targetType == srcType)
					mainTargetTag = 0x01;

				// effResult
				byte status = readBuffer.getByte();
				int hpChange = readBuffer.getInt();
				int mpChange = readBuffer.getInt();
				int curHp = readBuffer.getInt();
				int castPoint = readBuffer.getInt();
				String addonOwnerName = "";
				byte hasAddon = readBuffer.getByte();
				// The owner name is present only when hasAddon is 1 and the source type is 3 or 8.
				// Any other combination has no string to read.
				if ((hasAddon == 0x01)
						&& (srcType == 8 || srcType == 3)) {
					addonOwnerName = readBuffer.getString();
				}

				if (targetId == user.intId && targetType == 3) {
					if (curHp < user.attr_baseHP) {
						if (srcId != targetId || srcType != targetType) {

							if (null != src
									&& (21 == gameScreenState || 30 == gameScreenState)) {

								alertManager.addTopScroll(VnNN.t("Chú ý! Bạn đang bị ")
													+ src.name + VnNN.t(" Tấn công"));
							}

							if (scene.choicedSpriteId == user.intId
									&& scene.choicedSpriteType == 3) {
								if (user.autoAttackGuaJi == 0) {
									scene.choicedSpriteId = srcId;
									scene.choicedSpriteType = srcType;
								}
							}
						}
					}
				}

				GSprite sprite = (GSprite) scene
						.getSpriteFromHash(targetId, targetType);
				// Called before the null check, so it runs for every entry whether or not the
				// sprite is loaded here.
				readSpriteUpdateProperty(sprite, targetType);

				if (null != sprite) {
					if (state_rtn && sprite.visible)
						skillEffData.target.addElement(sprite);
					short sprhigh = sprite.boundY1;

					// && binds tighter than ||, so there are three cases: the target is the user
					// or a teammate, the caster is the user or a teammate, or the caster is the
					// user's pet.
					if (targetType == 3
							&& (targetId == user.intId || teamList
									.containsKey(String.valueOf(targetId)))

							|| srcType == 3
							&& (srcId == user.intId || teamList
									.containsKey(String.valueOf(srcId)))

							|| srcType == 8 && srcId == user.petId) {
						boolean isShowEff = true;
						// A teammate's hit effects are hidden while system setting (2,2) is off.
						// The user's own casts are always shown.
						if (srcType == 3 && srcId != user.intId) {
							if (teamList.containsKey(String.valueOf(srcId))
									&& !Defaults
											.testOpenSystemSet(
													(byte) 2,
													(byte) 2)) {
								isShowEff = false;
							}
						}

						if (isShowEff) {
							switch (status) {
							case 0:
								sprite.setMiss(sprite.mapX, sprhigh, -1, srcType);
								break;
							case 1:
								sprite.setShanBi(sprite.mapX, sprhigh, -1, srcType);

								break; // 闪避
							case 2:
								sprite.setGeDang(sprite.mapX, sprhigh, -1, srcType);

								break; // 格挡
							case 3:
								sprite.setZhaoJia(sprite.mapX, sprhigh, -1, srcType);

								break; // 招架
							// On a critical hit, a positive change is drawn raised by
							// Defaults.sfh. A negative change is negated, so setBooldUp always
							// gets a positive amount; for example, -120 is passed as 120.
							case 4:
								// 暴击伤害类型
								if (hpChange > 0)
									sprite.setBaoJi(hpChange, sprite.mapX,
											(short) (sprhigh - Defaults.sfh),
											-1, srcType);
								else if (hpChange < 0)
									sprite.setBooldUp(0 - hpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 2, -1,
											srcType);

								// 暴击魔法伤害类型
								if (mpChange < 0)
									sprite.setBooldUp(0 - mpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 1, -1,
											srcType);
								else if (mpChange > 0)
									sprite.setBaoJi(
											mpChange,
											sprite.mapX,
											(short) (sprhigh - Defaults.sfh),
											-1, srcType);
								break; // 暴击
							case 6:
								sprite.setXiShou(sprite.mapX, sprhigh, -1, srcType);
								break; // 吸收
							case 7:
								sprite.setHuoMian(sprite.mapX, sprhigh, -1, srcType);
								break;
							case 8:
								sprite.setDiKang(sprite.mapX, sprhigh, -1, srcType);
								break; // 抵抗
							case 9:
								sprite.setMianYi(sprite.mapX, sprhigh, -1, srcType);
								break; // 免疫
							case 10:
								break; // 无行为
							// Status 5 and any value above 10 land here. An hpChange of 0 draws
							// nothing.
							default:
								if (hpChange > 0)
									sprite.setBooldUp(hpChange,
											sprite.mapX, sprhigh, (byte) -1,
											(byte) 0, -1,
											srcType);
								else if (hpChange < 0)
									sprite.setBooldUp(0 - hpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 2, -1,
											srcType);
							}

							// MP numbers are drawn only on the local player here. Other sprites
							// show MP only through the critical-hit case.
							if (targetType == 3 && targetId == user.intId) {
								if (mpChange < 0) {
									sprite.setBooldUp(0 - mpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 1, -1,
											srcType);
								} else if (mpChange > 0)
									sprite.setBooldUp(mpChange,
											sprite.mapX, sprhigh,
											(byte) 1,
											(byte) 3, -1,
											srcType);
							}

						}
					}

					// The server's curHp replaces local HP unconditionally, and it is clamped to 0
					// once it reaches 0 or below.
					sprite.attr_baseHP = curHp;
					sprite.setCastPoint(castPoint);
					setTeamRoleHPMP(sprite);
					if (curHp <= 0) {
						sprite.attr_baseHP = 0;
						// The screen shakes only when userIntId cast the kill and setting [2][5]
						// is on.
						if (srcId == userIntId && Defaults.sysSetBoolean[2][5])
							scene.shakeOn = true;
						if (targetType == 3 && targetId == user.intId) {
							GSprite killer = (GSprite) scene.getSpriteFromHash(
									srcId, srcType);
							if (null != killer) {

								if (srcType == 3 || srcType == 8) {
									DeathTitle = VnNN.t("Bạn bị ")
											+ addonOwnerName + killer.name
											+ VnNN.t(" hạ gục");
								} else {
									DeathTitle = VnNN.t("Bạn bị ")
											+ killer.name + VnNN.t(" hạ gục");
								}
								// StringDeathTitle follows the killer text. With no killer sprite,
								// the title is StringDeathTitle alone.
								DeathTitle = DeathTitle + StringDeathTitle;
							} else {
								DeathTitle = StringDeathTitle;
							}
							DeathTitle = DeathTitle + VnNN.t(". Nếu không thao tác, sau 10 phút hệ thống sẽ ngắt kết nối để tiết kiệm dữ liệu.");

							clearLead();
							autoAttack = false;
							clearAllCD();
							setDeath();
						} else {
							if (targetId == skillLeadChoicedSpriteId
									&& targetType == skillLeadChoicedSpriteType) {
								clearLead();
							}
							if (targetId == scene.choicedSpriteId
									&& targetType == scene.choicedSpriteType) {
								scene.resetSelect();
								scene.gameWorld.autoAttack = false;
							}
						}

						// The comparisons are strict, so a sprite exactly on a window edge takes
						// the off-screen branch.
						if (sprite.mapX > scene.win_x
								&& sprite.mapX < scene.win_x2
								&& sprite.mapY > scene.win_y
								&& sprite.mapY < scene.win_y2) {
							sprite.setState((byte) 2);
							sprite.setAction((byte) 4, Util.getFaceDirection(sprite,
									scene.getSpriteFromHash(srcId, srcType)));
							sprite.setActType((byte) 2);
						} else {
							// off screen: stop acting and hide
							sprite.setActType((byte) 0);
							sprite.setAction((byte) 0, sprite.dir);
							sprite.visibleReady = false;
						}
					}
				}
			}

			// 如果目标列表没有自己,直接设血蓝前
			if (mainTargetTag == 0x00) {
				GSprite sprite = (GSprite) scene.getSpriteFromHash(
						srcId, srcType);
				if (null != sprite) {
					sprite.attr_baseHP = srcHP;
					sprite.attr_baseMP = srcMP;
					setTeamRoleHPMP(sprite);
					if (sprite.attr_baseHP <= 0) {
						sprite.attr_baseHP = 0;
						if (srcType == 3 && srcId == user.intId) {
							clearLead();
							autoAttack = false;
							clearAllCD();
						} else {
							if (srcId == skillLeadChoicedSpriteId
									&& srcType == skillLeadChoicedSpriteType) {
								clearLead();
							}
							if (srcId == scene.choicedSpriteId
									&& srcType == scene.choicedSpriteType) {
								scene.resetSelect();
								scene.gameWorld.autoAttack = false;
							}
						}
						if (sprite.mapX > scene.win_x
								&& sprite.mapX < scene.win_x2
								&& sprite.mapY > scene.win_y
								&& sprite.mapY < scene.win_y2) {
							sprite.setState((byte) 2);
							sprite.setAction((byte) 4, sprite.dir);
							sprite.setActType((byte) 2);
						} else {
							// off screen: stop acting and hide
							sprite.setActType((byte) 0);
							sprite.setAction((byte) 0, sprite.dir);
							sprite.visibleReady = false;
						}
					}

				}
			}

		} // endif (state_rtn)

		// This parses as (src != null && haveAct) || isAttack. With isAttack set, the attack list
		// is queued even for a hidden caster, so the sprite is looked up again and null-checked.
		if (null != src && haveAct || isAttack) {
			GSprite sprite = (GSprite) scene.getSpriteFromHash(
					srcId, srcType);
			if (null != sprite) {
				sprite.setAttackActionList(skillEffData);
			}
		}

		if (srcType == 3) {
			// This local user shadows the field inside this block.
			GUser user = (GUser) scene.getSpriteFromHash(srcId,
					srcType);
			if (null != user) {
				user.removeLeadSE();
			}
		}

		int r = readBuffer.getIndex();

		// The death block is optional and is read only while unread bytes remain.
		if (r < readBuffer.length && readBuffer.getBoolean()) {
			readRoleDeath();
		}
	}

	private void processSpriteUpGradeMessage() {
		int intId = readBuffer.getInt();
		GUser up = (GUser) scene.users.get(String
				.valueOf(intId));

		byte attrsLength = readBuffer.getByte();

		// Each attribute is a byte plus a short. Both are read and discarded to reach maxHp.
		for (byte i = 0; i < attrsLength; i++) {
			readBuffer.getByte();
			readBuffer.getShort();

		}

		short maxHp = readBuffer.getShort();
		// HP is set to the new maximum.
		up.attr_baseHP = maxHp;
		up.maxHp = maxHp;

		up.resetCastPoint(readBuffer.getShort()); // 吟唱速度

		up.setExp(readBuffer.getLong());
		long nextLevelExp = readBuffer.getLong();

		up.setNextExp(nextLevelExp);
	}

	private void processSuitCreateMessage() {
		setLoadingState(LOADINGBACK);
		byte result = readBuffer.getByte();

		// Cleared first so that a failure, or a count of 0 or less, leaves createGoodsItem null.
		createGoodsItem = null;
		if (result == 1) {
			// 成功

			// 增加商品到客户端背包
			numberOfCreateGoodsItem = readBuffer.getByte();

			if (numberOfCreateGoodsItem > 0) {
				createGoodsItem = new RoleGoods[numberOfCreateGoodsItem];
				gridIdOfCreateGoodsItem = new byte[numberOfCreateGoodsItem];

				for (int i = 0; i < numberOfCreateGoodsItem; i++) {
					gridIdOfCreateGoodsItem[i] = readBuffer.getByte();
					createGoodsItem[i] = functionReadRoleGoods(false);
					pack.addGoods(createGoodsItem[i], gridIdOfCreateGoodsItem[i]);
				}
			}

			logOfCreateGoodsItem = VnNN.t("Chế tạo thành công!");

		} else {
			// 失败
			String errorString = readBuffer.getString();
			logOfCreateGoodsItem = VnNN.t("Chế tạo thất bại,") + errorString + "。";
		}
	}

	private void processSystemErrorMessage() {
		byte tag = readBuffer.getByte();
		String error = readBuffer.getString();

		// Tag 0 shows an alert and tag 1 goes to cross-server chat. Any other tag is read and
		// dropped.
		if (tag == 0) {
			alertManager.addMsg(error);
		} else if (tag == 1) // 增加跨服聊天消息
		{
			ChatMessage cMessage = new ChatMessage();
			cMessage.type = 7;
			cMessage.name = "";
			cMessage.initHightColorGoods(0);
			cMessage.initMessage(error);
			putCrossChatInto(cMessage);
		}
	}

	/**
	 * 客户端登录后管理
	 * 
	 */
	private void processSystemSet() {

		// Setting (2,8) is reset before the server list is applied, guarded in case row 2 is
		// shorter.
		if (8 < Defaults.sysSetBoolean[2].length) {
			Defaults.systemSet((byte) 2,
					(byte) 8, (byte) 0);
		}

		byte count = readBuffer.getByte();
		for (byte i = 0; i < count; i++) {
			byte type = readBuffer.getByte();
			byte id = readBuffer.getByte();
			byte value = readBuffer.getByte();
			// All three bytes are read before this check, so an out-of-range entry is skipped
			// without misaligning the next one.
			if (type < 0 || type >= Defaults.sysSetBoolean.length
					|| id < 0 || id >= Defaults.sysSetBoolean[type].length)
				continue;
			// (2,8) is forced to 0 unless luxury effect switch 0 is on.
			if(ClientConstants.isSwitchLuxuryEffect((byte)0) !=  true && type == 2 && id == 8)
				value = 0;
			Defaults.systemSet(type, id, value);
		}

		// The local sound switch always overrides whatever the server sent for (0,0).
		Defaults.systemSet((byte) 0, (byte) 0, SoundPlayer.sSoundSwitch);
	}

	private void processSystemSetChange() {
		setLoadingState(NOLOADING);

		byte status = readBuffer.getByte();

		if (systemSetType == 0 && systemSetIndex == 0) {
			// Reads the setting before the server status is applied below, so the sound flag is
			// set opposite to the old value.
			if (Defaults.sysSetBoolean[0][0]) {
				SoundPlayer.sSoundSwitch = false;
				Defaults.soundPlayer.destroy();
			} else {
				SoundPlayer.sSoundSwitch = true;
				Defaults.soundPlayer.destroy();
				playMid();
			}
			Defaults.systemSet((byte) 0,
					(byte) 0,
					SoundPlayer.sSoundSwitch);
		}

		Defaults.systemSet(systemSetType, systemSetIndex, status);

		UI_List tempList = screen.getUI_ListInPageLabel(
				systemSetType, 0);
		if (null != tempList) {
			tempList
					.setValue(
							(short) systemSetIndex,
							1,
							Defaults.sysSetList[systemSetType][systemSetIndex][1]);
		}
	}

	private void processTeacherAcceptMessage() {
		setLoadingState(LOADINGBACK);
		String error = readBuffer.getString();
		alertManager.addNomalAlert(error, 195);
	}

	private void processTeacherFinishMessage() {
		setLoadingState(LOADINGBACK);
		readBuffer.getByte();
		String error = readBuffer.getString();
		alertManager.addNomalAlert(error, 197);
	}

	private void processTeacherGroupListMessage() {
		setLoadingState(LOADINGBACK);

		numberOfApprentice = 0;
		screen.TYPE_WINDOW = 2;

		if (readBuffer.getByte() == 0) {
			String error = readBuffer.getString();
			alertManager.addMsg(error);
		} else {
			// The count is a byte, so there are at most 127 entries. A count of 0 or less leaves
			// the arrays unchanged.
			numberOfApprentice = readBuffer.getByte();
			if (numberOfApprentice > 0) {
				idOfApprentice = new int[numberOfApprentice];
				nameOfApprentice = new String[numberOfApprentice];
				relationOfApprentice = new byte[numberOfApprentice];
				online = new byte[numberOfApprentice];

				for (byte i = 0; i < numberOfApprentice; i++) {
					idOfApprentice[i] = readBuffer.getInt();
					nameOfApprentice[i] = readBuffer.getString();
					relationOfApprentice[i] = readBuffer.getByte();
					online[i] = readBuffer.getByte();
				}
			}
		}
	}

	private void processTeacherInfoMessage() {
		isTeacher = readBuffer.getBoolean();
		setLoadingState(LOADINGBACK);

		if (isTeacher) {
			numberOfApprentice = readBuffer.getByte();
			if (numberOfApprentice > 0) {
				idOfApprentice = new int[numberOfApprentice];
				nameOfApprentice = new String[numberOfApprentice];
				levelOfApprentice = new short[numberOfApprentice];
				professionOfApprentice = new byte[numberOfApprentice];

				for (int i = 0; i < numberOfApprentice; i++) {
					idOfApprentice[i] = readBuffer.getInt();
					nameOfApprentice[i] = readBuffer.getString();
					levelOfApprentice[i] = readBuffer.getShort();
					professionOfApprentice[i] = readBuffer.getByte();
				}
			} else {
				alertManager.addMsg(VnNN.t("Bạn chưa thu đồ đệ."));
			}
		} else {
			String info = "";
			byte isAlert = readBuffer.getByte();
			// When isAlert is 1, the alert asks for confirmation and stores the target, with
			// stateOfAlert 0. Otherwise it is info only, with targetId 0.
			if (isAlert == 1) {
				info = VnNN.t("Phản sư thì bạn và sư phụ sẽ không nhận thưởng, quyết định với ")
						+ readBuffer.getString() + VnNN.t(" Cắt quan hệ sư đồ?");
				targetId = readBuffer.getInt();
				stateOfAlert = 0;
			} else {
				info = readBuffer.getString();
				targetId = 0;
				stateOfAlert = 1;
			}
			alertManager.addNomalAlert(info, 200);
		}
	}

	private void processTeacherInviteMessage() {
		isTeacher = readBuffer.getBoolean();
		int id = readBuffer.getInt();
		inviterName = readBuffer.getString();
		String info = readBuffer.getString();
		alertManager.addNomalAlert(info, 194, id);
	}

	private void processTeacherListMessage() {
		setLoadingState(LOADINGBACK);

		numberOfMaster = readBuffer.getInt();
		// Rejects a count larger than the bytes left. For example, 1000 with 50 bytes remaining
		// becomes 0, which triggers the empty-list branch.
		if (numberOfMaster > readBuffer.length - readBuffer.getIndex()) {
			numberOfMaster = 0;
		}
		screen.TYPE_WINDOW = 0;
		if (numberOfMaster > 0) {
			totalPageOfTeacherList = readBuffer.getShort();
			idOfMaster = new int[numberOfMaster];
			nameOfMaster = new String[numberOfMaster];
			levelOfMaster = new short[numberOfMaster];
			professionOfMaster = new byte[numberOfMaster];

			for (int i = 0; i < numberOfMaster; i++) {
				idOfMaster[i] = readBuffer.getInt();
				nameOfMaster[i] = readBuffer.getString();
				levelOfMaster[i] = readBuffer.getShort();
				professionOfMaster[i] = readBuffer.getByte();
			}
		} else {
			// Overrides the LOADINGBACK set at the start.
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("Danh sách sư phụ trống"));
		}
	}

	private void processTeacherRegistMessage() {
		setLoadingState(LOADINGBACK);
		byte status = readBuffer.getByte();

		String info = "";
		// Status 1 uses local text. Any other status is followed by a server string.
		if (status == 1) {
			info = VnNN.t("Bạn đã đăng ký thu đồ đệ, hãy chờ người hữu duyên.");
		} else {
			info = readBuffer.getString();
		}
		alertManager.addNomalAlert(info, 198);
	}

	private void processTeacherSelectCheckMessage() {
		setLoadingState(LOADINGBACK);
		String info = readBuffer.getString();
		alertManager.addNomalAlert(info, 193);
	}

	/**
	 * 对象的踪迹：地点-场景
	 */

	                           // 系统设置类型，项目
	                            // 系统设置类型，下标

	                           // 队伍信息

	                              // 游戏状态

	                             // 与gamescreen中同步

	                       // 背包

	                         // 玩家

	// /for update

	                // 已下载的数据大小

	//scene loading

	private void processTeacherUnchainMessage() {
		setLoadingState(NOLOADING);
		String str = "";
		if (readBuffer.getByte() == 0x01) {
			str = VnNN.t("Trục xuất thành công!");
		} else {
			str = VnNN.t("Phản sư thành công!");
		}
		alertManager.addNomalAlert(str, 196);
		// 反出徒弟
		numberOfApprentice--;
		int[] id = new int[numberOfApprentice];
		String[] name = new String[numberOfApprentice];
		byte i = 0;
		for (byte j = 0; j < idOfApprentice.length; j++) {
			if (j != teacherIndex) {
				id[i] = idOfApprentice[j];
				name[i] = nameOfApprentice[j];
				i++;
			}
		}
		idOfApprentice = id;
		nameOfApprentice = name;
	}

	private void processTeamAcceptMemberMessage() {
		String name = readBuffer.getString();
		alertManager.addMsg(VnNN.t("Rất tiếc ") + name + VnNN.t(" đã từ chối lời mời tổ đội!"));
	}

	private void processTeamAddMemberMessage() {
		int targetId;
		if (readBuffer.getByte() == 1) {
			String msg = readBuffer.getString() + VnNN.t(" mời bạn vào đội");
			targetId = readBuffer.getInt();
			AlertAction action = alertManager.getActionAlert(msg, 58);
			action.id = targetId;
			alertManager.addDelayAlert(action);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processTeamAddMemberToTeamMessage() {// 入队列
		isBigTeam = readBuffer.getBoolean();
		//when new team
		if(readBuffer.getByte() == 1){
			//open fight if team
			alertManager.addNomalAlert(VnNN.t("Đã lập đội, bật trận pháp?"), 64);	
		}
		byte num = readBuffer.getByte();
		TeamRole teamRole;
		for (byte i = 0; i < num; ++i) {
			teamRole = new TeamRole();
			short bodyBH = readBuffer.getShort();
			short headBH = readBuffer.getShort();
			teamRole.leader = readBuffer.getByte();
			teamRole.job = readBuffer.getByte();
			teamRole.sex = readBuffer.getByte();
			teamRole.name = readBuffer.getString();
			teamRole.id = readBuffer.getInt();
			teamRole.hp = readBuffer.getInt();
			teamRole.maxHp = readBuffer.getInt();
			teamRole.setCastPoint(readBuffer.getInt(), readBuffer.getInt());
			teamRole.grade = readBuffer.getShort();
			teamRole.isOnline = readBuffer.getBoolean();// is online
			teamRole.setObjectDataId(Defaults.PlayerObj[teamRole.sex][0]);
			teamRole.setImageData(bodyBH, 0);
			teamRole.setImageData(headBH, 11);			
			teamList.put(String.valueOf(teamRole.id), teamRole);
		}
		refreshTeamList();
	}

	private void processTeamChangeLeaderMessage() {
		setLoadingState(NOLOADING);
		Enumeration enumeration = teamList.elements();
		while (enumeration.hasMoreElements()) {
			((TeamRole) enumeration.nextElement()).leader = 0;
		}
		int id = readBuffer.getInt();
		TeamRole teamRole = (TeamRole) teamList.get(String.valueOf(id));
		if (teamRole != null) {
			teamRole.leader = 1;
		}
		refreshTeamList();
	}

	private void processTeamDiceMessage() {
		String task = readBuffer.getString();
		int id = readBuffer.getInt();
		TeamRole teamRole = (TeamRole) teamList.get(String.valueOf(id));
		if (teamRole != null) {
			alertManager.addMsg(VnNN.t("Rơi đồ nhiệm vụ ") + task + " " + teamRole.name
					+ VnNN.t(" Gieo xúc xắc thắng, nhận vật phẩm"));
		}
	}

	private void processTeamDisBandMessage() {
		setLoadingState(NOLOADING);
		teamList.clear();
		refreshTeamList();
		alertManager.addMsg(VnNN.t("Đội của bạn đã giải tán!"));
	}

	private void processTeamMemberHatMessage() {// 组队成员换头
		int id = readBuffer.getInt();
		short hat = readBuffer.getShort();
		TeamRole teamRole = (TeamRole) teamList.get(String.valueOf(id));
		if (teamRole != null) {			
			if (hat == -1) {
				teamRole.setImageData(ClientConstants.DEFAULT_POS_IMAGE[teamRole.job][teamRole.sex][0], 0);
			} else {
				teamRole.setImageData(hat, 0);
			}
		}
	}

	private void processTeamMemberInfoMessage() {
		byte num = readBuffer.getByte();
		TeamRole teamRole;
		for (byte i = 0; i < num; ++i) {
			int id = readBuffer.getInt();
			int hp = readBuffer.getInt();
			int maxHp = readBuffer.getInt();
			int mp = readBuffer.getInt();
			int maxMp = readBuffer.getInt();
			short grade = readBuffer.getShort();
			boolean isOnline = readBuffer.getBoolean();// is online

			teamRole = (TeamRole) teamList.get(String.valueOf(id));
			if (teamRole != null) {
				teamRole.hp = hp;
				teamRole.maxHp = maxHp;
				teamRole.mp = mp;
				teamRole.maxMp = maxMp;
				teamRole.grade = grade;
				teamRole.isOnline = isOnline;
			}
		}
	}

	private void processTeamRemoveMemberMessage() {// 离开队伍
		setLoadingState(NOLOADING);
		byte type = readBuffer.getByte();
		int id = readBuffer.getInt();
		String idStr = String.valueOf(id);
		TeamRole teamRole = (TeamRole) teamList.get(idStr);
		if (teamRole != null) {
			String name = teamRole.name;
			if (type == ClientConstants.TEAM_REMOVE_KICK) {
				alertManager.addMsg(name + VnNN.t(" Bị đuổi khỏi đội"));
			} else if (type == ClientConstants.TEAM_REMOVE_QUIT) {
				alertManager.addMsg(name + VnNN.t("Thoát đội"));
			} else if (type == ClientConstants.TEAM_REMOVE_OFFLINE) {
				alertManager.addMsg(name + VnNN.t(" Tạm rời đội"));
			}
            if(id==user.intId){
        		//if cur user quit the Team
        		teamList.clear();
            }else{
            	if (type == ClientConstants.TEAM_REMOVE_OFFLINE){
    				teamRole.isOnline = false;
    			}else{
    				teamList.remove(String.valueOf(id));
    				teamRole.release();
    			}
            	if(teamList.size()==1){
            		teamList.clear();
            	}
            }
            refreshTeamList();
		}
	}

	private void processTeamRollMessage() {// 奖池
		int type = readBuffer.getInt();
		RoleGoods rolegoods = functionReadRoleGoods(false);
		getOneGoodIcon(rolegoods.getType(), rolegoods.getIconId());
		RoleGoodsRoll.addElement(rolegoods);
		String str = VnNN.t("Bạn cần vật phẩm này? Phím 0 để xem");
		alertManager.addNomalAlert(str, 72, type);
	}

	private void processTeamUpgradeMessage() {// 扩大队伍
		setLoadingState(NOLOADING);
		isBigTeam = readBuffer.getBoolean();
		if(isBigTeam){
			alertManager.addMsg(VnNN.t("Mở rộng đoàn đội thành công"));
		}else{
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void processTitleMenuMessage() {
		if (readBuffer.getBoolean()) {
			setLoadingState(NOLOADING);
		}
		CommTitleMenu commTitleMenu = readCommTitleMenu();
		commTitleMenuV.addElement(commTitleMenu);
	}

	private void processUpdateBingMoneyMessage() {
		int bindGoldCoin = readBuffer.getInt();
		short changeGoldCoin = readBuffer.getShort();
		String str = "";
		if (changeGoldCoin > 0) {
			str = VnNN.t("Bạn nhận được:") + Util.getYuanBao(changeGoldCoin, 1);
		} else {
			str = VnNN.t("Bạn mất:") + Util.getYuanBao(-changeGoldCoin, 1);
		}
		addChatSystemMessage(str);

		user.goldCoin = bindGoldCoin;
	}

	private void processUpdateExpMessage() {
		user.setExp(readBuffer.getLong());
		int changeExp1 = readBuffer.getInt();
		int changeExp2 = readBuffer.getInt();
		boolean upGrade = readBuffer.getBoolean();
		if (!upGrade) {
			user.setExpUp(changeExp1, changeExp2, user.mapX, user.mapY);// 可见部分
		}
		if (upGrade) {
			user.grade = readBuffer.getShort();
			user.setNextExp(readBuffer.getLong());
			user.attr_baseHP = user.maxHp = readBuffer.getInt();
			user.resetCastPoint(readBuffer.getInt());
			user.canUsedPoint = (short) readBuffer.getUnsignedByte();
			user.setExpUp(changeExp1, changeExp2, user.mapX, user.mapY);// 可见部分
			user.onLevelUp(user.grade, user.mapX,
					(short) (user.mapY - (user.by2 - user.by1)));
		}

	}

	private void processUpdateGangHonorMessage() {
		String str1 = VnNN.t(" điểm cống hiến bang.");
		int curGangHonar = readBuffer.getInt();
		short changeGangHonar = readBuffer.getShort();
		String str2;
		if (changeGangHonar > 0) {
			VnNN.t(" điểm cống hiến bang.");
			str2 = VnNN.t("Bạn nhận được ") + (int) changeGangHonar + str1;
		} else {
			VnNN.t(" điểm cống hiến bang.");
			str2 = VnNN.t("Bạn mất ") + -changeGangHonar + str1;
		}
		user.gangHonor = curGangHonar;
		addChatSystemMessage(str2);
	}

	private void processUpdateMoneyMessage() {
		long money = readBuffer.getLong();
		int money2 = readBuffer.getInt();
		String str2;
		if (money2 > 0) {
			str2 = VnNN.t("Bạn nhận được ") + Util.getMoney(money2);
		} else {
			str2 = VnNN.t("Bạn mất ") + Util.getMoney(-money2);
		}
		user.money = money;

		if (gameScreenState == 30 && screen.dialogId == 3) {
			((UI_MoneyBox) screen.ui.getUI((byte) 6)).money = user.money;
		}
		if (Defaults.testOpenSystemSet((byte) 1, (byte) 5)) {
			ChatMessage cm = new ChatMessage();
			cm.type = 7;
			cm.name = "";
			cm.initHightColorGoods(0);
			cm.initMessage(str2);
			putCrossChatInto(cm);
		}
	}

	private void processUpdateNationHonorMessage() {
		String str1 = VnNN.t(" điểm công huân quốc gia.");
		int curNationHonar = readBuffer.getInt();
		short changeNationHonar = readBuffer.getShort();
		String str2;
		if (changeNationHonar > 0) {
			VnNN.t(" điểm công huân quốc gia.");
			str2 = VnNN.t("Bạn nhận được ") + (int) changeNationHonar + str1;
		} else {
			VnNN.t(" điểm công huân quốc gia.");
			str2 = VnNN.t("Bạn mất ") + -changeNationHonar + str1;
		}
		user.nationHonor = curNationHonar;
		addChatSystemMessage(str2);
	}

	private void processUpdateResMessage() {
		if (readBuffer.getByte() == 0) {//状态 
			alertManager.addMsg(VnNN.t("Sai phiên bản tài nguyên! Hãy sửa game!"));
			short num = (short) readBuffer.getByte();
			DataIndexInfo diinfo;
			for (int i = 0; i < num; i++) {
				byte type = readBuffer.getByte();
				short id = readBuffer.getShort();
				diinfo = (DataIndexInfo) updatingDataIndexInfoMap
						.remove(type + "_" + id);
				if (diinfo != null) {
					diinfo.state = 2;
					GDataManager.delDataIndexInfo(type, String
							.valueOf(id));
				}
				updatingDataIndexInfoMap.remove(type + "_" + id);
			}
		} else {
			byte type = readBuffer.getByte();
			short id = readBuffer.getShort();
			String idstr = String.valueOf(id);
			int size = readBuffer.getInt();
			short byteSize = readBuffer.getShort();
			alldownsize += byteSize;// 已下载数

			String str = type + "_" + id;			
			DataIndexInfo diinfo = (DataIndexInfo) updatingDataIndexInfoMap.get(str);
			if (diinfo == null) {
				return;
			}
			if (diinfo.bufferedData == null) {
				if (size < 0) {
					return;
				}
				diinfo.bufferedData = new byte[size];
				diinfo.dataSize = size;
				diinfo.state = 1;
				size = 0;// 从头开始保存
			}
			if (size < 0 || byteSize < 0
					|| byteSize > diinfo.bufferedData.length - size) {
				return;
			}
			readBuffer.getByteBuffer(diinfo.bufferedData, size, byteSize);
			if (diinfo.dataSize == size + byteSize) {// 当接收完一个时执行

				diinfo.state = 3;
				GBaseData gbd = GDataManager.getBufferedObjectData(type, idstr);
				if (gbd != null) {
					GDataManager.initObjectData(gbd, false);
				}
				if (requestResFlag == 1) {
					GDataManager.saveDataToRMS(diinfo);
					resUpdateCurruntType = diinfo.getDataType();
				} else if(requestResFlag == 2){
					GDataManager.saveDataToRMS(diinfo);
				} else {
					GDataManager.saveDataToRS(diinfo);
				}

				updatingDataIndexInfoMap.remove(str);
				if (updatingDataIndexInfoMap.size() == 0) {
					updatingDataIndexInfoSize = 0;
					if (resourceUpdateType == 2) {
						initScene();
						sendEnterSceneReadyMessage();

						resourceUpdateType = 0;
					} else if (resourceUpdateType == 1) {
						resourceUpdateType = 0;
					} else if (resourceUpdateType == 0) {
					}
				}else{
					if (resourceUpdateType == 2) {
						sceneLoadingProgress = (byte) ( (90 - 90 * updatingDataIndexInfoMap.size() / updatingDataIndexInfoSize) );
						sceneLoadingInfo=VnNN.t("Cập nhật")+GDataManager.DATATYPE_CNAMES[diinfo.getDataType()]+"...";
					}
				}
			}
		}
	}

	private void processUpdateRoleOutfitOnBody() {// 玩家穿上衣服
		byte outfitNum = readBuffer.getByte();
		for (byte k = 0; k < outfitNum; k++) {

			byte operID = readBuffer.getByte();
			/* 0 更换身上佩带的物品数据(穿装备？), 2 脱下衣服 */
			switch (operID) {// byte
			case 0:
				RoleGoods rolegoods = new RoleGoods();
				byte index = readBuffer.getByte();
				rolegoods = functionReadRoleGoods(true);
				if (index < 0 || index >= user.outFitOn.length) {
					return;
				}
				user.outFitOn[index] = (RoleOutfit) rolegoods;
				if (gameScreenState != 10) {
					getOneGoodIcon(rolegoods.getType(), rolegoods.getIconId());
				}				
				if (user.supportChangeImage) {
					index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
				}
				user.changeImageData(user.outFitOn[index].getImageId(), index);

                readOutfitSpecialEffectDataList(user, index, (byte) 1);
				break;
			case 2:
				index = readBuffer.getByte();
				if (index < 0 || index >= user.outFitOn.length) {
					return;
				}
				user.outFitOn[index] = null;
				if (user.supportChangeImage) {
					index = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[index];
				}
				user.changeImageData((short) -1, index);

				user.outfitSEState[index].removeAllElements();
				break;
			}
		}
	}

	private void processUpdateSceneResourceList() {
		resourceUpdateType = 2;//改为进场景状态
		preInitDataList=new Vector();
		DataIndexInfo dataIndexInfo;
		int num = readBuffer.getUnsignedByte();
		for (int i = 0; i < num; i++) {
			byte type = readBuffer.getByte();
			String id = String.valueOf(readBuffer.getShort());
			readBuffer.getShort();
			dataIndexInfo = GDataManager.getDataIndexInfo(type, id);
			if (dataIndexInfo.getDataType() == GDataManager.DATATYPE_OBJECT) {
				preInitDataList.addElement(dataIndexInfo);
			}
			if (dataIndexInfo.state == 0) {
				dataIndexInfo.state = 1;
				String str = dataIndexInfo.getDataType() + "_" + dataIndexInfo.id;
				updatingDataIndexInfoMap.put(str, dataIndexInfo);
				updateRequestDataIndexInfoList.addElement(dataIndexInfo);
			}
		}

		updatingDataIndexInfoSize = updatingDataIndexInfoMap.size();
		if (updatingDataIndexInfoSize == 0) {
			resourceUpdateType = 0;
			initScene();
			sendEnterSceneReadyMessage();
		}
	}

	private void processUpdateUnBingMoneyMessage() {
		int unBindGoldCoin = readBuffer.getInt();
		short changeUnBindGoldCoin = readBuffer.getShort();
		String str = "";
		if (changeUnBindGoldCoin > 0) {
			str = VnNN.t("Bạn nhận được ") + Util.getYuanBao(changeUnBindGoldCoin, 0);
		} else {
			str = VnNN.t("Bạn mất ") + Util.getYuanBao(-changeUnBindGoldCoin, 0);
		}
		user.unbindGoldCoin = unBindGoldCoin;
		addChatSystemMessage(str);
	}

	private void processUseDrugMessage() {
		short drugNum = 0;
		byte packIndex = 0;
		if (useDrugTpye != -1) {
            setLoadingState(LOADINGBACK);
        }
		byte useResult = readBuffer.getByte();
		if (useResult == 0) {
			/* 更新物品数量 */
			packIndex = readBuffer.getByte();
			drugNum = readBuffer.getShort();
			short drugTotal = readBuffer.getShort();
			int drugId = pack.drugBagBlock[packIndex].getId();
			pack.setRoleGoodsNum((byte) 1, packIndex, (byte) drugNum);
			pack.setTotalDrugNum(drugId, drugTotal);

		}
	}

	private void processUseFireworksMessage() {
		/* 施放主体 */
		byte type1 = readBuffer.getByte();
		int id1 = readBuffer.getInt();
		byte dir1 = readBuffer.getByte();
		/* 目标 */
		byte type2 = readBuffer.getByte();
		int id2 = readBuffer.getInt();
		/* 特效 */
		byte skillEffectOffsetIndexX = readBuffer.getByte();
		readBuffer.getByte();
		byte skillEffectOffsetX = readBuffer.getByte();
		byte skillEffectOffsetY = readBuffer.getByte();
		byte skillEffectOffsetZ = readBuffer.getByte();
		byte skillEffectOffsetIndexY = readBuffer.getByte();
		EffectData ed = new EffectData();
		/* 施放主体 */
		ed.init(readBuffer);
		GBaseSprite ss = scene.getSpriteFromHash(id1, type1);
		if (ss != null && ss.visible) {
			if (ed.skillActionId != -1) {
				ss.setAction(ed.skillActionId, dir1);// 施放主体动作
			}

			if (ed.skillActionObjectDataId != -1) {
				if ((type1 == 3 && id1 == user.intId) ? Defaults
						.testOpenSystemSet((byte) 2, (byte) 5)
						: Defaults.testOpenSystemSet((byte) 2, (byte) 4)) {
					GSEObject ges = ss.addSpecialEffect(ed.skillActionObjectDataId, ed.skillActionSpecialEffectDataId, 0, 2,
							skillEffectOffsetIndexX);
					if (ges != null) {
						ges.setOffsetPos(skillEffectOffsetX, skillEffectOffsetY, skillEffectOffsetZ, skillEffectOffsetIndexY);
					}
				}
			}
		}

		/* 目标 */
		ed.init(readBuffer);
		GBaseSprite st = scene.getSpriteFromHash(id2, type2);
		if (st != null && st.visible) {
			if (ed.skillActionId != -1) {
				st.setAction(ed.skillActionId, st.dir);// 被击中效果
			}
			if (ed.skillActionObjectDataId != -1) {
				if ((type2 == 3 && id2 == user.intId) ? Defaults.testOpenSystemSet(
						(byte) 2, (byte) 5) : Defaults.testOpenSystemSet(
						(byte) 2, (byte) 4)) {
					GSEObject ges = st.addSpecialEffect(ed.skillActionObjectDataId, ed.skillActionSpecialEffectDataId, 0, 2,
							skillEffectOffsetIndexX);
					if (ges != null) {
						ges.setOffsetPos(skillEffectOffsetX, skillEffectOffsetY, skillEffectOffsetZ, skillEffectOffsetIndexY);
					}
				}
			}
		}
	}

	// 用户对象

	private void processViewSpriteMessage() {
		int uid = readBuffer.getInt();
		String id = String.valueOf(uid);
		byte spriteType = readBuffer.getByte();
		if (spriteType == 11) {
			String name = readBuffer.getString();
			short x = readBuffer.getShort();
			short y = readBuffer.getShort();
			byte action = readBuffer.getByte();
			// 建筑物消失
			if (action == 2) {
				scene.removeBuilding(id);
			} else if (action == 0) {
				GSpriteBuilding building = (GSpriteBuilding) GDataManager
						.getFromPool((byte) 16);
				building.scene = scene;
				building.id = id;
				building.intId = uid;
				building.name = name;
				building.setPos(x, y);
				building.init(readBuffer, action);
				scene.addBuilding(building);
			} else {
				GSpriteBuilding building = (GSpriteBuilding) scene.building
						.get(id);
				if (building == null) {
					// 未找到建筑物，跳过其数据
					readBuffer.getByte();
					readBuffer.getShort();
					readBuffer.getByte();
				} else {
					building.init(readBuffer, action);
				}
			}
		} else {
			byte action = readBuffer.getByte();
			// A zero flag means the sprite is in view and its data follows; any other value means
			// it left view and no more fields are read.
			if (readBuffer.getByte() == 0) {
				// 注意下面所有属性赋值的顺序
				GBaseSprite sprite = scene.getSpriteFromHash(uid,
						spriteType);
				if (spriteType == 3) {
					GUser user = (GUser) sprite;
					if (user == null) {
						user = (GUser) GDataManager
								.getFromPool((byte) 3);
						user.scene = scene;
						user.id = id;
						user.intId = uid;
						user.visibleReady = true;
						scene.addSprite(user);
					} else {
						// A sprite already visible and in action type 2 is flagged for revive
						// instead of being reset; otherwise its action type returns to 0.
						if (user.visibleReady && user.actionType == 2) {
							user.canDeathRelive = true;
						} else {
							user.visibleReady = true;
							user.actionType = 0;
						}
					}
					if (action == 0) {
						user.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0,
								0);
					}
					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					byte state = readBuffer.getByte();
					readSpriteView(user, state); // 基本属性

					user.sex = readBuffer.getByte();
					user.setJob(readBuffer.getByte());
					user.gangNickName = readBuffer.getString();
					int speed = readBuffer.getUnsignedByte(); // 0~255
					if (user.equals(this.user)) {
						// Scales the speed by four and clears the low four bits, giving a multiple
						// of 16: speed 5 gives 20, masked to 16; speed 255 gives 1020, masked to
						// 1008.
						speedtemp = speed << 2 & 0xBFF0;
						screen.userspeed = speed;
					}
					user.grade = (short) readBuffer.getUnsignedByte();
					user.setPos(x, y, true);
					short objectDataId = readBuffer.getShort();
					byte outlineFlag = readBuffer.getByte();

					user.setOutlineFlag(outlineFlag);
					user.setWeaponType(readBuffer.getByte());

					// The id is read above even when unused, because later fields follow it in the
					// stream.
					if (!user.supportChangeImage)
						user.setObjectDataId(objectDataId);

					// 外观装备的额外特效
					byte equantCount8 = readBuffer.getByte();
					// The byte counter is recast each step; a count above 127 reads as negative
					// and the loop is skipped.
					for (byte i = 0; i < equantCount8; i++) {
						byte objectDataType = readBuffer.getByte();
						byte equipType = readBuffer.getByte();
						readOutfitSpecialEffectDataList(user, objectDataType,
								equipType);
					}

					readRoleGasESMessage(user);

					readSpriteView1(user, state);

					// 称号
					byte byte_ = readBuffer.getByte();

					if (byte_ == 1) {
						String text_ = readBuffer.getString();
						// The quality byte indexes the color table directly, so a value outside
						// the table throws here.
						int titleColor = ClientConstants.ChengHaoQualityColor[readBuffer.getByte()];
						int titleImageId = readBuffer.getInt();
						byte titleStyle = readBuffer.getByte();
						if (user != null) {
							user.titleA = text_;
							user.titleColor = titleColor;
							user.titleImageId = titleImageId;
							user.titleObj = null;
							user.titleStyle = titleStyle;
						}
						// A trailing byte of the title block is read and discarded to keep the
						// stream aligned.
						readBuffer.getByte();
					} else if (user != null) {
						user.titleA = "";
						user.titleStyle = 0;
						user.titleObj = null;
					}
					// 宠物的id
					user.petId = readBuffer.getInt();
					// An id of -1 or less means no pet; a known pet is snapped to its owner's
					// position.
					if (user.petId > -1) {

						GBaseSprite pet = scene
								.getSpriteFromHash(user.petId,
										(byte) 8);
						if (pet != null) {
							pet.setPos(x, y, true);
							user.resetPetFollow();
						}
					}
				} else if (spriteType == 2) {
					GNPC npc = (GNPC) sprite;
					if (npc == null) {
						npc = (GNPC) GDataManager
								.getFromPool((byte) 2);
						npc.scene = scene;
						npc.id = id;
						npc.intId = uid;
						scene.addSprite(npc);
						npc.visibleReady = true;
					} else {
						if (npc.visibleReady && npc.actionType == 2) {
							npc.canDeathRelive = true;
						} else {
							npc.visibleReady = true;
						}
					}
					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					npc.autoControlType = readBuffer.getByte();
					byte state = readBuffer.getByte();
					readSpriteView(npc, state);
					readBuffer.getByte();
					byte[] npcTitle = ReadNpcFlagFuction();
					npc.setFlag(npcTitle);
					npc.isTrggerEvent = readBuffer.getByte();
					if (npc.isTrggerEvent == 1) {
						npc.triggerActionId = readBuffer.getByte();
						npc.selfSEObjectId = readBuffer.getShort();
						// The effect id is sent only when its object id is not -1, so the read is
						// conditional.
						if (npc.selfSEObjectId != -1) {
							npc.selfSEId = readBuffer.getShort();
						}
						npc.targetSEObjectId = readBuffer.getShort();
						if (npc.targetSEObjectId != -1) {
							npc.targetSEId = readBuffer.getShort();
						}
						npc.triggerWords = readBuffer.getString();
					}
					int speed = readBuffer.getUnsignedByte();
					npc.setSpeed(speed, true, false);
					npc.grade = (short) readBuffer.getUnsignedByte();
					npc.setPos(x, y, true);
					short objectDataId = readBuffer.getShort();
					npc.setObjectDataId(objectDataId);

					readSpriteView1(npc, state);
					// A sprite with state 2 or no HP is kept but hidden.
					if(npc.state == 2 || npc.attr_baseHP <= 0 ) {
						npc.visibleReady = false;
					}
					if (action == 0) {
						npc.addSpecialEffect(Defaults.commonEffectId, 2, 0, 0, 0);
					}
				} else if (spriteType == 9) {
					GCollection co = (GCollection) sprite;
					if (co == null) {
						co = (GCollection) GDataManager
								.getFromPool((byte) 14);
						co.scene = scene;
						co.id = id;
						co.intId = uid;
						scene.addSprite(co);
						co.visibleReady = true;
					} else {
						if (co.visibleReady && co.actionType == 2) {
							co.canDeathRelive = true;
						} else {
							co.visibleReady = true;
						}
					}
					short x = readBuffer.getShort();
					short y = readBuffer.getShort();
					co.readSpriteView(readBuffer);
					co.setPos(x, y, true);
				} else if (spriteType == 8) {
					GPet pet = (GPet) sprite;
					if (pet == null) {
						pet = (GPet) GDataManager
								.getFromPool((byte) 15);
						pet.scene = scene;
						pet.id = id;
						pet.intId = uid;
						pet.visibleReady = true;
						scene.addSprite(pet);
					} else {
						pet.visibleReady = true;
					}

					pet.readSpriteView(readBuffer);
					short objectDataId = readBuffer.getShort();
					pet.setObjectDataId(objectDataId);

					readSpriteView1(pet, pet.state);
					// 主人id
					pet.petMasterId = readBuffer.getInt();
					if (pet.petMasterId > 0) {
						GBaseSprite spr = scene
								.getSpriteFromHash(pet.petMasterId,
										(byte) 3);
						if (spr != null) {
							GUser user = (GUser) spr;
							user.petId = pet.intId;
							// A pet whose master is already in the scene is placed on the master's
							// tile and linked back through petId.
							pet.setPos(spr.mapX, spr.mapY, true);
							user.resetPetFollow();
						}
					}
					// Image data is saved only for the player's own pet.
					if (pet.petMasterId == scene.user.intId) {
						pet.saveImgData();
					}
				}
			} else {
				scene.removeSpriteFromHash(spriteType, id);
				scene.removeOutSprite(spriteType, id);
				// Removing the sprite picked as the skill target also clears the target choice.
				if (quickLeadIndex != -1 && skillLeadChoicedSpriteType == spriteType
						&& skillLeadChoicedSpriteId == uid) {
					clearLead();
				}
			}
			// Runs after every non-building message, whatever its outcome.
			SoundPlayer.UserSpeed = scene.gameWorld.user.speed;
		}
	}

	private void processWEIBOAutoSendMessage() {
		setLoadingState(LOADINGBACK);
		getListSuc = readBuffer.getByte();// 获取列表失败0
		if (getListSuc == 0) {
			error = readBuffer.getString();// 如果失败获取失败原因

		} else {
			autoSendNum = readBuffer.getByte();
			// A count above 127 reads as negative here and the array allocation throws.
			autoSendStatus = new String[autoSendNum][2];// 存储自动发送类型名称和发送状态
			autoSendBoolean = new boolean[autoSendNum];// 存储自动发送类型状态
			for (int i = 0; i < autoSendNum; i++) {
				autoSendStatus[i][0] = readBuffer.getString();// 自动发送类型名称
				autoSendBoolean[i] = readBuffer.getBoolean();// 自动发送类型状态
				autoSendStatus[i][1] = autoSendBoolean[i]?VnNN.t("Mở"):VnNN.t("Đóng");
			}
		}
	}

	private void processWEIBORegisterMessage() {
		setLoadingState(LOADINGBACK);
		sendPhoneNumber = readBuffer.getString();
		// A null number means the server could not bind the account.
		if(sendPhoneNumber==null){
			alertManager.addNomalAlert(VnNN.t("Gửi thất bại, thử lại sau."), 10000);
		}else{
			//发送短信
			SendSms sms=new SendSms();
			String smsText=VnNN.t("Mình đang chơi #Túy Giang Hồ online#, game nhập vai hot nhất năm! Rất đẹp, nhiều bạn nữ lắm! Vào chơi cùng nhé!");
			sms.sendMessage(sendPhoneNumber, smsText, 1);

			alertManager.addNomalAlert(VnNN.t("Đã gửi, tài khoản là số điện thoại, mật khẩu là 6 số cuối. Nhận được phản hồi là liên kết được Weibo, xin kiên nhẫn chờ."), 10000);
		}
	}

	private void processWolrdAtrrbuiteDesc_MESSAGE() {
		setLoadingState(NOLOADING);
		AtrrbuiteDetail = readBuffer.getString();
		// A null description means nothing else follows in the message.
		if (AtrrbuiteDetail != null) {
			screen.showIntro=true;
			byte celNumber = readBuffer.getByte();
			npcName = new String[celNumber];
			npcFunctionId = new short[celNumber];
			npcId = new int[celNumber];
			npcFlag = new byte[celNumber];
			for (int i = 0; i < celNumber; i++) {
				npcName[i] = readBuffer.getString();
				npcFunctionId[i] = readBuffer.getShort();
				npcId[i] = readBuffer.getInt();
				npcFlag[i] = readBuffer.getByte();
			}
		} else {
			alertManager.addMsg(VnNN.t("Không có giải thích"));
		}
	}

	private void processXINFA_LIST() {
		setLoadingState(NOLOADING);
		byte size = readBuffer.getByte();
		byte addType = 1;
		// addType 1 is passed as a fixed value; with no entries the state returns to 11.
		if (size > 0) {
			xinfa = new Xinfa(screen, this);
			xinfa.readXinFa(readBuffer, size, addType);
			screen.setDialog((short) 128);
		} else {
			alertManager.addMsg(VnNN.t("Chưa học tâm pháp, hãy học sách tâm pháp trước"));
			setState((short) 11);
		}
	}

	private void process_ACHIEVEMENT_REWARD() {
		setLoadingState(NOLOADING);
		if (readBuffer.getBoolean()) {
			send_ACHIEVEMENT_REWARD_LIST();
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_ACHIEVEMENT_REWARD_LIST() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			achivementSize = readBuffer.getByte();
			// A size above 127 reads as negative and the allocation throws.
			achivementIds = new int[achivementSize];
			achivementNames = new String[achivementSize];
			for (byte j = 0; j < achivementSize; j++) {
				achivementIds[j] = readBuffer.getInt();
				achivementNames[j] = readBuffer.getString();
			}
		} else {
			// On failure the previous list is dropped so nothing stale is shown.
			achivementSize = 0;
			achivementIds = null;
			achivementNames = null;
			alertManager.addMsg(VnNN.t("Không có thưởng điểm danh hiệu"));
		}
	}

	private void process_ACTIVITY_TAKE_GIFT_MESSAGE() {
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_CONGRATULATION_NOTIFY() {
		congratulation_senderRoleId = readBuffer.getInt();
		congratulation_Id = readBuffer.getInt();
		String desc = readBuffer.getString();
		alertManager.addNomalAlert(desc,499);
	}

	private void process_EMAIL_DELETE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			EMAIL_RECEIVE_DELETE_isOK = true;
		} else {
			EMAIL_RECEIVE_DELETE_isOK = false;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_EMAIL_LOCK() {
		if (readBuffer.getByte() == 1) {
			// The server only reports success, so the local lock state is flipped rather than set.
			screen.email_Object.isLock = !screen.email_Object.isLock;
		}
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_EMAIL_NEW() {
		EMAIL_NEW_has = true;
		// The first-time flag 3 is set and saved under the user's id so the mail hint shows once.
		if(!Defaults.testFirstTimeInGame(3, user.grade)){
			addFirstTimeInGame((byte)6);
			Defaults.setFirstTimeInGame(3, true);
			GDataManager.writeFirstTimeInGame(user.intId, Defaults.FIRST_TIME_IN_GAME);
		}
	}

	private void process_EMAIL_READ() {
		if(readBuffer.getBoolean()){
			setLoadingState(LOADINGBACK);
			EMAIL_RECEIVE_state1_name = readBuffer.getString();
			EMAIL_RECEIVE_state1_content = readBuffer.getString();
			// Money is reset before the attachment block so a mail without attachments shows none.
			screen.attaMoney=0;
			screen.initReciveBox();
			if (readBuffer.getBoolean()) {
				byte af_size = readBuffer.getByte();
				if(af_size>0){
					for (byte i = 0; i < af_size; i++) {
						// Attachment slots are filled from index 0 in arrival order.
						screen.recieveGridId[i]=readBuffer.getByte();
						screen.recieveGoods[i]=functionReadRoleGoods(false);
						getOneGoodIcon(screen.recieveGoods[i].getType(), screen.recieveGoods[i].getIconId());
					}
				}
				screen.attaMoney=(int) readBuffer.getLong();
			}
		}else{
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_EMAIL_RECEIVE() {
		try {
			setLoadingState(LOADINGBACK);
			// The old list is cleared first; if reading throws, the list stays partly filled and
			// the update flags are left unchanged.
			EMAIL_RECEIVE_list.removeAllElements();
			short count = readBuffer.getShort();
			for (int i = 0; i < count; i++) {
				OneRow_EMAIL_RECEIVE row = new OneRow_EMAIL_RECEIVE();
				row.id = readBuffer.getInt();
				row.text_color = readBuffer.getByte();
				row.text = readBuffer.getString();
				row.time = readBuffer.getString();
				row.isLock = readBuffer.getBoolean();
				row.isReaded = readBuffer.getBoolean();
				EMAIL_RECEIVE_list.addElement(row);
			}
			EMAIL_RECEIVE_is_updata_list = true;
			EMAIL_NEW_has = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void process_EMAIL_WRITE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			screen.initAttachMent();
		}
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_FUNCTION_STATE_MESSAGE() {
		byte size = readBuffer.getByte();
		// An empty or negative size leaves the current menu untouched.
		if (size <= 0) {
			return;
		}
		// All trees are read before any is applied, so a partial message never changes the menu.
		FunctionMenuTree[] trees = new FunctionMenuTree[size];
		for (byte i = 0; i < size; i++) {
			trees[i] = new FunctionMenuTree();
			trees[i].read(readBuffer);
		}
		// With a menu already present, trees are merged by id and the menu is marked updated;
		// otherwise the whole set is installed.
		if (funcMenuManager.size() > 0) {
			funcMenuManager.setMenuFunctionUpdated(true);
			for (byte i = 0; i < size; i++) {
				funcMenuManager.setMenuTree(trees[i].getId(), trees[i]);
			}
		} else {
			funcMenuManager.setMenuTree(trees);
		}
	}

	private void process_GANG_MEMBER_MANAGE() {
		if (readBuffer.getByte() == 0) {
			setLoadingState(LOADINGBACK);
			gang.process_VIEW_LEVEL();
		} else {
			setLoadingState(NOLOADING);
			alertManager.addNomalAlert(readBuffer.getString(), 626);
		}
	}

	private void process_GANG_STATION_BATTLE_RESULT() {
		gangStationBatileResult = readBuffer.getByte();
		readGangStationBatileResult(readBuffer);
		// readGangStationBatileResult fills battleInfoName; the loading state depends on whether
		// it produced entries.
		if (battleInfoName != null && battleInfoName.length > 0) {
			setLoadingState(LOADINGBACK);
		} else {
			setLoadingState(NOLOADING);
		}
	}

	private void process_INIT_GAME_CONSTANT() {
		//此处收服务器发送的常量部分
		GameScreen.BOUNDARIES_NORMAL = readBuffer.getByte();
		GameScreen.BOUNDARIES_COBOLLI = readBuffer.getByte();
		short array_len = readBuffer.getShort();
		SPRITE_PROP_UPDATE_LIST = new byte[array_len][];
		for (int i = 0; i < SPRITE_PROP_UPDATE_LIST.length; i++) {
			// array_len is reused here as the length of each inner row.
			array_len = readBuffer.getShort();
			SPRITE_PROP_UPDATE_LIST[i] = new byte[array_len];
			for (int j = 0; j < array_len; j++) {
				SPRITE_PROP_UPDATE_LIST[i][j] = readBuffer.getByte();
			}
		}

		// One name pair and one color pair per property list entry.
		StringFightAtrrbuite = new String[SPRITE_PROP_UPDATE_LIST.length][2];
		StringFightAtrrbuiteColor=new int [SPRITE_PROP_UPDATE_LIST.length][2];

		starManager.setAlertTtitle(readBuffer.getString());
		starManager.setTitle(readBuffer.getString());
		sendClientIdOfGT();
	}

	private void process_MARRY_SHOW_MESSAGE() {
		setLoadingState(LOADINGBACK);
		spouseBase = new String[] { VnNN.t("T\u00ean:"), VnNN.t("Tr\u1ef1c tuy\u1ebfn:"), VnNN.t("Ph\u00e1i:"),
				VnNN.t("C\u1ea5p:") };
		spouseDetail = new String[] { VnNN.t("Quan h\u1ec7:"), VnNN.t("Gia t\u1ed9c:"),
				VnNN.t("\u0110\u1ecba v\u1ecb:"), VnNN.t("Bang ph\u00e1i:"), VnNN.t("Ch\u1ee9c v\u1ee5:"),
				VnNN.t("Ng\u00e0y \u0111\u00ednh h\u00f4n:"), VnNN.t("Ng\u00e0y c\u01b0\u1edbi:"),
				VnNN.t("Nh\u00e2n duy\u00ean:") };
		// The reply carries exactly four base strings and eight detail strings, in label order,
		// each appended after a full-width colon.
		spouseSize = readBuffer.getByte();
		if (spouseSize > 0) {
			for (int i = 0; i < spouseBase.length; i++) {
				spouseBase[i] = spouseBase[i] + "\uff1a" + readBuffer.getString();
			}
			for (int i = 0; i < spouseDetail.length; i++) {
				spouseDetail[i] = spouseDetail[i] + "\uff1a" + readBuffer.getString();
			}
			// spouse appearance is only sent when available
			if (readBuffer.getBoolean()) {
				spouseMiniPlayer = new MiniPlayer();
				spouseMiniPlayer.supportChangeImage = readBuffer.getBoolean();
				spouseMiniPlayer.setJob(readBuffer.getByte());
				spouseMiniPlayer.sex = readBuffer.getByte();
				spouseMiniPlayer.readAnim(readBuffer);
			}
		} else {
			alertManager.addMsg(VnNN.t("B\u1ea1n kh\u00f4ng c\u00f3 b\u1ea1n \u0111\u1eddi"));
		}
	}

	private void process_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE() {
		setLoadingState(LOADINGBACK);
		if (readBuffer.getBoolean()) {
			loadBackState = 0;
			byte saleResult = readBuffer.getByte();
			if (saleResult == -1) {
				// price preview, optionally asking to confirm the sale of a processed item
				worldAlertMessage = readBuffer.getLong() + VnNN.t(" Ng\u00e2n phi\u1ebfu");
				if (readBuffer.getBoolean()) {
					choiceState = 0;
					alertManager.addNomalAlert(VnNN.t("V\u1eadt ph\u1ea9m \u0111\u00e3 \u0111\u01b0\u1ee3c ch\u1ebf t\u1ea1o (c\u01b0\u1eddng ho\u00e1, kh\u1ea3m), ch\u1eafc ch\u1eafn b\u00e1n?"),
							511);
				}
			} else if (saleResult == 1) {
				// The payout is kept in slot 19 and copied to money box 2 only when that box
				// exists.
				moneyUserGot[19] = (int) readBuffer.getLong();
				if (screen.getUI_MoneyBox(2) != null) {
					screen.getUI_MoneyBox(2).money = moneyUserGot[19];
				}
				byte soldCount = readBuffer.getByte();
				for (int i = 0; i < soldCount; i++) {
					byte gridIndex = readBuffer.getByte();
					// Each sold grid index is removed from the pack type held in choiceOutfitFlag.
					pack.delGoodsFromPack(choiceOutfitFlag, gridIndex);
				}
			}
		} else {
			loadBackState = 1;
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_OPEN_QUEST_GROUP_MESSAGE() {
		processNpcMissionDesMessage();
		// The mission description is read first because the flag block follows it in the stream.
		if (getOrGiveMission != 3) {
			byte flags = readBuffer.getByte();
			if (flags > -1) {
				// flag bits and the two values are read but not used here
				Util.isTrueOnBit(flags, 1);
				Util.isTrueOnBit(flags, 2);
				// Both ints are read only to move the buffer past them.
				readBuffer.getInt();
				readBuffer.getInt();
			}
		}
	}

	private void readElmentAttr(IoBuffer readByteBuf) {
		int length = Constants.ELEMENT_PROPERTY_TYPE.length;
		byte[] elementId = new byte[length];
		elementInfo = new String[length][2];
		elementInfoColor = new int[length][2];
		// The element whose index equals this job's tag gets the highlight colour in column 0.
		// Column 1 always uses the highlight colour.
		byte launderTag = Constants.OCCUPTION_PROPERTY_RELATIONS[screen.gameworld_user.job][1];
		for (int i = 0; i < length; i++) {
			elementId[i] = readByteBuf.getByte();
			elementInfo[i][1] = "：" + readByteBuf.getString();
			// An id outside the property table gives an empty label instead of an index error.
			elementInfo[i][0] = elementId[i] >= 0 && elementId[i] < length
					? Constants.ELEMENT_PROPERTY_TYPE[elementId[i]] : "";
			if (i == launderTag) {
				elementInfoColor[i][0] = Defaults.StringFightAtrrbuiteColor[1];
			} else {
				elementInfoColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			}
			elementInfoColor[i][1] = Defaults.StringFightAtrrbuiteColor[1];
		}
	}

	private void process_PET_SKILL_UPGRADE() {
		setLoadingState(LOADINGBACK);
		boolean upsuc = readBuffer.getBoolean();// 1
		if (upsuc) {
			refreshPetSkill(screen.getSelectedSkill());
		}
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_PET_SKILL() {
		byte tmpCount = readBuffer.getByte();// 1
		// A zero or negative count reads nothing more from the buffer.
		if (tmpCount > 0) {
			setLoadingState(LOADINGBACK);
			screen.petSkillMaxPage = readBuffer.getByte();
			screen.petSkill = new PetSkill[tmpCount];
			for (int i = 0; i < tmpCount; i++) {
				screen.petSkill[i] = new PetSkill();
				refreshPetSkill(screen.petSkill[i]);
			}
		} else {
			alertManager.addMsg(VnNN.t("Bạn chưa có thuật thuần thú!"));
			setLoadingState(NOLOADING);
		}
	}

	private void process_PET_ZHUANSHENG() {
		setLoadingState(NOLOADING);
		String msg = VnNN.t("Chuyển sinh thành công");
		boolean suc = readBuffer.getBoolean();// 1
		if (suc) {
			petManager.changePetInfo(readBuffer);
		} else {
			// On success the default text is kept. On failure the server's string replaces it.
			msg = readBuffer.getString();
		}
		alertManager.addMsg(msg);
	}

	private void process_ROLE_MOVE_LIST() {
		setLoadingState(NOLOADING);
		int mapId = readBuffer.getInt();
		short pointCount = readBuffer.getShort();
		if (pointCount > 0) {
			// peek at the hang-up flag that follows the point list, then rewind
			readBuffer.skipByte(pointCount * 8);
			byte hangFlag = 0;
			// The flag is optional. When nothing follows the points it stays 0, and the hang-up
			// state is not cleared.
			if (readBuffer.length > readBuffer.getIndex()) {
				hangFlag = readBuffer.getByte();
				// Undo the one-byte peek, then rewind past the points so the loop below reads them
				// from the first one.
				readBuffer.skipByte(-1);
			}
			readBuffer.skipByte(pointCount * -8);
			user.vnTreo = hangFlag;
			// The flag is stored and acted on before any new destination is queued.
			if (hangFlag != 0) {
				user.clearGuaJi();
			}
			setServerControl(true);
			for (int i = 0; i < pointCount; i++) {
				int destX = readBuffer.getInt();
				int destY = readBuffer.getInt();
				// mapId never changes inside the loop, so a mismatch returns on the first point,
				// before any destination is added.
				if (sceneId != mapId) {
					if (screen.dialogId == 17) {
						alertManager.addMsg(VnNN.t("Kh\u00f4ng th\u1ec3 d\u1eabn \u0111\u01b0\u1eddng"));
					}
					return;
				}
				user.addDestPos(destX, destY);
			}
			VnPad.dongBangNv();
			user.setBubble(VnNN.t("\u0110ang d\u1eabn \u0111\u01b0\u1eddng"));
			user.setSuspend(false);
			user.nowMoveTick = 0;
			return;
		}
		user.resetWalk();
	}

	private void process_ROLE_OUTFIT_INLAY() {
		setLoadingState(NOLOADING);
		byte result = readBuffer.getByte();
		String msg = readBuffer.getString();
		if (result != 2) {
			alertManager.addMsg(msg);
			if (result == 1) {
				if (readBuffer.getBoolean()) {
					setLoadingState(LOADINGBACK);
					loadBackState = 0;
					hole[GameScreen.xiangqianStoneIndex].equiped = true;
					readHoleInfo(hole[GameScreen.xiangqianStoneIndex]);
					// The icon is requested only when iconHash has no entry keyed by the id as a
					// string. holeSkillIconId is updated only in that case.
					if (!iconHash.containsKey(String.valueOf(hole[GameScreen.xiangqianStoneIndex].imgIconId))) {
						getOneGoodIcon((byte) 5, hole[GameScreen.xiangqianStoneIndex].imgIconId);
						screen.holeSkillIconId[GameScreen.xiangqianStoneIndex] = hole[GameScreen.xiangqianStoneIndex].imgIconId;
					}
				} else {
					hole[GameScreen.xiangqianStoneIndex].equiped = false;
					// The hole is marked empty and the view is requested again for the current
					// item.
					send_SHIPIN_XIANGQIAN_CHAKAN((byte) GameScreen.xiangqianIndex);
				}
			}
		} else {
			// Result 2 shows the message as a normal alert. Any other result adds it as a plain
			// message, and only result 1 goes on to update the hole.
			alertManager.addNomalAlert(msg, 584);
		}
	}

	private void process_ROLE_PET_SHOW_SKILL_LIST() {
		byte skillCount = readBuffer.getByte();
		// The size is stored even when zero or negative, while the arrays are replaced only for a
		// positive count.
		petSkill_size = skillCount;
		if (skillCount > 0) {
			setLoadingState(LOADINGBACK);
			petSkill_Id = new int[skillCount];
			petSkill_iconId = new short[skillCount];
			petSkill_name = new String[skillCount];
			petSkill_level = new String[skillCount];
			for (int i = 0; i < skillCount; i++) {
				petSkill_iconId[i] = readBuffer.getShort();
				petSkill_Id[i] = readBuffer.getInt();
				String skillName = readBuffer.getString();
				byte actionType = readBuffer.getByte();
				// An action type outside skillActionType gives an empty "[]" suffix.
				petSkill_name[i] = skillName + "["
						+ (actionType >= 0 && actionType < screen.skillActionType.length
								? screen.skillActionType[actionType] : "")
						+ "]";
				// Two bytes become "current/max", so 3 and 10 give "3/10".
				petSkill_level[i] = (int) readBuffer.getByte() + "/" + (int) readBuffer.getByte();
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("Th\u00fa nu\u00f4i ch\u01b0a h\u1ecdc k\u1ef9 n\u0103ng"));
		}
	}

	private void process_UNBIND_GOODSITEM_Message() {
		setLoadingState(NOLOADING);
		alertManager.addMsg(readBuffer.getString());
	}

	private void process_UPDATE_GEARSCORESUM() {
		byte count = readBuffer.getByte();
		for (int i = 0; i < count; i++) {
			byte place = readBuffer.getByte();
			byte gridIndex = readBuffer.getByte();
			int gearScore = readBuffer.getInt();
			byte color = readBuffer.getByte();
			// 1: worn outfit, 0: outfit in the bag
			if (place == 1) {
				if (gridIndex >= 0 && gridIndex < user.outFitOn.length && user.outFitOn[gridIndex] != null) {
					user.outFitOn[gridIndex].setGearScore(gearScore);
					user.outFitOn[gridIndex].setColor(color);
				}
			} else if (place == 0 && gridIndex >= 0 && gridIndex < pack.outFitBagBlock.length
					&& pack.outFitBagBlock[gridIndex] != null) {
				pack.outFitBagBlock[gridIndex].setGearScore(gearScore);
				// Every entry is read in full, seven bytes, even when the place is unknown or the
				// slot is empty or out of range. This keeps the buffer aligned for the next entry
				// and the final sum.
				pack.outFitBagBlock[gridIndex].setColor(color);
			}
		}
		// The total follows the last entry, so it is read after the loop.
		user.gearScoreSum = readBuffer.getInt();
	}

	private void process_guide_info_message() {
		setLoadingState(NOLOADING);
		if (readBuffer.getBoolean()) {
			guideManager = new GuideManager(this);
			guideManager.read(readBuffer);
		}
	}

	private void readCommonInfo4Outfit(IoBuffer buffer, byte placeType) {
		byte count = buffer.getByte();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Java evaluates arguments left to right, so the name string is read before the
				// byte, which matches the stream order.
				addGoodsVector(placeType, (short) -1, buffer.getString(), buffer.getByte(), null, null);
			}
		}
	}

	private void readGetRoleGoodAlert() {
		String goodName = readBuffer.getString();
		short count = readBuffer.getShort();
		// The byte is offset by 17 before it goes into the tag, so a byte of 2 gives c=19.
		int color = readBuffer.getByte() + 17;
		alertManager.addTagMsg(VnNN.t("Nh\u1eadn \u0111\u01b0\u1ee3c <#|c=") + color + "|a=|$>" + goodName + "</#> x "
				+ (int) count);
	}

	private CommTitleMenu readCommTitleMenu() {
		String viewImgId = readBuffer.getString();
		byte viewSize = readBuffer.getByte();// 1
		String strs[] = new String[viewSize];
		for (int i = 0; i < viewSize; i++) {
			strs[i] = readBuffer.getString();
		}
		CommTitleMenu menu = new CommTitleMenu(viewImgId, this, strs);
		menu.loadState = readBuffer.getByte();
		String tmpLeft = readBuffer.getString();
		// An empty string from the server becomes null here.
		menu.left = UtilString.empty(tmpLeft) ? null : tmpLeft;
		String tmpRight = readBuffer.getString();
		menu.right = UtilString.empty(tmpRight) ? null : tmpRight;
		menu.cmd = readBuffer.getShort();
		menu.cmdlist = readCommCmdList();
		menu.timeOn = readBuffer.getInt();
		return menu;
	}

	private byte[] readCommCmdList() {
		byte[] cmdList = new byte[readBuffer.getByte()];
		for (byte j = 0; j < cmdList.length; j++) {
			cmdList[j] = readBuffer.getByte();
		}
		return cmdList;
	}

	private EffectData readBuffEffectData() {
		EffectData buffEffectData = new EffectData();
		byte dataSize = readBuffer.getByte();
		for (byte j = 0; j < dataSize; j++) {
			// Only the first entry is kept. Later entries are read only to advance the buffer.
			if (j == 0) {
				buffEffectData.init(readBuffer);
			} else {
				EffectData tmpData = new EffectData();
				tmpData.init(readBuffer);
			}
		}
		return buffEffectData;
	}

	private void readActivityOneDay(byte arrIndex, String[][] actNameDes, byte cout, byte[] idType) {
		for (byte j = 0; j < cout; j++) {
			activityIdList[arrIndex][j] = readBuffer.getInt();
			actNameDes[j][0] = readBuffer.getString();
			actNameDes[j][1] = readBuffer.getString();
			actNameDes[j][2] = String.valueOf(readBuffer.getShort());
			activityDes[arrIndex][j] = readBuffer.getString();
			idType[j] = readBuffer.getByte();
			// The open byte is in the stream only when activityType is 0. The caller must size
			// every target array for cout entries.
			if (activityType == 0) {
				activityOpen[arrIndex][j] = readBuffer.getByte();
			}
		}
	}

	private void process_luxuryEffectSwitch() {
		setLoadingState(LOADINGBACK);
		luxuryEffectSwitch = readBuffer.getByte();
		Defaults.commonEffectId = readBuffer.getInt();
	}

	private void process_QUEST_QUICK_LEAD_MESSAGE() {
		// Cleared first so an earlier list does not survive an empty reply.
		quesetQuickLeadSpriteId = null;
		quesetQuickLeadSpriteName = null;
		byte goodsSize = readBuffer.getByte();// 1
		if (goodsSize > 0) {
			setLoadingState(LOADINGBACK);
			quesetQuickLeadSpriteId = new int[goodsSize];
			quesetQuickLeadSpriteName = new String[goodsSize];
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
		// Runs zero times when goodsSize is zero or negative, so the null arrays are never
		// indexed.
		for (byte j = 0; j < goodsSize; j++) {
			quesetQuickLeadSpriteId[j] = readBuffer.getInt();
			quesetQuickLeadSpriteName[j] = readBuffer.getString();
		}
	}

	private void process_SHIPINXIANGQIAN_CHAKAN() {
		xiangqianType = readBuffer.getByte();// 1
		boolean xiangqianChakanType = readBuffer.getBoolean();// 1
		if (xiangqianChakanType) {
			setLoadingState(LOADINGBACK);
			xiangQianHoles = readBuffer.getByte();// byte -- 孔个数
			if (xiangQianHoles != 0) {
				boolean anyHoleNotEquip = false;
				// The count comes from the server, but the loop also stops at hole.length.
				for (byte j = 0; j < xiangQianHoles && j < hole.length; j++) {
					hole[j].existHole = true;
					byte holeEquipState = readBuffer.getByte();// byte --
					// 是否已经装备
					hole[j].equiped = holeEquipState == 0x1;
					if (hole[j].equiped) {
						readHoleInfo(hole[j]);
					} else {
						anyHoleNotEquip = true;
					}
				}

				// The stone list is in the stream only when at least one hole is empty. Otherwise
				// stone keeps its earlier array.
				if (anyHoleNotEquip) {
					byte stoneSize = readBuffer.getByte();// byte -- 镶嵌库存
					stone = new Hole[stoneSize];
					for (byte k = 0; k < stoneSize; k++) {
						stone[k] = new Hole();
						stone[k].gridIndex = readBuffer.getByte();// byte --
						// 物品背包索引
						stone[k].imgIconId = readBuffer.getShort();// short
						// --图标
						stone[k].name = readBuffer.getString();// String -- 名字
						stone[k].equipedScore = readBuffer.getInt();// INT
						// -- 得分
						stone[k].texiaoLen = readBuffer.getByte();// byte --
						// 特效数
						if (stone[k].texiaoLen > 0) {
							stone[k].texiaoName = new String[stone[k].texiaoLen];
							for (byte g = 0; g < stone[k].texiaoLen; g++) {
								stone[k].texiaoName[g] = readBuffer.getString();// 多个String--
								// 特效名字
							}
						}
					}
				}
			}
		} else {
			setLoadingState(NOLOADING);
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void readHoleInfo(Hole tmpHole) {
		tmpHole.imgIconId = readBuffer.getShort();// short --基本属性ic图标
		tmpHole.name = readBuffer.getString();// String -- 基本属性名字
		tmpHole.score = readBuffer.getInt();// INT -- 基本属性得分
		tmpHole.texiaoLen = readBuffer.getByte();// byte -- 基本属性特效数
		if (tmpHole.texiaoLen > 0) {
			tmpHole.texiaoName = new String[tmpHole.texiaoLen];
			byte j = tmpHole.texiaoLen;
			for (byte p = 0; p < j; p++) {
				tmpHole.texiaoName[p] = readBuffer.getString();// 多个String--
				// 基本属性特数名字
			}
		}

		tmpHole.equipedIconId = readBuffer.getShort();// short --镶嵌属性ic图标
		tmpHole.equipedName = readBuffer.getString();// String -- 镶嵌属性名字
		tmpHole.equipedScore = readBuffer.getInt();// INT -- 镶嵌属性得分

		tmpHole.equipedTexiaoLen = readBuffer.getByte();// byte -- 镶嵌属性特效数
		if (tmpHole.equipedTexiaoLen > 0) {
			tmpHole.equipedTexiaoName = new String[tmpHole.equipedTexiaoLen];
			for (byte k = 0; k < tmpHole.equipedTexiaoLen; k++) {
				tmpHole.equipedTexiaoName[k] = readBuffer.getString();// 多个String--
				// 镶嵌属性特数名字
			}
		}

		tmpHole.money = readBuffer.getInt();// INT --总价格
		tmpHole.rate = readBuffer.getByte();// byte -- 成功率
		tmpHole.materialNum = readBuffer.getByte();// byte -- 材料长度
		// Always allocated, so a count of 0 gives an empty array, not null.
		tmpHole.material = new String[tmpHole.materialNum];
		for (byte m = 0; m < tmpHole.materialNum; m++) {
			tmpHole.material[m] = readBuffer.getString();// 多个string--
			// 材料列表
		}
	}

	private void readGangStationBatileResult(IoBuffer buf) {
		byte numBattle = buf.getByte();// 1
		// The arrays are replaced only for a positive count. Otherwise the previous results stay.
		if (numBattle > 0) {
			battleInfoName = new String[numBattle];
			selfResult = new short[numBattle];
			enemyResult = new short[numBattle];
			for (int i = 0; i < numBattle; i++) {
				battleInfoName[i] = buf.getString();
				selfResult[i] = buf.getShort();// 2
				enemyResult[i] = buf.getShort();
			}
		}
	}

	private void process_OCCUPATION_POSTHOUSE() {
		setLoadingState(LOADINGBACK);
		boolean candial = readBuffer.getBoolean();
		if (!candial) {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void process_NPC_FUNCTION_TOWER_START_MESSAGE() {
		if (readBuffer.getBoolean()) {
			towerMaxWave = readBuffer.getByte();
			towerCrntWave = readBuffer.getByte();
			towerEndTime = readBuffer.getShort();
			// The local clock at receipt is the base for the tower's end time.
			towerTimer = Util.getTime();
			screen.setState((short) 10, false);
		} else {
			alertManager.addMsg(readBuffer.getString());
		}
	}

	private void readGangStationBattleList(IoBuffer buf) {
		pageCounts = buf.getShort();// 2
		curPageNum = buf.getShort();// 2
		byte numBattle = buf.getByte();// 1
		// The count is stored even when zero, but the arrays are replaced only when it is
		// positive.
		gangBattleListNum = numBattle;
		if (numBattle > 0) {
			gangBattleId = new int[numBattle];
			gangAttackId = new int[numBattle];
			gangDefenceId = new int[numBattle];
			gangAttackName = new String[numBattle];
			gangDefenceName = new String[numBattle];
			gangAttackSupportNum = new byte[numBattle];
			gangDefenceSupportNum = new byte[numBattle];
			gangBattleTime = new String[numBattle];
			for (byte i = 0; i < numBattle; i++) {
				// Stream order per battle is the attacker id, name and support count, then the
				// same for the defender, then the time.
				gangBattleId[i] = buf.getInt();
				gangAttackId[i] = buf.getInt();
				gangAttackName[i] = buf.getString();
				gangAttackSupportNum[i] = buf.getByte();
				gangDefenceId[i] = buf.getInt();
				gangDefenceName[i] = buf.getString();
				gangDefenceSupportNum[i] = buf.getByte();
				gangBattleTime[i] = buf.getString();
			}
		}
	}

	private void process_OPENBOX_SMALL() {
		screen.isViewOoufit = false;
		if (readBuffer.getByte() == 1) {
			byte gridJND = readBuffer.getByte();
			// Entries are filled only when the result byte is 1. Otherwise openBoxGoods and the
			// alert are left unchanged.
			openBoxGoods = new String[gridJND][4];
			for (int i = 0; i < openBoxGoods.length; i++) {
				openBoxGoods[i][0] = readBuffer.getString();
				openBoxGoods[i][1] = readBuffer.getString();
				openBoxGoods[i][2] = readBuffer.getString();
				openBoxGoods[i][3] = readBuffer.getString();
				// Each entry carries a fifth string after the four stored ones. It is parsed as
				// the icon type. Column 1 is parsed as the short icon id, so both must be numeric
				// text.
				getOneGoodIcon(Byte.parseByte(readBuffer.getString()), Short.parseShort(openBoxGoods[i][1]));
			}
			alertManager.addNomalAlert(VnNN.t("Cầu phúc thành công"), 631, (short) -1);
			isColseOpenBoxAlert = true;
		}

	}

    // ==================== 技能快捷栏 ====================

    /** 普通攻击快捷动作 */

    // ==================== NPC 技能列表 ====================

    /** NPC 技能错误字符串 */

    // ==================== 物品悬浮提示 ====================

    /**
     * A shared cursor for all read methods. Each method expects it to sit at the start of its
     * record.
     */

    // ==================== 读取NPC技能列表 ====================

    /**
     * 功能：读取NPC可授予的技能列表
     *
     * @param count NPC技能数量
     */
    private void readNpcSkillList(byte count) {
        // A count of zero or less returns before any read, so the arrays from the previous list
        // stay in place.
        if (count <= 0) return;

        npcSkillID = new int[count];
        npcSkillName = new String[count];
        npcSkillLevel = new byte[count];
        npcSkillFlag = new byte[count];
        npcSkillNeedMoney = new int[count];
        npcSkillNeedLevel = new int[count];
        npcSkillmaxLvl = new int[count];
        npcSkillIconId = new short[count];
        npcSkillActionType = new byte[count];
        npcSkillErr = new String[count];

        for (int i = 0; i < count; i++) {
            npcSkillID[i] = readBuffer.getInt();
            npcSkillName[i] = readBuffer.getString();
            npcSkillLevel[i] = readBuffer.getByte();
            npcSkillFlag[i] = readBuffer.getByte();
            npcSkillNeedMoney[i] = readBuffer.getInt();
            npcSkillNeedLevel[i] = readBuffer.getInt();
            npcSkillmaxLvl[i] = readBuffer.getInt();
            npcSkillIconId[i] = readBuffer.getShort();
            npcSkillActionType[i] = readBuffer.getByte();
            // The error string is on the wire only when the flag is 1. Otherwise npcSkillErr[i]
            // stays null.
            if (npcSkillFlag[i] == 1) {
                npcSkillErr[i] = readBuffer.getString();
            }
        }
    }

    // ==================== 读取装备详细信息 ====================

    /**
     * 功能：读取装备的详细信息
     *
     * @param type 装备类型 (0=普通, 1=强化, 2=精炼)
     */
    private void readOutFitDetail(byte type) {
        isOutFitDetail = true;
        byte count = readBuffer.getByte();
        // The per-item buffers are sized before the reads fill them. The lines are generated from
        // them afterwards, and only then are the buffers released.
        initTempGoodsDetail(count);
        for (byte i = 0; i < count; i++) {
            // A type outside 0 to 2 reads nothing per item.
            switch (type) {
                case 0:
                    readTempOutFitDetail(i);
                    break;
                case 1:
                    readTempStrongOutFitDetail(i);
                    break;
                case 2:
                    readTempRefiningOutFitDetail(i);
                    break;
            }
        }
        generateOutFitDetail(count);
        releaseTempOutFitDetail(count);
        // Only the plain detail, type 0, opens the intro view. Strengthen and refine details leave
        // it hidden.
        screen.showIntro = type == 0;
        showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
    }

    // ==================== 装备特殊效果列表读取 ====================

    /**
     * 功能：读取装备特殊效果列表
     *
     * @param roleId  角色对象 (为 null 时只读取不记录)
     * @param bagType 特殊效果状态列表的索引 (-1 表示不记录)
     * @param hasData 是否有数据
     */
    private void readOutfitSpecialEffectDataList(GUser roleId, byte bagType, byte hasData) {
        // The list is cleared and filled only when a role and an index other than -1 are both
        // given. Entries are still read otherwise, so the buffer keeps its position.
        if (roleId != null && bagType != -1) {
            roleId.outfitSEState[bagType].removeAllElements();
        }

        if (hasData != 0) {
            byte count = readBuffer.getByte();
            for (byte i = 0; i < count; i++) {
                short[] effectData = new short[4];
                effectData[0] = readBuffer.getShort();
                // An ID of -1 ends the entry after its two bytes, and the other slots stay 0. Slot
                // 3 is never filled here, and slot 2 holds a sign-extended byte.
                if (effectData[0] != -1) {
                    effectData[1] = readBuffer.getShort();
                    effectData[2] = (short) readBuffer.getByte();
                }
                if (roleId != null && bagType != -1) {
                    roleId.outfitSEState[bagType].addElement(effectData);
                }
            }
        }
    }

    // ==================== 奖励数据读取 ====================

    /**
     * 功能：读取奖励数据
     */
    private void readRewardData() {
        // Each set bit adds one field, and the fields arrive in ascending bit order. The order of
        // these checks must match the wire layout.
        byte rewardFlag = readBuffer.getByte();

        if ((rewardFlag & 1) > 0) {
            user.money = readBuffer.getLong();
        }

        if ((rewardFlag & 2) > 0) {
            fuctionReadGoodsListForAlert();
        }

        if ((rewardFlag & 4) > 0) {
            long expValue = readBuffer.getLong();
            // When bit 8 is also set, the level-up block below shows its own exp popup, so the
            // difference popup is skipped. The difference is taken before setExp: an old 900 and a
            // new 1000 show 100.
            if ((rewardFlag & 8) <= 0) {
                user.setExpUp(expValue - user.getExp(), 0, user.mapX, user.mapY);
            }
            user.setExp(expValue);
        }

        if ((rewardFlag & 8) > 0) {
            user.grade = readBuffer.getShort();
            user.setNextExp(readBuffer.getLong());
            user.attr_baseHP = user.maxHp = readBuffer.getInt();
            user.resetCastPoint(readBuffer.getInt());
            user.canUsedPoint = (short) readBuffer.getUnsignedByte();
            user.setExpUp(readBuffer.getShort(), 0, user.mapX, user.mapY);
            // The level-up effect is placed above the user, at mapY minus the height by2 - by1.
            user.onLevelUp(user.grade, user.mapX, (short) (user.mapY - (user.by2 - user.by1)));
        }

        if ((rewardFlag & 0x20) > 0) {
            user.gangHonor = readBuffer.getInt();
        }

        if ((rewardFlag & 0x40) > 0) {
            user.nationHonor = readBuffer.getInt();
        }

        // rewardFlag is a byte and is sign-extended before the mask. The result is nonzero only
        // when bit 0x80 is set: 0x81 becomes 0xFFFFFF81, and masking with 0xFF80 leaves 0xFF80.
        if ((rewardFlag & 0xFF80) > 0) {
            user.goldCoin = readBuffer.getInt();
        }
    }

    // ==================== 角色死亡信息 ====================

    /**
     * 功能：读取角色死亡信息
     */
    private void readRoleDeath() {
        StringDeathTitle = readBuffer.getString();
        byte count = readBuffer.getByte();
        // The previous menu is replaced outright. A negative count throws
        // NegativeArraySizeException.
        userDeathMenu = new String[count];
        userDeathMenuId = new byte[count];
        for (byte i = 0; i < count; i++) {
            // Each entry is its ID first, then its text.
            userDeathMenuId[i] = readBuffer.getByte();
            userDeathMenu[i] = readBuffer.getString();
        }
    }

    // ==================== 角色特殊效果消息 ====================

    /**
     * 功能：读取角色特殊效果消息
     *
     * @param role 角色对象
     */
    private void readRoleGasESMessage(GUser role) {
        role.fateSEState.removeAllElements();
        byte count = readBuffer.getByte();
        for (byte i = 0; i < count; i++) {
            short tempId = readBuffer.getShort();
            // An entry with ID -1 has no further bytes. Other entries carry a value and one byte,
            // which is read and dropped so the next entry starts in the right place.
            if (tempId != -1) {
                short[] effectData = new short[2];
                effectData[0] = tempId;
                short value = readBuffer.getShort();
                readBuffer.getByte();
                effectData[0] = tempId;
                effectData[1] = value;
                role.fateSEState.addElement(effectData);
            }
        }
    }

    // ==================== 角色快捷动作读取 ====================

    /**
     * 功能：读取角色快捷动作
     *
     * @param userView1 未使用
     * @param roleId    快捷栏槽位索引
     */
    private QuickAction readRoleQuickAction(boolean userView1, byte roleId) {
        byte type = readBuffer.getByte();
        QuickAction quickAction;

        // Type -1 is an empty slot and nothing more is read. Types 3 and 4 carry only a skill ID
        // and an icon. Types 0 to 2 and 5 carry the full skill record. Any other type gives an
        // empty action without reading further.
        if (type == -1) {
            quickAction = new QuickAction();
        } else if (type < 0 || type > 2) {
            if (type == 3 || type == 4) {
                quickAction = new QuickAction();
                quickAction.type = type;
                quickAction.canUse = 1;
                quickAction.QUICK_SKILL_ID = this.readBuffer.getInt();
                quickAction.QUICK_SKILL_ICONID = this.readBuffer.getShort();
            } else if (type == 5) {
                RoleQuickUse rqu = new RoleQuickUse();
                rqu.type = type;
                rqu.canUse = 1;
                rqu.QUICK_SKILL_ID = this.readBuffer.getInt();
                // Bit 0 is hit-or-safe, bit 1 is cannot-use-while-attacking, bit 2 is buff and bit
                // 3 is common cooldown. For example 0x0B gives 1, 1, false, 1.
                int nOtherFlags = this.readBuffer.getByte();
                rqu.QUICK_SKILL_eff_hitOrSafe = (byte) (nOtherFlags & 1);
                rqu.QUICK_SKILL_cannotUseWhenAttack = (byte) ((nOtherFlags & 2) >> 1);
                rqu.QUICK_SKILL_IsBuff = (nOtherFlags & 4) != 0;
                rqu.QUICK_SKILL_BOOLEAN_COMMCD = (byte) ((nOtherFlags & 8) >> 3);
                rqu.QUICK_SKILL_self_type = this.readBuffer.getByte();
                rqu.QUICK_SKILL_MiscSkill_ID = this.readBuffer.getShort();
                rqu.QUICK_SKILL_LEADCD = this.readBuffer.getInt();
                rqu.QUICK_SKILL_CDFINAL = this.readBuffer.getInt();
                rqu.QUICK_SKILL_ICONID = this.readBuffer.getShort();
                rqu.QUICK_OTHOR_ICONID = this.readBuffer.getShort();
                if (rqu.QUICK_OTHOR_ICONID != -1) {
                    rqu.QUICK_SKILL_ICONID = rqu.QUICK_OTHOR_ICONID;
                }
                rqu.QUICK_SKILL_castRadius = this.readBuffer.getShort();
                rqu.QUICK_SKILL_consumeCastPoint = this.readBuffer.getShort();
                rqu.QUICK_SKILL_consumeHP = this.readBuffer.getShort();
                // The low nibble is the target limit and the high nibble the affect limit, so 0x32
                // gives 2 and 3. The mask after the shift drops the sign bits a negative byte
                // brings.
                byte nFlags = this.readBuffer.getByte();
                rqu.QUICK_SKILL_targetLimit = (byte) (nFlags & 0xF);
                rqu.QUICK_SKILL_affectLimit = (byte) ((nFlags >> 4) & 0xF);
                rqu.QUICK_SKILL_affectRadius = this.readBuffer.getShort();
                rqu.QUICK_SKILL_aroundRadius = this.readBuffer.getByte();
                rqu.QUICK_SKILL_GRUPCDID = this.readBuffer.getByte();
                rqu.QUICK_SKILL_CD = rqu.QUICK_SKILL_CDFINAL;
                rqu.QUICK_SKILL_CDTIME = this.readBuffer.getInt();
                // A -1 from the server means no cooldown is running. Setting CDTIME equal to CD
                // marks the skill as ready, which the carry-over check below treats as not
                // cooling.
                if (rqu.QUICK_SKILL_CDTIME == -1) {
                    rqu.QUICK_SKILL_CDTIME = rqu.QUICK_SKILL_CD;
                }
                if (rqu.QUICK_SKILL_GRUPCDID != -1) {
                    // 设置技能组CD
                    setGrupCD(rqu.QUICK_SKILL_GRUPCDID, rqu.QUICK_SKILL_CDFINAL);
                }
                rqu.skillEffect = new RoleSkillEffectData((byte) 0);
                rqu.skillEffect.init(this.readBuffer);
                byte nWuXianNum = this.readBuffer.getByte();
                if (nWuXianNum > 0) {
                    byte[] pWuXian = new byte[nWuXianNum];
                    for (byte i = 0; i < nWuXianNum; i++) {
                        pWuXian[i] = this.readBuffer.getByte();
                    }
                    rqu.setWuQiXianZhi(pWuXian);
                }
                byte nJobNum = this.readBuffer.getByte();
                if (nJobNum > 0) {
                    byte[] p = new byte[nJobNum];
                    for (byte i = 0; i < nJobNum; i++) {
                        p[i] = this.readBuffer.getByte();
                    }
                    rqu.setJobXianZhi(p);
                }
                rqu.QUICK_SKILL_Move = this.readBuffer.getByte();
                if (rqu.QUICK_SKILL_Move == 1) {
                    rqu.Skill_Move_Dis = this.readBuffer.getShort();
                    rqu.setMoveOrLimit(this.readBuffer.getByte());
                }
                rqu.QUICK_SKILL_RestCD = this.readBuffer.getByte();
                if (rqu.QUICK_SKILL_RestCD == 1) {
                    rqu.QUICK_SKILL_RestCD_Type = this.readBuffer.getByte();
                    byte cdNum = this.readBuffer.getByte();
                    rqu.QUICK_SKILL_RestCD_List = new short[cdNum];
                    byte i = 0;
                    while (true) {
                        if (i >= cdNum) {
                            break;
                        }
                        // A RestCD_Type of 0 means each entry is a short on the wire. Any other
                        // value means single bytes, which are sign-extended to short.
                        if (rqu.QUICK_SKILL_RestCD_Type == 0) {
                            rqu.QUICK_SKILL_RestCD_List[i] = this.readBuffer.getShort();
                        } else {
                            rqu.QUICK_SKILL_RestCD_List[i] = (short) this.readBuffer.getByte();
                        }
                        i = (byte) (i + 1);
                    }
                }

                // 保持原有的冷却时间
                byte quickSkillType = (byte) quickUse1[roleId].type;
                // The old slot's timers carry over only when it holds the same kind and the same
                // skill ID. Because the types match, the cast to RoleQuickUse holds.
                // quickUse1[roleId] must already be non-null, since its type is read here, and
                // roleId must be within 0 to 22.
                if (quickSkillType == rqu.type && quickSkillType != -1 && quickUse1[roleId].QUICK_SKILL_ID == rqu.QUICK_SKILL_ID) {
                    RoleQuickUse pRoleQ = (RoleQuickUse) quickUse1[roleId];
                    rqu.QUICK_SKILL_ACTIVE = pRoleQ.QUICK_SKILL_ACTIVE;
                    rqu.QUICK_SKILL_LEADTIME = pRoleQ.QUICK_SKILL_LEADTIME;
                    // A CDTIME below CD means the old slot was still cooling down. That progress
                    // is kept, and the smaller of the two totals wins: an old slot at 1200 of 3000
                    // with a new total of 4000 ends up at 1200 of 3000.
                    if (pRoleQ.QUICK_SKILL_CDTIME < pRoleQ.QUICK_SKILL_CD) {
                        if (pRoleQ.QUICK_SKILL_CD < rqu.QUICK_SKILL_CD) {
                            rqu.QUICK_SKILL_CD = pRoleQ.QUICK_SKILL_CD;
                        }
                        rqu.QUICK_SKILL_CDTIME = pRoleQ.QUICK_SKILL_CDTIME;
                    }
                }
                quickAction = rqu;
            } else {
                quickAction = new QuickAction();
            }
        } else {
            RoleQuickUse rqu = new RoleQuickUse();
            rqu.type = type;
            rqu.canUse = 1;
            rqu.QUICK_SKILL_ID = this.readBuffer.getInt();
            int nOtherFlags = this.readBuffer.getByte();
            rqu.QUICK_SKILL_eff_hitOrSafe = (byte) (nOtherFlags & 1);
            rqu.QUICK_SKILL_cannotUseWhenAttack = (byte) ((nOtherFlags & 2) >> 1);
            rqu.QUICK_SKILL_IsBuff = (nOtherFlags & 4) != 0;
            rqu.QUICK_SKILL_BOOLEAN_COMMCD = (byte) ((nOtherFlags & 8) >> 3);
            rqu.QUICK_SKILL_self_type = this.readBuffer.getByte();
            rqu.QUICK_SKILL_MiscSkill_ID = this.readBuffer.getShort();
            rqu.QUICK_SKILL_LEADCD = this.readBuffer.getInt();
            rqu.QUICK_SKILL_CDFINAL = this.readBuffer.getInt();
            rqu.QUICK_SKILL_ICONID = this.readBuffer.getShort();
            if (type == 5) {
                rqu.QUICK_OTHOR_ICONID = this.readBuffer.getShort();
                if (rqu.QUICK_OTHOR_ICONID != -1) {
                    rqu.QUICK_SKILL_ICONID = rqu.QUICK_OTHOR_ICONID;
                }
            }
            rqu.QUICK_SKILL_castRadius = this.readBuffer.getShort();
            rqu.QUICK_SKILL_consumeCastPoint = this.readBuffer.getShort();
            rqu.QUICK_SKILL_consumeHP = this.readBuffer.getShort();
            byte nFlags = this.readBuffer.getByte();
            rqu.QUICK_SKILL_targetLimit = (byte) (nFlags & 0xF);
            rqu.QUICK_SKILL_affectLimit = (byte) ((nFlags >> 4) & 0xF);
            rqu.QUICK_SKILL_affectRadius = this.readBuffer.getShort();
            rqu.QUICK_SKILL_aroundRadius = this.readBuffer.getByte();
            rqu.QUICK_SKILL_GRUPCDID = this.readBuffer.getByte();
            rqu.QUICK_SKILL_CD = rqu.QUICK_SKILL_CDFINAL;
            rqu.QUICK_SKILL_CDTIME = this.readBuffer.getInt();
            // -1 means no cooldown is running; CDTIME equal to CD is the ready state.
            if (rqu.QUICK_SKILL_CDTIME == -1) {
                rqu.QUICK_SKILL_CDTIME = rqu.QUICK_SKILL_CD;
            }
            if (rqu.QUICK_SKILL_GRUPCDID != -1) {
                // 设置技能组CD
                setGrupCD(rqu.QUICK_SKILL_GRUPCDID, rqu.QUICK_SKILL_CDFINAL);
            }
            rqu.skillEffect = new RoleSkillEffectData((byte) 0);
            rqu.skillEffect.init(this.readBuffer);
            byte nWuXianNum = this.readBuffer.getByte();
            if (nWuXianNum > 0) {
                byte[] pWuXian = new byte[nWuXianNum];
                for (byte i = 0; i < nWuXianNum; i++) {
                    pWuXian[i] = this.readBuffer.getByte();
                }
                rqu.setWuQiXianZhi(pWuXian);
            }
            byte nJobNum = this.readBuffer.getByte();
            if (nJobNum > 0) {
                byte[] p = new byte[nJobNum];
                for (byte i = 0; i < nJobNum; i++) {
                    p[i] = this.readBuffer.getByte();
                }
                rqu.setJobXianZhi(p);
            }
            rqu.QUICK_SKILL_Move = this.readBuffer.getByte();
            if (rqu.QUICK_SKILL_Move == 1) {
                rqu.Skill_Move_Dis = this.readBuffer.getShort();
                rqu.setMoveOrLimit(this.readBuffer.getByte());
            }
            rqu.QUICK_SKILL_RestCD = this.readBuffer.getByte();
            if (rqu.QUICK_SKILL_RestCD == 1) {
                rqu.QUICK_SKILL_RestCD_Type = this.readBuffer.getByte();
                byte cdNum = this.readBuffer.getByte();
                rqu.QUICK_SKILL_RestCD_List = new short[cdNum];
                byte i = 0;
                while (true) {
                    if (i >= cdNum) {
                        break;
                    }
                    if (rqu.QUICK_SKILL_RestCD_Type == 0) {
                        rqu.QUICK_SKILL_RestCD_List[i] = this.readBuffer.getShort();
                    } else {
                        rqu.QUICK_SKILL_RestCD_List[i] = (short) this.readBuffer.getByte();
                    }
                    i = (byte) (i + 1);
                }
            }

            // 保持原有的冷却时间
            byte quickSkillType = (byte) quickUse1[roleId].type;
            // Same carry-over rule as in the type 5 branch: matching kind and skill ID keep the
            // active flag, the lead time and any running cooldown.
            if (quickSkillType == rqu.type && quickSkillType != -1 && quickUse1[roleId].QUICK_SKILL_ID == rqu.QUICK_SKILL_ID) {
                RoleQuickUse pRoleQ = (RoleQuickUse) quickUse1[roleId];
                rqu.QUICK_SKILL_ACTIVE = pRoleQ.QUICK_SKILL_ACTIVE;
                rqu.QUICK_SKILL_LEADTIME = pRoleQ.QUICK_SKILL_LEADTIME;
                if (pRoleQ.QUICK_SKILL_CDTIME < pRoleQ.QUICK_SKILL_CD) {
                    if (pRoleQ.QUICK_SKILL_CD < rqu.QUICK_SKILL_CD) {
                        rqu.QUICK_SKILL_CD = pRoleQ.QUICK_SKILL_CD;
                    }
                    rqu.QUICK_SKILL_CDTIME = pRoleQ.QUICK_SKILL_CDTIME;
                }
            }
            quickAction = rqu;
        }
        return quickAction;
    }

    // ==================== 精灵属性更新 ====================

    /**
     * 功能：读取精灵属性更新
     *
     * @param role     精灵对象
     * @param identity 精灵类型 (3 表示玩家角色, 附带额外属性)
     */
    private void readSpriteUpdateProperty(GSprite role, int identity) {
        int nMaxHP = this.readBuffer.getInt();
        int nMaxCP = this.readBuffer.getInt();
        int nSpeed = this.readBuffer.getUnsignedByte();
        long xiuWei;
        long xiuWeiTop;
        byte attackSpeed;
        byte isNomalAttackCD;
        byte reliveCD;
        long daoHang;
        if (identity == 3) {
            attackSpeed = this.readBuffer.getByte();
            isNomalAttackCD = this.readBuffer.getByte();
            reliveCD = this.readBuffer.getByte();
            daoHang = this.readBuffer.getLong();
            xiuWeiTop = this.readBuffer.getLong();
            xiuWei = this.readBuffer.getLong();
        } else {
            xiuWei = 0L;
            reliveCD = 15;
            attackSpeed = 30;
            isNomalAttackCD = 0;
            xiuWeiTop = 0L;
            daoHang = 0L;
        }
        // Every field is read before this null check, so the buffer stays aligned even when the
        // sprite is unknown.
        if (role != null) {
            if (role.equals(user)) {
                // For nSpeed 5, shifting gives 20. Masking with 0xbff0 clears the low four bits,
                // leaving 16.
                this.speedtemp = nSpeed << 2;
                this.speedtemp &= 0xbff0;
                this.screen.userspeed = nSpeed;
            }
            role.setMaxHp(nMaxHP);
            role.setMaxCastPoint(nMaxCP);
            role.setSpeed(nSpeed, true, false);
            if (identity == 3) {
                GUser gu = (GUser) role;
                // Values land by wire order: the first long goes to xiuWei, the second to
                // maxXiuWei and the third to danTian.
                gu.xiuWei = daoHang;
                gu.maxXiuWei = xiuWeiTop;
                gu.danTian = xiuWei;
                gu.attackSpeed = attackSpeed;
                if (isNomalAttackCD > 0) {
                    gu.shuangBeiExp = true;
                } else {
                    gu.shuangBeiExp = false;
                }
                if (gu == this.user) {
                    // Both values are in units of 100: attackSpeed 30 gives a normal-attack
                    // cooldown of 3000, and reliveCD 15 gives 1500. commonalityCD is static, so
                    // this sets it for every GameWorld. Only the local user's values reach this
                    // point.
                    normalAttack.QUICK_SKILL_CDFINAL = gu.attackSpeed * 100;
                    commonalityCD = reliveCD * 100;
                }
            }
        }
    }

    // ==================== 精灵显示数据 ====================

    /**
     * 功能：读取精灵显示数据
     *
     * @param roel 精灵对象
     * @param v    状态 (为 2 时不设置状态)
     */
    private void readSpriteView(GSprite roel, byte v) {
        // A value of 2 keeps the current state; every other value is applied.
        if (v != 2) {
            roel.setState(v);
        }
        roel.nowMoveTick = 0;
        roel.canSelect = this.readBuffer.getByte();
        roel.canHit = this.readBuffer.getByte();
        roel.relationState = this.readBuffer.getByte();
        roel.attr_baseHP = this.readBuffer.getInt();
        roel.setMaxHp(this.readBuffer.getInt());
        // Java evaluates arguments left to right, so the first int read becomes the first
        // argument.
        roel.setCastPoint(this.readBuffer.getInt(), this.readBuffer.getInt());
        roel.name = this.readBuffer.getString();
    }

    // ==================== 精灵外观数据 ====================

    /**
     * 功能：读取精灵外观数据
     *
     * @param role 精灵对象
     * @param v    状态 (为 2 时不设置动作, 并标记为未就绪)
     */
    private void readSpriteView1(GSprite role, byte v) {
        byte i;
        short readShort;
        byte buffCount = this.readBuffer.getByte();
        role.initImageDataList(buffCount);
        i = 0;
        while (true) {
            if (i >= buffCount) {
                break;
            }
            readShort = this.readBuffer.getShort();
            role.setImageData(readShort, i);
            i = (byte) (i + 1);
        }
        byte actType = this.readBuffer.getByte();
        byte action1 = this.readBuffer.getByte();
        byte action2 = this.readBuffer.getByte();
        // When v is 2, the three action bytes are still consumed but not applied, and the sprite
        // is marked as not ready to show.
        if (v != 2) {
            role.setActType(actType);
            role.setAction(action1, action2);
        } else {
            role.visibleReady = false;
        }
        byte horseType = this.readBuffer.getByte();
        int horseId = -1;
        // A negative horse type has no ID on the wire, so -1 is passed instead.
        if (horseType >= 0) {
            horseId = this.readBuffer.getShort();
        }
        role.setHorse(horseType, horseId);
        // Only type 3 sprites carry the riding block. The owner ID is passed both as a number and
        // as its decimal string.
        if (role.type == 3) {
            boolean isRide = this.readBuffer.getBoolean();
            if (isRide) {
                int ownerHorseId = this.readBuffer.getInt();
                String ownerId = String.valueOf(ownerHorseId);
                byte rideOn = this.readBuffer.getByte();
                role.isOwnerRide = true;
                processGetAnotherSprite(
                        role,
                        ownerHorseId,
                        ownerId,
                        rideOn,
                        role.dir
                );
            }
        }
        byte buffCount2 = this.readBuffer.getByte();
        for (byte j = 0; j < buffCount2; j = (byte) (j + 1)) {
            Buf buf = new Buf();
            buf.num = this.readBuffer.getByte();
            buf.id = this.readBuffer.getShort();
            buf.iconId = this.readBuffer.getShort();
            EffectData ed = readBuffEffectData();
            buf.initEffcet(role, ed.skillActionObjectDataId, ed.skillActionSpecialEffectDataId);
            role.addBuf(buf);
        }
        // 跳过其余未使用的字段
        this.readBuffer.getByte();
        this.readBuffer.getByte();
        // The trailing short is present only when this flag is 0 or more.
        byte extraFlag = readBuffer.getByte();
        if (extraFlag >= 0) {
            readBuffer.getShort();
        }
    }

    // ==================== 临时精炼装备详细信息 ====================

    /**
     * 功能：读取临时精炼装备详细信息
     *
     * @param index 装备索引
     */
    private void readTempRefiningOutFitDetail(byte index) {
        byte equipType = this.readBuffer.getByte();
        byte equipIndex = this.readBuffer.getByte();
        byte upgradeLevel = this.readBuffer.getByte();
        this.readBuffer.getByte();
        byte crystalCount = this.readBuffer.getByte();

        // Crystal bytes are joined as decimal text with no separator, so bytes 3 and 12 give
        // "312".
        String crystalId = "";
        for (byte i = 0; i < crystalCount; i++) {
            crystalId += this.readBuffer.getByte();
        }

        VnNet.capSao(user.outFitOn, pack.outFitBagBlock, equipType, equipIndex, crystalId);

        // Type 1 names a worn item from user.outFitOn and appends the worn tag. Type 0 names a bag
        // item from pack.outFitBagBlock and uses the quest-goods icon and color. Any other type
        // keeps the previous name and the row's old values.
        if (equipType == 1) {
            name = user.outFitOn[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "") + VnNN.t("[Đồ]");
            introColor[index][0] = user.outFitOn[equipIndex].getIconId();
            introColor[index][1] = user.outFitOn[equipIndex].getColor();
            // The icon is requested only when iconHash has no entry under its ID as a string.
            if (!iconHash.containsKey(String.valueOf(user.outFitOn[equipIndex].getIconId()))) {
                getOneGoodIcon((byte) 0, user.outFitOn[equipIndex].getIconId());
            }
        } else if (equipType == 0) {
            name = pack.outFitBagBlock[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "");
            introColor[index][0] = questGoodsShowIntroIconId;
            introColor[index][1] = (byte) questGoodsShowIntroColor;
        }
        addGoodsVector(index, (short) introColor[index][0], name, (byte) introColor[index][1], null, null);
        addGoodsVector(index, (short) -1, VnNN.t("Cấp cường hoá:") + crystalCount + "/" + crystalId, (byte) 0, null, null);
        addGoodsVector(index, (short) -1, screen.getGearScoreInRefing(), (byte) 7, null, null);

        // These two values are read and dropped so the cost string is read from the right place.
        this.readBuffer.getByte();
        this.readBuffer.getBoolean();
        String upgradeCost = this.readBuffer.getString();
        short materialCount = this.readBuffer.getShort();
        short materialRequired = this.readBuffer.getShort();
        byte attrCount = this.readBuffer.getByte();

        int[] upgradeCostTemp = new int[attrCount];
        int[] maxUpgradeCostTemp = new int[attrCount];
        short[] upgradeGearScoreTemp = new short[attrCount];
        byte[] upgradeTypeTemp = new byte[attrCount];
        byte[] maxUpgradeTypeTemp = new byte[attrCount];
        String[] upgradeCurIntroTemp = new String[attrCount];
        String[] upgradeNextIntroTemp = new String[attrCount];
        String[] upgradeMaxIntroTemp = new String[attrCount];

        // Each attribute adds only its current-value line to the detail. The next-level text,
        // prefixed with "-->", and the max text go to the screen.
        for (byte i = 0; i < attrCount; i++) {
            upgradeGearScoreTemp[i] = this.readBuffer.getShort();
            upgradeCurIntroTemp[i] = this.readBuffer.getString();
            upgradeNextIntroTemp[i] = "-->" + this.readBuffer.getString();
            upgradeMaxIntroTemp[i] = this.readBuffer.getString();
            addGoodsVector(index, (short) -1, upgradeCurIntroTemp[i], (byte) 2, null, null);
            upgradeCostTemp[i] = this.readBuffer.getInt();
            maxUpgradeCostTemp[i] = this.readBuffer.getInt();
            upgradeTypeTemp[i] = this.readBuffer.getByte();
            maxUpgradeTypeTemp[i] = this.readBuffer.getByte();
        }
        // All of these arrays have attrCount entries with matching indexes, and they replace
        // whatever the previous refine detail left on the screen.
        screen.refiningMaterialsName = upgradeCost;
        screen.refiningMaterialsNum = new short[]{materialCount, materialRequired};
        screen.refiningMoney = upgradeCostTemp;
        screen.refiningDiscountMoney = maxUpgradeCostTemp;
        screen.refingDGearScore = upgradeGearScoreTemp;
        screen.successRate = upgradeTypeTemp;
        screen.successRate2 = maxUpgradeTypeTemp;
        screen.attributeName = upgradeCurIntroTemp;
        screen.nextLevel = upgradeNextIntroTemp;
        screen.maxLevel = upgradeMaxIntroTemp;
    }

    // ==================== 临时强化装备详细信息 ====================

    /**
     * 功能：读取临时强化装备详细信息
     *
     * @param index 装备索引
     */
    private void readTempStrongOutFitDetail(byte index) {
        byte equipType = this.readBuffer.getByte();
        byte equipIndex = this.readBuffer.getByte();
        byte upgradeLevel = this.readBuffer.getByte();
        this.readBuffer.getByte();
        byte crystalCount = this.readBuffer.getByte();

        String crystalId = "";
        for (byte i = 0; i < crystalCount; i++) {
            crystalId += this.readBuffer.getByte();
        }
        if (equipType == 1) {
            name = user.outFitOn[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "") + VnNN.t("[Đồ]");
            introColor[index][0] = user.outFitOn[equipIndex].getIconId();
            introColor[index][1] = user.outFitOn[equipIndex].getColor();
            if (!iconHash.containsKey(String.valueOf(user.outFitOn[equipIndex].getIconId()))) {
                getOneGoodIcon((byte) 0, user.outFitOn[equipIndex].getIconId());
            }
        } else if (equipType == 0) {
            name = pack.outFitBagBlock[equipIndex].getName() + (upgradeLevel > 0 ? "+" + upgradeLevel : "");
            introColor[index][0] = questGoodsShowIntroIconId;
            introColor[index][1] = (byte) questGoodsShowIntroColor;
        }
        addGoodsVector(index, (short) introColor[index][0], name, (byte) introColor[index][1], null, null);
        addGoodsVector(index, (short) -1, VnNN.t("Cấp cường hoá:") + crystalCount + "/" + crystalId, (byte) 0, null, null);
        int gearScore = this.readBuffer.getInt();
        addGoodsVector(index, (short) -1, VnNN.t("Điểm trang bị:") + gearScore, (byte) 7, null, null);

        // typeOfTrans picks the layout: 0 is attack figures, 1 is defence position, material and
        // armour, and 2 goes to the shared reader. Any other value reads nothing more.
        byte typeOfTrans = this.readBuffer.getByte();
        boolean reset = this.readBuffer.getBoolean();

        if (typeOfTrans == 0) {
            // One byte is dropped before the attack range.
            this.readBuffer.getByte();
            int minAttack = this.readBuffer.getShort();
            int maxAttack = this.readBuffer.getShort();
            addGoodsVector(index, (short) -1, VnNN.t("Lực tấn công:") + minAttack + "--" + maxAttack, (byte) 0, null, null);
            addGoodsVector(index, (short) -1, VnNN.t("(ST/giây:") + UtilString.getFloatString(this.readBuffer.getInt(), 1) + ")", (byte) 0, null, null);
            int innSt = this.readBuffer.getInt();
            if (innSt > 0) {
                addGoodsVector(index, (short) -1, VnNN.t("ST nội công:") + innSt, (byte) 0, null, null);
            }
        } else if (typeOfTrans == 1) {
            int posNum = this.readBuffer.getByte();
            // posNum and kind index the constant name tables, so a value outside them throws
            // ArrayIndexOutOfBoundsException.
            addGoodsVector(index, (short) -1, VnNN.t("Vị trí phòng cụ:") + ClientConstants.DEFENCETYPE_NAMES[posNum], (byte) 0, null, null);
            int kind = this.readBuffer.getByte();
            // When reset is true the material line uses color 0; otherwise it uses color 1.
            addGoodsVector(index, (short) -1, VnNN.t("Phái:") + ClientConstants.DEFENCE_MATERIAL_NAMES[kind], reset ? (byte) 0 : (byte) 1, null, null);
            int fd = this.readBuffer.getShort();
            addGoodsVector(index, (short) -1, VnNN.t("Hộ giáp:") + fd, (byte) 0, null, null);
            int innDef = this.readBuffer.getShort();
            addGoodsVector(index, (short) -1, VnNN.t("Kháng nội công chung:") + innDef, (byte) 0, null, null);
        } else if (typeOfTrans == 2) {
            readCommonInfo4Outfit(this.readBuffer, index);
        }
    }

    /**
     * The quick bar has 23 slots, and loops use byte indices up to quickUse1.length. A slot is
     * cast to RoleQuickUse only after testQuickAction returns 0 for it, except in
     * resetSkillCDTest.
     */

    private void readUserAtrrbuiteList(final GUser sprite) {
        // entry[0]: property index, entry[1]: how the change value is sent, entry[2]: width of the value
        final byte[][] propList;
        int count = (propList = GameWorld.SPRITE_PROP_UPDATE_LIST).length;
        int index = 0;
        int change = -1;
        while (index < count) {
            final byte[] entry = propList[index];
            int value;
            // Width 0 reads a byte, 1 a short and anything else an int. The order and widths must
            // match the incoming data exactly; one wrong width shifts every field read after it.
            if (entry[2] == 0) {
                value = this.readBuffer.getByte();
            }
            else if (entry[2] == 1) {
                value = this.readBuffer.getShort();
            }
            else {
                value = this.readBuffer.getInt();
            }
            sprite.atrribuiteHash1[entry[0]] = value;
            // Change mode 1 reads a short. Mode 2 reads a byte stored minus one, so a sent 0
            // becomes -1 and a sent 2 becomes 1. Any other mode reads nothing and stores the
            // change left from the previous entry, or -1 before the first.
            if (entry[1] == 1) {
                change = this.readBuffer.getShort();
            }
            else if (entry[1] == 2) {
                change = this.readBuffer.getByte() - 1;
            }
            sprite.atrribuiteHash2[entry[0]] = (short)change;
            ++index;
        }
        // Max HP and MP are taken from slots 5 and 6 only after every entry is stored.
        sprite.setMaxHp(sprite.atrribuiteHash1[5]);
        sprite.setMaxMp(sprite.atrribuiteHash1[6]);
    }

    private void refreshPetSkill(final PetSkill petSkill) {
        petSkill.skillId = this.readBuffer.getInt();
        petSkill.iconId = this.readBuffer.getShort();
        petSkill.name = this.readBuffer.getString();
        petSkill.isPassive = this.readBuffer.getByte();
        petSkill.curLevel = this.readBuffer.getByte();
        petSkill.maxLevel = this.readBuffer.getByte();
        petSkill.skillResult = this.readBuffer.getString();
        // upgradeNeedType, upgradeStr and money are static, so the last skill read sets them for
        // every PetSkill. Type 1 carries a string and any other type an int; experience follows
        // either way.
        PetSkill.upgradeNeedType = this.readBuffer.getByte();
        if (PetSkill.upgradeNeedType == 1) {
            PetSkill.upgradeStr = this.readBuffer.getString();
        }
        else {
            PetSkill.money = this.readBuffer.getInt();
        }
        petSkill.experience = this.readBuffer.getShort();
    }

    private void resetAlertFlag() {
        this.userQuickAlertFlog = 0;
    }

    private void resetSkillCD(final short[] skillIds, final byte resetType, final short selfSkillId) {
        for (byte slot = 0; slot < this.quickUse1.length; ++slot) {
            // Setting CDTIME to CD marks the cooldown as elapsed, and the skill that triggered the
            // reset is skipped. Type 0 matches on MiscSkill_ID; any other type matches on
            // self_type and also clears ACTIVE.
            if (testQuickAction(this.quickUse1[slot]) == 0) {
                final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
                if (selfSkillId != roleQuickUse.QUICK_SKILL_MiscSkill_ID) {
                    for (byte k = 0; k < skillIds.length; ++k) {
                        if (resetType == 0) {
                            if (roleQuickUse.QUICK_SKILL_MiscSkill_ID != skillIds[k]) {
                                continue;
                            }
                            roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
                        }
                        else {
                            if (roleQuickUse.QUICK_SKILL_self_type != skillIds[k]) {
                                continue;
                            }
                            roleQuickUse.QUICK_SKILL_CDTIME = roleQuickUse.QUICK_SKILL_CD;
                            roleQuickUse.QUICK_SKILL_ACTIVE = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests whether resetSkillCD would reset this slot, without changing anything. The slot must
     * hold a RoleQuickUse because the cast is not guarded here. An empty id list gives false.
     */
    private boolean resetSkillCDTest(final short[] skillIds, final byte resetType, final short selfSkillId, final byte slot) {
        final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
        if (selfSkillId == roleQuickUse.QUICK_SKILL_MiscSkill_ID) {
            return false;
        }
        for (byte k = 0; k < skillIds.length; ++k) {
            if (resetType == 0) {
                if (roleQuickUse.QUICK_SKILL_MiscSkill_ID == skillIds[k]) {
                    return true;
                }
            }
            else {
                if (roleQuickUse.QUICK_SKILL_self_type == skillIds[k]) {
                    return true;
                }
                continue;
            }
        }
        return false;
    }

    private boolean sendAttackLeadMessage(final short leadParam) {
        this.setServerControl(false);
        this.sendBuffer.clearSend();
        // Layout: byte 0, action, direction, then the lead parameter as a short.
        this.sendBuffer.putByte((byte)0);
        this.sendBuffer.putByte(this.user.actionId);
        this.sendBuffer.putByte(this.user.dir);
        this.sendBuffer.putShort(leadParam);
        return this.network.SendData(143, this.sendBuffer.toBuffer());
    }

    private boolean sendAttackMessage(final int quickIndex, final int targetId, final byte targetType) {
        this.setServerControl(false);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(targetId);
        this.sendBuffer.putByte(targetType);
        final GBaseSprite spriteFromHash = this.scene.getSpriteFromHash(targetId, targetType);
        // A target not found in the scene is sent with coordinates 0,0, which keeps the field
        // layout fixed.
        if (spriteFromHash != null) {
            this.sendBuffer.putShort(spriteFromHash.mapX);
            this.sendBuffer.putShort(spriteFromHash.mapY);
        }
        else {
            this.sendBuffer.putShort((short)0);
            this.sendBuffer.putShort((short)0);
        }
        this.sendBuffer.putByte((byte)1);
        this.sendBuffer.putByte(this.user.actionId);
        this.sendBuffer.putByte(this.user.dir);
        // quickIndex -1 sends the normal attack from the player's own position. A slot index sends
        // that slot's skill aimed at sendX/sendY. Skill ids are cast to short, so ids above 32767
        // wrap.
        if (quickIndex == -1) {
            this.sendBuffer.putShort((short)this.normalAttack.QUICK_SKILL_ID);
            this.sendBuffer.putShort(this.user.mapX);
            this.sendBuffer.putShort(this.user.mapY);
        }
        else {
            this.sendBuffer.putShort((short)this.quickUse1[quickIndex].QUICK_SKILL_ID);
            this.sendBuffer.putShort(this.sendX);
            this.sendBuffer.putShort(this.sendY);
        }
        // From TimeState 8 on, -1 replaces the speed byte. Otherwise only the low 8 bits of speed
        // are sent.
        if (GDataManager.TimeState >= 8) {
            this.sendBuffer.putByte((byte)(-1));
        }
        else {
            this.sendBuffer.putByte((byte)(this.user.speed & 0xFF));
        }
        return this.network.SendData(136, this.sendBuffer.toBuffer());
    }

    private boolean sendCaiJiMessage(final byte action) {
        this.sendBuffer.clearSend();
        // This message puts the target type before the id, the reverse of the attack message.
        this.sendBuffer.putByte(this.scene.choicedSpriteType);
        this.sendBuffer.putInt(this.scene.choicedSpriteId);
        this.sendBuffer.putByte(action);
        return this.network.SendData(322, this.sendBuffer.toBuffer());
    }

    private boolean sendFRechargeMsg() {
        this.sendBuffer.clearSend();
        return this.network.SendData(734, this.sendBuffer.toBuffer());
    }

    private boolean sendFormMessage() {
        // formMessageId and formMessage are parallel queues and must be added to and removed from
        // together. Both must be non-empty, because elementAt(0) on an empty Vector throws. The
        // head is removed before sending, so a failed send is not retried.
        final int[] messageInfo = (int[])this.formMessageId.elementAt(0);
        final byte[] data = (byte[])this.formMessage.elementAt(0);
        this.formMessageId.removeElementAt(0);
        this.formMessage.removeElementAt(0);
        // An entry whose second value is 1 puts the world into the loading state before its
        // message goes out.
        if (messageInfo[1] == 1) {
            this.setLoadingState(GameWorld.ONLOADING);
        }
        return this.network.SendData(messageInfo[0], data);
    }

    private void setAlertFlogOfQuick(final byte bit, final boolean on) {
        // The short is masked to 0..65535 first so bit 15 is not sign-extended: a stored -32768 is
        // passed as 32768. Only the low 16 bits of the result are kept.
        this.userQuickAlertFlog = (short)(Util.setFlagAt(this.userQuickAlertFlog & 0xFFFF, bit, on) & 0xFFFF);
    }

    private void setCDAfterNormalAttackUse() {
        this.clearSkillLead();
        // The skill lead is cleared first, then the cooldown restarts from CDTIME 0 with CDFINAL
        // as its full length.
        this.normalAttack.QUICK_SKILL_CDTIME = 0;
        this.normalAttack.QUICK_SKILL_CD = this.normalAttack.QUICK_SKILL_CDFINAL;
    }

    private void setCDAfterSkillUse(final byte slot) {
        if (testQuickAction(this.quickUse1[slot]) == 0) {
            this.clearSkillLead();
            final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
            // Using a type 2 entry starts a fixed 2000 cooldown on the normal attack instead of on
            // the slot.
            if (roleQuickUse.type == 2) {
                this.normalAttack.QUICK_SKILL_CDTIME = 0;
                this.normalAttack.QUICK_SKILL_CD = 2000;
            }
            else {
                roleQuickUse.QUICK_SKILL_CDTIME = 0;
                // A positive CDFINAL wins. Otherwise the common cooldown is used only for skills
                // flagged for it, and any other skill keeps its current CD.
                if (roleQuickUse.QUICK_SKILL_CDFINAL <= 0) {
                    if (roleQuickUse.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
                        roleQuickUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                    }
                }
                else {
                    roleQuickUse.QUICK_SKILL_CD = roleQuickUse.QUICK_SKILL_CDFINAL;
                }
            }
            // propagate the cooldown to matching, common-CD and same-group skills on the bar
            for (byte other = 0; other < this.quickUse1.length; ++other) {
                if (testQuickAction(this.quickUse1[other]) == 0) {
                    final RoleQuickUse otherUse = (RoleQuickUse)this.quickUse1[other];
                    // A slot is skipped when the used skill resets cooldowns (RestCD 1) and
                    // resetSkillCDTest matches that slot, so the skill never locks what it just
                    // reset. Only slots of type below 2 or exactly 5 take part.
                    if ((roleQuickUse.QUICK_SKILL_RestCD != 1 || !this.resetSkillCDTest(roleQuickUse.QUICK_SKILL_RestCD_List, roleQuickUse.QUICK_SKILL_RestCD_Type, roleQuickUse.QUICK_SKILL_MiscSkill_ID, other)) && (otherUse.type < 2 || otherUse.type == 5)) {
                        // Any slot holding the same skill id and type copies the new cooldown
                        // without comparison. This includes the used slot itself.
                        if (otherUse.QUICK_SKILL_ID == roleQuickUse.QUICK_SKILL_ID && otherUse.type == roleQuickUse.type) {
                            otherUse.QUICK_SKILL_CDTIME = 0;
                            otherUse.QUICK_SKILL_CD = roleQuickUse.QUICK_SKILL_CD;
                            this.setSkillActive(other);
                        }
                        else if (slot != other) {
                            if (roleQuickUse.QUICK_SKILL_BOOLEAN_COMMCD == 0) {
                                // A ready slot (CDTIME at or past CD) in the same group gets the
                                // group cooldown without any comparison. Group id -1 never
                                // matches.
                                if (otherUse.QUICK_SKILL_CDTIME >= otherUse.QUICK_SKILL_CD) {
                                    if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                        otherUse.QUICK_SKILL_CD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                                else if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                    final int grupCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                    // A running cooldown is only ever lengthened. It is replaced
                                    // only when its remaining time is shorter than the group
                                    // value. With CD 3000 and CDTIME 2500, 500 remain: a group CD
                                    // of 1000 restarts it as CD 1000, CDTIME 0, while a group CD
                                    // of 400 leaves it alone.
                                    if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < grupCD) {
                                        otherUse.QUICK_SKILL_CD = grupCD;
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                            }
                            else if (otherUse.QUICK_SKILL_CDTIME >= otherUse.QUICK_SKILL_CD) {
                                if (otherUse.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
                                    if (otherUse.QUICK_SKILL_GRUPCDID != -1) {
                                        if (roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                            int commonalityCD;
                                            // When both skills use the common cooldown and share a
                                            // group, the longer of commonalityCD and the group
                                            // cooldown applies. With 1500 and a group value of
                                            // 2000, 2000 is used.
                                            if (GameWorld.commonalityCD > this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID)) {
                                                commonalityCD = GameWorld.commonalityCD;
                                            }
                                            else {
                                                commonalityCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                            }
                                            if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < commonalityCD) {
                                                otherUse.QUICK_SKILL_CD = commonalityCD;
                                                otherUse.QUICK_SKILL_CDTIME = 0;
                                                this.setSkillActive(other);
                                            }
                                        }
                                        else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                            otherUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                                            otherUse.QUICK_SKILL_CDTIME = 0;
                                            this.setSkillActive(other);
                                        }
                                    }
                                    else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                        // If commonalityCD has been set to 0, 1500 is used
                                        // instead.
                                        otherUse.QUICK_SKILL_CD = ((GameWorld.commonalityCD != 0) ? GameWorld.commonalityCD : 1500);
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                                else if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                    otherUse.QUICK_SKILL_CD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                    otherUse.QUICK_SKILL_CDTIME = 0;
                                    this.setSkillActive(other);
                                }
                            }
                            else if (otherUse.QUICK_SKILL_BOOLEAN_COMMCD != 0) {
                                if (otherUse.QUICK_SKILL_GRUPCDID != -1) {
                                    if (roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                        int sharedCD;
                                        if (GameWorld.commonalityCD > this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID)) {
                                            sharedCD = GameWorld.commonalityCD;
                                        }
                                        else {
                                            sharedCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                        }
                                        if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < sharedCD) {
                                            otherUse.QUICK_SKILL_CD = sharedCD;
                                            otherUse.QUICK_SKILL_CDTIME = 0;
                                            this.setSkillActive(other);
                                        }
                                    }
                                    else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                        otherUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                                        otherUse.QUICK_SKILL_CDTIME = 0;
                                        this.setSkillActive(other);
                                    }
                                }
                                else if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < GameWorld.commonalityCD) {
                                    otherUse.QUICK_SKILL_CD = GameWorld.commonalityCD;
                                    otherUse.QUICK_SKILL_CDTIME = 0;
                                    this.setSkillActive(other);
                                }
                            }
                            else if (otherUse.QUICK_SKILL_GRUPCDID != -1 && roleQuickUse.QUICK_SKILL_GRUPCDID == otherUse.QUICK_SKILL_GRUPCDID) {
                                final int groupCD = this.getGrupCD(roleQuickUse.QUICK_SKILL_GRUPCDID);
                                if (otherUse.QUICK_SKILL_CD - otherUse.QUICK_SKILL_CDTIME < groupCD) {
                                    otherUse.QUICK_SKILL_CD = groupCD;
                                    otherUse.QUICK_SKILL_CDTIME = 0;
                                    this.setSkillActive(other);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends every sprite in range that fits targetMode to effectData.target and never clears it.
     * Mode 1 keeps canHit 0, 2 keeps canHit 1, 3 keeps all, 4 keeps team members only, and any
     * other mode adds nothing. NPCs are added only for modes 2 and 3.
     */
    private void setEffectSprites(final byte targetMode, final short radius, final int aroundUser, final GBaseSprite center, final RoleSkillEffectData effectData, final byte includeCenter) {
        final Enumeration users = this.scene.users.elements();
        while (users.hasMoreElements()) {
            final GSprite gSprite = (GSprite)users.nextElement();
            if (gSprite != center || includeCenter != 0) {
                if (gSprite.visibleReady) {
                    // With aroundUser above 0, the range is CANVAS_HH around the player, and
                    // radius and the center's position are ignored; center may then be null.
                    // Players need visibleReady, and the center is included only when
                    // includeCenter is non-zero.
                    if (aroundUser > 0) {
                        if (!Util.testInterRound(gSprite.mapX, gSprite.mapY, this.user.mapX, this.user.mapY, Defaults.CANVAS_HH)) {
                            continue;
                        }
                    }
                    else if (!Util.testInterRound(gSprite.mapX, gSprite.mapY, center.mapX, center.mapY, radius)) {
                        continue;
                    }
                    if (targetMode == 4) {
                        if (!this.teamList.containsKey(gSprite.id)) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                    else if (targetMode == 1) {
                        if (gSprite.canHit != 0) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                    else if (targetMode == 2) {
                        if (gSprite.canHit != 1) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                    else {
                        if (targetMode != 3) {
                            continue;
                        }
                        effectData.target.addElement(gSprite);
                    }
                }
            }
        }
        final Enumeration npcs = this.scene.npcs.elements();
        while (npcs.hasMoreElements()) {
            final GSprite npcSprite = (GSprite)npcs.nextElement();
            // The center is always left out of the NPC pass. visibleReady is tested only in the
            // radius branch.
            if (npcSprite != center) {
                if (aroundUser > 0) {
                    if (!Util.testInterRound(npcSprite.mapX, npcSprite.mapY, this.user.mapX, this.user.mapY, Defaults.CANVAS_HH)) {
                        continue;
                    }
                }
                else if (!Util.testInterRound(npcSprite.mapX, npcSprite.mapY, center.mapX, center.mapY, radius) || !npcSprite.visibleReady) {
                    continue;
                }
                if (targetMode == 2) {
                    if (npcSprite.canHit != 1) {
                        continue;
                    }
                    effectData.target.addElement(npcSprite);
                }
                else {
                    if (targetMode != 3) {
                        continue;
                    }
                    effectData.target.addElement(npcSprite);
                }
            }
        }
    }

    private void setFightAttrbuite(final int row, final int propIndex) {
        // Rows 0 to 4 show the change in parentheses after the value. Later rows show only the
        // value and mark the change by colour: colour 2 for negative, 1 for positive, 3 for none,
        // 0 for the label.
        if (row < 5) {
            this.StringFightAtrrbuite[row][0] = this.atrrbuiteStringFightName[propIndex];
            this.StringFightAtrrbuiteColor[row][0] = Defaults.StringFightAtrrbuiteColor[0];
            final String[][] stringFightAtrrbuite = this.StringFightAtrrbuite;
            stringFightAtrrbuite[row][1] = "：" + UtilString.getPercentageString(this.user.atrribuiteHash1[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1]);
            this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[0];
            if (this.user.atrribuiteHash2[propIndex] < 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[2];
                final StringBuilder builder = new StringBuilder();
                final String[][] fightText = this.StringFightAtrrbuite;
                final StringBuilder head = builder.append(fightText[row][1]).append("(");
                String sign;
                if (this.user.atrribuiteHash2[propIndex] > 0) {
                    sign = "+";
                }
                else {
                    sign = "-";
                }
                fightText[row][1] = head.append(sign).append(UtilString.getPercentageString(this.user.atrribuiteHash2[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1])).append(")").toString();
            }
            else if (this.user.atrribuiteHash2[propIndex] > 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[1];
                final StringBuilder builder = new StringBuilder();
                String[] rowText = this.StringFightAtrrbuite[row];
                final StringBuilder head = builder.append(rowText[1]).append("(");
                String sign;
                if (this.user.atrribuiteHash2[propIndex] > 0) {
                    sign = "+";
                }
                else {
                    sign = "-";
                }
                rowText[1] = head.append(sign).append(UtilString.getPercentageString(this.user.atrribuiteHash2[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1])).append(")").toString();
            }
            else {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[3];
            }
        }
        else {
            this.StringFightAtrrbuite[row][0] = this.atrrbuiteStringFightName[propIndex];
            this.StringFightAtrrbuiteColor[row][0] = Defaults.StringFightAtrrbuiteColor[0];
            final String[][] fightText = this.StringFightAtrrbuite;
            fightText[row][1] = "：" + UtilString.getPercentageString(this.user.atrribuiteHash1[propIndex], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][0], ClientConstants.SPRITE_PROP_VALUETYPE[propIndex][1]);
            if (this.user.atrribuiteHash2[propIndex] < 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[2];
            }
            else if (this.user.atrribuiteHash2[propIndex] > 0) {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[1];
            }
            else {
                this.StringFightAtrrbuiteColor[row][1] = Defaults.StringFightAtrrbuiteColor[3];
            }
        }
    }

    private void setGrupCD(final int groupId, final int cd) {
        // The first cooldown stored for a group wins, and later calls for the same id are ignored.
        // Keys and values are decimal strings, so setGrupCD(3, 800) followed by setGrupCD(3, 1200)
        // keeps "800".
        if (!this.grupCD.containsKey(String.valueOf(groupId))) {
            this.grupCD.put(String.valueOf(groupId), String.valueOf(cd));
        }
    }

    private final void setNPCFunctionFlag(final int npcId, final byte[] flags) {
        // -1 means no NPC. A scene NPC takes precedence over an outer one with the same id, and
        // the list entry is updated even if neither is found.
        if (npcId == -1) {
            return;
        }
        final String key = String.valueOf(npcId);
        final GNPC npc = (GNPC)this.scene.npcs.get(key);
        if (npc == null) {
            final GOuterSprite outerSprite = (GOuterSprite)this.scene.outerNpcs.get(key);
            if (outerSprite != null) {
                outerSprite.setFlag(flags);
            }
        }
        else {
            npc.setFlag(flags);
        }
        NpcList npcList = null;
        for (byte index = 0; index < this.npcListInScene.size(); ++index) {
            final NpcList candidate = (NpcList)this.npcListInScene.elementAt(index);
            if (candidate.NpcListId == npcId) {
                npcList = candidate;
                break;
            }
        }
        if (npcList == null) {
            return;
        }
        // A null flag array clears the entry. A non-null array must hold at least one flag, since
        // flags[0] is read below.
        if (flags == null) {
            npcList.NpcListFlag = -1;
            npcList.NpcListFunctionName = "";
            return;
        }
        for (byte k = 0; k < flags.length; ++k) {
            // Later flags with a non-empty short name overwrite earlier ones, so the last such
            // flag names the function.
            if (flags[k] >= 0 && flags[k] < ClientConstants.NPC_FLAG_NAMES.length) {
                final String npcShortName = ClientConstants.getNPCShortName(flags[k]);
                if (!npcShortName.equals("")) {
                    npcList.NpcListFunctionName = "[" + npcShortName + "]";
                }
            }
            if (flags[k] == 45) {
                npcList.NpcListFlag = 5;
            }
        }
        npcList.NpcListFlag = -1;
        // Only a first flag of 2 or less is kept as NpcListFlag; any other leaves -1.
        if (flags[0] <= 2) {
            npcList.NpcListFlag = flags[0];
        }
    }

    private void setSkillActive(final byte slot) {
        if (testQuickAction(this.quickUse1[slot]) == 0) {
            final RoleQuickUse roleQuickUse = (RoleQuickUse)this.quickUse1[slot];
            // ACTIVE becomes 3 while a cooldown is set, and 0 when CD is 0 or less. Slots not
            // holding a skill are left untouched.
            if (roleQuickUse.QUICK_SKILL_CD > 0) {
                roleQuickUse.QUICK_SKILL_ACTIVE = 3;
            }
            else {
                roleQuickUse.QUICK_SKILL_ACTIVE = 0;
            }
        }
    }

    static {
        GameWorld.ONLOADING = 1;
        // This is the default shared cooldown. setCDAfterSkillUse also falls back to 1500 when it
        // is 0.
        GameWorld.commonalityCD = 1500;
    }

    private void testAutoAttack() {
        // The call with true is made first, and the call with false runs only if that one returned
        // true.
        if (VnNet.conDanhCho() && this.useQuickNomarlAttack(true)) {
            this.useQuickNomarlAttack(false);
            VnNet.boDanhCho();
        }

        if (this.autoAttack && this.user.attr_baseHP > 0) {
            // A key pressed during auto attack is retried each tick until it succeeds. A success
            // clears it and ends the tick, so only one action is taken per frame. Slots of type 2
            // are never retried here.
            if (this.SkillKeyLastPressed != -1 && this.quickUse1[this.SkillKeyLastPressed].type != 2) {
                if (this.quickUse1[this.SkillKeyLastPressed].type == 0) {
                    if (this.useQuickSkill(this.SkillKeyLastPressed, false)) {
                        this.SkillKeyLastPressed = -1;
                        return;
                    }
                } else if (this.quickUse1[this.SkillKeyLastPressed].type == 1 && this
                        .useQuickDrug(this.SkillKeyLastPressed)) {
                    this.SkillKeyLastPressed = -1;
                    return;
                }
            }

            if (this.autoAttack) {
                // When autoAttackGuaJi is 0, auto attack continues only while the chosen sprite
                // has type 3.
                if (this.user.autoAttackGuaJi == 0) {
                    if (this.scene.choicedSpriteType != 3) {
                        return;
                    }

                    this.comeOnAttack = true;
                }

                if (this.canUseAutoAttackList()) {
                    boolean skillUsed = false;

                    // try the first five quick slots in order, falling back to a normal attack
                    for (int slot = 0; slot < 5; ++slot) {
                        if (this.quickUse1[slot].QUICK_SKILL_ID >= -1 && this.quickUse1[slot].type >= 0 && this.quickUse1[slot].type == 0 && this
                                .useQuickSkill((byte) slot, false)) {
                            skillUsed = true;
                            break;
                        }
                    }

                    if (!skillUsed) {
                        this.useQuickNomarlAttack(false);
                    }
                } else {
                    this.useQuickNomarlAttack(false);
                }
            }
        }
    }

    private void upDateFormMessage() {
        // Queued form messages go out only when no request is loading and both queues hold
        // entries.
        if (this.loading == NOLOADING && this.formMessage.size() > 0 && this.formMessageId.size() > 0) {
            this.sendFormMessage();
        }

    }

    private void updateCD() {
        // The tick stops at 20, so it cannot keep growing.
        if (this.miscQuickUseTick < 20) {
            ++this.miscQuickUseTick;
        }

        if (this.normalAttack.QUICK_SKILL_CDTIME < this.normalAttack.QUICK_SKILL_CD) {
            // The sum is done in long and then cast back to int; the value is then clamped to
            // QUICK_SKILL_CD, so it never ends above the cooldown.
            this.normalAttack.QUICK_SKILL_CDTIME = (int) ((long) this.normalAttack.QUICK_SKILL_CDTIME + (long) GameScreen.lastFrameTimeTaken);
            if (this.normalAttack.QUICK_SKILL_CDTIME >= this.normalAttack.QUICK_SKILL_CD) {
                this.normalAttack.QUICK_SKILL_CDTIME = this.normalAttack.QUICK_SKILL_CD;
            }
        }

        for (byte slot = 0; slot < this.quickUse1.length; ++slot) {
            // A slot is cast to RoleQuickUse only when testQuickAction returns 0. Null slots are
            // skipped.
            if (this.quickUse1[slot] != null && this.testQuickAction(this.quickUse1[slot]) == 0) {
                RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[slot];
                // A lead skill with no lead time cannot channel, so its lead state and lead effect
                // are dropped. The hero is returned to action 0.
                if (this.quickLeadIndex == slot && quickUse.QUICK_SKILL_LEADCD == 0) {
                    quickUse.QUICK_SKILL_ACTIVE = 0;
                    this.quickLeadIndex = -1;
                    this.user.removeLeadSE();
                    this.user.setActType((byte) 0);
                    this.user.setAction((byte) 0, this.user.dir);
                }

                if (quickUse.QUICK_SKILL_ACTIVE == 1) {
                    // A channelled skill in state 1 counts QUICK_SKILL_LEADTIME up to
                    // QUICK_SKILL_LEADCD. For example, with a lead of 1500 ms and 50 ms frames it
                    // fires on the 30th frame.
                    if (quickUse.QUICK_SKILL_LEADTIME < quickUse.QUICK_SKILL_LEADCD) {
                        quickUse.QUICK_SKILL_LEADTIME =
                                (int) ((long) quickUse.QUICK_SKILL_LEADTIME + (long) GameScreen.lastFrameTimeTaken);
                        if (quickUse.QUICK_SKILL_LEADTIME >= quickUse.QUICK_SKILL_LEADCD) {
                            quickUse.QUICK_SKILL_LEADTIME = quickUse.QUICK_SKILL_LEADCD;
                        }
                    }

                    // The lead index is reset, the lead is cleared and the state is set to 2
                    // before useQuickSkill is called. That call then runs as a normal cast rather
                    // than starting another lead.
                    if (quickUse.QUICK_SKILL_LEADTIME >= quickUse.QUICK_SKILL_LEADCD) {
                        this.quickLeadIndex = -1;
                        this.clearLead();
                        quickUse.QUICK_SKILL_ACTIVE = 2;
                        this.useQuickSkill(slot, false);
                    }
                } else if (quickUse.QUICK_SKILL_ACTIVE == 2 || quickUse.QUICK_SKILL_ACTIVE == 3 || quickUse.QUICK_SKILL_ACTIVE == 0) {
                    if (quickUse.QUICK_SKILL_CDTIME < quickUse.QUICK_SKILL_CD) {
                        quickUse.QUICK_SKILL_CDTIME =
                                (int) ((long) quickUse.QUICK_SKILL_CDTIME + (long) GameScreen.lastFrameTimeTaken);
                    }

                    if (quickUse.QUICK_SKILL_CDTIME >= quickUse.QUICK_SKILL_CD) {
                        quickUse.QUICK_SKILL_CDTIME = quickUse.QUICK_SKILL_CD;
                        quickUse.QUICK_SKILL_ACTIVE = 0;
                    }
                }
            }
        }

    }

    private boolean useMoveOrLimitSkill(int index, GBaseSprite sprite) {
        RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[index];
        byte targetType = 0;
        int targetId = 0;
        // A skill with a lead time aims at the target saved when the lead began, not at the
        // current selection.
        if (quickUse.QUICK_SKILL_LEADCD > 0) {
            targetType = this.skillLeadChoicedSpriteType;
            targetId = this.skillLeadChoicedSpriteId;
        } else {
            targetType = this.scene.choicedSpriteType;
            targetId = this.scene.choicedSpriteId;
        }

        // sendX and sendY default to the hero's own position. The movement branches below
        // overwrite them with the path end.
        if (quickUse.QUICK_SKILL_Move == 0 && quickUse.QUICK_SKILL_RestCD == 0) {
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }

        if (quickUse.QUICK_SKILL_RestCD == 1) {
            this.resetSkillCD(quickUse.QUICK_SKILL_RestCD_List, quickUse.QUICK_SKILL_RestCD_Type, quickUse.QUICK_SKILL_MiscSkill_ID);
            this.sendX = this.user.mapX;
            this.sendY = this.user.mapY;
        }

        boolean canUse;
        // Target type 9 always refuses the skill, and no attack is sent.
        if (targetType == 9) {
            canUse = false;
        } else if (quickUse.QUICK_SKILL_Move == 1) {
            if (quickUse.skill_Move_Type != 0 && quickUse.skill_Move_Type != 1) {
                if (quickUse.skill_Move_Type == 1) {
                    if (quickUse.skill_Move_Action_Type == 0) {
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 1) {
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 2) {
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 3) {
                        canUse = true;
                    } else {
                        canUse = true;
                    }
                } else if (quickUse.skill_Move_Type == 2) {
                    if (quickUse.skill_Move_Action_Type == 0) {
                        sprite = this.scene.getSpriteFromHash(targetId, targetType);
                        short[][] path = this.user.GetCanMovep2p(sprite.mapX, sprite.mapY, true);
                        this.sendX = path[0][0];
                        this.sendY = path[0][1];
                        this.user.sanxianDesXY = path[0];
                        canUse = true;
                    } else if (quickUse.skill_Move_Action_Type == 1) {
                        short[] pos = this.getPos(this.user, quickUse.Skill_Move_Dis);
                        short[][] path = this.user.GetCanMovep2p(pos[0], pos[1], true);
                        this.sendX = path[0][0];
                        this.sendY = path[0][1];
                        this.user.sanxianDesXY = path[0];
                        canUse = true;
                    } else {
                        canUse = true;
                    }
                } else {
                    canUse = true;
                }
            } else {
                if (quickUse.skill_Move_Action_Type == 0) {
                    sprite = this.scene.getSpriteFromHash(targetId, targetType);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    // With no sprite found, the skill is still allowed and the hero's position is
                    // sent.
                    if (sprite == null) {
                        canUse = true;
                    } else {
                        // A charge uses the last point of the path as the position sent. The hero
                        // also turns to face the target.
                        canUse = this.user.testCanMovep2p(sprite.mapX, sprite.mapY);
                        if (canUse) {
                            short[][] path = this.user.GetCanMovep2p(sprite.mapX, sprite.mapY, false);
                            this.user.chongfengD = path;
                            this.user.dir = Util.getFaceDirection(this.user, sprite);
                            this.sendX = path[path.length - 1][0];
                            this.sendY = path[path.length - 1][1];
                        }
                    }
                } else if (quickUse.skill_Move_Action_Type == 1) {
                    short[] pos = this.getPos(this.user, quickUse.Skill_Move_Dis);
                    this.sendX = this.user.mapX;
                    this.sendY = this.user.mapY;
                    canUse = this.user.testCanMovep2p(pos[0], pos[1]);
                    if (canUse) {
                        short[][] path = this.user.GetCanMovep2p(pos[0], pos[1], false);
                        this.user.chongfengD = path;
                        this.sendX = path[path.length - 1][0];
                        this.sendY = path[path.length - 1][1];
                    }
                } else {
                    canUse = true;
                }

                this.heroSkillAttack(index, this.scene.getSpriteFromHash(targetId, targetType), (byte) 5);
            }

            this.heroSkillAttack(index, this.scene.getSpriteFromHash(targetId, targetType), (byte) 5);
        } else {
            this.heroSkillAttack(index, this.scene.getSpriteFromHash(targetId, targetType), (byte) 5);
            canUse = true;
        }

        return canUse;
    }

    private boolean useQuickDrug(int index) {
        RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[index];
        // A drug is used only when its id is positive and its cooldown has fully run.
        if (quickUse.QUICK_SKILL_ID > 0 && quickUse.QUICK_SKILL_CDTIME >= quickUse.QUICK_SKILL_CD) {
            int drugId = quickUse.QUICK_SKILL_ID;
            if (this.pack.testDrugCanUseByID(drugId, this.user.grade)) {
                this.heroUseMedicament((short) drugId);
                this.sendheroUseMedicamentMessage((byte) -1, drugId);
                this.setCDAfterSkillUse((byte) index);
                return true;
            }

            // Bit 0 of userQuickAlertFlog makes the alert show once, even though the flag is set
            // on every failed try.
            boolean alreadyAlerted = Util.isTrueOnBit(this.userQuickAlertFlog, (byte) 0);
            this.setAlertFlogOfQuick((byte) 0, true);
            if (!alreadyAlerted) {
                this.alertManager.addMsg(VnNN.t("Cấp không đủ!"));
            }

            // A queued key that failed is cleared, so auto attack does not retry it on every tick.
            if (this.autoAttack && this.SkillKeyLastPressed == index) {
                this.SkillKeyLastPressed = -1;
            }
        }

        return false;
    }

    private void verifyGuide() {
        // Because of the short-circuit, the int is read from readBuffer only when grade is 30 or
        // less. The three strings are consumed only when that int is below 262143. Changing this
        // order shifts every later read from the buffer.
        if (this.user.grade <= 30 && this.readBuffer.getInt() < 262143) {
            this.readBuffer.getString();
            this.readBuffer.getString();
            this.readBuffer.getString();
        }

    }

    public void ReleaseRolePropertyAdded() {
        this.RolePropertyAddedType = (byte[][]) null;
        this.RolePropertyAddedName = (String[][]) null;
        this.RolePropertyAddedValue = (String[][]) null;
        this.RolePropertyAddedValueColor = (int[][]) null;
    }

    public boolean SendACTIVITY_CALENDAR_LIST_MESSAGE(byte first, byte second) {
        // Each request marks the world as loading, which holds back queued form messages until the
        // reply arrives.
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(first);
        this.sendBuffer.putByte(second);
        return this.network.SendData(294, this.sendBuffer.toBuffer());
    }

    public boolean SendACTIVITY_QUESTIONNAIRE_LIST_MESSAGE(byte type) {
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(480, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Draw_Gambling_Message(int value) {
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        this.sendBuffer.putInt(value);
        return this.network.SendData(345, this.sendBuffer.toBuffer());
    }

    public boolean SendActivity_Type_Message() {
        this.setLoadingState(ONLOADING);
        this.sendBuffer.clearSend();
        return this.network.SendData(297, this.sendBuffer.toBuffer());
    }

    public void addChatSystemMessage(String text) {
        ChatMessage message = new ChatMessage();
        message.type = 7;
        message.name = "";
        message.initHightColorGoods(0);
        message.initMessage(text);
        message.scrollType = 2;
        message.specialType = 0;
        this.processChatMessageTo((byte) 7, message);
    }

    public void addFirstTimeInGame(byte type) {
    }

    public void addGetGoodsAlert(RoleGoods goods) {
        ChatMessage message = new ChatMessage();
        message.type = 7;
        message.name = "";
        message.initHightColorGoods(1);
        message.goods[0] = goods;
        message.goodsId[0] = goods.getId();
        message.HString[0] = goods.getName();
        // The quality colour is applied only for type 0 goods.
        if (goods.getType() == 0) {
            message.color[0] = ClientConstants.QUALITYCOLOR[goods.getColor()];
        }

        if (goods.getType() == 3) {
            message.initMessage(VnNN.t("Bạn nhận được đồ nhiệm vụ ") + goods.getName());
        } else {
            message.initMessage(VnNN.t("Bạn nhận được vật phẩm ") + goods.getName());
        }

        // The same message is saved to channel 7 and channel 0, and it is also added to cross
        // chat.
        this.processChatMessageSave((byte) 7, message);
        this.processChatMessageSave((byte) 0, message);
        this.putCrossChatInto(message);
    }

    public void addGoodsVector(byte index, short icon, String text, byte color, int[] firstNumbers, int[] secondNumbers) {
        // The five vectors at one index are appended together, which keeps them aligned entry by
        // entry. The icon and the colour are stored as strings.
        this.goodsIntroIconV[index].addElement(String.valueOf(icon));
        this.goodsIntroStringV[index].addElement(text);
        this.goodsIntroStringColorV[index].addElement(String.valueOf(color));
        int[] first;
        // Missing numbers become {-1, -1}, so every entry in these vectors is a two-element array.
        if (firstNumbers == null) {
            first = new int[2];
            first[0] = -1;
            first[1] = -1;
        } else {
            first = firstNumbers;
        }

        int[] second;
        if (secondNumbers == null) {
            second = new int[2];
            second[0] = -1;
            second[1] = -1;
        } else {
            second = secondNumbers;
        }

        this.goodsFirstShuZiV[index].addElement(first);
        this.goodsSecondShuZiV[index].addElement(second);
    }

    public void addSkillDetial(String text, int color) {
        this.skillDetialIntro.addElement(text);
        this.skillDetialColor.addElement(new Integer(color));
    }

    public void addUpString(String text) {
        this.UpString.addElement(text);
        // The first string is shown at once only when nothing is currently showing. Otherwise it
        // waits in the queue.
        if (!this.UpStringFlag) {
            if (this.UpString.size() > 0) {
                this.upString = (String) this.UpString.elementAt(0);
            }

            this.UpStringFlag = true;
            this.UpStringTickTime = 0;
        }

    }

    public void autoSendSet(byte index, boolean on) {
        // The index is checked against autoSendStatus only. autoSendBoolean is assumed to be at
        // least as long.
        if (index < this.autoSendStatus.length) {
            this.autoSendBoolean[index] = on;
            this.autoSendStatus[index][1] = on ? VnNN.t("Mở")
                    : VnNN.t("Đóng");
        }

    }

    public void cleanGPNGGroupDataV(byte hashType) {
        byte i = 0;

        while (i < this.GPNGGroupDataV.size()) {
            GPNGGroupData groupData = (GPNGGroupData) this.GPNGGroupDataV.elementAt(i);
            // The index is not advanced after a removal, because the next element shifts into the
            // same place.
            if (groupData.HashType == hashType) {
                groupData.clean();
                this.GPNGGroupDataV.removeElementAt(i);
                continue;
            }
            i++;
        }

    }

    public void clearActivityNavigate() {
        this.navigateSceneId = null;
        this.navigateNpcId = null;
        this.navigateNpcName = null;
    }

    public void clearAllAlert() {
        if (this.alertManager != null) {
            this.alertManager.clearAllAlert();
        }

        this.UpString.removeAllElements();
        this.UpStringFlag = false;
        this.UpStringTickTime = 0;
    }

    public void clearAuctionGoodsListData() {
        this.auctionRoleGoods = null;
        this.nameOfAuctionSaler = null;
        this.bidPriceOfAuctionRoleGoods = null;
        this.salePriceOfAuctionRoleGoods = null;
        this.endTimeOfAuctionRoleGoods = null;
        this.auctionIdOfAuctionRoleGoods = null;
        this.nameOfAuctionBuyer = null;
        this.pageOfAuctionGoodsList = 0;
        this.sizeInCurrentPageOfAuction = 0;
        // A cost of -1 marks the auction cost as not yet known.
        this.costOfAuction = -1;
        System.gc();
    }

    public void clearAuctionItemInformation() {
        this.str_AuctionSearchInf = null;
        this.goodsType = null;
        System.gc();
    }

    void clearCaiJi() {
        // Both values go back to 1 rather than 0. The idle action 0 is sent to the server so other
        // clients see the gathering stop.
        caiJiCDTime = 1;
        caiJiFinalCD = 1;
        this.user.setActType((byte) 0);
        this.user.actionType = 0;
        this.user.setAction((byte) 0, this.user.dir);
        this.send_SPRITE_ACTION(0, 0, this.user.dir);
    }

    void clearCommMessage() {
        this.commTitleMenuOn = false;
        this.commBulletinOn = false;
        this.commMenuOn = false;
        this.commGoodsDetail = false;
        this.commSkillDetail = false;
        this.commAlertOn = false;
        this.commListOn = false;
        this.commFormOn = false;
        this.numFlag = 0;
        this.commBulletinV.removeAllElements();
        this.commMenuV.removeAllElements();
        this.commAlertV.removeAllElements();
        this.commListV.removeAllElements();
        this.commFormV.removeAllElements();
        this.commTitleMenuV.removeAllElements();
    }

    public void clearFriendList() {
        this.friendsList.removeAllElements();
    }

    public void clearInstanceList() {
        this.instanceListId = null;
        this.instanceListName = null;
        this.instanceOrFight = null;
        this.instanceListAlert = null;
    }

    public void clearNpcList() {
        this.NpcListId = null;
        this.NpcListNameInMap = null;
        this.NpcListXYInMap = (short[][]) null;
        this.NpcListFlag = null;
        this.NpcListFunctionName = null;
    }

    public void clearPlayerList() {
        this.playerListName = null;
        this.playerListGrade = null;
        this.playerListJob = null;
        this.playerListRelation = null;
        this.playerListIntID = null;
    }

    public void clearPosetHouseData() {
        this.postHouseName = (String[][]) null;
        this.postHouseDate = (short[][]) null;
        this.postHouseMoney = null;
    }

    public void clearSkillLead() {
        this.quickLeadIndex = -1;
        this.user.removeLeadSE();

        for (byte i1 = 0; i1 < this.quickUse1.length; ++i1) {
            if (this.testQuickAction(this.quickUse1[i1]) == 0) {
                RoleQuickUse quickUse = (RoleQuickUse) this.quickUse1[i1];
                // Only slots that are channelling are reset. Slots that are cooling down keep
                // their timers.
                if (quickUse.QUICK_SKILL_ACTIVE == 1) {
                    quickUse.QUICK_SKILL_LEADTIME = 0;
                    quickUse.QUICK_SKILL_ACTIVE = 0;
                }
            }
        }

    }

    public void closeCurCommButtetin() {
        this.commButtetin = null;
        // The current top bulletin, the last element, is removed before the next one is taken.
        // When none remains, bulletins are switched off.
        this.delTopBulletinFromCommBulletinV();
        this.commButtetin = this.popTopBulletinFromCommBulletinV();
        if (this.commButtetin == null) {
            this.commBulletinOn = false;
        }

    }

    public void delTopBulletinFromCommBulletinV() {
        int size = this.commBulletinV.size();
        if (size > 0) {
            this.commBulletinV.removeElementAt(size - 1);
        }

    }

    public void deletRoleQuestInList(int questId) {
        String key = String.valueOf(questId);
        // The quest must be in questList under its id as a string, because the lookup result is
        // dereferenced directly. Only normal quests raise daily counter 0.
        if (((RoleQuest) this.roleQuestList.questList.get(key)).normalType) {
            this.roleQuestTypeDailyNum[0]++;
        }

        // The quest is removed from both the main list and the back-up list.
        this.roleQuestList.delRoleQuest(key);
        this.roleQuestListBack.delRoleQuest(key);
        this.rushMinLimitedTaskTime();
    }

    public void depotNpcGoodsListAddNum(int size) {
        if (this.depotNpcGoodsList != null) {
            // The size is the new total length, not an increment, so it must be at least the
            // current length or arraycopy throws. For example, 20 slots with size 30 gives 10
            // trailing null slots. When the list is null, nothing happens.
            RoleGoods[] goodsList = new RoleGoods[size];

            int i;
            for (i = 0; i < size; ++i) {
                goodsList[i] = null;
            }

            i = this.depotNpcGoodsList.length;
            System.arraycopy(this.depotNpcGoodsList, 0, goodsList, 0, i);
            this.depotNpcGoodsList = goodsList;
        }

    }

    public void funcRefreshAtrrbuite() {
        this.funcRefreshAtrrbuiteFight();
        // The attributes are refreshed first, and then the title, gang name and PeiOu strings are
        // copied into the screen for display.
        this.screen.AtrributeFlash = new String[]{this.user.title, this.user.gangName,
                this.user.PeiOu};
    }

	public void functionCutInfoEveryPage(String mes) {
		String[] tempRenWuMessageOfNpc = UtilString.split(mes, 340);
		byte count = Defaults.linesOfScreen;
		this.renWuMessageOfNpc = null;
		// The page count rounds up, with at least one page even for no lines. For example, 12
		// lines with 5 lines per screen give 3 pages.
		if(tempRenWuMessageOfNpc.length <= count) {
			this.renWuMessageOfNpc = new String[1][count];
		} else {
			if(tempRenWuMessageOfNpc.length % count == 0)
				this.renWuMessageOfNpc = new String[tempRenWuMessageOfNpc.length / count][count];
			else
				this.renWuMessageOfNpc = new String[tempRenWuMessageOfNpc.length / count + 1][count];
		}

		// Every slot starts as "", so the unfilled lines of the last page are empty strings rather
		// than null.
		for(int i = 0; i < this.renWuMessageOfNpc.length; i++) {
			for(int j = 0; j < this.renWuMessageOfNpc[i].length; j++)
				this.renWuMessageOfNpc[i][j] = "";
		}

		int tempNpcMesline = 0;
		int tempNpcMespage = 0;
		for(int i = 0; i < tempRenWuMessageOfNpc.length; i++) {
			// The page advances each time the running line count reaches a multiple of count. Line
			// i lands on page i / count, row i % count.
			if(tempNpcMesline > 0 && tempNpcMesline % count == 0)
				tempNpcMespage += 1;

			this.renWuMessageOfNpc[tempNpcMespage][tempNpcMesline % count] = tempRenWuMessageOfNpc[i];
			tempNpcMesline += 1;
		}
	}

	public void functionGetQuickUseIcon(boolean update) {
		Vector[] tempQuickIcon = new Vector[ClientConstants.GOOGS_PNG.length];
		for(byte i = 0; i < ClientConstants.GOOGS_PNG.length; i = (byte) (i + 1)) {
			tempQuickIcon[i] = new Vector();
		}

		for(byte i = 0; i < 23; i = (byte) (i + 1)) {
			// Without update, slots 0 to 4 are left out and only slots from 5 upward are
			// considered.
			if(!update && i < 5)
				continue;

			if(this.quickUse1[i].type == 2) {
				// Type 2 takes its icon from outFitOn[4] rather than from the slot, and adds it at
				// most once however many type 2 slots there are.
				if(this.user.outFitOn[4] != null && tempQuickIcon[0].size() <= 0)
					tempQuickIcon[0].addElement(String.valueOf(this.user.outFitOn[4].getIconId()));
			} else if(this.quickUse1[i].type == 0)
				tempQuickIcon[5].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
			else if(this.quickUse1[i].type == 1)
				tempQuickIcon[1].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
			else if(this.quickUse1[i].type == 3)
				tempQuickIcon[4].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
			else if(this.quickUse1[i].type == 5) {
				if(this.quickUse1[i].QUICK_OTHOR_ICONID == -1)
					tempQuickIcon[4].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
				else
					tempQuickIcon[5].addElement(String.valueOf(this.quickUse1[i].QUICK_OTHOR_ICONID));
			} else if(this.quickUse1[i].type == 4)
				tempQuickIcon[6].addElement(String.valueOf(this.quickUse1[i].QUICK_SKILL_ICONID));
		}

		// Each group index also indexes ClientConstants.GOOGS_PNG, so that array needs at least 7
		// entries for group 6.
		for(byte i = 0; i < tempQuickIcon.length; i = (byte) (i + 1)) {
			byte tempLength = (byte) tempQuickIcon[i].size();
			if(tempLength > 0) {
				byte tempDifferentNum = 0;
				for(byte j = 0; j < tempLength; j = (byte) (j + 1)) {
					if(!quickIconH.containsKey(((String) tempQuickIcon[i].elementAt(j))))
						tempDifferentNum = (byte) (tempDifferentNum + 1);
				}

				// A group is requested again as a whole, with all its ids, as soon as any one of
				// them is missing from quickIconH.
				if(tempDifferentNum > 0) {
					short[] tempIconData = new short[tempLength];
					int j = 0; 
					for(byte k = 0; k < tempLength; k = (byte) (k + 1)) {
						j = Short.parseShort(((String) tempQuickIcon[i].elementAt(k)));
						tempIconData[k] = (short) j;
					}
					getGoodsIcon(i, tempIconData, false);
				}
			}
		}
	}

public RoleGoods functionReadRoleGoods(boolean vip) {
		byte type = readBuffer.getByte();
		RoleGoods temp = RoleGoods.newInstance(type);
		if(temp != null)
			temp.read(readBuffer);

		return temp;
	}

	public void generateOutFitDetail(int size) {
		this.goodsIntro = null;
		this.introStringColor = null;
		this.goodsIntroIcon = null;
		this.goodsIntroFirstShuZi = null;
		this.goodsIntroSecondShuZi = null;
		this.goodsIntro = new String[size][];
		this.introStringColor = new byte[size][];
		this.goodsIntroIcon = new short[size][];
		this.goodsIntroFirstShuZi = new int[size][][];
		this.goodsIntroSecondShuZi = new int[size][][];
		// The five Vector arrays are parallel. Each must hold at least size entries, with matching
		// lengths at every index. The byte counter keeps size below 128.
		for(byte i = 0; i < size; i = (byte) (i + 1)) {
			int tempSize = this.goodsIntroStringV[i].size();
			this.goodsIntro[i] = new String[tempSize];
			this.introStringColor[i] = new byte[tempSize];
			this.goodsIntroIcon[i] = new short[tempSize];
			this.goodsIntroFirstShuZi[i] = new int[tempSize][];
			this.goodsIntroSecondShuZi[i] = new int[tempSize][];

			for(int j = 0; j < tempSize; j++) {
				this.goodsIntro[i][j] = ((String) this.goodsIntroStringV[i].elementAt(j));
				// Color and icon arrive as decimal strings. A non-numeric entry throws
				// NumberFormatException.
				this.introStringColor[i][j] = Byte.parseByte(((String) this.goodsIntroStringColorV[i].elementAt(j)));
				this.goodsIntroIcon[i][j] = Short.parseShort(((String) this.goodsIntroIconV[i].elementAt(j)));
				this.goodsIntroFirstShuZi[i][j] = ((int[]) this.goodsFirstShuZiV[i].elementAt(j));
				this.goodsIntroSecondShuZi[i][j] = ((int[]) this.goodsSecondShuZiV[i].elementAt(j));
			}
		}
		// This must come after goodsIntro is filled, because the index is computed from it.
		showEquipmentIntroIndexMax = getShowEquipmentIntroIndex();
	}

	public short[] getAllOutFitIconId() {
		short[] iconIdOnPack = this.pack.getGoodsIcon((byte) 0);
		short[] iconIdOnPlayer = getOutFitOnIconId();
		short[] AllIconId = null;

		if(iconIdOnPack != null || iconIdOnPlayer != null) {
			if(iconIdOnPack != null && iconIdOnPlayer != null) {
				AllIconId = new short[iconIdOnPack.length + iconIdOnPlayer.length];

				// Pack icons come first, followed by the worn outfit icons.
				System.arraycopy(iconIdOnPack, 0, AllIconId, 0, iconIdOnPack.length);
				System.arraycopy(iconIdOnPlayer, 0, AllIconId, iconIdOnPack.length, iconIdOnPlayer.length);
			} else {
				// When only one source has icons, that array itself is returned rather than a
				// copy. Both null gives null.
				if(iconIdOnPack != null)
					AllIconId = iconIdOnPack;

				if(iconIdOnPlayer != null)
					AllIconId = iconIdOnPlayer;
			}
		}

		return AllIconId;
	}

	public byte getChangeQuickUseNum() {
		byte num = 0;
		for(byte i = 0; i < quickUse1.length; i = (byte) (i + 1)) {
			// Slots that testQuickAction rates -2 are never counted. Every other slot needs a
			// non-null quickUseShow1 entry.
			if(testQuickAction(quickUse1[i]) == -2)
				continue;

			if(quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID
					|| quickUse1[i].type != quickUseShow1[i].type)
				num = (byte) (num + 1);
		}

		return num;
	}

	public void getIcon(byte type, short[] iconId, byte pageNum) {
		GPNGGroupData temp = null;
		if(iconId != null) {
			if(pageNum == 0)
				temp = (GPNGGroupData) GDataManager.getObjectData(GDataManager.DATATYPE_PNGGROUP,
						String.valueOf(ClientConstants.GOOGS_PNG[type]), false);

			iconId = Util.getTaxisId(iconId); 
			temp.setImageMap(iconId, pageNum);
			cleanGPNGGroupDataV(pageNum);
			GPNGGroupDataV.addElement(temp);
		}
	}

	public void getOrSetQuickUse(boolean isSet) {
		for(byte i = 0; i < this.quickUse1.length; i++) {
			if(testQuickAction(this.quickUse1[i]) != -1) {
				// isSet snapshots type, id, icon id and canUse into quickUseShow1. The reverse
				// path restores them and drops the snapshot, so a second restore does nothing.
				if(isSet) {
					this.quickUseShow1[i] = new QuickAction();
					this.quickUseShow1[i].type = this.quickUse1[i].type;
					this.quickUseShow1[i].QUICK_SKILL_ID = this.quickUse1[i].QUICK_SKILL_ID;
					this.quickUseShow1[i].QUICK_SKILL_ICONID = this.quickUse1[i].QUICK_SKILL_ICONID;
					this.quickUseShow1[i].canUse = this.quickUse1[i].canUse;
				} else if(this.quickUseShow1[i] != null) {
					this.quickUse1[i].type = this.quickUseShow1[i].type;
					this.quickUse1[i].QUICK_SKILL_ID = this.quickUseShow1[i].QUICK_SKILL_ID;
					this.quickUse1[i].QUICK_SKILL_ICONID = this.quickUseShow1[i].QUICK_SKILL_ICONID;
					this.quickUse1[i].canUse = this.quickUseShow1[i].canUse;
					this.quickUseShow1[i] = null;
				}
			} else
				this.quickUseShow1[i] = new QuickAction();
		}
	}

	public short[] getOutFitOnIconId() {
		return getPlayerOutfitIconId(this.user);
	}

	public short[] getPlayerOutfitIconId(GUser tempUser) {
		short[] iconId = null;

		byte tempNum = 0;
		// The first pass counts worn items so that the second can fill an array of exactly that
		// length, in slot order 0 to 20. The result is null when nothing is worn.
		for(byte i = 0; i < 21; i = (byte) (i + 1)) {
			if(tempUser.outFitOn[i] != null)
				tempNum = (byte) (tempNum +1);
		}
		if(tempNum > 0) {
			iconId = new short[tempNum];
			byte tempIndex = 0;
			for(byte i = 0; i < 21; i = (byte) (i + 1)) {
				if(tempUser.outFitOn[i] != null) {
					iconId[tempIndex] = tempUser.outFitOn[i].getIconId();
					tempIndex = (byte) (tempIndex + 1);
				}
			}
		}

		return iconId;
	}

	short[] getPos(GSprite sprite, short wide) {
		short[] temp = new short[2];
		// This gives the point wide units ahead of the sprite: dir 0 is y minus, 2 is y plus, 3 is
		// x minus and 1 is x plus. For example, dir 3 with mapX 100 and wide 16 gives (84, mapY).
		// Any other dir leaves (0, 0).
		if(sprite.dir == 0) {
			temp[1] = (short) (sprite.mapY - wide);
			temp[0] = sprite.mapX;
		} else if(sprite.dir == 2) {
			temp[1] = (short) (sprite.mapY + wide);
			temp[0] = sprite.mapX;
		} else if(sprite.dir == 3) {
			temp[0] = (short) (sprite.mapX - wide);
			temp[1] = sprite.mapY;
		} else if(sprite.dir == 1) {
			temp[0] = (short) (sprite.mapX + wide);
			temp[1] = sprite.mapY;
		}

		return temp;
	}

	public short getQuickUserIconId(byte type, int goodsId) {
		// -1 stays as the result when no icon is found for the type.
		short quickIconId = -1;

		if(type == 2) {
			if(user.outFitOn[4] != null)
				quickIconId = user.outFitOn[4].getIconId();
		} else if(type == 1)
			quickIconId = pack.getDrugIconIdByDrugId(goodsId);
		else if(type == 0) { 
			quickIconId = user.getOnSkill(goodsId).iconId;
		}

		return quickIconId;
	}

	public byte getQuickuseStart() {
		// This is 5 when quickUse_Skill_Misc is set, otherwise 5 + 8 = 13.
		return (byte) ((5 + (this.quickUse_Skill_Misc ? 0 : 1) * 8));
	}

	public void getRoleGoodsIcon(RoleGoods[] rg) {
		if(rg != null) {
			Vector[] tempStoreIconId = new Vector[5];
			int goodsNum = rg.length;
			for(byte k = 0; k < 5; k = (byte) (k + 1)) {
				tempStoreIconId[k] = new Vector();
			}

			for(int i = 0; i < goodsNum; i++) {
				if(rg[i] != null) {
					// getType() must lie in 0 to 4, because it indexes the five groups directly.
					tempStoreIconId[rg[i].getType()].addElement(rg[i]);
				}
			}

			for(byte k = 0; k < 5; k = (byte) (k + 1)) {
				byte tempSize = (byte) tempStoreIconId[k].size();
				if(tempSize > 0) {
					short[] tempShort = new short[tempSize];
					for(byte l = 0; l < tempSize; l = (byte) (l + 1)) {
						tempShort[l] = ((RoleGoods) tempStoreIconId[k].elementAt(l)).getIconId();
					}
					getGoodsIcon(k, tempShort, true);
				}
			}
		}
	}

	public byte getShowEquipmentIntroIndex() {
		byte indexMax = 0;

		// The result is the longest of up to three intro columns minus one, that is, the last
		// valid line index. For example, lengths 4, 6 and 5 give 5. Zero columns or more than
		// three give -1.
		if(this.goodsIntro.length == 1) {
			indexMax = (byte) this.goodsIntro[0].length;
		} else if(this.goodsIntro.length == 2) {
			if(this.goodsIntro[0].length > this.goodsIntro[1].length)
				indexMax = (byte) this.goodsIntro[0].length;
			else
				indexMax = (byte) this.goodsIntro[1].length;
		} else if(this.goodsIntro.length == 3) {
			if(this.goodsIntro[0].length > this.goodsIntro[1].length)
				indexMax = (byte) this.goodsIntro[0].length;
			else
				indexMax = (byte) this.goodsIntro[1].length;

			if(indexMax < this.goodsIntro[2].length)
				indexMax = (byte) this.goodsIntro[2].length;
		}

		return (byte) (indexMax - 1);
	}

	public final String getUpdatingDataIndexInfoString() {
		return VnNN.t("Tài nguyên không rõ");
	}

	/**
	 * 取用户实际有那些装备
	 */
	public short[] getViewPlayerOutfitIconId() {
		return getPlayerOutfitIconId(this.viewUser);
	}

	public boolean haveCommBulletin() {
		return this.commBulletinV.size() > 0;
	}

	public void heroAttack(int skillIndex) {
		// Attacks are ignored while actionType is 1 with actionId 13, or while actionType is 5.
		if((this.user.actionType == 1 && this.user.actionId == 13)
				|| this.user.actionType == 5) 
			return;

		// The current action, any skill lead and caiJi are all cleared before the new attack is
		// queued.
		this.user.setAction((byte) 0, this.user.dir);
		clearSkillLead();
		clearCaiJi();
		GSprite temp = (GSprite) this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType);
		this.user.dir = Util.getFaceDirection(this.user, temp);

		// Resetting first keeps only the currently chosen sprite as the target.
		this.normalAttackAction.reset();
		this.normalAttackAction.target.addElement(temp);
		this.user.setAttackActionList(this.normalAttackAction);
	}

	public void heroSkillAttack(int skillIndex, GBaseSprite sprite, byte spellState) {
		if(sprite == null)
			return;

		// Area skills with aroundRadius above zero keep the hero's facing. Only targeted skills
		// turn the hero toward the sprite.
		if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius <= 0) {
			this.user.dir = Util.getFaceDirection(this.user, sprite);
		}

		((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.reset();
		// Each branch resets skillEffect first, so targets from the previous cast never carry
		// over.
		if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe == 1) {
			// For an area around the hero, a null placeholder goes first in the target list, then
			// setEffectSprites gathers sprites centred on the user.
			if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius > 0) {
				((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(null);
				setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
						this.user, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
			} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius > 0) {
				setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
						this.user, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
			} else {
				if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 0) {
					((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
				} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 1) {
					// With affectLimit 1 the skill lands on the hero when the chosen sprite has
					// type 2, otherwise on that sprite.
					if(sprite.type == 2)
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
					else
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
				} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 4) {
					// A sprite whose id is a key of teamList counts as a team member; anyone else
					// makes the skill fall back to the hero.
					if(this.teamList.containsKey(sprite.id))
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
					else
						((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
				}
			}
		} else {
			if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius > 0) {
				((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(null);
				setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
						this.user, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
						((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
			} else if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit == 0) {
				((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(this.user);
			} else {
				// With an affect radius the chosen sprite is added first and becomes the centre
				// for the extra sprites, instead of the hero.
				if(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius > 0) {
					((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
					setEffectSprites(((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectLimit,
							((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_affectRadius, 
							((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_aroundRadius,
							sprite, ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect, 
							((RoleQuickUse) this.quickUse1[skillIndex]).QUICK_SKILL_eff_hitOrSafe);
				} else {
					((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.target.addElement(sprite);
				}
			}
		}

		this.user.setAttackActionList(((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect);
	}

	public void heroSkillLead(byte skillIndex) {
		this.quickLeadIndex = skillIndex;
		GSprite temp = (GSprite) this.scene.getSpriteFromHash(this.scene.choicedSpriteId, this.scene.choicedSpriteType); 
		this.user.dir = Util.getFaceDirection(this.user, temp);
		EffectData tempEd = ((RoleQuickUse) this.quickUse1[skillIndex]).skillEffect.getEffectData((byte) 0);
		// The act type is set to 4 before the lead action is applied.
		this.user.setActType((byte) 4);
		if(tempEd != null)
			this.user.setAction(tempEd.skillActionId, this.user.dir);
		sendAttackLeadMessage((short) this.quickUse1[skillIndex].QUICK_SKILL_ID);

		// These fields hold copies of the scene's selection at cast time, so later changes to the
		// selection do not alter them.
		this.skillLeadChoicedSpriteId = this.scene.choicedSpriteId;
		this.skillLeadChoicedSpriteType = this.scene.choicedSpriteType;

		if(tempEd != null
				&& tempEd.skillActionObjectDataId != -1) {
			this.user.setLeadSE(this.user.addSpecialEffect(tempEd.skillActionObjectDataId, 
					tempEd.skillActionSpecialEffectDataId, this.user.getNowActionTransferFlag((byte) 0), 
					2, 0));
		}
	}

	public void heroUseMedicament(short id) {
		// Using an item cancels the current action, any skill lead and caiJi.
		this.user.setActType((byte) 0);
		this.user.setAction((byte) 0, this.user.dir);
		clearSkillLead();
		clearCaiJi();
	}

	public void initDepotNpcGoods(int num) {
		this.depotNpcGoodsList = new RoleGoods[num];
		for(int i = 0; i < num; i++) {
			this.depotNpcGoodsList[i] = null;
		}
	}

	public void initFriendsList() {
		for(byte i = 0; i < 18; i = (byte) (i + 1)) {
			Friend tempFriend = new Friend();
			// This fills 18 entries. The first 8 cycle relation 1 to 4 twice and the rest get 0.
			// Index 5 and indexes 15 to 17 are online. friendsList must already exist.
			tempFriend.name = VnNN.t("A Đức ") + i;
			if(i < 8)
				tempFriend.relation = (byte) (i % 4 + 1);
			else
				tempFriend.relation = 0;

			if(i == 5)
				tempFriend.online = 1;
			else if(i > 14)
				tempFriend.online = 1;
			else
				tempFriend.online = 0;

			this.friendsList.addElement(tempFriend);
		}
	}

	public GameUI initGangBattleResultDailog() { 
		GameUI dailog = new GameUI(); 
		dailog.init("/data/ui/commList3.bin"); 
		// selfResult and enemyResult must be at least as long as battleInfoName, and the list must
		// have at least three columns.
		if(this.battleInfoName != null && this.battleInfoName.length > 0) { 
			UI_List tempList = (UI_List) dailog.getUI((byte) 0);
			String[][] text = new String[battleInfoName.length][tempList.getColumn()];
			tempList.setTitle(new String[]{"  ", VnNN.t("Phe ta"), VnNN.t("Phe địch")});
			for(byte i = 0; i < text.length; i = (byte) (i + 1)) {
				text[i][0] = battleInfoName[i];
				text[i][1] = "" + selfResult[i];
				text[i][2] = "" + enemyResult[i];
			}
			tempList.init((Image[][]) null, text, (int[][]) null, null);
			dailog.setFocus(tempList.id);
			dailog.commandType = 2; 
		} 

		// Layout runs even without data, so an empty dialog is still returned.
		dailog.autoLayout(); 

		return dailog; 
	}

	public GameUI initGangBattleResultDeitail() { 
		GameUI dailog = new GameUI(); 
		dailog.init("/data/ui/commList3.bin"); 
		// The role name, gang name and kill arrays must be at least as long as the role id array.
		if(this.roleId_gangStationBattleResultDetail != null && this.roleId_gangStationBattleResultDetail.length > 0) { 
			UI_List tempList = (UI_List) dailog.getUI((byte) 0);
			String[][] text = new String[roleId_gangStationBattleResultDetail.length][tempList.getColumn()];
			tempList.setTitle(new String[]{VnNN.t("Tên"), VnNN.t("Bang phái"), VnNN.t("Hạ gục")});
			for(byte i = 0; i < text.length; i = (byte) (i + 1)) {
				text[i][0] = roleName_gangStationBattleResultDetail[i];
				text[i][1] = gangName_gangStationBattleResultDetail[i];
				text[i][2] = "" + killNum_gangStationBattleResultDetail[i];
			}
			tempList.init((Image[][]) null, text, (int[][]) null, null);
			dailog.setFocus(tempList.id);
			dailog.commandType = 2; 
		} 

		dailog.autoLayout(); 

		return dailog; 
	}

	public void initGeniusTreeIcon(GGeniusTreeData template) {
		getGoodsIcon((byte) 5, template.getTreeIconId(), true);
	}

	public void initHole() {
		// The hole array must already exist with at least 3 entries.
		for(int i= 0; i < 3; i++) {
			this.hole[i] = new Hole();
		}
	}

	/**
	 * Resets all per-role state for a fresh character. curruntChat and teamList are not created
	 * here, so they must exist before this runs.
	 */
	public void initNewRole() {
			iconHash.clear();
			curruntChat.removeAllElements();
			teamList.clear();
			roleQuestTypeDailyNum=new byte[2];
			roleQuestListMaxNum=0;
			roleQuestList=null;
			roleQuestList=new RoleQuestList();
			returnTypeForNet = true;
			loading = 0;
			loadTypeMessageCommand = 0;
			Defaults.lastRecvedTime = Util.getTime();
			sendACK = false;
			EMAIL_NEW_has = false;
			initChatVector();
			initGrupCD();
			initQuickUse();
			clearLead();
			clearAllCD();
			miscQuickUseTick = 20;

			pack=new Pack();
			// The screen must point to the new pack, otherwise it keeps showing the previous
			// role's items.
			screen.userpack=pack;
			autoAttack=false;
			PicAlert = new boolean[2];
			roleBufOn.removeAllElements();
	}

	public void initPlayerList(byte length) {
				// A length of zero or less keeps the previous arrays.
				if (length > 0){
					playerListName = new String[length];
					playerListGrade = new short[length];
					playerListJob = new byte[length];
					playerListRelation = new byte[length];
					playerListIntID = new int[length];
				}
		}

	/** Builds the list of pet skills with icon, name and level. **/
	public GameUI initPetSkillList() {
		GameUI ui = new GameUI();
		ui.init("/data/ui/commList2.bin");
		UI_List skillList = (UI_List) ui.getUI((byte) 0);
		skillList.setTitle(new String[]{VnNN.t("T\u00ean k\u1ef9 n\u0103ng"), VnNN.t("C\u1ea5p")});
		// petSkill_iconId, petSkill_name and petSkill_level must be at least as long as
		// petSkill_Id.
		if (petSkill_Id != null && petSkill_Id.length > 0) {
			getGoodsIcon((byte) 5, petSkill_iconId, true);
			int[] colors = {14327619};
			for (int i = 0; i < petSkill_Id.length; i++) {
				ListItem[] items = new ListItem[skillList.getColumn()];
				Image defaultAttack = Defaults.defaultAttack;
				// Icon ID -1 falls back to the default attack image; column 0 shows icon and name,
				// the others the level.
				Image icon = petSkill_iconId[i] != -1
						? (Image) iconHash.get(String.valueOf(petSkill_iconId[i])) : defaultAttack;
				for (int column = 0; column < skillList.getColumn(); column++) {
					items[column] = new ListItem(skillList);
					if (column == 0) {
						items[column].Init(icon, colors, new String[]{petSkill_name[i]}, null, -1, -1, null, false);
					} else {
						items[column].Init(null, colors, new String[]{petSkill_level[i]}, null, -1, -1, null, true);
					}
				}
				skillList.addChoice(items);
			}
		}
		ui.setFocus(skillList.id);
		ui.commandType = 2;
		ui.autoLayout();
		return ui;
	}

	public void initTempGoodsDetail(int size) {
		goodsIntroIconV = new Vector[size];
		goodsIntroStringV = new Vector[size];
		goodsIntroStringColorV = new Vector[size];
		goodsFirstShuZiV = new Vector[size];
		goodsSecondShuZiV = new Vector[size];
		introColor = new int[size][2];
		// The counter is a byte, so size is expected to stay at 127 or below.
		for (byte i = 0; i < size; i++) {
			goodsIntroIconV[i] = new Vector();
			goodsIntroStringV[i] = new Vector();
			goodsIntroStringColorV[i] = new Vector();
			goodsFirstShuZiV[i] = new Vector();
			goodsSecondShuZiV[i] = new Vector();
		}
	}

	public boolean isHero(GBaseSprite sprite) {
		// Only a type-3 sprite with the user's ID is the hero.
		if (sprite.type == 3 && sprite.intId == user.intId) {
			return true;
		}
		return false;
	}

	public void keyEvent(int allowAttack, boolean pressed) {
		if (pressed) {
			if(this.user.isSuspend()){
				return;
			}
			// number keys 1-8 trigger the quick-use slots
			if (allowAttack >= 49
					&& allowAttack <= 56) {
				// The number keys 1 to 8 arrive as codes 49 to 56 and are shifted by the quick-use
				// start, so key 3 (51) with a start of 8 picks slot 10. The result must stay below
				// 23, the length of quickUse1.
				byte type = (byte) (allowAttack - 49 + getQuickuseStart());
				byte tt = testQuickAction(this.quickUse1[type]);
				if (tt <= -1) {
					return;
				}
				if (this.quickUse1[type].canUse == 0) {
					this.alertManager.addMsg(VnNN.t("V\u1eadt ph\u1ea9m \u0111\u00e3 h\u1ebft"));
					return;
				}
				// While auto attacking, the pressed slot is remembered; a successful use from slot
				// 5 or above resets it to -1.
				if (this.autoAttack) {
					this.SkillKeyLastPressed = type;
				}
				if (tt == 0) {
					RoleQuickUse skill = (RoleQuickUse) this.quickUse1[type];
					if (skill.type == 0) {
						// With both restriction 1 and 2 only skills whose
						// QUICK_SKILL_eff_hitOrSafe is nonzero may be cast; restriction 1 alone
						// blocks every type-0 skill.
						if (this.user.isXianZhi(1) && this.user.isXianZhi(2) ) {
							if (skill.QUICK_SKILL_eff_hitOrSafe == 0) {
								return;
							}
						} else if (this.user.isXianZhi(1) && !this.user.isXianZhi(2)) {
							return;
						}
						this.comeOnAttack = true;
						if (this.useQuickSkill(type,false)) {
							if(type >= 5){
							 if(!skill.QUICK_SKILL_IsBuff){
								 this.autoAttack = true;
								}
							 this.SkillKeyLastPressed = -1;
							}
						}
					}
					else if (skill.type == 5) {
						if (this.user.isXianZhi(3)) {
							return;
						}
						if (this.useQuickSkill(type,false)) {
							if(type >= 5){
							 this.SkillKeyLastPressed = -1;
							}
						}
					}
					else if (skill.type == 1) {
						if (this.user.isXianZhi(3)) {
							return;
						}
						if (this.useQuickDrug(type)) {
							this.SkillKeyLastPressed = -1;
						}
					}
					else if (skill.type == 2) {
						if (this.user.isXianZhi(2)) {
							return;
						}
						this.comeOnAttack = true;
						if (this.useQuickNomarlAttack(false)) {
							this.autoAttack=true;
							this.SkillKeyLastPressed = -1;
						}

					}
					// Setting -6 keeps the key outside the -1..-5 range checked at the end, so a
					// handled slot neither cancels auto attack nor reaches the user's own key
					// handling.
					allowAttack = -6;
				}
				else if (tt == 1) {
					if (this.user.isXianZhi(3)) {
						return;
					}
					// A misc item can be used only when the tick is back at 20; it is set to 0
					// after sending, and initNewRole sets it to 20 so the first use goes through.
					if (miscQuickUseTick == 20) {
						if (pack.testMiscCanUseById(
									this.quickUse1[type].QUICK_SKILL_ID,
									this.user.grade)) {
							sendUseMiscMessage(this.scene.choicedSpriteType,
										this.scene.choicedSpriteId, (byte) -1,
										(byte) 0,
										this.quickUse1[type].QUICK_SKILL_ID);
							this.setLoadingState(NOLOADING);
							miscQuickUseTick = 0;
							allowAttack = -6;
						} else {
							this.alertManager.addMsg(VnNN.t("C\u1ea5p kh\u00f4ng \u0111\u1ee7"));
							allowAttack = -6;
						}
					} else {
						allowAttack = -6;
					}
				}
				// the action's result is handled as a key code
				else if (tt == 2) {
					int test = this.actionUse(type);
					// actionUse returns 100000 for no follow-up key; any other value is handled as
					// a key code by the block at the end.
					if (test == 100000) {
						allowAttack = -6;
					} else {
						allowAttack = test;
					}
				}

			} else if (allowAttack == -5) {
				// fire key: act on the chosen sprite, then pass the key on to the user
				if ((this.user.actionType == 0 || this.user.controlType != 0)) {
					if (this.scene.choicedSpriteType == 3
								&& this.scene.choicedSpriteId == this.user.intId) {
						this.scene.getCanHitSprites(false);
					}
					else if (this.scene.choicedSpriteType == 2) {
						GNPC npc = (GNPC) this.scene.npcs
									.get(String.valueOf(this.scene.choicedSpriteId));
						if (npc != null && npc.actionType != 2
									) {
							if (npc.canHit == 1) {
								if(!this.user.isXianZhi(2)){
									if(this.user.isAutoHangUp()){
										this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
									}else{
										if (this.user.autoAttackGuaJi == 0){
											// With no hang-up attack set, the attack is first
											// tried with true; the second call then runs either
											// way.
											if(!useQuickNomarlAttack(true)){
												VnNet.datDanhCho();
											}
											useQuickNomarlAttack(false);
										}
										else{
											this.user.clearGuaJi();
										}
									}
								}
							} else {
								if (npc.Flag != null) {
									// Mission requests need the player within 80 map units of the
									// NPC.
									if (Util.testInterRound(npc.mapX,
												npc.mapY, this.user.mapX,
												this.user.mapY, 80)) {
										// The mission list is requested unless Flag holds exactly
										// one entry that passes testNpcFlag with 4.
										if (!Util.testNpcFlag(npc.Flag,(byte) 4)
													|| npc.Flag.length != 1) {
												this.sendGetNpcMissionListMessage(this.scene.choicedSpriteId);
										}
									}
								}
							}
						}
					} else if (this.scene.choicedSpriteType == 3) {
						if (this.scene.choicedSpriteId != this.user.intId) {
								GUser teDuiUser = (GUser) this.scene.users
										.get(String.valueOf(this.scene.choicedSpriteId));
								if (teDuiUser != null) {
									if (teDuiUser.canHit == 0) {
										// playerMenuTitle must already hold at least two entries.
										this.playerMenuTitle[0] = teDuiUser.name;
										this.playerMenuTitle[1] = teDuiUser.title;
										this.selectPlayer = teDuiUser;
										this.screen.sprite_id = teDuiUser.intId;
										this.setState((short) 16);
									} else if (teDuiUser.canHit == 1) {
										if (teDuiUser.state == 2) {
										} else {
											if(!this.user.isXianZhi(2)){
											this.autoAttack = true;
											}
										}
									}
								}

						}
					} else if (this.scene.choicedSpriteType == 9) {
						GCollection caiJiitem = (GCollection) this.scene.collection
									.get(String.valueOf(this.scene.choicedSpriteId));
						if (this.user.spriteState == 0) {
							if (caiJiitem.canCaiJi == 1) {
								// Collection uses the normal attack distance as its reach.
								int dis = this.normalAttackHitDistance;
								if (Util.testInterRound(caiJiitem.mapX,
											caiJiitem.mapY, this.user.mapX,
											this.user.mapY, dis)) {
									this.StartCaiJi(caiJiitem);
								} else {
									this.alertManager.addMsg(VnNN.t("Qu\u00e1 xa, l\u1ea1i g\u1ea7n h\u01a1n"));
								}
							}
						}
					} else if (this.scene.choicedSpriteType == 8) {
						GBaseSprite baoXiang = this.scene
									.getSpriteFromHash(this.scene.choicedSpriteId,
												(byte) 8);
						if (baoXiang != null) {
							if (baoXiang.state != 2) {
								if (baoXiang.canHit == 0) {

								} else if (baoXiang.canHit == 1) {
									if(!this.user.isXianZhi(2)){
										this.autoAttack = true;
									}
								}
							}
						}
					}
				}

			}else if (allowAttack == 48) {
				// A nonzero focus type means the sprite list was built for another mode and is
				// rebuilt first.
				if (this.changeFoucsType != 0){
					this.scene.initSpritesList((byte)0);
				}
				this.scene.changeFoceWithSprites((byte)0);
				this.changeFoucsType = 0;
				return;
			}
		} else {
			if (allowAttack >= 49 && allowAttack <= 56) {

				byte type = (byte) (allowAttack - 49 + getQuickuseStart());
				byte tt = testQuickAction(this.quickUse1[type]);
				if (tt == -1) {
					return;
				}
				if (tt == 2) {
					// On key release only actions with IDs 3 to 6, 20 or 21 run again; every other
					// slot acts on press only.
					if ((quickUse1[type].QUICK_SKILL_ID >= 3
							&& quickUse1[type].QUICK_SKILL_ID <= 6)
							|| quickUse1[type].QUICK_SKILL_ID == 20
							|| quickUse1[type].QUICK_SKILL_ID == 21) {
						int test = this.actionUse(type);
						if (test == 100000) {
							allowAttack = -6;
						} else {
							allowAttack = test;
						}
					}
				}
			}
		}
		// Keys -1 to -4 cancel auto attack and skill lead, and also the current collection when
		// caiJiCDTime is below caiJiFinalCD; they are then passed to the user.
		if (allowAttack <= -1 && allowAttack >= -5) {
			// The fire key -5 is passed on without clearing autoAttack, so an attack started above
			// keeps running.
			if (allowAttack != -5) {
				this.autoAttack = false;
				this.clearSkillLead();
				if (caiJiCDTime < caiJiFinalCD) {
					clearCaiJi();
				}
			}
			this.user.processKeyEvent(allowAttack, pressed);
		}
	}

	public void loadScene(short s) {
		this.scene.setId(s);
		GDataManager.initObjectData(this.scene, false);
		this.user.scene = this.scene;
		this.user.setActType((byte)0);
		this.user.setAction((byte)0, user.dir);
		this.scene.win_g_upd = true;
		// Focus starts on the player's own sprite in each new scene.
		this.scene.choicedSpriteType = 3;
		this.scene.choicedSpriteId = this.user.intId;
		this.scene.listHead = null;
		Defaults.musicId = this.scene.musicId;
		// The old player is destroyed before playMid starts the new scene's music.
		Defaults.soundPlayer.destroy();
		this.playMid();
		this.user.clearGuaJi();
		if (this.user.controlType != 1) {
			this.user.resetWalk();
		}
	}

	/** Checks NPCs, then users, then collections for a click; otherwise moves the player. **/
	public int onPointerSelectNPC() {
		int key = -1000;
		boolean selected = false;
		byte rut = -1;
		Enumeration e = this.scene.npcs.elements();
		while (e.hasMoreElements()) {
			GBaseSprite n = (GBaseSprite) e.nextElement();
			rut = isSpriteClicked(n);
			if (rut > -1) {
				if (rut == 1) {
					key = -5;
				}
				selected = true;
				break;
			}
		}
		if (!selected) {
			Enumeration e1 = this.scene.users.elements();
			while (e1.hasMoreElements()) {
				GBaseSprite gus = (GBaseSprite) e1.nextElement();
				rut = isSpriteClicked(gus);
				if (rut > -1) {
					if (rut == 1) {
						key = -5;
					}
					selected = true;
					break;
				}
			}
		}
		if (!selected) {
			Enumeration e2 = this.scene.collection.elements();
			while (e2.hasMoreElements()) {
				GBaseSprite cl = (GBaseSprite) e2.nextElement();
				rut = isSpriteClicked(cl);
				if (rut > -1) {
					if (rut == 1) {
						key = -5;
					}
					break;
				}
			}
		}
		// The player is moved only when no sprite was hit.
		if (rut == -1) {
			if(this.user.isAutoHangUp()){
				this.alertManager.addMsg(VnNN.t("B\u1ea1n \u0111ang auto, kh\u00f4ng th\u1ec3 di chuy\u1ec3n"));
			}else{
				this.onPointerMovePlayer();
			}
		}
		return key;
	}

	public void playMid() {
		// A negative music ID means the scene plays no music.
		if (Defaults.musicId >= 0) {
			Defaults.soundPlayer.playMIDI("/mid/" + Defaults.musicId + ".mid");
		}
	}

	public CommBulletin popTopBulletinFromCommBulletinV() {
		CommBulletin topBulletin = null;
		int size = commBulletinV.size();
		if (size > 0) {
			// Returns the last bulletin without removing it.
			topBulletin = (CommBulletin) commBulletinV.elementAt(size - 1);
		}
		if (topBulletin != null) {
			// The bulletin flag is not raised while newJionGame is set.
			if (!newJionGame) {
				commBulletinOn = true;
			}
		}
		return topBulletin;
	}

		public void processACTIVITY_CONFIRM_Message() {
			this.setLoadingState(LOADINGBACK);
			// Fields are read in server order: id, name, current value, maximum.
			int id = readBuffer.getInt();
			this.activityId = id;
			this.QuestionName = readBuffer.getString();
			int curPh = readBuffer.getInt();
			int maxPh = readBuffer.getInt();
			String ss = VnNN.t("B\u1ea1n c\u00f3 tham gia ho\u1ea1t \u0111\u1ed9ng\u3010")+this.QuestionName+VnNN.t("\u3011? Tinh l\u1ef1c:")+curPh+"/"+maxPh;
			this.alertManager.addNomalAlert(ss, 428);
			this.autoAnswerNum = 0;
			this.doubleScore = 0;
		}

		public void processACTIVITY_JOIN_MESSAGE() {
			this.setLoadingState(NOLOADING);
			byte canTake = readBuffer.getByte();
			// Loading goes back only when canTake is 1; the rest of the message is read either
			// way.
			if (canTake == 1) {
				this.setLoadingState(LOADINGBACK);
			}
			this.jingLi = String.valueOf(readBuffer.getShort());
			this.alertManager.addMsg(readBuffer.getString());
		}

		public void processActivityMissionMessage() {
			this.setLoadingState(LOADINGBACK);
			int id = readBuffer.getInt();
			int maxPh = readBuffer.getInt();
			String info = VnNN.t("Ti\u00eau hao tinh l\u1ef1c:")+id+"/"+maxPh;
			 alertManager.addNomalAlert(info, 430);
		}

	public void processActivity_Answer_Message() {
		this.setLoadingState(NOLOADING);
		this.right = readBuffer.getByte();
		this.again = readBuffer.getByte();
		if (this.right == 1) {
			// again 0 ends the activity, 1 moves to the next question, 2 leaves the state as it
			// is.
			if (this.again == 0) {
				if(activityType == 3){
					this.alertManager.addMsg(VnNN.t("C\u01b0\u1ee3c th\u00e0nh c\u00f4ng!"));
				}
				this.screen.setState((short) 43, true);
			} else if (this.again == 1) {
				this.index++;
			} else if (this.again == 2) {
			}

		} else {
			// A wrong answer carries a message string only when again is 0.
			if (this.again == 0) {
				this.alertManager.addMsg(readBuffer.getString());
				this.screen.setState((short) 43, true);
			}
		}
	}

	public void processActivity_Question_Message() {
			setLoadingState(LOADINGBACK);
			int result = readBuffer.getByte();
			if (result > 0) {
				questionId = readBuffer.getInt();
				QuestionName = readBuffer.getString();
				byte drawBack = readBuffer.getByte();
				byte answerNum = readBuffer.getByte();
				AnswerTime = readBuffer.getShort();
				if (AnswerTime > 0) {
					screen.OverTime = 1;
					// AnswerTime is in seconds and StopTime in milliseconds, so 30 gives now plus
					// 30000.
					StopTime = Util.getTime() + (AnswerTime * 1000);
				}
				short xiao_chu = readBuffer.getShort();
				byte optionNum = readBuffer.getByte();
				if (optionNum > 0) {
					String[] QAlist = (new String[optionNum]);
					String[] optionlist = (new String[optionNum]);
					// Each option is read as two strings in a row, so this order must match the
					// server's layout.
					for (byte i = 0; i < optionNum; i++) {
						QAlist[i] = readBuffer.getString();
						optionlist[i] = readBuffer.getString();
					}
					screen.InitActivity(answerNum, drawBack, optionlist,
							QAlist,xiao_chu);
				}
				right = 1;
				screen.setDialog((short) 125);
			}else{
				alertManager.addMsg(readBuffer.getString());
			}
		}

		public void processActivity_List_Message() {
			this.setLoadingState(LOADINGBACK);
			activityType = readBuffer.getByte();
			jingLi = String.valueOf(readBuffer.getShort());
			today = readBuffer.getByte();
			byte num = readBuffer.getByte();
			// The activity arrays are reallocated only when more entries arrive than they hold;
			// otherwise earlier rows are reused and overwritten.
			if(activityIdList == null || activityIdList.length < num){
				int size = num > 0 ? num : 0;
				activityIdList = new int[size][];
				activityDes = new String[size][];
				activityState = new byte[size][];
				ActivityDetail = new String[size][][];
				activityOpen = new byte[size][];
			}
			if (num > 0) {
				// Entries are read only for activity types 0 and 1.
				if(activityType == 1||activityType == 0){
				for (byte i = 0; i < num; i++) {
					byte type = readBuffer.getByte();
					byte length = readBuffer.getByte();
					// A type outside the arrays stops reading, leaving the rest of that message in
					// the buffer.
					if (type < 0 || type >= activityIdList.length) {
						break;
					}
					if (length > 0) {
						ActivityDetail[type] = new String[length][3];
						activityIdList[type] = new int[length];
						activityDes[type] = new String[length];
						activityState[type] = new byte[length];
						activityOpen[type] = new byte[length];
						readActivityOneDay(type, ActivityDetail[type], length,
								activityState[type]);
					}
				}
				}
			}
		}

		public void processActivity_Takeout_Message() {
			this.setLoadingState(NOLOADING);
			right = readBuffer.getByte();
			String info = VnNN.t("M\u00e1y ch\u1ee7 l\u1ed7i, h\u00e3y th\u1eed l\u1ea1i!");

			// Each result code from 1 down to -3 has its own message; any other value keeps the
			// default one.
			if(right == 1){
				info = VnNN.t("Nh\u1eadn th\u00e0nh c\u00f4ng!");
			}
			else if(right == 0){
				info = VnNN.t("Ho\u1ea1t \u0111\u1ed9ng \u0111\u00e3 h\u1ebft h\u1ea1n!");
			}
			else if(right == -1){
				info = VnNN.t("Ho\u1ea1t \u0111\u1ed9ng \u0111\u00e3 nh\u1eadn r\u1ed3i!");
			}
			else if(right == -2){
				info = VnNN.t("T\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u sai!");
			}
			else if(right == -3){
				info = VnNN.t("H\u00e0nh trang \u0111\u00e3 \u0111\u1ea7y!");
			}
			else{
				info = VnNN.t("M\u00e1y ch\u1ee7 l\u1ed7i, h\u00e3y th\u1eed l\u1ea1i!");
			}
			this.alertManager.addMsg(info);
		}

    /**
     * Break level per local outfit slot (0..7), filled through the order table in
     * processOUTFIT_BROKEN_MESSAGE.
     */

                           //玩家聊天历史记录的当前页的选择值

    public void processActivity_Type_Message() {
        setLoadingState(NOLOADING);
        byte size = this.readBuffer.getByte();
        // A negative count also counts as no activity.
        if (size > 0) {
            this.payGoodsMenu = new GoodsPayMenu();
            payGoodsMenu.setGameScreen(screen);
            payGoodsMenu.type = 2;
            this.payGoodsMenu.MenuLv1 = new String[size];//分页的内容
            this.payGoodsMenu.MenuLv2 = new String[size][];//里面的子节点内容
            this.payGoodsMenu.MenuLv1Next = new byte[size];//是否有二级界面标识
            this.payGoodsMenu.MenuLv1Id = new byte[size];//分页id
            this.payGoodsMenu.MenuLv2Id = new int[size][];//分页下面的id
            this.payGoodsMenu.menuLv2Des = new String[size][];//分页说明
            // A second level is read only when MenuLv1Next is not -1. Otherwise that entry's
            // level-2 arrays stay null.
            for (byte i = 0; i < size; i++) {
                this.payGoodsMenu.MenuLv1Id[i] = this.readBuffer.getByte();
                this.payGoodsMenu.MenuLv1[i] = this.readBuffer.getString();
                this.payGoodsMenu.MenuLv1Next[i] = this.readBuffer.getByte();
                if (this.payGoodsMenu.MenuLv1Next[i] != -1) {
                    byte smallSize = this.readBuffer.getByte();
                    this.payGoodsMenu.MenuLv2Id[i] = new int[smallSize];
                    this.payGoodsMenu.MenuLv2[i] = new String[smallSize];
                    this.payGoodsMenu.menuLv2Des[i] = new String[smallSize];
                    for (byte j = 0; j < smallSize; j++) {
                        this.payGoodsMenu.MenuLv2Id[i][j] = this.readBuffer.getInt();
                        this.payGoodsMenu.MenuLv2[i][j] = this.readBuffer.getString();
                        this.payGoodsMenu.menuLv2Des[i][j] = this.readBuffer.getString();
                    }
                }
            }
            this.payGoodsMenu.init();

            setLoadingState(LOADINGBACK);
        } else {
            alertManager.addMsg(VnNN.t("Hiện không có hoạt động"));
        }
    }

    public void processApplyRideMessage() {
        setLoadingState(NOLOADING);
        byte isTest = readBuffer.getByte();
        int playerId = readBuffer.getInt();
        // The wording of the request depends on isTest: 0 picks one phrasing and any other value
        // the other.
        String testStr = readBuffer.getString() + (isTest == 0 ? VnNN.t("Xin") : VnNN.t("Mời")) + VnNN.t(" muốn cưỡi chung với bạn, đồng ý?");
        AlertAction mySelefdef = alertManager.getActionAlert(testStr, 634);

        mySelefdef.id = playerId;
        // Kept for the reply to this ride request.
        flag = isTest;

        alertManager.addNomalAlert(mySelefdef);
    }

    /**
     * Each channel keeps at most CHAT_VECTORSIZE[flag] messages while it is not the one on view in
     * screen state 21. The oldest ones are dropped first.
     */
    public void processChatMessageSave(byte flag, ChatMessage mes) {
        if (this.chatVector[flag].size() < ClientConstants.CHAT_VECTORSIZE[flag]) {
            //如果储存的信息还没满
            this.chatVector[flag].addElement(mes);
        } else {
            if (this.chatTypeOnChatView != flag || this.gameScreenState != 21) {
                this.chatVector[flag].addElement(mes);
                //如果进入了新消息接收模式，就把多余的之前消息全部直接去掉
                while (this.chatVector[flag].size() > ClientConstants.CHAT_VECTORSIZE[flag]) {
                    this.chatVector[flag].removeElementAt(0);
                }
            } else {
                //如果是在当前查看的消息窗口，则所有之前缓存信息向前挪一步
                this.chatVector[flag].addElement(mes);
                // While this channel is on view, trimming also moves the selection back one step
                // per dropped message, so the same message stays focused. Once chatIndex reaches 0
                // nothing more is dropped, and the list can grow past the cap.
                while (this.chatVector[flag].size() > ClientConstants.CHAT_VECTORSIZE[flag] && chatIndex != 0) {
                    this.chatVector[flag].removeElementAt(0);
                    chatIndex--;
                    GameScreen.focusOfDialog = this.chatIndex;
                }
            }
        }
    }

    /**
     * Type 0 messages with scroll type 3 are neither stored nor shown. Other type 0 messages are
     * stored only.
     */
    public void processChatMessageTo(byte flag, ChatMessage chatmessage) {
        //处理系统消息
        if (flag != 0 || chatmessage.scrollType != 0x03) {
            processChatMessageSave(flag, chatmessage);

            if (flag != 0) {
                // On channel 7, scroll types 0 and 3 go to the chat feed, 1 becomes a forced
                // notice, and 2 or any other value is broadcast.
                if (flag == 7) {
                    switch (chatmessage.scrollType) {
                        case 0:
                        case 3:
                            putCrossChatInto(chatmessage);
                            break;
                        case 1:
                            alertManager.addSysForcedNotice(chatmessage.finalMessage, chatmessage.specialType);//确定
                            break;
                        case 2:
                            alertManager.addSysRadio(chatmessage.finalMessage, chatmessage.specialType);//散发出去
                            break;
                        default:
                            alertManager.addSysRadio(chatmessage.finalMessage, chatmessage.specialType);//散发出去
                            break;
                    }
                } else {
                    putCrossChatInto(chatmessage);
                }

            }
        }

    }

    public void processGANG_PLANT() {
        setLoadingState(NOLOADING);

        // Read only to reach the message.
        byte b = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addNomalAlert(msg, 221);
    }

    public void processGetPayGoodsListMessage() {
        setLoadingState(LOADINGBACK);
        SPECIAL_SHOP = 0;
        // Static, so the latest shop reply decides it for every instance.
        SPECIAL_SHOP = this.readBuffer.getByte();
        if (SPECIAL_SHOP == 1) {
            // The server sends seconds. PayGoodsTime becomes an absolute deadline in milliseconds;
            // 30 gives now + 30000.
            int time = this.readBuffer.getInt() * 1000;
            PayGoodsTime = time + Util.getTime();
        }
        PayGoodsMenuId = this.readBuffer.getInt();
        bagType = this.readBuffer.getByte();
        // -1 from the server stands for bag type 4.
        if (bagType == -1) {
            bagType = 4;
        }
        GameScreen.shopPageMax = this.readBuffer.getByte();
        // The goods count and items are read only while the current page is below the page
        // maximum. Otherwise the loading state stays LOADINGBACK and goodsPay keeps its old
        // contents.
        if (GameScreen.shopPage < GameScreen.shopPageMax) {
            byte size = this.readBuffer.getByte();
            if (size > 0) {
                this.goodsPay = new GoodsPay[size];
                for (byte i = 0; i < size; i++) {

                    this.goodsPay[i] = GoodsPay.getInstance(readBuffer);

                }
            } else {
                setLoadingState(NOLOADING);
                alertManager.addMsg(VnNN.t("Tạm không có hàng bán"));

            }
        }

    }

    public void processGetUpGradeList() {

        byte flag = readBuffer.getByte();
        // The list is cleared first, so a failure reply leaves it empty. UpGradeList must already
        // exist.
        UpGradeList.removeAllElements();

        if (flag == 1) {
            setLoadingState(LOADINGBACK);
            // Masked to 0..255. The other counts in this class are signed, and any value above 127
            // counts as empty.
            int size = readBuffer.getByte() & 0xFF;
            for (int i = 0; i < size; i++) {
                String[] s = new String[2];
                // Each entry is {id as decimal text, description}.
                s[0] = String.valueOf(readBuffer.getShort());
                s[1] = readBuffer.getString();
                UpGradeList.addElement(s);
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(VnNN.t("Không có thưởng để nhận"));

        }
    }

    public void processNPC_SKILL_STUDY_LIST() {

        setLoadingState(LOADINGBACK);
        byte playerType = readBuffer.getByte();

        occupationAttr = elementAt(Constants.ELEMENT_PROPERTY_TYPE, playerType);

        byte size = readBuffer.getByte();
        if (size > 0) {
            // readNpcSkillList is expected to fill npcSkillIconId with at least size entries.
            readNpcSkillList(size);
            for (byte i = 0; i < size; i++) {
                short nSkillId = npcSkillIconId[i];
                // Icons are cached under their id as decimal text. Only the missing ones are
                // requested, as type 5.
                if (!iconHash.containsKey(String.valueOf(nSkillId))) {
                    getOneGoodIcon((byte) 5, nSkillId);
                }
            }
        } else {
            setLoadingState(NOLOADING);

            alertManager.addMsg(VnNN.t("Bạn không phải đệ tử bổn môn, không học được kỹ năng"));

        }
    }

    public void processNPC_SKILL_STUDY_Message() {

        setLoadingState(LOADINGBACK);
        byte flag = readBuffer.getByte();
        String msg = readBuffer.getString();

        if (flag == 1) {
            // The list and money are refreshed only on success, but the message is shown either
            // way.
            readNpcSkillList(readBuffer.getByte());
            this.user.money = readBuffer.getLong();
        }
        alertManager.addMsg(msg);
    }

    public void processOCCUPATION_CHAIN_MESSAGE() {

        setLoadingState(LOADINGBACK);
        String csBulletin = readBuffer.getString();
        // The bulletin opens as a view only for this request type. Otherwise it is just a toast.
        if (loadTypeMessageCommand == 486) {
            questChainDetail = new CommBulletin(VnNN.t("Xem"), csBulletin, 14202742, this, (byte) 1);
        } else {
            alertManager.addMsg(csBulletin);
        }
    }

    public void processOUTFIT_BROKEN_MESSAGE() {

        OUTFIT_BREAK = -1;
        byte flag = readBuffer.getByte();//位置
        byte level = readBuffer.getByte();//级别
        // The server's position index is remapped to the local outfit slot. For example, position
        // 3 lands in slot 6 and position 5 in slot 1. Positions outside 0..7 are ignored, but the
        // indicator images are still recomputed below.
        int order[] = {0, 2, 3, 6, 7, 1, 4, 5};
        if (flag >= 0 && flag < order.length) {
            RoleOutFitOnBreak[order[flag]] = level;
        }

        // Level 1 keeps the yellow indicator and level 2 the other one. Any other level releases
        // both images for that slot. OUTFIT_BREAK ends as the level of the highest-numbered broken
        // slot, or -1 when none is broken.
        for (byte i = 0; i < RoleOutFitOnBreak.length; i++) {
            if (this.RoleOutFitOnBreak[i] == 0x01) {
                if (Defaults.outfit_indicator_yellow[i] == null) {

                    Defaults.outfit_indicator_yellow[i] = Util.createImage("/ui/outfit" + i + "y.png");
                }
                OUTFIT_BREAK = 1;
            } else if (this.RoleOutFitOnBreak[i] == 2) {
                if (Defaults.outfit_indicator[i] == null) {

                    Defaults.outfit_indicator[i] = Util.createImage("/ui/outfit" + i + ".png");
                }
                OUTFIT_BREAK = 2;
            } else {
                Defaults.outfit_indicator[i] = null;
                Defaults.outfit_indicator_yellow[i] = null;
            }
        }
        // The shared full-outfit image exists only while at least one slot is broken, so it is
        // loaded lazily and released when none are.
        if (OUTFIT_BREAK != -1) {
            if (Defaults.outfit_full == null) {

                Defaults.outfit_full = Util.createImage("/ui/b_full.png");
            }

        } else {
            Defaults.outfit_full = null;
        }

    }

    /**
     * The reads must stay in this order. buildInfo2 holds the state before and buildInfo3 the
     * state after. Slot 0 is the label, 1 the quality, 2 the value, 3..7 the five attributes and 8
     * the level.
     */
    public void processPetGrwowUp() {
        String d = VnNN.t(".");
        petManager.petBuildId = readBuffer.getInt();
        petManager.petName = readBuffer.getString();
        petManager.itemName = readBuffer.getString();
        petManager.buildInfo2[0] = VnNN.t("Trước khi dùng");
        petManager.buildInfo2[1] = elementAt(ClientConstants.QUALITY_STR, readBuffer.getByte());
        int val = readBuffer.getInt();
        // The value is in hundredths, padded to two decimals: 1205 gives "12.05" and 7 gives
        // "0.07".
        petManager.buildInfo2[2] = (val / 100) + d + (((val % 100) < 10) ? "0" : "") + (val % 100);

        int[] attribute = new int[5];
        for (byte i = 0; i < attribute.length; i++) {
            attribute[i] = readBuffer.getInt();
            petManager.buildInfo2[3 + i] = (attribute[i] / 100) + d + (((attribute[i] % 100) < 10) ? "0" : "") + (attribute[i] % 100);
        }
        byte level = readBuffer.getByte();
        petManager.buildInfo2[8] = level + "";

        petManager.buildInfo3[0] = VnNN.t("Sau khi dùng");
        petManager.buildInfo3[1] = elementAt(ClientConstants.QUALITY_STR, readBuffer.getByte());
        int val2 = readBuffer.getInt();
        petManager.buildInfo3[2] = (val2 / 100) + d + (((val2 % 100) < 10) ? "0" : "") + (val2 % 100);

        int[] attribute2 = new int[5];
        for (byte i = 0; i < attribute2.length; i++) {
            attribute2[i] = readBuffer.getInt();
            petManager.buildInfo3[3 + i] = (attribute2[i] / 100) + d + (((attribute2[i] % 100) < 10) ? "0" : "") + (attribute2[i] % 100);
        }
        byte level2 = readBuffer.getByte();
        petManager.buildInfo3[8] = level2 + "";

        petManager.state = 8;
        petManager.petBuildIndex = 0;

    }

    public void processQUESTION_QUEST_MESSAGE() {

        setLoadingState(LOADINGBACK);

        // This first id is read only to stay aligned with the buffer. The loop overwrites it per
        // question.
        int questID = readBuffer.getInt();
        byte size = readBuffer.getByte();

        if (size > 0) {
            questionQuest = new String[size];
            questionOptions = new String[size][];
            rightAnswer = new byte[size];
            for (byte i = 0; i < size; i++) {
                questID = readBuffer.getInt();

                questionQuest[i] = readBuffer.getString();

                byte tempSize = readBuffer.getByte();

                // A count of 0 or below leaves that question with no options.
                questionOptions[i] = new String[tempSize];
                for (byte k = 0; k < tempSize; k++) {
                    questionOptions[i][k] = readBuffer.getString();
                }
                rightAnswer[i] = readBuffer.getByte();
            }

        } else {
            alertManager.addMsg(VnNN.t("Lấy đề thất bại"));
        }

    }

    public void processQUEST_GROUP_ACCEPT_Message() {

        byte result = readBuffer.getByte();
        if (result == 0) {
            questGroupId = readBuffer.getInt();
            questGroupRoleId = readBuffer.getInt();
            String msg = readBuffer.getString();
            alertManager.addNomalAlert(msg, 429);
        } else {
            String msg = readBuffer.getString();
            alertManager.addMsg(msg);
        }
    }

    void processQUESTION_ACTIVITY_ANSWER() {
        // Codes 0..3 are known results. Anything else shows the generic abnormal-answer text.
        switch (readBuffer.getByte()) {
            case 0x00:
                screen.reslut = VnNN.t("Trả lời sai");
                break;
            case 0x01:
                screen.reslut = VnNN.t("Trả lời đúng");
                break;
            case 0x02:
                screen.reslut = VnNN.t("Trả lời quá giờ");
                break;
            case 0x03:
                screen.reslut = VnNN.t("Trả lời lặp lại");
                break;
            default:
                screen.reslut = VnNN.t("Trả lời bất thường");
                break;
        }
        tempScore = readBuffer.getInt();
        byte rank = readBuffer.getByte();
        // rank is a signed byte, so "100＋" covers only 101..127. Negative values print as they
        // are.
        ranking = (rank > 100) ? "100＋" : rank + "";

    }

    void processQUESTION_ACTIVITY_RANK_VIEW() {
        byte rankCount = readBuffer.getByte();
        String[] rankName;
        String[] rankScore;
        if (rankCount > 0) {
            rankName = new String[rankCount];
            rankScore = new String[rankCount];
            for (byte i = 0; i < rankCount; i++) {
                rankName[i] = readBuffer.getString(); // 名字
                rankScore[i] = readBuffer.getInt() + ""; // 分數
            }
            // 创建分數榜
            screen.ui2 = new GameUI();
            screen.ui2.init("/data/ui/commList2.bin");

            screen.ui2.commandType = 2;
            UI_List uilist = (UI_List) screen.ui2
                    .getUI(screen.ui2.focus);
            uilist.clearAction();
            screen.ui2.setFocus((byte) 0);
            int[] color = {0xda9f43};
            for (byte i = 0; i < rankCount; i++) {

                // One cell per column: column 0 holds the name and every other column the score.
                ListItem[] item = new ListItem[uilist.getColumn()];
                for (byte k = 0; k < uilist.getColumn(); k++) {
                    item[k] = new ListItem(uilist);
                    if (k == 0) {
                        item[k].Init(null, color, new String[]{rankName[i]}, null, -1, -1, null, false);
                    } else {
                        item[k].Init(null, color, new String[]{rankScore[i]}, null, -1, -1, null, false);
                    }
                }
                uilist.addChoice(item);
            }

            screen.ui2.setFocus(uilist.id);

            // 自动适配
            screen.ui2.autoLayout();

        }

        // Set even when the ranking is empty.
        setLoadingState(LOADINGBACK);

    }

    public void processQUESTION_ACTIVITY_EXTRACT() {

        activityId = readBuffer.getInt();
        questionId = readBuffer.getInt();
        question = readBuffer.getString();
        screen.reslut = "";
        screen.isDouble = false;
        byte optionSize = readBuffer.getByte();
        options = new String[optionSize];
        for (byte i = 0; i < optionSize; i++) {
            options[i] = readBuffer.getString();
        }
        prepareTime = readBuffer.getByte();
        limitTime = readBuffer.getByte();
        isMulti = readBuffer.getBoolean();
        isAnswered = false;

        // Brings the game canvas forward only if another displayable is current, so a question is
        // not missed.
        if (Display.getDisplay(GameMIDlet.getInstance()).getCurrent() != screen) {
            screen.showCanvas();
        }

        setLoadingState(LOADINGBACK);
    }

    public void processROLE_PET_CHANGE() {

        setLoadingState(NOLOADING);

        byte b = readBuffer.getByte();
        if (b == 1) {
            // The reply confirms a toggle. Changing the current pet withdraws it (-1), while
            // changing any other pet makes it current.
            if (petIdAboutToChange == user.petId) {
                user.petId = -1;
            } else {
                user.petId = petIdAboutToChange;
            }

            petManager.preparePetInfo();
        }

    }

    public void processROLE_PET_DROP() {

        setLoadingState(NOLOADING);

        if (readBuffer.getBoolean()) {
            // 删除宠物
            byte len;
            // Without pet data there is nothing to clear, so the reply is dropped.
            if (petManager != null && petManager.petId != null) {
                len = (byte) petManager.petId.length;
            } else {
                return;
            }
            for (byte i = 0; i < len; i++) {
                if (petIdAboutToChange == petManager.petId[i]) {
                    // The slot is blanked in every parallel array instead of removed, so indexes
                    // stay aligned across them. The object data is released before the reference
                    // is dropped.
                    petManager.petId[i] = 0;// id替换
                    petManager.name[i] = "";
                    petManager.lvl[i] = "0";
                    petManager.hp[i] = 0;
                    petManager.hpMax[i] = 0;
                    petManager.growRatio[i] = -1;
                    GDataManager.releaseObjectData(petManager.petObject[i]);
                    petManager.petObject[i] = null;
                    petManager.happiness[i] = -1;
                    petManager.petOccupation[i] = 0;
                    petManager.quality[i] = -1;
                    petManager.limitedLVl[i] = 0;
                    // 更新petpanel
                    petManager.preparePetInfo();
                    break;
                }
            }
        }

    }

    public void processROLE_PET_LIST() {

        setLoadingState(LOADINGBACK);

        user.unbindGoldCoin = readBuffer.getInt();
        petManager.rolePetPackNum = readBuffer.getByte();
        petManager.initPetData();
        petManager.readPet(readBuffer, petManager.rolePetPackNum);
        user.petId = readBuffer.getInt();
        petManager.preparePetInfo();

    }

    public void processROLE_PET_RENAME() {

        setLoadingState(NOLOADING);

        byte b = readBuffer.getByte();
        if (b == 1) {
            // 更新scene
            final GSprite s = (GSprite) scene.pet
                    .get(petIdAboutToChange + "");
            if (s != null) {
                s.name = this.newPetName;
            }
            // 更新petpanel
            if (gameScreenState == 30 && dialogId == 127) {
                if (petManager != null) {
                    int len = petManager.petId.length;
                    for (byte i = 0; i < len; i++) {
                        if (petIdAboutToChange == petManager.petId[i]) {
                            petManager.name[i] = newPetName;
                            break;
                        }
                    }
                }
                petManager.preparePetInfo();
            }
        }
        // The pending name is used up by this reply, success or not.
        newPetName = null;

    }

    public void processROLE_SCENE_TITLE_Message() {

        setLoadingState(LOADINGBACK);

        int iUserId = readBuffer.getInt();
        byte iPlayerType = readBuffer.getByte();
        byte iTitleOn = readBuffer.getByte();

        // The sprite may be absent. The fields are still read so the buffer stays aligned.
        GUser s = (GUser) scene.getSpriteFromHash(iUserId, iPlayerType);
        if (1 == iTitleOn) {
            String surname = readBuffer.getString();
            int quality = elementAt(ClientConstants.ChengHaoQualityColor, readBuffer.getByte());
            int id = readBuffer.getInt();
            byte titleStyle = readBuffer.getByte();
            if (s != null) {
                s.titleA = surname;
                s.titleColor = quality;
                s.titleImageId = id;
                s.titleStyle = titleStyle;
            }
            // A trailing byte that is not used.
            readBuffer.getByte();
        } else {
            if (s != null) {
                s.titleA = "";
                s.titleStyle = 0;
                s.titleObj = null;
            }
        }

    }

    public void processROLE_TILE_LIST_Message() {
        titleScore = readBuffer.getInt();

        titleSize = readBuffer.getByte();

        if (titleSize > 0) {
            setLoadingState(LOADINGBACK);
            titleCrntPage = readBuffer.getByte();
            titleTotalPage = readBuffer.getByte();
            titleCrntIdx = readBuffer.getByte(); // 正在使用的索引值

            titleId = new int[titleSize];
            titleName = new String[titleSize];
            titleState = new String[titleSize];
            titleColor = new int[titleSize];

            for (byte i = 0; i < titleSize; i++) {

                titleId[i] = readBuffer.getInt();

                // An id of -1 carries no name or colour fields, so those entries keep null name
                // and state.
                if (-1 != titleId[i]) {

                    titleName[i] = readBuffer.getString();

                    titleColor[i] = elementAt(ClientConstants.ChengHaoQualityColor, readBuffer.getByte());
                    titleState[i] = VnNN.t("Chưa dùng");

                }
            }
            // -1 means no title is in use. Any index outside the list is ignored.
            if (titleCrntIdx > -1 && titleCrntIdx < titleSize) { // "titleCrntIdx" -1 代表不要任何称号

                user.titleA = titleName[titleCrntIdx];
                titleState[titleCrntIdx] = VnNN.t("Đã dùng");
            }
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(VnNN.t("Chưa có danh hiệu"));

        }
    }

    public void processROLE_TITLE_CHANGE_Message() {
        setLoadingState(LOADINGBACK);
        String recv_message = readBuffer.getString();
        alertManager.addMsg(recv_message);
    }

    public void processRoleRideGetOffMessage() {

        setLoadingState(NOLOADING);

        // Read only to consume the field. The local rider state is reset regardless of the id.
        int id = readBuffer.getInt();
        user.isOwnerRide = false;
        user.isRideOn = false;
        user.anotherRiderSprite = null;
    }

    /**
     * Bounds-checked lookup for server-sent indexes. A negative or too-large byte yields ""
     * instead of throwing, so an unknown quality or element type shows blank text.
     */
    private static String elementAt(String[] array, int index) {
        return (index >= 0 && index < array.length) ? array[index] : "";
    }

    /**
     * Same guard for colour tables. An out-of-range index gives colour 0.
     */
    private static int elementAt(int[] array, int index) {
        return (index >= 0 && index < array.length) ? array[index] : 0;
    }

    /**
     * Set to 0 when battle info arrives and to 1 when the server returns an error instead.
     */

    // 操作索引

    public void processSALE_OUTFIT_BYQUALITY() {
        setLoadingState(LOADINGBACK);
        byte ret = readBuffer.getByte();
        // outFitType is read before ret is checked, so the failure message can also name the
        // quality type.
        outFitType = readBuffer.getByte();
        if (ret == 1) {
            boolean isInMoney = readBuffer.getBoolean();
            if (isInMoney == false) {
                long money = readBuffer.getLong();
                // The gain shown is the new total minus the old one, e.g. 1500 - 1000 gives 500,
                // so user.money must be updated only after the message is built.
                alertManager.addMsg(VnNN.t("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c ") + Util.getMoney(money - user.money));
                user.money = money;
            } else {
                alertManager.addNomalAlert(VnNN.t("V\u1eadt ph\u1ea9m \u0111\u00e3 \u0111\u01b0\u1ee3c ch\u1ebf t\u1ea1o (c\u01b0\u1eddng ho\u00e1, kh\u1ea3m), ch\u1eafc ch\u1eafn b\u00e1n?"), 265);
            }
        } else {
            // outFitType indexes QUALITYTYPE_NAMES directly.
            alertManager.addMsg(VnNN.t("B\u1ea1n kh\u00f4ng c\u00f3 ") + ClientConstants.QUALITYTYPE_NAMES[outFitType] + VnNN.t(" Trang b\u1ecb \u0111\u00e3 b\u00e1n \u0111\u01b0\u1ee3c"));
        }
    }

    public void processSPRITE_NAME_COLOR_MESSAGE() {
        byte spriteType = readBuffer.getByte();
        int spriteId = readBuffer.getInt();
        byte colorType = readBuffer.getByte();
        // The player's own sprite is updated on user rather than looked up in the scene hash; an
        // unknown sprite id is ignored.
        if (spriteId == user.intId) {
            user.relationState = colorType;
        } else {
            GBaseSprite sprite = scene.getSpriteFromHash(spriteId, spriteType);
            if (sprite != null) {
                sprite.relationState = colorType;
            }
        }
    }

    public void processServive_GET_GENIUS_TREE_Message() {
        GGeniusTreeData clanGeniusTree = new GGeniusTreeData();
        clanGeniusTree.readTree(readBuffer);
        initGeniusTreeIcon(clanGeniusTree);
        clan.setGeniusTree(clanGeniusTree);
        // The icon position and index arrays are sized one entry per skill in the tree.
        clanGeniusTree.geniusTreeIconX = new int[clanGeniusTree.skillDataList.length];
        clanGeniusTree.geniusTreeIconY = new int[clanGeniusTree.skillDataList.length];
        clanGeniusTree.geniusIndex = new String[clanGeniusTree.skillDataList.length];
    }

    public void processServive_ROLE_NICK_NAME_CHANGE_Message() {
        byte errorId = readBuffer.getByte();
        if (errorId == 1) {
            user.gangNickName = readBuffer.getString();
        } else {
            // Any error code other than 1 clears the nickname to an empty string.
            user.gangNickName = "";
        }
    }

    public void processSetSecurityPW() {
        setLoadingState(NOLOADING);
        byte errorCode = readBuffer.getByte();
        String str = readBuffer.getString();
        AlertAction alert = alertManager.getActionAlert(str, 336);
        // The server's error code travels with the alert in subType.
        alert.subType = errorCode;
        alertManager.addNomalAlert(alert);
    }

    /**
     * 技能详细信息
     */
    void processSkillDetail() {
        byte activType = readBuffer.getByte();
        // The whole method reads the server payload strictly in order, so every getter here,
        // including the ones whose values are only shown conditionally, must stay in place or all
        // later fields shift; rs being null sends the level lines to the NPC-skill branch below.
        RoleSkill rs = user.getOnSkill(selectSkillid);

        // Earlier detail lines are cleared first, because every addSkillDetial call below appends.
        removeSkillDetial();

        // 名称
        addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
        // 当前等级
        byte curLvl = readBuffer.getByte();
        addSkillDetial(VnNN.t("C\u1ea5p hi\u1ec7n t\u1ea1i:") + curLvl, Defaults.IntroColor[4]);
        if (rs != null) {
            //最大等级
            addSkillDetial(VnNN.t("T\u1ed5ng c\u1ea5p:") + rs.maxLevel, Defaults.IntroColor[4]);
            RoleSkill trs = user.getOnSkill(rs.id);
            if (trs == null) {
                if (user.grade < rs.limitLevel) {
                    //需要等级
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + rs.limitLevel, Defaults.IntroColor[1]);
                } else {
                    //需要等级
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + rs.limitLevel, Defaults.IntroColor[0]);
                }
            }
        } else {
            // npcSkillSelect indexes both npcSkillmaxLvl and npcSkillNeedLevel, so it must be
            // within both arrays.
            if (dialogId == 117) {
                //最大等级
                addSkillDetial(VnNN.t("T\u1ed5ng c\u1ea5p:") + npcSkillmaxLvl[npcSkillSelect], Defaults.IntroColor[4]);
                //需要等级
                if (user.grade < npcSkillNeedLevel[npcSkillSelect]) {
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + npcSkillNeedLevel[npcSkillSelect],
                            Defaults.IntroColor[1]);
                } else {
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + npcSkillNeedLevel[npcSkillSelect],
                            Defaults.IntroColor[0]);
                }
            }
        }

        // 武器の数
        byte len = readBuffer.getByte();
        if (len > 0) {
            byte[] weaponTypeList = new byte[len];
            // 武器の文字列
            String str = "";
            for (byte i = 0; i < len; i++) {
                weaponTypeList[i] = readBuffer.getByte();
                // Each weapon type byte indexes WEAPONTYPE_NAMES, and every name is prefixed with
                // a space, so two types give " A B".
                str += " " + ClientConstants.WEAPONTYPE_NAMES[weaponTypeList[i]];
            }
            addSkillDetial(VnNN.t("C\u1ea7n v\u0169 kh\u00ed:") + str, Defaults.IntroColor[0]);
        }

        int[] properties = new int[4];
        // 攻撃範囲
        properties[0] = (readBuffer.getByte() & 0xFF);
        // チャージ時間
        properties[1] = readBuffer.getByte();
        // スキルクールタイム
        properties[2] = (readBuffer.getShort() / 10);
        // 必要内力
        short needInternal = readBuffer.getShort();
        // 必要体力
        short needStamina = readBuffer.getShort();
        String powerDesc;
        // Internal cost wins over stamina when both are positive; with neither, powerDesc stays
        // empty and only the range or charge text is shown.
        if (needInternal > 0) {
            powerDesc = needInternal + VnNN.t(" N\u1ed9i l\u1ef1c");
        } else if (needStamina > 0) {
            powerDesc = needStamina + VnNN.t(" Sinh m\u1ec7nh");
        } else {
            powerDesc = "";
        }

        if (activType == 0) {
            //attackRange 攻撃範囲"尺"
            if (!UtilString.empty(powerDesc) && properties[0] > 0) {
                addSkillDetial(powerDesc + "          " + properties[0] + "\u5c3a",
                        Defaults.IntroColor[0]);
            } else if (!UtilString.empty(powerDesc)) {
                addSkillDetial(powerDesc, Defaults.IntroColor[0]);
            } else if (properties[0] > 0) {
                addSkillDetial(properties[0] + "\u5c3a", Defaults.IntroColor[0]);
            }
            //チャージ時間
            addSkillDetial((((properties[1] > 0) ? UtilString.getFloatString(properties[1], 1) + VnNN.t(
                    " gi\u00e2y ng\u00e2m x\u01b0\u1edbng") :
                    VnNN.t(
                            "T\u1ee9c th\u00ec")) + ((properties[2] > 0) ? "          " + properties[2] + VnNN
                    .t(" gi\u00e2y h\u1ed3i chi\u00eau") : "")), Defaults.IntroColor[0]);
        } else {
            addSkillDetial(VnNN.t("K\u1ef9 n\u0103ng b\u1ecb \u0111\u1ed9ng"), Defaults.IntroColor[2]);
        }

        // 効果文字列の数
        len = readBuffer.getByte();
        if (len > 0) {
            addSkillDetial(VnNN.t("Hi\u1ec7u qu\u1ea3 k\u1ef9 n\u0103ng:"), Defaults.IntroColor[0]);
            for (byte i = 0; i < len; i++) {
                addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
            }
        }

        //----------------------------------------------------------------------
        // 次のレベルが存在していれば、次のレベルの情報を読み取る
        byte nextLevel = readBuffer.getByte();
        int[] nproperties;
        if (nextLevel > 0) {
            // needLv is read as soon as a next level exists, before any display decision, because
            // it precedes the next-level properties in the payload.
            byte needLv = readBuffer.getByte();
            if (nextLevel >= 0) {
                // 次のレベル
                addSkillDetial(VnNN.t("C\u1ea5p k\u1ebf:") + nextLevel, Defaults.IntroColor[4]);
                //需要等级
                if (rs != null) {
                    RoleSkill trs = user.getOnSkill(rs.id);
                    if (trs != null) {
                        // The colour uses limitLevel plus twice the current level, e.g. limitLevel
                        // 10 and level 3 give 16, while the number printed is needLv from the
                        // server; IntroColor[1] marks a grade below the threshold.
                        if (user.grade < rs.limitLevel + (trs.level << 1)) {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[1]);
                        } else {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[0]);
                        }
                    } else {
                        if (user.grade < rs.limitLevel) {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[1]);
                        } else {
                            addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + needLv,
                                    Defaults.IntroColor[0]);
                        }
                    }
                } else {
                    // Without a known skill the required level shown is simply one above the
                    // player's grade.
                    addSkillDetial(VnNN.t("C\u1ea7n c\u1ea5p:") + (user.grade + 1), Defaults.IntroColor[0]);
                }

                nproperties = new int[4];
                // 攻撃範囲
                nproperties[0] = (readBuffer.getByte() & 0xFF);
                // チャージ時間
                nproperties[1] = readBuffer.getByte();
                // スキルクールタイム
                nproperties[2] = (readBuffer.getShort() / 10);
                // 必要内力
                short nif = readBuffer.getShort();
                // 必要体力
                short nSt = readBuffer.getShort();
                String nPowerDesc;
                // Unlike the current-level block, this always builds a description, falling back
                // to stamina even when it is zero, so nproperties[3] > 0 is what decides whether
                // the range and charge lines appear.
                if (nif > 0) {
                    nPowerDesc = nif + VnNN.t(" N\u1ed9i l\u1ef1c");
                    nproperties[3] = nif;
                } else {
                    nPowerDesc = nSt + VnNN.t(" Sinh m\u1ec7nh");
                    nproperties[3] = nSt;
                }
                if (nproperties[3] > 0) {
                    //attackRange 攻撃範囲"尺"
                    if (!UtilString.empty(nPowerDesc) && nproperties[0] > 0) {
                        addSkillDetial(
                                nPowerDesc + "          " + nproperties[0] + "\u5c3a",
                                Defaults.IntroColor[0]);
                    } else if (!UtilString.empty(nPowerDesc)) {
                        addSkillDetial(nPowerDesc, Defaults.IntroColor[0]);
                    } else if (nproperties[0] > 0) {
                        addSkillDetial(nproperties[0] + "\u5c3a", Defaults.IntroColor[0]);
                    }
                    //チャージ時間
                    addSkillDetial((((nproperties[1] > 0) ? UtilString.getFloatString(nproperties[1], 1) + VnNN
                                    .t(" gi\u00e2y ng\u00e2m x\u01b0\u1edbng") :
                                    VnNN.t(
                                            "T\u1ee9c th\u00ec")) + ((nproperties[2] > 0) ? "          " + nproperties[2] +
                                    VnNN.t(
                                            " gi\u00e2y h\u1ed3i chi\u00eau") : "")), 14327619);
                }

                // 次の効果文字列の数
                len = readBuffer.getByte();
                if (len > 0) {
                    addSkillDetial(VnNN.t("Hi\u1ec7u qu\u1ea3 k\u1ef9 n\u0103ng:"), Defaults.IntroColor[0]);
                    for (byte i = 0; i < len; i++) {
                        addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
                    }
                }
            }
        }
        //----------------------------------------------------------------------
        screen.showIntro = true;
        // Holds the last valid index of skillDetialIntro, one less than its size.
        showEquipmentIntroIndexMax = (byte) (skillDetialIntro.size() - 1);
    }

    public void processTRANSFER_ACCEPT_MESSAGE() {
        String name = readBuffer.getString();
        worldAlertMessage = name + VnNN.t(" \u0110\u1ed3ng \u00fd truy\u1ec1n c\u00f4ng");
        int objectId = readBuffer.getInt();
        alertManager.addMsg(worldAlertMessage);
    }

    public void processTRANSFER_INVITE_MESSAGE() {
        byte gangJob = readBuffer.getByte();
        if (gangJob == 1) {
            String name = readBuffer.getString();
            worldAlertMessage = name + VnNN.t(" chu\u1ea9n b\u1ecb truy\u1ec1n c\u00f4ng cho b\u1ea1n! Ch\u1ea5p nh\u1eadn?");
            int objectId = readBuffer.getInt();
            alertManager.addNomalAlert(worldAlertMessage, 368);
        } else {
            worldAlertMessage = readBuffer.getString();
            alertManager.addMsg(worldAlertMessage);
        }
    }

    public void processUpGradeListChoice() {
        setLoadingState(NOLOADING);
        if (readBuffer.getByte() == 1) {
            // When the last row is the one removed, focus steps back one so it still points inside
            // the shrunken list, clamped at 0; e.g. size 3 with focus 2 moves to 1.
            if (GameScreen.focusOfDialog == UpGradeList.size() - 1) {
                GameScreen.focusOfDialog--;
                if (GameScreen.focusOfDialog < 0) GameScreen.focusOfDialog = 0;
            }
            // The goods alerts are read before the row is removed.
            fuctionReadGoodsListForAlert();
            UpGradeList.removeElementAt(upGradeListChoiceIndex);
        }
    }

    public void processUpdateBuffMessage() {
        setLoadingState(LOADINGBACK);
        bufState = readBuffer.getByte();
        String msg = readBuffer.getString();
        if (!UtilString.empty(msg)) {
            alertManager.addMsg(msg);
        }
    }

    public void processViewScenceInfo() {
        setLoadingState(NOLOADING);
        /**0:データ無し    1：データ有り*/
        byte flag = readBuffer.getByte();
        if (flag == 1) {
            // The strings arrive in slot order 0, 3, 1; slot 2 is built locally from the level
            // range.
            ViewSceneIntro = new String[4];
            ViewSceneIntro[0] = readBuffer.getString();
            ViewSceneIntro[3] = readBuffer.getString();
            ViewSceneIntro[1] = readBuffer.getString();
            // Levels are read unsigned, so they range from 0 to 255.
            int minLv = readBuffer.getUnsignedByte();
            int maxLv = readBuffer.getUnsignedByte();
            ViewSceneIntro[2] = VnNN.t("C\u1ea5p ph\u00f9 h\u1ee3p ") + minLv + "--" + maxLv;
            screen.showIntro = true;
        } else {
            alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 th\u00f4ng tin"));
        }
    }

    public void process_CREATE_GANG_STATION_MESSAGE() {
        setLoadingState(NOLOADING);
        byte flag = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_EMAIL_ATTACH_RECEIVE_MESSAGE_Message() {
        byte ret = readBuffer.getByte();
        if (ret == 0) {
            String error = readBuffer.getString();
            alertManager.addMsg(error);
        } else {
            byte action = readBuffer.getByte();
            byte size = readBuffer.getByte();

            // An action of -1 resets the receive box, the money grid carries an extra message, and
            // any other action removes the selected good and marks its grid slot as -1.
            if (action == -1) {
                screen.initReciveBox();
            } else {
                if (action == ClientConstants.ATTACH_MONEY_GRID) {
                    String msg = readBuffer.getString();
                    alertManager.addMsg(msg);
                } else {
                    screen.getUI_GoodsBox(1).deleteGood(screen.recvGoodsSelected);
                    screen.recieveGridId[screen.recvGoodsSelected] = -1;
                }
            }
            // The alert records and the goods added to the pack are read for every successful
            // reply, whatever the action.
            for (byte i = 0; i < size; i++) {
                readGetRoleGoodAlert();
            }
            byte goodssize = readBuffer.getByte();
            for (byte i = 0; i < goodssize; i++) {
                addGoodsToPack(true);
            }
        }
    }

    public void process_EMAIL_SEND_BACK_Message() {
        byte ret = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
        // A successful send-back asks the server for the mailbox again.
        if (1 == ret) {
            send_EMAIL_RECEIVE();
        }
    }

    public void process_ENTER_GANG_STATION_MESSAGE() {
        setLoadingState(NOLOADING);
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        pageCounts = readBuffer.getShort();
        curPageNum = readBuffer.getShort();
        gangListNum = readBuffer.getShort();
        // With a count of zero the previous arrays are left as they are, and gangListNum alone
        // tells readers there is nothing to show.
        if (gangListNum > 0) {
            gangPKId = new int[gangListNum];
            gangName = new String[gangListNum];
            gangClanNum = new byte[gangListNum];
            gangState = new byte[gangListNum];
            gangMaterName = new String[gangListNum];
            for (byte i = 0; i < gangListNum; i++) {
                gangPKId[i] = readBuffer.getInt();
                gangName[i] = readBuffer.getString();
                gangClanNum[i] = readBuffer.getByte();
                gangState[i] = readBuffer.getByte();
                gangMaterName[i] = readBuffer.getString();
            }
        }
    }

    public void process_GANG_STATION_ACTIVITY_DETAIL_MESSAGE() {
        setLoadingState(LOADINGBACK);
        int plateid = readBuffer.getInt();

        gangStationActivityName = readBuffer.getString();
        gangStationActivityDetail = readBuffer.getString();
        gangStationActivityStart = readBuffer.getString();
    }

    public void process_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        gangStationActivitySize = readBuffer.getByte();
        // As with the gang list, an empty reply keeps the old arrays and only the size field
        // changes.
        if (gangStationActivitySize > 0) {
            gangStationActivityIds = new int[gangStationActivitySize];
            gangStationActivityNames = new String[gangStationActivitySize];
            gangStationActivityStarts = new String[gangStationActivitySize];
            for (byte i = 0; i < gangStationActivitySize; i++) {
                gangStationActivityIds[i] = readBuffer.getInt();
                gangStationActivityNames[i] = readBuffer.getString();
                gangStationActivityStarts[i] = readBuffer.getString();
            }
        }
    }

    public void process_GANG_STATION_ACTIVITY_START_MESSAGE() {
        setLoadingState(NOLOADING);
        byte ret = readBuffer.getByte();
        if (ret == 1) {
            // The activity is marked open in the row of the focused tab and the column of the
            // command selected in its first list.
            activityOpen[screen.ui.focus][screen.getUI_PageLable(screen.ui.focus).getUI_List(0).GetCommand()] = 1;
            screen.changeS();
        }
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_STATION_BATTLE_DECLARE_MESSAGE() {
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_STATION_BATTLE_INFO_MESSAGE() {
        setLoadingState(LOADINGBACK);
        // On failure the server sends an error text in place of the battle fields.
        if (readBuffer.getBoolean()) {
            loadBackState = (byte) 0x00;
            gangBattleType = readBuffer.getByte();
            battleInfoTime = readBuffer.getLong();
            battleInfoGangName = readBuffer.getString();
            battleInfoGangMasterName = readBuffer.getString();
            battleInfoGangClanNum = readBuffer.getByte();
            battleInfoSupportNum = readBuffer.getByte();
            // Support arrays are only replaced when at least one supporting gang is listed.
            if (battleInfoSupportNum > 0) {
                battleInfoSupportName = new String[battleInfoSupportNum];
                battleInfoSupportGangMasterName = new String[battleInfoSupportNum];
                battleInfoSupportClanNum = new byte[battleInfoSupportNum];
                for (byte i = 0; i < battleInfoSupportNum; i++) {
                    battleInfoSupportName[i] = readBuffer.getString();
                    battleInfoSupportGangMasterName[i] = readBuffer.getString();
                    battleInfoSupportClanNum[i] = readBuffer.getByte();
                }
            }
        } else {
            loadBackState = (byte) 0x01;
            String error = readBuffer.getString();
            alertManager.addMsg(error);
        }
    }

    public void process_GANG_STATION_BATTLE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        gangStationBattleListType = readBuffer.getByte();
        // Type 0 carries the battle list; any other value carries battle results.
        if (gangStationBattleListType == 0) {
            readGangStationBattleList(readBuffer);
        } else {
            readGangStationBatileResult(readBuffer);
        }
    }

    public void process_GANG_STATION_BATTLE_RESULT_DETAIL() {
        // Old detail data is released before reading, so a failed reply leaves no stale rows
        // behind.
        releaseGangStationBattleResultData();
        byte ret = readBuffer.getByte();
        if (ret == 1) {
            // Only a successful reply takes the LOADINGBACK state; an error reply ends loading and
            // shows the server text.
            setLoadingState(LOADINGBACK);
            campType = readBuffer.getByte();

            pageCount_gangStationBattleResultDetail = readBuffer.getShort();
            pageNo_gangStationBattleResultDetail = readBuffer.getShort();
            byte arrayLength = readBuffer.getByte();
            // All four detail arrays share one length, so index i refers to the same role in each.
            if (arrayLength > 0) {
                roleId_gangStationBattleResultDetail = new int[arrayLength];
                roleName_gangStationBattleResultDetail = new String[arrayLength];
                gangName_gangStationBattleResultDetail = new String[arrayLength];
                killNum_gangStationBattleResultDetail = new short[arrayLength];
                for (byte i = 0; i < arrayLength; i++) {
                    roleId_gangStationBattleResultDetail[i] = readBuffer.getInt();
                    roleName_gangStationBattleResultDetail[i] = readBuffer.getString();
                    gangName_gangStationBattleResultDetail[i] = readBuffer.getString();
                    killNum_gangStationBattleResultDetail[i] = readBuffer.getShort();
                }
            }
        } else {
            setLoadingState(NOLOADING);
            String msg = readBuffer.getString();
            alertManager.addMsg(msg);
        }
    }

    public void process_GANG_STATION_ENTER_POLICY() {
        byte memberPos = readBuffer.getByte();
        String name = readBuffer.getString();
        alertManager.addMsg(name);
    }

    public void process_GANG_STATION_ENTER_POLICY_STATE() {
        gangStationPolicyState = readBuffer.getByte();
        String msg = readBuffer.getString();
        alertManager.addNomalAlert(msg, 490);
    }

    public void process_GANG_STATION_LEVELUP_MESSAGE() {
        String msg = readBuffer.getString();
        alertManager.addMsg(msg);
    }

    public void process_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        gangStationTemplateSize = readBuffer.getByte();
        // The four template arrays are allocated together and indexed in parallel; a size of zero
        // leaves the previous ones untouched.
        if (gangStationTemplateSize > 0) {
            gangStationTemplateId = new byte[gangStationTemplateSize];
            gangStationTemplateName = new String[gangStationTemplateSize];
            gangStationTemplateDesc = new String[gangStationTemplateSize];
            gangStationTemplateMoney = new int[gangStationTemplateSize];
            for (byte i = 0; i < gangStationTemplateSize; i++) {
                gangStationTemplateId[i] = readBuffer.getByte();
                gangStationTemplateName[i] = readBuffer.getString();
                gangStationTemplateDesc[i] = readBuffer.getString();
                gangStationTemplateMoney[i] = readBuffer.getInt();
            }
        }
    }

                            // 背包数据

                              // 用户人物数据
                              // 游戏界面

                               // 婚礼大厅

                     // 申请到的婚礼大厅id
                               // 婚礼大厅

    public void process_GANG_STATION_TRANSFER_ENEMY() {
        setLoadingState(LOADINGBACK);
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_GANG_SUPPORT_MESSAGE() {
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_GANG_SUPPORT_NOTICE_MESSAGE() {
        // The leading byte is unused but must be consumed to reach the string.
        readBuffer.getByte();
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_MARRY_HALL_INVITE_ENTRANCE_Message() {
        setLoadingState(LOADINGBACK);
        marryHallId = readBuffer.getInt();
        alertManager.addNomalAlert(readBuffer.getString(), 446);
    }

    public void process_MARRY_HALL_LIST_Message() {
        setLoadingState(LOADINGBACK);
        marryHallSize = readBuffer.getByte();
        // A count of zero or less carries a message instead of entries and leaves the previous
        // hall arrays unchanged.
        if (marryHallSize > 0) {
            marryHallIds = new int[marryHallSize];
            marryHallName = new String[marryHallSize];
            for (byte t = 0; t < marryHallSize; t++) {
                marryHallIds[t] = readBuffer.getInt();
                marryHallName[t] = readBuffer.getString();
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public void process_MARRY_HALL_LIST_Message2() {
        marryHallSize = 10;
        if (marryHallSize > 0) {
            marryHallIds = new int[marryHallSize];
            marryHallName = new String[marryHallSize];
            for (byte t = 0; t < marryHallSize; t++) {
                marryHallIds[t] = 10 + t;
                marryHallName[t] = "wahtaf " + t;
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public void process_OUTFIT_DESTORY_MESSAGE_MESSAGE() {
        changeGoodsPos = readBuffer.getByte();
        if (changeGoodsPos == 4) {
            user.setWeapon((byte) -1);
            // The icon key must be read from outFitOn before the slot is set to null below.
            String key = String.valueOf(user.outFitOn[changeGoodsPos].getIconId());
            if (quickIconH.containsKey(key)) {
                quickIconH.remove(key);
            }
        }
        user.setRoleOutfit(changeGoodsPos, null);
        // Assumes the focused UI is a goods box; any other focused UI throws ClassCastException.
        // changeGoodsPosInUI is not read from this message, so it must already hold the UI index.
        UI_GoodsBox goodsbox = (UI_GoodsBox) screen.ui.getUI(screen.ui.focus);
        goodsbox.deleteGood(changeGoodsPosInUI);
        user.outfitSEState[changeGoodsPos].removeAllElements();
        if (user.supportChangeImage) {
            // From here changeGoodsPos holds an image position, not an outfit slot, so
            // slot-indexed arrays must be used before this remap.
            changeGoodsPos = ClientConstants.OUTFIT_IMAGEPOS_MAPPING[changeGoodsPos];
        }
        user.changeImageData((short) -1, changeGoodsPos);
        readSpriteUpdateProperty(user, 3);
    }

    public void process_PROSPERITY_DETAIL_MESSAGE() {
        setLoadingState(NOLOADING);
        AtrrbuiteDetail = readBuffer.getString();
        screen.showIntro = true;
    }

    public void process_PROSPERITY_MESSAGE() {
        setLoadingState(NOLOADING);
        byte enough;
        String economyList[];
        enough = readBuffer.getByte();
        // A count of zero or less shows the not-started message and leaves screen.economyList
        // unchanged.
        if (enough > 0) {
            setLoadingState(LOADINGBACK);
            economyList = new String[enough];
            for (byte t = 0; t < enough; t++) {
                economyList[t] = readBuffer.getString();
            }
            screen.economyList = null;
            screen.economyList = economyList;
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(VnNN.t("Văn minh thế giới này chưa bắt đầu."));
        }
    }

    public void process_QUESTIONNAIRE_ACTIVITY_MESSAGE() {
        setLoadingState(LOADINGBACK);
        // Cleared first so a previous question's input flag does not carry over.
        curQuestInput = false;
        curQuestionnaireId = readBuffer.getInt();
        curQuestId = readBuffer.getInt();
        question = readBuffer.getString();
        byte len = readBuffer.getByte();
        options = new String[len];
        for (byte t = 0; t < options.length; t++) {
            options[t] = readBuffer.getString();
            // The option text "INPUT" marks a free-text answer and is replaced by the prompt.
            if (options[t].equals("INPUT")) {
                options[t] = VnNN.t("Hãy nhập đáp án");
                curQuestInput = true;
            }
        }
    }

    public void process_QUESTIONNAIRE_ANSWER_MESSAGE() {
        setLoadingState(LOADINGBACK);
        byte show = readBuffer.getByte();
        // Status 1 keeps the questionnaire open and reads nothing more.
        if (show != 1) {
            if (show == 0) {
                alertManager.addNomalAlert(readBuffer.getString(), 479);
            } else {
                alertManager.addMsg(readBuffer.getString());
            }
            screen.setState((short) 10, true);
            releaseQuestionQuest();
        }
    }

    public void process_QUESTIONNAIRE_LIST_MESSAGE() {
        setLoadingState(LOADINGBACK);
        byte quesCnt = readBuffer.getByte();
        // A count of zero or less leaves the previous lists unchanged.
        if (quesCnt > 0) {
            questionnaireId = new int[quesCnt];
            questionnaireDes = new String[quesCnt];
            questionListName = new String[quesCnt];
            for (byte t = 0; t < quesCnt; t++) {
                questionnaireId[t] = readBuffer.getInt();
                questionnaireDes[t] = readBuffer.getString();
                questionListName[t] = questionnaireDes[t];
            }
        }
    }

    public void process_ROLE_OUTFIT_FUSION(int alert) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        String mesg = readBuffer.getString();
        // Status 2 shows an alert; 1, 0 and -1 show a plain message; any other status reads the
        // message but shows nothing.
        switch (loadBackState) {
            case 2:
                alertManager.addNomalAlert(mesg, alert, 0);
                break;
            case 1:
            case -1:
            case 0:
                alertManager.addMsg(mesg);
        }
    }

    public void process_ROLE_OUTFIT_FUSION_CHOOSELIST() {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        if (loadBackState == 1) {
            sacrificeDes = readBuffer.getString();
            sacrificeList = null;
            sacrificeSize = readBuffer.getByte();
            // A size of zero or less leaves sacrificeList null.
            if (sacrificeSize > 0) {
                sacrificeList = new byte[sacrificeSize];
                for (int i = 0; i < sacrificeList.length; i++) {
                    sacrificeList[i] = readBuffer.getByte();
                }
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public void process_ROLE_OUTFIT_FUSION_PREVIEW(byte xiangqianType_) {
        setLoadingState(LOADINGBACK);
        loadBackState = readBuffer.getByte();
        if (loadBackState == 1) {
            strOutfitFusionInfo = null;
            byte t = readBuffer.getByte();
            if (t > 0) {
                strOutfitFusionInfo = new String[t];
                for (t = 0; t < strOutfitFusionInfo.length; t++) {
                    strOutfitFusionInfo[t] = readBuffer.getString();
                }
            }
            xiangqianType = readBuffer.getByte();
            outfitMoney = readBuffer.getInt();
            questGoodsShowIntroColor = readBuffer.getByte();
            // choiceOutfitPos and choiceOutfitPosSacrifice must be set before this reply arrives.
            // The name comes from the main item but the upgrade suffix comes from the sacrifice,
            // e.g. "X" with upgrade 5 becomes "X+5".
            RoleGoods good = pack.getGoodsFromPack(xiangqianType_, choiceOutfitPos);
            RoleGoods goodSacrifice = pack.getGoodsFromPack(xiangqianType_, choiceOutfitPosSacrifice);
            questGoodsShowIntroName = good.getName();
            questGoodsShowIntroIconId = good.getIconId();
            questGoodsShowlimitLevel = good.getLimitUseLevel();
            questGoodsShowBind = good.isBinded();
            if (xiangqianType_ == 0) {
                if (goodSacrifice.getUpGrade() > 0) {
                    questGoodsShowIntroName += "+" + goodSacrifice.getUpGrade();
                }

                // The rest of the buffer is read as outfit detail for type 0 and as pet outfit
                // detail otherwise.
                readOutFitDetail((byte) 0);
            } else {
                PetOutfitsSet.readDetialOfPetOutfit(readBuffer, this);
            }
        } else {
            alertManager.addMsg(readBuffer.getString());
        }
    }

    /**
     * Copies the message and rewraps it to CROSSCHAT_WIDTH, then trims older entries so the total
     * wrapped lines stay within GameScreen.showChatMessageLine. The counts here are lines, not
     * pixels.
     */
    public void putCrossChatInto(ChatMessage msg_) {
        ChatMessage msg = msg_.copy();
        msg.initMessage(msg.finalMessage.substring(0), CROSSCHAT_WIDTH, Defaults.sfMicro);
        int curTick = tickCounter;
        showStartTick = curTick;
        byte maxShowLine = GameScreen.showChatMessageLine;
        int chatSize = curruntChat.size();
        int pixelCnt = 0;
        if (chatSize > 0) {
            for (int t = 0; t < chatSize; t++) {
                pixelCnt += ((ChatMessage) curruntChat.elementAt(t)).message.length;
            }
            // lines exceeding the visible line count
            pixelCnt = pixelCnt + msg.message.length - maxShowLine;
            if (pixelCnt > 0) {
                // If the excess reaches the visible line count, every old entry is dropped and
                // only the new message remains.
                if (pixelCnt >= maxShowLine) {
                    curruntChat.removeAllElements();
                }
                int deleteCnt = 0;
                // Drops whole messages from the front until one straddles the excess; that one
                // keeps only its last lines. Example: excess 1, oldest message 2 lines: deleteCnt
                // 2 > 1, so paintStart = 1 and paintEnd = 2.
                while (curruntChat.size() > 0) {
                    ChatMessage lam = (ChatMessage) curruntChat.elementAt(0);
                    int t = lam.message.length;
                    deleteCnt += t;
                    if (deleteCnt > pixelCnt) {
                        lam.paintEnd = (byte) t;
                        lam.paintStart = (byte) (t - (deleteCnt - pixelCnt));
                        break;
                    } else {
                        curruntChat.removeElementAt(0);
                    }
                }
            }
        }
        curruntChat.addElement(msg);
    }

    public void process_ROLE_TITLE_DETAIL_Message() {
        // titleInfo must already hold at least three entries. Attributes are joined with a
        // trailing separator, e.g. "A" and "B" give "A|B|"; no attributes give "".
        setLoadingState(NOLOADING);
        titleRareGrade = readBuffer.getByte();
        titleInfo[0] = readBuffer.getString();
        titleInfo[1] = readBuffer.getString();
        titleInfo[2] = readBuffer.getString();
        byte Atrrbuitelen = readBuffer.getByte();
        AtrrbuiteDetail = "";
        for (byte pos = 0; pos < Atrrbuitelen; pos++) {
            String singleAtrr = readBuffer.getString();
            AtrrbuiteDetail += singleAtrr + "|";
        }
        screen.showIntro = true;
    }

    public void process_SPRITE_ACTION() {
        int sid = readBuffer.getInt();
        byte hashId = readBuffer.getByte();
        byte action = readBuffer.getByte();

        // bits 5-6: direction, bits 0-4: frame
        byte dirData = readBuffer.getByte();
        // The shift binds tighter than the mask, and masking with 3 discards the sign bits of a
        // negative byte.
        byte dir = (byte) (dirData >> 5 & 3);
        byte frame = (byte) (dirData & 31);
        // All fields are read before the lookup, so the buffer stays aligned even when the sprite
        // is missing or is not type 3.
        GSprite sp = (GSprite) scene.getSpriteFromHash(sid, hashId);
        if ((sp != null) && (sp.type == 3)) {
            sp.setActType(action);
            sp.setAction(frame, dir);
        }
    }

    public void process_TIMEBAR() {
        final byte timePos = readBuffer.getByte();
        screen.timeAdd = timePos;
        screen.deadTime = readBuffer.getShort();
        // Resetting to 0 restarts the bar's count.
        screen.timeCalculate = 0;
    }

    public void process_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(NOLOADING);
        alertManager.addMsg(readBuffer.getString());
    }

    public void process_clanInfo_Message() {
        boolean found = readBuffer.getBoolean();
        if (found) {
            setLoadingState(LOADINGBACK);
            otherClan = new GroupClan(this);
            // The clan id comes from selectClanId, not from the message.
            otherClan.id = selectClanId;
            otherClan.readClanInfo(readBuffer);
        } else {
            setLoadingState(NOLOADING);
            alertManager.addMsg(readBuffer.getString());
        }
    }

    public void putRoleSkill(RoleSkill s) {
        // Only skills with actionType 0 go into the pack. Every skill is stored by stringId,
        // replacing any earlier skill with the same key.
        if (s.actionType == 0) {
            pack.addSkill(s.id);
        }
        user.onSkillList.put(s.stringId, s);
    }

    public void readRoleSkill(IoBuffer b) {
        boolean normalBase = b.getBoolean();
        if (normalBase) {
            short id = b.getShort();
            normalAttackSkillId = id;
            normalAttackHitDistance = b.getShort();
            byte weaponSize = b.getByte();
            normalAttackAction0 = new RoleSkillEffectData[weaponSize];
            // Holds two entries per weapon. Example: weaponSize 3 gives six bytes
            // [k0,0,k1,1,k2,2].
            normalAttackFind = new byte[weaponSize << 1];
            for (byte t = 0; t < weaponSize; t++) {
                // pairs of (value read from buffer, index into normalAttackAction0)
                normalAttackFind[t << 1] = b.getByte();
                normalAttackFind[(t << 1) + 1] = t;
                normalAttackAction0[t] = new RoleSkillEffectData((byte) 0);
                normalAttackAction0[t].init(b);
            }
            // Must run after the table above is filled, because it selects an action for the
            // current weapon type.
            setNormalAttackAction(user.getWeaponType());
            Pack.NOMALATTACKID = id;
            pack.skill[0] = id;
        } else {
            RoleSkill s = new RoleSkill();
            s.init(b);
            putRoleSkill(s);
        }
    }

    /**
     * One NPC entry as kept in npcListInScene before it is copied into the parallel arrays.
     */

     //end of NpcList

    /**
     * Reads an outfit description from readBuffer in strict wire order and turns it into tooltip
     * lines through addGoodsVector. Every read consumes bytes, so reordering, adding or dropping a
     * read shifts all later fields.
     */
    public void readTempOutFitDetail(byte itemType) {
        boolean isEquipedByOthers = false;
        byte[] temp = new byte[readBuffer.getByte()];
        String jobName = "";
        for (byte b = 0; b < temp.length; b++) {
            temp[b] = readBuffer.getByte();
            if (user.job == temp[b]) {
                isEquipedByOthers = true;
            }
            jobName = jobName + nameAt(ClientConstants.OCCUPATION_NAMES, temp[b]);
        }

        short limitLevel = 0;
        boolean bind = false;

        byte bagType = readBuffer.getByte();
        byte bagIndex = readBuffer.getByte();
        byte maxStrengthen = readBuffer.getByte();
        byte maxGhostenLevel = readBuffer.getByte();
        byte holeNum = readBuffer.getByte();
        String tempName = "";
        for (byte b = 0; b < holeNum; b++) {
            tempName = tempName + readBuffer.getByte();
        }

        // Only a nonzero itemType with bagType 1 takes values from the role's equipment; every
        // other case uses the questGoodsShow fields.
        if ((itemType != 0)&&(bagType == 1)) {
            if (bagType == 1 && bagIndex >= 0 && bagIndex < user.outFitOn.length) {// worn by the role
                name = user.outFitOn[bagIndex].getUpGradeName()+VnNN.t("[\u0110\u1ed3]");
                bind = user.outFitOn[bagIndex].isBinded();

                goodsOfRole = true;
                // introColor[itemType] holds the icon id in slot 0 and the color in slot 1.
                introColor[itemType][0] = user.outFitOn[bagIndex].getIconId();
                limitLevel = user.outFitOn[bagIndex].getLimitUseLevel();
                introColor[itemType][1] = user.outFitOn[bagIndex].getColor();

                // Icons are cached by the decimal string of their id, and one is requested only
                // when the cache has no entry.
                Object o = iconHash.get(String.valueOf(user.outFitOn[bagIndex].getIconId()));
                if (o == null) {
                    getOneGoodIcon((byte) 0, user.outFitOn[bagIndex].getIconId());

                }
            } else if (bagType == 0 && bagIndex >= 0 && bagIndex < pack.outFitBagBlock.length) {// in the pack
                name = pack.outFitBagBlock[bagIndex].getUpGradeName();
                bind = pack.outFitBagBlock[bagIndex].isBinded();

                goodsOfRole = true;
                introColor[itemType][0] = pack.outFitBagBlock[bagIndex].getIconId();
                limitLevel = pack.outFitBagBlock[bagIndex].getLimitUseLevel();
                introColor[itemType][1] = pack.outFitBagBlock[bagIndex].getColor();
            }
        }else {
            name = questGoodsShowIntroName;
            bind = questGoodsShowBind;

            introColor[itemType][0] = questGoodsShowIntroIconId ;
            limitLevel = questGoodsShowlimitLevel;
            introColor[itemType][1] = (byte)questGoodsShowIntroColor;
        }

        addGoodsVector(itemType, (short) introColor[itemType][0], name, (byte) introColor[itemType][1], null, null);//icon, name, color
        addGoodsVector(itemType, (short) -1, VnNN.t("C\u1ea5p c\u01b0\u1eddng ho\u00e1:")+ holeNum+ "/" + tempName, (byte) 0, null, null);
        int equipScore = readBuffer.getInt();
        addGoodsVector(itemType, (short) -1, VnNN.t("\u0110i\u1ec3m trang b\u1ecb:")+equipScore, (byte) 7, null, null);

        byte equipType = readBuffer.getByte();
        // This value is read and discarded, but the read keeps the following fields aligned.
        readBuffer.getInt();
        String producer = readBuffer.getString();
        if(!UtilString.empty(producer)){
            addGoodsVector(itemType, (short) -1, "<"+producer+VnNN.t(" T\u1ea1o>"), (byte) 2, null, null);
        }
        // This flag is read before the type branch. It picks color 0 or 1 for the weapon-kind line
        // or the armour-material line.
        boolean weaponPartRight = readBuffer.getBoolean();

        if (equipType == 0) {// weapon
            byte weaponPart = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("Lo\u1ea1i v\u0169 kh\u00ed:")+nameAt(ClientConstants.WEAPONTYPE_NAMES, weaponPart), weaponPartRight==true?(byte)0:(byte)1, null, null);
            // The first short read appears before "--" and the second after it.
            addGoodsVector(itemType, (short) -1, VnNN.t("L\u1ef1c t\u1ea5n c\u00f4ng:")+readBuffer.getShort() + "--" + readBuffer.getShort(), (byte) 0, null, null);

            int xiulian = readBuffer.getInt();
            int neigong = readBuffer.getInt();
            if (neigong > 0) {
                addGoodsVector(itemType, (short) -1, VnNN.t("ST n\u1ed9i c\u00f4ng:")+neigong, (byte) 0, null, null);
            }
            byte attr = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("(ST/gi\u00e2y:")+UtilString.getFloatString(xiulian, 1)+VnNN.t(")  T\u1ed1c \u0111\u1ed9:")+UtilString.getFloatString(attr, 1)+VnNN.t(" gi\u00e2y"), (byte) 0, null, null);

            addGoodsVector(itemType, (short) -1, VnNN.t("\u0110\u1ed9 b\u1ec1n:")+readBuffer.getShort() + "/" + readBuffer.getShort(), (byte) 4, null, null);
        }else if (equipType == 1) {// armour
            byte faceImgID = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("V\u1ecb tr\u00ed ph\u00f2ng c\u1ee5:")+nameAt(ClientConstants.DEFENCETYPE_NAMES, faceImgID), (byte) 0, null, null);
            byte material = readBuffer.getByte();
            addGoodsVector(itemType, (short) -1, VnNN.t("Ph\u00e1i:")+nameAt(ClientConstants.DEFENCE_MATERIAL_NAMES, material), weaponPartRight==true?(byte)0:(byte)1, null, null);

            addGoodsVector(itemType, (short) -1, VnNN.t("H\u1ed9 gi\u00e1p:")+readBuffer.getShort(), (byte) 0, null, null);
            short neigong = readBuffer.getShort();
            addGoodsVector(itemType, (short) -1, VnNN.t("Kh\u00e1ng n\u1ed9i c\u00f4ng chung:")+neigong, (byte) 0, null, null);

            addGoodsVector(itemType, (short) -1, VnNN.t("\u0110\u1ed9 b\u1ec1n:")+readBuffer.getShort() + "/" + readBuffer.getShort(), (byte) 4, null, null);
        }else if(equipType == 2){
            readCommonInfo4Outfit(readBuffer,itemType);
            byte n = readBuffer.getByte();
            // Only entries of type 1 carry data. Any other type reads nothing more and shows a
            // placeholder line with icon -10.
            Hole hole = new Hole();
            for (byte m = 0; m < n; m++) {
                byte type = readBuffer.getByte();
                if (type == 1) {
                    hole.imgIconId = readBuffer.getShort();
                    hole.name = readBuffer.getString();
                    hole.equipedScore = readBuffer.getInt();
                    screen.getHoleIcon(hole.imgIconId);
                    addGoodsVector(itemType, hole.imgIconId, hole.name, (byte) 0, null, null);
                    hole.texiaoLen = readBuffer.getByte();
                    if (hole.texiaoLen > 0) {
                        hole.texiaoName = new String[hole.texiaoLen];
                        for (byte texiaoIndex = 0; texiaoIndex < hole.texiaoLen; texiaoIndex++) {
                            hole.texiaoName[texiaoIndex] = readBuffer.getString();
                            addGoodsVector(itemType, (short) -1, hole.texiaoName[texiaoIndex], (byte) 0, null, null);
                        }
                    }
                }else {
                    addGoodsVector(itemType, (short) -10, VnNN.t("Ch\u01b0a \u0111\u00fac h\u1ed3n"), (byte) 0, null, null);
                }
            }
        }

        if (temp.length > 0) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Ph\u00e1i:")+jobName, isEquipedByOthers==true?(byte)0:(byte)1, null, null);
        }

        byte affixLen = readBuffer.getByte();
        if (affixLen > 0) {
            for (byte i = 0; i < affixLen; i++) {
                addGoodsVector(itemType, (short) -1, readBuffer.getString(), (byte) 2, null, null);
            }//for
        }

        byte shuxingLen = readBuffer.getByte();
        for (byte i = 0; i < shuxingLen; i++) {
            // The name is read before the color byte because Java evaluates arguments left to
            // right; the color is the sent byte plus 8, so 1 becomes 9.
            addGoodsVector(itemType, (short) -1, readBuffer.getString(), (byte) (readBuffer.getByte() + 8), null, null);
        }//for

        byte eftLen = readBuffer.getByte();
        for (byte i = 0; i < eftLen; i++) {
            String effectName = readBuffer.getString();
            int duration = readBuffer.getInt();
            // Durations over 60 show whole minutes, truncated, so 150 shows 2. Values from 1 to 60
            // show seconds, and 0 or less adds no suffix.
            if (duration > 60) {
                effectName = effectName + "(" + String.valueOf(duration / 60) + VnNN.t(" ph\u00fat)");
            }else if (duration > 0) {
                effectName = effectName + "(" + String.valueOf(duration) + VnNN.t(" gi\u00e2y)");
            }
            addGoodsVector(itemType, (short) -1, effectName, (byte) 2, null, null);

            byte eftMoreLen = readBuffer.getByte();
            for (byte l = 0; l < eftMoreLen; l++) {
                addGoodsVector(itemType, (short) -2, readBuffer.getString(), (byte) 2, null, null);
            }
        }//for

        byte jewelryLen = readBuffer.getByte();
        if (jewelryLen > 0) {
            OutfitJewelryHole[] jewelryHole = new OutfitJewelryHole[jewelryLen];
            for (int i = 0; i < jewelryHole.length; i++) {
                jewelryHole[i] = new OutfitJewelryHole();
                jewelryHole[i].read(readBuffer);
                // An icon id of -1 is replaced by -10, the same placeholder used for an empty
                // hole.
                addGoodsVector(itemType, jewelryHole[i].getIconId() != -1 ? jewelryHole[i].getIconId():(short)-10, jewelryHole[i].getName(), (byte) 0, null, null);
                String[] jewelryHoleDesc = jewelryHole[i].getDesc();
                // Description lines stop at the first null entry.
                for (int descIndex = 0; jewelryHoleDesc != null && descIndex < jewelryHoleDesc.length && jewelryHoleDesc[descIndex] != null; descIndex++) {
                    addGoodsVector(itemType, (short) -1, jewelryHoleDesc[descIndex], (byte) 0, null, null);
                }
            }
        }

        // set parts: owned parts shown in color 2, missing ones in color 5
        byte suitLen = readBuffer.getByte();
        if (suitLen > 0) {
            String suitName = readBuffer.getString();
            String[] suitPartName = new String[suitLen];
            byte[] suitPartColor = new byte[suitLen];
            // Only owned==1 counts toward ownedNum. Any value other than 0 or 1 leaves the part
            // color at its default of 0.
            byte ownedNum = 0;
            for (byte i = 0; i < suitLen; i++) {
                byte owned = readBuffer.getByte();
                suitPartName[i] = readBuffer.getString();
                if (owned == 0) {
                    suitPartColor[i] = 5;
                } else if (owned == 1) {
                    ownedNum++;
                    suitPartColor[i] = 2;
                }
            }
            addGoodsVector(itemType, (short) -1, suitName, (byte) 2, new int[]{ownedNum, 0}, new int[]{suitLen, 0});
            for (byte i = 0; i < suitLen; i++) {
                addGoodsVector(itemType, (short) -1, suitPartName[i], suitPartColor[i], null, null);
            }

            byte bonusLen = readBuffer.getByte();
            for (byte i = 0; i < bonusLen; i++) {
                byte needNum = readBuffer.getByte();
                // A bonus is colored 2 once enough parts are owned; for example, 3 owned against
                // needNum 2 gives color 2, otherwise 5.
                byte bonusColor = ownedNum >= needNum ? (byte) 2 : (byte) 5;
                addGoodsVector(itemType, (short) -1, needNum + VnNN.t(" m\u00f3n:"), bonusColor, null, null);
                byte bonusDescLen = readBuffer.getByte();
                for (byte l = 0; l < bonusDescLen; l++) {
                    addGoodsVector(itemType, (short) -1, readBuffer.getString(), bonusColor, null, null);
                }
            }
        }

        int neighorduration = readBuffer.getInt();
        if (neighorduration > 0) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Th\u1eddi gian duy tr\u00ec:")+Util.getBufTime(neighorduration), (byte) 0, null, null);
        }

        String intro = readBuffer.getString();
        if(!UtilString.empty(intro)){
            addGoodsVector(itemType, (short) -1, intro, (byte) 3, null, null);
        }

        // The first matching test wins, so the second message appears only when maxStrengthen is
        // below maxGhostenLevel.
        if (maxStrengthen >= maxGhostenLevel) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Kh\u00f4ng th\u1ec3 c\u01b0\u1eddng ho\u00e1"), (byte) 0, null, null);
        } else if (maxGhostenLevel <= 0) {
            addGoodsVector(itemType, (short) -1, VnNN.t("Kh\u00f4ng th\u1ec3 c\u01b0\u1eddng ho\u00e1, kh\u00f4ng th\u1ec3 tinh luy\u1ec7n."), (byte) 0, null, null);
        }
        readCommonInfo4Outfit(readBuffer,itemType);

        String tip = bind==true?(goodsOfRole==true?"\u5df2":VnNN.t("Nh\u1eb7t")):"\u975e";
        addGoodsVector(itemType, (short) -1, tip + VnNN.t("Kho\u00e1"), (byte) 2, null, null);

        tip = VnNN.t("C\u1ea7n c\u1ea5p[") + limitLevel + "]";
        // The level line uses color 1 while the user's grade is below limitLevel.
        addGoodsVector(itemType, (short) -1, tip, (byte) (user.grade < limitLevel ? 1 : 0), null, null);
    }//end of readTempOutFitDetail

    /**
     * Returns "" for a null table or an out-of-range index, so an unexpected index shows blank
     * text instead of throwing.
     */
    private static String nameAt(String[] names, int index) {
        if (names == null || index < 0 || index >= names.length) {
            return "";
        }
        return names[index];
    }

    /**
     * Sorts quests into three lists: type 0 goes to list 0, types 5, 7, 9 and 10 go to list 2, and
     * everything else goes to list 1. orderType selects which list to format and must be 0, 1 or
     * 2. Returns null when there are no quests or the selected list is empty.
     */
    public String[][] refreshMession(int orderType) {
        int m, j, k;
        String[][] missionList = null;
        // Per-list counts and "has a finished quest" flags are reset on every call, before quests
        // are counted.
        for (int i = 0; i < 3; i++) {
            everyTypeOverMission[i] = false;
            everyMissionTypeNum[i] = 0;
        }
        byte num = (byte)roleQuestList.questList.size();
        Vector[] tempArray = new Vector[3];
        for (int i = 0; i < tempArray.length; i++) {
            tempArray[i] = new Vector();
        }
        if(num > 0){
            Enumeration questList = roleQuestList.questList.elements();
            while(questList.hasMoreElements()){
                RoleQuest role = (RoleQuest) questList.nextElement();
                // Each entry holds {level, id}. The id is turned back into a decimal string later
                // to look the quest up in questList.
                int[] questInfo = new int[]{role.level, role.id};
                byte listNum = 1;
                switch(role.type){
                    case 0:
                        listNum = 0;
                        break;
                    case 5:
                    case 7:
                    case 9:
                    case 10:
                        listNum = 2;
                        break;
                }
                tempArray[listNum].addElement(questInfo);
                if(role.state == 1){
                    // A list is flagged when any of its quests has state 1.
                    everyTypeOverMission[listNum] = true;
                }
            }

            for (int i = 0; i < tempArray.length; i++) {
                everyMissionTypeNum[i] = (byte)tempArray[i].size();
            }//for
            int[][] questInfo = new int[tempArray[orderType].size()][2];
            for (byte allIndex = 0; allIndex < questInfo.length; allIndex++) {
                int[] tmp = (int[]) tempArray[orderType].elementAt(allIndex);
                questInfo[allIndex] = tmp;
            }//for

            // insertion sort by quest level
            for (j = 1; j < questInfo.length; j++) {
                int key0 = questInfo[j][0];
                int key1 = questInfo[j][1];
                for (k = j; (k > 0) && (questInfo[k - 1][0] > key0); k--) {
                    questInfo[k][0] = questInfo[k - 1][0];
                    questInfo[k][1] = questInfo[k - 1][1];
                }
                questInfo[k][0] = key0;
                questInfo[k][1] = key1;
            }
            if(questInfo.length > 0){
                missionList = new String[questInfo.length][5];
                for (m = 0; m < questInfo.length; m++) {
                    RoleQuest role = (RoleQuest) roleQuestList.questList.get(String.valueOf(questInfo[m][1]));
                    missionList[m][0] = "[" + role.level + "]" + role.name + "["+QuestConstants.QUEST_ITEM_NAMES[role.type]+(role.normalType ==true?"\u65e5":"")+"]";
                    if (!role.normalType) {
                        if (role.typeTime && role.state == 0) {
                            missionList[m][1] = VnNN.t("C\u00f2n l\u1ea1i:") + role.getTime(tickCounter)+ role.intro;
                        }else {
                            missionList[m][1] = role.intro;
                        }
                    }else {
                        if (role.typeTime && role.state == 0) {
                            missionList[m][1] = VnNN.t("C\u00f2n l\u1ea1i:") + role.getTime(tickCounter)+ role.intro + VnNN.t(" S\u1ed1 nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y:")+roleQuestTypeDailyNum[0]+"/"+roleQuestTypeDailyNum[1];
                        }else {
                            missionList[m][1] = role.intro +VnNN.t(" S\u1ed1 nhi\u1ec7m v\u1ee5 m\u1ed7i ng\u00e0y:")+roleQuestTypeDailyNum[0]+"/"+roleQuestTypeDailyNum[1];
                        }
                    }

                    if(role.finishConditionName!=null){
                        missionList[m][1] = missionList[m][1]+ VnNN.t("$#\u0110i\u1ec1u ki\u1ec7n ho\u00e0n th\u00e0nh:");
                        for (byte j1 = 0; j1 < role.finishConditionName.length; j1++) {
                            // Progress as done/total plus unit is shown only when the total is
                            // nonzero; "$#" separates lines within the text.
                            missionList[m][1] = missionList[m][1]+"$#"+role.finishConditionName[j1]+" "+((role.finishedTotalNum[j1] == 0)?"":(role.allreadyFinishNum[j1]+"/"+role.finishedTotalNum[j1]+" "+role.finishConditionDanwei[j1]) );
                        }
                    }
                    // role.state indexes QUEST_STATE_NAME directly.
                    missionList[m][2] = QuestConstants.QUEST_STATE_NAME[role.state];
                    missionList[m][3] = String.valueOf(role.id);
                    missionList[m][4] = String.valueOf("$#"+role.starLevel);
                }//for
            }
        }

        return missionList;
    }//end of refreshMession

    /**
     * Returns the quest's NPC names, or null when id is not a key in questList.
     */
    public String[] refreshMessionNpcList(int index, String id) {
        RoleQuest quest = (RoleQuest) roleQuestList.questList.get(id);
        if(quest != null){
            return quest.npcName;
        }
        return null;
    }//end of refreshMessionNpcList

    /**
     * Reorders npcListInScene by flag, then rebuilds the parallel NpcList arrays so that one index
     * refers to the same NPC in every array. Nothing changes when the scene list is empty.
     */
    public void refreshNpcList() {
        int n = npcListInScene.size();
        if(n > 0){
            Vector tempNpcListInScene = new Vector();
            for(int index = 0; index < n; index++){
                NpcList npcList = (NpcList) npcListInScene.elementAt(index);
                byte flag1 = npcList.NpcListFlag;
                int len = tempNpcListInScene.size();
                boolean isAdd = false;
                // A flag of -1 skips the scan and is always appended at the end.
                if(flag1 != -1){
                    for(int j = 0; j < len; j++){
                        byte flag = ((NpcList)tempNpcListInScene.elementAt(j)).NpcListFlag;
                        // A flag of 5 is inserted at the front, and other flags go before the
                        // first negative flag or larger non-5 flag. For example, flags 3,5,1,-1
                        // end up as 5,1,3,-1.
                        if((flag1 == 5) || (flag < 0) || (flag != 5 && flag1 < flag)){
                            isAdd = true;
                        }else {
                            isAdd = false;
                        }

                        if(isAdd){
                            tempNpcListInScene.insertElementAt(npcList, j);
                            break;
                        }
                    }//for
                }
                if(!isAdd){
                    tempNpcListInScene.addElement(npcList);
                }
            }//for
            // The sorted Vector replaces the scene list before the arrays are refilled from it in
            // the new order.
            npcListInScene = tempNpcListInScene;
            clearNpcList();
            NpcListNameInMap = new String[n];
            NpcListXYInMap = new short[n][2];
            NpcListId = new int[n];
            NpcListFlag = new byte[n];
            NpcListFunctionName = new String[n];
            for(int index = 0; index < n; index++){
                NpcList npcList = (NpcList) npcListInScene.elementAt(index);
                NpcListId[index] = npcList.NpcListId;
                NpcListNameInMap[index] = npcList.NpcListNameInMap;
                NpcListXYInMap[index][0] = npcList.NpcListXInMap;
                NpcListXYInMap[index][1] = npcList.NpcListYInMap;
                NpcListFlag[index] = npcList.NpcListFlag;
                NpcListFunctionName[index] = npcList.NpcListFunctionName;
            }
        }
    }//end of refreshNpcList

    /**
     * Fills the player arrays with every scene user except the local one. The count subtracts one
     * on the assumption that the local user is in scene.users.
     */
    public void refreshRoleListInSceneMessage() {
        clearPlayerList();
        int othersInScene = (scene.users.size()) - 1;
        Enumeration othersUser = scene.users.elements();
        if (othersInScene > 0) {
            playerListName = new String[othersInScene];
            playerListGrade = new short[othersInScene];
            playerListJob = new byte[othersInScene];
            playerListRelation = new byte[othersInScene];
            playerListIntID = new int[othersInScene];
            for (byte b = 0; b < othersInScene; b++) {
                GUser tempInfo = (GUser) othersUser.nextElement();
                // skip the local player
                if (tempInfo == user) {
                    // The local user is matched by reference and skipped by taking the next
                    // element, so each slot still gets another player.
                    tempInfo = (GUser) othersUser.nextElement();
                }
                playerListIntID[b] = tempInfo.intId;
                playerListName[b] = tempInfo.name;
                playerListGrade[b] = tempInfo.grade;
                playerListJob[b] = tempInfo.job;
            }
        }
    }// end of refreshRoleListInSceneMessage

	/**
	 * Shared by the send methods. Each one clears it before writing, so only one message can be
	 * built at a time.
	 */

	                   // 问题系统

	/**
	 * Rebuilds roleSkillList from the on-skill list sorted by limitLevel. When there are no skills
	 * it stays null.
	 */
	public void refreshSkillList() {

		roleSkillList = null;

		// The count is cast to byte, so it must stay at or below 127. A count of 128 would wrap to
		// -128 and no list would be built.
		byte skillOnSize = (byte) user.onSkillList.size();
		if (skillOnSize > 0) {
			int tempMap[][] = new int[skillOnSize][2];
			Enumeration eTemp = user.onSkillList.elements();
			byte index2 = 0;
			while (eTemp.hasMoreElements()) {
				RoleSkill r = (RoleSkill) eTemp.nextElement();
				tempMap[index2][0] = r.limitLevel;
				tempMap[index2][1] = r.id;
				index2++;
			}
			// 按等级限制插入排序
			for (byte i = 1; i < skillOnSize; i++) {
				int temp1 = tempMap[i][0];
				int temp2 = tempMap[i][1];
				byte j = i;
				// Insertion sort on limitLevel. The strict ">" keeps skills with equal levels in
				// enumeration order, and the break stops j at 0 so row -1 is never read. Example:
				// levels 5, 1, 3 become 1, 3, 5, and their ids move with them.
				while (tempMap[j - 1][0] > temp1) {
					tempMap[j][0] = tempMap[j - 1][0];
					tempMap[j][1] = tempMap[j - 1][1];
					if (--j <= 0)
						break;
				}
				tempMap[j][0] = temp1;
				tempMap[j][1] = temp2;
			}
			roleSkillList = new RoleSkillList();
			roleSkillList.init(skillOnSize);
			for (byte k = 0; k < skillOnSize; k++) {
				// Column 1 holds the skill id, so each skill is looked up again by id in sorted
				// order.
				RoleSkill r = user.getOnSkill(tempMap[k][1]);
				roleSkillList.name[k] = r.name;
				roleSkillList.type[k] = 0;
				// An actionType above 1 is shown as 1.
				roleSkillList.actTionType[k] = r.actionType > 1 ? (byte) 1
						: r.actionType;
				roleSkillList.iconId[k] = r.iconId;
				roleSkillList.level[k][0] = (short) r.level;
				roleSkillList.level[k][1] = r.maxLevel;
				roleSkillList.id[k] = r.id;
			}
			roleSkillList.setIconList();
		}   
	}

	/**
	 * Fills the player list with the other members, leaders first, plus a final leave-team row,
	 * then refills the team dialog's list.
	 */
	public void refreshTeamList() {
		Image[] JOBIMG = new Image[6];
		// Runs only when state 30 and dialog 21 are both current; otherwise nothing changes.
		if (gameScreenState == 30 && screen.dialogId == 21) {
			byte l1 = (byte) teamList.size();
			clearPlayerList();
			boolean[] online = new boolean[l1];
			// With only oneself in the team no rows are filled, and the player list stays as
			// clearPlayerList left it.
			if (l1 > 1) {
				initPlayerList(l1);
				byte k = 0;
				// 先列出队长,再列出其他队员
				Enumeration team = teamList.elements();
				while (team.hasMoreElements()) {
					TeamRole role = (TeamRole) team.nextElement();
					if (role.id != user.intId) {
						if (role.leader == 1) {
							playerListName[k] = role.name;
							playerListGrade[k] = role.grade;
							playerListJob[k] = role.job;
							playerListRelation[k] = role.leader;
							playerListIntID[k] = role.id;
							online[k] = role.isOnline;
							k++;
						}
					}
				}
				// A second pass over a fresh enumeration picks up the non-leaders, so leaders
				// always come before the other members.
				team = teamList.elements();
				while (team.hasMoreElements()) {
					TeamRole role = (TeamRole) team.nextElement();
					if (role.id != user.intId) {
						if (role.leader != 1) {
							playerListName[k] = role.name;
							playerListGrade[k] = role.grade;
							playerListJob[k] = role.job;
							playerListRelation[k] = role.leader;
							playerListIntID[k] = role.id;
							online[k] = role.isOnline;
							k++;
						}
					}
				}
				// This relies on the own role being in teamList. The l1 - 1 other members fill
				// slots 0 to l1 - 2, which leaves the last slot for the leave-team row.
				playerListName[k] = VnNN.t("Rời đội");
				// -1 marks the leave-team row. A -1 grade gives a null level cell, and a -1 job
				// gives no icon.
				playerListGrade[k] = -1;
				playerListJob[k] = -1;
				playerListRelation[k] = -1;
			}
			if (screen.ui2 != null && playerListName != null) {
				screen.ui2.clearAction();
				UI_List list = (UI_List) screen.ui2.getUI((byte) 0);

				list.clearAction();
				// 设置表格标题
				list.setTitle(new String[] { VnNN.t("Tên người chơi"),
						VnNN.t("Cấp") });
				for (int i = 0; i < JOBIMG.length; i++) {
					if (i == 6) {
						JOBIMG[i] = Image.createImage(Defaults.teamLeaderImg, 0,
								0, 8, 10, 0);
					} else {
						// Each job icon is the 8x8 slice at x = i * 8 of the shared strip, so
						// playerListJob must be 0 to 5 for a real member. For example, job 2 takes
						// x 16 to 24.
						JOBIMG[i] = Image.createImage(Defaults.workIconImg,
								i * 8, 0, 8,
								8, 0);
					}
				}
				// 设置显示内容
				for (int i = 0; i < playerListName.length; i++) {
					ListItem[] item = new ListItem[list.getColumn()];
					String[] text = { playerListName[i],
							playerListGrade[i] == -1 ? null
									: playerListGrade[i] + "" };
					for (int j = 0; j < list.getColumn(); j++) {
						item[j] = new ListItem(list);
						// Leader rows show the team-leader image in the name column, while other
						// rows leave it empty. Both show the job icon in the level column.
						if (playerListRelation[i] == 1) {
							item[j].Init(playerListJob[i] == -1 ? null : j == 0 ? Defaults.teamLeaderImg
									: JOBIMG[playerListJob[i]], new int[] { online[i] ? 7590856
									: Palette.COLORS[1] },
									text[j] == null ? null : new String[] { text[j] },
									null, 458496,
									ClientPalette.FBBodySubFontColor, null,
									(j != 0));

						} else {
							item[j].Init(playerListJob[i] == -1 ? null : j == 0 ? null
									: JOBIMG[playerListJob[i]], new int[] { online[i] ? 7590856
									: Palette.COLORS[1] },
									text[j] == null ? null : new String[] { text[j] },
									null, 458496,
									ClientPalette.FBBodySubFontColor, null,
									(j != 0));
						}
					}
					list.addChoice(item);
				}
				screen.ui2.setFocus(list.id);
				screen.ui2.commandType = 2;
			}
		}
	}

	public void release() {
		// -------------------页面资源释放
		if (rolelogin != null)
			rolelogin.release();
		if (network != null)
			network.stop();
		network = null;
		if (scene != null)
			scene.release();
		scene = null;
		// pack and user are released but their references are kept, unlike the fields set to null.
		if (pack != null)
			pack.release();
		if (roleQuestList != null)
			roleQuestList.release();
		roleQuestList = null;
		if (SoundPlayer.sSoundSwitch) {
			Defaults.soundPlayer.destroy();
		}
		if (roleSkillList != null) {
			roleSkillList.release();
		}
		roleSkillList = null;
		for (int i = 0; i < quickUse1.length; i++) {
			quickUse1[i] = null;
			quickUseShow1[i] = null;
		}
		// The icon tables are static, so clearing them affects every GameWorld.
		iconHash.clear();
		quickIconH.clear();
		goodsIntro = null;
		// chatVector must be non-null here. Each chat list is emptied but kept.
		for (int i = 0; i < this.chatVector.length; i++) {
			this.chatVector[i].removeAllElements();
		}
		autoAttack = false;
		if (user != null) {
			user.release();
		}
		if (alertManager != null) {
			alertManager.release();
			alertManager = null;
		}
		if (funcMenuManager != null) {
			funcMenuManager.release();
			funcMenuManager = null;
		}
		if (starManager != null) {
			starManager.release();
			starManager = null;
		}
		if (guideManager != null) {
			guideManager.release();
			guideManager = null;
		}
		if (gang != null) {
			gang.release();
			gang = null;
		}
		if (clan != null) {
			clan.release();
			clan = null;
		}
		if (recharge != null) {
			recharge.release();
			recharge = null;
		}

    }

	public void releaseDepotNpcGoods() {
		this.depotNpcGoodsList = null;
	}

	public void releaseGangBattleResult() {
		this.battleInfoName = null;
		this.selfResult = null;
		this.enemyResult = null;
	}

	public void releaseGangStationBattleResultData() {
		this.roleId_gangStationBattleResultDetail = null;
		this.roleName_gangStationBattleResultDetail = null;
		this.gangName_gangStationBattleResultDetail = null;
		this.killNum_gangStationBattleResultDetail = null;
	}

	public void releaseGangStationTemplateData() {
		this.gangStationTemplateSize = 0;
		this.gangStationTemplateId = null;
		this.gangStationTemplateName = null;
		this.gangStationTemplateDesc = null;
		this.gangStationTemplateMoney = null;
	}

	public void releaseGoodsPay() {
		if (goodsPay != null) {
			for (byte h = 0; h < goodsPay.length; h++) {
				if (goodsPay[h] != null) {
					goodsPay[h].release();
					goodsPay[h] = null;
				}
			}
		}
		this.goodsPay = null;
	}

	public void releaseOutfitFusion() {
		sacrificeDes = null;
		sacrificeList = null;
		strOutfitFusionInfo = null;
	}

	public void releasePetSkillData() {
		this.petSkill_Id = null;
		this.petSkill_iconId = null;
		this.petSkill_name = null;
		this.petSkill_level = null;
		this.petSkill_size = 0;
	}

	public void releaseQuestionQuest() {
		this.questionQuest = null;
		this.questionOptions = null;
		this.rightAnswer = null;
	}

	public void releaseServiceList() {
		this.ServiceIntro = null;
		this.ServiceList = null;
		this.ServiceListId = null;
	}

	public void releaseTempOutFitDetail(int size) {
		for (byte h = 0; h < size; h++) {
			// size must not exceed any of the five arrays, and each entry below size must be
			// non-null.
			goodsIntroStringV[h].removeAllElements();
			goodsIntroStringColorV[h].removeAllElements();
			goodsIntroIconV[h].removeAllElements();
			goodsFirstShuZiV[h].removeAllElements();
			goodsSecondShuZiV[h].removeAllElements();
		}
		goodsIntroIconV = null;
		goodsIntroStringV = null;
		goodsIntroStringColorV = null;
		goodsFirstShuZiV = null;
		goodsSecondShuZiV = null;
	}

	public void releaseTrade() {
		// -1 is the reset value for both trade markers.
		this.tradeType = -1;
		this.tradeFlag = -1;
		this.onSellGoods = null;
		this.onSellGoodsPriceType = null;
		this.onSellGoodsConstraint = null;
		this.onSellGoodsPrice = null;
		this.onSellGoodsIsUnavailableforMe = null;
		this.onSellGoodsIsSatisfied = null;
		this.moneyUserGot = null;
		this.limitSize = null;
		this.priceGoodsIconId = null;
		this.priceGoodsUsergot = null;
	}

	/**
	 * 释放宝石镶嵌资源
	 */
	public void release_ShipinXiangqian() {
		if (hole != null) {
			for (int h = hole.length - 1; h >= 0; h--) {
				if (hole[h] != null) {
					hole[h].release();
				}
			}
			hole = null;
		}
		if (stone != null) {
			for (int h = stone.length - 1; h >= 0; h--) {
				if (stone[h] != null) {
					stone[h].release();
				}
			}
			stone = null;
		}
		if (xiangqianInfo != null) {
			xiangqianInfo = null;
		}
	}

	public void remXiangQianInfo(byte grade, byte quality, byte g_quality,
			byte p) {
		// xiangqianInfo must hold at least 4 bytes. release_ShipinXiangqian sets it to null, so
		// this must not run again until it is reassigned.
		xiangqianInfo[0] = grade;
		xiangqianInfo[1] = quality;
		xiangqianInfo[2] = g_quality;
		xiangqianInfo[3] = p;
	}

    public void removeSkillDetial() {
         if (this.skillDetialIntro != null) {
              this.skillDetialIntro.removeAllElements();
         }
         if (skillDetialColor != null) {
              skillDetialColor.removeAllElements();
         }
    }

	public String replaceRoleName(String str) {
		String str1;
		// Entries must line up with Defaults.repleaceFlag by index: name, occupation name, then a
		// form of address chosen by sex. The flag list may hold at most 3 entries, and user.job
		// must index OCCUPATION_NAMES.
		String[] item = {
				user.name, 
				ClientConstants.OCCUPATION_NAMES[user.job],
				user.sex == 0 ? VnNN.t("Đại hiệp")
						: VnNN.t("Nữ hiệp") };
		str1 = str;
		for (byte k = 0; k < Defaults.repleaceFlag.length; k++) {
			str1 = UtilString.replace(str1, Defaults.repleaceFlag[k], item[k]);
		}
		return str1;
	}

	public boolean requestGameBulletin(byte bulletinType) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The flag is set before the empty-bodied request is sent.
		isClientRequestBulletin = true;
		return network.SendData(518,
				sendBuffer.toBuffer());
	}

	public void requestUpdateResource(DataIndexInfo dataIndexInfo) {
		// Only state 0 entries are queued. Moving them to state 1 keeps repeated calls from adding
		// the same entry twice.
		if (dataIndexInfo.state == 0) {
			dataIndexInfo.state = 1;
			// The key is the type and id joined by "_", so type 3 and id 17 give "3_17".
			String updatingDataKey = dataIndexInfo.getDataType() + "_" + dataIndexInfo.id;
			updatingDataIndexInfoMap.put(updatingDataKey, dataIndexInfo);

			updateRequestDataIndexInfoList.addElement(dataIndexInfo);
		}
	}

	public void resetAuctionPriceInf() {
		str_AuctionPriceInf = null;
		// This always replaces the array with a new 8-slot array of empty strings.
		str_AuctionPriceInf = new String[8];
		for (int i = 0; i < str_AuctionPriceInf.length; i++) {
			str_AuctionPriceInf[i] = "";
		}
	}

	public void resetAuctionSearchInf() {
		// The arrays are allocated on first use only and refilled afterwards. goodsType is reset
		// to -1 on every call.
		if (str_AuctionSearchInf == null) {
			str_AuctionSearchInf = new String[8];
			goodsType = new byte[5];
		}
		for (int i = 0; i < str_AuctionSearchInf.length; i++) {
			str_AuctionSearchInf[i] = "";
		}
		for (int i = 0; i < goodsType.length; i++) {
			goodsType[i] = -1;
		}
		isAuctionItemUseful = false;
	}

	public void resetSeniryityData() {
		this.sizeOfCurrentPage = 0;
		this.maxPageNum = 0;

		this.idOfSeniorityPlayer = null;
		this.nameOfSeniorityPlayer = null;
		this.SeniorityListTitle = null;
		// Asks for a collection right after the ranking arrays are dropped.
		System.gc();
	}

	public int rushMinLimitedTaskTime() {
         // The size is cast to byte, so a list above 127 entries wraps and is skipped as if empty.
         byte size = (byte) roleQuestList.questList.size();

         int taskId = 0;
         int minTime = 0;
         if (size > 0) {

              Enumeration eTemp = roleQuestList.questList.elements();
              while (eTemp.hasMoreElements()) {
                   RoleQuest r = (RoleQuest) eTemp.nextElement();
                   if (r.typeTime && r.state == 0) {
                        int lastTime = r.getLastTime();
                        if (lastTime > 0) {
                             // The first positive time seeds the minimum, and zero or negative
                             // remaining times are never picked.
                             if (minTime <= 0) {
                                  minTime = lastTime;
                                  taskId = r.id;
                             } else if (lastTime < minTime) {
                                  minTime = lastTime;
                                  taskId = r.id;
                             }
                        }
                   }
              }
         } 

         if (minTime > 0) {
              // isSecondLimitedTask becomes true only when a limited task was already tracked and
              // the nearest one now has a different id.
              isSecondLimitedTask = (haveLimitedTask) ? (taskId != minLimitedTaskId)
                        : false;

              haveLimitedTask = true;
              minLimitedTaskStartTime = Util.getTime();
              // minTime is added unscaled, so getLastTime must use the same unit as Util.getTime.
              // For example, start 10000 and minTime 3000 give an over time of 13000.
              minLimitedTaskOverTime = minLimitedTaskStartTime + minTime * 1L;
              minLimitedTaskId = taskId;

         } else {

              isSecondLimitedTask = false;

              haveLimitedTask = false;
              minLimitedTaskStartTime = 0;
              minLimitedTaskOverTime = 0;
              minLimitedTaskId = -1;
         }

         // Returns 0 when no timed quest in state 0 has time left, and the tracked task id is then
         // -1.
         return minTime;
    }
	/**
	 * 发送ack包，针对同步请求，并把serverTime信息封到ack中，供服务器参考
	 */
	public boolean sendACKMessage() {
		sendACK = true;
		sendBuffer.clearSend();
		sendBuffer.putByte(GDataManager.TimeState);
		// State 1 sends the time elapsed since screen.NowTime, 2 sends NowTime itself and 3 sends
		// the speed and speedbit. Any other state sends only the state byte.
		if (GDataManager.TimeState == 1)
			sendBuffer.putLong(Util.getTime() - screen.NowTime);
		else if (GDataManager.TimeState == 2)
			sendBuffer.putLong(screen.NowTime);
		else if (GDataManager.TimeState == 3) {
			sendBuffer.putInt(screen.userspeed);
			sendBuffer.putByte(GDataManager.speedbit);
		}
		GDataManager.TimeState = 0; // 初始化成全局状态
		// Because TimeState is already cleared, the next ACK carries only a zero state byte unless
		// the state is set again.
		return (network.SendData(1,
				sendBuffer.toBuffer()));
	}

	/**
	 * 查询活动日历信息
	 */
	public boolean sendACTIVITY_CALENDAR_INFO_MESSAGE(int activityId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(activityId);
		return (network
				.SendData(
						295,
						sendBuffer.toBuffer()));
	}

	public boolean sendACTIVITY_JOIN_MESSAGE() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// This uses the activityId field, not an argument, so the field must be set before
		// calling.
		sendBuffer.putInt(activityId);
		return (network.SendData(
				464,
				sendBuffer.toBuffer()));
	}

	public boolean sendAcceptAddPlayerInTeamMessage(boolean isOK, int requestId) {
		sendBuffer.clearSend();
		if (isOK)
			sendBuffer.putByte((byte) 1);
		else
			sendBuffer.putByte((byte) 0);
		sendBuffer.putInt(requestId);
		return (network.SendData(63,
				sendBuffer.toBuffer()));
	}

	public boolean sendAcceptShareQuestMessage(int id) {
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		return (network.SendData(
				318,
				sendBuffer.toBuffer()));
	}

    public boolean sendActionToGoods(byte actionType, byte itemType,
               byte itemIndex, byte placeType) {
          setLoadingState(ONLOADING);
          sendBuffer.clearSend();
          sendBuffer.putByte(actionType);
          sendBuffer.putByte(itemType);
          sendBuffer.putByte(itemIndex);
          sendBuffer.putByte(placeType);
          posStartAction = itemIndex;
          // The request's values are kept for when the reply arrives. The mapping is crossed:
          // itemType goes to actionType1 and actionType goes to actionGoodType.
          actionType1 = itemType;
          posEndAction = placeType;
          actionGoodType = actionType;
          return (network.SendData(263,
                    sendBuffer.toBuffer()));
     }

    public boolean sendAddBlackListMessage(boolean isAdd, String name) {
		// The wire flag is the negation of isAdd, so false asks to add and true asks to remove.
		sendBuffer.clearSend();
		sendBuffer.putBoolean(!isAdd); // 参数反了
		sendBuffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu danh sách đen"));
		return (network.SendData(50,
				sendBuffer.toBuffer()));
	}

	/**
	 * 模拟改变包的参数,且不进行网络标记
	 */
	public void sendAddBlackListMessage1(boolean isAdd, String name) {
		// A private buffer leaves the shared sendBuffer untouched, and the bytes go to
		// setFormMessage rather than the network.
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putBoolean(!isAdd); // 参数反了
		buffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu danh sách đen"));
		setFormMessage(50,
				buffer.toBuffer());
	}

	/**
	 * 发送添加好友的消息
	 */
	public boolean sendAddFriendMessage(boolean isAdd, String name) {
		// Adding oneself is refused locally with nothing written to sendBuffer, but removing one's
		// own name still goes through.
		if (isAdd && user.name.equals(name)) {
			alertManager
					.addMsg(VnNN.t("Không thể kết bạn với bản thân!"));
			return false;
		}
		sendBuffer.clearSend();
		sendBuffer.putBoolean(!isAdd); // 参数反了
		sendBuffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu"));
		return (network.SendData(48,
				sendBuffer.toBuffer()));
	}

	/**
	 * 模拟改变包的参数,且不进行网络标记
	 */
	public void sendAddFriendMessage1(boolean isAdd, String name) {
		if (isAdd && user.name.equals(name)) {
			// Unlike sendAddFriendMessage, the refusal here is a timed screen alert of 2000 rather
			// than an alertManager message.
			screen.showAlert(VnNN
					.t("Không thể kết bạn với bản thân!"),
					2000);
			return;
		}
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putBoolean(!isAdd); // 参数反了
		buffer.putString(name);
		alertManager.addMsg(VnNN.t("Đã gửi yêu cầu"));
		setFormMessage(48,
				buffer.toBuffer());
	}

	/**
	 * Values passed to setLoadingState. Most request senders set ONLOADING before building their
	 * packet.
	 */

	public boolean sendAddPlayerInTeamMessage(String name)
	{
		boolean i = true;
		// Invites go out only when system setting (0, 3) is on. Otherwise nothing is sent and
		// false is returned.
		if(Defaults.testOpenSystemSet((byte)0, (byte)3))
		{
			sendBuffer.clearSend();
			sendBuffer.putString(name);
			// The alert is queued before sending, so it appears even if SendData then fails.
			alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi t\u1ed5 \u0111\u1ed9i"));
			i = network.SendData(58, sendBuffer.toBuffer());
		} else
		{
			alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 t\u1eaft t\u1ed5 \u0111\u1ed9i, kh\u00f4ng th\u1ec3 m\u1eddi t\u1ed5 \u0111\u1ed9i!"));
			i = false;
		}
		return i;
	}

	public void sendAddPlayerInTeamMessage1(String name)
	{
		if(Defaults.testOpenSystemSet((byte)0, (byte)3))
		{
			// Builds its packet in a separate buffer, so the shared sendBuffer is left untouched.
			// It goes through setFormMessage and no send result is returned.
			IoBuffer sendBuffer1 = new IoBuffer();
			sendBuffer1.clearSend();
			sendBuffer1.putString(name);
			alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi l\u1eddi m\u1eddi t\u1ed5 \u0111\u1ed9i"));
			setFormMessage(58, sendBuffer1.toBuffer());
		} else
		{
			alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 t\u1eaft t\u1ed5 \u0111\u1ed9i, kh\u00f4ng th\u1ec3 m\u1eddi t\u1ed5 \u0111\u1ed9i!"));
		}
	}

	public void sendApplyRideMessage(byte type, byte isUse, int ID)
	{

		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(isUse);
		sendBuffer.putInt(ID);

		// Stores the inverse of isUse: isUse 1 gives flag 0, and isUse 0 gives flag 1.
		flag= (byte) (1 - isUse);

		network.SendData(634, sendBuffer.toBuffer());
	}

	public boolean sendAtrrbuiteDesc(byte str, byte index)
	{

		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(str);
		sendBuffer.putByte(index);
	 // The index runs across concatenated tables. Base entries come first, then
	 // RolePropertyAddedName[str]. With 5 base entries, index 7 reads RolePropertyAddedName[0][2].
	 // For str values other than 0, 1 and 3, the name is left as it was but the request is still
	 // sent.
	 if(str==0)
		{
			if(index<atrrbuiteStringBase.length)
			{
				questGoodsShowIntroName = atrrbuiteStringBase[index];
			}else{

			 questGoodsShowIntroName=RolePropertyAddedName[str][index-atrrbuiteStringBase.length];
			}
		}
		else if (str == 1)
		{
		   // For str 1 the order is fight attributes, then elementInfo, then
		   // RolePropertyAddedName[1]. With 10 fight and 4 element entries, index 12 reads
		   // elementInfo[2][0] and index 15 reads RolePropertyAddedName[1][1].
		   if(index<StringFightAtrrbuite.length)
		   	questGoodsShowIntroName = StringFightAtrrbuite[index][0];
		    else
		    	if(index>=StringFightAtrrbuite.length&& index<StringFightAtrrbuite.length+elementInfo.length)
		    		questGoodsShowIntroName=elementInfo[(index-StringFightAtrrbuite.length)][0];
		    else
			       questGoodsShowIntroName=RolePropertyAddedName[str][index-StringFightAtrrbuite.length-elementInfo.length];
		}else if (str == 3)
		{
			if(index<atrrbuiteStringRongYu.length)
			{
				questGoodsShowIntroName = atrrbuiteStringRongYu[index];
			}else
				questGoodsShowIntroName=RolePropertyAddedName[str][index-atrrbuiteStringRongYu.length];
		}

		return network.SendData(337, sendBuffer.toBuffer());
	}

	public boolean sendAuctionBidListMessage(byte list)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(list);
		clearAuctionGoodsListData();
		return network.SendData(231, sendBuffer.toBuffer());
	}

	public boolean sendAuctionBidMessage(int value)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(value);
		return network.SendData(230, sendBuffer.toBuffer());
	}

	public boolean sendAuctionBuyMessage(int value)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(value);
		return network.SendData(232, sendBuffer.toBuffer());
	}

	public boolean sendAuctionGetGoodsPriceMessage(int value)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(value);
		return network.SendData(279, sendBuffer.toBuffer());
	}

	public boolean sendAuctionGoodsCheck(byte pos, byte num)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(pos);
		sendBuffer.putByte(num);
		return network.SendData(244, sendBuffer.toBuffer());
	}

	public boolean sendAuctionGoodsListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putString(str_AuctionSearchInf[0]);
		sendBuffer.putByte(goodsType[0]);
		sendBuffer.putByte(goodsType[1]);
		sendBuffer.putByte(goodsType[2]);
		sendBuffer.putByte(goodsType[3]);
		// An empty bound is sent as -1. Otherwise the text must parse as a short (-32768..32767),
		// or Short.parseShort throws NumberFormatException before anything is sent.
		if(str_AuctionSearchInf[1].length() == 0)
			sendBuffer.putShort((short)-1);
		else
			sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[1]));
		if(str_AuctionSearchInf[2].length() == 0)
			sendBuffer.putShort((short)-1);
		else
			sendBuffer.putShort(Short.parseShort(str_AuctionSearchInf[2]));
		sendBuffer.putByte(goodsType[4]);
		sendBuffer.putByte(isAuctionItemUseful ? (byte)1 : (byte)0);
		// The local auction list is cleared only after the search fields are written, just before
		// sending.
		clearAuctionGoodsListData();
		return network.SendData(229, sendBuffer.toBuffer());
	}

	public void sendAuctionGoodsListMessage1()
	{
		// Same packet as sendAuctionGoodsListMessage, but built in its own buffer, routed through
		// setFormMessage, and without setting the loading state.
		IoBuffer sendBuffer1 = new IoBuffer();
		sendBuffer1.clearSend();
		sendBuffer1.putString(str_AuctionSearchInf[0]);
		sendBuffer1.putByte(goodsType[0]);
		sendBuffer1.putByte(goodsType[1]);
		sendBuffer1.putByte(goodsType[2]);
		sendBuffer1.putByte(goodsType[3]);
		if(str_AuctionSearchInf[1].length() == 0)
			sendBuffer1.putShort((short)-1);
		else
			sendBuffer1.putShort(Short.parseShort(str_AuctionSearchInf[1]));
		if(str_AuctionSearchInf[2].length() == 0)
			sendBuffer1.putShort((short)-1);
		else
			sendBuffer1.putShort(Short.parseShort(str_AuctionSearchInf[2]));
		sendBuffer1.putByte(goodsType[4]);
		sendBuffer1.putByte(isAuctionItemUseful ? (byte)1 : (byte)0);
		clearAuctionGoodsListData();
		setFormMessage(229, sendBuffer1.toBuffer());
	}

	public boolean sendAuctionPageGoodsListMessage(byte page)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(page);
		clearAuctionGoodsListData();
		return network.SendData(236, sendBuffer.toBuffer());
	}

	public boolean sendAuctionSaleListMessage(byte list)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(list);
		clearAuctionGoodsListData();
		return network.SendData(235, sendBuffer.toBuffer());
	}

	public boolean sendAuctionSaleMessage(byte packType, byte pos, byte num, int price, int price1, int time)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(packType);
		sendBuffer.putByte(pos);
		sendBuffer.putByte(num);
		sendBuffer.putInt(price);		//\u4e00\u53e3\u4ef7
		sendBuffer.putInt(price1);		//\u8d77\u62cd\u4ef7
		sendBuffer.putInt(time);		//\u62cd\u5356\u65f6\u95f4
		clearAuctionGoodsListData();
		return network.SendData(233, sendBuffer.toBuffer());
	}

	public boolean sendAuctionTakeOutListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(245, sendBuffer.toBuffer());
	}

	public boolean sendAuctionTakeOutMessage(int aucID)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(aucID);
		return network.SendData(237, sendBuffer.toBuffer());
	}

	public boolean sendAuctionUnSaleMessage(int aucID)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(aucID);
		return network.SendData(234, sendBuffer.toBuffer());
	}

	public boolean sendAutoAddQuickUseMessage()
	{
		boolean flag = false;
		{
			sendBuffer.clearSend();
			flag = network.SendData(314, sendBuffer.toBuffer());
		}
		return flag;
	}

	public boolean sendBattleFieldInfoMessage(byte type)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		if(type == 1)
		{
			// Type 1 clears the loading state at once instead of waiting, and only shows a notice.
			setLoadingState(NOLOADING);
			alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi y\u00eau c\u1ea7u \u0111\u1eb7t l\u1ea1i"));//\u5df2\u53d1\u9001\u8bf7\u6c42\u590d\u4f4d
		}
		return network.SendData(325, sendBuffer.toBuffer());
	}

	public boolean sendBindRelivePos()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(66, sendBuffer.toBuffer());
	}

	public boolean sendBlackListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(49, sendBuffer.toBuffer());
	}

	public boolean sendBufDetailMessage(byte type, int bufId)
	{
		GameScreen.showEquipmentIntroIndex = 0;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putInt(bufId);
		return network.SendData(247, sendBuffer.toBuffer());
	}

	public boolean sendChangeOutFit(byte type, byte id)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(id);
		// id is written before type, the reverse of the parameter order.
		sendBuffer.putByte(type);
		return network.SendData(24, sendBuffer.toBuffer());
	}

	public boolean sendChangeQuality()
	{
		setLoadingState(ONLOADING);
		sendACK = true;
		sendBuffer.clearSend();
		// Requests the next quality level, wrapping modulo SHOW_QUALITY_NUM. If that is 3 and the
		// current index is 2, 0 is sent. QualityView needs at least SHOW_QUALITY_NUM entries.
		sendBuffer.putByte((byte) ((GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM));
		alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi chuy\u1ec3n \u0111\u1ed5i ") + QualityView[(GameScreen.screenQuilityIndex + 1) % ClientConstants.SHOW_QUALITY_NUM] + VnNN.t(" y\u00eau c\u1ea7u, l\u00e1t n\u1eefa c\u00f3 hi\u1ec7u l\u1ef1c!"));
		return network.SendData(268, sendBuffer.toBuffer());
	}

	public boolean sendChangeRoleName(String name,int id) {
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putString(name);
		return network.SendData(303, sendBuffer.toBuffer());
	}

	public boolean sendChangeSceneMessage(byte sceneId)
	{
		// Clears the selection and resets progress to 0 before the scene change is requested.
		scene.resetSelect();
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(sceneId);
		sceneLoadingProgress = 0;
		return network.SendData(45, sendBuffer.toBuffer());
	}

	public boolean sendChatMessage(byte chatChannel, String chatContent, String targetName, int targetId)
	{
		// Throttled per channel. chatChannel indexes both chat_startTime and
		// CHAT_REPEAT_TIME_LIMITS, so it must be in range for both.
		if(!isSendChatMessageOk(chatChannel))
		{
			long alertTime = Util.getTime() - chat_startTime[chatChannel];
			// Remaining seconds are (limit - elapsed) / 1000 + 1. A limit of 5000 ms with 1200 ms
			// elapsed shows 4.
			alertManager.addMsg(VnNN.t("G\u1eedi qu\u00e1 nhanh, xin ch\u1edd ") + ((ClientConstants.CHAT_REPEAT_TIME_LIMITS[chatChannel] - alertTime) / 1000L + 1L) + VnNN.t(" gi\u00e2y n\u1eefa r\u1ed3i g\u1eedi l\u1ea1i."));
			// Rejected text is kept in tempChat. It is cleared only when the message goes out.
			tempChat = chatContent;
			return false;
		}
		// The channel's timer restarts here, before the packet is handed to setFormMessage.
		chat_startTime[chatChannel] = Util.getTime();
		Cache4UserChat.getInstance().add(chatContent);
		tempChat = "";
		IoBuffer sanBuf = new IoBuffer();
		sanBuf.clearSend();
		sanBuf.putByte(chatChannel);
		sanBuf.putInt(user.intId);
		sanBuf.putString(chatContent);
		// Trailing fields depend on the channel: 1 adds the target name and id, 5 the selected
		// sprite, 6 the form operate type.
		switch(chatChannel)
		{
		case 1:
			sanBuf.putString(targetName);
			sanBuf.putInt(targetId);
			break;

		case 5:
			sanBuf.putByte(scene.choicedSpriteType);
			sanBuf.putInt(scene.choicedSpriteId);
			break;

		case 6:
			sanBuf.putByte(FormContr.operateType);
			break;

		default:
			break;
		}
		setFormMessage(160, sanBuf.toBuffer());
		return true;
	}

	public boolean sendChoiceServiceInputMessage(int userChoiceValue)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(userChoiceValue);
		return network.SendData(179, sendBuffer.toBuffer());
	}

	public boolean sendChoiceServiceListMessage(int userChoiceId)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(PayGoodsMenuId);
		sendBuffer.putInt(userChoiceId);
		// Remembered so sendCommitServiceListMessage can send the same choice.
		ServiceListChoicedId = userChoiceId;
		return network.SendData(177, sendBuffer.toBuffer());
	}

	public boolean sendClientIdOfGT()
	{
		boolean isOK = false;
		// Without a client id nothing is sent and false is returned.
		if(!(J2ABMIDletActivity.clientId == null)) {
			sendBuffer.clearSend();
			sendBuffer.putString(J2ABMIDletActivity.clientId);// 客户端Id
			isOK = network.SendData(735, sendBuffer.toBuffer());
		}
		return isOK;
	}

	public boolean sendComm_NpcFuction_Request_Message(short requestType, byte param)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(requestType);
		sendBuffer.putByte(param);
		sendBuffer.putInt(scene.choicedSpriteId);
		return network.SendData(321, sendBuffer.toBuffer());
	}

	public boolean sendCommitServiceInputMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(PayGoodsMenuId);
		return network.SendData(180, sendBuffer.toBuffer());
	}

	public boolean sendCommitServiceListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(PayGoodsMenuId);
		sendBuffer.putInt(ServiceListChoicedId);
		return network.SendData(178, sendBuffer.toBuffer());
	}

	public boolean sendCoordInateTransport(byte serverId, int mapSN, short mapContextID, int mapX, int mapY)
	{
		// Blocked while the map cannot be changed. The leading byte 11 is always written ahead of
		// the destination.
		if((user != null) && (!testCanChangeMap()))
		{
			alertManager.addMsg(VnNN.t("\u0110ang chi\u1ebfn \u0111\u1ea5u kh\u00f4ng d\u00f9ng \u0111\u01b0\u1ee3c"));
			return false;
		} else
		{
			sceneLoadingProgress = 0;
			sendBuffer.clearSend();
			sendBuffer.putByte((byte)11);
			sendBuffer.putByte(serverId);
			sendBuffer.putInt(mapSN);
			sendBuffer.putShort(mapContextID);
			sendBuffer.putInt(mapX);
			sendBuffer.putInt(mapY);
			return network.SendData(8, sendBuffer.toBuffer());
		}
	}

	public boolean sendDebug(byte cmd, byte func, int param)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(cmd);
		sendBuffer.putByte(func);
		sendBuffer.putInt(param);
		return network.SendData(208, sendBuffer.toBuffer());
	}

	public boolean sendDeityAttrackStartMessage()
	{
		sendBuffer.clearSend();
		return network.SendData(113, sendBuffer.toBuffer());
	}

	public boolean sendDeletGoodsFromPack(byte lifeTime, byte[] pos, byte packType)
	{
		setLoadingState(ONLOADING);
		// Records the request in changeMultiGoodsPos and changeGoodsType.
		changeMultiGoodsPos = pos;
		changeGoodsType = lifeTime;
		sendBuffer.clearSend();
		sendBuffer.putShort(scene.intId);	// 场景序列号
		sendBuffer.putInt(user.intId);	// 角色序列号

		sendBuffer.putByte(packType);
		sendBuffer.putByte(lifeTime);

		// The count is sent as a byte, so pos may hold at most 127 entries.
		byte len = (byte)pos.length;
		sendBuffer.putByte(len);
		byte k=0;

		for(k = 0; k < len; k++)
		{
			sendBuffer.putByte(pos[k]);
		}
		return network.SendData(38, sendBuffer.toBuffer());
	}

	public boolean sendDeletTradeGoodsMessage(boolean isAll, byte pos)
	{
		// Any change to the trade goods drops both sides' confirmation.
		tradeConfirm = false;
		tradedConfirm = false;
		sendBuffer.clearSend();
		sendBuffer.putBoolean(isAll);
		ClearAllTradeGoods = isAll;
		// The slot is written only when clearing a single item.
		if(!isAll)
		{
			sendBuffer.putByte(pos);
			ClearTradeGoodsPos = pos;
		}
		return network.SendData(206, sendBuffer.toBuffer());
	}

	public boolean sendDeliverMissionMessage(int missionId, int spriteId, byte misType)
	{
		// While locked, returns true without sending. Nothing in this method clears the lock.
		if(isLockDeliverQuest)
		{
			return true;
		}
		isLockDeliverQuest = true;
		// The player's action is reset to 0, locally and on the server, before the delivery is
		// sent.
		user.setActType((byte) 0);
		user.actionType = 0;
		user.setAction((byte) 0, user.dir);
		send_SPRITE_ACTION(0, 0, user.dir);
		sendBuffer.clearSend();
		sendBuffer.putInt(missionId);
		sendBuffer.putInt(spriteId);
		sendBuffer.putByte(misType);
		// Screen state 10 is set before sending and does not depend on the send result.
		screen.setState((short) 10, true);
		return network.SendData(123, sendBuffer.toBuffer());
	}

	public boolean sendEnemyListMessage(byte type, byte index)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putByte(index);
		return network.SendData(51, sendBuffer.toBuffer());
	}

	public boolean sendEnemyOperate(byte type)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		// Acts on the enemyId field, so it must be set before calling.
		sendBuffer.putInt(enemyId);
		return network.SendData(52, sendBuffer.toBuffer());
	}

	public boolean sendEnterInstanceMessage(int sendId, byte type, int groupNo, byte sendType)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putInt(sendId);
		sendBuffer.putInt(groupNo);
		sendBuffer.putByte(sendType);
		return network.SendData(12, sendBuffer.toBuffer());
	}

	public boolean sendEnterSceneReadyMessage()
	{
		sendBuffer.clearSend();
		// Progress is forced to 100 when the ready message is sent.
		sceneLoadingProgress = 100;
		sceneLoadingInfo = VnNN.t("Kh\u1edfi t\u1ea1o b\u1ea3n \u0111\u1ed3...");
		return network.SendData(10, sendBuffer.toBuffer());
	}

	public boolean sendFUMOMessage(byte type, boolean isUse, byte fumoPack)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(fumoPack);
		// Uses the changeGoodsPos field, which must already hold the target slot.
		sendBuffer.putByte(changeGoodsPos);
		sendBuffer.putByte(type);
		sendBuffer.putBoolean(isUse);
		return network.SendData(341, sendBuffer.toBuffer());
	}

	public void sendFaBaoDepotExtendMessage(byte pageNum)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(pageNum);
		network.SendData(326, sendBuffer.toBuffer());
	}

	public boolean sendFightForceAttackMessage(int spriteId)
	{
		sendBuffer.clearSend();
		sendBuffer.putInt(spriteId);
		return network.SendData(112, sendBuffer.toBuffer());
	}

	public boolean sendFightInterchangeMessage(boolean request, int id, boolean accept)
	{
		// Only new requests are blocked by setting (0, 1). Replies to a request are always sent.
		if(request && (!Defaults.testOpenSystemSet((byte)0, (byte)1)))
		{
			alertManager.addMsg(VnNN.t("B\u1ea1n \u0111\u00e3 t\u1eaft lu\u1eadn v\u00f5, kh\u00f4ng th\u1ec3 m\u1eddi lu\u1eadn v\u00f5!"));
			return false;
		}
		sendBuffer.clearSend();
		sendBuffer.putBoolean(request);
		if(request)
		{
			sendBuffer.putInt(id);
			if(!user.isAutoHangUp())
			{
				alertManager.addMsg(VnNN.t("\u0110\u00e3 g\u1eedi y\u00eau c\u1ea7u, ch\u1edd \u0111\u1ed1i ph\u01b0\u01a1ng \u0111\u1ed3ng \u00fd"));
			}
		} else
		{
			// A reply carries the requester id followed by the accept flag.
			sendBuffer.putInt(id);
			sendBuffer.putBoolean(accept);
		}
		return network.SendData(114, sendBuffer.toBuffer());
	}

	public boolean sendFollowPlayer(byte followtype, int followid)
	{
		sendBuffer.clearSend();
		sendBuffer.putByte(followtype);
		sendBuffer.putInt(followid);
		return network.SendData(0x13f, sendBuffer.toBuffer());
	}

	public boolean sendFormulaLevelListMessage()
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(218, sendBuffer.toBuffer());
	}

	public boolean sendFriendPastureMessage(int friendId)
	{
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(friendId);
		return network.SendData(660, sendBuffer.toBuffer());
	}

	/**
	 * Static, and set by sendFriendsListMessage2.
	 */

	public boolean sendFriendsListMessage(byte query, byte tabIndex){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(query);
		sendBuffer.putByte(tabIndex);
		return network.SendData(46, sendBuffer.toBuffer());
	}

	/**
	 * Unlike sendFriendsListMessage, this builds a private buffer and hands it to setFormMessage
	 * instead of sending at once. It also leaves the loading state untouched.
	 */
	public void sendFriendsListMessage1(byte query, byte tabIndex){
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putByte(query);
		buffer.putByte(tabIndex);
		this.setFormMessage(46, buffer.toBuffer());
	}

	public boolean sendFriendsListMessage2(byte query, byte tabIndex,byte whichFriendList){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(query);
		sendBuffer.putByte(tabIndex);
		// Stored in a static field, so the choice is shared by every GameWorld.
		GameWorld.whichFriendList = whichFriendList;
		return network.SendData(46, sendBuffer.toBuffer());
	}

	public boolean sendFuChou(int id, boolean isFideli){
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putBoolean(isFideli);
		return network.SendData(674, sendBuffer.toBuffer());
	}

	public boolean sendGMMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(253, sendBuffer.toBuffer());
	}

	public boolean sendGetGoodsPayMenuMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(173, sendBuffer.toBuffer());
	}

	public boolean sendGetGoodsPayMessage(int menuid, byte oneOrTen){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(menuid);
		sendBuffer.putByte(oneOrTen);
		// Mode 0 also resets the shop to its first page.
		if(oneOrTen == 0){
			GameScreen.shopPage = 0;
		}
		this.PayGoodsMenuId = menuid;
		return network.SendData(174, sendBuffer.toBuffer());

	}

	/**
	 * Same as the two-argument form with 0 as the second short.
	 */
	public boolean sendGetMagicGeniusDetial(short Qskill){
		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(Qskill);
		sendBuffer.putShort((short) 0);
		this.selectSkillid = Qskill;
		return network.SendData(129, sendBuffer.toBuffer());
	}

	public boolean sendGetMagicGeniusDetial(short Qskill, short cs){
		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(Qskill);
		sendBuffer.putShort(cs);
		this.selectSkillid = Qskill;
		return network.SendData(129, sendBuffer.toBuffer());
	}

	// 接任务
	public boolean sendGetMissionMessage(int missionid){
		// Refuses locally, without sending anything, once the quest list holds roleQuestListMaxNum
		// entries. That limit starts at 0, so every request is refused until it is assigned.
		if(this.roleQuestList.questList.size() >= this.roleQuestListMaxNum){
			alertManager.addMsg(VnNN.t("Nhiệm vụ đã đầy, không nhận thêm được"));
			return false;
		}
		// Stops the player and reports the idle action to the server before the accept request
		// goes out.
		this.user.setActType((byte) 0);
		this.user.actionType = 0;
		this.user.setAction((byte) 0, this.user.dir);
		this.send_SPRITE_ACTION(0, 0, this.user.dir);
		isSendLock = true;
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(missionid);
		return network.SendData(122, this.sendBuffer.toBuffer());
	}

	public boolean sendGetNPCGoodsPayMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(this.choicedFunctionNPCId);
		return network.SendData(342, sendBuffer.toBuffer());
	}

	// 取NPC房间列表
	public boolean sendGetNpcListInSceneMessage(){
		this.setLoadingState(ONLOADING);
		this.sendBuffer.clearSend();
		this.sendBuffer.putShort(scene.intId);
		return network.SendData(9, this.sendBuffer.toBuffer());
	}

	public boolean sendGetNpcMissionDesMessage(int npcid, int missId, byte type){
		this.typeQusetDetailTrigger = type;
		// Any trigger other than 0 marks that the detail was not reached from the NPC mission
		// list. sendGetNpcMissionListMessage sets the flag back.
		if(this.typeQusetDetailTrigger != 0){
			NpcMissionComeInFromList = false;
		}
		// Answers from the cached roleQuestListBack when it already holds this quest, so nothing
		// is sent and true is returned. Otherwise message 118 asks the server. The selected NPC
		// entry is read at GameScreen.focusOfDialog, so npcFunctionList must hold an NpcQuest
		// there.
		if(roleQuestListBack != null && npcFunctionList.size() > 0 && roleQuestListBack.isHaveRoleQuest(missId)){
			NpcQuest npcquest = (NpcQuest) npcFunctionList.elementAt(GameScreen.focusOfDialog);
			RoleQuest roleQuest = (RoleQuest) roleQuestListBack.questList.get(String.valueOf(missId));
			// State 1 always shows the completion text. Otherwise the NPC function id picks the
			// text, and an id other than -1, -100, -4 or -2 leaves the previous getOrGiveMission,
			// message and tag string in place.
			if(roleQuest.state == 1){
				getOrGiveMission = 0;
				this.renWuMessageOfNpc = roleQuest.completeMsg;
				this.tagStr = roleQuest.completeTagStr;
			} else{
				if(npcquest.npcFunctionId == -1){
					getOrGiveMission = 3;
					this.renWuMessageOfNpc = roleQuest.talkMsg;
					this.tagStr = roleQuest.talkTagStr;
				} else if(npcquest.npcFunctionId == -100){
					getOrGiveMission = -100;
					this.renWuMessageOfNpc = roleQuest.talkMsg;
					this.tagStr = roleQuest.talkTagStr;
				} else if(npcquest.npcFunctionId == -4){
					getOrGiveMission = 0;
					this.renWuMessageOfNpc = roleQuest.completeMsg;
					this.tagStr = roleQuest.completeTagStr;
				} else if(npcquest.npcFunctionId == -2){
					getOrGiveMission = 2;
					this.renWuMessageOfNpc = roleQuest.acceptMsg;
					this.tagStr = roleQuest.acceptTagStr;
				}
			}
			this.renWuJiangLiName = roleQuest.renWuJiangLiName;
			this.renWuJiangLiInt = roleQuest.renWuJiangLiInt;
			this.wenAndWu = roleQuest.wenAndWu;
			// Types -2 and 0 open dialog 40, first closing the trade if dialog 43 is current or
			// was the previous one. Type -1 switches the open dialog to view 7. Any other type
			// only stores the texts.
			switch(typeQusetDetailTrigger){
			case -2:
			case 0:
				if(screen.dialogId == 43 || screen.preDialogId == 43){
					// 交易关闭
					sendTradeMessage(false);
				}
				screen.setDialog((short) 40);
				GameScreen.showEquipmentIntroIndex = 0;
				break;
			case -1:
				screen.viewStateOfDialog = 7;
				screen.focusOfDialogL3 = 0;
				screen.viewStateOfDialogL2 = 0;
				screen.focusOfDialogL2 = 0;
				break;
			default:
				break;
			}
			return true;
		} else {
			this.sendBuffer.clearSend();
			this.sendBuffer.putInt(missId);
			return network.SendData(118, this.sendBuffer.toBuffer());
		}
	}

	// 取指定NPC上的任务
	public boolean sendGetNpcMissionListMessage(int npcid){
		NpcMissionComeInFromList = true;
		// Halts local movement before asking for the NPC's mission list.
		this.setServerControl(false);
		user.setActType((byte) 0x00);
		user.setAction((byte) 0, this.user.dir);
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(npcid);
		// Kept for later requests that name the chosen NPC, such as messages 342 and 95 and
		// goods-detail modules 11 and 14.
		this.choicedFunctionNPCId = npcid;
		return network.SendData(120, this.sendBuffer.toBuffer());
	}

	public boolean sendGetOutfitImageMessage(int outId){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(outId);
		return network.SendData(275, sendBuffer.toBuffer());
	}

	public boolean sendGetRoleAttriTitleMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(362, sendBuffer.toBuffer());
	}

	// 取自己的属性
	public boolean sendGetRolePropertyMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(39, sendBuffer.toBuffer());
	}

	// 取任务内容
	public boolean sendGetRoleQuestDescMessage(int questid){
		// 是否发送
		if(this.roleQuestListBack != null && this.roleQuestListBack.isHaveRoleQuest(questid)){
			// questList is keyed by the quest id as a string.
			RoleQuest rq = (RoleQuest) this.roleQuestListBack.questList.get(String.valueOf(questid));
			loadBackState = 0;

			this.curruntMissionStarLevel = rq.starLevel;
			// 任务星级显示
			if(rq.state == 1){
				this.tagStr = rq.completeTagStr;
			} else{
				this.tagStr = rq.talkTagStr;
			}
			// Builds the title as "[level]name[type name]", so level 12 starts it with "[12]".
			// rq.type must be a valid index into QUEST_ITEM_NAMES.
			this.renWuName = "[" + rq.level + "]" + rq.name + "[" + QuestConstants.QUEST_ITEM_NAMES[rq.type] + "]";
			this.renWuJiangLiName = rq.renWuJiangLiName;
			this.renWuJiangLiInt = rq.renWuJiangLiInt;
			this.wenAndWu = rq.wenAndWu;
			if(loadBackState == 0){
				screen.viewStateOfDialog = 4;
				screen.isMissionDetail = true;
				GameScreen.showEquipmentIntroIndex = 0;
				screen.focusOfDialogL2 = 0;
				screen.viewStateOfDialogL2 = 0;
				screen.pageOfDialogL2 = 0;
			}
		} else{
			this.sendBuffer.clearSend();
			this.sendBuffer.putInt(questid);
			return network.SendData(126, this.sendBuffer.toBuffer());
		}
		// A cached quest is shown without a request and still reports true.
		return true;
	}

	public boolean sendGetUpGradeListMessage(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(249, sendBuffer.toBuffer());
	}

	// 放弃一个任务
	public boolean sendGiveUpRoleQuestMessage(int questId){
		this.sendBuffer.clearSend();
		this.sendBuffer.putInt(questId);
		return network.SendData(124, this.sendBuffer.toBuffer());
	}

	// 商品详细
	public boolean sendGoodPayDetaillMessage(int id, int moenyType){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(id);
		sendBuffer.putInt(moenyType);
		return network.SendData(223, sendBuffer.toBuffer());
	}

	// 交换道具描述
	public boolean sendGoodsDetail1Message(RoleGoods g){
		if(g != null){
			goodsOfRole = false;
			GameScreen.showEquipmentIntroIndex = 0;
			this.setLoadingState(ONLOADING);
			sendBuffer.clearSend();
			// Uses module 4 with the same body layout as module 4 in sendGoodsDetailMessage: type
			// byte, then int id.
			sendBuffer.putByte((byte) 0x04);
			sendBuffer.putByte(g.getType());// 大类型
			sendBuffer.putInt(g.getId());// 索引

			this.questGoodsShowIntroType = g.getType();
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			screen.showIntro = true;
			return network.SendData(43, sendBuffer.toBuffer());
		}
		return false;
	}

	public final boolean sendGoodsDetailMessage(byte cmd, byte type, int id){
		// Sends with returnType 0, so the header byte equals cmd.
		return this.sendGoodsDetailMessage(cmd, type, id, 0);
	}

	// 物品描述
	// type:大类型 index：小索引 cmd：调用模块
	public boolean sendGoodsDetailMessage(byte cmd, byte type, int index, int returnType){
		goodsOfRole = false;
		sendGoodsDetialMessageType = cmd;
		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		// The header byte packs returnType into the high four bits and cmd into the low four. For
		// example, returnType 1 with cmd 2 gives 0x12 (18). Both must stay below 16, or they
		// overlap and the cast to byte drops the excess.
		sendBuffer.putByte((byte) ((returnType << 4) + cmd));
		questGoodsShowIntroType = type;
		if(cmd == 0){
			// Modules 0, 1, 2, 8 and 10 narrow index to a byte, so only 0 to 127 reach a slot as a
			// positive index.
			RoleGoods g = pack.getGoodsFromPack(type, (byte) index);
			goodsOfRole = true;
			sendBuffer.putByte(type);
			sendBuffer.putByte((byte) index);

			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if(cmd == 1){
			goodsOfRole = true;
			sendBuffer.putByte((byte) index);

			// The slot must hold goods, because its fields are read without a null check, unlike
			// module 8.
			RoleGoods g = user.outFitOn[(byte) index];
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if(cmd == 12){
			goodsOfRole = true;
			sendBuffer.putInt(index);
			sendBuffer.putByte(questGoodsShowIntroType);
		} else if(cmd == 2){// 仓库
			goodsOfRole = true;
			sendBuffer.putByte((byte) index);// 小索引

			RoleGoods g = depotNpcGoodsList[(byte) index];
			this.questGoodsShowIntroName = g.getUpGradeName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
		} else if(cmd == 3){
		} else if(cmd == 15){
			// Module 15 has its own sub-layout chosen by the sendCmd field, which the caller must
			// set beforehand. That value is written first.
			sendBuffer.putByte(this.sendCmd);
			if(sendCmd == 15){
				sendBuffer.putByte(ShenQi.getInstance().choiceOutfitPos);
			} else if(sendCmd == 16){
				sendBuffer.putInt(index);
				sendBuffer.putByte(questGoodsShowIntroType);
			} else if(sendCmd == 17){
				sendBuffer.putInt(index);
				sendBuffer.putByte(questGoodsShowIntroType);
			}

		} else if(cmd == 4){
			questGoodsShowIntroType = type;
			sendBuffer.putByte(questGoodsShowIntroType);
			sendBuffer.putInt(index);
		} else if(cmd == 5){
			sendBuffer.putInt(index);
		} else if(cmd == 6){
			sendBuffer.putInt(index);
			sendBuffer.putByte(questGoodsShowIntroType);
		} else if(cmd == 7){
			goodsOfRole = true;
			// Module 7 records intro type 0 while writing the given type into the request.
			questGoodsShowIntroType = 0;
			sendBuffer.putByte(type);
			sendBuffer.putInt(index);
		} else if(cmd == 8){
			goodsOfRole = true;
			RoleGoods g = null;
			if(type == (byte) 0x00){
				// Trade type 0 reads the player's own offered goods and type 1 the other side's.
				// For any other type g stays null and the display fields keep their old values,
				// yet the request is still sent.
				g = this.roleTrade.tradeGoods[index];
			} else if(type == (byte) 0x01){
				g = this.roleTrade.tradedGoods[index];
			}
			if(g != null){
				this.questGoodsShowIntroType = g.getType();
				this.questGoodsShowIntroName = g.getUpGradeName();
				this.questGoodsShowIntroIconId = g.getIconId();
				this.questGoodsShowIntroColor = g.getColor();
				this.questGoodsShowBind = g.isBinded();
				this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			}
			sendBuffer.putByte(type);
			sendBuffer.putByte((byte) index);
		} else if(cmd == 9){
		} else if(cmd == 10){
			sendBuffer.putInt(screen.email_id);
			sendBuffer.putByte((byte) index);
		} else if(cmd == 11){
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(index);
		} else if(cmd == 11){
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(index);
		} else if(cmd == 14){
			sendBuffer.putInt(choicedFunctionNPCId);
			sendBuffer.putByte(tradeFlag);
			sendBuffer.putInt(index);
		}
		return network.SendData(43, sendBuffer.toBuffer());
	}

	public boolean sendGoodsDetailMessageByPot(byte cmd, int id, int page, byte type, RoleGoods g){
		if(g != null){
			goodsOfRole = false;
			GameScreen.showEquipmentIntroIndex = 0;
			this.questGoodsShowIntroType = g.getType();
			this.questGoodsShowIntroName = g.getName();
			this.questGoodsShowIntroIconId = g.getIconId();
			this.questGoodsShowIntroColor = g.getColor();
			this.questGoodsShowBind = g.isBinded();
			this.questGoodsShowlimitLevel = g.getLimitUseLevel();
			screen.showIntro = true;
			this.setLoadingState(ONLOADING);
			sendBuffer.clearSend();
			sendBuffer.putByte(cmd);
			sendBuffer.putByte(g.getType());
			sendBuffer.putByte(type);
			sendBuffer.putInt(g.getId());

			sendBuffer.putInt(page);
			sendBuffer.putInt(id);
			return network.SendData(43, sendBuffer.toBuffer());
		}
		return false;
	}

	/**
	 * 获得其他属性描述
	 * 
	 * @param t
	 *            类型
	 * @param index
	 *            索引
	 * @param roleId
	 *            角色ID
	 */
	public boolean sendGoodsDetailOhterOneMessage(byte t, int index, int roleId){
		goodsOfRole = true;

		GameScreen.showEquipmentIntroIndex = 0;
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		questGoodsShowIntroType = t;
		// Module 9 carries the type, the index and the owning role's id.
		sendBuffer.putByte((byte) 0x09);// 固定9调用模块
		sendBuffer.putByte(t);
		sendBuffer.putInt(index);
		sendBuffer.putInt(roleId);
		return network.SendData(43, sendBuffer.toBuffer());
	}

	public boolean sendGuestLogin(){
		this.sendBuffer.clearSend();
		// Same four leading bytes and channel string as the join request.
		this.sendBuffer.putByte((byte) 0x01);
		this.sendBuffer.putByte((byte) 0x09);
		this.sendBuffer.putByte((byte) 0x00);
		this.sendBuffer.putByte((byte) 0x3d);
		this.sendBuffer.putString(Defaults.CHANNELS);
		return network.SendData(271, this.sendBuffer.toBuffer());
	}

	/**
	 * Goes through setFormMessage with a private buffer, and also keeps the username, password and
	 * role name in fields. Field order is username, password, role name, product id, account id.
	 */
	public void sendGuestRegist(String username, String password, String roleName, String productId, String accountId){
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putString(username);
		this.gUsername = username;
		buffer.putString(password);
		this.gPassword = password;
		buffer.putString(roleName);
		this.gRoleName = roleName;
		buffer.putString(productId);
		buffer.putString(accountId);
		this.setFormMessage(273, buffer.toBuffer());
	}

	public boolean sendIfHideArmet(boolean hide){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(439, sendBuffer.toBuffer());
	}

	public boolean sendInstanceList(){
		this.setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(choicedFunctionNPCId);
		return network.SendData(95, sendBuffer.toBuffer());
	}

	// 发送登入信息
	public boolean sendJoinGameMessage(String UId, String token, String _ServerId){
		returnTypeForJionSence = 0;
		this.sendBuffer.clearSend();
		this.sendBuffer.putByte((byte) 0x01);
		this.sendBuffer.putByte((byte) 0x09);
		this.sendBuffer.putByte((byte) 0x00);
		this.sendBuffer.putByte((byte) 0x3D);
		this.sendBuffer.putString(Defaults.CHANNELS);
		// UId and _ServerId must be decimal int strings. Otherwise Integer.parseInt throws
		// NumberFormatException and nothing is sent.
		this.sendBuffer.putInt(Integer.parseInt(UId));
		this.sendBuffer.putString(token);
		this.sendBuffer.putInt(Integer.parseInt(_ServerId));
		// Timing state in GDataManager and ChatMessage is reset before the join request goes out.
		GDataManager.TimeState = 0;
		ChatMessage.TimeStateInChat = 0;
		return network.SendData(6, this.sendBuffer.toBuffer());
	}

    // 加载中状态

                              // 用户对象

    /**
     * Returns false without sending only when a user exists and testCanChangeMap refuses. With a
     * null user the check is skipped and the message is always sent.
     */
    public boolean sendNpcLeadMessage(byte state, int id, int oldMapId, short newMapId, byte step) {
        if (user != null) {
            if (!this.testCanChangeMap()) {
                alertManager.addMsg(VnNN.t("Đang chi"
                        + "ến đấu không dùng được"));
                return false;
            }
        }
        // The progress reset happens only on the sending path, after the refusal check.
        this.sceneLoadingProgress = 0;//设为0 重新从0-100
        this.sendBuffer.clearSend();
        this.sendBuffer.putByte(state);
        // The payload depends on state. 0 and 4 send id plus step, 9 and 10 send id plus oldMapId,
        // 2 sends oldMapId plus step, 3 sends only newMapId, and 12 sends only oldMapId. Unused
        // arguments are ignored.
        switch (state) {
            case 0:
            case 4:
                this.sendBuffer.putInt(id);
                this.sendBuffer.putByte(step);
                break;
            case 9:
            case 10:
                this.sendBuffer.putInt(id);
                this.sendBuffer.putInt(oldMapId);
                break;
            case 2:
                this.sendBuffer.putInt(oldMapId);
                this.sendBuffer.putByte(step);
                break;
            case 3:
                this.sendBuffer.putShort(newMapId);
                break;
            case 12:
                this.sendBuffer.putInt(oldMapId);
                break;
            // Any other state writes newMapId as a short followed by oldMapId as an int.
            default:
                this.sendBuffer.putShort(newMapId);
                this.sendBuffer.putInt(oldMapId);
                break;
        }
        return this.network.SendData(8, this.sendBuffer.toBuffer());
    }

    /**
     * 发送消息 登陆游戏
     *
     * @param useSecondAccount 是否使用第二套用户名和密码
     */
    public boolean sendLoginGameMessage(boolean useSecondAccount) {
        // loginGameFlag is set to -1 before the send, even if the send then fails.
        loginGameFlag = -1;
        sendBuffer.clearSend();
        sendBuffer.putShort(Defaults.ResVer);
        sendBuffer.putByte((byte) 1);
        sendBuffer.putByte((byte) 9);
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte((byte) 61);//游戏ID
        sendBuffer.putString(Defaults.CHANNELS);
        // Each account writes an int parsed from one userInfo slot, then a string from another
        // slot. Integer.parseInt throws NumberFormatException if that slot is not a decimal
        // integer, and in that case nothing is sent.
        if (useSecondAccount) {
            sendBuffer.putInt(Integer.parseInt(Defaults.userInfo[4]));
            sendBuffer.putString(Defaults.userInfo[5]);
        } else {
            sendBuffer.putInt(Integer.parseInt(Defaults.userInfo[2]));
            sendBuffer.putString(Defaults.userInfo[1]);
        }
        return network.SendData(277, sendBuffer.toBuffer());
    }

    public boolean sendLuxuryEffectSwitch(boolean on) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        int flag = on ? 1 : 0;
        sendBuffer.putByte((byte) flag);
        return network.SendData(619, sendBuffer.toBuffer());
    }

    public boolean sendMARRY_HALL_ENTRANCE_Message(int marrtyId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(marrtyId);
        return network.SendData(393, sendBuffer.toBuffer());
    }

    public boolean sendMagicGeniusChange(short tupoId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(tupoId);
        return network.SendData(128, sendBuffer.toBuffer());
    }

    public boolean sendMarryAcceptMessage(boolean flag, byte quickDevorce) {

        sendBuffer.clearSend();

        sendBuffer.putBoolean(flag);
        sendBuffer.putByte(quickDevorce);
        return network.SendData(191, sendBuffer.toBuffer());
    }

    public boolean sendMarryDivorceMessage(boolean allProperty, boolean submit) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();

        sendBuffer.putBoolean(allProperty);
        sendBuffer.putBoolean(submit);
        return network.SendData(192, sendBuffer.toBuffer());
    }

    public boolean sendMarryInviteMessage(boolean quickMarry) {
        alertManager.addMsg(VnNN.t("Đã gửi lời cầu hôn!"));

        sendBuffer.clearSend();
        sendBuffer.putBoolean(quickMarry);
        // The send result is ignored, so this method always returns true.
        network.SendData(190, sendBuffer.toBuffer());

        // This is cleared on the inviting side after the invite is sent.
        isPassiveMarry = false;
        return true;
    }

    public boolean sendMsg_RANCH_ROLE_HORSE_CHANGE_MSG() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) 2);//type
        return network.SendData(760, sendBuffer.toBuffer());
    }

    public boolean sendNPC_SKILL_STUDY_LIST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(401, sendBuffer.toBuffer());
    }

    public boolean sendNPC_SKILL_STUDY_Message(int skillId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putInt(skillId);
        return network.SendData(402, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionBuyMessage(byte isBuySaleOrNormal, byte gameHuYuan, int paramId,
                                             int paramNum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(tradeFlag);
        sendBuffer.putByte(isBuySaleOrNormal);
        // choiceState keeps the mode so the reply can be matched to it.
        choiceState = isBuySaleOrNormal;
        sendBuffer.putByte(gameHuYuan);
        sendBuffer.putInt(paramId);
        // The count is written only when isBuySaleOrNormal is 1. It is narrowed to a short, so a
        // paramNum of 40000 goes out as -25536.
        if (isBuySaleOrNormal == 1) {
            sendBuffer.putShort((short) paramNum);
        }
        return network.SendData(74, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionCOMMITGongZiMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(87, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionCheckMarriageMessage(boolean sex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(sex);
        return network.SendData(189, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotDeletMessage(byte[] selectIndex, byte gameHuYuan) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(gameHuYuan);
        // The count goes out as a byte, so selectIndex must hold at most 127 entries for the count
        // to match the bytes that follow.
        sendBuffer.putByte((byte) selectIndex.length);
        for (byte i = 0; i < selectIndex.length; i++) {
            sendBuffer.putByte(selectIndex[i]);
        }
        // This stores the caller's array itself, not a copy. Later changes to that array are seen
        // through changeMultiGoodsPos.
        changeMultiGoodsPos = selectIndex;
        return network.SendData(81, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotGetOutMessage(byte[] selectIndex) {
        changeMultiGoodsPos = selectIndex;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // At most 127 positions fit. Beyond that the byte count wraps negative and the loop writes
        // no positions.
        byte allNum = (byte) selectIndex.length;
        sendBuffer.putByte(allNum);
        for (byte i = 0; i < allNum; i++) {
            sendBuffer.putByte(selectIndex[i]);
        }
        return network.SendData(80, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotListMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(78, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionDepotPutInMessage(byte depotType, byte[] selectedBagNo) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(depotType);
        // The same 127-entry limit applies here, as in the other byte-counted lists.
        byte allNum = (byte) selectedBagNo.length;
        sendBuffer.putByte(allNum);
        for (byte i = 0; i < allNum; i++) {
            sendBuffer.putByte(selectedBagNo[i]);
        }
        changeGoodsType = depotType;
        changeMultiGoodsPos = selectedBagNo;
        return network.SendData(79, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionGetGongZiMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(86, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionGongZiDetialMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(88, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionGongZiInfoMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(89, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionMatialUpGradeDetialMessage(byte index) {
        choiceMaterialPos = index;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(index);
        return network.SendData(155, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionMatialUpGradeMessage(byte checkType,
                                                       short costMoney) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(checkType);
        sendBuffer.putShort(costMoney);
        return network.SendData(156, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionOutfitRefiningDetialMessage(byte type, byte index) {
        choiceOutfitFlag = type;
        choiceOutfitPos = index;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(index);
        return network.SendData(508, sendBuffer.toBuffer());
    }

    /**
     * The outfit type and position come from the last call to
     * sendNpcFunctionOutfitRefiningDetialMessage. That call, or one of the others that set these
     * fields, must come first.
     */
    public boolean sendNpcFunctionOutfitRefiningMessage(byte refiningCount,
                                                        byte autoBuy) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitFlag);
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(refiningCount);
        sendBuffer.putByte(autoBuy);
        return network.SendData(509, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionOutfitRepairQuestMessage(byte repairOrThrow,byte isReqRateMessage, byte outfitType,byte index) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(repairOrThrow);
        choiceRepair = repairOrThrow;
        sendBuffer.putByte(isReqRateMessage);
        choiceState = isReqRateMessage;
        // The outfit type and index are sent and remembered only when isReqRateMessage is 0.
        // speedtemp is appended in every case.
        if (isReqRateMessage == 0) {
            sendBuffer.putByte(outfitType);
            sendBuffer.putByte(index);
            choiceOutfitFlag = outfitType;
            choiceOutfitPos = index;
        }
        sendBuffer.putInt(speedtemp);
        return network.SendData(158, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionOutfitUpGradeDetialMessage(byte outfitType,
                                                             byte itemType,
                                                             byte upGradeCount) {
        choiceOutfitFlag = outfitType;
        choiceOutfitPos = itemType;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(outfitType);
        sendBuffer.putByte(itemType);
        sendBuffer.putByte(upGradeCount);
        // The equipment intro index is reset to 0 each time upgrade details are requested.
        GameScreen.showEquipmentIntroIndex = 0;
        changeGoodsPosInUI = itemType;
        return network.SendData(152, sendBuffer.toBuffer());
    }

    /**
     * This reuses choiceOutfitFlag and choiceOutfitPos stored by
     * sendNpcFunctionOutfitUpGradeDetialMessage. Call that method first.
     */
    public boolean sendNpcFunctionOutfitUpGradeMessage(byte starUp,//发给服务器
                                                       byte scaling, byte autoBuy) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitFlag);
        sendBuffer.putByte(choiceOutfitPos);
        sendBuffer.putByte(starUp);
        sendBuffer.putByte(scaling);
        sendBuffer.putByte(autoBuy);
        return network.SendData(154, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionPostHouseMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(77, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionSaleMessage(byte isBuySaleOrNormal, byte bagSaleOrOutfit, byte[] items) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(isBuySaleOrNormal);
        sendBuffer.putByte(bagSaleOrOutfit);
        // The byte-count limit of 127 items applies here too.
        byte allNum = (byte) items.length;
        sendBuffer.putByte(allNum);
        for (byte i = 0; i < allNum; i++) {
            sendBuffer.putByte(items[i]);
        }
        choiceState = isBuySaleOrNormal;
        choiceOutfitFlag = bagSaleOrOutfit;

        return network.SendData(76, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionTalkMessage() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(73, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionTradeListMessage(byte initOrBuySale,//75
                                                   short sale) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(initOrBuySale);
        tradeType = sale;
        tradeFlag = initOrBuySale;
        return network.SendData(75, sendBuffer.toBuffer());
    }

    public boolean sendNpcFunctionTradeListMessage1(byte initOrBuySale, short sale, int sessionId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // This overwrites choicedFunctionNPCId, so every later NPC message is addressed to
        // sessionId.
        choicedFunctionNPCId = sessionId;
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(initOrBuySale);
        tradeType = sale;
        tradeFlag = initOrBuySale;
        attrOpenNpc = true;
        attrOpenBack = true;
        return network.SendData(75, sendBuffer.toBuffer());
    }

    public boolean sendNpcTalkDetailMessage(int missionId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putInt(missionId);
        return network.SendData(121, sendBuffer.toBuffer());
    }

    /**
     * Unlike the other methods, the message id is the caller's type argument, and the payload is
     * the scene's chosen sprite id.
     */
    public boolean sendOCCUPATION_CHAIN_MESSAGE(int type) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(scene.choicedSpriteId);
        return network.SendData(type, sendBuffer.toBuffer());
    }

    public boolean sendOutOfLimitMessage() {
        // ChangeSceneIdSame is set before the current map position is sent.
        ChangeSceneIdSame = true;
        sendBuffer.clearSend();
        sendBuffer.putShort(user.mapX);
        sendBuffer.putShort(user.mapY);
        return network.SendData(224, sendBuffer.toBuffer());
    }

    public boolean sendPayForGoodsPayMessage(int coinType,
                                             int pid) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(coinType);
        sendBuffer.putInt(pid);

        // PayGoodsMenuId must already hold the menu being paid for.
        sendBuffer.putInt(PayGoodsMenuId);

        return network.SendData(175, sendBuffer.toBuffer());
    }

    public boolean sendProsperity() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // This sends an empty payload. The message id alone is the request.
        return network.SendData(527, sendBuffer.toBuffer());
    }

    public boolean sendProsperityDetail(byte float_all_msg) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(float_all_msg);
        return network.SendData(528, sendBuffer.toBuffer());
    }

    public boolean sendQUESTIONNAIRE_ACTIVITY_MESSAGE(int id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(id);
        return network.SendData(463, sendBuffer.toBuffer());
    }

    public boolean sendQUESTIONNAIRE_ANSWER_MESSAGE(
                                                    byte type, byte id, String message) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(curQuestionnaireId);
        sendBuffer.putByte(type);
        sendBuffer.putInt(curQuestId);
        // Type 0 answers with a byte option id, and any other type answers with a free-text
        // string.
        if (type == 0) {
            sendBuffer.putByte(id);
        } else {
            sendBuffer.putString(message);
        }
        return network.SendData(479, sendBuffer.toBuffer());
    }

    boolean sendQUESTION_ACTIVITY_ANSWER(
                                         byte isTimeOuter, byte flag, byte AorBorCorD) {
        sendBuffer.clearSend();
        sendBuffer.putInt(activityId);
        sendBuffer.putByte(isTimeOuter);
        sendBuffer.putInt(questionId);
        // The option byte is written before flag, which is the reverse of the parameter order.
        sendBuffer.putByte(AorBorCorD);
        sendBuffer.putByte(flag);
        // 1 spends an auto-answer and 2 spends a double-score use. Each counter is floored at 0,
        // so 0 stays 0 and never goes to -1. The counters change before the send, whatever its
        // result.
        if (isTimeOuter == 1) {
            autoAnswerNum--;
            if (autoAnswerNum < 0) {
                autoAnswerNum = 0;
            }
        } else if (isTimeOuter == 2) {
            doubleScore--;
            if (doubleScore < 0) {
                doubleScore = 0;
            }
        }
        return network.SendData(419, sendBuffer.toBuffer());
    }

    boolean sendQUESTION_ACTIVITY_PAUSE(boolean flag) {
        sendBuffer.clearSend();
        sendBuffer.putInt(activityId);

        sendBuffer.putBoolean(flag);

        return network.SendData(431, sendBuffer.toBuffer());
    }

    boolean sendQUESTION_ACTIVITY_RANK_VIEW(byte type) {
        sendBuffer.clearSend();
        // Here type comes before activityId, the reverse of the pause message.
        sendBuffer.putByte(type);
        sendBuffer.putInt(activityId);
        return network.SendData(421, sendBuffer.toBuffer());
    }

    public boolean sendQUESTION_QUEST_FINISH_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(selectMissionId);
        return network.SendData(445, sendBuffer.toBuffer());
    }

    public boolean sendQUESTION_QUEST_MESSAGE(int missionId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(missionId);
        return network.SendData(444, sendBuffer.toBuffer());
    }

                     //任务组的ID

    public boolean sendQUEST_GROUP_ACCEPT_Message(
                                                  boolean flag) {
        sendBuffer.clearSend();

        sendBuffer.putBoolean(flag);
        sendBuffer.putInt(questGroupId);
        sendBuffer.putInt(questGroupRoleId);

        return network.SendData(429, sendBuffer.toBuffer());
    }

    public boolean sendQuestTradeMessage(String name) {
        // The checks run in order: the trade setting, then trading with oneself, then death state.
        // Each refusal shows an alert and returns false without sending. A null name throws at
        // equals.
        if (!Defaults.testOpenSystemSet(
                (byte) 0,
                (byte) 2
        )) {
            alertManager.addMsg(
                    VnNN.t("Bạn đã tắt giao dịch, không thể mời giao dịch!")
            );
            return false;
        } else if (name.equals(user.name)) {
            alertManager.addMsg(VnNN.t("Không thể giao dịch với bản thân!"));
            return false;
        } else if (RoleDeathCommTitleMenuOn) {
            alertManager.addMsg(VnNN.t("Đang chết không giao dịch được!"));
            return false;
        } else {
            sendBuffer.clearSend();
            sendBuffer.putString(name);
            // The waiting alert is shown and QuestTradeRoleName is stored before SendData, even if
            // the send then fails.
            alertManager.addMsg(VnNN.t("Đã gửi yêu cầu, chờ đối phương đồng ý"));

            QuestTradeRoleName = name;

            return network.SendData(201, sendBuffer.toBuffer());
        }
    }

    //邀请交易
    public boolean sendQuestTradeResultMessage(boolean questFflag, int pid) {
        sendBuffer.clearSend();
        sendBuffer.putBoolean(questFflag);
        sendBuffer.putInt(pid);
        return network.SendData(202, sendBuffer.toBuffer());
    }

    public boolean sendQuickAddPackMaxNumMessage(byte maxnum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // A non-negative maxnum is stored and sent with flag 0. A negative maxnum resends the last
        // stored type with flag 1.
        if (maxnum >= 0) {
            quickAddPackMaxNumType = maxnum;
            sendBuffer.putByte(quickAddPackMaxNumType);
            sendBuffer.putByte((byte) 0);
        } else {
            sendBuffer.putByte(quickAddPackMaxNumType);
            sendBuffer.putByte((byte) 1);
        }
        return network.SendData(181, sendBuffer.toBuffer());
    }

	                           // 移动中发送的时间计数

	/**
	 * 对应系统设置
	 */

	public boolean sendQuickUse() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		// The count goes first and must equal the number of index, type and id entries written
		// below, or the receiver misreads the rest of the buffer.
		byte changeQuickUseNum = 0;
		changeQuickUseNum = getChangeQuickUseNum();
		sendBuffer.putByte(changeQuickUseNum);
		for (int i = 0; i < quickUse1.length; i++) {
			// Slots that testQuickAction rejects with -2 are never sent and are never
			// dereferenced.
			if (testQuickAction(quickUse1[i]) == -2) {
				continue;
			}
			// Only slots whose shown entry differs from the stored one in id or type are sent, and
			// each carries the shown values.
			if ((quickUse1[i].QUICK_SKILL_ID != quickUseShow1[i].QUICK_SKILL_ID)
					|| (quickUse1[i].type != quickUseShow1[i].type)) {
				sendBuffer.putByte((byte) i);
				sendBuffer.putByte((byte) quickUseShow1[i].type);
				sendBuffer.putInt(quickUseShow1[i].QUICK_SKILL_ID);
			}
		}

		return network.SendData(34, sendBuffer.toBuffer());
	}

	public boolean sendQuitGameMessage(boolean restart) {
		// Once isQuited is set, repeated quit requests send nothing and return false.
		if (!isQuited) {
			setLoadingState(ONLOADING);
			sendBuffer.clearSend();
			sendBuffer.putBoolean(restart);
			sendBuffer.putInt(SoundPlayer.UserSpeed);
			return network.SendData(217, sendBuffer.toBuffer());
		}
		return false;
	}

	/**
	 * 角色一键整理
	 * 
	 * @param typeRoleGoodsSort
	 *            物品排序ID
	 */
	public boolean sendROLE_GOODS_SORT_MESSAGE(byte typeRoleGoodsSort) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(typeRoleGoodsSort);

		this.typeRoleGoodsSort = typeRoleGoodsSort;

		return network.SendData(641, sendBuffer.toBuffer());
	}

	/**
	 * 角色 请求镶嵌，镶嵌信息取自 xiangqianInfo
	 */
	public void sendROLE_OUTFIT_INLAY(byte use) {
		// xiangqianInfo must hold at least four entries.
		send_ROLE_OUTFIT_INLAY(xiangqianInfo[0], xiangqianInfo[1],
				xiangqianInfo[2], xiangqianInfo[3], use);
	}

	/**
	 * 发送宠物切换
	 */
	public boolean sendROLE_PET_CHANGE(int petId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(petId);
		// Remembered so the drop and rename requests, which take no id, act on this pet.
		petIdAboutToChange = petId;

		return network.SendData(396, sendBuffer.toBuffer());
	}

	public boolean sendROLE_PET_DROP() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte((byte) 255);
		// Uses the id stored by the last pet change, so a change must have been sent first.
		sendBuffer.putInt(petIdAboutToChange);

		return network.SendData(397, sendBuffer.toBuffer());
	}

	/**
	 * 宠物列表
	 */
	public boolean sendROLE_PET_LIST() {
		// Both pet list requests send the same payload. Only these petManager flags tell them
		// apart.
		petManager.is2equip = false;
		petManager.isfromPetAttatch = false;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte((byte) 0);

		return network.SendData(394, sendBuffer.toBuffer());
	}

	/**
	 * 宠物装备 转移 列表
	 */
	public boolean sendROLE_PET_LIST2equip() {
		petManager.is2equip = true;
		petManager.isfromPetAttatch = false;
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte((byte) 0);

		return network.SendData(394, sendBuffer.toBuffer());
	}

	public boolean sendROLE_PET_RENAME(String name) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(petIdAboutToChange);
		sendBuffer.putString(name);
		// Kept after sending, since the request carries no reply data here.
		newPetName = name;

		return network.SendData(400, sendBuffer.toBuffer());
	}

	/**
	 * 请求称号列表(分页)
	 */
	public boolean sendROLE_TILE_LIST_Message() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(titleCrntPage);

		return network.SendData(423, sendBuffer.toBuffer());
	}

	/**
	 * 更改称号
	 */
	public boolean sendROLE_TITLE_CHANGE_Message(int tileID) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(tileID);
		sendBuffer.putByte(titleCrntPage);

		return network.SendData(425, sendBuffer.toBuffer());
	}

	/**
	 * 请求对应的称号详情
	 */
	public boolean sendROLE_TITLE_DETAIL_Message(int titleID) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(titleID);

		return network.SendData(424, sendBuffer.toBuffer());
	}

	/**
	 * sendRelantionTeleportMessage，向服务器发送自己传送或被传送的响应
	 * 
	 * @param sendOrAccept
	 *            boolean 发送或接受的标记符
	 * @param accept
	 *            boolean 接受响应时的接受或拒绝
	 * @param userID
	 *            int 对应玩家ID
	 * @return boolean
	 */
	public boolean sendRelantionTeleportMessage(boolean sendOrAccept,
			boolean accept, int userID) {
		sendBuffer.clearSend();

		sendBuffer.putBoolean(sendOrAccept);
		sendBuffer.putInt(userID);
		// The accept flag is only written for a response, not for a sent summon.
		if (sendOrAccept) {
			sendBuffer.putBoolean(accept);
		} else {
			alertManager.addMsg(VnNN.t("Đã gửi triệu hồi"));
		}

		return network.SendData(452, sendBuffer.toBuffer());
	}

	/***************************************************************************** /** 请求宠物技能列表 */
	public boolean sendRequestRolePetSkillList(int petId) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(petId);

		return network.SendData(513, sendBuffer.toBuffer());
	}

	public boolean sendRingQuestDetail() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(choicedFunctionNPCId);

		return network.SendData(332, sendBuffer.toBuffer());
	}

	public boolean sendRingQuestOpen() {
		sendBuffer.clearSend();

		sendBuffer.putInt(choicedFunctionNPCId);

		alertManager.addMsg(VnNN
				.t("Đã gửi yêu cầu mở chạy vòng"));

		return network.SendData(331, sendBuffer.toBuffer());
	}

	public boolean sendRingQuestSkip(boolean bU) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(bU);
		sendBuffer.putInt(choicedFunctionNPCId);

		alertManager.addMsg(VnNN
				.t("Đã gửi yêu cầu bỏ qua chạy vòng"));

		return network.SendData(333, sendBuffer.toBuffer());
	}

	/**
	 * 坐骑下/上马
	 */
	public void sendRoleRideGetOffMessage() {
		sendBuffer.clearSend();

		// The boolean sent is the inverse of isOwnerRide.
		sendBuffer.putBoolean(!user.isOwnerRide);
		sendBuffer.putInt(user.anotherRiderId);

		network.SendData(628, sendBuffer.toBuffer());
	}

	/**
	 * 坐骑二次操作
	 * 
	 * @param secondType
	 *            坐骑二次动作类型
	 */
	public boolean sendRoleRideMessage(byte type, int secondType) {
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putInt(secondType);

		return network.SendData(627, sendBuffer.toBuffer());
	}

	public boolean sendRoleRollMessage(int strengID, boolean engage) {
		sendBuffer.clearSend();

		sendBuffer.putInt(strengID);
		sendBuffer.putBoolean(engage);

		return network.SendData(72, sendBuffer.toBuffer());
	}

	public boolean sendSALE_OUTFIT_BYQUALITY(byte type, boolean equip) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putBoolean(equip);

		return network.SendData(265, sendBuffer.toBuffer());
	}

	public boolean sendSPRITE_SPEED_MESSAGE(byte type) {
		sendBuffer.clearSend();

		sendBuffer.putByte(type);

		sendBuffer.putLong(Util.getTime());
		sendBuffer.putInt(user.speed);

		// Resets the sampling counter each time a speed report goes out.
		sampling = 0;

		return network.SendData(262, sendBuffer.toBuffer());
	}

	public boolean sendSeeGangInfoMessage(int id) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(id);

		return network.SendData(264, sendBuffer.toBuffer());
	}

	public boolean sendSeniorityListMessage(int page, byte serverId) {
		// One screen line is left out of the page size, so 10 lines request 9 entries.
		byte pageSize = (byte) (Defaults.linesOfScreen - 1);
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(page);
		sendBuffer.putByte(pageSize);
		sendBuffer.putByte(serverId);

		return network.SendData(255, sendBuffer.toBuffer());
	}

	public boolean sendSeniorityMenuListMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		return network.SendData(274, sendBuffer.toBuffer());
	}

	public boolean sendSetSecurityLockState(byte state) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(state);

		return network.SendData(531, sendBuffer.toBuffer());
	}

	public boolean sendSetSecurityPW(String oldPW, String newPW) {
		sendBuffer.clearSend();

		sendBuffer.putString(oldPW);
		sendBuffer.putString(newPW);

		return network.SendData(336, sendBuffer.toBuffer());
	}

	public boolean sendShareMissionMessage(int id) {
		sendBuffer.clearSend();

		sendBuffer.putInt(id);

		return network.SendData(320, sendBuffer.toBuffer());
	}

	public boolean sendSpriteMoveMessage(GUser user) {
		sendBuffer.clearSend();
		int mixed = 0;

		// 首字节为两个坐标的高4位，其后各为坐标的低8位
		int cx = GScene.sceneX2WorldX(user.mapX);
		int cy = GScene.sceneY2WorldY(user.mapY);
		// Byte one packs bits 8-11 of both world coordinates: cx in the low nibble, cy in the high
		// nibble. The next two bytes carry the low 8 bits of cx, then of cy. Example: cx 0x234 and
		// cy 0x1AB are sent as 0x12, 0x34, 0xAB. Only 12 bits per axis survive, so 0 to 4095.
		mixed = (cx & 0x00000f00) >> 8;
		mixed |= ((cy & 0x00000f00) >> 4);
		sendBuffer.putByte((byte) mixed);
		mixed = (cx & 0x000000ff);
		sendBuffer.putByte((byte) mixed);
		mixed = (cy & 0x000000ff);
		sendBuffer.putByte((byte) mixed);

		// In the action byte, bit 4 tells the receiver that a 4-byte timestamp follows. The low
		// nibble holds actionId and the top three bits hold dir.
		if (MoveStartTime != 0) {
			mixed = (user.actionId | 0x10);
		} else {
			mixed = (user.actionId & 0x0f);
		}
		mixed |= ((user.dir << 5) & 0xe0);

		sendBuffer.putByte((byte) mixed);

		if (MoveStartTime != 0) {
			// The time is masked to 31 bits so the int sent is never negative.
			int i = (int) (Util.getTime() & 0x7fffffff);
			sendBuffer.putInt(i);
		}

		return network.SendData(133, sendBuffer.toBuffer());
	}

	public boolean sendSystemSetChangeMessage(byte type, byte index) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putByte(index);

		// Remembered so the chosen setting can be applied once the server replies.
		systemSetType = type;
		systemSetIndex = index;

		return network.SendData(3, sendBuffer.toBuffer());
	}

	public boolean sendTRANSFER_ACCEPT_MESSAGE(boolean isAccept) {
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isAccept);
		// Shares message 365 with the invite, but this layout starts with a boolean and sends the
		// local user's id.
		sendBuffer.putInt(user.intId);

		return network.SendData(365, sendBuffer.toBuffer());
	}

	public boolean sendTRANSFER_INVITE_MESSAGE() {
		sendBuffer.clearSend();

		// The invite sends only the selected player's id, so selectPlayer must be set.
		sendBuffer.putInt(selectPlayer.intId);

		alertManager.addMsg(VnNN
				.t("Đã gửi lời mời truyền công"));

		return network.SendData(365, sendBuffer.toBuffer());
	}

	public boolean sendTeacherAcceptMessage(byte accept, int teacherID) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isTeacher);
		sendBuffer.putByte(accept);
		sendBuffer.putInt(teacherID);

		return network.SendData(195, sendBuffer.toBuffer());
	}

	public boolean sendTeacherFinishMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		return network.SendData(197, sendBuffer.toBuffer());
	}

	public boolean sendTeacherGroupListMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		return network.SendData(450, sendBuffer.toBuffer());
	}

	public boolean sendTeacherInfoMessage(boolean isTeacher) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isTeacher);

		return network.SendData(200, sendBuffer.toBuffer());
	}

	public boolean sendTeacherListMessage(byte page, byte type) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(page);
		sendBuffer.putByte(type);

		return network.SendData(199, sendBuffer.toBuffer());
	}

	public boolean sendTeacherRegistMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(198, sendBuffer.toBuffer());
	}

	public boolean sendTeacherSelectCheckMessage(int id, boolean isTeacher) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(id);
		sendBuffer.putBoolean(isTeacher);

		String tips[] = { VnNN.t("Thu đồ đệ"),
				VnNN.t("Bái sư") };
		String title = isTeacher ? tips[0] : tips[1];
		alertManager.addMsg(VnNN.t("Đã gửi ")
				+ title
				+ VnNN
						.t(" yêu cầu, chờ đối phương đồng ý"));

		return network.SendData(193, sendBuffer.toBuffer());
	}

	public boolean sendTeacherUnchainMessage(int teacherID) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(teacherID);

		return network.SendData(196, sendBuffer.toBuffer());
	}

	public boolean sendTeamChangeLeaderMessage(int id) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putInt(id);

		return network.SendData(57, sendBuffer.toBuffer());
	}

	public boolean sendTeamDisbandMessage() {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(60, sendBuffer.toBuffer());
	}

	/**
	 * 队伍踢人
	 */
	public boolean sendTeamRemoveMemberMessage(byte type, int id) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putInt(id);

		return network.SendData(59, sendBuffer.toBuffer());
	}

	public boolean sendTeamUpgradeMessage() {
		// An already upgraded team gets a notice, and no request is sent.
		if (isBigTeam) {
			alertManager.addMsg(VnNN.t("Đã là đoàn đội"));
			return false;
		} else {
			setLoadingState(ONLOADING);
			sendBuffer.clearSend();

			return network.SendData(344, sendBuffer.toBuffer());
		}
	}

	public boolean sendTradeCheckMessage(byte useSlot, byte type, long money,
			boolean isOwnerChoice, byte combineNum) {
		boolean isOk = true;
		sendBuffer.clearSend();
		sendBuffer.putBoolean(isOwnerChoice);
		playerTradeAll = isOwnerChoice;
		if (isOwnerChoice) {
			// -1 means the item cannot be added to the trade bar; then nothing is sent and false
			// is returned.
			int i = roleTrade.testAddTradeGood(); // 测试是否能添加到交易栏中
			if (i != -1) {
				// Adding an item voids both sides' confirmations. The player is only told if they
				// had already confirmed.
				if (tradeConfirm) {
					alertManager.addMsg(VnNN
							.t("Bạn đã huỷ xác nhận giao dịch"));
				}
				tradeConfirm = false;
				tradedConfirm = false;
				setLoadingState(ONLOADING);
				tradeGoodsType = useSlot;
				tradeGoodsPos = type;
				// The message holds money as a 4-byte int, so only the low 32 bits of the long are
				// sent.
				sendBuffer.putInt((int) money);
				sendBuffer.putByte(useSlot);
				sendBuffer.putByte(type);
				sendBuffer.putByte((byte) i);
				sendBuffer.putByte(combineNum);
				isOk = network.SendData(203, sendBuffer.toBuffer());
			} else {
				alertManager.addMsg(VnNN
						.t("Vật phẩm giao dịch vượt giới hạn"));
				isOk = false;
			}
		} else {
			// When isOwnerChoice is false, only the money follows the flag.
			tradeConfirm = false;
			sendBuffer.putInt((int) money);
			isOk = network.SendData(203, sendBuffer.toBuffer());
		}

		return isOk;
	}

	public boolean sendTradeConfirmMessage() {
		sendBuffer.clearSend();
		// Two passes over the six trade slots: the first counts the filled slots so the count can
		// precede the type and position pairs written by the second.
		byte tcount = 0;
		for (byte j = 0; j < 6; j = (byte) (j + 1)) {
			if (roleTrade.tradeGoods[j] != null) {
				tcount = (byte) (tcount + 1);
			}
		}
		sendBuffer.putByte(tcount);
		for (byte j = 0; j < 6; j = (byte) (j + 1)) {
			if (roleTrade.tradeGoods[j] != null) {
				sendBuffer.putByte(roleTrade.tradeGoods[j].getType());
				sendBuffer.putByte(roleTrade.tradeGoodsPos[j]);
			}
		}
		sendBuffer.putLong(roleTrade.tradeGoodsMoney);
		tradeConfirm = true;
		return network.SendData(204, sendBuffer.toBuffer());
	}

	public boolean sendTradeMessage(boolean isAccept) {
		if (isAccept) {
			tradeConfirm = true;
		} else {
			tradeConfirm = false;
			tradedConfirm = false;
		}
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putBoolean(isAccept);

		return network.SendData(205, sendBuffer.toBuffer());
	}

	public boolean sendUpGradeListChoiceMessage(short index, int shopNpcId) {
		setLoadingState(ONLOADING);
		// The field stores shopNpcId, not index; only index is sent.
		upGradeListChoiceIndex = shopNpcId;
		sendBuffer.clearSend();

		sendBuffer.putShort(index);

		return network.SendData(250, sendBuffer.toBuffer());
	}

	public boolean sendUpdateBuffMessage(byte type, short effectID) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(type);
		sendBuffer.putShort(effectID);

		return network.SendData(347, sendBuffer.toBuffer());
	}

	public boolean sendUpdateResMessage(Vector infos) {
		sendBuffer.clearSend();

		// requestResFlag is the first byte of every resource update request.
		sendBuffer.putByte(requestResFlag);

		int num = infos.size();
		// An empty list is still sent, with a count of 0.
		sendBuffer.putShort((short) num);
		for (int i = 0; i < num; i++) {
			DataIndexInfo dii = (DataIndexInfo) infos.elementAt(i);
			byte type = dii.getDataType();
			sendBuffer.putByte(type);
			// Each id is a decimal string. A non-numeric id throws NumberFormatException, and only
			// the low 16 bits are sent.
			sendBuffer.putShort((short) (Integer.parseInt(dii.id)));
		}
		return network.SendData(11, sendBuffer.toBuffer());
	}

	public void sendUpdateResourceRequest() {
		// Requests gathered over a short time go out as one message. The list is cleared even if
		// the send fails.
		if (updateRequestDataIndexInfoList.size() != 0) {
			sendUpdateResMessage(updateRequestDataIndexInfoList);
			updateRequestDataIndexInfoList.removeAllElements();
		}
	}

	/**
	 * 发送使用物品命令
	 */
	public boolean sendUseMiscMessage(byte usetype, int miscID, byte pos,
			byte type, int count) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();

		sendBuffer.putByte(usetype);
		sendBuffer.putInt(miscID);
		sendBuffer.putByte(pos);
		sendBuffer.putInt(count);
		// The high nibble of this byte is TimeStateInChat. The trailing field depends on it: 1
		// sends the time elapsed since ChatTime, 2 sends the current time, 3 sends
		// screen.userspeed, and any other value sends nothing.
		sendBuffer.putByte((byte) ((0x0f & ChatMessage.TimeStateInChat) << 4));
		if (ChatMessage.TimeStateInChat == 1) {
			sendBuffer.putLong((Util.getTime()) - ChatMessage.ChatTime);
		} else if (ChatMessage.TimeStateInChat == 2) {
			sendBuffer.putLong(Util.getTime());
		} else if (ChatMessage.TimeStateInChat == 3) {
			sendBuffer.putInt(screen.userspeed);
		}
		// The state is reset after one use so later messages do not carry it.
		ChatMessage.TimeStateInChat = 0;

		return network.SendData(207, sendBuffer.toBuffer());
	}

	public boolean sendUseMiscSkillMessage(byte useType, int useID,
			int skillID, int monsterID) {
		sendBuffer.clearSend();
		sendBuffer.putByte(useType);
		sendBuffer.putInt(useID);
		sendBuffer.putByte((byte) 0xff);
		sendBuffer.putInt(monsterID);
		// The same time-state nibble as in sendUseMiscMessage, with the low nibble fixed at 1.
		sendBuffer.putByte((byte) (((ChatMessage.TimeStateInChat << 4) & 0xf0) | 1));
		GBaseSprite monster = scene.getSpriteFromHash(useID, useType);
		// An unknown sprite is sent as position 0,0.
		if (monster != null) {
			sendBuffer.putShort(monster.mapX);
			sendBuffer.putShort(monster.mapY);
		} else {
			sendBuffer.putShort((short) 0);
			sendBuffer.putShort((short) 0);
		}

		// This call comes before sendX and sendY are written, so any values it leaves in them go
		// into this message.
		useMoveOrLimitSkill(skillID, monster);

		sendBuffer.putShort(sendX);
		sendBuffer.putShort(sendY);

		if (ChatMessage.TimeStateInChat == 1) {
			sendBuffer.putLong((Util.getTime()) - ChatMessage.ChatTime);
		} else if (ChatMessage.TimeStateInChat == 2) {
			// State 2 here sends screen.NowTime rather than a fresh Util.getTime().
			sendBuffer.putLong(screen.NowTime);
		} else if (ChatMessage.TimeStateInChat == 3) {
			sendBuffer.putInt(screen.userspeed);
		}

		ChatMessage.TimeStateInChat = 0;

		return network.SendData(207, sendBuffer.toBuffer());
	}

	/**
	 * sendViewSceneInfoMessage, 点击查看当前地图玩家
	 * 
	 * @return boolean
	 */
	public boolean sendViewSceneInfoMessage(short sceneID) {
		setLoadingState(ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putShort(sceneID);
		return network.SendData(15, sendBuffer.toBuffer());
	}

    /**
     * One buffer is shared by every send method. Each method clears it first and sends it last, so
     * two messages must never be built at the same time, or one would overwrite the other.
     */

                              //药品使用类型
                                 // 0,sacrifice;1,material
                                 // 穿高级牺牲品的位置

                             // 0或者1 ,出售命石和洗练时候的状态

                                // 占山为王用到

    /**
     * 设置死亡时候的信息
     */
    public void setDeath() {
        // Clears skills, gathering, auto-walk, movement and buffs before the move message below.
        // That way the sprite sent reflects the reset action 0 and the current direction.
        clearSkillLead();
        clearCaiJi();
        user.setSpriteState((byte) 0); // 人死了状态保持
        user.controlType = 0;
        screen.clearAutoWalk();
        user.clearCrazy();
        user.clearGuaJi();
        user.resetWalk();
        user.clearBuffEffet();
        user.actionType = 0;
        user.setAction((byte) 0, user.dir);
        // Sent after resetWalk and setAction, so the reported position is the stopped one.
        sendSpriteMoveMessage(user);
        comeOnAttack = false;
        user.visibleReady = false;
        // With dialog 130 open, the state is left alone only when it is already 30. In every other
        // case it switches to 10.
        if (screen.dialogId == 130) { // 在赠送面板时复活去取消
            if (screen.State != 30) {
                screen.setState((short) 10, true);
            }
        } else {
            screen.setState((short) 10, true);
        }
        // Set after the state change so the death menu flag holds once state 10 is active.
        RoleDeathCommTitleMenuOn = true;
        screen.focusOfList = 0;
    }

    /**
     * 微博切换。
     *
     * @param isLogin
     * @return
     */
    public boolean sendWEIBOChangeMessage(byte isLogin) {
        sendBuffer.clearSend();
        sendBuffer.putByte(isLogin);
        return network.SendData(572, sendBuffer.toBuffer());
    }

    /**
     * 查询当前世界等级
     *
     * @param attributeId
     * @return
     */
    public boolean sendWorldAtrrbuiteDesc(short attributeId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(attributeId);
        return network.SendData(363, sendBuffer.toBuffer());
    }

    /**
     * 请求心法列表
     *
     * @return
     */
    public boolean sendXINFA_LIST() {
        sendBuffer.clearSend();
        setLoadingState(ONLOADING);
        return network.SendData(405, sendBuffer.toBuffer());
    }

    /**
     * 成就奖励
     *
     * @param reward_id
     * @return
     */
    public boolean send_ACHIEVEMENT_REWARD(int reward_id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(reward_id);
        return network.SendData(526, sendBuffer.toBuffer());
    }

    /**
     * 请求成就奖励
     *
     * @return
     */
    public boolean send_ACHIEVEMENT_REWARD_LIST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(525, sendBuffer.toBuffer());
    }

    /**
     * 领取礼包
     *
     * @param giftNum
     */
    public void send_ACTIVITY_TAKE_GIFT_MESSAGE1(String giftNum) {
        // Uses its own buffer, so sendBuffer is not touched. The payload goes through
        // setFormMessage instead of network.SendData.
        IoBuffer buf = new IoBuffer();
        buf.clearSend();
        buf.putString(giftNum);
        setFormMessage(293, buf.toBuffer());
    }

    /**
     * 恭贺信 的确定按钮
     */
    public boolean send_CONGRATULATION_CONFIRM() {
        // Unlike most requests here, this one switches loading off rather than on.
        setLoadingState(NOLOADING);
        sendBuffer.clearSend();
        // Both ids are written into the buffer before they are reset to 0. Moving the reset above
        // these writes would send zeros. The ids are consumed by this one confirm.
        sendBuffer.putInt(congratulation_senderRoleId);
        sendBuffer.putInt(congratulation_Id);
        congratulation_senderRoleId = 0;
        congratulation_Id = 0;
        return network.SendData(500, sendBuffer.toBuffer());
    }

    /**
     * 江湖绰号
     *
     * @return
     */
    public boolean send_CONTEST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(597, sendBuffer.toBuffer());
    }

    /**
     * 金钱 点击领分堂的界面
     *
     * @return
     */
    public boolean send_CREATE_GANG_STATION_MESSAGE(byte thumpIndex) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(thumpIndex);
        return network.SendData(467, sendBuffer.toBuffer());
    }

    /**
     * 领取邮件物品
     *
     * @param mailId
     * @param attachNum
     * @return
     */
    public boolean send_EMAIL_ATTACH_RECEIVE_MESSAGE_Message(int mailId, byte attachNum) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        sendBuffer.putByte(attachNum);
        return network.SendData(436, sendBuffer.toBuffer());
    }

    /**
     * 删除未锁定邮件
     *
     * @param locallist
     * @return
     */
    public boolean send_EMAIL_DELETE(Vector locallist) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // The list size is sent as a single byte, so at most 127 ids fit. Each element's
        // toString() must parse as an int. Otherwise Integer.parseInt throws before anything is
        // sent, and the loading state stays on.
        sendBuffer.putByte((byte) locallist.size());
        for (int i = 0; i < locallist.size(); i++) {
            sendBuffer.putInt(Integer.parseInt(locallist.elementAt(i).toString()));
        }
        return network.SendData(213, sendBuffer.toBuffer());
    }

    /**
     * 锁定某封邮件
     *
     * @param mailId
     * @return
     */
    public boolean send_EMAIL_LOCK(int mailId, boolean max) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(212, sendBuffer.toBuffer());
    }

    /**
     * 查询邮件
     *
     * @param mailId
     * @return
     */
    public boolean send_EMAIL_READ(int mailId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(210, sendBuffer.toBuffer());
    }

    /**
     * 第一次取邮件
     *
     * @return
     */
    public boolean send_EMAIL_RECEIVE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(209, sendBuffer.toBuffer());
    }

    /**
     * 回复邮件
     *
     * @param mailId
     * @return
     */
    public boolean send_EMAIL_SEND_BACK_Message(int mailId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(mailId);
        return network.SendData(437, sendBuffer.toBuffer());
    }

    /**
     * write
     *
     * @return
     */
    public boolean send_EMAIL_WRITE(String receiver, String topic, String content, byte kind,
                                    RoleGoods[] mailGoods, byte[] place, int silver,
                                    byte batNum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putString(topic);
        sendBuffer.putString(receiver);
        sendBuffer.putString(content);
        sendBuffer.putByte(kind);
        // Goods are written only when kind is positive. Null slots are skipped, and no item count
        // is written. place must line up index by index with mailGoods and be at least as long.
        if (kind > 0) {
            for (int i = 0; i < mailGoods.length; i++) {
                if (mailGoods[i] != null) {
                    sendBuffer.putByte(place[i]);
                    sendBuffer.putByte(mailGoods[i].getType());
                    sendBuffer.putShort(mailGoods[i].getNum());
                }
            }
        }
        sendBuffer.putInt(silver);
        sendBuffer.putByte(batNum);
        return network.SendData(211, sendBuffer.toBuffer());
    }

    /**
     * 进入占山为王某个分堂
     *
     * @param depotRoomId 分堂ID
     * @return
     */
    public boolean send_ENTER_GANG_STATION_MESSAGE(int depotRoomId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // Reads choicedFunctionNPCId, so the NPC must be chosen before this is called. The same
        // holds for every sender below that writes this field.
        sendBuffer.putInt(choicedFunctionNPCId);// npcId:Integer NPC的ID
        sendBuffer.putInt(depotRoomId);
        return network.SendData(465, sendBuffer.toBuffer());
    }

    /**
     * 请求托管信息
     */
    public boolean send_FUNCTION_COMMON_MEESAGE(short titleNum, short optionNum) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(titleNum);// 第一级目录
        sendBuffer.putShort(optionNum);// 第二级目录
        return network.SendData(539, sendBuffer.toBuffer());
    }

    /**
     * 收获果林
     */
    public boolean send_GANG_HARVEST() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(546, sendBuffer.toBuffer());
    }

    /**
     * 占山为王某种分堂的列表
     *
     * @param roomType
     * @return
     */
    public boolean send_GANG_LIST_MESSAGE(short roomType) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // Same row count per request as the battle list, taken from Defaults.linesOfScreen.
        sendBuffer.putByte(Defaults.linesOfScreen); // Byte
        sendBuffer.putShort(roomType);// 占山为王的分堂类型
        return network.SendData(470, sendBuffer.toBuffer());
    }

    /**
     * 种植果林
     *
     * @param plant
     * @return
     */
    public boolean send_GANG_PLANT(byte plant) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);// npc ID
        sendBuffer.putByte(plant);
        return network.SendData(544, sendBuffer.toBuffer());
    }

    /**
     * 获取军情信息
     *
     * @param actId
     * @return
     */
    public boolean send_GANG_STATION_ACTIVITY_DETAIL_MESSAGE(int actId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(actId);
        return network.SendData(488, sendBuffer.toBuffer());
    }

    /**
     * 点击军情
     * <p/>
     * 功能描述：发送当前活动系统相关信息
     */
    public boolean send_GANG_STATION_ACTIVITY_LIST_MESSAGE() {
        // (byte) 255 is the byte value -1.
        return SendACTIVITY_CALENDAR_LIST_MESSAGE((byte) 0, (byte) 255);
    }

    /**
     * 开始军情活动
     *
     * @param activityId
     */
    public boolean send_GANG_STATION_ACTIVITY_START_MESSAGE(int activityId) {
        setLoadingState(ONLOADING);
        // The activity id is kept even if the send fails.
        gangActivityId = activityId;
        sendBuffer.clearSend();
        sendBuffer.putInt(activityId);
        return network.SendData(489, sendBuffer.toBuffer());
    }

    /**
     * 阵法挑战
     * <p/>
     * 功能描述：攻打一个空缺的阵位
     * 前端参数：array_pos:Byte阵法位置
     * gang_id:Integer 帮派ID
     */
    public boolean send_GANG_STATION_BATTLE_DECLARE_MESSAGE(byte array_pos,
                                                             byte battleType, int gang_id) {
        sendBuffer.clearSend();
        sendBuffer.putByte(array_pos);
        sendBuffer.putByte(battleType);
        sendBuffer.putInt(gang_id);
        return network.SendData(475, sendBuffer.toBuffer());
    }

    /**
     * 查看阵法信息
     *
     * @param battle_type 0:阵法查看
     *                    1:阵法挑战
     * @param gangId
     * @param array_pos
     */
    public boolean send_GANG_STATION_BATTLE_INFO_MESSAGE(byte battle_type,
                                                          int gangId, int array_pos) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(battle_type);
        sendBuffer.putInt(gangId);
        sendBuffer.putInt(array_pos);
        return network.SendData(472, sendBuffer.toBuffer());
    }

    /**
     * 阵法列表，阵法挑战列表
     * <p/>
     * 功能描述：获取当前阵法的信息
     * 前端参数：battle_type:Byte
     * 0:阵法查看
     * 1:阵法挑战
     * count:Byte 请求列表数量
     * page_num:Short 请求页码
     *
     * @param battle_type
     * @param page_num
     */
    public boolean send_GANG_STATION_BATTLE_LIST_MESSAGE(byte battle_type,
                                                          short page_num) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(battle_type);
        // Asks for one screen's worth of rows per page, as given by Defaults.linesOfScreen.
        sendBuffer.putByte(Defaults.linesOfScreen);
        sendBuffer.putShort(page_num);
        return network.SendData(471, sendBuffer.toBuffer());
    }

    /**
     * 请求战报详情
     * <p/>
     * 功能描述：根据战报的唯一ID请求战报的详细信息
     * 前端参数：battle_type:Byte
     * 0:单挑
     * 1:助攻
     * 2:远征
     * 3:联攻
     * array_id:Byte 阵法位置
     * battle_id:Short 战报的ID
     *
     * @param battle_type
     * @param array_id
     * @param battle_id
     */
    public boolean send_GANG_STATION_BATTLE_RESULT_DETAIL(byte battle_type,
                                                           byte array_id, short battle_id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(battle_type);
        sendBuffer.putByte(array_id);
        sendBuffer.putShort(battle_id);
        return network.SendData(535, sendBuffer.toBuffer());
    }

    /**
     * 设置入帮政策
     * <p/>
     * 功能描述：设置帮派的入帮政策
     *
     * @param set_type 0:审核
     *                 1:自由加入
     *                 2:拒绝所有人入帮
     */
    public boolean send_GANG_STATION_ENTER_POLICY(byte set_type) {
        sendBuffer.clearSend();
        sendBuffer.putByte(set_type);
        return network.SendData(482, sendBuffer.toBuffer());
    }

    /**
     * 查看入帮政策
     * <p/>
     * 功能描述：查看帮派的入帮政策
     */
    public boolean send_GANG_STATION_ENTER_POLICY_STATE() {
        sendBuffer.clearSend();
        return network.SendData(490, sendBuffer.toBuffer());
    }

    /**
     * 请求升级帮派建设
     *
     * @return
     */
    public boolean send_GANG_STATION_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(476, sendBuffer.toBuffer());
    }

    /**
     * 占山为王 商店相关
     * <p/>
     * 功能描述：获取商店列表相关内容的消息
     * 前端参数：type:Byte
     * 0:交易所 查询战利品
     * 1:福利 贡献度的大小
     * 2:列表选择
     * 3:需要花费元宝
     *
     * @param type
     * @param shopType
     */
    public boolean send_GANG_STATION_SHOP_LIST_MESSAGE(byte type, short shopType) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        sendBuffer.putByte(type);
        // shopType is only kept locally. The message carries just the NPC id and type.
        tradeType = shopType;
        tradeFlag = type;
        return network.SendData(478, sendBuffer.toBuffer());
    }

    /**
     * 帮派模板List
     * <p/>
     * 功能描述：向请求一个帮派管理员模板List
     *
     * @return
     */
    public boolean send_GANG_STATION_TEMPLATE_LIST_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(477, sendBuffer.toBuffer());
    }

    /**
     * 转化宿敌
     *
     * @return
     */
    public boolean send_GANG_STATION_TRANSFER_ENEMY() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(533, sendBuffer.toBuffer());
    }

    /**
     * 升级帮派科技
     *
     * @param techId
     * @return
     */
    public boolean send_GANG_SUPPORT_MESSAGE(int techId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(techId);
        return network.SendData(473, sendBuffer.toBuffer());
    }

    /**
     * 浇水
     */
    public boolean send_GANG_WATER() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(545, sendBuffer.toBuffer());
    }

    /**
     * 树和果实
     *
     * @param tree_id
     * @return
     */
    public boolean send_GET_GENIUS_TREE_Message(short tree_id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putShort(tree_id);
        return network.SendData(287, sendBuffer.toBuffer());
    }

    /**
     * 佩戴称号
     */
    public boolean send_HONOUR_APPLY_TITLE_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(242, sendBuffer.toBuffer());
    }

    public boolean send_HONOUR_CHANGE_Message(int honourId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(honourId);
        return network.SendData(240, sendBuffer.toBuffer());
    }

    /**
     * 离开某个分堂
     *
     * @return
     */
    public boolean send_LEAVE_GANG_STATION_MESSAGE() {
        sendBuffer.clearSend();
        return network.SendData(468, sendBuffer.toBuffer());
    }

    /**
     * 请求婚礼殿堂列表
     *
     * @return
     */
    public boolean send_MARRY_HALL_LIST_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(392, sendBuffer.toBuffer());

    }

    public boolean send_MARRY_SHOW_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(510, sendBuffer.toBuffer());
    }

    public boolean send_NPC_FUNCTION_GANG_MEMBER_LEVEL_VIEW(byte function_flag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(function_flag);
        return network.SendData(626, sendBuffer.toBuffer());
    }

    /**
     * 帮派弟子技能升级
     *
     * @return
     */
    public boolean send_NPC_FUNCTION_NPC_LEVELUP_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(577, sendBuffer.toBuffer());
    }

    /**
     * 发送装备售卖指令
     *
     * @param function_flag
     * @param choice_list       0：售卖1：洗练
     * @param sale_trader_fixed byte
     * @return
     */
    public boolean send_NPC_FUNCTION_SALE_TRADER_SUNDRIES_MESSAGE(byte function_flag,
                                                                   byte choice_list, byte[] sale_trader_fixed) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(function_flag);
        sendBuffer.putByte(choice_list);
        // The count is sent as one byte, and the loop runs to that same byte. An array longer than
        // 127 wraps to a negative count, and then no entries are written.
        byte length = (byte) sale_trader_fixed.length;
        sendBuffer.putByte(length);
        for (int i = 0; i < length; i++) {
            sendBuffer.putByte(sale_trader_fixed[i]);
        }
        sendBuffer.putInt(choicedFunctionNPCId);
        // Records which operation and list were requested, whatever SendData returns.
        choiceState = function_flag;
        choiceOutfitFlag = choice_list;
        return network.SendData(
                511, sendBuffer.toBuffer());
    }

    /**
     * 请求得分列表
     *
     * @return
     */
    public boolean send_NPC_FUNCTION_TOWER_SHOW_SCORE_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(585, sendBuffer.toBuffer());
    }

    /**
     * 开始爬塔
     *
     * @return
     */
    public boolean send_NPC_FUNCTION_TOWER_START_MESSAGE() {
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(578, sendBuffer.toBuffer());
    }

    /**
     * 采药洞
     */
    public boolean send_NPC_HONOUR_INFO_Message() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        return network.SendData(239, sendBuffer.toBuffer());
    }

    /**
     * 跑商
     *
     * @return
     */
    public boolean send_OCCUPATION_POSTHOUSE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(515, sendBuffer.toBuffer());
    }

    /**
     * 点击打开任务列表
     *
     * @return
     */
    public boolean send_OPEN_QUEST_GROUP_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);
        return network.SendData(507, sendBuffer.toBuffer());
    }

    /**
     * 宠物技
     *
     * @return
     */
    public boolean send_PET_SKILL() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(screen.petSkillCurPage);
        sendBuffer.putByte(screen.petSkillOnePage);
        return network.SendData(589, sendBuffer.toBuffer());
    }

    /**
     * 技能升级
     *
     * @param skillId
     * @return
     */
    public boolean send_PET_SKILL_UPGRADE(int skillId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(skillId);
        return network.SendData(590, sendBuffer.toBuffer());
    }

    /**
     * 宠物转生
     *
     * @param petId
     * @return
     */
    public boolean send_PET_ZHUANSHENG(int petId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(petId);
        return network.SendData(591, sendBuffer.toBuffer());
    }

    /**
     * Pet Grow Up
     *
     * @return
     */
    public boolean send_Pet_GrowUp(int petId) {
        sendBuffer.clearSend();
        sendBuffer.putInt(petId);
        // The trailing byte is always 1.
        sendBuffer.putByte((byte) 1);
        return network.SendData(548, sendBuffer.toBuffer());
    }

    /**
     * 功能描述：快速领取任务
     */
    public boolean send_QUEST_QUICK_LEAD_MESSAGE(int questGroupId) {
        // Sends the current position first, so the quick-lead request follows an up-to-date
        // location.
        sendSpriteMoveMessage(user);
        sendBuffer.clearSend();
        sendBuffer.putInt(questGroupId);// questId:Integer 快速领取任务的的ID
        return network.SendData(504, sendBuffer.toBuffer());
    }

    /**
     * 杀子奖励
     *
     * @return
     */
    public boolean send_REWARD_INFO(int Id) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // The leading byte, the trailing int and the final byte are fixed at 0. Only Id varies.
        sendBuffer.putByte((byte) 0);
        sendBuffer.putInt(Id);
        sendBuffer.putInt(0);
        sendBuffer.putByte((byte) 0);
        return network.SendData(582, sendBuffer.toBuffer());
    }

    /**
     * 点击拜堂的好友
     *
     * @return
     */
    public boolean send_ROLE_MOVE_LIST() {
        sendBuffer.clearSend();
        return network.SendData(549, sendBuffer.toBuffer());
    }

    /**
     * 发送洗练指令
     *
     * @param xilianFlag
     * @return
     */
    public boolean send_ROLE_OUTFIT_FUSION(boolean xilianFlag) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // Sends the two slots stored by the choose-list and preview steps. If those steps did not
        // run first, stale or zero positions go out.
        sendBuffer.putByte(choiceOutfitPos);// 被升位置
        sendBuffer.putByte(choiceOutfitPosSacrifice);// 牺牲品位置
        sendBuffer.putBoolean(xilianFlag);
        return network.SendData(581, sendBuffer.toBuffer());
    }

    /**
     * 发送洗练指令()List
     *
     * @param type    0:牺牲品 1:高级牺牲品
     * @param pos_tuo 0,托管;1,没托管
     * @return
     */
    public boolean send_ROLE_OUTFIT_FUSION_CHOOSELIST(byte type, byte pos_tuo) {
        // Step one of fusion. It records the slot being upgraded, which the preview and the fusion
        // message below read from choiceOutfitPos.
        choiceOutfitFlag = type;
        choiceOutfitPos = pos_tuo;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(type);
        sendBuffer.putByte(pos_tuo);
        return network.SendData(579, sendBuffer.toBuffer());
    }

    /**
     * 发送fusion预览指令
     *
     * @param pos 牺牲品位置
     * @return
     */
    public boolean send_ROLE_OUTFIT_FUSION_PREVIEW(byte pos) {
        // Step two. It records the sacrifice slot, which send_ROLE_OUTFIT_FUSION sends later. Call
        // it after send_ROLE_OUTFIT_FUSION_CHOOSELIST so choiceOutfitPos is already set.
        choiceOutfitPosSacrifice = pos;
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(choiceOutfitPos);// 被升位置
        sendBuffer.putByte(pos);// 牺牲品位置
        return network.SendData(580, sendBuffer.toBuffer());
    }

    /**
     * 镶嵌
     *
     * @param selectOutfitPos Byte
     * @param xuanGoodPos     Byte 宝石位置
     * @param newKind         Byte 宝石种类
     * @param levelSub        Byte 宝石等级
     * @return
     */
    public boolean send_ROLE_OUTFIT_INLAY(byte selectOutfitPos,
                                           byte index, byte xuanGoodPos, byte newKind, byte levelSub) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(selectOutfitPos);// 选中的宝石
        sendBuffer.putByte(index);// 某一个宝石位
        sendBuffer.putByte(xuanGoodPos);// 某一个待选宝石位置
        sendBuffer.putByte(newKind);// 宝石种类
        sendBuffer.putByte(levelSub);// 宝石等级
        return network.SendData(584, sendBuffer.toBuffer());
    }

    /**
     * 取下宝石/查看宝石
     *
     * @param outfitPos 开孔位置
     * @return
     */
    public boolean send_SHIPIN_XIANGQIAN_CHAKAN(byte outfitPos) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        // The leading byte is always 0. Only the slot varies.
        sendBuffer.putByte((byte) 0);
        sendBuffer.putByte(outfitPos);
        return network.SendData(583, sendBuffer.toBuffer());
    }

    /**
     * 发送角色动作指令
     *
     * @return
     */
    public boolean send_SPRITE_ACTION(int type, int action, int dir) {
        sendBuffer.clearSend();
        sendBuffer.putByte((byte) type);
        // Packs direction and action into one byte: the direction takes the top three bits and the
        // action the low five bits. For example, dir 3 and action 2 give 3 << 5 = 96, plus 2 = 98.
        // The action must stay in 0..31 and dir in 0..7. A larger action spills into the direction
        // bits, and any bits above 8 are cut off by the cast.
        sendBuffer.putByte((byte) ((dir << 5) + action));
        return network.SendData(516, sendBuffer.toBuffer());
    }

    /**
     * 命星解绑
     *
     * @param liIndex posTag Byte
     * @param mxMix  Byte list通用位置
     * @return
     */
    public boolean send_UNBIND_GOODSITEM_Message(byte liIndex, byte mxMix) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(liIndex); // List通用位置 0:命书 1:命石
        sendBuffer.putByte(mxMix); // 具体的位置
        return network.SendData(560, sendBuffer.toBuffer());
    }

    /**
     * 提升帮派建筑
     *
     * @return
     */
    public boolean send_UPGRADE_GANG_STATION_BUILDING_MESSAGE() {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(choicedFunctionNPCId);// npcId:NPC的ID
        return network.SendData(466, sendBuffer.toBuffer());
    }

    /**
     * WEIBO 绑定
     *
     * @param access_token
     * @param expires_in
     */
    public void send_WEIBO_BIND_MESSAGE(String access_token, String expires_in) {
        // A fresh buffer keeps the token strings out of the shared sendBuffer. The payload is
        // passed to setFormMessage rather than sent directly.
        IoBuffer buf = new IoBuffer();
        buf.clearSend();
        buf.putString(access_token);
        buf.putString(expires_in);
        setFormMessage(570, buf.toBuffer());
    }

    /**
     * 改变帮派的联盟或者宿敌
     *
     * @param ganId
     * @return
     */
    public boolean send_clanInfo_Message(int ganId) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putInt(ganId);
        // The clan id is kept before sending, whatever the result.
        selectClanId = ganId;
        return network.SendData(538, sendBuffer.toBuffer());
    }

    /**
     * 领取礼包
     *
     * @return
     */
    public boolean send_guide_info_message() {
        sendBuffer.clearSend();
        return network.SendData(625, sendBuffer.toBuffer());
    }

    /**
     * trade Action
     *
     * @param bl
     * @param tradeActionIndex
     * @param oldState
     */
    public void sendcommMenuActionMessage(boolean bl, int tradeActionIndex, byte oldState) {
        // Restores the caller's previous loading state instead of forcing ONLOADING. The result of
        // SendData is dropped, so callers cannot tell whether the send failed.
        setLoadingState(oldState);
        sendBuffer.clearSend();
        sendBuffer.putBoolean(bl);
        sendBuffer.putInt(tradeActionIndex);
        /** 更新position's list */
        sendBuffer.putByte((byte) commMenu.cmdlist.length);
        // The loop index is a byte, so cmdlist must hold at most 127 entries for the loop to end.
        // commMenu must be set beforehand, because both the message id and the payload come from
        // it.
        for (byte i = 0; i < commMenu.cmdlist.length; i += 1) {
            sendBuffer.putByte(commMenu.cmdlist[i]);
        }
        network.SendData(commMenu.cmd, sendBuffer.toBuffer());
    }

    /**
     * 发送复活信息
     *
     * @param reliveType 0:原地;1:安全点;2:英雄
     * @param pos        used for Key
     * @return
     */
    public boolean sendheroReliveQuestMessage(byte reliveType, byte pos) {
        setLoadingState(ONLOADING);
        sendBuffer.clearSend();
        sendBuffer.putByte(reliveType);
        sendBuffer.putByte(pos);
        return network.SendData(40, sendBuffer.toBuffer());
    }

    /**
     * 服药（使用物品）
     *
     * @return
     */
    public boolean sendheroUseMedicamentMessage(byte pos, int incTime) {
        // A pos of -1 is still sent and stored in useDrugTpye, but it does not turn on the loading
        // state.
        if (pos != -1) {
            setLoadingState(ONLOADING);
        }
        useDrugTpye = pos;
        sendBuffer.clearSend();
        sendBuffer.putByte(pos);
        // incTime is cut to a short, so values above 32767 wrap. The current scene.fps goes along
        // with it.
        sendBuffer.putShort((short) incTime);
        sendBuffer.putShort(scene.fps);
        return network.SendData(131, sendBuffer.toBuffer());
    }

    /**
     * Stores the chat type and index as given, with no range check.
     */
    public void setChatState(byte chatType, byte index) {
        chatTypeOnChatView = chatType;
        chatIndex = index;
    }

    public static int tickCounter = 0;

    public GameWorld()
    {
    	 this. scene = new GScene(this);
    	 this. user = new GUser();
    	 returnTypeForNet = true;
         loading = 0;
         comeOnAttack = false;
         stillMove = false;
         // quickUse1 has 23 slots, and the skill and lead indices above index into it.
         quickUse1 = new QuickAction[23];
         UpStringFlag = false;
         commTitleMenuOn = false;
         commBulletinOn = false;
         commMenuOn = false;
         commAlertOn = false;
         commListOn = false;
         commFormOn = false;
    }

    /**
     * formMessageId and formMessage are parallel and must keep the same length, since entries are
     * added to both in the same order. Neither Vector is created in the constructor, so both must
     * be assigned before the first call. The listed types get flag 1 and all others flag 0.
     */
    public void setFormMessage(int messageType, byte data[])
    {
        int entry[] = {
            messageType, 0
        };
        if(messageType == 211 || messageType == 254 || messageType == 229 || messageType == 273 || messageType == 46 || messageType == 302 || messageType == 306 || messageType == 380)
            entry[1] = 1;
        formMessageId.addElement(entry);
        formMessage.addElement(data);
    }

    public void setFormMessage(int messageType, byte data[], int messageFlag)
    {
        int entry[] = {
            messageType, messageFlag
        };
        formMessageId.addElement(entry);
        formMessage.addElement(data);
    }

    /**
     * onLoadingtick records the tick when loading starts and is 0 in every other state.
     */
    public void setLoadingState(byte loadingState)
    {
        if(loadingState == ONLOADING)
            onLoadingtick = tickCounter;
        else
            onLoadingtick = 0;
        loading = loadingState;
    }

    /**
     * The last matching pair wins, and no match falls back to action 0. With {3,1,5,2}, type 5
     * selects action 2. A trailing odd byte is ignored.
     */
    public void setNormalAttackAction(byte attackType)
    {
        byte actionIndex = 0;
        // normalAttackFind holds (type, action index) pairs
        for(int i = 0; i < normalAttackFind.length >> 1; i++)
            if(normalAttackFind[i << 1] == attackType)
                actionIndex = normalAttackFind[(i << 1) + 1];

        normalAttackAction = normalAttackAction0[actionIndex];
    }

    /**
     * While the server controls the user, controlType is 1. On release, types 0 and 117 are left
     * as they are; any other type goes back to 0 after the walk is reset.
     */
    public void setServerControl(boolean serverControl)
    {
        if(serverControl)
        {
            user.controlType = 1;
            user.resetWalk();
        }
        else
        if(user.controlType != 0 && user.controlType != 117)
        {
            user.resetWalk();
            user.controlType = 0;
        }
    }

    /**
     * States 17 and 22 drop the login object and restart the map loading text and progress. The
     * previous state is saved before being overwritten.
     */
    public void setState(short state)
    {
        if(state == 17 || state == 22)
        {
            rolelogin = null;
            sceneLoadingProgress = 0;
            sceneLoadingInfo = VnNN.t("Đang tải bản đồ...");
        }
        gameScreenPreState = gameScreenState;
        gameScreenState = state;
        screen.setState(gameScreenState, true);
    }

    /**
     * Only sprites of type 3 are looked up, and they are cast to GUser. teamList is keyed by
     * sprite id.
     */
    public void setTeamRoleHPMP(GSprite gsprite)
    {
        if(gsprite == null || teamList == null || gsprite.type != 3)
            return;
        TeamRole teamrole = (TeamRole)teamList.get(gsprite.id);
        if(teamrole != null)
            teamrole.setAttr((GUser)gsprite);
    }

    public void setUpString(String text)
    {
        upString = text;
        UpStringFlag = true;
        UpStringTickTime = 0;
    }

    /**
     * The move message after going idle sends the stopped position and direction.
     */
    public void stopAutoWalk()
    {
        if(stillMove)
        {
            stillMove = false;
            if(user != null)
            {
                user.setActType((byte)0);
                user.setAction((byte)0, user.dir);
                sendSpriteMoveMessage(user);
            }
        }
    }

    /**
     * Index 0 or below is ignored. Stop type 0 ends a lead of skill type 0, and stop type 1 ends
     * one of type 5.
     */
    public void stopLeadSkill(byte stopType)
    {
        if(quickLeadIndex <= 0)
            return;
        RoleQuickUse roleQuickUse = (RoleQuickUse)quickUse1[quickLeadIndex];
        boolean shouldStop = false;
        if(roleQuickUse != null)
            if(stopType == 0)
            {
                if(roleQuickUse.type == 0)
                    shouldStop = true;
            } else
            if(stopType == 1 && roleQuickUse.type == 5)
                shouldStop = true;
        if(shouldStop)
            clearLead();
    }

    /**
     * A user under server control (type 1) keeps moving.
     */
    public void stopUserMove()
    {
        if(user == null)
            return;
        if(user.controlType != 1 && user.actionType == 1)
        {
            user.setActType((byte)0);
            user.setAction((byte)0, user.dir);
        }
    }

    /**
     * With no user, a map change is always allowed.
     */
    public boolean testCanChangeMap()
    {
        if(user == null)
            return true;
        return user.spriteState != 1 && user.actionType != 2 && user.autoAttackGuaJi != 1;
    }

    /**
     * Returns 0, 1 or 2 for each 100 ticks within the first 300 after showStartTick, then -1. For
     * example, 250 ticks gives 2.
     */
    public byte testChatOn()
    {
        if(tickCounter - showStartTick < 300)
            return (byte)((tickCounter - showStartTick) / 100);
        else
            return -1;
    }

    public boolean testFirstSkillOnQuickBox()
    {
        return true;
    }

    /**
     * Types 0 to 2 and 5 map to 0, type 3 to 1, type 4 to 2, and anything else to -1.
     */
    public byte testQuickAction(QuickAction quickAction)
    {
        byte actionKind = -1;
        if(quickAction.type >= 0 && quickAction.type <= 2 || quickAction.type == 5)
            actionKind = 0;
        else
        if(quickAction.type == 3)
            actionKind = 1;
        else
        if(quickAction.type == 4)
            actionKind = 2;
        return actionKind;
    }

    /**
     * Each channel shows one entry at a time. The head of a queue is taken only while its slot is
     * off. An entry with timeOn of 0 or less never times out here and must be closed elsewhere.
     * Hiding needs tickTime strictly above timeOn: with timeOn 3000 and 1000 per frame, it hides
     * on the fourth frame.
     */
    void upDateCommMessage()
    {
        if(!commTitleMenuOn)
        {
            if(commTitleMenuV.size() > 0)
            {
                commTitleMenu = (CommTitleMenu)commTitleMenuV.elementAt(0);
                commTitleMenuOn = true;
                commTitleMenuV.removeElementAt(0);
            }
        } else
        if(commTitleMenu.timeOn > 0)
        {
            commTitleMenu.tickTime += GameScreen.lastFrameTimeTaken;
            if(commTitleMenu.tickTime > commTitleMenu.timeOn)
            {
                commTitleMenuOn = false;
                commTitleMenu = null;
            }
        }
        if(!commBulletinOn)
        {
            if(commBulletinV.size() > 0)
                commButtetin = popTopBulletinFromCommBulletinV();
        } else
        if(commButtetin.timeOn > 0)
        {
            commButtetin.tickTime += GameScreen.lastFrameTimeTaken;
            if(commButtetin.tickTime > commButtetin.timeOn)
            {
                commBulletinOn = false;
                commButtetin = null;
            }
        }
        if(!commMenuOn)
        {
            if(commMenuV.size() > 0)
            {
                commMenu = (GoodsPayMenu)commMenuV.elementAt(0);
                commMenuOn = true;
                commMenuV.removeElementAt(0);
            }
        } else
        if(commMenu.timeOn > 0)
        {
            commMenu.tickTime += GameScreen.lastFrameTimeTaken;
            if(commMenu.tickTime > commMenu.timeOn)
            {
                commMenuOn = false;
                commMenu = null;
            }
        }
        if(!commAlertOn)
        {
            if(commAlertV.size() > 0)
            {
                commAlert = (CommAlert)commAlertV.elementAt(0);
                commAlertOn = true;
                commAlertV.removeElementAt(0);
            }
        } else
        if(commAlert.timeOn > 0)
        {
            commAlert.tickTime += GameScreen.lastFrameTimeTaken;
            if(commAlert.tickTime > commAlert.timeOn)
            {
                commAlertOn = false;
                commAlert = null;
            }
        }
        if(!commListOn)
        {
            if(commListV.size() > 0)
            {
                commList = (CommList)commListV.elementAt(0);
                commListOn = true;
                commListV.removeElementAt(0);
            }
        } else
        if(commList.timeOn > 0)
        {
            commList.tickTime += GameScreen.lastFrameTimeTaken;
            if(commList.tickTime > commList.timeOn)
            {
                commListOn = false;
                commList = null;
            }
        }
        // The form channel times itself through screen.commAlert, not a field of this class. The
        // canvas is restored before that alert is dropped.
        if(!commFormOn)
        {
            if(commFormV.size() > 0)
            {
                commForm commform = (commForm)commFormV.elementAt(0);
                screen.showCommAlert(commform);
                commFormOn = true;
                commFormV.removeElementAt(0);
            }
        } else
        if(screen.commAlert.timeOn > 0)
        {
            screen.commAlert.tickTime += GameScreen.lastFrameTimeTaken;
            if(screen.commAlert.tickTime > screen.commAlert.timeOn)
            {
                commFormOn = false;
                screen.showCanvas();
                screen.commAlert = null;
            }
        }
        // drop queued entries whose display time has run out
        for(int i = 0; i < commTitleMenuV.size(); i++)
        {
            CommTitleMenu commtitlemenu = (CommTitleMenu)commTitleMenuV.elementAt(i);
            if(commtitlemenu.timeOn > 0)
            {
                commtitlemenu.tickTime += GameScreen.lastFrameTimeTaken;
                if(commtitlemenu.tickTime > commtitlemenu.timeOn)
                {
                    commTitleMenuV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commMenuV.size(); i++)
        {
            GoodsPayMenu goodspaymenu = (GoodsPayMenu)commMenuV.elementAt(i);
            if(goodspaymenu.timeOn > 0)
            {
                goodspaymenu.tickTime += GameScreen.lastFrameTimeTaken;
                if(goodspaymenu.tickTime > goodspaymenu.timeOn)
                {
                    commMenuV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commBulletinV.size(); i++)
        {
            CommBulletin commbulletin = (CommBulletin)commBulletinV.elementAt(i);
            if(commbulletin.timeOn > 0)
            {
                commbulletin.tickTime += GameScreen.lastFrameTimeTaken;
                if(commbulletin.tickTime > commbulletin.timeOn)
                {
                    commBulletinV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commFormV.size(); i++)
        {
            commForm commform1 = (commForm)commFormV.elementAt(i);
            if(commform1.timeOn > 0)
            {
                commform1.tickTime += GameScreen.lastFrameTimeTaken;
                if(commform1.tickTime > commform1.timeOn)
                {
                    commFormV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commAlertV.size(); i++)
        {
            CommAlert commalert = (CommAlert)commAlertV.elementAt(i);
            if(commalert.timeOn > 0)
            {
                commalert.tickTime += GameScreen.lastFrameTimeTaken;
                if(commalert.tickTime > commalert.timeOn)
                {
                    commAlertV.removeElementAt(i);
                    i--;
                }
            }
        }

        for(int i = 0; i < commListV.size(); i++)
        {
            CommList commlist = (CommList)commListV.elementAt(i);
            if(commlist.timeOn > 0)
            {
                commlist.tickTime += GameScreen.lastFrameTimeTaken;
                if(commlist.tickTime > commlist.timeOn)
                {
                    commListV.removeElementAt(i);
                    i--;
                }
            }
        }

    }

    /**
     * The counter never exceeds 16777215; on that value it restarts at 0 instead of incrementing,
     * so tick differences taken across the restart come out negative.
     */
    public void update()
    {
        if(tickCounter == 16777215)
            tickCounter = 0;
        else
            tickCounter++;
        // Link checks run only in states above 0 or state -10, with a network object and TCP open.
        // A failed check clears returnTypeForNet and ends the frame before any message, scene or
        // timer work.
        if((gameScreenState > 0 || gameScreenState == -10) && network != null && TcpNetwork.tcpOpen)
        {
            if(network.tcpState != TcpNetwork.TCP_OPEN && network.tcpState != TcpNetwork.TCP_NORMAL_STATE)
            {
                returnTypeForNet = false;
                return;
            }
                // A gap of 70000 or more since the last receive is treated as a lost link. A gap
                // of 40000 or more only clears sendBlock.
                if(Util.getTime() - Defaults.lastRecvedTime >= 70000L)
            {
                returnTypeForNet = false;
                return;
            }
                if(Util.getTime() - Defaults.lastRecvedTime >= 40000L)
                TcpNetwork.sendBlock = false;
        }
        if(sceneId == 1137)
            screen.drawGodofWarList = true;
        else
        {
            screen.drawGodofWarList = false;
            if(GodofWarList.getObj() != null)
                GodofWarList.getInstance().destory();
        }
        processMessage();
        if(scene != null)
            scene.update();
        if(user != null && user.guajiChoice != null && !user.guajiChoice.visibleReady)
            user.guajiChoice = null;
        updateCD();
        // Both values start at 1, so this countdown is idle until caiJiCDTime is set below
        // caiJiFinalCD. It then grows by frame time and is clamped at the final value. With final
        // 3000 and 1000 per frame from 0, the message and cleanup happen on the third frame, once.
        if(caiJiCDTime < caiJiFinalCD)
        {
            caiJiCDTime += GameScreen.lastFrameTimeTaken;
            if(caiJiCDTime >= caiJiFinalCD)
            {
                caiJiCDTime = caiJiFinalCD;
                sendCaiJiMessage((byte)1);
                clearCaiJi();
            }
        }
        testAutoAttack();
        sendUpdateResourceRequest();
        UpdateGPNGGroupDataV();
        upDateFormMessage();
        upDateCommMessage();

        // The level-up effect waits until the screen is in its default state with no dialog. It is
        // placed at mapY minus (by2 - by1): mapY 200, by1 -60, by2 0 gives 140.
        if(user != null && user.isAboutToAddLevelUpEff && screen.isInDefaultStateAndNotHaveDailog())
        {
            user.addLevelUpEff(user.grade, user.mapX, (short)(user.mapY-(user.by2-user.by1)));
            user.isAboutToAddLevelUpEff=false;
        }
        if (guideManager!=null) {
           guideManager.update();
        }
    }

    /**
     * A lead index other than -1 blocks the normal attack. Types 2, 3 and 8 are looked up in npcs,
     * users and pet. checkOnly answers only whether the target is in reach. An in-reach target
     * still on cooldown returns false without attacking.
     */
    public boolean useQuickNomarlAttack(boolean checkOnly)
    {
        if(quickLeadIndex != -1)
            return false;
        if(scene.choicedSpriteType == 2)
        {
            GNPC gnpc = (GNPC)scene.npcs.get(String.valueOf(scene.choicedSpriteId));
            if(gnpc != null && gnpc.actionType != 2 && gnpc.canHit == 1)
                if(Util.testInterRound(gnpc.mapX, gnpc.mapY, user.mapX, user.mapY, normalAttackHitDistance))
                {
                    if(checkOnly)
                        return true;
                    if(normalAttack.QUICK_SKILL_CDTIME >= normalAttack.QUICK_SKILL_CD)
                    {
                        heroAttack((short)normalAttack.QUICK_SKILL_ID);
                        sendAttackMessage(-1, scene.choicedSpriteId, scene.choicedSpriteType);
                        setCDAfterNormalAttackUse();
                        return true;
                    }
                } else
                {
                    if(checkOnly)
                        return false;
                    user.controlType = 4;
                    if(comeOnAttack)
                        user.setMoveDestPos(gnpc.mapX, gnpc.mapY, (byte)3);
                    user.skillPos = -1;
                }
        } else
        if(scene.choicedSpriteType == 3)
        {
            if(scene.choicedSpriteId == user.intId)
                return false;
            GUser guser = (GUser)scene.users.get(String.valueOf(scene.choicedSpriteId));
            if(guser == null)
                return false;
            if(guser.canHit == 1 && Util.testInterRound(guser.mapX, guser.mapY, user.mapX, user.mapY, normalAttackHitDistance))
            {
                if(checkOnly)
                    return true;
                // A target in state 2 is refused only after the checkOnly return, so a check can
                // report true for it.
                if(guser.state == 2)
                    return false;
                if(normalAttack.QUICK_SKILL_CDTIME >= normalAttack.QUICK_SKILL_CD)
                {
                    heroAttack(normalAttack.QUICK_SKILL_ID);
                    sendAttackMessage(-1, scene.choicedSpriteId, scene.choicedSpriteType);
                    setCDAfterNormalAttackUse();
                    return true;
                }
            } else
            {
                if(!checkOnly)
                    VnPad.duoiNguoi(this, guser);
                if(checkOnly)
                    return false;
            }
        } else
        if(scene.choicedSpriteType == 8)
        {
            GPet gpet = (GPet)scene.pet.get(String.valueOf(scene.choicedSpriteId));
            if(gpet != null && gpet.actionType != 2 && gpet.canHit == 1)
                if(Util.testInterRound(gpet.mapX, gpet.mapY, user.mapX, user.mapY, normalAttackHitDistance))
                {
                    if(checkOnly)
                        return true;
                    if(normalAttack.QUICK_SKILL_CDTIME >= normalAttack.QUICK_SKILL_CD)
                    {
                        heroAttack((short)normalAttack.QUICK_SKILL_ID);
                        sendAttackMessage(-1, scene.choicedSpriteId, scene.choicedSpriteType);
                        setCDAfterNormalAttackUse();
                        return true;
                    }
                } else
                {
                    if(checkOnly)
                        return false;
                    user.controlType = 3;
                    if(comeOnAttack)
                        user.setMoveDestPos(gpet.mapX, gpet.mapY, (byte)3);
                    user.skillPos = -1;
                }
        }
        return false;
    }

    /**
     * Every check records its own alert flag on each call, so a refusal message appears once and
     * reappears only after the condition has cleared. Only the targeted branch honours checkOnly;
     * area skills and skills with targetLimit 0 are cast even when checkOnly is true.
     */
    public boolean useQuickSkill(byte skillPos, boolean checkOnly)
    {
        if(scene.choicedSpriteType == 9)
            return false;
        if(quickLeadIndex != -1)
            return false;
        // Skill type 0 needs an item in outFitOn slot 4.
        RoleQuickUse roleQuickUse = (RoleQuickUse)quickUse1[skillPos];
        if(roleQuickUse.type == 0 && user.outFitOn[4] == null)
            return false;
        stop = true;
        Attackflag = false;
        boolean inCombat = false;
        if(roleQuickUse.QUICK_SKILL_cannotUseWhenAttack == 1 && user.spriteState == 1)
            inCombat = true;
        boolean alertedCombat = isAlertedOfQuick((byte)1);
        setAlertFlogOfQuick((byte)1, inCombat);
        if(inCombat)
        {
            if(!alertedCombat)
              alertManager.addMsg(VnNN.t("Đang chiến đấu không dùng được!"));
            return false;
        }
        boolean enoughMP = user.attr_baseMP >= roleQuickUse.QUICK_SKILL_consumeCastPoint;
        boolean alertedMP = isAlertedOfQuick((byte)2);
        setAlertFlogOfQuick((byte)2, !enoughMP);
        if(!enoughMP)
        {
            if(!alertedMP)
                alertManager.addMsg(VnNN.t("Nội lực không đủ"));
            return false;
        }
        boolean enoughHP = user.attr_baseHP >= roleQuickUse.QUICK_SKILL_consumeHP;
        boolean alertedHP = isAlertedOfQuick((byte)3);
        setAlertFlogOfQuick((byte)3, !enoughHP);
        if(!enoughHP)
        {
            if(!alertedHP)
                alertManager.addMsg(VnNN.t("Không đủ máu!"));
            return false;
        }
        boolean weaponAllowed = roleQuickUse.testWuQiXianZhi(user.getWeaponType());
        boolean alertedWeapon = isAlertedOfQuick((byte)4);
        setAlertFlogOfQuick((byte)4, !weaponAllowed);
        if(!weaponAllowed)
        {
            if(!alertedWeapon)
                alertManager.addMsg(VnNN.t("Loại vũ khí không phù hợp!"));
            return false;
        }
        boolean jobAllowed = roleQuickUse.testJobXianZhi(user.job);
        setAlertFlogOfQuick((byte)5, jobAllowed);
        if(!jobAllowed)
        {
            if(!alertedWeapon)
                alertManager.addMsg(VnNN.t("Môn phái của bạn không dùng được!"));
            return false;
        }
        // A positive aroundRadius casts on the user itself, whatever is selected.
        if(roleQuickUse.QUICK_SKILL_aroundRadius > 0)
            SkillAction(skillPos, user.type, user.intId, user.type, user.intId);
        else
        if(roleQuickUse.QUICK_SKILL_targetLimit == 0)
        {
            SkillAction(skillPos, scene.choicedSpriteType, scene.choicedSpriteId, skillLeadChoicedSpriteType, skillLeadChoicedSpriteId);
        } else
        {
            GSprite gsprite = (GSprite)scene.getSpriteFromHash(scene.choicedSpriteId, scene.choicedSpriteType);
            // A lead skill in active state 2 aims at the stored lead target instead of the current
            // selection; a stored type of 9 counts as no target.
            if(roleQuickUse.QUICK_SKILL_LEADCD > 0 && roleQuickUse.QUICK_SKILL_ACTIVE == 2)
                if(skillLeadChoicedSpriteType == 9)
                    gsprite = null;
                else
                    gsprite = (GSprite)scene.getSpriteFromHash(skillLeadChoicedSpriteId, skillLeadChoicedSpriteType);
            if(gsprite == null)
                return false;
            if(gsprite.actionType == 2)
                return false;
            if(roleQuickUse.QUICK_SKILL_eff_hitOrSafe == 0 && gsprite.canHit == 0)
                return false;
            if(Util.testInterRound(gsprite.mapX, gsprite.mapY, user.mapX, user.mapY, roleQuickUse.QUICK_SKILL_castRadius))
            {
                if(checkOnly)
                    return true;
                SkillAction(skillPos, scene.choicedSpriteType, scene.choicedSpriteId, skillLeadChoicedSpriteType, skillLeadChoicedSpriteId);
            } else
            {
                if(checkOnly)
                    return false;
                user.controlType = 4;
                if(roleQuickUse.QUICK_SKILL_targetLimit != 3 && comeOnAttack)
                    user.setMoveDestPos(gsprite.mapX, gsprite.mapY, (byte)3);
                user.skillPos = skillPos;
                stop = false;
            }
        }
        if(stop)
        {
            clearSkillLead();
            roleQuickUse.QUICK_SKILL_ACTIVE = 0;
            user.setActType((byte)0);
            user.setAction((byte)0, user.dir);
        }
        // Attackflag is cleared at the start of this method, so only a call made in between can
        // make the result true.
        return Attackflag;
    }

}
