/*
 * Runs the account front end of the game: the main menu, login, registration, quick login, the
 * user manual and the account-security screens, together with the requests and replies behind
 * them. Key presses, pointer events and draw calls are routed by authenticateCommon.screenId.
 * processMessage reads each server reply from recivedBuffer, records the outcome in httpResult and
 * errAlert, and often sends the next request. The waiting screen (id 9) polls httpResult every
 * frame and turns it into alerts, screen changes or a hand-off through attct.ReturnBack.
 * Registration runs in a fixed order: manual request, then server control flag, then either the
 * quick-register request or the register form.
 */
package com.evvevia;

import j2ab.android.app.J2ABMIDletActivity;

import javax.microedition.lcdui.Graphics;

import java.util.Vector;

/**
 * Implements both authentication interfaces in one object, so the same instance is passed to
 * attct.showForm as the form callback and also receives server replies through processMessage.
 */
public class T4game implements IAuthenticate, IAuthenticateForm {
	/** 账号 */
	private static final byte HTTP_ACCOUNT = 2;

	/**
	 * Set when the loading bar fills with no reply, or on a timeout while the waiting screen is
	 * shown; any key then returns to the main menu.
	 */
	private static final byte HTTP_BAD_NET_ALERT = 11;
	/** 初始或上次的选项 */
	private static final byte HTTP_DEFAULT = 0;

	private static final byte HTTP_ERROR = 3;
	/** 退出游戏*/
	private static final byte HTTP_QUIT_APP = 4;

	private static final byte HTTP_SUCCESS = 1;

	private static final byte HTTP_UPDATE_FORCED = 21;

	private static final byte HTTP_UPDATE_SUGGSETED = 20;

	/**
	 * Result codes read as the first byte of most replies: 1 ok, 2 update suggested, 3 update
	 * required, 4 registration name taken, 0 error. Each code fixes which fields follow, so the
	 * readers must consume them in exactly that order.
	 */
	public static final byte Result_Code_Error = 0;

	final byte RESULT_CODE_OK = 1;
	
	final byte RESULT_CODE_REG_USER_EXISTING = 4;
	final byte Result_Code_warning_update_version = 2;
	final byte Result_Code_must_update_version = 3;
	/**
	 * Set to a timestamp string each time a registration request is built.
	 */
	private static String token = "";
	/**
	 * Counts successful registrations; while it is nonzero, both register requests also carry
	 * RegistName, the last name registered.
	 */
	public static byte RegistAgain = 0;
	public static String RegistName = "";
	public static byte registSeverCtrlFlog = 0;
	private Authenticate attct = null;
	private AuthenticateCommon authenticateCommon = null;
	/** SendData buffer */
	private IoBuffer sendBuffer;
	/** Recived data Buffer */
	private IoBuffer recivedBuffer;

	/** 默认用户的信息[0] = 用户名,[1] = userPWD; **/
	private String[] user_info_default = null;

	/**
	 * One row per listed server: id, name, host, state text, hot flag and notice, as built by
	 * processServerList.
	 */
	private String[][] serverList = null;
	
	/**
	 * Per server: name, hot flag and state text, taken from the matching serverList row; the two
	 * arrays are always handed to attct.ReturnBack together.
	 */
	private String[][] serList = null;

	/**
	 * Outcome parsed from a login reply, kept so processMyPlatformMessage can copy it into
	 * httpResult later; -1 means nothing is stored.
	 */
	private byte NetState = -1;

	/**
	 * Name sent back when a registration name is already taken; onPressedwaitingWindowKey puts it
	 * into the register form once and then empties it.
	 */
	private String recommend_name;

	/**
	 * Chooses what toRegister does: true sends the quick-register request, false opens the
	 * register form.
	 */
	private boolean isQuickReg = false;
	
	public T4game(Authenticate attct) {
		this.attct = attct;
		user_info_default = new String[2];
		authenticateCommon = AuthenticateCommon.getInstance();
	}


	/**
	 * Appends one string built from the device info entries in the order 2, 1, 0, 3, 4, 5, 4, 5,
	 * 5, each followed by '#'. Every request that includes it adds it as its last field.
	 */
	private void addDeviceInfo() {
		final String[] deviceInfo = J2ABMIDletActivity.getDeviceInfo();
		final StringBuffer tmp_buffer = new StringBuffer();
		tmp_buffer.append(deviceInfo[2] + "#").append(deviceInfo[1] + "#").append(deviceInfo[0] + "#").append(deviceInfo[3] + "#")
		.append(deviceInfo[4] + "#").append(deviceInfo[5] + "#").append(deviceInfo[4] + "#").append(deviceInfo[5] + "#").append(deviceInfo[5] + "#");
		sendBuffer.putString(tmp_buffer.toString());
	}

	// * 错误提示
	public String errAlert = "";

	/** 正确,连接,忙碌,爆满,维护 */
	public final String[] serverState = {VnNN.t("Thông suốt"), VnNN.t("Đông"), VnNN.t("Bận"), VnNN.t("Đầy"), VnNN.t("Bảo trì")};

	/**
	 * Main-menu tip drawn by drawSignUpInfo: 0 none, 3 missing name or password, 10 bad network
	 * while loading the manual, 20 network switched.
	 */
	public byte subTipState = 0;
	
	/**
	 * While true, keyPressed ignores every key and drawSignUpInfo draws a spinner; the server-flag
	 * reply and the timeout handler clear it.
	 */
	public boolean gettingManual = false;
	
	/**
	 * Frame counter shared by the spinners in drawUserManual and the timed tip in drawSignUpInfo;
	 * sendGetManual resets it to 0.
	 */
	private int MainMenuTick = 0;

	/**
	 * Becomes true once the manual reply has been read; after that, sendGetManual skips the
	 * request and reuses the stored result.
	 */
	private boolean manualOk = false;

	/**
	 * True when the stored manual has text to show, false when the text begins with a space.
	 */
	public boolean manualScreen = false;
	private String manualTitle = "";

	/**
	 * Bounds of the manual link text as left, top, right and bottom, refreshed every time the
	 * manual is drawn.
	 */
	private int[] wapArea = new int[4];

	private String wapManual = "";

	/**
	 * While true, the link is underlined, the extra command label is drawn and key 48 opens the
	 * link.
	 */
	private boolean ifWapSelect = true;

	public boolean isQuit = false;
	
	/**
	 * Draws the manual dialog: the visible page of tagStr, a page counter and the link below the
	 * text, plus a spinner while a reply is pending. The link's y is the full text height plus 35,
	 * not the height of the page.
	 */
	private void drawUserManual(final Graphics g) {
		UtilGraphics.paintDialog(manualTitle, g);

		final int ux = Defaults.CANVAS_WW;
		final int uy = Defaults.CANVAS_H - 55;
		if (null != tagStr) {
			// Shows lines tagStartIndex to tagStartIndex + tagLineNum - 1, capped at the total.
			// With 15 lines per page, 40 lines and a start of 30, the end would be 44, so it is
			// capped to 40.
			tagStr
			.paint(10, 35, tagStartIndex, tagStartIndex + tagLineNum - 1 > tagStr.getTotalLine() ? tagStr
					.getTotalLine() : tagStartIndex + tagLineNum - 1, g, -1, false);

			// Current page number: a start of 30 with 15 lines per page gives 30 / 15 + 1 = 3.
			UtilGraphics.showNumberNormal(ux - 10, uy, tagStartIndex / tagLineNum + 1, g);
			if (tagStr.getTotalLine() <= tagLineNum) {
				UtilGraphics.showNumberNormal(ux + 10, uy, 1, g);
			} else {
				// The page count rounds up: 40 lines at 15 per page gives 40 / 15 + 1 = 3, while
				// 45 lines gives exactly 45 / 15 = 3.
				if (tagStr.getTotalLine() % tagLineNum == 0) {
					UtilGraphics.showNumberNormal(ux + 10, uy, tagStr.getTotalLine() / tagLineNum, g);
				} else {
					UtilGraphics.showNumberNormal(ux + 10, uy, tagStr.getTotalLine() / tagLineNum + 1, g);
				}
			}
			g.setColor(0xffffff);
			g.drawLine(ux + 0, uy + 5, ux + 5, uy + 0);
			int height = tagStr.getTotalLine() * Defaults.sfh + 35;
			g.setColor(7590856);
			g.drawString(wapManual, 10, height, 0);
			wapArea[0] = 10;
			wapArea[1] = height;
			wapArea[2] = Defaults.sf.stringWidth(wapManual) + 10;
			wapArea[3] = height + Defaults.sfh + 1;
			if (ifWapSelect) {
				g.setColor(0xffff00);
				g.drawLine(10, height + Defaults.sfh + 1, Defaults.sf
						.stringWidth(wapManual) + 10, height + Defaults.sfh + 1);
			}
		}
		UtilGraphics.paintCommand(VnNN.t("Đồng ý"), VnNN.t("Quay lại"), g);
		if (ifWapSelect) {
			UtilGraphics.paintAlertAtCommand(VnNN.t("Xem"), g);
		}
		if (!manualOk) {
			UtilGraphics.paintLoading(g, MainMenuTick);
			MainMenuTick++;
			// The tick wraps to 0 once it passes 0xffffff, so the counter never overflows.
			if (MainMenuTick > 0xffffff) {
				MainMenuTick = 0;
			}
		}
		
		// Spinner shown while the server-flag reply is pending. Any change of httpResult away from
		// HTTP_DEFAULT ends it, even if no flag reply has come.
		if(!getSeverCtrlRealInfoOk){
			UtilGraphics.paintLoading(g, MainMenuTick);
			MainMenuTick++;
			if (MainMenuTick > 0xffffff) {
				MainMenuTick = 0;
			}
			if(httpResult!=HTTP_DEFAULT){
				getSeverCtrlRealInfoOk = true;
			}	
		}
		if (isQuit) {

		}

	}

