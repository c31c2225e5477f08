/*
 * Shared client-wide state: window, command and settings codes, layout numbers, colour tables,
 * login and server fields, and UI images, all held in static fields that other classes read and
 * write directly. getCommonUIImage and getGameUIImage load two groups of images from resource
 * paths and raise LoadedCommonUIImage and LoadedGameUIImage, while releaseUIImg and releaseGameUI
 * null most of them again so their memory can be reclaimed. setResolutionRatio takes the first
 * canvas size it is given and derives canvas-relative positions, writing them here and into
 * PointerUtil, Device, GameScreen and UI_Menu. The systemSet overloads keep the sysSetBoolean
 * switches, the labels in sysSetList and the matching GameScreen values in step. Static fields
 * initialise in textual order, so a field built from others, such as those using sfh or hzWidth,
 * must stay below the fields it reads.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.VnNet;

/**
 * Final with only static members, so callers use the class name and never need an instance; every
 * mutable field here is global state shared by the whole client.
 */
public final class Defaults {
	/**
	 * Filled by getGameUIImage with eleven images, iconbox_0 to iconbox_10; null until that call,
	 * and releaseGameUI leaves it in place.
	 */
	public static Image[] iconBox;
	public static Image laodingBall;
	/**
	 * Set in getGameUIImage from GDataManager object data under the key "2025"; null before that
	 * call.
	 */
	public static GObjectData startkey;
	public static GObjectData pointerAnimation;
	public static GImageData bufIcon;
	public static final byte FLASHSCREEN_STATE_LOGO = 0;
	public static final byte FLASHSCREEN_STATE_SOUND_QUESTION = 1;
	public static final byte FLASHSCREEN_STATE_TIGER_MACHINE = 2;
	public static final byte FLASHSCREEN_STATE_CHINA_MOBLIE = 3;
	public static final int FLASHSCREEN_TIGER_BG_SAPCE = 10;
	public static final int FLASHSCREEN_TIGER_START_TICK = 12;
	public static final int FLASHSCREEN_LOGO_TIME = 30;
	public static final int FLASHSCREEN_LOGO_X = 3;
	public static final int FLASHSCREEN_LOGO_Y = 0;
	public static final int FLASHSCREEN_STAR_NUMBER = 5;
	public static final int FLASHSCREEN_STAR_SPACE = 20;
	public static final int FLASHSCREEN_STAR_X = 94;
	public static final int FLASHSCREEN_STAR_Y = 171;
	public static final int FLASHSCREEN_G_LOGO_X = 51;
	public static final int FLASHSCREEN_G_LOGO_Y = 160;
	public static final int FLASHSCREEN_TEXT_X = 70;
	public static final int FLASHSCREEN_TEXT_Y = 270;
	public static final int FLASHSCREEN_LINE_X = 0;
	public static final int FLASHSCREEN_LINE_Y = 290;
	public static final int FLASHSCREEN_BUTTON_Y = 284 + 12;
	public static final int FLASHSCREEN_BUTTON_LEFT_X = 4;
	public static final int FLASHSCREEN_BUTTON_RIGHT_X = 200;

	public static final int FLASHSCREEN_ANIMATION_LEFT_X = 43;
	public static final int FLASHSCREEN_ANIMATION_MIDDLE_X = 95;
	public static final int FLASHSCREEN_ANIMATION_RIGHT_X = 147;
	public static final int FLASHSCREEN_ANIMATION_Y = 142 - 15;

	/**
	 * Eleven rows of three entries each, built from a repeating three-row pattern ({2,0,2},
	 * {0,2,0}, {1,1,1}) whose last repeat stops after two rows; every entry is 0, 1 or 2.
	 */
	public static final int[][] FLASHSCREEN_ANIMATION_INF = {
			{ 2, 0, 2, },
			{ 0, 2, 0, },
			{ 1, 1, 1, }, 
			
			{ 2, 0, 2, },
			{ 0, 2, 0, },
			{ 1, 1, 1, }, 
			
			{ 2, 0, 2, },
			{ 0, 2, 0, },
			{ 1, 1, 1, }, 
			
			{ 2, 0, 2, },
			{ 0, 2, 0, }, };

	/**
	 * ERRTICKMAX is 400; TICKMAX is 0xFFFFFF, which is 16777215 and fits easily in an int.
	 */
	public static final int ERRTICKMAX = 400;
	public static final int TICKMAX = 0xFFFFFF;

	/**
	 * Window identifiers. STUDENT_WINDOW and REGISTER_WINDOW below share the value 2, so one
	 * switch over window ids can hold a case for only one of them.
	 */
	public static final byte GAME_SERVER_LIST_WINDOW = 6;
	public static final byte FROM_GAME_TO_SERVERLIST_WINDOW = 18;
	public static final byte HELP_WINDOW = 4;
	public static final byte ABOUT_WINDOW = 5;
	public static final byte STUDENT_WINDOW = 2;
	public static final byte TEACHER_WINDOW = 0;
	public static final byte LOGIN_WINDOW = 3;
	public static final byte REGISTER_WINDOW = 2;
  // gameserver
    public static final byte PLAYER_ROLE_LIST_WINDOW = 7;
    public static final byte PLAYER_CREATE_ROLE_WINDOW = 8;
    public static final byte NEICE_REGISTER = 21;
    public static final byte WAITING_WINDOW = 9;
    public static final byte USERNAME_WINDOW = 10;
    public static final byte QUIT_CHECK = 13;
    public static final byte QUIT_WINDOW = 14;
    public static final byte INPUT_WINDOW = 12;
    public static final byte USER_MANUAL = 20;
    public static final byte ALERT_WINDOW = 11;
    public static final byte FULLSCREEN_IMAGE_WINDOW = 16;
    public static final byte CHINAMOBLIE_WINDOW = 15;
    public static final byte T4GAME_LOGO_WINDOW=17;
    
    public static final byte ACCOUNT_SECURITY_WINDOW = 19;

    public static final int NO_FUNCTION_ALERT_MESSAGE = 10000;
//BACK
    public static final byte BACK_TO_MAINMENU = -9;
    public static final byte ATTCT_WINDOW = -8;
/**********************************  LOGIN返回值设定 *****************************************************/
    public static final byte LOGIN_SUCCESS = (byte) 0; // 成功
    /**
     * Login result codes held in one byte: 0 to 10 plus 100 and 101, all inside the signed byte
     * range of -128 to 127, so the casts keep their values.
     */
    public static final byte LOGIN_NON_USER = (byte) 1; // 用户名不存在
    public static final byte LOGIN_ERROR_PASS = (byte) 2; // 密码错误
    public static final byte LOGIN_NON_ROLE = (byte) 3; // 没有选中角色
    public static final byte LOGIN_ONLINE = (byte) 4; // 已在线
    public static final byte LOGIN_NON_NEW = (byte) 5; // internal_exception
    public static final byte LOGIN_SERVER_FULL = (byte) 6; // server_full
    public static final byte LOGIN_SERVER_CLOSED = (byte) 7; // server_closed
    public static final byte LOGIN_ROLE_LOCKED = (byte) 8; // role lock
    public static final byte LOGIN_ROLE_LIMIT_LOCK = (byte) 9; // role
	                                                           // iplimit lock
    public static final byte LOGIN_ALERT_MSG = (byte) 10; // 公告
	public static final byte LOGIN_SERVER_HAS_NEXT_TIME = (byte)100; // 服务器维护，告诉下次什么时候更新	
	public static final byte LOGIN_SERVER_NONE_NEXT_TIME = (byte)101;

	/**
	 * Registration results start at 1, unlike the login codes, so 0 is not a registration result
	 * here.
	 */
	public static final byte REGIST_SUCCESS = 1;
	public static final byte REGIST_REPEAT_USER = 2;
	public static final byte REGIST_ERROR = 3;
	
    public static final short commObjIdman = 148;                             // 常规人物ID(男)
    public static final short commObjIdWoman = 151;      // 常规人物ID(女)

    /**
     * Reuses commObjIdman (148), so the male id is the same mounted or not, while the female id
     * changes from 151 to 104.
     */
    public static final short commObjIdmanOnhorse = commObjIdman;      // 骑马的常规人物ID(男)
    public static final short commObjIdWomanOnHorse = 104;    // 骑马的常规人物ID(女)

    /**
     * SYSTYPE, CHATTYPE and VIEWTYPE (0, 1, 2) select a row of sysSetBoolean and sysSetList, and
     * the constants under each pick a column; SYSTYPE_MUSIC to SYSTYPE_AUTOUSEOIL are 0 to 5,
     * matching the six entries of row 0.
     */
    public static final byte SYSTYPE = (byte) 0;
    public static final byte SYSTYPE_MUSIC = (byte)0x00;
    public static final byte SYSTYPE_PK = (byte)0x01;
    public static final byte SYSTYPE_TRADE = (byte)0x02;
    public static final byte SYSTYPE_TEAM = (byte)0x03;
    public static final byte SYSTYPE_EFFECT = (byte)0x04;
    public static final byte SYSTYPE_AUTOUSEOIL =(byte)0x05;
  
   // 系统信息类别子频道
   public static final byte CHATTYPE = (byte) 1;
   /**
    * Chat columns 0 to 6 match the seven entries of sysSetBoolean row 1. CHATTYPE_MAX_LINE is
    * handled apart by the byte overload of systemSet, which stores a line count instead of an
    * on/off switch.
    */
   public static final byte CHATTYPE_CLAN =(byte) 0;
   public static final byte CHATTYPE_ARER =(byte) 1;
   public static final byte CHATTYPE_BANGPAI =(byte)2 ;
   public static final byte CHATTYPE_TEAM = (byte)3;
   public static final byte CHATTYPE_WORLD =(byte)4 ;
   public static final byte CHATTYPE_MONEY = (byte)5;
   public static final byte CHATTYPE_MAX_LINE=6 ;

   /**
    * View columns 0 to 9 match the ten entries of sysSetBoolean row 2; SHOWTYPE_SCREEN_QUALITY is
    * the other entry that the byte overload of systemSet treats as a level rather than a switch.
    */
   public static final byte VIEWTYPE = (byte) 2;
   public static final byte SHOWTYPE_TEAM_NAME = (byte)0x00;
   public static final byte SHOWTYPE_TEAM_VIEW = (byte)0x01;
   public static final byte SHOWTYPE_TEAM_HIT = (byte)0x02;
   public static final byte SHOWTYPE_SMALLMAP = (byte)0x03;
   public static final byte SHOWTYPE_EFFECT = (byte)0x04;
   public static final byte SHOWTYPE_EFFECT_MINE = (byte)0x05;
   public static final byte SHOWTYPE_EFFECT_SHAKE = (byte)0x06;
   public static final byte SHOWTYPE_SCREEN_QUALITY = (byte)0x07;
   public static final byte SHOWTYPE_SCREEN_ACT_EFFECT = (byte)0x08;
   public static final byte SHOWTYPE_SCREEN_FASHION_ACT = (byte)0x09;
   
//地图大小
    public static final short MapW = (short) 1600;
    public static final short MapH = (short) 1600;

