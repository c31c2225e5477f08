package com.evvevia;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that runs its own game loop: the constructor sets up the shared graphics, the soft
 * keyboard and the GameWorld, then starts a thread on this object. The constructor is private, so
 * instances are only created from inside this class.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder {
    /**
     * Codes for player actions, collected into the roleFunction* lists in the constructor. The
     * fields are static but not final, and those arrays copy the values when they are built.
     * Changing a code after construction does not change a list that already exists.
     */
    public static byte PLAY_FUNCTION_VIEW = 0;
    public static byte PLAY_FUNCTION_TRADE = 1;
    public static byte PLAY_FUNCTION_CHAT = 2;
    public static byte PLAY_FUNCTION_QUESTTEAM = 3;
    public static byte PLAY_FUNCTION_ADDOTHERFRIEND = 6;
    public static byte PLAY_FUNCTION_DELET = 14;
    public static byte PLAY_FUNCTION_EMAIL = 15;
    public static byte PLAY_FUNCTION_BACK = 16;
    public static byte PLAY_FUNCTION_GM = 17;
    public static byte PLAY_FUNCTION_FRIEND = 18;
    private final int UP;
    private final int DN;
    private final int LF;
    private final int RT;
    private final int LSOFT;
    private final int RSOFT;
    private final int OK;
    private final int sfh;
    private final int TOP_LEFT;
    private final int TOP_HCENTER;
    private final int FBFontColor;
    private final int FBFontBackColor;
    public boolean[] gotoDialogFlag;
    boolean gotoEmailFromMenu;
    /**
     * Volatile, so a write from one thread is seen by another without locking.
     */
    private volatile int keyCode;
    private volatile boolean pressed;
    private volatile boolean running;
    short State;
    boolean leftMenuActive;
    public byte stateOfDeath;
    byte maxRowNumOfenWuJiangLi;
    public String chatContent;
    String[] chatContentArray;
    private byte inputType;
    short[] outfit_xy;
    public byte curStateOfSecurityPW;
    public String curSecurityPW;
    public byte isInputSecurityPW;
    public byte TYPE_WINDOW;
    private FormContr formcont;
    private Alert myAlert;
    public boolean mainRun;
    commForm commAlert;
    private byte disPlayDelay;
    private int[] stateWithoutKey;
    private int duelTick;
    private String[] autoSendTitle;
    public final String[] skillActionType;
    public final int TOPMENU_TOTAL_W;
    public final int TOPMENU_X;
    private int iOpeningAnimationTextY;
    private boolean isFaceShow;
    private boolean isEquipmentShow;
    public byte attachNum;
    public byte[] attachGridPos;
    public RoleGoods[] attachGoods;
    public RoleGoods[] recieveGoods;
    public byte[] recieveGridId;
    public byte recvGoodsSelected;
    public int attaMoney;
    private byte[] attachCrntGridPos;
    byte missionTempState;
    public byte updateType;
    public final byte RESULTS_OK;
    public final byte RESULTS_NOUSE_INSURANCE;
    public final byte RESULTS_MUST_INSURANCE;
    boolean isInputNumOnce;
    private boolean falgNpcOnce;
    private String[] InstanceListMenu;
    private byte[] roleFunctionOfGM;
    private String[] worldMapMenu;
    private String[] mapName;
    private short worldMapDataId;
    private short lastSceneId;
    private boolean isInnerIntro;
    public boolean isOutfit;
    private byte actionGoodType;
    private int actionGoodPos;
    public final byte ROLE_OUTFIT_FUSION_CIXIU;
    public boolean isFormQuickStarManager;
    private byte menuIndexStart;
    private byte menuIndexEnd;
    private boolean isFirstInlay;
    public long tickSinaRegister;
    ChatMessage chat;
    String chatToName;
    private byte chatTypeLast;
    public boolean isViewOoufit;
    private final int SHU_XING_NUM;
    private Bubble bubble;
    private int facePageIndex;
    private int triangleFloat;
    private int[][] facePos;
    public String refiningDetail;
    public byte refiningMinFocuseIndex;
    private int[] inputArea;
    private String[] repairMenu;
    private String[] repairMenu_blank;
    private byte[] roleFunctionFriend_gang_leader;
    private byte[] roleFunctionFriend;
    private byte[] roleFunctionOffLineFriend;
    private byte[] roleFunctionBlackList;
    private int[][] missionWuPin;
    private byte topAletIntroTick;
    private final byte topAletIntroMaxTick;
    private final byte topAletIntroMinTick;
    private String[] KuaiJieLableName;
    private int iconSpace;
    private int labelHeight;
    private byte focuseInfoIndex;
    private byte maxLenOfInfo;
    final short EWTop;
    String[] missionColor;
    private String[] roleQuestFunctionList;
    private final byte[] roleQuestFunctionActionList;
    private String[] roleQuestDetailFunctionMenu;
    private final byte[] roleQuestDetailFunctionMenuActionList;
    String alert4Dialog;
    public boolean isMissionDetail;
    String[] missionLeadMenu;
    private final int tagLineNum;
    public final String[] QUALITY_STR;
    int vectorStartNum;
    int vectorEndNum;
    private String[] chatActionMenu;
    public byte timeAdd;
    public short deadTime;
    private int totalTimeBarLen;
    public int timeCalculate;
    public byte curMailBoxFlog;
    public final String[] playerActionMenu;
    private String[] teamFunctionMenuLeader;
    private String[] teamFunctionMenu;
    private String rideString;
    private String cancelRideString;
    private String[] packMenu;

    private GameScreen() {
        // With false, key events still go to the key callbacks instead of being suppressed.
        super(false);
        // device key codes
        this.UP = -1;
        this.DN = -2;
        this.LF = -3;
        this.RT = -4;
        this.LSOFT = -6;
        this.RSOFT = -7;
        this.OK = -5;
        this.sfh = Defaults.sfh;
        this.TOP_LEFT = Defaults.TOP_LEFT;
        this.TOP_HCENTER = Defaults.TOP_HCENTER;
        this.FBFontColor = 14327619;
        this.FBFontBackColor = -1;
        this.gotoDialogFlag = new boolean[9];
        this.gotoEmailFromMenu = true;
        // -1000 matches none of the key codes set above.
        this.keyCode = -1000;
        this.pressed = false;
        this.running = true;
        // The same value 7 is assigned again before GameWorld is created, and is copied into
        // gameWorld.gameScreenState. Keep all three in step.
        this.State = 7;
        this.leftMenuActive = true;
        this.stateOfDeath = 0;
        this.maxRowNumOfenWuJiangLi = 1;
        this.chatContent = "";
        // Five entries, each starts empty and never null.
        this.chatContentArray = new String[]{"", "", "", "", ""};
        this.inputType = -1;
        this.outfit_xy = new short[]{7, -4, 0, 5, 7, 8, 4, 17, 0, 10, 7, 15, 2, 24, 24, 3};
        this.curStateOfSecurityPW = 0;
        this.curSecurityPW = "";
        this.isInputSecurityPW = 0;
        this.TYPE_WINDOW = 0;
        this.formcont = null;
        this.myAlert = null;
        this.mainRun = true;
        this.commAlert = null;
        this.disPlayDelay = 0;
        this.stateWithoutKey = new int[]{-10, 21, 17, 40, 22, 31, 100};
        this.duelTick = 0;
        this.autoSendTitle = new String[]{VnNN.t("Lo\u1ea1i t\u1ef1 g\u1eedi"), VnNN.t("Tr\u1ea1ng th\u00e1i")};
        this.skillActionType = new String[]{VnNN.t("Ch\u1ee7"), "\u88ab", VnNN.t("H\u00e0o quang")};
        this.TOPMENU_TOTAL_W = 182;
        // Repeats the literal 182 instead of using TOPMENU_TOTAL_W, so both must change together.
        // The result is CANVAS_W - 277. For example, a width of 320 gives 43, and any width under
        // 277 gives a negative x.
        this.TOPMENU_X = Defaults.CANVAS_W - 182 - 64 - 1 - 30;
        this.iOpeningAnimationTextY = 50;
        this.isFaceShow = false;
        this.isEquipmentShow = false;
        this.attachNum = 0;
        // The attachment and receive arrays are all 10 long and must stay the same size.
        this.attachGridPos = new byte[10];
        this.attachGoods = new RoleGoods[10];
        this.recieveGoods = new RoleGoods[10];
        this.recieveGridId = new byte[10];
        // -1 is outside the 0..9 index range of the arrays above.
        this.recvGoodsSelected = -1;
        this.attaMoney = 0;
        this.attachCrntGridPos = new byte[10];
        this.missionTempState = 0;
        this.updateType = -1;
        // The result codes are 0, 1 and 3. The value 2 is not given a name here.
        this.RESULTS_OK = 0;
        this.RESULTS_NOUSE_INSURANCE = 1;
        this.RESULTS_MUST_INSURANCE = 3;
        this.isInputNumOnce = false;
        this.falgNpcOnce = false;
        this.InstanceListMenu = new String[]{VnNN.t("V\u00e0o c\u00e1 nh\u00e2n"), VnNN.t("V\u00e0o theo \u0111\u1ed9i")};
        // Every role function list ends with PLAY_FUNCTION_BACK.
        this.roleFunctionOfGM = new byte[]{PLAY_FUNCTION_GM, PLAY_FUNCTION_BACK};
        this.worldMapMenu = new String[]{VnNN.t("Xem b\u1ea3n \u0111\u1ed3"),
                VnNN.t("Truy\u1ec1n t\u1ed1ng b\u1ea3n \u0111\u1ed3"),
                VnNN.t("B\u1ea3n \u0111\u1ed3 th\u1ebf gi\u1edbi")};
        this.mapName = new String[]{VnNN.t("B\u1ea3n \u0111\u1ed3 th\u1ebf gi\u1edbi"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7T\u01b0\u01a1ng D\u01b0\u01a1ng"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7Nam Kinh"), VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7Y\u1ebfn Kinh"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7L\u1ea1c D\u01b0\u01a1ng"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7\u0110\u00f4n Ho\u00e0ng"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7\u0110\u1ea1i L\u00fd"), VnNN.t("Thanh Th\u00e0nh"),
                VnNN.t("Nh\u1eadt Nguy\u1ec7t"), VnNN.t("Thi\u00ean V\u01b0\u01a1ng"), VnNN.t("Hoa S\u01a1n"),
                VnNN.t("Ti\u00eau Dao"), VnNN.t("Ng\u0169 \u0110\u1ed9c"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7\u0110\u00f4n Ho\u00e0ng"),
                VnNN.t("B\u1ea3n \u0111\u1ed3\u00b7T\u00e2y V\u1ef1c")};
        this.worldMapDataId = 0;
        this.lastSceneId = 0;
        this.isInnerIntro = false;
        this.isOutfit = true;
        this.actionGoodType = -1;
        this.actionGoodPos = 0;
        this.ROLE_OUTFIT_FUSION_CIXIU = 119;
        this.isFormQuickStarManager = false;
        this.menuIndexStart = 0;
        this.menuIndexEnd = 0;
        this.isFirstInlay = false;
        this.tickSinaRegister = 0L;
        this.chat = null;
        this.chatToName = "";
        this.chatTypeLast = 0;
        this.isViewOoufit = true;
        this.SHU_XING_NUM = 3;
        this.bubble = new Bubble();
        this.facePageIndex = 0;
        this.triangleFloat = 0;
        this.facePos = new int[9][2];
        this.refiningDetail = "";
        this.refiningMinFocuseIndex = 3;
        this.inputArea = new int[4];
        // repairMenu_blank is repairMenu without its first entry. Its index 0 is the same choice
        // as repairMenu index 1.
        this.repairMenu = new String[]{VnNN.t("S\u1eeda m\u00f3n n\u00e0y"),
                VnNN.t("S\u1eeda \u0111\u1ed3 \u0111ang m\u1eb7c"), VnNN.t("S\u1eeda to\u00e0n b\u1ed9 trang b\u1ecb")};
        this.repairMenu_blank = new String[]{VnNN.t("S\u1eeda \u0111\u1ed3 \u0111ang m\u1eb7c"),
                VnNN.t("S\u1eeda to\u00e0n b\u1ed9 trang b\u1ecb")};
        this.roleFunctionFriend_gang_leader = new byte[]{PLAY_FUNCTION_VIEW, PLAY_FUNCTION_ADDOTHERFRIEND,
                PLAY_FUNCTION_CHAT, PLAY_FUNCTION_TRADE, PLAY_FUNCTION_FRIEND, PLAY_FUNCTION_QUESTTEAM,
                PLAY_FUNCTION_DELET, PLAY_FUNCTION_BACK};
        // Same codes as the gang leader list, but in a different order. TRADE and QUESTTEAM trade
        // places.
        this.roleFunctionFriend = new byte[]{PLAY_FUNCTION_VIEW, PLAY_FUNCTION_ADDOTHERFRIEND, PLAY_FUNCTION_CHAT,
                PLAY_FUNCTION_QUESTTEAM, PLAY_FUNCTION_FRIEND, PLAY_FUNCTION_TRADE, PLAY_FUNCTION_DELET,
                PLAY_FUNCTION_BACK};
        this.roleFunctionOffLineFriend = new byte[]{PLAY_FUNCTION_ADDOTHERFRIEND, PLAY_FUNCTION_EMAIL,
                PLAY_FUNCTION_DELET, PLAY_FUNCTION_BACK};
        this.roleFunctionBlackList = new byte[]{PLAY_FUNCTION_DELET, PLAY_FUNCTION_BACK};
        this.missionWuPin = null;
        this.topAletIntroTick = 0;
        this.topAletIntroMaxTick = 40;
        this.topAletIntroMinTick = 1;
        this.KuaiJieLableName = new String[]{VnNN.t("Chi\u00eau"), VnNN.t("Thu\u1ed1c"), VnNN.t("L\u1ec7nh"),
                VnNN.t("B.v\u1eadt")};
        this.iconSpace = 32;
        this.labelHeight = 34;
        this.focuseInfoIndex = 0;
        this.maxLenOfInfo = 0;
        this.EWTop = 150;
        this.missionColor = new String[]{VnNN.t("Phong Th\u1ea7n \u0110\u00e0i"), VnNN.t("Kh\u01b0\u01a1ng T\u1eed Nha"),
                VnNN.t("Tr\u1ea1ch nam ph\u1ea3n c\u00f4ng")};
        this.roleQuestFunctionList = new String[]{VnNN.t("D\u1eabn \u0111\u01b0\u1eddng nhi\u1ec7m v\u1ee5"),
                VnNN.t("Truy\u1ec1n t\u1ed1ng nhi\u1ec7m v\u1ee5"), VnNN.t("Chi ti\u1ebft nhi\u1ec7m v\u1ee5"),
                VnNN.t("Chia s\u1ebb nhi\u1ec7m v\u1ee5"), VnNN.t("Hu\u1ef7 nhi\u1ec7m v\u1ee5")};
        // Parallel to roleQuestFunctionList by index: five labels, five codes. Label index 2 maps
        // to action 5.
        this.roleQuestFunctionActionList = new byte[]{1, 2, 5, 4, 3};
        this.roleQuestDetailFunctionMenu = new String[]{VnNN.t("D\u1eabn \u0111\u01b0\u1eddng nhi\u1ec7m v\u1ee5"),
                VnNN.t("Truy\u1ec1n t\u1ed1ng nhi\u1ec7m v\u1ee5"), VnNN.t("Chia s\u1ebb nhi\u1ec7m v\u1ee5"),
                VnNN.t("Hu\u1ef7 nhi\u1ec7m v\u1ee5")};
        // Parallel to roleQuestDetailFunctionMenu: four labels, four codes. The third entry of the
        // full list and its code 5 are left out. So index 2 here maps to 4, not 5.
        this.roleQuestDetailFunctionMenuActionList = new byte[]{1, 2, 4, 3};
        this.alert4Dialog = "";
        this.isMissionDetail = false;
        this.missionLeadMenu = null;
        this.tagLineNum = Device.SHOWROW_QUESTDETAIL;
        this.QUALITY_STR = new String[]{VnNN.t("T\u00ean:"), VnNN.t("Ph\u1ea9m ch\u1ea5t:"), VnNN.t("Lo\u1ea1i:"),
                VnNN.t("Mi\u00eau t\u1ea3:")};
        this.vectorStartNum = 0;
        this.vectorEndNum = 0;
        this.chatActionMenu = null;
        this.timeAdd = 0;
        this.deadTime = 0;
        this.totalTimeBarLen = 40;
        this.timeCalculate = 0;
        this.curMailBoxFlog = -1;
        this.playerActionMenu = new String[]{VnNN.t("Truy\u1ec1n \u00e2m nh\u1eadp m\u1eadt"), VnNN.t("Giao d\u1ecbch"),
                VnNN.t("Xem"), VnNN.t("K\u1ebft b\u1ea1n"), VnNN.t("M\u1eddi t\u1ed5 \u0111\u1ed9i"),
                VnNN.t("M\u1eddi v\u00e0o gia t\u1ed9c"), VnNN.t("C\u01b0\u1ee1ng ch\u1ebf t\u1ea5n c\u00f4ng"),
                VnNN.t("Th\u00eam v\u00e0o danh s\u00e1ch \u0111en")};
        this.teamFunctionMenuLeader = new String[]{VnNN.t("Xem"), VnNN.t("K\u1ebft b\u1ea1n"),
                VnNN.t("\u0110u\u1ed5i kh\u1ecfi \u0111\u1ed9i"),
                VnNN.t("Nh\u01b0\u1eddng \u0111\u1ed9i tr\u01b0\u1edfng"), VnNN.t("Gi\u1ea3i t\u00e1n \u0111\u1ed9i"),
                VnNN.t("Truy\u1ec1n \u00e2m nh\u1eadp m\u1eadt"), VnNN.t("Giao d\u1ecbch"),
                VnNN.t("Th\u00eam v\u00e0o danh s\u00e1ch \u0111en"),
                VnNN.t("Chuy\u1ec3n th\u00e0nh \u0111o\u00e0n \u0111\u1ed9i"), VnNN.t("Tho\u00e1t \u0111\u1ed9i")};
        this.teamFunctionMenu = new String[]{VnNN.t("Xem"), VnNN.t("K\u1ebft b\u1ea1n"),
                VnNN.t("Truy\u1ec1n \u00e2m nh\u1eadp m\u1eadt"), VnNN.t("Giao d\u1ecbch"),
                VnNN.t("Th\u00eam v\u00e0o danh s\u00e1ch \u0111en"), VnNN.t("Tho\u00e1t \u0111\u1ed9i")};
        this.rideString = VnNN.t("C\u01b0\u1ee1i chung");
        this.cancelRideString = VnNN.t("Hu\u1ef7 c\u01b0\u1ee1i chung");
        rideFunctionMenuStrings = new String[]{VnNN.t("Xin c\u01b0\u1ee1i chung"),
                VnNN.t("M\u1eddi c\u01b0\u1ee1i chung")};
        tradeBlockMenu = new String[]{VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Xo\u00e1 s\u1ea1ch"),
                VnNN.t("Xo\u00e1 to\u00e0n b\u1ed9")};
        tradePackMenu = new String[]{VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("V\u1ee9t b\u1ecf"), VnNN.t("Cho v\u00e0o")};
        bodyMenu = new String[]{VnNN.t("Th\u00e1o"), VnNN.t("C\u01b0\u1eddng ho\u00e1"), VnNN.t("Tinh luy\u1ec7n"),
                VnNN.t("Dung luy\u1ec7n")};
        this.packMenu = new String[]{VnNN.t("Trang b\u1ecb"), VnNN.t("C\u01b0\u1eddng ho\u00e1"),
                VnNN.t("Tinh luy\u1ec7n"), VnNN.t("Dung luy\u1ec7n"), VnNN.t("Di chuy\u1ec3n"),
                VnNN.t("V\u1ee9t b\u1ecf"), VnNN.t("S\u1eafp x\u1ebfp")};
        packMetialMenu = new String[]{VnNN.t("Di chuy\u1ec3n"), VnNN.t("T\u00e1ch"), VnNN.t("H\u1ee3p th\u00e0nh"),
                VnNN.t("V\u1ee9t b\u1ecf"), VnNN.t("S\u1eafp x\u1ebfp")};
        packGoodsMenu = new String[]{VnNN.t("S\u1eed d\u1ee5ng"), VnNN.t("Di chuy\u1ec3n"), VnNN.t("T\u00e1ch"),
                VnNN.t("V\u1ee9t b\u1ecf"), VnNN.t("S\u1eafp x\u1ebfp")};
        attributeMenu = new String[]{VnNN.t("C\u01a1 b\u1ea3n"), VnNN.t("Chi\u1ebfn"), VnNN.t("D.v\u1ecdng"), "Vinh",
                VnNN.t("T.th\u00e1i")};
        sysSetMen = new String[]{VnNN.t("H\u1ec7 th\u1ed1ng"), VnNN.t("Tr\u00f2 chuy\u1ec7n"),
                VnNN.t("Hi\u1ec3n th\u1ecb")};
        // UIrealposL holds 0..7 and UIrealposR holds 8..15, each value exactly once. Together they
        // cover 16 positions with no repeats.
        UIrealposL = new byte[]{0, 5, 1, 2, 6, 7, 3, 4};
        UIrealposR = new byte[]{10, 11, 13, 14, 8, 9, 12, 15};
        // 24 entries. -1 marks an index with no position. The other sixteen entries hold 0..15,
        // each exactly once, the same set as UIrealposL and UIrealposR combined.
        EQUE_POST_MAP = new byte[]{0, 10, 11, 8, 5, -1, -1, 9, 1, -1, -1, 13, 2, -1, -1, 14, 7, -1, -1, 12, 6, 3,
                15, 4};
        topLable = 28;
        dialogLableHight = 28;
        commandRectHight = 36;
        restartScrossTick = 0;
        skillDetailColor = -1;
        FromeEmail = false;
        eMAIL_MENU = new String[]{VnNN.t("H\u1ed9p th\u01b0 \u0111\u1ebfn"), VnNN.t("Vi\u1ebft th\u01b0")};
        Email_RECEIVE_page_focus = 0;
        selectVec = new Vector<>();
        isMarkAll = false;
        EMAIL_RECEIVE_state = 0;
        EMAIL_RECEIVE_state1_title = VnNN.t("Ti\u00eau \u0111\u1ec1 g\u00ec");
        EMAIL_RECEIVE_state1_from = VnNN.t("T\u1eeb:");
        EMAIL_RECEIVE_state1_name = VnNN.t("V\u00f4 danh");
        EMAIL_RECEIVE_state1_content = VnNN.t("T\u00f4i l\u00e0 th\u01b0");
        Email_Content_linesOfScreen = 2;
        EMAIL_RECEIVE_state2_menu = new String[]{VnNN.t("Kh\u00f4ng")};
        EMAIL_WRITE_isfrom_RECEIVE = false;
        EMAIL_WRITE_title = "";
        EMAIL_WRITE_name = "";
        EMAIL_WRITE_content = "";
        EMAIL_WRITE_focus = 0;
        EMAIL_WRITE_state = 0;
        EMAIL_WRITE_cursor_frame = 0;
        chatApprenticefinal = new String[]{VnNN.t("K\u1ebft b\u1ea1n"), VnNN.t("Tri\u1ec7u h\u1ed3i"),
                VnNN.t("Truy\u1ec1n \u00e2m nh\u1eadp m\u1eadt"), VnNN.t("Giao d\u1ecbch"),
                VnNN.t("M\u1eddi t\u1ed5 \u0111\u1ed9i"), VnNN.t("Xem th\u00f4ng tin")};
        chatTeacherfinal = new String[]{VnNN.t("Tr\u1ee5c xu\u1ea5t s\u01b0 m\u00f4n")};
        auctionBrowseFunctionList = new String[]{VnNN.t("Chi ti\u1ebft"), VnNN.t("C\u1ea1nh tranh"),
                VnNN.t("M\u1ed9t gi\u00e1"), VnNN.t("T\u00ecm l\u1ea1i"), VnNN.t("L\u00e0m m\u1edbi"),
                VnNN.t("S\u1eafp theo th\u1eddi gian"), VnNN.t("S\u1eafp theo gi\u00e1"), VnNN.t("Quay l\u1ea1i")};
        auctionBuyFunctionList = new String[]{VnNN.t("N\u1ed9p gi\u00e1"),
                VnNN.t("X\u00e1c nh\u1eadn \u0111\u1ea5u gi\u00e1"), VnNN.t("L\u1ea5y l\u1ea1i v\u1eadt ph\u1ea9m"),
                VnNN.t("Quay l\u1ea1i")};
        auctionSaleFunctionList = new String[]{VnNN.t("\u0110\u1ea5u gi\u00e1"), VnNN.t("Quay l\u1ea1i")};
        auctionDetailFunctionList = new String[]{VnNN.t("C\u1ea1nh tranh"), VnNN.t("M\u1ed9t gi\u00e1"),
                VnNN.t("Quay l\u1ea1i")};
        auctionMyGoodsChoice = new String[]{VnNN.t("H\u00e0ng b\u00e1n ra"), VnNN.t("H\u00e0ng c\u1ea1nh tranh"),
                VnNN.t("Quay l\u1ea1i")};
        auctionMyBidList = new String[]{VnNN.t("C\u1ea1nh tranh"), VnNN.t("M\u1ed9t gi\u00e1"),
                VnNN.t("Tra c\u1ee9u"), VnNN.t("S\u1eafp theo th\u1eddi gian"), VnNN.t("S\u1eafp theo gi\u00e1"),
                VnNN.t("Quay l\u1ea1i")};
        auctionMySaleList = new String[]{VnNN.t("G\u1ee1 xu\u1ed1ng"), VnNN.t("Tra c\u1ee9u"),
                VnNN.t("S\u1eafp theo th\u1eddi gian"), VnNN.t("S\u1eafp theo gi\u00e1"), VnNN.t("Quay l\u1ea1i")};
        auctionDetailSaleFunction = new String[]{VnNN.t("G\u1ee1 xu\u1ed1ng"), VnNN.t("Quay l\u1ea1i")};
        tagChange = 0;
        honourState = 0;
        honourAction = new String[]{VnNN.t("\u0110\u1ed5i kinh nghi\u1ec7m"), VnNN.t("Xin ch\u1ee9c quan")};
        inputHonour = "";
        GamblingNum = 10;
        OverTime = 0;
        waitQuestion = VnNN.t("\u0110ang ch\u1edd ra \u0111\u1ec1.......");
        subStringIndex = 4;
        reslut = "";
        isDouble = false;
        activityQustionBottonY = 0;
        questionTimeCount = 0;
        seedTop = 0;
        petSkillCurPage = 0;
        // Integer division truncates. With sfh = 16 the result is (204 - 64) / 16 = 140 / 16 = 8.
        // An sfh above 51 makes the result negative, and an sfh of 0 throws ArithmeticException.
        petSkillOnePage = (byte) ((204 - Defaults.sfh * 4) / Defaults.sfh);
        petSkillState = 0;
        petSkillIndex = 0;
        needRemind = true;
        setFullScreenMode(true);
        // The soft keyboard is a shared instance. Registering this screen as its holder takes the
        // holder role for the SoftKeyBoardHolder methods here.
        softKeyboard = SoftKeyboard.getInstance();
        softKeyboard.initSoftKeyBoard();
        softKeyboard.setHolder(this);
        // One Graphics is obtained and handed to UIPainter, so both draw through the same object.
        // The font set next is shared by them as well.
        g = getGraphics();
        UIPainter.getInstance().setGraphics(g);
        g.setFont(Defaults.sf);
        CANVAS_H = Defaults.CANVAS_H;
        CANVAS_HH = Defaults.CANVAS_HH;
        CANVAS_W = Defaults.CANVAS_W;
        CANVAS_WW = Defaults.CANVAS_WW;
        // 28 and 36 repeat dialogLableHight and commandRectHight as literals. Changing either
        // height means changing this line too. For example, a canvas height of 320 gives a body of
        // 256.
        dialogBodyHight = (short) (CANVAS_H - 28 - 36);
        this.State = 7;
        // Cleared before the GameWorld is built.
        GameCanvasController.isAuthenticate = false;
        // GameWorld receives this screen. userpack and the tick counter below are read from it, so
        // it must be created first.
        gameWorld = new GameWorld(GameCanvasController.getInstance(), this);
        inputText = GameCanvasController.getInputText();
        userpack = gameWorld.pack;
        gameworld_tickCounter = GameWorld.tickCounter;
        // Kept equal to State, which is set to 7 above.
        gameWorld.gameScreenState = 7;
        // Static reference. Any later GameScreen would replace it.
        GDataManager.gameWorld = gameWorld;
        UtilGraphics.loading_leng_cur = 0;
        // Started last, so the new thread sees every field assigned above. Thread.start orders
        // those writes before anything run() reads.
        mainThread = new Thread(this);
        mainThread.start();
    }
}
