package com.evvevia;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Being both a canvas and a Runnable, this object can be driven from the platform's event thread
 * and from a thread that runs it, so the flags shared between threads below are volatile.
 */
public class GameScreen extends GameCanvas implements Runnable, IViewText, SoftKeyBoardHolder{
	
	public boolean drawGodofWarList = false;
	private Graphics g;

	/**
	 * Static and final, so the four labels are translated once when the class loads and shared by
	 * every GameScreen; only the array reference is fixed, and its elements could still be
	 * reassigned.
	 */
	private static final String[] strEmailReadMenu = new String[] {
			VnNN.t("Nhận toàn bộ"),
			VnNN.t("Nhận tiền"),
			VnNN.t("Trả lời thư"),
			VnNN.t("Trả thư") };
	/**
	 * Static, so a single answer string is shared by all instances and is kept even when a new
	 * GameScreen is created.
	 */
	public static String paperAnswer = "";
	private boolean soundStop = false;
	public long NowTime = 0;
// 移动速度变量
	public int userspeed = 40;
	public String[] attributeName;



	// 键盘变量。
	private final int UP, DN, LF, RT, LSOFT,
			RSOFT, OK;
	private final int sfh;

	// 显示接口
	GameUI ui, ui2, ui3;

	UI_Super ui_pre;

	public int sprite_id;

	private boolean isPopAction;// 是否为弹出动作

	private GWorldMap worldMap;
	private GUser tmpUser;
	private Image waitback;
	public GUser gameworld_user;

	boolean gotoEmailFromMenu;// 是否由主界面进入邮件

	/**
	 * The amount is a long while the unbound amount is an int, so only the first can hold values
	 * above 2,147,483,647.
	 */
	long moneyOfAuctionGoods;
	int unbindMoneyOfAuctionGoods;
	int auctionGoodsId;

	private Texter inputText;

	private int gameworld_tickCounter;
	// 初始化菜单资源
	private String[] sysSetMen;
	// 属性
	private String[] attributeMenu;
	// 现有包裹
	private String[] packMenu;
	private String[] packMetialMenu;
	private String[] packGoodsMenu;
	// 交易包裹
	private String[] tradePackMenu;
	private String[] tradeBlockMenu;
	// 骑乘功能
	private String[] rideFunctionMenuStrings;
	private String rideString;
	private String cancelRideString;

	// 角色人物动作
	public final String[] playerActionMenu;

	byte missionTempState;// 任务前一状态

	public byte updateType;

	private byte disPlayDelay;

	private boolean isFirstInlay;// 是否为第一次镶嵌

	private String[] allInfo;

	// 任务详细界面的功能状态机
	private final byte[] roleQuestDetailFunctionMenuActionList;
	private String[] roleQuestDetailFunctionMenu;

	String alert4Dialog;// 弹窗时候的提示

	private int offerTagX;
	private byte infoMaxLines;

	private int chatPageLabW;

	short PreState;
	private String[] firGame;

	/**
	 * A blank final array: the constructor fixes which array is used, but its entries stay
	 * writable afterwards.
	 */
	public final String[] QUALITY_STR;
	String[] chatContentArray;

	private String[] itemOfSenorityPlayer;
	public int typeOfSeniority;
	public String str_TitleOfSeniority;

	private String[][] missionList;
	private String worldMapName;

	private String tipQuick;// 不能再快速聊天界面增加新项目的提示
	private String[] KuaiJieLableName;
	private int indexQuick;// 快捷聊天语的下标

	private int lableWidth;
	public short preDialogId;
	private boolean npcMissionComeInFromServer;
	private byte npcShopType;

	// ////////摇摆变色////////////
	private int seedTop;// 变色种子，
	boolean isDouble;// 判断奇偶数摇摆方向判断方向条件因数
	int activityQustionBottonY;// Y摇摆条件因数
	private byte tagChange;
	public String[] maxLevel;
	public String[] nextLevel;
	public String[] AtrributeFlash;
	private boolean falgNpcOnce;
	public byte stateOfDeath;// 由活→死
	private boolean isReSeclectActor;

	private String[] worldMapMenu;
	private String[] mapName;

	byte pageNum;
	private short lastSceneId;			// 设置场景地图ID

	private int triangleFloat;
	private byte pageOfTeacherList;

	private String[] autoSendTitle;