    public static final byte smallMapW = 64;
    public static final byte smallMapH = 64;
    public static final byte smallMapWS = 48;
    public static final byte smallMapHS = 48;
    public static final byte smallMapWO_I = 16;
    public static final byte smallMapHO_I = 16;
    public static final byte smallMapWSIN = 16;
    public static final byte smallMapHSIN = 16;
    
 //角色属性
    public static final byte CREAT_ROLE_PAINTNUM = 5;
    /**
     * Five offsets each, one per CREAT_ROLE_PAINTNUM slot; both arrays are symmetric around index
     * 2, which is (0, 0), so outer slots mirror each other, e.g. slots 0 and 4 sit at x -123 and
     * 123 with the same y of 20.
     */
    public static final byte[] CREAT_ROLE_POSX = {-123, -73, 0, 73, 123};
    public static final byte[] CREAT_ROLE_POSY = {20, 8, 0, 8, 20};
    /**
     * Six non-final role field indices, 0 to 5, the same count as the entries of playerInfo.
     */
    public static byte ROLEID =0;
    public static byte ROLENAME = 1;
    public static byte ROLEJOB= 2;
    public static byte ROLESEX=3;
    public static byte ROLECONTRY=4;
    public static byte ROLELEVEL=5;
    public static byte SEX_MAN=0;
    public static byte SEX_WOMEN=1;

    // 角色外形: 每行对应一个职业与性别
    public static short[][] PlayerObj = {
    		{117, 128, -1, -1, -1, -1, 115, 147, 121, -1, -1, -1, -1, 123},
    		{116, 127, -1, -1, -1, -1, 114, 104, 118, -1, -1, -1, -1, 122},
    		{117, -1, 120, -1, 113, -1, -1, 147, -1, 138, -1, 139, -1, -1},
    		{116, -1, 102, -1, 119, -1, -1, 104, -1, 140, -1, 141, -1, -1},
    		{117, -1, 146, 106, -1, -1, -1, 147, -1, 143, 142, -1, -1, -1},
    		{116, -1, 145, 105, -1, -1, -1, 104, -1, 152, 144, -1, -1, -1},
    		{117, -1, -1, -1, -1, 124, 109, 147, -1, -1, -1, -1, 134, 135},
    		{116, -1, -1, -1, -1, 107, 108, 104, -1, -1, -1, -1, 136, 137},
    		{117, 103, -1, -1, -1, 130, -1, 147, 131, -1, -1, -1, 125, -1},
    		{116, 101, -1, -1, -1, 129, -1, 104, 133, -1, -1, -1, 132, -1},
    		{117, -1, -1, 111, 112, -1, -1, 147, -1, -1, 153, 154, -1, -1},
    		{116, -1, -1, 110, 126, -1, -1, 104, -1, -1, 155, 156, -1, -1}};
    
	/**
	 * Column indices into each row of DAZAO_INF_LIST: icon id, x, y. That table has eleven rows in
	 * the same order as the eleven labels of DAZAO_TEXT_LIST, and its icon id column holds the
	 * same sequence as DAZAO_POSITION (4, 0, 5, 1, 6, 7, 2, 3, 12, 8, 10). The first row sits
	 * alone at (18, 90); the rest alternate x between 18 and 118 and step y by 25 up to 215, so
	 * adding a slot means editing all three arrays in step.
	 */
	public static final int DAZAO_LIST_ICON_INDEX = 0;
	public static final int DAZAO_LIST_ICON_X = 1;
	public static final int DAZAO_LIST_ICON_Y = 2;
	public static final short DAZAO_FORMULA_LIST_Y = 100;

	// 打造信息集合
	public static final int[][] DAZAO_INF_LIST = {
			// 图标ID, 图标X, 图标Y
			{ 4, 18, 90 },{ 0, 18, 115 }, {5,118,115},
			{ 1, 18, 140 },{6,118,140 },{7,18,165},{2,118,165},
			{ 3, 18, 190 },{12,118,190},{8,18,215} ,{10,118,215}
	};
	// 打造部位
	public static final String[] DAZAO_TEXT_LIST = {VnNN.t("V\u0169 kh\u00ed"), VnNN.t("\u0110\u1ea7u"), VnNN.t("Vai"),
			VnNN.t("Ng\u1ef1c"), VnNN.t("H\u1ed9 uy\u1ec3n"), VnNN.t("Th\u1eaft l\u01b0ng"), VnNN.t("Qu\u1ea7n"),
			VnNN.t("Gi\u00e0y"), VnNN.t("\u00c1o cho\u00e0ng"), VnNN.t("Nh\u1eabn"), VnNN.t("Trang s\u1ee9c")};
	

	public static final short HairID=143;
	
	//	锻造位置
	public static byte[] DAZAO_POSITION = {(byte)4,(byte)0,(byte)5,(byte)1,
		(byte)6,(byte)7,(byte)2,(byte)3,(byte)12,(byte)8,(byte)10};
	
	
//绘制窗口间边界
    public static final int BORDER_W=9;
    
    public static final int PAGELABLE_H=24;
    
	public static final byte TYPE_SKILL = (byte) 5; // 技能种类
// c端设定角色名 最多/最少字符限制长度
	public static final byte userNameLength = 8;
	
  //属性颜色
    public static final int COLOR_MP=3127029;
    /**
     * These colours, like most in this class, are 24-bit RGB values written in decimal.
     */
    public static final int COLOR_EP=16247042;
    public static final int COLOR_RP=9046693;
    
	public static final String CUTSTRING="\n";

	public static final String BINDED = "\u5df2";
	public static final String BINDGOODS = "Kho\u00e1";
	public static final String BINDNAME = "Nh\u1eb7t";
	public static final String BINDNO = "\u975e";
	public static final String gameName = "T\u00fay Giang H\u1ed3";
	public static final String view0String = "Chi ti\u1ebft";

	/**
	 * Zero until setResolutionRatio runs; CANVAS_WW and CANVAS_HH are the halves of width and
	 * height, truncated for odd sizes, so a width of 241 gives 120.
	 */
	public static int CANVAS_W;
	public static int CANVAS_H;
	public static int CANVAS_WW;
	public static int CANVAS_HH;
	/**
	 * Set in setResolutionRatio from VnNet.caoHop applied to the canvas height.
	 */
	public static int SceneHight;

    /**
     * Dialog layout in pixels: the body starts right below the title bar (4 + 28 = 32) and the
     * command bar right below the body (32 + 200 = 232), so changing one of these needs the later
     * ones moved too.
     */
    public static final int DIALOG_TOPY=4;
    public static final byte DIALOG_TITLEBAR_H= 28;
    public static final int DIALOG_BODY_Y=32;
    public static final int DIALOG_BODY_H=200;
    public static final int DIALOG_COMMANDBAR_Y=232;
	/**
	 * Set in setResolutionRatio so that a FLOATING_DIALOG_WIDTH dialog is centred on the canvas.
	 */
	public static int DIALOG_LEFTX;
    public static final byte DIALOG_COMMANDBAR_H =32;
	public static final byte quickUseBoxHight=36;
	public static final int SCROLL_BAR_WIDTH = 14;

	/**
	 * Both set in setResolutionRatio: dialogBodyHight is canvas height minus the 28-pixel title
	 * bar and the 36-pixel quickUseBoxHight, and the fullscreen height subtracts the title bar and
	 * 32 then adds 1; a 360-pixel canvas gives 296 and 301.
	 */
	public static int dialogBodyHight;
	public static int dialogBodyHight_fullscreen;

	/**
	 * The HALF values are written out rather than derived, so they must be kept at exactly half of
	 * width and height (180 of 360, 130 of 260) by hand.
	 */
	public static final int FLOATING_DIALOG_WIDTH = 360;
	public static final int FLOATING_DIALOG_WIDTH_HALF = 180;
	public static final int FLOATING_DIALOG_HIGHT = 260;
	public static final int FLOATING_DIALOG_HIGHT_HALF = 130;
	public static final int FLOATING_DIALOG_SPLIT_POSITION_LEFT = 150;
	public static final int FLOATING_DIALOG_SPLIT_POSITION_RIGHT = 230;

	public static final int QUICKBACK_WIDTH = 250;
	public static final int QUICKBACK_HIGHT = 50;

    /**
     * Anchor combinations for javax.microedition.lcdui.Graphics drawing calls; they are non-final,
     * so a reassignment anywhere changes every later draw that reads them.
     */
    public static int TOP_LEFT = Graphics.TOP | Graphics.LEFT;
    public static int LEFT_VCENTER =Graphics.LEFT | Graphics.VCENTER;
    public static int TOP_HCENTER = Graphics.TOP |Graphics.HCENTER;
    public static int RIGHT_TOP = Graphics.RIGHT | Graphics.TOP;
    public static int RIGHT_BOTTOM = Graphics.RIGHT | Graphics.BOTTOM;
    public static int LEFT_BOTTOM = Graphics.LEFT | Graphics.BOTTOM;
// 颜色
    public static int C_COMMAND = 3487555; // 窗口命令
    // 线
    public static int C_COMMAND_LINE = 1052688;
    public static int C_DRAW_LINE = 13811578; // 画线
    public static int C_LOGIN_BACKGROUND = 6895105;
    // 窗口外框架
    public static int C_KUANG_CENTER = 4080221;
    public static int C_KUANG_UPRIGHT = 1448501;
    public static int C_KUANG_UPRIGHT_INTENAL = 10653002;
    public static int C_TOP_KUANG_UP = 10653002;
    public static int C_TOP_KUANG_INTERNAL = 4400674;

    // 文字 select选中颜色
    public static int C_WORD_SELECT = 15327851;
    public static int C_WORD_UNSELECT = 0xFFFFFF;
    // 状态颜色
    public static int C_GREEN_FREE = 3266652;
    /**
     * C_GREEN_FREE through C_GRAY_FIX and C_KUANG_UPRIGHT_INTENAL are copied by value into the
     * chat color table when the class initialises, so assigning them later changes only direct
     * readers, not that table.
     */
    public static int C_BROWN_NORMAL = 6152172;
    public static int C_RED_BUSY = 4664878;
    public static int C_GRAY_FIX = 16715786;
    // 经验条颜色
    public static int EXP_COLOR = 655339;

    public static final int LINE_H = 28;
	
     /**
      * Same value, 28, as DIALOG_TITLEBAR_H and LINE_H, but a separate constant, so changing one
      * does not move the others.
      */
     public static final byte lableTop = (byte) 28;
	public static final byte lableTopLogo = (byte) 10;

