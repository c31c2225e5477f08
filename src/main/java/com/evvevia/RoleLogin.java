/*
 * Runs the character selection and character creation screens: a four-slot role list, a creation
 * editor, a waiting screen, an alert and a typed delete confirmation. screenId picks the screen to
 * paint and handle, and fromScreenId records which screen led there. tick sends each key code to
 * the handler for the current screen, pointer turns touches into the same key codes, and draw
 * paints the current screen only while runing is true. Requests leave through sendBuffer and
 * network, processMessage parses the replies from recivedBuffer, and it stores an outcome code in
 * httpProcessOk that paintWaitingWindow turns into a screen change or a message. done frees
 * everything and hands the chosen role to gameWorld.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.VnNet;

public class RoleLogin implements IViewText
{
	/**
	 * Outcome code of the last request. Senders and setViewScreen reset it to 0, which shows the
	 * loading animation. Reply parsers set positive codes, or -1 for a merged server, and their
	 * meaning depends on fromScreenId. Because it is volatile, a write on one thread is seen by
	 * other threads.
	 */
	public volatile int httpProcessOk;
	
	/**
	 * Counts 0 to 10 in draw and then wraps. The input caret and some option animations are timed
	 * from it.
	 */
	private byte currentTick;
	private String role_property;
	private static final byte SCROLL_SPEED = 1;
	/**
	 * Amount added to scroll on each frame that scrolls. Text is drawn at scroll>>1, so it rises
	 * by one pixel per frame.
	 */
	private static final byte SCROLL_STEP = -2;

	/**
	 * Animation data loaded under id "2014" in init_CreateRole_Menu. Its animation 0 plays beneath
	 * the centre preview role.
	 */
	GObjectData createSelect;

	public Vector roleList;
	/**
	 * Number of roles the account has. It goes up on a created role and down on a deleted one.
	 * When it is zero, leaving the creation screen exits role login instead of going back to the
	 * list.
	 */
	public int playerRoleNum;
	/**
	 * Known values are 7 role list, 8 create role, 9 waiting, 11 alert and 12 delete confirmation
	 * input. Value 3 is only tested in paintInputBox and refreshView.
	 */
	private byte screenId;
	private byte fromScreenId;

	private int menuVerticalIndex;

	/**
	 * Action ids that paintPlayerRole plays in order on the centre preview role. curActIndex
	 * points into this array: -1 means the sequence has not started, and a value past the end
	 * means the role is drawn in a static pose.
	 */
	public byte[] actIdList;
	public byte curActIndex;
	static boolean isCreateNewPlayer;
	/**
	 * Set to 1 to show the prompt banner in paintInput. paintMsg resets it to 0 once the banner
	 * has been shown.
	 */
	int input_state;
	int deleteRoleId;
	/**
	 * Animation data "2013". It is drawn with occupationIndex as the animation index, so the job
	 * picks the animation.
	 */
	GObjectData createQizi;
	/**
	 * False while a native Form has the display. draw then skips painting and counts down
	 * disPlayDelay before drawing starts again.
	 */
	public boolean runing;
	TcpNetwork network;

	IoBuffer recivedBuffer;
	IoBuffer sendBuffer;
	GameWorld gameWorld;
	/**
	 * Creation templates from the reply to message 18. The template for a job and sex is at
	 * job*2+sex.
	 */
	public MiniPlayer[] roleOriginal;

	/**
	 * Parallel arrays for each gender, indexed by hair and face. The ImageId lists drive the
	 * preview and the image preload and release. The DataId lists are sent in the create request.
	 * The Names lists are shown as option labels.
	 */
	String[] maleFaceNames;
	String[] femaleFaceNames;
	String[] maleHairNames;
	String[] femaleHairNames;
	short[] maleHairImageIdList;
	short[] femaleHairImageIdList;
	short[] maleFaceImageIdList;
	short[] femaleFaceImageIdList;

	short[] maleHairDataIdList;
	short[] femaleHairDataIdList;
	short[] maleFaceDataIdList;
	short[] femaleFaceDataIdList;
	/**
	 * Five preview slots. Slot 2 holds the selected template, and slots 0-1 and 3-4 hold the
	 * neighbouring jobs of the same sex.
	 */
	public MiniPlayer[] paintRoleOriginal;

	/**
	 * Stored by draw so that helpers without a Graphics parameter paint into the current frame.
	 */
	private Graphics g;
	private Texter inputText;

	/**
	 * Job descriptions wrapped to width 340, one array of lines for each job, indexed by
	 * occupationIndex.
	 */
	private String[][] desc;

	byte playerStart;

	static byte s_bMessageHead;
	static String s_sConnection;
	static String s_sWindowTitle;
	private Image roleGround;
	private Image createRoleArrow;
	private int createRoleBoxH;
	private inputForm form;
	private Alert myAlert;
	/**
	 * Frames that must pass after showCanvas before runing is set again. showCanvas sets it to 4.
	 */
	private byte disPlayDelay;
	/**
	 * Option indices for the creation editor. Up and down keys step createOptionIndex through
	 * 0..OPTION_NUM-1, which is occupation, gender, hair and name.
	 */
	private final byte OPTION_NUM;
	private final byte ON_OCCUPATON;
	private final byte ON_GENDER;
	private final byte ON_FACE;
	private final byte ON_HAIR;
	private final byte ON_NAME;
	byte occupationIndex;
	byte hair;
	byte face;
	byte gender;
	String name;
	/**
	 * Name typed in the rename form. It is applied to the focused role only after the rename reply
	 * reports success.
	 */
	private String newRoleName;
	/**
	 * Layout of the three creation panels. Each x is (CANVAS_W - width) >> 1, because minus binds
	 * tighter than the shift. The middle panel overlaps the top panel by 5 px, and the bottom
	 * panel overlaps the middle one by 6 px.
	 */
	int w_text;
	int x_text;
	int y_text;
	int h_text;
	private int midlet_w;
	private int midlet_h;
	private int midlet_x;
	private int midlet_y;
	private int bottom_w;
	private int bottom_h;
	private int bottom_x;
	private int bottom_y;
	Image imgBottom;
	/**
	 * Strip of six job names of equal width, one for each occupationIndex.
	 */
	Image imgBottomName;
	byte createOptionIndex;

	/**
	 * Six descriptions, one per job, in the same order as occupationIndex.
	 */
	final String[] job_Description;

	private int scroll;

	int ticker_frame;
	int ticker_leng_per;
	int ticker_leng_off;
	int ticker_text_leng;
	boolean ticker_isend;
	int qiziFrame;
	int selectFrame;

	/**
	 * Role box geometry saved while the list is painted and read back by the touch hit test.
	 * Painting must happen before a touch can be resolved.
	 */
	int startx1;
	int startx2;
	int spacingX;
	int roleBoxX, roleBoxY, roleBoxW, roleBoxH;

	/**
	 * Holds exactly four entries after a role list reply, and a null entry marks an empty slot.
	 */
	Vector playerRoleListWindow_list;
	final byte playerRoleListWindow_list_max;
	boolean playerRoleListWindow_isDeleteState;
	byte playerRoleListWindow_focus;
	final byte playerRoleListWindow_focus_max;
	byte playerRoleListWindow_frame;
	byte playerRoleListWindow_turn_leftright;
	byte playerRoleListWindow_page;
	byte playerRoleListWindow_sum_per_page;
	byte playerRoleListWindow_state;
	/**
	 * Menu for a role with a valid name: commands 0, 1 and 2 go straight to processRoleListAction
	 * as enter, delete and create.
	 */
	String[] PlayerRoleListWindow_1state_list;
	/**
	 * Menu for a role whose name is flagged illegal. It has one extra first entry, so the commands
	 * are 0 rename, 1 enter (blocked), 2 delete and 3 create.
	 */
	String[] player_role_list_forbiden;
	boolean CreateRoleWindowKey_1state_isInput;
	String input_String;
	byte msg_frame;
	String input_write_String;
	String input_msg;
	UI_Menu menu;
	/**
	 * Returns the focused role. It returns null when the list is empty or the focus index is
	 * outside the list, which getFocusedRoll does not check.
	 */
	private MiniPlayer getSelectPlayer()
	{
		MiniPlayer selectPlayer = null;
		if (playerRoleListWindow_list != null && playerRoleListWindow_list.size() > 0)
		{
			if (playerRoleListWindow_focus >= 0 && playerRoleListWindow_focus < playerRoleListWindow_list.size())
			{
				selectPlayer = (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
			}
		}
		return selectPlayer;
	}

	private void clearInput()
	{
		inputText.clearText();
		inputText.enable = false;
		input_String = "";
	}

	/**
	 * Confirm and cancel take effect only after inputText reports that input is complete. Every
	 * key, including the one that confirms, is still forwarded to inputText at the end.
	 */
	private void onPressedOfInputBox(int key)
	{
		if (inputText.inputed)
		{
			if (key == -6 || key == -5)
			{
				if (fromScreenId == 7)
				{
					// The comparison is exact and case-sensitive. Any other text sets input_state
					// so the prompt banner appears.
					if (input_write_String.equals("delete"))
					{
						// The typed word stands in for a password, so the deletion is sent with an
						// empty password string, and the waiting screen opens with the list as its
						// origin.
						sendDeletplayer(deleteRoleId,"");
						setViewScreen((byte) 9, (byte) 7);
						clearInput();
						inputText.setInputModeViewXY(0, 0);
						input_write_String = "";
						playerRoleListWindow_state = 0;
					}
					else
					{
						input_state = 1;
					}
				}
			}
			else if (key == -7)
			{
				if (fromScreenId == 7)
				{
					// Cancel returns to the role list and records the input screen as the origin.
					setViewScreen(fromScreenId, (byte) 12);
					clearInput();
					inputText.setInputModeViewXY(0, 0);
					input_write_String = "";
				}
			}
		}
		inputText.onKeyInput(key);
	}

	/**
	 * Coming from the list, confirm sends the deletion of deleteRoleId and waits, and cancel
	 * returns to the list. Coming from the creation screen, both keys go back to it.
	 */
	private void onPressedOfAlertBox(int key)
	{
		if (key == -6 || key == -5)
		{
			if (fromScreenId == 7)
			{
				sendDeletplayer(deleteRoleId,"");
				setViewScreen((byte) 9, (byte) 7);
			}
			else if (fromScreenId == 8)
			{
				setViewScreen((byte) 8, (byte) 11);
			}
		}
		else if (key == -7)
		{
			if (fromScreenId == 7)
			{
				setViewScreen(fromScreenId, (byte) 11);
			}
			else if (fromScreenId == 8)
			{
				setViewScreen((byte) 8, (byte) 11);
			}
		}
	}

	private void onPressedwaitingWindowKey(int key)
	{
		// Keys are ignored while the outcome is 0 (still loading) or negative (merged server
		// notice).
		if (httpProcessOk > 0)
		{
			if (key == -6 || key == -5)
			{
				// Origin 6 is the first role list fetch. Confirming its error message quits the
				// application.
				if (fromScreenId == 6)
				{
					runing = false;
					GameCanvasController.getInstance().quitApp();
				}
				else if (fromScreenId == 7)
				{
					// Code 6 means the rename succeeded. The new name is copied onto the focused
					// role, the role is stored in Defaults.playerInfo and the game is entered.
					if (httpProcessOk == 6)
					{
						MiniPlayer selectPlayer = getFocusedRoll();
						if (selectPlayer != null)
						{
							selectPlayer.name = newRoleName;
							Defaults.playerInfo[Defaults.ROLEID] = Integer.toString(selectPlayer.intId);
							Defaults.playerInfo[Defaults.ROLENAME] = selectPlayer.name;
							Defaults.playerInfo[Defaults.ROLEJOB] = String.valueOf(selectPlayer.job);
							Defaults.playerInfo[Defaults.ROLESEX] = String.valueOf(selectPlayer.sex);
							Defaults.playerInfo[Defaults.ROLELEVEL] = String.valueOf(selectPlayer.grade);
							playerRoleListWindow_state = 0;
							saveSelectedRes();
							done();
						}
					}
					else if (httpProcessOk == 3 || httpProcessOk == 4 || httpProcessOk == 5)
					{
						// Codes 3 to 5 are rename rejections, and confirming them opens the rename
						// form again.
						showForm(null, true);
					}
				}
				else
				{
					// For other origins, confirm returns to the screen the request started from.
					setViewScreen(fromScreenId, (byte) 9);
				}
			}
			else if (key == -7)
			{
				if (fromScreenId == 7)
				{
					if (httpProcessOk == 3 || httpProcessOk == 4 || httpProcessOk == 5)
					{
						setViewScreen(fromScreenId, (byte) 9);
					}
					else if (httpProcessOk == 6)
					{
						// Declining to log in after a rename refetches the role list. The waiting
						// screen uses origin 6 so that the reply leads back to the list.
						playerRoleListWindow_state = 0;
						roleOriginal = null;
						sendGetPlayerListMessage(false);
						setViewScreen((byte) 9, (byte) 6);
					}
				}
			}
		}
	}

	public RoleLogin(GameWorld world)
	{
		httpProcessOk = 0;
		currentTick = 0;
		role_property = VnNN.t("Tên");
		roleList = new Vector(3);
		playerRoleNum = 0;
		// Starts on the waiting screen with httpProcessOk 0, so the loading animation shows until
		// the first role list reply.
		screenId = 9;

		fromScreenId = 9;
		menuVerticalIndex = 0;

		actIdList = new byte[]{0, 9, 10, 11, 12, 7};

		curActIndex = (byte)-1;

		input_state = 0;
		deleteRoleId = 0;

		runing = true;

		playerStart = 0;

		alert_msg = "";
		createOptionIndex = 0;

		OPTION_NUM = 4;
		ON_OCCUPATON = 0;
		ON_GENDER = 1;
		ON_FACE = 5;
		ON_HAIR = 2;
		ON_NAME = 3;
		gender = 1;

		name = "";
		w_text = 360;
		x_text = (Defaults.CANVAS_W-w_text>>1);
		y_text = 2;
		h_text = (Defaults.sfh<<1)+4;
		midlet_w = 460;
		midlet_h = 117;
		midlet_x = (Defaults.CANVAS_W-midlet_w>>1);
		midlet_y = y_text+h_text-5;
		bottom_w = 360;
		bottom_h = 125;
		bottom_x = (Defaults.CANVAS_W-bottom_w>>1);
		bottom_y = midlet_y+midlet_h-6;
		job_Description = new String[]{VnNN.t("HOA SƠN: Ngoại công, công thủ khá, có tự hồi máu."), VnNN.t("THANH THÀNH: Ngoại công, bộc phát và linh hoạt rất cao, phòng thủ yếu."), VnNN.t("THIÊN VƯƠNG: Ngoại công, công thủ toàn diện, phòng thủ và bền bỉ mạnh nhất."), VnNN.t("NHẬT NGUYỆT: Nội công, hỗ trợ đội tốt nhất, sát thương khá, có trị liệu."), VnNN.t("TIÊU DAO: Nội công, trị liệu tốt nhất, có sát thương nhất định."), VnNN.t("NGŨ ĐỘC: Nội công, sát thương duy trì và bộc phát rất cao, phòng thủ yếu.")};

		scroll = 0;

		ticker_frame = 0;
		ticker_leng_per = 3;
		ticker_leng_off = 0;
		ticker_text_leng = 0;
		ticker_isend = false;

		// Stays empty until a role list reply fills it with four slots.
		playerRoleListWindow_list = new Vector();
		playerRoleListWindow_list_max = 4;
		playerRoleListWindow_isDeleteState = false;
		playerRoleListWindow_focus = 0;
		playerRoleListWindow_focus_max = 3;
		playerRoleListWindow_frame = 0;
		playerRoleListWindow_turn_leftright = 0;
		playerRoleListWindow_page = 1;
		playerRoleListWindow_sum_per_page = 3;
		playerRoleListWindow_state = 0;
		PlayerRoleListWindow_1state_list = new String[]{VnNN.t("Vào trò chơi"), VnNN.t("Xoá nhân vật"), VnNN.t("Tạo nhân vật")};
		player_role_list_forbiden = new String[]{VnNN.t("Sửa tên"), VnNN.t("Vào trò chơi"), VnNN.t("Xoá nhân vật"), VnNN.t("Tạo nhân vật")};

		CreateRoleWindowKey_1state_isInput = false;
		input_String = "";
		msg_frame = 0;
		input_write_String = "";
		input_msg = "";

		form = null;
		myAlert = null;
		disPlayDelay = 0;

		gameWorld = world;
		GameCanvasController.getInstance();
		network = GameCanvasController.network;
		recivedBuffer = gameWorld.readBuffer;
		sendBuffer = gameWorld.sendBuffer;
		inputText = GameCanvasController.getInputText();

		occupationFrame = Util.createImage("/ui/occupationframe.png");
		occupationStr = Util.createImage("/ui/occupationstr.png");
	}

	Image occupationFrame;
	Image occupationStr;

	/**
	 * Moves index by one with wrap-around: -3 steps back and -4 steps forward. For example, with
	 * max 6, index 0 and key -3 give 5, and index 5 and key -4 give 0. Any other key returns the
	 * index unchanged.
	 */
	private byte pressedLeftAndRight(int key, int max, byte index)
	{
		byte currentIndex = index;

		if(key == -3 )
		{
			currentIndex--;
			if (currentIndex < 0)
			{
				currentIndex = (byte)(max-1);
			}
		}
		else if(key == -4)
		{
			currentIndex++;
			if (currentIndex >= max)
			{
				currentIndex = 0;
			}
		}

		return currentIndex;
	}

	/**
	 * Paints the creation screen from back to front: the background, the scrolling description,
	 * the side previews, the centre role over its selection animation, the job name, then the
	 * name, gender and hair rows. paintRoleOriginal must already be filled.
	 */
	private void paintCreateRole_state0()
	{
		createRoleBoxH = midlet_h;

		if(Defaults.imageGameImage == null) {
			Defaults.imageGameImage = Util.createImage("/gameImage.png");
		}

		g.drawImage(Defaults.imageGameImage,Defaults.CANVAS_WW-(Defaults.imageGameImage.getWidth()>>1),Defaults.CANVAS_HH-(Defaults.imageGameImage.getHeight()>>1),20);

		UtilGraphics.paintCommandImageText((byte) 0, (byte) 1, g);

		UIPainter.getInstance().drawPanel((byte) 37, midlet_x, midlet_y, midlet_w, midlet_h);

		if (createRoleArrow == null) {
			createRoleArrow = Util.createImage("/sysui/ui/arrow1.png");
		}

		if (roleGround == null) {
			roleGround = Util.createImage("/sysui/ui/roleGround.png");
		}

		UIPainter.getInstance().drawPanel((byte) 39, x_text, y_text, w_text, h_text);
		paintTextRows(g,occupationIndex,this.x_text+5,this.y_text-5,this.w_text-10,this.h_text+5);


		int p_x = Defaults.CANVAS_WW;
		int p_y = midlet_y+midlet_h-30;

		// Slot 2 is skipped here and drawn later, so the centre role appears above the selection
		// animation.
		for (int i = 0; i < paintRoleOriginal.length; i++) {

			int xPos = p_x+Defaults.CREAT_ROLE_POSX[i];

			if (i == 2) {
				continue;
			}

			int yPos = p_y-Defaults.CREAT_ROLE_POSY[i];

			// Only the two inner neighbours, slots 1 and 3, get a ground image beneath them.
			if (i == 1 || i == 3) {
				UtilGraphics.drawImageRegion(g, roleGround, 0, 0, 50, 26, 0,xPos,yPos+2, 3);
			}

			paintPlayerRoleOne(g,xPos,yPos,paintRoleOriginal[i],(byte) 0);
		}

		UIPainter.getInstance().drawPanel((byte) 7, midlet_x+20, midlet_y+10, midlet_w-40, midlet_h-20);

		int yPos = midlet_y+midlet_h/2-7;

		int modify = 0;
		// While the occupation option is focused, both arrows move 3 px inward on two of every
		// four ticks, which makes them pulse.
		if(createOptionIndex == ON_OCCUPATON && GameWorld.tickCounter%4 < 2) {
			modify = 3;
		}

		UtilGraphics.drawImageRegion(g,createRoleArrow,0,0,11,15,Defaults.CANVAS_WW-170+modify,yPos,false,false);

		UtilGraphics.drawImageRegion(g,createRoleArrow,0,0,11,15,Defaults.CANVAS_WW+170-modify,yPos,true,false);

		if(createQizi.isReady())
		{
			createQizi.drawAnimFrame(g, occupationIndex, qiziFrame, Defaults.CANVAS_WW-20, midlet_y+12, false, false, null, (byte) 0);
		}

		if(createSelect.isReady())
		{
			createSelect.drawAnimFrame(g, 0, selectFrame, Defaults.CANVAS_WW, p_y, false, false, null, (byte) 0);
		}

		// Animation frames advance once for each painted frame.
		updataCreatFrame();

		// paintPlayerRole returns -1 only when the action sequence is finished. The role is then
		// drawn with the plain drawOut call instead.
		if (paintPlayerRole(g,Defaults.CANVAS_WW,p_y,paintRoleOriginal[2])==-1) {
			paintPlayerRoleOne(g,Defaults.CANVAS_WW,p_y,paintRoleOriginal[2],(byte) 1);
		}

		UtilGraphics.drawImageRegion(g,Defaults.yunwen,0,0,35,19,midlet_x+23,midlet_y+12,false,false);
		UtilGraphics.drawImageRegion(g,Defaults.yunwen,0,0,35,19,midlet_x+midlet_w-57,midlet_y+12,true,false);
		UtilGraphics.drawImageRegion(g,Defaults.decoration_win_1,0,0,78,41,midlet_x+23,midlet_y+midlet_h-53,false,false);
		UtilGraphics.drawImageRegion(g,Defaults.decoration_win_1,0,0,78,41,midlet_x+midlet_w-100,midlet_y+midlet_h-53,true,false);

		int tmpx = Defaults.CANVAS_WW+30;
		int tmpy = midlet_y+13;

		// Each job name is one sixth of the strip. For example, a 600 px strip gives 100 px per
		// job, so job 2 is taken from x 200.
		int step = imgBottomName.getWidth()/6;
		UtilGraphics.drawImage(g,imgBottom,tmpx,tmpy,false,false); 
		UtilGraphics.drawImageRegion(g,imgBottomName,0+step*occupationIndex,0,step,imgBottomName.getHeight(),tmpx+2,tmpy+4,false,false);  


		int ww = 60;
		int hh = 5;
		UIPainter.getInstance().drawPanel((byte) 39, bottom_x, bottom_y, bottom_w, bottom_h);

		int tw = 0;
		int th = 0;

		UtilGraphics.drawString(VnNN.t("Tên:"),bottom_x+ww,bottom_y+hh,Defaults.TOP_LEFT,-1,7590856,g);
		UtilGraphics.paintInput(g, name, bottom_x+ww+60,bottom_y+hh+6,6*Defaults.hzWidth+4,24,createOptionIndex,ON_NAME);
		if (createOptionIndex == ON_NAME)
		{
			g.setColor(0xff0000);
			tw = 6*Defaults.hzWidth+6;
			g.drawRect(bottom_x+ww+60-2,bottom_y+hh+6-1,tw,26);
		}

		// th is the vertical offset of the next row, and it grows by one font height plus 8 px for
		// each row.
		th+=Defaults.sfh+8;
		UtilGraphics.drawString(VnNN.t("Giới:"),bottom_x+ww,bottom_y+hh+th,Defaults.TOP_LEFT,-1,7590856,g);
		// Two radio panels for the genders. Each panel's first argument depends on which gender is
		// chosen.
		UIPainter.getInstance().drawPanel(gender == 0 ? (byte) 1 : (byte) 0, bottom_x+ww+90,bottom_y+6+hh+th,18,18);
		UtilGraphics.drawString(VnNN.t("Nam"),bottom_x+ww+60,bottom_y+hh+th,Defaults.TOP_LEFT,-1,(createOptionIndex == ON_GENDER && gender == 0) ? 0xff0000 : 7590856, g);
		UIPainter.getInstance().drawPanel(gender != 0 ? (byte) 1 : (byte) 0, bottom_x+ww+170,bottom_y+6+hh+th,18,18);
		UtilGraphics.drawString(VnNN.t("Nữ"),bottom_x+ww+140,bottom_y+hh+th,Defaults.TOP_LEFT,-1,(createOptionIndex == ON_GENDER && gender != 0) ? 0xff0000 : 7590856, g);

		th+=Defaults.sfh+8;
		UIPainter.getInstance().drawPanel((byte) 8, bottom_x+ww+150+40/2, bottom_y+hh+th+2, 40, 40);
		paintPlayerHead(g,bottom_x+ww+40+150,40/2+bottom_y+hh+th+3,paintRoleOriginal[2]);

		drawCreateRoleStringAndOption(VnNN.t("Kiểu tóc:"), bottom_x+ww, bottom_y+hh+th);
		th += Defaults.sfh;
	}

	/**
	 * Chooses the value to draw by comparing the label with the translated label texts. Only the
	 * gender, face and hair labels get a value. Face and hair names come from the list for the
	 * current gender.
	 */
	private void drawCreateRoleStringAndOption(String string, int x, int y) {
		UtilGraphics.drawString(string,x,y,Defaults.TOP_LEFT,-1,7590856,g);
		if(string.equals(VnNN.t("Giới:"))) {
			int realOffsetX = Defaults.sf.stringWidth(string)+x;
			drawCreateRoleOption(realOffsetX, y, ClientConstants.SEX_NAMES[gender], createOptionIndex == ON_GENDER);
		} else if(string.equals(VnNN.t("Khuôn mặt:"))) {
			int realOffsetX = Defaults.sf.stringWidth(string)+x;
			drawCreateRoleOption(realOffsetX, y, gender == 0 ? maleFaceNames[face] : femaleFaceNames[face], createOptionIndex == ON_FACE);
		} else if(string.equals(VnNN.t("Kiểu tóc:"))) {
			int realOffsetX = Defaults.sf.stringWidth(string)+x;
			drawCreateRoleOption(realOffsetX, y, gender == 0 ? maleHairNames[hair] : femaleHairNames[hair], createOptionIndex == ON_HAIR);
		}
	}

	/**
	 * Centres the value in a box 14 px wider than its text, in red when the option is selected.
	 * The arrow is placed at the right edge of that box and moves 3 px on two of every four ticks
	 * while selected.
	 */
	private void drawCreateRoleOption(int realOffsetX, int y, String cur, boolean selected) {
		if (createRoleArrow == null) {
			createRoleArrow = Util.createImage("/sysui/ui/arrow1.png");
		}
		int textWidth = Defaults.sf.stringWidth(cur) + 14;
		int diffX = (Defaults.sfh >> 1) + y;
		if (selected) {
			if (currentTick % 10 < 4) {
			}
			UtilGraphics.drawString(cur, realOffsetX + (textWidth >> 1), y, Defaults.TOP_HCENTER, -1, 0xff0000, g);
		} else {
			UtilGraphics.drawString(cur, realOffsetX + (textWidth >> 1), y, Defaults.TOP_HCENTER, -1, 7590856, g);
		}

		int off = (selected && GameWorld.tickCounter % 4 < 2) ? 3 : 0;
		UtilGraphics.drawImageRegion(g, createRoleArrow, 0, 0, 11, 15, realOffsetX
				+ textWidth + off, y + 5, true, false);
	}

	/**
	 * Draws a pair of triangles that point left and right. On an option they are drawn in the
	 * select colour and move 3 px while currentTick % 10 is 4 or more. Otherwise they stay still
	 * in the normal colour.
	 */
	private void drawCreateRoleTriangle(int leftX, int leftY, int rightX, int rightY,
			boolean isOption) {
		int step = 0;
		if (isOption) {
			if (currentTick % 10 >= 4) {
				step = 3;
			}
			UtilGraphics.paintTriangleAnimation(g, leftX, leftY, (byte) 2, step, ClientPalette.FBBodyFontSelectColor);
			UtilGraphics.paintTriangleAnimation(g, rightX, rightY, (byte) 3, step, ClientPalette.FBBodyFontSelectColor);
		} else {
			UtilGraphics.paintTriangleAnimation(g, leftX, leftY, (byte) 2, 0, 7590856);
			UtilGraphics.paintTriangleAnimation(g, rightX, rightY, (byte) 3, 0, 7590856);
		}
	}

	private void paintPlayerHead(Graphics g,int x,int y,MiniPlayer player)
	{
		if(player != null)
		{
			player.drawHead(g,x,y,(byte) 0);
		}
	}

	/**
	 * Draws the description of one job inside a clip box and scrolls it upward when it has more
	 * lines than fit. available is h / sfh rows.
	 */
	private void paintTextRows(Graphics g, byte index, int x, int y, int w, int h)
	{
		int len = desc[index].length;
		int available = h/Defaults.sfh;
		int distance = 5;

		// scroll the description upwards when it doesn't fit, wrapping back to the bottom
		if(available < len)
		{
			scroll+=SCROLL_STEP;

			// Restarts once the text has left the top. For example, with sfh 20, 4 lines and h 45,
			// available is 2: scroll falls from 0 until it is below -160, then jumps to 80, a 40
			// px offset, just under the visible rows.
			if(scroll < (-len*Defaults.sfh<<1))
			{
				scroll = available*Defaults.sfh<<1;
			}
		}

		g.setClip(x, y+4, w, h-8);
		int yy = 0;
		for(yy=0;yy<len;yy++)
		{
			UtilGraphics.drawString(desc[index][yy],x+(distance+3),y+distance+(scroll>>1)+Defaults.sfh*yy+2,20,-1,12648102, g);
		}

		// The clip is reset to the whole canvas so that later painting is not cut off.
		g.setClip(0, 0, Defaults.CANVAS_W, Defaults.CANVAS_H);
	}

	/**
	 * Draws a centred banner while msg_frame is 1 to 7. On the eighth call it resets the counter
	 * and clears input_state, which ends the banner.
	 */
	private void paintMsg(Graphics g,String msg)
	{
		msg_frame++;

		if(msg_frame < 8)
		{
			g.setColor(0x3c0008);
			g.fillRect(20, Defaults.CANVAS_H/2-40/2, Defaults.CANVAS_W-40, 40);
			UtilGraphics.drawString(msg, Defaults.CANVAS_W/2-Defaults.sf.stringWidth(msg)/2, Defaults.CANVAS_H/2-40/2+10, 20, -1, 0xffffff, g);
		}
		else
		{
			msg_frame = 0;
			input_state = 0;
		}
	}

	/**
	 * Paints the delete confirmation dialog over the role list. It also records the field and
	 * button rectangles in PointerUtil so that touches on this dialog can be resolved.
	 */
	private void paintInput(Graphics g)
	{
		int x = 20+10;
		int y = Defaults.CANVAS_HH-(Defaults.sfh<<1)-50;
		inputText.setInputModeViewXY(x,y);

		// The subtraction binds before the shift, so this is (CANVAS_WW - 20) * 2.
		int w = Defaults.CANVAS_WW-20<<1;
		int h = (Defaults.sfh<<2)+50;

		int input_h = Defaults.sfh+3;
		int input_x = x;
		int input_y = input_h+y+40;

		UtilGraphics.paintAlertBox(20, y, w, h, -2, g);

		{
			UtilGraphics.paintFaceBox1Border(input_x, input_y, w-20, Defaults.sfh+2, ClientPalette.FBColorBoxBound, g);
		}

		String[] lines = UtilString.split(input_msg, w-20);
		for(int i = 0;i<lines.length;i++)
		{
			UtilGraphics.drawString(lines[i], 32, input_y-55+Defaults.sfh*i, Defaults.TOP_LEFT, -1, 14202742, g);
		}

		UtilGraphics.drawString(input_write_String, 20+12, input_y+1, Defaults.TOP_LEFT, -1, 0xffffff, g);

		paintInputBox(g, input_y+1, 0);

		UtilGraphics.paintCommand(20+10, ((input_y+Defaults.sfh+10)), VnNN.t("Xác nhận"), g, (byte) 0);
		UtilGraphics.paintCommand((Defaults.CANVAS_W-20-Defaults.sfh*3), ((input_y+Defaults.sfh+10)), VnNN.t("Quay lại"), g, (byte) 0);
		inputText.paint(g);

		if(input_state == 1) paintMsg(g, VnNN.t("Hãy nhập delete!"));

		PointerUtil.isReactNumInput = true;

		PointerUtil.inputX = x;
		PointerUtil.inputY = input_y;
		PointerUtil.inputW = w;
		PointerUtil.inputH = input_h-1;

		PointerUtil.alertButtonLX = 20+10;
		PointerUtil.alertButtonY = input_y+Defaults.sfh+10;
		PointerUtil.alertButtonLW = Defaults.hzWidth<<1;

		PointerUtil.alertButtonRX = (Defaults.CANVAS_W-20-Defaults.sfh*3);

		PointerUtil.alertButtonRW = Defaults.hzWidth<<1;
	}

	/**
	 * Draws a two-pixel caret only on the frame where currentTick is 2, so it blinks once every 11
	 * frames. Its x comes from the width of the text before the input focus index.
	 */
	private void paintInputBox(Graphics g, int y, int lineH)
	{
		if(screenId == 3)
		{
			if(currentTick == 2)
			{
				if(menuVerticalIndex < 2)
				{
					int newX = g.getFont().stringWidth(
							Defaults.userInfo[menuVerticalIndex].substring(0,inputText.getFcous()));
					newX+=2;

					g.setColor(0xffffff);
					g.drawLine(90+newX,(menuVerticalIndex)*lineH+y,90+newX,(menuVerticalIndex)*lineH+y+Defaults.sfh);
					g.drawLine(90+newX+1,(menuVerticalIndex)*lineH+y,90+newX+1,(menuVerticalIndex)*lineH+y+Defaults.sfh);
				}
			}
		}
		else if(screenId == 12)
		{
			if(currentTick == 2)
			{
				int newX = g.getFont().stringWidth(
						input_write_String.substring(0,inputText.getFcous()));
				newX+=5;
				g.setColor(0xffffff);
				g.drawLine(32+newX,y,32+newX,y+20);
				g.drawLine(32+newX+1,y,32+newX+1,y+20);
			}

		}
	}

	/**
	 * Prepares the creation screen: images, the two animations, the preview slots and the wrapped
	 * descriptions. desc has 6 entries to match the six job descriptions.
	 */
	public void init_CreateRole_Menu()
	{
		imgBottom = Util.createImage("/create_bottom.png");
		imgBottomName = Util.createImage("/bottom_name.png");

		createQizi = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,"2013",false);
		createSelect = (GObjectData)GDataManager.getObjectData(GDataManager.DATATYPE_OBJECT,"2014",false);

		refresh_CreateRole_Position();

		desc = new String[6][];

		for(int i = 0;i < desc.length;i++)
		{
			desc[i] = UtilString.split(job_Description[i],(350-10));
		}

		curActIndex = (byte)-1;
	}

	private void paintCreateRole(Graphics g)
	{
		if(roleOriginal != null) paintCreateRole_state0();
	}

	/**
	 * Reads a byte job count, then for each job a boolean followed by two animation blocks, one
	 * for sex 0 and one for sex 1. Templates are stored at job*2+sex. For example, a count of 6
	 * gives 12 templates, and job 3 with sex 1 is at index 7.
	 */
	public MiniPlayer[] initCreateMiniPlayer(IoBuffer buf)
	{
		byte size = buf.getByte();
		MiniPlayer[] miniPlayer = new MiniPlayer[size*2];

		byte ii = 0; 
		byte kk = 0;
		for(ii=0;ii<size;ii++)
		{
			boolean supportChangeImage = buf.getBoolean();

			// one template per job and sex
			for(kk=0;kk<2;kk++)
			{
				MiniPlayer roleinfo = new MiniPlayer();
				roleinfo.setJob(ii);
				roleinfo.sex = kk;
				roleinfo.supportChangeImage = supportChangeImage;

				roleinfo.readAnim(buf);

				roleinfo.grade = 1;
				miniPlayer[ii*2+kk] = roleinfo;
			}
		}
		return miniPlayer;

	}

	/**
	 * Releases the images preloaded for one id list, the counterpart of the getObjectData calls in
	 * proressGET_ROLEORIGINAL_RSP_MESSAGE.
	 */
	private void releasePreloadImage(short[] idList)
	{
		if(idList != null)
		{
			for (int i = 0; (idList != null) && (i < idList.length); i++) {
				GDataManager.releaseObjectData(GDataManager.DATATYPE_IMAGE, String.valueOf(idList[i]));
			}
		}
	}

	/**
	 * Frees preloaded images, option lists, role templates, preview slots, list roles and screen
	 * images. It also clears the flag on GameScreen that marks role login as active.
	 */
	public void release()
	{
		releasePreloadImage(maleFaceImageIdList);
		releasePreloadImage(femaleFaceImageIdList);
		releasePreloadImage(maleHairImageIdList);
		releasePreloadImage(femaleHairImageIdList);
		maleHairImageIdList = null;
		femaleHairImageIdList = null;
		maleHairDataIdList = null;
		femaleHairDataIdList = null;
		maleHairNames = null;
		femaleHairNames = null;
		maleFaceImageIdList = null;
		femaleFaceImageIdList = null;
		maleFaceDataIdList = null;
		femaleFaceDataIdList = null;
		maleFaceNames = null;
		femaleFaceNames = null;
		occupationFrame = null;
		occupationStr = null;
		Defaults.imageGameImage = null;

		for(byte i=0;i<playerRoleListWindow_list.size();i++){
			MiniPlayer roll = (MiniPlayer)playerRoleListWindow_list.elementAt(i);
			if(roll != null) roll.release(); 
			roll = null;
		}
		playerRoleListWindow_list.removeAllElements();

		if(roleOriginal != null)
		{
			for(byte i=0;i<roleOriginal.length;i++)
			{
				if(roleOriginal[i]!=null)
				{
					roleOriginal[i].release();
				}
				roleOriginal[i] = null;
			}
		}
		roleOriginal = null;

		if(paintRoleOriginal != null)
		{
			for(byte i=0;i<paintRoleOriginal.length;i++)
			{
				if(paintRoleOriginal[i]!=null) 
				{
					paintRoleOriginal[i].release();
				}
				paintRoleOriginal[i] = null;
			}
		}
		paintRoleOriginal = null;

		UtilGraphics.loading1 = null;

		imgBottom = null;
		imgBottomName = null;

		if(roleList != null) roleList.removeAllElements();
		roleList = null;
		desc = (String[][])null;

		createRoleArrow = null;
		roleGround = null;
		UtilGraphics.loading2 = null;

		GameScreen.isInRoleLogin = false;
	}

	/**
	 * Leaves role login with the role already stored in Defaults.playerInfo. After release it
	 * frees both animations and sets the game world state to 17, or to 22 for a guest.
	 */
	public void done()
	{
		release();

		if(createQizi != null) GDataManager.releaseObjectData(createQizi);
		if(createSelect != null) GDataManager.releaseObjectData(createSelect);
		createQizi = null;
		createSelect = null;

		gameWorld.initNewRole();

		// The user object is dropped when no image data was set on it.
		if(gameWorld.user.imageDataIdList == null) gameWorld.user = null;

		if(!Defaults.isGuest)
			gameWorld.setState((short) 17);
		else gameWorld.setState((short) 22);

		Defaults.createJobIcon(false);
		Defaults.releaseUIImg();

	}

	/**
	 * keyCode 1 steps back and keyCode 0 steps forward, wrapping at both ends. For example, with
	 * max 4, position 0 and keyCode 1 give 3.
	 */
	public int getCurrentIndex(int position,int max,int keyCode)
	{
		if(keyCode == 1)
		{
			if(position == 0)
			{
				position = max-1;
			}
			else
			{
				position--;
			}
		}
		else if(keyCode == 0)
		{
			if(position == max-1)
			{
				position = 0;
			}
			else
			{
				position++;
			}
		}

		return position;
	}

	/**
	 * Paints four role boxes in a row and a detail panel for the focused slot, and records the
	 * touch rectangles of the buttons. playerRoleListWindow_list must hold at least four entries.
	 * roleBoxW is (360 - 70) / 4 = 72, so the boxes start 82 px apart.
	 */
	private void paintPlayerRoleListWindow_0state(Graphics g)
	{
		if(Defaults.imageGameImage == null) {
			Defaults.imageGameImage = Util.createImage("/gameImage.png");
		}

		g.drawImage(Defaults.imageGameImage,Defaults.CANVAS_WW-(Defaults.imageGameImage.getWidth()>>1),Defaults.CANVAS_HH-(Defaults.imageGameImage.getHeight()>>1),20);

		UtilGraphics.paintMasteMenuDialogWithYun(VnNN.t("Danh sách nhân vật"),g);

		UtilGraphics.paintCommandImageText((byte) 0, (byte) 1, g);


		spacingX = 10;
		roleBoxW = (360-spacingX*7)/4;
		roleBoxH = 100;

		int roleBoxBottom = spacingX;
		int offY = roleBoxBottom+32;

		int roleY = offY;
		int sx1 = Defaults.DIALOG_LEFTX+spacingX*2;
		int sx = sx1;

		roleBoxX = sx1;
		roleBoxY = roleY;
		int tmpSx = 0;
		int max = 4;

		for (int i = 0; i < max; i++) {
			MiniPlayer mp = (MiniPlayer)playerRoleListWindow_list.elementAt(i);
			tmpSx = sx;

			UIPainter.getInstance().drawPanel((byte) 8, tmpSx, roleY, roleBoxW, roleBoxH);
			if(playerRoleListWindow_focus == i && mp != null)
			{
				UtilGraphics.drawRoleBottomBox(g, 20 , tmpSx+roleBoxW/2, roleY+roleBoxH-25, 2);
			}

			if(mp != null) {
				UtilGraphics.drawImage(g, occupationFrame, tmpSx + 5, roleY + 5, false, false);
				drawOccupationName(tmpSx+5, roleY+5, mp.job, g);
				// The focused role is drawn with type 3 and the others with type 0.
				mp.drawOut(g, tmpSx+roleBoxW/2, roleY+roleBoxH-20, 2, playerRoleListWindow_focus == i ? 3 : 0);
			}

			UtilGraphics.drawImageRegion(g,Defaults.yunwen,0,0,35,19,tmpSx + (3),roleY + (roleBoxH) - 22,false,true);
			UtilGraphics.drawImageRegion(g,Defaults.yunwen,0,0,35,19,tmpSx + (roleBoxW-38),roleY + 3,true,false);
			UtilGraphics.drawImageRegion(g,Defaults.yunwen,0,0,35,19,tmpSx + (roleBoxW-38),roleY + (roleBoxH) - 22,true,true);

			// Unfocused boxes get a second panel drawn on top, and the focused box gets a cyan
			// outline instead.
			if(playerRoleListWindow_focus != i)
			{
				UIPainter.getInstance().drawPanel((byte) 8, sx, roleY, roleBoxW, roleBoxH);
			}
			else
			{
				g.setColor(0x8ffff2);
				g.drawRect(tmpSx+1,roleY+1,roleBoxW-3,roleBoxH-3);
			}

			sx+=roleBoxW+spacingX;
		}

		// With the fixed values, the detail panel is 320 px wide and 80 px high, and it starts 20
		// px below the boxes.
		int maxRoleW = 360-spacingX*4;
		int maxRoleH = 200-roleBoxH-spacingX*2;
		int maxRoleY = roleY+roleBoxH+spacingX*2;

		int maxRoleX = (Defaults.CANVAS_W-maxRoleW>>1);

		MiniPlayer mp = (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);

		UtilGraphics.paintFacePlate(maxRoleX+2,maxRoleY - 6,maxRoleW - 5,maxRoleH + 15,4,5,0x415e7c,0xb2ccd8, g);

		g.setColor(0x415e7c);
		g.drawRect(maxRoleX,maxRoleY - 6,maxRoleW,maxRoleH + 15);
		g.setColor(0x415e7c);
		g.drawRect(maxRoleX + 4,maxRoleY - 4,maxRoleW - 10,maxRoleH + 10);

		UtilGraphics.paintMenuBoxBorder(maxRoleX,maxRoleY,maxRoleW,maxRoleH,-1,g);

		String nameLabel = VnNN.t("Tên:");
		String levelLabel = VnNN.t("Cấp:");
		String positionLabel = VnNN.t("Vị trí:");

		UtilGraphics.drawString(nameLabel,maxRoleX + 10, maxRoleY,Defaults.TOP_LEFT,-1,7590856, g);
		UtilGraphics.drawString(levelLabel,maxRoleX + 10,maxRoleY+28, Defaults.TOP_LEFT,-1,7590856, g);
		UtilGraphics.drawString(positionLabel,maxRoleX + 10,maxRoleY+56, Defaults.TOP_LEFT,-1,7590856, g);

		if (mp != null)
 {
			UtilGraphics.drawString(mp.name, maxRoleX + 70, maxRoleY, Defaults.TOP_LEFT, -1, -1, g);
			UtilGraphics.drawString((int) mp.grade+VnNN.t("cấp"), maxRoleX + 70, maxRoleY+ 28, Defaults.TOP_LEFT, -1, -1, g);
			UtilGraphics.drawString(mp.mapName, maxRoleX + 70, maxRoleY + 56, Defaults.TOP_LEFT, -1, -1, g);

			// A filled slot shows a delete button as button 1 and a login button as button 2. An
			// empty slot shows only a create button, and it takes button 1's rectangle.
			int right1 = Defaults.DIALOG_LEFTX+360-Defaults.sfh*5-spacingX*3;
			UtilGraphics.paintCommandButton(g,VnNN.t("Xoá nhân vật"), right1, maxRoleY - 3, Defaults.sfh*4, Defaults.sfh, false);
			UtilGraphics.paintCommandButton(g,VnNN.t("Đăng nhập"), right1, maxRoleY + 33, Defaults.sfh*4, Defaults.sfh, false);

			PointerUtil.setButtonCoordinate(1,right1, maxRoleY - 3, Defaults.sfh*4, Defaults.sfh);
			PointerUtil.setButtonCoordinate(2,right1, maxRoleY + 33, Defaults.sfh*4, Defaults.sfh);

		}  else {
			int right1 = Defaults.DIALOG_LEFTX+360-Defaults.sfh*5-spacingX*3;
			UtilGraphics.paintCommandButton(g,VnNN.t("Tạo nhân vật"), right1, maxRoleY + 33, Defaults.sfh*4, Defaults.sfh, false);
			PointerUtil.setButtonCoordinate(1,right1, maxRoleY + 33, Defaults.sfh*4, Defaults.sfh);
		}

	}

	private void drawOccupationName(int x, int y, byte job, Graphics g) {
		VnNet.phai(x, y, job, g);
	}

	private void paintPlayerRoleOne(Graphics g,int px,int py,MiniPlayer player, byte type)
	{
		if(player != null) player.drawOut(g, px, py, 2, type);
	}

	/**
	 * Plays actIdList one action at a time. When drawOutOneAction returns -1 the action has ended,
	 * so the index moves on and the frame is reset. Returns -1 once every action has played.
	 * refresh_CreateRole_Position restarts the sequence by setting the index to -1.
	 */
	private byte paintPlayerRole(Graphics g,int px,int py,MiniPlayer player)
	{
		if(player != null)
		{
			if(curActIndex >= actIdList.length)
			{
				return -1;
			}

			if(curActIndex == -1)
			{
				curActIndex = 0;
			}

			if(player.drawOutOneAction(g, px, py, 2, actIdList[curActIndex]) == -1)
			{
				curActIndex++;
				player.resetFrame();
			}
		}

		return 1;
	}

	private void onPressedCreateRoleWindowKey(int keyIn)
	{
		switch(keyIn) {
		// Keys -2 and -1 move the focus down and up through the options, wrapping over OPTION_NUM.
		case -2:

			if(createOptionIndex < OPTION_NUM-1) {
				createOptionIndex++;
			} else {
				createOptionIndex = 0;
			}
			break;

		case -1:
			if(createOptionIndex > 0) createOptionIndex--;
			else createOptionIndex = (byte)(OPTION_NUM-1);
			break;

		case -4:
		case -3:
			// Changing the job restarts the description scroll and applies the chosen hair and
			// face to every template.
			if(createOptionIndex == ON_OCCUPATON)
			{
				occupationIndex = pressedLeftAndRight(keyIn, 6, occupationIndex);
				initTicker();
				scroll = 0;
				setHairFaceAll();
			}
			else if(createOptionIndex == ON_GENDER)
			{
				gender = pressedLeftAndRight(keyIn, ClientConstants.SEX_NAMES.length, gender);
				// The lists for the two genders can differ in length, so an index that is out of
				// range for the new gender is reset. For example, hair 4 with a female list of 3
				// becomes 0.
				if (hair >= (gender == 0 ? maleHairImageIdList.length : femaleHairImageIdList.length)) hair = 0;
				if (face >= (gender == 0 ? maleFaceImageIdList.length : femaleFaceImageIdList.length)) face = 0;
				setHairFaceAll();
			}
			else if(createOptionIndex == ON_FACE)
			{
				face = pressedLeftAndRight(keyIn, gender == 0 ? maleFaceDataIdList.length : femaleFaceDataIdList.length, face);
				setHairFace();
			}
			else if(createOptionIndex == ON_HAIR)
			{
				hair = pressedLeftAndRight(keyIn, gender == 0 ? maleHairDataIdList.length : femaleHairDataIdList.length, hair);
				setHairFace();
			}
			// Rebuilds the preview slots so that they show the new job or sex.
			refresh_CreateRole_Position();
			break;

		case -7:
			// Cancel returns to the list when the account has roles. Otherwise it releases
			// everything and switches the world to state -11.
			if(playerRoleNum != 0) setViewScreen((byte) 7, (byte)8);
			else {
				release();
				gameWorld.setState((short) -11);
			}
			break;

		case -6:

			// An empty name opens the name form instead of sending the request. Otherwise the
			// create request is sent and the waiting screen opens with the creation screen as its
			// origin.
			if(UtilString.empty(name) == true){
				createOptionIndex = ON_NAME;
				showForm(name, false);
			}else{
				initTicker();
				sendCreatePlayerMessage();
				setViewScreen((byte) 9, (byte) 8);
				inputText.setInputModeViewXY(0,0);
				playerRoleListWindow_state = 0;
			}
			refresh_CreateRole_Position();

			break;

		case -5:
			if(createOptionIndex == ON_NAME)
			{
				showForm(name, false);
			}
			else
			{
				createOptionIndex++;
			}
			break;

		case 35:
			showForm(name, false);
			break;
		}
	}
	String alert_msg = "";

	/**
	 * Left and right keys are passed to Util.getCurrentIndexUPDN as -2 and -1, the same codes as
	 * the down and up keys, over four slots.
	 */
	private void onPressedPlayerRoleListWindowKey_0state(int keyIn)
	{
		switch(keyIn)
		{
		case -4:
			playerRoleListWindow_focus = (byte)Util.getCurrentIndexUPDN(playerRoleListWindow_focus, 4, -2);
			break;
		case -3:
			playerRoleListWindow_focus = (byte)Util.getCurrentIndexUPDN(playerRoleListWindow_focus, 4, -1);
			break;
		case -2:
		case -1:
			playerRoleListWindow_focus = (byte)Util.getCurrentIndexUPDN(playerRoleListWindow_focus, 4, keyIn);
			break;
		case -7:
			if(!Defaults.isGuest){
				release();
				gameWorld.setState((short) -11);

				Defaults.lockKeyPress = true;
			}
			break;
		case -6:
		case -5:

			// On a role, select opens the command menu, and the menu variant depends on whether
			// its name is flagged illegal. On an empty slot, a non-guest requests the creation
			// templates and waits.
			MiniPlayer mp = (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);

			if(mp!=null)
			{
				String[] temp_array = player_role_list_forbiden;
				if(!mp.is_roll_name_illegal)
				{
					temp_array = PlayerRoleListWindow_1state_list;
				}
				menu = gameWorld.screen.menu = new UI_Menu(temp_array);

				playerRoleListWindow_state = 1;
			}
			else
			{
				if(!Defaults.isGuest)
				{
					sendGET_ROLEORIGINAL_MESSAGE();
					setViewScreen((byte) 9, (byte) 8);
				}
			}
			break;
		}
	}
	/**
	 * Handles the command menu. getCommand returns -1 while nothing is chosen and -2 on cancel.
	 * The command index maps to an action according to which menu was shown.
	 */
	private void onPressedPlayerRoleListWindowKey_1state(int keyCode)
	{
		MiniPlayer toEnterPlayerRole = (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);

		menu.keyEvent(keyCode);
		byte cmd = menu.getCommand();

		if(cmd == -1)
		{
		}
		else if(cmd == -2)
		{
			menu = null;
			playerRoleListWindow_state = 0;
		}
		else
		{
			if(toEnterPlayerRole.is_roll_name_illegal)
			{
				if(cmd == 0)
				{
					showForm(null, true);
				}
				else if(cmd == 1)
				{
					// Entering the game with an illegal name is blocked, and state 3 shows the
					// rename warning.
					playerRoleListWindow_state = 3;
				}
				else if(cmd == 2)
				{
					if(toEnterPlayerRole != null)
					{
						deleteRoleId = toEnterPlayerRole.intId;
						inputText.setEnglishLock();
						clearInput();
						inputText.setInputModeViewXY(0,0);
						input_write_String = "";
						// Accounts with a second-level password confirm the deletion in a password
						// form. Other accounts must type the confirmation word on screen 12.
						if (gameWorld.screen.curStateOfSecurityPW != 0)
						{
							gotoConfirmPassword();
						}
						else
						{
							setViewScreen((byte) 12, (byte) 7);
						}
						input_msg = VnNN.t("Xoá nhân vật sẽ không lấy lại được, nhập delete để xác nhận.");
					}
				}
				else if(cmd == 3)
				{
					// Creation needs an empty slot. Which screen opens depends on whether the
					// template lists were loaded earlier.
					for(int i = 0; i < playerRoleListWindow_list.size(); i++)
					{
						if(playerRoleListWindow_list.elementAt(i) == null)
						{
							if (maleFaceDataIdList == null) {
								setViewScreen((byte) 9, (byte) 8);
							} else {
								setViewScreen((byte) 7, (byte) 6);
							}

							sendGET_ROLEORIGINAL_MESSAGE();

							name = "";
							initTicker();
							return;
						}
					}
				}
			}
			else
			{
				processRoleListAction(toEnterPlayerRole, cmd); 
			}
		}

		// The command is cleared so that it is not handled again on the next key.
		if(menu!=null) menu.clearCommand();
	}
	/**
	 * Opens the password form in state 1 and stops canvas drawing until the form calls showCanvas.
	 */
	private void gotoConfirmPassword(){
		runing = false;
		form = null;
		form = new inputForm(name, false, (byte)1, VnNN.t("Xác minh mật khẩu cấp 2"));
		GameCanvasController.getInstance().setCurrent(form);
	}
	/**
	 * List substates: 0 is browsing, 1 is the command menu, 2 is the alert that every slot is
	 * full, and 3 is the illegal-name alert. The two alerts close on any of the three command
	 * keys.
	 */
	private void onPressedPlayerRoleListWindowKey(int keyCode)
	{
		if(playerRoleListWindow_state == 0){
			onPressedPlayerRoleListWindowKey_0state(keyCode);
		}
		else if(playerRoleListWindow_state == 1){
			onPressedPlayerRoleListWindowKey_1state(keyCode);
		}
		else if(playerRoleListWindow_state == 2) {
			if(keyCode == -6 || keyCode == -5 || keyCode == -7)
				playerRoleListWindow_state = 0;
		} else if(playerRoleListWindow_state == 3) {
			if(keyCode == -6 || keyCode == -5 || keyCode == -7)
				playerRoleListWindow_state = 0;
		}
	}

	/**
	 * Sends message 20 with one boolean. The reply is parsed by processGET_ROLELIST_RSP_MESSAGE.
	 */
	void sendGetPlayerListMessage(boolean isFirst){
		httpProcessOk = 0;

		sendBuffer.clearSend();
		sendBuffer.putBoolean(isFirst);
		network.SendData(20, sendBuffer.toBuffer());
	}

	/**
	 * Paints the current screen and advances the tick counter. While runing is false it only
	 * counts disPlayDelay down and restarts drawing when it reaches zero.
	 */
	public void draw(Graphics g)
	{
		if(runing == true) {

			currentTick++;
			if(currentTick > 10) {
				currentTick = 0;
			}

			g.setFont(Defaults.sf);
			this.g = g;
			g.setColor(0x2f2c39);
			g.fillRect(0,0,Defaults.CANVAS_W,Defaults.CANVAS_H);

			switch(screenId)	{
			case 7:
				paintPlayerRoleListWindow(g);
				UtilGraphics.paintFullScreenLFRTarrow(g);
				break;

			case 8:
				paintCreateRole(g);
				break;

			case 9:
				paintWaitingWindow(g);
				break;

			case 11:
				UtilGraphics.paintAlert(g, alert_msg, (byte) 3);
				break;

			case 12:
			{
				paintPlayerRoleListWindow(g);
				UtilGraphics.paintFullScreenLFRTarrow(g);
				paintInput(g);
			}
			break;
			}
		} else {
			if(disPlayDelay > 0) {
				disPlayDelay--;

				if(disPlayDelay == 0) openDraw();
			}
		}
	}

	private void paintPlayerRoleListWindow(Graphics g){
		if(playerRoleListWindow_state == 0)
			paintPlayerRoleListWindow_0state(g);
		else if(playerRoleListWindow_state == 1)
			paintPlayerRoleListWindow_1state(g);
		else if(playerRoleListWindow_state == 2){
			paintPlayerRoleListWindow_1state(g);
			UtilGraphics.paintAlert(g, VnNN.t("Đã đủ nhân vật!"), (byte) 3);
		}else if(playerRoleListWindow_state == 3){
			paintPlayerRoleListWindow_1state(g);
			UtilGraphics.paintAlert(g, VnNN.t("Tên không hợp lệ, hãy sửa tên trước!"), (byte) 3);
		}
	}

	private void paintPlayerRoleListWindow_1state(Graphics g){
		paintPlayerRoleListWindow_0state(g);
		if(menu != null)menu.draw(g);
	}

	public void tick(int keyCode)
	{
		// The key is stored in a field because processUIKeyEvent and its handlers read it from
		// there.
		this.keyCode = keyCode;

		processUIKeyEvent();
	}

	private volatile int keyCode = -1000;
	private void processUIKeyEvent()
	{
		switch (screenId) {
		case 7:
			onPressedPlayerRoleListWindowKey(keyCode);
			break;

		case 8:
			onPressedCreateRoleWindowKey(keyCode);
			break;

		case 9:
			onPressedwaitingWindowKey(keyCode);
			break;

		case 11:
			onPressedOfAlertBox(keyCode);
			break;

		case 12:
			onPressedOfInputBox(keyCode);
			break;

		default:
			break;
		}
	}

	/**
	 * Sends message 16 with the name, job, gender and the hair and face data ids taken from the
	 * list for the chosen gender, in that order.
	 */
	private void sendCreatePlayerMessage(){
		httpProcessOk = 0;


		sendBuffer.clearSend();
		sendBuffer.putString(name);
		sendBuffer.putByte(occupationIndex);
		sendBuffer.putByte(gender);
		sendBuffer.putShort(gender==0?maleHairDataIdList[hair]:femaleHairDataIdList[hair]);
		sendBuffer.putShort(gender==0?maleFaceDataIdList[face]:femaleFaceDataIdList[face]);
		network.SendData(16, sendBuffer.toBuffer());
	}

	/**
	 * Sends message 22 with the role id and the password text. The typed confirmation path sends
	 * an empty password string.
	 */
	private void sendDeletplayer(int rolId, String securityPWRes)
	{
		httpProcessOk = 0;

		sendBuffer.clearSend();
		sendBuffer.putInt(rolId);

		sendBuffer.putString(securityPWRes);

		network.SendData(22, sendBuffer.toBuffer());
	}
	/**
	 * Sends message 18 with an empty body. It does not reset httpProcessOk.
	 */
	private void sendGET_ROLEORIGINAL_MESSAGE()
	{

		sendBuffer.clearSend();
		network.SendData(18, sendBuffer.toBuffer());
	}


	/**
	 * Status 1 rebuilds the list as four null slots and fills them from the front. Outcome 1 means
	 * roles were found and 5 means none, after which the waiting screen requests the templates.
	 * Status 0 gives 2, -1 gives 3 and -2 gives -1. Any other status leaves the code at 0.
	 */
	private void processGET_ROLELIST_RSP_MESSAGE()
	{
		int status = recivedBuffer.getByte();
		if(status == 1)
		{ 
			if(roleList == null)
			{
				roleList = new Vector(3,1);
			}

			roleList.removeAllElements();

			playerRoleListWindow_list.removeAllElements();

			for(int i=0;i<4;i++){
				playerRoleListWindow_list.addElement(null);
			}
			MiniPlayer[] miniPlayer = initHadMiniPlayer(recivedBuffer);

			playerRoleNum = miniPlayer.length;
			for(int i=0;i < miniPlayer.length;i++){
				playerRoleListWindow_list.setElementAt(miniPlayer[i], i);
			}

			if(miniPlayer.length > 0){
				httpProcessOk = 1;
			}else{
				httpProcessOk = 5;
			}

		}else if(status == 0){
			httpProcessOk = 2;
		}
		else if(status == -1)
		{
			httpProcessOk = 3;
		}
		else if(status == -2)
		{
			httpProcessOk = -1;
		}
	}
	/**
	 * Reads a byte count followed by that many role records.
	 */
	public MiniPlayer[] initHadMiniPlayer(IoBuffer buf)
	{
		byte nums = buf.getByte();
		MiniPlayer[] roleinfo = new MiniPlayer[nums];

		for(byte i=0;i<nums;i++)
		{
			roleinfo[i] = readRoleInfo(buf);
		}
		return roleinfo;
	}

	/**
	 * Record layout: int id, map name, name, job byte, sex byte, short grade, a boolean, the
	 * animation block, and the illegal-name flag.
	 */
	private MiniPlayer readRoleInfo(IoBuffer buf)
	{
		MiniPlayer roleinfo = new MiniPlayer();
		roleinfo.intId = buf.getInt();
		roleinfo.mapName = buf.getString();

		roleinfo.name = buf.getString();
		roleinfo.setJob(buf.getByte());
		roleinfo.sex = buf.getByte();
		roleinfo.grade = buf.getShort();
		roleinfo.supportChangeImage = buf.getBoolean();
		roleinfo.readAnim(buf);
		roleinfo.is_roll_name_illegal = buf.getBoolean();
		return roleinfo;
	}

	/**
	 * Returns the display to the game canvas. Drawing starts again four frames later, once draw
	 * has counted disPlayDelay down.
	 */
	public void showCanvas(){
		disPlayDelay = (byte)4;
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(gameWorld.screen);
	}


	private void openDraw(){
		runing = true;
	}

	/**
	 * Stops canvas drawing and opens the name form. Passing true for is_change_role_name makes the
	 * form send a rename request instead of storing the creation name.
	 */
	public void showForm(String old_name, boolean is_change_role_name){
		runing = false;
		form = null;
		gameWorld.screen.keyReleased(-1000);

		form = new inputForm(old_name, is_change_role_name, (byte)0, VnNN.t("Nhập tên nhân vật"));
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(form);
	}

	/**
	 * One Alert instance is created once and reused for every message.
	 */
	public void showAlert(String msg, int delay){
		if(myAlert == null){
			myAlert = new Alert("");
		}

		myAlert.setString(msg);
		myAlert.setTimeout(delay);
		Display.getDisplay(GameMIDlet.getInstance()).setCurrent(myAlert);
	}

	/**
	 * Native form with two states: 0 is name entry limited to 6 characters, and 1 is second-level
	 * password entry limited to 16 characters.
	 */
	class inputForm extends Form implements CommandListener{
		private boolean is_change_role_name;
		private Command okCmd, cancelCmd;
		private TextField inPTF;
		private byte state;

		public inputForm(String old_name, boolean is_change_role_name, byte state, String title) {
			super(title);
			okCmd = new Command(VnNN.t("Xác nhận"),Command.STOP,1);
			cancelCmd = new Command(VnNN.t("Quay lại"),Command.BACK,1);
			// state stays 0 while the form is being built and is set to the requested value at the
			// end.
			this.state = 0;

			if(state == 0){
				this.is_change_role_name = is_change_role_name;

				inPTF = new TextField(VnNN.t("Nhập tên nhân vật:"), old_name, 6, TextField.ANY);  
				this.append(inPTF);

				addCommand(okCmd);
				addCommand(cancelCmd);
				setCommandListener(this);
			}else{
				inPTF = new TextField(VnNN.t("Nhập mật khẩu cấp 2:"), "", 16, TextField.ANY);
				StringItem line = new StringItem("", VnNN.t("Xoá nhân vật cần nhập mật khẩu cấp 2 để xác nhận, nhân vật sau khi xoá không thể tìm lại, hãy cân nhắc kỹ！"));
				this.append(line);
				this.append(inPTF);

				addCommand(okCmd);
				addCommand(cancelCmd);
				setCommandListener(this);
			}
			this.state = state;
		}

		@Override
		public void commandAction(Command c,Displayable d) {
			if(state == 0){
				if(c == okCmd) {
					// An empty entry shows an alert and leaves the form open, so the user can try
					// again.
					if(UtilString.empty(inPTF.getString())==true){
						showAlert(VnNN.t("Xin nhập tên nhân vật！"), 2000);
					}else{
						// A rename sends the new name for the focused role and waits with the list
						// as its origin. The new name is kept so that it can be applied if the
						// rename succeeds.
						if(is_change_role_name){
							newRoleName = inPTF.getString();
							gameWorld.sendChangeRoleName(inPTF.getString(), getFocusedRoll().intId); 
							setViewScreen((byte) 9, (byte) 7);

						}else{
							name = inPTF.getString();
						}

						showCanvas();
					}
				}else if(c == cancelCmd){
					showCanvas();
				}
			}else{
				if(c == okCmd){
					if(UtilString.empty(inPTF.getString())==true){
						showAlert(VnNN.t("Xin nhập mật khẩu cấp 2！"), 2000);
					}else{

						// The deletion is sent with the typed password. Its reply, message 22,
						// updates the list.
						sendDeletplayer(deleteRoleId, inPTF.getString()); 

						playerRoleListWindow_state = 0;
						showCanvas();
					}
				}else if(c == cancelCmd){
					showCanvas();
				}
			}
		}
	}

	/**
	 * Turns a tap on the creation screen into a key code. In the middle panel, the left half gives
	 * -3 and the right half gives -4, both on the occupation option. The name row opens the form
	 * directly.
	 */
	private int onPointerCreateRoleWindowKey()
	{
		int keyCode = -1000;

		int posY = 0;

		if(PointerUtil.isPointerInArea(midlet_x, midlet_y, midlet_w, midlet_h)){
			int releaseX = PointerUtil.releaseX;
			if(releaseX < Defaults.CANVAS_WW) keyCode = -3;
			else keyCode = -4;

			createOptionIndex = 0;
		}
		else
		{
			posY = bottom_y+5;
			int offx = bottom_x+60;
			if(PointerUtil.isPointerInArea(offx, posY, 200, Defaults.sfh))
			{
				createOptionIndex = ON_NAME;

				showForm(name, false);
			}
			else if(PointerUtil.isPointerInArea(offx+20, posY+Defaults.sfh+8, Defaults.CANVAS_WW, Defaults.sfh))
			{
				createOptionIndex = ON_GENDER;

				// The tapped side chooses gender 0 or the last gender index. Key -4 is returned
				// only when that differs from the current gender, so tapping the chosen gender
				// does nothing.
				int s = (PointerUtil.releaseX >= offx+140? (byte)(ClientConstants.SEX_NAMES.length - 1):(byte)0);
				if(s != gender)
				{
					keyCode = -4;
				}
			}
			else if(PointerUtil.isPointerInArea(offx+70, posY+(Defaults.sfh<<1)+16, 200, Defaults.sfh)){
				createOptionIndex = ON_HAIR;
				keyCode = -4;
			}
		}

		return keyCode;
	}

	/**
	 * Resolves taps on the list using the rectangles from the last paint. Button 1 deletes the
	 * role or creates one in an empty slot. Button 2 logs in, or opens the menu for an illegal
	 * name.
	 */
	private int onPointerPlayerRoleListWindowKey()
	{
		int keyCode = -1000;
		if (playerRoleListWindow_state == 0)
		{
			MiniPlayer mp = (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
			if(PointerUtil.isPointerOnButton(1))
			{
				if(mp == null){
					processRoleListAction(mp, 2);
				}else{
					processRoleListAction(mp, 1);
				}
			}
			else if(PointerUtil.isPointerOnButton(2))
			{
				if(mp.is_roll_name_illegal){
					keyCode = -6;
				}else{
					processRoleListAction(mp, 0);
				}
			}
			else if(PointerUtil.isPointerUpArrow_FullScreen())
			{
				keyCode = -1;
			}
			else if(PointerUtil.isPointerDownArrow_FullScreen())
			{
				keyCode = -2;
			}
			else if(PointerUtil.isPointerInArea(roleBoxX, roleBoxY, (roleBoxW+spacingX)*4, roleBoxH))
			{
				int xx = PointerUtil.releaseX-roleBoxX;

				// The slot is the x offset divided by the box pitch. With the 72 px box and 10 px
				// gap, a tap 100 px right of roleBoxX gives 100 / 82 = 1.
				byte index = (byte)(xx/(roleBoxW+spacingX));

				// A tap on the focused slot acts on it, and a tap on another slot only moves the
				// focus there.
				if(playerRoleListWindow_focus == index)
				{
					if(mp!=null){
						if(mp.is_roll_name_illegal){
							keyCode = -6;
						}else{
							processRoleListAction(mp, 0);
						}
					}else{
						processRoleListAction(mp, 2);
					}
				}
				else
				{
					if(index > -1) playerRoleListWindow_focus = index;
				}
			}

		}

		return keyCode;
	}

	/**
	 * -1000 means no key. When the current screen resolves the tap to nothing, the full-screen
	 * direction arrows are checked as well.
	 */
	public int pointer()
	{
		int keyCode = -1000;
		switch (screenId) {
		case 7:
			keyCode = onPointerPlayerRoleListWindowKey();
			break;

		case 8:
			keyCode = onPointerCreateRoleWindowKey();
			break;

		case 9:
			if(httpProcessOk == 2)
			{
				keyCode = -6;
			}
			break;

		case 11:
			break;

		case 12:
			if(PointerUtil.pointerInput())
			{
				gameWorld.screen.showFormContr(44, false, null, -1);
				keyCode = -1000;
			}
			else
			{
				keyCode = PointerUtil.isPointAlertButtom();
			}
			break;

		default:
			break;
		}

		if(keyCode == -1000)
		{
			keyCode = PointerUtil.dirArrowClick();
		}

		return keyCode;
	}

	private void initTicker()
	{
		ticker_frame = 0;
		ticker_leng_per = 3;
		ticker_leng_off = 0;
		ticker_text_leng = 0;
		ticker_isend = true;


	}

	/**
	 * Dispatches replies by message id. On message 18, the creation screen opens only if the hair
	 * and face lists arrived. Otherwise the list is shown.
	 */
	public void processMessage(int messageID)
	{
		switch (messageID) {

		case 18:
			proressGET_ROLEORIGINAL_RSP_MESSAGE();
			if (maleFaceDataIdList != null) {
				setViewScreen((byte) 8, (byte) 7);
			} else {
				setViewScreen((byte) 7, (byte) 9);
			}
			if(gameWorld.screen.menu != null) {
				gameWorld.screen.menu.release();
				gameWorld.screen.menu = null;
			}

			if(menu != null) {
				menu.release();
				menu = null;
			}

			playerRoleListWindow_state = 0;
			initTicker();
			break;

		case 16:

			processCREATE_ROLE_RSP_MESSAGE();
			break;

		case 20:
			processGET_ROLELIST_RSP_MESSAGE();
			break;

		case 22:
			if(recivedBuffer.getByte() == 1)
			{
				GDataManager.deletFirstTimeInGame(((MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus)).intId);
				((MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus)).release();
				playerRoleListWindow_list.setElementAt(null, playerRoleListWindow_focus);
				// The list is compacted and padded back to its old size. For example, deleting B
				// from [A,B,C,null] leaves [A,C], and elementAt fails for indices 2 and 3, each
				// adding a null, which gives [A,C,null,null].
				playerRoleNum--;
				{
					// move the remaining roles to the front and pad with empty slots up to the old size
					Vector temp = new Vector();
					int len = playerRoleListWindow_list.size();

					for(int i = 0;i < len;i++) {
						if(playerRoleListWindow_list.elementAt(i) != null)
							temp.addElement(playerRoleListWindow_list.elementAt(i));
					}

					for(int i = 0;i < len;i++) {
						try {
							temp.elementAt(i);
						} catch (Exception ex) {
							temp.addElement(null);
						}
					}

					playerRoleListWindow_list = temp;
				}

				playerRoleListWindow_state = 0;
				menu = null;
				playerRoleListWindow_focus = 0;

				gameWorld.alertManager.addMsg(VnNN.t("Xóa thành công"));
			}
			else
			{
				// On failure the reply carries a message string, which is shown as an alert.
				gameWorld.alertManager.addMsg(recivedBuffer.getString());
			}

			setViewScreen((byte) 7, (byte) 11);
			break;

		case 303:
			processChangeRoleName();
			break;

		default:
			break;
		}
	}

	/**
	 * Maps the rename reply to outcome codes: status 1 gives 6, -1 gives 3, -2 gives 4 and -3
	 * gives 5. paintWaitingWindow shows these for origin 7.
	 */
	public void processChangeRoleName()
	{
		int status = recivedBuffer.getByte();
		if(status == 1){
			httpProcessOk = 6;
		}
		else if(status == -1){
			httpProcessOk = 3;
		}
		else if(status == -2){
			httpProcessOk = 4;
		}else if(status == -3){

			httpProcessOk = 5;
		}
	}

	/**
	 * On success it reads the templates, a default job, then four lists in this order: male hair,
	 * female hair, male face, female face. Each list is a byte count followed by entries of data
	 * id, image id and name, and each image is preloaded. A default name string comes last.
	 */
	private void proressGET_ROLEORIGINAL_RSP_MESSAGE()
	{
		int status = recivedBuffer.getByte();
		if(status == 1){
			roleOriginal = initCreateMiniPlayer(recivedBuffer);
			{
				occupationIndex = recivedBuffer.getByte();
			}
			{
				byte num = recivedBuffer.getByte();
				maleHairImageIdList = new short[num];
				maleHairDataIdList = new short[num];
				maleHairNames = new String[num];
				for(byte i=0;i<num;i++){
					maleHairDataIdList[i] = recivedBuffer.getShort();
					maleHairImageIdList[i] = recivedBuffer.getShort();
					maleHairNames[i] = recivedBuffer.getString();
					GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,String.valueOf(maleHairImageIdList[i]),false);
				}

			}

			{
				byte num = recivedBuffer.getByte();
				femaleHairImageIdList = new short[num];
				femaleHairDataIdList = new short[num];
				femaleHairNames = new String[num];
				for(byte i=0;i<num;i++){
					femaleHairDataIdList[i] = recivedBuffer.getShort();
					femaleHairImageIdList[i] = recivedBuffer.getShort();
					femaleHairNames[i] = recivedBuffer.getString();
					GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,String.valueOf(femaleHairImageIdList[i]),false);
				}
			}

			{
				byte num = recivedBuffer.getByte();
				maleFaceImageIdList = new short[num];
				maleFaceDataIdList = new short[num];
				maleFaceNames = new String[num];
				for(byte i=0;i<num;i++){
					maleFaceDataIdList[i] = recivedBuffer.getShort();
					maleFaceImageIdList[i] = recivedBuffer.getShort();
					maleFaceNames[i] = recivedBuffer.getString();
					GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,String.valueOf(maleFaceImageIdList[i]),false);
				}
			}

			{
				byte num = recivedBuffer.getByte();
				femaleFaceImageIdList = new short[num];
				femaleFaceDataIdList = new short[num];
				femaleFaceNames = new String[num];
				for(byte i=0;i<num;i++){
					femaleFaceDataIdList[i] = recivedBuffer.getShort();
					femaleFaceImageIdList[i] = recivedBuffer.getShort();
					femaleFaceNames[i] = recivedBuffer.getString();

					GDataManager.getObjectData(GDataManager.DATATYPE_IMAGE,String.valueOf(femaleFaceImageIdList[i]),false);
				}
			}

			httpProcessOk = 1;
			name = recivedBuffer.getString();

		}
		else
		{
			httpProcessOk = 2;
		}

	}


	/**
	 * Actions: 0 enters the game with mp, 1 starts deleting mp, 2 requests creation in the first
	 * empty slot. Guests cannot delete or create.
	 */
	private void processRoleListAction(
			MiniPlayer mp, int action){
		if(action == 0){
			if(mp != null) {
				Defaults.playerInfo[Defaults.ROLEID] = Integer.toString(mp.intId);
				Defaults.playerInfo[Defaults.ROLENAME] = mp.name;
				Defaults.playerInfo[Defaults.ROLEJOB] = String.valueOf(mp.job);
				Defaults.playerInfo[Defaults.ROLESEX] = String.valueOf(mp.sex);
				Defaults.playerInfo[Defaults.ROLELEVEL] = String.valueOf(mp.grade);
				playerRoleListWindow_state = 0;
				saveSelectedRes();
				done();
			}

		}else if(action == 1){

			if(!Defaults.isGuest){
				if(mp != null) {
					deleteRoleId = mp.intId;

					inputText.setEnglishLock();

					clearInput();
					inputText.setInputModeViewXY(0,0);
					input_write_String = "";
					if (gameWorld.screen.curStateOfSecurityPW != 0)
					{
						gotoConfirmPassword();
					}
					else
					{
						setViewScreen((byte) 12, (byte) 7);
					}
					input_msg = VnNN.t("Xoá nhân vật sẽ không lấy lại được, nhập delete để xác nhận.");
				}
			}
		}else if(action == 2){
			if(!Defaults.isGuest){
				for(int i = 0; i < playerRoleListWindow_list.size(); i ++){
					mp = (MiniPlayer)playerRoleListWindow_list.elementAt(i);
					if(mp == null){
						sendGET_ROLEORIGINAL_MESSAGE();

						// nextInt() % 4 lies between -3 and 3, and taking its absolute value gives
						// 0 to 3. For example, -2 becomes 2. A successful template reply later
						// replaces this with the default job it carries.
						int rand = (Defaults.rand.nextInt())%4;
						occupationIndex = (byte)(rand <= 0 ? -rand:rand);
						name = "";
						initTicker();
						return;
					}
				}
				// no empty slot left
				playerRoleListWindow_state = 2;
				return;
			}
		}
	}

	/**
	 * Status 1 reads the new role and enters the game with it. Other statuses are mapped to codes
	 * 2, 3 or 4, which the waiting screen reports for origin 8.
	 */
	private void processCREATE_ROLE_RSP_MESSAGE()
	{
		byte status = recivedBuffer.getByte();

		if(status == 1)
		{
			isCreateNewPlayer = true;

			playerRoleNum++;
			MiniPlayer mp = readRoleInfo(recivedBuffer);

			// put the new role into the first empty slot and enter the game with it
			for(int i = 0; i < playerRoleListWindow_list.size(); i++){
				MiniPlayer find = (MiniPlayer)playerRoleListWindow_list.elementAt(i);
				if(find == null){
					playerRoleListWindow_list.setElementAt(mp, i);
					playerRoleListWindow_focus = (byte)i;

					mp = (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
					Defaults.playerInfo[Defaults.ROLEID] = Integer.toString(mp.intId);
					Defaults.playerInfo[Defaults.ROLENAME] = mp.name;
					Defaults.playerInfo[Defaults.ROLEJOB] = String.valueOf(mp.job);
					Defaults.playerInfo[Defaults.ROLESEX] = String.valueOf(mp.sex);
					Defaults.playerInfo[Defaults.ROLELEVEL] = String.valueOf(mp.grade);
					playerRoleListWindow_state = 0;
					saveSelectedRes();
					done();

					gameWorld.clearAllAlert();
					break;
				}

			}

			httpProcessOk = 1;
		}
		else if(status == 4)
		{
			httpProcessOk = 2;
		}
		else if(status == 2)
		{
			httpProcessOk = 3;
		}
		else if(status == 5){
			httpProcessOk = 4;
		}else{
			httpProcessOk = 3;
		}
	}
	/**
	 * Copies the focused role's image data ids onto gameWorld.user. A role must be focused,
	 * because a null role is not checked.
	 */
	public void saveSelectedRes(){
		MiniPlayer mp = getSelectPlayer();

		int m = mp.imageDataIdList.length;
		gameWorld.user.initImageDataList(m);
		gameWorld.user.visible = true;
		gameWorld.user.setImageDataList(mp.imageDataIdList);
	}
	/**
	 * Turns httpProcessOk into output. 0 shows loading and -1 shows the merged-server notice.
	 * Other codes are read for each origin, and some cause a screen change during painting: origin
	 * 6 with code 1 opens the list, and code 5 requests templates.
	 */
	private void paintWaitingWindow(Graphics g)
	{
		if(httpProcessOk == 0)
		{
			UtilGraphics.paintLoadingWin(g);
		}
		else if(httpProcessOk == -1)
		{
			UtilGraphics.paintFloatingDailog(VnNN.t("Gộp máy chủ"), g);
		}
		else
		{
			String errMsg = "";
			boolean hasErrMsg = false;
			int color = 0xffffff;
			g.setColor(color);

			if(httpProcessOk == 10) {
				errMsg = VnNN.t("Lỗi mạng");
				hasErrMsg = true;
			}
			switch(fromScreenId)
			{
			case 6:
				if(httpProcessOk == 1)
				{
					setViewScreen((byte) 7, (byte) 6);
				}
				else if(httpProcessOk == 2)
				{
					errMsg = VnNN.t("Lấy thất bại");
					hasErrMsg = true;
				}
				else if(httpProcessOk == 3)
				{
					errMsg = VnNN.t("Phiên bản quá cũ");
					hasErrMsg = true;
				}
				else if(httpProcessOk == 5) {
					sendGET_ROLEORIGINAL_MESSAGE(); 
					setViewScreen((byte) 9, (byte) 8);
				}
				break;

			case 7:
				if(httpProcessOk == 1)
				{
					setViewScreen((byte) 7, (byte) 9);
					errMsg = VnNN.t("Xóa thành công");
				}
				else if(httpProcessOk == 2)
				{
					errMsg = VnNN.t("Xoá thất bại");
					hasErrMsg = true;
				}
				else if(httpProcessOk == 3)
				{
					errMsg = VnNN.t("Tên trống hoặc quá dài, sửa lại?");
					hasErrMsg = true;
				}
				else if(httpProcessOk == 4)
				{
					errMsg = VnNN.t("Tên có ký tự không hợp lệ, sửa lại?");
					hasErrMsg = true;

				}
				else if(httpProcessOk == 5)
				{
					errMsg = VnNN.t("Tên đã tồn tại, sửa lại?");
					hasErrMsg = true;
				}
				else if(httpProcessOk == 6)
				{
					errMsg = VnNN.t("Đổi tên thành công, đăng nhập?");
					hasErrMsg = true;
				}
				break;

			case 8:
				if(httpProcessOk == 1)
				{
				}
				else if(httpProcessOk == 2)
				{
					errMsg = VnNN.t("Tên đã tồn tại.");
					hasErrMsg = true;
				}
				else if(httpProcessOk == 3)
				{
					errMsg = VnNN.t("Tạo thất bại");
					hasErrMsg = true;

				}
				else if(httpProcessOk == 4)
				{
					errMsg = VnNN.t("Tên này không đăng ký được.");
					hasErrMsg = true;
				}
				break;
			}

			if(hasErrMsg)
			{
				// Rename outcomes from the list use alert style 3, and every other message uses
				// style 0.
				if(fromScreenId == 7 && (httpProcessOk == 6 || httpProcessOk == 5 || httpProcessOk == 4 || httpProcessOk == 3) )
				{
					UtilGraphics.paintAlert(g, errMsg, (byte) 3);
				}
				else
				{
					UtilGraphics.paintAlert(g, errMsg, (byte) 0);
				}
			}
		}
	}

	/**
	 * Callback from the input text. It writes the entered text into the field that belongs to the
	 * current screen.
	 */
	@Override
	public void refreshView(String respondStr){
		if(screenId == 3){
			if(menuVerticalIndex<2){
				Defaults.userInfo[menuVerticalIndex] = respondStr;
			}
		} else if (screenId == 12) {
			input_write_String = respondStr;
		}else{
			input_String = respondStr;
		}
	}

	/**
	 * Fills the five preview slots around the selected template, with wrap-around over 12
	 * templates. For example, with job 1 and sex 0 the centre is index 2, the right slots are 4
	 * and 6, and the left slots are 0 and 10, since -2 + 12 = 10.
	 */
	public void refresh_CreateRole_Position(){
		if(paintRoleOriginal == null){
			paintRoleOriginal = new MiniPlayer[5]; 
		}
		if(roleOriginal != null){
			// the selected template in the middle, the neighbouring jobs of the same sex around it
			paintRoleOriginal[2] = roleOriginal[occupationIndex*2+gender];
			int a = occupationIndex*2+gender+2;
			for(int i = 3; i<5;i++){
				paintRoleOriginal[i] = roleOriginal[a % 12];
				a+=2;
			}
			a= occupationIndex*2+gender-2;
			for(int i = 1; i >=0;i--){
				if(a<0)
					a+=12;
				a %=12;
				paintRoleOriginal[i] = roleOriginal[a];
				a-=2;
			}
			curActIndex = (byte)-1;
			paintRoleOriginal[2].resetFrame();
		}
	}

	/**
	 * Puts the chosen hair image in entry 0 and the face image in entry 11 of every template's
	 * image data. Entries that already match are skipped.
	 */
	private void setHairFaceAll()
	{
		short hairID = (gender == 0? maleHairImageIdList[hair] : femaleHairImageIdList[hair]);
		short faceID = (gender == 0? maleFaceImageIdList[face] : femaleFaceImageIdList[face]);
		MiniPlayer roleinfo = null;
		for(int i=0; i<roleOriginal.length; i++)
		{
			roleinfo = roleOriginal[i];
			if(roleinfo.imageDataIdList[0] != hairID)
				roleinfo.setImageData(hairID, 0);
			if(roleinfo.imageDataIdList[11] != faceID)
				roleinfo.setImageData(faceID, 11);
		}
	}
	/**
	 * Same as setHairFaceAll, but only for the template of the current job and sex.
	 */
	private void setHairFace()
	{
		short hairID = (gender == 0? maleHairImageIdList[hair] : femaleHairImageIdList[hair]);
		short faceID = (gender == 0? maleFaceImageIdList[face] : femaleFaceImageIdList[face]);
		MiniPlayer roleinfo = null;
		roleinfo = roleOriginal[occupationIndex*2+gender];
		if(roleinfo.imageDataIdList[0] != hairID)
			roleinfo.setImageData(hairID, 0);
		if(roleinfo.imageDataIdList[11] != faceID)
			roleinfo.setImageData(faceID, 11);
	}
	/**
	 * Advances both animation frames and wraps them at the frame count of animation 0.
	 */
	private void updataCreatFrame(){

		qiziFrame++;
		if(qiziFrame >= createQizi.getAnimFrameNum(0)){
			qiziFrame = 0;
		}

		selectFrame++;
		if(selectFrame >= createSelect.getAnimFrameNum(0)){
			selectFrame = 0;
		}

	}

	/**
	 * Switches screens and records the origin. It clears httpProcessOk, so any earlier outcome is
	 * lost. The creation screen needs the templates and hair and face lists already loaded. Screen
	 * 12 attaches inputText to this view with a 6-character limit.
	 */
	public void setViewScreen(byte vScreen, byte fScreen)
	{
		screenId = vScreen;
		fromScreenId = fScreen;

		menuVerticalIndex = 0;
		UtilGraphics.loading_leng_cur = 0;
		httpProcessOk = 0;

		switch(vScreen)
		{
		case 9:
			currentTick = 0;
			break;

		case 8:

			GameScreen screen = gameWorld.screen;
			Defaults.createJobIcon(true);
			if(screen.ui == null) {
				screen.ui = new GameUI();
			}
			init_CreateRole_Menu();
			setHairFaceAll();
			createOptionIndex = 0;
			break;

		case 12:
			inputText.enable = true;
			inputText.text = this;
			inputText.setText(input_write_String);
			inputText.setInputLength(6);
			break;
		}
	}

	/**
	 * Returns the slot at the focus without a range check. The slot may be null.
	 */
	public MiniPlayer getFocusedRoll(){
		return (MiniPlayer)playerRoleListWindow_list.elementAt(playerRoleListWindow_focus);
	}
}