	// 浮动文字动画，这里定义的是Y轴方向
	private int iOpeningAnimationTextY;

	// 选中的身体部位
	private byte actionGoodType;
	private int actionGoodPos;

	// 是否角色出现
	private boolean isFaceShow;

	private boolean isEquipmentShow;
	public final byte[] EQUE_POST_MAP;

	// 物品接受列表
	public byte attachNum;
	public byte[] attachGridPos;
	public byte recvGoodsSelected;
	public RoleGoods attachGoods[];
	public RoleGoods recieveGoods[];
	public int attaMoney;

	public byte[] recieveGridId;

	private byte[] attachCrntGridPos;

	// 武魂操作返回值
	public final byte RESULTS_OK;
	public final byte RESULTS_NOUSE_INSURANCE;// 使用保险失败
	public final byte RESULTS_MUST_INSURANCE;// 必须使用保险

	boolean isInputNumOnce;// 定义是否只在输入数字UI输入一次数字，每次都根据对话框选择进行判断。

	private byte[] roleFunctionOfGM;// GM命令

	private String[] InstanceListMenu;

	private byte[] roleFunctionFriend_gang_leader;
	private byte[] roleFunctionFriend;
	
	private boolean isInnerIntro;

	private byte preViewState;
	private int duelTick;
	private int[] stateWithoutKey;

	private String[] teamFunctionMenu;
	private String[] teamFunctionMenuLeader;

	private int shortCutPageY;
	int skillX, skillY;
	private int goods_x, goods_y;

	private byte inputType;

	private int labelHeight;
	private int facePageIndex;
	private byte focuseInfoIndex;
	private byte maxLenOfInfo;// 副本难度信息最大
	public String refiningDetail;
	public String refiningMaterialsName;
	public short[] refiningMaterialsNum;
	public short[] refingDGearScore;
	String[] economyList;

	private int gearScoreY;
	private int honourSelect;
	private String[] repairMenu;
	private String[] repairMenu_blank;
	private final short dialogLableHight;

	String[] choiceAnswer;
	public byte isInputSecurityPW;
	public byte TYPE_WINDOW;
	private FormContr formcont;
	/** 是否只有主线程在运行 */
	public boolean mainRun;
	
	private int[][] facePos;	
	
	private final int topLable;

	private String[] chatActionMenu;


	String inputHonour;// 每个字符串暂存剩余输入的字符

	byte subStringIndex;// 分行的记录

	private final byte[] roleQuestFunctionActionList;

	UI_GoodsBox goodsBox4trade;

	// 美容院
	private byte[] selectBoxLocate;

	public GameWorld gameWorld;

	private int inputArea[];

	private int missionInfoIndex;