    public static final byte RECHARGE_STATE=24;
	public static final byte UPDATE_TYPE_CTOR=0;
	public static final byte UPDATE_TYPE_UPDATE=1;
	public static final byte UPDATE_TYPE_DRAW=2;
	public static final byte UPDATE_TYPE_DTOR=3;
// 聊天字体颜色
    public static final int[] color = {
            16310033, 16711680, 12678432, 16715520, 4934475, 16777215, 3147014,
            Defaults.C_GREEN_FREE, Defaults.C_BROWN_NORMAL, Defaults.C_RED_BUSY,
            Defaults.C_GRAY_FIX, 3691870, ClientPalette.FBTopFontColor,
            3947580, 9009929, 28893, 10696174, 7590856, 16775065,
            Defaults.C_KUANG_UPRIGHT_INTENAL, 0, 16777215, 2031360, 28893, 10696174, -1,
            Defaults.C_GRAY_FIX, 3169377, 13063507, 2309705, ClientPalette.GREEN, 7590856
    };
    //经验的颜色双倍%后面的颜色
    public static final int[] doubleExpColor = {
    		0x00FF00,190722
    };
    /**
     * Fifteen colours; indices 1 and 2 hold pure red and pure green, the same positions as
     * INRTOCOLOR_RED and INRTOCOLOR_Green further down.
     */
    public static final int[] IntroColor={
		    14327619,
			 0xff0000,//1红
			 0x00ff00,//2绿
			 48384,
			 15436342,
			 8947848,
			 0x0000ff,//6
			 14244550,
			 0xffffff,
			 0x00FF00,//9
			 44783,
			 15466636,
			 16745472,
			 44694,
			 16580352
    };
    /**
     * Three digit colours: red at index 1 and yellow at 2, with index 0 the same colour as the
     * first IntroColor entry.
     */
    public static final int[] goodsIntroShuZiColor={
    	14327619,
        0xff0000,//1红
        0xffff00//2 黄
    };
    public static final String[] repleaceFlag={
        "s#","#G","#P"
        };

    public static final int coinStart=25;
    public static final int coinWidth=12;

//	保持注册登陆所使用的连接方式的常量
    public static byte registSeverCtrlFlog=0;

    // 表示进展数量的字符串
    public static Image[] numSmallImg = new Image[3];

  //铜钱(金 银 铜)->银子->金子
    public static Image moneyCoin; // 铜钱

    /**
     * Eight slots each, null until something assigns them.
     */
    public static Image[] outfit_indicator = new Image[8];
    public static Image[] outfit_indicator_yellow = new Image[8];
    public static Image outfit_full;
    public static Image outfitPosImg;

//经验条 血条 头像 名字
	 public static Image hp;
	 public static Image mp;
	 public static Image exp;
	 public static Image exp2;
	 public static Image loadingback;
// 上下箭头
	 public static Image arrow_up0_s ;
	 /**
	  * The arrow_up0_* images come from getCommonUIImage; arrow_up00 and arrow_up01 are separate
	  * loads of the same arrow_up0_n and arrow_up0_s files, made by getGameUIImage.
	  */
	 public static Image arrow_up0_n;
	 public static Image arrow_up0_back_s;
	 public static Image arrow_up0_back_n;
	 public static Image arrow_up00;
	 public static Image arrow_up01;

// 等级 经验值
     public static Image head_small;
	 /**
	  * Loaded by getCommonUIImage; headBoxImg is the one of these that releaseGameUI clears.
	  */
	 public static Image head_big;
	 public static Image head_big1;
	 public static Image head_big_wanjia;
	 public static Image head_big_guai;
	 public static Image headBoxImg;
	 public static Image levelIconImg;

// 最下面快捷栏的修饰
     public static Image quickbardec;

// 系统ui 边界框 装饰物
	 public static Image decoration_menuPanel;
     /**
      * decoration_win_1, line_0 and line_1 are three separate images loaded from the same
      * decoration_1.png by getCommonUIImage.
      */
     public static Image decoration_win_1;
     public static Image commandImageText;
     public static Image line_0;
     public static Image line_1;

	/**
	 * Six rows of four entries, with -1 padding the first and last rows. Because no row is longer
	 * than four, setResolutionRatio gives every row a pointer width of 90.
	 */
	public static final int[][] MAINMENU_ITEM_TEXT={
  		                                 {-1,0,1,-1              },
  		                                 {2 ,3,4,5               },
  		                                 {6 ,7,8,9               },
  		                                 {10,11,12,13             },
  		                                 {14,15,16,17,            },
  		                                 {-1,18,19,-1             },
  		                               };
      /**
       * Both login tables share their first three rows and differ only in the last two entries of
       * the fourth row (28, 29 against 0, 1).
       */
      public static final int[][] MAINMENU_LOGIN_TEXT_REG_OK={
          {20 ,21       },
          {22,23        },
          {24,25         },
          {26,27,28,29    }

        };
        public static final int[][] MAINMENU_LOGIN_TEXT_REG_NOT={
            {20 ,21       },
            {22,23        },
            {24,25         },
            {26,27,0,1     }
          };
       /**
        * Three material choice labels, indexed 0 to 2.
        */
       public static String[] DaZaoChoiceMatiralMenu={
    	  VnNN.t("NL ch\u01b0a kho\u00e1"),
    	  VnNN.t("NL \u0111\u00e3 kho\u00e1"),
    	  VnNN.t("Tu\u1ef3 \u00fd")
       };
//拍卖浏览
	public static final int AUCTION_BROWSE_CLASS_INDEX_MAIN = 0;
    public static final int AUCTION_BROWSE_MAX_LEVEL = 60;
    public static final int AUCTION_BROWSE_COLOR_BORDER = 3947580;
    public static final int AUCTION_BROWSE_COLOR_GOODS_LIST_BG = 9009929;
    public static final int AUCTION_BROWSE_EXPAND_MENU_X = 61;
    public static final int AUCTION_BROWSE_EXPAND_MENU_Y = 81;
    public static final int AUCTION_BROWSE_GOODS_TYPE_MAIN = 0;
    public static final int AUCTION_BROWSE_GOODS_TYPE_SUBTYPE_ONE = 1;
    public static final int AUCTION_BROWSE_GOODS_TYPE_SUBTYPE_TWO = 2;
    public static final int AUCTION_BROWSE_GOODS_TYPE_SUBTYPE_THREE = 3;
//搜索拍卖信息的索引
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_NAME = 0;
    /**
     * Slot positions 0 to 7 in a search info array: name, minimum and maximum level, quality, then
     * four class levels.
     */
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_MIN_LEVEL = 1;
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_MAX_LEVEL = 2;
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_QUALITY = 3;
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_FIRST_CLASS = 4;
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_SECOND_CLASS = 5;
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_THIRD_CLASS = 6;
    public static final int AUCTION_BROWSE_SEARCH_INF_INDEX_FORTH_CLASS = 7;

//玩家交易
    public static final int PLAYER_TRADE_BORDER_COLOR = 16776960;
    public static final int PLAYER_TRADE_FONT_COLOR = 16750882;
    /**
     * One coin class for each of the gold, silver and copper INPUT_TEXTER_ARRAY_INDEX values 0 to
     * 2.
     */
    public static final int PLAYER_TRADE_MAX_COIN_CLASS = 3;
    public static final int PLAYER_TRADE_MONEY_BORDER_X = 3;
    public static final int PLAYER_TRADE_MONEY_BORDER_Y = 90;
    public static final int PLAYER_TRADE_MONEY_BORDER_WIDTH = 104;
    public static final int PLAYER_TRADE_MONEY_BORDER_HEIGHT = 34;
    public static final int PLAYER_TRADE_GOLD_X = 53;
    public static final int PLAYER_TRADE_GOLD_Y = 91;
    public static final int PLAYER_TRADE_GOLD_TITLE_X = 88;
    public static final int PLAYER_TRADE_SILVER_X = 36;
    public static final int PLAYER_TRADE_SILVER_Y = 106;
    public static final int PLAYER_TRADE_SILVER_TITLE_X = 54;
    public static final int PLAYER_TRADE_COPPER_X = 69;
    public static final int PLAYER_TRADE_COPPER_Y = 106;
    public static final int PLAYER_TRADE_COPPER_TITLE_X = 88;
	
	/**
	 * The guide types are offsets from NEWUSER_GUID_TYPE_TIANFU, giving 0 to 8, and
	 * NEWUSER_GUID_TYPE_NUM (9) is their count; a new type needs the next offset and NUM moved up
	 * by one.
	 */
	public static final byte NEWUSER_GUID_TYPE_TIANFU= (byte)0; // 新手引导类型常量
    public static final byte NEWUSER_GUID_TYPE_FASHUKUAIJIE= NEWUSER_GUID_TYPE_TIANFU+1;
    public static final byte NEWUSER_GUID_TYPE_ZHUANGBEI= NEWUSER_GUID_TYPE_TIANFU+2;
    public static final byte NEWUSER_GUID_TYPE_FASHUKUAIJIE2= NEWUSER_GUID_TYPE_TIANFU+3;
    public static final byte NEWUSER_GUID_TYPE_AUTOATTACK= NEWUSER_GUID_TYPE_TIANFU+4;
    public static final byte NEWUSER_GUID_TYPE_RENWUCHUANSONG= NEWUSER_GUID_TYPE_TIANFU+5;
    public static final byte NEWUSER_GUID_TYPE_SHOUEMAIL= NEWUSER_GUID_TYPE_TIANFU+6;
    public static final byte NEWUSER_GUID_TYPE_AUTOATTACK2= NEWUSER_GUID_TYPE_TIANFU+7;
    public static final byte NEWUSER_GUID_TYPE_BINDUSER= NEWUSER_GUID_TYPE_TIANFU+8;
    public static final byte NEWUSER_GUID_TYPE_NUM= NEWUSER_GUID_TYPE_TIANFU+9;
    
