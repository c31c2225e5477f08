/*
 * Singleton function set that drives automatic hang-up. function(131) requests the profile text
 * (647), the player confirms a count and sends the open request (644), and the status (646) is
 * then fetched and shown with a countdown until the player pauses or completes it through request
 * 645. processMessage parses each response. processLodingBack, reached after a response sets
 * LOADINGBACK, picks the next step: 647 opens the count dialog, 644 requests the status and 646
 * shows it. dialog selects the screen used by draw and keyProcess, and pointer() tests touches
 * against the button positions stored while drawing.
 */
package com.evvevia;

import javax.microedition.lcdui.Graphics;

public class AutoHangUp extends AbstractFunctionSet {
	private static AutoHangUp instance;
	private final static byte DIALOG_OPEN = 0;
	private final static byte DIALOG_INFO = 1;
	/**
	 * Last result of request 645, kept so processAlert(645) knows which follow-up action to send.
	 */
	private byte actionResult;
	private String[] profile;
	private String[] info;
	/**
	 * Hang-up count sent with requests 647 and 644. function resets it to 1, and setNum changes
	 * it.
	 */
	private byte num;
	/**
	 * Absolute end time in milliseconds, built from the seconds remaining that the server sends.
	 */
	private long time;
	/**
	 * While true, info survives clear() and showInfo skips the status request.
	 */
	private boolean isInfoReady = false;
	private byte dialog;
	/*用来判断手指是否落在完成/取消上 Begin*/
	private boolean focusOnLeft;
	private int cancel_x;
	private int cancel_y;
	private int comple_x;
	private int comple_y;
	/*用来判断手指是否落在完成/取消上 End*/
	