	/**
	 * Outcome of the current request, HTTP_DEFAULT while waiting. It is volatile, so a write made
	 * on one thread is seen by the thread that draws and handles keys.
	 */
	private volatile byte httpResult = HTTP_DEFAULT;
	
	/**
	 * Draws the waiting screen and acts on httpResult. The result is interpreted according to
	 * fromScreenId, and the method ends by choosing an alert style from isBad and isButton.
	 */
	private void drawWaiting(final Graphics g) {
		String title = VnNN.t("Tải về");
		// Success fills the loading bar before the per-screen handling below acts on the result.
		if (HTTP_SUCCESS == httpResult) {
			UtilGraphics.loading_leng_cur = UtilGraphics.loading_leng_max;
			UtilGraphics.paintLoadingWin(g);
		} else if (HTTP_DEFAULT == httpResult) {
			UtilGraphics.paintLoadingWin(g);
			String content = VnNN.t("Đang thử kết nối");
			UtilGraphics.drawStringCutLine_with_bcolor(content, Defaults.CANVAS_WW, Defaults.CANVAS_HH
					- Defaults.sfh * 2, Defaults.CANVAS_W - 30, Defaults.TOP_HCENTER, 0, g
					.getColor(), g);
			// If no reply has come by the time the bar is full, the result becomes a bad-network
			// alert and lockKeyPress is cleared so the user can dismiss it.
			if (UtilGraphics.loading_leng_cur >= UtilGraphics.loading_leng_max) {
				httpResult = HTTP_BAD_NET_ALERT;
				Defaults.lockKeyPress = false;
			}
			return;
		}
		Authenticate.netConectTick = -1;
		boolean isBad = false;
		String strByte = "";
		if (HTTP_BAD_NET_ALERT == httpResult) {
			strByte = VnNN.t("Mạng kém, hãy sửa mạng hoặc thử lại sau.");
			isBad = true;
		}
		boolean isButton = false;
		
		// From screens 1 and 3, login_state selects the handling: 0 for a login, and 1, which
		// toRegister sets, for a registration.
		switch (authenticateCommon.fromScreenId) {
		default:
			break;
		case 1:
		case 3:
			if (0 == authenticateCommon.login_state) {
				switch (httpResult) {
				default:
					break;
				case HTTP_SUCCESS:
					// A quick login hands back no server list, while a normal login passes both
					// lists. This branch runs on every frame for as long as the result stays
					// HTTP_SUCCESS.
					if (Defaults.isUserQuickLogin) {
						attct
						.ReturnBack(null, null, false);
					} else {
						attct.ReturnBack(serverList, serList, false);
					}
					break;
				case HTTP_UPDATE_SUGGSETED:
					title = VnNN.t("Tải về");
					UtilGraphics.paintAlert(g, errAlert, title, VnNN
							.t("Vào trò chơi"));
					break;
				case HTTP_UPDATE_FORCED:		
					title = VnNN.t("Tải về");
					UtilGraphics.paintAlert(g, errAlert, title, null);
					break;
				case HTTP_ACCOUNT:
				case HTTP_ERROR:
					strByte = errAlert;
					isBad = true;
					break;
				}
			}
			else if(1 == authenticateCommon.login_state)
			{
				switch(httpResult)
				{
				// A successful registration goes straight into a quick login. Because login_state
				// is reset to 0 first, this branch runs only once.
				case HTTP_SUCCESS:			
					authenticateCommon.login_state = 0;
					quickLogin();
					break;
				case HTTP_ACCOUNT:
					strByte = errAlert;
					isBad = true;
					isButton = true;
					break;
				case HTTP_ERROR:
					strByte = errAlert;
					isBad = true;
					break;
				case HTTP_UPDATE_SUGGSETED:
					title = VnNN.t("Tải về");
					UtilGraphics.paintAlert(g, errAlert, title, VnNN
							.t("Vào trò chơi"));			
					break;
				case HTTP_UPDATE_FORCED:
					title = VnNN.t("Tải về");
					UtilGraphics.paintAlert(g, errAlert, title, null);
					break;
				}					
			}
			break;
		// On success, screens 6, 7 and 8 move to screen 7; from screen 7 a success alert is also
		// shown.
		case 6:
			switch(httpResult)
			{
			case HTTP_SUCCESS:
				authenticateCommon.setViewScreen((byte) 7, (byte) 6);
				break;
			case HTTP_ERROR:
				strByte = VnNN.t("Lấy thất bại");
				isBad = true;
				break;	
			}	
			break;
		case 7:
			switch(httpResult)
			{
			case HTTP_SUCCESS:
				authenticateCommon.setViewScreen((byte) 7, (byte) 9);	
				strByte =  VnNN.t("Xóa thành công");
				isBad = true;
				break;
			case HTTP_ERROR:
				strByte = VnNN.t("Xoá thất bại");
				isBad = true;
				break;
			}			
			break;
		case 8:
			switch(httpResult)
			{
			case HTTP_SUCCESS:
				authenticateCommon.setViewScreen((byte) 7, (byte) 8);			
				break;
		    case HTTP_ACCOUNT:
			    strByte = VnNN.t("Tên nhân vật đã tồn tại");
				isBad = true;
			    break;
			case HTTP_ERROR:
				strByte = VnNN.t("Tạo thất bại");
				isBad = true;
				break;
			}
			break;
		// From screen 19, errAlert is always shown as a one-button alert, whatever the result.
		case 19:
			strByte = errAlert;
			isButton = true;
			break;
		}
		// Alert style: bad and button together use style 3, or a plain alert with an enter-game
		// label when the result is success; bad alone uses style 0; button alone uses style 1.
		if(isBad&&isButton){
			if(httpResult==HTTP_SUCCESS){
				UtilGraphics.paintAlert(g, strByte, null, VnNN.t("Vào trò chơi"));
			}else{
				UtilGraphics.paintAlert(g, strByte, (byte) 3);
			}
		}else{
			if(isBad){
				UtilGraphics.paintAlert(g, strByte, (byte) 0);
			}else{
				if(isButton){
					UtilGraphics.paintAlert(g, strByte, (byte) 1);
				}
			}
		}
	}
	/**
	 * The hit box is one drawn item (its width plus the 4 px gap) per menu item by 80 px high. Its
	 * index uses the unshifted menu X, so a tap in the 5 px margin gives 0. Tapping the item that is already selected
	 * returns -5 as a confirm. Any other tap only selects and returns -1000, meaning no key.
	 */
	private int pointerMASTEMENU_WINDOW(){
		int[][] tmps = Defaults.MAINMENU_ITEM_TEXT;
		int X = Device.MAINMENU_MENU_X-5;
		int Y = Device.MAINMENU_MENU_Y;
		int W,H;
		W = Device.MAINMENU_MENU_POINTER_WIDTH[0] + 4;
		H = 80;	
		if(PointerUtil.isPointerInArea(X,Y,tmps.length*W,H)){
			authenticateCommon.masteMenuFocus = 1;
			if(authenticateCommon.ui!=null){
				authenticateCommon.ui.clearAction();
				authenticateCommon.ui.clearFocus();
			}
			// With MAINMENU_MENU_X at 20 and W at 64, a release at x 150 gives (150 - 20) / 64 =
			// 2.
			int index = (PointerUtil.releaseX - Device.MAINMENU_MENU_X) / W ;
			if(index == authenticateCommon.menuVerticalIndex){
				return -5;
			}
			authenticateCommon.menuVerticalIndex = index;		
			
		}else{
			authenticateCommon.masteMenuFocus = 0;
			authenticateCommon.menuVerticalIndex = -1;
		}
		return -1000;
	}
	/**
	 * Turns a tap on the security screen into a key code. The arrows give -1 or -2, a tap on the
	 * focused row gives -6, and a tap on another row moves focus and returns -1000.
	 */
	private int pointerOfAccountSecurity() {
		int keyCode = -1000;
		if ((PointerUtil.isPointerUpArrow_FullScreen())) {
			// up key
			keyCode = -1;
		} else if ((PointerUtil.isPointerDownArrow_FullScreen())) {
			// down key
			keyCode = -2;
		} else {
			byte index = PointerUtil.getMenuIndex(true);
			if (index != -1) {
					// The scroll offset is added to the row index before it is compared with
					// fouce.
					index = (byte) (index + PointerUtil.s_iMenuScrollIndex);
					if (index == authenticateCommon.fouce) {
						// 执行相应的指令动作
						keyCode = -6;
					} else {
						authenticateCommon.fouce = index;
						updataSecurityInfo();
					}
			}
		}
		return keyCode;
	}