    /**
     * One label per command code: CommandOK (0) through CommandHorseChange (47) index these 48
     * entries, so each Command value must stay below the array length and a new command needs its
     * label appended at the matching position.
     */
    public static final String[] CommandString = {
        VnNN.t("X\u00e1c nh\u1eadn"), VnNN.t("Quay l\u1ea1i"),  VnNN.t("Thao t\u00e1c"),  VnNN.t("D\u1eabn \u0111\u01b0\u1eddng"),  VnNN.t("\u0110\u1ed5i"), 
        VnNN.t("N\u1ea1p"), VnNN.t("Ph\u1ee5 ma"),  VnNN.t("L\u1ea5y ra"),  VnNN.t("Cho v\u00e0o"),  VnNN.t("B\u1ecf \u0111\u00e1nh d\u1ea5u"), 
        VnNN.t("V\u00e0o"), VnNN.t("Nh\u1eadn"),  VnNN.t("Ho\u00e0n th\u00e0nh"),  VnNN.t("Th\u00e1o r\u1eddi"),  VnNN.t("N\u00e2ng c\u1ea5p"), 
        VnNN.t("C\u01b0\u1eddng ho\u00e1"), VnNN.t("Th\u00e1o"),  VnNN.t("Xo\u00e1"),  VnNN.t("Nh\u1eadn"),  VnNN.t("Tho\u00e1t"), 
        VnNN.t("G\u1eedi"), VnNN.t("Xem"),  VnNN.t("L\u1eddi nh\u1eafn"),  VnNN.t("T\u1ea1o"),  VnNN.t("C\u00f3"), 
        VnNN.t("Kh\u00f4ng"), VnNN.t("Ch\u1ecdn"),  VnNN.t("\u0110\u0103ng k\u00fd"),  VnNN.t("\u0110\u1ed3ng \u00fd"),  VnNN.t("Nh\u1eadp"), 
        VnNN.t("Qu\u00ean"), VnNN.t("Tinh luy\u1ec7n"),  VnNN.t("Menu"),  VnNN.t("K\u00edch ho\u1ea1t"),  VnNN.t("L\u01b0u"),
        VnNN.t("Xu\u1ea5t chi\u1ebfn"), VnNN.t("M\u1edf r\u1ed9ng"), VnNN.t("Ngh\u1ec9"), VnNN.t("L\u00e0m m\u1edbi"), VnNN.t("H\u1ee3p th\u00e0nh"),
        VnNN.t("C\u1eeda h\u00e0ng"), VnNN.t("Chi ti\u1ebft"), VnNN.t("T\u1ea9y luy\u1ec7n"), VnNN.t("Truy\u1ec1n th\u1eeba"), VnNN.t("\u0110\u1ecdc"),
        VnNN.t("H\u1ed7 tr\u1ee3"), VnNN.t("Dung h\u1ed3n"), VnNN.t("Chuy\u1ec3n ho\u00e1")
    };

    /**
     * CommandNULL is -1 and has no label, so it must not index CommandString. The codes below are
     * not in numeric order (CommandSELECT is 26, CommandMODIFY 22), yet 0 to 47 are each used
     * exactly once; check for a clash before adding one.
     */
    public static final byte CommandNULL = (byte) -1;
    public static final byte CommandOK = (byte) 0;
    public static final byte CommandBACK = (byte) 1;
    public static final byte CommandACTION = (byte) 2;
    public static final byte CommandNAVIGATION = (byte) 3;//寻路
    public static final byte CommandEXCHANGE = (byte) 4; //交易
    public static final byte CommandMONEY = (byte) 5;
    public static final byte CommandFUMO = (byte) 6;
    public static final byte CommandPOP = (byte) 7;
    public static final byte CommandSELECT = (byte) 26;
    public static final byte CommandINPUT = (byte) 8;
    public static final byte CommandCANCELMARK = (byte) 9;
    public static final byte CommandENTER = (byte) 10;
    public static final byte CommandACCEPT = (byte) 11;
    public static final byte CommandFINISH = (byte) 12; 
    public static final byte CommandCAIJIE = (byte) 13;
    public static final byte CommandUPGRADE = (byte) 14; //升级
    public static final byte CommandSTRONG = (byte) 15; //强化
    public static final byte CommandMODIFY = (byte) 22;
    public static final byte CommandDOWN = (byte)16; //脱下
    public static final byte CommandDELET = (byte)17;
    public static final byte CommandLINGQU = (byte)18;
    public static final byte CommandQUIT = (byte)19;
    public static final byte CommandSEND = (byte)20;
    public static final byte CommandVIEW = (byte)21;
    public static final byte CommandCREAT = (byte)23; //打造
    public static final byte CommandYES= (byte)24; //是的
    public static final byte CommandNO = (byte)25; //否的
    public static final byte CommandLOGIN = (byte)27;
    public static final byte CommandREFINING = (byte)31;
    public static final byte CommandAGREE =(byte)28;
    public static final byte CommandSHURU = (byte)29;
    public static final byte CommandFORGET = (byte)30;
    public static final byte CommandMENU =(byte)32;
    public static final byte CommandActive =(byte)33;
    public static final byte CommandSave =(byte)34;
    public static final byte CommandFinght =(byte)35;
    public static final byte CommandExtend =(byte)36;
    public static final byte CommandRest =(byte)37;
    public static final byte CommandRefresh =(byte)38;
    public static final byte CommandCombine =(byte)39;
    public static final byte CommandShop =(byte)40;
    public static final byte CommandDetail =(byte)41;
    public static final byte CommandXilian =(byte)42;
    public static final byte CommandPortable =(byte)43;
    public static final byte CommandRead =(byte)44;
    public static final byte CommandMutual =(byte)45;
    public static final byte CommandFusion =(byte)46;
    public static final byte CommandHorseChange =(byte)47;
    
	public static final int[] CommandImageIndex={1,2,0};
	public static final byte [] selectDownXY = {4,0,0,6,5,9,10,11,16,11,23,11,27,9,32,6,28,0};
//特殊 图标
    public static Image imageMenuLogo;
    public static Image imageGameImage;
    public static Image imageMenuNoMoney;
    public static Image imgBorder;
    public static Image imgScroll;
    public static Image imgRoleBg;
    // 翻页标签
    public static Image dialogTopArc;
	public static Image dialogTopImg;
    public static Image imgLogoT4game;
    public static Image logo;
 //滑块的图
	public static Image scroll_block0;
	public static Image scroll_block1;
	public static Image scroll_head0;
	public static Image scroll_head1;

	public static Image norMalNumImag;
	public static Image commandImg;
	public static Image smallBoxTop;
	public static Image smallBoxTop_1;
	public static Image smallBoxTop_2;
	public static Image yunwen;

	public static Image jobIcon;
	public static Image JobSelectedSmall;
	public static Image JobselectedFont;

	public static Image quickActionImg;
	public static Image botton9;
	public static Image defaultAttack;
	public static Image shanbiImg;
	public static Image levelUpImg;
	public static Image dikangImg;
	public static Image xishouImg;
	public static Image huomianImg;
	public static Image baojiImg;
	public static Image chaizhaoImg;
	public static Image xieliImg;
	public static Image numBigImg;
	public static Image MissionBox;
	public static Image MissionFont;
	public static Image smapframe;
	public static Image smallmap;
	public static Image workIconImg;
	public static Image teamLeaderImg;
	public static Image select_Icon;
	public static Image unfoldedFlag;
	public static Image foldedFlag;
	public static Image happinessImg;
	public static Image email_img_readed;
	public static Image email_img_readno;
	public static Image email_img_lock;
	public static Image email_img_time;
	public static Image quickIconSelect0;
	public static Image quickIconSelect1;
	public static Image tradeImageMon;
	public static Image tradeImageSel;
	public static Image goodboxM0;
	public static Image goodboxM1;
	public static Image yellowCirele;
	public static Image grayCirele;
	public static Image bubble_arrow1;
	public static Image bubble_arrow2;
	public static Image bubble_arrow3;

	/**
	 * Two, two and four slots; getGameUIImage fills chatFaceImg[0], both quickIconChange entries
	 * and all four quickMenu entries, and releaseGameUI clears only chatFaceImg[0].
	 */
	public static Image[] chatFaceImg = new Image[2];
	public static Image[] quickIconChange = new Image[2];
	public static Image[] quickMenu = new Image[4];

	/**
	 * Set true at the end of getCommonUIImage and partway through getGameUIImage. releaseGameUI
	 * resets LoadedGameUIImage; releaseUIImg leaves LoadedCommonUIImage true.
	 */
	public static boolean LoadedCommonUIImage = false;
	public static boolean LoadedGameUIImage = false;

	public static int commandRectTop;

	/**
	 * One flag per entry of ClientConstants.IMAGE_FUNCTION_ICONLIST, sized once when the class
	 * initialises; every flag starts false.
	 */
	public static boolean[] disableFunction = new boolean[ClientConstants.IMAGE_FUNCTION_ICONLIST.length];

    // 是否为试玩者
    static boolean isGuest = false;
    
    public static int tcpBytesPack = 0;
    
	public static String printR = "";

	public static short ResVer=-1;
	public static final boolean SmallMapDraw=true;
	public static boolean lockKeyPress = false;
	/** 是否允许手机版的快速登陆 */
	public static boolean isAllowUserQuickLogin = false;
	public static boolean isUserQuickLogin = false;
	public static boolean isUserQuickRegister = false;
	
	public static boolean isSelectFilsetServerQuickLogin =false;
	public static String httpHead = "http://";
	public static String GameID = "1";
	public static String wapGotoUrl = "http://wap.studio.example";
	public static String default_remind=VnNN.t("T\u00fay Giang H\u1ed3 c\u00f3 b\u1ea1n c\u00e0ng th\u00fa v\u1ecb!");
	public static boolean isSendMobileMessage = false;

	/**
	 * Network modes 0 and 2; netType starts in mode 2.
	 */
	public static final byte NET_TYPE_CMWAP = (byte)0;
	public static final byte NET_TYPE_NET = (byte)2;
	//网络连接方式 0: cmwap模式 2:net模式
	public static byte netType = NET_TYPE_NET;

// 用户手机验证数据
    static String userIdChinaMoblie = "1";
    static String keyChinaMoblie = "1";

    public static String registGotoUrl = "http://zjh.studio.example/index.wml";  // 注册地址
    public static final String NewResVer = "2009-12-18-00";
	public static final Font sf = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 18);
	public static final Font sfMicro = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, 14);
	public static final byte charsOfLine = 10;
	/**
	 * The width of one CJK ideograph in sf serves as the width of a full character; sfw reuses it
	 * and HELP_TEXT_X halves it.
	 */
	public static final int hzWidth = sf.charWidth('\u4eba');
	public static final int hzWidthMicro = sfMicro.charWidth('\u4eba');
	public static final int sfh = sf.getHeight()+0;
	public static final int sfw = hzWidth;
	public static final int sfhMicro = sfMicro.getHeight();

    /**
     * Whole dialog-body lines that fit: integer division drops the rest, so a 24-pixel sfh gives
     * 200 / 24 = 8. The cast to byte keeps the value while it stays under 128.
     */
    public static final byte linesOfScreen = (byte) (DIALOG_BODY_H / sfh);

    public static int COMMAND_KUANG_HEIGHT = 23;
    public static int LOGIN_HEIGHT = 90;
    /**
     * Copies sfh once at class initialisation; it does not follow later changes.
     */
    public static int WORD_KUANG_HEIGHT = sfh;
    public static int WORD_KUANG_WIDTH = 110;
    public static int WORD_X = 88;//文字X坐标
    public static int TOP_KUANG_HEIGHT = 40;
    public static int ROLE_INFO_KUANG_HEIGHT = 96;

	/**
	 * Half a character width in from the left and half a line height plus 28 down; hzWidth 18 and
	 * sfh 24 give x 9 and y 40. ABOUT_TEXT_X and ABOUT_TEXT_Y copy these.
	 */
	public static final int HELP_TEXT_X = hzWidth >> 1;
	public static final int HELP_TEXT_Y = (sfh >> 1) + 28;
	public static final int ABOUT_TEXT_X = HELP_TEXT_X;
	public static final int ABOUT_TEXT_Y = HELP_TEXT_Y;
	
	public static GImageData fabaoIcon = null;
	
	 public static boolean isAllowQuickLogin = true;
    public static boolean isAllowRegister = true;
	
 // 用户手机验证数据
    public static String httpCon2 = "/jianghu_identity/T4GamePowerServlet";
    public static String httpCon1 = "172.18.1.60:8088";
    