	private int PageGoodsPageNumber_Y;
	private int SpriteDir;
	private byte actionId;
	private int[] autoAnswerRect;
	public byte buffActionState;
	byte detailSkillOrGoods;
	public short dialogId;
	private int[] doubleScoreRect;
	byte drawTime;
	private Email_Menu_list[] email_Menu_Receive;
	public OneRow_EMAIL_RECEIVE email_Object;
	public boolean email_delete_confirm;
	public int email_id;
	public byte focusOfDialogL2;
	byte focusOfDialogL3;
	private byte focusOfDialogL4;
	public byte focusOfList;
	public String goodsPayTitle;
	public int[] holeSkillIconId;
	private boolean[] isSelect;
	private int maxMissionInfoLen;
	UI_Menu menu;
	UI_Menu menu2;
	private int npcId;
	public byte pageOfDialog;
	public byte pageOfDialogL2;
	private byte pageOfDialogL3;
	public PetSkill[] petSkill;
	public byte petSkillMaxPage;
	private int[] qualityColor;
	private int[] qualityColor_IMG;
	private int questId;
	public int[] refiningDiscountMoney;
	public int[] refiningMoney;
	int shortCutX;
	int shortCutY;
	boolean showIntro;
	long startQuitTime;
	public short statePreGangBattleList;
	public byte[] successRate;
	public byte[] successRate2;
	TagString tagStr;
	byte tickTime;
	public byte viewStateOfDialog;
	public byte viewStateOfDialogL2;
	public byte viewStateOfDialogL3;
	private final int TOP_LEFT;
	private final int TOP_HCENTER;
	private final int FBFontColor;
	private final int FBFontBackColor;
	public boolean[] gotoDialogFlag;
	/**
	 * Volatile makes a write on one thread visible to another, but keyCode and pressed are
	 * separate fields, so a reader can see a new keyCode paired with an old pressed value. Nothing
	 * makes updating the pair one atomic step.
	 */
	private volatile int keyCode;
	private volatile boolean pressed;
	/**
	 * Volatile so that clearing this flag on one thread is seen by another thread that polls it,
	 * without a lock around the single boolean write.
	 */
	private volatile boolean running;
	short State;
	boolean leftMenuActive;
	byte maxRowNumOfenWuJiangLi;
	public String chatContent;
	short[] outfit_xy;
	public byte curStateOfSecurityPW;
	public String curSecurityPW;
	private Alert myAlert;
	commForm commAlert;
	public final String[] skillActionType;
	public final int TOPMENU_TOTAL_W;
	public final int TOPMENU_X;
	private short worldMapDataId;
	public boolean isOutfit;
	public final byte ROLE_OUTFIT_FUSION_CIXIU;
	public boolean isFormQuickStarManager;
	private byte menuIndexStart;
	private byte menuIndexEnd;
	public long tickSinaRegister;
	ChatMessage chat;
	String chatToName;
	private byte chatTypeLast;
	public boolean isViewOoufit;
	private final int SHU_XING_NUM;
	private Bubble bubble;
	public byte refiningMinFocuseIndex;
	private byte[] roleFunctionOffLineFriend;
	private byte[] roleFunctionBlackList;
	private int[][] missionWuPin;
	private byte topAletIntroTick;
	private final byte topAletIntroMaxTick;
	private final byte topAletIntroMinTick;
	private int iconSpace;
	final short EWTop;
	String[] missionColor;
	private String[] roleQuestFunctionList;
	public boolean isMissionDetail;
	String[] missionLeadMenu;
	private final int tagLineNum;
	int vectorStartNum;
	int vectorEndNum;
	public byte timeAdd;
	public short deadTime;
	private int totalTimeBarLen;
	public int timeCalculate;
	public byte curMailBoxFlog;
	private String[] bodyMenu;
	public byte[] UIrealposL;
	public byte[] UIrealposR;
	private final short commandRectHight;
	int restartScrossTick;
	public int skillDetailColor;
	public boolean FromeEmail;
	String[] eMAIL_MENU;
	private int Email_RECEIVE_page_focus;
	/**
	 * Vector synchronizes each method call on its own, but a check followed by an add, or a loop
	 * over the elements, is still not one atomic step.
	 */
	private Vector selectVec;
	private boolean isMarkAll;
	int EMAIL_RECEIVE_state;
	String EMAIL_RECEIVE_state1_title;
	String EMAIL_RECEIVE_state1_from;
	String EMAIL_RECEIVE_state1_name;
	String EMAIL_RECEIVE_state1_content;
	int Email_Content_linesOfScreen;
	private String[] EMAIL_RECEIVE_state2_menu;
	boolean EMAIL_WRITE_isfrom_RECEIVE;
	String EMAIL_WRITE_title;
	String EMAIL_WRITE_name;
	String EMAIL_WRITE_content;
	byte EMAIL_WRITE_focus;
	byte EMAIL_WRITE_state;
	byte EMAIL_WRITE_cursor_frame;
	private final String[] chatApprenticefinal;
	private final String[] chatTeacherfinal;
	private String[] auctionBrowseFunctionList;
	private String[] auctionBuyFunctionList;
	private String[] auctionSaleFunctionList;
	private String[] auctionDetailFunctionList;
	private String[] auctionMyGoodsChoice;
	private String[] auctionMyBidList;
	private String[] auctionMySaleList;
	private String[] auctionDetailSaleFunction;
	private int honourState;
	private String[] honourAction;
	short GamblingNum;
	byte OverTime;
	String waitQuestion;
	String reslut;
	int questionTimeCount;
	public byte petSkillCurPage;
	public final byte petSkillOnePage;
	private byte petSkillState;
	private byte petSkillIndex;
	private boolean needRemind;
	SoftKeyboard softKeyboard;
	private final int CANVAS_H;
	private final int CANVAS_HH;
	private final int CANVAS_W;
	private final int CANVAS_WW;
	private final short dialogBodyHight;
	Pack userpack;
	Thread mainThread;

}
