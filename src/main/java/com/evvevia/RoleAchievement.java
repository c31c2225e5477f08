/*
 * Singleton dialog controller that fetches a player's achievement pages from the server and shows
 * them in three views: an achievement list, an experience sheet of attribute bonuses, and the
 * detail of one reward. Each view follows the same round trip. A send method sets the loading
 * state and posts a request (704 list, 705 experience, 706 reward detail). processMessage then
 * parses the reply into fields, and processLodingBack sets the dialog byte and opens dialog 190.
 * init, draw and keyProcess all dispatch on dialog, so the parsed arrays must be filled before the
 * matching view is drawn. currentPage is shared by the list and experience views, and listPage
 * keeps the list's page while the experience view is open.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.Palette;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RoleAchievement extends AbstractFunctionSet
{
	private static final byte DIALOG_ACHIEVE_LIST = 0;
	private static final byte DIALOG_ACHIEVE_EXP = 1;
	private static final byte DIALOG_ACHIEVE_EXPPRESENT_DETAIL = 2;
	private static final byte MAXNUM_ONSHOW = 3;
	private static final String ACHIEVE_TYPE[] = {
			VnNN.t("Th\u00e0nh t\u1ef1u \u0111\u1ed1i chi\u1ebfn"),
			VnNN.t("Th\u00e0nh t\u1ef1u x\u00e3 giao"),
			VnNN.t("Th\u00e0nh t\u1ef1u th\u00fa nu\u00f4i"),
			VnNN.t("Trang b\u1ecb \u0111\u1ea1o c\u1ee5"),
			VnNN.t("Nh\u00f3m th\u00e0nh t\u1ef1u") };
	private static RoleAchievement instance;
	/**
	 * Achievement category sent with every list request; it stays -1 until setAchievementType is
	 * called.
	 */
	private byte achivementType = -1;
	/**
	 * Active view, one of the DIALOG_ constants, chosen in processLodingBack from the message type
	 * that just loaded.
	 */
	private byte dialog;
	private byte currentPage = 0, totalPage;
	/**
	 * Holds the list view's page while the experience view reuses currentPage, so going back
	 * restores it.
	 */
	private byte listPage = 0;
	private byte achieveSize;
	private byte achieveIndex = 0;
	/**
	 * Parallel arrays with one entry per achievement on the current page, all sized by achieveSize
	 * when a 704 reply is parsed.
	 */
	private int achieveId[];
	private String achieveName[];
	/**
	 * Expected to be 0 or 1 per entry: it selects the text color and also indexes the two-element
	 * achieveImage array.
	 */
	private byte achieveComplete[];
	private String achieveNeed[];
	private String achieveExp[];
	private String achieveDisc[];
	private String achieveTitle;
	private Image[] achieveImage = new Image[2];

	/**
	 * Parallel arrays for the experience view, filled from a 705 reply; the open flag and present
	 * id stay strings and are parsed with Integer.parseInt where used.
	 */
	private String[] achieve_expAttr = null;
	private String[] achieve_expNum = null;
	private String[] achieve_expAttrOpen = null;
	private String[] achieve_expPresentId = null;
	private String achieve_expScore;

	private int expPresentIconId = -1;
	private String expPresentName = null;
	private String expPresentInfo = null;

	/**
	 * Entry count of the current list page, copied from achieveSize; it bounds selection,
	 * scrolling and which slots get text.
	 */
	private byte row;

	private RoleAchievement() {

	}

	/**
	 * Draws the experience view: a score panel 28 pixels high at y 32, the ui list below it and
	 * page arrows. The detail prompt appears only when the selected row's present id is not -1.
	 */
	private void drawAchieveExpView(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Duy\u1ec7t l\u1ecbch"), g);

		UIPainter.getInstance().drawPanel((byte) 18,
				Defaults.DIALOG_LEFTX + 2, 32, 356,
				28);
		UtilGraphics.drawString(
				VnNN.t("Duy\u1ec7t l\u1ecbch\uff1a") + achieve_expScore, Defaults.CANVAS_WW, 32,
				Defaults.TOP_HCENTER, 136, 0x8dc63f, g);
		if (ui!=null)
		ui.draw(g);

		UtilGraphics.paintPageNumberAndTriangle(g,
				currentPage, totalPage, Defaults.CANVAS_WW, 212,
				false);

		if (Integer.parseInt(achieve_expPresentId[screen.getUI_List(
				0).GetCommand()]) != -1)
			UtilGraphics.paintAlertAtCommand(
					VnNN.t("Chi ti\u1ebft"), g);
	}

	private void drawAchieveListView(Graphics g) {
		if (achieveSize <= 0) {
			return;
		}
		UtilGraphics.paintFloatingDailog(achieveTitle, g);
		byte fromLeng = 0;
		byte leng = MAXNUM_ONSHOW;
		// scroll so that the selected entry stays in the visible rows
		if (row > MAXNUM_ONSHOW) {
			// Example: with 5 rows and achieveIndex 4, fromLeng is 2, so entries 2 to 4 are drawn
			// and the selection sits in the bottom slot.
			if (achieveIndex + 1 > MAXNUM_ONSHOW) {
				fromLeng = (byte) (achieveIndex + 1 - MAXNUM_ONSHOW);
			}
		}

		int boxW = 360 - 5 * 2;
		int boxH = 69 - 5 * 2;
		int lineHeight = Defaults.sfh + 5;
		int boxX = Defaults.DIALOG_LEFTX + 5;
		int boxY = 5 + 32;
		int col2X = boxX + 350;
		for (byte i = 0; i < leng; i++) {
			int boxTextY = 5 + 59;
			// Each slot is 64 pixels tall starting at y 37, so the three slot tops are 37, 101 and
			// 165.
			int k = i * 64 + 37;
			int index = i + fromLeng;
			// Slots past the last entry still get an empty box, so the frame always shows three
			// rows.
			if (index < row) {
				int textColor;
				int bgColor;
				if (index == achieveIndex) {
					textColor = ClientPalette.FBBodyFontSelectColor;
					bgColor = 0x6e5a3b;
				} else {
					bgColor = -1;
					textColor = achieveComplete[index] == 0 ? ClientPalette.GRAY : 0x73d3c8;
				}
				UtilGraphics.paintBoxSmall(boxX, k, boxW, boxH,
						bgColor, g);
				UtilGraphics.drawString(achieveName[index], boxX + 5, k + 5,
						Defaults.TOP_LEFT, -1, textColor, g);
				UtilGraphics.drawString(achieveNeed[index], col2X - 5 * 2,
						k + 5, Defaults.RIGHT_TOP, -1, textColor, g);
				int lineY = k + lineHeight;
				UtilGraphics.drawString(achieveDisc[index], boxX + 5,
						lineY + 5, Defaults.TOP_LEFT, -1, textColor, g);
				UtilGraphics.drawString(
						VnNN.t("Duy\u1ec7t l\u1ecbch:") + achieveExp[index], col2X - 5 * 2,
						lineY + 5, Defaults.RIGHT_TOP, -1, textColor,
						g);
				// The completion byte picks the icon loaded from achieve0.png or achieve1.png in
				// initAchieveListView.
				if (achieveImage != null)
					g.drawImage(achieveImage[achieveComplete[index]], col2X - 5 * 17,
							lineY + 5 - 3 - lineHeight,
							Defaults.TOP_HCENTER);
			} else {
				UtilGraphics.paintBoxSmall(boxX, k, boxW, boxH, -1, g);
			}
		}
		UtilGraphics.drawScrolBar((int) row, 1,
				achieveIndex, Defaults.CANVAS_W, 28, Defaults.dialogBodyHight
						- 28, g);
		UtilGraphics.paintPageNumberAndTriangle(g,
				currentPage, totalPage, Defaults.CANVAS_WW, Defaults.CANVAS_H - 36
						- 15, false);
	}

	/**
	 * Lays out the reward detail downward from y 37: icon and name, two fixed lines, then the
	 * description wrapped to the width left before the canvas edge.
	 */
	private void drawExpPresentDetail(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Chi ti\u1ebft"), g);
		int startX = Defaults.DIALOG_LEFTX + 10;
		int startY = 37;
		if (expPresentIconId != -1) {
			screen.paintRoleGoodsIcon(String.valueOf(expPresentIconId),
					startX, startY, g, 0, 0, -1, true, false);
		}

		UtilGraphics.drawString(expPresentName, startX + 28,
				startY, Defaults.TOP_LEFT, -1, ClientPalette.WHITE, g);

		startY += 20;
		UtilGraphics.drawString(
				VnNN.t("C\u1ea5p v\u1eadt ph\u1ea9m\uff1a 1"), startX, startY, Defaults.TOP_LEFT, -1,
				ClientPalette.WHITE, g);

		startY += Defaults.sfh;
		UtilGraphics.drawString(VnNN.t("Kho\u00e1"), startX,
				startY, Defaults.TOP_LEFT, -1, ClientPalette.BLUE, g);

		int funcWidth = Defaults.CANVAS_W - startX - 5;
		startY += Defaults.sfh;
		UtilGraphics.drawStringCutLine(VnNN.t("M\u00f4 t\u1ea3: ")
				+ expPresentInfo, startX, startY, funcWidth, Defaults.TOP_LEFT, -1,
				ClientPalette.WHITE, g);
	}

	/**
	 * Creates the shared instance lazily; after realeseAchiveeList clears it, the next call builds
	 * a fresh object with default fields.
	 */
	public static RoleAchievement getInstance() {
		if (instance == null) {
			instance = new RoleAchievement();
		}
		return instance;
	}

	/**
	 * Builds the two-column experience table, returning early when no 705 reply has filled the
	 * arrays.
	 */
	private void initAchieveExpView() {
		if (achieve_expAttr == null || achieve_expNum == null) {
			return;
		}
		initUI("/data/ui/commList2.bin");
		int[] stringLeng = new int[2];
		UI_List list_claim_member = screen.getUI_List(0);
		list_claim_member.highLightType = false;

		list_claim_member.highLightType = false;
		// Shortens the list by 28 pixels, the height of the score panel drawn at y 32.
		list_claim_member.h -= 28;
		list_claim_member.setTitle(new String[] {
				VnNN.t("Gia t\u0103ng thu\u1ed9c t\u00ednh"), VnNN.t("Duy\u1ec7t l\u1ecbch") });

		stringLeng[0] = achieve_expAttr.length;
		// The column count comes from the loaded list layout, though only columns 0 and 1 are
		// filled below.
		stringLeng[1] = list_claim_member.getColumn();

		String[][] claim_member_text = (String[][]) Array.newInstance(
				String.class, stringLeng);
		byte i;
		for (i = 0; i < claim_member_text.length; i = (byte) (i + 1)) {
			claim_member_text[i][0] = achieve_expAttr[i];
			claim_member_text[i][1] = achieve_expNum[i];
		}
		int[] colorDims = { achieve_expAttr.length, list_claim_member.getColumn() };
		int[][] claim_member_color = (int[][]) Array.newInstance(int.class, colorDims);
		for (i = 0; i < achieve_expAttr.length; i = (byte) (i + 1)) {
			// Rows whose open flag is 0 use Palette.COLORS[1] for both cells; any other value uses
			// Palette.COLORS[3].
			if (Integer.parseInt(achieve_expAttrOpen[i]) == 0) {
				int[] colors = { Palette.COLORS[1], Palette.COLORS[1] };
				claim_member_color[i] = colors;
			} else {
				int[] colors = { Palette.COLORS[3], Palette.COLORS[3] };
				claim_member_color[i] = colors;
			}
		}
		list_claim_member.init((Image[][]) null, claim_member_text, claim_member_color,
				null);
		ui.autoLayout();
		// Set after autoLayout so that the layout pass cannot move the list; 60 is the score
		// panel's y of 32 plus its height of 28.
		list_claim_member.y = 60;
	}

	/**
	 * Loads the two completion icons and resets the selection to the first entry; skipped until a
	 * list reply has created achieveId.
	 */
	private void initAchieveListView() {
		if (achieveId == null) {
			return;
		}
		for (int i = 0; i < achieveImage.length; i++) {
			achieveImage[i] = Util.createImage("/ui/achieve" + i + ".png");
		}
		achieveIndex = 0;
	}

	private void pressedOfDialogAchieveExp(int keyCode) {
		// The key goes to the ui first, so the list selection has already moved when GetCommand is
		// read for key 48, the MIDP code for the '0' key.
		ui.keyEvent(keyCode);
		switch (keyCode) {
		case 48:
			if (Integer.parseInt(achieve_expPresentId[screen.getUI_List(
					0).GetCommand()]) != -1) {
				sendROLE_ACHIEVE_EXP_REWARD_DETAIL_Message();
			}
			break;
		// Paging only changes currentPage and sends a new request; the view is rebuilt when the
		// 705 reply arrives.
		case -3:
			if (currentPage - 1 >= 0) {
				currentPage = (byte) (currentPage - 1);
				sendGetROLE_ACHIEVE_EXP_Message();
			}
			break;
		case -4:
			if (currentPage + 1 < totalPage) {
				currentPage = (byte) (currentPage + 1);
				sendGetROLE_ACHIEVE_EXP_Message();
			}
			break;
		case -6:
		case -5:
		case -7:
			// Leaving restores the list's saved page before requesting the list again.
			currentPage = listPage;
			sendGetROLE_ACHIEVE_LIST_Message();
			break;
		}
	}

	private void pressedOfDialogAchiveList(int keyCode) {
		switch (keyCode) {
		case -3:
			if (currentPage - 1 >= 0) {
				currentPage = (byte) (currentPage - 1);
				sendGetROLE_ACHIEVE_LIST_Message();
			}
			break;
		case -4:
			if (currentPage + 1 < totalPage) {
				currentPage = (byte) (currentPage + 1);
				sendGetROLE_ACHIEVE_LIST_Message();
			}
			break;
		case -2:
			// Stepping past the last row undoes the increment: with row 3 and index 2, the index
			// stays 2. The opposite key clamps at 0.
			achieveIndex = (++achieveIndex > row - 1) ? (byte) (achieveIndex - 1)
					: achieveIndex;
			break;
		case -1:
			achieveIndex = (--achieveIndex < 0) ? 0 : achieveIndex;
			break;
		case -6:
		case -5:
			// Saves the list page, then opens the experience view at its first page.
			listPage = currentPage;
			currentPage = 0;
			sendGetROLE_ACHIEVE_EXP_Message();
			break;
		case -7:
			// Clears the singleton and moves to state 11, leaving this function set.
			realeseAchiveeList();
			setState((short) 11);
			break;
		}
	}

	/**
	 * Any of the three keys returns to the experience view by requesting its current page again.
	 */
	private void pressedOfDilaogExpPresentDetail(int keyCode) {
		switch (keyCode) {
		case -6:
		case -5:
		case -7:
			sendGetROLE_ACHIEVE_EXP_Message();
			break;
		}
	}

	/**
	 * Reads a 704 reply: a count byte, then page and page total, then for each entry an int id,
	 * name, completion byte, and need, exp and description strings. With a count of 0 only an
	 * alert is queued and the arrays keep their earlier contents; processLodingBack checks
	 * achieveSize, so the view stays closed.
	 */
	private void processGetROLE_ACHIEVE_LIST_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		achieveSize = readBuffer.getByte();
		if (achieveSize > 0) {
			row = achieveSize;
			currentPage = readBuffer.getByte();
			totalPage = readBuffer.getByte();

			achieveId = new int[achieveSize];
			achieveName = new String[achieveSize];
			achieveComplete = new byte[achieveSize];
			achieveNeed = new String[achieveSize];
			achieveExp = new String[achieveSize];
			achieveDisc = new String[achieveSize];

			for (int i = 0; i < achieveSize; i++) {
				achieveId[i] = readBuffer.getInt();
				achieveName[i] = readBuffer.getString();
				achieveComplete[i] = readBuffer.getByte();
				achieveNeed[i] = readBuffer.getString();
				achieveExp[i] = readBuffer.getString();
				achieveDisc[i] = readBuffer.getString();
			}
		} else {
			gameWorld.alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 th\u00e0nh t\u1ef1u \u0111\u1ec3 xem"));
		}
	}

	/**
	 * Reads a 705 reply, where a leading status byte of 1 means data follows. For each entry the
	 * number string comes before the attribute string, the reverse of the display column order,
	 * followed by the open flag and present id. One score string closes the reply.
	 */
	private void processROLE_ACHIEVE_EXP_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		if (readBuffer.getByte() == 1) {
			currentPage = readBuffer.getByte();
			totalPage = readBuffer.getByte();
			byte size = readBuffer.getByte();
			achieve_expAttr = new String[size];
			achieve_expNum = new String[size];
			achieve_expAttrOpen = new String[size];
			achieve_expPresentId = new String[size];
			for (int i = 0; i < size; i++) {
				achieve_expNum[i] = readBuffer.getString();
				achieve_expAttr[i] = readBuffer.getString();
				achieve_expAttrOpen[i] = readBuffer.getString();
				achieve_expPresentId[i] = readBuffer.getString();
			}
			achieve_expScore = readBuffer.getString();
		} else {
			gameWorld.alertManager.addMsg(VnNN.t("Kh\u00f4ng c\u00f3 duy\u1ec7t l\u1ecbch \u0111\u1ec3 xem"));
		}
	}

	/**
	 * Reads a 706 reply in the order icon id, info, then name.
	 */
	private void processROLE_ACHIEVE_EXP_REWARD_DETAIL_Message() {
		setLoadingState(GameWorld.LOADINGBACK);
		expPresentIconId = readBuffer.getInt();
		expPresentInfo = readBuffer.getString();
		expPresentName = readBuffer.getString();
	}

	/**
	 * Resets the selection and drops the singleton, so getInstance will not return this object
	 * again.
	 */
	private void realeseAchiveeList() {
		achieveIndex = 0;
		instance = null;
	}

	/**
	 * Requests the experience page held in currentPage under message 705.
	 */
	private boolean sendGetROLE_ACHIEVE_EXP_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(currentPage);
		return network.SendData(705,
				sendBuffer.toBuffer());
	}

	/**
	 * Sends the present id of the selected experience row as a string under message 706.
	 */
	private boolean sendROLE_ACHIEVE_EXP_REWARD_DETAIL_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putString(achieve_expPresentId[screen.getUI_List(
				0).GetCommand()]);
		return network.SendData(706,
				sendBuffer.toBuffer());
	}

	@Override
	public void draw(Graphics g, short dialogState) {
		switch (dialog) {
		case DIALOG_ACHIEVE_LIST:
			drawAchieveListView(g);
			break;
		case DIALOG_ACHIEVE_EXP:
			drawAchieveExpView(g);
			break;
		case DIALOG_ACHIEVE_EXPPRESENT_DETAIL:
			drawExpPresentDetail(g);
			break;
		}
	}

	@Override
	public boolean function(short parent) {
		return false;
	}

	public byte getAchievementType() {
		return achivementType;
	}

	@Override
	public void init(short dialogState) {
		// The detail view needs no setup, so it has no case here.
		switch (dialog) {
		case DIALOG_ACHIEVE_LIST:
			initAchieveListView();
			break;
		case DIALOG_ACHIEVE_EXP:
			initAchieveExpView();
			break;

		}
	}

	public void keyPressed() {
	}

	@Override
	public void keyProcess(int keyCode, short dialogState) {
		switch (dialog) {
		case DIALOG_ACHIEVE_LIST:
			pressedOfDialogAchiveList(keyCode);
			break;
		case DIALOG_ACHIEVE_EXP:
			pressedOfDialogAchieveExp(keyCode);
			break;
		case DIALOG_ACHIEVE_EXPPRESENT_DETAIL:
			pressedOfDilaogExpPresentDetail(keyCode);
			break;
		}
	}

	@Override
	public void processAlert(int messageType, boolean isOK) {
	}

	@Override
	public void processLodingBack(int messageType) {
		// Runs after a reply has been parsed. For 704 the list opens only when entries arrived;
		// for 705 the view opens once experience data has been parsed, otherwise currentPage goes
		// back to listPage.
		switch (messageType) {
		case 704:
			if (achieveSize > 0) {
				dialog = DIALOG_ACHIEVE_LIST;
				setDialog((short) 190);
			}
			break;
		case 705:
			if (achieve_expPresentId != null) {
				dialog = DIALOG_ACHIEVE_EXP;
				setDialog((short) 190);
			} else {
				currentPage = listPage;
			}
			break;
		case 706:
			dialog = DIALOG_ACHIEVE_EXPPRESENT_DETAIL;
			setDialog((short) 190);
			break;

		}
	}

	@Override
	public void processMessage(int messageType) {
		switch (messageType) {
		case 704:
			processGetROLE_ACHIEVE_LIST_Message();
			break;
		case 705:
			processROLE_ACHIEVE_EXP_Message();
			break;
		case 706:
			processROLE_ACHIEVE_EXP_REWARD_DETAIL_Message();
			break;
		}
	}

	@Override
	public void release() {
		// The parent release runs first, then the singleton is cleared.
		super.release();
		realeseAchiveeList();
	}

	/**
	 * Starts the list flow by sending the category and currentPage under message 704.
	 */
	public boolean sendGetROLE_ACHIEVE_LIST_Message() {
		setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putByte(achivementType);
		sendBuffer.putByte(currentPage);
		return network.SendData(704, sendBuffer
				.toBuffer());
	}

	public void setAchieveName(String name) {
		achieveTitle = name;
	}

	public void setAchievementType(byte type) {
		achivementType = type;
	}
}