// 用户手机验证数据
    public static final String ChinaUni1="172.18.1.60:8088"; //联通
    public static final String ChinaUni2="/jianghu_identity/T4GamePowerServlet";
    public static final String ChinaMoblie1="172.18.1.60:8088"; //移动
    public static final String ChinaMoblie2="/jianghu_identity/T4GamePowerServlet";
    public static final String ChinaMoblileHttpCon1 = "gmpbeta.i139.cn";//用于移动的http
    public static final String ChinaMoblileHttpCon2 = "/bizcontrol/LoginOnlineGame?sender=202&cpId=CP_ID_PLACEHOLDER&cpServiceId=CP_SERVICE_ID_PLACEHOLDER&fid=1000";
/** 用户手机号码 */
    public static String userPhoneNum = "";
    public static boolean UpdatePhoneNum=false;
/** 验证后，后台服务器的ip和端口 */
    public static String httpIPPort = "";
/** 验证后，http put时候使用的内容 */
    public static String httpBody = "";
/** 是否需要使用wap进入充值界面 */
    public static boolean gotoChinaMobileMoney = false;
    public static String wapUpdateUrl = "";
    static String smsUrl = "1065700000000000000";
    static String[] moblieBox = null;
    public static final byte[] abb = {106, 97, 118, 97, 46, 115, 112, 101, 99, 105, 102, 105, 99, 97, 116, 105, 111,
            110, 46, 118, 101, 114, 115, 105, 111, 110};
// 是否释放人物NPC 动画#
    public static boolean releaseGImageDataImage = true 	;

    static String CHANNELS = "0001";
    
    public static Image yinchangImg;
	static int commonEffectId = 9009;
    public static GObjectData transferAreaObject;
    public static final int SPECIAL_EFFECT_OBJECT_ID = 0x2331;
    public static final int SPECIAL_EFFECT_ID_TRANSMISSION_IN = 0x02;
    public static final int SPECIAL_EFFECT_ID_TRANSMISSION_OUT = 0x03;
    public static final int SPECIAL_EFFECT_ID_RELIVE = 0x2;

  /**
   * Created with -1 as soon as the class initialises, before the static block runs.
   */
  static  SoundPlayer soundPlayer = new SoundPlayer(-1);

    public static Image selectDownImg1;// 选中框变色

    // 从游戏中返回到选服务器
    static boolean FromGameServer = false;

    // 记录是否是游戏后第一次进入游戏主界面
    static byte FIRST_TIME_IN_GAME = (byte) 0;

    /**
     * Set by setResolutionRatio: 90 pixels in from the right edge, and a fixed y of 114 whatever
     * the canvas height.
     */
    public static int BREAK_X;
    public static int BREAK_Y;

    // 记录音乐的ID
    public static byte musicId = (byte) 0;

    /**
     * HEAD_SERVERID is the current server id and pre_HEAD_SERVERID the one before it;
     * setHEAD_SERVERID and setPre_HEAD_SERVERID move values between the pair.
     */
    public static byte HEAD_SERVERID = 1;
    public static byte pre_HEAD_SERVERID = 1;
    public static String DEFAULT_SERVER_NAME="";//上一次玩的服务器名
    public static boolean isNeedChangePreHeadServerid = false;

	public static int MESSAGE_SESSIONID = 0;

    public static boolean userPhoneBind=false;
    public static int User_Quick_Login_Role_ID=-1;

    /**
     * Eight slots, all empty except index 3, which starts as "0".
     */
    public static String[] userInfo={"","","","0","","","",""};
	/**
	 * Six entries, the same count as the role field indices ROLEID to ROLELEVEL.
	 */
	public static String[] playerInfo={"6",VnNN.t("Th\u1eed l\u1ef1c s\u0129"),"200","0","2","1"};
        public static final byte SYSTYPE_GETIMAGE=(byte)0x05;

	public static final int[] StringFightAtrrbuiteColor = {14202742,2031360,0xff0000,15324160,};
    public static boolean screenQulityShowName = true;
    public static boolean screenQulityShowPlayer = true;
    /**
     * The same array object as ClientConstants.sysSetList, not a copy, so label writes in
     * systemSet show there too.
     */
    public static String[][][] sysSetList=ClientConstants.sysSetList;
    /**
     * Rows 0, 1 and 2 have 6, 7 and 10 switches, one per SYSTYPE_, CHATTYPE_ and SHOWTYPE_ column;
     * the boolean systemSet ignores a column at or past its row's length.
     */
    public static boolean[][] sysSetBoolean = {
    		{true, true, true, true, true,false}, 
    		{true, true, true, true, true,true,true}, 
    		{true, true, true, true, true,true,true,true,false,true},
    		
    };

    /**
     * Five chat setting types; getChatSetIndex returns a position in this array.
     */
    public static byte[] sysSetChatSetType={3,5,4,2,6};
