package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;
import java.util.Hashtable;
import java.util.Vector;

public class GameWorld {
    public long lastRecvedTime;
    public boolean returnTypeForNet = true;
    public byte loading = 0;
    public int loadTypeMessageCommand = 0;
    public boolean sendACK = false;
    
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
    String StringDeathTitle = null;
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

}
