/*
 * Client side of the gang city-war feature: it sends requests 550–561, reads each reply into
 * parallel arrays, and builds list dialogs 160–163 from them. function() sends a request and most
 * requests set the loading state to ONLOADING. processMessage() then parses the reply from
 * readBuffer into fields and sets LOADINGBACK or NOLOADING. processLodingBack() maps the same
 * message ids to the dialog to open, and init, draw and keyProcess dispatch on that dialog id.
 * Captain setup has a list view and an editor view that share dialog 162 and are told apart by
 * setCaptainState; one lazily created instance lives in a static field.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

/**
 * 帮派城战
 *
 */
public class GangCityWar extends AbstractFunctionSet {

	// 设置指挥官状态
	// =====================
	private static final byte SET_CAPTAIN_LIST = 0; // 设置状态-列表
	private static final byte SET_CAPTAIN_EDITOR = 1; // 设置状态-编辑器
	
	// 设置指挥官类别
	// =====================
	private static final int CAPTATIN = 0; // 指挥官
	private static final int CAPTATIN_VICE = 1; // 副指挥官

	// f160
	public int signUpgangMoney; // 帮派资金
	/**
	 * Read only when the sign-up reply's state byte is 1; otherwise they keep their previous
	 * values.
	 */
	public int signUpcanUseGangMoney; // 本帮可使用资金
	public int signUpbeforeBidNum; // 此前出价
	public int signUpminBidNum; // 最低出价
	/**
	 * Parallel arrays of length teamSize, filled by reply 558, where a list row index selects the
	 * same member in each array.
	 */
	private int[] teamRoleIds;
	private int[] teamRoleLevels;
	private String[] teamRoleNames;
	private int teamSize;
	/**
	 * Holds pairs of strings flattened in order (schedule, time); signUpListSize is half the
	 * received count.
	 */
	private String[] signUpscheduleList;
	private byte signUpListSize;
	private byte signUpstate;

	// f161
	private int[] gangIds;
	private byte[] flag;
	private String[] gangLeaderNames;
	private int[] gangBitMoney;
	private String[] gangNames;
	private byte gangSize;

	// f162
	private int[] captainRoleIds;
	private String[] captainRoleNames;
	private String[] captainViceRoleNames;
	private int[] captainViceRoleIds;
	private int[] captainWarFieldIds;
	private byte captainSize;
	private byte setCaptainState;
	/**
	 * Stored by the list view when a menu item is chosen and read back by the editor when a member
	 * is submitted.
	 */
	private byte setCaptainType;
	private int setCaptainField;
	// f163
	// NONE

	private GangCityWar() {
		
	}

	/**
	 * The menu is drawn after the list so that it appears over it, and only while a UI exists.
	 */
	private void drawCWarList(Graphics g) {
		UtilGraphics.paintDialog(VnNN.t("Danh sách công thành"), g);
		if (ui != null) {
			ui.draw(g);
			if (menu != null) {
				menu.draw(g);
			}
		}
	}

	/** 绘制设置指挥界面 */
	private void drawCWarSetCaptain(Graphics g) {
		switch (setCaptainState) {
		case SET_CAPTAIN_LIST:
			drawCWarSetCaptainList(g);
			break;
		case SET_CAPTAIN_EDITOR:
			drawCWarSetCaptainEditor(g);
			break;
		}
	}