/** 长按延时 */
	public static int longPressTick = 0;  /** 长按键的值*/
    public static int longPressKeyCode = 0;  /** 记录按键释放的时间 */
    public static int[] keyReleasedTick = new int[5];

	/**
	 * smallFaceNum (30) tokens; the face numbering in the comments pairs each with the
	 * smallFaceReplace entry at the same index.
	 */
	public static final int smallFaceNum = 30;
	public static final String[] smallFace = new String[] {
		"/em01", "/em02", "/em03", "/em04", "/em05",	// face 00-04
		"/em06", "/em07", "/em08", "/em09", "/em10",	// f 05-09
		"/em11", "/em12", "/em13", "/em14", "/em15",	// f 10-14
		"/em16", "/em17", "/em18", "/em19", "/em20",	// f 15-19
		"/em21", "/em22", "/em23", "/em24", "/em25",	// f 20-24
		"/jin"  , "/yin" 	 , "/tong" , "/j$"   , "/y$"		  // f 25-29
	};

	/**
	 * 34 entries, four more than smallFace, so entries 30 to 33 have no token in smallFace.
	 */
	public static final String[] smallFaceReplace = new String[] {
		"=00", "=01", "=02", "=03", "=04",	// face 00-04
		"=05", "=06", "=07", "=08", "=09",	// f 05-09
		"=10", "=11", "=12", "=13", "=14",	// f 10-14
		"=15", "=16", "=17", "=18", "=19",	// f 15-19
		"=20", "=21", "=22", "=23", "=24",	// f 20-24
		"=25", "=26", "=27", "=28", "=29",	// f 25-29
		"=30", "=31", "=32", "=33"		  	// f 30-33
	};

    public static final byte INTO_GAMESCREEN_WAINTING = (byte)22;
    public static final int TEACHER_LIST_PROFESSION_X = 180;
    public static final int TEACHER_LIST_LEVEL_X = 100;
    public static final int TEACHER_LIST_Y =37;
	public static final int TEACHER_LIST_MAX_LINES = 6;

	public static final long S = 100000L;
        /**
         * INRTOCOLOR_DEFAULT to INRTOCOLOR_PINK run 0 to 7 and these continue at 8 to 13; there is
         * no INRTOCOLOR_2.
         */
        public static final byte INRTOCOLOR_0=(byte)8;
    public static final byte INRTOCOLOR_1=(byte)9;
    public static final byte INRTOCOLOR_3=(byte)10;
    public static final byte INRTOCOLOR_4=(byte)11;
    public static final byte INRTOCOLOR_5=(byte)12;
    public static final byte INRTOCOLOR_6=(byte)13;    
    
	public static final byte INRTOCOLOR_DEFAULT=(byte)0;
    public static final byte INRTOCOLOR_RED=(byte)1;
    public static final byte INRTOCOLOR_Green=(byte)2;
    public static final byte INRTOCOLOR_YELLOW=(byte)3;
    public static final byte INRTOCOLOR_YELLOW2=(byte)4;
    public static final byte INRTOCOLOR_DISABLE=(byte)5;
    public static final byte INRTOCOLOR_BLUE=(byte)6;
    public static final byte INRTOCOLOR_PINK=(byte)7;
	public static final int NPC_FLAG_IMG_W = 10;
	public static final int NPC_FLAG_IMG_H = 13;	
	
	public static final byte BASE_OBJ_IMG_LIST_LENGTH = (byte)10;
	public static final int INPUT_TEXTER_ARRAY_INDEX_GOLD = 0;
	public static final int INPUT_TEXTER_ARRAY_INDEX_SILVER = 1;
	public static final int INPUT_TEXTER_ARRAY_INDEX_COPPER = 2;
	public static final int BLOCK_DAY = 10122117;
    /**
     * 100 milliseconds per tick is ten ticks per second.
     */
    static final int MILLIS_PER_TICK = 100;
	static final int MILLIS_PER_TICK_T = 80;
    static final int REGISTER_SINAWEIBO_TIME = 50;
    static final int RECIVED_BUFFER_SIZE = 10240;
    static final int speedAdd = 300;
    
	// 图标大小
	public static final int PLANET_SMALL_W = 6;
	public static final int PLANET_BIG_W = 13;
    public static final int getWhiteListNextTime = 98;
    
	public static int getWhiteList=2;
    public static boolean getPhoneNum=false;

    public static long lastRecvedTime;
    
    /**
     * 10 * 1000 evaluated as a long, 10000.
     */
    public static final long chatLimitTime = 10 * 1000;
    
	public static int MENU_H_SPACE;
	public static int MENU_H_MAX_W;
	public static int MENU_H_MINE_W;
	
	/**
	 * Version parts joined by getVersion together with Phone_Type.
	 */
	static final byte VersionIdMast = (byte)1;
	static final byte VersionIdSub = (byte)9;
	static final byte VersionIdSub1 = 0;

	/**
	 * Five line heights. It reads sfh, which is declared earlier; placing this above that
	 * declaration would be an illegal forward reference.
	 */
	public static final int AUCTION_BROWSE_EXPAND_MENU_WIDTH = sfh * 5;
	
	/**
	 * Eight colours and eight icon indices 0 to 7, at matching positions.
	 */
	public static final int[] map_color_hole={16711680, 16763904, 255, 65280, 16753920, 10696174, 16777215, 5};
	public static final int[] map_icon_hole = new int[] {
		0, 1, 2, 3, 4, 5, 6, 7
	};

	/**
	 * Seven labels here and seven in filled_hole_color_str, in the same colour order.
	 */
	public static final String[] hole_color_str = {
		
	    VnNN.t("L\u1ed7 tr\u1ed1ng \u0111\u1ecf"), VnNN.t("L\u1ed7 tr\u1ed1ng v\u00e0ng"), VnNN.t("L\u1ed7 tr\u1ed1ng lam"), VnNN.t("L\u1ed7 tr\u1ed1ng l\u1ee5c"), VnNN.t("L\u1ed7 tr\u1ed1ng cam"), VnNN.t("L\u1ed7 tr\u1ed1ng t\u00edm"), VnNN.t("L\u1ed7 tr\u1ed1ng m\u00e0u")
	};

	public static final String[] filled_hole_color_str = new String[] {
	    VnNN.t("L\u1ed7 \u0111\u1ecf"), VnNN.t("L\u1ed7 v\u00e0ng"), VnNN.t("L\u1ed7 lam"), VnNN.t("L\u1ed7 l\u1ee5c"), VnNN.t("L\u1ed7 cam"), VnNN.t("L\u1ed7 t\u00edm"), VnNN.t("L\u1ed7 m\u00e0u")
	};
	
	public static final byte STATE_CREATE_ROLE = (byte)0;
	public static final byte STATE_DELETE_ROLE = (byte)1;
	
	// 二级密码的三种状态
	public static final byte STATE_SECURITY_PW_NOTSET = (byte)0;
	public static final byte STATE_SECURITY_PW_NOTOPEN = (byte)1;
	public static final byte STATE_SECURITY_PW_OPENING = (byte)2;
	
	static final byte Phone_Type = 61;
	public static final int MAINMENU_LOGO_X = 24;
	public static final int MAINMENU_LOGO_Y = 5;
	public static final int MAINMENU_T4LOGO_X = 86;
	public static final int MAINMENU_T4LOGO_Y = 7 + 5;
	public static final int MAINMENU_LIGHT_LINE_HEIGHT = 17;
	/**
	 * 52 / 3 is integer division, giving 17, the same value as MAINMENU_STRETCH_WIDTH.
	 */
	public static final int MAINMENU_ITEM_WIDTH = 52/3;
	public static final int MAINMENU_BIAJIAO_WIDTH = 52;
    public static final int MAINMENU_BIAJIAO_HEIGHT = 46;
    public static final int MAINMENU_STRETCH_WIDTH = 17;
    public static final int MAINMENU_FONT_WIDTH = 16;
    public static final int MAINMENU_FONT_HEIGHT = 16;
    
    public static final boolean quickDraw = true;
    public static final boolean quickDraw_ImageTile = true;
    public static final int intputFouce = 0xffffff;
    
    public static final boolean imageEffectBlackWhite = true;
    
	public static final byte TILE_CLIP_METHOD = (byte)1;
	static final int FRESH_DATA = 160329;
	static final int distancPlayerTouch = 110;
	static final int distancNpcTouch = 80;
	static final int distancGatherTouch = 60;
	public static final int LONG_PRESS_MAX=10;
	static final int upGradeSeId=4;
	static final int BUFFER_DROW_SIZE = 3072;
	
	 /**
	  * The array reference is final but its thirty slots can still be reassigned.
	  */
	 public static final Image[] UIImage = new Image[30];

	/**
	 * One Random shared by the whole client.
	 */
	public static final Random rand = new Random();

	/**
	 * Lets setResolutionRatio run its body only once.
	 */
	private static boolean isResolustionRatioHasBeenSet = false;

	static {
		// Static initialiser; runs once when the class initialises, after every field initialiser
		// above has run in textual order.
		VnNet.moRong();
	}
    
	/**
	 * true loads /ui/coin.png into moneyCoin and false drops the reference; getGameUIImage also
	 * loads the same file into moneyCoin, so a later call to either replaces the earlier image.
	 */
	public static void createMoneyIcon(boolean isCreate)
	{
		if(isCreate)
		{
			//铜钱
			moneyCoin = Util.createImage("/ui/coin.png"); // 铜钱
		}else
		{
			moneyCoin = null;
		}
	}

	/**
	 * Same load-or-drop pattern as createMoneyIcon, for outfitPosImg.
	 */
	public static void createPosImge(boolean isCreate)
	{
		if(isCreate)
		{
			outfitPosImg = Util.createImage("/ui/outfitPos.png");
		}else
		{
			outfitPosImg = null;
		}
	}
	/**
	 * Linear search of sysSetChatSetType for the first position holding totalType, or -1 when none
	 * does; for example 4 gives 2 and 1 gives -1.
	 */
	public static byte getChatSetIndex(byte totalType)
	{
		byte temp=-1;
		for(byte a=0;a<sysSetChatSetType.length;a++)
		{
			if(sysSetChatSetType[a]==totalType)
			{
				temp=a;
				break;
			}
		}
		return temp;
	}

	/**
	 * Nulls the game-screen images so they can be reclaimed, releases GDataManager's default data
	 * (the counterpart of initDefaultData in getGameUIImage) and clears LoadedGameUIImage so a
	 * later getGameUIImage reloads. It also clears headBoxImg, commandImg, smallBoxTop,
	 * smallBoxTop_1, smallBoxTop_2 and yunwen, which getCommonUIImage loads, while teamLeaderImg,
	 * moneyCoin, the email icons, iconBox, quickMenu and quickIconChange keep their references.
	 */
	public static void releaseGameUI() {
		Defaults.logo = null;
		Defaults.chatFaceImg[0] = null;
		Defaults.numSmallImg[0] = null;
		Defaults.numSmallImg[1] = null;
		Defaults.numSmallImg[2] = null;
		Defaults.yinchangImg = null;
		Defaults.laodingBall = null;
		Defaults.quickActionImg = null;
		Defaults.botton9 = null;
		Defaults.defaultAttack = null;
		Defaults.levelUpImg = null;
		Defaults.dikangImg = null;
		Defaults.xishouImg = null;
		Defaults.huomianImg = null;
		Defaults.numBigImg = null;
		Defaults.selectDownImg1 = null;
		// Loaded into GNPC by getGameUIImage, so it is cleared here with the rest of that set.
		GNPC.flagImage = null;
		Defaults.baojiImg = null;
		Defaults.shanbiImg = null;
		Defaults.chaizhaoImg = null;
		Defaults.xieliImg = null;
		Defaults.unfoldedFlag = null;
		Defaults.foldedFlag = null;
		Defaults.MissionBox = null;
		Defaults.MissionFont = null;
		Defaults.headBoxImg=null;
		Defaults.smapframe=null;
		Defaults.quickbardec = null;
		Defaults.select_Icon = null;
		Defaults.workIconImg = null;
		
		Defaults.smallBoxTop_1=null;
		Defaults.smallBoxTop_2=null;
		Defaults.commandImg=null;
		Defaults.smallBoxTop = null;
		Defaults.yunwen = null;
		GDataManager.releaseDefaultData();
		Defaults.LoadedGameUIImage = false;
		Defaults.happinessImg = null;
		Defaults.yellowCirele = null;
		Defaults.grayCirele = null;
		Defaults.bubble_arrow1 = null;
		Defaults.bubble_arrow2 = null;
		Defaults.bubble_arrow3 = null;
	}

	/**
	 * Drops dialogTopImg through releaseDialogImg plus five images that getCommonUIImage loads;
	 * LoadedCommonUIImage is left as it is.
	 */
	public static void releaseUIImg() {
		releaseDialogImg();
		Defaults.imgLogoT4game = null;
		Defaults.imageGameImage = null;
		Defaults.imageMenuLogo = null;
		Defaults.imageMenuNoMoney = null;
		Defaults.imgBorder = null;
	}

	/**
	 * Sets or clears one bit of FIRST_TIME_IN_GAME through Util; the cast to byte keeps only the
	 * low eight bits of the result.
	 */
	public static void setFirstTimeInGame(int bit, boolean turnOn) {
		if (turnOn) {
			FIRST_TIME_IN_GAME = (byte) Util.setBitOn(FIRST_TIME_IN_GAME, bit);
		} else {
			FIRST_TIME_IN_GAME = (byte) Util.setBitOff(FIRST_TIME_IN_GAME, bit);
		}
	}

	/**
	 * Any level above 10 counts as true without reading the flags; at 10 or below the stored bit
	 * decides, so level 11 gives true and level 5 gives the bit's value.
	 */
	public static boolean testFirstTimeInGame(int bit, short level) {
		return level > 10 ? true : Util.isTrueOnBit(FIRST_TIME_IN_GAME, bit);
	}

	/**
	 * Saves the current id into pre_HEAD_SERVERID before overwriting it, so setPre_HEAD_SERVERID
	 * can step back one; two calls in a row lose the older id.
	 */
	public static void setHEAD_SERVERID(byte serverId) {
		pre_HEAD_SERVERID = HEAD_SERVERID;
		HEAD_SERVERID = serverId;
	}

	/**
	 * Restores the saved id unless it is -1; pre_HEAD_SERVERID itself is left unchanged, so
	 * repeated calls keep restoring the same id.
	 */
	public static void setPre_HEAD_SERVERID() {
		if (pre_HEAD_SERVERID != -1) {
			HEAD_SERVERID = pre_HEAD_SERVERID;
		}
	}

    /**
     * first must be 0, 1 or 2, a row of sysSetBoolean, or the array access throws; a second at or
     * past that row's length is ignored with no effect, while a negative second passes the check
     * and throws. Otherwise the switch, its label and the VnNet.doiCaiDat call happen in that
     * order.
     */
    public static void systemSet(byte first, byte second, boolean turnOn) {
    	if(second<sysSetBoolean[first].length)
    	{
            sysSetBoolean[first][second] = turnOn;// 改变
            // Column 1 of each sysSetList entry holds the label text for the switch's state.
            sysSetList[first][second][1] = (turnOn ? VnNN.t("M\u1edf") : VnNN.t("\u0110\u00f3ng"));
            VnNet.doiCaiDat(first, second,turnOn);
    	}
    }
    /**
     * Two entries take a level instead of a switch: screen quality, where lvSet 0 to 2 picks one
     * of three labels and goes to GameScreen.screenQuilityIndex, and chat line count, stored in
     * GameScreen.showChatMessageLine and labelled with its number. Neither touches sysSetBoolean
     * or calls VnNet.doiCaiDat. Every other entry turns on only for lvSet 1; 0, 2 or any other
     * value turns it off.
     */
    public static void systemSet(byte first, byte second, byte lvSet) {
		if(first==VIEWTYPE&&second==SHOWTYPE_SCREEN_QUALITY)
		{
			// An lvSet outside 0 to 2 throws ArrayIndexOutOfBoundsException here, before anything
			// is stored.
			final String[] screenQuality={VnNN.t("Cao"),VnNN.t("Trung"),VnNN.t("Th\u1ea5p")};
			sysSetList[first][second][1] = screenQuality[lvSet];
			GameScreen.screenQuilityIndex=lvSet;
		}else if(first==CHATTYPE&&second==CHATTYPE_MAX_LINE)
		{
			GameScreen.showChatMessageLine=lvSet;
			sysSetList[first][second][1] = String.valueOf(lvSet);
		}else
		{
			systemSet(first,second,lvSet==1);
		}
	}

	/**
	 * Reads the stored switch directly; for the two level entries it returns the boolean in
	 * sysSetBoolean, which the byte overload of systemSet does not update.
	 */
	public static boolean testOpenSystemSet(byte first, byte second) {
		return sysSetBoolean[first][second];
	}
    

	/**
	 * Runs once; a later call with another size is ignored. With a 640 x 360 canvas, CANVAS_WW is
	 * 320, CANVAS_HH 180 and dialogBodyHight 360 - 28 - 36 = 296. The rest writes canvas-relative
	 * positions into PointerUtil, Device, GameScreen, UI_Menu and fields here, several built from
	 * values computed earlier in the body, so the statement order matters.
	 */
	public static void setResolutionRatio(int CANVAS_WIDTH, int CANVAS_HEIGHT) {
		if (isResolustionRatioHasBeenSet) return ;
		isResolustionRatioHasBeenSet = true;
        Defaults.CANVAS_W = CANVAS_WIDTH;
        Defaults.CANVAS_H = CANVAS_HEIGHT;
        Defaults.CANVAS_WW = CANVAS_W / 2;
        Defaults.CANVAS_HH = CANVAS_H / 2;
        Defaults.dialogBodyHight = CANVAS_H - DIALOG_TITLEBAR_H - quickUseBoxHight;
        SceneHight = (VnNet.caoHop(CANVAS_H));
		//快捷使用技能
        PointerUtil.QUICK_USE_SKILL_BACK_X = CANVAS_WW - 125;
        // The first skill slot shares QUICK_USE_SKILL_BACK_X, which is CANVAS_WW - 125; for 640 x
        // 360 that is x 195 and y 360 - 53 = 307.
        PointerUtil.QUICK_USE_SKILL1_X = PointerUtil.QUICK_USE_SKILL_BACK_X;
        PointerUtil.QUICK_USE_SKILL1_Y = Defaults.CANVAS_H - 50 -3;
        PointerUtil.QUICK_USE_STARX = (short) (Defaults.CANVAS_W - 115);
        PointerUtil.QUICK_USE_STARY = (short) (65);
        PointerUtil.QUICK_USE_EMAILX = (short) (Defaults.CANVAS_W - 72);
        PointerUtil.QUICK_USE_EMAILY = (short) (70);
        // The arrow buttons sit 20 pixels plus two character widths either side of the centre,
        // each pair 20 pixels apart.
        PointerUtil.DOWN_ARROW_X = CANVAS_WW - 20-Defaults.hzWidth*2;
        PointerUtil.UP_ARROW_X = PointerUtil.DOWN_ARROW_X - 20;
        PointerUtil.RIGHT_ARROW_X = CANVAS_WW + 20+Defaults.hzWidth*2;
        PointerUtil.LEFT_ARROW_X = PointerUtil.RIGHT_ARROW_X - 20;
        PointerUtil.ARROW_Y=CANVAS_H-36;
        PointerUtil.FULLSCREEN_ARROW_Y=CANVAS_H-18;
        PointerUtil.FULLSCREEN_UPARROW_X=Defaults.CANVAS_WW-100;
        PointerUtil.FULLSCREEN_DNARROW_X=Defaults.CANVAS_WW+100;
        
        // Nine slots: five along the bottom row 42 pixels apart from QUICK_USE_SKILL1_X (195, 237,
        // 279, 321, 363 on a 640-wide canvas), three placed from the bottom-right corner, and a
        // ninth at +210 (405) on the bottom row, stored last though it sits rightmost in that row.
        PointerUtil.QUICK_USE_SKILL_XY = new int[][]{
    			{PointerUtil.QUICK_USE_SKILL1_X + 0,PointerUtil.QUICK_USE_SKILL1_Y},
    			{PointerUtil.QUICK_USE_SKILL1_X + 42,PointerUtil.QUICK_USE_SKILL1_Y},
    			{PointerUtil.QUICK_USE_SKILL1_X + 84,PointerUtil.QUICK_USE_SKILL1_Y},
    			{PointerUtil.QUICK_USE_SKILL1_X + 126,PointerUtil.QUICK_USE_SKILL1_Y},
    			{PointerUtil.QUICK_USE_SKILL1_X + 168,PointerUtil.QUICK_USE_SKILL1_Y},
    			{Defaults.CANVAS_W-110,Defaults.CANVAS_H-75},
    			{Defaults.CANVAS_W-85,Defaults.CANVAS_H-110},
    			{Defaults.CANVAS_W-42,Defaults.CANVAS_H-120},
    			{PointerUtil.QUICK_USE_SKILL1_X + 210,PointerUtil.QUICK_USE_SKILL1_Y}
    	};

		// Called after the skill slots are set and before SoftKeyboard.rectData is read below.
		VnNet.ptViTri();

    	// Each row reads as x, y, width, height; the first spans the full width from the skill row
    	// to the bottom (y 307, height 53 on a 360-high canvas). Rows 0, 3, 4 and 5 of
    	// SoftKeyboard.rectData are read here and below, so it must have at least six rows by now.
    	PointerUtil.invalidPointerArear = new int[][]{	// 非法的指针区域
        		{0,PointerUtil.QUICK_USE_SKILL1_Y,Defaults.CANVAS_W,Defaults.CANVAS_H-PointerUtil.QUICK_USE_SKILL1_Y},
        		{0,SoftKeyboard.rectData[0][1],115,115},
        		{SoftKeyboard.rectData[4][0],SoftKeyboard.rectData[4][1],60,60},
        		{Defaults.CANVAS_W-70,0,70,100},
        };
        
        // One pointer width per main menu row.
        Device.MAINMENU_MENU_POINTER_WIDTH = new int[MAINMENU_ITEM_TEXT.length];
        for (int i=0; i<Defaults.MAINMENU_ITEM_TEXT.length; i++)
        {
        	// Rows longer than four get 22 pixels per entry; every row in MAINMENU_ITEM_TEXT has
        	// four, so each gets 90.
        	if (Defaults.MAINMENU_ITEM_TEXT[i].length > 4)
        	{
        		Device.MAINMENU_MENU_POINTER_WIDTH[i] = 22 * Defaults.MAINMENU_ITEM_TEXT[i].length;
        	}
        	else
        	{
        		Device.MAINMENU_MENU_POINTER_WIDTH[i] = 90;
        	}

        	// Adds onto Device.MAINMENU_MENU_TOTAL_WIDTH's current value rather than resetting it;
        	// starting from 0, six rows of 90 + 4 give 564.
        	Device.MAINMENU_MENU_TOTAL_WIDTH += (Device.MAINMENU_MENU_POINTER_WIDTH[i] + 4);
        }

        // Centres that total and shifts it right by 2: a 640-wide canvas gives ((640 - 564) >> 1)
        // + 2 = 40.
        Device.MAINMENU_MENU_X = ((Defaults.CANVAS_W - Device.MAINMENU_MENU_TOTAL_WIDTH) >> 1) + 2;

        BREAK_X=CANVAS_W-90;
        BREAK_Y=114;
        // (640 - 360) / 2 = 140 on a 640-wide canvas.
        DIALOG_LEFTX = (CANVAS_W - FLOATING_DIALOG_WIDTH) / 2;
        dialogBodyHight_fullscreen = CANVAS_H - DIALOG_TITLEBAR_H - 32 + 1;
        // Top of the 36-pixel quick bar: 324 on a 360-high canvas.
        commandRectTop = CANVAS_H - quickUseBoxHight;
       
       // 75 pixels into the centred floating dialog, so it depends on DIALOG_LEFTX computed just
       // above.
       Device. outFit_roleX= (short) (DIALOG_LEFTX + 75);
        Device.outFit_roleY = (short) (32+124);
         Device.offerX = (short) (CANVAS_W / 2 - 120);
      // Three character widths in from the right edge.
      Device.OPENING_ANIMATION_SKIP_X = CANVAS_W - hzWidth * 3;
        
      Device.MAINMENU_MENU_Y = (short) (CANVAS_H - 15 - 32);
      Device.AGESTR_TOPX = (short) (CANVAS_WW);
      Device.SHOR_CUT_Y = CANVAS_H - quickUseBoxHight - 17;
      Device.OPENING_ANIMATION_WIDTH = CANVAS_W;
      // 360 - 36 - 1 - 151 = 172 on a 360-high canvas.
      Device.pack_frameH = (short) (CANVAS_H - quickUseBoxHight-1-151);
      // dialogBodyHight + 28 + 2 works out to CANVAS_H - 34, two pixels below commandRectTop (326
      // against 324 for a 360-high canvas).
      Device.QUICK_USE_Y = dialogBodyHight + DIALOG_TITLEBAR_H + 2;
      
      GameScreen.SPOUSE_MINPLAYER_X = CANVAS_W - 60;
      GameScreen.SPOUSE_MINPLAYER_Y = 93;
      // STAR_PANEL_Y and STAR_PANEL_LIST_Y are 115 and 80 pixels above the bottom, 35 apart.
      Device.STAR_PANEL_Y = CANVAS_H - 45 - 70;
      Device.STAR_PANEL_LIST_Y = CANVAS_H - 10 -70;
      
      
	  // The offset y below copies Device.STAR_PANEL_LIST_Y, so it must stay after the line that
	  // sets it.
	  UI_Menu.STYLE_TILLE_MENU_OFFSET_X = 10;
	  UI_Menu.STYLE_TILLE_MENU_OFFSET_Y = Device.STAR_PANEL_LIST_Y;
	  UI_Menu.STYLE_TILLE_MENU_LIST_OFFSET_X = 40;
	  Device.LOGO_X = CANVAS_WW - 71;
	  
	  // MENU_H_MAX_W is the distance between the x values of rectData rows 3 and 5 less 60, and
	  // MENU_H_SPACE is a truncated tenth of it: a gap of 305 leaves 245 and a space of 24.
	  MENU_H_MAX_W = SoftKeyboard.rectData[5][0] - SoftKeyboard.rectData[3][0] - 60;
	  MENU_H_MINE_W = 180;
	  MENU_H_SPACE = MENU_H_MAX_W / 10;
    }

	/**
	 * Loads the in-game image set from resource paths, slices four email icons from one sheet,
	 * initialises GDataManager's default data and fetches the startkey object. LoadedGameUIImage
	 * turns true before the goodbox, iconBox, circle and bubble arrow images load. A second call
	 * reloads every image and replaces iconBox with a new array.
	 */
	public static void getGameUIImage() {
		chatFaceImg[0]=Util.createImage("/ui/face1.png");
		numSmallImg[0] = Util.createImage("/ui/numSmallImgRed.png");
		numSmallImg[1] = Util.createImage("/ui/numSmallImgBlue.png");
		numSmallImg[2] = Util.createImage("/ui/numSmallImgGreen.png");
		quickActionImg = Util.createImage("/ui/9.png");
		botton9 = Util.createImage("/ui/botton9.png");
		defaultAttack = Util.createImage("/ui/defaulAttack.png");
		shanbiImg = Util.createImage("/ui/Rmiss.png");
		levelUpImg = Util.createImage("/ui/Rlevelup.png");
		dikangImg = Util.createImage("/ui/Rdikang.png");
		xishouImg = Util.createImage("/ui/Rxishou.png");
		huomianImg = Util.createImage("/ui/Rhuomian.png");
		numBigImg = Util.createImage("/ui/numBig.png");
		// 选框变色
		selectDownImg1 = Util.createImage("/ui/selectDown.png"); 
		GNPC.flagImage = Util.createImage("/ui/faceImage.png");
		MissionBox = Util.createImage("/ui/box.png");

		MissionFont = Util.createImage("/ui/MissionFont.png");

		smapframe= Util.createImage("/ui/smapframe.png");
		workIconImg = Util.createImage("/ui/work_icon.png");
		quickbardec = Util.createImage("/ui/quickbardec.png");
		teamLeaderImg = Util.createImage("/ui/teamleader.png");

		baojiImg = Util.createImage("/ui/Rbaoji.png");
		chaizhaoImg = Util.createImage("/ui/Rchaizhao.png");
		xieliImg = Util.createImage("/ui/Rxieli.png");

		// 初始化img资源
		GDataManager.initDefaultData();
		moneyCoin = Util.createImage("/ui/coin.png");

		Image image = Util.createImage("/ui/email_icon.png");
		// Cuts four 8 x 8 tiles from the email sheet at x 0, 8, 16 and 24 with no transform; the
		// sheet must be at least 32 x 8 or Image.createImage throws IllegalArgumentException.
		email_img_readed = Image.createImage(image, 0, 0, 8, 8, 0);
		email_img_readno = Image.createImage(image, 8, 0, 8, 8, 0);
		email_img_lock = Image.createImage(image, 16, 0, 8, 8, 0);
		email_img_time = Image.createImage(image, 24, 0, 8, 8, 0);

		happinessImg = Util.createImage("/happiness.png");
		
		quickIconSelect0 = Util.createImage("/sysui/ui/qu_iconbox0.png");
		quickIconSelect1 = Util.createImage("/sysui/ui/qu_iconbox1.png");
		// The result is cast to GObjectData, so any other kind of object stored under that key
		// throws ClassCastException here.
		startkey = (GObjectData) GDataManager.getObjectData(
                GDataManager.DATATYPE_OBJECT, "2025", false);
		
		quickIconChange[0] = Util.createImage("/sysui/ui/qu_change_d.png");
		quickIconChange[1] = Util.createImage("/sysui/ui/qu_change_u.png");

		quickMenu[0] = Util.createImage("/sysui/ui/qu_talk_n.png");
		quickMenu[1]= Util.createImage("/sysui/ui/qu_lmenu_n.png");
		quickMenu[2]= Util.createImage("/sysui/ui/qu_rmenu_n.png");
		quickMenu[3]= Util.createImage("/sysui/ui/qu_recharge.png");
		arrow_up00 = Util.createImage("/sysui/ui/arrow_up0_n.png");
		arrow_up01 = Util.createImage("/sysui/ui/arrow_up0_s.png");

		tradeImageMon = Util.createImage("/sysui/ui/trade0.png");
		tradeImageSel = Util.createImage("/sysui/ui/trade2.png");
		
		LoadedGameUIImage = true;
		
		goodboxM0=Util.createImage("/sysui/ui/goodbox_0.png");
		goodboxM1=Util.createImage("/sysui/ui/goodbox_1.png");
		
		iconBox=new Image[11];
		for(int i=0;i<iconBox.length;i++)
		{
			// Builds the names iconbox_0.png to iconbox_10.png from the loop index.
			iconBox[i]=Util.createImage("/sysui/ui/iconbox_"+i+".png");
		}
		yellowCirele=Util.createImage("/sysui/ui/yellowCirele.png");
		grayCirele=Util.createImage("/sysui/ui/grayCirele.png");
		bubble_arrow1 = Util.createImage("/bubble_arrow1.png");
		bubble_arrow2 = Util.createImage("/bubble_arrow2.png");
		bubble_arrow3 = Util.createImage("/bubble_arrow3.png");
	}

	/**
	 * true loads only JobselectedFont; false clears it along with jobIcon and JobSelectedSmall,
	 * which this method does not load.
	 */
	public static void createJobIcon(boolean isCreate) {
		if (isCreate) {
			JobselectedFont = Util.createImage("/ui/selectedFont.png");
		} else {
			jobIcon = null;
			JobSelectedSmall = null;
			JobselectedFont = null;
		}
	}

	public static String getVersion()
	{
		String dot = VnNN.t(".");
		String strVersionTitle =  "";
		strVersionTitle = strVersionTitle+VersionIdMast;
		strVersionTitle=strVersionTitle+dot;
		if(VersionIdSub<10)
		{
			strVersionTitle = strVersionTitle+"0";
		}
		strVersionTitle = strVersionTitle+VersionIdSub;
		strVersionTitle=strVersionTitle+"";
		strVersionTitle=strVersionTitle+dot;
		if(VersionIdSub1<10)
		{
			strVersionTitle = strVersionTitle+"0";
		}
		strVersionTitle = strVersionTitle+VersionIdSub1;
		strVersionTitle=strVersionTitle+dot;
		if(Phone_Type<10)
		{
			strVersionTitle = strVersionTitle+"0";
		}
		strVersionTitle = strVersionTitle+Phone_Type;
		return strVersionTitle;
	}

	/**
	 * True for seven codes: EXCHANGE (4), QUIT (19), DOWN (16), DELET (17), LINGQU (18), ACTION
	 * (2) and MONEY (5); false for any other value, including CommandNULL.
	 */
	public static final boolean isCommAction(byte b)
	{
		if(b==Defaults.CommandEXCHANGE||b== Defaults.CommandQUIT||b==Defaults.CommandDOWN||b==Defaults.CommandDELET||b==Defaults.CommandLINGQU||b==Defaults.CommandACTION||b==Defaults.CommandMONEY)
		{
			return true;
		}

		return false;
	}
	
	/**
	 * Leaves dialogTopImg null whether or not it was loaded; getDialogImg loads it again.
	 */
	public static void releaseDialogImg() {
		if (dialogTopImg != null)
			dialogTopImg = null;
	}

	/**
	 * Loads the images shared by every screen, including dialogTopArc and, through getDialogImg,
	 * dialogTopImg, and sets LoadedCommonUIImage only after all of them are loaded. A second call
	 * replaces each image with a fresh load.
	 */
	public static void getCommonUIImage() {
		//表示进展数量的字符串
		norMalNumImag = Util.createImage("/ui/normalNum.png");
		commandImg = Util.createImage("/ui/commandimg.png");
		smallBoxTop_1 = Util.createImage("/ui/smallBoxTop1.png");
		smallBoxTop_2 = Util.createImage("/ui/smallBoxTop2.png");
		smallBoxTop=Util.createImage("/ui/smallBoxTop.png");
		yunwen = Util.createImage("/ui/yunwen.png");

		// 通用的Img对象
		imgLogoT4game = Util.createImage("/logo_t4game.png");
		imageGameImage = Util.createImage("/gameImage.png");
		imageMenuLogo = Util.createImage("/menu_logo.png");
		imageMenuNoMoney = Util.createImage("/nomoney.png");
		imgBorder = Util.createImage("/border.png");
		dialogTopArc = Util.createImage("/ui/btbj.png");
		getDialogImg();
		headBoxImg=Util.createImage("/ui/headBox.png");
		 // 滚动条的整体
		scroll_block0=Util.createImage("/sysui/ui/scroll_block0.png");
		scroll_block1=Util.createImage("/sysui/ui/scroll_block1.png");

		scroll_head0 = Util.createImage("/sysui/ui/scroll_head0.png");
		scroll_head1 = Util.createImage("/sysui/ui/scroll_head1.png");
		// 头像
		head_big = Util.createImage("/sysui/ui/head_big.png");
		head_big1 = Util.createImage("/sysui/ui/head_big1.png");
		head_small = Util.createImage("/sysui/ui/head_small.png");
		head_big_wanjia = Util.createImage("/sysui/ui/wanjia.png");
		head_big_guai = Util.createImage("/sysui/ui/guai.png");
		// 各种
		hp = Util.createImage("/sysui/ui/hp.png");
		mp = Util.createImage("/sysui/ui/mp.png");
		exp = Util.createImage("/sysui/ui/exp.png");
		exp2 = Util.createImage("/sysui/ui/exp2.png");
		loadingback = Util.createImage("/sysui/ui/loadingback.png");

		arrow_up0_s = Util.createImage("/sysui/ui/arrow_up0_s.png");
		arrow_up0_n = Util.createImage("/sysui/ui/arrow_up0_n.png");
		arrow_up0_back_s = Util.createImage("/sysui/ui/arrow_up0_back_s.png");
		arrow_up0_back_n = Util.createImage("/sysui/ui/arrow_up0_back_n.png");
		
		////// ui系统的装饰物 比如有边界框， /快捷栏的四个角,menu的边界////
		decoration_win_1 = Util.createImage("/sysui/ui/decoration_1.png");
		decoration_menuPanel = Util.createImage("/sysui/ui/menu_panel_on.png");
		commandImageText = Util.createImage("/sysui/ui/cmdtext.png");
		line_0 = Util.createImage("/sysui/ui/decoration_1.png");
		line_1 = Util.createImage("/sysui/ui/decoration_1.png");
		
		LoadedCommonUIImage = true;
	}

	/**获取对话框背景图片*/
	public static void getDialogImg() {
		// Used by getCommonUIImage and callable alone after releaseDialogImg, so this one image
		// can be dropped and reloaded without touching the rest of the common set.
		dialogTopImg = Util.createImage("/ui/dialogtopimg.png");
	}

}