	private AutoHangUp() {

	}
	private void drawDialogInfo(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Tự động treo máy"), g);
		final int x = Defaults.DIALOG_LEFTX + 13;
		final int y = Defaults.sfh + 28;
		// drawStringPage returns the y below the text, where the hint and countdown are drawn.
		int i = UtilGraphics.drawStringPage(g, info, x, y);
		String hint = VnNN.t("Thời gian còn lại:");
		UtilGraphics.drawString(hint, x, i, Defaults.TOP_LEFT, -1, 14327619, g);
		UtilGraphics.paintTimeClock(time, g, x + UtilString.stringWidth(hint), i + 6);
		/*自动挂机的相应按钮位置 Begin*/
		int cancelY = Defaults.SceneHight - Defaults.sfh * 2;
		int startX = Defaults.hzWidth;
		UtilGraphics.paintCommand(VnNN.t("Tạm dừng treo máy"), Defaults.CANVAS_WW + startX,  cancelY - 40, g, (byte) 0, !focusOnLeft);
		UtilGraphics.paintCommand(VnNN.t("Một phím hoàn thành"), Defaults.CANVAS_WW - startX - Defaults.sfh * 4,  cancelY - 40, g, (byte) 0, focusOnLeft);
		// Positions are stored on every frame, so pointer() always tests against the buttons as
		// last drawn.
		cancel_x = Defaults.CANVAS_WW + startX;
		cancel_y = cancelY - 40;
		comple_x = Defaults.CANVAS_WW - startX - Defaults.sfh * 4;
		comple_y = cancelY - 40;
		/*自动挂机的相应按钮位置 End*/
	}
	private void drawDialogOPen(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Tự động treo máy"), g);
		final int x = Defaults.DIALOG_LEFTX + 13;
		final int y = Defaults.sfh + 28;
		g.setColor(4934475);
		g.fillRect(x, y - 2,Defaults.CANVAS_W - 13 * 2 - Defaults.DIALOG_LEFTX * 2, Defaults.WORD_KUANG_HEIGHT + 5);
		
		String hint = VnNN.t("Số lần treo máy");
		UtilGraphics.drawString(hint, x, y, Defaults.TOP_LEFT, -1,ClientPalette.FBBodySubFontColor, g);
		UtilGraphics.paintInput(g, String.valueOf(num), x + UtilString.stringWidth(hint), y - 2, Defaults.WORD_KUANG_WIDTH - 15, Defaults.WORD_KUANG_HEIGHT + 4, 0,3);
		int i = y + Defaults.WORD_KUANG_HEIGHT + 8;
		UtilGraphics.drawStringPage(g, profile, x, i);
	}
	public static AutoHangUp getInstance() {
		if (instance == null) {
			instance = new AutoHangUp();
		}
		return instance;
	}
	private void initDialogInfo() {
		// Marks the user as hanging up and opens dialog 179 with focus on the complete button.
		gameWorld.user.setAutoHangUp(true);
		screen.setDialog((short) 179);
		dialog = DIALOG_INFO;
		focusOnLeft = true;
	}
	private void keyDialogInfo(int key) {
		switch (key) {
		case -7:
			back2Pre();
			break;
		case -4:
		case -3:
			focusOnLeft = !focusOnLeft;
			break;
		case -6:
		case -5:
			// Sends action 0 for complete and 2 for pause. A matching result raises alert 645, and
			// confirming it sends 1 or 3.
			send_ROLE_AUTO_HANGUP_ACTION_MESSAGE(focusOnLeft ? (byte)0 : (byte)2);
			break;
		}
	}
	private void keyDialogOpen(int key) {
		switch (key) {
		case -7:
			back();
			break;
		case -6:
		case -5:
			send_ROLE_AUTO_HANGUP_OPEN_MESSAGE(false);
			break;
		// Key 35 (the '#' key in MIDP) opens a form through screen.showFormContr.
		case 35:
			screen.showFormContr(35, false, null, 0);
			break;
		}
	}
	private void process_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		// A count of 0 or less leaves the previous profile unchanged.
		byte n = readBuffer.getByte();
		if (n > 0) {
			profile = new String[n];
			for(int i = 0; i < profile.length; i++) {
				profile[i] = readBuffer.getString();
			}
		}
	}
	private void process_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE() {
		setLoadingState(GameWorld.LOADINGBACK);
		byte n = readBuffer.getByte();
		if (n > 0) {
			info = new String[n];
			for (int i = 0; i < info.length; i++) {
				info[i] = readBuffer.getString();
			}
			isInfoReady = true;
		}
		// The remaining seconds become an end time: 90 read at time T ms gives T + 90000.
		time = readBuffer.getInt() * 1000 + Util.getTime();
	}
	private void process_ROLE_AUTO_HANGUP_ACTION_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		actionResult = readBuffer.getByte();
		String msg = readBuffer.getString();
		// Results 0 and 2 ask for confirmation through alert 645. Results 1, 3 and 4 end the
		// hang-up, drop the cached info and call back(10). Other values only show the message.
		switch (actionResult) {
		case 0:
		case 2:
			addAlert(msg, 645);
			break;
		case 1:
		case 3:
		case 4:
			addMsg(msg);
			gameWorld.user.setAutoHangUp(false);
			isInfoReady = false;
			back((short)10);
			break;
		default://error
			addMsg(msg);
			break;
		}
	}
	private void process_ROLE_AUTO_HANGUP_OPEN_MESSAGE() {
		setLoadingState(GameWorld.NOLOADING);
		byte isSuccess = readBuffer.getByte();
		String msg = readBuffer.getString();
		// Result 1 sets LOADINGBACK so processLodingBack(644) requests the status, and 0 only
		// shows the message. Other values raise alert 644, whose confirmation resends the open
		// request with isAlert true.
		switch (isSuccess) {
		case 0:
			addMsg(msg);
			break;
		case 1:
			setLoadingState(GameWorld.LOADINGBACK);
			addMsg(msg);
			break;
		default://error
			addAlert(msg, 644);
			break;
		}
	}
	private boolean send_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		return network.SendData(646, sendBuffer.toBuffer());
	}
	private boolean send_ROLE_AUTO_HANGUP_ACTION_MESSAGE(byte action) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(action);
		return network.SendData(645, sendBuffer.toBuffer());
	}
	private boolean send_ROLE_AUTO_HANGUP_OPEN_MESSAGE(boolean isAlert) {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putBoolean(isAlert);
		sendBuffer.putByte(num);
		return network.SendData(644, sendBuffer.toBuffer());
	}
	@Override
	protected void clear() {
		super.clear();
		profile = null;
		// Info is kept while a hang-up is running so showInfo can reopen it without a request. The
		// singleton is dropped either way.
		if (!isInfoReady) {
			info = null;
		}
		instance = null;
	}
	@Override
	public void draw(Graphics g, short gamesceneindex) {
		switch (dialog) {
		case DIALOG_OPEN:
			drawDialogOPen(g);
			break;
		case DIALOG_INFO:
			drawDialogInfo(g);
			break;
		}
	}
	@Override
	public boolean function(short index) {
		boolean isUse = false;
		switch (index) {
		case 131:
			// If a hang-up is already running only a message shows. Otherwise the count resets to
			// 1 and the profile is requested, and index 131 is reported as handled in both cases.
			if (gameWorld.user.isAutoHangUp()) {
				addMsg(VnNN.t("Bạn đang treo máy"));
			} else {
				num = 1;
				send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
			}
			isUse = true;
			break;
		}
		return isUse;
	}
	@Override
	public void init(short gamesceneindex) {

	}
	@Override
	public void keyProcess(int key, short gamesceneindex) {
		switch (dialog) {
		case DIALOG_OPEN:
			keyDialogOpen(key);
			break;
		case DIALOG_INFO:
			keyDialogInfo(key);
			break;
		}
	}
	public int pointer() {
		// A tap on the unfocused button moves focus to it. A tap on the focused button returns -6,
		// the confirm key. The hit box is 4*sfh+12 wide and sfh+4 high, and -1000 means no button
		// was hit.
		if(PointerUtil.isPointerInArea(cancel_x, cancel_y, 4 * Defaults.sfh + 12, Defaults.sfh + 4)){
			if(!focusOnLeft){
				return -6;
			}else{
				focusOnLeft = !focusOnLeft;
			}
		}
		if(PointerUtil.isPointerInArea(comple_x, comple_y, 4 * Defaults.sfh + 12, Defaults.sfh + 4)){
			if(focusOnLeft){
				return -6;
			}else{
				focusOnLeft = !focusOnLeft;
			}
		}
		return -1000;
	}
	@Override
	public void processAlert(int action, boolean is) {
		switch (action) {
		case 645:
			if (is) {
				// Confirming alert 645 sends 1 after result 0 or 3 after result 2. Declining sends
				// nothing.
				switch (actionResult) {
				case 0:
					send_ROLE_AUTO_HANGUP_ACTION_MESSAGE((byte)1);
					break;
				case 2:
					send_ROLE_AUTO_HANGUP_ACTION_MESSAGE((byte)3);
					break;
				}
			}
			break;
		case 644:
			if (is) {
				send_ROLE_AUTO_HANGUP_OPEN_MESSAGE(true);
			}
			break;
		}
	}
	@Override
	public void processLodingBack(int action) {
		switch (action) {
		case 644:
			send_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE();
			break;
		case 647:
			screen.setDialog((short) 179);
			dialog = DIALOG_OPEN;
			break;
		case 646:
			initDialogInfo();
			break;
		}
	}
	@Override
	public void processMessage(int action) {
		switch (action) {
		case 644:
			process_ROLE_AUTO_HANGUP_OPEN_MESSAGE();
			break;
		case 645:
			process_ROLE_AUTO_HANGUP_ACTION_MESSAGE();
			break;
		case 646:
			process_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE();
			break;
		case 647:
			process_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE();
			break;
		}
	}
	@Override
	public void release() {
		super.release();
		clear();
	}
	public boolean send_NPC_FUNCTION_ROLE_AUTO_HANGUP_MESSAGE() {
		setLoadingState(GameWorld.ONLOADING);
		// Uses a new IoBuffer instead of the shared sendBuffer. The body is the chosen NPC id
		// followed by the count.
		IoBuffer sendBuffer = new IoBuffer();
		sendBuffer.clearSend();
		sendBuffer.putInt(gameWorld.choicedFunctionNPCId);
		sendBuffer.putByte(num);
		return network.SendData(647, sendBuffer.toBuffer());
	}
	public void setNum(byte num) {
		this.num = num;
	}
	public void showInfo() {
		// With cached info the dialog opens at once. Otherwise request 646 is sent, and its
		// LOADINGBACK leads to initDialogInfo.
		if (isInfoReady) {
			initDialogInfo();
		} else {
			send_ROLE_AUTO_HANGUP_ACTION_INFO_MESSAGE();
		}
	}
	
}