	/**
	 * Both password-change replies skip the result byte and always report HTTP_ACCOUNT with the
	 * server's message, so success and failure show the same kind of alert.
	 */
	private void processChangePW() {
		recivedBuffer.getByte();
		httpResult = HTTP_ACCOUNT;
		this.errAlert = recivedBuffer.getString();
	}

	/**
	 * On OK, the server-supplied name and password are registered at once through setUserRegist.
	 * Otherwise the message is read and dropped, and the empty register form opens.
	 */
	private void processGetDefaultuser() {
		byte state = recivedBuffer.getByte();
		if (state == RESULT_CODE_OK) {
			Defaults.isUserQuickRegister = true;
			user_info_default[0] = recivedBuffer.getString();
			user_info_default[1] = recivedBuffer.getString();
			this.setUserRegist(user_info_default[0], user_info_default[1],
					"", (byte) 0, "");

		} else {
			Defaults.isUserQuickRegister = false;
			recivedBuffer.getString();
			user_info_default[0] = "";
			user_info_default[1] = "";
			attct.showForm(this, authenticateCommon, (byte) 4, VnNN.t("Đăng ký tài khoản"));
		}

	}

	
	/**
	 * Reads the title, the manual text and the link host, in that order. Text starting with a
	 * space means no manual page; otherwise the manual screen opens with the text wrapped to the
	 * canvas width minus 12. The server-flag request follows in both cases.
	 */
	private void processGetManual() {
		subTipState = 0;
		manualTitle = recivedBuffer.getString();
		String manual = recivedBuffer.getString();
		if (manual.charAt(0) == ' ') {
			manualScreen = false;
		} else {
			manualScreen = true;
			authenticateCommon.setViewScreen(USER_MANUAL,
					                      authenticateCommon.fromScreenId);
			tagStr = new TagString(manual, 2, (short) (Defaults.CANVAS_W - 12));
		}
		// The link is stored with an http prefix added to the host string sent by the server.
		wapManual = "http://" + recivedBuffer.getString();
		manualOk = true;
		sendGetServerCtrlFlog();
	}

	/**
	 * Ends manual loading. When no manual page is shown, registration starts here; otherwise it
	 * starts from confirm on the manual screen.
	 */
	private void processGetServerCtrlFlog(){
		gettingManual = false;
		Defaults.registSeverCtrlFlog = recivedBuffer.getByte();
		getSeverCtrlRealInfoOk =true;
		if (!manualScreen) {
			toRegister();
		}			
	}
	
	/**
	 * Type 1 carries an address and a body, which are stored before request 9 is sent; any other
	 * type switches to the main menu.
	 */
	private void processGetWhiteListURLMessage() {
		byte whiteType = recivedBuffer.getByte();
		if (1 == whiteType) {
			Defaults.httpIPPort = recivedBuffer.getString();
			Defaults.httpBody = recivedBuffer.getString();
			Defaults.getPhoneNum = true;
			//标记手机号码已经组装完毕
			sendGetPhoneNumIP();
		} else {
			Defaults.getPhoneNum = false;
			authenticateCommon.setViewScreen((byte) 1, (byte) 16);	//请求手机号失败直接跳转到登录界面并且提示登录
		}
	}

	/**
	 * On OK, the reply holds the server id as an int, cast here to a byte, and the address to
	 * relink to. Otherwise it holds a message, followed by an update URL for codes 2 and 3. The
	 * suggested-update case also reads the server list that follows.
	 */
	private void processGuestQuickLogin() {
		byte resultCode = recivedBuffer.getByte();
		if (resultCode == RESULT_CODE_OK) {
			Defaults.setHEAD_SERVERID((byte)recivedBuffer.getInt());
			String addr = recivedBuffer.getString();
			GameCanvasController.getInstance().relink(addr);
			httpResult = HTTP_SUCCESS;
		} else {
			errAlert = recivedBuffer.getString();
			if (resultCode == Result_Code_warning_update_version) {
				Defaults.wapUpdateUrl = recivedBuffer.getString();
				httpResult = HTTP_UPDATE_SUGGSETED;
				processServerList();
			} else if (resultCode == Result_Code_must_update_version) {
				Defaults.wapUpdateUrl = recivedBuffer.getString();
				httpResult = HTTP_UPDATE_FORCED;
			} else {
				httpResult = HTTP_ACCOUNT;
			}
		}
	}

	/**
	 * Copies the outcome stored by the login reply into httpResult. On a first run, this is the
	 * moment the waiting screen finally reacts.
	 */
	private void processMyPlatformMessage() {
		Defaults.userPhoneNum = recivedBuffer.getString();
		httpResult = NetState;
		Authenticate.messageDone = true;
	}

	/**
	 * On OK, the generated name and password become the current user, the server list is read and
	 * a quick login starts at once. A taken name stores the suggested name; an error also raises
	 * the error alert.
	 */
	private void processNEW_QUICK_REGIST_MSG(){
		byte resultCode = recivedBuffer.getByte();
		if (resultCode == RESULT_CODE_OK) {	
			Defaults.isUserQuickRegister =  true;
			RegistAgain++;
			if(RegistAgain>127){
				RegistAgain=127;
			}
			Defaults.userInfo[0] = recivedBuffer.getString();
			Defaults.userInfo[1] = recivedBuffer.getString();
			processServerList();
			httpResult = HTTP_SUCCESS;
			authenticateCommon.login_state = 0;
			quickLogin();
		} else {
			Defaults.isUserQuickRegister =  false;
			errAlert = recivedBuffer.getString();
			if (resultCode == Result_Code_warning_update_version) {
				Defaults.wapUpdateUrl = recivedBuffer.getString();
				httpResult = HTTP_UPDATE_SUGGSETED;
				processServerList();
			} else if (resultCode == Result_Code_must_update_version) {
				Defaults.wapUpdateUrl = recivedBuffer.getString();
				httpResult = HTTP_UPDATE_FORCED;
			} else if (resultCode == RESULT_CODE_REG_USER_EXISTING) {
				recommend_name = recivedBuffer.getString();
				httpResult = HTTP_ACCOUNT;
			}else if (resultCode == Result_Code_Error) {
                //发出弹窗
				authenticateCommon.errActive = true;
				httpResult = HTTP_ERROR;
			}
		}
		
	}
	/**
	 * False only between sendGetServerCtrlFlog and either its reply or a result change; the manual
	 * screen's confirm waits for it to become true.
	 */
	private boolean getSeverCtrlRealInfoOk = true;
	/**
	 * userName_Bring_state becomes 1 on OK and 2 on any other code.
	 */
	private void processPHONO_BRING() {
		byte state = recivedBuffer.getByte();	
		if (state == RESULT_CODE_OK) {	
			userName_Bring_state = 1;
		} else {
			userName_Bring_state = 2;
		}
	}

	/**
	 * Reads the phone-bind flag and the user id and saves the user data, then reads the server
	 * count followed by one record per server.
	 */
	private void processServerList() {
		Defaults.userPhoneBind = recivedBuffer.getBoolean();
		Defaults.userInfo[2] = String.valueOf(recivedBuffer.getInt());
		// When the credentials are not to be remembered, the name and password are blanked only
		// while the save runs and are restored afterwards, so the current session keeps them.
		if (AuthenticateCommon.remenber) {
			GDataManager.writeUserDataToRMS();
		} else {
			String tmp0 = Defaults.userInfo[0];
			String tmp1 = Defaults.userInfo[1];
			Defaults.userInfo[0] = "";
			Defaults.userInfo[1] = "";
			GDataManager.writeUserDataToRMS();
			Defaults.userInfo[0] = tmp0;
			Defaults.userInfo[1] = tmp1;
		}
		int len = recivedBuffer.getInt();
		final int count = len;
		final Vector rows = new Vector();
		try {
			// Reading stops at the first state outside serverState (0 to 4) or when a read throws,
			// and the rows read before that are kept. With a count of 3 and a bad state in the
			// second record, only one row is built and the remaining records stay unread.
			for (int i = 0; i < count; i++) {
				len = recivedBuffer.getInt();
				String name = recivedBuffer.getString();
				String host = recivedBuffer.getString();
				byte state = recivedBuffer.getByte();
				byte hot = recivedBuffer.getByte();
				String notice = recivedBuffer.getString();
				if (state < 0 || state >= serverState.length) {
					break;
				}
				rows.addElement(new String[] {String.valueOf(len), name, host,
						serverState[state], String.valueOf(hot), notice});
			}
		} catch (Exception e) {
		}
		// Each serList row holds name, hot flag and state text, so a serverList row of id 7, name
		// S1, host, state text, hot 1 and notice gives S1, 1 and that state text.
		serverList = new String[rows.size()][];
		serList = new String[serverList.length][3];
		for (int i = 0; i < serverList.length; i++) {
			serverList[i] = (String[]) rows.elementAt(i);
			serList[i][0] = serverList[i][1];
			serList[i][1] = serverList[i][4];
			serList[i][2] = serverList[i][3];
		}
	}