	/** 绘制设置指挥编辑器界面 */
	private void drawCWarSetCaptainEditor(Graphics g) {
		UtilGraphics.paintDialog(VnNN.t("Cài đặt chỉ huy"), g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/** 绘制设置指挥列表界面 */
	private void drawCWarSetCaptainList(Graphics g) {
		UtilGraphics.paintDialog(VnNN.t("Cài đặt chiến trường"), g);
		if (ui != null) {
			ui.draw(g);
			if (menu != null) {
				menu.draw(g);
			}
		}
	}

	/** 绘制报名界面 */
	private void drawCWarSignUp(Graphics g) {
		UtilGraphics.paintDialog(VnNN.t("Lịch trình công thành"), g);
		if (ui != null) {
			ui.draw(g);
		}
	}

	/**
	 * Created on first call; clear() sets the field back to null, so the next call builds a fresh
	 * instance with empty state.
	 */
	public static GangCityWar getInstance() {
		if (instance == null) {
			instance = new GangCityWar();
		}
		return instance;
	}

	/**
	 * Builds the two-column gang table from the arrays filled by reply 552; with no gangs the list
	 * is left without rows but still gets focus.
	 */
	private void initCWarList() {
		initUI("/data/ui/commList2.bin");
		UI_List listUI = (UI_List) ui.getUI((byte) 0);
		if (gangSize > 0) {
			String[][] commandList = new String[gangSize][listUI.getColumn()];
			listUI.setTitle(new String[] { VnNN.t("Bang phái"), VnNN.t("Trả giá")});
			short d = (short) (listUI.w / 3);
			listUI.setColumn_W(new short[] { d, (short) (listUI.w - d - d) }, listUI.w);
			for (byte i = 0; i < commandList.length; i++) {
				commandList[i][0] = gangNames[i];
				// A bid of zero or less shows the "bidding" text instead of a number.
				commandList[i][1] = (gangBitMoney[i] > 0 ? String
						.valueOf(gangBitMoney[i]) :  VnNN.t("Đang đấu giá"));
			}
			int[][] colors = new int[commandList.length][listUI.getColumn()];
			for (int m = 0; m < colors.length; m++) {
				for (int n = 0; n < colors[m].length; n++) {
					// The whole row takes one colour: yellow when the flag is 0x01, grey 0x888888
					// otherwise.
					colors[m][n] = flag[m] == 0x01 ? ClientPalette.YELLOW : 0x888888;
				}
			}
			listUI.init(null, commandList, colors, null);
		}
		ui.setFocus(listUI.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	/** 初始化设置指挥编辑器 */
	private void initCWarSetCaptainEditor() {
		// The state is set before the UI is rebuilt, so that draw and key handling for dialog 162
		// go to the editor.
		setCaptainState = SET_CAPTAIN_EDITOR;
		initUI("/data/ui/commList2.bin");
		
		UI_List listUI = (UI_List) ui.getUI((byte) 0);
		String[][] commandList = null;
		if (teamSize > 0) {
			commandList = new String[teamSize][listUI.getColumn()];
			listUI.setTitle(new String[] { VnNN.t("Tên"), VnNN.t("Cấp")});
			for (byte i = 0; i < teamSize; i++) {
				commandList[i][0] = teamRoleNames[i];
				// Level is shown as the number followed by the translated unit text.
				commandList[i][1] = teamRoleLevels[i] + VnNN.t("cấp");
			}
		}
		// With no team members commandList stays null, and the list is initialised with no data.
		listUI.init(null, commandList, null, null);
		ui.setFocus(listUI.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	/** 初始化设置指挥列表 */
	private void initCWarSetCaptainList() {
		// Reached through init(162), so every reopening of dialog 162 starts in the list view.
		setCaptainState = SET_CAPTAIN_LIST;
		initUI("/data/ui/commList3.bin");
		
		UI_List listUI = (UI_List) ui.getUI((byte) 0);
		String[][] commandList = null;
		if (captainSize > 0) {
			commandList = new String[captainSize][listUI.getColumn()];
			listUI.setTitle(new String[] { VnNN.t("Chiến trường"),
					VnNN.t("Chỉ huy sứ"), VnNN.t("Phó chỉ huy") });
			short d = (short) (listUI.w / 3);
			// The remainder after two thirds goes to the last column: for w = 100, d = 33 and the
			// widths are 33, 33 and 34.
			listUI.setColumn_W(new short[] { d, d, (short) (listUI.w - d - d) }, listUI.w);
			for (byte i = 0; i < captainSize; i++) {
				// The field label is the translated word with the numeric field id appended.
				commandList[i][0] = VnNN.t("Chiến trường") + captainWarFieldIds[i];
				commandList[i][1] = captainRoleNames[i];
				commandList[i][2] = captainViceRoleNames[i];
			}
		}
		listUI.init(null, commandList, null, null);
		ui.setFocus(listUI.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	private void initCWarSignUp() {
		ui = new GameUI();
		initUI("/data/ui/commList2.bin");
		UI_List list = (UI_List) ui.getUI((byte) 0);

		String[][] commandList = null;
		if (signUpListSize > 0) {
			commandList = new String[signUpListSize][list.getColumn()];
			list.setTitle(new String[] { VnNN.t("Lịch trình"), VnNN.t("Thời gian")});
			short d = (short) (list.w / 4);
			// The first column takes a quarter of the width and the second the rest: for w = 120,
			// the widths are 30 and 90.
			list.setColumn_W(new short[] { d, (short) (list.w - d) }, list.w);
			for (byte i = 0; i < signUpListSize; i++) {
				// Row i takes strings 2i and 2i+1, so row 1 shows entries 2 and 3.
				commandList[i][0] = signUpscheduleList[i << 1];
				commandList[i][1] = signUpscheduleList[(i << 1) + 1];
			}
		}
		list.init(null, commandList, null, null);
		ui.setFocus(list.id);
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		ui.autoLayout();
	}

	private void keyCWarList(int key) {
		// Key -7 closes an open menu first and leaves the dialog only when no menu is open.
		if (key == -7) {
			if (menu != null) {
				menu = null;
			} else {
				back();
			}
		} else if (gangSize < 1) {
			return;
		} else if (menu != null) {
			// The focused row is read before the menu consumes the key, and it indexes gangIds and
			// gangLeaderNames.
			byte c = (byte) (((UI_List) ui.getUI(ui.focus)).GetCommand());
			menu.keyEvent(key);
			// Command -2 closes the menu. Commands 0 to 3 request gang info (with from set to 2),
			// declare war, enter the gang station, or open a private chat with the leader.
			switch (menu.getCommand()) {
			case -2:
				menu = null;
				break;
			case 0:
				gameWorld.gang.id = gangIds[c];
				gameWorld.gang.from = 2;
				gameWorld.gang.send_INFO_Message();
				break;
			case 1:
				gameWorld.send_GANG_STATION_BATTLE_DECLARE_MESSAGE((byte) 0, (byte) 0, gangIds[c]);
				break;
			case 2:
				gameWorld.send_ENTER_GANG_STATION_MESSAGE(gangIds[c]);
				break;
			case 3:
				screen.setChatPrivate(gangLeaderNames[c]);
				break;
			}
		} else if (key == -6 || key == -5) {
			initMenu(new String[] { VnNN.t("Thông tin bang"), VnNN.t("Tuyên chiến"),
					 VnNN.t("Vào trụ sở bang"), VnNN.t("Liên hệ bang chủ") });
		} else {
			ui.keyEvent(key);
		}
	}

	/** 设置指挥界面按键 */
	private void keyCWarSetCaptain(int key) {
		switch (setCaptainState) {
		case SET_CAPTAIN_LIST:
			keyCWarSetCaptainList(key);
			break;
		case SET_CAPTAIN_EDITOR:
			keyCWarSetCaptainEditor(key);
			break;
		}
	}

	/** 设置指挥编辑器界面按键 */
	private void keyCWarSetCaptainEditor(int key) {
		if (key == -7) {
			// Cancelling asks the server for the captain table again (557), so the list view is
			// rebuilt from the reply rather than restored locally.
			send_CWAR_SET_CAPTAIN_Message();
		} else if (key == -6 || key == -5) {
			if (teamSize > 0) {
				byte c = (byte) (((UI_List) ui.getUI(ui.focus)).GetCommand());
				// Uses the field and type stored by the list view together with the id of the
				// focused member.
				send_CWAR_SET_CAPTAIN_SUBMIT_Message(setCaptainField, setCaptainType, teamRoleIds[c]);
			}
		} else {
			ui.keyEvent(key);
		}
	}

	/** 设置指挥列表界面按键 */
	private void keyCWarSetCaptainList(int key) {
		if (key == -7) {
			if (menu != null) {
				menu = null;
			} else {
				back();
			}
		} else if (captainSize < 1) {
			return;
		} else if (menu != null) {
			byte c = (byte) (((UI_List) ui.getUI(ui.focus)).GetCommand());
			menu.keyEvent(key);
			// Command -2 closes the menu. Commands 0 and 1 store the type and the focused row's
			// field id, then request candidates with 558.
			byte type = menu.getCommand();
			switch (type) {
			case -2:
				menu = null;
				break;
			case CAPTATIN:
			case CAPTATIN_VICE:
				setCaptainType = type;
				setCaptainField = captainWarFieldIds[c];
				// The reply to 558 goes through processLodingBack to initCWarSetCaptainEditor
				// directly, so the dialog id stays 162.
				send_CWAR_SET_CAPTAIN_EDITOR_Message();
				break;
			}
		} else if (key == -6 || key == -5) {
			initMenu(new String[] { VnNN.t("Cài đặt chỉ huy sứ"), VnNN.t("Cài đặt phó chỉ huy") });
		} else {
			ui.keyEvent(key);
		}
	}

	/** 报名界面按键 */
	private void keyCWarSignUp(int key) {
		switch (key) {
		case -5:
		case -6:
			// Both confirm keys open form 31 with no payload.
			screen.showFormContr(31, false, null, 0);
			break;
		case -7:
			back();
			break;
		default:
			if (ui != null) {
				ui.keyEvent(key);
			}
			break;
		}
	}

	private void process_CWAR_CWAR_LIST_MESSAGE() {
		// The count is a signed byte: values above 127 come in negative and take the empty branch.
		// In that branch the previous arrays and gangSize are kept.
		byte size = readBuffer.getByte();
		if (size > 0) {
			setLoadingState(GameWorld.LOADINGBACK);
			gangSize = size;
			gangNames = new String[size];
			gangLeaderNames = new String[size];
			gangBitMoney = new int[size];
			gangIds = new int[size];
			flag = new byte[size];
			for (byte i = 0; i < size; i++) {
				// The field order per gang is flag, id, name, leader name, bid.
				flag[i] = readBuffer.getByte();
				gangIds[i] = readBuffer.getInt();
				gangNames[i] = readBuffer.getString();
				gangLeaderNames[i] = readBuffer.getString();
				gangBitMoney[i] = readBuffer.getInt();
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg( VnNN.t("Chưa có người báo danh công thành"));
		}
	}

	/** 进入战场失败时弹提示 */
	private void process_CWAR_ENTER_WARFIELD_MESSAGE() {
		// Only a failure carries a message string, so nothing further is read on success.
		if (!readBuffer.getBoolean()) {
			addMsg(readBuffer.getString());
		}
	}

	private void process_CWAR_MAST_DAILY_REWARD_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		addMsg(readBuffer.getString());
	}

	private void process_CWAR_NORMAL_DAILY_REWARD_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		addMsg(readBuffer.getString());
	}

	private void process_CWAR_RESULT_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		addMsg(readBuffer.getString());
	}

	private void process_CWAR_SET_CAPTAIN_EDITOR_MESSAGE() {
		if (readBuffer.getBoolean()) {
			int len = readBuffer.getInt();
			// The bound keeps teamSize within the range the byte loop counter in
			// initCWarSetCaptainEditor can reach. A rejected length clears the loading state
			// without any message.
			if (len < 0 || len > Byte.MAX_VALUE) {
				setLoadingState(GameWorld.NOLOADING);
				return;
			}
			setLoadingState(GameWorld.LOADINGBACK);
			teamSize = len;
			teamRoleIds = new int[len];
			teamRoleLevels = new int[len];
			teamRoleNames = new String[len];
			for (int i = 0; i < len; i++) {
				teamRoleIds[i] = readBuffer.getInt();
				teamRoleNames[i] = readBuffer.getString();
				teamRoleLevels[i] = readBuffer.getInt();
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	private void process_CWAR_SET_CAPTAIN_MESSAGE() {
		if (readBuffer.getBoolean()) {
			byte len = readBuffer.getByte();
			// A negative count is rejected, while zero is accepted and yields an empty table.
			if (len < 0) {
				setLoadingState(GameWorld.NOLOADING);
				return;
			}
			setLoadingState(GameWorld.LOADINGBACK);
			captainSize = len;
			captainWarFieldIds = new int[len];
			captainRoleIds = new int[len];
			captainViceRoleIds = new int[len];
			captainRoleNames = new String[len];
			captainViceRoleNames = new String[len];
			for (byte i = 0; i < len; i++) {
				captainWarFieldIds[i] = readBuffer.getInt();
				captainRoleIds[i] = readBuffer.getInt();
				captainRoleNames[i] = readBuffer.getString();
				captainViceRoleIds[i] = readBuffer.getInt();
				captainViceRoleNames[i] = readBuffer.getString();
			}
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(readBuffer.getString());
		}
	}

	private void process_CWAR_SET_CAPTAIN_SUBMIT_MESSAGE() {
		boolean suc = readBuffer.getBoolean();
		String msg = readBuffer.getString();
		addMsg(msg);
		// The message is shown either way. On success the captain table is requested again, so the
		// list reflects the new assignment.
		if (suc) {
			send_CWAR_SET_CAPTAIN_Message();
		} else {
			setLoadingState(GameWorld.NOLOADING);
		}
	}

	private void process_CWAR_SIGNUP_MESSAGE() {
		byte size = readBuffer.getByte();
		if (size > 0) {
			setLoadingState(GameWorld.LOADINGBACK);
			// size counts strings, not rows: with 6 strings there are 3 rows, and with 5 strings
			// the fifth is stored but never shown.
			signUpListSize = (byte) (size >> 1);
			signUpscheduleList = new String[size];
			for (byte i = 0; i < size; i++) {
				signUpscheduleList[i] = readBuffer.getString();
			}
		}
		// The state byte and message come after the schedule strings whatever their count, so this
		// read order must match the server.
		signUpstate = readBuffer.getByte();
		String msg = readBuffer.getString();
		addMsg(msg);
		// Only state 1 carries the four money values, in the order gang funds, usable funds,
		// previous bid, minimum bid.
		if (signUpstate == 0x01) {
			signUpgangMoney = readBuffer.getInt();
			signUpcanUseGangMoney = readBuffer.getInt();
			signUpbeforeBidNum = readBuffer.getInt();
			signUpminBidNum = readBuffer.getInt();
		} else {
			setLoadingState(GameWorld.NOLOADING);
			addMsg(VnNN.t("Chưa có lịch thi đấu"));
		}
	}

	private void process_CWAR_SIGNUP_SUBMIT_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		// The leading byte is read only to move the buffer to the message string.
		readBuffer.getByte();
		addMsg(readBuffer.getString());
	}

	private void process_CWAR_UPDATE_NPC_APPEARANCE_MESSAGE() {
		readBuffer.getByte();
		addMsg(readBuffer.getString());
	}

	private boolean send_CWAR_ENTER_WARFIELD_Message() {
		// No loading state is set here, and reply 553 shows text only on failure.
		sendBuffer.clearSend();
		return network.SendData(553, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_LIST_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(552, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_MAST_DAILY_REWARD_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(555, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_NORMAL_DAILY_REWARD_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(554, sendBuffer.toBuffer());
	}

	boolean send_CWAR_RESULT_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(556, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_SET_CAPTAIN_EDITOR_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(558, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_SET_CAPTAIN_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(557, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_SET_CAPTAIN_SUBMIT_Message(int warFieldid, byte captainType, int roleid) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(warFieldid);
		sendBuffer.putByte(captainType);
		sendBuffer.putInt(roleid);
		return network.SendData(559, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_SIGNUP_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(550, sendBuffer.toBuffer());
	}

	private boolean send_CWAR_UPDATE_NPC_APPEARANCE_Message() {
		sendBuffer.clearSend();
		// The request carries the id of the NPC currently chosen in gameWorld.
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
		return network.SendData(561, sendBuffer.toBuffer());
	}

	
	private static GangCityWar instance;
	
	
	@Override
	protected void clear() {
		// Clears the captain, gang and schedule data and then drops the singleton, so later
		// getInstance calls start over.
		super.clear();
		captainRoleIds = null;
		captainRoleNames = null;
		captainViceRoleIds = null;
		captainSize = 0;
		captainViceRoleNames = null;
		captainWarFieldIds = null;
		gangBitMoney = null;
		gangLeaderNames = null;
		gangNames = null;
		gangSize = 0;
		signUpscheduleList = null;
		signUpListSize = 0;
		
		instance = null;
	}
	
	
	@Override
	public void draw(Graphics g, short id) {
		// Dialog 163 has no drawing case here.
		switch(id) {
		case 160:
			drawCWarSignUp(g);
			break;
		case 161:
			drawCWarList(g);
			break;
		case 162:
			drawCWarSetCaptain(g);
			break;
		}
	}

	@Override
	public boolean function(short function) {
		// Codes 105–111 each trigger one request; any other code returns false.
		switch(function) {
		case 105:
			// 家族城战 
			send_CWAR_SIGNUP_Message();
			break;
		case 106:
			// 家族城战 列表 
			send_CWAR_LIST_Message();
			break;
		case 107:
			// 家族城战 进入战场 
			send_CWAR_ENTER_WARFIELD_Message();
			break;
		case 108:
			// 家族城战 领取日常奖励 
			send_CWAR_NORMAL_DAILY_REWARD_Message();
			break;
		case 109:
			// 家族城战 领取帮主日常奖励 
			send_CWAR_MAST_DAILY_REWARD_Message();
			break;
		case 110:
			// 家族城战 设置将领 
			send_CWAR_SET_CAPTAIN_Message();
			break;
		case 111:
			// 家族城战 更新家族城战NPC形象 
			send_CWAR_UPDATE_NPC_APPEARANCE_Message();
			break;
		default:
			return false;
		}
		return true;
	}

	/**
	 * 弹出提示 (带确认/取消)
	 */
	@Override
	public void processAlert(int messageId, boolean confirm) {}

	@Override
	public void processLodingBack(int msgID) {
		// 558 rebuilds the UI in place as the captain editor instead of opening a new dialog; 556
		// opens dialog 163, which only reacts to keys.
		switch(msgID) {
		case 550: 
			setDialog((short) 160);
			break;
		case 552: 
			setDialog((short) 161);
			break;
		case 556: 
			setDialog((short) 163);
			break;
		case 557: 
			setDialog((short) 162);
			break;
		case 558: 
			initCWarSetCaptainEditor();
			break;
		}
	}

	@Override
	public void processMessage(int msgID) {
		// Ids 550–559 and 561 have readers; any other id is ignored.
		switch (msgID) {
		case 550:
			process_CWAR_SIGNUP_MESSAGE();
			break;
		case 551:
			process_CWAR_SIGNUP_SUBMIT_MESSAGE();
			break;
		case 552:
			process_CWAR_CWAR_LIST_MESSAGE();
			break;
		case 553:
			process_CWAR_ENTER_WARFIELD_MESSAGE();
			break;
		case 554:
			process_CWAR_NORMAL_DAILY_REWARD_MESSAGE();
			break;
		case 555:
			process_CWAR_MAST_DAILY_REWARD_MESSAGE();
			break;
		case 556:
			process_CWAR_RESULT_MESSAGE();
			break;
		case 557:
			process_CWAR_SET_CAPTAIN_MESSAGE();
			break;
		case 558:
			process_CWAR_SET_CAPTAIN_EDITOR_MESSAGE();
			break;
		case 559:
			process_CWAR_SET_CAPTAIN_SUBMIT_MESSAGE();
			break;
		case 561:
			process_CWAR_UPDATE_NPC_APPEARANCE_MESSAGE();
			break;
		default:
			break;
		}
	}
	
	
	
	
	/**
	 * Unlike the other requests, this one builds its own IoBuffer and hands id 551 to
	 * gameWorld.setFormMessage instead of calling network.SendData; the reply is read by
	 * process_CWAR_SIGNUP_SUBMIT_MESSAGE.
	 */
	public void send_CWAR_SIGNUP_SUBMIT_Message(int gangMoney) {
		setLoadingState(GameWorld.ONLOADING);
		IoBuffer buffer = new IoBuffer();
		buffer.clearSend();
		buffer.putInt(gangMoney);
		gameWorld.setFormMessage(551, buffer.toBuffer());
	}

	@Override
	public void init(short id) {
		// Dialog 163 needs no setup here.
		switch(id) {
		case 160:
			initCWarSignUp();
			break;
		case 161:
			initCWarList();
			break;
		case 162:
			initCWarSetCaptainList();
			break;
		}
	}

	@Override
	public void keyProcess(int key, short id) {
		switch(id) {
		case 160:
			keyCWarSignUp(key);
			break;
		case 161:
			keyCWarList(key);
			break;
		case 162:
			keyCWarSetCaptain(key);
			break;
		case 163:
			// the result view holds only its message: a key leaves it
			back();
			break;
		}
	}

}
