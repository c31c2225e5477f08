/*
 * Drives the pet screens: the slot list and its menu, feeding, skill views and shortcuts, skill
 * inlay and reordering, evolution, the build result, rebirth, details and depot transfers.
 * keyEvent and pointer route input by the state byte, after the isDetail and isEvolution flags.
 * They go to handlers that either change state or send a request through gw.network. Replies come
 * back through the public process* methods, which parse the IoBuffer in a fixed field order,
 * update parallel per-slot arrays indexed by petIndex and set the next state; paint draws from
 * that state. initPetData must run before readPet, and preparePetInfo after it, before the list is
 * painted.
 */
package com.evvevia;

import com.evvevia.mmorpg.dreamgame.ClientConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PetManager implements GIRenderManager {
	/**
	 * Each ACTION_* value is the position of its entry in petMenu. pressedPetMenuState compares
	 * menu.getCommand() against these positions, with the entries at 9 and 10 written as literals.
	 */
	private static final byte ACTION_ATTRIBUTE = 2;

	private static final byte ACTION_CIRCLES = 5;

	private static final byte ACTION_COMBINE = 4;

	private static final byte ACTION_EVOLUTION = 8;

	private static final byte ACTION_FEED = 1;

	private static final byte ACTION_FIGHT = 0;

	private static final byte ACTION_FREE = 7;

	private static final byte ACTION_RENAME = 6;

	private static final byte ACTION_SKILL_LIST = 3;

	private static final byte CONFIRM_EXTEND = 1;

	/**
	 * Holds 1. It marks the extension-tip view of the depot dialog in gs.viewStateOfDialog. It is
	 * also compared with the success byte of skill-detail and skill-study replies and with the
	 * focused item id of the detail view.
	 */
	private static final byte DETAIL_ON_POF = 1;

	private static final byte EVOLVE_RESULT_ENTER = 0;

	private static final byte EVOLVE_RESULT_EVOLVE_SURE = 2;

	private static final byte EVOLVE_RESULT_FAIL = -1;

	private static final byte EVOLVE_RESULT_RESET = 1;

	private static final byte EVOLVE_STATE_ENTER = 0;

	private static final byte EVOLVE_STATE_EVOLVE = 2;

	private static final byte EVOLVE_STATE_EVOLVE_SURE = 3;

	private static final byte EVOLVE_STATE_RESET = 1;

	private static final byte GET_EXTEND_MONEY = 0;

	private static final byte NUM_IN_LINE = 5;

	private static final byte NUM_IN_LINE_PETSKILL = 5;

	/**
	 * Indexes petStateName. transferPet sets a moved pet to PETSTATE_REST, and pressedofPetDepot
	 * lets a pack pet into the depot only when its state is 0.
	 */
	public static final byte PETSTATE_FIGHT = 1;

	public static final byte PETSTATE_REST = 0;

	/**
	 * Holds 1. It is the confirm byte sent for a bag or depot extension, the success byte of
	 * several replies, and the put-into-depot direction of a transfer.
	 */
	private static final byte PUT_INTO_DEPOT = 1;

	public static final byte STATE_FEED = 6;

	/**
	 * STATE_* values are the screens kept in state, and keyEvent, paint and pointer switch on
	 * them. STATE_PETLIST and STATE_PETMENU also serve throughout as the plain numbers 0 and 1,
	 * e.g. as array indexes, so changing their values changes unrelated code.
	 */
	public static final byte STATE_PETLIST = 0;

	public static final byte STATE_PETMENU = 1;

	public static final byte STATE_PET_BUILD = 8;

	public static final byte STATE_PET_SKILL_CANCEL = 7;

	public static final byte STATE_PET_SKILL_COMMIT = 4;

	public static final byte STATE_PET_SKILL_LIST = 2;

	public static final byte STATE_PET_SKILL_LIST_SET = 3;

	public static final byte STATE_PET_ZHUANSHENG = 9;

	public static final byte STATE_SKILL_STUDY = 5;

	private static final byte STUDY_COST_TIP = 2;

	/**
	 * STUDY_* name the studyState values, which the code writes as literals: 0 goods box focused,
	 * 1 skill grid focused, 2 cost tip shown, 3 reorder confirm shown, 4 reorder mode.
	 */
	private static final byte STUDY_ONSCROLL = 0;

	private static final byte STUDY_ONSKILL = 1;

	private static final byte STUDY_RESET = 4;

	private static final byte STUDY_RESET_TIP = 3;

	private static String[] happinessStr;

	/**
	 * When set, the center key in the pet list requests the selected pet's outfit info instead of
	 * opening the action menu, unless isfromPetAttatch is also set.
	 */
	public static boolean is2equip;

	/**
	 * Direction of the last depot transfer request, recorded by sendPET_DEPOT_CHANGE_MESSAGE.
	 * processPET_DEPOT_CHANGE_MESSAGE uses it to tell which of the two reply indexes is the
	 * source.
	 */
	public static boolean isPutInDepot;

	/**
	 * Set when the list was opened from PetAttach. Back then returns to that dialog, and the
	 * center key sends the selected pet to it.
	 */
	public static boolean isfromPetAttatch;

	/**
	 * Pairs of bytes, one row per entry, read from the evolution reply; the array is reallocated
	 * only when the entry count changes.
	 */
	public static byte[][] leftMiscGoodNum;

	private static final String[] petStateName = {
		VnNN.t("Nghỉ"), VnNN.t("Xuất chiến")
	};

	/**
	 * Shared static labels. pressedPetListState rewrites entry 0 before each menu is built: the
	 * rest action when the selected pet is the user's current pet, the fight action otherwise.
	 */
	private static final String[] petMenu = {
		VnNN.t("Xuất chiến"), VnNN.t("Cho ăn"),
		VnNN.t("Thuộc tính"), VnNN.t("Kỹ năng"),
		VnNN.t("Hợp thành"), VnNN.t("Chuyển sinh"),
		VnNN.t("Đặt tên"), VnNN.t("Phóng sinh"),
		VnNN.t("Tiến hóa"), VnNN.t("Trang bị"),
		VnNN.t("Thuật thuần thú")
	};

	public static int petPicId = 0;

	/**
	 * When false, readPetInfo builds a one-row petImageData for the pet being viewed instead of
	 * filling the slot image lists; readPetInfo sets it back to true when done.
	 */
	public static boolean isViewSelf;

	/**
	 * Indexed by property id: [id][0] is the value and [id][1] the added value, both read by
	 * readPetAtrrbuiteList. readPetInfo allocates 85 rows, so property ids must stay below 85.
	 */
	private int[][] AtrrbuiteHash;

	/**
	 * Label and value rows built by setFightAttrbuite for the detail list; readPetInfo drops them
	 * once the rows are copied into gw's detail lines.
	 */
	private String[][] StringFightAtrrbuite;

	private int[][] StringFightAtrrbuiteColor;

	/**
	 * Screen origin of the learned-skill grid as last painted. pointerPetSkillList hit-tests
	 * against it, so taps map correctly only after a paint has set these fields.
	 */
	int addSkill_x;

	int addSkill_y;

	/**
	 * Server text for the evolution alerts; the buffer is reused and emptied between replies.
	 */
	private StringBuffer alertString;

	/**
	 * The five evolution stats, their added values, and the percentages shown beside them by
	 * drawPetEvolution, which start at 100. They cover the first five PET_PROP_SHOW_LIST entries.
	 */
	private int[] attribute;

	private int[] attributeAdd;

	private String bubbleString;

	private boolean enterEvolution;

	private int[] evolveAdd;

	/**
	 * Evolutions done so far; drawPetEvolution fills that many of its five markers.
	 */
	private byte evolveTimes;

	private Image evolve_bef;

	private Image evolve_end;

	/**
	 * Growth ratio per slot, sent as an integer in hundredths; -1 for an empty or locked slot.
	 */
	public int[] growRatio;

	public int[] growRatioMax;

	private int h_evolve;

	/**
	 * The per-slot arrays from here on are parallel and ROLE_PETPACK_MAX long. initPetData
	 * allocates them, readPet fills them, and petIndex selects the slot.
	 */
	public byte[] happiness;
	public int[] hp;
	public int[] hpMax;

	private boolean isDetail;

	private boolean isEvolution;

	public int[] limitedLVl;
	public byte[] lingWuLi;
	public byte[] lingWuLiMax;
	public String[] lvl;

	private byte maxPetDepotSize;

	private byte maxPetPackSize;

	private UI_Menu menu;

	public String[] name;

	/**
	 * Selected slot, 0 to ROLE_PETPACK_MAX - 1; slots at or past rolePetPackNum are treated as not
	 * yet opened.
	 */
	public byte petIndex;

	/**
	 * Six label lines for the selected pet, rebuilt by preparePetInfo; drawPetInfo and drawPetAni
	 * also use its length as a line count.
	 */
	private String[] petInfo;

	public GObjectData[] petObject;

	public short[] petObjectId;

	public int[] petOccupation;

	/**
	 * Depot and pack cells, where null is an empty cell; sizePetDepot and sizePetPack count the
	 * non-null ones.
	 */
	private LightPet[] petDepot;

	private LightPet[] petPack;

	/**
	 * Number of learned-skill entries read; readSkillStudy replaces the server's count with
	 * PET_ADDSKILL_NUM.
	 */
	private byte petSkillSize;

	private String[] petState;

	private int pfInfoMaxLine;

	public String[] qianzhi;

	/**
	 * Index into ClientConstants.QUALITYCOLOR and QUALITY_STR, with -1 for an empty slot; values
	 * outside the table are not drawn.
	 */
	public byte[] quality;

	/**
	 * Count of opened pet slots; the list shows the extension prompt for slots at or past it.
	 * processROLE_PET_BAG_EXTEND sets it after an extension.
	 */
	public byte rolePetPackNum;
	int selfSkill_x;

	int selfSkill_y;

	int shortCutSkill_x;

	int shortCutSkill_y;

	private String tip;

	/**
	 * The conf byte of the last sendROLE_PET_SKILL_STUDY. processROLE_PET_SKILL_STUDY reads the
	 * reply according to it, so a reply is parsed as the answer to the latest request.
	 */
	private byte type;

	/**
	 * 0 while focus is on the skill rows of the fight setting screen, 1 while it is on the rule
	 * text on the right.
	 */
	private byte viewStateOfDialog;

	/**
	 * Evolve button rectangle recorded by drawPetEvolution and hit-tested by pointerPetMenu.
	 */
	private int w_evolve;

	private int x_evolve;

	private int y_evolve;

	public byte[] zhuanShengLevel;

	public byte state;

	/**
	 * Paint count since the bubble text was last prepared. prepareBubble resets it, and
	 * updataBubbleTick lets the bubble show for 30 paints.
	 */
	private byte bubbleTick;

	private boolean isShowTip;
	/**
	 * Animation counter advanced on every drawPet call. The frame drawn is this value halved, so
	 * each frame stays for two paints.
	 */
	private int nowOutFrame;
	/**
	 * Last evolution reply code. -2 means waiting and is set on send; -1, 1 and 2 carry an alert
	 * text; 0 means the evolution panel data was loaded.
	 */
	private byte result;

	/**
	 * The grid the cursor returns to when the center key is pressed on the shortcut row: 0 for
	 * learned skills, 1 for given skills.
	 */
	private byte preSkillType;

	/**
	 * Partner cell chosen for a swap in reorder mode, or -1 when none is chosen.
	 */
	private byte resetIndex;

	/**
	 * Pet slot count; it must be set before initPetData sizes the per-slot arrays.
	 */
	private byte ROLE_PETPACK_MAX;

	private String settingRule;

	/**
	 * Cursor inside the row or grid chosen by skillType.
	 */
	private byte skillIndes;

	/**
	 * Which part of the fight setting screen has focus: 0 the learned grid, 1 the given row, 2 the
	 * shortcut row.
	 */
	private byte skillType;

	private byte studyIndex;

	private byte studyState;

	/**
	 * Pet id per slot: positive for a pet, 0 for an opened empty slot, -1 for a slot past the
	 * count the server sent.
	 */
	public int[] petId;

	/**
	 * Selected shortcut slot, kept between 0 and PET_SHORTCUT_NUM - 1.
	 */
	private byte indexPetQuick;

	/**
	 * Pet id captured just before a feed or setting request; processROLE_PET_FEED uses it to find
	 * the pet's sprite in the scene.
	 */
	private int selectPetId;

	/**
	 * Shortcut skills as last saved on the server. The petSetting* arrays are the working copy the
	 * player edits. testSetting counts the differences, and processROLE_PET_SKILL_SETTING copies
	 * one set onto the other.
	 */
	private short[] petShortCutSkillIconId;

	private int[] petShortCutSkillId;

	private byte[] petShortCutSkillLVL;

	private String[] petShortCutSkillName;

	/**
	 * Backup of the learned-skill order, taken when reorder mode starts and copied back on cancel
	 * or failure.
	 */
	private short[] petSkillIconIdBak;

	private int[] petSkillIdBak;

	/**
	 * Image lists per slot; getImageList hands the selected slot's list to the renderer.
	 */
	private GImageData[][] petImageData;

	private short[] petSettingIconId;

	private int[] petSettingId;

	/**
	 * Learned skills, read with used == 2. They fill the 5-column grid on both the fight setting
	 * and inlay screens.
	 */
	private short[] petSkillIconId;

	private int[] petSkillId;

	private byte[] petSkillLVL;

	private String[] petSkillName;

	/**
	 * Skills read with used == 1, shown on the middle row of the fight setting screen.
	 */
	private short[] petGivenSkillIconId;

	private int[] petGivenSkillId;

	private byte[] petGivenSkillLVL;

	private String[] petGivenSkillName;

	/**
	 * Cast type per skill. Type 1 gets the passive tag in the bubble and cannot be put on the
	 * shortcut row.
	 */
	private byte[] petSkillCastType;

	private byte[] petGivenSkillCastType;

	private byte[] petSettingSkillLVL;

	private String[] petSettingSkillName;

	private byte petFightSetInfoIndex;

	private final byte TAKE_OUT_FROM_DEPOT;

	/**
	 * Pets now in the pack and the depot, shown in the box titles.
	 */
	private int sizePetPack;

	private int sizePetDepot;

	/**
	 * Opened depot cells, which is also petDepot's length.
	 */
	private byte sizeDepot;
	public boolean goodstype;
	/**
	 * Selects which intro paintIntroOfEquipOrSkill shows: 0 after a skill detail request, 1 after
	 * a goods detail request.
	 */
	private byte introType;
	private final byte colorIndex;
	private int fousIndex;
	private int qualityIndex;
	private int startIndex;
	private int qualityLines;
	private int[] areaQua;
	private GameScreen gs;
	private GameWorld gw;
	/**
	 * Object data of the pet shown in the detail view.
	 */
	public GObjectData petData;
	public int petBuildId;
	public String petName;
	public String itemName;
	/**
	 * Columns of the build result: labels first, then two value columns filled elsewhere. All
	 * three share petBuildIndex as their cursor.
	 */
	public String[] buildInfo1;
	public String[] buildInfo2;
	public String[] buildInfo3;
	public int petBuildIndex;

	/**
	 * Sets the starting screen and default cursors; the per-slot arrays stay null until
	 * initPetData runs.
	 */
	public PetManager(GameScreen g, GameWorld w) {
		state = STATE_PETLIST;
		bubbleTick = 0;
		isShowTip = false;
		nowOutFrame = 0;
		// -2 matches no reply code, so keyPetEvolution and paint do nothing with it.
		result = -2;
		preSkillType = 1;
		resetIndex = -1;
		ROLE_PETPACK_MAX = 6;
		settingRule = VnNN
				.t("Bấm phím giữa để đặt thứ tự kỹ năng tự đánh. Kỹ năng sau chỉ dùng khi kỹ năng trước không dùng được. Tối đa 6 kỹ năng, để trống hết thì đánh thường.");
		// In these assignments STATE_PETLIST and STATE_PETMENU only supply the numbers 0 and 1.
		skillIndes = STATE_PETLIST;
		skillType = 2;
		studyIndex = STATE_PETLIST;
		studyState = STATE_PETLIST;
		TAKE_OUT_FROM_DEPOT = 0;
		goodstype = true;
		introType = STATE_PETLIST;
		colorIndex = STATE_PETMENU;
		fousIndex = STATE_PETMENU;
		qualityIndex = STATE_PETLIST;
		startIndex = STATE_PETLIST;
		qualityLines = NUM_IN_LINE;
		areaQua = new int[4];
		petBuildId = 0;
		petName = "";
		itemName = "";
		buildInfo1 = new String[] {
			"", VnNN.t("Phẩm chất"),
			VnNN.t("Tỷ lệ trưởng thành"), VnNN.t("Tư chất Lực đạo"),
			VnNN.t("Tư chất Thân pháp"), VnNN.t("Tư chất Căn cốt"),
			VnNN.t("Tư chất Ngộ tính"), VnNN.t("Tư chất Ý chí"),
			VnNN.t("Ngộ tính")
		};
		buildInfo2 = new String[] { null, null, null, null, null, null, null, null, null };
		buildInfo3 = new String[] { null, null, null, null, null, null, null, null, null };
		petBuildIndex = 0;
		gs = g;
		gw = w;
	}

	private void BackToState(byte d_state) {
		state = d_state;
	}

	/**
	 * Draws one animation frame, action 0 and direction 3, of the selected slot's pet, centred on
	 * (cx, cy) by shifting it down half its bound height. An object not yet ready draws nothing
	 * and leaves the counter alone. With nowOutFrame at 7, frame 3 is drawn.
	 */
	private void drawPet(Graphics g, int cx, int cy) {
		if (petObject[petIndex] == null || petObject[petIndex].isReady() == false) {
			return;
		}
		byte dir = 3;

		int actionIndex = 0;
		int frame = nowOutFrame >> 1;

		petObject[petIndex].drawActionAnimFrame(g, actionIndex, dir, (byte) -1, 1, frame, cx, cy + (petObject[petIndex].boundH >> 1), false, false,
				this, (byte) 0);
		nowOutFrame++;
	}

	/**
	 * Same as the slot version but for any object, e.g. petData in the detail view; both share
	 * nowOutFrame.
	 */
	private void drawPet(Graphics g, int cx, int cy, GObjectData object) {
		if (object == null || object.isReady() == false) {
			return;
		}
		byte dir = 3;
		int actionIndex = 0;
		int frame = nowOutFrame >> 1;
		object.drawActionAnimFrame(g, actionIndex, dir, (byte) -1, 1, frame, cx, cy + (object.boundH >> 1), false, false, this, (byte) 0);
		nowOutFrame++;
	}

	/**
	 * Paints the list screen: an info panel for the selected slot on the left, and name, state and
	 * level columns on the right. Nothing is drawn while petId is null, e.g. after release.
	 */
	private void drawPetInfo(Graphics g) {
		int cx;
		int ch = Defaults.sfh - 4;
		int cw = Defaults.CANVAS_W;
		int CW = Defaults.CANVAS_WW;
		int cy = ch >> STATE_PETMENU;
		int x = Defaults.DIALOG_LEFTX + 4;
		if (petId != null) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Thú nuôi"), 150);
			int l = petInfo.length;
			int h = (l - 1) * ch - 3;
			// Registers the info-line area, so pointerPetListState hit-tests taps against the
			// layout of this paint.
			PointerUtil.s_iMenuX = x;
			PointerUtil.s_iMenuY = 37 + 70;
			PointerUtil.s_iMenuWidth = 150;
			PointerUtil.s_iMenuHeight = 200 - 70;
			PointerUtil.s_iMenuSpace = Defaults.sfh + 1;
			UtilGraphics.paintFaceBox1Border(x, 37, 150 - 8, 70, 3224638, g);
			// A slot past the opened count shows the extension prompt and the unbound gold instead
			// of pet data.
			if (petIndex >= rolePetPackNum) {
				UtilGraphics.drawString(VnNN.t("Phím giữa: mở rộng chuồng thú"), Defaults.DIALOG_LEFTX + 75, ((l >> STATE_PETMENU) * ch)
						+ 28 + 10, Defaults.TOP_HCENTER, -1, 7590856, g);
				UtilGraphics.drawString(VnNN
						.t("Ví của tôi"), (CW + 6), (260 - Defaults.sfh) - 25, Defaults.TOP_HCENTER, -1, 7590856, g);
				UtilGraphics.paintMoneyOther(null, gw.user.unbindGoldCoin, (CW + (Defaults.sfh * 3)), (260 - Defaults.sfh) - 25,
						ACTION_ATTRIBUTE, 7590856, g);
			} else if (petId[petIndex] >= 0) {
				// A slot with id 0 is opened but empty: it still lists the placeholder lines and
				// offers only the back command.
				startIndex = 0;
				qualityLines = l;
				for (int i = startIndex; i < startIndex + qualityLines; i++) {
					// The focus bar shows only while fousIndex is 0, i.e. the info lines rather
					// than the slot column have focus.
					if (qualityIndex == i && fousIndex == 0) {
						UtilGraphics.drawFocuseBar(g, x - 1, (((i - startIndex) * ch) + 98) + 5, 150 - 3, Defaults.sfh);
					}
					if (i == STATE_PETMENU && quality[petIndex] >= 0 && quality[petIndex] < ClientConstants.QUALITYCOLOR.length) {
						int am = ClientConstants.QUALITYCOLOR[quality[petIndex]];
						UtilGraphics
								.drawString(ClientConstants.QUALITY_STR[quality[petIndex]], (Defaults.DIALOG_LEFTX + 15), 28 + 70 + 10, Defaults.LEFT_BOTTOM, -1, am, g);
					}
					UtilGraphics.paintStringInScrollType(g, petInfo[i], Defaults.DIALOG_LEFTX + 5, (i * ch) + 28 + 70 + 6, 150, ch, 15, 0, 16777215, true);
				}
				// Only positive ids get the happiness icon, portrait and HP bar.
				if (petId[petIndex] > 0) {
					if (Defaults.happinessImg == null) {
						Defaults.happinessImg = Util.createImage("/happiness.png");
					}
					// happiness.png holds 8-pixel cells side by side; happiness 3 picks the cell
					// at x 24.
					UtilGraphics.drawImageRegion(g, Defaults.happinessImg, (happiness[petIndex] * 8), 0, 8, 8, (Defaults.DIALOG_LEFTX + 10), ((28 + cy) - 2),
							false, false);
					cx = (Defaults.DIALOG_LEFTX + 90);
					drawPet(g, cx, 28 + 35);
					UtilGraphics.paintHp(Defaults.DIALOG_LEFTX + 18, 28 + cy, 50, hp[petIndex], hpMax[petIndex], g);
				}
				if (petId[petIndex] == 0) {
					UtilGraphics
							.paintCommand(null, VnNN.t("Quay lại"), g);
				}
			}
			int cx2 = ((l * ch) + cy + 28);
			int cw2 = (x + 150);
			int cy2 = (360 - 150);
			// Rows shown per column are (200 - ch) / ch; with ch at 16 that is 11.
			UtilGraphics.paintMenu(cw2, cy2 - 14, 37, name, petIndex, g, fousIndex == STATE_PETMENU, (byte) ((200 - ch) / ch), VnNN.t("<Trống>"));
			UtilGraphics.paintMenu((cw2 + (Defaults.hzWidth * 6)) - 5, cy2 - 14, 37, petState, petIndex, g, false, (byte) ((200 - ch) / ch), VnNN
					.t("Xuất chiến"));
			UtilGraphics.paintMenu((cw2 + 230) - (Defaults.hzWidth * 4) - 12, CW >> 1, 37, lvl, petIndex, g, false, (byte) ((200 - ch) / ch), "----");
		}
	}

	/**
	 * Draws the detail view's pet in a small box. cx becomes the dialog's left x, plus a quarter
	 * of it, plus 10.
	 */
	private void drawPetOnAttribute(Graphics g) {
		int cx = Defaults.DIALOG_LEFTX;
		int cy = Defaults.sfh + 32;
		int fontH = Defaults.sfh;
		UtilGraphics.paintBoxSmall(cx, cy + 2, 130, Defaults.sfh * 4, 3224638, g);
		cx = (cx + (cx >> 2));
		cy = (cy + (fontH * 2));
		cx = (cx + 10);
		drawPet(g, cx, cy, petData);
	}

	private void drawPetShowSkillList(Graphics g) {
		UtilGraphics.paintFloatingDailog(VnNN.t("Kỹ năng thú"), g);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		if (gs.ui2 != null) {
			gs.ui2.draw(g);
		}
	}

	/**
	 * Paints the fight setting screen: the shortcut row, the given row and the learned grid on
	 * 33-pixel cells, the rule text and the submit button. Each row's origin goes into the
	 * *Skill_x/_y fields that pointerPetSkillList reads.
	 */
	private void drawPetSkillList(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Thiết lập chiến đấu thú"), 230);
		int cx = Defaults.DIALOG_LEFTX + 4;
		// Centres PET_SHORTCUT_NUM cells in the 230-pixel panel; with 6 cells, (230 - 198) / 2
		// puts the row 16 pixels in.
		this.shortCutSkill_x = Defaults.DIALOG_LEFTX + (230 - (ClientConstants.PET_SHORTCUT_NUM * 33)) / 2;
		int cy = shortCutSkill_y = 40;
		UtilGraphics.paintFaceBox1Border(shortCutSkill_x - 5, cy - 5, (33 * 6) + 10, 33 + 5, 3224638, g);
		paintSkill(shortCutSkill_x, cy, ClientConstants.PET_SHORTCUT_NUM, 33, petSettingIconId, g, 6);
		UtilGraphics.drawString(VnNN.t("Lĩnh ngộ kỹ năng"), cx + 10, (cy + 38), Defaults.TOP_LEFT, -1, 14327619, g);

		cy = Defaults.sfh + 78;
		int skillX = shortCutSkill_x;
		selfSkill_y = cy;
		selfSkill_x = skillX;
		paintSkill(skillX, cy, ClientConstants.PET_SELFSKILL_NUM, 33, petGivenSkillIconId, g, 6);
		cy += 38;
		UtilGraphics.drawString(VnNN.t("Khảm kỹ năng"), cx + 10, cy, Defaults.TOP_LEFT, -1, 14327619, g);

		cy += Defaults.sfh;
		addSkill_y = cy;
		addSkill_x = skillX + 33;
		paintSkill(addSkill_x, cy, ClientConstants.PET_ADDSKILL_NUM, 33, petSkillIconId, g, 5);

		cx = Defaults.DIALOG_LEFTX + 230;
		cy = 32;
		// Rule text is wrapped at 106 pixels and split on '|'; pfInfoMaxLine keeps the resulting
		// line count.
		String[] st = UtilString.split(settingRule, 106, '|');
		pfInfoMaxLine = st.length;
		UtilGraphics.paintScrollScreenMenu((short) cx, (short) cy, (short) 106, st, petFightSetInfoIndex, g,
				(byte) (Defaults.linesOfScreen - 2), viewStateOfDialog != 0);
		cx += 15;
		cy += 172;
		UtilGraphics.paintCommandButton(g, VnNN.t("Nộp"), cx, cy, 100, Defaults.sfh, false);
		// Button id 1 is the one PointerUtil.isPointerOnButton(STATE_PETMENU) checks in
		// pointerPetSkillList.
		PointerUtil.setButtonCoordinate(STATE_PETMENU, cx, cy, 100, Defaults.sfh);
		// Cursor and bubble show only while focus is on the skill rows. In a grid, the current
		// shortcut slot also gets an outline, marking where the next assignment goes.
		if (viewStateOfDialog == 0) {
			if (skillType == 0) {
				paintSelectBar(addSkill_x - STATE_PETMENU, addSkill_y - STATE_PETMENU, skillIndes, g, 5, 33, true);
			} else if (skillType == STATE_PETMENU) {
				paintSelectBar(selfSkill_x - STATE_PETMENU, selfSkill_y - STATE_PETMENU, skillIndes, g, 6, 33, true);
			} else {
				paintSelectBar(this.shortCutSkill_x, 32 + 7, indexPetQuick, g, 6, 33, true);
			}
			if (skillType != 2) {
				UtilGraphics.drawRect(shortCutSkill_x + (indexPetQuick * 33), 32 + 7, (byte) 3, g);
			}
		}
	}

	/**
	 * Grows the depot to num cells, keeping each pet in its cell, and focuses the new last cell. A
	 * size not larger than the current one only shows a message.
	 */
	private void extendDepot(byte num) {
		if (num > sizeDepot) {
			sizeDepot = num;
			LightPet[] n = new LightPet[sizeDepot];
			System.arraycopy(petDepot, 0, n, 0, petDepot.length);
			petDepot = n;
			focusDept((byte) (sizeDepot - 1));
			return;
		}
		gw.alertManager.addMsg(VnNN.t("Số lượng tối đa sai:"));
	}

	/**
	 * Points the depot box (UI id 1) at petDepot and selects row. It refreshes the title (id 0) to
	 * pets/opened, e.g. 3/8, and returns the title's y.
	 */
	private short focusDept(byte row) {
		UI_SpriteBox packBox = (UI_SpriteBox) gs.ui.getUI((byte) 1);
		if (packBox != null) {
			gs.ui.setFocus((byte) 1);
			packBox.setDrawables(petDepot);
			packBox.setIdx(row);
		}
		UI_FunctionItem item = (UI_FunctionItem) gs.ui.getUI((byte) 0);
		item.focus = false;
		String s = VnNN.t("Kho thú nuôi:(");
		item.showText = s + sizePetDepot + "/" + sizeDepot + ")";
		return item.y;
	}

	/**
	 * Pack counterpart: box id 3, title id 2 showing pets/maximum, and money box id 4 refreshed
	 * from unbindGoldCoin.
	 */
	private short focusPack(byte row) {
		UI_SpriteBox packBox = (UI_SpriteBox) gs.ui.getUI((byte) 3);
		if (packBox != null) {
			gs.ui.setFocus((byte) 3);
			packBox.setIdx(row);
		}
		UI_FunctionItem item = (UI_FunctionItem) gs.ui.getUI((byte) 2);
		item.focus = false;
		String s = VnNN.t("Túi:(");
		item.showText = s + sizePetPack + "/" + maxPetPackSize + ")";
		UI_MoneyBox box = (UI_MoneyBox) gs.ui.getUI((byte) 4);
		box.money = gw.user.unbindGoldCoin;
		box.showType = ACTION_ATTRIBUTE;
		return item.y;
	}

	/**
	 * Occupation codes start at 100: code minus 100, modulo the table length, picks the name. With
	 * a 4-entry table, code 105 gives entry 1. A bad index, a null array or a code below 100 gives
	 * entry 0.
	 */
	private String getOccupationName(int index) {
		int num = 0;
		if (petOccupation != null && index >= 0 && index <= (petOccupation.length - STATE_PETMENU) && (petOccupation[index] - 100) >= 0) {
			num = (petOccupation[index] - 100) % ClientConstants.PET_OCCUPATION.length;
		}
		return ClientConstants.PET_OCCUPATION[num];
	}

	/**
	 * Falls back to the user's current pet when the slot arrays are not loaded.
	 */
	private int getSelectPetId() {
		return petId == null ? gw.user.petId : petId[petIndex];
	}

	/**
	 * Finishes the detail view from the rest of the reply readPetInfo started: role id, pet id,
	 * then outfit data read by PetOutfitsSet. It replaces gs.ui with an outfit box above a
	 * one-column list of gw.skillDetialIntro lines. It also sets isDetail, so paint and keys go to
	 * the detail handlers.
	 */
	private void initDetails(IoBuffer readBuffer) {
		Defaults.createPosImge(true);
		PetOutfitsSet.setRoleId(readBuffer.getInt());
		PetOutfitsSet.setPetId(readBuffer.getInt());
		PetOutfitsSet.getInstance().readEuipPof(readBuffer);
		GameUI ui = new GameUI();
		ui.init("/data/ui/commList1.bin");
		ui.autoLayout();
		ui.x = (short) (Defaults.DIALOG_LEFTX + 150);
		ui.w = 230;
		gs.ui = ui;
		ui.y = 28;
		ui.h = (short) Defaults.dialogBodyHight;
		ui.commandType = GameUI.CMD_TYPE_BOTH;
		UI_List skillUI = gs.getUI_List(0);
		UI_GoodsBox box = PetOutfitsSet.getInstance().getGoodsBox4Pof(ui, STATE_PETMENU, ui.y);
		// Up from the list reaches the box and down from the box reaches the list; -1 keeps focus
		// from moving up out of the box.
		skillUI.upFocusIndex = box.id;
		box.dnFocusIndex = skillUI.id;
		box.upFocusIndex = -1;
		box.x = (short) (ui.x + 22);
		ui.addItem(box);

		skillUI.setTitle(null);
		skillUI.x = ui.x;
		skillUI.y = (short) (ui.y + box.h + 28);
		skillUI.w = (short) ((ui.w - Defaults.sfh) - Defaults.sfh);
		skillUI.h = (short) (((ui.y + ui.h) - skillUI.y) - (Defaults.sfh * 3));

		String[][] data = new String[gw.skillDetialIntro.size()][1];
		String[] str = new String[data.length];
		gw.skillDetialIntro.copyInto(str);

		for (int i = 0; i < data.length; i++) {
			data[i][0] = str[i];
		}
		Integer[] intInteger = new Integer[data.length];
		gw.skillDetialColor.copyInto(intInteger);
		int[][] intColor = new int[data.length][1];
		for (int i = 0; i < intColor.length; i++) {
			intColor[i][0] = intInteger[i];
		}
		// Every column after the first is flagged true.
		boolean[] boolArr = new boolean[skillUI.getColumn()];
		byte i = 0;
		while (i < skillUI.getColumn()) {
			boolArr[i] = i > 0;
			i = (byte) (i + 1);
		}
		skillUI.init((Image[][]) null, data, intColor, boolArr);
		ui.setFocus(box.id);
		isDetail = true;
	}

	/**
	 * Replaces gs.ui with a single-pack layout of the misc bag. Every item that isPetItems rejects
	 * is disabled, so only feeding items can be chosen.
	 */
	private void initGoodItem(RoleMisc[] misc) {
		gs.ui = new GameUI();
		gs.ui.init("/data/ui/SinglePack.bin");
		UI_GoodsBox box = gs.getUI_GoodsBox(0);
		box.setGameScreen(gs);
		box.setBoxs(misc);
		gs.ui.autoLayout();
		int l = misc.length;
		byte i = 0;
		while (i < l) {
			if (misc[i] != null && isPetItems(misc[i].getSubType0()) == false) {
				box.setDisable(i, true);
			}
			i = (byte) (i + 1);
		}
		GameWorld.getGoodsIcon((byte) 4, gw.pack.getGoodsIcon((byte) 4), true);
	}

	/**
	 * True when any misc bag cell holds an item of sub-type 37, the same test
	 * isSelectPetSkillResetCard applies to a single cell.
	 */
	private boolean isHasPetSkillResetCard() {
		RoleMisc[] pack = gw.pack.miscBagBlock;
		int i = 0;
		int l = pack.length;
		while (i < l) {
			if (pack[i] != null && pack[i].getSubType0() == 37) {
				return true;
			}
			i = (byte) (i + 1);
		}
		return false;
	}

	/**
	 * Sub-types accepted for feeding. The same set drives isHasGoodOfType and the disabled cells
	 * of initGoodItem.
	 */
	private boolean isPetItems(byte subtype) {
		return subtype == 33 || subtype == 52 || subtype == 55 || subtype == 77;
	}

	private boolean isSelectPetSkillResetCard(byte idex) {
		RoleMisc misc = gw.pack.miscBagBlock == null ? null : gw.pack.miscBagBlock[idex];
		return misc != null && misc.getSubType0() == 37;
	}

	/**
	 * Paints the build result: a text line, then the label and two value columns sharing
	 * petBuildIndex as cursor, then a key hint.
	 */
	private void paintPetBuild(Graphics g) {
		UtilGraphics.paintDialog(VnNN.t("Thú nuôi"), g);
		UtilGraphics.paintCommand((byte) 0, (byte) 1, g);
		String str = (VnNN.t("Bạn đã dùng một ") + itemName + "," + VnNN
				.t("Thú của bạn") + petName + VnNN.t(" Thuộc tính thay đổi:"));
		UtilGraphics.drawScrollStrInArea(g, str, 7, 28, Defaults.CANVAS_W - 14, 7590856, 2);
		int cy = ((Defaults.sfh * 2) + 43);
		int cx = Defaults.sfh;
		int W = Defaults.CANVAS_W;
		int CW = Defaults.CANVAS_WW;
		int H = Defaults.sfh >> 1;
		// Rows that fit between the table top and the hint. With a 320-pixel canvas and sfh 16, cy
		// is 75 and (320 - 75 - 36 + 2 - 48) / 16 = 10.
		byte l = (byte) ((((((Defaults.CANVAS_H - cy) - 36) + 2) - (cx * 3)) / cx));
		UIPainter.getInstance().drawPanel((byte) 7, 2, cy - H, W - 4, H + (Defaults.CANVAS_H - cy - 36) - 2);
		UtilGraphics.paintMenu(7, Defaults.hzWidth * 4, cy, buildInfo1, petBuildIndex, g, false, l, "----");
		UtilGraphics.paintMenu(Defaults.CANVAS_W / 3, Defaults.CANVAS_W / 3, cy, buildInfo2, petBuildIndex, g, false, l, "----");
		UtilGraphics.paintMenu(Defaults.CANVAS_W * 2 / 3, Defaults.CANVAS_W / 3, cy, buildInfo3, petBuildIndex, g, true, l, "----");
		UtilGraphics.drawScrollStrInArea(g, VnNN.t("Phím trái: giữ thuộc tính mới, thú về cấp 1; Phím phải: giữ thuộc tính và cấp cũ."),
				7, cy + (cx * l), Defaults.CANVAS_W - 14, 7590856, 3);
	}

	/**
	 * Paints the inlay screen: learned skills in a 5-column grid of 29-pixel cells on the left,
	 * the scroll box on the right, and the money line. The grid origin goes into selfSkill_x/_y,
	 * the fields pointerPetSkillStudy hit-tests.
	 */
	private void paintPetSkillStudy(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Khảm kỹ năng"), 150);
		UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		int W = 29 * 4;
		int H = (38 + 116);
		int cx = (Defaults.DIALOG_LEFTX + 3);
		String s = VnNN.t("Khảm kỹ năng thú");
		UtilGraphics.drawString(s, Defaults.DIALOG_LEFTX + 75, 43 - 5, Defaults.TOP_HCENTER, -1, 7590856, g);
		int cy = (43 + 39);
		// Reorder mode (studyState 4) gets the bordered frame.
		if (studyState == 4) {
			UtilGraphics.paintFaceBox1Border(cx - 1, cy - 5, (29 * 5) + 2, (29 * 2) + 9, 3224638, g);
		} else {
			UtilGraphics.paintFaceBox(cx - 1, cy - 5, (29 * 5) + 2, (29 * 2) + 9, 3224638, g);
		}
		selfSkill_y = cy;
		selfSkill_x = cx;
		paintSkill(cx, cy, ClientConstants.PET_ADDSKILL_NUM, 29, petSkillIconId, g, 5);

		int cw = Defaults.CANVAS_WW - 29 * 10 / 2;
		UI_GoodsBox box = gs.getUI_GoodsBox(0);
		box.x = (short) (((Defaults.DIALOG_LEFTX + 150) + ((230 - box.w) >> STATE_PETMENU)) - 7);
		box.y = (short) ((Defaults.sfh + 28) + 10);
		s = VnNN.t("Quyển trục kỹ năng thú");
		UtilGraphics.drawString(s, ((Defaults.DIALOG_LEFTX + 150) + 115) - 5, box.y - Defaults.sfh, Defaults.TOP_HCENTER, -1, 7590856, g);
		gs.ui.draw(g);
		UtilGraphics.paintMoney(g, gw.user.money, Defaults.DIALOG_LEFTX + 5, 260 - (Defaults.sfh * 4), false);

		switch (studyState) {
		// With the box focused and nothing selected, only the right command shows; a selected
		// sub-type 37 item adds the reset command on the left.
		case 0:
			if (gs.getUI_GoodsBox(0).getIndexGood() == null) {
				UtilGraphics.paintCommand(null, Defaults.CommandString[STATE_PETMENU], g);
			} else if (gs.getUI_GoodsBox(0).getIndexGood().getSubType0() == 37) {
				UtilGraphics.paintCommand(VnNN.t("Đặt lại kỹ năng"), Defaults.CommandString[STATE_PETMENU], g);
			}
			break;
		case 2:
			UtilGraphics.paintAlert(g, tip, (byte) 3);
			break;
		case 3:
			UtilGraphics.paintAlert(g, VnNN.t("Mỗi lần đặt lại kỹ năng tốn 1 thẻ kỹ năng thú. Tiếp tục?"),
					(byte) 3);
			break;
		}
		// The cursor bar shows in grid-focus and reorder modes; a chosen swap partner gets a bar
		// of its own.
		if (studyState == STATE_PETMENU || studyState == 4) {
			paintSelectBar(cx, cy, studyIndex, g, 5, 29, true);
		}
		if (resetIndex != -1) {
			paintSelectBar(cx, cy, resetIndex, g, 5, 29, false);
		}
	}

	/**
	 * Places the bar on cell index of a grid linSum cells wide. Index 7 with linSum 5 and 33-pixel
	 * cells gives an offset of (66, 33). The bubble text sits under the cell for as long as
	 * updataBubbleTick allows.
	 */
	private void paintSelectBar(int x, int y, byte index, Graphics g, int linSum, int skillS, boolean action) {
		int cx = x + ((index % linSum) * skillS);
		int cy = y + ((index / linSum) * skillS);
		if (action) {
			UtilGraphics.paintFunctionBlockSelect(cx, cy, g);
		} else {
			UtilGraphics.paintFunctionBlockSelect(cx, cy, g);
		}
		if (updataBubbleTick()) {
			gs.paintFunctionIntro(bubbleString, cx, cy + skillS, g, 7590856, null);
		}
	}

	/**
	 * Draws n cells, num per row, dis pixels apart. Cells past the icon array are drawn closed.
	 * Icon -1 shows the default attack image, 0 an empty block, and other ids are looked up in
	 * GameWorld.iconHash, leaving the block empty while missing. Rows of 6 also get 1-based
	 * numbers.
	 */
	private void paintSkill(int x, int y, byte n, int dis, short[] icId, Graphics g, int num) {
		int cx;
		int cy;
		int l = icId == null ? 0 : icId.length;
		for (byte i = 0; i < n; i++) {
			cx = x + ((i % num) * dis);
			cy = y + ((i / num) * dis);
			if (i < l) {
				UtilGraphics.drawIconBlock(cx, cy, g);
				Image image;
				if (icId[i] == -1) {
					image = Defaults.defaultAttack;
				} else if(icId[i] == 0) {
					image = null;
				} else {
					image = (Image) GameWorld.iconHash.get(String.valueOf(icId[i]));
				}
				if (image != null) {
					g.drawImage(image, cx + 2, cy + 2, Defaults.TOP_LEFT);
				}
			} else {
				UtilGraphics.drawIconBlockNoOpen(cx, cy, g);
			}
			if (num == 6) {
				UtilGraphics.showNumberNormal(cx, cy, i + STATE_PETMENU, g);
			}
		}
	}

	/**
	 * Maps a tap on the list. A tap on the info lines moves the line focus. A tap on the slot
	 * column selects that slot, or returns -5 (center key) when it is already selected. -1000
	 * means no key.
	 */
	private int pointerPetListState() {
		boolean iPointer = PointerUtil.getPointerMenuIndex(PointerUtil.releaseX, PointerUtil.releaseY, PointerUtil.s_iMenuX, PointerUtil.s_iMenuY,
				PointerUtil.s_iMenuWidth, PointerUtil.s_iMenuHeight, PointerUtil.s_iMenuSpace, false);
		if (iPointer) {
			qualityIndex = PointerUtil.s_iPointerMenuIndex;
			fousIndex = 0;
		} else {
			int index = PointerUtil.pointerTitleMenu();
			if (index != -1) {
				fousIndex = STATE_PETMENU;
			}
			if (index != -1) {
				if (index == petIndex) {
					return -5;
				}
				int n = index;
				// Caps the slot at petInfo.length - 1, which is 5, the same as ROLE_PETPACK_MAX -
				// 1; a tapped row 8 selects slot 5.
				if (index > (petInfo.length - STATE_PETMENU)) {
					n = petInfo.length - STATE_PETMENU;
				}
				petIndex = (byte) n;
				preparePetInfo();
			}
		}
		return -1000;
	}

	/**
	 * A tap inside the evolve button sends evolution confirm 2. The hit area is the stored
	 * rectangle with a height of 26.
	 */
	private void pointerPetMenu() {
		if (PointerUtil.isPointerInArea(x_evolve, y_evolve, w_evolve, 26)) {
			sendROLE_PET_EVOLUTION(petId[petIndex], (byte) 2);
		}
	}

	private int pointerPetShowSkillList() {
		return -1000;
	}

	/**
	 * Returns -6 for the submit button and -5 when tapping the already selected slot, both treated
	 * as key presses by the caller. -1000 means no key. A learned grid cell is row*5 + column: 40,35
	 * pixels into the learned grid is cell 6.
	 */
	private int pointerPetSkillList() {
		if (PointerUtil.isPointerOnButton(STATE_PETMENU)) {
			viewStateOfDialog = 0;
			return -6;
		}
		// Rule text panel: the tapped row plus the scroll offset becomes the text cursor, and a
		// miss keeps the old cursor.
		if (PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX + 230, 32, 106, 152)) {
			viewStateOfDialog = STATE_PETMENU;
			int index = PointerUtil.getMenuIndex(true);
			petFightSetInfoIndex = (byte) (index != -1 ? index + PointerUtil.s_iMenuScrollIndex : petFightSetInfoIndex);
		} else {
			// A tap on the grid panel moves focus back from the text.
			if (viewStateOfDialog == STATE_PETMENU && PointerUtil.isPointerInArea(Defaults.DIALOG_LEFTX, 32, 230, 200)) {
				viewStateOfDialog = 0;
			}
			int X = PointerUtil.releaseX;
			int Y = PointerUtil.releaseY;

			int i;
			// Shortcut row. Tapping the selected slot acts as the center key, which moves the
			// cursor into the grid used last.
			if (PointerUtil.isPointerInArea(shortCutSkill_x, shortCutSkill_y, (33 * ClientConstants.PET_SHORTCUT_NUM), 33)) {
				i = (X - shortCutSkill_x) / 33;
				if (i == indexPetQuick) {
					skillType = 2;
					return -5;
				}
				indexPetQuick = (byte) i;
				prepareBubble();
				skillType = 2;
			} else if (PointerUtil.isPointerInArea(addSkill_x, addSkill_y, (33 * 5), 33 << 1)) {
				// Learned grid, two rows of 33 pixels.
				i = (((Y - addSkill_y) / 33) * 5) + ((X - addSkill_x) / 33);
				if (i == skillIndes && skillType == 0) {
					return -5;
				}
				skillIndes = (byte) i;
				prepareBubble();
				skillType = (byte) 0;
			} else if (PointerUtil.isPointerInArea(selfSkill_x, selfSkill_y, (33 * ClientConstants.PET_SELFSKILL_NUM), 33)) {
				i = (X - selfSkill_x) / 33;
				if (i == skillIndes && skillType == STATE_PETMENU) {
					return -5;
				}
				skillIndes = (byte) i;
				prepareBubble();
				skillType = STATE_PETMENU;
			}
		}
		return -1000;
	}

	/**
	 * Cells are hit-tested on 29-pixel steps with 5 columns, as painted. The index is row*LIN +
	 * column; the two places past the last cell select nothing.
	 */
	private void pointerPetSkillStudy() {
		int i;
		int X = PointerUtil.releaseX;
		int Y = PointerUtil.releaseY;
		int LIN = 5;
		if (PointerUtil.isPointerInArea(selfSkill_x, selfSkill_y, (29 * LIN), 29 << STATE_PETMENU)) {
			i = (((Y - selfSkill_y) / 29) * LIN) + ((X - selfSkill_x) / 29);
			if (i >= ClientConstants.PET_ADDSKILL_NUM) {
				return;
			}
			studyState = STATE_PETMENU;
			studyIndex = (byte) i;
			// Takes focus off the goods box so keys drive the grid.
			gs.ui.clearFocus();
		} else if (PointerUtil.isPointerInArea(gs.ui.x, gs.ui.y, gs.ui.w, gs.ui.h)) {
			studyState = STATE_PETLIST;
			// Lets the goods UI handle the tap, then refocuses its current item.
			gs.ui.pointEvent();
			gs.ui.setFocus(gs.ui.focus);
		}
	}

	/**
	 * Builds the tooltip for the cell under the cursor: name and level, plus an active or passive
	 * tag for grid cells, where cast type 1 is passive. It then restarts the bubble timer. An
	 * out-of-range cell or an unnamed shortcut slot returns before the reset, so the previous text
	 * and count stay.
	 */
	private void prepareBubble() {
		String strPesonalSkill = VnNN.t("Bị động)");
		String strLivingSkill = VnNN.t("Chủ động)");
		String strLevelSkill = VnNN.t(" Cấp ");
		if (state == 3) {
			goodstype = true;
			if (skillType == 0) {
				if (skillIndes >= petSkillSize) {
					return;
				}
				bubbleString = (petSkillName[skillIndes] + strLevelSkill) + petSkillLVL[skillIndes] + "(";
				bubbleString += (petSkillCastType[skillIndes] != STATE_PETMENU ? strLivingSkill : strPesonalSkill);
			} else if (skillType == STATE_PETMENU) {
				if (skillIndes >= petGivenSkillLVL.length) {
					return;
				}
				bubbleString = (petGivenSkillName[skillIndes] + strLevelSkill) + petGivenSkillLVL[skillIndes] + "(";
				bubbleString += (petGivenSkillCastType[skillIndes] != STATE_PETMENU ? strLivingSkill : strPesonalSkill);
			} else if (skillType == 2) {
				if (petSettingSkillName[indexPetQuick] == null) {
					return;
				}
				bubbleString = petSettingSkillName[indexPetQuick] + strLevelSkill;
				bubbleString += petSettingSkillLVL[indexPetQuick];
			}
		} else if (state == STATE_SKILL_STUDY) {
			if (studyState == STATE_PETMENU) {
				if (studyIndex >= petSkillSize) {
					return;
				}
				goodstype = true;
				bubbleString = (petSkillName[studyIndex] + strLevelSkill) + petSkillLVL[studyIndex];
			}
		}
		bubbleTick = STATE_PETLIST;
	}

	/**
	 * Build result keys. -7 goes back to feeding, and -6 sends the grow-up request and asks for
	 * the list again. Direction keys move the row cursor with wraparound: from row 8 of 9, down
	 * goes to row 0.
	 */
	private void pressedPetBuild(int key) {
		switch (key) {
		case -7:
			state = STATE_FEED;
			return;
		case -6:
			gs.gameWorld.send_Pet_GrowUp(petBuildId);
			gs.gameWorld.sendROLE_PET_LIST();
			state = STATE_FEED;
			return;
		case -4:
		case -2:
			petBuildIndex += STATE_PETMENU;
			if (petBuildIndex >= buildInfo1.length) {
				petBuildIndex = 0;
				return;
			}
			return;
		case -3:
		case -1:
			petBuildIndex -= STATE_PETMENU;
			if (petBuildIndex < 0) {
				petBuildIndex = (byte) (buildInfo1.length - STATE_PETMENU);
				return;
			}
			return;
		default:
			return;
		}
	}

	/**
	 * The key reaches the goods box first, so the selection has already moved before the check.
	 * Center or left on a pet item sends the feed with the box slot; -7 drops the goods UI and
	 * returns to the list with refreshed info.
	 */
	private void pressedPetFeed(int key) {
		gs.ui.keyEvent(key);
		if (key == -5 || key == -6) {
			RoleGoods goods = gs.getUI_GoodsBox(0).getIndexGood();
			if (goods != null && isPetItems(goods.getSubType0())) {
				// Captured here because the reply finds the pet sprite by this id.
				selectPetId = getSelectPetId();
				sendROLE_PET_FEED(gs.getUI_GoodsBox(0).getIndex());
			}
		} else if (key == -7) {
			gs.ui = null;
			BackToState(STATE_PETLIST);
			preparePetInfo();
		}
	}

	/**
	 * Pet list keys. -7 closes the extension tip if shown, else returns to PetAttach, else leaves
	 * the screen and releases its data. Center and left go, in order, to the outfit screen, the
	 * PetAttach request, the shown tip's confirmation, the action menu for an opened slot with a
	 * pet, or a cost query for a locked slot.
	 */
	private void pressedPetListState(int key) {
		switch (key) {
		case -7:
			if (isShowTip) {
				tip = null;
				isShowTip = false;
			} else if (isfromPetAttatch) {
				petIndex = 0;
				gs.setDialog((short) 196);
				PetAttach.getInstance().setDialogState((byte) 0);
			} else {
				petIndex = STATE_PETLIST;
				gs.setState((short) 11, true);
				release();
			}
			return;
		case -6:
		case -5:
			if (is2equip && isfromPetAttatch == false) {
				PetOutfitsSet.setPetId(petId[petIndex]);
				PetOutfitsSet.getInstance().send_PET_OUTFIT_INFO(STATE_PETLIST, false);
			} else if (isfromPetAttatch) {
				PetAttach.getInstance().sendPET_FIXED_SOUL_ADD_Message(STATE_PETLIST, PetAttach.getInstance().getPetPage(), petId[petIndex]);
			} else if (isShowTip) {
				tip = null;
				isShowTip = false;
				// Confirm byte 1 performs the extension; byte 0 further down only asks for its
				// cost, and that reply sets the tip.
				sendROLE_PET_BAG_EXTEND(PUT_INTO_DEPOT);
			} else if (petIndex < rolePetPackNum) {
				// An opened empty slot has no menu.
				if (petId == null || petId[petIndex] == 0) {
					return;
				}
				if (petId[petIndex] == gw.user.petId) {
					petMenu[STATE_PETLIST] = VnNN.t("Nghỉ");
				} else {
					petMenu[STATE_PETLIST] = VnNN.t("Xuất chiến");
				}
				menu = new UI_Menu(petMenu);
				gs.menu = menu;
				state = STATE_PETMENU;
			} else {
				sendROLE_PET_BAG_EXTEND((byte) 0);
			}
			return;
		case -4:
		case -2:
			petIndex += STATE_PETMENU;
			// Stepping wraps over all ROLE_PETPACK_MAX slots, locked ones included: from 5, next
			// is 0.
			if (petIndex >= ROLE_PETPACK_MAX) {
				petIndex = STATE_PETLIST;
			}
			preparePetInfo();
			return;
		case -3:
		case -1:
			petIndex -= STATE_PETMENU;
			if (petIndex < 0) {
				petIndex = (byte) (ROLE_PETPACK_MAX - STATE_PETMENU);
			}
			preparePetInfo();
			return;
		default:
			return;
		}
	}

	/**
	 * Runs the chosen action menu entry. Attribute, skill list, combine and evolution only send a
	 * request and leave the menu in place; the reply decides the next screen. Cancel, fight, feed,
	 * rename, free and entries 9 and 10 close the menu at once.
	 */
	private void pressedPetMenuState(int key) {
		menu.keyEvent(key);
		switch (menu.getCommand()) {
		case -2:
			state = STATE_PETLIST;
			menu = null;
			gs.menu = null;
			return;
		case 0:
			gw.sendROLE_PET_CHANGE(petId[petIndex]);
			state = STATE_PETLIST;
			menu = null;
			gs.menu = null;
			return;
		case STATE_PETMENU:
			// isHasGoodOfType(true) also builds the goods UI when the bag holds a pet item.
			if (isHasGoodOfType(true)) {
				state = STATE_FEED;
				menu = null;
				gs.menu = null;
				return;
			}
			gw.alertManager.addMsg(VnNN.t("Không có đạo cụ thú / quyển trục"));
			state = STATE_PETLIST;
			menu = null;
			gs.menu = null;
			return;
		case ACTION_ATTRIBUTE:
			sendROLE_PET_DETAIL(petId[petIndex]);
			// The reply opens the detail view; isViewSelf true keeps the slot image lists in
			// place.
			isViewSelf = true;
			return;
		case ACTION_SKILL_LIST:
			gw.sendRequestRolePetSkillList(petId[petIndex]);
			return;
		case ACTION_COMBINE:
			PetCombine.getInstance().setPets(petId);
			PetCombine.getInstance().setPetId(petId[petIndex]);
			PetCombine.getInstance().sendROLE_PET_COMBINE_MASTERPET(petId[petIndex]);
			return;
		case ACTION_CIRCLES:
			state = (byte) 9;
			return;
		case ACTION_RENAME:
			// The pet id waits in gw.petIdAboutToChange for form 21 to use.
			gw.petIdAboutToChange = petId[petIndex];
			gs.showFormContr(21, false, null, 0);
			state = STATE_PETLIST;
			menu = null;
			gs.menu = null;
			return;
		case ACTION_FREE:
			gw.petIdAboutToChange = petId[petIndex];
			gw.alertManager.addNomalAlert(VnNN.t("Bạn chắc chắn phóng sinh thú này?"),
					397);
			state = STATE_PETLIST;
			menu = null;
			gs.menu = null;
			return;
		case ACTION_EVOLUTION:
			sendROLE_PET_EVOLUTION(petId[petIndex], (byte) 0);
			// With isEvolution set, keyEvent sends every key to keyPetEvolution.
			isEvolution = true;
			return;
		case 9:
			PetOutfitsSet.setPetId(petId[petIndex]);
			PetOutfitsSet.getInstance().send_PET_OUTFIT_INFO(STATE_PETLIST, false);
			menu = null;
			gs.menu = null;
			return;
		case 10:
			gw.send_PET_SKILL();
			menu = null;
			gs.menu = null;
			return;
		default:
			return;
		}
	}

	private void pressedPetShowSkillList(int key) {
		if (gs.ui2 == null) {
			return;
		}
		gs.ui2.keyEvent(key);
		// Back releases the list and rebuilds the action menu.
		if (key == -7) {
			gs.ui2.release();
			gs.ui2 = null;
			state = STATE_PETMENU;
			menu = new UI_Menu(petMenu);
			gs.menu = menu;
		} else if (key == -5 || key == -6) {
			// the pet's skill settings (its reply opens STATE_PET_SKILL_LIST_SET)
			sendROLE_PET_SKILL_LIST(petId[petIndex], gw.sendBuffer);
		} else if (key == 48) {
			// Detail is requested only for a listed row that holds a real skill id.
			short id = ((UI_List) gs.ui2.getUI((byte) 0)).getSub_Id();
			if (id >= 0 && id < gw.petSkill_Id.length  && gw.petSkill_Id[id] != -1) {
				sendPET_SKILL_DETAIL_MESSAGE((short) gw.petSkill_Id[id]);
				introType = 0;
				gw.questGoodsShowIntroIconId = gw.petSkill_iconId[id];
			}
		}
	}

	/**
	 * Fight setting keys. L is the cell count of the focused grid, and LIN its row width: 5 for
	 * learned skills, 6 for given ones.
	 */
	private void pressedPetSkillList(int key) {
		byte L;
		final String disable = VnNN.t("Kỹ năng bị động luôn có hiệu lực, không cần thiết lập");
		if (skillType == 0) {
			L = ClientConstants.PET_ADDSKILL_NUM;
		} else {
			L = ClientConstants.PET_SELFSKILL_NUM;
		}
		int LIN = skillType == 0 ? 5 : 6;
		switch (key) {
		case -7:
			// Leaving from the shortcut row with unsaved slots goes to the save prompt; in a grid,
			// back only returns to the shortcut row.
			if (skillType == 2) {
				if (testSetting() > 0) {
					tip = VnNN.t("Thiết lập kỹ năng thú chưa lưu, để hệ thống lưu giúp?");
					BackToState(STATE_PET_SKILL_CANCEL);
				} else {
					BackToState(STATE_PETLIST);
				}
			} else {
				skillType = 2;
			}
			break;
		case -6:
			// The commit prompt counts the changed slots, e.g. 2 after two assignments.
			byte num = testSetting();
			if (num > 0) {
				tip = (VnNN.t("đã thay đổi ") + num + VnNN.t(" thiết lập kỹ năng, gửi lưu không?"));
			} else {
				tip = VnNN.t("Kỹ năng chưa thay đổi, tiếp tục thiết lập?");
			}
			state = 4;
			break;
		case -5:
			// From the shortcut row, the center key enters the grid used last.
			if (skillType == 2) {
				skillType = preSkillType;
				prepareBubble();
				return;
			} else if (skillType == 0) {
				if (skillIndes > petSkillId.length - STATE_PETMENU) {
					return;
				}
				// Cast type 1 skills are refused. Any other skill is copied into the selected
				// shortcut slot, and focus then returns to the shortcut row.
				if (petSkillCastType[skillIndes] == STATE_PETMENU) {
					gw.alertManager.addMsg(disable);
					return;
				} else {
					petSettingId[indexPetQuick] = petSkillId[skillIndes];
					petSettingIconId[indexPetQuick] = petSkillIconId[skillIndes];
					petSettingSkillLVL[indexPetQuick] = petSkillLVL[skillIndes];
					petSettingSkillName[indexPetQuick] = petSkillName[skillIndes];
				}
			} else {
				if (petGivenSkillCastType[skillIndes] == STATE_PETMENU) {
					gw.alertManager.addMsg(disable);
					return;
				}
				petSettingId[indexPetQuick] = petGivenSkillId[skillIndes];
				petSettingIconId[indexPetQuick] = petGivenSkillIconId[skillIndes];
				petSettingSkillLVL[indexPetQuick] = petGivenSkillLVL[skillIndes];
				petSettingSkillName[indexPetQuick] = petGivenSkillName[skillIndes];
			}
			preSkillType = skillType;
			skillType = 2;
			break;
		case -4:
			if (skillType == 2) {
				// The shortcut cursor stops at the ends instead of wrapping.
				if (indexPetQuick == ClientConstants.PET_SHORTCUT_NUM - STATE_PETMENU) {
					indexPetQuick = (byte) (ClientConstants.PET_SHORTCUT_NUM - STATE_PETMENU);
				} else {
					indexPetQuick = (byte) (indexPetQuick + STATE_PETMENU);
				}
				prepareBubble();
				return;
			}
			// In a grid the cursor is clamped to 0..L - 1.
			skillIndes = (byte) ( ( ++skillIndes >= L ) ? ( L - STATE_PETMENU ) : skillIndes);
			break;
		case -3:
			if (skillType == 2) {
				if (indexPetQuick == 0) {
					indexPetQuick = STATE_PETLIST;
				} else {
					indexPetQuick = (byte) (indexPetQuick - STATE_PETMENU);
				}
				prepareBubble();
				return;
			}
			skillIndes = ( ( --skillIndes < 0 ) ? STATE_PETLIST : skillIndes);
			break;
		case -2:
			if (skillType != 2) {
				// A row step past the grid jumps to the other grid at cell 0, since
				// Math.abs(skillType - 1) swaps 0 and 1. In a 10-cell learned grid, index 7 plus 5
				// gives 12, so focus moves to the given row at cell 0.
				skillIndes = (byte) (skillIndes + LIN);
				if (skillIndes >= L) {
					skillIndes = (byte) 0;
					skillType = (byte) Math.abs(skillType - STATE_PETMENU);
				}
				break;
			}
			return;
		case -1:
			if (skillType != 2) {
				skillIndes = (byte) (skillIndes - LIN);
				if (skillIndes < 0) {
					skillIndes = (byte) 0;
					skillType = (byte) Math.abs(skillType - STATE_PETMENU);
				}
				break;
			}
			return;
		case 35:
			// Clears the selected shortcut slot: id 0 is what gets sent, and icon 0 paints as an
			// empty block.
			petSettingId[indexPetQuick] = 0;
			petSettingIconId[indexPetQuick] = 0;
			break;
		case 48:
			int temp = 0;
			if (skillType == 2) {
				// Shortcut details use the stored icon; grid details also fill gw's name, id and
				// icon fields for the intro.
				temp = petSettingId[indexPetQuick];
				sendPET_SKILL_DETAIL_MESSAGE((short) temp);
				gw.questGoodsShowIntroIconId = petSettingIconId[indexPetQuick];
				introType = 0;
				break;
			} else if (skillType == 0) {
				if (skillIndes > petSkillId.length - STATE_PETMENU) {
					return;
				}
				temp = petSkillId[skillIndes];
			} else {
				temp = petGivenSkillId[skillIndes];
			}
			sendPET_SKILL_DETAIL_MESSAGE((short) temp);
			gw.selectSkillid = temp;
			gw.questGoodsShowIntroName = skillType == 0 ? petSkillName[skillIndes] : petGivenSkillName[skillIndes];
			gw.questGoodsShowIntroIconId = skillType == 0 ? (int) petSkillIconId[skillIndes] : (int) petGivenSkillIconId[skillIndes];
			gw.questGoodsShowIntroColor = 0;
			GameScreen.showEquipmentIntroIndex = 0;
			introType = 0;
			break;
		default:
			break;
		}
		prepareBubble();
	}

	/**
	 * Inlay screen keys, chosen by studyState.
	 */
	private void pressedPetSkillStudy(int key) {
		switch (studyState) {
		case 0: {
			UI_GoodsBox box = gs.getUI_GoodsBox((byte) 0);
			byte id = box.getIndex();
			switch (key) {
			case -7:
				gs.ui.release();
				gs.ui = null;
				BackToState(STATE_PETLIST);
				break;
			case -6:
			case -5:
				if (box.getIndexGood() != null && box.getDisable(id) == false) {
					// A sub-type 37 item starts reorder mode once its checks pass, backing up ids
					// and icons for a cancel. Any other item asks the server for the inlay cost
					// with conf 1.
					if (isSelectPetSkillResetCard(id)) {
						if (petSkillSize < 1) {
							gw.alertManager.addMsg(
									VnNN.t("Ít hơn 2 ô kỹ năng, không cần đặt lại"));
							break;
						} else if (isHasPetSkillResetCard() == false) {
							break;
						} else if (petSkillIconId == null || studyIndex >= petSkillSize) {
							break;
						}
						studyState = 4;
						studyIndex = STATE_PETLIST;
						petSkillIdBak = new int[petSkillId.length];
						petSkillIconIdBak = new short[petSkillId.length];
						System.arraycopy(petSkillId, 0, petSkillIdBak, 0, petSkillId.length);
						System.arraycopy(petSkillIconId, 0, petSkillIconIdBak, 0, petSkillId.length);
						break;
					} else {
						sendROLE_PET_SKILL_STUDY((byte) 1, id);
						break;
					}
				}
				break;
			case 48:
				if (box.getIndexGood() != null && box.getDisable(id) == false) {
					gw.sendGoodsDetailMessage((byte) 0, (byte) 4, id);
					introType = 1;
					goodstype = false;
				}
				break;
			default:
				// Up from the box's top row moves focus onto the skill grid.
				if (key == -1 && box.lineIndex == 0) {
					studyState = STATE_PETMENU;
					box.isFocus = false;
					prepareBubble();
				} else {
					gs.ui.keyEvent(key);
				}
				break;
			}
			break;
		}
		case STATE_PETMENU:
			switch (key) {
			case -7:
				BackToState(STATE_PETLIST);
				break;
			case -4:
			case -3:
			case -2:
			case -1:
				// Moving down past the grid gives focus back to the box; moving up past it clamps
				// to cell 0.
				byte index = pressedUDRL(studyIndex, ClientConstants.PET_ADDSKILL_NUM, key, (byte) 5);
				if (index == -2) {
					studyState = STATE_PETLIST;
					gs.getUI_GoodsBox(0).isFocus = true;
				} else if (index == -1) {
					studyIndex = 0;
				} else {
					studyIndex = index;
				}
				break;
			case 48:
				if (petSkillId[studyIndex] != -1) {
					sendPET_SKILL_DETAIL_MESSAGE((short) petSkillId[studyIndex]);
					introType = 0;
				}
				gw.questGoodsShowIntroIconId = petSkillIconId[studyIndex];
				break;
			}
			prepareBubble();
			break;
		case 2:
			if (key == -5 || key == -6) {
				// Confirms the inlay with conf 2 and the same box slot.
				sendROLE_PET_SKILL_STUDY((byte) 2, gs.getUI_GoodsBox(0).getIndex());
			} else if (key == -7) {
				studyState = STATE_PETLIST;
			}
			break;
		case 3:
			if (key == -5 || key == -6) {
				// Sends the new order; -7 restores the old one from the backups.
				sendROLE_PET_SKILL_CHANGELIST();
			} else if (key == -7) {
				studyState = STATE_PETMENU;
				System.arraycopy(petSkillIdBak, 0, petSkillId, 0, petSkillId.length);
				System.arraycopy(petSkillIconIdBak, 0, petSkillIconId, 0, petSkillId.length);
				resetIndex = -1;
			}
			break;
		case 4:
			if (key == -5) {
				// The first center press picks the swap partner: the next cell, or the previous
				// one at a row end or on the last skill. studyIndex 4 gives 3, and studyIndex 2
				// also gives 3. The second press swaps ids and icons.
				if (resetIndex == -1) {
					if ((studyIndex + STATE_PETMENU) % 5 == 0 || studyIndex == petSkillSize - 1) {
						resetIndex = (byte) (studyIndex - STATE_PETMENU);
						return;
					} else {
						resetIndex = (byte) (studyIndex + STATE_PETMENU);
						return;
					}
				} else {
					int id = petSkillId[studyIndex];
					petSkillId[studyIndex] = petSkillId[resetIndex];
					petSkillId[resetIndex] = id;
					short iid = petSkillIconId[studyIndex];
					petSkillIconId[studyIndex] = petSkillIconId[resetIndex];
					petSkillIconId[resetIndex] = iid;
					resetIndex = -1;
					return;
				}
			} else if (key == -6) {
				studyState = 3;
				return;
			} else if (key == -7) {
				studyState = STATE_PETMENU;
				System.arraycopy(petSkillIdBak, 0, petSkillId, 0, petSkillId.length);
				System.arraycopy(petSkillIconIdBak, 0, petSkillIconId, 0, petSkillId.length);
				resetIndex = -1;
				return;
			} else if (resetIndex != -1) {
				// Arrow keys move the partner if one is chosen, else the cursor, and ignore moves
				// that leave the grid.
				byte rind = pressedUDRL(resetIndex, petSkillSize, key, (byte) 5);
				if (rind != -2 && rind != -1) {
					resetIndex = rind;
				}
				return;
			} else {
				byte rind = pressedUDRL(studyIndex, petSkillSize, key, (byte) 5);
				if (rind != -2 && rind != -1) {
					studyIndex = rind;
				}
				return;
			}
		default:
			break;
		}
	}

	/**
	 * Rebirth prompt: either choice returns to the list, and confirm first sends the request for
	 * the selected pet.
	 */
	private void pressedPetZhuanSheng(int key) {
		if (key == -7) {
			state = STATE_PETLIST;
		}
		if (key == -6 || key == -5) {
			gw.send_PET_ZHUANSHENG(petId[petIndex]);
			state = STATE_PETLIST;
		}
	}

	/**
	 * Moves index in a grid of length cells, lin per row. -4 steps forward and wraps to 0, and -3
	 * steps back and stops at 0. -2 and -1 move a row and return -2 or -1 when that leaves the
	 * grid. With length 10 and lin 5: 7 down gives -2, 3 up gives -1, 9 forward gives 0.
	 */
	private byte pressedUDRL(byte index, byte length, int key, byte lin) {
		switch (key) {
		case -4:
			index = (index + STATE_PETMENU) > (length - STATE_PETMENU) ? STATE_PETLIST : (byte) (index + STATE_PETMENU);
			break;
		case -3:
			index = (index - STATE_PETMENU) < 0 ? index : (byte) (index - STATE_PETMENU);
			break;
		case -2:
			index = (index + lin) > (length - STATE_PETMENU) ? (byte) -2 : (byte) (index + lin);
			break;
		case -1:
			index = (index - lin) < 0 ? (byte) -1 : (byte) (index - lin);
			break;
		}
		return index;
	}

	/**
	 * Reads one record per PET_PROP_SHOW_LIST entry, in list order. bA[0] is the row; bA[2] 0
	 * means the value is a byte, any other value an int. bA[1] selects the added value as an int
	 * (1), a byte minus 1 (2), or none.
	 */
	private void readPetAtrrbuiteList(IoBuffer readBuffer) {
		int iValue = -1;
		int nIndex = -1;
		for (int i = 0; i < ClientConstants.PET_PROP_SHOW_LIST.length; i++) {
			byte[] bA = ClientConstants.PET_PROP_SHOW_LIST[i];
			if (bA[2] == STATE_PETLIST) {
				iValue = readBuffer.getByte();
			} else if (bA[2] == STATE_PETMENU) {
				iValue = readBuffer.getInt();
			} else {
				iValue = readBuffer.getInt();
			}
			AtrrbuiteHash[bA[0]][STATE_PETLIST] = iValue;
			// the added value keeps the previous entry's value unless this entry carries one
			if (bA[STATE_PETMENU] == STATE_PETMENU) {
				nIndex = readBuffer.getInt();
			} else if (bA[STATE_PETMENU] == ACTION_ATTRIBUTE) {
				nIndex = readBuffer.getByte() - STATE_PETMENU;
			}
			AtrrbuiteHash[bA[0]][STATE_PETMENU] = nIndex;
		}
	}

	/**
	 * Reads len skill records. An id of -1 marks an empty slot with no further fields, leaving
	 * icon 0, level 0 and a null name. Cast type bytes are present only when used is not 0. used 0
	 * fills the saved shortcut set and a fresh working copy, 1 the given skills, and 2 the learned
	 * skills.
	 */
	private void readSkillData(byte used, byte len, IoBuffer readBuffer) {
		String[] nameString = new String[len];
		int[] idInts = new int[len];
		short[] icIds = new short[len];
		byte[] lvls = new byte[len];
		byte[] types = null;

		if (used != 0) {
			types = new byte[len];
		}
		for (byte i = 0; i < len; i++) {
			idInts[i] = -1;
		}
		for (byte i = 0; i < len; i++) {
			idInts[i] = readBuffer.getInt();
			if (idInts[i] != -1) {
				icIds[i] = readBuffer.getShort();
				lvls[i] = readBuffer.getByte();
				nameString[i] = readBuffer.getString();
				if (used != 0) {
					types[i] = readBuffer.getByte();
				}
			}
		}
		if (used == 0) {
			petShortCutSkillId = idInts;
			petShortCutSkillIconId = icIds;
			petShortCutSkillLVL = lvls;
			petShortCutSkillName = nameString;
			// The working copy is PET_SHORTCUT_NUM long and receives len entries, so len must not
			// exceed it.
			petSettingId = new int[ClientConstants.PET_SHORTCUT_NUM];
			petSettingIconId = new short[ClientConstants.PET_SHORTCUT_NUM];
			petSettingSkillName = new String[ClientConstants.PET_SHORTCUT_NUM];
			petSettingSkillLVL = new byte[ClientConstants.PET_SHORTCUT_NUM];
			System.arraycopy(petShortCutSkillId, 0, petSettingId, 0, petShortCutSkillId.length);
			System.arraycopy(petShortCutSkillIconId, 0, petSettingIconId, 0, petShortCutSkillIconId.length);
			System.arraycopy(petShortCutSkillName, 0, petSettingSkillName, 0, petShortCutSkillIconId.length);
			System.arraycopy(petShortCutSkillLVL, 0, petSettingSkillLVL, 0, petShortCutSkillIconId.length);
		} else if (used == STATE_PETMENU) {
			petGivenSkillId = idInts;
			petGivenSkillIconId = icIds;
			petGivenSkillLVL = lvls;
			petGivenSkillName = nameString;
			petGivenSkillCastType = types;
		} else if (used == 2) {
			petSkillId = idInts;
			petSkillIconId = icIds;
			petSkillLVL = lvls;
			petSkillName = nameString;
			petSkillCastType = types;
		}
	}

	/**
	 * Reads the inlay screen list. The count byte is read to keep the stream position, and the
	 * list is then read with PET_ADDSKILL_NUM entries. Icons are requested, and the screen opens
	 * with the goods box focused.
	 */
	private void readSkillStudy(IoBuffer readBuffer) {
		petSkillSize = readBuffer.getByte();
		petSkillSize = ClientConstants.PET_ADDSKILL_NUM;
		readSkillData((byte) 2, petSkillSize, readBuffer);
		GameWorld.getGoodsIcon((byte) 5, petSkillIconId, true);
		state = STATE_SKILL_STUDY;
		studyState = 0;
	}

	/**
	 * Releases every LightPet in both arrays and drops the arrays; the depot screen needs
	 * processPET_DEPOT_MESSAGE again before it is used.
	 */
	private void releaseDepot() {
		for (int i = 0; petDepot != null && i < petDepot.length; i++) {
			if (petDepot[i] != null) {
				petDepot[i].release();
				petDepot[i] = null;
			}
		}
		for (int i = 0; petPack != null && i < petPack.length; i++) {
			if (petPack[i] != null) {
				petPack[i].release();
				petPack[i] = null;
			}
		}
		petPack = petDepot = null;
	}

	/**
	 * Fills the depot list with maxPetDepotSize rows. Cells past the opened ones show the
	 * extension label, empty opened cells a placeholder, and pets their name and grade. foc -1
	 * selects row 0 without moving focus to the list, and the title shows pets/opened.
	 */
	private void rushDepotData(GameUI ui, byte foc) {
		UI_List list;
		int l;
		String unLock = VnNN.t("－－");
		if (ui == null) {
			return;
		}
		list = (UI_List) ui.getUI((byte) 1);
		list.clearAction();
		l = petDepot == null ? 0 : petDepot.length;
		String[][] listStr;
		int[][] listColor;
		listStr = new String[maxPetDepotSize][list.getColumn()];
		listColor = new int[maxPetDepotSize][list.getColumn()];
		int count = 0;
		for (byte i = 0; i < maxPetDepotSize; i++) {
			listColor[i] = new int[] { 14327619 };
			if (i >= l) {
				listStr[i][0] = VnNN.t("Mở rộng");
				VnNN.t("－－");
				listStr[i][STATE_PETMENU] = unLock;
			} else if (petDepot[i] == null) {
				listStr[i][0] = "空";
				VnNN.t("－－");
				listStr[i][STATE_PETMENU] = unLock;
			} else {
				listStr[i][0] = petDepot[i].name;
				listStr[i][STATE_PETMENU] = (petDepot[i].grade + VnNN
						.t("cấp"));
				count++;
			}
		}
		boolean[] boolArr = new boolean[list.getColumn()];
		byte i = 0;
		while (i < list.getColumn()) {
			boolArr[i] = i != 0;
			i = (byte) (i + 1);
		}
		list.highLightType = false;
		list.init((Image[][]) null, listStr, listColor, boolArr);
		if (foc > -1) {
			ui.setFocus(list.id);
			list.setSub_Id(foc);
			list.scrollVertical();
		} else {
			list.setSub_Id(STATE_PETLIST);
			list.scrollVertical();
		}
		UI_FunctionItem item = (UI_FunctionItem) ui.getUI((byte) 0);
		item.focus = false;
		String s = VnNN.t("Kho thú nuôi:(");
		item.showText = s + count + "/" + l + ")";
	}

	/**
	 * Payload: cell index, then type, which is 1 to put a pack pet into the depot and 0 to take
	 * one out.
	 */
	private boolean sendPET_DEPOT_CHANGE_MESSAGE(byte type, byte idex) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putByte(idex);
		sendBuffer.putByte(type);
		isPutInDepot = type == 1 ? true : false;
		return gw.network.SendData(448, sendBuffer.toBuffer());
	}

	/**
	 * type 0 asks for the cost, and that reply shows a tip; type 1 performs the extension.
	 */
	private boolean sendPET_DEPOT_EXTEND_MESSAGE(byte type) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putByte(type);
		return gw.network.SendData(449, sendBuffer.toBuffer());
	}

	/**
	 * Payload: the pet id from getSelectPetId, then the skill id as a short; the intro scroll
	 * restarts at 0.
	 */
	private boolean sendPET_SKILL_DETAIL_MESSAGE(short skillId) {
		GameScreen.showEquipmentIntroIndex = (byte) 0;
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putInt(getSelectPetId());
		sendBuffer.putShort(skillId);
		return gw.network.SendData(483, sendBuffer.toBuffer());
	}

	/**
	 * Confirm 0 asks for the cost and 1 performs the extension; processROLE_PET_BAG_EXTEND handles
	 * the reply.
	 */
	private boolean sendROLE_PET_BAG_EXTEND(byte confirm) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putByte(confirm);
		return gw.network.SendData(398, gw.sendBuffer.toBuffer());
	}

	/**
	 * Sends selectPetId, which callers set beforehand, and the bag slot.
	 */
	private boolean sendROLE_PET_FEED(byte idex) {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putInt(selectPetId);
		sendBuffer.putByte(idex);
		return gw.network.SendData(416, sendBuffer.toBuffer());
	}

	/**
	 * Sends the reordered learned skills as a byte count and one short per id; an empty cell's -1
	 * stays -1 as a short.
	 */
	private boolean sendROLE_PET_SKILL_CHANGELIST() {
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putInt(petId[petIndex]);
		byte len = (byte) petSkillId.length;
		sendBuffer.putByte(len);
		for (int i = 0; i < len; i++) {
			short id = (short) petSkillId[i];
			sendBuffer.putShort(id);
		}
		return gw.network.SendData(415, sendBuffer.toBuffer());
	}

	/**
	 * Sends PET_SHORTCUT_NUM ints from the working copy; a cleared slot goes out as 0.
	 */
	private boolean sendROLE_PET_SKILL_SETTING(int petId) {
		IoBuffer sendBuffer = gw.sendBuffer;
		gw.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(petId);
		for (byte i = 0; i < ClientConstants.PET_SHORTCUT_NUM; i++) {
			sendBuffer.putInt(petSettingId[i]);
		}
		return gw.network.SendData(413, sendBuffer.toBuffer());
	}

	/**
	 * Fills detail row i for one property. Rows 0 to 4 also get the added value in parentheses
	 * with its sign. Every row colours its value by the added value's sign, using
	 * StringFightAtrrbuiteColor entries 2 for negative, 1 for positive and 3 for zero.
	 */
	private void setFightAttrbuite(int i, int index) {
		if (i < 5) {
			StringFightAtrrbuite[i][0] = ClientConstants.SPRITE_PROP_NAMES[index];
			StringFightAtrrbuiteColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			StringFightAtrrbuite[i][STATE_PETMENU] = UtilString.getPercentageString(
					AtrrbuiteHash[index][0], 
					ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
					ClientConstants.SPRITE_PROP_VALUETYPE[index][STATE_PETMENU]
				);
			StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[0];
			if (AtrrbuiteHash[index][STATE_PETMENU] < 0) {
				StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[2];
				StringFightAtrrbuite[i][STATE_PETMENU] += "(";
				StringFightAtrrbuite[i][STATE_PETMENU] += (AtrrbuiteHash[index][STATE_PETMENU] > 0 ? "+" : "-");
				StringFightAtrrbuite[i][STATE_PETMENU] += (UtilString.getPercentageString(
					AtrrbuiteHash[index][STATE_PETMENU], 
							ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
							ClientConstants.SPRITE_PROP_VALUETYPE[index][STATE_PETMENU]
					) + ")");
			} else if (AtrrbuiteHash[index][STATE_PETMENU] > 0) {
				StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[STATE_PETMENU];
				StringFightAtrrbuite[i][STATE_PETMENU] += "(";
				StringFightAtrrbuite[i][STATE_PETMENU] += (AtrrbuiteHash[index][STATE_PETMENU] > 0 ? "+" : "-");
				StringFightAtrrbuite[i][STATE_PETMENU] += (UtilString.getPercentageString(
					AtrrbuiteHash[index][STATE_PETMENU],
							ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
							ClientConstants.SPRITE_PROP_VALUETYPE[index][STATE_PETMENU]
					) + ")");
			} else {
				StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[3];
			}
		} else {
			StringFightAtrrbuite[i][0] = ClientConstants.SPRITE_PROP_NAMES[index];
			StringFightAtrrbuiteColor[i][0] = Defaults.StringFightAtrrbuiteColor[0];
			StringFightAtrrbuite[i][STATE_PETMENU] = UtilString.getPercentageString(
				AtrrbuiteHash[index][0], 
						ClientConstants.SPRITE_PROP_VALUETYPE[index][0],
						ClientConstants.SPRITE_PROP_VALUETYPE[index][STATE_PETMENU]
				);
			if (AtrrbuiteHash[index][STATE_PETMENU] < 0) {
				StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[2];
			} else if (AtrrbuiteHash[index][STATE_PETMENU] > 0) {
				StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[STATE_PETMENU];
			} else {
				StringFightAtrrbuiteColor[i][STATE_PETMENU] = Defaults.StringFightAtrrbuiteColor[3];
			}
		}
	}

	/**
	 * Counts shortcut slots whose working id differs from the saved one; both sets must already be
	 * read.
	 */
	private byte testSetting() {
		byte count = 0;
		for (byte i = 0; i < petSettingId.length; i++) {
			if (petSettingId[i] != petShortCutSkillId[i]) {
				count = (byte) (count + STATE_PETMENU);
			}
		}
		return count;
	}

	/**
	 * Moves a pet between pack and depot cells once a request is accepted, with isIn moving pack
	 * to depot. Both indexes must be in range and the target empty. The pet is then set to rest
	 * and both counts adjusted; otherwise a message is shown.
	 */
	private void transferPet(boolean isIn, byte fromIndex, byte toIndex) {
		String msg = VnNN.t("Vị trí không hợp lệ");
		if (isIn) {
			if (fromIndex >= 0 && fromIndex < petPack.length && toIndex >= 0 && toIndex < petDepot.length
					&& petDepot[toIndex] == null) {
				petDepot[toIndex] = petPack[fromIndex];
				petPack[fromIndex] = null;
				petDepot[toIndex].state = PETSTATE_REST;
				sizePetDepot++;
				sizePetPack--;
				msg = null;
			}
		} else if (fromIndex >= 0 && fromIndex < petDepot.length && toIndex >= 0 && toIndex < petPack.length
				&& petPack[toIndex] == null) {
			petPack[toIndex] = petDepot[fromIndex];
			petDepot[fromIndex] = null;
			petPack[toIndex].state = PETSTATE_REST;
			sizePetPack++;
			sizePetDepot--;
			msg = null;
		}
		if (msg != null) {
			gw.alertManager.addMsg(msg);
		}
	}

	/**
	 * Tells paintSelectBar whether to draw the bubble. It finds the id under the cursor the way
	 * prepareBubble does, then advances bubbleTick and returns true until 30 paints have passed.
	 * On the study screen with the box focused, the id is set to 1 so the empty-slot test passes.
	 */
	private boolean updataBubbleTick() {
		boolean b = false;
		int id = 0;
		if (state == 3) {
			if (skillType == 0) {
				if (skillIndes >= petSkillSize) {
					return false;
				}
				id = petSkillId[skillIndes];
			} else if (skillType == STATE_PETMENU) {
				id = petGivenSkillId[skillIndes];
			} else if (skillType == 2 && petSettingSkillName[indexPetQuick] == null) {
				return false;
			}
		} else if (state == STATE_SKILL_STUDY) {
			if (studyState == STATE_PETMENU) {
				if (studyIndex >= petSkillSize) {
					return false;
				}
				id = petSkillId[studyIndex];
			} else if (studyState == 0) {
				id = 1;
			}
		}
		// -1 marks an empty skill slot
		if (id == -1) {
			return false;
		}
		if (bubbleTick < 30) {
			bubbleTick++;
			b = true;
		}
		return b;
	}

	/**
	 * Applies a changed pet to the selected slot: growth, its maximum, quality and rebirth level.
	 * The level resets to 1, also on the scene sprite when this is the user's current pet, and the
	 * info lines are rebuilt.
	 */
	public void changePetInfo(IoBuffer reader) {
		int grow1 = reader.getInt();
		growRatio[petIndex] = grow1;
		grow1 = reader.getInt();
		growRatioMax[petIndex] = grow1;
		quality[petIndex] = reader.getByte();
		byte byteZs = reader.getByte();
		zhuanShengLevel[petIndex] = byteZs;
		lvl[petIndex] = 1 + "";
		preparePetInfo();
		if (petId[petIndex] == gw.user.petId) {
			GPet pet = (GPet) gw.scene.getSpriteFromHash(petId[petIndex], (byte) 8);
			if (pet != null) {
				pet.grade = (byte) 1;
			}
		}
	}

	/**
	 * Draws the selected pet's small box at cx and returns its bottom y. h is half of (lines + 1)
	 * * font height - 3, so 6 lines at height 16 give 54. With isVisiable true, nothing is drawn
	 * and only the bottom is returned.
	 */
	public int drawPetAni(Graphics g, int cx, boolean isVisiable) {
		int fontH = Defaults.sfh;
		int CW = Defaults.CANVAS_WW;
		int l = petInfo.length;
		int h = ((l + STATE_PETMENU) * fontH) - 3;
		h >>= 1;
		int cy = 28 + (fontH >> 1);
		if (isVisiable) {
			return cy + h;
		}
		UtilGraphics.paintBoxSmall(cx, cy + 2, 150, h, 3224638, g);
		if (petId[petIndex] > 0) {
			if (Defaults.happinessImg == null) {
				Defaults.happinessImg = Util.createImage("/happiness.png");
			}
			UtilGraphics.drawImageRegion(g, Defaults.happinessImg, (happiness[petIndex] * 8), 0, 8, 8, cx + 3, cy + 5, false, false);
			drawPet(g, cx + 3 + 75, (l >> STATE_PETMENU) * fontH + 28);
			UtilGraphics.paintHp(cx + 10, cy + 5, 50, hp[petIndex], hpMax[petIndex], g);
			for (int i = 0; i < l; i++) {
				if (i == STATE_PETMENU && quality[petIndex] >= 0 && quality[petIndex] < ClientConstants.QUALITYCOLOR.length) {
					int am = ClientConstants.QUALITYCOLOR[quality[petIndex]];
					UtilGraphics
							.drawString(ClientConstants.QUALITY_STR[quality[petIndex]], cx + 150 - 4, cy + 3, Defaults.RIGHT_TOP, -1, am, g);
				}
			}
		}
		return cy + h;
	}

	/**
	 * Paints the depot screen; the detail view covers it while open. Focus 1 is the depot box and
	 * 3 the pack box, and view state 1 shows the extension tip.
	 */
	public void drawPetDepot(Graphics g) {
		if (drawPetDetails(g)) {
			return;
		}
		UtilGraphics.paintFloatingDailog(VnNN.t("Kho thú nuôi"), g);
		if (gs.ui != null) {
			gs.ui.draw(g);
		}
		if (gs.viewStateOfDialog == 0) {
			byte focus = gs.ui.focus;
			int index;
			index = (focus == 1 || focus == 3) ? ((UI_SpriteBox) gs.ui.getUI(focus)).getIdx() : -1;
			if (focus == 1) {
				if (petDepot != null && index < petDepot.length) {
					LightPet pet = index == -1 ? null : petDepot[index];
				}
			} else if (focus == 3) {
				if (petPack != null && index < petPack.length) {
					LightPet pet = index == -1 ? null : petPack[index];
				}
			}
			UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
		} else if (gs.viewStateOfDialog == DETAIL_ON_POF) {
			UtilGraphics.paintAlert(g, tip, (byte) 3);
		}
	}

	/**
	 * Draws the detail view while isDetail is set and returns that flag, so callers skip their own
	 * painting. An open intro takes the place of the body.
	 */
	public boolean drawPetDetails(Graphics g) {
		if (isDetail) {
			UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Chi tiết thú"), 150);
			if (gs.paintIntroOfEquip(g) == false && gs.ui != null) {
				UI_GoodsBox verBox = gs.getUI_GoodsBox((byte) 1);
				PetOutfitsSet.getInstance().drawDragonBg(g, verBox);
				drawPetOnAttribute(g);
				gs.ui.draw(g);
				if (gs.ui.focus == DETAIL_ON_POF) {
					if (verBox.getIndexGood() != null) {
						UtilGraphics.paintAlertAtCommand(VnNN.t("Chi tiết"), g);
					}
				}
			}
		}
		return isDetail;
	}

	/**
	 * Paints the evolution panel: pet box, evolve button, five progress markers and five stat
	 * lines. The button's rectangle is kept for pointerPetMenu.
	 */
	public void drawPetEvolution(Graphics g) {
		UtilGraphics.paintDialog_SplitFloating_H2(g, VnNN.t("Tiến hóa thú"), 150);
		int cx = Defaults.DIALOG_LEFTX + 5;
		int cy = Defaults.sfh + 32;
		int cw = Defaults.sfh;

		UtilGraphics.paintBoxSmall(cx, cy + 2, 130, Defaults.sfh * 4, 3224638, g);
		int offX = (130 / 2) + cx;
		int offY = cy + (cw * 2);
		drawPet(g, offX, offY);

		x_evolve = cx + ((130 - 90) / 2);
		y_evolve = 194;
		h_evolve = Defaults.sfh + 50;
		w_evolve = 100;
		UtilGraphics.paintCommandButton(g, VnNN.t("Tiến hóa"), x_evolve, y_evolve, w_evolve, h_evolve, false);

		if (evolve_bef == null) {
			evolve_bef = Util.createImage("/evolve_bef.png");
		}
		if (evolve_end == null) {
			evolve_end = Util.createImage("/evolve_end.png");
		}
		// Spaces five markers evenly over 210 pixels. With 30-pixel images, add is (210 - 150) / 6
		// = 10, and marker i starts add + 40 * i in.
		int add = (210 - (evolve_bef.getWidth() * 5)) / 6;
		g.setColor(0xffff00);
		g.drawString(VnNN.t("Số lần tiến hóa:"), add + Defaults.DIALOG_LEFTX + 150, 36, Defaults.TOP_LEFT);
		for (byte i = 0; i < evolveTimes; i++) {
			UtilGraphics.drawImage(g, evolve_end, add + (add + evolve_end.getWidth()) * i + Defaults.DIALOG_LEFTX + 150, Defaults.sfh + 36
					+ 4, false, false);
		}
		for (byte i = evolveTimes; i < 5; i++) {
			UtilGraphics.drawImage(g, evolve_bef, add + (add + evolve_end.getWidth()) * i + Defaults.DIALOG_LEFTX + 150, Defaults.sfh + 36
					+ 4, false, false);
		}
		String[] strAdd = { VnNN.t("Lực đạo"), VnNN.t("Thân pháp"), VnNN.t("Căn cốt"),
				VnNN.t("Ngộ tính"), VnNN.t("Ý chí") };
		g.setColor(65280);
		cy = (Defaults.sfh + 36) + 4;
		// The same even spacing, for five text lines below the markers.
		add = (((184 + 52) - cy) - evolve_end.getHeight() - (Defaults.sfh * 5)) / 6;
		for (byte i = 0; i < 5; i++) {
			int lineY = add + cy + evolve_end.getHeight() + (Defaults.sfh + add) * i;
			g.drawString((strAdd[i] + ":" + attribute[i] + "(+" + attributeAdd[i] + ")"), Defaults.DIALOG_LEFTX + 150, lineY, Defaults.TOP_LEFT);
			g.drawString(("*" + evolveAdd[i] + "%"), ((Defaults.DIALOG_LEFTX + 360) - Defaults.sf.stringWidth(VnNN
					.t("*100% đầy"))), lineY, Defaults.TOP_LEFT);
			if (evolveAdd[i] > 299) {
				g.drawString(
					"满",
					((Defaults.DIALOG_LEFTX + 360) - Defaults.sf.stringWidth("满")),
					lineY, Defaults.TOP_LEFT);
			}
		}
	}

	public byte getBodyType() {
		return (byte) 0;
	}

	/**
	 * Renderer callback: the selected slot's image list, or null when that slot has none.
	 */
	@Override
	public GImageData[] getImageList() {
		byte id = petIndex;
		if (petImageData != null && id >= 0 && id < petImageData.length) {
			return petImageData[id];
		}
		return null;
	}

	/**
	 * Allocates every per-slot array at ROLE_PETPACK_MAX; it must run before readPet, and again
	 * after release.
	 */
	public void initPetData() {
		petId = new int[ROLE_PETPACK_MAX];
		name = new String[ROLE_PETPACK_MAX];
		lvl = new String[ROLE_PETPACK_MAX];
		hp = new int[ROLE_PETPACK_MAX];
		hpMax = new int[ROLE_PETPACK_MAX];
		petOccupation = new int[ROLE_PETPACK_MAX];
		growRatio = new int[ROLE_PETPACK_MAX];
		quality = new byte[ROLE_PETPACK_MAX];
		limitedLVl = new int[ROLE_PETPACK_MAX];
		petState = new String[ROLE_PETPACK_MAX];
		petObjectId = new short[ROLE_PETPACK_MAX];
		petObject = new GObjectData[ROLE_PETPACK_MAX];
		happiness = new byte[ROLE_PETPACK_MAX];
		petImageData = new GImageData[ROLE_PETPACK_MAX][];
		qianzhi = new String[ROLE_PETPACK_MAX];
		growRatioMax = new int[ROLE_PETPACK_MAX];
		lingWuLi = new byte[ROLE_PETPACK_MAX];
		lingWuLiMax = new byte[ROLE_PETPACK_MAX];
		zhuanShengLevel = new byte[ROLE_PETPACK_MAX];
	}

	/**
	 * Builds the depot screen from the petDepot layout, replacing items 1 and 3 with sprite boxes
	 * under the same ids. The depot box takes the left half and the pack box the right, below the
	 * title area. Up and down switch boxes, and focus starts on the depot.
	 * processPET_DEPOT_MESSAGE must come first to supply sizes and contents.
	 */
	public void initPetDepot() {
		gs.ui = new GameUI();
		gs.ui.init("/data/ui/petDepot.bin");
		gs.ui.deleteItem(1);
		gs.ui.deleteItem(3);
		gs.ui.autoLayout();

		short W = (short) (gs.ui.w >> 1);
		short X = gs.ui.x;
		short fw = (short) (Defaults.hzWidth * 7);
		short fh = (short) ((gs.ui.h / 4) - 10);
		short Y = (short) (gs.ui.y + fh + 20);
		short H = (short) (gs.ui.h - (fh + 20) - 20);
		UI_SpriteBox sb = new UI_SpriteBox(gs.ui);
		sb.id = 1;
		sb.x = X;
		sb.y = Y;
		sb.w = W;
		sb.h = H;
		sb.init(maxPetDepotSize, STATE_PETMENU, fw, fh, petDepot);
		sb.setCustumable(true);
		focusDept(STATE_PETLIST);
		UI_SpriteBox packBox = new UI_SpriteBox(gs.ui);
		packBox.id = 3;
		packBox.x = (short) (X + W);
		packBox.y = Y;
		packBox.w = W;
		packBox.h = H;
		packBox.init(maxPetPackSize, STATE_PETMENU, fw, fh, petPack);
		packBox.setCustumable(true);
		focusPack(STATE_PETLIST);

		sb.dnFocusIndex = packBox.id;
		packBox.upFocusIndex = sb.id;
		packBox.dnFocusIndex = -1;
		sb.upFocusIndex = -1;
		gs.ui.addItem(packBox);
		gs.ui.addItem(sb);
		gs.ui.setFocus(sb.id);

	}

	/**
	 * Opens the skill list UI that gw builds and closes the action menu.
	 */
	public void intoPetShowSkillList() {
		gs.ui2 = gw.initPetSkillList();
		state = STATE_PET_SKILL_LIST;
		menu = null;
		gs.menu = null;
	}

	/**
	 * Whether the misc bag holds any pet item; with isInti it also builds the feeding goods UI.
	 */
	public boolean isHasGoodOfType(boolean isInti) {
		boolean isHas = false;
		RoleMisc[] misc = gw.pack.miscBagBlock;
		int i = 0;
		int l = misc.length;
		while (i < l) {
			if (misc[i] != null && isPetItems(misc[i].getSubType0())) {
				isHas = true;
				break;
			}
			i = (byte) (i + 1);
		}
		if (isHas && isInti) {
			initGoodItem(misc);
		}
		return isHas;
	}

	/**
	 * Routes a key: detail view first, then evolution, then an open intro, then the current state.
	 */
	public void keyEvent(int key) {
		if (keyPetDetails(key)) {
			return;
		}
		if (isEvolution) {
			keyPetEvolution(key);
			return;
		}
		if (gs.pressedIntroOfEquipOrSkill()) {
			return;
		}
		switch (state) {
		case STATE_PETLIST:
			pressedPetListState(key);
			break;
		case STATE_PETMENU:
			pressedPetMenuState(key);
			break;
		case STATE_PET_SKILL_LIST:
			pressedPetShowSkillList(key);
			break;
		case STATE_PET_SKILL_LIST_SET:
			pressedPetSkillList(key);
			break;
		// Commit prompt. With changes, confirm saves and -7 returns to editing; without changes,
		// confirm returns to editing and -7 leaves.
		case 4:
			if (testSetting() > 0) {
				switch (key) {
				case -7:
					BackToState(STATE_PET_SKILL_LIST_SET);
					break;
				case -6:
				case -5:
					selectPetId = getSelectPetId();
					sendROLE_PET_SKILL_SETTING(selectPetId);
					break;
				}
				break;
			}
			switch (key) {
			case -7:
				BackToState(STATE_PETLIST);
				break;
			case -6:
			case -5:
				state = STATE_PET_SKILL_LIST_SET;
				break;
			}
			break;
		case STATE_SKILL_STUDY:
			pressedPetSkillStudy(key);
			break;
		case STATE_FEED:
			pressedPetFeed(key);
			break;
		// Save prompt shown on leaving: confirm saves, and -7 leaves without saving.
		case STATE_PET_SKILL_CANCEL:
			switch (key) {
			case -7:
				BackToState(STATE_PETLIST);
				break;
			case -6:
			case -5:
				selectPetId = getSelectPetId();
				sendROLE_PET_SKILL_SETTING(selectPetId);
				break;
			}
			break;
		case STATE_PET_BUILD:
			pressedPetBuild(key);
			break;
		case STATE_PET_ZHUANSHENG:
			pressedPetZhuanSheng(key);
			break;
		}
	}

	/**
	 * Handles keys while the detail view is open and returns whether it still is. -7 closes it,
	 * and key 48 on the outfit box queries the selected item.
	 */
	public boolean keyPetDetails(int key) {
		if (isDetail) {
			if (gs.pressedIntroOfEquipOrSkill()) {
				return isDetail;
			}
			if (gs.ui != null) {
				gs.ui.keyEvent(key);
				switch (key) {
				case -7:
					isDetail = false;
					break;
				case 48:
					if (gs.ui.focus == 1) {
						UI_GoodsBox verBox = (UI_GoodsBox) gs.ui.getAction();
						PetOutfitsSet.queryPofInfo(gw, verBox);
					}
					break;
				}
			}
		}
		return isDetail;
	}

	/**
	 * Keys follow the last evolution result. -1: dismiss to the panel if loaded, else leave. 0
	 * (panel): -7 leaves, confirm sends 2. 1: -7 acts like -1, confirm sends 1. 2: -7 returns to
	 * the panel, confirm sends 3. While waiting at -2, keys do nothing.
	 */
	public void keyPetEvolution(int key) {
		switch (key) {
		case -7:
			switch (result) {
			case -1:
			case STATE_PETMENU:
				if (enterEvolution) {
					result = STATE_PETLIST;
				} else {
					isEvolution = false;
				}
				return;
			case 0:
				isEvolution = false;
				enterEvolution = false;
				return;
			case 2:
				result = STATE_PETLIST;
				return;
			default:
				return;
			}
		case -6:
		case -5:
			switch (result) {
			case -1:
				if (enterEvolution) {
					result = STATE_PETLIST;
				} else {
					isEvolution = false;
				}
				return;
			case 0:
				sendROLE_PET_EVOLUTION(petId[petIndex], (byte) 2);
				return;
			case STATE_PETMENU:
				sendROLE_PET_EVOLUTION(petId[petIndex], STATE_PETMENU);
				return;
			case 2:
				sendROLE_PET_EVOLUTION(petId[petIndex], (byte) 3);
				return;
			default:
				return;
			}
		default:
			return;
		}
	}

	/**
	 * Draws with the same priority as keyEvent: detail view, the entered evolution panel, an open
	 * intro, then the current state, with tips on top.
	 */
	public void paint(Graphics g) {
		if (drawPetDetails(g)) {
			return;
		}
		if (isEvolution && enterEvolution) {
			drawPetEvolution(g);
			switch (result) {
			case -1:
				UtilGraphics.paintAlert(g, alertString.toString(), (byte) 1);
				break;
			case 1:
			case 2:
				UtilGraphics.paintAlert(g, alertString.toString(), (byte) 3);
				break;
			}
			return;
		}
		if (gs.paintIntroOfEquipOrSkill(g, introType, true)) {
			return;
		}
		switch (state) {
		case STATE_PETLIST:
			drawPetInfo(g);
			break;
		case STATE_PETMENU:
			drawPetInfo(g);
			if (menu != null) {
				menu.draw(g);
			}
			break;
		case STATE_PET_SKILL_LIST:
			drawPetShowSkillList(g);
			break;
		case STATE_PET_SKILL_LIST_SET:
			drawPetSkillList(g);
			break;
		case 4:
			UtilGraphics.paintAlert(g, tip, (byte) 3);
			break;
		case STATE_SKILL_STUDY:
			paintPetSkillStudy(g);
			break;
		case STATE_FEED:
			drawPetInfo(g);
			UI_GoodsBox box = gs.getUI_GoodsBox((byte) 0);
			int X = box.x - 5;
			int Y = (box.y - Defaults.sfh) - 5;
			UtilGraphics
					.paintFloatingDailog(VnNN.t("Chọn đạo cụ thú / quyển trục"), g);
			gs.ui.draw(g);
			break;
		case STATE_PET_SKILL_CANCEL:
			UtilGraphics.paintAlert(g, tip, (byte) 3);
			break;
		case STATE_PET_BUILD:
			paintPetBuild(g);
			break;
		case STATE_PET_ZHUANSHENG:
			drawPetInfo(g);
			UtilGraphics.paintAlert(g, VnNN.t("Chuyển sinh xong về cấp 1, tăng trưởng thành. Chuyển sinh?"), VnNN
					.t("Xác nhận"), VnNN.t("Quay lại"));
			break;
		}
		if (isShowTip) {
			UtilGraphics.paintAlert(g, tip, (byte) 3);
		}
		// Before the panel has been entered, evolution results are drawn over the current screen.
		if (isEvolution) {
			switch (result) {
			case -1:
				UtilGraphics.paintAlert(g, alertString.toString(), (byte) 1);
				break;
			case 0:
				drawPetEvolution(g);
				break;
			case STATE_PETMENU:
				UtilGraphics.paintAlert(g, alertString.toString(), (byte) 3);
				break;
			case 2:
				drawPetEvolution(g);
				UtilGraphics.paintAlert(g, alertString.toString(), (byte) 3);
				break;
			}
		}
	}

	/**
	 * Maps the last tap to a key code for keyEvent, with -1000 for none; taps on the menu and
	 * study screens act directly.
	 */
	public int pointer() {
		switch (state) {
		case STATE_PETLIST:
			return pointerPetListState();
		case STATE_PETMENU:
			pointerPetMenu();
			break;
		case STATE_PET_SKILL_LIST:
			return pointerPetShowSkillList();
		case STATE_PET_SKILL_LIST_SET:
			return pointerPetSkillList();
		case STATE_SKILL_STUDY:
			pointerPetSkillStudy();
			break;
		}
		return -1000;
	}

	/**
	 * Rebuilds petInfo for the selected slot, plus the state label of every slot. The user's
	 * current pet gets an empty label, other pets the rest label, and slots without a pet ----. A
	 * selected slot without a pet gets ---- on every line.
	 */
	public void preparePetInfo() {
		if (petId != null && petIndex >= 0 && petIndex <= petId.length) {
			petInfo = new String[] { VnNN.t("Giống:"), VnNN.t("Tiềm chất:"),
					VnNN.t("Trưởng thành:"), VnNN.t("Lĩnh ngộ:"),
					VnNN.t("Cấp mang theo:"), VnNN.t("Cấp chuyển sinh:") };
			for (byte i = 0; i < ROLE_PETPACK_MAX; i++) {
				petState[i] = petId[i] > 0 ? (petId[i] == gw.user.petId ? ""
						: VnNN.t("Nghỉ")) : "----";
			}
			if (petId[petIndex] > 0) {
				petInfo[0] += getOccupationName(petIndex);
				petInfo[1] += qianzhi[petIndex];
				// The maximum growth is appended in parentheses only when positive.
				String maxStr = growRatioMax[petIndex] > 0 ? ("(" + UtilString
						.getFloatString(growRatioMax[petIndex], 2) + ")") : "";
				petInfo[2] += (UtilString.getFloatString(
						growRatio[petIndex], 2) + maxStr.trim());
				petInfo[3] += ((int) lingWuLi[petIndex] + "("
						+ ((int) lingWuLiMax[petIndex]) + ")");
				petInfo[4] += limitedLVl[petIndex];
				if (zhuanShengLevel[petIndex] > 0) {
					petInfo[5] += (int) zhuanShengLevel[petIndex];
				} else {
					petInfo[5] += VnNN
							.t("Không thể chuyển sinh");
				}
			} else {
				for (int i = 0; i < petInfo.length; i++) {
					petInfo[i] += "----";
				}
			}
		}
	}

	/**
	 * Depot screen keys, in the box view or the extension-tip view.
	 */
	public void pressedofPetDepot(int key) {
		if (keyPetDetails(key)) {
			return;
		}
		if (gs.ui != null) {
			if (gs.viewStateOfDialog == 0) {
				byte index;
				if (key == -1 || key == -2 || key == -3 || key == -4) {
					gs.ui.keyEvent(key);
				} else if (key == -5 || key == -6) {
					byte focus = gs.ui.focus;
					LightPet pet = null;
					index = (focus == 1 || focus == 3) ? (byte) ((UI_SpriteBox) gs.ui.getUI(focus)).getIdx() : -1;
					if (focus == 1) {
						// A depot pet is taken out with type 0; a depot index past the opened
						// cells asks for the extension cost.
						if (index == -1 || (petDepot != null && index < petDepot.length)) {
							pet = index == -1 ? null : petDepot[index];
							if (pet != null) {
								sendPET_DEPOT_CHANGE_MESSAGE(STATE_PETLIST, index);
							}
						} else {
							pet = null;
							sendPET_DEPOT_EXTEND_MESSAGE(STATE_PETLIST);
						}
					} else if (focus == 3) {
						if (index == -1 || petPack == null || index >= petPack.length) {
							pet = null;
						} else {
							pet = petPack[index];
						}
						if (pet != null) {
							// Only a resting pack pet may go in, with type 1.
							if (pet.state == 0) {
								sendPET_DEPOT_CHANGE_MESSAGE(STATE_PETMENU, index);
							} else {
								gw.alertManager.addMsg(VnNN.t("Chỉ thú đang nghỉ mới cất vào ô thú được."));
							}
						}
					}
				} else if (key == -7) {
					releaseDepot();
					gs.setState(gs.PreState, true);
				} else if (key == 48) {
					byte focus = gs.ui.focus;
					index = (focus == 1 || focus == 3) ? (byte) ((UI_SpriteBox) gs.ui.getUI(focus)).getIdx() : -1;
					if (focus == 1) {
						if (index < 0 || petDepot == null || index >= petDepot.length) {
							return;
						}
						LightPet pet = petDepot[index];
						if (pet != null) {
							sendROLE_PET_DETAIL(pet.id);
							// Another pet's detail: isViewSelf false makes readPetInfo keep its
							// images apart from the slot lists.
							isViewSelf = false;
						}
					} else if (focus == 3) {
						if (index < 0 || petPack == null || index >= petPack.length) {
							return;
						}
						LightPet pet = petPack[index];
						if (pet != null) {
							sendROLE_PET_DETAIL(pet.id);
						}
					}
				}
			} else if (gs.viewStateOfDialog == DETAIL_ON_POF) {
				if (key == -5 || key == -6) {
					sendPET_DEPOT_EXTEND_MESSAGE(PUT_INTO_DEPOT);
				} else if (key == -7) {
					gs.viewStateOfDialog = (byte) 0;
				}
			}
		}
	}

	/**
	 * Applies an accepted transfer. In both directions the reply sends the pack index first and
	 * the depot index second. Putting in moves pack a to depot b, and taking out moves depot b to
	 * pack a.
	 */
	public void processPET_DEPOT_CHANGE_MESSAGE(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		boolean result = readBuffer.getByte() == PUT_INTO_DEPOT;
		if (result) {
			byte a = readBuffer.getByte();
			byte b = readBuffer.getByte();
			if (isPutInDepot) {
				transferPet(isPutInDepot, a, b);
			} else {
				transferPet(isPutInDepot, b, a);
			}
			// both counters change; the box the pet went to takes the focus
			if (isPutInDepot) {
				focusPack(a);
				focusDept(b);
			} else {
				focusDept(b);
				focusPack(a);
			}
		} else {
			String msg = readBuffer.getString();
			gw.alertManager.addMsg(msg);
		}
	}

	/**
	 * Type 0 shows the cost tip, and 1 applies the new size and gold. Anything else shows the
	 * server message and closes the tip.
	 */
	public void processPET_DEPOT_EXTEND_MESSAGE(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		byte type = readBuffer.getByte();
		if (type == 0) {
			tip = readBuffer.getString();
			gs.viewStateOfDialog = (byte) 1;
		} else if (type == PUT_INTO_DEPOT) {
			gw
					.alertManager.addMsg(VnNN
							.t("Mở rộng thành công"));
			byte newSize = readBuffer.getByte();
			int money = readBuffer.getInt();
			extendDepot(newSize);
			gw.user.unbindGoldCoin = money;
			gs.viewStateOfDialog = (byte) 0;
			UI_MoneyBox box = (UI_MoneyBox) gs.ui.getUI((byte) 4);
			box.money = gw.user.unbindGoldCoin;
		} else {
			String msg = readBuffer.getString();
			gs.viewStateOfDialog = (byte) 0;
			gw.alertManager.addMsg(msg);
		}
	}

	/**
	 * Reads the gold, then the depot maximum, the opened count and one LightPet per opened cell,
	 * then the same for the pack. A record LightPet.read rejects becomes an empty cell and is not
	 * counted.
	 */
	public void processPET_DEPOT_MESSAGE(IoBuffer reader) {
		gw.setLoadingState(GameWorld.LOADINGBACK);
		gw.user.unbindGoldCoin = reader.getInt();
		maxPetDepotSize = reader.getByte();
		sizeDepot = reader.getByte();
		sizePetDepot = 0;
		if (sizeDepot > 0) {
			petDepot = new LightPet[sizeDepot];
			for (int i = 0; i < sizeDepot; i++) {
				petDepot[i] = new LightPet();
				if (petDepot[i].read(reader)) {
					sizePetDepot++;
				} else {
					petDepot[i] = null;
				}
			}
		}
		maxPetPackSize = reader.getByte();
		byte packSize = reader.getByte();
		sizePetPack = 0;
		if (packSize > 0) {
			petPack = new LightPet[packSize];
			for (int i = 0; i < packSize; i++) {
				petPack[i] = new LightPet();
				if (petPack[i].read(reader)) {
					sizePetPack++;
				} else {
					petPack[i] = null;
				}
			}
		}

	}

	/**
	 * Success byte 1 hands the rest to processSkillDetail; anything else only shows a message.
	 */
	public void processPET_SKILL_DETAIL_MESSAGE(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		byte succes = readBuffer.getByte();
		if (succes == DETAIL_ON_POF) {
			processSkillDetail(readBuffer);
		} else {
			gw
					.alertManager.addMsg(VnNN.t("Không có chi tiết"));
		}
	}

	/**
	 * Type 1 applies an extension: the new opened count and gold, with the selected slot becoming
	 * an opened empty slot. Type 0 shows the cost tip, and others show the message.
	 */
	public void processROLE_PET_BAG_EXTEND() {
		IoBuffer readBuffer;
		gw.setLoadingState(GameWorld.NOLOADING);
		readBuffer = gw.readBuffer;
		byte type = readBuffer.getByte();
		if (type == PUT_INTO_DEPOT) {
			rolePetPackNum = readBuffer.getByte();
			gw.user.unbindGoldCoin = readBuffer.getInt();
			isShowTip = false;
			petId[petIndex] = 0;
			name[petIndex] = VnNN
					.t("<Trống>");
			happiness[petIndex] = -1;
			growRatio[petIndex] = -1;
			quality[petIndex] = -1;
			preparePetInfo();
		} else if (type == 0) {
			tip = readBuffer.getString();
			isShowTip = true;
		} else {
			String msg = readBuffer.getString();
			gw.alertManager.addMsg(msg);
			isShowTip = false;
		}
	}

	/**
	 * A true flag is followed by the detail record read by readPetInfo.
	 */
	public void processROLE_PET_DETAIL(IoBuffer reader) {
		gw.setLoadingState(GameWorld.LOADINGBACK);
		boolean b = reader.getBoolean();// 没有时显示：Không có thuộc tính thú
		if (b) {
			readPetInfo(reader);
		} else {
			gw
					.alertManager.addMsg(VnNN.t("Không có thuộc tính thú"));
		}
	}

	/**
	 * Stores the result code. -1, 1 and 2 carry only an alert text. 0 loads the panel: new model
	 * and images for the slot, the evolution count, and five stats encoded like
	 * readPetAtrrbuiteList with a percentage each. Then come the item pairs and the new level.
	 */
	public void processROLE_PET_Evolution(IoBuffer reader) {
		gw.setLoadingState(GameWorld.LOADINGBACK);
		result = reader.getByte();
		switch (result) {
		case -1:
		case STATE_PETMENU:
		case 2:
			if (alertString == null) {
				alertString = new StringBuffer();
			} else if (alertString.length() > 0) {
				alertString.delete(STATE_PETLIST, alertString.length());
			}
			alertString.append(reader.getString());
			return;
		case 0:
			if (alertString != null) {
				alertString.delete(0, alertString.length());
			}
			petObjectId[petIndex] = reader.getShort();
			petObject[petIndex] = (GObjectData) GDataManager
					.getObjectData(GDataManager.DATATYPE_OBJECT, String.valueOf(petObjectId[petIndex]), false);
			byte count = reader.getByte();
			if (count > 0) {
				petImageData[petIndex] = new GImageData[count];
				for (byte i = 0; i < count; i++) {
					short sId = reader.getShort();
					if (sId > 0) {
						petImageData[petIndex][i] = (GImageData) GDataManager
								.getObjectData(
									GDataManager.DATATYPE_IMAGE,
									String.valueOf(sId),
									false
								);
					}
				}
			}
			enterEvolution = true;
			evolveTimes = reader.getByte();
			int iValue = -1;
			int addValue = -1;
			if (attribute == null) {
				attribute = new int[5];
			}
			if (attributeAdd == null) {
				attributeAdd = new int[5];
			}
			if (evolveAdd == null) {
				evolveAdd = new int[5];
				for (int i = 0; i < 5; i++) {
					evolveAdd[i] = 100;
				}
			}
			for (int i = 0; i < 5; i++) {
				byte[] bA = ClientConstants.PET_PROP_SHOW_LIST[i];
				if (bA[2] == STATE_PETLIST) {
					iValue = reader.getByte();
				} else if (bA[2] == STATE_PETMENU) {
					iValue = reader.getInt();
				} else {
					iValue = reader.getInt();
				}
				attribute[i] = iValue;
				if (bA[STATE_PETMENU] == STATE_PETMENU) {
					addValue = reader.getInt();
				} else if (bA[STATE_PETMENU] == ACTION_ATTRIBUTE) {
					addValue = reader.getByte() - STATE_PETMENU;
				}
				attributeAdd[i] = addValue;
				evolveAdd[i] = reader.getInt();
			}
			byte count1 = reader.getByte();
			if (leftMiscGoodNum == null) {
				leftMiscGoodNum = new byte[count1][2];
			} else if (leftMiscGoodNum.length != count1) {
				leftMiscGoodNum = new byte[count1][2];
			}
			for (byte i = 0; i < count1; i++) {
				leftMiscGoodNum[i][0] = reader.getByte();
				leftMiscGoodNum[i][STATE_PETMENU] = reader.getByte();
			}
			int lvlValue = reader.getInt();
			lvl[petIndex] = lvlValue + VnNN.t("cấp");
		default:
			return;
		}
	}

	/**
	 * On success, updates happiness, HP and lingWuLi on the scene sprite of selectPetId and in the
	 * slot arrays. The message is always read and shown, and feeding stays open for another item.
	 */
	public void processROLE_PET_FEED(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		if (readBuffer.getBoolean()) {
			byte byteToFeed = readBuffer.getByte();
			int hp = readBuffer.getInt();
			byte byteli = readBuffer.getByte();
			GPet pet = (GPet) gw.scene.getSpriteFromHash(selectPetId, (byte) 8);
			if (pet != null) {
				pet.happyness = byteToFeed;
				pet.attr_baseHP = hp;
			}
			if (petId != null) {
				happiness[petIndex] = byteToFeed;
				this.hp[petIndex] = hp;
				lingWuLi[petIndex] = byteli;
			}
			preparePetInfo();
		}
		String msg = readBuffer.getString();
		gw.alertManager.addMsg(msg);
		BackToState(STATE_FEED);
	}

	/**
	 * Type 1 keeps the new order and drops the backups; otherwise the backups restore the old
	 * order. Either way reorder mode ends with the grid focused.
	 */
	public void processROLE_PET_SKILL_CHANGELIST(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		byte type = readBuffer.getByte();
		if (type == STATE_PETMENU) {
			petSkillIdBak = null;
			petSkillIconIdBak = null;
		} else {
			System.arraycopy(petSkillIdBak, 0, petSkillId, 0, petSkillId.length);
			System.arraycopy(petSkillIconIdBak, 0, petSkillIconId, 0, petSkillId.length);
			String str = readBuffer.getString();
			gw.alertManager.addMsg(str);
		}
		resetIndex = -1;
		studyState = STATE_PETMENU;
	}

	/**
	 * Type 1 reads the shortcut, given and learned lists in that order, the last with its own
	 * count. It requests the icons of the last two together and opens the fight setting screen;
	 * any other type returns to the list.
	 */
	public void processROLE_PET_SKILL_LIST(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		byte type = readBuffer.getByte();
		if (type == STATE_PETMENU) {
			readSkillData(STATE_PETLIST, ClientConstants.PET_SHORTCUT_NUM, readBuffer);
			readSkillData(STATE_PETMENU, ClientConstants.PET_SELFSKILL_NUM, readBuffer);
			petSkillSize = readBuffer.getByte();
			readSkillData((byte) 2, petSkillSize, readBuffer);
			short[] icIDs = new short[petGivenSkillIconId.length + petSkillIconId.length];
			System.arraycopy(petGivenSkillIconId, 0, icIDs, 0, petGivenSkillIconId.length);
			System.arraycopy(petSkillIconId, 0, icIDs, petGivenSkillIconId.length, petSkillIconId.length);
			GameWorld.getGoodsIcon((byte) 5, icIDs, true);
			state = STATE_PET_SKILL_LIST_SET;
			prepareBubble();
			menu = null;
			gs.menu = null;
		} else {
			BackToState(STATE_PETLIST);
		}
	}

	/**
	 * Success copies the working shortcut set onto the saved one, and failure copies the saved set
	 * back; editing continues either way.
	 */
	public void processROLE_PET_SKILL_SETTING(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		byte type = readBuffer.getByte();
		if (type == PUT_INTO_DEPOT) {
			gw.alertManager.addMsg(VnNN.t("Đã lưu"));
			System.arraycopy(petSettingId, 0, petShortCutSkillId, 0, petSettingId.length);
			System.arraycopy(petSettingIconId, 0, petShortCutSkillIconId, 0, petSettingIconId.length);
			System.arraycopy(petSettingSkillName, 0, petShortCutSkillName, 0, petSettingSkillName.length);
			System.arraycopy(petSettingSkillLVL, 0, petShortCutSkillLVL, 0, petSettingSkillLVL.length);
		} else {
			gw
					.alertManager.addMsg(VnNN.t("Lưu thất bại, hãy thử lại"));
			System.arraycopy(petShortCutSkillId, 0, petSettingId, 0, petShortCutSkillId.length);
			System.arraycopy(petShortCutSkillIconId, 0, petSettingIconId, 0, petShortCutSkillIconId.length);
			System.arraycopy(petShortCutSkillName, 0, petSettingSkillName, 0, petShortCutSkillId.length);
			System.arraycopy(petShortCutSkillLVL, 0, petSettingSkillLVL, 0, petShortCutSkillLVL.length);
		}
		state = STATE_PET_SKILL_LIST_SET;
	}

	/**
	 * On success, reads the reply by the conf of the last request. 0 opens the inlay screen, 1
	 * shows the cost tip, and 2 applies the new money, shows the message and rereads the list.
	 */
	public void processROLE_PET_SKILL_STUDY(IoBuffer readBuffer) {
		gw.setLoadingState(GameWorld.NOLOADING);
		byte useCard = readBuffer.getByte();
		if (useCard == DETAIL_ON_POF) {
			switch (type) {
			case 0:
				readSkillStudy(readBuffer);
				prepareBubble();
				menu = null;
				gs.menu = null;
				break;
			case 1:
				tip = readBuffer.getString();
				studyState = 2;
				break;
			case 2:
				gw.user.money = readBuffer.getLong();
				gw.alertManager.addNomalAlert(readBuffer.getString(), 414);
				readSkillStudy(readBuffer);
				studyState = STATE_PETLIST;
				break;
			}
		} else {
			String msg = readBuffer.getString();
			gw.alertManager.addMsg(msg);
		}
	}

	/**
	 * Rebuilds gw's detail lines from a skill reply: name, level, weapon types, then range, cost,
	 * cast and cooldown for active skills (type 0), else a passive label. Effect lines follow, and
	 * the same block for the next level when next is above 0. Cooldown arrives in tenths and is
	 * cut to whole seconds: 35 shows 3.
	 */
	void processSkillDetail(IoBuffer readBuffer) {
		int startIndex;
		int color;
		byte type = readBuffer.getByte();
		gw.removeSkillDetial();
		gw.addSkillDetial(readBuffer.getString(), Defaults.IntroColor[0]);
		gw.addSkillDetial(VnNN.t("Cấp hiện tại:") + readBuffer.getByte(),
				Defaults.IntroColor[4]);
		byte size = readBuffer.getByte();
		if (size > 0) {
			byte[] weaponType = new byte[size];
			startIndex = 0;
			String weapon = "";
			while (startIndex < size) {
				weaponType[startIndex] = readBuffer.getByte();
				weapon = weapon + " "
						+ ClientConstants.WEAPONTYPE_NAMES[weaponType[startIndex]];
				startIndex = (byte) (startIndex + STATE_PETMENU);
			}
			gw.addSkillDetial(VnNN.t("Cần vũ khí:") + weapon, Defaults.IntroColor[0]);
		}
		String str = "", powerType;
		int[] data = new int[4];
		// Range is read as an unsigned byte.
		data[0] = readBuffer.getByte() & 0xff;
		data[STATE_PETMENU] = readBuffer.getByte();
		data[ACTION_ATTRIBUTE] = readBuffer.getShort() / 10;
		short pnl = readBuffer.getShort();
		short psn = readBuffer.getShort();
		// The cost line shows the first positive of the two values, or nothing.
		if (pnl > 0) {
			powerType = pnl + VnNN.t("Nội lực");
		} else if (psn > 0) {
			powerType = psn + VnNN.t(" Sinh mệnh");
		} else {
			powerType = str;
		}
		if (type == 0) {
			if (!UtilString.empty(powerType) && data[0] > 0) {
				gw.addSkillDetial(powerType + "          " + data[0] + "尺",
						Defaults.IntroColor[0]);
			} else if (!UtilString.empty(powerType)) {
				gw.addSkillDetial(powerType, Defaults.IntroColor[0]);
			} else if (data[0] > 0) {
				gw.addSkillDetial(data[0] + "尺", Defaults.IntroColor[0]);
			}
			gw.addSkillDetial((data[STATE_PETMENU] > 0 ? (UtilString.getFloatString(data[STATE_PETMENU], 1) + VnNN
					.t(" giây ngâm xướng")) : VnNN
					.t("Tức thì"))
					+ (data[ACTION_ATTRIBUTE] > 0 ? ("          " + data[ACTION_ATTRIBUTE] + VnNN
							.t(" giây hồi chiêu")) : ""), Defaults.IntroColor[0]);
		} else {
			gw.addSkillDetial(VnNN.t("Kỹ năng bị động"), Defaults.IntroColor[2]);
		}
		byte colorIndex = readBuffer.getByte();
		if (colorIndex > 0) {
			gw
					.addSkillDetial(VnNN
							.t("Hiệu quả kỹ năng:"), Defaults.IntroColor[0]);
			int i = 0;
			while (i < colorIndex) {
				gw.addSkillDetial(readBuffer.getString(), Defaults.IntroColor[3]);
				i++;
			}
		}
		byte next = readBuffer.getByte();
		if (next > 0) {
			gw
					.addSkillDetial(VnNN.t("Cấp kế:") + next,
							Defaults.IntroColor[4]);
			if (next >= 0) {
				byte needLv = readBuffer.getByte();
				color = Defaults.IntroColor[0];
				gw.addSkillDetial(VnNN.t("Cần cấp:") + needLv, color);
				data[0] = readBuffer.getByte() & 0xff;
				data[STATE_PETMENU] = readBuffer.getByte();
				data[ACTION_ATTRIBUTE] = readBuffer.getShort() / 10;
				pnl = readBuffer.getShort();
				psn = readBuffer.getShort();
				if (pnl > 0) {
					data[3] = pnl;
					powerType = pnl + VnNN.t("Nội lực");
				} else {
					data[3] = psn;
					powerType = psn + VnNN.t(" Sinh mệnh");
				}
				if (data[3] > 0) {
					if (!UtilString.empty(powerType) && data[0] > 0) {
						gw.addSkillDetial(powerType + "          " + data[0] + "尺", Defaults.IntroColor[0]);
					} else if (!UtilString.empty(powerType)) {
						gw.addSkillDetial(powerType, Defaults.IntroColor[0]);
					} else if (data[0] > 0) {
						gw.addSkillDetial(data[0] + "尺", Defaults.IntroColor[0]);
					}
					gw.addSkillDetial(
							(data[STATE_PETMENU] > 0 ? (UtilString.getFloatString(data[STATE_PETMENU], 1) + VnNN.t(" giây ngâm xướng"))
									: VnNN.t("Tức thì"))
									+ (data[ACTION_ATTRIBUTE] > 0 ? (
										"          " + data[ACTION_ATTRIBUTE] + VnNN
									.t(" giây hồi chiêu")) : ""), 14327619);
				}
				byte ec = readBuffer.getByte();
				if (ec > 0) {
					gw.addSkillDetial(VnNN.t("Hiệu quả kỹ năng:"),
						Defaults.IntroColor[0]);
					for (int i = 0; i < ec; i++) {
						str = readBuffer.getString();
						gw.addSkillDetial(str, Defaults.IntroColor[3]);
					}
				}
			}
		}
		introType = 0;
		gw.screen.showIntro = true;
		// Last scroll index of the intro.
		gw.showEquipmentIntroIndexMax = ((byte) (gw.skillDetialIntro.size() - 1));
	}

	/**
	 * Reads the slot list. Slots below count take an id, and slots past count become -1 with the
	 * not-opened label. A positive id is followed by the full record in this fixed order; an id of
	 * 0 or less carries no more fields and gets placeholder values.
	 */
	public void readPet(IoBuffer readBuffer, byte count) {
		for (byte i = 0; i < ROLE_PETPACK_MAX; i++) {
			petId[i] = i >= count ? -1 : readBuffer.getInt();
			if (petId[i] > 0) {
				name[i] = readBuffer.getString();
				lvl[i] = readBuffer.getByte() + VnNN.t("cấp");
				hp[i] = readBuffer.getInt();
				hpMax[i] = readBuffer.getInt();
				petOccupation[i] = readBuffer.getInt();
				limitedLVl[i] = readBuffer.getInt();
				growRatio[i] = readBuffer.getInt();
				quality[i] = readBuffer.getByte();
				petObjectId[i] = readBuffer.getShort();
				happiness[i] = readBuffer.getByte();
				qianzhi[i] = readBuffer.getString();
				growRatioMax[i] = readBuffer.getInt();
				lingWuLi[i] = readBuffer.getByte();
				lingWuLiMax[i] = readBuffer.getByte();
				zhuanShengLevel[i] = readBuffer.getByte();
				byte count1 = readBuffer.getByte();
				if (count1 > 0) {
					petImageData[i] = new GImageData[count1];
					for (byte j = 0; j < count1; j++) {
						short sId = readBuffer.getShort();
						if (sId > 0) {
							petImageData[i][j] = (GImageData) GDataManager.getObjectData(
								GDataManager.DATATYPE_IMAGE, 
								String.valueOf(sId), 
								false
							);
						}
					}
				}
				petObject[i] = (GObjectData) GDataManager.getObjectData(
						GDataManager.DATATYPE_OBJECT,
						String.valueOf(petObjectId[i]),
						false
					);
			} else {
				name[i] = i >= count ? 
					VnNN.t("<Chưa mở>") : "";
				happiness[i] = -1;
				growRatio[i] = -1;
				quality[i] = -1;
				qianzhi[i] = "----";
				growRatioMax[i] = -1;
				lingWuLi[i] = -1;
				lingWuLiMax[i] = -1;
				zhuanShengLevel[i] = -1;
			}
		}
	}

	/**
	 * Reads a detail reply into gw's detail lines: model and images, identity lines, growth, stats
	 * and properties. The rest of the buffer goes to initDetails.
	 */
	public void readPetInfo(IoBuffer readBuffer) {
		// 宠物详情
		gw.removeSkillDetial();
		short objectId = readBuffer.getShort();
		byte imageNum = readBuffer.getByte();
		if (imageNum > 0) {
			if (isViewSelf == false) {
				petImageData = new GImageData[STATE_PETMENU][];
				petImageData[0] = new GImageData[imageNum];
			}
			for (byte i = 0; i < imageNum; i++) {
				short sId = readBuffer.getShort();
				if (sId > 0 && isViewSelf == false) {
					petImageData[0][i] = (GImageData) GDataManager.getObjectData(
						GDataManager.DATATYPE_IMAGE, 
						String.valueOf(sId), 
						false
					);
				} else {
					if (PetCombine.isPetCombine2Petdetail && sId > 0) {
						if (PetCombine.getInstance().petIndex == -1) {
							// Without a combine index, parsing stops here and the detail view
							// stays closed.
							return;
						}
						petIndex = (byte) PetCombine.getInstance().petIndex;
					}
				}
			}
		}
		gw.addSkillDetial(VnNN.t("Nguyên hình:") + readBuffer.getString(), 7590856);
		gw.addSkillDetial(VnNN.t("Biệt danh:") + readBuffer.getString(), 7590856);
		gw.addSkillDetial(VnNN.t("Giới:")
					+ (readBuffer.getByte() == 0 ? "雄" : "雌"), 7590856);
		gw.addSkillDetial(VnNN.t("Cấp:") + readBuffer.getByte(), 7590856);
		gw.addSkillDetial(VnNN.t("Giống:")
					+ ClientConstants.PET_OCCUPATION[(readBuffer.getInt() - 100) % ClientConstants.PET_OCCUPATION.length], 7590856);
		gw.addSkillDetial(VnNN.t("Tiềm chất:") + readBuffer.getString(), 7590856);
		int grow = readBuffer.getInt();
		// Growth comes in hundredths: 1205 prints as 12.05, the 0 padding the remainder 5.
		gw.addSkillDetial(VnNN.t("Trưởng thành:") + (grow / 100)
					+ VnNN.t(".") + (grow % 100 < 10 ? "0" : "")
					+ (grow % 100), 7590856);
		gw.addSkillDetial(VnNN.t("Lĩnh ngộ:") + readBuffer.getByte(), 7590856);
		gw.addSkillDetial(
				VnNN.t("Độ vui:") + readBuffer.getByte(),
				7590856);
		gw.addSkillDetial(VnNN.t("Kinh nghiệm:")
				+ +readBuffer.getInt() + "/" + readBuffer.getInt(), 7590856);
		gw.addSkillDetial(
				VnNN.t("Khí huyết:") + readBuffer.getInt()
						+ "/" + readBuffer.getInt(), 7590856);
		int maxI_Att = ClientConstants.PET_PROP_SHOW_LIST.length;
		AtrrbuiteHash = new int[85][2];
		readPetAtrrbuiteList(readBuffer);
		StringFightAtrrbuite = new String[maxI_Att][2];
		StringFightAtrrbuiteColor = new int[maxI_Att][2];

		byte i = 0;
		// Row k of the property list comes from list entry k.
		for (int k = 0; i < maxI_Att; k++) {
			setFightAttrbuite(k, ClientConstants.PET_PROP_SHOW_LIST[i][0]);
			i = (byte) (i + STATE_PETMENU);
		}

		i = 0;
		int j = 0;
		while (i < maxI_Att) {
			gw.addSkillDetial(
					(StringFightAtrrbuite[j][0] + "："
							+ StringFightAtrrbuite[j][STATE_PETMENU]),
					StringFightAtrrbuiteColor[j][STATE_PETMENU]);
			i = (byte) (i + STATE_PETMENU);
			j++;
		}
		// The scroll limit counts the lines already added plus the property rows.
		gw.showEquipmentIntroIndexMax = ((byte) (gw.skillDetialIntro.size() + StringFightAtrrbuiteColor.length));
		gw.questGoodsShowIntroIconId = -1;
		StringFightAtrrbuite = (String[][]) null;
		StringFightAtrrbuiteColor = (int[][]) null;
		petData = (GObjectData) GDataManager.getObjectData(
			GDataManager.DATATYPE_OBJECT, 
			String.valueOf(objectId),
			false
		);
		isViewSelf = true;
		initDetails(readBuffer);
	}

	/**
	 * Frees object and image data through GDataManager and drops the pet arrays and gs.ui.
	 * initPetData and readPet must run before the list is used again.
	 */
	public void release() {
		if (petObject != null) {
			for (int i = 0; i < petObject.length; i++) {
				if (petObject[i] != null) {
					GDataManager.releaseObjectData(
						GDataManager.DATATYPE_OBJECT,
						petObject[i].id
					);
				}
				petObject[i] = null;
			}
		}
		if (petData != null) {
			GDataManager.releaseObjectData(GDataManager.DATATYPE_OBJECT, petData.id);
		}
		petData = null;
		petObject = null;
		petObjectId = null;
		petId = null;
		name = null;
		lvl = null;
		hp = null;
		hpMax = null;
		growRatio = null;
		quality = null;
		petSkillId = null;
		petGivenSkillId = null;
		petShortCutSkillId = null;
		petSettingIconId = null;
		petSettingId = null;
		petSkillIconId = null;
		petGivenSkillIconId = null;
		petShortCutSkillIconId = null;
		petSkillLVL = null;
		petGivenSkillLVL = null;
		petShortCutSkillLVL = null;
		petSkillName = null;
		petGivenSkillName = null;
		petShortCutSkillName = null;
		happiness = null;

		if (petImageData != null) {
			if (petImageData.length > 0) {
				for (int i = 0; i < petImageData.length; i++) {
					if (petImageData[i] != null) {
						for (byte j = 0; j < petImageData[i].length; j++) {
							if (petImageData[i][j] != null) {
								GDataManager.releaseObjectData(
									petImageData[i][j].type, 
									petImageData[i][j].id
								);
							}
							petImageData[i][j] = null;
						}
						petImageData[i] = null;
					}
				}
			}
		}

		petImageData = (GImageData[][]) null;
		petSkillCastType = null;
		petGivenSkillCastType = null;
		gs.ui = null;
		petSkillIconIdBak = null;
		petGivenSkillId = null;
		petInfo = null;

	}

	/**
	 * Renderer callback: flag bit 2 and bit 1 become the two flip arguments of drawClip.
	 */
	@Override
	public void renderImageClip(Graphics gc, GImageData imageData, int r_x,
			int r_y, int r_width, int r_height, int a_x, int a_y, byte flags) {
		imageData.drawClip(gc, r_y, r_width, r_height, (flags & 2) != 0,
				(flags & STATE_PETMENU) != 0, (byte) 0);
	}

	/**
	 * Fills the pack list with name, state label and grade per cell, and placeholders for empty
	 * cells. The title shows pets/cells, and the money box is refreshed.
	 */
	public void rushPackData(GameUI ui, byte foc) {
		UI_List list2;
		int l;
		String unLock;
		if (ui == null) {
			return;
		}
		list2 = (UI_List) ui.getUI((byte) 3);
		list2.clearAction();
		if (petPack == null) {
			l = 0;
		} else {
			l = petPack.length;
		}
		
		String[][] listStr = new String[l][list2.getColumn()];
		int[][] listColor = new int[l][list2.getColumn()];
		int count = 0;
		for (byte i = 0; i < l; i++) {
			listColor[i] = new int[] { 14327619 };
			if (petPack[i] == null) {
				listStr[i][0] = "空";
				unLock = VnNN.t("－－");
				listStr[i][STATE_PETMENU] = unLock;
				VnNN.t("－－");
				listStr[i][ACTION_ATTRIBUTE] = unLock;
			} else {
				listStr[i][0] = petPack[i].name;
				listStr[i][STATE_PETMENU] = petStateName[petPack[i].state];
				listStr[i][ACTION_ATTRIBUTE] = (petPack[i].grade + VnNN
						.t("cấp"));
				count++;
			}
		}
		boolean[] boolArr = new boolean[list2.getColumn()];
		byte i = 0;
		while (i < list2.getColumn()) {
			boolArr[i] = i != 0;
			i = (byte) (i + 1);
		}
		list2.highLightType = false;
		list2.init((Image[][]) null, listStr, listColor, boolArr);

		if (foc > -1) {
			ui.setFocus(list2.id);
			list2.setSub_Id(foc);
			list2.scrollVertical();
		} else {
			list2.setSub_Id(STATE_PETLIST);
			list2.scrollVertical();
		}
		// Column widths: name takes what is left after 110 pixels, then 50 for state and 60 for
		// grade.
		list2.setColumn_W(new short[] { (short) (list2.w - 110), 50, 60 },
				list2.w);
		UI_FunctionItem item = (UI_FunctionItem) ui.getUI((byte) 2);
		item.focus = false;
		String s = VnNN.t("Túi:(");
		item.showText = (s + count + "/" + l + ")");
		UI_MoneyBox box = (UI_MoneyBox) ui.getUI((byte) 4);
		box.money = gw.user.unbindGoldCoin;
		box.showType = ACTION_ATTRIBUTE;
	}

	/**
	 * Gives row onindex to the list picked by focusIndex, 1 for depot and 3 for pack; the other
	 * list starts at row 0.
	 */
	public void rushPetDepot(GameUI ui, byte focusIndex, byte onindex) {
		rushDepotData(ui, focusIndex == STATE_PETMENU ? onindex : -1);
		rushPackData(ui, focusIndex == 3 ? onindex : -1);
	}

	/**
	 * Empty request; processPET_DEPOT_MESSAGE reads the reply.
	 */
	public boolean sendPET_DEPOT_MESSAGE() {
		gw.setLoadingState(GameWorld.ONLOADING);
		gw.sendBuffer.clearSend();
		return gw.network.SendData(447, gw.sendBuffer.toBuffer());
	}

	/**
	 * Sends the pet id; processROLE_PET_DETAIL reads the reply.
	 */
	public boolean sendROLE_PET_DETAIL(int idex) {
		IoBuffer sendBuffer = gw.sendBuffer;
		gw.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(idex);
		return gw.network.SendData(395, sendBuffer.toBuffer());
	}

	/**
	 * Resets result to -2, so keys are ignored until the reply. confirm 0 opens the panel, and 1
	 * to 3 answer the prompts as keyPetEvolution sends them.
	 */
	public boolean sendROLE_PET_EVOLUTION(int petId, byte confirm) {
		result = -2;
		IoBuffer sendBuffer = gw.sendBuffer;
		gw.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.clearSend();
		sendBuffer.putInt(petId);
		sendBuffer.putByte(confirm);
		return gw.network.SendData(737, sendBuffer.toBuffer());
	}

	/**
	 * Sends the pet id; processROLE_PET_SKILL_LIST reads the reply.
	 */
	public boolean sendROLE_PET_SKILL_LIST(int idex, IoBuffer sendBuffer) {
		sendBuffer.clearSend();
		gw.setLoadingState(GameWorld.ONLOADING);
		sendBuffer.putInt(idex);
		return gw.network.SendData(399, sendBuffer.toBuffer());
	}

	/**
	 * Remembers conf for the reply. 0 asks for the list, 1 for the cost of the item in slot gid,
	 * and 2 confirms; the slot byte is sent only when conf is not 0.
	 */
	public boolean sendROLE_PET_SKILL_STUDY(byte conf, byte gid) {
		type = conf;
		gw.setLoadingState(GameWorld.ONLOADING);
		IoBuffer sendBuffer = gw.sendBuffer;
		sendBuffer.clearSend();
		sendBuffer.putInt(getSelectPetId());
		sendBuffer.putByte(type);
		if (type != 0) {
			sendBuffer.putByte(gid);
		}
		return gw.network.SendData(414, sendBuffer.toBuffer());
	}

	static {
		happinessStr = new String[] { VnNN.t("Phẫn nộ"),
				VnNN.t("Bất mãn"), VnNN.t("Bình thường"),
				VnNN.t("Vui vẻ"), VnNN.t("Hưng phấn") };

		is2equip = false;
		isfromPetAttatch = false;

		petPicId = 0;
		isViewSelf = true;
	}
}