	/**
	 * Like the other bind, unbind and recovery readers below, this skips the result byte and shows
	 * the server message through errActive, leaving httpResult unchanged.
	 */
	private void processShouJiBangDing() {
		recivedBuffer.getByte();
		errAlert = recivedBuffer.getString();
		authenticateCommon.errActive=true;
	}

	private void processShouJiJieBang() {
		recivedBuffer.getByte();
		errAlert = recivedBuffer.getString();
			authenticateCommon.errActive=true;
	}

	/**
	 * The field order depends on the result code. An error drops the quick-login flag and falls
	 * back to a normal login with the stored name and password. A suggested-update reply carries
	 * the full login data, so choosing to continue enters the game with it.
	 */
	private void processUserQuickLogin() {
		byte resultCode = recivedBuffer.getByte();
		if (resultCode == Result_Code_Error) {
			//failed login, quick login cancel
			recivedBuffer.getString();
			httpResult = HTTP_ACCOUNT;
			Defaults.isUserQuickLogin = false;
			this.sendLoginMessage();
			authenticateCommon.setViewScreen((byte) 9,
					                      (byte) 1);
		} else if (resultCode == Result_Code_warning_update_version) {
			errAlert = recivedBuffer.getString();
			Defaults.wapUpdateUrl = recivedBuffer.getString();
			Defaults.userPhoneBind = recivedBuffer.getBoolean();
			Defaults.userInfo[2] = Integer.toString(recivedBuffer
					.getInt());
			Defaults.setHEAD_SERVERID(recivedBuffer.getByte());
			String addr = recivedBuffer.getString();
			GameCanvasController.getInstance().relink(addr);
			Defaults.User_Quick_Login_Role_ID = recivedBuffer.getInt();
			Defaults.playerInfo[0] = Integer
					.toString(Defaults.User_Quick_Login_Role_ID);
			httpResult = HTTP_UPDATE_SUGGSETED;
		} else if (resultCode == RESULT_CODE_OK) {
			Defaults.userPhoneBind = recivedBuffer.getBoolean();
			Defaults.userInfo[2] = Integer.toString(recivedBuffer
					.getInt());
			Defaults.setHEAD_SERVERID(recivedBuffer.getByte());
			String addr = recivedBuffer.getString();
			GameCanvasController.getInstance().relink(addr);
			Defaults.User_Quick_Login_Role_ID = recivedBuffer.getInt();
			Defaults.playerInfo[0] = Integer
					.toString(Defaults.User_Quick_Login_Role_ID);
			httpResult = HTTP_SUCCESS;
		}else if(resultCode == Result_Code_must_update_version){
			errAlert = recivedBuffer.getString();
			Defaults.wapUpdateUrl = recivedBuffer.getString();
			httpResult = HTTP_UPDATE_FORCED;
		}
	}

	private void processYouXiangBangDing() {
		recivedBuffer.getByte();
		errAlert = recivedBuffer.getString();
		authenticateCommon.errActive=true;
	}

	private void processYouXiangJieBang() {
		recivedBuffer.getByte();
		errAlert = recivedBuffer.getString();
			authenticateCommon.errActive=true;
	}

	/**
	 * Freeze and unfreeze replies have no result byte; the message is shown and httpResult is set
	 * to success in either case.
	 */
	private void processZhangHaoDongJie() {
		errAlert = recivedBuffer.getString();
		authenticateCommon.errActive=true;
		httpResult = HTTP_SUCCESS;
	}

	private void processZhangHaoJieDong() {
		errAlert = recivedBuffer.getString();
		authenticateCommon.errActive=true;
		httpResult = HTTP_SUCCESS;
	}

	private void processZhaoHuiMiMa() {
		recivedBuffer.getByte();
		errAlert = recivedBuffer.getString();
			authenticateCommon.errActive=true;
	}

	private void processZhengJianBangDing() {
		recivedBuffer.getByte();
		errAlert = recivedBuffer.getString();
		authenticateCommon.errActive=true;
	}

	/**
	 * Drops the menu button image and resets the animation frame before the menu is left for the
	 * waiting screen.
	 */
	private void releasMainMenu() {
		authenticateCommon.imgMainMenuBtn  = null;
		authenticateCommon.imgMainMenuBtn  = null;
		authenticateCommon.frame = 0;
	}

	/**
	 * 发送修改/初始化密码
	 * 
	 * @param OldPasscode
	 *            旧密码
	 * @param newPasscode
	 *            新密码
	 * @param newPasscodeOnceAgain
	 *            新密码再次输入
	 * @param type
	 *            修改类型
	 */
	private void sendChangePasscodeMessage(String OldPasscode,
			String newPasscode, String newPasscodeOnceAgain, byte type) {
		// Used by both setModifyPassWord and setModifySercurityPW, which differ only in the screen
		// they return to afterward.
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		sendBuffer.putString(OldPasscode);
		sendBuffer.putString(newPasscode);
		sendBuffer.putString(newPasscodeOnceAgain);
		Authenticate.getNetWorkInstance().SendData(14, sendBuffer.toBuffer());
	}

	private void sendGetDefaultUserMessage() {
		sendBuffer.clearSend();
		Authenticate.getNetWorkInstance().SendData(13, sendBuffer.toBuffer());
	}

	/**
	 * The first call sends request 32 and shows the waiting screen. Once the reply has been read,
	 * later calls reopen the manual screen or go straight to toRegister.
	 */
	private void sendGetManual() {
		MainMenuTick = 0;
		if (!manualOk) {
			sendBuffer.clearSend();
			Authenticate.getNetWorkInstance().SendData(32, sendBuffer
					.toBuffer());
			authenticateCommon.setViewScreen((byte) 9,authenticateCommon.screenId);
		} else if (manualScreen) {
			authenticateCommon.setViewScreen(USER_MANUAL, authenticateCommon.screenId);
		} else {
			toRegister();
		}
	}
	/**
	 * 获取IP和手机号
	 */
	private void sendGetPhoneNumIP(){
		sendBuffer.clearSend();
		Authenticate.getNetWorkInstance().SendData(9, sendBuffer.toBuffer());
	}
	
	/**
	 * Marks the flag reply as pending, so the manual screen's confirm is held until that reply
	 * arrives.
	 */
	private void sendGetServerCtrlFlog() {
		getSeverCtrlRealInfoOk = false;		
		sendBuffer.clearSend();
		Authenticate.getNetWorkInstance().SendData(34,
				                                    sendBuffer.toBuffer());		
	}

	private void sendInitSecurityPW(String OldPasscode, String newPasscode,
			String newPasscodeOnceAgain) {
		sendBuffer.clearSend();
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)9);
		sendBuffer.putByte((byte)0);
		sendBuffer.putByte((byte)61);		
		sendBuffer.putString(OldPasscode);
		sendBuffer.putString(newPasscode);
		sendBuffer.putString(newPasscodeOnceAgain);
		Authenticate.getNetWorkInstance().SendData(
						20,
						sendBuffer.toBuffer());
	}

	/**
	 * Sends the name and password stored in Defaults.userInfo, so callers must store them first,
	 * as onPressedLogin and setLogin do.
	 */
	private void sendLoginMessage() {
		sendBuffer.clearSend();
		sendBuffer.putByte(Defaults.netType);
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)3);
		sendBuffer.putByte((byte)3);
		sendBuffer.putByte((byte)41);
		sendBuffer.putString(Defaults.CHANNELS);
		sendBuffer.putString(Defaults.userInfo[0]);
		sendBuffer.putString(Defaults.userInfo[1]);
		sendBuffer.putString(Defaults.userPhoneNum);
		sendBuffer.putBoolean(GameScreen.isABB());
		addDeviceInfo();
		Authenticate.getNetWorkInstance().SendData(
				1, sendBuffer
						.toBuffer());
	}
	
	/**
	 * Forces server id 1 before sending. The first boolean is true for the request made during
	 * login and false for the update after a phone-number change; only the former carries the
	 * device data.
	 */
	private void sendMyPlatformMessage() {

		Defaults.setHEAD_SERVERID((byte) 1);
		Defaults.isNeedChangePreHeadServerid = true;
		sendBuffer.clearSend();
		sendBuffer.putBoolean(!Defaults.UpdatePhoneNum);		
		if(Defaults.UpdatePhoneNum){//更新手机号后的请求
			Defaults.UpdatePhoneNum=false;
			sendBuffer.putString(Defaults.userPhoneNum);
			Authenticate.getNetWorkInstance().SendData(23, sendBuffer.toBuffer());
		}else{															//登陆流程中的请求
			String buff = J2ABMIDletActivity.getDeviceInfo()[4];
			if(buff!=null){
				sendBuffer.putString(buff);
			}else{
				sendBuffer.putString("null");
			}
			sendBuffer.putByte((byte)61);
			buff =Defaults.getVersion();
			// The version loses its last two characters and gets a fixed suffix, and the user name
			// is then joined to it with '#'.
			buff = buff.substring(0, buff.length()-2);
			buff= buff +"10122117"; 
			sendBuffer.putString(buff+"#"+Defaults.userInfo[0]);
			sendBuffer.putString(Defaults.userPhoneNum);
			addDeviceInfo();
			Authenticate.getNetWorkInstance().SendData(23, sendBuffer.toBuffer());//发送手机拼好的串
		}
	}
	/**
	 * Sends no name or password; the server chooses them and returns them to
	 * processNEW_QUICK_REGIST_MSG.
	 */
	private void sendNEW_QUICK_REGIST_MSG() {	
		sendBuffer.clearSend();
		sendBuffer.putByte(Defaults.netType);
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)9);
		sendBuffer.putByte((byte)0);	
		sendBuffer.putByte((byte)61);
		sendBuffer.putBoolean(GameScreen.isABB());		
		sendBuffer.putByte(RegistAgain);
		if(RegistAgain!=0){
			sendBuffer.putString(RegistName);
		}
		
   		sendBuffer.putString(Defaults.CHANNELS);
		sendBuffer.putString(Defaults.userPhoneNum);
		sendBuffer.putByte((byte) 0);
		sendBuffer.putString("");
		Authenticate.getNetWorkInstance().SendData(39, sendBuffer.toBuffer());
		
	}

	/**
	 * Name from the last register request; it is copied to RegistName only when that registration
	 * succeeds.
	 */
	public String registname_ = "";

	/**
	 * 发送注册信息到服务器
	 * 
	 * @param name
	 *            帐号
	 * @param psw
	 *            密码
	 * @param money
	 *            邮箱
	 * @param secret
	 *            secretKey
	 * @param secretAnswer
	 *            相关问题
	 */
	private void sendRegiserMessage(String name, String psw, String money,
			byte secret, String secretAnswer) {
		// The header bytes match sendLoginMessage. The RegistName field is present only when
		// RegistAgain is nonzero, so the field layout changes after the first successful
		// registration.
		sendBuffer.clearSend();
		sendBuffer.putByte(Defaults.netType);
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)3);
		sendBuffer.putByte((byte)3);
		sendBuffer.putByte((byte)41);
		sendBuffer.putBoolean(GameScreen.isABB());		
		sendBuffer.putByte(RegistAgain);
		if(RegistAgain!=0){
			sendBuffer.putString(RegistName);
		}
   		sendBuffer.putString(Defaults.CHANNELS);
		registname_ = name;
		sendBuffer.putString(name);
		sendBuffer.putString(psw);
		sendBuffer.putString(Defaults.userPhoneNum);
		sendBuffer.putString(money);

		sendBuffer.putByte(secret);
		sendBuffer.putString(secretAnswer);
		token = "token="+Util.getTime();
		Authenticate.getNetWorkInstance().SendData(2,
				sendBuffer.toBuffer());
	}

	private void sendShouJiBangDing(String PhoneNumber, String PhoneTypeId,
			String avateName) {
		sendBuffer.clearSend();
		sendBuffer.putString(PhoneNumber);
		sendBuffer.putString(PhoneTypeId);
		sendBuffer.putString(avateName);
		Authenticate.getNetWorkInstance().SendData(
				27, sendBuffer
						.toBuffer());
	}

	private void sendShouJiJieBang(String account, String phoneNumber) {
		sendBuffer.clearSend();
		sendBuffer.putString(account);
		sendBuffer.putString(phoneNumber);

		Authenticate.getNetWorkInstance().SendData(28,
				sendBuffer.toBuffer());
	}

	private void sendUserQuickLogin() {
		sendBuffer.clearSend();
		sendBuffer.putByte(Defaults.netType);
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)9);
		sendBuffer.putByte((byte)0);
		sendBuffer.putByte((byte)61);
		sendBuffer.putString(Defaults.CHANNELS);
		sendBuffer.putString(Defaults.userInfo[0]);
		sendBuffer.putString(Defaults.userInfo[1]);
		sendBuffer.putString(Defaults.userPhoneNum);
		sendBuffer.putBoolean(GameScreen.isABB());
		addDeviceInfo();
		Authenticate.getNetWorkInstance().SendData(
				22, sendBuffer
						.toBuffer());
	}

	private void sendYouXiangBangDing(String account, String mail, String password) {
		sendBuffer.clearSend();
		sendBuffer.putString(account);
		sendBuffer.putString(mail);
		sendBuffer.putString(password);

		Authenticate.getNetWorkInstance().SendData(29,
				sendBuffer.toBuffer());
	}

	private void sendYouXiangJieBang(String account, String mail) {
		sendBuffer.clearSend();
		sendBuffer.putString(account);
		sendBuffer.putString(mail);

		Authenticate.getNetWorkInstance().SendData(
				30, sendBuffer
						.toBuffer());
	}

	private void sendZhangHaoDongJie(String account, String password) {
		sendBuffer.clearSend();
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)9);
		sendBuffer.putByte((byte)0);
		sendBuffer.putByte((byte)61);
		sendBuffer.putString(account);
		sendBuffer.putString(password);

		Authenticate.getNetWorkInstance().SendData(21,
				sendBuffer.toBuffer());
	}

	private void sendZhangHaoJieDong(String account, String password) {
		sendBuffer.clearSend();
		sendBuffer.putByte((byte)1);
		sendBuffer.putByte((byte)9);
		sendBuffer.putByte((byte)0);
		sendBuffer.putByte((byte)61);
		sendBuffer.putString(account);
		sendBuffer.putString(password);

		Authenticate.getNetWorkInstance().SendData(33,
				sendBuffer.toBuffer());
	}

	private void sendZhaoHuiMiMa(String username, byte type) {
		sendBuffer.clearSend();
		sendBuffer.putString(username);
		sendBuffer.putByte(type);

		Authenticate.getNetWorkInstance().SendData(26,
				sendBuffer.toBuffer());
	}

	private void sendZhengJianBangDing(String account, String realName, String idNumber, String password,
			byte type, String code) {
		sendBuffer.clearSend();
		sendBuffer.putString(account);
		sendBuffer.putString(realName);
		sendBuffer.putString(idNumber);
		sendBuffer.putString(password);
		sendBuffer.putByte(type);
		sendBuffer.putString(code);

		Authenticate.getNetWorkInstance().SendData(31,
				sendBuffer.toBuffer());
	}

	/**
	 * Sets login_state to 1, which drawWaiting and the waiting-key handler read as a registration
	 * in progress. The register form always opens with empty defaults.
	 */
	private void toRegister() {
		authenticateCommon.login_state = 1;
		if(this.isQuickReg){
			sendNEW_QUICK_REGIST_MSG();
			// Switches to the waiting screen only if it is not already shown, so the current
			// origin is kept.
			if(authenticateCommon.screenId != 9){
				authenticateCommon.setViewScreen((byte) 9, (byte) 1);
			}
		}else{
			user_info_default[0] = "";
			user_info_default[1] = "";
			attct.showForm(this, authenticateCommon, (byte) 4, VnNN.t("Đăng ký tài khoản"));
		}
	}

	/**
	 * Wraps the focused item's description at width 170 and sets the visible end line to at most
	 * Device.lines_of_security. With 4 visible lines, a 7-line text gives 4 and a 2-line text
	 * gives 2.
	 */
	private void updataSecurityInfo() {
		authenticateCommon.description_current = UtilString.split(authenticateCommon.descriptions[authenticateCommon.fouce], 170);
		if (authenticateCommon.description_current.length > Device.lines_of_security) {
			authenticateCommon.security_description_index = Device.lines_of_security;
		} else {
			authenticateCommon.security_description_index = authenticateCommon.description_current.length;
		}
	}

	@Override
	public void InitDefaultState() {
		authenticateCommon.firstInMainMenu = true;
		GameCanvasController.isFirstDetect = false;
		if (this.attct.detectTcpNetWork()) {
			authenticateCommon.setViewScreen((byte) 1, authenticateCommon.screenId);
		}
	}

	@Override
	public void LoginGame() {
		authenticateCommon.setViewScreen((byte) 9, (byte) 3);
		this.sendLoginMessage();
	}

	@Override
	public void actionWhenHttpTimeOut() {
		if(gettingManual){
			subTipState = 10;
			gettingManual = false;
		}else{
			if(authenticateCommon.screenId
				==9){
				httpResult = HTTP_BAD_NET_ALERT;
			}
		}
	}

	@Override
	public void cancelCom() {
		authenticateCommon.login_state  = 0;
		if(authenticateCommon.screenId == 9){
			authenticateCommon.setViewScreen(authenticateCommon.fromScreenId, (byte) 9);		
		}
	}

	@Override
	public void changeHttpProcessState(byte processState) {
		this.httpResult = processState;
	}

	@Override
	public void draw(Graphics g) {
		switch (authenticateCommon.screenId) {
		default:
			break;
		case 9:
			drawWaiting(g);
			break;
		case 1:
			// 绘制欢迎界面
			drawMasterMenu(g);
			break;
		// Screen 18 is a delay: once fromGameTick has counted up to 10 over successive frames, the
		// next frame sends the login request and opens the waiting screen.
		case 18:
			if(authenticateCommon.fromGameTick<10){
				authenticateCommon.fromGameTick++;
			}else{
			sendLoginMessage();
			authenticateCommon.setViewScreen((byte) 9, (byte) 3);
			}
			break;
		case 19:
			authenticateCommon.drawAccountSecurity(g);
			break;
		case 5:
			authenticateCommon.drawAbout(g);
			break;
		case 4:
			authenticateCommon.drawHelp(g);
			break;
		case USER_MANUAL:
			drawUserManual(g);
			break;
		}
		// The error alert is drawn on top of any screen, with errAlert as its text and a fixed
		// confirm title.
		if (authenticateCommon != null && authenticateCommon.errActive) {
			String strByte = errAlert;
			strByte = VnNN.t("Xác nhận");
			UtilGraphics.paintAlert(g, errAlert, strByte, null);
		}
	}

	@Override
	public void drawAni(Graphics g) {
		authenticateCommon.drawAni(g);
	}

	public void drawMasterMenu(Graphics g){
		authenticateCommon.paintMasteMenu(g);
		drawSignUpInfo(g);
	}
	
	/**
	 * Tip 20 stays up for nine frames, while MainMenuTick counts from 0 to 8, and is then cleared.
	 */
	public void drawSignUpInfo(Graphics g) {
		switch(subTipState){
		case 3:
			UtilGraphics.paintAlert(g, VnNN
					.t("Hãy nhập tài khoản và mật khẩu"), (byte) 1);
			break;
			case 20:{
				String contnet = VnNN.t("Đã sửa mạng"); 
				UtilGraphics.paintAlert(g, contnet, null, null);	
				if(MainMenuTick<8){
					MainMenuTick++;
				}else{
					subTipState = 0;
					MainMenuTick = 0;
				}
			}
			break;
		case 10:
			UtilGraphics.paintAlert(g, VnNN
					.t("Mạng kém, bấm Xác nhận để đăng ký lại"), (byte) 0);
			break;
		}
		if(gettingManual){
			UtilGraphics.paintLoading(g, Authenticate.mainMenuTick);
		}
	}

	@Override
	public byte[] getSendBuffer() {
		return sendBuffer.toBuffer();
	}

	@Override
	public String[] getUserInfo() {
		return user_info_default;
	}

	/**
	 * Lines per manual page: with CANVAS_H at 320 and sfh at 18, (320 - 50) / 18 = 15.
	 */
	private final int tagLineNum = (Defaults.CANVAS_H - 50)
			/ Defaults.sfh;

	private int tagStartIndex = 0;

	/**
	 * Screen id for the manual, handled by draw and keyPressed in the same way as the numeric ids.
	 */
	private final byte USER_MANUAL = 88;

	private TagString tagStr;

	/**
	 * While the error alert is up, confirm (-5 or -6) or back (-7) dismisses it and other keys
	 * leave it. Screen 9 still receives the key afterward, so one press can both dismiss the alert
	 * and act on the waiting result.
	 */
	@Override
	public void keyPressed(int keyCode) {
	   if(gettingManual){
	     return;
	   }
		
		if(authenticateCommon.errActive){
			if((keyCode==-5||keyCode==-6)){
				// On the main menu with login_state 6, confirming the alert also applies the
				// focused item as the network type.
				if(authenticateCommon.screenId==1
					&&authenticateCommon.login_state==6){
						Defaults.netType=authenticateCommon.fouce;
						authenticateCommon.login_state = 0;
				}			
				errAlert = "";
				authenticateCommon.errActive = false;
			}
			if(keyCode == -7){
				errAlert = "";
				authenticateCommon.errActive = false;
				
			}
			if(authenticateCommon.screenId != 9){
				return;
			}
		}
	
		switch (authenticateCommon.screenId) {
		default:
			break;
		case 4:
			authenticateCommon.onPressedHelp(keyCode);
			break;
		case 5:
			authenticateCommon.onPressedAbout(keyCode);
			break;
		case USER_MANUAL:{
			if (attct.detectTcpNetWork()) {
				onPressedUserManual(keyCode);
			}
		}
			break;
	    case 9:
			onPressedwaitingWindowKey(keyCode);
	    break;
		case 19:
			onPressedSecurityWindow(keyCode);
			break;
		case 1:{
			// While a tip or a sub-menu is open, keys here only close the tip; the sub-menu state
			// blocks every menu key.
			if(subTipState!=0||authenticateCommon.subMasteMenuState!=0){
				if(subTipState!=0){
					if(subTipState!=0&&( keyCode == -6||keyCode == -5||keyCode == -7)){
						subTipState = 0;
					}
				}
				break;
			}else{ 
				if(authenticateCommon.masteMenuFocus==0){
					onPressedLogin(keyCode);
				}else{
					byte key = authenticateCommon.getMaseteMenuKey(keyCode);
					if(key!=-1){
						byte masteType = authenticateCommon.getMasteType();
						int functionId = authenticateCommon.getMasteFunctionId(masteType, key);
						onPressedMaseteMenuKey(functionId);
					}					
				}				
			}		
		}		
		break;
		}
	
	}
	/**
	 * Keys are ignored during a login or registration and while no action is selected; an open tip
	 * accepts confirm or back only to close it.
	 */
	private void onPressedLogin(int keyCode){
		if(authenticateCommon.login_state!=0){//注册或登陆时，禁止按下按键
            return;
        }
		if(subTipState==3||subTipState==10||subTipState==20){
			if( keyCode == -7|| keyCode == -5|| keyCode == -6){
				subTipState = 0;
			}
			return;
		}
        if (authenticateCommon.ui.actionType < 0) {
            return;
        }
        
		if(keyCode==-5||keyCode == -6){
			switch(authenticateCommon.ui.actionType){
			case 0:{				
				UI_Super uirs_super = null;
				uirs_super = authenticateCommon.ui.getAction();
				if(uirs_super == null){
					return;
				}
				switch(uirs_super.id){
				case 0:
				case 1:
					attct.showForm(this, authenticateCommon, (byte) 3, VnNN.t("Đăng nhập"));
					break;
				case 5:{//登陆
					//判断网络
					if(attct.detectTcpNetWork()){
						
						if(subTipState!=0){
							subTipState = 0;
							break;
						}
						// An empty name or password shows tip 3 instead of sending the request.
						if(UtilString.empty(authenticateCommon.getInputBox(0).ShowString)||UtilString.empty(authenticateCommon.getInputBox(1).ShowString)){
							subTipState = 3;
							break;
						}
						Defaults.userInfo[0] = authenticateCommon.getInputBox(0).ShowString;
						Defaults.userInfo[1] = authenticateCommon.getInputBox(1).ShowString;
						sendLoginMessage();
						authenticateCommon.setViewScreen((byte) 9, (byte) 1);
						authenticateCommon.ui.clearAction();
						authenticateCommon.ui = null;
					}else{
						return;
					}
				}
					break;
				case 6:{
					//网络畅通时才处理
					if(attct.detectTcpNetWork()){
						// With menu type 1, this button starts quick registration through the
						// manual; otherwise it is a quick login, when quick login is allowed.
						if(authenticateCommon.getMasteType() == 1){
							isQuickReg = true;
							sendGetManual();
							break;
						}
						if(Defaults.isAllowUserQuickLogin){
							sendUserQuickLogin();
							Defaults.isUserQuickLogin = true;
							authenticateCommon.setViewScreen((byte) 9, (byte) 1);
							releasMainMenu();
						}
					}else{
						return;
					}
				}
					break;
				}
			}
			 break;
			}
			if (authenticateCommon.ui != null) {
				authenticateCommon.ui.clearAction();
			}
			
		}
	}
	/**
	 * Function 0 starts normal registration through the manual, 2 a quick login, 3 opens sub-menu
	 * 4, 4 help, 6 leaves through ReturnBack with its last argument true, 7 account security, and
	 * 8 switches network and shows tip 20.
	 */
	private void onPressedMaseteMenuKey(int key){
		switch(key){
		case 0x00:
			if(attct.detectTcpNetWork()){
				isQuickReg = false;
				sendGetManual();
				authenticateCommon.register2serverList = true;
			}
			break;
		case 0x02:
			if(attct.detectTcpNetWork()){
				if(Defaults.isAllowUserQuickLogin){
					sendUserQuickLogin();
					Defaults.isUserQuickLogin = true;
					authenticateCommon.setViewScreen((byte) 9, (byte) 1);
					releasMainMenu();
				}
			}
			break;
		case 0x03:
			authenticateCommon.subMasteMenuState = 4;
			GDataManager.cleanOldRMSType = 0;
			authenticateCommon.tempTick = 0;
			attct.FlushScreen();
			break;
		case 0x04:
			authenticateCommon.setViewScreen((byte) 4, (byte) 1);
			break;
		case 0x06:
			attct.ReturnBack(null, null, true);
			break;
		case 0x07:
			if(attct.detectTcpNetWork()){
				authenticateCommon.setViewScreen((byte) 19, (byte) 1);			
			}
			break;
		case 0x08:
			subTipState = 20;
			Authenticate.switchNet();
			break;
		default:
			break;
		}
	}
	/**
	 * -1 and -2 move focus within security_menu, -3 and -4 scroll the description, confirm opens
	 * the form for the focused item, and back returns to the main menu with focus reset to 0.
	 */
	private void onPressedSecurityWindow(int keyCode) {
		if(authenticateCommon.login_state != 0){
            return;
        }
		if (keyCode == -1) {
			if (authenticateCommon.fouce > 0) {
				authenticateCommon.fouce--;
				updataSecurityInfo();
			}
		} else if (keyCode == -2) {
			if (authenticateCommon.fouce < authenticateCommon.security_menu.length - 1) {
				authenticateCommon.fouce++;
				updataSecurityInfo();
			}
		} else if (keyCode == -3) {
			// The end line stays between lines_of_security and the text length: with 4 visible
			// lines and a 7-line text, it moves between 4 and 7.
			if (authenticateCommon.description_current.length > Device.lines_of_security
					&& authenticateCommon.security_description_index > Device.lines_of_security) {
				authenticateCommon.security_description_index--;
			}
		} else if (keyCode == -4) {
			if (authenticateCommon.description_current.length > Device.lines_of_security
					&& authenticateCommon.security_description_index < authenticateCommon.description_current.length) {
				authenticateCommon.security_description_index++;
			}
		}
		if ((keyCode == -6||keyCode == -5)) {
			// Each of the 11 items maps to its own form id, and the form is titled with the item's
			// text.
			switch (authenticateCommon.fouce) {
			case 0:
				attct.showForm(this, authenticateCommon, (byte) 5, authenticateCommon.security_menu[0]);
				break;
			case 1:
				attct.showForm(this, authenticateCommon, (byte) 21, authenticateCommon.security_menu[1]);
				break;
			case 2:
				attct.showForm(this, authenticateCommon, (byte) 28, authenticateCommon.security_menu[2]);
				break;
			case 3:
				attct.showForm(this, authenticateCommon, (byte) 29, authenticateCommon.security_menu[3]);
				break;
			case 4:
				attct.showForm(this, authenticateCommon, (byte) 22, authenticateCommon.security_menu[4]);
				break;
			case 5:
				attct.showForm(this, authenticateCommon, (byte) 23, authenticateCommon.security_menu[5]);
				break;
			case 6:
				attct.showForm(this, authenticateCommon, (byte) 24, authenticateCommon.security_menu[6]);
				break;
			case 7:
				attct.showForm(this, authenticateCommon, (byte) 25, authenticateCommon.security_menu[7]);
				break;
			case 8:
				attct.showForm(this, authenticateCommon, (byte) 26, authenticateCommon.security_menu[8]);
				break;
			case 9:
				attct.showForm(this, authenticateCommon, (byte) 27, authenticateCommon.security_menu[9]);
				break;
			case 10:
				attct.showForm(this, authenticateCommon, (byte) 30, authenticateCommon.security_menu[10]);
				break;
			}
		}else if(keyCode==-7){
			this.authenticateCommon.setViewScreen((byte) 1, (byte) 19);
			this.authenticateCommon.login_state = 0;
			authenticateCommon.fouce=0;
		}
	}

	/**
	 * Back returns to the origin screen. Confirm acts only after the server-flag reply: it quits
	 * when isQuit is set and otherwise starts registration.
	 */
	private void onPressedUserManual(int keyCode) {
		if (keyCode == -7) {
			authenticateCommon.setViewScreen(authenticateCommon.fromScreenId,
					                      USER_MANUAL);
		}
		if (keyCode == -6&&getSeverCtrlRealInfoOk) {
			if (isQuit) {
				GameMIDlet.getInstance().quitApp();				
			} else {
				toRegister();
			}
		}
		// Pages step by tagLineNum: with 15 lines per page and 40 lines, the start moves through
		// 0, 15 and 30 and stops there, because 45 is not below 40.
		if (keyCode == -1 || keyCode == -3) {
			if (tagStartIndex > 0) {
				tagStartIndex -= tagLineNum;
			}
		} else if (keyCode == -2 || keyCode == -4) {
			if (tagStartIndex + tagLineNum < tagStr.getTotalLine()) {
				tagStartIndex += tagLineNum;
			}
		}
		// Key 48 opens the link; any exception from platformRequest is ignored.
		if (keyCode == 48) {
			if (ifWapSelect) {
				try {
					GameMIDlet.getInstance().platformRequest(wapManual);
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Acts only once the result is above 0. A bad-network result returns to the main menu on any
	 * key, and a forced update only opens the update link, with no way onward.
	 */
	private void onPressedwaitingWindowKey(int keyCode) {
		if (httpResult > 0) {
			if (httpResult == HTTP_BAD_NET_ALERT) {
				httpResult = 0;
				authenticateCommon.login_state = 0;
				authenticateCommon.setViewScreen((byte) 1, (byte) 9);
			} else if (httpResult == HTTP_UPDATE_SUGGSETED) {
				if (keyCode == -6 || keyCode == -5) {
					Util.OpenIE(GameMIDlet.getInstance(), Defaults.wapUpdateUrl);
				} else if (keyCode == -7) {
					// Back on a suggested update continues without updating. A quick login sets
					// success so drawWaiting hands off on the next frame; otherwise the stored
					// server lists are passed on.
					if (Defaults.isUserQuickLogin){
						httpResult = HTTP_SUCCESS;
					}else{
						attct.ReturnBack(serverList, serList, false);//不更新并且进入游戏
					}
				}
			} else if (httpResult == HTTP_UPDATE_FORCED) {
				if (keyCode == -6 || keyCode == -5) {
					Util.OpenIE(GameMIDlet.getInstance(), Defaults.wapUpdateUrl);
				}
			}else if(authenticateCommon.fromScreenId == 1){
				if ((keyCode == -6||keyCode == -5)) {
					if(httpResult == HTTP_QUIT_APP){
						GameMIDlet.getInstance().quitApp();
					}else if(authenticateCommon.login_state == 1){
						if (httpResult != HTTP_SUCCESS) {
							if (httpResult == HTTP_ACCOUNT && recommend_name != null) {
								user_info_default[0] = recommend_name;
								recommend_name = "";
							} else {
								user_info_default[0] = "";
							}
							attct.showForm(this, authenticateCommon, (byte) 4, VnNN.t("Đăng ký"));
							authenticateCommon.setViewScreen((byte) 1,
									                      (byte) 9);
							authenticateCommon.login_state = 1;
						}
					}else if(authenticateCommon.login_state == 0
							&& (httpResult == HTTP_ACCOUNT || httpResult == HTTP_ERROR)){
						authenticateCommon.setViewScreen((byte) 1, (byte) 9);
					}
				}else if(keyCode==-7){
					if(authenticateCommon.login_state == 1){
						if (httpResult != HTTP_SUCCESS) {
							user_info_default[0] = "";
							user_info_default[1] = "";
							attct.showForm(this, authenticateCommon, (byte) 4, VnNN.t("Đăng ký"));
							authenticateCommon.setViewScreen((byte) 1, (byte) 9);
							authenticateCommon.login_state = 1;
						} else if(httpResult == HTTP_SUCCESS){
							authenticateCommon.login_state = 0;
							quickLogin();
						}else if(httpResult == HTTP_ERROR){
							authenticateCommon.setViewScreen((byte) 1, (byte) 9);
						}
					}
				}else if(keyCode != -1000 && httpResult == HTTP_SUCCESS){
					authenticateCommon.login_state = 0;
				}
			}else {
				// From any other origin, a key returns to that screen.
				authenticateCommon.setViewScreen(authenticateCommon.fromScreenId, (byte) 9);
			}
		}
	}

	@Override
	public void processMessage(int cmd) {
		// Each case reads its reply from recivedBuffer in the fields' fixed order, so a single
		// read out of order shifts every later field. Cases -2 and -7 handle registration like
		// processNEW_QUICK_REGIST_MSG, but take the name and password from user_info_default.
		switch (cmd) {
		case 24:
			processGetWhiteListURLMessage();
			break;
		case 23:
			processMyPlatformMessage();
			break;
		case -16:
		case -8:
			processGuestQuickLogin();
			break;
		case -34:
			processGetServerCtrlFlog();
			break;
		case -7:
		case -2:{
			byte resultCode = recivedBuffer.getByte();
			if (resultCode == RESULT_CODE_OK) {
				RegistAgain++;
				if(RegistAgain>127){
					RegistAgain=127;
				}
				RegistName = registname_;			
				Defaults.userInfo[0] = user_info_default[0];
				Defaults.userInfo[1] = user_info_default[1];
				processServerList();
				httpResult = HTTP_SUCCESS;
				Defaults.isUserQuickRegister = true;
				authenticateCommon.login_state = 0;
				quickLogin();
			} else {
				errAlert = recivedBuffer.getString();
				if (resultCode == Result_Code_warning_update_version) {
					Defaults.wapUpdateUrl = recivedBuffer.getString();
					httpResult = HTTP_UPDATE_SUGGSETED;
					processServerList();
				} else if (resultCode == Result_Code_must_update_version) {
					Defaults.wapUpdateUrl = recivedBuffer.getString();
					httpResult = HTTP_UPDATE_FORCED;
				} else if (resultCode == RESULT_CODE_REG_USER_EXISTING) {
					recommend_name = recivedBuffer.getString();
					httpResult = HTTP_ACCOUNT;
				}else if (resultCode == Result_Code_Error) {
	                //发出弹窗
					authenticateCommon.errActive = true;
					httpResult = HTTP_ERROR;
				}
			}
		}
			break;
		case -13:
			processGetDefaultuser();
			break;
		case -22:
			processUserQuickLogin();
			break;
		case -5:
			processPHONO_BRING();
			break;
		case -6:
		case -1:
			if (Defaults.FIRST_TIME_IN_GAME == 0) {
				sendMyPlatformMessage();
			} else {
				// Any outcome stored by an earlier reply is cleared. The current one is parsed
				// below and applied at once.
				NetState = -1;

			}
			// The result byte is read only after the branch above has already used the send
			// buffer. On a first run that branch sends request 23, and its reply later copies
			// NetState into httpResult. So on a first run, for the warning, forced-update and error
			// results set below, the user sees nothing until that 23 reply arrives. Only success
			// sets httpResult at once there. On later runs every result is applied at once.
			byte resultCode = recivedBuffer.getByte();
			if (resultCode == RESULT_CODE_OK) {
				processServerList();
				NetState = HTTP_SUCCESS;
				httpResult =HTTP_SUCCESS;
				// A login reply that arrives during a registration finishes it: the form's name
				// and password become current and a quick login follows.
				if(authenticateCommon.login_state==1){
					Defaults.isUserQuickRegister = true;
					RegistAgain++;
					if(RegistAgain>127){
						RegistAgain=127;
					}
					RegistName = registname_;			
					Defaults.userInfo[0] = user_info_default[0];
					Defaults.userInfo[1] = user_info_default[1];
					authenticateCommon.login_state = 0;
					quickLogin();
				}else{
					// quickLogin sets this flag, so after a quick login the menu index is reset to
					// 0 before the lists are handed back.
					if (Defaults.isSelectFilsetServerQuickLogin) {
						authenticateCommon.menuVerticalIndex = 0;
					}
					attct.ReturnBack(serverList, serList, false);
				}
			} else {
				errAlert = recivedBuffer.getString();
				if (resultCode == Result_Code_warning_update_version) {
					Defaults.wapUpdateUrl = recivedBuffer.getString();
					processServerList();
					NetState = HTTP_UPDATE_SUGGSETED;
				} else if (resultCode == Result_Code_must_update_version) {
					Defaults.wapUpdateUrl = recivedBuffer.getString();
					NetState = HTTP_UPDATE_FORCED;
				} else if (resultCode == Result_Code_Error) {
					NetState = HTTP_ACCOUNT;
				}
				if (Defaults.FIRST_TIME_IN_GAME != 0 && NetState != -1) {
					httpResult = NetState;
				}
			}
			break;
			// 修改密码
		case -17:
		case -14:
			processChangePW();
			break;
			// 锁定账号
		case -21:
		case -20:
			processZhangHaoDongJie();
			break;
			// 密码找回
		case -26:
			processZhaoHuiMiMa();
			break;
		case -31:
			processZhengJianBangDing();
			break;
		case -29:
			processYouXiangBangDing();
			break;
		case -30:
			processYouXiangJieBang();
			break;
		case -28:
			processShouJiJieBang();
			break;
		case -27:
			processShouJiBangDing();
			break;
		case -33:
			processZhangHaoJieDong();
			break;
		case -32:
			processGetManual();
			break;		
			//注册帐号
		case -39:
			processNEW_QUICK_REGIST_MSG();
			break;
		}
	}

	@Override
	public int processUIPointer() {
		int keyCode = -1000;
		if (authenticateCommon.ui != null) {
			keyCode = authenticateCommon.ui.pointEvent();
		}
		switch(authenticateCommon.screenId){
		case 1:
			if(keyCode == -1000){
				keyCode = pointerMASTEMENU_WINDOW();
			}else{
				authenticateCommon.masteMenuFocus = 0;
				authenticateCommon.menuVerticalIndex = -1;
			}
			break;
		case 4:
			authenticateCommon.pointerHELPWINDOW();
			break;
		case 5:
			authenticateCommon.pointerABOUTWINDOW();
			break;
		case 19:
			keyCode = pointerOfAccountSecurity();
			break;
		}
		return keyCode;
	}

	/**
	 * Sends the stored name and password as a quick login, opens the waiting screen from screen 1
	 * and sets the flag that makes the next successful login reply reset the menu index.
	 */
	public void quickLogin() {
		this.sendUserQuickLogin();
		Defaults.isUserQuickLogin = true;
		authenticateCommon.setViewScreen((byte) 9,
				                      (byte) 1);
		releasMainMenu();
		Defaults.isSelectFilsetServerQuickLogin = true;
	}

	@Override
	public void release() {
		serverList = null;
		serList = null;
		user_info_default = null;
		wapArea = null;
		wapManual = null;
		registname_ = null;
		recommend_name = null;
		tagStr = null;
		authenticateCommon.release();
		attct = null;
		authenticateCommon = null;
	}

	public void sendGetWhiteListURLMessage() {
		sendBuffer.clearSend();
		Authenticate.getNetWorkInstance().SendData( 24,
				sendBuffer.toBuffer());
	}

	@Override
	public void setAccountFrozen(String account, String password) {
		this.sendZhangHaoDongJie(account, password);
	}

	@Override
	public void setAccountUnfreeze(String account, String password) {
		this.sendZhangHaoJieDong(account, password);
	}

	@Override
	public void setBuffer(IoBuffer sbuff, IoBuffer rbuff) {
		this.sendBuffer = sbuff;
		this.recivedBuffer = rbuff;
	}

	@Override
	public void setIdentityBinding(String account, String realName, String idNumber, String password,
			byte type, String code) {
		this.sendZhengJianBangDing(account, realName, idNumber, password, type, code);

	}

	@Override
	public void setLogin(String user, String psw) {
		Defaults.userInfo[0] = user;
		Defaults.userInfo[1] = psw;
		authenticateCommon.getInputBox(0).setString(user, true);
		authenticateCommon.getInputBox(1).setString(psw, false);
		authenticateCommon.ui.setFocus((byte) 5);
	}

	@Override
	public void setMailBinding(String account, String mail, String password) {
		this.sendYouXiangBangDing(account, mail, password);
	}

	@Override
	public void setMailSlacking(String account, String mail) {
		this.sendYouXiangJieBang(account, mail);
	}

	@Override
	public void setModifyPassWord(String OldPasscode, String newPasscode,
			String newPasscodeOnceAgain, byte type) {
		this.sendChangePasscodeMessage(OldPasscode, newPasscode,
				newPasscodeOnceAgain, type);
		authenticateCommon.setViewScreen((byte) 9,
				                      (byte) 1);
	}

	@Override
	public void setModifySercurityPW(String OldPasscode, String newPasscode,
			String newPasscodeOnceAgain, byte type) {
		this.sendChangePasscodeMessage(OldPasscode, newPasscode,
				newPasscodeOnceAgain, type);
		authenticateCommon.setViewScreen((byte) 9,
				                      (byte) 19);
	}

	@Override
	public void setPhoneBinding(String phoneNumber, String PhoneTypeId,
			String businessType) {
		this.sendShouJiBangDing(phoneNumber, PhoneTypeId, businessType);

	}

	@Override
	public void setPhoneSlacking(String account, String phoneNumber) {
		this.sendShouJiJieBang(account, phoneNumber);
	}

	@Override
	public void setSeekPassWord(String username, byte type) {
		this.sendZhaoHuiMiMa(username, type);
	}

	@Override
	public void setSetSecurityPW(String OldPasscode, String newPasscode,
			String newPasscodeOnceAgain) {
		this.sendInitSecurityPW(OldPasscode, newPasscode, newPasscodeOnceAgain);
	}


	@Override
	public void setUserRegist(String name, String password, String money,
			byte secretquestion, String secretKey) {
		user_info_default[0] = name;
		user_info_default[1] = password;
		sendRegiserMessage(name, password, money, secretquestion, secretKey);
		authenticateCommon.screenId=1;
		authenticateCommon.setViewScreen((byte) 9,
				                      authenticateCommon.screenId);

	}

	@Override
	public void showCanvas() {
		attct.showCanvas();
	}
	/**
	 * Phone-bind outcome from processPHONO_BRING: 0 while none has arrived, 1 for OK, 2 for any
	 * other code.
	 */
	int userName_Bring_state = 0;
	int userName_Bring_frame = 0;
}
